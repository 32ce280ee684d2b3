/*
 * Builds the Swing screen that lists the articles of one magazine on the active device, reading
 * them from the tab-separated metadata.csv in that magazine's folder. From this screen the user
 * can open, add, delete and drag-reorder articles and edit the magazine's section names. State is
 * shared through static fields of CreaValores: listRecords holds one Reportaje per row in display
 * order, listSecciones holds section names whose list index is the number stored in each record,
 * and each row panel's name holds its 1-based position. Deleting or moving an article keeps the
 * numbered article directories, listRecords, the row panels and metadata.csv in step, then
 * renumbers position-based links in the cover file dataPortada.txt and the "intern:" links inside
 * each record's modo. Section changes rewrite secciones.txt as one comma-joined line and shift the
 * section numbers of affected records, while drags pass their source panel to the drop listeners
 * through panelDragged and panelDraggedTags.
 */
package editorweb.screen;

import editorweb.CreaValores;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Reportaje;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import editorweb.ui.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import javaxt.io.Image;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Deletes, moves and section edits patch the components built by the constructor in place, and
 * several methods reach those components by child index, so the layout order set up in
 * creaListaReportajes is part of how this class works.
 */
public class ListaReportajes extends JPanel {

    /**
     * Forms the magazine folder name "<indexRevista>_revista" under the active device directory;
     * every path in this class is built from it, and it is passed on to EditaReportaje and
     * PanelHerramientas.
     */
    private final int indexRevista;
    /**
     * When true, rows never show the "Vista previa" marker, whatever a record's preview flag says;
     * it is also handed on unchanged to the editor and the toolbar.
     */
    private final boolean esGratis;
    /**
     * Publication handed to EditaReportaje, PanelHerramientas, PanelLogo and the Revistas screen
     * that the toolbar's back action receives.
     */
    private final Publicacion publi;
    /**
     * Set to this panel at the start of creaListaReportajes so the anonymous listeners can reach
     * the outer panel; it parents the delete confirmation and is the list panel passed to
     * EditaReportaje.
     */
    private JPanel pnlListaReportajes;
    /**
     * Last article row whose drag started, written in the row's mouseDragged and read by
     * DropTargetPanel.drop to learn the origin position; it keeps its value between drags.
     */
    private JPanel panelDragged;
    /**
     * Last section tag whose drag started, written by the tag's mouseDragged and read by
     * DropTargetTags.drop for the origin section index.
     */
    private JPanel panelDraggedTags;

    /**
     * The fields are assigned before creaListaReportajes runs because the paths and listeners it
     * creates read them.
     */
    public ListaReportajes(int indexRevista, boolean esGratis, Publicacion publi) {
        this.indexRevista = indexRevista;
        this.esGratis = esGratis;
        this.publi = publi;
        creaListaReportajes();
    }

    /**
     * Builds the screen in one pass: it closes any leftover upload dialog and loads metadata.csv
     * into a fresh listRecords, adding one row per record. It then appends the add button, places
     * the toolbar and logo above a scroll pane and restores the saved scroll position. The counter
     * x[0] gives each row its 1-based position, which names the row panel and also the
     * subdirectory holding that article's images, so at build time row n, listRecords index n-1
     * and directory n describe the same article.
     */
    private void creaListaReportajes() {
        //Cierra el diálogo ftp si sigue abierto
        if (CreaValores.dlgFtpSube != null) {
            CreaValores.dlgFtpSube.dispose();
            // Clearing the shared reference keeps a later check like the one above from disposing
            // the same dialog again.
            CreaValores.dlgFtpSube = null;
        }
        this.setLayout(new BorderLayout());
        pnlListaReportajes = this;
        CreaValores.leeCoordenadas = true;
        boolean[] panelNuevo = {true};
        // A new list replaces whatever an earlier screen left in listRecords, so after the loop it
        // holds exactly the rows of metadata.csv in file order, or nothing if the file could not
        // be read.
        CreaValores.listRecords = new ArrayList<>();
        // Folder of this magazine; for indexRevista 3 it is directorioBase + the active device
        // entry + SEPARADOR + "3_revista", and article n lives in its subfolder "n".
        String fileName = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista";
        //Crea el Panel y recibe datos desde un archivo CSV metadata.csv
        JPanel pnlLista = new JPanel();
        // Rows are stacked vertically; BoxLayout honours the 75-pixel maximum height set on each
        // row, so rows do not stretch to fill the viewport.
        pnlLista.setLayout(new BoxLayout(pnlLista, javax.swing.BoxLayout.Y_AXIS));
        JScrollPane scrollRepor = new JScrollPane(pnlLista);
        // Held in a one-element array so the anonymous listeners, which can only capture
        // effectively final locals, can still read it; during the loop x[0] is the 1-based
        // position of the row being built.
        int[] x = {1};
        //metadata.csv con parámetros índices
        File csvData = new File(fileName + CreaValores.SEPARADOR + "metadata.csv");
        // A missing or unreadable metadata.csv is ignored and leaves the list holding only the add
        // button.
        // Tab-separated columns are: version, title, section index, extended section, modo,
        // pages and flags, followed by optional keywords and preview.
        try (CSVParser parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF)) {
            // All records are read into memory before any row is created.
            List<CSVRecord> list = parser.getRecords();
            for (CSVRecord recordCSV : list) {
                String version = recordCSV.get(0);
                String titulo = recordCSV.get(1);
                String seccion = recordCSV.get(2);
                String seccionExtendida = recordCSV.get(3);
                String modo = recordCSV.get(4);
                String paginas = recordCSV.get(5);
                // Column 6 is a comma-separated flag list whose first two entries are always read;
                // for example "true,false,true" gives check true, indice false, snap true and
                // desacopla false.
                boolean check = recordCSV.get(6).split(",")[0].equals("true");
                boolean indice = recordCSV.get(6).split(",")[1].equals("true");
                boolean snap = false;
                // Rows written with only two or three flags still load, with the missing snap or
                // desacopla flag defaulting to false.
                if (recordCSV.get(6).split(",").length > 2) {
                    snap = recordCSV.get(6).split(",")[2].equals("true");
                }
                boolean desacopla = false;
                if (recordCSV.get(6).split(",").length > 3) {
                    desacopla = recordCSV.get(6).split(",")[3].equals("true");
                }
                String palabrasClave = "";
                // The keywords and preview columns are optional, so a seven-column row gives empty
                // keywords and preview false, and an eight-column row gives preview false.
                if (recordCSV.size() > 7) {
                    palabrasClave = recordCSV.get(7);
                }
                boolean preview = false;
                if (recordCSV.size() > 8) {
                    preview = recordCSV.get(8).equals("true");
                }
                //Agregamos a nuestra lista
                Reportaje reportaje = new Reportaje(Integer.parseInt(version),
                        titulo,
                        Integer.parseInt(seccion),
                        seccionExtendida,
                        palabrasClave,
                        modo,
                        paginas,
                        check,
                        indice,
                        snap,
                        desacopla,
                        preview);
                // The record's list index is its row position minus one; the delete and move code
                // rely on that pairing.
                CreaValores.listRecords.add(reportaje);
                JLabel btnImgIndice;
                // Thumbnail lookup in the article's subfolder: a ready-made IMG0min.png is shown
                // as is; otherwise IMG0.png is passed through javaxt's rotate() and resized with
                // setWidth(125); with neither file the label stays empty.
                if (new File(fileName + CreaValores.SEPARADOR + x[0] + CreaValores.SEPARADOR + "IMG0min.png").exists()) {
                    Image imgIndice = new Image(new File(fileName + CreaValores.SEPARADOR + x[0] + CreaValores.SEPARADOR + "IMG0min.png"));
                    btnImgIndice = new JLabel(new ImageIcon(imgIndice.getImage()));
                } else if (new File(fileName + CreaValores.SEPARADOR + x[0] + CreaValores.SEPARADOR + "IMG0.png").exists()) {
                    Image imgIndice = new Image(new File(fileName + CreaValores.SEPARADOR + x[0] + CreaValores.SEPARADOR + "IMG0.png"));
                    imgIndice.rotate();
                    imgIndice.setWidth(125);
                    btnImgIndice = new JLabel(new ImageIcon(imgIndice.getImage()));
                } else {
                    btnImgIndice = new JLabel();
                }
                btnImgIndice.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));

