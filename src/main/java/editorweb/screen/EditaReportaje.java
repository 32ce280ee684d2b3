/*
 * Builds the Swing screen that edits one report and keeps the report's files on disk matching what
 * the screen shows. The report folder holds numbered pages IMGP<n>.png with animation frames
 * IMGP<n>_<k>.png, backgrounds IMGPF<n>.png, the image IMG0.png and numbered resources: images,
 * mp3, video stored as zip, and html zips. Handlers rename or delete these files directly, then
 * save through Utilidades.guardaDatos with a page structure from retornaPaginas and a mode from
 * Utilidades.retornaModo. State passes between handlers through paginaSeleccionada,
 * posicionRecurso, a one-element numeroPagina array, the shared coordinate lists and static lists
 * in CreaValores. Slow image work runs on worker threads and hands results back with
 * SwingUtilities.invokeLater.
 */
package editorweb.screen;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;
import editorweb.Coordenadas;
import editorweb.Reportaje;
import editorweb.ui.Dialogos;
import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javaxt.io.Image;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import editorweb.AccionBotonPublicidad;
import java.awt.AlphaComposite;
import java.util.Objects;
import javax.swing.JMenu;
import editorweb.ui.BasicBoton;
import javax.swing.JDialog;
import editorweb.CMYKUtil;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingConstants;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

public class EditaReportaje extends JPanel {

    /**
     * Number used to build the folder path <base><device><SEP><indexRevista>_revista. Every file
     * operation on this screen starts from that folder, and the report's own files sit in a
     * numbered subfolder inside it.
     */
    private int indexRevista;
    /**
     * Report number kept as text. It is parsed with Integer.parseInt wherever a number is needed,
     * so non-numeric text fails with NumberFormatException while the screen is built. Some paths
     * use the text and some use the parsed value, so both name the same folder only when the text
     * has no leading zeros or sign.
     */
    private String indexReportaje;
    /**
     * True for a report being created. Leftover data in its folder is then deleted before anything
     * is read, and the loop that loads stored resources into the strip does not run.
     */
    private boolean nuevo;
    /**
     * When true, the preview checkbox is not added to the options grid. Every place that computes
     * the preview flag to save combines it with !esGratis, so the saved flag is then false.
     */
    private boolean esGratis;
    /**
     * Passed on to PanelLogo, PanelHerramientas and each ListaReportajes built here.
     */
    private Publicacion publi;
    /**
     * Screen the toolbar returns to. When null, creaEditaReportaje builds a new ListaReportajes
     * for the revista and uses that as the target instead.
     */
    private JPanel pnlReportajes;
    /**
     * Zero-based index of the page shown in the page button. It stays null until panelPublicidad
     * sets it to 0. Navigation, delete and move handlers change it, and creaPaginasDrop and
     * creaFondoDrop read it when their workers run, not when they were called.
     */
    private Integer paginaSeleccionada;
    /**
     * Next free resource number. Resources are numbered from 1, so after n are loaded or imported
     * it holds n + 1. A delete lowers it by one, and the delete handlers use it as the exclusive
     * upper bound of the renumbering loop.
     */
    private int posicionRecurso;
    /**
     * Preferred width of the resource strip. Each tile adds one and a half times its button's
     * preferred width, and deleting a tile subtracts the same amount. Example: a 152 px button
     * adds 152 + 76 = 228.
     */
    private int sizeScroll = 0;
    /**
     * True while creaPaginasDrop imports pages. While it is set, the page button's paint skips
     * drawing the background under the loading icon.
     */
    private boolean cargandoImagen = false;
    // Resource imports run one batch after another on this queue. importandoRecursos counts the
    // batches not yet finished, and no resource is deleted while one runs.
    private static final ExecutorService colaRecursos = Executors.newSingleThreadExecutor();
    /**
     * Raised in agregaRecursos before a batch is queued and lowered in that batch's final
     * invokeLater, so it only changes on the event thread where the delete handlers read it.
     */
    private int importandoRecursos = 0;
    /**
     * Info icon read once when the screen is built and drawn in the hint box of the empty resource
     * strip. It stays null if reading fails, because that failure is only logged.
     */
    BufferedImage infoOk;

    /**
     * Stores the arguments and builds the whole screen at once. Page, resource and checkbox state
     * is read from disk and from CreaValores here, not later.
     */
    public EditaReportaje(int indexRevista, String indexReportaje, boolean nuevo, boolean esGratis, Publicacion publi, JPanel pnlReportajes) {
        this.indexRevista = indexRevista;
        this.indexReportaje = indexReportaje;
        this.nuevo = nuevo;
        this.esGratis = esGratis;
        this.publi = publi;
        this.pnlReportajes = pnlReportajes;
        creaEditaReportaje();
    }

