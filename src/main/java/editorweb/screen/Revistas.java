/*
 * Builds the magazine screen for the active device. It reads that device's saved order and shows
 * one cover button per magazine, followed by an add tile, next to a list of devices that can be
 * added, selected or deleted. Per-device metadata lives in CreaValores.listDispositivosOrden: an
 * order string plus title, description, price, preview, hidden-cover, hidden-number and
 * orientation strings, each made of "number=value" entries joined by ".-". Edits rewrite those
 * strings and save them with Utilidades.writeOrdenCSV. Cover menus open, edit, delete, copy
 * (through the copiandoRevista worker) or review a magazine. The add dialog takes cover images by
 * hand or renders a PDF through creandoPublicacion, and most actions end by placing a fresh
 * Revistas in the frame, which rereads all the shared state.
 */
package editorweb.screen;

import editorweb.AccionBotonPublicidad;
import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Dispositivos;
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
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.pdfbox.pdmodel.PDDocument;
import editorweb.ui.Dialogos;
import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.TooManyListenersException;
import javax.swing.JMenu;
import javax.swing.TransferHandler;
import editorweb.ui.LowerText;
import editorweb.ui.PrecioText;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import org.apache.pdfbox.rendering.PDFRenderer;
import editorweb.SerializarConfig;
import editorweb.SerializarProyecto;
import editorweb.ui.BasicBoton;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.DefaultResourceCache;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import com.google.zxing.WriterException;
import editorweb.network.QRGenera;
import editorweb.network.ServidorWeb;
import java.awt.Dialog;
import java.awt.event.ComponentListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.zip.ZipOutputStream;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.WindowAdapter;
import javax.swing.SwingWorker;

/*
 * Panel that lists the magazines of the current device, lets the user add, remove and
 * switch devices, and opens the subscriptions dialog.
 */
public class Revistas extends JPanel {

    /**
     * Faded PDF picture drawn behind the drop hint in the PDF tile and in the auto-PDF dialog. It
     * stays null when reading Iconos.pdfImg fails, because creaRevistas ignores that IOException
     * and carries on building the panel.
     */
    private Image pdfOk;
    private final Publicacion publi;
    /**
     * Cover button most recently dragged. The mouse-motion listener in getButtonPortada sets it
     * when a drag starts, and DropTargetPortadas.drop reads its name to learn the grid position
     * the cover is moved from.
     */
    private JButton botonDragged;
    /**
     * PDF loaded by insertaPDF on a background thread. cierraDocumento closes it before another
     * load and when the add dialog hides without an auto-PDF run, and creandoPublicacion closes it
     * when it is cancelled or finishes.
     */
    private PDDocument document;
    /**
     * Guards aplicaMasRevistas so that only one add or edit dialog is open at a time. It is set
     * right after the dialog is shown, and cleared in the save handler, in the worker and by the
     * dialog's componentHidden listener.
     */
    private boolean dlgMasOpened;

    /**
     * Keeps the publication, which is handed on to the screens, dialogs and workers this panel
     * creates, and builds the whole panel at once. The constructor is also how the screen
     * refreshes: handlers replace the frame content with a new Revistas.
     */
    public Revistas(Publicacion publi) {
        this.dlgMasOpened = false;
        this.publi = publi;
        creaRevistas();
    }