                // A fixed 125 by 75 size keeps every row the same height whether or not a
                // thumbnail exists.
                btnImgIndice.setPreferredSize(new Dimension(125, 75));
                btnImgIndice.setMaximumSize(new Dimension(125, 75));
                btnImgIndice.setMinimumSize(new Dimension(125, 75));
                JLabel lblPrevia = new JLabel("Vista previa");
                lblPrevia.setFont(new Font("Helvetica", Font.BOLD, 12));
                lblPrevia.setForeground(Color.magenta);
                JPanel pnlWest = new JPanel();
                pnlWest.setLayout(new BoxLayout(pnlWest, BoxLayout.X_AXIS));
                //Fondo según índice
                if (indice) {
                    pnlWest.setBackground(Color.white);
                } else if (!desacopla) {
                    pnlWest.setBackground(Color.lightGray);
                } else {
                    pnlWest.setBackground(Color.cyan);
                }
                pnlWest.add(btnImgIndice);
                //Vista previa
                if (!esGratis && preview) {
                    pnlWest.add(Box.createRigidArea(new Dimension(20, 20)));
                    pnlWest.add(lblPrevia);
                }
                JLabel lblTituloIndice = new JLabel(titulo);
                lblTituloIndice.setFont(new Font("Helvetica", Font.BOLD, 12));
                lblTituloIndice.setHorizontalAlignment(SwingConstants.CENTER);
                lblTituloIndice.setVerticalAlignment(SwingConstants.CENTER);
                //Secciones
                Integer intSeccion = Integer.parseInt(seccion);
                JLabel lblSeccionIndice = new JLabel("");
                // The record's section number is a 0-based index into listSecciones; with no
                // sections loaded, the label keeps empty text and default styling.
                if (!CreaValores.listSecciones.isEmpty()) {
                    lblSeccionIndice.setText(CreaValores.listSecciones.get(intSeccion));
                    lblSeccionIndice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 8));
                    lblSeccionIndice.setFont(new Font("Arial", Font.ITALIC, 12));
                    lblSeccionIndice.setForeground(Color.magenta);
                    lblSeccionIndice.setHorizontalAlignment(SwingConstants.RIGHT);
                    lblSeccionIndice.setVerticalAlignment(SwingConstants.CENTER);
                }
                // One row with three equal cells, added in the order west panel, title, section
                // label; editaSeccion and eliminaSeccion fetch the section label with
                // getComponent(2), so that order must be kept.
                JPanel pnlinfoLista = new JPanel(new GridLayout(1, 3));
                // The name is the row's 1-based position as text and is the only link from a row
                // back to its record and directory; delete and move rename every row after
                // changing the order.
                pnlinfoLista.setName(String.valueOf(x[0]));
                // A click opens a small popup with edit and delete actions for this row; a press
                // installs the transfer handler that a following drag uses.
                pnlinfoLista.addMouseListener(new MouseListener() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A new undecorated dialog is created on every click and disposed by
                        // either button or by losing focus.
                        JDialog dialogoEdita = new JDialog();
                        JButton botonEdita = new JButton(CreaValores.idiomaGUI.edita());
                        botonEdita.setPreferredSize(new Dimension(100, 40));
                        botonEdita.setMaximumSize(new Dimension(1900, 40));
                        botonEdita.setMinimumSize(new Dimension(100, 40));
                        botonEdita.addActionListener((ActionEvent evt1) -> {
                            // The saved offset is what the scroll restore at the end of
                            // creaListaReportajes reads when a new list is built; the add button
                            // stores -1 instead.
                            CreaValores.scrollListaRepor = scrollRepor.getVerticalScrollBar().getValue();
                            dialogoEdita.dispose();
                            // The frame's content is swapped for the editor; the position comes
                            // from the row name at click time, so it stays correct after rows were
                            // moved or deleted.
                            CreaValores.j.getContentPane().removeAll();
                            CreaValores.j.getContentPane().add(new EditaReportaje(indexRevista, pnlinfoLista.getName(), false, esGratis, publi, pnlListaReportajes), BorderLayout.CENTER);
                            CreaValores.j.revalidate();
                        });
                        //Botón eliminar el reportaje
                        JButton botonElimina = new JButton(CreaValores.idiomaGUI.eliminar());
                        botonElimina.setPreferredSize(new Dimension(100, 40));
                        botonElimina.setMaximumSize(new Dimension(1900, 40));
                        botonElimina.setMinimumSize(new Dimension(100, 40));
                        botonElimina.addActionListener((ActionEvent evt1) -> {
                            // Option 0 confirms and option 1 cancels; the cancel option is the
                            // default button.
                            String[] strOpciones = {CreaValores.idiomaGUI.siSeguro(), CreaValores.idiomaGUI.noCancela()};
                            int respuesta = JOptionPane.showOptionDialog(pnlListaReportajes,
                                    CreaValores.idiomaGUI.seguroContenido(),
                                    CreaValores.idiomaGUI.eliminarContenido(),
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE,
                                    null,
                                    strOpciones,
                                    strOpciones[1]);
                            // Choosing the cancel option or closing the dialog leaves everything
                            // untouched.
                            if (respuesta == 1 || respuesta == JOptionPane.CLOSED_OPTION) {
                                return;
                            }
                            dialogoEdita.dispose();
                            int intRevista = Integer.parseInt(pnlinfoLista.getName());
                            // Computes, before anything is removed, new version numbers for the
                            // records after the deleted one: each shifted record receives the
                            // version of the record that used to hold its new position, plus one.
                            // Example with versions 4,7,2,9 and position 2 deleted: versiones has
                            // length 2, versiones[0] is 8 from the deleted record, the loop below
                            // adds 3 from the record with version 2, and the list ends as 4,8,3.
                            // Deleting the last row gives an empty array and no renumbering.
                            int[] versiones = new int[CreaValores.listRecords.size() - intRevista];
                            if (versiones.length > 0) {
                                versiones[0] = CreaValores.listRecords.get(intRevista - 1).getVersion() + 1;
                            }
                            // Record, row and directory are removed in that order; after this call
                            // listRecords.size() is one less, which the loop bounds below take
                            // into account.
                            CreaValores.listRecords.remove(intRevista - 1);
                            pnlLista.remove(pnlinfoLista);
                            pnlLista.updateUI();
                            // Rows are renamed 1..n in panel order so their names again equal
                            // their listRecords index plus one.
                            for (int x = 0; x < pnlLista.getComponentCount(); x++) {
                                JPanel pnlComponent = (JPanel) pnlLista.getComponent(x);
                                pnlComponent.setName(String.valueOf(x + 1)); //Los índices comienzan en 1
                            }
                            // eliminaTemp gets the article directory first; File.delete removes a
                            // directory only when it is empty.
                            Utilidades.eliminaTemp(fileName + CreaValores.SEPARADOR + intRevista);
                            new File(fileName + CreaValores.SEPARADOR + intRevista).delete();
                            int ind = 1;
                            // Directories after the deleted position move down one name in
                            // ascending order, so each target name has just been freed: after
                            // deleting 2 of 5, 3 becomes 2, 4 becomes 3 and 5 becomes 4. The loop
                            // runs up to the old count, size()+1.
                            for (int x = intRevista + 1; x <= CreaValores.listRecords.size() + 1; x++) {
                                //Guarda las versiones y mueve el directorio del reportaje
                                if (ind < versiones.length) {
                                    versiones[ind] = CreaValores.listRecords.get(x - 2).getVersion() + 1;
                                }
                                new File(fileName + CreaValores.SEPARADOR + x).renameTo(new File(fileName + CreaValores.SEPARADOR + (x - 1)));
                                ind++;
                            }
                            ind = 0;
                            // Writes the versions computed above onto the records now at position
                            // intRevista and later, in order.
                            for (int x = intRevista - 1; x < CreaValores.listRecords.size(); x++) {
                                Reportaje repor = CreaValores.listRecords.get(x);
                                repor.setVersion(versiones[ind]);
                                CreaValores.listRecords.set(x, repor);
                                ind++;
                            }
                            // metadata.csv is rewritten from listRecords. After that, cover links
                            // and internal links above the deleted position are shifted down.
                            Utilidades.writeCSV(fileName + CreaValores.SEPARADOR + "metadata.csv", CreaValores.listRecords);
                            //Adapta enlaces de la portada de la revista
                            adaptaEliminaPortada(fileName, intRevista);
                            //Adapta enlaces de elementos de enlace intern
                            adaptaEnlacesIntern(indexRevista, intRevista, CreaValores.listRecords.size() + 1);
                        });
                        JPanel pnlEdita = new JPanel();
                        pnlEdita.setLayout(new BoxLayout(pnlEdita, BoxLayout.Y_AXIS));
                        pnlEdita.add(botonEdita);
                        pnlEdita.add(botonElimina);
                        dialogoEdita.add(pnlEdita);
                        dialogoEdita.setLocationRelativeTo(pnlinfoLista);
                        // The popup is 200 pixels wide and exactly two button heights tall, which
                        // fits the two stacked buttons.
                        dialogoEdita.setSize(new Dimension(200, botonElimina.getPreferredSize().height * 2));
                        // setUndecorated is only allowed while the dialog is not displayable,
                        // which is why it comes before setVisible.
                        dialogoEdita.setUndecorated(true);
                        dialogoEdita.requestFocus();
                        // Losing focus disposes the popup, so clicking anywhere else closes it
                        // without an action.
                        dialogoEdita.addWindowFocusListener(new WindowFocusListener() {
                            @Override
                            public void windowGainedFocus(WindowEvent e) {
                            }

                            @Override
                            public void windowLostFocus(WindowEvent e) {
                                dialogoEdita.dispose();
                            }
                        });
                        dialogoEdita.setVisible(true);
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {
                        //Asigna el ValueExportTransferHandler (clase en Utilidades)
                        pnlinfoLista.setTransferHandler(new Utilidades.ValueExportTransferHandler(Integer.toString(x[0])));
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                    }
                });

                //DropTargetListener
                DropTarget dropTarget = new DropTarget(pnlinfoLista, DnDConstants.ACTION_COPY_OR_MOVE, null);
                try {
                    dropTarget.addDropTargetListener(new DropTargetPanel(indexRevista, pnlinfoLista, pnlLista));
                } catch (TooManyListenersException ex) {
                    // addDropTargetListener throws only when a listener is already attached, which
                    // a target just created with a null listener does not have.
                    Logger.getLogger(ListaReportajes.class.getName()).log(Level.SEVERE, null, ex);
                }
                //MouseMotionListener para drag and drop que reordena reportajes
                pnlinfoLista.addMouseMotionListener(new MouseAdapter() {

                    @Override
                    public void mouseDragged(MouseEvent e) {
                        // The source is recorded before the drag starts so drop can read its name;
                        // exportAsDrag uses the handler installed on the preceding press.
                        panelDragged = (JPanel) e.getSource();
                        TransferHandler handle = panelDragged.getTransferHandler();
                        handle.exportAsDrag(panelDragged, e, TransferHandler.MOVE);
                    }
                });

                pnlinfoLista.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8),
                        BorderFactory.createLineBorder(Color.blue)));
                //Fondo según índice
                if (indice) {
                    pnlinfoLista.setBackground(Color.white);
                } else if (!desacopla) {
                    pnlinfoLista.setBackground(Color.lightGray);
                } else {
                    pnlinfoLista.setBackground(Color.cyan);
                }
                // A fixed 75-pixel height with a wide maximum lets rows fill the width while
                // keeping equal heights.
                pnlinfoLista.setPreferredSize(new Dimension(100, 75));
                pnlinfoLista.setMaximumSize(new Dimension(1900, 75));
                pnlinfoLista.setMinimumSize(new Dimension(100, 75));
                pnlinfoLista.add(pnlWest);
                pnlinfoLista.add(lblTituloIndice);
                //Etiqueta con la sección
                pnlinfoLista.add(lblSeccionIndice);
                //Add componentes
                pnlLista.add(pnlinfoLista);
                // Advances to the next 1-based position, which also selects the next image
                // subfolder.
                x[0]++;
            }
        } catch (IOException ex) {
        }
        //Botón para agregar nuevo reportaje
        JButton botonMas = new JButton(Iconos.addOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED:
                        setIcon(Iconos.addBWOk);
                        setBorder(null);
                        setContentAreaFilled(false);
                        break;
                    case MouseEvent.MOUSE_RELEASED:
                        setIcon(Iconos.addOk);
                        setBorder(null);
                        setContentAreaFilled(false);
                        break;
                    case MouseEvent.MOUSE_ENTERED:
                        setContentAreaFilled(true);
                        setBackground(Color.lightGray);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setBorder(null);
                        setContentAreaFilled(false);
                        break;
                    default:
                        break;
                }
            }
        };
        botonMas.setBorder(null);
        botonMas.setContentAreaFilled(false);
        botonMas.setPreferredSize(new Dimension(100, 150));
        botonMas.setMaximumSize(new Dimension(100, 150));
        JPanel pnlBotonMas = new JPanel(new BorderLayout());
        pnlBotonMas.setPreferredSize(new Dimension(100, 150));
        pnlBotonMas.setMaximumSize(new Dimension(100, 150));
        pnlBotonMas.add(botonMas, BorderLayout.CENTER);
        // The button panel sits in pnlLista together with the rows, so pnlLista's component count
        // is the number of rows plus one.
        pnlLista.add(pnlBotonMas);

        // -1 makes the next list built scroll to the bottom. The new position is
        // pnlLista.getComponentCount() at click time, which counts the rows plus this button's
        // panel: with 4 rows the editor is opened for position "5", the next free one.
        botonMas.addActionListener((ActionEvent evt) -> {
            CreaValores.scrollListaRepor = -1;
            CreaValores.j.getContentPane().removeAll();
            CreaValores.j.getContentPane().add(new EditaReportaje(indexRevista, String.valueOf(pnlLista.getComponentCount()), true, esGratis, publi, this), BorderLayout.CENTER);
            CreaValores.j.revalidate();
        });

        // Hover switches the background between dark grey and a bluish grey, paired with the Basic
        // UI installed below.
        JButton botonSetting = new JButton(Iconos.settingsOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setBackground(new Color(100, 100, 120));  //azulito
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setBackground(new Color(50, 50, 50));  //gris oscuro
                        break;
                    default:
                        break;
                }
            }
        };
        botonSetting.setText(CreaValores.idiomaGUI.secciones());
        botonSetting.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        // A Basic UI replaces the look-and-feel one so the custom background and foreground
        // colours are used when painting.
        botonSetting.setUI((ButtonUI) BasicButtonUI.createUI(botonSetting));
        botonSetting.setBackground(new Color(50, 50, 50));  //gris oscuro
        botonSetting.setForeground(Color.white);
        JPanel pnlSettings = new JPanel(new BorderLayout());
        pnlSettings.add(botonSetting, BorderLayout.CENTER);
        //Etiqueta dispositivo
        JLabel lblDispositivo = new JLabel(CreaValores.dispositivosLista[CreaValores.dispositivoActivo]);
        lblDispositivo.setForeground(Color.WHITE);
        JPanel pnlDispositivoLabel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pnlDispositivoLabel.setBackground(null);
        // The toolbar carries a back action to a new Revistas screen for the same publication.
        JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.volverRevistas(), new Revistas(publi), "Lista", indexRevista, -1, publi, null, esGratis);
        //Botón Setting dentro de la barra
        if (panelHerramientas.getComponent(panelHerramientas.getComponentCount() - 1) instanceof JPanel) {
            JPanel pnlSetEast = (JPanel) panelHerramientas.getComponent(panelHerramientas.getComponentCount() - 1);
            pnlSetEast.add(pnlSettings);

        } else {
            panelHerramientas.add(pnlSettings, BorderLayout.EAST);
        }
        panelHerramientas.add(pnlDispositivoLabel, BorderLayout.CENTER);
        //Panel Logo de Publicación
        JPanel panelLogo = new PanelLogo(publi);
        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);
        //Se mueven al norte la barra de herramientas y el logo
        add(panelSuperior, BorderLayout.NORTH);
        //Agregamos al this
        add(scrollRepor, BorderLayout.CENTER);
        //Listener para setting
        botonSetting.addActionListener((ActionEvent evt) -> {
            dialogSecciones(botonSetting, indexRevista, pnlLista);
        });
        //Restaura la posición del scroll, o va al final si es -1
        SwingUtilities.invokeLater(() -> {
            scrollRepor.getVerticalScrollBar().setValue(CreaValores.scrollListaRepor == -1
                    ? scrollRepor.getVerticalScrollBar().getMaximum()
                    : CreaValores.scrollListaRepor);
        });
    }//FIN CreaListaReportajes

    //Ajusta los índices de los enlaces de la Portada tras eliminar un elemento
    private void adaptaEliminaPortada(String fileName, int indexDelete) {
        // dataPortada.txt holds entries "key=position" separated by ".-", and its lines are
        // concatenated with no separator before parsing. After deleting position 3,
        // "a=1.-b=3.-c=4" becomes "a=1.-b=3.-c=3": only positions above the deleted one move down.
        // Without any "=", the file is left as it is.
        if (new File(fileName + CreaValores.SEPARADOR + "portada"
                + CreaValores.SEPARADOR + "dataPortada.txt").exists()) {
            FileInputStream fileInput = null;
            BufferedReader reader = null;
            try {
                String strCoordenadas = "";
                fileInput = new FileInputStream(fileName
                        + CreaValores.SEPARADOR + "portada"
                        + CreaValores.SEPARADOR + "dataPortada.txt");
                reader = new BufferedReader(new InputStreamReader(fileInput, "UTF-8"));
                String linea = reader.readLine();
                while (linea != null) {
                    strCoordenadas += linea;
                    linea = reader.readLine();
                }
                //Verifica que contenga información de Coordenadas
                if (strCoordenadas.contains("=")) {
                    // The dot is escaped because split takes a regular expression; the literal
                    // separator is ".-".
                    String[] partesCoordenadas = strCoordenadas.split("\\.-");
                    for (int x = 0; x < partesCoordenadas.length; x++) {
                        String[] stringCoordenada = partesCoordenadas[x].split("=");
                        // Only the text between the first and a possible second "=" is kept as the
                        // position; a non-numeric value raises NumberFormatException, which none
                        // of the catch clauses here handles, so it propagates to the caller.
                        int indiceCoordenada = Integer.parseInt(stringCoordenada[1]);
                        if (indiceCoordenada > indexDelete) {
                            indiceCoordenada--;
                        }
                        partesCoordenadas[x] = stringCoordenada[0]
                                + "=" + indiceCoordenada;
                    }
                    StringBuilder CoordenadasNuevas = new StringBuilder();
                    for (String parteCoordenada : partesCoordenadas) {
                        CoordenadasNuevas.append(parteCoordenada).append(".-");
                    }
                    //Elimina último separador
                    CoordenadasNuevas.delete(CoordenadasNuevas.lastIndexOf(".-"),
                            CoordenadasNuevas.length());
                    PrintWriter pwWrite = null;
                    try {
                        File archivoCoordenadas = new File(fileName
                                + CreaValores.SEPARADOR + "portada"
                                + CreaValores.SEPARADOR + "dataPortada.txt");
                        // The file is overwritten as a single UTF-8 line.
                        pwWrite = new PrintWriter(new OutputStreamWriter(
                                new FileOutputStream(archivoCoordenadas), "UTF-8"));
                        pwWrite.print(CoordenadasNuevas);
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                    } finally {
                        if (pwWrite != null) {
                            pwWrite.close();
                            pwWrite.flush();
                        }
                    }
                }
            } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            } catch (IOException e) {
            } finally {
                // Closing the reader also closes the FileInputStream it wraps, so the stream is
                // closed directly only when the reader was never built.
                try {
                    if (reader != null) {
                        reader.close();
                    } else if (fileInput != null) {
                        fileInput.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
    }

    //METODO MUEVE REPORTAJES EN JPANEL Y EL CSV REVISTA ACTUAL
    //Mueve también los enlaces de portada y los enlaces intern
    private void mueveReportajes(JPanel pnlLista, int indexRevista, int origen, int fin) {
        //Evitamos posiciones iguales
        if (origen == fin) {
            return;
        }
        // Moves the article at 1-based position origen to position fin, shifting those in between
        // by one. Directory renames, version renumbering, row order, listRecords order,
        // metadata.csv, cover links and intern links are updated in that sequence; versions are
        // assigned by old position before listRecords is reordered. Example with 5 articles moving
        // 4 to 2: directory 4 becomes 4_mueve, 3 becomes 4, 2 becomes 3, then 4_mueve becomes 2.
        String fileName = CreaValores.directorioBase
                + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                + CreaValores.SEPARADOR + indexRevista + "_revista";
        //Marcamos índice a mover temporalmente
        new File(fileName + CreaValores.SEPARADOR + origen).renameTo(
                new File(fileName + CreaValores.SEPARADOR + origen + "_mueve"));
        // Moving up the list: directories fin..origen-1 each move to the next number, renamed from
        // the highest down so each target has just been freed. Each record gets the version of the
        // record that held its destination, plus one; with versions v2,v3,v4 at positions 2..4 and
        // a move from 4 to 2, the array becomes v3+1, v4+1, v2+1 and is written to old positions
        // 2, 3, 4, whose records then sit at 3, 4 and 2.
        if (origen > fin) {
            int[] indicesMoviendo = new int[origen - fin + 1];
            int ind = indicesMoviendo.length - 1;
            Reportaje reporFin = CreaValores.listRecords.get(fin - 1);
            indicesMoviendo[ind] = reporFin.getVersion() + 1;
            ind--;
            for (int x = origen - 1; x >= fin; x--) {
                Reportaje reporPosterior = CreaValores.listRecords.get(x);
                indicesMoviendo[ind] = reporPosterior.getVersion() + 1;
                new File(fileName
                        + CreaValores.SEPARADOR + x).renameTo(new File(fileName
                                + CreaValores.SEPARADOR + (x + 1)));
                ind--;
            }
            ind = 0;
            for (int x = fin; x <= origen; x++) {
                Reportaje repor = CreaValores.listRecords.get(x - 1);
                repor.setVersion(indicesMoviendo[ind]);
                CreaValores.listRecords.set(x - 1, repor);
                ind++;
            }
        } else if (origen < fin) {
            // Moving down the list: directories origen+1..fin each move to the previous number in
            // ascending order. For a move from 2 to 4, the array is v4+1, v2+1, v3+1 for old
            // positions 2, 3, 4, which end at 4, 2 and 3, so again each record takes its
            // destination's former version plus one.
            int[] indicesMoviendo = new int[fin - origen + 1];
            int ind = 0;
            Reportaje reporFin = CreaValores.listRecords.get(fin - 1);
            indicesMoviendo[ind] = reporFin.getVersion() + 1;
            ind++;
            for (int x = origen + 1; x <= fin; x++) {
                Reportaje reporAnterior = CreaValores.listRecords.get(x - 2);
                indicesMoviendo[ind] = reporAnterior.getVersion() + 1;
                new File(fileName + CreaValores.SEPARADOR + x).renameTo(
                        new File(fileName + CreaValores.SEPARADOR + (x - 1)));
                ind++;
            }
            ind = 0;
            for (int x = origen; x <= fin; x++) {
                Reportaje repor = CreaValores.listRecords.get(x - 1);
                repor.setVersion(indicesMoviendo[ind]);
                CreaValores.listRecords.set(x - 1, repor);
                ind++;
            }
        }
        //Renombra el directorio marcado a su posición final
        new File(fileName
                + CreaValores.SEPARADOR + origen + "_mueve").renameTo(
                        new File(fileName + CreaValores.SEPARADOR + fin));
        //Swing - actualizamos panel con los componentes identificados por posición
        JPanel pnlMueve = (JPanel) pnlLista.getComponent(origen - 1);
        pnlLista.remove(pnlMueve);
        pnlLista.add(pnlMueve, fin - 1);
        pnlLista.updateUI();
        for (int x = 0; x < pnlLista.getComponentCount(); x++) {
            JPanel pnlComponent = (JPanel) pnlLista.getComponent(x);
            pnlComponent.setName(String.valueOf(x + 1)); //Los índices comienzan en 1
        }
        //Actualizamos variable CreaValores.listRecords para que coincida con la posición en que la han dejado
        Reportaje reporMueve = CreaValores.listRecords.get(origen - 1);
        CreaValores.listRecords.remove(reporMueve);
        CreaValores.listRecords.add(fin - 1, reporMueve);
        // Rewritten after the reorder so the file order matches rows and directories;
        // adaptaEnlacesIntern may write it again if any record has internal links.
        Utilidades.writeCSV(fileName + CreaValores.SEPARADOR + "metadata.csv", CreaValores.listRecords);
        //Adapta enlaces de elementos o decoración de la portada
        adaptaEnlacesPortada(fileName, origen, fin);
        //Adapta enlaces de elementos de enlace intern
        adaptaEnlacesIntern(indexRevista, origen, fin);
    }

    //Mover enlaces de portada
    private void adaptaEnlacesPortada(String fileName, int origen, int fin) {
        // Rewrites each cover link "key=position" with the same mapping as the move: the moved
        // position becomes fin, and the positions it passed over shift by one toward its old
        // place. Moving 4 to 2 turns "a=4.-b=2.-c=5" into "a=2.-b=3.-c=5"; moving 2 to 4 turns
        // "a=2.-b=4" into "a=4.-b=3".
        if (new File(fileName + CreaValores.SEPARADOR + "portada"
                + CreaValores.SEPARADOR + "dataPortada.txt").exists()) {
            FileInputStream fileInput = null;
            BufferedReader reader = null;
            try {
                String strCoordenadas = "";
                fileInput = new FileInputStream(fileName
                        + CreaValores.SEPARADOR + "portada"
                        + CreaValores.SEPARADOR + "dataPortada.txt");
                reader = new BufferedReader(
                        new InputStreamReader(fileInput, "UTF-8"));
                String linea = reader.readLine();
                while (linea != null) {
                    strCoordenadas += linea;
                    linea = reader.readLine();
                }
                //Verifica que contenga información de Coordenadas
                if (strCoordenadas.contains("=")) {
                    String[] partesCoordenadas = strCoordenadas.split("\\.-");
                    for (int x = 0; x < partesCoordenadas.length; x++) {
                        String[] stringCoordenada = partesCoordenadas[x].split("=");
                        int indiceCoordenada = Integer.parseInt(
                                stringCoordenada[1]);
                        if (origen == indiceCoordenada) {
                            indiceCoordenada = fin;
                        } else {
                            // Moving up, positions fin..origen-1 each gain one; moving down,
                            // positions origen+1..fin each lose one; positions outside the range
                            // stay.
                            if (origen > fin) {
                                if (indiceCoordenada >= fin && indiceCoordenada < origen) {
                                    indiceCoordenada++;
                                }
                            } else {
                                if (indiceCoordenada > origen && indiceCoordenada <= fin) {
                                    indiceCoordenada--;
                                }
                            }
                        }
                        partesCoordenadas[x] = stringCoordenada[0]
                                + "=" + indiceCoordenada;
                    }
                    StringBuilder CoordenadasNuevas = new StringBuilder();
                    for (String parteCoordenada : partesCoordenadas) {
                        CoordenadasNuevas.append(parteCoordenada).append(".-");
                    }
                    // The trailing ".-" left by the loop is cut before writing.
                    CoordenadasNuevas.delete(CoordenadasNuevas.lastIndexOf(".-"),
                            CoordenadasNuevas.length());
                    PrintWriter pwWrite = null;
                    try {
                        File archivoCoordenadas = new File(fileName
                                + CreaValores.SEPARADOR + "portada"
                                + CreaValores.SEPARADOR + "dataPortada.txt");
                        pwWrite = new PrintWriter(new OutputStreamWriter(
                                new FileOutputStream(archivoCoordenadas), "UTF-8"));
                        pwWrite.print(CoordenadasNuevas);
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                    } finally {
                        if (pwWrite != null) {
                            pwWrite.close();
                            pwWrite.flush();
                        }
                    }
                }
            } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException e) {
            } finally {
                try {
                    fileInput.close();
                    reader.close();
                } catch (IOException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    //Mover enlaces internos
    private void adaptaEnlacesIntern(int indexRevista, int origen, int fin) {
        // Rewrites internal links stored in each record's modo after a move from origen to fin,
        // with the same mapping as the cover links. modo holds pages separated by "*", each page
        // holds entries separated by ".-", and each entry is "selection==target". Only targets
        // starting with "intern:" are renumbered, keeping any "_suffix": with origen 2 and fin 5,
        // "s==intern:3_1" becomes "s==intern:2_1" and "s==intern:2" becomes "s==intern:5".
        // seModifico marks that some record contained "intern:", even if no number changed.
        boolean seModifico = false;
        //Actualizamos la información desde la variable Arraylist CreaValores.listRecords
        ArrayList<Reportaje> listRecordsModificado = new ArrayList<>();
        // Records without "intern:" are carried over as the same objects; the others are replaced
        // by new Reportaje objects built from the rewritten modo.
        for (Reportaje repor : CreaValores.listRecords) {
            String modo = repor.getModo();
            if (!modo.contains("intern:")) {
                listRecordsModificado.add(repor);
            } else {
                seModifico = true;
                String modoCambiado = repor.getModo();
                int posicion = 0;
                for (String pagina : modo.split("\\*")) {
                    // Empty pieces, as from a leading or doubled "*", are skipped.
                    if (!pagina.equals("")) {
                        for (String coordenada : pagina.split("\\.-")) {
                            // The search starts at posicion so an identical entry earlier in modo
                            // is not matched again; posicion then moves to this entry's end.
                            int inicio = modoCambiado.indexOf(coordenada, posicion);
                            posicion = inicio + coordenada.length();
                            String seleccion = coordenada.split("==")[0];
                            String enlazado = coordenada.split("==")[1];
                            if (enlazado.startsWith("intern:")) {
                                // The link number is read from the entry's text between its first
                                // and a possible second colon, then split at "_": "intern:12_3"
                                // gives number 12 and suffix "_3".
                                String datoIntern = coordenada.split(":")[1];
                                String opcionIntern = "";
                                if (datoIntern.contains("_")) {
                                    opcionIntern = "_" + datoIntern.split("_")[1];
                                    datoIntern = datoIntern.split("_")[0];
                                }
                                int numeroEnlace = Integer.parseInt(datoIntern);
                                // The moved article's number changes by the move distance, so it
                                // lands on fin, and numbers in the passed-over range shift by one
                                // toward its old position; numbers outside the range stay.
                                if (origen > fin) {
                                    if (numeroEnlace == origen) {
                                        int diff = origen - fin;
                                        numeroEnlace -= diff;
                                    } else if (numeroEnlace < origen && numeroEnlace >= fin) {
                                        numeroEnlace++;
                                    }
                                } else {
                                    if (numeroEnlace == origen) {
                                        int diff = fin - origen;
                                        numeroEnlace += diff;
                                    } else if (numeroEnlace > origen && numeroEnlace <= fin) {
                                        numeroEnlace--;
                                    }
                                }
                                // Only this entry's own occurrence, at its position in modo, is
                                // rewritten.
                                String nuevaCoordenada = seleccion
                                        + "==intern:" + numeroEnlace + opcionIntern;
                                modoCambiado = modoCambiado.substring(0, inicio) + nuevaCoordenada
                                        + modoCambiado.substring(posicion);
                                // posicion is reset from the replacement's length because that
                                // length can differ from the original's, as when "intern:9"
                                // becomes "intern:10".
                                posicion = inicio + nuevaCoordenada.length();
                            }
                        }
                    }
                }
                // Copies every other field unchanged, including the version set by the caller.
                listRecordsModificado.add(new Reportaje(
                        repor.getVersion(),
                        repor.getTitulo(),
                        repor.getSeccion(),
                        repor.getseccionExtendida(),
                        repor.getPalabrasClave(),
                        modoCambiado,
                        repor.getNumeroPaginas(),
                        repor.getCheck(),
                        repor.getIndice(),
                        repor.getSnap(),
                        repor.getDesacopla(),
                        repor.getPreview()));
            }
        }
        // Only when some record had "intern:" is listRecords swapped for the new list and
        // metadata.csv rewritten; row names are not touched, since positions do not change here.
        if (seModifico) {
            CreaValores.listRecords = listRecordsModificado;
            String fileName = CreaValores.directorioBase
                    + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                    + CreaValores.SEPARADOR + indexRevista + "_revista";
            Utilidades.writeCSV(fileName + CreaValores.SEPARADOR
                    + "metadata.csv", listRecordsModificado);
        }
    }

    /**
     * Opens a modal dialog for the magazine's sections, with a text field and add button on top
     * and the current sections below as removable, draggable tags. Because the dialog is modal,
     * setVisible blocks until it is closed.
     */
    private void dialogSecciones(JButton botonSetting, int indexRevista, JPanel pnlLista) {
        //Dialog Settings
        JDialog dialogSecciones = new JDialog();
        JTextField txtSecciones = new JTextField(10);
        //Panel de secciones
        txtSecciones.setPreferredSize(new Dimension(Short.MAX_VALUE, 35));
        txtSecciones.setMaximumSize(new Dimension(Short.MAX_VALUE, 35));
        JPanel pnlEtiquetas = new JPanel(new WrapLayout(WrapLayout.LEFT));
        pnlEtiquetas.setBackground(Color.cyan);
        pnlEtiquetas.setMinimumSize(new Dimension(Short.MAX_VALUE, 75));
        pnlEtiquetas.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        pnlEtiquetas.setBorder(BorderFactory.createTitledBorder(CreaValores.idiomaGUI.added()));
        // With no sections, the tag panel starts empty; the add action below fills it.
        if (!CreaValores.listSecciones.isEmpty()) {
            buildSecciones(pnlEtiquetas, indexRevista, pnlLista);
        }
        //Botones
        JButton btnAdd = new JButton(CreaValores.idiomaGUI.add());
        btnAdd.setUI((ButtonUI) BasicButtonUI.createUI(btnAdd));
        btnAdd.setBackground(Color.blue);
        btnAdd.setForeground(Color.white);
        btnAdd.setBorder(null);
        btnAdd.setPreferredSize(new Dimension(btnAdd.getPreferredSize().width + 10, 35));
        btnAdd.setMaximumSize(new Dimension(btnAdd.getPreferredSize().width + 10, 35));
        // The entered text is split at commas and each trimmed piece is appended to listSecciones,
        // so "Sports, News" adds "Sports" and "News" after the existing ones. Empty pieces are
        // appended too, but buildSecciones shows no tag for them. Then secciones.txt is
        // overwritten with the whole list joined by commas.
        btnAdd.addActionListener((ActionEvent evt) -> {
            String cadenaTexto = txtSecciones.getText();
            if (cadenaTexto.equals("")) {
                return;
            }
            String[] arraySecciones = cadenaTexto.split(",");
            for (String seccion : arraySecciones) {
                seccion = seccion.trim();
                CreaValores.listSecciones.add(seccion);
            }
            //Elimina espacios en blanco al inicio y al final
            StringBuilder buildSeccion = new StringBuilder("");
            for (String seccionRecupera : CreaValores.listSecciones) {
                seccionRecupera = seccionRecupera.trim();
                buildSeccion.append(seccionRecupera);
                // A comma goes after every name whose first index is not the last one, so
                // ["A","B","C"] is written as "A,B,C" with no trailing comma.
                if (CreaValores.listSecciones.indexOf(seccionRecupera) < CreaValores.listSecciones.size() - 1) {
                    buildSeccion.append(",");
                }
            }
            try {
                File archivoSecciones = new File(CreaValores.directorioBase
                        + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                        + CreaValores.SEPARADOR + indexRevista
                        + "_revista" + CreaValores.SEPARADOR
                        + "secciones.txt");
                // The file is replaced each time with one UTF-8 line.
                PrintWriter pwWrite = new PrintWriter(new OutputStreamWriter(
                        new FileOutputStream(archivoSecciones), "UTF-8"));
                pwWrite.print(buildSeccion);
                pwWrite.close();
                pwWrite.flush();
            } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            }
            // Tags are rebuilt from the updated list, and the text field is cleared for the next
            // entry.
            buildSecciones(pnlEtiquetas, indexRevista, pnlLista);
            txtSecciones.setText("");
        });
        //Panel Secciones
        JPanel pnlTexto = new JPanel();
        pnlTexto.setLayout(new BoxLayout(pnlTexto, BoxLayout.X_AXIS));
        pnlTexto.add(txtSecciones);
        pnlTexto.add(btnAdd);
        JPanel pnlSecciones = new JPanel();
        pnlSecciones.setLayout(new BoxLayout(pnlSecciones, BoxLayout.Y_AXIS));
        pnlSecciones.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlSecciones.add(pnlTexto);
        //Label Secciones
        JLabel lblSecciones = new JLabel(CreaValores.idiomaGUI.introduceSeccionesRevista());
        lblSecciones.setFont(new Font("Helvetica", Font.ITALIC, 10));
        JPanel pnlLblSecciones = new JPanel(new BorderLayout());
        pnlLblSecciones.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlLblSecciones.add(lblSecciones);
        //Norte del JDialog Secciones
        JPanel pnlNorteSecciones = new JPanel(new BorderLayout());
        pnlNorteSecciones.add(pnlLblSecciones, BorderLayout.NORTH);
        pnlNorteSecciones.add(pnlSecciones, BorderLayout.CENTER);
        JPanel panelTitulo = new JPanel(new BorderLayout());
        panelTitulo.add(pnlNorteSecciones, BorderLayout.NORTH);
        panelTitulo.add(pnlEtiquetas, BorderLayout.CENTER);
        dialogSecciones.add(panelTitulo);
        dialogSecciones.setModal(true);
        dialogSecciones.setLocationRelativeTo(botonSetting);
        // The dialog is 450 pixels wide and as tall as the tags need, but at least 200; the size
        // is set once, when the dialog opens.
        int altura = pnlEtiquetas.getPreferredSize().height < 200
                ? 200
                : pnlEtiquetas.getPreferredSize().height;
        dialogSecciones.setSize(new Dimension(450, altura));
        dialogSecciones.setVisible(true);
    }

    //secciones añadidas a la revista y cargadas en el panel
    private void buildSecciones(JPanel pnlEtiquetas, int indexRevista, JPanel pnlLista) {
        // Recreates one tag per non-empty section name. Each tag panel's name is the section's
        // index in listSecciones at build time, and every method here that changes the list calls
        // this again, so the names stay current. The close button asks to delete the section, and
        // clicking the name opens the rename dialog unless the click ended a drag.
        pnlEtiquetas.removeAll();
        for (String seccion : CreaValores.listSecciones) {
            if (seccion.equals("")) {
                continue;
            }
            JPanel pnlSeccionCierra = new JPanel(new FlowLayout());
            pnlSeccionCierra.setName(String.valueOf(CreaValores.listSecciones.indexOf(seccion)));
            DropTarget dropTarget
                    = new DropTarget(pnlSeccionCierra, DnDConstants.ACTION_COPY_OR_MOVE, null);
            // Each tag is a drop target; dropping another tag on it moves that section to this
            // tag's index.
            try {
                dropTarget.addDropTargetListener(
                        new DropTargetTags(pnlSeccionCierra,
                                pnlEtiquetas,
                                indexRevista,
                                pnlLista));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The close button turns red while hovered and returns to the cyan tag colour on exit.
            JButton btnCierra = new JButton(Iconos.closeOk) {

                @Override
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    if (e.getID() == MouseEvent.MOUSE_ENTERED) {
                        this.setBackground(Color.red);
                    }
                    if (e.getID() == MouseEvent.MOUSE_EXITED) {
                        this.setBackground(Color.cyan);
                    }
                }
            };
            btnCierra.setUI((ButtonUI) BasicButtonUI.createUI(btnCierra));
            btnCierra.setBorder(null);
            btnCierra.setBackground(Color.cyan);
            btnCierra.setPreferredSize(new Dimension(15, 15));
            btnCierra.setMaximumSize(new Dimension(15, 15));
            //JButton para secciones añadidas
            JButton btnSeccion = new JButton(seccion) {
                @Override
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    if (e.getID() == MouseEvent.MOUSE_ENTERED) {
                        pnlSeccionCierra.setBackground(Color.gray);
                        this.setBackground(Color.gray);
                        btnCierra.setBackground(Color.gray);
                    }
                    if (e.getID() == MouseEvent.MOUSE_EXITED) {
                        pnlSeccionCierra.setBackground(Color.cyan);
                        this.setBackground(Color.cyan);
                        btnCierra.setBackground(Color.cyan);
                    }
                    pnlSeccionCierra.repaint();
                }
            };
            btnSeccion.setUI((ButtonUI) BasicButtonUI.createUI(btnSeccion));
            btnSeccion.setBorder(null);
            btnSeccion.setBackground(Color.cyan);
            //Asigna el TransferHandler al pulsar sobre las etiquetas
            btnSeccion.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    // Installed on press so the drag that may follow has a handler; the exported
                    // value is the section index, but DropTargetTags.drop reads the indexes from
                    // panel names.
                    pnlSeccionCierra.setTransferHandler(
                            new Utilidades.ValueExportTransferHandler(
                                    String.valueOf(
                                            CreaValores.listSecciones.indexOf(seccion))));
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });
            //Tras un arrastre no se abre la edición de la sección
            final boolean dragged[] = {false};
            btnSeccion.addMouseMotionListener(new MouseAdapter() {

                @Override
                public void mouseDragged(MouseEvent e) {
                    // Marks the drag so an action fired when the drag ends does not open the
                    // editor.
                    dragged[0] = true;
                    // The tag panel, not the button, is both the drag source and the recorded
                    // origin, because it carries the index in its name.
                    panelDraggedTags = pnlSeccionCierra;
                    TransferHandler handle = panelDraggedTags.getTransferHandler();
                    handle.exportAsDrag(panelDraggedTags, e, TransferHandler.MOVE);
                }
            });
            // The flag is cleared by the first action after a drag, so only that one action is
            // swallowed.
            btnSeccion.addActionListener((ActionEvent evt) -> {
                if (dragged[0]) {
                    dragged[0] = false;
                    return;
                }
                editaSeccion(pnlEtiquetas, btnSeccion, indexRevista, pnlLista);
            });
            pnlSeccionCierra.setBackground(Color.cyan);
            pnlSeccionCierra.add(btnCierra);
            pnlSeccionCierra.add(btnSeccion);
            pnlEtiquetas.add(pnlSeccionCierra);
            btnCierra.addActionListener((ActionEvent evt) -> {
                // The section name captured here is looked up again in eliminaSeccion to find its
                // current index.
                eliminaSeccion(btnCierra, seccion, indexRevista, pnlLista, pnlEtiquetas);
            });
        }
        // updateUI refreshes the tag panel after its children were replaced.
        pnlEtiquetas.updateUI();
    }

    /**
     * Opens a modal dialog prefilled with the tag's current text, selected for overwriting. A
     * blank new name is refused; any other is stored at the old name's index, so records keep
     * pointing to it. Then secciones.txt is rewritten and the rows in that section get the new
     * label.
     */
    private void editaSeccion(JPanel pnlEtiquetas, JButton btnSeccion, int indexRevista, JPanel pnlLista) {
        //Dialog para modificar etiqueta Sección
        JDialog dialogEdita = new JDialog();
        JTextField nuevaSeccion = new JTextField(10);
        //Muestra el título anterior seleccionado
        String tituloAnterior = btnSeccion.getText();
        nuevaSeccion.setText(tituloAnterior);
        nuevaSeccion.selectAll();
        JPanel pnlSeccionEdita = new JPanel(new BorderLayout());
        pnlSeccionEdita.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlSeccionEdita.add(nuevaSeccion);
        JButton btnCambia = new JButton(CreaValores.idiomaGUI.cambiar());
        btnCambia.setUI((ButtonUI) BasicButtonUI.createUI(btnCambia));
        btnCambia.setBackground(Color.blue);
        btnCambia.setForeground(Color.white);
        btnCambia.setPreferredSize(new Dimension(100, 30));
        btnCambia.addActionListener((ActionEvent evt1) -> {
            if (nuevaSeccion.getText().trim().equals("")) {
                //No cambia secciones sin título
                return;
            }
            // The old index is found by the old title; replacing the entry in place keeps every
            // record's section number valid.
            int seccionAnt = CreaValores.listSecciones.indexOf(tituloAnterior);
            CreaValores.listSecciones.set(seccionAnt, nuevaSeccion.getText().trim());
            //Registramos cambios
            StringBuilder buildSeccion = new StringBuilder("");
            for (String seccionRecupera : CreaValores.listSecciones) {
                seccionRecupera = seccionRecupera.trim();
                buildSeccion.append(seccionRecupera);
                if (CreaValores.listSecciones.indexOf(seccionRecupera) < CreaValores.listSecciones.size() - 1) {
                    buildSeccion.append(",");
                }
            }
            PrintWriter pwWrite = null;
            try {
                File archivoSecciones = new File(CreaValores.directorioBase
                        + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                        + CreaValores.SEPARADOR + indexRevista
                        + "_revista" + CreaValores.SEPARADOR
                        + "secciones.txt");
                pwWrite = new PrintWriter(new OutputStreamWriter(
                        new FileOutputStream(archivoSecciones), "UTF-8"));
                pwWrite.print(buildSeccion);
            } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            } finally {
                if (pwWrite != null) {
                    pwWrite.close();
                    pwWrite.flush();
                }
            }
            // The dialog closes before the list rows and tags are refreshed.
            dialogEdita.dispose();
            //Actualiza las etiquetas de sección en la lista de reportajes
            if (CreaValores.listRecords != null && !CreaValores.listRecords.isEmpty()) {
                for (int x = 0; x < CreaValores.listRecords.size(); x++) {
                    Reportaje record = CreaValores.listRecords.get(x);
                    int seccionInt = record.getSeccion();
                    //La primera sección es 0
                    if (seccionInt == seccionAnt) {
                        JPanel pnlInfoLista = (JPanel) pnlLista.getComponent(x);
                        JLabel lblSeccionIndice = (JLabel) pnlInfoLista.getComponent(2);
                        lblSeccionIndice.setText(nuevaSeccion.getText().trim());
                        lblSeccionIndice.updateUI();
                    }
                }
            }
            buildSecciones(pnlEtiquetas, indexRevista, pnlLista);
        });
        JPanel pnlCambia = new JPanel(new BorderLayout());
        pnlCambia.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlCambia.add(btnCambia);
        JLabel lblCambia = new JLabel(CreaValores.idiomaGUI.cambiaSeccion());
        JPanel pnlLblCambia = new JPanel(new BorderLayout());
        pnlLblCambia.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlLblCambia.add(lblCambia);
        JPanel panelSeccion = new JPanel(new BorderLayout());
        panelSeccion.add(pnlLblCambia, BorderLayout.NORTH);
        panelSeccion.add(pnlSeccionEdita, BorderLayout.CENTER);
        panelSeccion.add(pnlCambia, BorderLayout.SOUTH);
        dialogEdita.add(panelSeccion);
        dialogEdita.setModal(true);
        dialogEdita.setLocationRelativeTo(btnSeccion);
        dialogEdita.setSize(new Dimension(250, 150));
        dialogEdita.setVisible(true);
    }

    /**
     * Deletes a section after confirmation and shifts the section number of every record at or
     * after it down by one, saving each changed record with Utilidades.guardaDatos at its 1-based
     * position. Records in section 0 keep 0 because no lower index exists. Example with sections
     * A,B,C and B deleted: records in C go from 2 to 1, records in B go from 1 to 0 and now show
     * A, and records in A are untouched.
     */
    private void eliminaSeccion(JButton btnCierra, String seccion, int indexRevista, JPanel pnlLista, JPanel pnlEtiquetas) {
        //Elimina la sección también de los contenidos
        String[] strOpciones = {CreaValores.idiomaGUI.siSeguro(), CreaValores.idiomaGUI.noCancela()};
        int respuesta = JOptionPane.showOptionDialog(btnCierra,
                CreaValores.idiomaGUI.seguroSeccion(),
                CreaValores.idiomaGUI.eliminaSeccion(),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                strOpciones,
                strOpciones[1]);
        // Choosing the cancel option or closing the dialog keeps the section.
        if (respuesta == 1 || respuesta == JOptionPane.CLOSED_OPTION) {
            return;
        }
        // The index is taken before removal because records are compared against it afterwards.
        int cierra = CreaValores.listSecciones.indexOf(seccion);
        CreaValores.listSecciones.remove(cierra);
        //Registramos cambios
        StringBuilder buildSeccion = new StringBuilder("");
        for (String seccionRecupera : CreaValores.listSecciones) {
            seccionRecupera = seccionRecupera.trim();
            buildSeccion.append(seccionRecupera);
            if (CreaValores.listSecciones.indexOf(seccionRecupera) < CreaValores.listSecciones.size() - 1) {
                buildSeccion.append(",");
            }
        }
        PrintWriter pwWrite = null;
        try {
            File archivoSecciones = new File(CreaValores.directorioBase
                    + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                    + CreaValores.SEPARADOR + indexRevista
                    + "_revista" + CreaValores.SEPARADOR
                    + "secciones.txt");
            pwWrite = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(archivoSecciones), "UTF-8"));
            pwWrite.print(buildSeccion);
            //Actualiza la sección en los metadatos
            String fileName = CreaValores.directorioBase
                    + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                    + CreaValores.SEPARADOR + indexRevista
                    + "_revista";
            if (CreaValores.listRecords != null && !CreaValores.listRecords.isEmpty()) {
                for (int x = 0; x < CreaValores.listRecords.size(); x++) {
                    Reportaje record = CreaValores.listRecords.get(x);
                    int seccionInt = record.getSeccion();
                    //La primera sección es 0
                    if (seccionInt >= cierra) {
                        JPanel pnlInfoLista = (JPanel) pnlLista.getComponent(x);
                        JLabel lblSeccionIndice = (JLabel) pnlInfoLista.getComponent(2);
                        // When the first section (index 0) is deleted, records in it stay at 0 and
                        // their label shows the new first section, or keeps its old text if no
                        // section remains; these records are not saved, since their number is
                        // unchanged.
                        if (seccionInt > 0) {
                            lblSeccionIndice.setText(CreaValores.listSecciones.get(seccionInt - 1));
                            record.setSeccion(seccionInt - 1);
                            // guardaDatos receives the record's 1-based position and all of its
                            // fields to persist the new section number.
                            Utilidades.guardaDatos(fileName, x + 1, indexRevista,
                                    record.getTitulo(), record.getSeccion(),
                                    record.getseccionExtendida(), record.getPalabrasClave(),
                                    record.getCheck(), record.getIndice(), record.getSnap(),
                                    record.getDesacopla(), record.getPreview(), record.getModo(),
                                    record.getNumeroPaginas());
                        } else {
                            if (CreaValores.listSecciones.size() > seccionInt) {
                                lblSeccionIndice.setText(CreaValores.listSecciones.get(seccionInt));
                            }
                        }
                        lblSeccionIndice.updateUI();
                    }
                }
            }
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
        } finally {
            if (pwWrite != null) {
                pwWrite.close();
                pwWrite.flush();
            }
        }
        buildSecciones(pnlEtiquetas, indexRevista, pnlLista);
    }

    /**
     * Moves a section name from index origen to index fin and renumbers records to match, then
     * rewrites secciones.txt, saves each changed record with guardaDatos and rebuilds the tags.
     * Removing first and then inserting at fin puts the name at index fin in both directions: with
     * A,B,C,D, moving 1 to 3 gives A,C,D,B, and moving 3 to 1 gives A,D,B,C.
     */
    private void mueveSecciones(int origen, int fin, JPanel pnlEtiquetas, int indexRevista, JPanel pnlLista) {
        //Evitamos posiciones iguales
        if (origen == fin) {
            return;
        }
        String seccion = CreaValores.listSecciones.get(origen);
        CreaValores.listSecciones.remove(origen);
        CreaValores.listSecciones.add(fin, seccion);
        //Registramos cambios
        StringBuilder buildSeccion = new StringBuilder("");
        for (String seccionRecupera : CreaValores.listSecciones) {
            seccionRecupera = seccionRecupera.trim();
            buildSeccion.append(seccionRecupera);
            if (CreaValores.listSecciones.indexOf(seccionRecupera) < CreaValores.listSecciones.size() - 1) {
                buildSeccion.append(",");
            }
        }
        PrintWriter pwWrite = null;
        try {
            File archivoSecciones = new File(CreaValores.directorioBase
                    + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                    + CreaValores.SEPARADOR + indexRevista
                    + "_revista" + CreaValores.SEPARADOR
                    + "secciones.txt");
            pwWrite = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(archivoSecciones), "UTF-8"));
            pwWrite.print(buildSeccion);
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
        } finally {
            if (pwWrite != null) {
                pwWrite.close();
                pwWrite.flush();
            }
        }
        //Modificamos metadata.csv
        String fileName = CreaValores.directorioBase
                + CreaValores.dispositivos[CreaValores.dispositivoActivo]
                + CreaValores.SEPARADOR + indexRevista
                + "_revista";
        if (CreaValores.listRecords != null && !CreaValores.listRecords.isEmpty()) {
            for (int x = 0; x < CreaValores.listRecords.size(); x++) {
                Reportaje record = CreaValores.listRecords.get(x);
                // The old number stays in seccionInt, so a record set to fin by the first check is
                // not shifted again by the range checks. Moving 1 to 3: records in 1 become 3,
                // records in 2 and 3 become 1 and 2, and records in 0 stay.
                int seccionInt = record.getSeccion();
                boolean cambio = false;
                if (seccionInt == origen) {
                    record.setSeccion(fin);
                    cambio = true;
                }
                if (origen < fin) {
                    if (seccionInt > origen && seccionInt <= fin) {
                        record.setSeccion(seccionInt - 1);
                        cambio = true;
                    }
                } else {
                    if (seccionInt < origen && seccionInt >= fin) {
                        record.setSeccion(seccionInt + 1);
                        cambio = true;
                    }
                }
                // Only changed records are written back.
                if (cambio) {
                    Utilidades.guardaDatos(fileName, x + 1, indexRevista,
                            record.getTitulo(), record.getSeccion(),
                            record.getseccionExtendida(), record.getPalabrasClave(),
                            record.getCheck(), record.getIndice(), record.getSnap(),
                            record.getDesacopla(), record.getPreview(), record.getModo(),
                            record.getNumeroPaginas());
                }
            }
        }
        // Tags are rebuilt so their names match the new indexes.
        buildSecciones(pnlEtiquetas, indexRevista, pnlLista);
    }

    //DropTargetListener que reordena los reportajes
    class DropTargetPanel implements DropTargetListener {

        /**
         * Row this listener is attached to; its name is the target position of a drop.
         */
        JPanel panelReportajes;
        /**
         * The list panel holding all rows, passed on to mueveReportajes.
         */
        JPanel pnlLista;
        int indexRevista;

        public DropTargetPanel(int indexRevista, JPanel panelReportajes, JPanel pnlLista) {
            this.panelReportajes = panelReportajes;
            this.pnlLista = pnlLista;
            this.indexRevista = indexRevista;
        }

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
        }

        /**
         * Accepts only drags that offer a string flavor and ignores others; the origin comes from
         * panelDragged, set by the row's mouseDragged, and the target comes from this listener's
         * row.
         */
        @Override
        public void drop(DropTargetDropEvent dtde) {
            boolean canImport;
            Transferable transferable = dtde.getTransferable();
            canImport = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            if (!canImport) {
                return;
            }
            //Registra un DropTarget sobre el panel arrastrado
            DropTarget dropTarget = new DropTarget(panelDragged, DnDConstants.ACTION_COPY_OR_MOVE, null);
            try {
                dropTarget.addDropTargetListener(new DropTargetPanel(indexRevista, panelDragged, pnlLista));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
            //Obtenemos la capa de donde se ha sacado y a donde se va
            int origen = Integer.parseInt(panelDragged.getName());
            int fin = Integer.parseInt(panelReportajes.getName());
            //Mueve directorios, CSV y enlaces
            mueveReportajes(pnlLista, indexRevista, origen, fin);
            // Reports a successful drop to the drag source once the move has finished.
            dtde.dropComplete(true);
        }
    }

    //DropTargetListener que reordena las etiquetas de secciones
    class DropTargetTags implements DropTargetListener {

        /**
         * Tag this listener belongs to; its name is the target section index.
         */
        JPanel pnlSeccionCierra;
        /**
         * Tag container, passed on so mueveSecciones can rebuild the tags.
         */
        JPanel pnlEtiquetas;
        JPanel pnlLista;
        int indexRevista;

        public DropTargetTags(JPanel pnlSeccionCierra, JPanel pnlEtiquetas, int indexRevista, JPanel pnlLista) {
            this.pnlSeccionCierra = pnlSeccionCierra;
            this.pnlEtiquetas = pnlEtiquetas;
            this.indexRevista = indexRevista;
            this.pnlLista = pnlLista;
        }

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
        }

        /**
         * Same pattern as DropTargetPanel for section tags: the origin comes from panelDraggedTags
         * and the target from this tag's name, both 0-based indexes into listSecciones, and
         * dropping a tag on itself changes nothing.
         */
        @Override
        public void drop(DropTargetDropEvent dtde) {
            boolean canImport;
            Transferable transferable = dtde.getTransferable();
            canImport = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            if (!canImport) {
                return;
            }
            //Obtenemos la capa de donde se ha sacado y a donde se va
            int origen = Integer.parseInt(panelDraggedTags.getName());
            int fin = Integer.parseInt(pnlSeccionCierra.getName());
            //Mueve etiquetas de secciones
            mueveSecciones(origen, fin, pnlEtiquetas, indexRevista, pnlLista);
            dtde.dropComplete(true);
        }

    }

}
