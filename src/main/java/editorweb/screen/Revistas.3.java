package editorweb.screen;
import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;
import editorweb.ui.LowerText;
import editorweb.ui.PrecioText;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Panel for the magazine screen. pdfOk is painted faintly over the PDF drop button, and
 * dlgMasOpened guards the add and edit dialog.
 */
public class Revistas extends javax.swing.JPanel {
    private Image pdfOk;
    /**
     * True while the add or edit dialog is showing. It is cleared when Apply closes the dialog or
     * when the dialog is hidden.
     */
    private boolean dlgMasOpened = false;

    /**
     * Opens a non-modal dialog to add a new magazine (adding) or edit the one numbered
     * ubicacionPortada. Saving either renders from a PDF or stores the chosen cover images plus
     * metadata for the active device. A second call while a dialog is open returns at once.
     */
    private void aplicaMasRevistas(JPanel panelPortadas, JButton componenteUbicacion, boolean adding, int ubicacionPortada, JButton btnPortadaCambia, ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, Publicacion publi) {
        if (dlgMasOpened) {
            return;
        }
        // One-element arrays throughout let the lambdas below change state that local variables
        // cannot hold.
        boolean[] enlacesEditados = new boolean[]{false};

        final int cuentaPortadas;
        if (adding) {
            // The next free magazine number starts at the current cover count and skips any
            // "<n>_revista" folder already on disk. With 3 covers shown and folders 3_revista and
            // 4_revista present, the new magazine gets 5.
            int oldCuenta = panelPortadas.getComponentCount();
            int compararCuenta = oldCuenta;

            while (new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + compararCuenta + "_revista").exists()) {
                compararCuenta++;
            }

            cuentaPortadas = compararCuenta;
        } else {
            cuentaPortadas = ubicacionPortada;
        }
        final int cuentaPortadasCopia = cuentaPortadas;
        // Holds the number the magazine is saved under, as confirmed by the spinner listener. It
        // is a one-element array so the lambdas below can update it.
        final int[] numeroSpinner = new int[]{cuentaPortadas};

        String rutaRevistaPortadas, rutaNuevaRevistaPortadas;
        // Fixed when the dialog opens, from the original number. The cover click handlers test for
        // existing files here even after the spinner has changed.
        rutaNuevaRevistaPortadas = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";
        // The static resource lists start empty for each dialog.
        CreaValores.listRecursosEstatica = new ArrayList<>();
        CreaValores.listMp3Estatica = new ArrayList<>();
        CreaValores.listMp4Estatica = new ArrayList<>();
        CreaValores.listHtmlEstatica = new ArrayList<>();

        // The index stays 0 when no entry matches the active device, so the first device entry is
        // used in that case.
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

        // Per-device metadata is one string per field, made of "number=value" entries each ended
        // by ".-", for example "1=Uno.-3=Tres.-". The dot is escaped so the split matches the
        // literal separator. Values must not contain "=" or ".-", or they lose text when split.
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

        for (String fragmento : fragmentosTitulo) {
            // The key before "=" must parse as an integer, or parseInt throws
            // NumberFormatException before the dialog is built. If a number appears more than
            // once, the last entry wins.
            if (fragmento.contains("=") && Integer.parseInt(fragmento.split("=")[0]) == cuentaPortadas) {
                tituloPortada = fragmento.split("=")[1];
            }
        }
        for (String fragmento2 : fragmentos2) {
            if (fragmento2.contains("=") && Integer.parseInt(fragmento2.split("=")[0]) == cuentaPortadas) {
                // Line breaks are stored as "//" and restored here. The save path performs the
                // reverse replacement.
                descripcionPortada = fragmento2.split("=")[1].replaceAll("//", "\n");
            }
        }
        for (String fragmento3 : fragmentos3) {
            // Only entries holding "+" count as prices. Their value is "amount+currency+SKU", for
            // example "2.99+€+abc", and the three-way split further down relies on all three parts
            // being there.
            if (fragmento3.contains("=") && Integer.parseInt(fragmento3.split("=")[0]) == cuentaPortadas && fragmento3.contains("+")) {
                precioPortada = fragmento3.split("=")[1];
            }
        }

