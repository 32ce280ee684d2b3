/*
 * Builds the Swing screen that lists the generated publications for the current language. It also
 * holds the static routine that loads a publication's configuration and then switches the main
 * window to that publication's modules or back to this list. The constructor reads appConfig.xml
 * from the language export directory when it is readable. It then builds one card per Publicacion
 * returned by Utilidades.leePublicacion, plus a trailing add button. Clicking a card offers open
 * or edit; dragging a card onto another reorders the list and rewrites Publicaciones.csv. Shared
 * state lives in static CreaValores fields (window j, config, project, directories, device lists),
 * which iniciaAbrePublicacion fills before building the next screen.
 */
package editorweb.screen;

import editorweb.AppConfig;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.SerializarConfig;
import editorweb.SerializarProyecto;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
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
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.border.CompoundBorder;

import javaxt.io.Image;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * All content is built in the constructor, so the list is refreshed by replacing the window
 * content with a new instance, as iniciaAbrePublicacion does when its flag is true.
 */
public class Publicaciones extends JPanel {

    /**
     * Written by mouseDragged with the card being dragged and read by DropTargetPublicaciones.drop
     * to find the source card; one field serves every card, so it holds only the latest drag.
     */
    private JPanel panelDraggedPublicaciones;   //servira para identificar contenedor manipulado
    /**
     * Ends with a separator; the publication with index 0 lives directly in it, any other index in
     * a subdirectory named after the number.
     */
    private String directorioPubli;

    public Publicaciones() {
        creaPublicaciones();
    }

