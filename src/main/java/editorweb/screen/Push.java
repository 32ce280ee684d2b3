/*
 * Builds the push-notification screen: a header plus two tabs, one for composing and sending a
 * notification and one for editing the notification server settings. creaPush reads three
 * '*'-separated configuration strings from CreaValores.proyecto and checks them to decide whether
 * the send button is enabled and which platforms can be chosen. Both button handlers find their
 * input fields by component position, so they depend on the exact order in which enviarUI,
 * configuraUI, baseUI, androidUI and iosUI add children. Saving writes the fields back into the
 * shared project, serializes it to project.xml and replaces the frame's content with a new Push,
 * so every check runs again on the saved values. Sending maps the chosen language and platform to
 * short codes and passes everything to ConexionPush.
 */
package editorweb.screen;

import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.SerializarProyecto;
import editorweb.network.ConexionPush;
import editorweb.ui.NumbersField;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Esta clase creará la interfaz de ENVÍO Y CONFIGURACIÓN PARA LAS NOTIFICACIÓN
 * PUSH
 *
 */
public class Push extends JPanel {

    /**
     * The publication shown in the header panels; it is reused when the screen is rebuilt after a
     * save.
     */
    private Publicacion publi;
    /**
     * Compared with "Módulos" to choose where the toolbar's back action leads; any other value
     * leads to Publicaciones.
     */
    private String fase;

    /**
     * The whole UI is built in the constructor, and a save rebuilds it by creating a new instance
     * with the same publi and fase.
     */
    public Push(Publicacion publi, String fase) {
        this.publi = publi;
        this.fase = fase;
        creaPush();
    }

