package editorweb.screen;
import editorweb.CreaValores;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.SerializarConfig;
import editorweb.SerializarProyecto;
import editorweb.ui.LowerText;
import editorweb.ui.PrecioText;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class Revistas extends javax.swing.JPanel {
    /**
     * Builds the subscription editor inside the given dialog and shows it next to botonSetting.
     * There are three fixed rows (three, six and twelve months), each with a checkbox, a price, a
     * currency and an SKU. The content pane is rebuilt on every opening and refilled from
     * CreaValores.config, so nothing entered earlier survives unless it was saved.
     */
    private void panelSuscripciones(final JDialog dlgSuscripciones, JButton botonSetting) {

                // Stops a second click from rebuilding and replacing the content pane of a dialog
                // that is already on screen.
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

                // The save string stores the chosen symbol itself. On load, setSelectedItem on a
                // non-editable combo ignores a value that is not in this list, so renaming or
                // removing a symbol makes stored rows fall back to the first entry.
                final String[] monedas = {"€", "$", "£"};

                JCheckBox lblTresMeses = new JCheckBox(CreaValores.idiomaGUI.tresMeses());
                JPanel pnlLblTresMeses = new JPanel(new FlowLayout(FlowLayout.LEFT));
                pnlLblTresMeses.setPreferredSize(new Dimension(210, 35));
                pnlLblTresMeses.setMinimumSize(new Dimension(210, 35));
                pnlLblTresMeses.setMaximumSize(new Dimension(210, 35));
                pnlLblTresMeses.add(lblTresMeses);

                // A click resets the border to the plain text-field border, which clears the red
                // mark that save validation sets.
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
                        // Draws a grey "SKU" placeholder only while the field is empty and not
                        // focused. Once the user types or focuses it, nothing is drawn over the
                        // text.
                        if (!isFocusOwner() && getText().equals("")) {
                            // Placeholder font is 10% larger than the field font, e.g. 12pt
                            // becomes 13.2pt.
                            float TAM_FUENTE = 1.1f;
                            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
                            Font f = g.getFont();
                            g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * TAM_FUENTE));
                            g.setColor(Color.gray);
                            FontMetrics fm = g.getFontMetrics();
                            Rectangle2D rect = fm.getStringBounds("SKU", g);
                            // The baseline sits half the text height below the vertical centre.
                            // For example, with a 35px field and bounds 16px high, y = 17 + 8 =
                            // 25.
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
                // Only the SKU field has an unbounded width, so in the X_AXIS BoxLayout it takes
                // all extra horizontal space while the label, price and currency keep fixed
                // widths.
                txtSKUTresMeses.setMaximumSize(new Dimension(32767, 35));
                JPanel pnlTresMeses = new JPanel();
                pnlTresMeses.setLayout(new BoxLayout(pnlTresMeses, BoxLayout.X_AXIS));
                pnlTresMeses.setAlignmentX(LEFT_ALIGNMENT);
                pnlTresMeses.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
                pnlTresMeses.add(pnlLblTresMeses);
                pnlTresMeses.add(txtTresMeses);
                pnlTresMeses.add(comboMonedasTresMeses);
                pnlTresMeses.add(txtSKUTresMeses);
                // A row's inputs start disabled and are enabled only while its checkbox is ticked.
                // Loading saved data below ticks and enables them directly.
                txtTresMeses.setEnabled(false);
                txtSKUTresMeses.setEnabled(false);
                comboMonedasTresMeses.setEnabled(false);
                lblTresMeses.addActionListener((ActionEvent evt) -> {
                    txtTresMeses.setEnabled(lblTresMeses.isSelected());
                    comboMonedasTresMeses.setEnabled(lblTresMeses.isSelected());
                    txtSKUTresMeses.setEnabled(lblTresMeses.isSelected());
                    // Toggling the checkbox also clears any red error border left from a failed
                    // save.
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
                // Forces the basic button UI so the blue background and white foreground are
                // painted instead of the look-and-feel's own button styling.
                btnGuarda.setUI((ButtonUI) BasicButtonUI.createUI(btnGuarda));
                btnGuarda.setBackground(Color.blue);
                btnGuarda.setForeground(Color.white);

                pnlSuscribe.add(pnlTitulo, BorderLayout.NORTH);
                pnlSuscribe.add(pnlInfoSuscribe, BorderLayout.CENTER);
                pnlSuscribe.add(btnGuarda, BorderLayout.SOUTH);

                btnGuarda.addActionListener((ActionEvent evt) -> {
                    // Only ticked rows are checked. A price or SKU made only of spaces counts as
                    // empty, because the text is trimmed first.
                    boolean errores = false;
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

                    // On any missing field the dialog stays open with the red borders, and nothing
                    // is saved.
                    if (errores) {
                        JOptionPane.showMessageDialog(dlgSuscripciones, "Faltan campos por rellenar", "ERROR", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // The dialog closes before saving. Write failures below are only logged, so
                    // the user gets no feedback if they fail.
                    dlgSuscripciones.dispose();
                    // The string always has three slots in fixed order (3, 6, 12 months) separated
                    // by ".-". Each filled slot is "price+currency+sku", and an unticked row
                    // leaves its slot empty. Example: "9.99+€+abc.-.-19.99+$+xyz". Position alone
                    // tells the durations apart, so the two ".-" must be written even for empty
                    // slots.
                    StringBuilder cadenaSuscripciones = new StringBuilder("");

                    if (lblTresMeses.isSelected()) {
                        // After validation a ticked row always has a non-blank price, so this
                        // check only skips unticked-equivalent empty text.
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
                        // The project file is written first. If it throws, the config is neither
                        // updated nor written, because that code sits inside the same try.
                        serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                        // These flags are copied from CreaValores into the config so the config
                        // file written next holds the current values, not only the subscriptions.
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
                // Null means subscriptions were never saved, so every row stays unticked and
                // disabled.
                if (CreaValores.config.getSuscripciones() != null) {
                    // String.split drops trailing empty strings, so the array can be shorter than
                    // three. For example, "9.99+€+abc.-.-" gives length 1, and ".-.-" gives length
                    // 0. A leading or middle empty slot is kept as "". That is why each index is
                    // guarded by a length check.
                    String[] arraySuscripciones = CreaValores.config.getSuscripciones().split("\\.-");
                    if (arraySuscripciones.length > 0) {
                        // An empty first slot means the three-month row was not saved. An empty
                        // source string also reaches here, as [""].
                        if (!arraySuscripciones[0].equals("")) {
                            // Each stored slot must have all three '+' parts. The save path
                            // guarantees this only because validation rejects a blank price or SKU
                            // for ticked rows. Fewer parts would throw
                            // ArrayIndexOutOfBoundsException here.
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
                    // No empty check is needed for the last slot, because split removes a trailing
                    // empty string. Index 2 exists only when the twelve-month slot has content.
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
                // The size is fixed, not packed, and fits the three 35px rows plus the title and
                // the 40px save button.
                dlgSuscripciones.setSize(550, 300);
                dlgSuscripciones.setVisible(true);
                dlgSuscripciones.setLocationRelativeTo(botonSetting);
    }
}
