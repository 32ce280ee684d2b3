package editorweb.screen;

import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Reportaje;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import javaxt.io.Image;

/**
 * Editor panel for one report: title, section, keywords, summary photo and option checkboxes, the
 * page and background tabs, and a horizontal strip of numbered resources. Its working lists are
 * shared through static fields of CreaValores.
 */
public class EditaReportaje extends JPanel {

    private boolean nuevo;
    private Integer paginaSeleccionada;
    /**
     * Next free resource number, starting at 1.
     */
    private int posicionRecurso;
    /**
     * Total strip width accumulated from the loaded resource buttons.
     */
    private int sizeScroll = 0;
    BufferedImage infoOk;

    /**
     * Builds the whole editor for report indexReportaje, given as a 1-based number in text, under
     * the folder fileName. It resets the shared resource lists, loads coordinates and stored
     * resources, and wires the save, delete and drop handlers, which write files under fileName
     * plus the report number. When esGratis is set, the preview option is hidden and saved as off.
     */
    private void panelPublicidad(JPanel panelSuperior, int indexRevista, String indexReportaje, String fileName, boolean esGratis, Publicacion publi, JButton btnReview) {
        // Parsed before anything else, so a non-numeric index throws NumberFormatException before
        // the shared lists are reset.
        int intReportaje = Integer.parseInt(indexReportaje);
        // The shared static lists are replaced rather than cleared, so this editor starts from
        // what the loader below adds. Anything still holding the previous lists keeps their old
        // contents.
        CreaValores.listRecursosEstatica = new ArrayList<>();
        CreaValores.listMp3Estatica = new ArrayList<>();
        CreaValores.listMp4Estatica = new ArrayList<>();
        CreaValores.listHtmlEstatica = new ArrayList<>();
        CreaValores.imagenesMini = new ArrayList<>();
        ArrayList<ArrayList<Coordenadas>> arrayCoordenadas = new ArrayList<>();
        // Both names point to the same list, so changes made through
        // CreaValores.arrayCoordenadasGlobal are seen by the handlers here, and the other way
        // round.
        CreaValores.arrayCoordenadasGlobal = arrayCoordenadas;
        // A one-element array, so the lambdas and the helpers it is passed to can share and change
        // the current page number.
        Integer[] numeroPagina = {0};
        JPanel pnlPublicidad = new JPanel();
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
        JTextField txtTitulo = new JTextField(10);
        txtTitulo.setPreferredSize(new Dimension(100, 35));
        txtTitulo.setMinimumSize(new Dimension(100, 35));
        // A maximum width of 32767 lets the field stretch in the BoxLayout while its height stays
        // fixed at 35.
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
        // The sections are copied when the editor is built; later changes to listSecciones do not
        // reach this combo.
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
                // Pages are read as IMGP0.png, IMGP1.png, and so on, until the first missing
                // number.
                for (int x = 0; new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP" + x + ".png").exists(); x++) {
                    Image imgTest = new Image(new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP" + x + ".png"));
                    // Each page must match the configured size exactly, or be one pixel larger in
                    // both directions. With 1024×768 configured, 1024×768 and 1025×769 pass, but
                    // 1025×768 does not.
                    if ((imgTest.getWidth() != CreaValores.pixelsAncho + 1 || imgTest.getHeight() != CreaValores.pixelsAlto + 1)
                            && (imgTest.getWidth() != CreaValores.pixelsAncho || imgTest.getHeight() != CreaValores.pixelsAlto)) {
                        JOptionPane.showMessageDialog(CreaValores.j, "ERROR! Todas las páginas deben debe tener exactamente " + CreaValores.pixelsAncho + " px de ancho x " + CreaValores.pixelsAlto + "px de alto en el modo discontinuo", "ERROR", JOptionPane.ERROR_MESSAGE);
                        // Unchecks the box and stops at the first page with a wrong size, so
                        // discontinuous mode stays off and later pages are not checked.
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
        // Featured implies indexed: checking carrusel forces indice on and locks it.
        checkCarrusel.addActionListener(evt -> {
            if (checkCarrusel.isSelected()) {
                checkIndice.setSelected(true);
                checkIndice.setEnabled(false);
            } else {
                checkIndice.setEnabled(true);
            }
        });

        // Unchecking indice clears carrusel and locks it, keeping the rule that a featured report
        // is always indexed.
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
        checkPreview.setSelected(false);
        JPanel pnlPreview = new JPanel();
        pnlPreview.setLayout(new BoxLayout(pnlPreview, BoxLayout.X_AXIS));
        pnlPreview.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlPreview.setBorder(BorderFactory.createEmptyBorder(12, 25, 8, 8));
        pnlPreview.add(pnlLblPreview);
        pnlPreview.add(checkPreview);
        // Evaluated right after checkPreview was created unchecked, so this is false here.
        // Handlers that need the current state recompute it from checkPreview.
        boolean bolPreview = false;
        if (!esGratis && checkPreview.isSelected()) {
            bolPreview = true;
        }
        JPanel pnlFondo = new JPanel();
        paginaSeleccionada = 0;
        JButton btnFondo = getButtonFondo(fileName + CreaValores.SEPARADOR + indexReportaje);
        pnlFondo.setLayout(new BoxLayout(pnlFondo, BoxLayout.X_AXIS));
        pnlFondo.setAlignmentX(Component.CENTER_ALIGNMENT);
        pnlFondo.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 25));
        pnlFondo.add(btnFondo);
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
        // A failure to add the drop listener is only logged; clicking the button still opens the
        // file dialog.
        DropTarget dropTarget = new DropTarget(btnFotoIndice, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try {
            dropTarget.addDropTargetListener(new DropFotoSumario(fileName, indexReportaje, btnFotoIndice));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }
        btnFotoIndice.addActionListener(evt -> {
            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
            // An empty path leaves the summary photo unchanged.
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
        // Three rows of two: four option panels, plus the preview option only for publications
        // that are not free.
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
        // A decoupled report cannot be featured or indexed. While this is checked, the
        // index-related fields are cleared and disabled; they are re-enabled when it is unchecked.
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

        // intReportaje is a 1-based index into listRecords. A number beyond the list leaves every
        // field at its default.
        if (CreaValores.listRecords.size() >= intReportaje) {
            Reportaje reportaje = CreaValores.listRecords.get(intReportaje - 1);
            txtTitulo.setText(reportaje.getTitulo());
            if (!CreaValores.listSecciones.isEmpty()) {
                // setSelectedIndex throws IllegalArgumentException for an index outside the combo,
                // so an empty section list is skipped. A stored section must lie within
                // listSecciones.
                comboSeccion.setSelectedIndex(reportaje.getSeccion());
            }
            txtSeccionExtendida.setText(reportaje.getseccionExtendida());
            txtPalabrasClave.setText(reportaje.getPalabrasClave());
            checkCarrusel.setSelected(reportaje.getCheck());
            checkIndice.setSelected(reportaje.getIndice());
            // setSelected does not fire action listeners, so the carrusel/indice rules are applied
            // here by hand after the stored values are loaded.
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
            // Applied after the carrusel/indice rules, so a decoupled report always ends up with
            // both cleared and the index fields disabled.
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
            // IMGP0.png is the first page and IMG0.png is the summary photo, as the save checks
            // below also assume.
            if (new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png").exists()) {
                Image imgPublicidadPeq = new Image(new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMGP0.png"));
                // The first-page preview is 400 px high on displays wider than 1500 px, and 200 px
                // otherwise.
                if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                    imgPublicidadPeq.setHeight(400);
                } else {
                    imgPublicidadPeq.setHeight(200);
                }
                btnPublicidad.setIcon(new ImageIcon(imgPublicidadPeq.getImage()));
            }
            if (new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMG0.png").exists()) {
                Image imgSumario = new Image(new File(fileName + CreaValores.SEPARADOR + indexReportaje + CreaValores.SEPARADOR + "IMG0.png"));
                imgSumario.setWidth(150);
                btnFotoIndice.setIcon(new ImageIcon(imgSumario.getImage()));
            }
        }
        // Swaps the background on press and release to show the button being pressed, since its
        // fixed blue background would otherwise not change.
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
        // Save and close. It requires a non-blank title, the summary photo IMG0.png (unless
        // decoupled) and the first page IMGP0.png. With any error, nothing is written and the
        // messages go to consolaErrores. On success it writes a 150-px-wide thumbnail
        // IMGP0min.png, saves the data, and replaces the frame's content with the report list.
        btnGuarda.addActionListener(evt -> {
            List<String> erroresRepor = new ArrayList<>();
            if (txtTitulo.getText().trim().equals("")) {
                erroresRepor.add("El campo Título del reportaje no puede quedar vacío");
            }
            // The summary photo is required only when the report is not decoupled.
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
                    // Scales the background to the page width while keeping its aspect ratio,
                    // using integer division. For example, an 800×600 background under a
                    // 1000-px-wide page is drawn at 1000×750.
                    int imgAlto = (imgFondo.getHeight() * imgPrimeraPagina.getWidth()) / imgFondo.getWidth();
                    g2.drawImage(imgFondo.getImage(), 0, 0, imgPrimeraPagina.getWidth(), imgAlto, null);
                    // Drawn after the background, so transparent parts of the page show it
                    // through.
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
                // getSelectedIndex returns -1 when the combo is empty; section 0 is stored in that
                // case.
                int seccion = comboSeccion.getSelectedIndex() < 0 ? 0 : comboSeccion.getSelectedIndex();
                Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), seccion, txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreviewLocal, modo, estructuraPaginas);
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new ListaReportajes(indexRevista, esGratis, publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            } else {
                Utilidades.consolaErrores(erroresRepor);
            }
        });
        // Save without leaving the editor. It runs the same checks as btnGuarda, and on success
        // also enables btnReview and sets recienGuardado. Here the background is drawn at its own
        // size from the top-left corner, not scaled to the page width.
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
        // Resources are numbered from 1; posicionRecurso is the next free number, one past the
        // last loaded resource.
        posicionRecurso = 1;
        sizeScroll = 0;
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
                    Rectangle r = new Rectangle(this.getX() + 10, this.getY() + 10, this.getWidth() - 10, this.getHeight() - 10);
                    Graphics2D g = (Graphics2D) graphics;
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    // Font scale: a 12-pt base becomes 24 pt on displays wider than 1500 px and 18
                    // pt otherwise. The second line divides that by 1.8, giving about 13.3 pt or
                    // 10 pt.
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente));
                    g.setColor(new Color(128, 128, 128, 128));
                    float[] dash1 = {15f};
                    BasicStroke dashed = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
                    g.setStroke(dashed);
                    g.drawRect(r.x + 30, r.y + 20, r.width - 50, r.height - 40);
                    g.setColor(new JPanel().getBackground());
                    // Fills one pixel inside the dashed border with the default panel background,
                    // so the border stays visible around the hint.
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
        // The chooser opens on mouse release. A null result adds nothing.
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
            String rutaNombrePng = fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png";
            String rutaNombreGif = fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".gif";
            String extension = ".png";
            // A GIF takes precedence when both IMGn.gif and IMGn.png exist.
            if (new File(rutaNombreGif).exists()) {
                extension = ".gif";
            }
            String extensionFinal = extension;
            if (new File(rutaNombrePng).exists() || new File(rutaNombreGif).exists()) {
                ficheroImportado[0] = new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + extension);
                Image imgFoto = new Image(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionRecurso + extension));
                // Scales the longer side to 150 px; for example, 1200×800 becomes 150×100.
                if (imgFoto.getWidth() > imgFoto.getHeight()) {
                    imgFoto.setWidth(150);
                } else {
                    imgFoto.setHeight(150);
                }
                btnRecurso[0] = new JButton(new ImageIcon(imgFoto.getImage()));
                btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));
                // lblFotoNumero is reset to null each iteration and only set further down, so here
                // the handler captures posicionRecurso as the file number at load time.
                int indexFotoMini = lblFotoNumero != null ? Integer.parseInt((lblFotoNumero.getText().split("Recurso "))[1]) : posicionRecurso;
                btnRecurso[0].addActionListener(evt -> {
                    CreaValores.leeCoordenadas = true;
                    opcionesRecurso(btnRecurso[0], fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + indexFotoMini + extensionFinal, fileName);
                });
                CreaValores.imagenesMini.add(new ImageIcon(imgFoto.getImage()));
                // Images are tracked as "F"+number in listRecursosEstatica; audio, video and HTML
                // are tracked by file name in their own lists. The delete handler renames or
                // removes these entries in step with the files.
                CreaValores.listRecursosEstatica.add("F" + posicionRecurso);
                lblFotoNumero = new JLabel("Recurso " + posicionRecurso, JLabel.CENTER);
            } else {
                if (new File(fileName + CreaValores.SEPARADOR + intReportaje).canRead()) {
                    boolean encuentra = false;
                    for (File archivoRecurso : new File(fileName + CreaValores.SEPARADOR + intReportaje).listFiles()) {
                        // Non-image resources are found by the name prefix "<n>_". ".mp3" is
                        // audio, and ".zip" is video unless the name starts with "<n>_html", which
                        // marks an HTML package. The underscore keeps n=1 from matching
                        // "12_song.mp3". Only the first match in the listing is used.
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
                            // Videos are stored zipped but listed and referenced under the ".mp4"
                            // name.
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
            if (btnRecurso == null) {
                break;
            } else {
                // Each resource widens the strip by 1.5 times its button width; for example, a
                // 150-px button adds 225 px.
                int sizeButton = 0;
                if (btnRecurso[0] != null) {
                    sizeButton = btnRecurso[0].getPreferredSize().width;
                }
                int sizeButtonFinal = sizeButton;
                // The delete icon stays transparent until the pointer is over this button, its
                // label or the resource button.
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
                // The panel name holds the resource's current number. The delete handler reads it
                // back instead of the loop's posicionRecurso, because earlier deletions renumber
                // later panels.
                pnlFotoTotal.setName(String.valueOf(posicionRecurso));
                pnlFotoTotal.setPreferredSize(new Dimension(150, 150));
                pnlFotoTotal.setMaximumSize(new Dimension(150, 32767));
                btnElimina.addActionListener(evt -> {
                    // Read at click time, so a panel renumbered by an earlier delete is handled
                    // under its new number.
                    int posicionLocal = Integer.parseInt(pnlFotoTotal.getName());
                    // A resource referenced by any coordinate cannot be removed
                    boolean estaEnlazado = false;
                    for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                        for (Coordenadas coordenada : arraySingle) {
                            // "autopic:" links, and "pic:" links containing '+', list
                            // comma-separated resource numbers before the '+'. For example,
                            // "pic:3,5+x" links resources 3 and 5. A non-numeric entry throws
                            // NumberFormatException.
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
                    // A linked resource is kept; nothing is removed, renamed or saved.
                    if (estaEnlazado) {
                        JOptionPane.showMessageDialog(pnlFotoTotal, "No se puede eliminar un recurso enlazado", "Imposible eliminar", JOptionPane.ERROR_MESSAGE);
                    } else {
                        pnlFotosDrop.remove(pnlFotoTotal);
                        pnlFotosDrop.updateUI();
                        // Only image resources have a thumbnail in imagenesMini.
                        if (!ficheroImportado[0].toString().toLowerCase().endsWith("mp3") && !nombreFichero[0].toLowerCase().endsWith("mp4") && !nombreFichero[0].toLowerCase().endsWith("zip")) {
                            CreaValores.imagenesMini.remove(posicionLocal - 1);
                        }
                        // An image may have a side file named with ".txt" appended to its full
                        // name; it is deleted together with the image.
                        if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal).exists()) {
                            new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal).delete();
                            CreaValores.listRecursosEstatica.remove(CreaValores.listRecursosEstatica.indexOf("F" + posicionLocal));
                            if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal + ".txt").exists()) {
                                new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + posicionLocal + extensionFinal + ".txt").delete();
                            }
                        } else {
                            // Recovers the name after the number prefix, keeping inner
                            // underscores: "3_my_song.mp3" gives "my_song.mp3".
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
                        // Shifts every later resource down one number so the numbering has no gap,
                        // which the loader relies on. After the removal, the panel for position t
                        // sits at child index t-2. For example, deleting 2 of 4 leaves panels
                        // [1,3,4], so t=3 reads index 1 and t=4 reads index 2. Ascending order
                        // matters because t-1 has just been vacated when t is renamed into it.
                        for (t = posicionLocal + 1; t < posicionRecurso; t++) {
                            JPanel pnlFotoRecorre = (JPanel) pnlFotosDrop.getComponent(t - 2);
                            JPanel pnlEncabezadoRecorre = (JPanel) pnlFotoRecorre.getComponent(0);
                            JLabel lblEncabezadoNombre = (JLabel) pnlEncabezadoRecorre.getComponent(1);
                            if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extensionFinal).exists() || new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + lblEncabezadoNombre.getText()).exists()) {
                                if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extensionFinal).exists()) {
                                    // Renamed images always get ".png", and their side file gets
                                    // ".png.txt".
                                    new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extensionFinal).renameTo(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + (t - 1) + ".png"));
                                    if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extensionFinal + ".txt").exists()) {
                                        new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + t + extensionFinal + ".txt").renameTo(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + (t - 1) + ".png.txt"));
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
                                    // Video labels show ".mp4" while the stored file is ".zip", so
                                    // the label text is mapped back before renaming. For example,
                                    // the label "5_clip.mp4" refers to file "5_clip.zip", which is
                                    // renamed to "4_clip.zip".
                                    new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + lblEncabezadoNombre.getText().replace(".mp4", ".zip")).renameTo(new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + (numeroArchivo - 1) + "_" + buidName.toString().replace(".mp4", ".zip")));
                                }
                                JPanel pnlFotoRenombra = (JPanel) pnlFotosDrop.getComponent(t - 2);
                                JPanel pnlEncabezadoRenombra = (JPanel) pnlFotoRenombra.getComponent(0);
                                JLabel lblEncabezadoNumero = (JLabel) pnlEncabezadoRenombra.getComponent(1);
                                if (new File(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR + "IMG" + (t - 1) + extensionFinal).exists()) {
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
                                        CreaValores.listMp4Estatica.set(CreaValores.listMp4Estatica.indexOf(numeroArchivo + "_" + buidName.toString().replace(".zip", ".mp4")), (numeroArchivo - 1) + "_" + buidName.toString().replace("zip", ".mp4"));
                                    } else if (buidName.toString().toLowerCase().endsWith(".zip")) {
                                        CreaValores.listHtmlEstatica.set(CreaValores.listHtmlEstatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                    }
                                }
                                // Keeps the name in step with the new number, so a later delete on
                                // this panel uses it.
                                pnlFotoRenombra.setName(String.valueOf(t - 1));
                                for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                                    for (Coordenadas coordenada : arraySingle) {
                                        if (!coordenada.getTxtURL().startsWith("autopic:") && !coordenada.getTxtURL().startsWith("pic:")) {
                                            // Media links carry "<number>_<name>" after their
                                            // prefix. Only the number is replaced and everything
                                            // after the first '_' is kept. With t=4,
                                            // "sound:4_intro.mp3" becomes "sound:3_intro.mp3", and
                                            // a bare "4_html_a.zip" becomes "3_html_a.zip".
                                            if (coordenada.getTxtURL().contains("sound:" + t) || coordenada.getTxtURL().contains("autosound:" + t) || coordenada.getTxtURL().contains("video:" + t) || coordenada.getTxtURL().contains("autovideo:" + t) || coordenada.getTxtURL().toLowerCase().matches("^" + t + "_html_.*\\.zip.*") || coordenada.getTxtURL().toLowerCase().matches("^autoweb::" + t + "_html_.*\\.zip.*")) {
                                                String[] parteDatos;
                                                // autoweb links use "::" as separator, so they are
                                                // split on that before the single-colon case.
                                                // Splitting "autoweb::4_x" on ':' would leave an
                                                // empty second part.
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
                                                // The part after '+' is carried over unchanged: with
                                                // t=5, "popnone:5+abc" becomes "popnone:4+abc". A
                                                // URL without a '+' throws
                                                // ArrayIndexOutOfBoundsException here.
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
                                            // Drops the trailing comma left by the loop.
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
                        // Shrinks the strip by the same 1.5 times the button width that was added
                        // when this resource was loaded.
                        sizeScroll -= (sizeButtonFinal + (sizeButtonFinal / 2));
                        pnlFotosDrop.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
                        pnlFotosDrop.updateUI();
                        // After the loop, t equals the old posicionRecurso, so one less is the new
                        // next free number. Deleting one of 4 resources takes it from 5 to 4.
                        posicionRecurso = t - 1;
                        String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR, numeroPagina[0] + 1);
                        String modo = Utilidades.retornaModo(arrayCoordenadas, intReportaje, numeroPagina[0] + 1);
                        boolean bolPreviewLocal = false;
                        if (!esGratis && checkPreview.isSelected()) {
                            bolPreviewLocal = true;
                        }
                        // Saves right after the delete, so the renamed files and rewritten links
                        // are persisted together. It then rereads the coordinates into the shared
                        // list used by the other handlers.
                        Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex(), txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreviewLocal, modo, estructuraPaginas);
                        Utilidades.leyendoCoordenadas(arrayCoordenadas, "publicidad", fileName, intReportaje);
                    }
                });
                pnlFotosDrop.add(pnlFotoTotal);
                pnlFotosDrop.updateUI();
                posicionRecurso++;
                sizeScroll += (sizeButton + (sizeButton / 2));
            }
        }
        // The minimum width is taken from the layout's preferred width before the preferred size
        // is replaced by sizeScroll. The strip height is a fifth of the frame height, for example
        // 180 px for a 900-px frame.
        pnlFotosDrop.setMinimumSize(new Dimension(pnlFotosDrop.getPreferredSize().width, CreaValores.j.getSize().height / 5));
        pnlFotosDrop.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
        JScrollPane scrollDrop = new JScrollPane();
        scrollDrop.setViewportView(pnlFotosDrop);
        // The resource strip scrolls only horizontally.
        scrollDrop.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        DropTarget dropTarget2;
        dropTarget2 = new DropTarget(pnlFotosDrop, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try {
            dropTarget2.addDropTargetListener(new DropCajonRecursos(pnlFotosDrop, scrollDrop, fileName + CreaValores.SEPARADOR + intReportaje, arrayCoordenadas, fileName, intReportaje, indexRevista, txtTitulo, comboSeccion, txtSeccionExtendida, txtPalabrasClave, contGuarda, numeroPagina, checkCarrusel, checkIndice, checkSnap, checkDesacopla, bolPreview));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }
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

}
