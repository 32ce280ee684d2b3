/*
 * Starts the desktop application and offers updates. The constructor fills the shared CreaValores
 * state with the preferences node and key names, registers the JPEG 2000 reader with ImageIO, and
 * sets Mac system properties. It then queues the rest on the Swing event thread: the look and
 * feel, the main frame holding Inicio, a listener that keeps side dialogs docked to the frame, and
 * a version check. When the published version number is higher than versionApp, nuevaVersion shows
 * a dialog that can open the download page for the current operating system.
 */
package editorweb;

import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;

import editorweb.network.CheckVersion;
import editorweb.screen.Inicio;
import editorweb.ui.BasicBoton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class EditorWeb {
            ClassLoader cldr = this.getClass().getClassLoader();
            BufferedImage infoOk;
        
        public static void main(String[] args) {
                new EditorWeb();
        }

        public EditorWeb() {
            // The node path comes from this class's name under the user preferences root, and the
            // node is stored globally for other classes.
            CreaValores.prefs = Preferences.userRoot().node(getClass().getName());
            try {
                // If the image cannot be read, the error is logged, infoOk stays null, and startup
                // continues.
                infoOk = ImageIO.read(Iconos.infoImg);
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class .getName()).log(Level.SEVERE, null, ex);
            }
            // These assign key names, not values; code that reads a preference through these
            // fields needs this constructor to have run first.
            CreaValores.prefdirGuarda="dirGuarda";
            CreaValores.prefDirLogo="dirLogo";
            CreaValores.prefDirPortada="dirPortada";
            CreaValores.prefdirProyecto="dirProyecto";
            CreaValores.prefDirIndice="dirIndice";
            CreaValores.prefDispositivo="dispositivo";
            CreaValores.prefDirFoto="dirFofo";
            CreaValores.prefDirPlan="dirPlan";
            CreaValores.prefIdioma="idioma";
            
            IIORegistry registry = IIORegistry.getDefaultInstance();
            // Adds the JPEG 2000 reader to the default registry, so later ImageIO reads in this
            // JVM can decode that format.
            registry.registerServiceProvider(new J2KImageReaderSpi());
            
            // These properties are read when the AWT toolkit starts, so they must be set before
            // the first window is created.
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Your App Easy");
            System.setProperty("apple.awt.brushMetalLook", "true");

            SwingUtilities.invokeLater(() -> {
                try {//Unified look and feel
                    // Any of the four failures is only logged, and the default look and feel stays
                    // in use.
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                CreaValores.j = new JFrame("Your App Easy");
                CreaValores.j.setIconImage(new ImageIcon(Iconos.logoImg).getImage());
                CreaValores.j.getContentPane().add(new Inicio(), BorderLayout.CENTER);
                CreaValores.j.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent e) {
                            // Closing the main window ends the whole JVM, including any open
                            // dialogs.
                            System.exit(0);
                        }                    
                    });
                    // The frame size depends on screen width: a 1920-pixel-wide display gets
                    // 1000x940, and a 1440-pixel one gets 760x740.
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                        CreaValores.j.setSize(new Dimension(1000, 940));
                    }else{
                        CreaValores.j.setSize(new Dimension(760, 740));
                    }
                    CreaValores.j.setLocationRelativeTo(null);
                    CreaValores.j.setVisible(true); 
                    // Pins each visible side dialog to the frame's top-right corner; x is the
                    // frame's left edge plus its width minus the dialog's width. A frame at x =
                    // 100 with width 1000 puts a 300-wide dialog at x = 800, with y at the frame's
                    // top; null or hidden dialogs are skipped.
                    CreaValores.j.addComponentListener(new java.awt.event.ComponentAdapter() {
                        @Override
                        public void componentMoved(java.awt.event.ComponentEvent e) {
                            if (CreaValores.dlgFtpSube!=null && CreaValores.dlgFtpSube.isVisible()) {
                                CreaValores.dlgFtpSube.setLocation(new Point(CreaValores.j.getLocationOnScreen().x + CreaValores.j.getSize().width - CreaValores.dlgFtpSube.getSize().width, CreaValores.j.getLocationOnScreen().y));
                            }
                            if (CreaValores.dlgFtpConfig!=null && CreaValores.dlgFtpConfig.isVisible()) {
                                  CreaValores.dlgFtpConfig.setLocation(new Point(CreaValores.j.getLocationOnScreen().x + CreaValores.j.getSize().width - CreaValores.dlgFtpConfig.getSize().width, CreaValores.j.getLocationOnScreen().y));
                            } 
                            if (CreaValores.dlgReviewPagina!=null && CreaValores.dlgReviewPagina.isVisible()) {
                                 CreaValores.dlgReviewPagina.setLocation(new Point(CreaValores.j.getLocationOnScreen().x + CreaValores.j.getSize().width - CreaValores.dlgReviewPagina.getSize().width, CreaValores.j.getLocationOnScreen().y));
                            }
                        }
                    });

                //Compruebo versión
                int versionInstalada=Integer.parseInt(CreaValores.versionApp.replaceAll("\\.", ""));
                // Versions are compared as integers with the dots removed, and values under 100
                // are multiplied by 10: 2.9 becomes 290 and ranks above the installed 2.8.7, which
                // is 287.
                if (versionInstalada<100){
                    versionInstalada=versionInstalada*10;
                }
                CheckVersion check=new CheckVersion(CreaValores.versionApp);
                // If the fetched text, with dots removed, is not a plain integer, parseInt throws
                // NumberFormatException, nothing here catches it, and the update check stops.
                String version=check.versionActual();
                int versionActual=Integer.parseInt(version.replaceAll("\\.", ""));
                if (versionActual<100){
                    versionActual=versionActual*10;
                }

                 // Only a strictly higher number opens the dialog; the os.name prefix picks the
                 // URL, and any system not starting with Mac or Linux gets the Windows URL.
                 if (versionActual>versionInstalada){
                    if (CreaValores.SISTEMA.startsWith("Mac")){
                        nuevaVersion(version,check.getURLMac());
                    }else if (CreaValores.SISTEMA.startsWith("Linux")){
                        nuevaVersion(version, check.getURLLinux());
                    }else{
                        nuevaVersion(version, check.getURLWin());
                    }
                } 
            });
        }
        
        /**
         * Builds a modeless dialog owned by the main frame, so the editor stays usable while it is
         * open; Más tarde only closes it, while Descargar and Enter run one shared action.
         */
        private void nuevaVersion(String version, String url){
            JDialog dlgVersion=new JDialog(CreaValores.j,false);
            JPanel pnlVersion=new JPanel(new BorderLayout());
            pnlVersion.setBackground(Color.white);
            dlgVersion.setContentPane(pnlVersion);
            JLabel lblVersion=new JLabel("Nueva Versión");
            lblVersion.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            lblVersion.setForeground(Color.white);
            JPanel pnlLblVersion=new JPanel(new GridLayout(1,1));
            pnlLblVersion.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlLblVersion.setBackground(Color.DARK_GRAY);
            pnlLblVersion.add(lblVersion);
            JTextArea mensaje=new JTextArea("La versión "+version+" está ya disponible. ¿Quieres descargarla?");
            mensaje.setEditable(false);
            mensaje.setLineWrap(true);
            mensaje.setWrapStyleWord(true);
            mensaje.setBorder(null);
            mensaje.setBorder(BorderFactory.createEmptyBorder(70, 5, 0, 5));
            BasicBoton btnDespues=new BasicBoton("Más tarde");
            btnDespues.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
            btnDespues.setBackground(Color.orange);
            BasicBoton btnDescarga=new BasicBoton("Descargar");
            btnDescarga.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.cyan,2),BorderFactory.createEmptyBorder(5, 0, 5, 0)));
            btnDescarga.setBackground(Color.blue);
            btnDescarga.setForeground(Color.white);

            JPanel pnlBotones=new JPanel(new GridLayout(1, 2));
            pnlBotones.add(btnDespues);
            pnlBotones.add(btnDescarga);
            pnlVersion.add(pnlLblVersion, BorderLayout.NORTH);
            pnlVersion.add(mensaje, BorderLayout.CENTER);
            pnlVersion.add(pnlBotones, BorderLayout.SOUTH);
             dlgVersion.setSize(300,300);
            dlgVersion.setLocationRelativeTo(CreaValores.j);
            btnDespues.addActionListener(evt->{
                dlgVersion.dispose();
            });

            Action act=new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dlgVersion.dispose();
                    // An empty URL shows the same error dialog as a failed browse, without trying
                    // to open anything.
                    if (!url.equals("")){
                        try {
                            // Opens the page in the default browser; a malformed URL or a failure
                            // to launch the browser shows the error dialog and writes a line to
                            // standard error.
                            Desktop.getDesktop().browse(new URI(url));
                        } catch (URISyntaxException | IOException z) {
                            JOptionPane.showMessageDialog(CreaValores.j, "No se pudo descargar", "Error", JOptionPane.ERROR_MESSAGE);
                            System.err.println("YAE couldn't open download page");
                        }
                    }else{
                        JOptionPane.showMessageDialog(CreaValores.j, "No se pudo descargar", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            };
            btnDescarga.addActionListener(act);
            // Input map 2 is WHEN_IN_FOCUSED_WINDOW, so Enter triggers the download action from
            // anywhere in the dialog, not only when the button has focus.
            btnDescarga.getInputMap(2).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"Enter");
            btnDescarga.getActionMap().put("Enter", act);
            dlgVersion.setVisible(true);
           // Queued so that the focus request runs after the events from showing the dialog have
           // been handled.
           SwingUtilities.invokeLater(()->{
                pnlVersion.requestFocusInWindow();
            }); 
        }
    }