    /* IMPORTANTE */
 /* config[0] -> url o ruta del servidor */
 /* config[1] -> APP id */
 /* config[2] -> APP REST API */
 /* config[3] -> nombre BD */
    private void creaPush() {
        // A null project value becomes an empty string, so the equals("") and split calls below
        // never need a null check.
        String datosBase = "";
        String datosAndroid = "";
        String datosIos = "";
        /* Configuración base de las notificaciones */

        if (CreaValores.proyecto.getConfigBase() != null) {
            datosBase = CreaValores.proyecto.getConfigBase();
        }
        /* Configuración para Android */
        if (CreaValores.proyecto.getConfigAndroid() != null) {
            datosAndroid = CreaValores.proyecto.getConfigAndroid();
        }

        /* Configuración para iOS */
        if (CreaValores.proyecto.getConfigIos() != null) {
            datosIos = CreaValores.proyecto.getConfigIos();
        }

        // Starts true, and each missing base field turns it off; together with the Android/iOS
        // checks below, it decides whether btnEnviar is enabled.
        boolean puedeEnviar = true;

        // The base string is usable only when all four '*'-separated parts are non-empty: server,
        // app id, REST key and database name.
        if (!datosBase.equals("")) {
            try {
                // split drops trailing empty strings, so "srv*id**" gives ["srv","id"] with length
                // 2, and the index 2 and 3 checks both disable sending.
                String[] baseConf = datosBase.split("\\*");

                // This access throws when the string has only separators: "***".split gives an
                // empty array, and the catch below handles that case.
                if (baseConf[0].equals("")) {
                    puedeEnviar = false;
                }

                /*Config Base*/
                if (baseConf.length > 1) {
                    if (baseConf[1].equals("")) {
                        puedeEnviar = false;
                    }
                } else {
                    puedeEnviar = false;
                }

                if (baseConf.length > 2) {
                    if (baseConf[2].equals("")) {
                        puedeEnviar = false;
                    }
                } else {
                    puedeEnviar = false;
                }


                if (baseConf.length > 3) {
                    if (baseConf[3].equals("")) {
                        puedeEnviar = false;
                    }
                } else {
                    puedeEnviar = false;
                }

            } catch (ArrayIndexOutOfBoundsException arr) {
                // Reached only when the split result is empty, for example when the stored text is
                // made only of '*' characters.
                puedeEnviar = false;
            }

        } else {
            puedeEnviar = false;
        }

        /* La base de datos es obligatoria: sin ella no hay dispositivos completos */
        boolean dispositivosCompleto = puedeEnviar;
        // iosCompleto says whether iOS can be offered as a platform; dispositivosCompleto starts
        // from the base result, so it stays true only when both the base and iOS are complete.
        boolean iosCompleto = true;

        /* Mínimo necesitamos CertIosProd y PassCert */
        if (!datosIos.equals("")) {
            // The iOS string is prod*dev*password. Only the production certificate (0) and the
            // password (2) are required; "prod**pass" gives ["prod","","pass"] and passes, while
            // "prod*dev" has length 2 and fails.
            String[] iosConf = datosIos.split("\\*");

            try {
                // A string such as "**" splits to an empty array, so this access throws and lands
                // in the catch below.
                if (iosConf[0].equals("")) {
                    dispositivosCompleto = false;
                    iosCompleto = false;
                }

                if (iosConf.length > 2) {
                    if (iosConf[2].equals("")) {
                        dispositivosCompleto = false;
                        iosCompleto = false;
                    }
                } else {
                    dispositivosCompleto = false;
                    iosCompleto = false;
                }
            } catch (ArrayIndexOutOfBoundsException arr) {
                dispositivosCompleto = false;
                iosCompleto = false;

            }


        } else {
            // With no iOS configuration at all, iOS is not offered, and sending then depends on
            // Android alone.
            iosCompleto = false;
            dispositivosCompleto = false;

        }


        /* Con el KEY AUTH sirve */
        boolean androidCompleto = true;
        // Any non-empty key counts as a complete Android setup. When the key is missing, sending
        // needs the base and iOS both complete. When it is present, puedeEnviar keeps the base
        // result whatever the iOS state.
        if (datosAndroid.equals("")) {
            androidCompleto = false;
            // As a result, whenever the send button is enabled, at least one of androidCompleto
            // and iosCompleto is true, so the platform combo is never empty when the send handler
            // can run.
            puedeEnviar = dispositivosCompleto;
        }



        this.setLayout(new BorderLayout());

        final JPanel panelLogo = new PanelLogo(publi);

        final JPanel panelHerramientas;

        // Only the exact string "Módulos" sends the back action to a Modulos screen for this
        // publication; anything else returns to the publications list.
        if (fase.equals("Módulos")) {
            panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.modulos(), new Modulos(publi), "Push", -1, -1, publi, null, false);
        } else {
            panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.volverPublicaciones(), new Publicaciones(), "Push", -1, -1, publi, null, false);
        }

        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);

        // Gives press feedback by switching the background to light gray on mouse press and back
        // to blue on release.
        final JButton btnEnviar = new JButton(CreaValores.idiomaGUI.enviar(), Iconos.subirOk) {

            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);

                // Returning while disabled keeps the light gray set below for the disabled state
                // from being replaced with blue on release.
                if (!this.isEnabled()) {
                    return;
                }

                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    setBackground(Color.LIGHT_GRAY);
                }

                if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                    setBackground(Color.blue);
                }
            }
        };
        // Installs the basic button delegate so that the blue background and white text set here
        // are painted instead of the look-and-feel's own styling.
        btnEnviar.setUI((ButtonUI) BasicButtonUI.createUI(btnEnviar));
        btnEnviar.setBackground(Color.blue);
        btnEnviar.setForeground(Color.white);


        // Sending is blocked whenever the checks above leave puedeEnviar false, and the gray color
        // marks the button as inactive.
        if (!puedeEnviar) {
            btnEnviar.setBackground(Color.LIGHT_GRAY);
            btnEnviar.setEnabled(false);
        }

        final JPanel pnlEnviar = new JPanel(new BorderLayout());
        // The send handler reaches this panel as pnlEnviar.getComponent(0), so it must stay the
        // first component added. datosIos is passed so the panel can see whether a development
        // certificate exists.
        pnlEnviar.add(enviarUI(datosIos, androidCompleto, iosCompleto), BorderLayout.CENTER);
        pnlEnviar.add(btnEnviar, BorderLayout.SOUTH);


        /* ------------------ PARTE DE CONFIGURACIÓN --------------------- */

        JButton btnGuarda = new JButton(Iconos.saveWhiteOk) {

            // Same press feedback as the send button, but with no enabled check, because the save
            // button is never disabled here.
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

        // Same delegate swap as for btnEnviar, so the custom colors are painted.
        btnGuarda.setUI((ButtonUI) BasicButtonUI.createUI(btnGuarda));
        btnGuarda.setBackground(Color.blue);
        btnGuarda.setForeground(Color.white);

        final JPanel pnlConfiguración = new JPanel(new BorderLayout());

        // The save handler reads this tabbed pane as pnlConfiguración.getComponent(0), so it must
        // be added before the save button.
        pnlConfiguración.add(configuraUI(datosBase, datosAndroid, datosIos), BorderLayout.CENTER);
        pnlConfiguración.add(btnGuarda, BorderLayout.SOUTH);



        // Outer tabs: sending first, configuration second.
        JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);

        tabs.add(CreaValores.idiomaGUI.enviar(), pnlEnviar);
        tabs.add(CreaValores.idiomaGUI.configuracion(), pnlConfiguración);

        add(panelSuperior, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);



        // Rebuilds all three configuration strings from the fields, stores them in the shared
        // project, writes the project to disk and rebuilds the screen.
        btnGuarda.addActionListener((ActionEvent evt) -> {
            /* Los setter de todo cuanto ha puesto el usuario */

            JTabbedPane tabsConfig = (JTabbedPane) pnlConfiguración.getComponent(0);

            // Tab 0 holds the base settings. Its first child is the baseUI panel, whose rows are
            // server, app id, REST key and name in that order, and each row has its label panel at
            // index 0 and its field at index 1. Reordering rows in baseUI or tabs in configuraUI
            // breaks these casts.
            JPanel pnlConfBase = (JPanel) tabsConfig.getComponentAt(0);
            JPanel pnlBase = (JPanel) pnlConfBase.getComponent(0);
            JPanel pnlUrlBase = (JPanel) pnlBase.getComponent(0);
            JPanel pnlAppId = (JPanel) pnlBase.getComponent(1);
            JPanel pnlRestId = (JPanel) pnlBase.getComponent(2);
            JPanel pnlNombre = (JPanel) pnlBase.getComponent(3);


            // Tab 1 is the Android settings, whose single row holds the key field.
            JPanel pnlConfAndroid = (JPanel) tabsConfig.getComponentAt(1);
            JPanel pnlAndroid = (JPanel) pnlConfAndroid.getComponent(0);
            JPanel pnlClaveAndroid = (JPanel) pnlAndroid.getComponent(0);

            // Tab 2 is the iOS settings, with rows for the production certificate, the development
            // certificate and the password.
            JPanel pnlConfIos = (JPanel) tabsConfig.getComponentAt(2);
            JPanel pnlIos = (JPanel) pnlConfIos.getComponent(0);
            JPanel pnlCertIosProd = (JPanel) pnlIos.getComponent(0);
            JPanel pnlCertIosDev = (JPanel) pnlIos.getComponent(1);
            JPanel pnlCertIosPass = (JPanel) pnlIos.getComponent(2);

            /* CONFIGURACIÓN PARA LA BASE */
            JTextField urlBase = (JTextField) pnlUrlBase.getComponent(1);
            JTextField appId = (JTextField) pnlAppId.getComponent(1);
            JTextField restId = (JTextField) pnlRestId.getComponent(1);
            JTextField nombreBase = (JTextField) pnlNombre.getComponent(1);

            // Builds "server*appId*rest*name" in the index order that creaPush and baseUI expect;
            // empty fields leave adjacent separators, such as "srv*id**db".
            StringBuilder buildBase = new StringBuilder();

            buildBase.append(urlBase.getText());
            buildBase.append("*");
            buildBase.append(appId.getText());
            buildBase.append("*");
            buildBase.append(restId.getText());
            buildBase.append("*");
            buildBase.append(nombreBase.getText());


            // The value is kept on the shared project object and reaches disk only through the
            // serialization below.
            CreaValores.proyecto.setConfigBase(buildBase.toString());


            /* CONFIGURACIÓN PARA LA ANDROID */


            JTextField ClaveAndroid = (JTextField) pnlClaveAndroid.getComponent(1);
            // Android is stored as the raw key text, with no separators.
            CreaValores.proyecto.setConfigAndroid(ClaveAndroid.getText());


            /* CONFIGURACIÓN PARA LA iOS */


            JTextField certIosProd = (JTextField) pnlCertIosProd.getComponent(1);
            JTextField certIosDev = (JTextField) pnlCertIosDev.getComponent(1);
            JPasswordField certIosPass = (JPasswordField) pnlCertIosPass.getComponent(1);


            // Builds "prod*dev*password", putting the password in the third slot that creaPush
            // requires to be non-empty.
            StringBuilder builIos = new StringBuilder();

            builIos.append(certIosProd.getText());
            builIos.append("*");
            builIos.append(certIosDev.getText());
            builIos.append("*");


            // getPassword returns a char array. It is appended to the builder and then overwritten
            // with '0' characters.
            char[] chPass = certIosPass.getPassword();
            builIos.append(chPass);

            java.util.Arrays.fill(chPass, '0');



            CreaValores.proyecto.setConfigIos(builIos.toString());


            SerializarProyecto serializarProyecto = new SerializarProyecto();

            try {
                // Serializes the whole project, including the three strings just set, to
                // project.xml inside the CreaValores.destino folder.
                serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);


                // Swapping in a new Push runs the checks in creaPush again on the saved values,
                // which updates the send button and the platform list. This happens only after a
                // successful write; on FileNotFoundException the error is logged and the current
                // screen stays as it is.
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Push(publi, fase), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Push.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        // Final copies for the send lambda. They hold the configuration as it was when this screen
        // was built, which a save refreshes by rebuilding the screen.
        final String datosBaseFinal = datosBase;
        final String datosAndroidFinal = datosAndroid;
        final String datosIosFinal = datosIos;

        // Acción a ejecutar para ENVIAR
        btnEnviar.addActionListener((ActionEvent evt) -> {
            
            /* Los componentes */
            JPanel pnlEnvia = (JPanel) pnlEnviar.getComponent(0);

            // pnlEnvia's children are 0 languages, 1 platforms, 2 spacer, 3 fields panel, 4 spacer
            // and 5 development checkbox, which is why indices 3 and 5 are used.
            JPanel pnlIdiomas = (JPanel) pnlEnvia.getComponent(0);
            JPanel pnlPlataformas = (JPanel) pnlEnvia.getComponent(1);
            JPanel camposEnvio = (JPanel) pnlEnvia.getComponent(3);
            JCheckBox ckDesarrollo = (JCheckBox) pnlEnvia.getComponent(5);

            // camposEnvio's children were added in the order title, text, number and hidden text,
            // and each row has its input at index 1.
            JPanel pnlTitulo = (JPanel) camposEnvio.getComponent(0);
            JTextField titulo = (JTextField) pnlTitulo.getComponent(1);

            JPanel pnlTexto = (JPanel) camposEnvio.getComponent(1);
            JTextField texto = (JTextField) pnlTexto.getComponent(1);

            JPanel pnlNumero = (JPanel) camposEnvio.getComponent(2);
            NumbersField numero = (NumbersField) pnlNumero.getComponent(1);

            // Sino hay número o texto, no permitir enviar
            if (texto.getText().equals("") && numero.getText().equals("")) {
                // A notification needs a text or a number. With both empty, the text field gets a
                // red border and nothing is sent; the text field's mouse override removes that
                // border when it is clicked.
                texto.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
                return;
            }

            JPanel pnlOculto = (JPanel) camposEnvio.getComponent(3);
            JTextField oculto = (JTextField) pnlOculto.getComponent(1);

            // The checkbox is disabled when no development certificate is stored, so a tick left
            // on a disabled box still counts as production.
            boolean desarrollo = ckDesarrollo.isSelected() && ckDesarrollo.isEnabled();

            JComboBox<String> comboIdiomas = (JComboBox<String>) pnlIdiomas.getComponent(1);
            String idiomas = "TODOS";
            switch (comboIdiomas.getSelectedIndex()) {
                case 0:
                    idiomas = "TODOS";
                    break;
                case 1:
                    idiomas = "es";
                    break;
                case 2:
                    idiomas = "en";
                    break;
                case 3:
                    idiomas = "fr";
                    break;
                case 4:
                    idiomas = "al";
                    break;
                case 5:
                    idiomas = "nl";
                    break;
            }

            JComboBox<String> comboPlataformas = (JComboBox<String>) pnlPlataformas.getComponent(1);
            // The combo holds either [all, Android, iOS] or a single platform, as built in
            // enviarUI.
            String plataformas = (String) comboPlataformas.getSelectedItem();

            // "iOS" becomes "ios" and "Android" becomes "and"; the localized "all" entry is passed
            // on unchanged.
            switch (plataformas) {
                case "iOS":
                    plataformas = "ios";
                    break;
                case "Android":
                    plataformas = "and";
                    break;
            }
            // All collected values, plus the send button itself, are handed to ConexionPush, and
            // enviaPush performs the send.
            ConexionPush log = new ConexionPush(CreaValores.j, datosBaseFinal, datosAndroidFinal, datosIosFinal, desarrollo, idiomas, plataformas, titulo.getText(), texto.getText(), numero.getText(), oculto.getText(), btnEnviar);
            log.enviaPush();
        });
    }

    /* Creación UI para rellenar y enviar la Push */
    private JPanel enviarUI(String datosIos, boolean androidCompleto, boolean iosCompleto) {
             
        // The development certificate is needed here only to decide whether the development
        // checkbox is enabled.
        String certIosDev = "";

        if (!datosIos.equals("")) {
            String[] iosConf = datosIos.split("\\*");
            
            // The length check covers a string holding just the production certificate, where
            // "prod".split gives a single element.
            if (iosConf.length > 1) {
                certIosDev = iosConf[1];
            }
        }


        // The order of this array defines the index-to-code mapping in the send handler.
        String[] idiomas = {CreaValores.idiomaGUI.todos(), CreaValores.idiomaGUI.espanol(), CreaValores.idiomaGUI.ingles(), CreaValores.idiomaGUI.frances(), CreaValores.idiomaGUI.aleman(), CreaValores.idiomaGUI.neerlandes()};

        String[] plataformas;

        // The three-entry list with "all" appears only when both platforms are complete. For
        // example, androidCompleto true and iosCompleto false gives ["Android"], and both false
        // gives an empty list.
        if (androidCompleto && iosCompleto) {
            plataformas = new String[]{CreaValores.idiomaGUI.todas(), "Android", "iOS"};
        } else if (androidCompleto && !iosCompleto) {
            plataformas = new String[]{"Android"};
        } else if (!androidCompleto && iosCompleto) {
            plataformas = new String[]{"iOS"};
        } else {
            plataformas = new String[]{};
        }


        final JLabel lblIdiomas = new JLabel(CreaValores.idiomaGUI.idiomas());

        final JPanel pnlLblIdiomas = new JPanel(new GridLayout(1, 1));
        // Each label sits in a panel fixed at 155x30, so the input fields in the stacked rows
        // start at the same x position.
        pnlLblIdiomas.setPreferredSize(new Dimension(155, 30));
        pnlLblIdiomas.setMinimumSize(new Dimension(155, 30));
        pnlLblIdiomas.setMaximumSize(new Dimension(155, 30));
        pnlLblIdiomas.add(lblIdiomas);

        final JComboBox<String> comboIdiomas = new JComboBox<>(idiomas);
        comboIdiomas.setPreferredSize(new Dimension(95, 30));
        comboIdiomas.setMinimumSize(new Dimension(95, 30));
        // The maximum width of 195 lets the combo grow a little within the horizontal BoxLayout,
        // from its 95-pixel minimum, but not fill the row.
        comboIdiomas.setMaximumSize(new Dimension(195, 30));

        final JPanel pnlIdiomas = new JPanel();
        pnlIdiomas.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlIdiomas.setLayout(new BoxLayout(pnlIdiomas, BoxLayout.X_AXIS));
        pnlIdiomas.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlIdiomas.add(pnlLblIdiomas);
        pnlIdiomas.add(comboIdiomas);


        final JLabel lblPlataformas = new JLabel(CreaValores.idiomaGUI.plataformas());

        final JPanel pnlLblPlataformas = new JPanel(new GridLayout(1, 1));
        pnlLblPlataformas.setPreferredSize(new Dimension(155, 30));
        pnlLblPlataformas.setMinimumSize(new Dimension(155, 30));
        pnlLblPlataformas.setMaximumSize(new Dimension(155, 30));
        pnlLblPlataformas.add(lblPlataformas);

        final JComboBox<String> comboPlataformas = new JComboBox<>(plataformas);
        comboPlataformas.setPreferredSize(new Dimension(95, 30));
        comboPlataformas.setMinimumSize(new Dimension(95, 30));
        comboPlataformas.setMaximumSize(new Dimension(195, 30));

        final JPanel pnlPlataformas = new JPanel();
        pnlPlataformas.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlPlataformas.setLayout(new BoxLayout(pnlPlataformas, BoxLayout.X_AXIS));
        pnlPlataformas.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlPlataformas.add(pnlLblPlataformas);
        pnlPlataformas.add(comboPlataformas);



        /* Datos a rellenar */
        final JLabel lblTexto = new JLabel(CreaValores.idiomaGUI.textoNotificacion());

        final JPanel pnlLblTexto = new JPanel(new GridLayout(1, 1));
        pnlLblTexto.setBackground(Color.CYAN);
        pnlLblTexto.setPreferredSize(new Dimension(155, 30));
        pnlLblTexto.setMinimumSize(new Dimension(155, 30));
        pnlLblTexto.setMaximumSize(new Dimension(155, 30));
        pnlLblTexto.add(lblTexto);

        // A click resets the border to a default text-field border, which clears the red error
        // border set by the send handler.
        final JTextField texto = new JTextField() {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);

                if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                    setBorder(new JTextField().getBorder());
                }
            }
        };
        texto.setPreferredSize(new Dimension(95, 30));
        texto.setMinimumSize(new Dimension(95, 30));
        // A maximum width of Short.MAX_VALUE with a height of 30 lets BoxLayout stretch the field
        // sideways while keeping it one line tall.
        texto.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlTexto = new JPanel();
        pnlTexto.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTexto.setBackground(Color.CYAN);
        pnlTexto.setLayout(new BoxLayout(pnlTexto, BoxLayout.X_AXIS));
        pnlTexto.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlTexto.add(pnlLblTexto);
        pnlTexto.add(texto);



        /* Datos a rellenar */
        final JLabel lblNumero = new JLabel(CreaValores.idiomaGUI.numeroNotificacion());

        final JPanel pnlLblNumero = new JPanel(new GridLayout(1, 1));
        pnlLblNumero.setBackground(Color.CYAN);
        pnlLblNumero.setPreferredSize(new Dimension(155, 30));
        pnlLblNumero.setMinimumSize(new Dimension(155, 30));
        pnlLblNumero.setMaximumSize(new Dimension(155, 30));
        pnlLblNumero.add(lblNumero);

        // The number value is read back by the send handler through getText, and the send is
        // refused only when it and the text are both empty.
        final NumbersField numero = new NumbersField();

        final JPanel pnlNumero = new JPanel();
        pnlNumero.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlNumero.setBackground(Color.CYAN);
        pnlNumero.setLayout(new BoxLayout(pnlNumero, BoxLayout.X_AXIS));
        pnlNumero.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlNumero.add(pnlLblNumero);
        pnlNumero.add(numero);


        /* Título notificación */
        final JLabel lblTitulo = new JLabel("Título notificación:");

        final JPanel pnlLblTitulo = new JPanel(new GridLayout(1, 1));
        pnlLblTitulo.setBackground(Color.CYAN);
        pnlLblTitulo.setPreferredSize(new Dimension(155, 30));
        pnlLblTitulo.setMinimumSize(new Dimension(155, 30));
        pnlLblTitulo.setMaximumSize(new Dimension(155, 30));
        pnlLblTitulo.add(lblTitulo);

        final JTextField titulo = new JTextField();

        final JPanel pnlTitulo = new JPanel();
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitulo.setBackground(Color.CYAN);
        pnlTitulo.setLayout(new BoxLayout(pnlTitulo, BoxLayout.X_AXIS));
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlTitulo.add(pnlLblTitulo);
        pnlTitulo.add(titulo);



        /* Datos a rellenar */
        final JLabel lblOculto = new JLabel("Texto oculto:");

        final JPanel pnlLblOculto = new JPanel(new GridLayout(1, 1));
        pnlLblOculto.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlLblOculto.setBackground(Color.CYAN);
        pnlLblOculto.setPreferredSize(new Dimension(155, 30));
        pnlLblOculto.setMinimumSize(new Dimension(155, 30));
        pnlLblOculto.setMaximumSize(new Dimension(155, 30));
        pnlLblOculto.add(lblOculto);

        final JTextField oculto = new JTextField();

        final JPanel pnlOculto = new JPanel();
        pnlOculto.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlOculto.setBackground(Color.CYAN);
        pnlOculto.setLayout(new BoxLayout(pnlOculto, BoxLayout.X_AXIS));
        pnlOculto.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlOculto.add(pnlLblOculto);
        pnlOculto.add(oculto);



        /* Campo */
        final JPanel camposEnvio = new JPanel();
        camposEnvio.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();


        // The grid is three columns wide: the title spans all three on row 0, the text takes two
        // on row 1 with the number beside it, and the hidden text takes two on row 2.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        c.weightx = 1;
        camposEnvio.add(pnlTitulo, c);



        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1;
        camposEnvio.add(pnlTexto, c);

        // Column 2 gets no extra width (weight 0), so spare space goes to the text field, and the
        // 20-pixel left inset separates the number from it.
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0;

        c.insets = new Insets(0, 20, 0, 0);
        camposEnvio.add(pnlNumero, c);


        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.weightx = 1;
        // The constraints object is reused, so the inset must be cleared here or the hidden-text
        // row would inherit the number's 20-pixel offset.
        c.insets = new Insets(0, 0, 0, 0);
        camposEnvio.add(pnlOculto, c);


        camposEnvio.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        camposEnvio.setBackground(Color.CYAN);
        camposEnvio.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLUE, 2), BorderFactory.createEmptyBorder(0, 20, 0, 20)));



        final JCheckBox desarrollo = new JCheckBox(CreaValores.idiomaGUI.desarrollo());

        // Without a stored development certificate the checkbox cannot be used, and the send
        // handler then treats development mode as off.
        if (certIosDev.equals("")) {
            desarrollo.setEnabled(false);
        }

        final JPanel pnlEnvia = new JPanel();

        pnlEnvia.setLayout(new BoxLayout(pnlEnvia, BoxLayout.Y_AXIS));
        pnlEnvia.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(50, 20, 50, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(CreaValores.idiomaGUI.datosEnvio()), BorderFactory.createEmptyBorder(50, 20, 50, 20))));
        
        // This add order fixes the child indexes that the send handler uses to read these
        // components.
        pnlEnvia.add(pnlIdiomas);
        pnlEnvia.add(pnlPlataformas);
        pnlEnvia.add(Box.createRigidArea(new Dimension(10, 50)));
        pnlEnvia.add(camposEnvio);
        pnlEnvia.add(Box.createRigidArea(new Dimension(10, 50)));
        pnlEnvia.add(desarrollo);

        /* 
         Al marcar el modo desarrollo se selecciona iOS en el combo de plataformas;
         al desmarcarlo se recupera la plataforma elegida antes por el usuario.
         */
        final int[] comboPlataforma = {0};
        // One-element arrays act as mutable state that the two lambdas can share, since captured
        // locals must be effectively final.
        final boolean[] cambiarCombo = {true};

        // Records the user's platform choice, except while the checkbox handler is changing the
        // selection itself.
        comboPlataformas.addActionListener((ActionEvent evt) -> {
            if (cambiarCombo[0]) {
                comboPlataforma[0] = comboPlataformas.getSelectedIndex();
            }
        });

        desarrollo.addActionListener((ActionEvent evt) -> {
            // With fewer than two entries only one platform is offered, so there is nothing to
            // switch. With more, the list is [all, Android, iOS], and index 2 is iOS.
            if (comboPlataformas.getItemCount() < 2) {
                return;
            }

            // setSelectedIndex fires the combo's action listener right away, so the flag is turned
            // off to keep this change from being recorded. For example, if the user picks Android
            // (1) and then ticks the box, iOS is shown while the stored choice stays 1; unticking
            // restores Android.
            cambiarCombo[0] = false;

            if (desarrollo.isSelected()) {
                comboPlataformas.setSelectedIndex(2);
            } else {
                comboPlataformas.setSelectedIndex(comboPlataforma[0]);
            }

            cambiarCombo[0] = true;
        });

        return pnlEnvia;
    }

    /* Creación UI para configurar los datos del servidor de notificaciones */
    private JTabbedPane configuraUI(String datosBase, String datosAndroid, String datosIos) {

        // Tab order base, Android, iOS is what the save handler relies on through
        // getComponentAt(0), (1) and (2).
        JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);

        final JPanel pnlConfBase = new JPanel(new BorderLayout());
        pnlConfBase.setBorder(BorderFactory.createEmptyBorder(50, 20, 50, 20));
        pnlConfBase.add(baseUI(datosBase), BorderLayout.CENTER);

        final JPanel pnlConfAndroid = new JPanel(new BorderLayout());
        pnlConfAndroid.setBorder(BorderFactory.createEmptyBorder(50, 20, 50, 20));
        pnlConfAndroid.add(androidUI(datosAndroid), BorderLayout.CENTER);

        final JPanel pnlConfIOs = new JPanel(new BorderLayout());
        pnlConfIOs.setBorder(BorderFactory.createEmptyBorder(50, 20, 50, 20));
        pnlConfIOs.add(iosUI(datosIos), BorderLayout.CENTER);

        tabs.add(CreaValores.idiomaGUI.baseDatos(), pnlConfBase);
        tabs.add(CreaValores.idiomaGUI.configAndroid(), pnlConfAndroid);
        tabs.add(CreaValores.idiomaGUI.configIos(), pnlConfIOs);

        return tabs;
    }

    /**
     * Builds four label/field rows and fills them from a stored "server*appId*rest*name" string.
     */
    private JPanel baseUI(String datosBase) {
        /* URL o nombre base de datos */
        final JLabel lblUrlBase = new JLabel(CreaValores.idiomaGUI.servidor());

        final JPanel pnlLblUrl = new JPanel(new GridLayout(1, 1));
        pnlLblUrl.setPreferredSize(new Dimension(155, 30));
        pnlLblUrl.setMinimumSize(new Dimension(155, 30));
        pnlLblUrl.setMaximumSize(new Dimension(155, 30));
        pnlLblUrl.add(lblUrlBase);

        final JTextField urlBase = new JTextField();
        urlBase.setPreferredSize(new Dimension(95, 30));
        urlBase.setMinimumSize(new Dimension(95, 30));
        urlBase.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlUrlBase = new JPanel();
        pnlUrlBase.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlUrlBase.setLayout(new BoxLayout(pnlUrlBase, BoxLayout.X_AXIS));
        pnlUrlBase.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlUrlBase.add(pnlLblUrl);
        pnlUrlBase.add(urlBase);


        /* Application ID */
        final JLabel lblAppId = new JLabel("APP ID:");

        final JPanel pnlLblId = new JPanel(new GridLayout(1, 1));
        pnlLblId.setPreferredSize(new Dimension(155, 30));
        pnlLblId.setMinimumSize(new Dimension(155, 30));
        pnlLblId.setMaximumSize(new Dimension(155, 30));
        pnlLblId.add(lblAppId);

        final JTextField appId = new JTextField();
        appId.setPreferredSize(new Dimension(95, 30));
        appId.setMinimumSize(new Dimension(95, 30));
        appId.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlAppId = new JPanel();
        pnlAppId.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlAppId.setLayout(new BoxLayout(pnlAppId, BoxLayout.X_AXIS));
        pnlAppId.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlAppId.add(pnlLblId);
        pnlAppId.add(appId);


        /* Rest API ID */
        final JLabel lblRestId = new JLabel("APP REST API ID:");

        final JPanel pnlLblRest = new JPanel(new GridLayout(1, 1));
        pnlLblRest.setPreferredSize(new Dimension(155, 30));
        pnlLblRest.setMinimumSize(new Dimension(155, 30));
        pnlLblRest.setMaximumSize(new Dimension(155, 30));
        pnlLblRest.add(lblRestId);

        final JTextField restId = new JTextField();
        restId.setPreferredSize(new Dimension(95, 30));
        restId.setMinimumSize(new Dimension(95, 30));
        restId.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlRestId = new JPanel();
        pnlRestId.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlRestId.setLayout(new BoxLayout(pnlRestId, BoxLayout.X_AXIS));
        pnlRestId.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlRestId.add(pnlLblRest);
        pnlRestId.add(restId);


        /* Nombre de la base de datos */
        final JLabel lblNombreBase = new JLabel(CreaValores.idiomaGUI.nombreBBDD());

        final JPanel pnlLblNombre = new JPanel(new GridLayout(1, 1));
        pnlLblNombre.setPreferredSize(new Dimension(155, 30));
        pnlLblNombre.setMinimumSize(new Dimension(155, 30));
        pnlLblNombre.setMaximumSize(new Dimension(155, 30));
        pnlLblNombre.add(lblNombreBase);

        final JTextField nombreBase = new JTextField();
        nombreBase.setPreferredSize(new Dimension(95, 30));
        nombreBase.setMinimumSize(new Dimension(95, 30));
        // Unlike the other fields, the database name is capped at 150 pixels wide.
        nombreBase.setMaximumSize(new Dimension(150, 30));

        final JPanel pnlNombre = new JPanel();
        pnlNombre.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlNombre.setLayout(new BoxLayout(pnlNombre, BoxLayout.X_AXIS));
        pnlNombre.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlNombre.add(pnlLblNombre);
        pnlNombre.add(nombreBase);



        // The rows are added in the order the save handler reads them: server, app id, REST key,
        // name.
        final JPanel pnlConfigura = new JPanel();

        pnlConfigura.setLayout(new BoxLayout(pnlConfigura, BoxLayout.Y_AXIS));

        pnlConfigura.add(pnlUrlBase);
        pnlConfigura.add(pnlAppId);
        pnlConfigura.add(pnlRestId);
        pnlConfigura.add(pnlNombre);

        /* En caso de que el proyecto ya haya sido configurado, rellenamos todo */
        if (!datosBase.equals("")) {
            // A field is filled only when its index exists, so "srv*id" fills the first two fields
            // and leaves the others empty.
            String[] baseConf = datosBase.split("\\*");
            try {
                // This throws when the split result is empty, as with "***"; the catch leaves
                // every field blank.
                urlBase.setText(baseConf[0]);


                /*Config Base*/
                if (baseConf.length > 1) {
                    appId.setText(baseConf[1]);
                }

                if (baseConf.length > 2) {
                    restId.setText(baseConf[2]);
                }

                if (baseConf.length > 3) {
                    nombreBase.setText(baseConf[3]);
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
            }
        }

        return pnlConfigura;
    }

    /**
     * Builds the single row holding the Android key, prefilled with the stored key when one
     * exists.
     */
    private JPanel androidUI(String datosAndroid) {
        /* Clave de autenticación de Google */
        final JLabel lblUrlAndroid = new JLabel("Google Auth Key:");

        final JPanel pnlLblAndroid = new JPanel(new GridLayout(1, 1));
        pnlLblAndroid.setPreferredSize(new Dimension(155, 30));
        pnlLblAndroid.setMinimumSize(new Dimension(155, 30));
        pnlLblAndroid.setMaximumSize(new Dimension(155, 30));
        pnlLblAndroid.add(lblUrlAndroid);

        final JTextField claveAndroid = new JTextField();
        claveAndroid.setPreferredSize(new Dimension(95, 30));
        claveAndroid.setMinimumSize(new Dimension(95, 30));
        claveAndroid.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlClaveAndroid = new JPanel();
        pnlClaveAndroid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlClaveAndroid.setLayout(new BoxLayout(pnlClaveAndroid, BoxLayout.X_AXIS));
        pnlClaveAndroid.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlClaveAndroid.add(pnlLblAndroid);
        pnlClaveAndroid.add(claveAndroid);


        final JPanel pnlConfigura = new JPanel();

        pnlConfigura.setLayout(new BoxLayout(pnlConfigura, BoxLayout.Y_AXIS));

        pnlConfigura.add(pnlClaveAndroid);


        /* En caso de que el proyecto ya haya sido configurado, rellenamos todo */
        if (!datosAndroid.equals("")) {
            claveAndroid.setText(datosAndroid);
        }

        return pnlConfigura;
    }

    /**
     * Builds rows for the production certificate, the development certificate and the password,
     * prefilled from a stored "prod*dev*password" string.
     */
    private JPanel iosUI(String datosIos) {
        /* Certificado de producción */
        final JLabel lblCertIos = new JLabel(CreaValores.idiomaGUI.urlCerfificado());

        final JPanel pnlLblCertIos = new JPanel(new GridLayout(1, 1));
        pnlLblCertIos.setPreferredSize(new Dimension(155, 30));
        pnlLblCertIos.setMinimumSize(new Dimension(155, 30));
        pnlLblCertIos.setMaximumSize(new Dimension(155, 30));
        pnlLblCertIos.add(lblCertIos);

        final JTextField certIos = new JTextField();
        certIos.setPreferredSize(new Dimension(95, 30));
        certIos.setMinimumSize(new Dimension(95, 30));
        certIos.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlCertIosProd = new JPanel();
        pnlCertIosProd.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlCertIosProd.setLayout(new BoxLayout(pnlCertIosProd, BoxLayout.X_AXIS));
        pnlCertIosProd.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlCertIosProd.add(pnlLblCertIos);
        pnlCertIosProd.add(certIos);


        final JLabel lblCertIosDev = new JLabel(CreaValores.idiomaGUI.urlCerfificadoDev());

        final JPanel pnlLblCertIosDev = new JPanel(new GridLayout(1, 1));
        pnlLblCertIosDev.setPreferredSize(new Dimension(155, 30));
        pnlLblCertIosDev.setMinimumSize(new Dimension(155, 30));
        pnlLblCertIosDev.setMaximumSize(new Dimension(155, 30));
        pnlLblCertIosDev.add(lblCertIosDev);

        final JTextField certIosDev = new JTextField();
        certIosDev.setPreferredSize(new Dimension(95, 30));
        certIosDev.setMinimumSize(new Dimension(95, 30));
        certIosDev.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlCertIosDev = new JPanel();
        pnlCertIosDev.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlCertIosDev.setLayout(new BoxLayout(pnlCertIosDev, BoxLayout.X_AXIS));
        pnlCertIosDev.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlCertIosDev.add(pnlLblCertIosDev);
        pnlCertIosDev.add(certIosDev);

        final JLabel lblCertIosPass = new JLabel(CreaValores.idiomaGUI.passCertificado());

        final JPanel pnlLblCertIosPass = new JPanel(new GridLayout(1, 1));
        pnlLblCertIosPass.setPreferredSize(new Dimension(155, 30));
        pnlLblCertIosPass.setMinimumSize(new Dimension(155, 30));
        pnlLblCertIosPass.setMaximumSize(new Dimension(155, 30));
        pnlLblCertIosPass.add(lblCertIosPass);

        // The password field keeps its input masked, and the save handler reads it through
        // getPassword rather than getText.
        final JPasswordField certIosPass = new JPasswordField();
        certIosPass.setPreferredSize(new Dimension(95, 30));
        certIosPass.setMinimumSize(new Dimension(95, 30));
        certIosPass.setMaximumSize(new Dimension(Short.MAX_VALUE, 30));

        final JPanel pnlCertIosPass = new JPanel();
        pnlCertIosPass.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlCertIosPass.setLayout(new BoxLayout(pnlCertIosPass, BoxLayout.X_AXIS));
        pnlCertIosPass.setAlignmentX(Component.LEFT_ALIGNMENT);

        pnlCertIosPass.add(pnlLblCertIosPass);
        pnlCertIosPass.add(certIosPass);


        final JPanel pnlConfigura = new JPanel();

        pnlConfigura.setLayout(new BoxLayout(pnlConfigura, BoxLayout.Y_AXIS));

        pnlConfigura.add(pnlCertIosProd);
        pnlConfigura.add(pnlCertIosDev);
        pnlConfigura.add(pnlCertIosPass);

        /* En caso de que el proyecto ya haya sido configurado, rellenamos todo */
        
        if (!datosIos.equals("")) {
            // Same split and length checks as in baseUI; the catch covers a string made only of
            // separators.
            String[] iosConf = datosIos.split("\\*");

            try {
                certIos.setText(iosConf[0]);
                
                if (iosConf.length > 1) {
                    certIosDev.setText(iosConf[1]);
                }
                
                if (iosConf.length > 2) {
                    // The stored password is put back into the masked field, so saving again
                    // without changes keeps it.
                    certIosPass.setText(iosConf[2]);
                }
                
            } catch (ArrayIndexOutOfBoundsException e) {
            }

        }

        return pnlConfigura;
    }
}