    /**
     * Closes FTP dialogs left open, builds the header with the back toolbar and the logo, clears
     * leftover data for a new report, and then hands over to panelPublicidad to build the rest of
     * the screen.
     */
    private void creaEditaReportaje() {
        try {
            infoOk = ImageIO.read(Iconos.infoImg);
        } catch (IOException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }
        // An FTP configuration dialog that is showing is disposed and its reference cleared. The
        // upload dialog further down is only hidden and keeps its reference.
        if (CreaValores.dlgFtpConfig != null && CreaValores.dlgFtpConfig.isVisible()) {
            CreaValores.dlgFtpConfig.dispose();
            CreaValores.dlgFtpConfig = null;
        }
        if (CreaValores.dlgFtpSube != null && CreaValores.dlgFtpSube.isVisible()) {
            CreaValores.dlgFtpSube.setVisible(false);
        }

        // Path of the _revista folder for the active device; report folders are numbered
        // subfolders of it. Example: base /data/, device d1, separator / and revista 2 give
        // /data/d1/2_revista, and report 3 lives in /data/d1/2_revista/3.
        String fileName = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista";

        JPanel panelSuperior = new JPanel(new BorderLayout());
        // Review button handed to PanelHerramientas. Its background darkens while the pointer is
        // over it. btnGuardaSolo enables it after a save passes the checks.
        JButton btnReview = new JButton(CreaValores.idiomaGUI.revisar(), Iconos.reviewOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setBackground(new Color(100, 100, 120));
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setBackground(new Color(50, 50, 50));
                        break;
                }
            }
        };
        // The back target is the caller's list panel when one was given, otherwise a fresh
        // ListaReportajes. In both cases the toolbar also receives the parsed report number and
        // the review button.
        if (pnlReportajes == null) {
            panelSuperior.add(new PanelHerramientas(CreaValores.idiomaGUI.volverReportajes(), new ListaReportajes(indexRevista, esGratis, publi), "Edita", indexRevista, Integer.parseInt(indexReportaje), publi, btnReview, esGratis), BorderLayout.NORTH);
        } else {
            panelSuperior.add(new PanelHerramientas(CreaValores.idiomaGUI.volverReportajes(), pnlReportajes, "Edita", indexRevista, Integer.parseInt(indexReportaje), publi, btnReview, esGratis), BorderLayout.NORTH);
        }
        panelSuperior.add(new PanelLogo(publi), BorderLayout.CENTER);
        // Discard leftover temporary data for a new report
        if (nuevo && new File(fileName + CreaValores.SEPARADOR + Integer.parseInt(indexReportaje)).exists()) {
            Utilidades.eliminaTemp(fileName + CreaValores.SEPARADOR + Integer.parseInt(indexReportaje));
        }
        panelPublicidad(panelSuperior, indexRevista, indexReportaje, fileName, esGratis, publi, btnReview);

    }

    /**
     * Builds the central form: page and background tabs with navigation arrows, the metadata
     * fields, the option checkboxes, the IMG0 image button, the resource strip and the two save
     * buttons. It first resets the static resource lists and reads this report's coordinates. It
     * then fills the form from CreaValores.listRecords when a record exists for the report number,
     * and loads stored resources unless the report is new. Handlers created here share
     * numeroPagina, arrayCoordenadas and the form controls.
     */
    private void panelPublicidad(JPanel panelSuperior, int indexRevista, String indexReportaje, String fileName, boolean esGratis, Publicacion publi, JButton btnReview) {
        int intReportaje = Integer.parseInt(indexReportaje);
        // The static lists start empty so they describe only this report. The loader and
        // agregaRecursos append to them, and the delete handlers rename or remove their entries.
        CreaValores.listRecursosEstatica = new ArrayList<>();
        CreaValores.listMp3Estatica = new ArrayList<>();
        CreaValores.listMp4Estatica = new ArrayList<>();
        CreaValores.listHtmlEstatica = new ArrayList<>();
        CreaValores.imagenesMini = new ArrayList<>();
        ArrayList<ArrayList<Coordenadas>> arrayCoordenadas = new ArrayList<>();
        // The same list object is published through CreaValores, so a change made through either
        // reference is seen through the other.
        CreaValores.arrayCoordenadasGlobal = arrayCoordenadas;
        // Index of the last page, held in a one-element array so lambdas and the methods it is
        // passed to can update the same value. A value of 0 means one page or none.
        // getButtonPublicidad sets it from the files on disk.
        Integer[] numeroPagina = {0};
        JPanel pnlPublicidad = new JPanel();
        // Fills arrayCoordenadas for this report. The page delete and move handlers treat inner
        // list n as belonging to page n, and remove or swap lists by page index.
        Utilidades.leyendoCoordenadas(arrayCoordenadas, "publicidad", fileName, intReportaje);
        JButton btnUp = new JButton(Iconos.arrowUpOk);
        JButton btnDown = new JButton(Iconos.arrowDownOk);
        btnUp.setUI((ButtonUI) BasicButtonUI.createUI(btnUp));
        btnDown.setUI((ButtonUI) BasicButtonUI.createUI(btnDown));
        btnDown.setBorder(null);
        btnUp.setBorder(null);
        JPanel pnlNavegaPaginas = new JPanel();
        pnlNavegaPaginas.setLayout(new BoxLayout(pnlNavegaPaginas, BoxLayout.X_AXIS));
        pnlNavegaPaginas.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlNavegaPaginas.add(btnUp);
        pnlNavegaPaginas.add(btnDown);
        JLabel lblNavegaIndices = new JLabel();
        JPanel pnlNavegaIndices = new JPanel();
        pnlNavegaIndices.setLayout(new BoxLayout(pnlNavegaIndices, BoxLayout.X_AXIS));
        pnlNavegaIndices.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlNavegaIndices.add(lblNavegaIndices);
        JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.tituloReportaje());
        JPanel pnlLblTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblTitulo.setPreferredSize(new Dimension(150, 35));
        pnlLblTitulo.setMinimumSize(new Dimension(150, 35));
        pnlLblTitulo.setMaximumSize(new Dimension(150, 35));
        pnlLblTitulo.add(lblTitulo);
        // Both save buttons refuse to save while the trimmed title is empty.
        JTextField txtTitulo = new JTextField(10);
        txtTitulo.setPreferredSize(new Dimension(100, 35));
        txtTitulo.setMinimumSize(new Dimension(100, 35));
        txtTitulo.setMaximumSize(new Dimension(32767, 35));
        JPanel pnlTitulo = new JPanel();
        pnlTitulo.setLayout(new BoxLayout(pnlTitulo, BoxLayout.X_AXIS));
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));
        pnlTitulo.add(pnlLblTitulo);
        pnlTitulo.add(txtTitulo);
        JLabel lblSeccion = new JLabel(CreaValores.idiomaGUI.seccion());
        JPanel pnlLblSeccion = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblSeccion.setPreferredSize(new Dimension(150, 35));
        pnlLblSeccion.setMinimumSize(new Dimension(150, 35));
        pnlLblSeccion.setMaximumSize(new Dimension(150, 35));
        pnlLblSeccion.add(lblSeccion);
        // The choices come from CreaValores.listSecciones. Only the selected index is stored, so a
        // reordered section list changes which section a saved report shows.
        JComboBox<String> comboSeccion = new JComboBox<>(CreaValores.listSecciones.toArray(new String[0]));
        comboSeccion.setPreferredSize(new Dimension(150, 35));
        comboSeccion.setMinimumSize(new Dimension(150, 35));
        comboSeccion.setMaximumSize(new Dimension(150, 35));
        JPanel pnlSeccion = new JPanel();
        pnlSeccion.setLayout(new BoxLayout(pnlSeccion, BoxLayout.X_AXIS));
        pnlSeccion.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlSeccion.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 8));
        pnlSeccion.add(pnlLblSeccion);
        pnlSeccion.add(comboSeccion);
        JLabel lblSeccionExtendida = new JLabel(CreaValores.idiomaGUI.seccionDescriptiva());
        JPanel pnlLblSeccionExtendida = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblSeccionExtendida.setPreferredSize(new Dimension(150, 35));
        pnlLblSeccionExtendida.setMinimumSize(new Dimension(150, 35));
        pnlLblSeccionExtendida.setMaximumSize(new Dimension(150, 35));
        pnlLblSeccionExtendida.add(lblSeccionExtendida);
        JTextField txtSeccionExtendida = new JTextField(10);
        txtSeccionExtendida.setPreferredSize(new Dimension(100, 35));
        txtSeccionExtendida.setMinimumSize(new Dimension(100, 35));
        txtSeccionExtendida.setMaximumSize(new Dimension(300, 35));
        JPanel pnlSeccionExtendida = new JPanel();
        pnlSeccionExtendida.setLayout(new BoxLayout(pnlSeccionExtendida, BoxLayout.X_AXIS));
        pnlSeccionExtendida.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlSeccionExtendida.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 8));
        pnlSeccionExtendida.add(pnlLblSeccionExtendida);
        pnlSeccionExtendida.add(txtSeccionExtendida);
        JLabel lblPalabrasClave = new JLabel(CreaValores.idiomaGUI.palabrasClave());
        JPanel pnlLblPalabrasClave = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblPalabrasClave.setPreferredSize(new Dimension(150, 35));
        pnlLblPalabrasClave.setMinimumSize(new Dimension(150, 35));
        pnlLblPalabrasClave.setMaximumSize(new Dimension(150, 35));
        pnlLblPalabrasClave.add(lblPalabrasClave);
        JTextField txtPalabrasClave = new JTextField(10);
        txtPalabrasClave.setToolTipText(CreaValores.idiomaGUI.introducirClave());
        txtPalabrasClave.setPreferredSize(new Dimension(100, 35));
        txtPalabrasClave.setMinimumSize(new Dimension(100, 35));
        txtPalabrasClave.setMaximumSize(new Dimension(32767, 35));
        JPanel pnlPalabrasClave = new JPanel();
        pnlPalabrasClave.setLayout(new BoxLayout(pnlPalabrasClave, BoxLayout.X_AXIS));
        pnlPalabrasClave.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlPalabrasClave.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 8));
        pnlPalabrasClave.add(pnlLblPalabrasClave);
        pnlPalabrasClave.add(txtPalabrasClave);
        JLabel lblCarrusel = new JLabel(CreaValores.idiomaGUI.reportajeDestacado());
        JPanel pnlLblCarrusel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblCarrusel.setPreferredSize(new Dimension(150, 25));
        pnlLblCarrusel.setMinimumSize(new Dimension(150, 25));
        pnlLblCarrusel.setMaximumSize(new Dimension(150, 25));
        pnlLblCarrusel.add(lblCarrusel);
        JCheckBox checkCarrusel = new JCheckBox();
        JPanel pnlCheck = new JPanel();
        pnlCheck.setLayout(new BoxLayout(pnlCheck, BoxLayout.X_AXIS));
        pnlCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlCheck.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlCheck.add(pnlLblCarrusel);
        pnlCheck.add(checkCarrusel);
        JLabel lblIndice = new JLabel(CreaValores.idiomaGUI.incluirIndice());
        JPanel pnlLblIndice = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblIndice.setPreferredSize(new Dimension(150, 25));
        pnlLblIndice.setMinimumSize(new Dimension(150, 25));
        pnlLblIndice.setMaximumSize(new Dimension(150, 25));
        pnlLblIndice.add(lblIndice);
        JCheckBox checkIndice = new JCheckBox();
        checkIndice.setSelected(true);
        JPanel pnlIndice = new JPanel();
        pnlIndice.setLayout(new BoxLayout(pnlIndice, BoxLayout.X_AXIS));
        pnlIndice.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlIndice.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlIndice.add(pnlLblIndice);
        pnlIndice.add(checkIndice);
        JLabel lblSnap = new JLabel(CreaValores.idiomaGUI.paginasDiscontinuas());
        JPanel pnlLblSnap = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblSnap.setPreferredSize(new Dimension(150, 25));
        pnlLblSnap.setMinimumSize(new Dimension(150, 25));
        pnlLblSnap.setMaximumSize(new Dimension(150, 25));
        pnlLblSnap.add(lblSnap);
        JCheckBox checkSnap = new JCheckBox();
        checkSnap.setSelected(false);
        // Discontinuous mode requires every page to have the exact configured size
        checkSnap.addActionListener(evt -> {
            if (checkSnap.isSelected()) {
                // Checks IMGP0.png, IMGP1.png and onward up to the first missing index. A page
                // passes when it is exactly pixelsAncho by pixelsAlto, or one pixel larger in both
                // directions. With 768 by 1024 configured, 768x1024 and 769x1025 pass but 768x1025
                // fails. The first failing page shows the error and clears the box again.
                for (int x = 0; new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP" + x + ".png").exists(); x++) {
                    Image imgTest = new Image(new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP" + x + ".png"));
                    if ((imgTest.getWidth() != CreaValores.pixelsAncho + 1 || imgTest.getHeight() != CreaValores.pixelsAlto + 1)
                            && (imgTest.getWidth() != CreaValores.pixelsAncho || imgTest.getHeight() != CreaValores.pixelsAlto)) {
                        JOptionPane.showMessageDialog(CreaValores.j, "ERROR! Todas las páginas deben debe tener exactamente " + CreaValores.pixelsAncho + " px de ancho x " + CreaValores.pixelsAlto + "px de alto en el modo discontinuo", "ERROR", JOptionPane.ERROR_MESSAGE);
                        checkSnap.setSelected(false);
                        return;
                    }
                }
            }
        });
        JPanel pnlSnap = new JPanel();
        pnlSnap.setLayout(new BoxLayout(pnlSnap, BoxLayout.X_AXIS));
        pnlSnap.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlSnap.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlSnap.add(pnlLblSnap);
        pnlSnap.add(checkSnap);
        JLabel lblDesacopla = new JLabel(CreaValores.idiomaGUI.desacopla());
        JPanel pnlLblDesacopla = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblDesacopla.setPreferredSize(new Dimension(150, 25));
        pnlLblDesacopla.setMinimumSize(new Dimension(150, 25));
        pnlLblDesacopla.setMaximumSize(new Dimension(150, 25));
        pnlLblDesacopla.add(lblDesacopla);
        JCheckBox checkDesacopla = new JCheckBox();
        JPanel pnlDesacopla = new JPanel();
        pnlDesacopla.setLayout(new BoxLayout(pnlDesacopla, BoxLayout.X_AXIS));
        pnlDesacopla.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlDesacopla.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlDesacopla.add(pnlLblDesacopla);
        pnlDesacopla.add(checkDesacopla);
        // Featured implies indexed. Selecting checkCarrusel forces checkIndice on and locks it,
        // and clearing checkCarrusel unlocks checkIndice.
        checkCarrusel.addActionListener(evt -> {
            if (checkCarrusel.isSelected()) {
                checkIndice.setSelected(true);
                checkIndice.setEnabled(false);
            } else {
                checkIndice.setEnabled(true);
            }
        });

        // The reverse rule: turning checkIndice off clears and locks checkCarrusel, so these two
        // boxes cannot leave a report featured but not indexed.
        checkIndice.addActionListener(evt -> {
            if (!checkIndice.isSelected()) {
                checkCarrusel.setSelected(false);
                checkCarrusel.setEnabled(false);
            } else {
                checkCarrusel.setEnabled(true);
            }
        });
        JLabel lblPreview = new JLabel(CreaValores.idiomaGUI.vistaPrevia());
        JPanel pnlLblPreview = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblPreview.setPreferredSize(new Dimension(150, 25));
        pnlLblPreview.setMinimumSize(new Dimension(150, 25));
        pnlLblPreview.setMaximumSize(new Dimension(150, 25));
        pnlLblPreview.add(lblPreview);
        JCheckBox checkPreview = new JCheckBox();
        // Preselected only when a stored record exists for this report. Records are indexed from 0
        // while intReportaje counts from 1, so report 3 needs at least 3 records and reads get(2).
        checkPreview.setSelected(CreaValores.listRecords.size() >= intReportaje && CreaValores.listRecords.get(intReportaje - 1).getPreview());
        JPanel pnlPreview = new JPanel();
        pnlPreview.setLayout(new BoxLayout(pnlPreview, BoxLayout.X_AXIS));
        pnlPreview.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlPreview.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlPreview.add(pnlLblPreview);
        pnlPreview.add(checkPreview);
        // Evaluated from the stored value; handlers that need the current state recompute it
        // from checkPreview.
        boolean bolPreview = false;
        if (!esGratis && checkPreview.isSelected()) {
            bolPreview = true;
        }
        JPanel pnlFondo = new JPanel();
        // Must be set before getButtonFondo and getButtonPublicidad run. Both build paths such as
        // "IMGPF" + paginaSeleccionada, and string concatenation would turn the field's initial
        // null into the text null.
        paginaSeleccionada = 0;
        // The background and page buttons get the report folder, not the _revista folder, so their
        // own paths take the form <report folder><SEP>IMGP..., while their saves pass the parent
        // folder to guardaDatos.
        JButton btnFondo = getButtonFondo(fileName + CreaValores.SEPARADOR + indexReportaje);
        pnlFondo.setLayout(new BoxLayout(pnlFondo, BoxLayout.X_AXIS));
        pnlFondo.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlFondo.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 25));
        pnlFondo.add(btnFondo);
        // The page button gets the form controls and bolPreview so its delete, move and animation
        // handlers can save the full record. They save the bolPreview computed above, not the
        // checkbox state at the time of saving.
        JButton btnPublicidad = getButtonPublicidad(btnFondo, arrayCoordenadas, fileName, fileName + CreaValores.SEPARADOR + indexReportaje, indexReportaje, indexRevista, "publicidad", btnUp, btnDown, lblNavegaIndices, txtTitulo, comboSeccion, txtSeccionExtendida, txtPalabrasClave, checkCarrusel, checkIndice, checkSnap, checkDesacopla, bolPreview, numeroPagina);
        pnlPublicidad.setLayout(new BoxLayout(pnlPublicidad, BoxLayout.X_AXIS));
        pnlPublicidad.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlPublicidad.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 25));
        pnlPublicidad.add(btnPublicidad);
        JTabbedPane tabPaginas = new JTabbedPane(JTabbedPane.TOP);
        tabPaginas.add(CreaValores.idiomaGUI.paginaTab(), pnlPublicidad);
        tabPaginas.add(CreaValores.idiomaGUI.fondoTab(), pnlFondo);
        JLabel lblFotoIndice = new JLabel(CreaValores.idiomaGUI.fotoSumario());
        JPanel pnlLblFotoIndice = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblFotoIndice.setPreferredSize(new Dimension(140, 35));
        pnlLblFotoIndice.setMinimumSize(new Dimension(140, 35));
        pnlLblFotoIndice.setMaximumSize(new Dimension(140, 35));
        pnlLblFotoIndice.add(lblFotoIndice);
        JButton btnFotoIndice = new JButton();
        btnFotoIndice.setUI((ButtonUI) BasicButtonUI.createUI(btnFotoIndice));
        btnFotoIndice.setBackground(Color.white);
        // A file dropped on the button reaches fotoSumario through DropFotoSumario, the same
        // method a file chosen in the dialog goes through.
        DropTarget dropTarget = new DropTarget(btnFotoIndice, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try {
            dropTarget.addDropTargetListener(new DropFotoSumario(fileName, indexReportaje, btnFotoIndice));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The dialog returns an empty path when nothing was chosen, and the handler then does
        // nothing.
        btnFotoIndice.addActionListener(evt -> {
            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
            if (rutaFoto.equals("")) {
                return;
            }
            fotoSumario(rutaFoto, fileName, indexReportaje, btnFotoIndice);
        });
        btnFotoIndice.setPreferredSize(new Dimension(150, 100));
        btnFotoIndice.setMinimumSize(new Dimension(150, 100));
        btnFotoIndice.setMaximumSize(new Dimension(150, 100));
        JPanel pnlFotoIndice = new JPanel();
        pnlFotoIndice.setLayout(new BoxLayout(pnlFotoIndice, BoxLayout.X_AXIS));
        pnlFotoIndice.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlFotoIndice.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlFotoIndice.add(pnlLblFotoIndice);
        pnlFotoIndice.add(btnFotoIndice);
        // The preview checkbox is added only for reports that are not free, so the 3 by 2 grid
        // holds four or five option cells.
        JPanel pnlOpciones = new JPanel(new GridLayout(3, 2));
        pnlOpciones.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlOpciones.add(pnlCheck);
        pnlOpciones.add(pnlIndice);
        pnlOpciones.add(pnlSnap);
        pnlOpciones.add(pnlDesacopla);
        if (!esGratis) {
            pnlOpciones.add(pnlPreview);
        }
        JPanel pnlPubliDatos = new JPanel();
        pnlPubliDatos.setLayout(new BoxLayout(pnlPubliDatos, BoxLayout.Y_AXIS));
        pnlPubliDatos.add(pnlTitulo);
        pnlPubliDatos.add(pnlSeccion);
        pnlPubliDatos.add(pnlSeccionExtendida);
        pnlPubliDatos.add(pnlPalabrasClave);
        pnlPubliDatos.add(pnlFotoIndice);
        pnlPubliDatos.add(pnlOpciones);
        JPanel pnlPubliCoord = new JPanel();
        pnlPubliCoord.setLayout(new BoxLayout(pnlPubliCoord, BoxLayout.Y_AXIS));
        pnlPubliCoord.add(tabPaginas);
        pnlPubliCoord.add(pnlNavegaIndices);
        pnlPubliCoord.add(pnlNavegaPaginas);
        JPanel pnlCentral = new JPanel(new BorderLayout());
        pnlCentral.add(pnlPubliCoord, BorderLayout.WEST);
        pnlCentral.add(pnlPubliDatos, BorderLayout.CENTER);
        // Selecting checkDesacopla clears and locks both index options and locks the section,
        // extended section, keyword and IMG0 image controls. The save checks then stop requiring
        // IMG0.png. Clearing the box unlocks everything again but does not restore the earlier
        // selections.
        checkDesacopla.addActionListener(evt -> {
            if (checkDesacopla.isSelected()) {
                checkCarrusel.setSelected(false);
                checkCarrusel.setEnabled(false);
                checkIndice.setSelected(false);
                checkIndice.setEnabled(false);
                comboSeccion.setEnabled(false);
                txtSeccionExtendida.setEnabled(false);
                txtPalabrasClave.setEnabled(false);
                btnFotoIndice.setEnabled(false);
            } else {
                checkCarrusel.setEnabled(true);
                checkIndice.setEnabled(true);
                comboSeccion.setEnabled(true);
                txtSeccionExtendida.setEnabled(true);
                txtPalabrasClave.setEnabled(true);
                btnFotoIndice.setEnabled(true);
                checkIndice.setEnabled(true);
            }
        });

        // Form values come from the stored record when one exists for this 1-based report number.
        // setSelected does not fire action listeners, so the checkbox rules from the listeners
        // above are applied again by hand after the values are set.
        if (CreaValores.listRecords.size() >= intReportaje) {
            Reportaje reportaje = CreaValores.listRecords.get(intReportaje - 1);
            txtTitulo.setText(reportaje.getTitulo());
            // setSelectedIndex throws IllegalArgumentException when the index is outside the list,
            // which is the case for index 0 when the section list is empty; the guard avoids that.
            if (!CreaValores.listSecciones.isEmpty()) {
                comboSeccion.setSelectedIndex(reportaje.getSeccion());
            }
            txtSeccionExtendida.setText(reportaje.getseccionExtendida());
            txtPalabrasClave.setText(reportaje.getPalabrasClave());
            checkCarrusel.setSelected(reportaje.getCheck());
            checkIndice.setSelected(reportaje.getIndice());
            if (checkCarrusel.isSelected()) {
                checkIndice.setSelected(true);
                checkIndice.setEnabled(false);
            } else {
                checkIndice.setEnabled(true);
            }
            if (!checkIndice.isSelected()) {
                checkCarrusel.setSelected(false);
                checkCarrusel.setEnabled(false);
            } else {
                checkCarrusel.setEnabled(true);
            }
            checkSnap.setSelected(reportaje.getSnap());
            checkDesacopla.setSelected(reportaje.getDesacopla());
            checkPreview.setSelected(reportaje.getPreview());
            if (checkDesacopla.isSelected()) {
                checkCarrusel.setSelected(false);
                checkCarrusel.setEnabled(false);
                checkIndice.setSelected(false);
                checkIndice.setEnabled(false);
                comboSeccion.setEnabled(false);
                txtSeccionExtendida.setEnabled(false);
                txtPalabrasClave.setEnabled(false);
                btnFotoIndice.setEnabled(false);
            }
            // Shows page 0 in the page button, scaled to 400 px high on displays wider than 1500
            // px and to 200 px otherwise, matching the button sizes set in getButtonPublicidad.
            if (new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png").exists()) {
                Image imgPublicidadPeq = new Image(new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png"));
                if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                    imgPublicidadPeq.setHeight(400);
                } else {
                    imgPublicidadPeq.setHeight(200);
                }
                btnPublicidad.setIcon(new ImageIcon(imgPublicidadPeq.getImage()));
            }
            // Shows the stored IMG0.png scaled to 150 px wide, the width of its button.
            if (new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMG0.png").exists()) {
                Image imgSumario = new Image(new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMG0.png"));
                imgSumario.setWidth(150);
                btnFotoIndice.setIcon(new ImageIcon(imgSumario.getImage()));
            }
        }
        // Save and close: it runs the same checks and writes the same data as btnGuardaSolo, then
        // replaces the content of CreaValores.j with a new ListaReportajes for the revista.
        JButton btnGuarda = new JButton(CreaValores.idiomaGUI.guardarCerrar(), Iconos.saveWhiteOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED -> setBackground(Color.gray);
                    case MouseEvent.MOUSE_RELEASED -> setBackground(Color.blue);
                }
                repaint();
            }
        };
        btnGuarda.setUI((ButtonUI) BasicButtonUI.createUI(btnGuarda));
        btnGuarda.setBackground(Color.blue);
        btnGuarda.setForeground(Color.white);
        btnGuarda.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.white, 2), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        JPanel contGuarda = new JPanel(new BorderLayout());
        contGuarda.setBackground(Color.blue);
        contGuarda.add(btnGuarda, BorderLayout.CENTER);
        JButton btnGuardaSolo = new JButton(CreaValores.idiomaGUI.guardar(), Iconos.saveWhiteOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED -> setBackground(Color.gray);
                    case MouseEvent.MOUSE_RELEASED -> setBackground(Color.blue);
                }
                repaint();
            }
        };
        btnGuardaSolo.setUI((ButtonUI) BasicButtonUI.createUI(btnGuarda));
        btnGuardaSolo.setBackground(Color.blue);
        btnGuardaSolo.setForeground(Color.white);
        btnGuardaSolo.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.white, 2), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        JPanel pnlGraba = new JPanel(new GridLayout(1, 2));
        pnlGraba.add(contGuarda);
        pnlGraba.add(btnGuardaSolo);
        // Three checks must all pass: a title that is not blank, IMG0.png present unless
        // checkDesacopla is selected, and page IMGP0.png present. Otherwise every failing message
        // goes to Utilidades.consolaErrores and nothing is written.
        btnGuarda.addActionListener(evt -> {
            List<String> erroresRepor = new ArrayList<>();
            if (txtTitulo.getText().trim().equals("")) {
                erroresRepor.add("El campo Título del reportaje no puede quedar vacío");
            }
            if (!new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMG0.png").exists() && !checkDesacopla.isSelected()) {
                erroresRepor.add("Debes añadir una foto de sumario");
            }
            if (!new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png").exists()) {
                erroresRepor.add("El reportaje debe tener al menos una página");
            }
            if (erroresRepor.isEmpty()) {
                // Thumbnail of the first page, composed over its background when there is one
                if (new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGPF0.png").exists()) {
                    Image imgPrimeraPagina = new Image(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png");
                    Image imgFondo = new Image(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGPF0.png");
                    BufferedImage creaImagen = new BufferedImage(imgPrimeraPagina.getWidth(), imgPrimeraPagina.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g2 = creaImagen.createGraphics();
                    // The background height is scaled to the page width while keeping its ratio. A
                    // 1000x2000 background under an 800x1200 page gives 2000 * 800 / 1000 = 1600,
                    // so it is drawn at 800x1600 and the part below row 1200 falls outside the
                    // canvas. The page is then drawn on top at its own size.
                    int imgAlto = (imgFondo.getHeight() * imgPrimeraPagina.getWidth()) / imgFondo.getWidth();
                    g2.drawImage(imgFondo.getImage(), 0, 0, imgPrimeraPagina.getWidth(), imgAlto, null);
                    g2.drawImage(imgPrimeraPagina.getImage(), 0, 0, null);
                    g2.dispose();
                    Image imagenCombinada = new Image(creaImagen);
                    imagenCombinada.setWidth(150);
                    // The combined image is scaled to 150 px wide and written as IMGP0min.png,
                    // replacing any earlier copy.
                    imagenCombinada.saveAs(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0min.png");
                } else {
                    Image imgPrimeraPagina = new Image(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png");
                    imgPrimeraPagina.setWidth(150);
                    imgPrimeraPagina.saveAs(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0min.png");
                }
                // numeroPagina[0] is the last index, so numeroPagina[0] + 1 pages are described.
                // The structure and mode are recomputed from the files and the coordinates at each
                // save rather than kept between saves.
                String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR, numeroPagina[0] + 1);
                String modo = Utilidades.retornaModo(arrayCoordenadas, intReportaje, numeroPagina[0] + 1);
                boolean bolPreviewLocal = false;
                if (!esGratis && checkPreview.isSelected()) {
                    bolPreviewLocal = true;
                }
                // getSelectedIndex returns -1 when nothing is selected, as with an empty section
                // list, and that is saved as section 0.
                int seccion = comboSeccion.getSelectedIndex() < 0 ? 0 : comboSeccion.getSelectedIndex();
                Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), seccion, txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreviewLocal, modo, estructuraPaginas);
                // Removes everything from the content pane of CreaValores.j and shows a new
                // ListaReportajes; revalidate lays out the replacement.
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new ListaReportajes(indexRevista, esGratis, publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            } else {
                Utilidades.consolaErrores(erroresRepor);
            }
        });
        // Saves without leaving the screen. On success it enables the review button and sets
        // CreaValores.recienGuardado before writing the thumbnail and the record.
        btnGuardaSolo.addActionListener(evt -> {
            List<String> erroresRepor = new ArrayList<>();
            if (txtTitulo.getText().trim().equals("")) {
                erroresRepor.add("El campo Título del reportaje no puede quedar vacío");
            }
            if (!new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMG0.png").exists() && !checkDesacopla.isSelected()) {
                erroresRepor.add("Debes añadir una foto de sumario");
            }
            if (!new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png").exists()) {
                erroresRepor.add("El reportaje debe tener al menos una página");
            }
            if (erroresRepor.isEmpty()) {
                btnReview.setEnabled(true);
                CreaValores.recienGuardado = true;
                // Here the background is drawn at its natural size from the top-left corner and is
                // not scaled to the page width as in the close handler.
                if (new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGPF0.png").exists()) {
                    Image imgPrimeraPagina = new Image(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png");
                    Image imgFondo = new Image(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGPF0.png");

                    BufferedImage creaImagen = new BufferedImage(imgPrimeraPagina.getWidth(), imgPrimeraPagina.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g2 = creaImagen.createGraphics();
                    g2.drawImage(imgFondo.getImage(), 0, 0, null);
                    g2.drawImage(imgPrimeraPagina.getImage(), 0, 0, null);
                    g2.dispose();

                    Image imagenCombinada = new Image(creaImagen);
                    imagenCombinada.setWidth(150);
                    imagenCombinada.saveAs(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0min.png");
                } else {
                    Image imgPrimeraPagina = new Image(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png");
                    imgPrimeraPagina.setWidth(150);
                    imgPrimeraPagina.saveAs(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0min.png");
                }
                String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR, numeroPagina[0] + 1);
                String modo = Utilidades.retornaModo(arrayCoordenadas, intReportaje, numeroPagina[0] + 1);
                boolean bolPreviewLocal = false;
                if (!esGratis && checkPreview.isSelected()) {
                    bolPreviewLocal = true;
                }
                int seccion = comboSeccion.getSelectedIndex() < 0 ? 0 : comboSeccion.getSelectedIndex();
                Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), seccion, txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreviewLocal, modo, estructuraPaginas);
            } else {
                Utilidades.consolaErrores(erroresRepor);
            }
        });
        // Resource numbering restarts at 1 and the strip width at 0 before the loader below runs.
        posicionRecurso = 1;
        sizeScroll = 0;
        // Strip of resource tiles. Each tile is a panel named with its resource number. Its child
        // 0 is a header panel holding the delete button and, as child 1, the label with "Recurso
        // <n>" or the stored file name. The delete handlers rely on this layout when they
        // renumber.
        JPanel pnlFotosDrop = new JPanel() {
            @Override
            public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                // Empty drop area: draw the dashed hint box and instructions
                if (this.getComponentCount() == 0) {
                    float tamFuente;
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                        tamFuente = 2f;
                    } else {
                        tamFuente = 1.5f;
                    }
                    // The hint box is inset from the panel. The info icon sits at its top-left,
                    // and both messages are placed using the measured width of the first message,
                    // so the second starts where the first does.
                    Rectangle r = new Rectangle(this.getX() + 10, this.getY() + 10, this.getWidth() - 10, this.getHeight() - 10);
                    Graphics2D g = (Graphics2D) graphics;
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente));
                    g.setColor(new Color(128, 128, 128, 128));
                    float[] dash1 = {15f};
                    BasicStroke dashed = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
                    g.setStroke(dashed);
                    g.drawRect(r.x + 30, r.y + 20, r.width - 50, r.height - 40);
                    g.setColor(new JPanel().getBackground());
                    g.fillRect(r.x + 31, r.y + 21, r.width - 51, r.height - 41);
                    g.setColor(new Color(128, 128, 128, 128));
                    g.drawImage(infoOk, r.x + 21, r.y + 10, null);
                    g.setColor(new Color(98, 98, 98, 98));
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.sueltaRecursos(), g);
                    g.drawString(CreaValores.idiomaGUI.sueltaRecursos(), (int) (r.x + r.width / 2 - rect.getWidth() / 2), (int) (r.y + r.height / 2 + rect.getHeight() / 2) - 10);
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente / 1.8f));
                    g.drawString(CreaValores.idiomaGUI.pulsaSeleccionar(), (int) (r.x + r.width / 2 - rect.getWidth() / 2), (int) (r.y + r.height / 2 + rect.getHeight() / 2 + rect.getHeight() / 2));
                }
            }
        };
        pnlFotosDrop.setLayout(new BoxLayout(pnlFotosDrop, BoxLayout.X_AXIS));
        pnlFotosDrop.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Releasing the mouse anywhere on the strip opens the multi-file dialog. A null result
        // means the dialog was cancelled and nothing is imported.
        pnlFotosDrop.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                File[] arrayImportados = Dialogos.dialogoAbreRecursos(CreaValores.j);
                if (arrayImportados != null) {
                    List<File> ficherosImportados = new LinkedList<File>(Arrays.asList(arrayImportados));
                    // The preview flag is read from the checkbox at click time. The drop listener
                    // instead uses the value captured when the screen was built.
                    boolean bolPreviewLocal = false;
                    if (!esGratis && checkPreview.isSelected()) {
                        bolPreviewLocal = true;
                    }
                    agregaRecursos(ficherosImportados, pnlFotosDrop, fileName + CreaValores.SEPARADOR + intReportaje, arrayCoordenadas, fileName, intReportaje, indexRevista, txtTitulo, comboSeccion, txtSeccionExtendida, txtPalabrasClave, contGuarda, numeroPagina, checkCarrusel, checkIndice, checkSnap, checkDesacopla, bolPreviewLocal);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });
        // Load the stored resources (images, mp3, video and html packages) in their numbered order
        while (!nuevo) {
            JButton[] btnRecurso = {null};
            JLabel lblFotoNumero = null;
            File[] ficheroImportado = {null};
            String[] nombreFichero = {""};
            // Each pass looks for resource number posicionRecurso. It tries IMG<n>.png or
            // IMG<n>.gif first, taking the gif when both exist, then scans the folder for a file
            // starting <n>_ that is an mp3, a zip not starting <n>_html, or a zip starting
            // <n>_html. The first number with nothing found ends the loop, so a gap in the
            // numbering hides every later resource.
            String rutaNombrePng = fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png";
            String rutaNombreGif = fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".gif";
            String extension = ".png";
            if (new File(rutaNombreGif).exists()) {
                extension = ".gif";
            }
            String extensionFinal = extension;
            if (new File(rutaNombrePng).exists() || new File(rutaNombreGif).exists()) {
                ficheroImportado[0] = new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + extension);
                Image imgFoto = new Image(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + extension));
                // Thumbnails fit 150 px on the longer side; a square image is scaled by its
                // height.
                if (imgFoto.getWidth() > imgFoto.getHeight()) {
                    imgFoto.setWidth(150);
                } else {
                    imgFoto.setHeight(150);
                }
                btnRecurso[0] = new JButton(new ImageIcon(imgFoto.getImage()));
                btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));
                // lblFotoNumero was set to null at the top of this pass, so the number captured
                // for the click handler is posicionRecurso.
                int indexFotoMini = lblFotoNumero != null ? Integer.parseInt((lblFotoNumero.getText().split("Recurso "))[1]) : posicionRecurso;
                btnRecurso[0].addActionListener(evt -> {
                    CreaValores.leeCoordenadas = true;
                    opcionesRecurso(btnRecurso[0], fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + indexFotoMini + extensionFinal, fileName);
                });
                CreaValores.imagenesMini.add(new ImageIcon(imgFoto.getImage()));
                // Image resources are listed as F<n>. imagenesMini receives the thumbnail in the
                // same order, and the delete handler relies on that when it removes the thumbnail
                // at the index of F<n>.
                CreaValores.listRecursosEstatica.add("F" + posicionRecurso);
                lblFotoNumero = new JLabel("Recurso " + posicionRecurso, JLabel.CENTER);
            } else {
                // If the folder cannot be read, btnRecurso stays null and the check after this
                // block ends the loop.
                if (new File(fileName + CreaValores.SEPARADOR + intReportaje).canRead()) {
                    boolean encuentra = false;
                    for (File archivoRecurso : new File(fileName + CreaValores.SEPARADOR + intReportaje).listFiles()) {
                        // startsWith(n + "_") keeps 12_song.mp3 out of resource 1, since "12_"
                        // does not start with "1_".
                        if (archivoRecurso.getName().startsWith(posicionRecurso + "_") && archivoRecurso.getName().endsWith(".mp3")) {
                            nombreFichero[0] = archivoRecurso.getName();
                            ficheroImportado[0] = archivoRecurso;
                            btnRecurso[0] = new JButton(Iconos.mp3Ok);
                            btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                            btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));
                            lblFotoNumero = new JLabel(nombreFichero[0], JLabel.CENTER);
                            CreaValores.listMp3Estatica.add(nombreFichero[0]);
                            encuentra = true;
                            break;
                        } else if (archivoRecurso.getName().startsWith(posicionRecurso + "_") && archivoRecurso.getName().endsWith(".zip") && !archivoRecurso.getName().startsWith(posicionRecurso + "_html")) {
                            nombreFichero[0] = archivoRecurso.getName();
                            // Video is stored as <n>_<name>.zip but labelled and listed with .mp4.
                            // Later lookups convert between the two names with replace.
                            nombreFichero[0] = nombreFichero[0].replace(".zip", ".mp4");
                            ficheroImportado[0] = archivoRecurso;
                            btnRecurso[0] = new JButton(Iconos.videoOk);
                            btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                            btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));
                            lblFotoNumero = new JLabel(nombreFichero[0], JLabel.CENTER);
                            CreaValores.listMp4Estatica.add(nombreFichero[0]);
                            encuentra = true;
                            break;
                        } else if (archivoRecurso.getName().startsWith(posicionRecurso + "_html") && archivoRecurso.getName().endsWith(".zip")) {
                            nombreFichero[0] = archivoRecurso.getName();
                            ficheroImportado[0] = archivoRecurso;
                            btnRecurso[0] = new JButton(Iconos.htmlOk);
                            btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                            btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));
                            lblFotoNumero = new JLabel(nombreFichero[0], JLabel.CENTER);
                            CreaValores.listHtmlEstatica.add(nombreFichero[0]);
                            encuentra = true;
                            break;
                        }
                    }
                    if (!encuentra) {
                        break;
                    }
                }
            }
            if (btnRecurso[0] == null) {
                break;
            } else {
                // Width of this tile's resource button, kept for its delete handler so it can take
                // back exactly what this tile added to sizeScroll.
                int sizeButton = 0;
                if (btnRecurso[0] != null) {
                    sizeButton = btnRecurso[0].getPreferredSize().width;
                }
                int sizeButtonFinal = sizeButton;
                // Shows a transparent icon until the pointer enters this button, the label or the
                // resource button, then switches to the delete icon.
                JButton btnElimina = new JButton(Iconos.transparenteOk) {
                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        switch (e.getID()) {
                            case MouseEvent.MOUSE_ENTERED:
                                setIcon(Iconos.deleteOk);
                                break;
                            case MouseEvent.MOUSE_EXITED:
                                setIcon(Iconos.transparenteOk);
                                break;
                        }
                    }
                };
                lblFotoNumero.addMouseListener(new MouseListener() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        btnElimina.setIcon(Iconos.deleteOk);
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        btnElimina.setIcon(Iconos.transparenteOk);
                    }
                });
                btnRecurso[0].addMouseListener(new MouseListener() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                    }

                    @Override
                    public void mousePressed(MouseEvent e) {
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        btnElimina.setIcon(Iconos.deleteOk);
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        btnElimina.setIcon(Iconos.transparenteOk);
                    }
                });
                btnElimina.setUI((ButtonUI) BasicButtonUI.createUI(btnElimina));
                lblFotoNumero.setOpaque(true);
                lblFotoNumero.setBackground(Color.black);
                lblFotoNumero.setForeground(Color.white);
                JPanel pnlEncabezadoFoto = new JPanel(new BorderLayout());
                pnlEncabezadoFoto.add(btnElimina, BorderLayout.NORTH);
                pnlEncabezadoFoto.add(lblFotoNumero, BorderLayout.SOUTH);
                JPanel pnlFotoTotal = new JPanel(new BorderLayout());
                pnlFotoTotal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                pnlFotoTotal.add(pnlEncabezadoFoto, BorderLayout.NORTH);
                pnlFotoTotal.add(btnRecurso[0], BorderLayout.CENTER);
                // The name holds the tile's current resource number. The delete handler reads it
                // instead of a captured loop value, because an earlier delete's renumbering
                // renames the tile.
                pnlFotoTotal.setName(String.valueOf(posicionRecurso));
                pnlFotoTotal.setPreferredSize(new Dimension(150, 150));
                pnlFotoTotal.setMaximumSize(new Dimension(150, 32767));
                btnElimina.addActionListener(evt -> {
                    // Deleting is refused while any import batch is queued or running. Imports
                    // take their file numbers from posicionRecurso, and a delete lowers it and
                    // renames files.
                    if (importandoRecursos > 0) {
                        JOptionPane.showMessageDialog(pnlFotoTotal, "No se puede eliminar un recurso mientras se importan otros", "Imposible eliminar", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    int posicionLocal = Integer.parseInt(pnlFotoTotal.getName());
                    // A resource referenced by any coordinate cannot be removed
                    boolean estaEnlazado = false;
                    // A resource is linked when any coordinate on any page refers to it. For
                    // autopic: values, and pic: values containing '+', the comma list before '+'
                    // is compared number by number, so autopic:2,5+x links resources 2 and 5.
                    // Other values are tested by substring for each effect prefix followed by
                    // posicionLocal, and by file name for sound, video and autoweb.
                    for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                        for (Coordenadas coordenada : arraySingle) {
                            if (coordenada.getTxtURL().startsWith("autopic:") || (coordenada.getTxtURL().startsWith("pic:") && coordenada.getTxtURL().contains("+"))) {
                                String srtCoordenada = coordenada.getTxtURL().split(":")[1];
                                srtCoordenada = srtCoordenada.split("\\+")[0];
                                for (String numeroCoordenada : srtCoordenada.split(",")) {
                                    if (Integer.parseInt(numeroCoordenada) == posicionLocal) {
                                        estaEnlazado = true;
                                        break;
                                    }
                                }
                            } else if (coordenada.getTxtURL().matches(".*:" + posicionLocal + "[0-9].+")) {
                                continue;
                            } else if (coordenada.getTxtURL().contains("pic:" + posicionLocal) || coordenada.getTxtURL().contains("none:" + posicionLocal) || coordenada.getTxtURL().contains("full:" + posicionLocal) || coordenada.getTxtURL().contains("fade:" + posicionLocal) || coordenada.getTxtURL().contains("flip:" + posicionLocal) || coordenada.getTxtURL().contains("slide:" + posicionLocal) || coordenada.getTxtURL().contains("zoom:" + posicionLocal) || (coordenada.getTxtURL().contains("sound:" + nombreFichero[0]) && !nombreFichero[0].equals("")) || (coordenada.getTxtURL().contains("video:" + nombreFichero[0]) && !nombreFichero[0].equals("")) || coordenada.getTxtURL().matches(posicionLocal + "_html_.*\\.zip.*") || (coordenada.getTxtURL().contains("autoweb::" + nombreFichero[0]) && !nombreFichero[0].equals(""))) {
                                estaEnlazado = true;
                                break;
                            }
                        }
                    }
                    if (estaEnlazado) {
                        JOptionPane.showMessageDialog(pnlFotoTotal, "No se puede eliminar un recurso enlazado", "Imposible eliminar", JOptionPane.ERROR_MESSAGE);
                    } else {
                        // The tile leaves the strip before its files are removed, so every later
                        // tile moves down one component index; the renumbering loop below depends
                        // on that.
                        pnlFotosDrop.remove(pnlFotoTotal);
                        pnlFotosDrop.updateUI();
                        // Only image resources have a thumbnail in imagenesMini, in the order of
                        // their "F<n>" entries in listRecursosEstatica.
                        if (!ficheroImportado[0].toString().toLowerCase().endsWith("mp3") && !nombreFichero[0].toLowerCase().endsWith("mp4") && !nombreFichero[0].toLowerCase().endsWith("zip")) {
                            // Must run before the F<n> entry is removed below, because it uses
                            // that entry's index in listRecursosEstatica.
                            CreaValores.imagenesMini.remove(CreaValores.listRecursosEstatica.indexOf("F" + posicionLocal));
                        }
                        // extensionFinal is the extension found when this tile was loaded, so a
                        // gif resource deletes IMG<n>.gif. A sidecar IMG<n>.<ext>.txt is deleted
                        // with it.
                        if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal).exists()) {
                            new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal).delete();
                            CreaValores.listRecursosEstatica.remove(CreaValores.listRecursosEstatica.indexOf("F" + posicionLocal));
                            if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal + ".txt").exists()) {
                                new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal + ".txt").delete();
                            }
                        } else {
                            // Media file names are rebuilt from everything after the first
                            // underscore plus the tile's current number. A file loaded as
                            // 3_my_song.mp3 whose tile is now number 2 gives my_song.mp3, and
                            // 2_my_song.mp3 is deleted.
                            String[] partesNombre = ficheroImportado[0].getName().split("_");
                            StringBuilder buidName = new StringBuilder();
                            for (int x = 1; x < partesNombre.length; x++) {
                                buidName.append(partesNombre[x]);
                                if (x < partesNombre.length - 1) {
                                    buidName.append('_');
                                }
                            }
                            if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + posicionLocal + "_" + buidName.toString()).exists()) {
                                new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + posicionLocal + "_" + buidName.toString()).delete();
                                if (ficheroImportado[0].getName().toLowerCase().endsWith(".mp3")) {
                                    CreaValores.listMp3Estatica.remove(CreaValores.listMp3Estatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                } else if (nombreFichero[0].toLowerCase().endsWith(".mp4")) {
                                    CreaValores.listMp4Estatica.remove(CreaValores.listMp4Estatica.indexOf(posicionLocal + "_" + buidName.toString().replace(".zip", ".mp4")));
                                } else if (nombreFichero[0].toLowerCase().endsWith(".zip")) {
                                    CreaValores.listHtmlEstatica.remove(CreaValores.listHtmlEstatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                }
                            }
                        }
                        // Shift the following resources down by one, renaming files, labels and coordinate references
                        int t;
                        // Walks the later resources, t from posicionLocal + 1 up to the last. With
                        // the deleted tile removed, resource t sits at component t - 2. Deleting 2
                        // of resources 1 to 4 leaves resource 3 at index 1 and 4 at index 2;
                        // posicionRecurso is 5, so t runs 3 and 4.
                        for (t = posicionLocal + 1; t < posicionRecurso; t++) {
                            JPanel pnlFotoRecorre = (JPanel) pnlFotosDrop.getComponent(t - 2);
                            JPanel pnlEncabezadoRecorre = (JPanel) pnlFotoRecorre.getComponent(0);
                            JLabel lblEncabezadoNombre = (JLabel) pnlEncabezadoRecorre.getComponent(1);
                            // Each following image keeps its own extension (.gif or .png)
                            String extT = new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + ".gif").exists() ? ".gif" : ".png";
                            // A tile is renumbered only when its file is found: IMG<t> with the
                            // extension on disk, or the label's file name with .mp4 read as .zip.
                            if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extT).exists() || new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + lblEncabezadoNombre.getText().replace(".mp4", ".zip")).exists()) {
                                if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extT).exists()) {
                                    new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extT).renameTo(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + (t - 1) + extT));
                                    if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extT + ".txt").exists()) {
                                        new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extT + ".txt").renameTo(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + (t - 1) + extT + ".txt"));
                                    }
                                } else {
                                    // Media renames keep everything after the first underscore and
                                    // lower the number: 4_song.mp3 becomes 3_song.mp3, and a label
                                    // 4_clip.mp4 renames 4_clip.zip to 3_clip.zip.
                                    int numeroArchivo = Integer.parseInt(lblEncabezadoNombre.getText().split("_")[0]);
                                    String[] partesNombre = lblEncabezadoNombre.getText().split("_");
                                    StringBuilder buidName = new StringBuilder();
                                    for (int x = 1; x < partesNombre.length; x++) {
                                        buidName.append(partesNombre[x]);
                                        if (x < partesNombre.length - 1) {
                                            buidName.append('_');
                                        }
                                    }
                                    new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + lblEncabezadoNombre.getText().replace(".mp4", ".zip")).renameTo(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + (numeroArchivo - 1) + "_" + buidName.toString().replace(".mp4", ".zip")));
                                }
                                JPanel pnlFotoRenombra = (JPanel) pnlFotosDrop.getComponent(t - 2);
                                JPanel pnlEncabezadoRenombra = (JPanel) pnlFotoRenombra.getComponent(0);
                                JLabel lblEncabezadoNumero = (JLabel) pnlEncabezadoRenombra.getComponent(1);
                                // Images get the label "Recurso <t-1>" and their F<t> entry
                                // becomes F<t-1>. Other tiles get a label with the lowered number,
                                // and the entry in the mp3, mp4 or html list is renamed in place.
                                if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + (t - 1) + extT).exists()) {
                                    lblEncabezadoNumero.setText("Recurso " + (t - 1));
                                    CreaValores.listRecursosEstatica.set(CreaValores.listRecursosEstatica.indexOf("F" + t), "F" + (t - 1));
                                } else {
                                    int numeroArchivo = Integer.parseInt(lblEncabezadoNombre.getText().split("_")[0]);
                                    String[] partesNombre = lblEncabezadoNombre.getText().split("_");
                                    StringBuilder buidName = new StringBuilder();
                                    for (int x = 1; x < partesNombre.length; x++) {
                                        buidName.append(partesNombre[x]);
                                        if (x < partesNombre.length - 1) {
                                            buidName.append('_');
                                        }
                                    }
                                    lblEncabezadoNumero.setText((numeroArchivo - 1) + "_" + buidName.toString());
                                    if (buidName.toString().toLowerCase().endsWith(".mp3")) {
                                        CreaValores.listMp3Estatica.set(CreaValores.listMp3Estatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                    } else if (buidName.toString().toLowerCase().endsWith(".mp4")) {
                                        CreaValores.listMp4Estatica.set(CreaValores.listMp4Estatica.indexOf(numeroArchivo + "_" + buidName.toString().replace(".zip", ".mp4")), (numeroArchivo - 1) + "_" + buidName.toString().replace(".zip", ".mp4"));
                                    } else if (buidName.toString().toLowerCase().endsWith(".zip")) {
                                        CreaValores.listHtmlEstatica.set(CreaValores.listHtmlEstatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                    }
                                }
                                // Keeps the tile's name equal to its new number so a later delete
                                // of this tile reads the right position.
                                pnlFotoRenombra.setName(String.valueOf(t - 1));
                                // Rewrites every coordinate that referred to resource t so it
                                // refers to t - 1. Named media references keep their file name, so
                                // sound:4_song.mp3 becomes sound:3_song.mp3. full:4 becomes
                                // full:3, and each pop and autopop effect keeps the part after
                                // '+', so popfade:4+x becomes popfade:3+x.
                                for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                                    for (Coordenadas coordenada : arraySingle) {
                                        if (!coordenada.getTxtURL().startsWith("autopic:") && !coordenada.getTxtURL().startsWith("pic:")) {
                                            if (coordenada.getTxtURL().contains("sound:" + t) || coordenada.getTxtURL().contains("autosound:" + t) || coordenada.getTxtURL().contains("video:" + t) || coordenada.getTxtURL().contains("autovideo:" + t) || coordenada.getTxtURL().toLowerCase().matches("^" + t + "_html_.*\\.zip.*") || coordenada.getTxtURL().toLowerCase().matches("^autoweb::" + t + "_html_.*\\.zip.*")) {
                                                String[] parteDatos;
                                                // autoweb values separate prefix and name with '::',
                                                // other media values with ':', and bare html package
                                                // names have neither. In the bare case the whole
                                                // value is split on '_' instead.
                                                if (coordenada.getTxtURL().startsWith("autoweb")) {
                                                    parteDatos = coordenada.getTxtURL().split("::");
                                                } else if (coordenada.getTxtURL().contains(":")) {
                                                    parteDatos = coordenada.getTxtURL().split(":");
                                                } else {
                                                    parteDatos = new String[0];
                                                }
                                                String[] textosDatos;
                                                if (parteDatos.length > 0) {
                                                    textosDatos = parteDatos[1].split("_");
                                                } else {
                                                    textosDatos = coordenada.getTxtURL().split("_");
                                                }
                                                StringBuilder build = new StringBuilder();
                                                for (int x = 1; x < textosDatos.length; x++) {
                                                    build.append(textosDatos[x]);
                                                    if (x < textosDatos.length - 1) {
                                                        build.append("_");
                                                    }
                                                }
                                                if (coordenada.getTxtURL().startsWith("autoweb")) {
                                                    coordenada.setTxtURL(parteDatos[0] + "::" + (t - 1) + "_" + build.toString());
                                                } else if (coordenada.getTxtURL().contains(":")) {
                                                    coordenada.setTxtURL(parteDatos[0] + ":" + (t - 1) + "_" + build.toString());
                                                } else {
                                                    coordenada.setTxtURL((t - 1) + "_" + build.toString());
                                                }
                                            } else if (coordenada.getTxtURL().contains("full:" + t)) {
                                                coordenada.setTxtURL("full:" + (t - 1));
                                            } else if (coordenada.getTxtURL().contains("popnone:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popnone:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("popfade:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popfade:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("popleftslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popleftslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("poprightslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("poprightslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("popupslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popupslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("popdownslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popdownslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("popflip:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popflip:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopnone:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopnone:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopfade:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopfade:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopleftslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopleftslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopoprightslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopoprightslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopupslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopupslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopdownslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopdownslide:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopflip:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopflip:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            } else if (coordenada.getTxtURL().contains("popzoom:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popzoom:" + (t - 1) + "+" + (strCoordenada.split("\\+"))[1]);
                                            }
                                        } else if (coordenada.getTxtURL().startsWith("autopic:") || (coordenada.getTxtURL().startsWith("pic:") && coordenada.getTxtURL().contains("+"))) {
                                            String coordenadaModifica = coordenada.getTxtURL();
                                            String strCoordenada = coordenada.getTxtURL().split(":")[1];
                                            strCoordenada = strCoordenada.split("\\+")[0];
                                            String buildNumero = "";
                                            for (String numeroCoordenada : strCoordenada.split(",")) {
                                                int numeroInt = Integer.parseInt(numeroCoordenada);
                                                if (numeroInt == t) {
                                                    numeroInt--;
                                                }
                                                buildNumero += numeroInt + ",";
                                            }
                                            buildNumero = buildNumero.substring(0, buildNumero.lastIndexOf(','));
                                            coordenadaModifica = coordenadaModifica.replace(strCoordenada, buildNumero);
                                            coordenada.setTxtURL(coordenadaModifica);
                                        } else if (coordenada.getTxtURL().contains("pic:" + t)) {
                                            coordenada.setTxtURL("pic:" + (t - 1));
                                        }
                                    }
                                }
                            }
                        }
                        // Takes back the width this tile added to the strip; for a 152 px button
                        // that is 228.
                        sizeScroll -= (sizeButtonFinal + (sizeButtonFinal / 2));
                        pnlFotosDrop.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
                        pnlFotosDrop.updateUI();
                        // When the loop ends, t equals the old posicionRecurso, so this lowers the
                        // next free number by one.
                        posicionRecurso = t - 1;
                        String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR, numeroPagina[0] + 1);
                        String modo = Utilidades.retornaModo(arrayCoordenadas, intReportaje, numeroPagina[0] + 1);
                        boolean bolPreviewLocal = false;
                        if (!esGratis && checkPreview.isSelected()) {
                            bolPreviewLocal = true;
                        }
                        // The record is saved with the renumbered coordinates, and
                        // leyendoCoordenadas is then called again for this report with the same
                        // list.
                        Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex(), txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreviewLocal, modo, estructuraPaginas);
                        Utilidades.leyendoCoordenadas(arrayCoordenadas, "publicidad", fileName, intReportaje);
                    }
                });
                // Tiles are added in number order, which the component index arithmetic in the
                // delete handlers depends on.
                pnlFotosDrop.add(pnlFotoTotal);
                pnlFotosDrop.updateUI();
                posicionRecurso++;
                sizeScroll += (sizeButton + (sizeButton / 2));
            }
        }
        // The strip is a fifth of the height of CreaValores.j, and its width follows sizeScroll so
        // the horizontal scroll covers every tile.
        pnlFotosDrop.setMinimumSize(new Dimension(pnlFotosDrop.getPreferredSize().width, CreaValores.j.getSize().height / 5));
        pnlFotosDrop.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
        JScrollPane scrollDrop = new JScrollPane();
        scrollDrop.setViewportView(pnlFotosDrop);
        scrollDrop.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        DropTarget dropTarget2;
        // Drops on the strip go to DropCajonRecursos, which passes the files to agregaRecursos as
        // the dialog does. It is given bolPreview as computed when the screen was built.
        dropTarget2 = new DropTarget(pnlFotosDrop, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try {
            dropTarget2.addDropTargetListener(new DropCajonRecursos(pnlFotosDrop, scrollDrop, fileName + CreaValores.SEPARADOR + intReportaje, arrayCoordenadas, fileName, intReportaje, indexRevista, txtTitulo, comboSeccion, txtSeccionExtendida, txtPalabrasClave, contGuarda, numeroPagina, checkCarrusel, checkIndice, checkSnap, checkDesacopla, bolPreview));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The form scrolls only vertically. The resource strip sits below it and the save buttons
        // sit at the bottom of the screen.
        JScrollPane scrollCentral = new JScrollPane(pnlCentral);
        scrollCentral.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel pnlbloquePubli = new JPanel(new BorderLayout());
        pnlbloquePubli.add(scrollCentral, BorderLayout.CENTER);
        pnlbloquePubli.add(scrollDrop, BorderLayout.SOUTH);
        this.setLayout(new BorderLayout());
        this.add(panelSuperior, BorderLayout.NORTH);
        this.add(pnlbloquePubli, BorderLayout.CENTER);
        this.add(pnlGraba, BorderLayout.SOUTH);
    }

    /**
     * Builds the background button for the page in paginaSeleccionada, in the report folder
     * fileName. A click or drop on an empty button imports an image through creaFondoDrop. When
     * IMGPF<n>.png exists, a click opens a popup to replace or delete it. The navigation handlers
     * in getButtonPublicidad and creaPaginasDrop update its icon when the selection moves.
     */
    private JButton getButtonFondo(String fileName) {
        // Ubicación del último clic, donde se abre el menú de opciones
        final Integer[] posicionX = {0};
        final Integer[] posicionY = {0};
        JButton btnFondo;

        btnFondo = new JButton() {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                // The press position is stored before super dispatches the event, so the action
                // handler, fired later on release, opens the popup where the user pressed.
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    posicionX[0] = e.getX();
                    posicionY[0] = e.getY();
                }
                super.processMouseEvent(e);
            }

            @Override
            public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                // With no icon, the button paints placeholder text centred, 10 px above the
                // middle, at 1.3 times the font size on displays wider than 1500 px and 0.8 times
                // otherwise.
                if (getIcon() == null) {
                    float tamFuente;
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                        tamFuente = 1.3f;
                    } else {
                        tamFuente = 0.8f;
                    }
                    Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
                    Graphics2D g = (Graphics2D) graphics;
                    g.setRenderingHint(
                            RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * tamFuente));
                    g.setColor(new Color(98, 98, 98, 98));
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.pulsaAdd(), g);
                    g.drawString(CreaValores.idiomaGUI.pulsaAdd(), (int) (r.x + r.width / 2 - rect.getWidth() / 2),
                            (int) (r.y + r.height / 2 + rect.getHeight() / 2) - 10);
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente / 1.8f));
                }
            }
        };

        btnFondo.setUI((ButtonUI) BasicButtonUI.createUI(btnFondo));
        btnFondo.setBorder(BorderFactory.createLineBorder(Color.black));

        DropTarget dropTarget = new DropTarget(btnFondo, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try {
            dropTarget.addDropTargetListener(new DropPaginaFondo(fileName, btnFondo));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }

        btnFondo.addActionListener(evt -> {
            // Existence of the background file is checked at click time for the page selected
            // then, so the choice follows navigation.
            if (!new File(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png").exists()) {
                String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                if (rutaFoto.equals("")) {
                    return;
                }
                creaFondoDrop(rutaFoto, fileName, btnFondo);
            } else {
                // Si la página tiene un fondo existente da opción de cambiarlo o eliminarlo.

                JMenuItem cambiaFondo = new JMenuItem(CreaValores.idiomaGUI.cambiaFondo());
                cambiaFondo.addActionListener(evt2 -> {
                    String rutaFoto1 = Dialogos.dialogoAbre(CreaValores.j, "indice");
                    if (rutaFoto1.equals("")) {
                        return;
                    }
                    creaFondoDrop(rutaFoto1, fileName, btnFondo);
                });
                JMenuItem eliminaFondo = new JMenuItem(CreaValores.idiomaGUI.eliminaFondo());
                // Deletes IMGPF<n>.png for the page selected at click time and clears the icon, so
                // the placeholder text is painted again.
                eliminaFondo.addActionListener(evt2 -> {
                    new File(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png").delete();
                    btnFondo.setIcon(null);
                    btnFondo.repaint();
                });
                JPopupMenu popOpcionesFondo = new JPopupMenu();
                popOpcionesFondo.add(cambiaFondo);
                popOpcionesFondo.add(eliminaFondo);
                popOpcionesFondo.show(btnFondo, posicionX[0], posicionY[0]);
            }
        });
        // Initial icon for the page selected when the button is built, scaled to 400 or 200 px
        // high like the page button.
        if (new File(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png").exists()) {
            Image imgFondo = new Image(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png");
            if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                imgFondo.setHeight(400);
            } else {
                imgFondo.setHeight(200);
            }

            btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
            btnFondo.repaint();
        }
        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
            btnFondo.setPreferredSize(new Dimension(300, 400));
            btnFondo.setMinimumSize(new Dimension(300, 400));
            btnFondo.setMaximumSize(new Dimension(300, 400));
        } else {
            btnFondo.setPreferredSize(new Dimension(150, 200));
            btnFondo.setMinimumSize(new Dimension(150, 200));
            btnFondo.setMaximumSize(new Dimension(150, 200));
        }
        return btnFondo;
    }

    /**
     * Imports a background for the selected page on a worker thread. The current icon is saved and
     * the loading icon shown; the saved icon or the new image is put back on the event thread when
     * the work ends. Only names ending .jpg or .png, in any case, are accepted. The image is saved
     * as IMGPF<n>.png in fileName and compressed. paginaSeleccionada is read when the worker runs.
     */
    private void creaFondoDrop(String rutaFoto, String fileName, JButton btnFondo) {
        final ImageIcon[] imgRescate = {(ImageIcon) btnFondo.getIcon()};
        btnFondo.setIcon(Iconos.loadOk);
        btnFondo.repaint();

        new Thread() {
            @Override
            public void run() {
                Image imgFondo;
                if (rutaFoto.toLowerCase().endsWith(".jpg") || rutaFoto.toLowerCase().endsWith(".png")) {
                    imgFondo = new Image(new File(rutaFoto));
                    @SuppressWarnings("unused") int altoPermitido = CreaValores.pixelsAlto * imgFondo.getWidth() / CreaValores.pixelsAncho;

                    imgFondo.rotate();
                    imgFondo.saveAs(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png");
                    // Después comprimimos el PNG guardado
                    try {
                        Utilidades.comprimePng(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png");
                    } catch (IOException ex) {
                        Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    try {
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                            imgFondo.setHeight(400);
                        } else {
                            imgFondo.setHeight(200);
                        }
                        imgRescate[0] = new ImageIcon(imgFondo.getImage());
                    } catch (NullPointerException nl) {
                        JOptionPane.showMessageDialog(CreaValores.j,
                                "Se ha producido un error al leer el fondo de página " + (paginaSeleccionada + 1), "ERROR",
                                JOptionPane.ERROR_MESSAGE);
                        imgFondo = null;
                    }
                } else {
                    JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La página " + (paginaSeleccionada + 1) + " tiene un formato erróneo", "ERROR", JOptionPane.ERROR_MESSAGE);
                }
                // The icon is changed on the event thread; both the success and the failure paths
                // end here.
                SwingUtilities.invokeLater(() -> {
                    btnFondo.setIcon(imgRescate[0]);
                    btnFondo.repaint();
                });
            }
        }.start();
    }

    /**
     * Describes pages 0 to numeroPaginas - 1 under the prefix filePaginas, which must end with the
     * separator. Each existing page adds widthxheight+bytes_frames, where frames counts
     * consecutive IMGP<n>_<k>.png from k = 1, and entries are joined by ':'. Two 800x1200 pages of
     * 50000 and 60000 bytes, the first with two frames, give 800x1200+50000_2:800x1200+60000_0.
     * Missing pages are skipped; with none the result is empty.
     */
    private String retornaPaginas(String filePaginas, int numeroPaginas) {
        StringBuilder paginaEsquema = new StringBuilder();
        File filePagina;
        Image imgPagina;
        for (int x = 0; x < numeroPaginas; x++) {
            filePagina = new File(filePaginas + "IMGP" + x + ".png");
            if (new File(filePaginas + "IMGP" + x + ".png").exists()) {
                imgPagina = new Image(filePagina);
                paginaEsquema.append(imgPagina.getWidth()).append("x").append(imgPagina.getHeight()).append("+").append(filePagina.length()).append("_");
                // Cuenta las animaciones consecutivas de la página
                int indexAnima = 0;
                while (new File(filePaginas + "IMGP" + x + "_" + (indexAnima + 1) + ".png").exists()) {
                    indexAnima++;
                }
                paginaEsquema.append(indexAnima).append(":");
            }
        }
        // Drops the ':' after the last entry. When no page was found there is no ':' and nothing
        // is removed.
        if ((paginaEsquema.toString().contains(":"))) {
            paginaEsquema.deleteCharAt(paginaEsquema.toString().length() - 1);
        }
        return paginaEsquema.toString();
    }

    /**
     * Builds the page button and wires the navigation arrows for the report folder fileName. It
     * counts the pages on disk into numeroPagina[0] and shows the placeholder or the selected
     * page. A click offers a popup to edit coordinates, add, replace, delete or move pages, and
     * manage animation frames. Handlers that change files recompute structure and mode and save to
     * fileName's parent folder, the _revista folder guardaDatos takes.
     */
    private JButton getButtonPublicidad(JButton btnFondo,ArrayList<ArrayList<Coordenadas>> arrayCoordenadas,String fileRaiz,String fileName,String indexReportaje,int indexRevista,String tipoContenido, JButton btnUp,JButton btnDown,JLabel lblNavegaIndices,JTextField txtTitulo,JComboBox comboSeccion, JTextField txtSeccionExtendida,JTextField txtPalabrasClave,
            JCheckBox checkCarrusel, JCheckBox checkIndice, JCheckBox checkSnap, JCheckBox checkDesacopla,boolean bolPreview,Integer[] numeroPagina) {

        int intReportaje = Integer.parseInt(indexReportaje);
        //INICIALIZA VARIABLE DONDE SE GUARDA EL NÚMERO DE INDEX DE ANIMACIÓN QUE ESTÁ MOSTRANDO ACTUALMENTE
        Integer[] indexAnimacion = {0};
        
        //BUSCA LA ÚLTIMA PÁGINA
        while (new File(fileName+CreaValores.SEPARADOR+"IMGP"+(numeroPagina[0]+1)+".png").exists())
            numeroPagina[0]++;
        
         //SI NO EXISTEN PAGINAS ÚLTIMA es0
        if (numeroPagina[0] == 0 && !new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPagina[0]+".png").exists())
            lblNavegaIndices.setText(CreaValores.idiomaGUI.ceroPaginas());
        else {
            // The label shows the selected page and the total, both counted from 1. With pages 0
            // to 2 on disk, numeroPagina[0] is 2 and the text reads 1, idiomaGUI.de(), 3 and the
            // plural word; one page uses the singular word.
            if (numeroPagina[0] == 0)
                lblNavegaIndices.setText((paginaSeleccionada+1)+CreaValores.idiomaGUI.de()+(numeroPagina[0]+1)+CreaValores.idiomaGUI.pagina());
            else
                lblNavegaIndices.setText((paginaSeleccionada+1)+CreaValores.idiomaGUI.de()+(numeroPagina[0]+1)+CreaValores.idiomaGUI.paginas());
        }
        // The selection starts at page 0, so up starts disabled. Down is disabled when there is
        // one page or none.
        btnUp.setEnabled(false);
        if (numeroPagina[0] == 0)
            btnDown.setEnabled(false);
                
        // Path of the page shown in the button. Navigation, move and delete handlers update it,
        // and the delete, restore and frame-delete handlers read it.
        final String[] fileTotal = {fileName+CreaValores.SEPARADOR+"IMGP"+0+".png"};
        Integer[] posicionX = {0};
        Integer[] posicionY = {0};

        final JButton btnPublicidad = new javax.swing.JButton() {

                @Override
                protected void processMouseEvent(MouseEvent e) {

                    // Stores the press position so the popup opens where the user pressed.
                    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                        posicionX[0] = e.getX();
                        posicionY[0] = e.getY();
                    }
                    super.processMouseEvent(e);
                }

                @Override
                public void paint(Graphics g) {
                    super.paint(g);
                    Graphics2D g2d = ((Graphics2D) g);

                    // With no icon, placeholder text is drawn. With an icon and a background file
                    // for the selected page, the background is drawn at 60% opacity, scaled to the
                    // icon width, and the page icon fully opaque on top, both centred: a 300 px
                    // button with a 267 px icon draws at x = 16. This is skipped while
                    // cargandoImagen is set.
                    if (getIcon()==null) {
                        
                        float tamFuente;
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                            tamFuente = 1.3f;

                        } else {
                            tamFuente = 0.8f;
                        }

                        Rectangle r = new Rectangle(getX(), getY(), getWidth(), getHeight());

                        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                        Font f = g2d.getFont();
                        g2d.setFont(f.deriveFont(Font.PLAIN, f.getSize() * tamFuente ));

                        //COGER TAMAÑO ESCALADO
                        g2d.setColor(new Color(98, 98, 98, 98));
                        FontMetrics fm = g2d.getFontMetrics();

                        Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.pulsaAdd(), g);

                        g2d.drawString(CreaValores.idiomaGUI.pulsaAdd(), (int) (r.x + r.width / 2 - rect.getWidth() / 2), (int) (r.y + r.height / 2 + rect.getHeight() / 2) - 10);

                        g2d.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente/1.8f ));
                    } else if (new File(fileName+CreaValores.SEPARADOR+"IMGPF" + paginaSeleccionada + ".png").exists() && !cargandoImagen) {

                        //SI EXISTE PÁGINA FINAL DIBUJA LA FONDO PARA CONCLUIR EL EFECTO FINAL
                        Image imgFondo = new Image(fileName+CreaValores.SEPARADOR+"IMGPF" + paginaSeleccionada + ".png");
                        imgFondo.setWidth(getIcon().getIconWidth());
                        int posicionX = (getWidth() - getIcon().getIconWidth()) / 2;

                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
                        g2d.drawImage(imgFondo.getImage(), posicionX, 0, null);

                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));   
                        g2d.drawImage(((ImageIcon)getIcon()).getImage(), posicionX, 0, null);

                    }

                }

            };

            btnPublicidad.setUI((ButtonUI) BasicButtonUI.createUI(btnPublicidad));
            btnPublicidad.setBorder(BorderFactory.createLineBorder(Color.black));

            //DRAG AND DROP EN EL BOTÓN
            DropTarget dropTarget = new DropTarget(btnPublicidad, DnDConstants.ACTION_COPY_OR_MOVE, null);

            //CUANDO SUELTAS UNA IMAGEN
            try {
                // Dropped files are appended as new pages through creaPaginasDrop, as with the
                // add-page menu item.
                dropTarget.addDropTargetListener(new DropPaginasReportaje(btnPublicidad,btnFondo, lblNavegaIndices,numeroPagina,paginaSeleccionada, fileName,btnUp,btnDown));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
            }


            // Without page 0 the click goes straight to the file dialog. Otherwise a new popup is
            // built on every click from the current selection and animation state.
            btnPublicidad.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {

                    //SI NO EXISTE PAGINA CARGA UNA NUEVA
                    if (new File(fileName+CreaValores.SEPARADOR+"IMGP" + 0 + ".png").exists() == false) {

                        String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                        if (rutaFoto.equals(""))
                            return;

                        List<File> ficherosImportados = new ArrayList<>();
                        ficherosImportados.add(new File(rutaFoto));
                        creaPaginasDrop(btnPublicidad,btnFondo,ficherosImportados,lblNavegaIndices,numeroPagina,fileName,btnUp,btnDown,false);
                        return;
                    }

                    //building the popup menu
                    
                    JMenuItem botonEditRes = new javax.swing.JMenuItem(CreaValores.idiomaGUI.editaRecursos());
                    botonEditRes.addActionListener(new java.awt.event.ActionListener() {
                    
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            // Opens coordinate editing for the page selected at click time, not
                            // for the path kept from an earlier navigation.
                            fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";
                            //PASA EL INDEX DE REPORTAJE CUANDO SE HA OBTENIDO YA COMO ENTERO
                            new AccionBotonPublicidad(fileTotal[0], fileRaiz, tipoContenido, arrayCoordenadas, intReportaje,paginaSeleccionada).accionBoton();

                        }
                    });
                    
                    JMenuItem botonAbre = new javax.swing.JMenuItem(CreaValores.idiomaGUI.cambiaPagina());
                    botonAbre.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                            if (rutaFoto.equals(""))
                                return;

                            List<File> ficherosImportados = new ArrayList<>();
                            ficherosImportados.add(new File(rutaFoto));
                            // cambiaPagina true makes creaPaginasDrop overwrite the selected page
                            // instead of appending after the last one.
                            creaPaginasDrop(btnPublicidad,btnFondo,ficherosImportados,lblNavegaIndices,numeroPagina,fileName,btnUp,btnDown,true);
                           
                        }
                    });

                    JMenuItem botonPaginaNueva = new javax.swing.JMenuItem(CreaValores.idiomaGUI.addPagina());
                    botonPaginaNueva.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                            if (rutaFoto.equals(""))
                                return;

                            List<File> ficherosImportados = new ArrayList<>();
                            ficherosImportados.add(new File(rutaFoto));
                            creaPaginasDrop(btnPublicidad,btnFondo,ficherosImportados,lblNavegaIndices,numeroPagina,fileName,btnUp,btnDown,false);
                           
                        }
                    });                    
                    
                    JMenuItem botonEliminaPagina = new javax.swing.JMenuItem(CreaValores.idiomaGUI.eliminaPagina());
                    botonEliminaPagina.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            // The last remaining page cannot be deleted.
                            if (numeroPagina[0]==0 )
                                return;
                            
                            //CARGA MENSAJE DE ADVERTENCIA AL BORRAR LA PÁGINA
                            String[] strOpciones = {CreaValores.idiomaGUI.siSeguro(),CreaValores.idiomaGUI.noCancela()};
                            int respuesta = JOptionPane.showOptionDialog(botonEliminaPagina, CreaValores.idiomaGUI.seguroContenido(),CreaValores.idiomaGUI.eliminarContenido(),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,strOpciones,strOpciones[1]);

                            // Option 1 is the cancel choice and -1 means the dialog was closed; in
                            // both cases nothing is touched.
                            if (respuesta==1 || respuesta==-1)
                                return;
                            
                            // Deletes the page at fileTotal[0], the page shown. For page 0 the
                            // first-page thumbnail IMGP0min.png is deleted too.
                            new File(fileTotal[0]).delete();
                            if (paginaSeleccionada==0)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png").delete();

                        //ELIMINA TODAS LAS ANIMACIONES
                        int indexAnimaBorra = 1;
                        // Removes the deleted page's frames IMGP<n>_1.png onward, stopping at the
                        // first missing one.
                        String rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBorra + ".png";

                        while (new File(rutaGuardaAnima).exists()) {

                            new File(rutaGuardaAnima).delete();

                            indexAnimaBorra++;
                            rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBorra + ".png";

                        }
                            //RENOMBRA TODAS LAS PAGINAS SIGUIENTES 
                            for (int x=paginaSeleccionada+1;x<=numeroPagina[0];x++) {
                                // Each later page x becomes x - 1. When page 1 becomes page 0, the
                                // first-page thumbnail is rebuilt from it at 150 px wide.
                                if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+x+".png").exists()) {
                                    new File(fileName+CreaValores.SEPARADOR+"IMGP"+x+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+(x-1)+".png"));
                                    // Its animation frames move down with it.
                                    for (int k=1;new File(fileName+CreaValores.SEPARADOR+"IMGP"+x+"_"+k+".png").exists();k++)
                                        new File(fileName+CreaValores.SEPARADOR+"IMGP"+x+"_"+k+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+(x-1)+"_"+k+".png"));

                                    //SI CAMBIA LA PRIMERA PÁGINA GUARDO DE NUEVO LA MINIATURA
                                    if (x-1==0) {
                                        Image imgMin = new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP0.png"));
                                        imgMin.setWidth(150);
                                        imgMin.saveAs(new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png"));
                                                                       
                                    } 
                                }
                            }

                            //ELIMINA LAS COORDENADAS
                            if (arrayCoordenadas.size()>paginaSeleccionada)
                                arrayCoordenadas.remove(paginaSeleccionada.intValue());                            

                            //RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);

                            //BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);  
                            
                            //GUARDA JSON DE DATOS                            
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);

                            //REESCRIBE EL CONTADOR DE LAS PÁGINAS
                            // Al borrar la primera, la siguiente ya ocupa el índice 0
                            if (paginaSeleccionada>0)
                                paginaSeleccionada--;
                            
                            // The deleted page's coordinate list was removed by index above, so
                            // later lists move down with their files. The record was saved before
                            // the counter drops, so retornaPaginas also checked an index that no
                            // longer exists and skipped it. The counter, label and arrows are then
                            // updated for the new selection.
                            numeroPagina[0]--;
                            if (numeroPagina[0] == 0)
                                lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                            else 
                                lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                            lblNavegaIndices.revalidate();

                            //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                            if (paginaSeleccionada > 0) {
                                btnUp.setEnabled(true);
                            } else {
                                btnUp.setEnabled(false);
                            }
                            if (paginaSeleccionada < numeroPagina[0]) {
                                btnDown.setEnabled(true);
                            } else {
                                btnDown.setEnabled(false);
                            }
                            
                            //CARGA LA PÁGINA SELECCIONADA
                            fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";                            

                            // Reloads the selected page from disk. After the shift it is the page
                            // before the deleted one, or, when page 0 was deleted, the page that
                            // moved into index 0.
                            Image imgPublicidad = new Image(new File(fileTotal[0]));

                            if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                imgPublicidad.setHeight(400);
                            } else {

                                imgPublicidad.setHeight(200);
                            }
                           
                            btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                            btnPublicidad.revalidate();
                            btnPublicidad.repaint();

                        }
                    });
                    
                    JMenu popOpcionesMueve = new javax.swing.JMenu(CreaValores.idiomaGUI.muevePagina());
                    JMenuItem popMueveArriba = new javax.swing.JMenuItem(CreaValores.idiomaGUI.mueveArriba());
                    popMueveArriba.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            
                            // Moving up needs at least two pages and a selection below the top.
                            if (numeroPagina[0]==0 || paginaSeleccionada ==0)
                                return;

                            //M. SUBE LA PRINCIPAL
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+"_Temp.png"));

                            //M. ELIMINA LA MINIATURA SI ES LA FIRST PAGINA
                            if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").exists())
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").delete();

                            //SUBE LAS ANIMACIONES
                            int indexAnimaSubeTemp = 1;
                            // Swaps page n with n - 1 through temporary names. Page n and its
                            // frames go to _Temp names, page n - 1 and its frames take index n,
                            // then the temporary files take index n - 1. A direct rename would
                            // target a file that still exists.
                            String rutaGuardaAnimaSubeTemp = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaSubeTemp + ".png";

                            while (new File(rutaGuardaAnimaSubeTemp).exists()) {
                                new File(rutaGuardaAnimaSubeTemp).renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaSubeTemp +"_Temp.png"));                                                
                                indexAnimaSubeTemp++;
                                rutaGuardaAnimaSubeTemp = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaSubeTemp + ".png";
                            }
                            
                            //M. BAJA LA ANTERIOR al lugar de la principal
                            int indexAnimaBajaTemp = 1;
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+".png"));                                                
                                
                            //M. BAJA LAS ANIMACIONES DE LA ANTERIOR A LA NUEVA EN LA SITUACIÓN DE LA PRINCIPAL
                            indexAnimaBajaTemp = 1;
                            String rutaGuardaAnimaBajaTemp = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + "_" + indexAnimaBajaTemp + ".png";
                            while (new File(rutaGuardaAnimaBajaTemp).exists()) {
                                new File(rutaGuardaAnimaBajaTemp).renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBajaTemp +".png"));                                                
                                indexAnimaBajaTemp++;
                                rutaGuardaAnimaBajaTemp = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + "_" + indexAnimaBajaTemp + ".png";
                            }
                            
                            //M. BAJA LA PRINCIPAL A LA ANTERIOR
                            indexAnimaBajaTemp = 1;
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_Temp.png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + ".png"));  
                            
                            //M. REGENERA LA MINIATURA SI ES LA FIRST PAGINA
                            if (paginaSeleccionada-1==0) {
                                // When the moved page lands at index 0, the first-page thumbnail
                                // is rebuilt from it at 150 px wide.
                                Image imgMin = new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP0.png"));
                                imgMin.setWidth(150);
                                imgMin.saveAs(new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png"));                                                                       
                            }                            
                                
                            //M. BAJA LAS ANIMACIONES DE LA PRINCIPAL A LA ANTERIOR
                            indexAnimaBajaTemp = 1;
                            String rutaGuardaAnimaBajaTemp1 = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBajaTemp + "_Temp.png";
                            while (new File(rutaGuardaAnimaBajaTemp1).exists()) {
                                new File(rutaGuardaAnimaBajaTemp1).renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + "_" + indexAnimaBajaTemp+".png"));                                                
                                indexAnimaBajaTemp++;
                                rutaGuardaAnimaBajaTemp1 = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBajaTemp + "_Temp.png";
                            }
                            
                            //TAMBIÉN INTERCAMBIA LAS COORDENADAS SI EXISTEN
                            if (arrayCoordenadas.size() > paginaSeleccionada - 1) {
                                // Swaps the two pages' coordinate lists when both exist, so each
                                // list stays with its page image.
                                ArrayList<Coordenadas> objetoTemp = arrayCoordenadas.get(paginaSeleccionada - 1);

                                if (arrayCoordenadas.size() > paginaSeleccionada) {

                                    arrayCoordenadas.set(paginaSeleccionada - 1, arrayCoordenadas.get(paginaSeleccionada));
                                    arrayCoordenadas.set(paginaSeleccionada, objetoTemp);

                                }

                            }
                            
                           // The selection follows the moved page, so the page button keeps
                           // showing the same image and is not reloaded.
                           fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + ".png";
                            paginaSeleccionada--;
                            
                            if (numeroPagina[0] == 0)
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                            else 
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                            lblNavegaIndices.revalidate();

                            //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                            if (paginaSeleccionada > 0) {
                                btnUp.setEnabled(true);
                            } else {
                                btnUp.setEnabled(false);
                            }
                            if (paginaSeleccionada < numeroPagina[0]) {
                                btnDown.setEnabled(true);
                            } else {
                                btnDown.setEnabled(false);
                            }

                            //X. RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);

                            //X. BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);                            
                            
                            //X. GUARDA DATOS
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);


                            
                        }
                    });                    
                    
                    
                    JMenuItem popMueveAbajo = new javax.swing.JMenuItem(CreaValores.idiomaGUI.mueveAbajo());
                    popMueveAbajo.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            
                            // Moving down needs at least two pages and a selection above the last.
                            if (numeroPagina[0]==0 ||  Objects.equals(paginaSeleccionada, numeroPagina[0]))
                                return;
                            
                            //M. SUBE LA PRINCIPAL
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+"_Temp.png"));

                            //M. ELIMINA LA MINIATURA SI ES LA FIRST PAGINA
                            if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").exists())
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").delete();
                            
                            //M. SUBE LA SIGUIENTE
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada + 1) + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+".png"));                                                

                            //M. REGENERA LA MINIATURA SI ES LA FIRST PAGINA
                            if (paginaSeleccionada==0) {
                                // At this point IMGP0.png already holds the page that was at index
                                // 1, so the thumbnail is rebuilt from the page that is now first.
                                Image imgMin = new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP0.png"));
                                imgMin.setWidth(150);
                                imgMin.saveAs(new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png"));                                                                       
                            }                            
                            
                            //M. BAJA LA PRINCIPAL
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+"_Temp.png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada + 1) + ".png"));

                            //M. INTERCAMBIA LAS ANIMACIONES, COMO AL SUBIR
                            for (int k=1;new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+k+".png").exists();k++)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+k+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+k+"_Temp.png"));
                            // Frames are swapped in three passes: the selected page's frames go to
                            // _Temp names, the next page's frames move down to the selected index,
                            // then the temporary ones move up to the next index.
                            for (int k=1;new File(fileName+CreaValores.SEPARADOR+"IMGP"+(paginaSeleccionada+1)+"_"+k+".png").exists();k++)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+(paginaSeleccionada+1)+"_"+k+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+k+".png"));
                            for (int k=1;new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+k+"_Temp.png").exists();k++)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+k+"_Temp.png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+(paginaSeleccionada+1)+"_"+k+".png"));
                            
                            
                            //TAMBIÉN INTERCAMBIA LAS COORDENADAS SI EXISTEN
                            if (arrayCoordenadas.size() > paginaSeleccionada + 1) {
                                // The coordinate lists are swapped only when a list exists for the
                                // higher index, which implies one exists for the lower.
                                ArrayList<Coordenadas> objetoTemp = arrayCoordenadas.get(paginaSeleccionada + 1);

                                if (arrayCoordenadas.size() > paginaSeleccionada) {

                                    arrayCoordenadas.set(paginaSeleccionada + 1, arrayCoordenadas.get(paginaSeleccionada));
                                    arrayCoordenadas.set(paginaSeleccionada, objetoTemp);

                                }

                            }
                            fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada + 1) + ".png";
                            paginaSeleccionada++;
                            
                            if (numeroPagina[0] == 0)
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                            else 
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                            lblNavegaIndices.revalidate();

                            //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                            if (paginaSeleccionada > 0) {
                                btnUp.setEnabled(true);
                            } else {
                                btnUp.setEnabled(false);
                            }
                            if (paginaSeleccionada < numeroPagina[0]) {
                                btnDown.setEnabled(true);
                            } else {
                                btnDown.setEnabled(false);
                            }

                            //X. RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);

                            //X. BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);                            
                            
                            //X. GUARDA DATOS
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);
                            

                            
                        }
                    });                    
                    
                    
                    popOpcionesMueve.add(popMueveArriba);
                    popOpcionesMueve.add(popMueveAbajo);                    
                    
                    // Animation submenu: the add-frame item, then the delete item while a frame is
                    // shown, then a restore item and one entry per frame IMGP<n>_<k>.png found
                    // from k = 1.
                    final JMenu animacion = new javax.swing.JMenu(CreaValores.idiomaGUI.animacion());
                    
                    JMenuItem paginaAdd = new javax.swing.JMenuItem(CreaValores.idiomaGUI.addPagina());
                    animacion.add(paginaAdd);
                    animacion.addSeparator();
                    
                    final JPopupMenu popOpcionesPubli = new JPopupMenu();

                    popOpcionesPubli.add(botonEditRes);
                    popOpcionesPubli.add(botonPaginaNueva);
                    popOpcionesPubli.add(botonAbre);
                    popOpcionesPubli.add(botonEliminaPagina);
                    popOpcionesPubli.add(popOpcionesMueve);
                    popOpcionesPubli.addSeparator();

                    popOpcionesPubli.add(animacion);
                    
                    //BUSCA EL ÚLTIMO INDEX Y CARGA EL MENÚ DE ANIMACIONES DISPONIBLES                    
                    int indexAnima = 1;
                    String rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnima + ".png";

                    JMenuItem popElimina = new javax.swing.JMenuItem(CreaValores.idiomaGUI.eliminaEstaPagina());
                    // indexAnimacion[0] is not zero only while a frame is displayed, so the delete
                    // item is listed from the start only then.
                    if (indexAnimacion[0]!=0) {

                        animacion.add(popElimina);
                        animacion.addSeparator();
                    }
                    while (new File(rutaGuardaAnima).exists()) {

                        // The restore item is added once, before the first frame entry, and only
                        // when the page has at least one frame.
                        if (indexAnima == 1) {
                            JMenuItem animaVuelve = new javax.swing.JMenuItem(CreaValores.idiomaGUI.restauraPagina());
                                                        
                            animaVuelve.addActionListener(new java.awt.event.ActionListener() {
                                              
                                
                                @Override
                                public void actionPerformed(java.awt.event.ActionEvent evt) {   //ANIMACION TEMPORAL

                                    Image imgPublicidad = new Image(new File(fileTotal[0]));

                                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                        imgPublicidad.setHeight(400);
                                    } else {

                                        imgPublicidad.setHeight(200);
                                    }
                                    
                                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                                    btnPublicidad.revalidate();
                                    btnPublicidad.repaint();
                                    // Back on the main page, no frame is selected, which hides the
                                    // delete item the next time the popup is built.
                                    indexAnimacion[0] = 0;
                                }
                            });       

                            animacion.add(animaVuelve);
                            animacion.addSeparator();
                        }                            

                        JMenuItem animaPop = new javax.swing.JMenuItem(CreaValores.idiomaGUI.paginaAnima() + indexAnima);
                        // The item's name carries its frame number for the listener, which parses
                        // it back.
                        animaPop.setName(String.valueOf(indexAnima));
                        animacion.add(animaPop);
                        animaPop.addActionListener(new java.awt.event.ActionListener() {

                            @Override
                            public void actionPerformed(java.awt.event.ActionEvent evt) {   //ANIMACION TEMPORAL

                                int indexPop = Integer.parseInt(animaPop.getName());
                                indexAnimacion[0] = indexPop;
                                String rutaImagen = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexPop + ".png";

                                Image imgPublicidadAnima = new Image(new File(rutaImagen));

                                if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                    imgPublicidadAnima.setHeight(400);
                                } else {

                                    imgPublicidadAnima.setHeight(200);
                                }

                                // Puts the delete item at position 3 of the submenu. Adding a
                                // component that is already in the menu moves it, so repeated
                                // clicks do not add copies.
                                animacion.add(popElimina,3);

                                popOpcionesPubli.revalidate();

                                btnPublicidad.setIcon(new ImageIcon(imgPublicidadAnima.getImage()));
                                btnPublicidad.revalidate();
                                btnPublicidad.repaint();
                               
                            }
                        });
                        
                        indexAnima++;

                        rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnima + ".png";
                    }
                    
                    // SHOW THE POPUP
                    popOpcionesPubli.show(btnPublicidad, posicionX[0], posicionY[0]);

                    //BORRAR LA ANIMACIÓN
                    popElimina.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {   //ANIMACION TEMPORAL

                            // Deletes the displayed frame and moves each later frame down one
                            // number, so frames stay consecutive from 1, as retornaPaginas and the
                            // frame search expect.
                            String rutaImagen = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimacion[0] + ".png";
                            if (new File(rutaImagen).exists()) {
                                new File(rutaImagen).delete();
                            }

                            //RENOMBRA TODAS LAS ANIMACIONES SIGUIENTES 
                            for (int x=indexAnimacion[0]+1;new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+x+".png").exists();x++)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+x+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+(x-1)+".png"));

                            //VUELVE A LA IMAGEN
                            Image imgPublicidadVuelve = new Image(new File(fileTotal[0]));
                                    
                            if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                imgPublicidadVuelve.setHeight(400);
                            } else {

                                imgPublicidadVuelve.setHeight(200);
                            }
                            btnPublicidad.setIcon(new ImageIcon(imgPublicidadVuelve.getImage()));
                            btnPublicidad.revalidate();
                            btnPublicidad.repaint();
                            indexAnimacion[0] = 0;
                            
                            //RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);
                            
                            //BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);
                            
                            //GUARDA DATOS
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);

                        }
                    });
                    
                    paginaAdd.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {   //AÑADE PAGINA A LA ANIMACION

                            //CONTROLA QUE LA PAGINA ESTE BIEN PUESTA SI EL MODO ES DISCONTINUO
                            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                            if (rutaFoto.equals(""))
                                return;

                            // The chosen image is loaded on the event thread. In discontinuous
                            // mode it must be exactly pixelsAncho by pixelsAlto; the one-pixel
                            // allowance of the checkbox test does not apply here.
                            final Image[] imgPublicidad = {new Image(new File(rutaFoto))};

                            if (checkSnap.isSelected() && (imgPublicidad[0].getWidth() != CreaValores.pixelsAncho || imgPublicidad[0].getHeight() != CreaValores.pixelsAlto)) {
                                JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe tener "+CreaValores.pixelsAncho+" px de ancho x "+CreaValores.pixelsAlto+"px de alto en el modo discontinuo", "ERROR", javax.swing.JOptionPane.ERROR_MESSAGE);
                                return;
                            }                            
                            
                                        //CARGA IMAGEN TEMPORAL
                                        new Thread() {
                                            
                                            @Override
                                            public void run() {

                                            //BUSCA EL ÚLTIMO INDEX Y SOBREESCRIBE
                                            int indexAnimaAccion = 1;
                                            // Finds the first free frame number. With frames 1 and
                                            // 2 present, the new file is IMGP<n>_3.png, which also
                                            // becomes the frame shown.
                                            String rutaGuardaAnimaAccion = fileName + CreaValores.SEPARADOR + "IMGP" + paginaSeleccionada + "_" + indexAnimaAccion + ".png";

                                            while (new File(rutaGuardaAnimaAccion).exists()) {

                                                indexAnimaAccion++;
                                                rutaGuardaAnimaAccion = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaAccion + ".png";

                                            }

                                            indexAnimacion[0] = indexAnimaAccion;

                                            imgPublicidad[0].saveAs(rutaGuardaAnimaAccion);
                                            imgPublicidad[0].rotate();
                                            
                                            try {
                                                Utilidades.comprimePng(rutaGuardaAnimaAccion);
                                            } catch (IOException ex) {
                                                Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                            }

                                            // A frame taller than pixelsAlto has its transparent
                                            // bottom rows cut by getCroppedImage and is reloaded
                                            // from the cropped file for display.
                                            if (imgPublicidad[0].getHeight() > CreaValores.pixelsAlto) {
                                                
                                                try {  //RECORTE CON TOLERANCIA 0.10
                                                    
                                                    BufferedImage imgBuffIn = ImageIO.read(new File(rutaGuardaAnimaAccion));
                                                    BufferedImage imgBuffOut = getCroppedImage(imgBuffIn, 0.10);
                                                    File outputfile = new File(rutaGuardaAnimaAccion);
                                                    ImageIO.write(imgBuffOut, "png", outputfile);

                                                    imgPublicidad[0] = new Image(new File(rutaGuardaAnimaAccion));
                                                    
                                                } catch (IOException ex) {
                                                    
                                                }    
                                            }


                                            //CARGA LA IMAGEN EN EL HILO DEBIDO PARA EL PANEL REVISTAS
                                            SwingUtilities.invokeLater(new Runnable() {

                                                // Scaling and saving run on the event thread. If
                                                // scaling fails, an error is shown and the record is
                                                // not saved.
                                                @Override
                                                public void run() {

                                                    try {

                                                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                                            imgPublicidad[0].setHeight(400);
                                                        } else {

                                                            imgPublicidad[0].setHeight(200);
                                                        }

                                                    } catch (NullPointerException nl) {

                                                        JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR", javax.swing.JOptionPane.ERROR_MESSAGE);
                                                        return;
                                                    }
                                                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad[0].getImage()));
                                                    btnPublicidad.repaint();    
                                                    
                                                    //RECARGA ESTRUCTURA DE PÁGINAS
                                                    String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);
                                                    
                                                    //BUSCA DE NUEVO EL MODO
                                                    String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);
                                                    
                                                    //GUARDA DATOS
                                                    Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);
                                                }
                                            });

                                        }

                                            }.start();

                        }
                    });                    
                    
                }
            });

            // The arrows move the selection by one, refresh the label and arrows, and load the
            // page and its background. A page without a readable IMGPF file clears the background
            // button.
            btnUp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                if (paginaSeleccionada > 0) {

                    paginaSeleccionada--;

                    if (numeroPagina[0] == 0)
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                    else 
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                    lblNavegaIndices.revalidate();

                    //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                    if (paginaSeleccionada > 0) {
                        btnUp.setEnabled(true);
                    } else {
                        btnUp.setEnabled(false);
                    }
                    if (paginaSeleccionada < numeroPagina[0]) {
                        btnDown.setEnabled(true);
                    } else {
                        btnDown.setEnabled(false);
                    }

                    //CARGA LA PÁGINA ANTERIOR
                    fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";                            

                    Image imgPublicidad = new Image(new File(fileTotal[0]));
                    
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                        imgPublicidad.setHeight(400);
                    } else {

                        imgPublicidad.setHeight(200);
                    }
                    
                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                    btnPublicidad.revalidate();
                    btnPublicidad.repaint();

                    //CARGA LA FONDO
                    String fileFondo = fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png";
                    if (new File(fileFondo).canRead()) {
                        Image imgFondo = new Image(fileFondo);
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                            imgFondo.setHeight(400);
                        } else {

                            imgFondo.setHeight(200);
                        }

                        btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
                    } else {
                        btnFondo.setIcon(null);
                    }
                    btnFondo.revalidate();
                    btnFondo.repaint();

                }
            }
        });
        btnDown.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Down is accepted only while the selection is below the last index
                // numeroPagina[0].
                if (paginaSeleccionada < numeroPagina[0]) {

                    paginaSeleccionada++;

                    if (numeroPagina[0] == 0)
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                    else 
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());

                    lblNavegaIndices.revalidate();

                    //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                    if (paginaSeleccionada > 0) {
                        btnUp.setEnabled(true);
                    } else {
                        btnUp.setEnabled(false);
                    }
                    if (paginaSeleccionada < numeroPagina[0]) {
                        btnDown.setEnabled(true);
                    } else {
                        btnDown.setEnabled(false);
                    }

                    //CARGA LA PÁGINA SIGUIENTE
                    fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";                            

                    Image imgPublicidad = new Image(new File(fileTotal[0]));
                    
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                        imgPublicidad.setHeight(400);
                    } else {

                        imgPublicidad.setHeight(200);
                    }
                   
                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                    btnPublicidad.revalidate();
                    btnPublicidad.repaint();

                    //CARGA LA FONDO
                    String fileFondo = fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png";
                    if (new File(fileFondo).canRead()) {
                        Image imgFondo = new Image(fileFondo);
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                            imgFondo.setHeight(400);
                        } else {

                            imgFondo.setHeight(200);
                        }
                        
                        btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
                    } else {
                        btnFondo.setIcon(null);
                    }
                    btnFondo.revalidate();
                    btnFondo.repaint();

                }
            }
        });

        //CARGA ANCHO DEFECTO PORTADA SI ES NECESARIO PARA EL REESCALADO DESPUES
        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

            // Fixed size of 300x400 on displays wider than 1500 px and 150x200 otherwise; the page
            // images are scaled to the same heights.
            btnPublicidad.setPreferredSize(new Dimension(300, 400));
            btnPublicidad.setMinimumSize(new Dimension(300, 400));
            btnPublicidad.setMaximumSize(new Dimension(300, 400));
        } else {

            btnPublicidad.setPreferredSize(new Dimension(150,200));
            btnPublicidad.setMinimumSize(new Dimension(150,200));
            btnPublicidad.setMaximumSize(new Dimension(150,200));
        }
        
        return btnPublicidad;
    }

    /**
     * Imports page images on a worker thread, either replacing the selected page when cambiaPagina
     * is true or appending after the last. Each file must end in .jpg or .png and pass a height
     * limit. Accepted images are saved as IMGP<n>.png, compressed, cropped of transparent bottom
     * rows when taller than pixelsAlto, and page 0 also gets its thumbnail. A final event-thread
     * block updates counters, label, arrows and icons.
     */
    private void creaPaginasDrop(JButton btnPublicidad,JButton btnFondo, List<File> paginasImportadas, JLabel lblNavegaIndices, Integer[] numeroPagina, String fileName, JButton btnUp, JButton btnDown, boolean cambiaPagina) {		    	
    	// numeroPagina[0] holds the index of the last page, so once page 0 exists it is advanced
    	// to the next free slot. When adding, the loop adds one per saved page, and the EDT block
    	// steps back one to return to a last index; a replaced page changes neither.
    	if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+0+".png").exists()&&!cambiaPagina) numeroPagina[0]++;
    	// The current icon is kept so it is put back if no file is accepted.
    	ImageIcon[] imgRescate= {(ImageIcon) btnPublicidad.getIcon()};
    	// Set before the loading icon appears, so the page button does not draw a background under
    	// it.
    	cargandoImagen=true;
    	btnPublicidad.setIcon(Iconos.loadOk);
    	btnPublicidad.repaint();
		Image[] imgPublicidad= {null};
    	
    	new Thread() {
        	public void run() {
	    		for (File importada: paginasImportadas) {
	    			// Target index: the selected page when replacing, otherwise the next free
	    			// index numeroPagina[0].
	    			int numeroPaginaFinal=cambiaPagina==true?paginaSeleccionada:numeroPagina[0];
		    		String rutaFoto=importada.toString();
					if (rutaFoto.toLowerCase().endsWith(".jpg")||rutaFoto.toLowerCase().endsWith(".png")) {
						imgPublicidad[0]=new Image(new File(rutaFoto));
						// Height limit: twice the height a page of this width would have at the
						// configured ratio, plus 10. With 768 by 1024 configured, a 1536 px wide
						// image allows (1024 * 1536 / 768) * 2 + 10 = 4106 px. Multiplying before
						// the integer division keeps the fraction from being dropped early.
						int altoPermitido=(CreaValores.pixelsAlto*imgPublicidad[0].getWidth()/CreaValores.pixelsAncho)*2+10;
						if(imgPublicidad[0].getHeight()>altoPermitido){
							JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La página "+(numeroPaginaFinal+1)+"  no puede superar "+altoPermitido+" px de alto. Puede añadir una nueva página.", "ERROR",  JOptionPane.ERROR_MESSAGE);
							imgPublicidad[0]=null;
							// A rejected file does not advance the counter, so the next file takes
							// the same index.
							continue;
						}
						imgPublicidad[0].rotate();		
						imgPublicidad[0].saveAs(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png");
						try {
							Utilidades.comprimePng(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png");
						} catch (IOException ex) {
							Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
						}
						
		    			// Cropping reads and writes the saved file, then reloads it, so the
		    			// displayed image matches what is stored.
		    			if (imgPublicidad[0].getHeight()>CreaValores.pixelsAlto) {
		    				try {
								BufferedImage imgBuffIn=ImageIO.read(new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png"));
								BufferedImage imgBuffOut=getCroppedImage(imgBuffIn, 0.10);
								File outputfile = new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png");
								ImageIO.write(imgBuffOut, "png", outputfile);
								imgPublicidad[0]=new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png"));
							} catch (IOException e) {
								
							}
		    			}
		    			
			    		try {
			    			if (CreaValores.device.getDisplayMode().getWidth()>1500) imgPublicidad[0].setHeight(400);
			    			else imgPublicidad[0].setHeight(200);
			    			imgRescate[0]=new ImageIcon(imgPublicidad[0].getImage());
			    		} catch (NullPointerException nl) {
			    			JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la página "+(numeroPaginaFinal+1), "ERROR",  JOptionPane.ERROR_MESSAGE);
			    			imgPublicidad[0]=null;
			    			continue;
			    		}
		    			// Page 0 also gets IMGP0min.png, a copy at 150 px wide.
		    			if (numeroPaginaFinal==0) imgPublicidad[0].setWidth(150);
		    			if (numeroPaginaFinal==0) imgPublicidad[0].saveAs(fileName+CreaValores.SEPARADOR+"IMGP0min.png");
		    			// The counter advances only when appending; a replaced page keeps the
		    			// total unchanged.
		    			if (!cambiaPagina) numeroPagina[0]++;
	    			} else {
	    				JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La página "+(numeroPaginaFinal+1)+" tiene un formato erróneo", "ERROR",  JOptionPane.ERROR_MESSAGE);
	    			}
	    		}
	    		SwingUtilities.invokeLater(() -> {
		    		if (numeroPagina[0]>0&&!cambiaPagina) numeroPagina[0]--;
		    		// After appending, the selection moves to the last page.
		    		if (cambiaPagina==false) paginaSeleccionada=numeroPagina[0];
		    		// Label and arrows are refreshed only when page 0 exists, meaning at least one
		    		// page is stored.
		    		if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+0+".png").exists()) {
		    			String textPagina=numeroPagina[0]>0?" páginas":" página";
		    			lblNavegaIndices.setText((paginaSeleccionada+1)+" de "+(numeroPagina[0]+1)+textPagina);
		    			lblNavegaIndices.revalidate();
		    			if (numeroPagina[0]>0&&paginaSeleccionada>0) btnUp.setEnabled(true);
		    			else btnUp.setEnabled(false);
		    			if (numeroPagina[0]>0&&paginaSeleccionada<numeroPagina[0]) btnDown.setEnabled(true);
		    			else btnDown.setEnabled(false);
		    		}
		    		cargandoImagen=false;
		    		btnPublicidad.setIcon(imgRescate[0]);
			    	btnPublicidad.repaint();
			    	// Loads the background for the new selection, or clears it when none is
			    	// readable.
			    	String fileFondo=fileName+CreaValores.SEPARADOR+"IMGPF"+paginaSeleccionada+".png";
					if (new File(fileFondo).canRead()) {
						javaxt.io.Image imgFondo = new javaxt.io.Image(fileFondo);
			    		if (CreaValores.device.getDisplayMode().getWidth()>1500) imgFondo.setHeight(400);
			    		else imgFondo.setHeight(200);
						btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
					} else btnFondo.setIcon(null);
					btnFondo.revalidate();
					btnFondo.repaint();
				});
		}}.start();    	
    }
    /**
     * Imports IMG0.png on a worker thread. Paths ending jpg or png, in any case, are accepted. The
     * image is saved in the report folder at 800 px wide as IMG0.png and compressed, then at 125
     * px as IMG0min.png, and shown on the button at 150 px. The save checks look for IMG0.png.
     */
    private void fotoSumario(String rutaFoto, String fileName, String indexReportaje, JButton btnFotoIndice) {
		ImageIcon fotoRescate=(ImageIcon) btnFotoIndice.getIcon();
    	btnFotoIndice.setIcon(Iconos.loadOk);
    	new Thread(() -> {
    		if (rutaFoto.toLowerCase().endsWith("jpg")||rutaFoto.toLowerCase().endsWith("png")) {
    			Image imgIndice = new Image(new File(rutaFoto));
	    		try {
			    		imgIndice.rotate();
			    		imgIndice.setWidth(800);
						imgIndice.saveAs(fileName+CreaValores.SEPARADOR+indexReportaje+CreaValores.SEPARADOR+"IMG0.png");
						try {
							Utilidades.comprimePng(fileName+CreaValores.SEPARADOR+indexReportaje+CreaValores.SEPARADOR+"IMG0.png");
						} catch (IOException ex) {
							Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
						}
			    		imgIndice.setWidth(125);
						imgIndice.saveAs(fileName+CreaValores.SEPARADOR+indexReportaje+CreaValores.SEPARADOR+"IMG0min.png");
						imgIndice.setWidth(150);
	    		} catch (NullPointerException nl) {
	    			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen "+new File(rutaFoto).getName()+".\nPor favor, expórtala a un formato diferente", "ERROR",  JOptionPane.ERROR_MESSAGE));
	    		}
	    		SwingUtilities.invokeLater(() -> {
	    			btnFotoIndice.setIcon(new ImageIcon(imgIndice.getImage()));
	    		});
    	 }else {
    		 // Other formats show an error and put the previous icon back.
    		 JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! Solo se admiten imágenes en formato jpg y png.", "ERROR",  JOptionPane.ERROR_MESSAGE);
    		 btnFotoIndice.setIcon(fotoRescate);
    	 }}
    	
    	).start();
    }
    
    /*******************************Metodos para quitar la parte transparente inferior de la imagen******************************/
    public BufferedImage getCroppedImage(BufferedImage source, double tolerance) {
	  int width = source.getWidth();
	  int height = source.getHeight();
	 
		  int maxY = -1;
		  
		  for (int y = 0; y < height; y++) {
			    for (int x = 0; x < width; x++) {
			    	if(!esTransparente(source,x,y)){
			    		  if (y > maxY){
								maxY = y;
						  }
			    	  }
				}
		  }
		  while(maxY>height){
			  maxY--;
		  }
		  
		  // A maxY of 0 or -1 means no visible row below row 0, so the full height is kept;
		  // BufferedImage refuses a height of zero.
		  if(maxY<=0)maxY=source.getHeight();
		  
		BufferedImage dest = new BufferedImage(width,maxY,BufferedImage.TYPE_INT_ARGB);
		Graphics g = dest.getGraphics();
		// Source rows map one to one onto the destination, so nothing is scaled.
		g.drawImage(source,0,0,dest.getWidth(),dest.getHeight(),                     0,0,width,maxY,null);	 
		return dest;
    }
    

    /**
     * True when the pixel's alpha is exactly 0. getRGB returns pixels in default ARGB form, so an
     * image without an alpha channel reports 255 everywhere and has no transparent pixel.
     */
    public boolean esTransparente(BufferedImage source, int x, int y){
		int pixels = source.getRGB(x,y);
		int transparency = (pixels & 0xff000000) >>> 24;
		  if(transparency==0){
			  return true;
		  }
		return false;
    }
    /**
     * Shows a popup for a resource tile with two items. The edit item opens AccionBotonPublicidad
     * on the resource file in "full" mode, with an empty coordinate list, report -1 and page 0.
     * The other item opens a dialog whose button calls creaEfectoZoom on the resource. A new
     * dialog is made for each popup.
     */
    private void opcionesRecurso(JButton btnRecurso, String rutaRecurso, String fileName) {
    	JMenuItem menuRecursos = new JMenuItem(CreaValores.idiomaGUI.editarRecurso());
    	JMenuItem menuGif = new JMenuItem(CreaValores.idiomaGUI.crearGifAnimado());
        JPopupMenu popRecurso = new JPopupMenu();
        popRecurso.add(menuRecursos);
        popRecurso.add(menuGif);
        popRecurso.show(btnRecurso, btnRecurso.getX(), btnRecurso.getY()); 
        menuRecursos.addActionListener(evt->{
	    	AccionBotonPublicidad botonPublicidad=new AccionBotonPublicidad(rutaRecurso, fileName, "full", new ArrayList<>(), -1, 0);
			botonPublicidad.accionBoton();
        });
        // Non-modal; its menu item does nothing while this dialog is visible, and rebuilds the
        // content each time it is opened again.
        JDialog dlgGif = new JDialog(CreaValores.j, false);
        menuGif.addActionListener(evt->{
        	if (dlgGif.isVisible()) return;
        	JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.crearGifAnimado());
			lblTitulo.setForeground(Color.white);
			lblTitulo.setFont(new Font("Helvetica", Font.BOLD, 16));
			JPanel pnlTitulo = new JPanel(new GridLayout(1, 1));
			pnlTitulo.setAlignmentX(LEFT_ALIGNMENT);
			pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pnlTitulo.setBackground(Color.DARK_GRAY);
			pnlTitulo.add(lblTitulo);
			String[] arrResoluciones= {"Efecto zoom"};
			JComboBox<String> comboResoluciones = new JComboBox<String>(arrResoluciones);
			comboResoluciones.setAlignmentX(LEFT_ALIGNMENT);
			comboResoluciones.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			JCheckBox checkLoop= new JCheckBox("En bucle");
			checkLoop.setAlignmentX(LEFT_ALIGNMENT);
			JPanel pnlCentral= new JPanel();
			pnlCentral.setLayout(new BoxLayout(pnlCentral, BoxLayout.Y_AXIS));
			pnlCentral.setAlignmentX(LEFT_ALIGNMENT);
			pnlCentral.add(comboResoluciones);
			pnlCentral.add(checkLoop);
			BasicBoton btnCreaGif = new BasicBoton("Crear", Iconos.settingsBigOk, Color.blue, Color.white,null);
			
			JPanel pnlGif = new JPanel(new BorderLayout());
			pnlGif.add(pnlTitulo,BorderLayout.NORTH);
			pnlGif.add(pnlCentral,BorderLayout.CENTER);
			pnlGif.add(btnCreaGif,BorderLayout.SOUTH);
			dlgGif.setContentPane(pnlGif);
			dlgGif.setSize(300, 300);
			dlgGif.setMinimumSize(new Dimension(300, 300));
			dlgGif.setVisible(true);
			dlgGif.setLocationRelativeTo(btnRecurso); 
			btnCreaGif.addActionListener(evt2->{
				creaEfectoZoom(rutaRecurso, checkLoop.isSelected());
			});
		});
	}//opcionesRecurso
    /**
     * Writes eight copies of an image beside it, named <name>_0 to <name>_7 with the same
     * extension. Copy 0 keeps the original width and each later copy is wider by 5% of it,
     * truncated. A 1000 px image gives widths 1000, 1050 and so on up to 1350.
     */
    private void creaEfectoZoom(String rutaRecurso, boolean loop) {
		
		String path = rutaRecurso.substring(0,rutaRecurso.lastIndexOf(CreaValores.SEPARADOR));
		String fileName= rutaRecurso.substring(rutaRecurso.lastIndexOf(CreaValores.SEPARADOR)+1,rutaRecurso.length());
		String nombre = fileName.substring(0,fileName.lastIndexOf("."));
		String extension = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
		javaxt.io.Image imgOriginal= new javaxt.io.Image(new File(rutaRecurso));
		int ancho = imgOriginal.getWidth();
		// (int) truncates, so an image under 20 px wide gives a step of 0 and eight copies of the
		// same width.
		int porcentaje = (int)(ancho *0.05);
		for(int x=0; x<8;x++){
			String nombreNuevo=nombre+"_"+x;
			String outName = path+CreaValores.SEPARADOR+nombreNuevo+"."+extension;
			imgOriginal.saveAs(outName);
			ancho += porcentaje;
			// Each copy is scaled from a fresh read of the original file, so the steps do not
			// compound.
			imgOriginal = new javaxt.io.Image(new File(rutaRecurso));
			imgOriginal.setWidth(ancho);
			System.out.println(outName);
		}//for
    }//creaEfectoZoom

    /**
     * Copia cada uno de los ficheros importados al directorio de recursos y los añade como botones con miniatura a un JPanel.
     *
     * @param panelFotos       JPanel en el se colocarán todos los botones con las miniaturas.
     * @param arrayCoordenadas Coordenadas del reportaje.
     */
    private void agregaRecursos(List<File> ficherosImportados, JPanel panelFotos, String rutaFotos, ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, String fileName, int intReportaje, int indexRevista, JTextField txtTitulo, JComboBox comboSeccion, JTextField txtSeccionExtendida, JTextField txtPalabrasClave, JPanel pnlGraba, Integer[] numeroPagina, JCheckBox checkCarrusel, JCheckBox checkIndice, JCheckBox checkSnap, JCheckBox checkDesacopla, boolean bolPreview) {

        // Queues one import batch. A loading label is added to the WEST side of pnlGraba at once.
        // The batch then copies each file into rutaFotos under the next resource number, adds its
        // tile to panelFotos with the same delete handling as the loader, and updates the static
        // lists. Both callers shown run on the event thread, where importandoRecursos is raised
        // here and lowered when the batch ends.
        JLabel lblLoad = new JLabel(Iconos.loadOk);
        lblLoad.setBorder(null);
        lblLoad.setOpaque(true);
        lblLoad.setBackground(Color.blue);
        lblLoad.setForeground(Color.white);

        pnlGraba.add(lblLoad, BorderLayout.WEST);
        pnlGraba.updateUI();

        // Copying and scaling run on the colaRecursos thread, after any earlier batch, so the
        // caller returns at once. The loading label shows until the loop ends.
        Thread thread = new Thread() {
            @Override
            public void run() {

                // Answer to the content-type question. The first image of the batch sets it: a gif
                // sets 1 without asking, any other image asks. Later images reuse the answer.
                Integer[] respuesta = {null};
                // A new article has no folder until something makes it; gifs and media are copied
                // by stream, which does not.
                new File(rutaFotos).mkdirs();

                for (File ficheroImportado : ficherosImportados) {
                    // Files other than png, jpg, jpeg, gif, mp3, mp4 and zip are skipped without a
                    // message.
                    if (!ficheroImportado.toString().toLowerCase().endsWith("png") && !ficheroImportado.toString().toLowerCase().endsWith("jpg") && !ficheroImportado.toString().toLowerCase().endsWith("jpeg") && !ficheroImportado.toString().toLowerCase().endsWith("gif") && !ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().endsWith("zip")) {
                        continue;
                    }
                    String[] extension = {ficheroImportado.toString().toLowerCase().endsWith("gif") ? ".gif" : ".png"};
                    String[] nombreFichero = {ficheroImportado.getName().replaceAll(" ", "_")};//Quitamos los espacios del nombre del archivo importado.
                    String[] nombreFinalFichero = new String[1];
                    // Dots are removed from the base name so only the extension's dot remains: "my
                    // file.v2.jpg" becomes my_file.v2.jpg and then my_filev2.jpg.
                    if (nombreFichero[0].contains(".")) {
                        String nombre = nombreFichero[0].substring(0, nombreFichero[0].lastIndexOf("."));
                        String extensionFichero = nombreFichero[0].substring(nombreFichero[0].lastIndexOf("."), nombreFichero[0].length());
                        nombre = nombre.replaceAll("\\.", "");
                        nombreFichero[0] = nombre + extensionFichero;
                    }

                    String[] nombreFicheroModificado = {nombreFichero[0]};

                    JButton[] btnRecurso = {null};

                    JLabel lblFotoNumero = null;

                    if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                        if (respuesta[0] == null) {
                            File ficheroImportadoCopia = ficheroImportado;

                            if (ficheroImportadoCopia.toString().toLowerCase().endsWith("gif")) {
                                respuesta[0] = 1;
                            } else {
                                try {
                                    // invokeAndWait blocks the worker until the question is
                                    // answered on the event thread. Option 0, Fotos slide, scales
                                    // the image below; option 1 keeps its size. Closing the dialog
                                    // gives -1, which also skips scaling.
                                    SwingUtilities.invokeAndWait(() -> {
                                        String[] strOpciones = {"Fotos slide", "Recursos"};
                                        respuesta[0] = JOptionPane.showOptionDialog(CreaValores.j, "¿Qué tipo de contenido es " + ficheroImportadoCopia.getName() + "?", "Tipo de contenido", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, strOpciones, strOpciones[1]);
                                    });
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (InvocationTargetException ex) {
                                    Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        javaxt.io.Image imgFoto = new javaxt.io.Image(ficheroImportado);
                        imgFoto.rotate();

                        // Scales the longer side to pixelsAlto - 1, for example 1023 px with 1024
                        // configured. If javaxt cannot read the image, the NullPointerException
                        // path reads it with CMYKUtil instead and rotates it, without this
                        // scaling.
                        if (respuesta[0] == 0) {
                            try {
                                if (imgFoto.getWidth() > imgFoto.getHeight()) {
                                    imgFoto.setWidth(CreaValores.pixelsAlto - 1);
                                } else {
                                    imgFoto.setHeight(CreaValores.pixelsAlto - 1);
                                }
                            } catch (NullPointerException nl) {
                                try {
                                    BufferedImage imagenFoto = CMYKUtil.readImage(ficheroImportado);
                                    imgFoto = new javaxt.io.Image(imagenFoto);
                                    imgFoto.rotate();

                                } catch (IOException ex) {
                                    Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        // Gifs are copied byte for byte to IMG<n>.gif; other images are saved as
                        // IMG<n>.png and compressed.
                        if (ficheroImportado.toString().toLowerCase().endsWith(".gif")) {
                            try {
                                OutputStream out;
                                try (InputStream in = new FileInputStream(ficheroImportado)) {
                                    out = new FileOutputStream(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".gif"));

                                    //Copiamos el fichero importado al directorio de fotos.
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                }
                                out.close();
                            } catch (IOException e1) {

                            }
                        } else {
                            imgFoto.saveAs(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png"));

                            // If compression fails, the PNG is deleted, an error shown and the
                            // file skipped. posicionRecurso has not advanced, so the next file
                            // takes that number.
                            try {
                                Utilidades.comprimePng(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png");
                            } catch (IOException io) {

                                if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png").exists()) {
                                    new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png").delete();
                                }
                                JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen " + ficheroImportado.getName() + ".\nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
                                continue;
                            }
                        }

                        if (imgFoto.getWidth() > imgFoto.getHeight()) {
                            imgFoto.setWidth(150);
                        } else {
                            imgFoto.setHeight(150);
                        }

                        btnRecurso[0] = new JButton(new ImageIcon(imgFoto.getImage()));
                        btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));

                        // lblFotoNumero is null at this point of every pass, so the number is
                        // posicionRecurso.
                        final int[] indiceFoto = new int[1];

                        if (lblFotoNumero != null) {
                            String strIndiceFoto = lblFotoNumero.getText().split("Recurso ")[1];
                            indiceFoto[0] = Integer.parseInt(strIndiceFoto);
                        } else {
                            indiceFoto[0] = posicionRecurso;
                        }

                        btnRecurso[0].addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(java.awt.event.ActionEvent evt) {
                                SwingUtilities.invokeLater(() -> {
                                    CreaValores.leeCoordenadas = true;
                                    opcionesRecurso(btnRecurso[0], rutaFotos + CreaValores.SEPARADOR + "IMG" + indiceFoto[0] + extension[0], fileName);
                                });
                            }
                        });
                        CreaValores.imagenesMini.add(new ImageIcon(imgFoto.getImage()));
                    } else {
                        // Media: an mp4 is stored as <n>_<name>.zip, an html zip as
                        // <n>_html_<name>, and an mp3 keeps its name after <n>_.
                        if (nombreFicheroModificado[0].endsWith(".mp4")) {
                            nombreFicheroModificado[0] = nombreFicheroModificado[0].replace(".mp4", ".zip");
                        }

                        try {
                            OutputStream out;
                            try (InputStream in = new FileInputStream(ficheroImportado)) {
                                if (nombreFichero[0].endsWith("zip")) {
                                    out = new FileOutputStream(new File(rutaFotos + CreaValores.SEPARADOR + posicionRecurso + "_html_" + nombreFichero[0]));
                                } else {
                                    out = new FileOutputStream(new File(rutaFotos + CreaValores.SEPARADOR + posicionRecurso + "_" + nombreFichero[0].replace(".mp4", ".zip")));
                                }

                                //Copiamos el fichero importado al directorio de fotos.
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            }
                            out.close();
                        } catch (IOException e) {
                        }

                        if (ficheroImportado.toString().toLowerCase().endsWith("mp3")) {
                            btnRecurso[0] = new JButton(Iconos.mp3Ok);
                        } else if (ficheroImportado.toString().toLowerCase().endsWith("mp4")) {
                            btnRecurso[0] = new JButton(Iconos.videoOk);
                        } else {
                            btnRecurso[0] = new JButton(Iconos.htmlOk);
                        }
                        btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                    }

                    // The button's preferred width comes from its icon. The tile's delete handler
                    // subtracts the same amount from sizeScroll.
                    int sizeButton = btnRecurso[0].getPreferredSize().width;

                    // Label text matches the loader's: "Recurso <n>" for images, <n>_html_<name>
                    // for html zips and <n>_<name> for mp3 and mp4, where the mp4 label keeps .mp4
                    // while the file is .zip.
                    if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                        lblFotoNumero = new JLabel("Recurso " + posicionRecurso, SwingConstants.CENTER);
                    } else {
                        if (ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                            lblFotoNumero = new JLabel(posicionRecurso + "_html_" + nombreFichero[0], SwingConstants.CENTER);
                            nombreFinalFichero[0] = posicionRecurso + "_html_" + nombreFichero[0];
                        } else {
                            lblFotoNumero = new JLabel(posicionRecurso + "_" + nombreFichero[0], SwingConstants.CENTER);
                            nombreFinalFichero[0] = posicionRecurso + "_" + nombreFichero[0];
                        }
                    }

                    lblFotoNumero.setBorder(null);
                    lblFotoNumero.setOpaque(true);
                    lblFotoNumero.setBackground(Color.black);
                    lblFotoNumero.setForeground(Color.white);

                    final JButton[] btnElimina = {new JButton(Iconos.transparenteOk) {
                        @Override
                        protected void processMouseEvent(MouseEvent e) {
                            super.processMouseEvent(e);

                            switch (e.getID()) {
                                case MouseEvent.MOUSE_ENTERED:
                                    setIcon(Iconos.deleteOk);
                                    break;

                                case MouseEvent.MOUSE_EXITED:
                                    setIcon(Iconos.transparenteOk);
                            }
                        }
                    }};

                    lblFotoNumero.addMouseListener(new MouseListener() {

                        @Override
                        public void mouseClicked(MouseEvent e) {

                        }

                        @Override
                        public void mousePressed(MouseEvent e) {

                        }

                        @Override
                        public void mouseReleased(MouseEvent e) {

                        }

                        @Override
                        public void mouseEntered(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.deleteOk);
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.transparenteOk);
                        }
                    });

                    btnRecurso[0].addMouseListener(new MouseListener() {

                        @Override
                        public void mouseClicked(MouseEvent e) {

                        }

                        @Override
                        public void mousePressed(MouseEvent e) {

                        }

                        @Override
                        public void mouseReleased(MouseEvent e) {

                        }

                        @Override
                        public void mouseEntered(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.deleteOk);
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.transparenteOk);
                        }
                    });

                    btnElimina[0].setUI((ButtonUI) BasicButtonUI.createUI(btnElimina[0]));
                    btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));

                    JPanel pnlEncabezadoFoto = new JPanel(new BorderLayout());
                    pnlEncabezadoFoto.add(btnElimina[0], BorderLayout.NORTH);
                    pnlEncabezadoFoto.add(lblFotoNumero, BorderLayout.SOUTH);

                    JPanel pnlFotoTotal = new JPanel(new BorderLayout());
                    pnlFotoTotal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                    pnlFotoTotal.add(pnlEncabezadoFoto, BorderLayout.NORTH);
                    pnlFotoTotal.add(btnRecurso[0], BorderLayout.CENTER);
                    // Named with its number so the delete handler reads the current position after
                    // earlier deletes rename it.
                    pnlFotoTotal.setName(String.valueOf(posicionRecurso));
                    pnlFotoTotal.setPreferredSize(new Dimension(150, 150));
                    pnlFotoTotal.setMaximumSize(new Dimension(150, 32767));
                    // Same delete rules as the tiles built by the loader: refused during imports
                    // or when linked; otherwise the files go, later resources are renumbered and
                    // the record is saved.
                    btnElimina[0].addActionListener(evt -> {

                        if (importandoRecursos > 0) {
                            JOptionPane.showMessageDialog(pnlFotoTotal, "No se puede eliminar un recurso mientras se importan otros", "Imposible eliminar", JOptionPane.ERROR_MESSAGE);
                            return;
                        }

                        int posicionLocal = Integer.parseInt(pnlFotoTotal.getName());
                        boolean estaEnlazado = false;
                        String srtCoordenada;

                        //Un recurso al que enlaza alguna coordenada no se puede eliminar.
                        for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                            for (Coordenadas coordenada : arraySingle) {
                                if (coordenada.getTxtURL().startsWith("autopic:") || (coordenada.getTxtURL().startsWith("pic:") && coordenada.getTxtURL().contains("+"))) {
                                    srtCoordenada = coordenada.getTxtURL().split(":")[1];
                                    srtCoordenada = srtCoordenada.split("\\+")[0];

                                    for (String numeroCoordenada : srtCoordenada.split(",")) {
                                        if (Integer.parseInt(numeroCoordenada) == posicionLocal) {
                                            estaEnlazado = true;
                                            break;
                                        }
                                    }
                                } else if ((coordenada.getTxtURL().contains("pic:" + posicionLocal) || coordenada.getTxtURL().contains("none:" + posicionLocal) || coordenada.getTxtURL().contains("full:" + posicionLocal) || coordenada.getTxtURL().contains("fade:" + posicionLocal) || coordenada.getTxtURL().contains("flip:" + posicionLocal) || coordenada.getTxtURL().contains("slide:" + posicionLocal) || coordenada.getTxtURL().contains("zoom:" + posicionLocal) || (coordenada.getTxtURL().contains("sound:" + nombreFinalFichero[0]) && !nombreFichero[0].equals("")) || (coordenada.getTxtURL().contains("video:" + nombreFinalFichero[0]) && !nombreFichero[0].equals("")) || coordenada.getTxtURL().matches(posicionLocal + "_html_.*\\.zip.*") || (coordenada.getTxtURL().contains("autoweb::" + nombreFinalFichero[0]) && !nombreFichero[0].equals(""))) && !coordenada.getTxtURL().matches(".*:" + posicionLocal + "[0-9].+")) {
                                    estaEnlazado = true;
                                    break;
                                }
                            }
                        }

                        if (estaEnlazado) {
                            JOptionPane.showMessageDialog(pnlFotoTotal, "No se puede eliminar un recurso enlazado", "Imposible eliminar", JOptionPane.ERROR_MESSAGE);
                        } else {

                            panelFotos.remove(pnlFotoTotal);
                            panelFotos.updateUI();
                            if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !nombreFichero[0].toLowerCase().endsWith("mp4") && !nombreFichero[0].toLowerCase().endsWith("zip")) {
                                // Image thumbnails sit in imagenesMini in the order of the
                                // "F<n>" entries of listRecursosEstatica.
                                CreaValores.imagenesMini.remove(CreaValores.listRecursosEstatica.indexOf("F" + posicionLocal));
                            }

                            // extension[0] was fixed at import: .gif for gifs and .png for other
                            // images.
                            if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0]).exists()) {
                                new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0]).delete();
                                CreaValores.listRecursosEstatica.remove(CreaValores.listRecursosEstatica.indexOf("F" + posicionLocal));
                                if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0] + ".txt").exists()) {
                                    new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0] + ".txt").delete();
                                }
                            } else {
                                // For a tile at position 3, nombreFinalFichero 3_html_pkg.zip
                                // gives html_pkg.zip after the first underscore, and 3_clip.mp4
                                // gives clip.mp4, whose file is 3_clip.zip.
                                String[] partesNombre = nombreFinalFichero[0].split("_");
                                StringBuilder buidName = new StringBuilder();
                                for (int x = 1; x < partesNombre.length; x++) {
                                    buidName.append(partesNombre[x]);
                                    if (x < partesNombre.length - 1) {
                                        buidName.append('_');
                                    }
                                }

                                if (new File(rutaFotos + CreaValores.SEPARADOR + posicionLocal + "_" + buidName.toString().replace(".mp4", ".zip")).exists()) {
                                    new File(rutaFotos + CreaValores.SEPARADOR + posicionLocal + "_" + buidName.toString().replace(".mp4", ".zip")).delete();
                                    if (ficheroImportado.getName().toLowerCase().endsWith(".mp3")) {
                                        CreaValores.listMp3Estatica.remove(CreaValores.listMp3Estatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                    } else if (nombreFichero[0].toLowerCase().endsWith(".mp4")) {
                                        CreaValores.listMp4Estatica.remove(CreaValores.listMp4Estatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                    } else if (nombreFichero[0].toLowerCase().endsWith(".zip")) {
                                        CreaValores.listHtmlEstatica.remove(CreaValores.listHtmlEstatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                    }
                                }
                            }

                            //Renumeramos los recursos posteriores al eliminado.
                            int t;
                            // Same walk as in the loader: with the tile removed, resource t sits
                            // at component t - 2, and t stops below posicionRecurso.
                            for (t = posicionLocal + 1; t < posicionRecurso; t++) {
                                JPanel pnlFotoRecorre = (JPanel) panelFotos.getComponent(t - 2);
                                JPanel pnlEncabezadoRecorre = (JPanel) pnlFotoRecorre.getComponent(0);
                                JLabel lblEncabezadoNombre = (JLabel) pnlEncabezadoRecorre.getComponent(1);
                                // Images keep their own extension (.gif or .png). Media
                                // resources are found by their label text, which matches the
                                // stored file name apart from .mp4 (stored as .zip).
                                String extT = new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + ".gif").exists() ? ".gif" : ".png";
                                if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + extT).exists() || new File(rutaFotos + CreaValores.SEPARADOR + lblEncabezadoNombre.getText().replace(".mp4", ".zip")).exists()) {
                                    if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + extT).exists()) {
                                        new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + extT).renameTo(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + (t - 1) + extT));
                                        if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + extT + ".txt").exists()) {
                                            new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + extT + ".txt").renameTo(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + (t - 1) + extT + ".txt"));
                                        }
                                    } else {
                                        int numeroArchivo = Integer.parseInt(lblEncabezadoNombre.getText().split("_")[0]);
                                        String[] partesNombre = lblEncabezadoNombre.getText().split("_");
                                        StringBuilder buidName = new StringBuilder();
                                        for (int x = 1; x < partesNombre.length; x++) {
                                            buidName.append(partesNombre[x]);
                                            if (x < partesNombre.length - 1) {
                                                buidName.append('_');
                                            }
                                        }

                                        new File(rutaFotos + CreaValores.SEPARADOR + lblEncabezadoNombre.getText().replace(".mp4", ".zip")).renameTo(new File(rutaFotos + CreaValores.SEPARADOR + (numeroArchivo - 1) + "_" + buidName.toString().replace(".mp4", ".zip")));
                                    }

                                    JPanel pnlFotoRenombra = (JPanel) panelFotos.getComponent(t - 2);
                                    JPanel pnlEncabezadoRenombra = (JPanel) pnlFotoRenombra.getComponent(0);
                                    JLabel lblEncabezadoNumero = (JLabel) pnlEncabezadoRenombra.getComponent(1);
                                    // Tested after the rename, so an image resource is recognised
                                    // by its new IMG<t-1> name.
                                    if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + (t - 1) + extT).exists()) {
                                        lblEncabezadoNumero.setText("Recurso " + (t - 1));
                                        CreaValores.listRecursosEstatica.set(CreaValores.listRecursosEstatica.indexOf("F" + t), "F" + (t - 1));
                                    } else {
                                        int numeroArchivo = Integer.parseInt(lblEncabezadoNombre.getText().split("_")[0]);
                                        String[] partesNombre = lblEncabezadoNombre.getText().split("_");
                                        StringBuilder buidName = new StringBuilder();
                                        for (int x = 1; x < partesNombre.length; x++) {
                                            buidName.append(partesNombre[x]);
                                            if (x < partesNombre.length - 1) {
                                                buidName.append('_');
                                            }
                                        }

                                        lblEncabezadoNumero.setText((numeroArchivo - 1) + "_" + buidName.toString());

                                        if (buidName.toString().toLowerCase().endsWith(".mp3")) {
                                            CreaValores.listMp3Estatica.set(CreaValores.listMp3Estatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                        } else if (buidName.toString().toLowerCase().endsWith(".mp4")) {
                                            CreaValores.listMp4Estatica.set(CreaValores.listMp4Estatica.indexOf(numeroArchivo + "_" + buidName.toString().replace(".zip", ".mp4")), (numeroArchivo - 1) + "_" + buidName.toString().replace(".zip", ".mp4"));
                                        } else if (buidName.toString().toLowerCase().endsWith(".zip")) {
                                            CreaValores.listHtmlEstatica.set(CreaValores.listHtmlEstatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                        }
                                    }
                                    pnlFotoRenombra.setName(String.valueOf(t - 1));

                                    // Same rewrite as in the loader: pic lists decrement entries
                                    // equal to t, media names and full: values take t - 1, and pop
                                    // effects keep the part after '+'.
                                    for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                                        for (Coordenadas coordenada : arraySingle) {
                                            if (coordenada.getTxtURL().startsWith("autopic:") || coordenada.getTxtURL().startsWith("pic:")) {
                                                if (coordenada.getTxtURL().startsWith("autopic:") || (coordenada.getTxtURL().startsWith("pic:") && coordenada.getTxtURL().contains("+"))) {
                                                    String coordenadaModifica = coordenada.getTxtURL();
                                                    srtCoordenada = coordenada.getTxtURL().split(":")[1];
                                                    srtCoordenada = srtCoordenada.split("\\+")[0];
                                                    StringBuilder buildNumero = new StringBuilder();
                                                    String numeroCoordenada;
                                                    int numeroInt;
                                                    for (String part : srtCoordenada.split(",")) {
                                                        numeroInt = Integer.parseInt(part);
                                                        if (numeroInt == t) {
                                                            numeroInt--;
                                                        }
                                                        buildNumero.append(numeroInt).append(",");
                                                    }
                                                    numeroCoordenada = buildNumero.toString().substring(0, buildNumero.toString().lastIndexOf(','));
                                                    coordenadaModifica = coordenadaModifica.replace(srtCoordenada, numeroCoordenada);
                                                    coordenada.setTxtURL(coordenadaModifica);
                                                } else if (coordenada.getTxtURL().contains("pic:" + t)) {
                                                    coordenada.setTxtURL("pic:" + (t - 1));
                                                }

                                            } else if (coordenada.getTxtURL().contains("sound:" + t) || coordenada.getTxtURL().contains("autosound:" + t) || coordenada.getTxtURL().contains("video:" + t) || coordenada.getTxtURL().contains("autovideo:" + t) || coordenada.getTxtURL().toLowerCase().matches("^" + t + "_html_.*\\.zip.*") || coordenada.getTxtURL().toLowerCase().matches("^autoweb::" + t + "_html_.*\\.zip.*")) {
                                                String[] parteDatos;
                                                if (coordenada.getTxtURL().startsWith("autoweb")) {
                                                    parteDatos = coordenada.getTxtURL().split("::");
                                                } else if (coordenada.getTxtURL().contains(":")) {
                                                    parteDatos = coordenada.getTxtURL().split(":");
                                                } else {
                                                    parteDatos = new String[0];
                                                }

                                                String[] textosDatos;
                                                if (parteDatos.length > 0) {
                                                    textosDatos = parteDatos[1].split("_");
                                                } else {
                                                    textosDatos = coordenada.getTxtURL().split("_");
                                                }

                                                StringBuilder build = new StringBuilder();

                                                for (int x = 1; x < textosDatos.length; x++) {
                                                    build.append(textosDatos[x]);
                                                    if (x < textosDatos.length - 1) {
                                                        build.append("_");
                                                    }
                                                }
                                              if (coordenada.getTxtURL().startsWith("autoweb")) {
                                                coordenada.setTxtURL(parteDatos[0] + "::" + (t - 1) + "_" + build.toString());
                                              } else {
                                                  if (coordenada.getTxtURL().contains(":")) {
                                                      coordenada.setTxtURL(parteDatos[0] + ":" + (t - 1) + "_" + build.toString());
                                                  } else {
                                                      coordenada.setTxtURL((t - 1) + "_" + build.toString());
                                                  }
                                              }
                                            } else if (coordenada.getTxtURL().contains("full:" + t)) {
                                                coordenada.setTxtURL("full:" + (t - 1));
                                            } else if (coordenada.getTxtURL().contains("popnone:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popnone:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popfade:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popfade:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popleftslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popleftslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("poprightslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("poprightslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popupslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popupslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popdownslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popdownslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popflip:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popflip:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopnone:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopnone:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopfade:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopfade:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopleftslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopleftslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopoprightslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopoprightslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopupslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopupslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopdownslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopdownslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopflip:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopflip:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popzoom:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popzoom:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            }
                                        }
                                    }
                                }
                            }

                            // Takes back what this tile added. t ends at the old posicionRecurso,
                            // so the next free number drops by one.
                            sizeScroll -= (sizeButton + (sizeButton / 2));
                            panelFotos.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
                            panelFotos.updateUI();
                            posicionRecurso = t - 1;

                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR, numeroPagina[0] + 1);
                            String modo = Utilidades.retornaModo(arrayCoordenadas, intReportaje, numeroPagina[0] + 1);
                            // Saves the preview value passed into agregaRecursos, not the checkbox
                            // state at delete time.
                            Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex(), txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreview, modo, estructuraPaginas);
                            Utilidades.leyendoCoordenadas(arrayCoordenadas, "publicidad", fileName, intReportaje);
                        }
                    });

                    // Tiles are appended in number order, the order the delete handlers' index
                    // arithmetic needs.
                    panelFotos.add(pnlFotoTotal);

                    // Registers the resource under its number before the counter advances: F<n>
                    // for images, <n>_<name> for mp3 and mp4, and <n>_html_<name> for html
                    // packages.
                    if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                        CreaValores.listRecursosEstatica.add("F" + posicionRecurso);
                    } else {
                        if (ficheroImportado.toString().toLowerCase().endsWith("mp3")) {
                            CreaValores.listMp3Estatica.add(posicionRecurso + "_" + nombreFichero[0]);
                        } else if (ficheroImportado.toString().toLowerCase().endsWith("mp4")) {
                            CreaValores.listMp4Estatica.add(posicionRecurso + "_" + nombreFichero[0]);
                        } else {
                            CreaValores.listHtmlEstatica.add(posicionRecurso + "_html_" + nombreFichero[0]);
                        }
                    }
                    posicionRecurso++;

                    sizeScroll += (sizeButton + (sizeButton / 2));
                    panelFotos.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
                    panelFotos.updateUI();
                }

                // Lowered on the event thread, where it was raised, so deletes stay refused until
                // the batch's last tile is in place.
                SwingUtilities.invokeLater(() -> {
                    importandoRecursos--;
                    pnlGraba.remove(lblLoad);
                    pnlGraba.updateUI();
                });

            }
        };
        // Raised before queueing, so a delete clicked while this batch waits behind another is
        // already refused.
        importandoRecursos++;
        colaRecursos.execute(thread);
    }

    // CLASE PARA DRAG & DROP DE FOTOS A TUMBNAILS
	class DropFotoSumario implements DropTargetListener {


		/**
		 * Drop listener for the IMG0 button. It accepts file lists or text, turns them into files
		 * and passes the first to fotoSumario.
		 */
		private final String fileName;
		private final String indexReportaje;
		private final JButton btnFotoIndice;
		
	    public DropFotoSumario(String fileName, String indexReportaje, JButton btnFotoIndice){
			this.fileName = fileName;
			this.indexReportaje = indexReportaje;
			this.btnFotoIndice = btnFotoIndice;
		}


		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();
			// Drags that offer a file list or text get a green background. Anything else turns the
			// button red, adds a red border and is rejected.
			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				btnFotoIndice.setBackground(Color.GREEN);
			}else {
				btnFotoIndice.setBackground(Color.RED);
				btnFotoIndice.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
				dtde.rejectDrag();
			}
			btnFotoIndice.repaint();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			// Restores the white background and removes any red border left by dragEnter.
			btnFotoIndice.setBackground(Color.WHITE);
			btnFotoIndice.setBorder(null);
			btnFotoIndice.repaint();		
		}
		@Override
		public void drop(DropTargetDropEvent dtde) {

			btnFotoIndice.setBackground(Color.WHITE);
			btnFotoIndice.setBorder(null);
			btnFotoIndice.repaint();
				
			// The drop is accepted before the data is read; the early returns below leave without
			// calling dropComplete.
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
					|| transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					// Text drops are read as one file: URI per line, and blank lines are skipped.
					// '+' is escaped as %2B because URLDecoder would turn it into a space.
					// file:/home/a/my+pic%20x.png becomes /home/a/my+pic x.png.
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\r?\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(URLDecoder.decode(arrayImportados[x].replace("file:", "").replace("+", "%2B"), StandardCharsets.UTF_8)));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException ex) {
					return;
				}
			} else {
				return;
			}

			// Only the first dropped file is used.
			fotoSumario(ficherosImportados.get(0).toString(),fileName, indexReportaje, btnFotoIndice);
			dtde.dropComplete(true);
		}
	}
	
		
	
	// PANEL DRAG & DROP CONTENIDO REPORTAJES
	class DropCajonRecursos implements DropTargetListener {
				
		/**
		 * Holds everything agregaRecursos needs, captured when the screen is built. bolPreview
		 * keeps the value from that moment.
		 */
		JPanel panelFotos;
		Color colorPanel;
		JScrollPane scrollDrop;
		String rutaFotos;
		ArrayList<ArrayList<Coordenadas>> arrayCoordenadas;
		String fileName;
		int intReportaje;
		int indexRevista;
		JTextField txtTitulo;
		JComboBox comboSeccion;
		JTextField txtSeccionExtendida;
		JTextField txtPalabrasClave;
		JCheckBox checkCarrusel;
		JCheckBox checkIndice;
		JCheckBox checkSnap;
		JCheckBox checkDesacopla;
		JPanel pnlGraba;
		Integer[] numeroPagina;
		boolean bolPreview;
		
		
		public DropCajonRecursos(JPanel panelFotos, JScrollPane scrollDrop, String rutaFotos, ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, String fileName, int intReportaje, int indexRevista, JTextField txtTitulo, JComboBox comboSeccion, JTextField txtSeccionExtendida, JTextField txtPalabrasClave, JPanel pnlGraba, Integer[] numeroPagina, JCheckBox checkCarrusel, JCheckBox checkIndice, JCheckBox checkSnap, JCheckBox checkDesacopla, boolean bolPreview) {
			
			this.panelFotos = panelFotos;
			this.scrollDrop = scrollDrop;
			this.rutaFotos = rutaFotos;
			this.arrayCoordenadas = arrayCoordenadas;
			this.fileName = fileName;
			this.intReportaje = intReportaje;
			this.indexRevista = indexRevista;
			this.txtTitulo = txtTitulo;
			this.comboSeccion = comboSeccion;
			this.txtSeccionExtendida = txtSeccionExtendida;
			this.txtPalabrasClave = txtPalabrasClave;
			this.pnlGraba = pnlGraba;
			this.numeroPagina = numeroPagina;
			this.checkCarrusel = checkCarrusel;
			this.checkIndice = checkIndice;
			this.checkSnap = checkSnap;
			this.checkDesacopla = checkDesacopla;
			this.bolPreview = bolPreview;
			
			// Background to restore after a drag leaves or a drop ends.
			colorPanel=panelFotos.getBackground();
		}
		
		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();

			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
				panelFotos.setBackground(Color.GREEN);
			else{
				panelFotos.setBackground(Color.RED);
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
			panelFotos.setBackground(colorPanel);
		}
		@Override
		public void drop(DropTargetDropEvent dtde) {
				
			panelFotos.setBackground(colorPanel);
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
					|| transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\r?\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(URLDecoder.decode(arrayImportados[x].replace("file:", "").replace("+", "%2B"), StandardCharsets.UTF_8)));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException ex) {
					return;
				}
			} else {
				return;
			}
			// All dropped files form one import batch.
			agregaRecursos(ficherosImportados, panelFotos, rutaFotos, arrayCoordenadas, fileName, intReportaje, indexRevista, txtTitulo, comboSeccion, txtSeccionExtendida, txtPalabrasClave, pnlGraba, numeroPagina, checkCarrusel, checkIndice, checkSnap, checkDesacopla, bolPreview);
			dtde.dropComplete(true);
		}
	}
	


	
	
	
	// CLASE PARA DRAG & DROP FONDO PÁGINAS
	class DropPaginaFondo implements DropTargetListener {

		/**
		 * Drop listener for the background button. The first dropped file goes to creaFondoDrop
		 * for the page selected at drop time.
		 */
		private final JButton btnFondo;
		private final String fileName;

		public DropPaginaFondo(String fileName, JButton btnFondo){
			this.fileName = fileName;
			this.btnFondo = btnFondo;
		}

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();
			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				btnFondo.setBackground(Color.GREEN);
			}else {
				btnFondo.setBackground(Color.RED);
				btnFondo.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
				dtde.rejectDrag();
			}
			btnFondo.repaint();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			btnFondo.setBackground(new JPanel().getBackground());
			btnFondo.repaint();		
		}
		@Override
		public void drop(DropTargetDropEvent dtde) {

			btnFondo.setBackground(new JPanel().getBackground());
			btnFondo.repaint();
		
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\r?\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(URLDecoder.decode(arrayImportados[x].replace("file:", "").replace("+", "%2B"), StandardCharsets.UTF_8)));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException ex) {
					return;
				}
			} else {
				return;
			}

			creaFondoDrop(ficherosImportados.get(0).toString(),fileName, btnFondo);
			dtde.dropComplete(true);
		}
	}
	
	
	
	// CLASE PARA DRAG & DROP PAGINAS REPORTAJE
	class DropPaginasReportaje implements DropTargetListener {

		/**
		 * Drop listener for the page button. It shares the numeroPagina array with the page
		 * handlers, so counts it changes are seen by them.
		 */
		private final Integer[] numeroPagina;
		private final JButton btnPublicidad;
		private final JButton btnFondo;
		private final JLabel lblNavegaIndices;
		private final String fileName;
		private final JButton btnUp;
		private final JButton btnDown;

		
		public DropPaginasReportaje(JButton btnPublicidad, JButton btnFondo, JLabel lblNavegaIndices, Integer[] numeroPagina, Integer paginaSeleccionada, String fileName, JButton btnUp, JButton btnDown) {
			this.btnPublicidad = btnPublicidad;
			this.btnFondo = btnFondo;
			this.lblNavegaIndices = lblNavegaIndices;
			this.numeroPagina = numeroPagina;
			this.fileName = fileName;
			this.btnUp = btnUp;
			this.btnDown = btnDown;
		}

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();
			
			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				btnPublicidad.setBackground(Color.GREEN);
			}else {
				btnPublicidad.setBackground(Color.RED);
				btnPublicidad.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
				dtde.rejectDrag();
			}
			
			btnPublicidad.repaint();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			btnPublicidad.setBackground(new JPanel().getBackground());
			btnPublicidad.repaint();		

		}
		@Override
		public void drop(DropTargetDropEvent dtde) {

			btnPublicidad.setBackground(new JPanel().getBackground());
			btnPublicidad.repaint();
			
			
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
					|| transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\r?\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(URLDecoder.decode(arrayImportados[x].replace("file:", "").replace("+", "%2B"), StandardCharsets.UTF_8)));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException e) {
					return;
				}
			} else {
				return;
			}
			
			// cambiaPagina false: dropped files are appended after the last page, never replacing
			// the selected one.
			creaPaginasDrop(btnPublicidad, btnFondo, ficherosImportados, lblNavegaIndices, numeroPagina, fileName, btnUp, btnDown, false);
			dtde.dropComplete(true);
		}
	}
}
