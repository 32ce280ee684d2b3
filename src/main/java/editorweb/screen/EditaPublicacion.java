/*
 * Builds a Swing form for creating or editing one publication: a title, one image of exactly
 * 1024x500 pixels chosen by click or drag-and-drop, web and social links, a province and GPS text,
 * all saved into a list shared with the caller. The constructor stores the list, the publication
 * (null when creating) and a new-project flag, then builds everything in one method. That method's
 * lambdas and anonymous classes share local state, above all a one-element array holding the
 * chosen image file. Image checks and geocoding run on background threads and hand their results
 * to the event thread through SwingUtilities.invokeLater. Saving validates the fields, adds or
 * updates an entry, rewrites Publicaciones.csv, copies the image into an export folder named by
 * the entry's index, and then replaces the frame content with the publications screen.
 */
package editorweb.screen;

import editorweb.AppConfig;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.SerializarConfig;
import editorweb.Utilidades;
import editorweb.network.LocationGPS;
import editorweb.ui.BasicBoton;
import editorweb.ui.Dialogos;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;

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
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.text.JTextComponent;

import javaxt.io.Image;

/**
 * Screen panel that is fully built inside its constructor, so an instance can be added to the
 * frame straight away.
 */
public class EditaPublicacion extends JPanel {
    
    /**
     * Publications list shared with the caller; the save action appends to it or updates an
     * element in place, and the whole list is rewritten to Publicaciones.csv.
     */
    private ArrayList<Publicacion> arrPubli;
    /**
     * Publication being edited, or null when the form creates a new one; its values prefill the
     * form and are overwritten through setters on save.
     */
    private Publicacion publi;
    /**
     * Together with publi and whether the list is empty, this selects the save branch; when true,
     * a successful save also writes a new appConfig.xml.
     */
    private boolean esNuevo;

    /**
     * Stores the three arguments and builds the whole screen at once; no further setup call is
     * needed.
     */
    public EditaPublicacion(ArrayList<Publicacion> arrPubli, Publicacion publi, boolean esNuevo) {
        this.arrPubli = arrPubli;
        this.publi = publi;
        this.esNuevo = esNuevo;
        creaEditaPublicacion();
    }
    /**
     * Creates the panels, wires the listeners, prefills from publi and attaches the save action;
     * the listeners capture components created earlier in this method.
     */
    private void creaEditaPublicacion () {
        
        // A null list becomes an empty one, so the size() and isEmpty() checks in the save action
        // work; that new list is then held only by this panel.
        if (arrPubli == null) {
            arrPubli = new ArrayList<>();
        }
        
        // This points to the same list object, not a copy, so entries added by the save action are
        // visible to whoever passed the list in.
        final ArrayList<Publicacion> arrPubliCopia;
        arrPubliCopia = arrPubli;
        
        setLayout(new BorderLayout());

        //PANEL CAMPOS
            //PANEL TITULO//////////////////////////////////////////////////////////            
            JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.tituloPublicacion());
            // A fixed 250x35 label column keeps the text fields of the rows lined up.
            JPanel pnlLblTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblTitulo.setPreferredSize(new Dimension(250, 35));
            pnlLblTitulo.setMinimumSize(new Dimension(250, 35));
            pnlLblTitulo.setMaximumSize(new Dimension(250, 35));

            pnlLblTitulo.add(lblTitulo);
            
