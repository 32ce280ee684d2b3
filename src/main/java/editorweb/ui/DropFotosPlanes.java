/*
 * Drag-and-drop target for a photo button: dragEnter colors the button green when the dragged data
 * can be read as files and the button shows no photo, and red otherwise. dragExit and drop restore
 * the neutral gray. drop turns the dragged data into a list of files, read either as a Java file
 * list or as text lines of "file:" URIs. It then passes the first file to Utilidades.fotoEvento
 * together with the button and destination.
 */
package editorweb.ui;

import editorweb.Utilidades;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class DropFotosPlanes implements DropTargetListener {

    /**
     * Button that receives the photo; whether it already has an icon decides both the drag color
     * and whether a drop is processed.
     */
    private final JButton btnFoto;
    /**
     * Destination passed unchanged to Utilidades.fotoEvento along with the dropped file.
     */
    private final String destinoFoto;

    public DropFotosPlanes(JButton btnFoto, String destinoFoto) {
        this.btnFoto = btnFoto;
        this.destinoFoto = destinoFoto;
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        Transferable tr = dtde.getTransferable();
        //flavor not supported or button already has a photo: mark in red
        if ((!tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor) 
                && !tr.isDataFlavorSupported(DataFlavor.stringFlavor)) || btnFoto.getIcon() != null) {
            btnFoto.setBackground(Color.RED);
            btnFoto.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
        } else {
            btnFoto.setBackground(Color.GREEN);
        }
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {

    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {

    }

    @Override
    public void dragExit(DropTargetEvent dte) {
        // Neutral gray background and no border, the same reset that drop applies first.
        btnFoto.setBackground(new Color(220, 220, 220));
        btnFoto.setBorder(null);
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        btnFoto.setBackground(new Color(220, 220, 220));
        btnFoto.setBorder(null);

        // A button that already shows a photo ignores the drop and keeps its current icon.
        if (btnFoto.getIcon() != null) {
            return;
        }

        
    List<File> ficherosImportados = null;
       
        // The drop is accepted before the data is read; each failure path below then reports
        // dropComplete(false).
        dtde.acceptDrop(dtde.getDropAction());

        Transferable tr = dtde.getTransferable();
        boolean canImport = 
                tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor) 
                || tr.isDataFlavorSupported(DataFlavor.stringFlavor);

        if (!canImport) {
            dtde.dropComplete(false);
            return;
        }

        
        // The native file list is preferred; the text form is only a fallback for sources that
        // offer just strings.
        if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {

            //if success, surely data is List<File>
            try {
                ficherosImportados = (List<File>) tr.getTransferData(DataFlavor.javaFileListFlavor);
            } catch (UnsupportedFlavorException | IOException | NullPointerException ex) {
                dtde.dropComplete(false);
                return;
            }

        } else if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            //data as a list of "file:" URIs, one per line
            String stringImportados;
            String[] arrayImportados;
            try {
                stringImportados = (String) tr.getTransferData(DataFlavor.stringFlavor);
                // Text that does not start with a file URI, such as plain words, is refused as a
                // drop.
                if (stringImportados.startsWith("file:/")) {
                    // Splitting on an optional carriage return handles both CRLF and LF line
                    // endings; blank lines are skipped below.
                    arrayImportados = stringImportados.split("\r?\n");
                    ficherosImportados = new ArrayList<>();
                    for (int x = 0; x < arrayImportados.length; x++) {
                        if(arrayImportados[x].equals("")) continue;
                        // URLDecoder would turn a literal plus into a space, so it is escaped
                        // first; "file:/tmp/a+b%20c.png" becomes "/tmp/a%2Bb%20c.png", which
                        // decodes to "/tmp/a+b c.png".
                        ficherosImportados.add(new File(URLDecoder.decode(
                                arrayImportados[x].replace("file:", "").replace("+", "%2B"), "UTF-8")));
                    }
                } else {
                    dtde.dropComplete(false);
                    return;
                }
            } catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException e) {
                dtde.dropComplete(false);
                return;
            }
        } else {
            dtde.dropComplete(false);
            return;
        }
        
        // Only the first dropped file is used even when several are dragged.
        Utilidades.fotoEvento(btnFoto, ficherosImportados.get(0), destinoFoto);
        dtde.dropComplete(true);

    }

}