        for (String fragmento4 : fragmentos4) {
            if (fragmento4.contains("=") && Integer.parseInt(fragmento4.split("=")[0]) == cuentaPortadas) {
                // Anything other than the exact text "true" reads as false.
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

        // An empty path means no cover image has been chosen. portadaAdded and portadaVaciaAdded
        // mark covers replaced in this dialog, and the edit save uses them to decide which images
        // to copy.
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

        final BufferedImage[] imgPortadaPDF = new BufferedImage[]{null};

        // Drop area for a PDF. It is enabled only in PDF mode and shows the hand cursor only while
        // enabled.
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
                // The hint is drawn only while the button is enabled and has no icon, so a
                // rendered page replaces it.
                if (isEnabled() && getIcon() == null) {
                    // The "PDF" label uses 1.3 times the base font and the hint below uses 1.3/1.5
                    // of it. For a 12pt base these are 15.6pt and 10.4pt.
                    float tamFuente = 1.3f;
                    Rectangle r = new Rectangle(getX(), getY(), getWidth(), getHeight());
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
                    g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * (tamFuente)));
                    g.setColor(Color.DARK_GRAY);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds("PDF", g);
                    // Centres the text. On a 100-wide button with 30-wide text, x is 50 - 15 = 35.
                    // The baseline sits half a text height below the middle.
                    g.drawString("PDF", (int) (r.width / 2 - rect.getWidth() / 2), (int) (r.height / 2 + rect.getHeight() / 2));
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * (tamFuente) / 1.5f));

                    fm = g.getFontMetrics();
                    rect = fm.getStringBounds(CreaValores.idiomaGUI.sueltaloAqui(), g);
                    // The hint is placed one text height lower than the "PDF" label.
                    g.drawString(CreaValores.idiomaGUI.sueltaloAqui(), (int) (r.width / 2 - rect.getWidth() / 2), (int) (r.y + r.height / 2 + rect.getHeight() / 2 + rect.getHeight() / 2));
                    // pdfOk is stretched over the whole button at 10% opacity, on top of the text.
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
                    g.drawImage(pdfOk, 0, 0, getSize().width, getSize().height, this);

                }
            }
        };
        // The basic button UI paints the background colours set by the radio listeners.
        btnVuelcaPDF.setUI((ButtonUI) BasicButtonUI.createUI(btnVuelcaPDF));
        btnVuelcaPDF.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        // Starts disabled because manual mode is the default selection.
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

        // Turns light gray while pressed and back to blue on release, but only if still enabled,
        // so a disabled Apply stays gray.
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

        // Filled when a PDF is dropped or chosen. A null numeroPaginas means no PDF has been
        // loaded yet.
        final String[] rutaImportaPDF = new String[1];
        final PDFRenderer[] renderer = new PDFRenderer[1];
        final Integer[] numeroPaginas = new Integer[1];

        // Manual mode highlights the manual side in white, returns the PDF side to the default
        // panel colour taken from a fresh JPanel, and always re-enables Apply.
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
            // Apply is disabled only while no PDF has been loaded. After a load, switching back to
            // PDF mode leaves it enabled.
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
        // The initial value must lie within 1..1000000, or SpinnerNumberModel throws
        // IllegalArgumentException. In particular, a cuentaPortadas of 0 is rejected.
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

        // A number whose folder already exists, other than the magazine's own, is refused. A red
        // "already exists" label is added as the third component of pnlNumero, once only, and
        // numeroSpinner falls back to the original number. Choosing a free number removes the
        // label and accepts that value.
        txtSpinner.addChangeListener(ch -> {
            int valorSpinner = ((int) txtSpinner.getValue());

            if (new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + valorSpinner + "_revista").exists() && valorSpinner != cuentaPortadasCopia) {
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

        // Accepts copied or moved drops. A TooManyListenersException is only logged, leaving the
        // button with click-to-open only.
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
        // Orientation is stored as both, portrait or landscape, matching combo indices 0, 1 and 2.
        // An unknown value leaves the combo on index 0.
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

        // An empty price leaves the payment fields disabled. A stored price fills amount, currency
        // and SKU from parts 0, 1 and 2. An unknown currency keeps the first entry, €.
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

        // Adding offers both modes, PDF on the left and manual on the right, with manual
        // highlighted as the default. Editing shows only the two cover buttons. The width is fixed
        // at 440, and the height is the content's preferred height plus 40.
        if (adding) {
            pnlPortadaCompleta.setBackground(Color.WHITE);
            pnlPortadaVacia.setBackground(Color.WHITE);
            pnlPortadasManual.setBackground(Color.WHITE);
            pnlCreaManual.setBackground(Color.WHITE);
            pnlPortadasAplica.add(pnlCreaPdf, BorderLayout.WEST);
            pnlPortadasAplica.add(pnlCreaManual, BorderLayout.EAST);
            pnlPortadasAplica.setPreferredSize(new Dimension(Short.MAX_VALUE, 220));
            pnlPortadasAplica.setMaximumSize(new Dimension(Short.MAX_VALUE, 220));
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
        // The dialog is non-modal, so setVisible returns at once and the flag is set while the
        // dialog is showing.
        dlgMasOpened = true;

        // Owned by dlgMas and handed to comienzaAutoPDF for the PDF import.
        JDialog dlgAutoPDF = new JDialog(dlgMas, false);

        btnAplicaMas.addActionListener(evt1 -> {
            String rutaRevistaGuarda, rutaRevistaGuardaParent;

            // Both paths use the number accepted by the spinner at the moment Apply is clicked.
            rutaRevistaGuarda = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";
            rutaRevistaGuardaParent = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista";

            javaxt.io.Image imagenPortada;

            // Every return below puts the default cursor back.
            CreaValores.j.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            final int cuentaPortadasFinal;

            cuentaPortadasFinal = numeroSpinner[0];

            // In manual mode, and always when editing, the dialog closes first. If no cover image
            // path is set, nothing at all is saved, metadata included, and only the cursor is
            // restored.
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

                // In PDF mode, until a first page has been rendered the click does nothing and the
                // dialog stays open.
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
                        comienzaAutoPDF(dlgAutoPDF, rutaRevistaPortadas1, dlgMas, cuentaPortadasFinal, imgPortadaPDF[0], dispositivoDetectado[0], dispositivoOrden, txtTitulo, txtDescripcion, boxPago, cantidad, textSKU, boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, renderer, numeroPaginas, publi);
                    } else {
                        guardaPortada(rutaPortada[0], rutaRevistaGuarda, rutaRevistaGuardaParent);
                        guardaPortadaVacia(rutaPortadaVacia[0], rutaRevistaGuarda);
                        creaMetadatosPortada(cuentaPortadasFinal, dispositivoOrden, txtTitulo, txtDescripcion, boxPago, cantidad, textSKU, boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, dispositivoDetectado[0]);
                    }
                } else {
                    // Each per-magazine string is rebuilt the same way. The entry keyed by the
                    // original number is replaced by one under the chosen number, other non-empty
                    // entries are copied, and the contains checks stop any entry from being
                    // written twice. With titulo "1=A.-2=B.-", original 2, chosen 5 and text "C",
                    // the result is "1=A.-5=C.-". An empty title drops the entry entirely.
                    String buildTitulo = "";
                    String fragmentos[] = dispositivoOrden.getTitulo().split("\\.-");

                    boolean encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.contains(cuentaPortadasCopia + "=")) {
                            if (!txtTitulo.getText().equals("") && !buildTitulo.contains(cuentaPortadasFinal + "=")) {
                                buildTitulo += cuentaPortadasFinal + "=" + txtTitulo.getText() + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !buildTitulo.contains(fragmento)) {
                                buildTitulo += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !buildTitulo.contains(cuentaPortadasFinal + "=")) {
                        if (!txtTitulo.getText().equals("")) {
                            buildTitulo += cuentaPortadasFinal + "=" + txtTitulo.getText() + ".-";
                        }

                    }

                    dispositivoOrden.setTitulo(buildTitulo);

                    String buildDescripcion = "";
                    fragmentos = dispositivoOrden.getDescripcion().split("\\.-");
                    encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.contains(cuentaPortadasCopia + "=")) {
                            if (!txtDescripcion.getText().equals("") && !buildDescripcion.contains(cuentaPortadasFinal + "=")) {
                                buildDescripcion += cuentaPortadasFinal + "=" + txtDescripcion.getText().replaceAll("\n", "//") + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !buildDescripcion.contains(fragmento)) {
                                buildDescripcion += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !buildDescripcion.contains(cuentaPortadasFinal + "=")) {
                        if (!txtDescripcion.getText().equals("")) {
                            buildDescripcion += cuentaPortadasFinal + "=" + txtDescripcion.getText().replaceAll("\n", "//") + ".-";
                        }
                    }

                    dispositivoOrden.setDescripcion(buildDescripcion);

                    String buildPrecio = "", moneda;
                    // The currency index maps back to the "+symbol" suffix in the same order as
                    // the monedas array, 0=€, 1=$, 2=£. Any other index falls back to €.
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
                        if (fragmento.contains(cuentaPortadasCopia + "=")) {
                            // A price entry is written only when payment is ticked, the amount is
                            // neither empty nor "0", and the SKU is not empty. Otherwise any
                            // earlier price for this magazine is dropped. Example result:
                            // "5=2.99+€+abc.-".
                            if (boxPago.isSelected() && !cantidad.getText().equals("") && !cantidad.getText().equals("0") && !textSKU.getText().equals("") && !buildPrecio.contains(cuentaPortadasFinal + "=")) {
                                buildPrecio += cuentaPortadasFinal + "=" + cantidad.getText() + moneda + SKU + ".-";

                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !buildPrecio.contains(fragmento)) {
                                buildPrecio += fragmento + ".-";
                            }
                        }

                    }
                    if (!encontrado && !buildPrecio.contains(cuentaPortadasFinal + "=")) {
                        if (boxPago.isSelected() && !cantidad.getText().equals("") && !cantidad.getText().equals("0") && !textSKU.getText().equals("")) {
                            buildPrecio += cuentaPortadasFinal + "=" + cantidad.getText() + moneda + SKU + ".-";
                        }
                    }

                    dispositivoOrden.setPrecio(buildPrecio);

                    String buildPortadaOculta = "";
                    fragmentos = dispositivoOrden.getPortadaOculta().split("\\.-");
                    encontrado = false;
                    for (String fragmento : fragmentos) {
                        if (fragmento.contains(cuentaPortadasCopia + "=")) {
                            // Hidden flags are written on every save as "true" or "false", so
                            // unlike title, description and price, these entries are never
                            // removed.
                            if (!buildPortadaOculta.contains(cuentaPortadasFinal + "=")) {
                                buildPortadaOculta += cuentaPortadasFinal + "=" + boxPortadaOculta.isSelected() + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !buildPortadaOculta.contains(fragmento)) {
                                buildPortadaOculta += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !buildPortadaOculta.contains(cuentaPortadasFinal + "=")) {
                        buildPortadaOculta += cuentaPortadasFinal + "=" + boxPortadaOculta.isSelected() + ".-";
                    }
                    dispositivoOrden.setPortadaOculta(buildPortadaOculta);

                    String buildNumeroOculto = "";
                    fragmentos = dispositivoOrden.getNumeroOculto().split("\\.-");
                    encontrado = false;

                    for (String fragmento : fragmentos) {

                        if (fragmento.contains(cuentaPortadasCopia + "=")) {
                            if (!buildNumeroOculto.contains(cuentaPortadasFinal + "=")) {
                                buildNumeroOculto += cuentaPortadasFinal + "=" + boxNumeroOculto.isSelected() + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !buildNumeroOculto.contains(fragmento)) {
                                buildNumeroOculto += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !buildNumeroOculto.contains(cuentaPortadasFinal + "=")) {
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
                        if (fragmento.contains(cuentaPortadasCopia + "=")) {
                            if (!buildOrientacion.contains(cuentaPortadasFinal + "=")) {
                                buildOrientacion += cuentaPortadasFinal + "=" + orienta + ".-";
                            }
                            encontrado = true;
                        } else {
                            if (!fragmento.equals("") && !buildOrientacion.contains(fragmento)) {
                                buildOrientacion += fragmento + ".-";
                            }
                        }
                    }
                    if (!encontrado && !buildOrientacion.contains(cuentaPortadasFinal + "=")) {
                        buildOrientacion += cuentaPortadasFinal + "=" + orienta + ".-";
                    }

                    dispositivoOrden.setOrientacion(buildOrientacion);

                    // Renumbering updates every place that refers to the magazine by number: the
                    // comma-separated order, the preview entries, listOrder and the folder name.
                    if (cuentaPortadasFinal != cuentaPortadasCopia) {
                        String[] arrOrden = dispositivoOrden.getOrden().split(",");
                        String buildOrder = "";
                        for (int u = 0; u < arrOrden.length; u++) {
                            String numeroOrden = arrOrden[u];
                            if (numeroOrden.equals(String.valueOf(cuentaPortadasCopia))) {
                                numeroOrden = String.valueOf(cuentaPortadasFinal);
                            }
                            buildOrder += (u < arrOrden.length - 1) ? numeroOrden + "," : numeroOrden;
                        }
                        dispositivoOrden.setOrden(buildOrder);

                        String[] arrPreview = dispositivoOrden.getPreview().split(".-");
                        String buildPreview = "";
                        for (int u = 0; u < arrPreview.length; u++) {
                            String grupoPreview = arrPreview[u];
                            // Preview groups without "=" are left out of the rebuilt string.
                            if (grupoPreview.contains("=")) {
                                String previewNumero = grupoPreview.split("=")[0];
                                String previewValor = grupoPreview.split("=")[1];
                                if (previewNumero.equals(String.valueOf(cuentaPortadasCopia))) {
                                    grupoPreview = String.valueOf(cuentaPortadasFinal) + "=" + previewValor;
                                }
                                buildPreview += (u < arrPreview.length - 1) ? grupoPreview + ".-" : grupoPreview;
                            }
                        }

                        dispositivoOrden.setPreview(buildPreview);
                        // The name of componenteUbicacion must hold the integer index of this
                        // magazine in listOrder.
                        CreaValores.listOrder.set(Integer.parseInt(componenteUbicacion.getName()), cuentaPortadasFinal);
                        // The folder is renamed before the cover images are saved further down,
                        // because rutaRevistaGuarda and rutaRevistaGuardaParent are already built
                        // from the new number, so the saves land inside the renamed folder.
                        new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasCopia + "_revista").renameTo(new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasFinal + "_revista"));
                    }

                    // The device entry is stored back, and the CSV is written, only after every
                    // field has been rebuilt, so the file receives all changes together.
                    CreaValores.listDispositivosOrden.set(dispositivoDetectado[0], dispositivoOrden);

                    Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);

                    // Cover images are copied only when they were replaced in this dialog;
                    // otherwise the files already in the folder are kept.
                    if (portadaAdded[0]) {
                        guardaPortada(rutaPortada[0], rutaRevistaGuarda, rutaRevistaGuardaParent);
                    }

                    if (portadaVaciaAdded[0]) {
                        guardaPortadaVacia(rutaPortadaVacia[0], rutaRevistaGuarda);
                    }

                    btnPortadaCambia.setIcon(new ImageIcon(imagenPortada.getImage()));
                }
            }

            // Link areas are written only after the links editor was opened from the cover popup.
            // Each area is saved as "x1,y1__x2,y2=url", joined with ".-", for example
            // "10,20__110,220=u". Areas with any corner at -1 are skipped.
            if (!adding && enlacesEditados[0]) {
                if (!arrayCoordenadas.isEmpty()) {
                    ArrayList<Coordenadas> arraySingle;
                    arraySingle = arrayCoordenadas.get(0);

                    StringBuilder buildCoordenadas = new StringBuilder();

                    for (Coordenadas coordenada : arraySingle) {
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
                    // If every area was skipped, the string is empty and the existing
                    // dataPortada.txt is not touched.
                    if (!strCoordenadas.equals("")) {
                        File archivoCoordenadas;
                        PrintWriter pwWrite = null;
                        try {
                            archivoCoordenadas = new File(rutaRevistaGuarda + CreaValores.SEPARADOR + "dataPortada.txt");
                            pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoCoordenadas), "UTF-8"));
                            pwWrite.print(strCoordenadas);
                        } catch (FileNotFoundException | UnsupportedEncodingException ex) {

                        } finally {
                            pwWrite.close();
                            pwWrite.flush();
                        }
                    }

                } else {
                    // With no areas at all, the file is overwritten with a bare ".-".
                    PrintWriter pwWrite = null;
                    try {
                        File archivoCoordenadas = new File(rutaRevistaGuarda + CreaValores.SEPARADOR + "dataPortada.txt");
                        pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoCoordenadas), "UTF-8"));
                        pwWrite.print(".-");
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {

                    } finally {
                        pwWrite.close();
                        pwWrite.flush();
                    }
                }
            }

            CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Manual saves rebuild the whole screen from a new Revistas panel so the changed cover
            // list is shown. In PDF mode the current screen is left as it is.
            if (radioManual.isSelected()) {
                CreaValores.j.getContentPane().removeAll();

                CreaValores.j.getContentPane().add(new editorweb.screen.Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            }

        });
        // Clicking is the alternative to dropping. An empty path means the chooser was cancelled.
        btnVuelcaPDF.addActionListener(evt -> {
            rutaImportaPDF[0] = Dialogos.dialogoAbrePDF(CreaValores.j);
            if (!rutaImportaPDF[0].equals("")) {

                insertaPDF(btnVuelcaPDF, new File(rutaImportaPDF[0]), imgPortadaPDF, renderer, numeroPaginas, btnAplicaMas);
            }

        });


        // If the original magazine already has a cover, a small popup offers to change it or edit
        // its links. Otherwise the file chooser opens directly.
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
                    leeDatosRevistas(dlgMas, numeroSpinner[0], rutaNuevaRevistaPortadas, arrayCoordenadas);
                    enlacesEditados[0] = true;
                });

                JButton botonAbre = new JButton(CreaValores.idiomaGUI.cambiaPortada());
                botonAbre.setPreferredSize(new Dimension(100, 40));
                botonAbre.setMaximumSize(new Dimension(1900, 40));
                botonAbre.setMinimumSize(new Dimension(100, 40));

                botonAbre.addActionListener((ActionEvent evt) -> {

                    dialogoEdita.dispose();
                    String rutaAnterior1 = rutaPortada[0];
                    // A cancelled chooser returns "", so the previous path is restored.
                    rutaPortada[0] = Dialogos.dialogoAbre(CreaValores.j, "portada");
                    if (rutaPortada[0].equals("")) {
                        rutaPortada[0] = rutaAnterior1;
                        return;
                    }
                    javaxt.io.Image imagenPortadaLogo2 = new javaxt.io.Image(new File(rutaPortada[0]));
                    imagenPortadaLogo2.rotate();
                    try {
                        // getHeight throws NullPointerException when the file could not be read as
                        // an image, which is reported to the user.
                        imagenPortadaLogo2.getHeight();
                    } catch (NullPointerException nl1) {
                        JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen " + new File(rutaPortada[0]).getName() + ".\nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
                        CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    // The cover must match pixelsAncho x pixelsAlto exactly. Only an accepted
                    // image marks the cover as replaced.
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
                // Height of two button heights, 80 for the two stacked 40-high buttons.
                dialogoEdita.setSize(new Dimension(200, botonAbre.getPreferredSize().height * 2));
                dialogoEdita.setUndecorated(true);
                dialogoEdita.requestFocus();
                // The undecorated popup disposes itself as soon as it loses focus, so clicking
                // elsewhere dismisses it.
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
                    CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                if (imagenPortadaLogo1.getWidth() == CreaValores.pixelsAncho && imagenPortadaLogo1.getHeight() == CreaValores.pixelsAlto) {

                } else {
                    JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe ser de " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto, "ERROR", JOptionPane.ERROR_MESSAGE);

                    return;
                }

                imagenPortadaLogo1.resize(100, 150);
                ImageIcon iconPortada = new ImageIcon(imagenPortadaLogo1.getImage());

                btnPortadaCompleta.setIcon(iconPortada);

            }
        });


        // The clean cover is optional. If one exists under the original number, a popup offers to
        // change or delete it. Otherwise a file is chosen for the path of the current spinner
        // number.
        btnPortadaVacia.addActionListener(evt1 -> {
            String rutaRevistaGuarda;

            rutaRevistaGuarda = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + numeroSpinner[0] + "_revista" + CreaValores.SEPARADOR + "portada";

            if (new File(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png").exists()) {
                JDialog dialogoEdita = new JDialog();

                JButton botonElimina = new JButton("Elimina portada");
                botonElimina.setPreferredSize(new Dimension(100, 40));
                botonElimina.setMaximumSize(new Dimension(1900, 40));
                botonElimina.setMinimumSize(new Dimension(100, 40));

                botonElimina.addActionListener((ActionEvent evt) -> {

                    dialogoEdita.dispose();
                    if (new File(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portadaLimpia.png").exists()) {
                        // Deleting removes the file at once, not when Apply is pressed.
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
                abrePortadaVacia(rutaPortadaVacia, dlgMas, rutaRevistaGuarda, btnPortadaVacia, portadaVaciaAdded);
            }
        });

        // A JDialog hides by default when closed from its title bar, which clears the flag so the
        // dialog can be opened again.
        dlgMas.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                dlgMasOpened = false;
            }
        });
    }

}