            // Clicking the field gives it the default text-field border again, which clears the
            // red border that the save validation sets on an empty or duplicate title.
            final JTextField txtTitulo = new JTextField(10) {                
                @Override
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                        setBorder(new JTextField().getBorder());
                    }
                }                
            };
            txtTitulo.setPreferredSize(new java.awt.Dimension(100, 35));
            txtTitulo.setMinimumSize(new java.awt.Dimension(100, 35));
            // Short.MAX_VALUE as maximum width lets BoxLayout stretch the field across the row,
            // while the height stays fixed at 35.
            txtTitulo.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));
            
            JPanel pnlTitulo = new JPanel();
            pnlTitulo.setLayout(new BoxLayout(pnlTitulo, BoxLayout.X_AXIS));
            pnlTitulo.setAlignmentX(LEFT_ALIGNMENT);
            // A 22 px top gap and 8 px sides separate each labelled row from the next.
            pnlTitulo.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlTitulo.add(pnlLblTitulo);
            pnlTitulo.add(txtTitulo);
            
            ///PANEL FOTO/////////
            JLabel lblFoto = new JLabel(CreaValores.idiomaGUI.imagenPublicacion());
            JPanel pnlLblFoto = new JPanel();
            pnlLblFoto.setPreferredSize(new Dimension(250, 125));
            pnlLblFoto.setMinimumSize(new Dimension(250, 35));
            pnlLblFoto.setMaximumSize(new Dimension(250, 125));
            pnlLblFoto.setLayout(new BoxLayout(pnlLblFoto, BoxLayout.Y_AXIS));
            pnlLblFoto.add(lblFoto);
            
            // One-element array so the click handler, the drop listener and the save action share
            // the chosen file, since captured locals cannot be reassigned; null means no new image
            // was picked in this session.
            final File[] fotoPubli = new File[1];
            //boton foto
            JButton btnFoto = new JButton() {
                // True while the pointer is over a button that shows an image; paintComponent then
                // draws the close strip.
                boolean showCierra = false;
                @Override
                protected void processMouseEvent( MouseEvent e) {
                    super.processMouseEvent(e);
                    // Every mouse event puts the blue border back, which also clears the red
                    // border set by the save validation when the image is missing.
                    setBorder(BorderFactory.createLineBorder(Color.blue));
                    
                    switch(e.getID()) {
                        case  MouseEvent.MOUSE_CLICKED:
                            // Only an empty button opens the file dialog; when an image is
                            // showing, a click is tested only against the close area below.
                            if (getIcon() == null) {
                                File archivoFoto = Dialogos.dialogoAbreFotoPlan(CreaValores.j);
                                if (archivoFoto != null) {
                                    fotoPubli[0] = archivoFoto;
                                    // The loading icon stands in while the worker thread reads the
                                    // file; because the icon is no longer null, a second click
                                    // during loading does not reopen the dialog.
                                    setIcon(Iconos.loadOk);
                                    
                                    final Image[] imgFoto = new Image[1];
                                    Thread hiloImagen = new Thread() {
                                        @Override
                                        public void run() {
                                            // The file is read off the event thread; only an image
                                            // exactly 1024 wide and 500 high is accepted, and any
                                            // other size clears the button and shows the localized
                                            // error.
                                            imgFoto[0] = new Image(fotoPubli[0]);
                                            if (imgFoto[0].getWidth() == 1024 && imgFoto[0].getHeight() == 500) {
                                                imgFoto[0].rotate();
                                                SwingUtilities.invokeLater(() -> {
                                                    // Scaling and setIcon run on the event thread; the
                                                    // preview is scaled to 256 px wide, the same as the
                                                    // button width.
                                                    imgFoto[0].setWidth(256);
                                                    setIcon(new ImageIcon(imgFoto[0].getImage()));
                                                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                }); 
                                            } else {
                                                SwingUtilities.invokeLater(() -> {
                                                    setIcon(null);
                                                    JOptionPane.showMessageDialog(CreaValores.j,
                                                            CreaValores.idiomaGUI.revisaDimensiones(), "Error", JOptionPane.ERROR_MESSAGE);
                                                });
                                                
                                            }                                            
                                        }                                        
                                    };
                                    hiloImagen.start();                                    
                                }                            
                            }
                            // The close area is the top-right square the size of the close icon
                            // plus 2 px; with a 256 px button and a 16 px icon, a click with x >
                            // 238 and y < 18 removes the image and clears the chosen file.
                            if (getIcon() != null && e.getX() > (getWidth() - Iconos.closeOk.getIconWidth() - 2) && e.getY() < (Iconos.closeOk.getIconHeight() + 2)) {
                                fotoPubli[0] = null;
                                setIcon(null);
                                repaint();
                            }                            
                        break;
                        
                        // Entering a filled button asks for the close strip; entering an empty one
                        // shows the hand cursor on the main frame.
                        case MouseEvent.MOUSE_ENTERED:
                            if (getIcon() != null) {
                                showCierra = true;
                                repaint();
                            } else {
                                CreaValores.j.setCursor(new Cursor(Cursor.HAND_CURSOR));
                            }
                        break;
                        
                        case MouseEvent.MOUSE_EXITED:
                            // The cursor is reset on the main frame, because MOUSE_ENTERED set it
                            // there rather than on the button.
                            CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            showCierra = false;
                            repaint();
                        break;
                    }                   
                }
                @Override
                public void paintComponent(Graphics graphics) {
                    super.paintComponent(graphics);
                    Graphics2D g = (Graphics2D)graphics;
                    
                    // An empty button draws the localized drop hint centered, then the required
                    // size in a bold font just below it.
                    if (getIcon() == null) {
                        float opacity = 1f;
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                opacity));
                        
                        float tamFuente = 1.3f;
                        Rectangle r = new Rectangle(getX(), getY(), getWidth(), getHeight());
                        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);                    
                        Font f = g.getFont();
                        g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * tamFuente));
                        g.setColor(Color.DARK_GRAY);
                        FontMetrics fm = g.getFontMetrics();
                        Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.sueltaImagen(), g);                    
                        // x is half the width minus half the text width, which centers the text; y
                        // is half the height plus half the text height, which puts the baseline
                        // just under the middle.
                        g.drawString(CreaValores.idiomaGUI.sueltaImagen(), (int)(r.width / 2 - rect.getWidth()/2), (int)(r.height / 2 + rect.getHeight()/2));
                        // 1.3 divided by 1.5 gives about 0.87 of the original font size for the
                        // size hint.
                        g.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente /1.5f));
                        fm = g.getFontMetrics();
                        rect = fm.getStringBounds("1024x500 px", g); 
                        g.drawString("1024x500 px", (int)(r.width / 2 - rect.getWidth()/2), (int)(r.y+ r.height / 2 + rect.getHeight()/2 + rect.getHeight()/2)); 
                        
                    } else {
                    
                        // While hovered, a 60 percent opaque light grey strip as tall as the close
                        // icon covers the top of the image, and the icon is drawn fully opaque 2
                        // px in from the top-right corner, the same place the click test uses.
                        if (showCierra) {
                            float opacity = 0.6f;
                            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                          opacity));
                            g.setColor(Color.LIGHT_GRAY);
                            g.drawRect(0, 0, getWidth(), Iconos.closeOk.getIconHeight());
                            g.fillRect(0, 0, getWidth(), Iconos.closeOk.getIconHeight());

                            opacity = 1f;
                            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                          opacity));
                            g.setColor(Color.DARK_GRAY);

                            g.drawImage(Iconos.closeOk.getImage(),
                            getWidth() - Iconos.closeOk.getIconWidth() - 2 , 2,
                            this);
                        }
                    }    
                }
            };
            // A BasicButtonUI replaces the look-and-feel button delegate, so the custom
            // paintComponent and the borders set here shape how the button looks.
            btnFoto.setUI((ButtonUI) BasicButtonUI.createUI(btnFoto));
            // Fixed at 256x125, the same width as the scaled preview.
            btnFoto.setPreferredSize(new Dimension(256, 125));
            btnFoto.setMinimumSize(new Dimension(256, 125));
            btnFoto.setMaximumSize(new Dimension(256, 125));
            btnFoto.setBorder(BorderFactory.createLineBorder(Color.blue));
            
            //////////DROP FOTO///////////////////////////////////////////
            DropTarget dropTarget = new DropTarget(btnFoto, DnDConstants.ACTION_COPY_OR_MOVE, null);     //and associate it with the drop target
            try {
                // Drops go to DropFotosPublicaciones, which writes into the same fotoPubli array
                // as the click path.
                dropTarget.addDropTargetListener(new DropFotosPublicaciones(btnFoto, fotoPubli));
            } catch (TooManyListenersException ex) {
                // A DropTarget takes a single listener; if adding it fails, the error is only
                // logged and the button still works by click.
                Logger.getLogger(EditaPublicacion.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            JPanel pnlFoto = new JPanel(); 
            pnlFoto.setAlignmentY(TOP_ALIGNMENT);
            pnlFoto.setAlignmentX(LEFT_ALIGNMENT);

            // A 10 px top and left margin indents the image row from the title row.
            pnlFoto.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            pnlFoto.setLayout(new BoxLayout(pnlFoto, BoxLayout.X_AXIS));
            pnlFoto.add(pnlLblFoto);
            pnlFoto.add(btnFoto);
                            
            //panel redes - pestaña
            JLabel lblWeb = new JLabel(CreaValores.idiomaGUI.paginaWeb());
            JPanel pnlLblWeb = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblWeb.setPreferredSize(new Dimension(225, 35));
            pnlLblWeb.setMinimumSize(new Dimension(225, 35));
            pnlLblWeb.setMaximumSize(new Dimension(225, 35));
            pnlLblWeb.add(lblWeb);

            final JTextField txtWeb = new JTextField(10) {                
                @Override
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                        setBorder(new JTextField().getBorder());
                    }
                }                
            };
            txtWeb.setPreferredSize(new java.awt.Dimension(100, 35));
            txtWeb.setMinimumSize(new java.awt.Dimension(100, 35));
            txtWeb.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));

            JPanel pnlWeb = new JPanel();
            pnlWeb.setLayout(new BoxLayout(pnlWeb, BoxLayout.X_AXIS));
            pnlWeb.setAlignmentX(LEFT_ALIGNMENT);
            pnlWeb.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlWeb.add(pnlLblWeb);
            pnlWeb.add(txtWeb);
            
            //PANEL FACEBOOK//////////////////////////////////////////////////////////            
            JLabel lblFacebook = new JLabel("Facebook:");
            JPanel pnlLblFacebook = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblFacebook.setPreferredSize(new Dimension(225, 35));
            pnlLblFacebook.setMinimumSize(new Dimension(225, 35));
            pnlLblFacebook.setMaximumSize(new Dimension(225, 35));

            pnlLblFacebook.add(lblFacebook);

            JTextField txtFacebook = new JTextField(10);
            txtFacebook.setPreferredSize(new java.awt.Dimension(100, 35));
            txtFacebook.setMinimumSize(new java.awt.Dimension(100, 35));
            txtFacebook.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));

            JPanel pnlFacebook = new JPanel();
            pnlFacebook.setLayout(new BoxLayout(pnlFacebook, BoxLayout.X_AXIS));
            pnlFacebook.setAlignmentX(LEFT_ALIGNMENT);
            pnlFacebook.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlFacebook.add(pnlLblFacebook);
            pnlFacebook.add(txtFacebook);
            
            //PANEL TWITTER//////////////////////////////////////////////////////////
            JLabel lblTwitter = new JLabel("Twitter:");
            JPanel pnlLblTwitter = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblTwitter.setPreferredSize(new Dimension(225, 35));
            pnlLblTwitter.setMinimumSize(new Dimension(225, 35));
            pnlLblTwitter.setMaximumSize(new Dimension(225, 35));

            pnlLblTwitter.add(lblTwitter);
            
            JTextField txtTwitter = new JTextField(10);
            txtTwitter.setPreferredSize(new java.awt.Dimension(100, 35));
            txtTwitter.setMinimumSize(new java.awt.Dimension(100, 35));
            txtTwitter.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));
            
            JPanel pnlTwitter = new JPanel();
            pnlTwitter.setLayout(new BoxLayout(pnlTwitter, BoxLayout.X_AXIS));
            pnlTwitter.setAlignmentX(LEFT_ALIGNMENT);
            pnlTwitter.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlTwitter.add(pnlLblTwitter);
            pnlTwitter.add(txtTwitter);
            
            //PANEL Telegram//////////////////////////////////////////////////////////
            JLabel lblTelegram = new JLabel("Telegram:");
            JPanel pnlLblTelegram = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblTelegram.setPreferredSize(new Dimension(225, 35));
            pnlLblTelegram.setMinimumSize(new Dimension(225, 35));
            pnlLblTelegram.setMaximumSize(new Dimension(225, 35));

            pnlLblTelegram.add(lblTelegram);

            JTextField txtTelegram= new JTextField(10);
            txtTelegram.setPreferredSize(new java.awt.Dimension(100, 35));
            txtTelegram.setMinimumSize(new java.awt.Dimension(100, 35));
            txtTelegram.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));

            JPanel pnlGoogle = new JPanel();
            pnlGoogle.setLayout(new BoxLayout(pnlGoogle, BoxLayout.X_AXIS));
            pnlGoogle.setAlignmentX(LEFT_ALIGNMENT);
            pnlGoogle.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlGoogle.add(pnlLblTelegram);
            pnlGoogle.add(txtTelegram);
            
            
            //PANEL INSTAGRAM//////////////////////////////////////////////////////////
            JLabel lblInstagram = new JLabel("Instagram:");
            JPanel pnlLblInstagram = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblInstagram.setPreferredSize(new Dimension(225, 35));
            pnlLblInstagram.setMinimumSize(new Dimension(225, 35));
            pnlLblInstagram.setMaximumSize(new Dimension(225, 35));

            pnlLblInstagram.add(lblInstagram);

            JTextField txtInstagram = new JTextField(10);
            txtInstagram.setPreferredSize(new java.awt.Dimension(100, 35));
            txtInstagram.setMinimumSize(new java.awt.Dimension(100, 35));
            txtInstagram.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));

            JPanel pnlInstagram = new JPanel();
            pnlInstagram.setLayout(new BoxLayout(pnlInstagram, BoxLayout.X_AXIS));
            pnlInstagram.setAlignmentX(LEFT_ALIGNMENT);
            pnlInstagram.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlInstagram.add(pnlLblInstagram);
            pnlInstagram.add(txtInstagram);
            
            //Pinterest//////////////////////////////////////////////////////////
            JLabel lblPinterest = new JLabel("Pinterest:");
            JPanel pnlLblPinterest = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblPinterest.setPreferredSize(new Dimension(225, 35));
            pnlLblPinterest.setMinimumSize(new Dimension(225, 35));
            pnlLblPinterest.setMaximumSize(new Dimension(225, 35));

            pnlLblPinterest.add(lblPinterest);

            JTextField txtPinterest = new JTextField(10);
            txtPinterest.setPreferredSize(new java.awt.Dimension(100, 35));
            txtPinterest.setMinimumSize(new java.awt.Dimension(100, 35));
            txtPinterest.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 35));

            JPanel pnlPinterest = new JPanel();
            pnlPinterest.setLayout(new BoxLayout(pnlPinterest, BoxLayout.X_AXIS));
            pnlPinterest.setAlignmentX(LEFT_ALIGNMENT);
            pnlPinterest.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlPinterest.add(pnlLblPinterest);
            pnlPinterest.add(txtPinterest);
            
            //PANEL REDES//////////
            JPanel pnlRedes = new JPanel();
            // Web and social rows stacked vertically to form the first tab.
            pnlRedes.setLayout(new BoxLayout(pnlRedes, BoxLayout.Y_AXIS));
            pnlRedes.add(pnlWeb);
            pnlRedes.add(pnlFacebook);
            pnlRedes.add(pnlTwitter);
            // pnlGoogle is the row that holds the Telegram label and field.
            pnlRedes.add(pnlGoogle);
            pnlRedes.add(pnlInstagram);
            pnlRedes.add(pnlPinterest);
            
            //PANEL UBICACION GPS
            
            //PANEL PROVINCIA
            JLabel lblProvincia = new JLabel("Provincia:");
            JPanel pnlLblProvincia = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblProvincia.setPreferredSize(new Dimension(225, 35));
            pnlLblProvincia.setMinimumSize(new Dimension(225, 35));
            pnlLblProvincia.setMaximumSize(new Dimension(225, 35));

            pnlLblProvincia.add(lblProvincia);

            // Editable combo over CreaValores.PROVINCIAS: the user may pick a listed province or
            // type any text, and the editor text is what gets saved.
            final JComboBox<String> txtProvincia = new JComboBox<>(CreaValores.PROVINCIAS);
            txtProvincia.setEditable(true);
            txtProvincia.setPreferredSize(new java.awt.Dimension(100, 35));
            txtProvincia.setMinimumSize(new java.awt.Dimension(100, 35));
            txtProvincia.setMaximumSize(new java.awt.Dimension(250, 35));
           
            // Starts with the transparent icon, so no warning shows until the typed text fails the
            // check below.
            final JLabel lblWarning = new JLabel(Iconos.transparenteOk);   
            
            
            JPanel pnlProvincia = new JPanel();
            pnlProvincia.setLayout(new BoxLayout(pnlProvincia, BoxLayout.X_AXIS));
            pnlProvincia.setAlignmentX(LEFT_ALIGNMENT);
            pnlProvincia.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlProvincia.add(pnlLblProvincia);
            pnlProvincia.add(txtProvincia);
            pnlProvincia.add(Box.createRigidArea(new Dimension(10,0)));
            pnlProvincia.add(lblWarning);
            
            //validador provincia
            JTextComponent tc =(JTextComponent)txtProvincia.getEditor().getEditorComponent();
            // On every change, the editor text is checked against this list with an exact,
            // case-sensitive match, so text that differs from a listed name only in case still
            // shows the warning.
            List<String> listProvincias = Arrays.asList(CreaValores.PROVINCIAS);
            // All three callbacks run the same check, so insertions, deletions and attribute
            // changes each refresh the icon.
            tc.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    String texto = (String) txtProvincia.getEditor().getItem();
                    if (listProvincias.contains(texto)) {
                        lblWarning.setIcon(Iconos.transparenteOk);                        
                    } else {
                        lblWarning.setIcon(Iconos.warningOk);
                    }
                    lblWarning.repaint();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    String texto = (String) txtProvincia.getEditor().getItem();
                    if (listProvincias.contains(texto)) {
                        lblWarning.setIcon(Iconos.transparenteOk);                        
                    } else {
                        lblWarning.setIcon(Iconos.warningOk);
                    }
                    lblWarning.repaint();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    String texto = (String) txtProvincia.getEditor().getItem();
                    if (listProvincias.contains(texto)) {
                        lblWarning.setIcon(Iconos.transparenteOk);                        
                    } else {
                        lblWarning.setIcon(Iconos.warningOk);
                    }
                    lblWarning.repaint();
                }
            });
            
            
            //PANEL GPS
            JLabel lblGps = new JLabel("Ubicación GPS:");
            JPanel pnlLblGps = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlLblGps.setPreferredSize(new Dimension(225, 35));
            pnlLblGps.setMinimumSize(new Dimension(225, 35));
            pnlLblGps.setMaximumSize(new Dimension(225, 35));

            pnlLblGps.add(lblGps);

            JTextField txtGps = new JTextField(10);
            txtGps.setPreferredSize(new java.awt.Dimension(100, 35));
            txtGps.setMinimumSize(new java.awt.Dimension(100, 35));
            txtGps.setMaximumSize(new java.awt.Dimension(250, 35));
            
            // Starts the GPS lookup and shows the loading icon while a request is running.
            final BasicBoton btnRefresh = new BasicBoton(getBackground(), Color.black, new Dimension(35,35));
            btnRefresh.setIcon(Iconos.refreshOk);

            JPanel pnlGps = new JPanel();
            pnlGps.setLayout(new BoxLayout(pnlGps, BoxLayout.X_AXIS));
            pnlGps.setAlignmentX(LEFT_ALIGNMENT);
            pnlGps.setBorder(BorderFactory.createEmptyBorder(22, 8, 8, 8));

            pnlGps.add(pnlLblGps);
            pnlGps.add(txtGps);
            pnlGps.add(Box.createRigidArea(new Dimension(10,0)));
            pnlGps.add(btnRefresh);
            
            // Geocodes the title, used as the locality, together with the province and writes the
            // result into the GPS field; if either is empty, an error dialog appears and no
            // request is made.
            btnRefresh.addActionListener((ActionEvent e) -> {
                String provincia = (String) txtProvincia.getEditor().getItem();
                String localidad = txtTitulo.getText();
                if (!provincia.equals("") && !localidad.equals("")) {
                    // The loading icon is set on the event thread before the worker starts, and
                    // the finally block puts the refresh icon back, also on the event thread.
                    btnRefresh.setIcon(Iconos.loadOk);
                    btnRefresh.repaint();

                    Thread hiloGPS = new Thread(() -> {
                        //REST API de googleGPS
                        final String urlLocationGPS;
                        StringBuilder sb = new StringBuilder();
                        // The endpoint comes from the editorweb.geocoding.url system property,
                        // with a built-in default; province "Madrid" and title "Gran Via" give
                        // ?address=Madrid+Gran+Via&components=country:ES followed by the key
                        // parameter.
                        sb.append(System.getProperty("editorweb.geocoding.url", "https://maps.googleapis.com/maps/api/geocode/json")).append("?address=");
                        sb.append(URLEncoder.encode(provincia, StandardCharsets.UTF_8));
                        sb.append("+");
                        // The locality is URL-encoded for the query string, so spaces become "+".
                        sb.append(URLEncoder.encode(localidad, StandardCharsets.UTF_8));
                        // The country component limits results to Spain.
                        sb.append("&components=country:ES");
                        sb.append("&key=YOUR_API_KEY");
                        urlLocationGPS = sb.toString();                             

                        // LocationGPS is submitted as a task whose String result is the text
                        // placed in the GPS field.
                        LocationGPS gps = new LocationGPS(urlLocationGPS);
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future<String> valoresGps = executorService.submit(gps);
                        // Wait here so the get() below returns at once on the event thread.
                        try {
                            valoresGps.get();
                        } catch (InterruptedException | ExecutionException e2) {
                            // handled again on the event thread below
                        }

                        // The result is read again on the event thread; a failed task throws here,
                        // which prints the request URL and shows the error dialog.
                        SwingUtilities.invokeLater((() -> {
                            String resultadoGps = null;
                            try {
                                resultadoGps = valoresGps.get();
                                txtGps.setText(resultadoGps);
                            } catch (InterruptedException | ExecutionException e1) {                                    
                                // la URL se muestra sin la clave de la API
                                System.err.println(sb.toString().replaceAll("&key=[^&]*", ""));
                                JOptionPane.showMessageDialog(CreaValores.j, "No se ha encontrado ningún resultado gps", 
                                    "Error gps", JOptionPane.ERROR_MESSAGE, 
                                    Iconos.errorOk);                                
                            } finally {
                                // Runs whether the lookup succeeded or failed, so the button never
                                // stays on the loading icon.
                                btnRefresh.setIcon(Iconos.refreshOk);
                                btnRefresh.repaint();
                            }                            
                        }));                       
                    });
                    hiloGPS.start();                
                } else {
                    JOptionPane.showMessageDialog(CreaValores.j, "Rellena los datos de localidad y provincia", 
                                                "Error", JOptionPane.ERROR_MESSAGE, 
                                                Iconos.errorOk);
                }
            });
                         
            // Location tab: the province row sits above the GPS row.
            JPanel pnlUbicacion = new JPanel();
            pnlUbicacion.setLayout(new BoxLayout(pnlUbicacion, BoxLayout.Y_AXIS));
            pnlUbicacion.add(pnlProvincia);
            pnlUbicacion.add(pnlGps);  
            
            //PESTAÑAS
            JTabbedPane tab = new JTabbedPane();
            tab.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Two tabs: the localized web-and-networks tab and the location tab.
            tab.add(CreaValores.idiomaGUI.webRedes(), pnlRedes);
            tab.add("Ubicación", pnlUbicacion);
            
        //PANEL CAMPOS
        JPanel pnlCampos = new JPanel();
    
        // A 25 px empty margin around a lowered bevel frames the form fields.
        pnlCampos.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(25, 25, 25, 25),
            BorderFactory.createBevelBorder(BevelBorder.LOWERED)
        ));
        
        pnlCampos.setLayout(new BoxLayout(pnlCampos, BoxLayout.Y_AXIS));
        pnlCampos.add(pnlTitulo);
        pnlCampos.add(pnlFoto);
        // A 35 px vertical gap separates the image row from the tabs.
        pnlCampos.add(Box.createVerticalStrut(35));
        pnlCampos.add(tab);

        //BOTON GUARDA//////////////////////////////////////////////////////////////////////
        BasicBoton btnGuarda = new BasicBoton(Iconos.saveWhiteOk) {
            // Pressing turns the button light grey and releasing turns it blue again, which gives
            // press feedback on this custom button.
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    setBackground(Color.LIGHT_GRAY);
                }
                if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                    setBackground(Color.blue);
                }
            }                
        };

        btnGuarda.setBackground(Color.blue);
        btnGuarda.setForeground(Color.white);
                        
        JPanel pnlBordeEdita = new JPanel (new BorderLayout());
        // Only vertical scrolling is allowed; the horizontal scrollbar is never shown.
        pnlBordeEdita.add(new JScrollPane(pnlCampos, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);

        // The save button sits below the scroll pane, so it stays visible while the form scrolls.
        pnlBordeEdita.add(btnGuarda, BorderLayout.SOUTH);
                     
        //PANEL LOGO
        JPanel panelLogo = new PanelLogo(null);
        
        //PANEL HERRAMIENTAS//////////////////////////////////////////////////////
        JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.volverPublicaciones(),
                                        new Publicaciones(),"EditaPublicacion", -1, -1, publi, null, false);        
        
        //PANEL SUPERIOR COMBINA LOGO Y HERRAMIENTAS
        final JPanel panelSuperior = new JPanel(new BorderLayout());    
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);
        
        add(panelSuperior, BorderLayout.NORTH);
        add(pnlBordeEdita, BorderLayout.CENTER);
        
        // When editing, every field is filled from the stored publication.
        if(publi != null) {
            txtTitulo.setText(publi.getTitulo());
            txtWeb.setText(publi.getWeb());
            txtFacebook.setText(publi.getFacebook());            
            txtTwitter.setText(publi.getTwitter());
            txtTelegram.setText(publi.getTelegram());
            txtInstagram.setText(publi.getInstagram());
            txtPinterest.setText(publi.getPinterest());
            
            int indexSeleccionado;
            // A stored province that is in the list selects its entry by position; otherwise the
            // stored text is put into the editor and index 0 is selected.
            if (Arrays.asList(CreaValores.PROVINCIAS).contains(publi.getProvincia())) {
                indexSeleccionado = Arrays.asList(CreaValores.PROVINCIAS).indexOf(publi.getProvincia());
            } else {
                indexSeleccionado = 0;
                txtProvincia.getEditor().setItem(publi.getProvincia());
            }
            txtProvincia.setSelectedIndex(indexSeleccionado);
            txtGps.setText(publi.getGps());
            
            String rutaFoto;
            // The image path follows the same layout as the save action: index 0 lives directly in
            // export/<idioma> under CreaValores.destino, and any other index in a subfolder named
            // after it, so index 3 gives export/<idioma>/3/IMGPubli.png.
            if (publi.getIndice() == 0) {
                rutaFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                                + "export" + CreaValores.SEPARADOR
                                + CreaValores.idioma + CreaValores.SEPARADOR
                                + "IMGPubli.png";
            } else {
                rutaFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                                + "export" + CreaValores.SEPARADOR
                                + CreaValores.idioma + CreaValores.SEPARADOR
                                + publi.getIndice() + CreaValores.SEPARADOR
                                + "IMGPubli.png";
            }
            // Only the preview icon is set here and fotoPubli stays null, so saving without
            // picking a new image leaves the file on disk as it is.
            if (new File(rutaFoto).exists()) {
                javaxt.io.Image imgFotoEdita = new javaxt.io.Image(rutaFoto);
                imgFotoEdita.setWidth(256);
                btnFoto.setIcon(new ImageIcon(imgFotoEdita.getImage()));
            }            
        }       
        
        //ACCION BOTON GUARDA PUBLICACION
        btnGuarda.addActionListener((ActionEvent evt) -> {

            // indiceGuarda names the folder for appConfig.xml: 0 when editing, the list size for a
            // new entry, and 1 in the first-ever branch below.
            int indiceGuarda = 0;
            if(publi == null) {
                indiceGuarda = arrPubliCopia.size();
            }
            // Every check runs before anything is reported, so all failing fields turn red at
            // once.
            ArrayList<String> listaErrores = new ArrayList<>();

            if (txtTitulo.getText().trim().equals("")) {
                listaErrores.add("La publicación debe tener un título");
                txtTitulo.setBorder(BorderFactory.createLineBorder(Color.red));
            }

            // The rule tests the button icon rather than fotoPubli, so when editing, an image
            // prefilled from disk satisfies it.
            if (btnFoto.getIcon() == null) {
                listaErrores.add("La publicación debe contener una imagen");
                btnFoto.setBorder(BorderFactory.createLineBorder(Color.red));
            }

            if (txtWeb.getText().trim().equals("")) {
                listaErrores.add("La publicación debe tener una página web");
                txtWeb.setBorder(BorderFactory.createLineBorder(Color.red));
            }

            // Titles are compared after trimming; when editing, an entry with the same indice as
            // publi is the publication itself and does not count. Each matching entry adds its own
            // message.
            for (Publicacion publiCheck : arrPubliCopia) {
                if (publiCheck.getTitulo().trim().equals(txtTitulo.getText().trim())) {
                    if (publi == null) {
                        listaErrores.add("Ya existe otra publicación con ese título");
                        txtTitulo.setBorder(BorderFactory.createLineBorder(Color.red));
                    } else {
                        if (publi.getIndice() != publiCheck.getIndice()) {
                            listaErrores.add("Ya existe otra publicación con ese título");
                            txtTitulo.setBorder(BorderFactory.createLineBorder(Color.red));
                        }
                    }                         
                }
            }

            // Any error stops the save, leaving the list, the files and the screen as they were.
            if (!listaErrores.isEmpty()) { 
                Utilidades.consolaErrores(listaErrores);
            } else {            

                String destinoFoto = null;
                // The branch depends on publi, on whether the list is empty and on esNuevo; if
                // none matches, nothing is added or changed and destinoFoto stays null, so the CSV
                // is rewritten unchanged and no image is stored.
                if (publi == null && arrPubliCopia.isEmpty() && esNuevo) {
                    // First save of a new project: index 0 gets an entry holding only the main
                    // frame's title, the form's publication becomes index 1, and its image goes
                    // under export/<idioma>/1.
                    Publicacion publicaPrimera = new Publicacion(0, 0, CreaValores.j.getTitle(), "", "", "", "", "", "", "", "");
                    arrPubliCopia.add(publicaPrimera);                                       

                    Publicacion publicaEdita = new Publicacion(0, 1,
                            txtTitulo.getText(),
                            txtWeb.getText(),
                            txtFacebook.getText(),
                            txtTwitter.getText(),
                            txtTelegram.getText(),
                            txtInstagram.getText(),
                            txtPinterest.getText(),
                            (String) txtProvincia.getEditor().getItem(),
                            txtGps.getText());

                    arrPubliCopia.add(publicaEdita);                                        
                    destinoFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                            + "export" + CreaValores.SEPARADOR
                            + CreaValores.idioma + CreaValores.SEPARADOR
                            + 1 + CreaValores.SEPARADOR
                            + "IMGPubli.png";
                    indiceGuarda = 1;
                } else if (publi == null && arrPubliCopia.isEmpty() && !esNuevo) {

                    // Empty list without esNuevo: the form's publication itself becomes index 0,
                    // and its image goes directly into export/<idioma>.
                    Publicacion publicaPrimera = new Publicacion(0, 0,
                            txtTitulo.getText(),
                            txtWeb.getText(),
                            txtFacebook.getText(),
                            txtTwitter.getText(),
                            txtTelegram.getText(),
                            txtInstagram.getText(),
                            txtPinterest.getText(),
                            (String) txtProvincia.getEditor().getItem(),
                            txtGps.getText());

                    arrPubliCopia.add(publicaPrimera);                    
                    destinoFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                            + "export" + CreaValores.SEPARADOR
                            + CreaValores.idioma + CreaValores.SEPARADOR                            
                            + "IMGPubli.png";

                } else if (publi == null && esNuevo) {

                    // A new entry is appended with its index equal to the old size, so a list of 3
                    // gives index 3 and the image folder export/<idioma>/3; index 0 would use the
                    // top folder as in the branch above.
                    int indice = arrPubliCopia.size();
                    Publicacion publicaEdita = new Publicacion(0, indice,                            
                            txtTitulo.getText(),
                            txtWeb.getText(),
                            txtFacebook.getText(),
                            txtTwitter.getText(),
                            txtTelegram.getText(),
                            txtInstagram.getText(),
                            txtPinterest.getText(),
                            (String) txtProvincia.getEditor().getItem(),
                            txtGps.getText());

                    arrPubliCopia.add(publicaEdita);                    
                    if (indice > 0) {
                        destinoFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                            + "export" + CreaValores.SEPARADOR
                            + CreaValores.idioma + CreaValores.SEPARADOR
                            + indice + CreaValores.SEPARADOR
                            + "IMGPubli.png";
                    } else {
                        destinoFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                            + "export" + CreaValores.SEPARADOR
                            + CreaValores.idioma + CreaValores.SEPARADOR                            
                            + "IMGPubli.png";
                    }
                                                     
                } else if (publi != null && !arrPubliCopia.isEmpty() && !esNuevo) {
                        
                    // Existing entry: the version goes up by one and every field is copied from
                    // the form onto the same object.
                    publi.setVersion(publi.getVersion() + 1);
                    publi.setTitulo(txtTitulo.getText());                        
                    publi.setWeb(txtWeb.getText());
                    publi.setFacebook(txtFacebook.getText());
                    publi.setTwitter(txtTwitter.getText());
                    publi.setTelegram(txtTelegram.getText());
                    publi.setInstagram(txtInstagram.getText());
                    publi.setPinterest(txtPinterest.getText());
                    publi.setProvincia((String) txtProvincia.getEditor().getItem());
                    publi.setGps(txtGps.getText()); 
                    
                    // set() writes publi back at the position that indexOf finds for it; the
                    // setters above are what change the data.
                    arrPubliCopia.set(arrPubliCopia.indexOf(publi), publi);                    
                    if (publi.getIndice() > 0) {
                        destinoFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                            + "export" + CreaValores.SEPARADOR
                            + CreaValores.idioma + CreaValores.SEPARADOR
                            + publi.getIndice() + CreaValores.SEPARADOR
                            + "IMGPubli.png";
                    } else {
                        destinoFoto = CreaValores.destino + CreaValores.SEPARADOR                            
                            + "export" + CreaValores.SEPARADOR
                            + CreaValores.idioma + CreaValores.SEPARADOR                                
                            + "IMGPubli.png";
                    }
                }            
                                   
                // The list is written to Publicaciones.csv first; the image is copied and the
                // config written only if that write returns true and both a newly chosen file and
                // a target path exist.
                if (Utilidades.escribePublicacion(
                        CreaValores.destino + CreaValores.SEPARADOR                                
                                + "export" + CreaValores.SEPARADOR
                                + CreaValores.idioma + CreaValores.SEPARADOR
                                + "Publicaciones.csv", arrPubliCopia) && (fotoPubli[0] != null && destinoFoto != null)) {

                    // The chosen file is read again at full size, rotated as the preview was, and
                    // saved to destinoFoto, so the 256 px preview is never what gets stored.
                    javaxt.io.Image imgPublicacion = new javaxt.io.Image(fotoPubli[0]);
                    imgPublicacion.rotate();
                    imgPublicacion.saveAs(destinoFoto);

                    // New projects get a fresh AppConfig with the library included, plans and cook
                    // excluded and an empty subscriptions string, serialized into the indiceGuarda
                    // folder, for example export/<idioma>/1 after the first-ever save.
                    if (esNuevo) {
                        CreaValores.config = new AppConfig();                                                                
                        CreaValores.config.setIncluyeLibreria(true);
                        CreaValores.config.setIncluyePlanes(false);
                        CreaValores.config.setIncluyeCook(false);
                        CreaValores.config.setSuscripciones("");     

                        //SERIALIZA XML                    
                        try {
                            SerializarConfig.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR                                
                                + "export" + CreaValores.SEPARADOR 
                                + CreaValores.idioma + CreaValores.SEPARADOR
                                + indiceGuarda + CreaValores.SEPARADOR
                                + "appConfig.xml", CreaValores.config);
                        } catch (FileNotFoundException ex) {
                            // A missing path is only logged, and the screen still switches below.
                            Logger.getLogger(EditaPublicacion.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }                        
                    
                }               

                // Runs after every save that passes validation, even when a write returned false,
                // replacing the frame content with a new Publicaciones screen.
                CreaValores.j.getContentPane().removeAll();                
                CreaValores.j.getContentPane().add(new Publicaciones(), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            }
        });        
    }
    
    
    //DROPEO DE FICHEROS ///////////////////////////////////////////////////
    class DropFotosPublicaciones implements DropTargetListener {
        
        /**
         * DropFotosPublicaciones handles drops on the image button: it accepts a file list or
         * file: URL text, takes the first file and runs the same 1024x500 check as the click path.
         */
        private final JButton btnFoto;
        /**
         * This is the same array object created in creaEditaPublicacion, so a file set here is the
         * one the save action copies.
         */
        private File[] fotoPubli;

        public DropFotosPublicaciones(JButton btnFoto, File[] fotoPubli) {
            this.btnFoto = btnFoto;
            this.fotoPubli = fotoPubli;
        }                

        /**
         * A green background invites a drop when the data is a file list or text and no image is
         * showing; otherwise the button turns red with a 3 px red border.
         */
        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
            Transferable transferable = dtde.getTransferable();
            if ((transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
                    transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) && btnFoto.getIcon() == null) {                
                btnFoto.setBackground(Color.GREEN);
            }
            else {                
                btnFoto.setBackground(Color.RED);
                btnFoto.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
            }
        }
        
        /**
         * Does nothing, so the colours set in dragEnter stay for the whole drag.
         */
        @Override
        public void dragOver(DropTargetDragEvent dtde) {

        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde) {

        }

        /**
         * Leaving restores the grey background and removes the border; the blue border comes back
         * on the next mouse event through processMouseEvent.
         */
        @Override
        public void dragExit(DropTargetEvent dte) {
            
            btnFoto.setBackground(new Color(220, 220, 220));
            btnFoto.setBorder(null);
        }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            
            // The colours are reset first, so every return below leaves the button grey and
            // without a border.
            btnFoto.setBackground(new Color(220, 220, 220));
            btnFoto.setBorder(null);
            
            // A drop on a button that already shows an image is ignored; the user must first
            // remove the image through the close area.
            if (btnFoto.getIcon() != null) return;                    
            
            // The drop is accepted before its data is read.
            dtde.acceptDrop(dtde.getDropAction());
            Transferable transferable = dtde.getTransferable();
            List<File> ficherosImportados = null;
            
            boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
                transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            
            if (!canImport) {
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
                    String stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);

                    // Plain text is taken only when it starts with "file:/". It is split into one
                    // path per line, with empty lines skipped, the "file:" prefix removed and
                    // percent escapes decoded, so "file:/tmp/a.png" becomes "/tmp/a.png". Any
                    // other text leaves the list null.
                    if (stringImportados.startsWith("file:/")) {
                        String[] arrayImportados = stringImportados.split("\r?\n");
                        ficherosImportados = new ArrayList<>();
                        for (int x = 0; x< arrayImportados.length; x++) {
                            if (!arrayImportados[x].equals("")) {
                                // Before decoding, "+" becomes "%2B", so a literal plus in a path
                                // survives instead of turning into a space; "file:/tmp/a+b.png"
                                // yields "/tmp/a+b.png".
                                ficherosImportados.add(new File(URLDecoder.decode(arrayImportados[x].replace("file:", "").replace("+", "%2B"), StandardCharsets.UTF_8)));
                            }                           
                        }                           
                    }
                } catch (UnsupportedFlavorException | IOException | NullPointerException | IllegalArgumentException e) {
                    return;
                }                
            } else {
                return;
            }        

            // texto soltado que no es una ruta de fichero
            if (ficherosImportados == null || ficherosImportados.isEmpty()) {
                return;
            }
           
            // Only the first dropped file is used; any others are ignored.
            fotoPubli[0] = ficherosImportados.get(0);
                        
            // The loading icon marks the button as busy, and further drops return early until the
            // check ends.
            btnFoto.setIcon(Iconos.loadOk);
            
            final Image[] imgFoto = new Image[1];
            Thread hiloImagen = new Thread() {
                @Override
                public void run() {
                    boolean medidasOk;
                    try {
                        // Any RuntimeException while reading or measuring the file counts as a
                        // wrong size, which leads to the error dialog.
                        imgFoto[0] = new Image(fotoPubli[0]);
                        medidasOk = imgFoto[0].getWidth() == 1024 && imgFoto[0].getHeight() == 500;
                    } catch (RuntimeException ex) {
                        medidasOk = false;
                    }
                    if (medidasOk) {
                        imgFoto[0].rotate();
                        
                        SwingUtilities.invokeLater(() -> {
                            imgFoto[0].setWidth(256);
                            btnFoto.setIcon(new ImageIcon(imgFoto[0].getImage()));
                            btnFoto.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            // Puts back the blue border that the drop reset removed.
                            btnFoto.setBorder(BorderFactory.createLineBorder(Color.blue));
                        });                            
                    } else {
                        SwingUtilities.invokeLater(() -> {
                            // With the icon cleared, the save validation reports the image as
                            // missing until a valid one is set.
                            btnFoto.setIcon(null);
                            JOptionPane.showMessageDialog(CreaValores.j,
                                   CreaValores.idiomaGUI.revisaDimensiones(), "Error", JOptionPane.ERROR_MESSAGE);
                        });
                                                    
                    }                                            
                }                                        
            };
            hiloImagen.start();
            // Completion is reported at once, while the size check finishes later on the worker
            // thread.
            dtde.dropComplete(true);
            
        }
    }
}