    /**
     * Builds every part of the panel from the shared state in CreaValores: the cover grid of the
     * active device, the add tile, the default-device check box, the device list with its select,
     * add and delete controls, and the tools bar with the subscriptions button. No widget survives
     * a rebuild, so every change of device or order is shown by constructing a new panel.
     */
    private void creaRevistas() {
        try {
            // A missing icon resource only leaves pdfOk null. The rest of the panel still builds.
            pdfOk = ImageIO.read(Iconos.pdfImg);
        } catch (IOException e1) {
        }
        // Raises the shared leeCoordenadas flag on each rebuild. The edit menu item raises it
        // again before opening the edit dialog.
        CreaValores.leeCoordenadas = true;
        // List of coordinate lists passed to every cover button and on to the edit dialog.
        // leeDatosRevistas hands it to the cover link editor, and the save handler of
        // aplicaMasRevistas writes its first list into dataPortada.txt.
        ArrayList<ArrayList<Coordenadas>> aCoordenadas = new ArrayList<>();
        // Wrapping layout so that covers flow into rows that follow the width of the scroll pane.
        // Horizontal scrolling is turned off further down, so the grid grows downwards instead.
        final JPanel panelPortadas = new JPanel(new WrapLayout(0));
        panelPortadas.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25),
                                                   BorderFactory.createTitledBorder(CreaValores.idiomaGUI.rejilla())));
        // Ordena las revistas según el orden guardado para el dispositivo activo
        CreaValores.listOrder = new ArrayList<Integer>();
        // After the loop, i is the index in listDispositivosOrden of the active device's entry. It
        // is only incremented past entries that do not match, so it ends equal to the list size
        // when no entry matches the active device.
        int i = 0;
        for(Dispositivos dispositivoOrden: CreaValores.listDispositivosOrden) {
            if(dispositivoOrden.getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])) {
                String stringOrden = dispositivoOrden.getOrden();
                // The stored order is a comma list of magazine numbers, such as "3,1,2", and it
                // fixes the order of the covers on screen. Empty pieces are skipped, so an empty
                // order gives an empty listOrder and only the add tile is shown.
                String[] arrayOrden = stringOrden.split(",");
                for(String orden: arrayOrden) {
                    if(!orden.equals(""))
                        CreaValores.listOrder.add(Integer.parseInt(orden));
                }
                break;
            }
            i++;
        }
        // Captured by the default check box below. When it equals the list size, the get call
        // there throws, the exception is ignored and the check stays unticked.
        final int indiceSelec = i;
        // Positions in listOrder become the button names, so a button's name is its place in the
        // grid. x is the magazine number, used to build folder names such as "3_revista".
        for (i = 0; i < CreaValores.listOrder.size(); i++) {
            //lee revista extrayendo portada y cargándola en un botón
            int x = CreaValores.listOrder.get(i);
            ImageIcon iconPortada;
            // A missing portada.png shows an error and falls back to the error icon. The button is
            // still created, so the magazine can still be opened, edited or deleted.
            if (!(new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + x + "_revista" + CreaValores.SEPARADOR + "portada.png").exists())) {
                JOptionPane.showMessageDialog(CreaValores.j, "Error leyendo revistas", "ERROR", JOptionPane.ERROR_MESSAGE);
                iconPortada = Iconos.errorOk; 
            }
            else {
                javaxt.io.Image imagenPortada = new javaxt.io.Image(new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + x + "_revista" + CreaValores.SEPARADOR + "portada.png"));
                try {
                    // Thumbnails are 100x150. A NullPointerException from the image library is
                    // taken to mean the cover file could not be decoded.
                    imagenPortada.resize(100, 150);
                    iconPortada = new ImageIcon(imagenPortada.getImage());
                } catch (NullPointerException nl) {
                    JOptionPane.showMessageDialog(CreaValores.j, "ERROR GRAVE. Se ha producido un error al leer la imagen de portada. Posiblemente esté corrupta.", "ERROR", JOptionPane.ERROR_MESSAGE);
                    // Borra portada corrupta
                    new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + x + "_revista" + CreaValores.SEPARADOR + "portada.png").delete();
                    iconPortada = Iconos.errorOk;
                }
            }
            // The shared coordinate list and the publication go to every cover, so any edit dialog
            // opened from the grid writes its links through the same list.
            JButton botonPortada = getButtonPortada(x, iconPortada, panelPortadas, aCoordenadas, publi);
            // The name carries the grid position. muevePortadas renumbers the names after a move,
            // and the menu handlers turn a name back into a magazine number through listOrder.
            botonPortada.setName(Integer.toString(i));
            panelPortadas.add(botonPortada);
            panelPortadas.updateUI();
        }
        //añade botón de más revistas
        final JButton botonMas = new JButton(Iconos.addOk) {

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
                }
            }

        };
        //Añadir nueva revista 
        botonMas.addActionListener(evt -> {
            // Order and metadata are kept per device entry, so adding a magazine is refused while
            // listDispositivosOrden is empty and the user is told to add a device first.
            if(CreaValores.listDispositivosOrden.isEmpty()) {
                JOptionPane.showMessageDialog(CreaValores.j, "Hay que añadir un dispositivo primero", "Falta dispositivo", JOptionPane.ERROR_MESSAGE);
            }
            else
                aplicaMasRevistas(panelPortadas, botonMas, true, -1, null, aCoordenadas, publi);
        });
        botonMas.setBorder(null);
        botonMas.setContentAreaFilled(false);
        // El tamaño tiene que ser fijo
        botonMas.setPreferredSize(new Dimension(100, 150));
        botonMas.setMaximumSize(new Dimension(100, 150));
        panelPortadas.add(botonMas);
        final JScrollPane scrollPortadas = new JScrollPane(panelPortadas);
        scrollPortadas.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        final JPanel pnlPrincipalPortadas = new JPanel(new BorderLayout());
        pnlPrincipalPortadas.setBorder(BorderFactory.createEmptyBorder());
        //Crea identificadores de dispositivo
        final JCheckBox checkDefault = new JCheckBox(CreaValores.idiomaGUI.dispositivoDefecto());
        // Shows whether the active device is the default. The catch covers indiceSelec equal to
        // the list size, which happens when the active device has no entry in the saved order.
        if(!CreaValores.listDispositivosOrden.isEmpty()) {
            try {
                checkDefault.setSelected(CreaValores.listDispositivosOrden.get(indiceSelec).getDefecto());
            } catch(IndexOutOfBoundsException e1) {}
        }
        // Ticking the box makes the active device the default and clears the flag on every other
        // entry, so at most one entry is the default. Unticking clears them all. The whole list is
        // saved at once.
        checkDefault.addActionListener(evt -> {
            int x1 = 0;
            for(Dispositivos dispositivo: CreaValores.listDispositivosOrden) {
                if(x1 == indiceSelec)
                    dispositivo.setDefecto(checkDefault.isSelected());
                else
                    dispositivo.setDefecto(false);
                x1++;
            }
            Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
        });
        pnlPrincipalPortadas.add(checkDefault, BorderLayout.NORTH);
        pnlPrincipalPortadas.add(scrollPortadas, BorderLayout.CENTER);
        JPanel pnlIzquierdo = new JPanel();
        pnlIzquierdo.setLayout(new BoxLayout(pnlIzquierdo, BoxLayout.Y_AXIS));
        final TitledBorder titulo = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), CreaValores.idiomaGUI.dispositivos());
        titulo.setTitleColor(Color.WHITE);
        pnlIzquierdo.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25), titulo));
        pnlIzquierdo.setBackground(new Color(70, 130, 180));
        final JSplitPane panelRevistasPrincipal = new JSplitPane();
        // The divider starts at a third of the main frame's width, which gives the device list the
        // left third of the screen.
        panelRevistasPrincipal.setDividerLocation(CreaValores.j.getSize().width / 3);
        panelRevistasPrincipal.setContinuousLayout(true);
        panelRevistasPrincipal.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        panelRevistasPrincipal.setRightComponent(pnlPrincipalPortadas);
        panelRevistasPrincipal.setLeftComponent(pnlIzquierdo);
        final ButtonGroup grupoDispositivos = new ButtonGroup();
        // Botón Añadir dispositivo, siempre visible
        final int posX[] = new int[1];
        final int posY[] = new int[1];
        final JButton btnMas = new JButton(Iconos.addPeqOk) {
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch  (e.getID()){
                    case MouseEvent.MOUSE_PRESSED:
                        setIcon(Iconos.addPeqOk);
                        setBorder(null); 
                        setContentAreaFilled(false);
                        posX[0] = e.getX();
                        posY[0] = e.getY();
                    break;
                    case MouseEvent.MOUSE_RELEASED:
                        setIcon(Iconos.addPeqOk);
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
                }
            }               
        };
        // Builds a popup listing only the devices of dispositivosLista that are not yet present,
        // and uses their positions as device indexes. Choosing one marks it present, makes it
        // active, creates its folder, adds an empty entry to the saved order and rebuilds the
        // screen.
        btnMas.addActionListener(evt -> {
            JPopupMenu menuDispositivos = new JPopupMenu();
            int y1 = 0;
            for(String dispositivoActual: CreaValores.dispositivosLista) {
                if(CreaValores.dispositivosPresentes.contains(y1)) {
                    y1++;
                    continue;
                }
                JMenuItem entradaDispositivo = new JMenuItem(dispositivoActual);
                // copiaX freezes the device index for the lambda, since y1 keeps changing while
                // the menu is built.
                final int copiaX = y1;
                entradaDispositivo.addActionListener(evt1 -> {
                    CreaValores.dispositivosPresentes.add(copiaX);
                    CreaValores.dispositivoActivo = copiaX;
                    // Stores the active device index in the preferences under prefDispositivo, as
                    // the select and delete handlers also do.
                    CreaValores.prefs.put(CreaValores.prefDispositivo, CreaValores.dispositivoActivo + "");
                    // Device names are the resolution written as "<width>x<height>". For example
                    // "768x1024" gives pixelsAncho 768 and pixelsAlto 1024, the exact size that
                    // cover images must have.
                    String res[] = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                    String directorioTrabajo = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo];
                    boolean exists = new File(directorioTrabajo).exists();
                    if (!exists)
                        new File(directorioTrabajo).mkdirs();
                    // A new entry has an empty order, title and description, is not the default,
                    // and has "0" as its price. The other fields are empty. Because the price
                    // starts as "0", code that appends prices adds a ".-" separator first.
                    Dispositivos dispositivoMas = new Dispositivos(CreaValores.dispositivos[CreaValores.dispositivoActivo], "", "", "", false, "0", "", "", "", "");
                    CreaValores.listDispositivosOrden.add(dispositivoMas);
                    Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                    
                    // Swapping in a new Revistas is how the screen refreshes. The new panel
                    // rereads the order and the covers of the newly active device.
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });
                menuDispositivos.add(entradaDispositivo);
                y1++;
            }
            menuDispositivos.show(btnMas, posX[0], posY[0]);
        });
        btnMas.setContentAreaFilled(false);
        btnMas.setBorder(null);
        btnMas.setAlignmentX(0.5f);
        // i is reused as the position in dispositivosLista. The code treats the same position in
        // dispositivosLista and in dispositivos as the same device, so copiaY below is a device
        // index.
        i = 0;
        for(String lista: CreaValores.dispositivosLista) {
            // Only devices that are already present get a row. The others appear only in the add
            // popup.
            if(CreaValores.dispositivosPresentes.contains(i)) {
                // Delete button that shows a transparent icon until the pointer is over it or over
                // its row, when the delete icon appears. Border, opacity and fill are reset after
                // every mouse event so that it never draws a button frame.
                final JButton btnBasura = new JButton(Iconos.transparenteOk) {
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        switch  (e.getID()) {
                            case MouseEvent.MOUSE_ENTERED:
                                setIcon(Iconos.deleteOk);
                            break;
                            case MouseEvent.MOUSE_EXITED:
                                setIcon(Iconos.transparenteOk);
                            break;
                        }
                        setBorder(null);
                        setOpaque(false); 
                        setContentAreaFilled(false);
                    }
                };
                // Hovering the device name also shows the delete icon of its row, because the name
                // covers most of the row.
                final JRadioButton btnDispositivo = new JRadioButton(lista) {
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        switch  (e.getID()) {
                            case MouseEvent.MOUSE_ENTERED:
                                btnBasura.setIcon(Iconos.deleteOk);
                            break;
                            case MouseEvent.MOUSE_EXITED:
                                btnBasura.setIcon(Iconos.transparenteOk);
                            break;
                        }
                        btnBasura.setBorder(null);
                        btnBasura.setOpaque(false);
                        btnBasura.setContentAreaFilled(false);
                    }
                };
                btnDispositivo.setForeground(Color.white);
                btnDispositivo.setContentAreaFilled(false);
                btnDispositivo.setBorder(null);
                final int copiaY = i;
                // Selecting a device makes it active, reads its resolution, stores it in the
                // preferences and rebuilds the screen for it.
                btnDispositivo.addActionListener(evt -> {
                    CreaValores.dispositivoActivo = copiaY;
                    String res[] = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                    CreaValores.prefs.put(CreaValores.prefDispositivo, CreaValores.dispositivoActivo + "");
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });
                btnBasura.setBorder(null);
                btnBasura.setOpaque(false);
                btnBasura.setContentAreaFilled(false);
                btnBasura.addActionListener(evt -> {
                    // The last present device cannot be deleted. The delete button is also left
                    // out of the row when only one device is present.
                    if(CreaValores.dispositivosPresentes.size() <= 1)
                        return;
                    String[] strOpciones = { "Sí, elimina", "No, cancela" };
                    int respuesta = JOptionPane.showOptionDialog(btnBasura, "¿Seguro que quieres eliminar este dispositivo? SE ELIMINARÄN TODOS LOS CONTENIDOS", "Eliminar dispositivo",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);
                    // Option 1 is "No, cancela" and -1 means the dialog was closed. Both cancel
                    // the deletion.
                    if(respuesta == 1 || respuesta == -1)
                        return;
                    // Empties the device folder, then removes the folder itself, drops the device
                    // from the present list, and removes its entry from the saved order, saving
                    // the order at once.
                    Utilidades.eliminaTemp(CreaValores.directorioBase + CreaValores.dispositivos[copiaY]);
                    new File(CreaValores.directorioBase + CreaValores.dispositivos[copiaY]).delete();
                    // Finds the position of the value copiaY first, so the entry is removed by its
                    // position instead of copiaY being taken as a position.
                    CreaValores.dispositivosPresentes.remove(CreaValores.dispositivosPresentes.indexOf(copiaY));
                    int sizeDispositivos = CreaValores.listDispositivosOrden.size();
                    for(int x1 = 0; x1 < sizeDispositivos; x1++) {
                        if(CreaValores.listDispositivosOrden.get(x1).getDispositivo().equals(CreaValores.dispositivos[copiaY])) {
                            CreaValores.listDispositivosOrden.remove(x1);
                            Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                            break;
                        }
                    }
                    // After a deletion, the active device becomes the last one in the present
                    // list. Its resolution and preference are updated before the rebuild.
                    CreaValores.dispositivoActivo = CreaValores.dispositivosPresentes.get(CreaValores.dispositivosPresentes.size() - 1);
                    String res[] = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                    CreaValores.prefs.put(CreaValores.prefDispositivo, CreaValores.dispositivoActivo + "");
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });
                grupoDispositivos.add(btnDispositivo);
                final JPanel pnlBtnDispositivo = new JPanel(new BorderLayout());
                pnlBtnDispositivo.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
                pnlBtnDispositivo.setBackground(null);
                pnlBtnDispositivo.setAlignmentY(Component.TOP_ALIGNMENT);
                // Row height is the radio button's preferred height plus the 5-pixel bottom gap.
                // The Short.MAX_VALUE width lets the row stretch across the vertical box layout.
                pnlBtnDispositivo.setPreferredSize(new Dimension(Short.MAX_VALUE, btnDispositivo.getPreferredSize().height + 5));
                pnlBtnDispositivo.setMaximumSize(new Dimension(Short.MAX_VALUE, btnDispositivo.getPreferredSize().height + 5));
                pnlBtnDispositivo.add(btnDispositivo, BorderLayout.WEST);
                // The delete button and the hover listener are added only when more than one
                // device is present, which matches the guard at the start of the delete handler.
                if(CreaValores.dispositivosPresentes.size() > 1) {
                    pnlBtnDispositivo.add(btnBasura, BorderLayout.EAST);
                    pnlBtnDispositivo.addMouseListener(new MouseListener() {
                        public void mouseClicked(MouseEvent e) {}
                        public void mousePressed(MouseEvent e) {}
                        public void mouseReleased(MouseEvent e) {}
                        public void mouseEntered(MouseEvent e) {
                            btnBasura.setIcon(Iconos.deleteOk);
                            btnBasura.setBorder(null);
                            btnBasura.setOpaque(false);
                            btnBasura.setContentAreaFilled(false);
                        }
                        public void mouseExited(MouseEvent e) {
                            btnBasura.setIcon(Iconos.transparenteOk);
                            btnBasura.setBorder(null);
                            btnBasura.setOpaque(false);
                            btnBasura.setContentAreaFilled(false);
                        }
                    });
                }
                pnlIzquierdo.add(pnlBtnDispositivo);
                // The radio button of the active device starts selected, so the button group shows
                // which device's covers are on screen.
                if(i == CreaValores.dispositivoActivo)
                    btnDispositivo.setSelected(true);
            }
            i++;
        }
        // Added after the device rows, so the add-device button stays at the bottom of the list.
        pnlIzquierdo.add(btnMas);
        final JPanel panelLogo = new PanelLogo(publi);
        final JButton botonSetting = new JButton(Iconos.settingsOk) {
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch  (e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setBackground(new Color(100, 100, 120));                    
                    break;
                    case MouseEvent.MOUSE_EXITED:
                        setBackground(new Color(50, 50, 50));          
                    break;
                }
            }
        }; 
        botonSetting.setText(CreaValores.idiomaGUI.suscripciones());
        botonSetting.setBorder(BorderFactory.createEmptyBorder(12, 8, 12, 8));
        // Uses the basic button UI so that the flat dark background and the hover colours set here
        // are what the button paints.
        botonSetting.setUI((ButtonUI)BasicButtonUI.createUI(botonSetting));
        botonSetting.setBackground(new Color(50, 50, 50));
        botonSetting.setForeground(Color.white);
        JPanel pnlSettings = new JPanel(new BorderLayout());
        pnlSettings.add(botonSetting, BorderLayout.CENTER);
        // Tools bar for this screen. When its last child is a JPanel, the subscriptions button is
        // placed in that panel; otherwise it goes on the east side of the bar.
        final JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.modulos(), new Modulos(publi), "Revistas", -1, -1, publi, null, false);
        if(panelHerramientas.getComponent(panelHerramientas.getComponentCount() - 1) instanceof JPanel) {
            JPanel pnlSetEast = (JPanel)panelHerramientas.getComponent(panelHerramientas.getComponentCount() - 1);
            pnlSetEast.add(pnlSettings);
        }
        else {
            panelHerramientas.add(pnlSettings, BorderLayout.EAST);
        }
        // One modeless subscriptions dialog per panel, reused on each click. panelSuscripciones
        // returns at once while it is visible, so the form is not rebuilt underneath the user.
        final JDialog dlgSuscripciones = new JDialog(CreaValores.j, false);
        botonSetting.addActionListener(evt -> {
            panelSuscripciones(dlgSuscripciones, botonSetting);
        });
        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(panelSuperior, BorderLayout.NORTH);
        add(panelRevistasPrincipal, BorderLayout.CENTER);
        // Restores the normal cursor, which the add dialog's save handler sets to the wait cursor
        // before it rebuilds this screen.
        CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    /**
     * Lee los datos de la revista para poder crear los enlaces en las coordenadas. Devuelve false
     * si la revista no tiene contenidos que enlazar.
     */
    private boolean leeDatosRevistas(JDialog dlgMas, int cuentaPortadasFinal, String rutaNuevaRevistaPortadas, ArrayList<ArrayList<Coordenadas>> aCoordenadas) {
        // Folder "<device>/<n>_revista" of the magazine whose cover links are being edited.
        String strNuevaRevista = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasFinal + "_revista";
        //Lee metadata.csv
        File csvData = new File(strNuevaRevista + CreaValores.SEPARADOR + "metadata.csv");
        // Links point at the magazine's contents, so without metadata.csv there is nothing to link
        // to. The user is told so, the link editor does not open and the caller does not mark the
        // links as edited.
        if ((!csvData.exists())) {
            JOptionPane.showMessageDialog(dlgMas, "La revista todavía no tiene contenidos y no se pueden enlazar páginas");
            return false;
        }
        else {
            try {
                // Replaces the shared record list with this magazine's records before the link
                // editor opens.
                CreaValores.listRecords = new ArrayList<Reportaje>();
                // metadata.csv is tab-separated (CSVFormat.TDF) and read as UTF-8. All records are
                // read into a list before the parser is closed.
                CSVParser parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
                List<CSVRecord> list = parser.getRecords();
                parser.close();
                for (CSVRecord recordCSV : list) {
                    String version = recordCSV.get(0);
                    String titulo = recordCSV.get(1);
                    String seccion = recordCSV.get(2);
                    String seccionExtendida = recordCSV.get(3);
                    String modo = recordCSV.get(4);
                    String coordenadas = recordCSV.get(5);
                    // Column 6 holds the comma-joined flags check,indice and optionally snap and
                    // desacopla. For example "true,false" gives check true and indice false, and
                    // snap and desacopla stay false because their parts are missing.
                    String portrait = recordCSV.get(6);
                    boolean check = portrait.split(",")[0].equals("true");
                    boolean indice = portrait.split(",")[1].equals("true");
                    boolean snap = false;
                    if(portrait.split(",").length > 2)
                        snap = portrait.split(",")[2].equals("true");
                    boolean desacopla = false;
                    if(portrait.split(",").length > 3)
                        desacopla = portrait.split(",")[3].equals("true");
                    // Columns 7 (keywords) and 8 (preview) are optional. A row with only seven
                    // columns still loads, with empty keywords and no preview.
                    String palabrasClave = "";
                    if(recordCSV.size() > 7)
                        palabrasClave = recordCSV.get(7);
                    boolean preview = false;
                    if(recordCSV.size() > 8)
                        preview = recordCSV.get(8).equals("true");
                    Reportaje reportaje = new Reportaje(Integer.parseInt(version), titulo, Integer.parseInt(seccion), seccionExtendida, palabrasClave, modo, coordenadas, check, indice, snap, desacopla, preview);
                    CreaValores.listRecords.add(reportaje);
                }
                // Opens the cover link editor on portada.png and passes aCoordenadas, the list
                // that the save handler later writes to dataPortada.txt.
                new AccionBotonPublicidad(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR+"portada.png", rutaNuevaRevistaPortadas, "portada", aCoordenadas, -1, 0).accionBoton();
            } catch (IOException ex) {
                // A read error is only logged, and the method still returns true below, so the
                // caller marks the links as edited.
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }

    /**
     * Lets the user pick the cover without headlines. If the chooser is cancelled or the size is
     * wrong, the path array keeps its previous value. A valid pick sets portadaVaciaAdded, so the
     * save handler copies the file.
     */
    private void abrePortadaVacia(final String[] rutaPortadaVacia, final JDialog dlgMas, final String rutaRevistaPortadas, final JButton btnPortadaVacia, final boolean[] portadaVaciaAdded)
    {
        String rutaAnterior = rutaPortadaVacia[0];
        // An empty string from the chooser means the user cancelled, so the previous path is put
        // back.
        rutaPortadaVacia[0] = Dialogos.dialogoAbre(CreaValores.j, "portada");
        if(rutaPortadaVacia[0].equals(""))
        {
            rutaPortadaVacia[0] = rutaAnterior;
            return;
        }
        javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(new File(rutaPortadaVacia[0]));
        // The image is rotated here just as guardaPortadaVacia rotates it before saving, so the
        // size check sees the same orientation that gets stored.
        imagenPortadaLogo.rotate();
        //Check image size
        try
        {
            // The cover must match the device resolution exactly. On a 768x1024 device, a 1024x768
            // file is refused and the previous path is restored.
            if(imagenPortadaLogo.getWidth()!=CreaValores.pixelsAncho || imagenPortadaLogo.getHeight()!=CreaValores.pixelsAlto)
            {
                JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe ser de " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto, "ERROR", JOptionPane.ERROR_MESSAGE);
                rutaPortadaVacia[0] = rutaAnterior;
                return;
            }
        }
        catch(NullPointerException nl)
        {
            JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen de portada. \nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
            dlgMas.dispose();
            dlgMasOpened = false;
            return;
        }
        //Resize image to show it as icon
        imagenPortadaLogo.resize(100, 150);
        ImageIcon iconPortada = new ImageIcon(imagenPortadaLogo.getImage());
        btnPortadaVacia.setIcon(iconPortada);
        portadaVaciaAdded[0] = true;
    }
    
    /**
     * Creates the button for magazine number x. It paints a price band and a shade for a hidden
     * number, starts a drag to reorder the grid, accepts drops from other covers, and opens a menu
     * on click to open, edit, delete, copy or review the magazine.
     */
    private JButton getButtonPortada(final int x, ImageIcon iconPortada, final JPanel panelPortadas, final ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, final Publicacion publi)
    {
        //Find value of actual device in dispositivosOrden
        int dispositivoDetectado = 0;
        int sizeDispositivos = CreaValores.listDispositivosOrden.size();
        Dispositivos dispositivoOrden;
        // Finds the entry of the active device. When no entry matches, dispositivoDetectado stays
        // 0 and the first entry is used.
        for(int y=0; y<sizeDispositivos; y++)
        {
            if(CreaValores.listDispositivosOrden.get(y).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo]))
            {
                dispositivoDetectado=y;
                break;
            }
        }
        dispositivoOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado);
        //Find values about price
        String[] fragmentosPrecio = dispositivoOrden.getPrecio().split("\\.-");
        String precioPortada="";
        for(String fragmento:fragmentosPrecio)
        {
            if(fragmento.contains("=") && fragmento.split("=")[0].equals(String.valueOf(x)))
                if(fragmento.contains("+"))
                    precioPortada = fragmento.split("=")[1];
        }
        if(!precioPortada.equals(""))
            precioPortada = precioPortada.split("\\+")[0] + " " + precioPortada.split("\\+")[1];
        final String precioPortadaFinal = precioPortada;
        
        //Find values about hidden number in numeroOculto
        String[] fragmentosNumeroOculto = dispositivoOrden.getNumeroOculto().split("\\.-");
        boolean numeroOcultoBol=false;
        for(String fragmento:fragmentosNumeroOculto)
        {
            if(fragmento.contains("=") && fragmento.split("=")[0].equals(String.valueOf(x)))
                numeroOcultoBol = fragmento.split("=")[1].equals("true");
        }
        final boolean numeroOcultoBolFinal = numeroOcultoBol;
        // Point of the last mouse press, where the cover's popup menu opens.
        final int[] posicionX = {0};
        final int[] posicionY = {0};
        JButton botonPortada = new JButton()
        {
            @Override
            protected void processMouseEvent(MouseEvent e)
            {
                super.processMouseEvent(e); 
                 if(e.getID() == MouseEvent.MOUSE_PRESSED)
                 {
                    // A fresh transfer handler is installed on every press and exports the string
                    // x+1. The drop side only checks that a string is offered; it reads both
                    // positions from the button names.
                    setTransferHandler(new Utilidades.ValueExportTransferHandler(Integer.toString(x+1)));
                    posicionX[0] = e.getX();
                    posicionY[0] = e.getY();
                 }
            }
            @Override
            public void paintComponent(Graphics graphics)
            {   
                //Paint components so anti aliasing is applied
                //You must re-call super.paint to let the component repaint well
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                Rectangle r = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // A priced cover gets a 30-pixel white band at 60 % opacity along its bottom, with
                // the price centred on it in bold at 1.1 times the font size.
                if(!precioPortadaFinal.equals(""))
                {
                    float opacity;
                    opacity = (float) 0.6;
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                    g.setColor(Color.WHITE);
                    g.drawRect(0, this.getHeight()-30, this.getWidth(), 30);
                    g.fillRect(0, this.getHeight()-30, this.getWidth(), 30);
                    opacity = 1;

                    //Set font
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(f.BOLD, f.getSize() * 1.1f));

                    g.setColor(Color.BLACK);

                    FontMetrics fm = g.getFontMetrics();
                    //Get rectangle position
                    Rectangle2D rect = fm.getStringBounds(precioPortadaFinal, g);
                    //Write string within this rectangle

                    g.drawString(precioPortadaFinal, (int) ((r.width / 2) - (rect.getWidth() / 2)), this.getHeight()-15);
                }
                //Oscurece la portada en caso de que debamos ocultar su número
                if(numeroOcultoBolFinal)
                {
                    // A cover with a hidden number is shaded black at 30 % opacity. Full opacity
                    // is restored before the label is drawn in white bold at 1.5 times the font
                    // size, centred both ways.
                    g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.3f));
                    g.setColor(Color.BLACK);

                    g.drawRect(0, 0, this.getWidth(), this.getHeight());
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());

                    g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 1f));

                    //Set font
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(f.BOLD, f.getSize() * 1.5f));

                    g.setColor(Color.WHITE);

                    FontMetrics fm = g.getFontMetrics();
                    //Get rectangle position
                    Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.oculta(), g);

                    //Write string within this rectangle
                    g.drawString(CreaValores.idiomaGUI.oculta(), (int) ((r.width / 2) - (rect.getWidth() / 2)), (int) ((r.height / 2) + (rect.getHeight() / 2)));
                }
            }
        };
        
        botonPortada.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(botonPortada));

        // Every cover is also a drop target, so dropping another cover on it moves the dragged
        // cover to this cover's grid position.
        final DropTarget dropTarget = new DropTarget(botonPortada, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try
        {
            dropTarget.addDropTargetListener(new DropTargetPortadas(botonPortada, panelPortadas));
        } catch (TooManyListenersException ex)
        {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        //True if user drags botonPortada, false if user only clicks on botonPortada
        final boolean[] dragged =  {false};
        
        botonPortada.addMouseMotionListener(new MouseAdapter()
        {
            @Override
            public void mouseDragged(final MouseEvent e)
            {
                 // Marks the gesture as a drag, so the action event that fires on release does not
                 // open the popup menu.
                 dragged[0] = true;
                 botonDragged = (JButton) e.getSource();
                 final TransferHandler handle = botonDragged.getTransferHandler();
                 // Starts the drag with the handler installed on the last press, as a move.
                 handle.exportAsDrag(botonDragged, e, DnDConstants.ACTION_MOVE);
            }
        });
        //Open popupMenu to open/edit/remove/copy/review issue
        botonPortada.addActionListener((java.awt.event.ActionEvent evt) -> {
            // A drag that ends on its own button still fires an action. The flag swallows that one
            // action and is then reset, so the next plain click opens the menu.
            if(dragged[0])
            {
                dragged[0] = false;
                return;
            }
            JPopupMenu menuEdita = new JPopupMenu();
            
            JMenuItem botonEdita = new JMenuItem(CreaValores.idiomaGUI.editaRevista());
            botonEdita.addActionListener((java.awt.event.ActionEvent evt1) -> {
                CreaValores.leeCoordenadas=true;
                // The name is the grid position, and listOrder turns it into the magazine number
                // that the edit dialog works on.
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                 aplicaMasRevistas(panelPortadas, botonPortada, false, indexRevista, botonPortada, arrayCoordenadas, publi);
            });
            JMenuItem botonAbre = new JMenuItem(CreaValores.idiomaGUI.abreRevista());
            botonAbre.addActionListener((java.awt.event.ActionEvent evt1) -> {
                CreaValores.listSecciones = new ArrayList<>();
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                // secciones.txt holds a comma list of section names. Its lines are joined without
                // any separator before splitting, so a list that continues on the next line keeps
                // its commas as the only separators.
                File fichSecciones = new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista" + CreaValores.SEPARADOR + "secciones.txt");
                if(fichSecciones.exists())
                {
                    try 
                    (FileInputStream fileInput = new FileInputStream(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista" + CreaValores.SEPARADOR + "secciones.txt");
                            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput, "UTF-8")))
                    {
                        String linea;
                        linea = reader.readLine();
                        String stringSecciones = "";
                        while(linea!=null)
                        {
                            stringSecciones+=linea;
                            linea = reader.readLine();
                        }
                        // The explicit closes come before the try-with-resources closes both
                        // streams again; closing a closed stream has no effect.
                        fileInput.close();
                        reader.close();
                        
                        //Dividir por los separadores
                        String[] arraySecciones = stringSecciones.split(",");
                        CreaValores.listSecciones.addAll(Arrays.asList(arraySecciones));
                        
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                        
                    }
                }
                // Opens the article list for this magazine. The boolean is true when the magazine
                // has no price entry.
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new ListaReportajes(indexRevista, precioPortadaFinal.equals(""), publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
                
            });

            // One copy dialog is created each time the menu opens. copiaRevista returns at once
            // when that dialog is already visible.
            JDialog dlgCopiando = new JDialog(CreaValores.j, false);
            JMenuItem botonCopia = new JMenuItem(CreaValores.idiomaGUI.copiarPublicacion());
            botonCopia.addActionListener((java.awt.event.ActionEvent evt1) -> {
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                copiaRevista(indexRevista, botonPortada, dlgCopiando, publi);
            });
			
            JMenuItem botonRevision = new JMenuItem(CreaValores.idiomaGUI.revisarPublicacion());
            botonRevision.addActionListener((java.awt.event.ActionEvent evt2) -> {
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                revisaTodo(botonPortada, indexRevista);
            });

            JMenuItem botonElimina = new JMenuItem(CreaValores.idiomaGUI.eliminaRevista());
            botonElimina.addActionListener((java.awt.event.ActionEvent evt1) -> {
                String[] strOpciones = {CreaValores.idiomaGUI.siElimina(), CreaValores.idiomaGUI.noCancela()};
                int respuesta = JOptionPane.showOptionDialog(botonPortada, CreaValores.idiomaGUI.seguroContenidos(), CreaValores.idiomaGUI.eliminar(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);

                // Option 1 is the "no" button, and closing the dialog also cancels.
                if(respuesta == 1 || respuesta == JOptionPane.CLOSED_OPTION)
                    return;

                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                // Deletes the magazine folder first, then removes the magazine's number from each
                // metadata string of the device.
                Utilidades.recursivoElimina(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista");
                
                //Update dispositivosOrden
                //Delete indexRevista from orden
                String orden = dispositivoOrden.getOrden();
                StringBuilder buildOrden = new StringBuilder();
                for(String numeroOrden:orden.split(","))
                {
                    if(Integer.parseInt(numeroOrden)!=indexRevista)
                    {
                        buildOrden.append(numeroOrden);
                        buildOrden.append(",");
                    }
                }
                String ordenNuevo = buildOrden.toString();
                if(ordenNuevo.endsWith(","))
                    ordenNuevo = ordenNuevo.substring(0,ordenNuevo.length()-1);
                // When the deleted magazine was the device's last one, the device goes too: its
                // entry, its folder and its place among the present devices.
                if(ordenNuevo.equals(""))
                {
                    //Delete dispositivoOrden from list and directory and from dispositivosPresentes
                    CreaValores.listDispositivosOrden.remove(dispositivoOrden);
                    Utilidades.recursivoElimina(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]);
                    int y = 0;
                    for(String dispositivoSTR:CreaValores.dispositivosLista)
                    {
                        // Names in dispositivosLista contain the resolution in parentheses, so
                        // contains finds the name that holds the active resolution.
                        if(dispositivoSTR.contains(CreaValores.dispositivos[CreaValores.dispositivoActivo]))
                        {
                            CreaValores.dispositivosPresentes.remove(CreaValores.dispositivosPresentes.indexOf(y));
                            break;
                        }
                        y++;
                    }
                    // If other devices remain, the CSV is rewritten and the screen reopens on
                    // the last device still present. Otherwise orden.csv is deleted and the
                    // module screen is shown.
                    if(!CreaValores.listDispositivosOrden.isEmpty())
                    {
                        Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                        CreaValores.dispositivoActivo = CreaValores.dispositivosPresentes.get(CreaValores.dispositivosPresentes.size() - 1);
                        String[] res = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                        CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                        CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                        CreaValores.j.getContentPane().removeAll();
                        CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                        CreaValores.j.revalidate();
                        return;
                    }
                    else
                    {
                        new File(CreaValores.directorioBase + "orden.csv").delete();
                        CreaValores.j.getContentPane().removeAll();
                        CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                        CreaValores.j.revalidate();
                        return;
                    }
                }
                // Stores the shortened order in the entry before the other strings are filtered.
                dispositivoOrden.setOrden(ordenNuevo);
                //Delete indexRevista from titulo
                String titulo = dispositivoOrden.getTitulo();
                // Each per-magazine string is filtered the same way: entries keyed by other
                // numbers are kept with their ".-" separator, and the deleted number's entry is
                // dropped. For example, titles "3=A.-5=B.-" with magazine 5 become "3=A.-".
                StringBuilder buildTitulo = new StringBuilder();
                for(String grupotitulo:titulo.split("\\.-"))
                {
                    if(grupotitulo.contains("="))
                    {
                        String tituloOrden = grupotitulo.split("=")[0];
                        if(Integer.parseInt(tituloOrden)!=indexRevista)
                        {
                            buildTitulo.append(grupotitulo);
                            buildTitulo.append(".-");
                        }
                    }
                }
                String tituloNuevo = buildTitulo.toString();
                dispositivoOrden.setTitulo(tituloNuevo);
                //Delete indexRevista from descripcion
                String descripcion = dispositivoOrden.getDescripcion();
                StringBuilder buildDescripcion = new StringBuilder();
                for(String grupoDescripcion:descripcion.split("\\.-"))
                {
                    if(grupoDescripcion.contains("="))
                    {
                        String descripcionOrden = grupoDescripcion.split("=")[0];
                        if(Integer.parseInt(descripcionOrden)!=indexRevista)
                        {
                            buildDescripcion.append(grupoDescripcion);
                            buildDescripcion.append(".-");
                        }
                    }
                }
                String descripcionNueva = buildDescripcion.toString();
                dispositivoOrden.setDescripcion(descripcionNueva);
                //Delete indexRevista from precio
                String precio = dispositivoOrden.getPrecio();
                StringBuilder buildPrecio = new StringBuilder();
                for(String grupoPrecio:precio.split("\\.-"))
                {
                    // Pieces without "=", such as the "0" a new device starts with, are dropped
                    // during this rebuild.
                    if(grupoPrecio.contains("="))
                    {
                        String precioOrden = grupoPrecio.split("=")[0];
                        if(Integer.parseInt(precioOrden)!=indexRevista)
                        {
                            buildPrecio.append(grupoPrecio);
                            buildPrecio.append(".-");
                        }
                    }
                }
                String precioNuevo = buildPrecio.toString();
                dispositivoOrden.setPrecio(precioNuevo);
                //Delete indexRevista from preview
                String preview = dispositivoOrden.getPreview();
                StringBuilder buildPreview = new StringBuilder();
                for(String grupoPreview:preview.split("\\.-"))
                {
                    if(grupoPreview.contains("="))
                    {
                        String previewOrden = grupoPreview.split("=")[0];
                        if(Integer.parseInt(previewOrden)!=indexRevista)
                        {
                            buildPreview.append(grupoPreview);
                            buildPreview.append(".-");
                        }
                    }
                }
                String previewNuevo = buildPreview.toString();
                dispositivoOrden.setPreview(previewNuevo);
                //Delete indexRevista from portadaOculta
                String portadaOculta = dispositivoOrden.getPortadaOculta();
                StringBuilder buildPortadaOculta = new StringBuilder();
                for(String grupoPortadaOculta:portadaOculta.split("\\.-"))
                {
                    if(grupoPortadaOculta.contains("="))
                    {
                        String portadaOcultaOrden = grupoPortadaOculta.split("=")[0];
                        if(Integer.parseInt(portadaOcultaOrden)!=indexRevista)
                        {
                            buildPortadaOculta.append(grupoPortadaOculta);
                            buildPortadaOculta.append(".-");
                        }
                    }
                }
                String portadaOcultaNuevo = buildPortadaOculta.toString();
                dispositivoOrden.setPortadaOculta(portadaOcultaNuevo);
                //Delete indexRevista from numeroOculto
                String numeroOculto = dispositivoOrden.getNumeroOculto();
                StringBuilder buildNumeroOculto = new StringBuilder();
                for(String grupoNumeroOculto:numeroOculto.split("\\.-"))
                {
                    if(grupoNumeroOculto.contains("="))
                    {
                        String numeroOcultoOrden = grupoNumeroOculto.split("=")[0];
                        if(Integer.parseInt(numeroOcultoOrden)!=indexRevista)
                        {
                            buildNumeroOculto.append(grupoNumeroOculto);
                            buildNumeroOculto.append(".-");
                        }
                    }
                }
                String numeroOcultoNuevo = buildNumeroOculto.toString();
                dispositivoOrden.setNumeroOculto(numeroOcultoNuevo);
                //Delete indexRevista from orientacion
                String orientacion = dispositivoOrden.getOrientacion();
                StringBuilder buildOrientacion = new StringBuilder();
                for(String grupoOrientacion:orientacion.split("\\.-"))
                {
                    if(grupoOrientacion.contains("="))
                    {
                        String orientacionOrden = grupoOrientacion.split("=")[0];
                        if(Integer.parseInt(orientacionOrden)!=indexRevista)
                        {
                            buildOrientacion.append(grupoOrientacion);
                            buildOrientacion.append(".-");
                        }
                    }
                }
                String orientacionNuevo = buildOrientacion.toString();
                dispositivoOrden.setOrientacion(orientacionNuevo);
                // Saves once, after all seven strings have been rebuilt, and then rebuilds the
                // screen without the deleted cover.
                Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();

            });


            JMenu menuExtras = new JMenu(CreaValores.idiomaGUI.masOpciones());
            menuExtras.add(botonCopia);
            menuExtras.add(botonRevision);

            menuEdita.add(botonAbre);
            menuEdita.add(botonEdita);
            menuEdita.add(botonElimina);
            menuEdita.add(menuExtras);
            
            // The menu opens at the point of the press recorded in processMouseEvent.
            menuEdita.show(botonPortada, posicionX[0], posicionY[0]);
        });
        
        botonPortada.setPreferredSize(new Dimension(110, 160));
        botonPortada.setMaximumSize(new Dimension(110, 160));
        botonPortada.setIcon(iconPortada);
        return botonPortada;
    }
    
    /**
     * Moves the cover at grid position origen to position fin, both in listOrder and among the
     * panel's children. It saves the new order for the active device and then renumbers the button
     * names so that they match their new positions.
     */
    private void muevePortadas(final int origen, final int fin, final JPanel panelPortada)
    {
        // Removing first and then inserting at fin shifts the items in between. For example, order
        // [3,1,2] moved from 0 to 2 becomes [1,2,3].
        final Integer indiceMover = CreaValores.listOrder.get(origen);
        CreaValores.listOrder.remove(origen);
        CreaValores.listOrder.add(fin, indiceMover);
        //Save this order in orden.csv
        String buildOrder = "";
        // Joins listOrder with commas, with no comma after the last number, in the same format
        // creaRevistas parses.
        for (int t = 0; t < CreaValores.listOrder.size(); t++) buildOrder += t < (CreaValores.listOrder.size() - 1) ? CreaValores.listOrder.get(t) + "," : CreaValores.listOrder.get(t);
        int y = 0;
        for(Dispositivos disOdena:CreaValores.listDispositivosOrden)
        {
            if(disOdena.getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo]))
            {
                disOdena.setOrden(buildOrder);
                CreaValores.listDispositivosOrden.set(y, disOdena);
                Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                break;
            }
            y++;
        }
        // Component positions match listOrder positions because the add tile was added last, after
        // all the covers.
        final JButton botonOrigen = (JButton) panelPortada.getComponent(origen);
        panelPortada.remove(botonOrigen);
        panelPortada.add(botonOrigen, fin);
        panelPortada.updateUI();
        /*Important piece of code, resets buttons' names so
        botonPortadas are loaded in the right logic order*/
        int portadasContiene = panelPortada.getComponentCount() - 1;
        JButton botonContiene;
        for (int x = 0; x < portadasContiene; x++) {
            botonContiene = (JButton) panelPortada.getComponent(x);
            botonContiene.setName(Integer.toString(x));
        }
    }

    /**
     * Opens the dialog to add a magazine (adding true) or to edit magazine ubicacionPortada. It
     * reads the magazine's stored values and builds the form. On save it writes a new magazine by
     * hand or from a PDF, or rewrites the metadata of the edited one, renaming its folder when its
     * number changed.
     */
    private void aplicaMasRevistas(JPanel panelPortadas, JButton componenteUbicacion, boolean adding, int ubicacionPortada, JButton btnPortadaCambia, ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, Publicacion publi) {
        if (dlgMasOpened) {
            return;
        }
        boolean[] enlacesEditados = new boolean[]{false};

        final int cuentaPortadas;
        if (adding) {
            // The search for a free number starts at the panel's child count, which includes the
            // add tile. With two covers the search starts at 3.
            int oldCuenta = panelPortadas.getComponentCount();
            int compararCuenta = oldCuenta;

            // Steps past folders that already exist. If 3_revista and 4_revista exist, the new
            // magazine gets number 5.
            while (new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + compararCuenta + "_revista").exists()) {
                compararCuenta++;
            }

            cuentaPortadas = compararCuenta;
        } else {
            cuentaPortadas = ubicacionPortada;
        }
        final int cuentaPortadasCopia = cuentaPortadas;
        // numeroSpinner holds the number to save under. The spinner listener keeps it at the
        // original number whenever the chosen number already belongs to another magazine.
        final int[] numeroSpinner = new int[]{cuentaPortadas};

        String rutaRevistaPortadas, rutaNuevaRevistaPortadas;
        rutaNuevaRevistaPortadas = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";
        // Fresh shared lists of static resources for the magazine being handled.
        CreaValores.listRecursosEstatica = new ArrayList<>();
        CreaValores.listMp3Estatica = new ArrayList<>();
        CreaValores.listMp4Estatica = new ArrayList<>();
        CreaValores.listHtmlEstatica = new ArrayList<>();

        // Same lookup of the active device's entry as elsewhere, with entry 0 as the fallback.
        int[] dispositivoDetectado = new int[]{0};
        int sizeDispositivos = CreaValores.listDispositivosOrden.size();
        for (int x = 0; x < sizeDispositivos; x++) {
            if (CreaValores.listDispositivosOrden.get(x).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])) {
                dispositivoDetectado[0] = x;
                break;
            }
        }
        Dispositivos dispositivoOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado[0]);
        String fragmentosTitulo[];

        fragmentosTitulo = dispositivoOrden.getTitulo().split("\\.-");
        String fragmentos2[] = dispositivoOrden.getDescripcion().split("\\.-");
        String fragmentos3[] = dispositivoOrden.getPrecio().split("\\.-");
        String fragmentos4[] = dispositivoOrden.getPortadaOculta().split("\\.-");
        String fragmentos5[] = dispositivoOrden.getNumeroOculto().split("\\.-");
        String fragmentos6[] = dispositivoOrden.getOrientacion().split("\\.-");

        String tituloPortada, descripcionPortada, precioPortada;
        tituloPortada = "";
        descripcionPortada = "";
        precioPortada = "";
        boolean portadaOcultaBol, numeroOcultoBol;
        portadaOcultaBol = false;
        numeroOcultoBol = false;
        String orientacion = "both";

        // Loads this magazine's stored values. The last matching entry wins, and values keep their
        // defaults (empty, false, "both") when no entry exists.
        for (String fragmento : fragmentosTitulo) {
            if (fragmento.contains("=") && Integer.parseInt(fragmento.split("=")[0]) == cuentaPortadas) {
                tituloPortada = fragmento.split("=")[1];
            }
        }
        for (String fragmento2 : fragmentos2) {
            if (fragmento2.contains("=") && Integer.parseInt(fragmento2.split("=")[0]) == cuentaPortadas) {
                // Descriptions store line breaks as "//"; they are turned back into newlines for
                // the text area.
                descripcionPortada = fragmento2.split("=")[1].replaceAll("//", "\n");
            }
        }
        for (String fragmento3 : fragmentos3) {
            // A price entry only counts when it contains "+", so it has the amount+currency+SKU
            // form that is split further down.
            if (fragmento3.contains("=") && Integer.parseInt(fragmento3.split("=")[0]) == cuentaPortadas && fragmento3.contains("+")) {
                precioPortada = fragmento3.split("=")[1];
            }
        }

        for (String fragmento4 : fragmentos4) {
            if (fragmento4.contains("=") && Integer.parseInt(fragmento4.split("=")[0]) == cuentaPortadas) {
                portadaOcultaBol = fragmento4.split("=")[1].equals("true");
            }
        }

        for (String fragmento5 : fragmentos5) {
            if (fragmento5.contains("=") && Integer.parseInt(fragmento5.split("=")[0]) == cuentaPortadas) {
                numeroOcultoBol = fragmento5.split("=")[1].equals("true");
            }
        }

        for (String fragmento6 : fragmentos6) {
            if (fragmento6.contains("=") && Integer.parseInt(fragmento6.split("=")[0]) == cuentaPortadas) {
                orientacion = fragmento6.split("=")[1];

            }
        }

        JDialog dlgMas = new JDialog(CreaValores.j, false);

        // Single-element arrays hold the state the listeners change: the chosen cover paths and
        // whether a new image was picked in this dialog.
        final String[] rutaPortada = new String[]{""};
        final String[] rutaPortadaVacia = new String[]{""};
        final boolean[] portadaAdded = new boolean[]{false};
        final boolean[] portadaVaciaAdded = new boolean[]{false};

        JButton btnPortadaCompleta = new JButton();
        btnPortadaCompleta.setToolTipText("Añade una imagen para la portada. Tamaño: " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto);
        btnPortadaCompleta.setPreferredSize(new Dimension(100, 150));
        btnPortadaCompleta.setMaximumSize(new Dimension(100, 150));
        JPanel pnlPortadaCompleta = new JPanel(new FlowLayout());
        pnlPortadaCompleta.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(10, 3, 0, 3), BorderFactory.createTitledBorder(CreaValores.idiomaGUI.conTitulares())));
        pnlPortadaCompleta.add(btnPortadaCompleta);

        JButton btnPortadaVacia = new JButton();
        btnPortadaVacia.setToolTipText("OPCIONAL: Añade una imagen sin titulates para la portada. Tamaño: " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto);
        JPanel pnlPortadaVacia = new JPanel(new FlowLayout());
        pnlPortadaVacia.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(10, 3, 0, 3), BorderFactory.createTitledBorder(CreaValores.idiomaGUI.sinTitulares())));
        pnlPortadaVacia.add(btnPortadaVacia);
        btnPortadaVacia.setPreferredSize(new Dimension(100, 150));
        btnPortadaVacia.setMaximumSize(new Dimension(100, 150));

        // When editing, existing covers are shown and their paths preset. The clean cover lives in
        // the "portada" subfolder as portadaLimpia.png.
        if (!adding) {
            rutaRevistaPortadas = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadas + "_revista";
            if (new File(rutaRevistaPortadas + CreaValores.SEPARADOR + "portada.png").exists()) {
                javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(rutaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
                imagenPortadaLogo.resize(100, 150);
                btnPortadaCompleta.setIcon(new ImageIcon(imagenPortadaLogo.getImage()));
                rutaPortada[0] = rutaRevistaPortadas + CreaValores.SEPARADOR + "portada.png";
            }
            if (new File(rutaRevistaPortadas + CreaValores.SEPARADOR + "portada" + CreaValores.SEPARADOR + "portadaLimpia.png").exists()) {
                javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(rutaRevistaPortadas + CreaValores.SEPARADOR + "portada" + CreaValores.SEPARADOR + "portadaLimpia.png");
                imagenPortadaLogo.resize(100, 150);
                btnPortadaVacia.setIcon(new ImageIcon(imagenPortadaLogo.getImage()));
                rutaPortadaVacia[0] = rutaRevistaPortadas + CreaValores.SEPARADOR + "portada" + CreaValores.SEPARADOR + "portadaLimpia.png";
            }
        }

        JPanel pnlPortadasManual = new JPanel(new FlowLayout());
        pnlPortadasManual.add(pnlPortadaCompleta);
        pnlPortadasManual.add(pnlPortadaVacia);

        JRadioButton radioManual = new JRadioButton(CreaValores.idiomaGUI.creaManual());
        radioManual.setSelected(true);
        radioManual.setAlignmentX(Component.CENTER_ALIGNMENT);
        JPanel pnlCreaManual = new JPanel();
        pnlCreaManual.setLayout(new BoxLayout(pnlCreaManual, BoxLayout.Y_AXIS));
        pnlCreaManual.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlCreaManual.add(radioManual);
        pnlCreaManual.add(pnlPortadasManual);

        // First PDF page rendered at full size, set by insertaPDF. The PDF branch of the save
        // handler needs it before it will do anything.
        final BufferedImage[] imgPortadaPDF = new BufferedImage[]{null};

        JButton btnVuelcaPDF = new JButton() {// botón para revistas
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (isEnabled()) {
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_ENTERED:
                            if (isEnabled()) {
                                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            }
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            break;
                    }
                }
            }

            @Override
            public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                // While enabled and without an icon, the tile draws "PDF", a drop hint below it in
                // smaller bold type, and the PDF picture at 10 % opacity over the whole button.
                if (isEnabled() && getIcon() == null) {
                    float tamFuente = 1.3f;
                    Rectangle r = new Rectangle(getX(), getY(), getWidth(), getHeight());
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
                    g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * (tamFuente)));
                    g.setColor(Color.DARK_GRAY);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds("PDF", g);
                    g.drawString("PDF", (int) (r.width / 2 - rect.getWidth() / 2), (int) (r.height / 2 + rect.getHeight() / 2));
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * (tamFuente) / 1.5f));

                    fm = g.getFontMetrics();
                    rect = fm.getStringBounds(CreaValores.idiomaGUI.sueltaloAqui(), g);
                    g.drawString(CreaValores.idiomaGUI.sueltaloAqui(), (int) (r.width / 2 - rect.getWidth() / 2), (int) (r.y + r.height / 2 + rect.getHeight() / 2 + rect.getHeight() / 2));
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
                    g.drawImage(pdfOk, 0, 0, getSize().width, getSize().height, this);

                }
            }
        };
        btnVuelcaPDF.setUI((ButtonUI) BasicButtonUI.createUI(btnVuelcaPDF));
        btnVuelcaPDF.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        // The PDF tile starts disabled because the manual radio button starts selected.
        btnVuelcaPDF.setEnabled(false);
        btnVuelcaPDF.setPreferredSize(new Dimension(100, 150));
        btnVuelcaPDF.setMaximumSize(new Dimension(100, 150));
        JPanel pnlVuelcaPDF = new JPanel(new FlowLayout());
        pnlVuelcaPDF.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(10, 3, 0, 3), BorderFactory.createTitledBorder("PDF Magic")));
        pnlVuelcaPDF.add(btnVuelcaPDF);

        JRadioButton radioPdf = new JRadioButton(CreaValores.idiomaGUI.creaPDF());
        JPanel pnlCreaPdf = new JPanel();
        pnlCreaPdf.setLayout(new BoxLayout(pnlCreaPdf, BoxLayout.Y_AXIS));
        pnlCreaPdf.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlCreaPdf.add(radioPdf);
        pnlCreaPdf.add(pnlVuelcaPDF);

        ButtonGroup grupo = new ButtonGroup();
        grupo.add(radioManual);
        grupo.add(radioPdf);

        JButton btnAplicaMas = new JButton(Iconos.saveWhiteOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED:
                        setBackground(Color.lightGray);
                        break;
                    case MouseEvent.MOUSE_RELEASED:
                        if (isEnabled()) {
                            setBackground(Color.blue);
                        }

                        break;
                }
            }
        };

        btnAplicaMas.setUI((ButtonUI) BasicButtonUI.createUI(btnAplicaMas));
        btnAplicaMas.setBackground(Color.blue);

        // Shared with DropCreaPdf and insertaPDF: the path, the renderer and the page count of the
        // loaded PDF. A null page count means no PDF has finished loading.
        final String[] rutaImportaPDF = new String[1];
        final PDFRenderer[] renderer = new PDFRenderer[1];
        final Integer[] numeroPaginas = new Integer[1];

        // Manual mode paints the manual panels white, gives the PDF panels the default panel
        // colour, disables the PDF tile and enables saving.
        radioManual.addActionListener(evt -> {
            pnlPortadaCompleta.setBackground(Color.WHITE);
            pnlPortadaVacia.setBackground(Color.WHITE);
            pnlPortadasManual.setBackground(Color.WHITE);
            pnlCreaManual.setBackground(Color.WHITE);
            pnlPortadasManual.repaint();
            pnlCreaManual.repaint();
            Color c = new JPanel().getBackground();
            btnVuelcaPDF.setBackground(c);
            pnlVuelcaPDF.setBackground(c);
            pnlCreaPdf.setBackground(c);
            pnlVuelcaPDF.repaint();
            pnlCreaPdf.repaint();
            btnVuelcaPDF.setEnabled(false);

            btnPortadaCompleta.setEnabled(true);
            btnPortadaVacia.setEnabled(true);
            btnVuelcaPDF.repaint();
            btnAplicaMas.setEnabled(true);
            btnAplicaMas.setBackground(Color.BLUE);
        });

        radioPdf.addActionListener(evt -> {
            btnVuelcaPDF.setBackground(Color.WHITE);
            pnlVuelcaPDF.setBackground(Color.WHITE);
            pnlCreaPdf.setBackground(Color.WHITE);
            pnlVuelcaPDF.repaint();
            pnlCreaPdf.repaint();
            Color c = new JPanel().getBackground();
            pnlPortadaCompleta.setBackground(c);
            pnlPortadaVacia.setBackground(c);
            pnlPortadasManual.setBackground(c);
            pnlCreaManual.setBackground(c);
            pnlPortadasManual.repaint();
            pnlCreaManual.repaint();
            btnVuelcaPDF.setEnabled(true);
            btnPortadaCompleta.setEnabled(false);
            btnPortadaVacia.setEnabled(false);
            btnVuelcaPDF.repaint();
            // PDF mode keeps saving disabled until insertaPDF has set the page count.
            if (numeroPaginas[0] == null) {
                btnAplicaMas.setEnabled(false);
                btnAplicaMas.setBackground(Color.LIGHT_GRAY);
            }

        });

        JPanel pnlPortadasAplica = new JPanel(new BorderLayout());
        pnlPortadasAplica.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.tituloRevista());
        JPanel pnlLblTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblTitulo.setPreferredSize(new Dimension(150, 35));
        pnlLblTitulo.setMinimumSize(new Dimension(150, 35));
        pnlLblTitulo.setMaximumSize(new Dimension(150, 35));
        pnlLblTitulo.add(lblTitulo);
        JTextField txtTitulo = new JTextField(10);
        txtTitulo.setText(tituloPortada);
        txtTitulo.setPreferredSize(new Dimension(100, 35));
        txtTitulo.setMinimumSize(new Dimension(100, 35));
        txtTitulo.setMaximumSize(new Dimension(Short.MAX_VALUE, 35));
        JPanel pnlTitulo = new JPanel();
        pnlTitulo.setLayout(new BoxLayout(pnlTitulo, BoxLayout.X_AXIS));
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlTitulo.add(pnlLblTitulo);
        pnlTitulo.add(txtTitulo);

        JLabel lblNumero = new JLabel(CreaValores.idiomaGUI.numeroRevista());
        JPanel pnlLblNumero = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblNumero.setPreferredSize(new Dimension(150, 35));
        pnlLblNumero.setMinimumSize(new Dimension(150, 35));
        pnlLblNumero.setMaximumSize(new Dimension(150, 35));
        pnlLblNumero.add(lblNumero);
        // The spinner runs from 1 to 1,000,000 in steps of 1 and starts at the magazine number.
        SpinnerModel modeloSpinner = new SpinnerNumberModel(cuentaPortadas, 1, 1000000, 1);
        JSpinner txtSpinner = new JSpinner(modeloSpinner);
        txtSpinner.setPreferredSize(new Dimension(100, 35));
        txtSpinner.setMinimumSize(new Dimension(100, 35));
        txtSpinner.setMaximumSize(new Dimension(100, 35));
        JPanel pnlNumero = new JPanel();
        pnlNumero.setLayout(new BoxLayout(pnlNumero, BoxLayout.X_AXIS));
        pnlNumero.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlNumero.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlNumero.add(pnlLblNumero);
        pnlNumero.add(txtSpinner);

        // Choosing a number whose folder exists, other than the magazine's own, adds a red warning
        // and keeps numeroSpinner at the original number. Choosing a free number removes the
        // warning and takes that number.
        txtSpinner.addChangeListener(ch -> {
            int valorSpinner = ((int) txtSpinner.getValue());

            if (new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + valorSpinner + "_revista").exists() && valorSpinner != cuentaPortadasCopia) {
                // The panel holds the label and the spinner, so fewer than three children means no
                // warning is shown yet.
                if (pnlNumero.getComponentCount() < 3) {

                    JLabel lblExiste = new JLabel(CreaValores.idiomaGUI.yaExiste());
                    Font fuente = new Font("Helvetica", Font.BOLD, 10);
                    lblExiste.setFont(fuente);
                    lblExiste.setForeground(Color.red);
                    pnlNumero.add(lblExiste);
                    pnlNumero.updateUI();
                }
                numeroSpinner[0] = cuentaPortadasCopia;

            } else {
                if (pnlNumero.getComponentCount() > 2) {
                    pnlNumero.remove(pnlNumero.getComponent(pnlNumero.getComponentCount() - 1));
                    pnlNumero.updateUI();
                }
                numeroSpinner[0] = valorSpinner;
            }

        });

        DropTarget dropTarget = new DropTarget(btnVuelcaPDF, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try {
            dropTarget.addDropTargetListener(new DropCreaPdf(btnVuelcaPDF, imgPortadaPDF, rutaImportaPDF, renderer, numeroPaginas, btnAplicaMas));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }

        JCheckBox boxPortadaOculta = new JCheckBox(CreaValores.idiomaGUI.portadaOculta());
        boxPortadaOculta.setSelected(portadaOcultaBol);
        JCheckBox boxNumeroOculto = new JCheckBox(CreaValores.idiomaGUI.numeroOculto());
        boxNumeroOculto.setSelected(numeroOcultoBol);
        JPanel pnlOcultos = new JPanel(new GridLayout(1, 2));
        pnlOcultos.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlOcultos.setBorder(BorderFactory.createEmptyBorder(8, 30, 8, 8));
        pnlOcultos.add(boxPortadaOculta);
        pnlOcultos.add(boxNumeroOculto);

        JLabel lblOrientacion = new JLabel("Orientacion: ");

        String orientaciones[] = {"Ambas", "Vertical", "Horizontal"};
        JPanel pnlOrientacion = new JPanel();
        pnlOrientacion.setLayout(new BoxLayout(pnlOrientacion, BoxLayout.X_AXIS));

        JComboBox<String> comboOrientacion = new JComboBox<String>(orientaciones);
        // Stored values "both", "portrait" and "landscape" select the combo entries in that order.
        // Any other value leaves the first entry selected.
        switch (orientacion) {
            case "both":
                comboOrientacion.setSelectedIndex(0);
                break;
            case "portrait":
                comboOrientacion.setSelectedIndex(1);
                break;
            case "landscape":
                comboOrientacion.setSelectedIndex(2);
                break;
            default:
                break;
        }
        pnlOrientacion.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlOrientacion.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlOrientacion.add(lblOrientacion);
        pnlOrientacion.add(comboOrientacion);

        JCheckBox boxPago = new JCheckBox(CreaValores.idiomaGUI.habilitarPago());

        JPanel pnlLblPago = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblPago.setPreferredSize(new Dimension(150, 35));
        pnlLblPago.setMinimumSize(new Dimension(150, 35));
        pnlLblPago.setMaximumSize(new Dimension(150, 35));
        pnlLblPago.add(boxPago);
        PrecioText cantidad = new PrecioText(7);
        cantidad.setPreferredSize(new Dimension(50, 35));
        cantidad.setMinimumSize(new Dimension(50, 35));
        cantidad.setMaximumSize(new Dimension(50, 35));

        String monedas[] = {"€", "$", "£"};
        JComboBox<String> comboMonedas = new JComboBox<String>(monedas);

        JPanel pnlPago = new JPanel();
        pnlPago.setLayout(new BoxLayout(pnlPago, BoxLayout.X_AXIS));
        pnlPago.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlPago.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        pnlPago.add(pnlLblPago);
        pnlPago.add(cantidad);
        pnlPago.add(comboMonedas);

        JLabel lblSKU = new JLabel(CreaValores.idiomaGUI.identificador());
        JPanel pnlLblSKU = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblSKU.setPreferredSize(new Dimension(150, 35));
        pnlLblSKU.setMinimumSize(new Dimension(150, 35));
        pnlLblSKU.setMaximumSize(new Dimension(150, 35));
        pnlLblSKU.add(lblSKU);
        LowerText textSKU = new LowerText();
        textSKU.setPreferredSize(new Dimension(100, 35));
        textSKU.setMinimumSize(new Dimension(100, 35));
        textSKU.setMaximumSize(new Dimension(Short.MAX_VALUE, 35));
        JPanel pnlSKU = new JPanel();
        pnlSKU.setLayout(new BoxLayout(pnlSKU, BoxLayout.X_AXIS));
        pnlSKU.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlSKU.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlSKU.add(pnlLblSKU);
        pnlSKU.add(textSKU);

        JPanel pnlPagoCompleto = new JPanel();
        pnlPagoCompleto.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(CreaValores.idiomaGUI.pagos()), BorderFactory.createEmptyBorder(8, 8, 8, 8)));

        pnlPagoCompleto.setLayout(new BoxLayout(pnlPagoCompleto, BoxLayout.Y_AXIS));
        pnlPagoCompleto.add(pnlPago);
        pnlPagoCompleto.add(pnlSKU);

        // The price is stored as amount+currency+SKU. For example "2.99+$+ab1" fills the amount
        // 2.99, the dollar entry and SKU ab1, and ticks payment.
        if (precioPortada.equals("")) {
            cantidad.setEnabled(false);
            comboMonedas.setEnabled(false);
            textSKU.setEnabled(false);
        } else {
            String precioGuardado = precioPortada.split("\\+")[0];
            String monedaGuardada = precioPortada.split("\\+")[1];
            String skuGuardado = precioPortada.split("\\+")[2];

            cantidad.setText(precioGuardado);
            switch (monedaGuardada) {
                case "€":
                    comboMonedas.setSelectedIndex(0);
                    break;
                case "$":
                    comboMonedas.setSelectedIndex(1);
                    break;
                case "£":
                    comboMonedas.setSelectedIndex(2);
                    break;
                default:
                    break;
            }
            textSKU.setText(skuGuardado);
            boxPago.setSelected(true);

        }

        // Payment fields follow the check box, so a disabled payment leaves no price when the save
        // handler builds the entry.
        boxPago.addActionListener(evt -> {
            cantidad.setEnabled(boxPago.isSelected());
            comboMonedas.setEnabled(boxPago.isSelected());
            textSKU.setEnabled(boxPago.isSelected());

        });

        JTextArea txtDescripcion = new JTextArea(descripcionPortada);
        txtDescripcion.setPreferredSize(new Dimension(100, 150));
        txtDescripcion.setMinimumSize(new Dimension(100, 150));
        txtDescripcion.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        JPanel pnlDescripcion = new JPanel(new BorderLayout());
        pnlDescripcion.setPreferredSize(new Dimension(100, 150));
        pnlDescripcion.setMinimumSize(new Dimension(100, 150));
        pnlDescripcion.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        txtDescripcion.setWrapStyleWord(true);
        txtDescripcion.setLineWrap(true);
        pnlDescripcion.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlDescripcion.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(CreaValores.idiomaGUI.descripcion()), BorderFactory.createEmptyBorder(8, 8, 8, 8)));
        pnlDescripcion.add(new JScrollPane(txtDescripcion, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);

        JPanel pnlMetadatos = new JPanel();
        pnlMetadatos.setLayout(new BoxLayout(pnlMetadatos, BoxLayout.Y_AXIS));
        pnlMetadatos.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlMetadatos.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Metadatos"), BorderFactory.createEmptyBorder(8, 8, 8, 8)));

        pnlMetadatos.add(pnlTitulo);
        pnlMetadatos.add(pnlNumero);
        pnlMetadatos.add(pnlOcultos);
        pnlMetadatos.add(pnlOrientacion);

        JPanel pnlportadasCompleta = new JPanel();
        pnlportadasCompleta.setLayout(new BoxLayout(pnlportadasCompleta, BoxLayout.Y_AXIS));
        pnlportadasCompleta.add(pnlPortadasAplica);
        pnlportadasCompleta.add(pnlMetadatos);
        pnlportadasCompleta.add(pnlPagoCompleto);
        pnlportadasCompleta.add(pnlDescripcion);

        JPanel pnlMas = new JPanel(new BorderLayout());
        pnlMas.add(pnlportadasCompleta, BorderLayout.CENTER);
        pnlMas.add(btnAplicaMas, BorderLayout.SOUTH);

        dlgMas.setContentPane(pnlMas);

        // A new magazine shows the PDF and manual choices side by side. Editing shows only the two
        // cover slots, so the edit path always saves in manual mode.
        if (adding) {
            pnlPortadaCompleta.setBackground(Color.WHITE);
            pnlPortadaVacia.setBackground(Color.WHITE);
            pnlPortadasManual.setBackground(Color.WHITE);
            pnlCreaManual.setBackground(Color.WHITE);
            pnlPortadasAplica.add(pnlCreaPdf, BorderLayout.WEST);
            pnlPortadasAplica.add(pnlCreaManual, BorderLayout.EAST);
            pnlPortadasAplica.setPreferredSize(new Dimension(Short.MAX_VALUE, 220));
            pnlPortadasAplica.setMaximumSize(new Dimension(Short.MAX_VALUE, 220));
            // The width is fixed at 440 and the height is the content's preferred height plus 40
            // pixels.
            dlgMas.setSize(new Dimension(440, dlgMas.getContentPane().getPreferredSize().height + 40));

        } else {

            pnlPortadasAplica.add(pnlPortadaCompleta, BorderLayout.WEST);
            pnlPortadasAplica.add(pnlPortadaVacia, BorderLayout.EAST);
            pnlPortadasAplica.setPreferredSize(new Dimension(Short.MAX_VALUE, 200));
            pnlPortadasAplica.setMaximumSize(new Dimension(Short.MAX_VALUE, 200));
            dlgMas.setSize(new Dimension(440, dlgMas.getContentPane().getPreferredSize().height + 40));

        }

        dlgMas.setLocationRelativeTo(componenteUbicacion);
        dlgMas.setVisible(true);
        // Marked open after showing, so a second click on add or edit returns at the top of this
        // method.
        dlgMasOpened = true;

        // Auto-PDF dialog owned by the add dialog. componentHidden checks whether it is
        // displayable before closing the PDF.
        JDialog dlgAutoPDF = new JDialog(dlgMas, false);

        // Saves the dialog. The paths use numeroSpinner, so an edited magazine moved to a new
        // number writes its covers into the renamed folder.
        btnAplicaMas.addActionListener(evt1 -> {
            String rutaRevistaGuarda, rutaRevistaGuardaParent;

            rutaRevistaGuarda = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";
            rutaRevistaGuardaParent = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista";

            javaxt.io.Image imagenPortada;

            CreaValores.j.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            final int cuentaPortadasFinal;

            cuentaPortadasFinal = numeroSpinner[0];

            // Editing always takes this branch. If no cover path is set, the dialog closes and
            // nothing is saved.
            if (radioManual.isSelected() || !adding) {
                dlgMas.dispose();
                dlgMasOpened = false;
                if (rutaPortada[0].equals("")) {
                    CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                imagenPortada = new javaxt.io.Image(new File(rutaPortada[0]));
                imagenPortada.resize(100, 150);

            } else {

                // In PDF mode nothing happens until the first page image exists, and the dialog
                // stays open.
                if (imgPortadaPDF[0] == null) {
                    CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                imagenPortada = new javaxt.io.Image(imgPortadaPDF[0]);
                imagenPortada.resize(100, 150);

            }

            {

                if (adding) {
                    if (radioPdf.isSelected()) {
                        String rutaRevistaPortadas1 = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasFinal + "_revista" + CreaValores.SEPARADOR;
                        // In PDF mode the add dialog stays open while the auto-PDF dialog renders
                        // the pages. The metadata is written when that worker finishes.
                        comienzaAutoPDF(dlgAutoPDF, rutaRevistaPortadas1, dlgMas, cuentaPortadasFinal, imgPortadaPDF[0], dispositivoDetectado[0], dispositivoOrden, txtTitulo, txtDescripcion, boxPago, cantidad, textSKU, boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, renderer, numeroPaginas, publi);
                    } else {
                        // Manual add: copies both covers, then puts the new number first in the
                        // order and appends its metadata entries.
                        guardaPortada(rutaPortada[0], rutaRevistaGuarda, rutaRevistaGuardaParent);
                        guardaPortadaVacia(rutaPortadaVacia[0], rutaRevistaGuarda);
                        creaMetadatosPortada(cuentaPortadasFinal, dispositivoOrden, txtTitulo, txtDescripcion, boxPago, cantidad, textSKU, boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, dispositivoDetectado[0]);
                    }
                } else {
                    // Each per-magazine string is rebuilt the same way. The entry keyed by the
                    // original number is replaced by one under the chosen number, other non-empty
                    // entries are copied, and the checks, which match whole entries between the
                    // ".-" separators, stop any entry from being written twice. With titulo "1=A.-2=B.-", original 2, chosen 5 and text "C",
                    // the result is "1=A.-5=C.-". An empty title drops the entry entirely.
                    String buildTitulo = "";
                    String fragmentos[] = dispositivoOrden.getTitulo().split("\\.-");

                    boolean encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.startsWith(cuentaPortadasCopia + "=")) {
                            if (!txtTitulo.getText().equals("") && !(".-" + buildTitulo).contains(".-" + cuentaPortadasFinal + "=")) {
                                buildTitulo += cuentaPortadasFinal + "=" + txtTitulo.getText() + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !(".-" + buildTitulo).contains(".-" + fragmento + ".-")) {
                                buildTitulo += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !(".-" + buildTitulo).contains(".-" + cuentaPortadasFinal + "=")) {
                        if (!txtTitulo.getText().equals("")) {
                            buildTitulo += cuentaPortadasFinal + "=" + txtTitulo.getText() + ".-";
                        }

                    }

                    dispositivoOrden.setTitulo(buildTitulo);

                    String buildDescripcion = "";
                    fragmentos = dispositivoOrden.getDescripcion().split("\\.-");
                    encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.startsWith(cuentaPortadasCopia + "=")) {
                            if (!txtDescripcion.getText().equals("") && !(".-" + buildDescripcion).contains(".-" + cuentaPortadasFinal + "=")) {
                                buildDescripcion += cuentaPortadasFinal + "=" + txtDescripcion.getText().replaceAll("\n", "//") + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !(".-" + buildDescripcion).contains(".-" + fragmento + ".-")) {
                                buildDescripcion += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !(".-" + buildDescripcion).contains(".-" + cuentaPortadasFinal + "=")) {
                        if (!txtDescripcion.getText().equals("")) {
                            buildDescripcion += cuentaPortadasFinal + "=" + txtDescripcion.getText().replaceAll("\n", "//") + ".-";
                        }
                    }

                    dispositivoOrden.setDescripcion(buildDescripcion);

                    String buildPrecio = "", moneda;
                    switch (comboMonedas.getSelectedIndex()) {
                        case 0:
                            moneda = "+€";
                            break;
                        case 1:
                            moneda = "+$";
                            break;
                        case 2:
                            moneda = "+£";
                            break;
                        default:
                            moneda = "+€";
                            break;
                    }
                    String SKU = "+" + textSKU.getText();

                    fragmentos = dispositivoOrden.getPrecio().split("\\.-");
                    encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.startsWith(cuentaPortadasCopia + "=")) {
                            // A price is kept only when payment is ticked, the amount is neither
                            // empty nor "0" and a SKU is given. Otherwise the magazine's price
                            // entry is dropped.
                            if (boxPago.isSelected() && !cantidad.getText().equals("") && !cantidad.getText().equals("0") && !textSKU.getText().equals("") && !(".-" + buildPrecio).contains(".-" + cuentaPortadasFinal + "=")) {
                                buildPrecio += cuentaPortadasFinal + "=" + cantidad.getText() + moneda + SKU + ".-";

                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !(".-" + buildPrecio).contains(".-" + fragmento + ".-")) {
                                buildPrecio += fragmento + ".-";
                            }
                        }

                    }
                    if (!encontrado && !(".-" + buildPrecio).contains(".-" + cuentaPortadasFinal + "=")) {
                        if (boxPago.isSelected() && !cantidad.getText().equals("") && !cantidad.getText().equals("0") && !textSKU.getText().equals("")) {
                            buildPrecio += cuentaPortadasFinal + "=" + cantidad.getText() + moneda + SKU + ".-";
                        }
                    }

                    dispositivoOrden.setPrecio(buildPrecio);

                    String buildPortadaOculta = "";
                    fragmentos = dispositivoOrden.getPortadaOculta().split("\\.-");
                    encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.startsWith(cuentaPortadasCopia + "=")) {
                            // Hidden-cover, hidden-number and orientation entries are always
                            // written, as "true"/"false" or an orientation name. Title,
                            // description and price drop out when empty.
                            if (!(".-" + buildPortadaOculta).contains(".-" + cuentaPortadasFinal + "=")) {
                                buildPortadaOculta += cuentaPortadasFinal + "=" + boxPortadaOculta.isSelected() + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !(".-" + buildPortadaOculta).contains(".-" + fragmento + ".-")) {
                                buildPortadaOculta += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !(".-" + buildPortadaOculta).contains(".-" + cuentaPortadasFinal + "=")) {
                        buildPortadaOculta += cuentaPortadasFinal + "=" + boxPortadaOculta.isSelected() + ".-";
                    }
                    dispositivoOrden.setPortadaOculta(buildPortadaOculta);

                    String buildNumeroOculto = "";
                    fragmentos = dispositivoOrden.getNumeroOculto().split("\\.-");
                    encontrado = false;

                    for (String fragmento : fragmentos) {

                        if (fragmento.startsWith(cuentaPortadasCopia + "=")) {
                            if (!(".-" + buildNumeroOculto).contains(".-" + cuentaPortadasFinal + "=")) {
                                buildNumeroOculto += cuentaPortadasFinal + "=" + boxNumeroOculto.isSelected() + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !(".-" + buildNumeroOculto).contains(".-" + fragmento + ".-")) {
                                buildNumeroOculto += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !(".-" + buildNumeroOculto).contains(".-" + cuentaPortadasFinal + "=")) {
                        buildNumeroOculto += cuentaPortadasFinal + "=" + boxNumeroOculto.isSelected() + ".-";
                    }

                    dispositivoOrden.setNumeroOculto(buildNumeroOculto);

                    String orienta = "both";
                    switch (comboOrientacion.getSelectedIndex()) {
                        case 0:
                            orienta = "both";
                            break;
                        case 1:
                            orienta = "portrait";
                            break;
                        case 2:
                            orienta = "landscape";
                            break;

                        default:
                            break;
                    }
                    String buildOrientacion = "";
                    fragmentos = dispositivoOrden.getOrientacion().split("\\.-");
                    encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.startsWith(cuentaPortadasCopia + "=")) {
                            if (!(".-" + buildOrientacion).contains(".-" + cuentaPortadasFinal + "=")) {
                                buildOrientacion += cuentaPortadasFinal + "=" + orienta + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !(".-" + buildOrientacion).contains(".-" + fragmento + ".-")) {
                                buildOrientacion += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !(".-" + buildOrientacion).contains(".-" + cuentaPortadasFinal + "=")) {
                        buildOrientacion += cuentaPortadasFinal + "=" + orienta + ".-";
                    }

                    dispositivoOrden.setOrientacion(buildOrientacion);

                    // A changed number is also renamed in the order string, the preview string,
                    // the magazine's grid slot in listOrder and on disk.
                    if (cuentaPortadasFinal != cuentaPortadasCopia) {
                        String[] arrOrden = dispositivoOrden.getOrden().split(",");
                        String buildOrder = "";
                        for (int u = 0; u < arrOrden.length; u++) {
                            String numeroOrden = arrOrden[u];
                            if (numeroOrden.equals(String.valueOf(cuentaPortadasCopia))) {
                                numeroOrden = String.valueOf(cuentaPortadasFinal);
                            }
                            // Joins the order with commas between items only.
                            buildOrder += (u < arrOrden.length - 1) ? numeroOrden + "," : numeroOrden;
                        }
                        dispositivoOrden.setOrden(buildOrder);

                        String[] arrPreview = dispositivoOrden.getPreview().split("\\.-");
                        String buildPreview = "";
                        for (int u = 0; u < arrPreview.length; u++) {
                            String grupoPreview = arrPreview[u];
                            if (grupoPreview.contains("=")) {
                                String previewNumero = grupoPreview.split("=")[0];
                                String previewValor = grupoPreview.split("=")[1];
                                if (previewNumero.equals(String.valueOf(cuentaPortadasCopia))) {
                                    grupoPreview = String.valueOf(cuentaPortadasFinal) + "=" + previewValor;
                                }
                                // ".-" is added after every piece except the final one. Pieces
                                // without "=" are skipped.
                                buildPreview += (u < arrPreview.length - 1) ? grupoPreview + ".-" : grupoPreview;
                            }
                        }

                        dispositivoOrden.setPreview(buildPreview);
                        // componenteUbicacion is the cover button when editing, so its name is its
                        // grid position in listOrder.
                        CreaValores.listOrder.set(Integer.parseInt(componenteUbicacion.getName()), cuentaPortadasFinal);
                        // Renames the folder from the old number to the new one. The covers are
                        // saved afterwards into the new folder's path.
                        new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasCopia + "_revista").renameTo(new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasFinal + "_revista"));
                    }

                    CreaValores.listDispositivosOrden.set(dispositivoDetectado[0], dispositivoOrden);

                    Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);

                    // Covers are rewritten only when a new file was picked in this dialog.
                    if (portadaAdded[0]) {
                        guardaPortada(rutaPortada[0], rutaRevistaGuarda, rutaRevistaGuardaParent);
                    }

                    if (portadaVaciaAdded[0]) {
                        guardaPortadaVacia(rutaPortadaVacia[0], rutaRevistaGuarda);
                    }

                    // Refreshes the thumbnail on the cover button in the grid.
                    btnPortadaCambia.setIcon(new ImageIcon(imagenPortada.getImage()));
                }
            }

            // Link areas are saved only when editing, and only after the link editor was opened
            // successfully.
            if (!adding && enlacesEditados[0]) {
                if (!arrayCoordenadas.isEmpty()) {
                    ArrayList<Coordenadas> arraySingle;
                    arraySingle = arrayCoordenadas.get(0);

                    StringBuilder buildCoordenadas = new StringBuilder();

                    for (Coordenadas coordenada : arraySingle) {
                        // Areas with any corner at -1 are skipped. Each kept area becomes
                        // "x1,y1__x2,y2=url", with areas joined by ".-", for example
                        // "10,20__110,80=url".
                        if (!(coordenada.getCoordenadaInicioX() == -1 || coordenada.getCoordenadaInicioY() == -1 || coordenada.getCoordenadaFinalX() == -1 || coordenada.getCoordenadaFinalY() == -1)) {
                            buildCoordenadas.append(coordenada.getCoordenadaInicioX());
                            buildCoordenadas.append(",");
                            buildCoordenadas.append(coordenada.getCoordenadaInicioY());
                            buildCoordenadas.append("__");
                            buildCoordenadas.append(coordenada.getCoordenadaFinalX());
                            buildCoordenadas.append(",");
                            buildCoordenadas.append(coordenada.getCoordenadaFinalY());
                            buildCoordenadas.append("=");
                            buildCoordenadas.append(coordenada.getTxtURL());
                            buildCoordenadas.append(".-");
                        }
                    }
                    // quita el último separador ".-"
                    if (buildCoordenadas.length() >= 2) {
                        buildCoordenadas.delete(buildCoordenadas.toString().length() - 2, buildCoordenadas.toString().length());
                    }

                    String strCoordenadas = buildCoordenadas.toString();
                    if (!strCoordenadas.equals("")) {
                        File archivoCoordenadas;
                        PrintWriter pwWrite = null;
                        try {
                            archivoCoordenadas = new File(rutaRevistaGuarda + CreaValores.SEPARADOR + "dataPortada.txt");
                            pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoCoordenadas), "UTF-8"));
                            pwWrite.print(strCoordenadas);
                        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);

                        } finally {
                            if (pwWrite != null) {
                                pwWrite.close();
                                pwWrite.flush();
                            }
                        }
                    }

                } else {
                    PrintWriter pwWrite = null;
                    try {
                        File archivoCoordenadas = new File(rutaRevistaGuarda + CreaValores.SEPARADOR + "dataPortada.txt");
                        pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoCoordenadas), "UTF-8"));
                        pwWrite.print(".-");
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);

                    } finally {
                        if (pwWrite != null) {
                            pwWrite.close();
                            pwWrite.flush();
                        }
                    }
                }
            }

            CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // A manual save rebuilds the grid now. A PDF save rebuilds it when the worker
            // finishes.
            if (radioManual.isSelected()) {
                CreaValores.j.getContentPane().removeAll();

                CreaValores.j.getContentPane().add(new editorweb.screen.Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            }

        });
        // Clicking the PDF tile chooses a file instead of dropping one. An empty path means the
        // chooser was cancelled.
        btnVuelcaPDF.addActionListener(evt -> {
            rutaImportaPDF[0] = Dialogos.dialogoAbrePDF(CreaValores.j);
            if (!rutaImportaPDF[0].equals("")) {

                insertaPDF(btnVuelcaPDF, new File(rutaImportaPDF[0]), imgPortadaPDF, renderer, numeroPaginas, btnAplicaMas);
            }

        });


        // When the magazine already has a cover, a small undecorated menu offers to change it or
        // to edit its links. Otherwise a file is chosen straight away.
        btnPortadaCompleta.addActionListener(evt1 -> {
            String rutaRevistaGuarda;

            rutaRevistaGuarda = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";

            if (new File(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portada.png").exists()) {
                JDialog dialogoEdita = new JDialog();

                JButton botonEdita = new JButton(CreaValores.idiomaGUI.editaEnlaces());
                botonEdita.setPreferredSize(new Dimension(100, 40));
                botonEdita.setMaximumSize(new Dimension(1900, 40));
                botonEdita.setMinimumSize(new Dimension(100, 40));
                botonEdita.addActionListener((ActionEvent evt) -> {
                    dialogoEdita.dispose();
                    // Only a successful link load marks the links as edited, which the save
                    // handler checks.
                    if (leeDatosRevistas(dlgMas, cuentaPortadasCopia, rutaNuevaRevistaPortadas, arrayCoordenadas))
                        enlacesEditados[0] = true;
                });

                JButton botonAbre = new JButton(CreaValores.idiomaGUI.cambiaPortada());
                botonAbre.setPreferredSize(new Dimension(100, 40));
                botonAbre.setMaximumSize(new Dimension(1900, 40));
                botonAbre.setMinimumSize(new Dimension(100, 40));

                botonAbre.addActionListener((ActionEvent evt) -> {

                    dialogoEdita.dispose();
                    String rutaAnterior1 = rutaPortada[0];
                    rutaPortada[0] = Dialogos.dialogoAbre(CreaValores.j, "portada");
                    if (rutaPortada[0].equals("")) {
                        rutaPortada[0] = rutaAnterior1;
                        return;
                    }
                    javaxt.io.Image imagenPortadaLogo2 = new javaxt.io.Image(new File(rutaPortada[0]));
                    imagenPortadaLogo2.rotate();
                    try {
                        // getHeight is called only to trigger its NullPointerException, which the
                        // code takes to mean the file could not be decoded.
                        imagenPortadaLogo2.getHeight();
                    } catch (NullPointerException nl1) {
                        JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen " + new File(rutaPortada[0]).getName() + ".\nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
                        CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    if (imagenPortadaLogo2.getWidth() == CreaValores.pixelsAncho && imagenPortadaLogo2.getHeight() == CreaValores.pixelsAlto) {
                        portadaAdded[0] = true;
                        imagenPortadaLogo2.resize(100, 150);
                        ImageIcon iconPortada1 = new ImageIcon(imagenPortadaLogo2.getImage());
                        btnPortadaCompleta.setIcon(iconPortada1);

                    } else {
                        JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe ser de " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto, "ERROR", JOptionPane.ERROR_MESSAGE);

                        return;
                    }
                });
                JPanel pnlEdita = new JPanel();
                pnlEdita.setLayout(new BoxLayout(pnlEdita, BoxLayout.Y_AXIS));
                pnlEdita.add(botonAbre);
                pnlEdita.add(botonEdita);
                dialogoEdita.add(pnlEdita);

                dialogoEdita.setLocationRelativeTo(btnPortadaCompleta);
                dialogoEdita.setSize(new Dimension(200, botonAbre.getPreferredSize().height * 2));
                dialogoEdita.setUndecorated(true);
                dialogoEdita.requestFocus();
                // The undecorated menu closes as soon as it loses focus, so clicking anywhere else
                // dismisses it.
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
            } else {
                String rutaAnterior = rutaPortada[0];

                rutaPortada[0] = Dialogos.dialogoAbre(CreaValores.j, "portada");
                if (rutaPortada[0].equals("")) {
                    rutaPortada[0] = rutaAnterior;
                    return;
                }
                javaxt.io.Image imagenPortadaLogo1 = new javaxt.io.Image(new File(rutaPortada[0]));
                imagenPortadaLogo1.rotate();
                try {
                    imagenPortadaLogo1.getHeight();
                } catch (NullPointerException nl) {
                    JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen " + new File(rutaPortada[0]).getName() + ".\nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
                    rutaPortada[0] = rutaAnterior;
                    CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                if (imagenPortadaLogo1.getWidth() == CreaValores.pixelsAncho && imagenPortadaLogo1.getHeight() == CreaValores.pixelsAlto) {
                    portadaAdded[0] = true;
                } else {
                    rutaPortada[0] = rutaAnterior;
                    JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe ser de " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto, "ERROR", JOptionPane.ERROR_MESSAGE);

                    return;
                }

                imagenPortadaLogo1.resize(100, 150);
                ImageIcon iconPortada = new ImageIcon(imagenPortadaLogo1.getImage());

                btnPortadaCompleta.setIcon(iconPortada);

            }
        });


        btnPortadaVacia.addActionListener(evt1 -> {
            String rutaRevistaGuarda;

            rutaRevistaGuarda = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";

            // When a clean cover exists, the menu offers to change it or delete it. Deleting
            // removes the file at once, before any save, and clears the slot.
            if (new File(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png").exists()) {
                JDialog dialogoEdita = new JDialog();

                JButton botonElimina = new JButton("Elimina portada");
                botonElimina.setPreferredSize(new Dimension(100, 40));
                botonElimina.setMaximumSize(new Dimension(1900, 40));
                botonElimina.setMinimumSize(new Dimension(100, 40));

                botonElimina.addActionListener((ActionEvent evt) -> {

                    dialogoEdita.dispose();
                    if (new File(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png").exists()) {
                        new File(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png").delete();
                        btnPortadaVacia.setIcon(null);
                        btnPortadaVacia.repaint();
                    }
                });

                JButton botonAbre = new JButton("Cambia portada");
                botonAbre.setPreferredSize(new Dimension(100, 40));
                botonAbre.setMaximumSize(new Dimension(1900, 40));
                botonAbre.setMinimumSize(new Dimension(100, 40));

                botonAbre.addActionListener((ActionEvent evt) -> {

                    dialogoEdita.dispose();

                    abrePortadaVacia(rutaPortadaVacia, dlgMas, rutaNuevaRevistaPortadas, btnPortadaVacia, portadaVaciaAdded);
                });
                JPanel pnlEdita = new JPanel();
                pnlEdita.setLayout(new BoxLayout(pnlEdita, BoxLayout.Y_AXIS));
                pnlEdita.add(botonAbre);
                pnlEdita.add(botonElimina);
                dialogoEdita.add(pnlEdita);

                dialogoEdita.setLocationRelativeTo(btnPortadaVacia);
                dialogoEdita.setSize(new Dimension(200, botonAbre.getPreferredSize().height * 2));
                dialogoEdita.setUndecorated(true);
                dialogoEdita.requestFocus();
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
            } else {
                // No clean cover yet, so the chooser opens directly.
                abrePortadaVacia(rutaPortadaVacia, dlgMas, rutaRevistaGuarda, btnPortadaVacia, portadaVaciaAdded);
            }
        });

        dlgMas.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                // Closing the dialog with its window button hides it too, so the open flag is
                // cleared whichever way the dialog goes away.
                dlgMasOpened = false;
                // A PDF loaded in this dialog but never imported is released with it.
                if (!dlgAutoPDF.isDisplayable()) {
                    cierraDocumento();
                }
            }
        });
    }

    /**
     * Builds the subscriptions dialog with three plans (3, 6 and 12 months), each with a price, a
     * currency and a SKU. It fills the form from the plans saved in the app config, and its save
     * button writes them back to appConfig.xml.
     */
    private void panelSuscripciones(final JDialog dlgSuscripciones, JButton botonSetting) {

                if (dlgSuscripciones.isVisible()) {
                    return;
                }

                JPanel pnlSuscribe = new JPanel(new BorderLayout());
                
                JLabel lblTitulo;
                lblTitulo = new JLabel(CreaValores.idiomaGUI.suscripciones());
                lblTitulo.setForeground(Color.white);
                lblTitulo.setFont(new Font("Helvetica", Font.BOLD, 16));
                JPanel pnlTitulo = new JPanel(new GridLayout(1, 1));
                pnlTitulo.setAlignmentX(LEFT_ALIGNMENT);
                pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                pnlTitulo.setBackground(Color.DARK_GRAY);
                pnlTitulo.add(lblTitulo);
                
                JPanel pnlInfoSuscribe = new JPanel();
                pnlInfoSuscribe.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                        BorderFactory.createTitledBorder(CreaValores.idiomaGUI.activa())));
                pnlInfoSuscribe.setLayout(new BoxLayout(pnlInfoSuscribe, BoxLayout.Y_AXIS));
                pnlInfoSuscribe.setAlignmentX(LEFT_ALIGNMENT);

                final String[] monedas = {"€", "$", "£"};

                JCheckBox lblTresMeses = new JCheckBox(CreaValores.idiomaGUI.tresMeses());
                JPanel pnlLblTresMeses = new JPanel(new FlowLayout(FlowLayout.LEFT));
                pnlLblTresMeses.setPreferredSize(new Dimension(210, 35));
                pnlLblTresMeses.setMinimumSize(new Dimension(210, 35));
                pnlLblTresMeses.setMaximumSize(new Dimension(210, 35));
                pnlLblTresMeses.add(lblTresMeses);

                // Clicking a field restores the normal text-field border, which removes the red
                // border set by validation.
                final PrecioText txtTresMeses = new PrecioText(6) {

                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                            setBorder(new JTextField().getBorder());
                        }
                    }

                };
                txtTresMeses.setPreferredSize(new Dimension(190, 35));
                txtTresMeses.setMinimumSize(new Dimension(190, 35));
                txtTresMeses.setMaximumSize(new Dimension(190, 35));
                final JComboBox<String> comboMonedasTresMeses = new JComboBox<>(monedas);
                comboMonedasTresMeses.setPreferredSize(new Dimension(65, 35));
                comboMonedasTresMeses.setMinimumSize(new Dimension(65, 35));
                comboMonedasTresMeses.setMaximumSize(new Dimension(65, 35));
                final LowerText txtSKUTresMeses = new LowerText(6) {

                    @Override
                    protected void paintComponent(Graphics graphics) {
                        super.paintComponent(graphics);
                        Graphics2D g = (Graphics2D) graphics;
                        // Draws a grey "SKU" placeholder while the field is empty and does not
                        // have focus.
                        if (!isFocusOwner() && getText().equals("")) {
                            float TAM_FUENTE = 1.1f;
                            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
                            Font f = g.getFont();
                            g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * TAM_FUENTE));
                            g.setColor(Color.gray);
                            FontMetrics fm = g.getFontMetrics();
                            Rectangle2D rect = fm.getStringBounds("SKU", g);
                            g.drawString("SKU", 10, getHeight() / 2 + (int) (rect.getHeight() / 2));
                        }
                    }

                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                            setBorder(new JTextField().getBorder());
                        }
                    }

                };
                txtSKUTresMeses.setPreferredSize(new Dimension(190, 35));
                txtSKUTresMeses.setMinimumSize(new Dimension(190, 35));
                txtSKUTresMeses.setMaximumSize(new Dimension(32767, 35));
                JPanel pnlTresMeses = new JPanel();
                pnlTresMeses.setLayout(new BoxLayout(pnlTresMeses, BoxLayout.X_AXIS));
                pnlTresMeses.setAlignmentX(LEFT_ALIGNMENT);
                pnlTresMeses.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
                pnlTresMeses.add(pnlLblTresMeses);
                pnlTresMeses.add(txtTresMeses);
                pnlTresMeses.add(comboMonedasTresMeses);
                pnlTresMeses.add(txtSKUTresMeses);
                // Fields start disabled. Ticking a plan enables its three fields and resets their
                // borders.
                txtTresMeses.setEnabled(false);
                txtSKUTresMeses.setEnabled(false);
                comboMonedasTresMeses.setEnabled(false);
                lblTresMeses.addActionListener((ActionEvent evt) -> {
                    txtTresMeses.setEnabled(lblTresMeses.isSelected());
                    comboMonedasTresMeses.setEnabled(lblTresMeses.isSelected());
                    txtSKUTresMeses.setEnabled(lblTresMeses.isSelected());
                    txtTresMeses.setBorder(new JTextField().getBorder());
                    txtSKUTresMeses.setBorder(new JTextField().getBorder());

                });

                JCheckBox lblSeisMeses = new JCheckBox(CreaValores.idiomaGUI.seisMeses());
                JPanel pnlLblSeisMeses = new JPanel(new FlowLayout(FlowLayout.LEFT));
                pnlLblSeisMeses.setPreferredSize(new Dimension(210, 35));
                pnlLblSeisMeses.setMinimumSize(new Dimension(210, 35));
                pnlLblSeisMeses.setMaximumSize(new Dimension(210, 35));
                pnlLblSeisMeses.add(lblSeisMeses);

                final PrecioText txtSeisMeses = new PrecioText(6) {

                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                            setBorder(new JTextField().getBorder());
                        }
                    }

                };
                txtSeisMeses.setPreferredSize(new Dimension(190, 35));
                txtSeisMeses.setMinimumSize(new Dimension(190, 35));
                txtSeisMeses.setMaximumSize(new Dimension(190, 35));
                final JComboBox<String> comboMonedasSeisMeses = new JComboBox<>(monedas);
                comboMonedasSeisMeses.setPreferredSize(new Dimension(65, 35));
                comboMonedasSeisMeses.setMinimumSize(new Dimension(65, 35));
                comboMonedasSeisMeses.setMaximumSize(new Dimension(65, 35));
                final LowerText txtSKUSeisMeses = new LowerText(6) {

                    @Override
                    protected void paintComponent(Graphics graphics) {
                        super.paintComponent(graphics);
                        Graphics2D g = (Graphics2D) graphics;
                        if (!isFocusOwner() && getText().equals("")) {
                            float TAM_FUENTE = 1.1f;
                            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
                            Font f = g.getFont();
                            g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * TAM_FUENTE));
                            g.setColor(Color.gray);
                            FontMetrics fm = g.getFontMetrics();
                            Rectangle2D rect = fm.getStringBounds("SKU", g);
                            g.drawString("SKU", 10, getHeight() / 2 + (int) (rect.getHeight() / 2));
                        }
                    }

                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                            setBorder(new JTextField().getBorder());
                        }
                    }

                };
                txtSKUSeisMeses.setPreferredSize(new Dimension(190, 35));
                txtSKUSeisMeses.setMinimumSize(new Dimension(190, 35));
                txtSKUSeisMeses.setMaximumSize(new Dimension(32767, 35));
                JPanel pnlSeisMeses = new JPanel();
                pnlSeisMeses.setLayout(new BoxLayout(pnlSeisMeses, BoxLayout.X_AXIS));
                pnlSeisMeses.setAlignmentX(LEFT_ALIGNMENT);
                pnlSeisMeses.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
                pnlSeisMeses.add(pnlLblSeisMeses);
                pnlSeisMeses.add(txtSeisMeses);
                pnlSeisMeses.add(comboMonedasSeisMeses);
                pnlSeisMeses.add(txtSKUSeisMeses);
                txtSeisMeses.setEnabled(false);
                txtSKUSeisMeses.setEnabled(false);
                comboMonedasSeisMeses.setEnabled(false);
                lblSeisMeses.addActionListener((ActionEvent evt) -> {
                    txtSeisMeses.setEnabled(lblSeisMeses.isSelected());
                    comboMonedasSeisMeses.setEnabled(lblSeisMeses.isSelected());
                    txtSKUSeisMeses.setEnabled(lblSeisMeses.isSelected());
                    txtSeisMeses.setBorder(new JTextField().getBorder());
                    txtSKUSeisMeses.setBorder(new JTextField().getBorder());

                });

                JCheckBox lblUnYear = new JCheckBox(CreaValores.idiomaGUI.doceMeses());
                JPanel pnlLblUnYear = new JPanel(new FlowLayout(FlowLayout.LEFT));
                pnlLblUnYear.setPreferredSize(new Dimension(210, 35));
                pnlLblUnYear.setMinimumSize(new Dimension(210, 35));
                pnlLblUnYear.setMaximumSize(new Dimension(210, 35));
                pnlLblUnYear.add(lblUnYear);

                final PrecioText txtUnYear = new PrecioText(6) {

                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                            setBorder(new JTextField().getBorder());
                        }
                    }

                };
                txtUnYear.setPreferredSize(new Dimension(190, 35));
                txtUnYear.setMinimumSize(new Dimension(190, 35));
                txtUnYear.setMaximumSize(new Dimension(190, 35));
                final JComboBox<String> comboMonedasUnYear = new JComboBox<>(monedas);
                comboMonedasUnYear.setPreferredSize(new Dimension(65, 35));
                comboMonedasUnYear.setMinimumSize(new Dimension(65, 35));
                comboMonedasUnYear.setMaximumSize(new Dimension(65, 35));
                final LowerText txtSKUUnYear = new LowerText(6) {

                    @Override
                    protected void paintComponent(Graphics graphics) {
                        super.paintComponent(graphics);
                        Graphics2D g = (Graphics2D) graphics;
                        if (!isFocusOwner() && getText().equals("")) {
                            float TAM_FUENTE = 1.1f;
                            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
                            Font f = g.getFont();
                            g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * TAM_FUENTE));
                            g.setColor(Color.gray);
                            FontMetrics fm = g.getFontMetrics();
                            Rectangle2D rect = fm.getStringBounds("SKU", g);
                            g.drawString("SKU", 10, getHeight() / 2 + (int) (rect.getHeight() / 2));
                        }
                    }

                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                            setBorder(new JTextField().getBorder());
                        }
                    }

                };
                txtSKUUnYear.setPreferredSize(new Dimension(190, 35));
                txtSKUUnYear.setMinimumSize(new Dimension(190, 35));
                txtSKUUnYear.setMaximumSize(new Dimension(32767, 35));
                JPanel pnlUnYear = new JPanel();
                pnlUnYear.setLayout(new BoxLayout(pnlUnYear, BoxLayout.X_AXIS));
                pnlUnYear.setAlignmentX(LEFT_ALIGNMENT);
                pnlUnYear.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
                pnlUnYear.add(pnlLblUnYear);
                pnlUnYear.add(txtUnYear);
                pnlUnYear.add(comboMonedasUnYear);
                pnlUnYear.add(txtSKUUnYear);
                txtUnYear.setEnabled(false);
                txtSKUUnYear.setEnabled(false);
                comboMonedasUnYear.setEnabled(false);
                lblUnYear.addActionListener((ActionEvent evt) -> {
                    txtUnYear.setEnabled(lblUnYear.isSelected());
                    comboMonedasUnYear.setEnabled(lblUnYear.isSelected());
                    txtSKUUnYear.setEnabled(lblUnYear.isSelected());
                    txtUnYear.setBorder(new JTextField().getBorder());
                    txtSKUUnYear.setBorder(new JTextField().getBorder());

                });

                pnlInfoSuscribe.add(pnlTresMeses);
                pnlInfoSuscribe.add(pnlSeisMeses);
                pnlInfoSuscribe.add(pnlUnYear);
                JButton btnGuarda = new JButton(Iconos.saveWhiteOk);
                btnGuarda.setPreferredSize(new Dimension(100, 40));
                btnGuarda.setMaximumSize(new Dimension(100, 40));
                btnGuarda.setUI((ButtonUI) BasicButtonUI.createUI(btnGuarda));
                btnGuarda.setBackground(Color.blue);
                btnGuarda.setForeground(Color.white);

                pnlSuscribe.add(pnlTitulo, BorderLayout.NORTH);
                pnlSuscribe.add(pnlInfoSuscribe, BorderLayout.CENTER);
                pnlSuscribe.add(btnGuarda, BorderLayout.SOUTH);

                btnGuarda.addActionListener((ActionEvent evt) -> {
                    boolean errores = false;
                    // A ticked plan needs both a price and a SKU. Missing ones get a red border
                    // and nothing is saved.
                    if (lblTresMeses.isSelected()) {
                        if (txtTresMeses.getText().trim().equals("")) {
                            txtTresMeses.setBorder(BorderFactory.createLineBorder(Color.RED));
                            errores = true;
                        }
                        if (txtSKUTresMeses.getText().trim().equals("")) {
                            txtSKUTresMeses.setBorder(BorderFactory.createLineBorder(Color.RED));
                            errores = true;
                        }
                    }
                    if (lblSeisMeses.isSelected()) {
                        if (txtSeisMeses.getText().trim().equals("")) {
                            txtSeisMeses.setBorder(BorderFactory.createLineBorder(Color.RED));
                            errores = true;
                        }
                        if (txtSKUSeisMeses.getText().trim().equals("")) {
                            txtSKUSeisMeses.setBorder(BorderFactory.createLineBorder(Color.RED));
                            errores = true;
                        }
                    }
                    if (lblUnYear.isSelected()) {
                        if (txtUnYear.getText().trim().equals("")) {
                            txtUnYear.setBorder(BorderFactory.createLineBorder(Color.RED));
                            errores = true;
                        }
                        if (txtSKUUnYear.getText().trim().equals("")) {
                            txtSKUUnYear.setBorder(BorderFactory.createLineBorder(Color.RED));
                            errores = true;
                        }
                    }

                    if (errores) {
                        JOptionPane.showMessageDialog(dlgSuscripciones, "Faltan campos por rellenar", "ERROR", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    dlgSuscripciones.dispose();
                    // The saved string always has three slots joined by ".-", with empty slots for
                    // unticked plans. With only the 6-month plan at 9.99 € it is ".-9.99+€+sku.-".
                    StringBuilder cadenaSuscripciones = new StringBuilder("");

                    if (lblTresMeses.isSelected()) {
                        if (!txtTresMeses.getText().equals("")) {
                            cadenaSuscripciones.append(txtTresMeses.getText()).append("+").append(comboMonedasTresMeses.getSelectedItem()).append("+").append(txtSKUTresMeses.getText());
                        }
                    }
                    cadenaSuscripciones.append(".-");
                    if (lblSeisMeses.isSelected()) {
                        if (!txtSeisMeses.getText().equals("")) {
                            cadenaSuscripciones.append(txtSeisMeses.getText()).append("+").append(comboMonedasSeisMeses.getSelectedItem()).append("+").append(txtSKUSeisMeses.getText());
                        }
                    }
                    cadenaSuscripciones.append(".-");
                    if (lblUnYear.isSelected()) {
                        if (!txtUnYear.getText().equals("")) {
                            cadenaSuscripciones.append(txtUnYear.getText()).append("+").append(comboMonedasUnYear.getSelectedItem()).append("+").append(txtSKUUnYear.getText());
                        }
                    }
                    SerializarProyecto serializarProyecto = new SerializarProyecto();
                    try {
                        // Saves the project file first, then the config with the new plans. The
                        // config is written only if saving the project did not throw
                        // FileNotFoundException.
                        serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                        CreaValores.config.setIncluyeLibreria(CreaValores.incluyeLibreria);
                        CreaValores.config.setIncluyePlanes(CreaValores.incluyePlanes);
                        CreaValores.config.setIncluyeCook(CreaValores.incluyeCook);
                        CreaValores.config.setSuscripciones(cadenaSuscripciones.toString());
                        try {
                            SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                        } catch (FileNotFoundException ex) {
                            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }

                });
                // Restores the saved plans: slot 0 is the 3-month plan, slot 1 the 6-month plan
                // and slot 2 the 12-month plan.
                if (CreaValores.config.getSuscripciones() != null) {
                    String[] arraySuscripciones = CreaValores.config.getSuscripciones().split("\\.-");
                    if (arraySuscripciones.length > 0) {
                        if (!arraySuscripciones[0].equals("")) {
                            String cantidad = arraySuscripciones[0].split("\\+")[0];
                            String moneda = arraySuscripciones[0].split("\\+")[1];
                            String sku = arraySuscripciones[0].split("\\+")[2];
                            lblTresMeses.setSelected(true);
                            txtTresMeses.setEnabled(true);
                            txtTresMeses.setText(cantidad);
                            comboMonedasTresMeses.setEnabled(true);
                            comboMonedasTresMeses.setSelectedItem(moneda);
                            txtSKUTresMeses.setEnabled(true);
                            txtSKUTresMeses.setText(sku);
                        }
                    }
                    if (arraySuscripciones.length > 1) {
                        if (!arraySuscripciones[1].equals("")) {
                            String cantidad = arraySuscripciones[1].split("\\+")[0];
                            String moneda = arraySuscripciones[1].split("\\+")[1];
                            String sku = arraySuscripciones[1].split("\\+")[2];
                            lblSeisMeses.setSelected(true);
                            txtSeisMeses.setEnabled(true);
                            txtSeisMeses.setText(cantidad);
                            comboMonedasSeisMeses.setEnabled(true);
                            comboMonedasSeisMeses.setSelectedItem(moneda);
                            txtSKUSeisMeses.setEnabled(true);
                            txtSKUSeisMeses.setText(sku);
                        }
                    }
                    // Slot 2 needs no empty check, because split drops trailing empty strings, so
                    // a third slot only exists when it holds text.
                    if (arraySuscripciones.length > 2) {
                        String cantidad = arraySuscripciones[2].split("\\+")[0];
                        String moneda = arraySuscripciones[2].split("\\+")[1];
                        String sku = arraySuscripciones[2].split("\\+")[2];
                        lblUnYear.setSelected(true);
                        txtUnYear.setEnabled(true);
                        txtUnYear.setText(cantidad);
                        comboMonedasUnYear.setEnabled(true);
                        comboMonedasUnYear.setSelectedItem(moneda);
                        txtSKUUnYear.setEnabled(true);
                        txtSKUUnYear.setText(sku);
                    }

                }

                dlgSuscripciones.setContentPane(pnlSuscribe);
                dlgSuscripciones.setSize(550, 300);
                dlgSuscripciones.setVisible(true);
                dlgSuscripciones.setLocationRelativeTo(botonSetting);
    }

    /**
     * Opens the copy dialog that duplicates magazine indexRevista into another resolution. It
     * collects the magazine's metadata values, lets the user choose a target device and a free
     * number, lists every path to copy, and hands the list to the copiandoRevista worker.
     */
    private void copiaRevista(int indexRevista, JButton botonActual, JDialog dlgCopiando, Publicacion publi) {
        
        if (dlgCopiando.isVisible()==true) {return;}
        
        int dispositivoDetectado=0;
        int sizeDispositivos=CreaValores.listDispositivosOrden.size();
        for(int y=0 ; y<sizeDispositivos ; y++){
            if (CreaValores.listDispositivosOrden.get(y).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])){
                dispositivoDetectado=y;
                break;
            }
        }
        
        Dispositivos publiOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado);
        
        // rescato datos actuales que puedan ser copiados a otra resolución
        String[] arrDatosTitulo = publiOrden.getTitulo().split("\\.-");
        String[] arrDatosDescripcion = publiOrden.getDescripcion().split("\\.-");
        String[] arrDatosPrecio = publiOrden.getPrecio().split("\\.-");
        String[] arrDatosPreview = publiOrden.getPreview().split("\\.-");
        String[] arrDatosPortadaOculta = publiOrden.getPortadaOculta().split("\\.-");
        String[] arrDatosNumeroOculto = publiOrden.getNumeroOculto().split("\\.-");
        String[] arrDatosOrientacion = publiOrden.getOrientacion().split("\\.-");

        
        String strTitulo = "";
        for (String datosTitulo : arrDatosTitulo) {
            if (datosTitulo.startsWith(indexRevista + "=")) {
                strTitulo = datosTitulo.split("=")[1];
                break;
            }
        }
        String strTituloCopia = strTitulo;


        String strDescripcion = "";
        for (String datosDescripcion : arrDatosDescripcion) {
            if (datosDescripcion.startsWith(indexRevista + "=")) {
                strDescripcion = datosDescripcion.split("=")[1];
                break;
            }
        }
        String strDescripcionCopia = strDescripcion;

        
        String strPrecio = "";
        for (String datosPrecio : arrDatosPrecio) {
            if (datosPrecio.startsWith(indexRevista + "=")) {
                strPrecio = datosPrecio.split("=")[1];
                break;
            }
        }
        String strPrecioCopia = strPrecio;

        
        String strPreview = "";
        for (String datosPreview : arrDatosPreview) {
            if (datosPreview.startsWith(indexRevista + "=")) {
                strPreview = datosPreview.split("=")[1];
                break;
            }
        }
        String strPreviewCopia = strPreview;

        
        String strNumeroOculto = "";
        for (String datosNumeroOculto : arrDatosNumeroOculto) {
            if (datosNumeroOculto.startsWith(indexRevista + "=")) {
                strNumeroOculto = datosNumeroOculto.split("=")[1];
                break;
            }
        }
        String strNumeroOcultoCopia = strNumeroOculto;
        

        String strPortadaOculta = "";
        for (String datosPortadaOculta : arrDatosPortadaOculta) {
            if (datosPortadaOculta.startsWith(indexRevista + "=")) {
                strPortadaOculta = datosPortadaOculta.split("=")[1];
                break;
            }
        }
        String strPortadaOcultaCopia = strPortadaOculta;

        
        String strOrientacion = "";
        for (String datosOrientacion : arrDatosOrientacion) {
            if (datosOrientacion.startsWith(indexRevista + "=")) {
                strOrientacion = datosOrientacion.split("=")[1];
                break;
            }
        }
        String strOrientacionCopia = strOrientacion;

        JPanel pnlCopiando = new JPanel(new BorderLayout());
        
        BasicBoton btnCopia = new BasicBoton(CreaValores.idiomaGUI.copiarRevista(), Iconos.copyWhiteOk, Color.blue, Color.white, null);             
        
        JPanel pnlResoluciones = new JPanel(new BorderLayout());
        pnlResoluciones.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlResoluciones.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,0,0,0), BorderFactory.createTitledBorder(CreaValores.idiomaGUI.copiarResolucion())));
        
        // Carga resoluciones, menos la actual
        String[] arrResoluciones = new String[CreaValores.dispositivosLista.length-1];
        int x=0;
        for(String dispositivo : CreaValores.dispositivosLista){
            if (!dispositivo.contains(CreaValores.dispositivos[CreaValores.dispositivoActivo])){
                arrResoluciones[x]=dispositivo;
                x++;
            }
        }
        
        JComboBox<String> comboResoluciones = new JComboBox<>(arrResoluciones);
        pnlResoluciones.add(comboResoluciones, BorderLayout.CENTER);
        
        
        JLabel lblNumero = new JLabel(CreaValores.idiomaGUI.numeroRevista());
        JPanel pnlLblNumero=new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblNumero.setPreferredSize(new Dimension(150, 35));
        pnlLblNumero.setMinimumSize(new Dimension(150, 35));
        pnlLblNumero.setMaximumSize(new Dimension(150, 35));
        pnlLblNumero.add(lblNumero);        
        
        // Spinner para elegir número de revista
        final int [] indexCopia = new int[]{getIndexCopia(comboResoluciones)};
        final int [] indiceAnterior = new int[]{indexCopia[0]};
        SpinnerModel modeloSpinner = new SpinnerNumberModel(indexCopia[0], 1, 1000000, 1); 
        JSpinner txtSpinner = new JSpinner(modeloSpinner);                                     
        txtSpinner.setPreferredSize(new Dimension(100, 35));
        txtSpinner.setMinimumSize(new Dimension(100, 35));
        txtSpinner.setMaximumSize(new Dimension(100, 35));
        
        JPanel pnlNumero=new JPanel();
        pnlNumero.setLayout(new BoxLayout(pnlNumero,BoxLayout.X_AXIS));
        pnlNumero.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlNumero.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        pnlNumero.add(pnlLblNumero);
        pnlNumero.add(txtSpinner);
        
        JPanel pnlInfoCopia = new JPanel();
        pnlInfoCopia.setLayout(new BoxLayout(pnlInfoCopia, BoxLayout.Y_AXIS));
        pnlInfoCopia.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        
        if (!strTitulo.equals("")){
        JLabel lblTitulo = new JLabel(strTitulo);
        lblTitulo.setForeground(Color.white);        
        lblTitulo.setFont(new Font ("Helvetica", Font.BOLD, 16));
        JPanel pnlTitulo = new JPanel(new GridLayout(1,1));         
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlTitulo.setBackground(Color.DARK_GRAY);
        
        pnlTitulo.add(lblTitulo);
        pnlInfoCopia.add(pnlTitulo);
        }
        pnlInfoCopia.add(pnlResoluciones);        
        pnlInfoCopia.add(pnlNumero);
        
        pnlCopiando.add(btnCopia, BorderLayout.SOUTH);
        pnlCopiando.add(pnlInfoCopia, BorderLayout.CENTER);
        dlgCopiando.setContentPane(pnlCopiando);
        dlgCopiando.setSize(300, 300);
        dlgCopiando.setVisible(true);        
        dlgCopiando.setLocationRelativeTo(botonActual);
        
        
        // Escucho cambios en Spinner ---------------------------------------------------------------------------------------------------------------------
        txtSpinner.addChangeListener((ce)->{
            indexCopia[0] = (int) txtSpinner.getValue();
            String dispositivoDestino = (String) comboResoluciones.getSelectedItem();
            // Device names carry the resolution in parentheses. The text between the first "(" and
            // the last ")" is the target device's folder name.
            dispositivoDestino = dispositivoDestino.substring(dispositivoDestino.indexOf('(')+1, dispositivoDestino.lastIndexOf(')'));
            
            boolean bajar = indiceAnterior[0] > indexCopia[0];
            
            while (new File(CreaValores.directorioBase + dispositivoDestino + CreaValores.SEPARADOR + indexCopia[0] + "_revista").exists()){
                if (bajar){
                    indexCopia[0]--;
                    if (indexCopia[0]==0) indexCopia[0]=indiceAnterior[0];
                }
                else
                    indexCopia[0]++;
            }
            
            txtSpinner.setValue(indexCopia[0]);
            indiceAnterior[0] = indexCopia[0];
        });
        
        
        // Escucho cambios en ComboBox (resolución a copiar) ---------------------------------------------------------------------------------------------------------------------------
        comboResoluciones.addActionListener((e)->{
            indexCopia[0] = getIndexCopia(comboResoluciones);
            indiceAnterior[0] = indexCopia[0];
            txtSpinner.setValue(indexCopia[0]);
        });
        
        
        // Si selecciona copiar revista ---------------------------------------------------------------------------------------------------------------------
        btnCopia.addActionListener((se)->{
            // Ruta revista a copiar desde y hasta, con el número de revista actualizado
            String copiarDesde = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista";
            
            String dispositivoDestino = (String) comboResoluciones.getSelectedItem();
            dispositivoDestino = dispositivoDestino.substring(dispositivoDestino.indexOf('(')+1, dispositivoDestino.lastIndexOf(')'));
            String copiarHasta = CreaValores.directorioBase + dispositivoDestino + CreaValores.SEPARADOR + indexCopia[0] + "_revista";
            
            // The widths of the source and target resolutions give the scale factor the worker
            // applies to images and coordinates.
            int anchoOrigen = Integer.parseInt(CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x")[0]);
            int anchoDestino = Integer.parseInt(dispositivoDestino.split("x")[0]);
            
            // Barra de progreso y botón cancelar
            JProgressBar progreso = new JProgressBar();
            progreso.setAlignmentX(Component.LEFT_ALIGNMENT);
            
            progreso.setIndeterminate(true);
            pnlInfoCopia.add(progreso);
            pnlInfoCopia.updateUI();
            
            JButton btnCancela = new JButton("Cancelar copia", Iconos.cancelarOk);
            btnCancela.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(btnCancela));        
            btnCancela.setBackground(Color.red);
            btnCancela.setForeground(Color.white);   
            pnlCopiando.remove(btnCopia); 
            pnlCopiando.add(btnCancela, BorderLayout.SOUTH);
            pnlCopiando.updateUI();
            
            // Genera array con la lista de ficheros a copiar
            ArrayList <String> listaCopiaDesde = new ArrayList<>();
            ArrayList <String> listaCopiaHasta = new ArrayList<>();
            
            // The device root pair goes first. The worker creates it as a folder, and done() uses
            // index 0 of the target list as the device folder when writing metadata.csv.
            listaCopiaDesde.add(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]);
            listaCopiaHasta.add(CreaValores.directorioBase + dispositivoDestino);
            
            // Collects the magazine folder and its contents depth-first, mirroring each path under
            // the target root.
            accionCopiar(copiarDesde, copiarHasta, copiarDesde, copiarHasta, listaCopiaDesde, listaCopiaHasta);
            
            // ************* Copiando en background *************
            progreso.setIndeterminate(false);
            progreso.setMinimum(0);
            // The bar's maximum is the number of paths, and the worker publishes one 1-based step
            // per path.
            progreso.setMaximum(listaCopiaDesde.size());                                
            
            // Índice de la resolución elegida en la lista de dispositivos
            int y=0;
            for(String dispositivo : CreaValores.dispositivosLista){
                if (dispositivo.equals(comboResoluciones.getSelectedItem()))
                    break;
                y++;
            }
                      
            new copiandoRevista(listaCopiaDesde, listaCopiaHasta, progreso, btnCancela, dispositivoDestino, indexCopia, strTituloCopia, strDescripcionCopia,
                        strPrecioCopia, strPreviewCopia, strPortadaOcultaCopia, strNumeroOcultoCopia, strOrientacionCopia, dlgCopiando, y, anchoOrigen, anchoDestino, indexRevista, publi).execute();                 
        });                        
        
    }
    
    // Devuelve el primer índice de revista libre en la resolución elegida
    private int getIndexCopia(JComboBox<String> comboResoluciones){
        
        // Numbers start at 1, and the first number without a folder is returned. It is 2 when only
        // 1_revista exists.
        int indexHasta=1;
        String dispositivoDestino = (String) comboResoluciones.getSelectedItem();
        dispositivoDestino = dispositivoDestino.substring(dispositivoDestino.indexOf('(')+1, dispositivoDestino.lastIndexOf(')'));
        while (new File(CreaValores.directorioBase + dispositivoDestino + CreaValores.SEPARADOR + indexHasta + "_revista").exists()){
            indexHasta++;
        }
        return indexHasta;

    }
    
    
    /**
     * Walks copiaDesde recursively. Each folder and each visible file goes into the source list,
     * and its mirrored path into the target list at the same index. The mirror is made by
     * replacing the source root with the target root in the path text.
     */
    private void accionCopiar(String raizDesde, String raizHasta, String copiaDesde, String copiaHasta, ArrayList <String>listaCopiaDesde, ArrayList <String>listaCopiaHasta){
         if (new File(copiaDesde).isDirectory()){
            
            listaCopiaDesde.add(copiaDesde);
            listaCopiaHasta.add(copiaHasta);
            
            for (File fileDesde: new File(copiaDesde).listFiles()){
                // For example, with roots a/3_revista and b/1_revista, the file
                // a/3_revista/portada/x.png maps to b/1_revista/portada/x.png.
                String sufijoDesde = fileDesde.toString().replace(raizDesde, "");
                String copiaHastaLocal = raizHasta + sufijoDesde;
                accionCopiar(raizDesde, raizHasta, fileDesde.toString(), copiaHastaLocal, listaCopiaDesde, listaCopiaHasta);
            }
            
        }
        else{
            // Hidden files and names starting with "." are left out of the copy.
            if (!new File(copiaDesde).isHidden() && !new File(copiaDesde).getName().startsWith(".")){
                listaCopiaDesde.add(copiaDesde);
                listaCopiaHasta.add(copiaHasta);
            }
        }
    }         
    
          

    
    /** Closes the PDF loaded last, if any; closing one already closed does nothing. */
    private void cierraDocumento() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ex) {
                Logger.getLogger(Revistas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Loads the PDF on its own thread so the dialog stays responsive. It closes any previous
     * document, opens the new one, and renders page 0 as the full-size cover and as a 100x150
     * thumbnail. It then shows the thumbnail and enables saving on the event thread.
     */
    private void insertaPDF(final JButton btnVuelcaPDF, final File ficheroPdf, BufferedImage[] imagenBuffer, PDFRenderer[] renderer, Integer[] numeroPaginas, JButton btnAplicaMas){
       // The tile's name keeps the file path.
       btnVuelcaPDF.setName(ficheroPdf.toString());
       // Loading icon shown while the thread runs.
       btnVuelcaPDF.setIcon(Iconos.loadOk);
        Thread hiloCarga = new Thread(() -> {
            try {
                
                cierraDocumento();
                // setupTempFileOnly makes PDFBox keep the parsed document in temporary files
                // instead of heap memory.
                document = PDDocument.load(ficheroPdf, MemoryUsageSetting.setupTempFileOnly());
                // A resource cache whose put stores nothing, so image objects from rendered pages
                // are not kept in memory.
                document.setResourceCache(new DefaultResourceCache() {
                    @Override
                    public void put(COSObject indirect, PDXObject xobject) throws IOException {}
                });

                renderer[0] = new PDFRenderer(document);
                
                BufferedImage imageLogo = Utilidades.redimensionaImagen(renderer[0].renderImage(0), 100, 150);
                // Page 0 is rendered twice, once to make the thumbnail and once at full size for
                // the cover kept in imagenBuffer.
                imagenBuffer[0] = renderer[0].renderImage(0);

                
                SwingUtilities.invokeLater(() -> {
                    // numeroPaginas is set on the event thread. Its non-null value is what the PDF
                    // radio button checks before it enables saving.
                    numeroPaginas[0] = document.getNumberOfPages();
                    btnVuelcaPDF.setIcon(new ImageIcon(imageLogo));
                    btnAplicaMas.setEnabled(true);
                    btnAplicaMas.setBackground(Color.BLUE);                    
                });               
            
                   
            }
            catch (IOException ex) {
                // A load error is only logged, and the tile keeps the loading icon.
                Logger.getLogger(Revistas.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        hiloCarga.start(); 
    } 
       

    /**
     * Shows the small auto-PDF dialog. Its button saves page 0 as the cover, swaps in a cancel
     * button and starts creandoPublicacion for the remaining pages.
     */
    private void comienzaAutoPDF(JDialog dlgAutoPDF, String rutaRevistaPortadas, JDialog dlgMas, int numeroRevista, BufferedImage imgPortadaPDF,
            int dispositivoDetectado,
            Dispositivos publiOrden, JTextField txtTitulo, JTextArea txtDescripcion, JCheckBox boxPago, PrecioText cantidad, JTextField textSKU, JCheckBox boxPortadaOculta,
            JCheckBox boxNumeroOculto, JComboBox<String> comboOrientacion, JComboBox<String> comboMonedas,
            PDFRenderer[] renderer, Integer[] numeroPaginas, Publicacion publi){
        
        // A visible auto dialog is not set up twice.
        if (dlgAutoPDF.isVisible()==true) return;               
        
        // Creamos panel genérico para trabajar con los objetos      
        JPanel pnlPDF = new JPanel(new BorderLayout());
        
        JButton btnPDF = new JButton("Empezar ahora", Iconos.copyWhiteOk){
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()){
                    case MouseEvent.MOUSE_ENTERED:                    
                        this.setBackground(Color.lightGray);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        this.setBackground(Color.blue);
                        break;
                }
            }
        };        
        
        btnPDF.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(btnPDF));        
        btnPDF.setBackground(Color.blue);
        btnPDF.setForeground(Color.white);             
        
        // Título de la ventana
        JLabel lblTitulo = new JLabel("Creando desde PDF");
        lblTitulo.setForeground(Color.white);        
        lblTitulo.setFont(new Font ("Helvetica", Font.BOLD, 16));
        JPanel pnlTitulo = new JPanel(new GridLayout(1,1));         
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlTitulo.setBackground(Color.DARK_GRAY);        
        pnlTitulo.add(lblTitulo);    
        
        // Texto explicativo
        JTextArea lblExplicación = new JTextArea("Crea una publicación completa a partir del PDF");
        lblExplicación.setEditable(false);
        lblExplicación.setLineWrap(true);
        lblExplicación.setWrapStyleWord(true);
        lblExplicación.setForeground(Color.black);
        lblExplicación.setFont(new Font ("Helvetica", Font.ITALIC, 16));
        lblExplicación.setBorder(BorderFactory.createEmptyBorder(140, 10, 0, 10));
        
        // Barra de progreso y botón 
        JProgressBar progreso = new JProgressBar();
        progreso.setAlignmentX(Component.LEFT_ALIGNMENT);                        
        
        // Panel del botón
        JPanel pnlInfoCopia = new JPanel(new BorderLayout());
        
        pnlInfoCopia.add(BorderLayout.NORTH, progreso); 
        pnlInfoCopia.add(BorderLayout.SOUTH, btnPDF);
        
        // Panel de la explicación
        JPanel pnlExplicacion = new JPanel(new BorderLayout()){
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 =(Graphics2D)g;
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .4f));
                g.drawImage(pdfOk, 10, 10, getSize().width-10, getSize().height-10, this);
            }
        };
        
        // Monto añadiendo panel título y explicación al panel genérico
        pnlPDF.add(BorderLayout.NORTH, pnlTitulo);
        pnlPDF.add(BorderLayout.CENTER, pnlExplicacion);
        pnlPDF.add(BorderLayout.SOUTH, pnlInfoCopia);
        
        dlgAutoPDF.setContentPane(pnlPDF);
        dlgAutoPDF.setSize(250, 300);
        dlgAutoPDF.setVisible(true);        
        dlgAutoPDF.setLocationRelativeTo(dlgMas);
        
        
        // Escucho botón         
        btnPDF.addActionListener((ActionEvent e) -> {     
            
            progreso.setIndeterminate(true);              
        
            // ********************************** Establece portada **********************************                              
            // Rota la imagen de portada si hace falta
            javaxt.io.Image imagenPortadaLogo;
            imagenPortadaLogo = new javaxt.io.Image (imgPortadaPDF);
            // The cover is rotated, then scaled to the device width for the small copy in the
            // "portada" subfolder.
            imagenPortadaLogo.rotate();
            
            try {                    
                // Redimensiona la imagen de portada
                imagenPortadaLogo.setWidth(CreaValores.pixelsAncho);
            }
            catch (NullPointerException nl) {
                JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
                }
            
            // Guarda la imagen            
            String rutaRevistaPortadasLocal = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR +  numeroRevista + "_revista" + CreaValores.SEPARADOR + "portada";
            
            if (!new File(rutaRevistaPortadasLocal).exists())
                new File(rutaRevistaPortadasLocal).mkdirs();
            
            // The device-width cover goes to <n>_revista/portada/portada.png. Further down, a
            // 600x800 copy goes to <n>_revista/portada.png.
            imagenPortadaLogo.saveAs(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            try {
                Utilidades.comprimePng(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // También guarda la portada a 600x800 en la carpeta de la revista
            rutaRevistaPortadasLocal = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR +  numeroRevista + "_revista";                                
            try {                    
                imagenPortadaLogo.resize(600, 800);
            }
            catch (NullPointerException nl) {
                JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
                }
            imagenPortadaLogo.saveAs(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            try {
                Utilidades.comprimePng(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }           
            
            // ********************************** Sigue con el resto **********************************  
            progreso.setIndeterminate(false);
            progreso.setMinimum(0);
            // The bar runs up to the page count, and the worker publishes page indexes starting at
            // 1.
            progreso.setMaximum(numeroPaginas[0]);
            progreso.setStringPainted(true);            
            
            JButton btnCancela = new JButton("Cancelar", Iconos.cancelarOk){
                @Override
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch(e.getID()){
                        case MouseEvent.MOUSE_ENTERED:                    
                            this.setBackground(Color.lightGray);
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            this.setBackground(Color.orange);
                            break;
                    }
                }
            };
            btnCancela.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(btnCancela));        
            btnCancela.setBackground(Color.red);
            btnCancela.setForeground(Color.white);
            pnlInfoCopia.remove(btnPDF);
            pnlInfoCopia.add(btnCancela, BorderLayout.SOUTH);
            pnlInfoCopia.updateUI();
            
            // Para el dispositivo actual
            new creandoPublicacion(renderer[0], rutaRevistaPortadas, numeroPaginas[0], progreso, btnCancela, dlgMas, dlgAutoPDF, numeroRevista, publiOrden, txtTitulo, txtDescripcion, boxPago, cantidad,
                    textSKU, boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, dispositivoDetectado, publi).execute();
            
        });
        // Termina de escuchar el botón
                
    }

    /**
     * Reloads metadata.csv of magazine indexRevista in the active device into
     * CreaValores.listRecords, with the same column rules as leeDatosRevistas. Read errors are
     * ignored, leaving the list empty or partly filled.
     */
    private void leeInteractividad(int indexRevista) {

        CreaValores.listRecords = new ArrayList<>();

        String fileName = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista
                + "_revista";

        File csvData = new File(fileName + CreaValores.SEPARADOR + "metadata.csv");
        CSVParser parser;
        try {
            parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
            List<CSVRecord> list = parser.getRecords();
            parser.close();

            for (CSVRecord recordCSV : list) {
                String version = recordCSV.get(0);
                String titulo = recordCSV.get(1);
                String seccion = recordCSV.get(2);
                String seccionExtendida = recordCSV.get(3);
                String modo = recordCSV.get(4);
                String paginas = recordCSV.get(5);
                boolean check = recordCSV.get(6).split(",")[0].equals("true");
                boolean indice = recordCSV.get(6).split(",")[1].equals("true");
                boolean snap = false;
                if (recordCSV.get(6).split(",").length > 2) {
                    snap = recordCSV.get(6).split(",")[2].equals("true");
                }
                boolean desacopla = false;
                if (recordCSV.get(6).split(",").length > 3) {
                    desacopla = recordCSV.get(6).split(",")[3].equals("true");
                }
                String palabrasClave = "";
                if (recordCSV.size() > 7) {
                    palabrasClave = recordCSV.get(7);
                }
                
                boolean preview = false;
                if (recordCSV.size() > 8) {
                    preview = recordCSV.get(8).equals("true");
                    }

                Reportaje reportaje = new Reportaje(Integer.parseInt(version), titulo, Integer.parseInt(seccion), seccionExtendida, palabrasClave, modo, paginas, check, indice, snap, desacopla, preview);
                CreaValores.listRecords.add(reportaje);
            }
        } catch (IOException ex) {
        }

    }

    /**
     * Packs magazine indexRevista into review.zip and serves it on port 8080 while the review
     * dialog is open. The dialog shows the machine's address, and a QR code of it when one can be
     * made.
     */
    private void revisaTodo(JButton botonPortada, int indexRevista) {

        try {
            // setLocationRelativeTo is overridden, so every repositioning centres the dialog on
            // the cover button, whatever component is passed.
            final JDialog dlgReview = new JDialog(CreaValores.j, Dialog.ModalityType.MODELESS) {
                @Override
                public void setLocationRelativeTo(Component c) {
                    super.setLocationRelativeTo(botonPortada);
                }
            };

            JPanel pnlReview = new JPanel(new BorderLayout());

            JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.revisaDispositivo());
            lblTitulo.setForeground(Color.white);
            lblTitulo.setFont(new Font("Helvetica", Font.BOLD, 16));

            JPanel pnlTitulo = new JPanel(new GridLayout(1, 1));
            pnlTitulo.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlTitulo.setBackground(Color.DARK_GRAY);
            pnlTitulo.add(lblTitulo);

            // getLocalHost is the call whose UnknownHostException the outer catch handles. When it
            // throws, no review dialog is shown.
            InetAddress IP = InetAddress.getLocalHost();
            
            final BufferedImage[] imgQR = {null};
                try {
                    // QR code of the current address. If it cannot be made, the dialog later shows
                    // the plain address instead.
                    imgQR[0] = QRGenera.getQRImagen(Utilidades.getCurrentIp());
                } catch (WriterException | IOException ex) {
                    Logger.getLogger(Revistas.class.getName()).log(Level.SEVERE, null, ex);
            }
                
            JLabel lblAdress = new JLabel("Generando recursos...");
            lblAdress.setFont(new Font("Helvetica", Font.BOLD, 14));

            JPanel pnlLblAdress = new JPanel(new BorderLayout());
            pnlLblAdress.add(lblAdress, BorderLayout.CENTER);
            pnlLblAdress.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));

            JLabel lblLoading = new JLabel(Iconos.indeOk);
            lblLoading.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

            JLabel lblEspera = new JLabel(CreaValores.idiomaGUI.espera());
            lblEspera.setFont(new Font("Arial", Font.ITALIC, 10));
            lblEspera.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

            JPanel pnlLoading = new JPanel(new BorderLayout());
            pnlLoading.add(lblEspera, BorderLayout.NORTH);
            pnlLoading.add(lblLoading, BorderLayout.SOUTH);

            JPanel pnlDatos = new JPanel(new BorderLayout());
            pnlDatos.add(pnlLblAdress, BorderLayout.CENTER);
            pnlDatos.add(pnlLoading, BorderLayout.SOUTH);

            pnlReview.add(pnlTitulo, BorderLayout.NORTH);
            pnlReview.add(pnlDatos, BorderLayout.CENTER);

            dlgReview.setContentPane(pnlReview);
            dlgReview.setSize(new Dimension(250, 400));
            dlgReview.setLocationRelativeTo(botonPortada);

            final ServerSocket[] serverConnect = {null};

            // cancelar stops the folder copy once the dialog is hidden.
            final boolean[] cancelar = {false};

            final String directorioRevista = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista
                    + "_revista";
            
            final String directorioDestino = CreaValores.destino + CreaValores.SEPARADOR + "zipEnvio";

            Thread thread = new Thread() {
                @Override
                public void run() {
                    
                    // Removes an old zip and empties the staging folder zipEnvio before copying.
                    if(new File(CreaValores.destino + CreaValores.SEPARADOR + "review.zip").exists())
                        new File(CreaValores.destino + CreaValores.SEPARADOR + "review.zip").delete();

                    if (!new File(directorioDestino).exists()) {
                        new File(directorioDestino).mkdir();
                    } else if (new File(directorioDestino).listFiles().length > 0) {
                        Utilidades.eliminaTemp(directorioDestino);
                    }

                    PrintWriter pwWrite = null;
                    try {
                        // Writes the device resolution, the hidden-cover flag and the orientation
                        // as separate text files in the staging folder, next to the magazine
                        // files.
                        File archivoDispositivo = new File(directorioDestino + CreaValores.SEPARADOR + "dispositivo.txt");
                        pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoDispositivo), "UTF-8"));
                        pwWrite.print(CreaValores.dispositivos[CreaValores.dispositivoActivo]);
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    } finally {
                        if (pwWrite != null) {
                            pwWrite.close();
                            pwWrite.flush();
                        }
                    }

                    int dispositivoDetectado = 0;
                    int sizeDispositivos = CreaValores.listDispositivosOrden.size();
                    for (int x = 0; x < sizeDispositivos; x++) {
                        if (CreaValores.listDispositivosOrden.get(x).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])) {
                            dispositivoDetectado = x;
                            break;
                        }
                    }

                    Dispositivos dispositivoOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado);

                    String[] fragmentosPortadaOculta = dispositivoOrden.getPortadaOculta().split("\\.-");
                    boolean portadaOcultaBol = false;
                    for (String fragmento : fragmentosPortadaOculta) {
                        if (fragmento.contains("=") && Integer.parseInt(fragmento.split("=")[0]) == (indexRevista)) {
                            portadaOcultaBol = fragmento.split("=")[1].equals("true");
                        }
                    }

                    PrintWriter pwWriteOculta = null;
                    try {
                        File archivoDispositivo = new File(directorioDestino + CreaValores.SEPARADOR + "portadaOculta.txt");
                        pwWriteOculta = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoDispositivo), "UTF-8"));
                        pwWriteOculta.print(portadaOcultaBol);
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    } finally {
                        if (pwWriteOculta != null) {
                            pwWriteOculta.close();
                            pwWriteOculta.flush();
                        }
                    }
                    
                    // The orientation defaults to "both" when the magazine has no entry, and the
                    // first match wins here.
                    String[] fragmentosOrientacion = dispositivoOrden.getOrientacion().split("\\.-");
                    String orientacion = "both";
                    for (String fragmento : fragmentosOrientacion) {
                        if (fragmento.contains("=") && Integer.parseInt(fragmento.split("=")[0]) == (indexRevista)) {
                            orientacion = fragmento.split("=")[1];
                            break;
                        }
                    }

                    PrintWriter pwWriteOrientacion = null;
                    try {
                        File archivoDispositivo = new File(directorioDestino + CreaValores.SEPARADOR + "orientacion.txt");
                        pwWriteOrientacion = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoDispositivo), "UTF-8"));
                        pwWriteOrientacion.print(orientacion);
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    } finally {
                        if (pwWriteOrientacion != null) {
                            pwWriteOrientacion.close();
                            pwWriteOrientacion.flush();
                        }
                    }


                    // Copies the magazine into zipEnvio, zips that folder as review.zip and then
                    // deletes the staging folder.
                    recursivoCopia(directorioRevista, directorioDestino, cancelar);

                    try (FileOutputStream fos = new FileOutputStream(CreaValores.destino + CreaValores.SEPARADOR + "review.zip");
                            ZipOutputStream zipOut = new ZipOutputStream(fos)) {
                        File fileToZip = new File(directorioDestino);
                        Utilidades.zipFile(fileToZip, fileToZip.getName(), zipOut);
                        zipOut.close();
                        
                        Utilidades.eliminaTemp(directorioDestino);
                        
                        if (new File(directorioDestino).exists())
                            new File(directorioDestino).delete();
                        

                        // Once the zip exists, the dialog changes from the waiting text to the
                        // connect prompt and the address.
                        lblEspera.setText(CreaValores.idiomaGUI.conecta());
                        lblEspera.repaint();

                        lblLoading.setIcon(Iconos.loadOk);
                        lblLoading.repaint();
                        
                        if (imgQR[0] == null) {
                            dlgReview.setSize(new Dimension(250, 200));
                            lblAdress.setText(Utilidades.getCurrentIp());
                            
                        } else {
                            lblAdress.setText("");
                            lblAdress.setIcon(new ImageIcon(imgQR[0]));
                            JLabel lblIp = new JLabel(Utilidades.getCurrentIp());
                            JPanel pnlLblIp = new JPanel(new FlowLayout(FlowLayout.CENTER));
                            pnlLblIp.add(lblIp);
                            pnlLblAdress.add(pnlLblIp, BorderLayout.SOUTH);
                            pnlLblAdress.updateUI(); 
                        }

                        lblAdress.repaint();

                        InetAddress IP = InetAddress.getLocalHost();

                        System.out.println("IP del sistema = " + Utilidades.getCurrentIp());

                        // Port 8080 is fixed. Each accepted connection is served by a ServidorWeb
                        // on its own thread, as long as the dialog stays visible.
                        serverConnect[0] = new ServerSocket(8080);
                        // The dialog may have been hidden before the socket existed, when
                        // componentHidden had nothing to close.
                        if (!dlgReview.isVisible()) {
                            serverConnect[0].close();
                        }
                        while (dlgReview.isVisible()) {

                            // accept blocks until a client connects. Closing the socket in
                            // componentHidden makes accept throw, which ends the loop through the
                            // IOException catch.
                            ServidorWeb myServer = new ServidorWeb(serverConnect[0].accept(), CreaValores.destino, dlgReview);
                            System.out.println("Connecton opened. (" + new Date() + ")");

                            lblEspera.setText("Enviando...");
                            lblEspera.repaint();

                            Thread thread = new Thread(myServer);

                            thread.start();


                        }

                    } catch (IOException ex) {
                        PanelHerramientas.avisaErrorReview(dlgReview, ex);
                    }

                }

            };


            thread.start();
            
            dlgReview.setVisible(true);
            dlgReview.addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentShown(ComponentEvent e) {
                }

                // Hiding the dialog closes the server, stops the copy, and deletes the staging
                // folder and the zip.
                @Override
                public void componentHidden(ComponentEvent e) {
                    if (!(serverConnect[0] == null || serverConnect[0].isClosed()))
                    
                        try {
                            serverConnect[0].close();
                        } catch (IOException ex) {
                            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    cancelar[0] = true;

                    if (new File(directorioDestino).exists()) {
                        Utilidades.eliminaTemp(directorioDestino);
                        new File(directorioDestino).delete();
                    }
                    
                    if (new File(CreaValores.destino + CreaValores.SEPARADOR + "review.zip").exists())
                        new File(CreaValores.destino + CreaValores.SEPARADOR + "review.zip").delete();
                }
            });

        } catch (UnknownHostException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    // Creamos la copia recursiva de la revista para su visionado
    private void recursivoCopia(String directorioRevista, String directorioDestino, boolean[] cancelar) {

        // Creates subfolders as it descends and copies files in 1 KB blocks. The cancel flag is
        // checked before each entry, so a cancel stops at the next file or folder.
        for (File f : new File(directorioRevista).listFiles()) {

            if (cancelar[0] == true) {
                break;
            }

            if (f.isDirectory()) {
                new File(directorioDestino + CreaValores.SEPARADOR + f.getName()).mkdir();
                recursivoCopia(f.toString(), directorioDestino + CreaValores.SEPARADOR + f.getName(), cancelar);
            } else {
                OutputStream out = null;
                try (InputStream in = new FileInputStream(f)) {

                    out = new FileOutputStream(new File(directorioDestino + CreaValores.SEPARADOR + f.getName()));
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }

                } catch (IOException ex) {

                } finally {
                    try {
                        out.close();
                    } catch (IOException | NullPointerException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }
        }
    }

    /**
     * Saves a cover image twice: rotated at its own size as portada/portada.png, and resized to
     * 600x800 as portada.png in the magazine folder. Each PNG is compressed. A path that does not
     * exist does nothing.
     */
    private void guardaPortada(String rutaAbrePortada, String rutaNuevaRevistaPortadas, String rutaRevistaPortadas) {

        if (!new File(rutaAbrePortada).exists()) {
            return;
        }

        javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(new File(rutaAbrePortada));
        imagenPortadaLogo.rotate();

        if (!new File(rutaNuevaRevistaPortadas).exists()) {
            new File(rutaNuevaRevistaPortadas).mkdirs();
        }

        imagenPortadaLogo.saveAs(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
        try {
            Utilidades.comprimePng(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
        } catch (IOException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // The 600x800 resize happens after the first save, so the first copy keeps the
            // original size.
            imagenPortadaLogo.resize(600, 800);
        } catch (java.lang.NullPointerException nl) {
            JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR",
                    JOptionPane.ERROR_MESSAGE);
            return;

        }

        imagenPortadaLogo.saveAs(rutaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
        try {
            Utilidades.comprimePng(rutaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
        } catch (IOException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Saves the clean cover, rotated, as portadaLimpia.png in the portada subfolder and compresses
     * it. A path that does not exist does nothing.
     */
    private void guardaPortadaVacia(String rutaAbrePortada, String rutaRevistaPortadas) {


        if (!new File(rutaAbrePortada).exists()) {
            return;
        }
        javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(new File(rutaAbrePortada));
        imagenPortadaLogo.rotate();

        if (!new File(rutaRevistaPortadas).exists()) {
            new File(rutaRevistaPortadas).mkdirs();
        }
        imagenPortadaLogo.saveAs(rutaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png");
        try {
            Utilidades.comprimePng(rutaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png");
        } catch (IOException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Métodos NO genéricos de esta ventana 
     *     
     */
    private void creaMetadatosPortada(int cuentaPortadasFinal, Dispositivos dispositivoOrden, JTextField txtTitulo, JTextArea txtDescripcion, JCheckBox boxPago, PrecioText cantidad, JTextField textSKU, JCheckBox boxPortadaOculta, JCheckBox boxNumeroOculto, JComboBox<String> comboOrientacion, JComboBox<String> comboMonedas, int dispositivoDetectado) {  
        
        /**
         * CREA EL ORDEN
         * 
         */
        
        //Inserta la portada añadida en primer lugar
        CreaValores.listOrder.add(0,cuentaPortadasFinal);
        // The new magazine goes first in the order. With listOrder [3,1] before the insert and new
        // number 5, the string becomes "5,3,1".
        String buildOrder="";            
        for (int t=0;t<CreaValores.listOrder.size();t++) {                

            //Construye Orden
            buildOrder=buildOrder+(t<CreaValores.listOrder.size()-1?CreaValores.listOrder.get(t)+",":CreaValores.listOrder.get(t));                    
        }     
        
        //Graba Orden
        dispositivoOrden.setOrden(buildOrder);

        /**
         * CREA EL TITULO DE LA REVISTA
         * 
         */
        
        if (!txtTitulo.getText().equals("")) {
            //Si ya hay un titulo guardado le añadira el nuevo a continuación
            StringBuilder buildingtitulo = new StringBuilder();
            buildingtitulo.append(dispositivoOrden.getTitulo());
            // A separator is added only when the stored text does not already end in one, so an
            // empty title string becomes ".-5=Title.-". The empty first piece is skipped when the
            // string is split later.
            if (!dispositivoOrden.getTitulo().endsWith(".-")) {
                buildingtitulo.append(".-");
            }
            buildingtitulo.append(cuentaPortadasFinal); //Posicion de la portada a la que pertenece
            buildingtitulo.append("=");
            buildingtitulo.append(txtTitulo.getText());
            buildingtitulo.append(".-");
            dispositivoOrden.setTitulo(buildingtitulo.toString());
        }

        /**
         * CREA LA DESCRIPCION DE LA REVISTA
         * 
         */
        
        if (!txtDescripcion.getText().equals("")) {
            //Si ya hay una descripcion guardado le añadira la nueva a continuación
            StringBuilder buildingDescripcion = new StringBuilder();
            buildingDescripcion.append(dispositivoOrden.getDescripcion());
            if (!dispositivoOrden.getDescripcion().endsWith(".-")) {
                buildingDescripcion.append(".-");
            }
            buildingDescripcion.append(cuentaPortadasFinal);  //Posicion de la portada a la que pertenece
            buildingDescripcion.append("=");
            // Here newlines become spaces, while the edit path stores them as "//".
            buildingDescripcion.append(txtDescripcion.getText().replaceAll("\n"," "));
            buildingDescripcion.append(".-");
            dispositivoOrden.setDescripcion(buildingDescripcion.toString());
        }

        /**
         * CREA EL PRECIO DE COMPRA
         * 
         */
        
        if (boxPago.isSelected()) { //Si ha seleccionado campo para comprar
            if (!cantidad.getText().equals("")) { //Si se ha puesto un número
                if (!cantidad.getText().equals("0")) { //Si no se ha puesto 0
                    if (!textSKU.getText().equals("")) { //Si se ha puesto SKU

                        //Formatea la cadena de las propiedades pago a añadir
                        String moneda;
                        switch (comboMonedas.getSelectedIndex()) { //Según seleccionado en la combo
                            case 0: 
                                moneda="+€";
                                break;
                            case 1:
                                moneda="+$";
                                break;
                            case 2:
                                moneda="+£";
                                break;
                            default:
                                moneda="+€";
                                break;
                        }   
                        
                        String SKU="+"+textSKU.getText(); //Crea el SKU
                        String buildPrecio=dispositivoOrden.getPrecio();
                        // As with the other fields, a separator goes after the stored text (a new
                        // device starts with "0"). For example, cover 4 at 2.99 in dollars with
                        // SKU AB1 adds "4=2.99+$+AB1.-".
                        if (!buildPrecio.endsWith(".-")) {
                            buildPrecio=buildPrecio+".-";
                        }
                        buildPrecio=buildPrecio+
                                cuentaPortadasFinal+"="+ //Posicion de la portada a la que pertenece
                                cantidad.getText()+moneda+SKU+
                                ".-"; //Termina linea

                        //Graba el precio
                        dispositivoOrden.setPrecio(buildPrecio);
                    }
                }
            }
        }

        /**
         * CREA LA ORIENTACION DE LA REVISTA
         * 
         */
        
        //Recoge la orientación de la combo
        String orientacion="both";
        // Orientation, hidden cover and hidden number are appended for every new magazine, with
        // "both" and false as their defaults.
        switch (comboOrientacion.getSelectedIndex()) {
            case 0: 
            orientacion="both";
            break;
            case 1:
            orientacion="portrait";
            break;
            case 2:
            orientacion="landscape";
            break;                        
        }
        
        //Formatea el dato a grabar
        StringBuilder buildingOrientacion = new StringBuilder();
        buildingOrientacion.append(dispositivoOrden.getOrientacion());
        if (!dispositivoOrden.getOrientacion().endsWith(".-")) {
            buildingOrientacion.append(".-");
        }
        buildingOrientacion.append(cuentaPortadasFinal);
        buildingOrientacion.append("=");
        buildingOrientacion.append(orientacion);
        buildingOrientacion.append(".-");
        dispositivoOrden.setOrientacion(buildingOrientacion.toString());
        
        //Formatea el dato a grabar
        StringBuilder buildingPortadaOculta = new StringBuilder();
        buildingPortadaOculta.append(dispositivoOrden.getPortadaOculta());
        if (!dispositivoOrden.getPortadaOculta().endsWith(".-")) {
            buildingPortadaOculta.append(".-");
        }
        buildingPortadaOculta.append(cuentaPortadasFinal);
        buildingPortadaOculta.append("=");
        buildingPortadaOculta.append(boxPortadaOculta.isSelected());
        buildingPortadaOculta.append(".-");
        dispositivoOrden.setPortadaOculta(buildingPortadaOculta.toString());        
        
        //Formatea el dato a grabar
        StringBuilder buildingNumeroOculto = new StringBuilder();
        buildingNumeroOculto.append(dispositivoOrden.getNumeroOculto());
        if (!dispositivoOrden.getNumeroOculto().endsWith(".-")) {
            buildingNumeroOculto.append(".-");
        }
        buildingNumeroOculto.append(cuentaPortadasFinal);
        buildingNumeroOculto.append("=");
        buildingNumeroOculto.append(boxNumeroOculto.isSelected());
        buildingNumeroOculto.append(".-");
        dispositivoOrden.setNumeroOculto(buildingNumeroOculto.toString());     
        
        //Actualiza los cambios en la lista de dispositivos
        CreaValores.listDispositivosOrden.set(dispositivoDetectado,dispositivoOrden);
        
        //Graba el csv
        Utilidades.writeOrdenCSV(CreaValores.directorioBase,CreaValores.listDispositivosOrden);                    
        
    }
    
    /**
     * Clases 
     */
    
    class MyResourceCache extends DefaultResourceCache {

        /**
         * A resource cache whose put stores nothing, so PDF image objects are not kept between
         * renders.
         */
        @Override
        public void put(COSObject indirect, PDXObject xobject) throws IOException {
            // Do nothing :-) !!!
        }
    }    
    
    /**
     * Listeners Drag and Drop desarrollo específico de esta ventana
     *    
     */

    /**
     * Listener para drop de las portadas
     */
    class DropTargetPortadas implements DropTargetListener {

        /**
         * The cover this listener is attached to. Its name gives the position the dragged cover is
         * moved to.
         */
        JButton boton;
        JPanel panelPortadas;

        public DropTargetPortadas(JButton boton, JPanel panelPortadas) {
            this.boton = boton;
            this.panelPortadas = panelPortadas;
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

        @Override
        @SuppressWarnings({"empty-statement", "unchecked", "null"})
        public void drop(DropTargetDropEvent dtde) {
            Transferable transferable = dtde.getTransferable();
            // Only text drags are accepted, which is what the cover transfer handler exports.
            boolean canImport = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            if (canImport == false) {
                return;
            }
            DropTarget dropTarget = new DropTarget(botonDragged, DnDConstants.ACTION_COPY_OR_MOVE, null);
            try {
                dropTarget.addDropTargetListener(new DropTargetPortadas(botonDragged, panelPortadas));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Both positions come from button names. Dropping the cover named 0 on the one named 2
            // moves it to position 2.
            int origen = Integer.parseInt(botonDragged.getName());
            int fin = Integer.parseInt(this.boton.getName());

            //Recoloca el array
            muevePortadas(origen, fin, panelPortadas);

            //Cierra el drag
            dtde.dropComplete(true);
        }
    }

    /**
     * Listener para drop del PDF
     *
     */
    class DropCreaPdf implements DropTargetListener {

        private final JButton btnVuelcaPDF;
        private final BufferedImage[] imgPortadaPDF;
        private final String[] rutaImportaPDF;
        private final PDFRenderer[] renderer;
        private final Integer[] numeroPaginas;
        private final JButton btnAplicaMas;

        public DropCreaPdf(JButton btnVuelcaPDF, BufferedImage[] imgPortadaPDF, String[] rutaImportaPDF, PDFRenderer[] renderer, Integer[] numeroPaginas, JButton btnAplicaMas) {
            this.btnVuelcaPDF = btnVuelcaPDF;
            this.imgPortadaPDF = imgPortadaPDF;
            this.rutaImportaPDF = rutaImportaPDF;
            this.renderer = renderer;
            this.numeroPaginas = numeroPaginas;
            this.btnAplicaMas = btnAplicaMas;
        }

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
            // Turns the tile green for a file-list or text drag and red for anything else. A
            // disabled tile is left alone.
            if (btnVuelcaPDF.isEnabled()) { //Si el botón está activo
                //Si se importa un PDF
                Transferable transferable = dtde.getTransferable();
                if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    btnVuelcaPDF.setBackground(Color.GREEN);
                } else {
                    btnVuelcaPDF.setBackground(Color.RED);
                }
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
            if (btnVuelcaPDF.isEnabled()) { //Si el botón está activo
                btnVuelcaPDF.setBackground(Color.WHITE);
            }
        }

        @Override
        @SuppressWarnings({"empty-statement", "unchecked", "null"})
        public void drop(DropTargetDropEvent dtde) {
            if (btnVuelcaPDF.isEnabled()) { //Si el botón está activo
                //Si se importa un PDF
                btnVuelcaPDF.setBackground(Color.WHITE);
                // The drop is accepted before the transfer data is read.
                dtde.acceptDrop(dtde.getDropAction());
                Transferable transferable = dtde.getTransferable();
                boolean canImport = (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
                List<File> ficherosImportados = null;
                String[] arrayImportados;
                String stringImportados;
                if (canImport == false) {
                    return;
                }
                if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    try {
                        ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    } catch (UnsupportedFlavorException | IOException | NullPointerException ex) {
                        return;
                    }
                } else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    try {
                        stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                        // Text drops with "file:" URIs, one per line, are decoded as UTF-8. "+" is
                        // escaped first so that a literal plus in a file name is not decoded as a
                        // space.
                        if (stringImportados.startsWith("file:/")) { //Lista de rutas como texto
                            arrayImportados = stringImportados.split("\r?\n");
                            ficherosImportados = new ArrayList<>();
                            for (int x = 0; x < arrayImportados.length; x++) {
                                if (!arrayImportados[x].equals("")) {
                                    ficherosImportados.add(new File(URLDecoder.decode(arrayImportados[x].replace("file:", "").replace("+", "%2B"), StandardCharsets.UTF_8)));
                                }
                            }
                        }
                    } catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException e) {
                        return;
                    }
                }
                //Si no hay exactamente 1 fichero
                if (ficherosImportados == null || ficherosImportados.size() != 1) {
                    return;
                }
                //Si la extensión no es pdf
                if (!ficherosImportados.get(0).getName().endsWith(".pdf") && !ficherosImportados.get(0).getName().endsWith(".PDF")) {
                    return;
                }
                //Asigna el fichero al array de ruta de información de destino
                rutaImportaPDF[0] = ficherosImportados.get(0).toString();

                //Inserta el PDF
                insertaPDF(btnVuelcaPDF, ficherosImportados.get(0), imgPortadaPDF, renderer, numeroPaginas, btnAplicaMas);
                dtde.dropComplete(true);
            }
        }
    }

    /**
     * Copies the collected paths on a background thread, rescaling images and coordinate files
     * from the source width to the target width. done() then writes a metadata.csv with rescaled
     * coordinates and adds the copy to the target device's order.
     */
    class copiandoRevista extends SwingWorker<Void, Integer> {
        ArrayList<String> listaCopiaDesde;
        ArrayList<String> listaCopiaHasta;
        JProgressBar progreso;
        JButton btnCancelar;
        String dispositivoDestino;
        int[] indexCopia;
        String strTitulo;
        String strDescripcion;
        String strPrecio;
        String strPreview;
        String strPortadaOculta;
        String strNumeroOculto;
        String strOrientacion;
        JDialog dlgCopiando;
        int dispositivoPresente;
        int anchoOrigen;
        int anchoDestino;
        int indexRevista;
        Publicacion publi;
        /**
         * Set by the cancel button or by closing the dialog. volatile because those handlers run
         * on the event thread while doInBackground reads it.
         */
        volatile boolean cancelado;
        
        public copiandoRevista (ArrayList<String> cListaCopiaDesde, ArrayList<String> cListaCopiaHasta, JProgressBar cProgreso, JButton cBtnCancelar, String cDispositivoDestino, int[] cIndexCopia, String cStrTitulo, String cStrDescripcion, String cStrPrecio, String cStrPreview, String cStrPortadaOculta, String cStrNumeroOculto, String cStrOrientacion, JDialog cDlgCopiando, int cDispositivoPresente, int cAnchoOrigen, int cAnchoDestino, int cIndexRevista, Publicacion cPubli) {
            listaCopiaDesde = cListaCopiaDesde;
            listaCopiaHasta = cListaCopiaHasta;
            progreso = cProgreso;
            btnCancelar = cBtnCancelar;
            dispositivoDestino = cDispositivoDestino;
            indexCopia = cIndexCopia;
            strTitulo = cStrTitulo;
            strDescripcion = cStrDescripcion;
            strPrecio = cStrPrecio;
            strPreview = cStrPreview;
            strPortadaOculta = cStrPortadaOculta;
            strNumeroOculto = cStrNumeroOculto;
            strOrientacion = cStrOrientacion;
            dlgCopiando = cDlgCopiando;
            dispositivoPresente = cDispositivoPresente;
            anchoOrigen = cAnchoOrigen;
            anchoDestino = cAnchoDestino;
            indexRevista = cIndexRevista;
            publi = cPubli;
        }

        @Override
        protected Void doInBackground() throws Exception {
            cancelado = false;
            btnCancelar.addActionListener((java.awt.event.ActionEvent evt) -> {
                cancelado = true;
            });
            
            dlgCopiando.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    cancelado = true;
                }
            });
            
            for (int x=0; x<listaCopiaDesde.size(); x++) {
                if (!cancelado) {
                    // Publishes 1-based progress, matching the bar's maximum of the list size.
                    publish(x+1);
                    
                    if (new File(listaCopiaDesde.get(x)).isDirectory()) {
                        // Folders are created on the target side, the device root included.
                        new File(listaCopiaHasta.get(x)).mkdirs();
                    } else {
                        
                        if (!(new File(new File(listaCopiaDesde.get(x)).getParent()).exists())) {
                            new File(new File(listaCopiaDesde.get(x)).getParent()).mkdirs();
                        }
                        
                        boolean copia = true;
                        
                        // Modificación de las imágenes png
                        if (listaCopiaDesde.get(x).endsWith(".png")) {
                            BufferedImage img = ImageIO.read(new File(listaCopiaDesde.get(x)));
                            String nombreArchivo = new File(listaCopiaDesde.get(x)).getName().substring(0, new File(listaCopiaDesde.get(x)).getName().lastIndexOf('.'));
                            // Files whose base name contains "P" (but the "…min" thumbnails),
                            // "portada" not 600 wide, and "portadaLimpia" are resized to exactly
                            // anchoDestino wide, whatever their original width.
                            if ((nombreArchivo.contains("P") && !nombreArchivo.endsWith("min")) || (nombreArchivo.equals("portada") && img.getWidth(null) != 600) || nombreArchivo.equals("portadaLimpia")) {
                                copia = false;
                                ImageIO.write(Utilidades.redimensionaImagen(img, anchoDestino, null), "png", new File(listaCopiaHasta.get(x)));
                            } else if (!(img.getWidth(null) == 800 || img.getWidth(null) == anchoOrigen-1) && !nombreArchivo.contains("portada")) {
                                copia = false;
                                int anchoNuevo = img.getWidth(null) * anchoDestino / anchoOrigen;
                                ImageIO.write(Utilidades.redimensionaImagen(img, anchoNuevo, null), "png", new File(listaCopiaHasta.get(x)));
                            }
                            
                        // Modificación de los textos con coordenadas
                        } else if (listaCopiaDesde.get(x).endsWith(".txt") && !listaCopiaDesde.get(x).endsWith("secciones.txt")) {
                            // Text files other than secciones.txt hold link areas
                            // "x1,y1__x2,y2=..." joined by ".-". Each corner is scaled by
                            // anchoDestino/anchoOrigen and zero stays zero, so 100 copied from 768
                            // to 1536 becomes 200.
                            copia = false;
                            String stringTexto;
                            BufferedReader reader;
                            String linea;
                            try (FileInputStream fileInput = new FileInputStream(listaCopiaDesde.get(x))) {
                                reader = new BufferedReader(new InputStreamReader(fileInput, "UTF-8"));
                                linea = reader.readLine();
                                stringTexto = "";
                                while (linea != null)  {
                                    stringTexto = stringTexto + linea;
                                    linea = reader.readLine();
                                }
                            }
                            reader.close();

                            for (String coordenada : stringTexto.split("\\.-")) {                                                          
                                String seleccion = coordenada.split("=")[0];   
                                String coordenadasInicio = seleccion.split("__")[0];
                                String coordenadasFinal = seleccion.split("__")[1];

                                int inicioX = Integer.parseInt(coordenadasInicio.split(",")[0]);
                                int inicioY = Integer.parseInt(coordenadasInicio.split(",")[1]);
                                int finalX = Integer.parseInt(coordenadasFinal.split(",")[0]);
                                int finalY = Integer.parseInt(coordenadasFinal.split(",")[1]);

                                inicioX = inicioX != 0 ? (inicioX * anchoDestino) / anchoOrigen : 0;
                                inicioY = inicioY != 0 ? (inicioY * anchoDestino) / anchoOrigen : 0;
                                finalX = finalX != 0 ? (finalX * anchoDestino) / anchoOrigen : 0;
                                finalY = finalY != 0 ? (finalY * anchoDestino) / anchoOrigen : 0;

                                String seleccionModificada = inicioX+","+inicioY+"__"+finalX+","+finalY;
                                stringTexto = stringTexto.replace(seleccion, seleccionModificada);
                            }
                            
                            PrintWriter pwWrite = null;
                            try {
                                File archivoTexto = new File(listaCopiaHasta.get(x));
                                pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoTexto), "UTF-8"));
                                pwWrite.print(stringTexto);
                            } finally {
                                if (pwWrite != null) {
                                    pwWrite.close();
                                    pwWrite.flush();
                                }
                            }
                        }
                        
                        // Files not rewritten above are copied byte for byte.
                        if (copia) {
                            OutputStream out = null;
                            try (InputStream in = new FileInputStream(new File(listaCopiaDesde.get(x)))) {
                                out = new FileOutputStream(new File(listaCopiaHasta.get(x)));
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0)  {
                                    out.write(buf, 0, len);
                                }                    
                            } finally {
                                try {
                                    if (out != null)
                                        out.close();
                                } catch (IOException ex) {
                                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }    
                    
                } else {
                    // On cancel, the target paths are deleted walking the list backwards, so files
                    // are removed before the folders that held them.
                    for (int y=listaCopiaHasta.size()-1; y>=0; y--) {
                        if (new File(listaCopiaHasta.get(y)).exists()) {
                            new File(listaCopiaHasta.get(y)).delete();
                        }
                    }
                    break;
                }
            }
            
            return null;
        }
        
        @Override
        protected void process(List<Integer> chunksDes) {
            // Only the latest published value is shown.
            progreso.setValue(chunksDes.get(chunksDes.size()-1));
        }
        
        @Override
	protected void done() {
            progreso.setIndeterminate(true);
            
            // A copy that ended in an error is reported and, like a cancelled one, not recorded.
            boolean fallido = false;
            try {
                get();
            } catch (InterruptedException | java.util.concurrent.ExecutionException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(dlgCopiando, "Se ha producido un error al copiar la revista", "ERROR", JOptionPane.ERROR_MESSAGE);
                dlgCopiando.dispose();
                fallido = true;
            }
            if (!cancelado && !fallido) {
                // Ahora vamos a reescalar las coordenadas de la revista creada
                ArrayList<Reportaje> listRecordsCambiado = new ArrayList<>();
                // Reads the source magazine's records, then rescales every coordinate in their
                // modo strings.
                leeInteractividad(indexRevista);
                for (Reportaje repor : CreaValores.listRecords) {
                    String modoCambiado = repor.getModo();
                    // modo holds pages separated by "*", each with entries separated by ".-". An
                    // entry "area==element" has a link area before "==" and the element after it.
                    for (String pagina : repor.getModo().split("\\*")) {
                        for (String fragmento : pagina.split("\\.-")) {
                            if (fragmento.contains("==")) {
                                String seleccion = fragmento.split("==")[0];
                                String elementos = fragmento.split("==",2)[1];

                                String selecInicio = seleccion.split("__")[0];
                                String selecFinal = seleccion.split("__")[1];

                                int inicioX = Integer.parseInt(selecInicio.split(",")[0]);
                                int inicioY = Integer.parseInt(selecInicio.split(",")[1]);
                                int finalX = Integer.parseInt(selecFinal.split(",")[0]);
                                int finalY = Integer.parseInt(selecFinal.split(",")[1]);

                                inicioX = inicioX != 0 ? (inicioX * anchoDestino) / anchoOrigen : 0;
                                inicioY = inicioY != 0 ? (inicioY * anchoDestino) / anchoOrigen : 0;
                                finalX = finalX != 0 ? (finalX * anchoDestino) / anchoOrigen : 0;
                                finalY = finalY != 0 ? (finalY * anchoDestino) / anchoOrigen : 0;

                                String seleccionCambiada = inicioX+","+inicioY+"__"+finalX+","+finalY;
                                modoCambiado = modoCambiado.replace(seleccion, seleccionCambiada);

                                // Elementos que no tengan multisegmento
                                if (elementos.startsWith("pop") || elementos.startsWith("autopop")) {
                                    String datosCoordenada = elementos.split("\\:")[1];
                                    String coordenadasBruto = datosCoordenada.split("\\+")[1];
                                    int coordenadaX = Integer.parseInt(coordenadasBruto.split(",")[0]);
                                    int coordenadaY = Integer.parseInt(coordenadasBruto.split(",")[1]);
                                    int coordenadaXMod = coordenadaX != 0 ? (coordenadaX * anchoDestino) / anchoOrigen : 0;
                                    int coordenadaYMod = coordenadaY != 0 ? (coordenadaY * anchoDestino) / anchoOrigen : 0;
                                    String coordenadasOriginales = coordenadaX+","+coordenadaY;
                                    String coordenadasModificadas = coordenadaXMod+","+coordenadaYMod;
                                    modoCambiado = modoCambiado.replace(coordenadasOriginales, coordenadasModificadas);
                                    
                                // Elementos con multisegmento
                                } else if (elementos.startsWith("autopic") || (elementos.startsWith("pic") && elementos.contains("+")) || elementos.startsWith("autovideo") || (elementos.startsWith("video") && elementos.contains("+")) || elementos.startsWith("autoweb") || (elementos.startsWith("http") && elementos.contains("+"))) {
                                    // autoweb links carry "::", so any run of colons separates
                                    String datosCoordenada = elementos.split("\\:+")[1];
                                    String coordenadasBruto = datosCoordenada.split("\\+")[1];
                                    String coordenadasInicio = coordenadasBruto.split("-_")[0];
                                    String coordenadasFinal = coordenadasBruto.split("-_")[1];

                                    inicioX = Integer.parseInt(coordenadasInicio.split(",")[0]);
                                    inicioY = Integer.parseInt(coordenadasInicio.split(",")[1]);
                                    finalX = Integer.parseInt(coordenadasFinal.split(",")[0]);
                                    finalY = Integer.parseInt(coordenadasFinal.split(",")[1]);

                                    inicioX = inicioX != 0 ? (inicioX * anchoDestino) / anchoOrigen : 0;
                                    inicioY = inicioY != 0 ? (inicioY * anchoDestino) / anchoOrigen : 0;
                                    finalX = finalX != 0 ? (finalX * anchoDestino) / anchoOrigen : 0;
                                    finalY = finalY != 0 ? (finalY * anchoDestino) / anchoOrigen : 0;

                                    String coordenadasModificadas = inicioX+","+inicioY+"-_"+finalX+","+finalY;
                                    modoCambiado = modoCambiado.replace(coordenadasBruto, coordenadasModificadas);
                                }
                            }
                        }
                    }
                    Reportaje reporCambiado = new Reportaje(repor.getVersion(), repor.getTitulo(), repor.getSeccion(), repor.getseccionExtendida(), repor.getPalabrasClave(), modoCambiado, repor.getNumeroPaginas(), 
                                                                repor.getCheck(), repor.getIndice(), repor.getSnap(), repor.getDesacopla(), repor.getPreview());
                    listRecordsCambiado.add(reporCambiado);
                }

                // Una vez tenemos la lista de reportajes cambiados, podemos generar el CSV
                String fileName =  listaCopiaHasta.get(0) + CreaValores.SEPARADOR + indexCopia[0] + "_revista";
                Utilidades.writeCSV(fileName + CreaValores.SEPARADOR + "metadata.csv", listRecordsCambiado);

                // Y ahora tendremos que actualizar la información de orden de los dispositivos
                // Buscamos el dispositivo destino en la lista actual
                int indexAdd=-1, i=0;
                Dispositivos dispositivoAnterior;
                for (Dispositivos dispositivo : CreaValores.listDispositivosOrden) {
                    if (dispositivo.getDispositivo().equals(dispositivoDestino)) {
                        indexAdd = i;
                        break;
                    } else {
                        i++;
                    }
                } 

                if (indexAdd > -1) {
                    dispositivoAnterior = CreaValores.listDispositivosOrden.get(indexAdd);
                    // The copy goes first in the target device's order.
                    dispositivoAnterior.setOrden(indexCopia[0]+","+dispositivoAnterior.getOrden());

                    // Each string gets ".-" only when it does not already end in "-", then the
                    // copy's entry. Title "1=A.-" plus copy 4 titled "B" gives "1=A.-4=B".
                    String tituloAnterior = dispositivoAnterior.getTitulo().endsWith("-") ? dispositivoAnterior.getTitulo() : dispositivoAnterior.getTitulo()+".-";
                    String tituloCrea = strTitulo.equals("") ? "" : indexCopia[0]+"="+strTitulo;
                    dispositivoAnterior.setTitulo(tituloAnterior+tituloCrea);

                    String descripcionAnterior = dispositivoAnterior.getDescripcion().endsWith("-") ? dispositivoAnterior.getDescripcion() : dispositivoAnterior.getDescripcion()+".-";
                    String descripcionCrea = strDescripcion.equals("") ? "" : indexCopia[0]+"="+strDescripcion;
                    dispositivoAnterior.setDescripcion(descripcionAnterior+descripcionCrea);

                    String precioAnterior = dispositivoAnterior.getPrecio().endsWith("-") ? dispositivoAnterior.getPrecio() : dispositivoAnterior.getPrecio()+".-";
                    String precioCrea = strPrecio.equals("") ? "" : indexCopia[0]+"="+strPrecio;
                    dispositivoAnterior.setPrecio(precioAnterior+precioCrea);

                    String previewAnterior = dispositivoAnterior.getPreview().endsWith("-") ? dispositivoAnterior.getPreview() : dispositivoAnterior.getPreview()+".-";
                    String previewCrea = strPreview.equals("") ? "" : indexCopia[0]+"="+strPreview;
                    dispositivoAnterior.setPreview(previewAnterior+previewCrea);

                    String portadaOcultaAnterior = dispositivoAnterior.getPortadaOculta().endsWith("-") ? dispositivoAnterior.getPortadaOculta() : dispositivoAnterior.getPortadaOculta()+".-";
                    String portadaOcultaCrea = strPortadaOculta.equals("") ? "" : indexCopia[0]+"="+strPortadaOculta;
                    dispositivoAnterior.setPortadaOculta(portadaOcultaAnterior+portadaOcultaCrea);
                    
                    String numeroOcultoAnterior = dispositivoAnterior.getNumeroOculto().endsWith("-") ? dispositivoAnterior.getNumeroOculto() : dispositivoAnterior.getNumeroOculto()+".-";
                    String numeroOcultoCrea = strNumeroOculto.equals("") ? "" : indexCopia[0]+"="+strNumeroOculto;
                    dispositivoAnterior.setNumeroOculto(numeroOcultoAnterior+numeroOcultoCrea);
                    
                    String orientacionAnterior = dispositivoAnterior.getOrientacion().endsWith("-") ? dispositivoAnterior.getOrientacion() : dispositivoAnterior.getOrientacion()+".-";
                    String orientacionCrea = strOrientacion.equals("") ? "" : indexCopia[0]+"="+strOrientacion;
                    dispositivoAnterior.setOrientacion(orientacionAnterior+orientacionCrea);

                    CreaValores.listDispositivosOrden.set(indexAdd, dispositivoAnterior);
                } else {
                    // A target device without an entry gets a new one holding just this magazine.
                    String tituloCrea = strTitulo.equals("") ? "" : indexCopia[0]+"="+strTitulo;
                    String descripcionCrea = strDescripcion.equals("") ? "" : indexCopia[0]+"="+strDescripcion;
                    String precioCrea = strPrecio.equals("") ? "" : indexCopia[0]+"="+strPrecio;
                    String previewCrea = strPreview.equals("") ? "" : indexCopia[0]+"="+strPreview;
                    String portadaOcultaCrea = strPortadaOculta.equals("") ? "" : indexCopia[0]+"="+strPortadaOculta;
                    String numeroOcultoCrea = strNumeroOculto.equals("") ? "" : indexCopia[0]+"="+strNumeroOculto;
                    String orientacionCrea = strOrientacion.equals("") ? "" : indexCopia[0]+"="+strOrientacion;
                    Dispositivos nuevoDispositivo = new Dispositivos(dispositivoDestino, String.valueOf(indexCopia[0]), tituloCrea, descripcionCrea, false, precioCrea, previewCrea, portadaOcultaCrea, numeroOcultoCrea, orientacionCrea);
                    CreaValores.listDispositivosOrden.add(nuevoDispositivo);
                }

                Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);

                // Marks the target device present, so it appears in the device list after the
                // rebuild.
                if (!CreaValores.dispositivosPresentes.contains(dispositivoPresente)) {
                    CreaValores.dispositivosPresentes.add(dispositivoPresente);
                }

                dlgCopiando.dispose();
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            }
	}
    }

    /**
     * Renders pages 1 onward of the loaded PDF into the new magazine, one folder per page, and
     * writes metadata.csv from them. done() then writes the cover metadata, closes the dialogs and
     * the PDF, and rebuilds the screen.
     */
    class creandoPublicacion extends SwingWorker<Void, Integer> {

        private boolean cancelado;
        private final PDFRenderer renderer;
        private final String rutaRevistaPortadas;
        private final int numeroPaginas;
        private final javax.swing.JProgressBar progreso;
        private final javax.swing.JButton btnCancela;
        private final javax.swing.JDialog dlgMas;
        private final javax.swing.JDialog dlgAutoPDF;
        private final int numeroRevista;
        private final Dispositivos dispositivoOrden;
        private final javax.swing.JTextField txtTitulo;
        private final javax.swing.JTextArea txtDescripcion;
        private final javax.swing.JCheckBox boxPago;
        private final PrecioText cantidad;
        private final javax.swing.JTextField textSKU;
        private final javax.swing.JCheckBox boxPortadaOculta;
        private final javax.swing.JCheckBox boxNumeroOculto;
        private final javax.swing.JComboBox<String> comboOrientacion;
        private final javax.swing.JComboBox<String> comboMonedas;
        private final int dispositivoDetectado;
        private final Publicacion publi;

        public creandoPublicacion(PDFRenderer renderer, String rutaRevistaPortadas, int numeroPaginas,
                JProgressBar progreso, JButton btnCancela, javax.swing.JDialog dlgMas, javax.swing.JDialog dlgAutoPDF,
                int numeroRevista, Dispositivos dispositivoOrden, javax.swing.JTextField txtTitulo,
                javax.swing.JTextArea txtDescripcion, javax.swing.JCheckBox boxPago, PrecioText cantidad,
                javax.swing.JTextField textSKU, javax.swing.JCheckBox boxPortadaOculta,
                javax.swing.JCheckBox boxNumeroOculto, javax.swing.JComboBox<String> comboOrientacion,
                javax.swing.JComboBox<String> comboMonedas, int dispositivoDetectado, Publicacion publi) {
            this.renderer = renderer;
            this.rutaRevistaPortadas = rutaRevistaPortadas;
            this.numeroPaginas = numeroPaginas;
            this.progreso = progreso;
            this.btnCancela = btnCancela;
            this.dlgMas = dlgMas;
            this.dlgAutoPDF = dlgAutoPDF;
            this.numeroRevista = numeroRevista;
            this.dispositivoOrden = dispositivoOrden;
            this.txtTitulo = txtTitulo;
            this.txtDescripcion = txtDescripcion;
            this.boxPago = boxPago;
            this.cantidad = cantidad;
            this.textSKU = textSKU;
            this.boxPortadaOculta = boxPortadaOculta;
            this.boxNumeroOculto = boxNumeroOculto;
            this.comboOrientacion = comboOrientacion;
            this.comboMonedas = comboMonedas;
            this.dispositivoDetectado = dispositivoDetectado;
            this.publi = publi;
        }

        @Override
        protected Void doInBackground() throws Exception {
            int portada = 0, tamanoPagina;
            javaxt.io.Image imgXT;
            cancelado = false;
            btnCancela.addActionListener(evt -> {
                cancelado = true;
            });
            dlgAutoPDF.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    cancelado = true;
                }
            });
            ArrayList<Reportaje> listaReportajes = new ArrayList<>();
            // Procesa cada página del PDF a partir de la segunda
            for (int x = 1; x < numeroPaginas; x++) {
                if (!cancelado) {
                    publish(x);
                    System.out.println("Renderizando: " + rutaRevistaPortadas + x);
                    imgXT = null;
                    BufferedImage image = null;
                    try {
                        // Each page is rendered at 300 DPI. A render error stops the loop, and the
                        // pages done so far are kept.
                        image = renderer.renderImageWithDPI(x, 300);
                        imgXT = new javaxt.io.Image(image);
                    } catch (IOException io) {
                        System.err.println("Error obteniendo: " + rutaRevistaPortadas + x);
                        break;
                    }
                    System.out.println("Obtenido: " + rutaRevistaPortadas + x);
                    // The full page width is the device width, or 1.5 times it for devices at most
                    // 768 wide. 768 gives 1152, and 1024 stays 1024.
                    tamanoPagina = CreaValores.pixelsAncho;
                    if (CreaValores.pixelsAncho <= 768) {
                        tamanoPagina += (CreaValores.pixelsAncho / 2);
                    }
                    imgXT.setWidth(tamanoPagina);
                    // Guarda el PNG completo con las páginas de contenido
                    if (!new File(rutaRevistaPortadas + x).exists()) {
                        new File(rutaRevistaPortadas + x).mkdirs();
                    }
                    // portada stays 0, so every page folder holds IMGP0.png, IMG0.png and their
                    // min thumbnails.
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + ".png");
                    try {
                        Utilidades.comprimePng(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + ".png");
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The height of the stored page, resized with its width.
                    int dimensionAlto = imgXT.getHeight();
                    long size = (new File(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + ".png")).length();
                    // Page structure "<width>x<height>+<bytes>_<index>", for example
                    // "1152x1536+204800_0".
                    String estructuraPagina = tamanoPagina + "x" + dimensionAlto + "+" + size + "_" + portada;
                    // Each page becomes one record titled "Página <x+1>", so the second PDF page
                    // is "Página 2".
                    Reportaje reportaje = new Reportaje(portada, "Página " + (x + 1), 0, "",
                            "", "*", estructuraPagina, false, false, false, false, false);
                    listaReportajes.add(reportaje);
                    // Guarda una copia de 800 px de ancho
                    imgXT.setWidth(800);
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMG" + portada + ".png");
                    try {
                        Utilidades.comprimePng(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMG" + portada + ".png");
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    // Crea las miniaturas
                    imgXT.setWidth(150);
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + "min.png");
                    imgXT.setWidth(125);
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMG" + portada + "min.png");
                } else {
                    // On cancel, both dialogs close, the partly built magazine folder is deleted
                    // and the PDF is closed.
                    dlgAutoPDF.dispose();
                    dlgMas.dispose();
                    dlgMasOpened = false;
                    Utilidades.recursivoElimina(rutaRevistaPortadas);
                    try {
                        document.close();
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    break;
                }
            }
            // metadata.csv is written unless the run was cancelled, even after a render error.
            if (!cancelado) {
                // crea metamodelo de cada pagina de la publicación
                Utilidades.writeCSV(rutaRevistaPortadas + CreaValores.SEPARADOR + "metadata.csv",
                        listaReportajes);
            }
            return null;
        }

        @Override
        protected void process(List<Integer> chunksDes) {
            progreso.setValue(chunksDes.get(chunksDes.size() - 1));
        }

        @Override
        protected void done() {
            // The device entry gets the new magazine's metadata only when the run was not
            // cancelled. The dialogs close and the grid is rebuilt either way.
            if (!cancelado) {
                creaMetadatosPortada(numeroRevista, dispositivoOrden, txtTitulo,
                txtDescripcion, boxPago, cantidad, textSKU,
                boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, 
                dispositivoDetectado);
            }
            dlgAutoPDF.dispose();
            dlgMas.dispose();
            dlgMasOpened = false;
            try {
                document.close();
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
            CreaValores.j.getContentPane().removeAll();
            CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
            CreaValores.j.revalidate();
        }

    }
}