    //Crear lista de publicaciones disponibles, editar publicacion, añadir publicacion(final de lista)
    private void creaPublicaciones() {
        JPanel panelPublicaciones = new JPanel(new BorderLayout());

        // The same path is also stored in the global CreaValores.directorioBase, replacing
        // whatever iniciaAbrePublicacion set earlier.
        directorioPubli = CreaValores.destino + CreaValores.SEPARADOR + "export" + CreaValores.SEPARADOR + CreaValores.idioma + CreaValores.SEPARADOR;
        CreaValores.directorioBase = CreaValores.destino + CreaValores.SEPARADOR + "export" + CreaValores.SEPARADOR + CreaValores.idioma + CreaValores.SEPARADOR;

        File archivoConfig = new File(CreaValores.directorioBase + "appConfig.xml");
        // When appConfig.xml cannot be read, CreaValores.config and tituloPublicacion keep their
        // previous values.
        if (archivoConfig.canRead()) {
            abreConfig(archivoConfig, false);
            CreaValores.tituloPublicacion = CreaValores.config.getTituloApp();
        }

        JPanel pnlLista = new JPanel();
        pnlLista.setLayout(new BoxLayout(pnlLista, BoxLayout.Y_AXIS));

        //recuperamos las publicaciones generadas
        ArrayList<Publicacion> arrPubli = Utilidades.leePublicacion();
        // With no publications a single placeholder card is shown, built with a null list and null
        // publication so it takes the window title and the base directory.
        if (arrPubli == null || arrPubli.isEmpty()) {
            JPanel pnlinfoLista = getInfoLista(null, null, pnlLista);

            pnlLista.add(pnlinfoLista);
        } else {
            for (Publicacion publi : arrPubli) {
                JPanel pnlinfoLista = getInfoLista(arrPubli, publi, pnlLista);

                pnlLista.add(pnlinfoLista);
            }
        }
        // Swaps to the alternate icon while pressed and restores it on release; hovering fills the
        // button light gray and leaving clears the fill, with no border in any state.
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
        // Replaces the whole window content with EditaPublicacion, passing the same list (null
        // when none were read), no publication and the flag true; editing an existing card passes
        // its publication and false instead.
        botonMas.addActionListener((ActionEvent evt) -> {
            CreaValores.j.getContentPane().removeAll();
            CreaValores.j.getContentPane().add(new EditaPublicacion(arrPubli, null, true), BorderLayout.CENTER);
            CreaValores.j.revalidate();

        });
        pnlLista.add(pnlBotonMas);

        JPanel panelLogo = new PanelLogo(null);

        JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.inicio(), new Inicio(), "Publicaciones", -1, -1, null, null, false);

        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);

        panelPublicaciones.add(panelSuperior, BorderLayout.NORTH);
        // Cards stack vertically in a scroll pane so a long list stays reachable.
        panelPublicaciones.add(new JScrollPane(pnlLista), BorderLayout.CENTER);
        //Añadimos el panel principal a la interfaz
        setLayout(new BorderLayout()); // Layout preferentemente Border      
        add(panelPublicaciones);

    }

    /**
     * Builds one fixed-height card (75 px, width stretching up to 1900) with a logo and title, a
     * click dialog, and drag-and-drop wiring; publi and arrPubli are both null for the placeholder
     * card.
     */
    private JPanel getInfoLista(ArrayList<Publicacion> arrPubli, Publicacion publi, JPanel pnlLista) {
        
        //Panel que representa un componente de la lista
        JPanel pnlinfoLista = new JPanel(new BorderLayout());
        pnlinfoLista.setBorder(new CompoundBorder(
                BorderFactory.createEmptyBorder(8, 8, 8, 8),
                BorderFactory.createLineBorder(Color.blue)));
        pnlinfoLista.setBackground(Color.white);
        pnlinfoLista.setPreferredSize(new Dimension(100, 75));
        pnlinfoLista.setMaximumSize(new Dimension(1900, 75));
        pnlinfoLista.setMinimumSize(new Dimension(100, 75));

        JLabel lblLogo;
        JLabel lblNombreApp;
        if (publi != null) {

            // For example index 0 gives directorioPubli + "IMGPubli.png", while index 3 gives
            // directorioPubli + "3" + separator + "IMGPubli.png".
            String directorio = publi.getIndice() == 0 ? directorioPubli + "IMGPubli.png" : directorioPubli + publi.getIndice() + CreaValores.SEPARADOR + "IMGPubli.png";
            // Without a publication image the shared project logo is used, which
            // iniciaAbrePublicacion replaces with the scaled logo.png.
            if (!new File(directorio).exists()) {
                lblLogo = new JLabel(Iconos.logoProyecto);
                lblNombreApp = new JLabel(publi.getTitulo());

            } else {
                // The javaxt image is resized to width 256 before becoming the card icon.
                Image imgPublicacion = new Image(directorio);
                imgPublicacion.setWidth(256);
                lblLogo = new JLabel(new ImageIcon(imgPublicacion.getImage()));
                lblNombreApp = new JLabel(publi.getTitulo());
            }
        } else {
            lblLogo = new JLabel(Iconos.logoProyecto);
            // The placeholder card shows the main window's current title instead of a publication
            // title.
            lblNombreApp = new JLabel(CreaValores.j.getTitle());
        }

        lblNombreApp.setFont(new Font("Helvetica", Font.BOLD, 12));
        lblNombreApp.setHorizontalAlignment(SwingConstants.CENTER);
        lblNombreApp.setVerticalAlignment(SwingConstants.CENTER);

        pnlinfoLista.add(lblLogo, BorderLayout.WEST);
        pnlinfoLista.add(lblNombreApp, BorderLayout.CENTER);

        pnlinfoLista.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {

                //aparece un dialogo con dos opciones: ´´Edita´´ o ´´Abre´´
                JDialog dialogoEdita = new JDialog();

                JButton botonAbre = new JButton(CreaValores.idiomaGUI.abre());
                botonAbre.setPreferredSize(new Dimension(100, 40));
                botonAbre.setMaximumSize(new Dimension(1900, 40));
                botonAbre.setMinimumSize(new Dimension(100, 40));
                JButton botonEdita = new JButton(CreaValores.idiomaGUI.edita());
                botonEdita.setPreferredSize(new Dimension(100, 40));
                botonEdita.setMaximumSize(new Dimension(1900, 40));
                botonEdita.setMinimumSize(new Dimension(100, 40));
                JPanel pnlEdita = new JPanel();
                pnlEdita.setLayout(new BoxLayout(pnlEdita, BoxLayout.Y_AXIS));
                pnlEdita.add(botonAbre);
                pnlEdita.add(botonEdita);
                dialogoEdita.add(pnlEdita);
                dialogoEdita.setLocationRelativeTo(pnlinfoLista);

                // Height is twice a button's preferred height (40), so the two buttons fill the
                // 200 px wide undecorated dialog.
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

                // Uses the same directory rule as the card image, then opens the project.xml under
                // CreaValores.destino with the flag false so the module screen for this
                // publication is shown.
                botonAbre.addActionListener((ActionEvent evt) -> {
                    dialogoEdita.dispose();
                    String directorioAbrir;
                    if (publi != null) {
                        if (publi.getIndice() == 0) {
                            directorioAbrir = directorioPubli;
                        } else {
                            directorioAbrir = directorioPubli + publi.getIndice() + CreaValores.SEPARADOR;
                        }
                    } else {
                        directorioAbrir = directorioPubli;
                    }

                    iniciaAbrePublicacion(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", directorioAbrir, false, publi);
                });

                // Editing passes the shared list and this card's publication, with the flag false,
                // to EditaPublicacion.
                botonEdita.addActionListener((ActionEvent evt) -> {
                    dialogoEdita.dispose();
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new EditaPublicacion(arrPubli, publi, false), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });

                dialogoEdita.setVisible(true);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // A transfer handler is installed on each press so that mouseDragged finds one to
                // export; the drop side identifies the source through panelDraggedPublicaciones,
                // not through the transferred value.
                pnlinfoLista.setTransferHandler(new Utilidades.ValueExportTransferHandler(""));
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

        //habilitamos drag n drop
        DropTarget dropTarget = new DropTarget(pnlinfoLista, DnDConstants.ACTION_COPY_OR_MOVE, null);//donde se suelta el elemento
        try {
            dropTarget.addDropTargetListener(new DropTargetPublicaciones(pnlinfoLista, pnlLista, arrPubli));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(Publicaciones.class.getName()).log(Level.SEVERE, null, ex);
        }

        pnlinfoLista.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                // Records the dragged card in the shared field before starting a MOVE drag with
                // the handler set on press.
                panelDraggedPublicaciones = (JPanel) e.getSource();//recuperamos la referencia del componente arrastrado
                TransferHandler handle = panelDraggedPublicaciones.getTransferHandler();
                handle.exportAsDrag(panelDraggedPublicaciones, e, TransferHandler.MOVE);
            }
        });

        return pnlinfoLista;
    }

    /**
     * Drop handling for a single card; only drop does any work, the other callbacks are empty.
     */
    class DropTargetPublicaciones implements DropTargetListener {

        private final JPanel panelPublicaciones, pnlLista;
        private final ArrayList<Publicacion> arrPubli;

        /**
         * The panelReportajes argument is the card that receives drops.
         */
        public DropTargetPublicaciones(JPanel panelReportajes, JPanel pnlLista, ArrayList<Publicacion> arrPubli) {
            this.panelPublicaciones = panelReportajes;
            this.pnlLista = pnlLista;
            this.arrPubli = arrPubli;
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
        public void drop(DropTargetDropEvent dtde) {
            Transferable transferable = dtde.getTransferable();
            // Transfers without the string flavor are ignored and the lists stay unchanged.
            boolean canImport = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            if (!canImport) {
                return;
            }

            //rehabilitamos drop target
            DropTarget dropTarget = new DropTarget(panelDraggedPublicaciones, DnDConstants.ACTION_COPY_OR_MOVE, null);
            try {
                dropTarget.addDropTargetListener(new DropTargetPublicaciones(panelDraggedPublicaciones, pnlLista, arrPubli));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(Publicaciones.class.getName()).log(Level.SEVERE, null, ex);
            }

            //calculamos posiciones
            int origen = Utilidades.getComponenteIndex(panelDraggedPublicaciones);
            int fin = Utilidades.getComponenteIndex(panelPublicaciones);

            // The placeholder card has no list, so the drop completes without any change.
            if (arrPubli == null) {
                dtde.dropComplete(true);
                return;
            }

            //actualizamos el arrayList con los cambios
            Publicacion publiOrigen = arrPubli.get(origen);
            // Removes by object, then inserts at the target position so the list and panel keep
            // the same order.
            arrPubli.remove(publiOrigen);
            arrPubli.add(fin, publiOrigen);

            //actualizamos el interfaz
            pnlLista.remove(panelDraggedPublicaciones);
            pnlLista.add(panelDraggedPublicaciones, fin);
            // Refreshes the panel so the moved card is painted in its new slot.
            pnlLista.updateUI();

            // The new order is persisted at once to Publicaciones.csv in the language export
            // directory.
            Utilidades.escribePublicacion(CreaValores.destino + CreaValores.SEPARADOR + "export" + CreaValores.SEPARADOR + CreaValores.idioma + CreaValores.SEPARADOR + "Publicaciones.csv", arrPubli);

            dtde.dropComplete(true);
        }
    }

    /**
     * Pasamos de inicializar el programa a abrir publicación seleccionada,
     * tanto desde el cero como buscando el config
     *
     * @param rutaAbrir - Ruta del archivo de proyecto
     * @param rutaConfig - directorio donde reside el config de la aplicación
     * @param abrePublicaciones - Carga el interfaz de las publicaciones
     * (selección o edición de revistas) o de los módulos
     * @param publi - Información de la aplicación
     */
    public static void iniciaAbrePublicacion(String rutaAbrir, String rutaConfig, boolean abrePublicaciones, Publicacion publi) {
        // rutaConfig must end with a separator, since file names such as appConfig.xml and
        // orden.csv are appended to it directly.
        CreaValores.directorioBase = rutaConfig;

        boolean esNuevo = false;
        //si es nuevo creamos lo necesario
        if (!new File(CreaValores.directorioBase).exists()) {
            new File(CreaValores.directorioBase).mkdirs();
            esNuevo = true;
        }

        File archivoConfig = new File(rutaConfig + "appConfig.xml");
        // An existing directory without a readable config only shows errorProyecto;
        // CreaValores.directorioBase has already been changed.
        if (!archivoConfig.canRead() && !esNuevo) {
            CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(CreaValores.j, CreaValores.idiomaGUI.errorProyecto(), "ERROR", JOptionPane.ERROR_MESSAGE);
        } else {
            abreConfig(new File(rutaConfig + "appConfig.xml"), esNuevo);

            try {
                // These flags are Boolean objects; a null value means the config lacks them, and
                // each missing one gets a default (library true, plans and cook false) and marks
                // the config for saving.
                CreaValores.incluyeLibreria = CreaValores.config.getIncluyeLibreria();
                CreaValores.incluyePlanes = CreaValores.config.getIncluyePlanes();
                CreaValores.incluyeCook = CreaValores.config.getIncluyeCook();

                boolean guarda = false;
                if (CreaValores.incluyeLibreria == null) {
                    CreaValores.incluyeLibreria = true;
                    CreaValores.config.setIncluyeLibreria(CreaValores.incluyeLibreria);
                    guarda = true;
                }
                if (CreaValores.incluyePlanes == null) {
                    CreaValores.incluyePlanes = false;
                    CreaValores.config.setIncluyePlanes(CreaValores.incluyePlanes);
                    guarda = true;
                }
                if (CreaValores.incluyeCook == null) {
                    CreaValores.incluyeCook = false;
                    CreaValores.config.setIncluyeCook(CreaValores.incluyeCook);
                    guarda = true;
                }

                CreaValores.tituloPublicacion = CreaValores.config.getTituloApp();
                // A config without a title takes the project name and is written to disk right
                // away, independent of the later save.
                if (CreaValores.tituloPublicacion == null) {
                    CreaValores.config.setTituloApp(CreaValores.proyecto.getNombreProyecto());
                    try {
                        SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(Publicaciones.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    CreaValores.tituloPublicacion = CreaValores.proyecto.getNombreProyecto();
                }

                // The logo is read from the language export directory under destino, not from
                // rutaConfig, and scaled to height 75 for the shared icon used by cards.
                String rutaLogo = CreaValores.destino + CreaValores.SEPARADOR + "export" + CreaValores.SEPARADOR + CreaValores.idioma + CreaValores.SEPARADOR + "logo.png";
                Image imagenLogo = new Image(new File(rutaLogo));
                imagenLogo.setHeight(75);
                Iconos.logoProyecto = new ImageIcon(imagenLogo.getImage());

                // Writes the project to rutaAbrir and then the config; because the calls are
                // nested, the config is not written when the project write throws
                // FileNotFoundException.
                if (guarda) {
                    SerializarProyecto serializarProyecto = new SerializarProyecto();
                    try {
                        serializarProyecto.xmlEnconder(rutaAbrir, CreaValores.proyecto);
                        try {
                            SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                        } catch (FileNotFoundException ex) {
                            Logger.getLogger(Publicaciones.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(Publicaciones.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                //Comprobamos si existe el archivo de orden en el directorio base del idioma correspondiente.
                if (new File(CreaValores.directorioBase + "orden.csv").exists()) {
                    CreaValores.dispositivosPresentes = new ArrayList<>();
                    int x = 0;
                    boolean dispositivoSeleccionado = false;
                    for (String dispositivo : CreaValores.dispositivos) {

                        if (new File(rutaConfig + dispositivo).exists()) {
                            CreaValores.dispositivosPresentes.add(x);
                            if (!dispositivoSeleccionado) {
                                // If no subdirectory matches, dispositivoActivo keeps its previous
                                // value.
                                CreaValores.dispositivoActivo = x;
                                dispositivoSeleccionado = true;
                            }
                        }
                        x++;
                    }
                    // Device names must read WIDTHxHEIGHT; for example "1024x768" gives
                    // pixelsAncho 1024 and pixelsAlto 768, and a non-numeric part throws
                    // NumberFormatException, which the IllegalArgumentException catch below turns
                    // into the noValido dialog.
                    String[] resolucion = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(resolucion[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(resolucion[1]);

                    CreaValores.listDispositivosOrden = new ArrayList<>();
                    File csvData = new File(rutaConfig + "orden.csv");
                    if (csvData.exists()) {
                        // Records are tab-delimited UTF-8; columns 0 and 1 are required, and a
                        // shorter record throws ArrayIndexOutOfBoundsException, caught below.
                        try (CSVParser parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF)) {     //TDF - Tabulato delimited
                            List<CSVRecord> list = parser.getRecords();
                            for (CSVRecord recordCSV : list) {
                                String dispositivo, orden, titulo, descripcion, precio, preview, portadaOculta, numeroOculto, orientacion;
                                Boolean defecto;
                                dispositivo = recordCSV.get(0);                         //dispositivo
                                orden = recordCSV.get(1);                               //orden         
                                titulo = "";
                                descripcion = "";
                                defecto = false;
                                precio = "";
                                preview = "";
                                portadaOculta = "";
                                numeroOculto = "";
                                orientacion = "";

                                // Columns 2 to 9 are optional and default to "" (defecto to
                                // false), so older files with fewer columns still load.
                                if (recordCSV.size() > 2) {
                                    titulo = recordCSV.get(2);                          //titulo
                                }
                                if (recordCSV.size() > 3) {
                                    descripcion = recordCSV.get(3);                     //descripcion
                                }
                                if (recordCSV.size() > 4) {
                                    // Only the exact text "true" sets the default flag; "TRUE" or
                                    // "1" yield false.
                                    defecto = recordCSV.get(4).equals("true");          // defecto de inicio
                                }
                                if (recordCSV.size() > 5) {
                                    precio = recordCSV.get(5);                          //precio
                                }
                                if (recordCSV.size() > 6) {
                                    preview = recordCSV.get(6);                         //preview
                                }
                                if (recordCSV.size() > 7) {
                                    portadaOculta = recordCSV.get(7);                   //portadaOculta
                                }
                                if (recordCSV.size() > 8) {
                                    numeroOculto = recordCSV.get(8);                    //numeroOculto
                                }
                                if (recordCSV.size() > 9) {
                                    orientacion = recordCSV.get(9);                    //orientacion
                                }
                                Dispositivos dispositivoLee = new Dispositivos(dispositivo, orden, titulo, descripcion, defecto, precio, preview, portadaOculta, numeroOculto, orientacion);
                                CreaValores.listDispositivosOrden.add(dispositivoLee);

                            }

                        } catch (IOException ex) {
                            // If reading fails, a single entry for the active device with price
                            // "0" and empty fields is added and the error is logged.
                            Dispositivos ordenDispositivo = new Dispositivos(CreaValores.dispositivos[CreaValores.dispositivoActivo], "", "", "", false, "0", "", "", "", "");
                            CreaValores.listDispositivosOrden.add(ordenDispositivo);
                            Logger.getLogger(Publicaciones.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else {
                        Dispositivos ordenDispositivo = new Dispositivos(CreaValores.dispositivos[CreaValores.dispositivoActivo], "", "", "", false, "0", "", "", "", "");
                        CreaValores.listDispositivosOrden.add(ordenDispositivo);
                    }

                } else {

                    // Without orden.csv both device lists are emptied, while the active device and
                    // pixel sizes keep their previous values.
                    CreaValores.listDispositivosOrden = new ArrayList<>();
                    CreaValores.dispositivosPresentes = new ArrayList<>();

                }

                // Both branches set the window title to the project name; true rebuilds this list
                // screen, false shows Modulos for the given publication.
                if (abrePublicaciones) {    //Abrimos las publicaciones
                    CreaValores.j.setTitle(CreaValores.proyecto.getNombreProyecto());
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Publicaciones(), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                } else {                    //Abrimos los modulos
                    CreaValores.j.setTitle(CreaValores.proyecto.getNombreProyecto());
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                }

            } catch (IllegalArgumentException | ClassCastException | ArrayIndexOutOfBoundsException e) {
                JOptionPane.showMessageDialog(CreaValores.j, CreaValores.idiomaGUI.noValido(), "ERROR", JOptionPane.ERROR_MESSAGE);
            }
            CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * esNuevo skips reading and installs a default AppConfig. Otherwise the file is decoded with
     * XMLDecoder through the stream from Utilidades.xmlSeguro; a root object that is not an
     * AppConfig raises ClassCastException and shows noValido. A missing file shows errorProyecto,
     * and in both error cases CreaValores.config keeps its previous value.
     */
    private static void abreConfig(File archivoConfig, boolean esNuevo) {
        try {
            if (!esNuevo) {
                FileInputStream entrada = new FileInputStream(archivoConfig);
                //Recuperamos la inormación en el objeto.
                try (XMLDecoder decoder = new XMLDecoder(Utilidades.xmlSeguro(entrada, AppConfig.class))) {
                    CreaValores.config = (AppConfig) decoder.readObject();
                }
            } else {
                CreaValores.config = new AppConfig();
            }

        } catch (IllegalArgumentException | ClassCastException | ArrayIndexOutOfBoundsException e) {
            JOptionPane.showMessageDialog(CreaValores.j, CreaValores.idiomaGUI.noValido(), "ERROR", JOptionPane.ERROR_MESSAGE);
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(CreaValores.j, CreaValores.idiomaGUI.errorProyecto());
        }
    }
}
