/*
 * Sends one push notification to the devices stored in a Parse class and shows progress in a small
 * undecorated dialog. enviaPush builds the dialog, disables the Send button and starts a worker
 * thread running enviando, which checks the connection, initializes Parse from datosBase, picks
 * the iOS certificate and starts gestionBase. gestionBase reads devices a page at a time, filtered
 * by language and platform, and passes batches of ids to sirvePush. sirvePush posts each batch to
 * the push server and deletes the devices the server rejects. The cancelar and errorEnvio flags
 * are shared by the Swing thread and the background threads, and only the final batch closes the
 * dialog.
 */
package editorweb.network;

import editorweb.CreaValores;
import editorweb.EditorWeb;
import editorweb.Utilidades;
import editorweb.ui.BasicBoton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parse4j.Parse;
import org.parse4j.ParseException;
import org.parse4j.ParseObject;
import org.parse4j.ParseQuery;
import org.parse4j.callback.FindCallback;

public class ConexionPush {

    private final JFrame j;
    /**
     * Fields are separated by "*": part 0 is the Parse server URL, part 1 the application id, part
     * 2 the REST key and part 3 the class that holds the devices, so enviando needs at least four
     * parts.
     */
    private final String datosBase;
    /**
     * Sent unchanged as the "auth" form field of every batch.
     */
    private final String datosAndroid;
    /**
     * Fields are separated by "*": part 0 is the production certificate, part 1 the development
     * certificate and part 2 the certificate password, and any missing part is sent as an empty
     * string.
     */
    private final String datosIos;
    /**
     * True picks the development certificate and sends production=false to the push server.
     */
    private final boolean desarrollo;
    private final String idiomas;
    /**
     * A platform value, or the label CreaValores.idiomaGUI.todas() for no platform filter.
     */
    private final String plataformas;
    /**
     * titulo, mensaje, numeroBadge and oculto use an empty string to mean absent, and together
     * they choose the push type in sirvePush. sirvePush calls equals on them, so a null value
     * throws when its test is reached.
     */
    private final String titulo;
    private final String mensaje;
    private final String numeroBadge;
    private final String oculto;
    private final JDialog dialogConexion;
    private final JButton btnEnviar;
    JTextPane txtConecta;
    private BasicBoton btnCancela;
    /**
     * Set by the Cancel button on the event dispatch thread and read by the device loop in the
     * query callback; volatile makes the write visible across those threads.
     */
    private volatile boolean cancelar = false;
    /**
     * Set when a batch reply is not a valid JSON array and read when the final batch finishes; it
     * is never reset, so one instance serves one send.
     */
    private volatile boolean errorEnvio = false;
    private static final String TOKEN = "YOUR_PUSH_TOKEN";
    /**
     * The push endpoint, which can be overridden with the editorweb.push.url system property.
     */
    private static final String URL_SERVER = System.getProperty("editorweb.push.url", "https://push.codenameone.com/push/push");
    ClassLoader cldr = this.getClass().getClassLoader();
    URL cancelarImg = cldr.getResource("img/ic_clear_white_24dp_2x.png");
    ImageIcon cancelarOk;
    URL loadImg = cldr.getResource("img/loading.gif");
    ImageIcon loadOk = new ImageIcon(loadImg);
    JLabel lblIcon;
    /**
     * One attribute set is reused for every log line, so each insert sets its colour just before
     * writing.
     */
    private final SimpleAttributeSet attrs = new SimpleAttributeSet();

    /**
     * Only stores the values and creates the dialog; nothing is shown or sent until enviaPush
     * runs.
     */
    public ConexionPush(JFrame j, String datosBase, String datosAndroid, String datosIos, boolean desarrollo,
            String idiomas, String plataformas, String titulo, String mensaje, String numeroBadge, String oculto,
            JButton btnEnviar) {
        this.cancelarOk = new ImageIcon(cancelarImg);
        this.j = j;
        this.datosBase = datosBase;
        this.datosAndroid = datosAndroid;
        this.datosIos = datosIos;
        this.desarrollo = desarrollo;
        this.idiomas = idiomas;
        this.plataformas = plataformas;
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.numeroBadge = numeroBadge;
        this.oculto = oculto;
        this.btnEnviar = btnEnviar;
        // The dialog is non-modal, so setVisible in enviaPush does not block, and the listener and
        // worker thread are set up after the dialog appears.
        dialogConexion = new JDialog(j, false);

    }

    public void enviaPush() {
        dialogConexion.setSize(new Dimension(500, 400));
        dialogConexion.setUndecorated(true);
        // The left edge is half the sum of the frame's screen x and its width: x 100 and width 800
        // give 450. The top sits 35 px below the frame's top.
        dialogConexion.setLocation(new Point((j.getLocationOnScreen().x + j.getSize().width) / 2, j.getLocationOnScreen().y + 35));

        JLabel lblConecta = new JLabel("Proceso de envío push");
        lblConecta.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        lblIcon = new JLabel(loadOk);
        JPanel pnlLblConecta = new JPanel(new BorderLayout());
        pnlLblConecta.add(lblConecta, BorderLayout.CENTER);
        pnlLblConecta.add(lblIcon, BorderLayout.WEST);
        pnlLblConecta.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        txtConecta = new JTextPane();
        txtConecta.setEditable(false);
        JScrollPane scrFTP = new JScrollPane(txtConecta);
        JPanel pnlCentral = new JPanel(new BorderLayout());
        pnlCentral.add(pnlLblConecta, BorderLayout.NORTH);
        pnlCentral.add(scrFTP, BorderLayout.CENTER);
        btnCancela = new BasicBoton("Cancela", cancelarOk);
        btnCancela.setBackground(Color.red);
        btnCancela.setForeground(Color.white);
        JPanel pnlConecta = new JPanel(new BorderLayout());
        pnlConecta.add(btnCancela, BorderLayout.SOUTH);
        pnlConecta.add(pnlCentral, BorderLayout.CENTER);
        dialogConexion.getContentPane().add(pnlConecta);
        // Send stays disabled until Cancel or the final batch re-enables it, so a second send
        // cannot start on top of this one.
        btnEnviar.setEnabled(false);
        dialogConexion.setVisible(true);

        // Both Cancel and, after a failure relabels it, Cerrar run this same handler. It only
        // raises the flag: a query or POST already under way still finishes, and the flag is read
        // only between devices in gestionBase's loop.
        btnCancela.addActionListener((ActionEvent evt) -> {
            cancelar = true;
            dialogConexion.dispose();
            btnEnviar.setEnabled(true);
            btnEnviar.setBackground(Color.BLUE);
        });

        // The Parse and HTTP calls run off the event dispatch thread so the dialog keeps painting.
        new Thread(() -> {
            enviando();
        }).start();
    }

    private void enviando() {
        // Each failure path below logs a red message. It then relabels Cancel as Cerrar and
        // removes the spinner on the event dispatch thread, and the dialog stays open until the
        // user closes it.
        if (!Utilidades.internet()) {
            try {
                StyleConstants.setForeground(attrs, Color.red);
                txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "Comprueba la conexión a Internet." + "\n", attrs);
            } catch (BadLocationException ex) {
                Logger.getLogger(EditorWeb.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            SwingUtilities.invokeLater(() -> {
                btnCancela.setText("Cerrar");
                JPanel pnlIcon = (JPanel) lblIcon.getParent();
                pnlIcon.remove(lblIcon);
                pnlIcon.updateUI();
            });
            return;
        }
        String [] stringBase = datosBase.split("\\*");
        // Parse keeps one global configuration. If it already uses this application id, that setup
        // is reused as it is, so a changed server URL or key under the same id is not applied.
        if (Parse.getApplicationId() != null && Parse.getApplicationId().equals(stringBase[1])) {
            System.out.println("Ya iniciado: " + Parse.getApplicationId());
        } else {

            Parse.initialize(stringBase[1], stringBase[2], stringBase[0]);
            // A null application id after initialize is taken as a configuration error.
            if (Parse.getApplicationId() == null) {
                try {
                    StyleConstants.setForeground(attrs, Color.red);
                    txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "Ha ocurrido un error en la base de datos. Revisa la configuración" + "\n", attrs);
                } catch (BadLocationException ex) {
                    Logger.getLogger(EditorWeb.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
                SwingUtilities.invokeLater(() -> {
                    btnCancela.setText("Cerrar");
                    JPanel pnlIcon = (JPanel) lblIcon.getParent();
                    pnlIcon.remove(lblIcon);
                    pnlIcon.updateUI();
                });
                return;
            } else {    
                System.out.println(Parse.getApplicationId());
            }
        }

        try {
            StyleConstants.setForeground(attrs, Color.black);
            txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "Iniciando conexión a base de datos..." + "\n", attrs);
        } catch (BadLocationException ex) {
            Logger.getLogger(EditorWeb.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        String passIos = "";
        String urlCert = "";
        String[] iosArr = datosIos.split("\\*");

        // With datosIos "a*b*c", development gives cert "b" and password "c", and production gives
        // cert "a". With just "a", development gives an empty cert.
        if (desarrollo) {
            if (iosArr.length > 1) {
                urlCert = iosArr[1];
            }
        } else {
            if (iosArr.length > 0) {
                urlCert = iosArr[0];
            }
        }
        if (iosArr.length > 2) {
            passIos = iosArr[2];
        }
        // Paging starts with no lower objectId bound, at the first device.
        gestionBase(null, stringBase[3], passIos, urlCert);
    }

    /**
     * Fetches one page of up to 500 devices in objectId order after desdeId (null: from the
     * first), sends them, and calls itself after the page's last device while pages come back
     * full. Devices deleted meanwhile do not shift the pages, as they would with a skip count.
     */
    private void gestionBase(String desdeId, String nombreBase, String passIos, String urlCert) {
        try {
            StyleConstants.setForeground(attrs, Color.blue);
            txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "Conectado con éxito" + "\n", attrs);
        } catch (BadLocationException ex) {
            Logger.getLogger(EditorWeb.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        ParseQuery<ParseObject> query = ParseQuery.getQuery(nombreBase);
        query.limit(500);
        query.orderByAscending("objectId");
        if (desdeId != null) {
            query.whereGreaterThan("objectId", desdeId);
        }
        // "TODOS" (what Push writes for all languages) and the "all platforms" label mean no
        // filter on that column.
        if (!idiomas.equals("TODOS")) {
            if (plataformas.equals(CreaValores.idiomaGUI.todas())) {
                query.whereEqualTo("lang", idiomas);
            } else {
                query.whereEqualTo("lang", idiomas).whereEqualTo("platform", plataformas);
            }

        } else {
            if (!plataformas.equals(CreaValores.idiomaGUI.todas())) {
                query.whereEqualTo("platform", plataformas);
            }
        }
        // The query runs asynchronously: gestionBase returns at once and the page is handled in
        // done.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> results, ParseException e) {
                if (e == null) {
                    // Veces counts the full 500-id batches in the page, Resto the ids left after
                    // them, and enviaResto says whether a final, smaller batch must be sent. With
                    // 120 results the array holds 120 and x never reaches 500, so all 120 go in
                    // one final batch. With 500 results Veces is 1 and Resto 0, so the batch goes
                    // out non-final at x == 500, --Veces reaches 0 and enviaResto turns false.
                    int Veces = 0;
                    int Resto = 0;
                    Boolean enviaResto = true;
                    // With no results, no batch is sent and the dialog stays open with Cerrar.
                    if (results == null) {
                        try {
                            StyleConstants.setForeground(attrs, Color.red);
                            txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "No se he encontrado ningún dispositivo al que enviar mensajes" + "\n", attrs);
                        } catch (BadLocationException ex) {
                            Logger.getLogger(EditorWeb.class
                                    .getName()).log(Level.SEVERE, null, ex);
                        }
                        SwingUtilities.invokeLater(() -> {
                            btnCancela.setText("Cerrar");
                            JPanel pnlIcon = (JPanel) lblIcon.getParent();
                            pnlIcon.remove(lblIcon);
                            pnlIcon.updateUI();
                        });
                        System.err.println("Ningún dispositivo disponible");
                        return;
                    }
                    String[] arrayIds;
                    if (results.size() < 500) {
                        arrayIds = new String[results.size()];
                    } else {
                        arrayIds = new String[500];
                        Veces = results.size() / 500;
                        Resto = results.size() % 500;
                    }
                    try {
                        StyleConstants.setForeground(attrs, Color.black);
                        txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "Recuperando dispositivos de la base de datos..." + "\n", attrs);
                    } catch (BadLocationException ex) {
                        
                    }
                    int x = 0;
                    for (ParseObject dataDevice : results) {
                        // Checked before each device; returning here skips the remaining batches
                        // and pages.
                        if (cancelar) {
                            return;
                        }
                        String dispositivoId = dataDevice.getString("id");
                        // x is the next free slot in arrayIds and goes back to 0 after each batch
                        // is sent.
                        arrayIds[x] = dispositivoId;
                        String IdiomaQuery = dataDevice.getString("lang");
                        String PlataformaQuery = dataDevice.getString("platform");
                        System.out.println("id: " + dispositivoId);
                        System.out.println("Idioma: " + IdiomaQuery);
                        System.out.println("Plataforma: " + PlataformaQuery);
                        x++;
                        if (x == 500) {
                            // A full batch is sent as non-final. A false result means the POST
                            // failed, which ends this page and all later ones.
                            if (sirvePush(arrayIds, passIos, urlCert, nombreBase, false)) {
                                x = 0;
                                if (--Veces > 0) {
                                    arrayIds = new String[500];
                                } else {
                                    if (Resto == 0) {
                                        enviaResto = false;
                                    } else {
                                        enviaResto = true;
                                        arrayIds = new String[Resto];
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    System.out.println("****************************************");
                    System.out.println(enviaResto);
                    System.out.println(results.size());
                    // The last batch of the page is marked final, so on success it closes the
                    // dialog and shows the result; its return value is not checked.
                    if (enviaResto) {                        
                        sirvePush(arrayIds, passIos, urlCert, nombreBase, true);                        
                    }
                    // A full page may have more devices after it. When all of its ids went out as
                    // non-final batches, the dialog stays open for the next page's final batch.
                    if (results.size() == 500) {
                        gestionBase(results.get(499).getObjectId(), nombreBase, passIos, urlCert);
                    }
                } else {
                    // A failed query gets the same red message and Cerrar handling as the
                    // initialization error.
                    try {
                        StyleConstants.setForeground(attrs, Color.red);
                        txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "Ha ocurrido un error en la base de datos. Revisa la configuración" + "\n", attrs);
                    } catch (BadLocationException ex) {
                        Logger.getLogger(EditorWeb.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    SwingUtilities.invokeLater(() -> {
                        btnCancela.setText("Cerrar");
                        JPanel pnlIcon = (JPanel) lblIcon.getParent();
                        pnlIcon.remove(lblIcon);
                        pnlIcon.updateUI();
                    });
                    System.err.println("Parse Error");
                }
            }
        });
    }

    /**
     * Posts one batch as a URL-encoded form with one "device" field per id, then reads the reply
     * as a JSON array of per-device results. Each device reported with status error, inactive or
     * updateId, or whose status text contains "null", is deleted from the Parse class. Returns
     * false only on an IOException, after logging and showing Cerrar; an invalid reply sets
     * errorEnvio but still returns true. A successful final batch closes the dialog and reports
     * the whole run.
     */
    private boolean sirvePush(String[] arrayIds, String passIos, String cert, String nombreBase, boolean terminado) {
        String msgConecta = (terminado) ? "Enviando última tanda de mensajes." : "Enviando mensajes...";
        try {
            StyleConstants.setForeground(attrs, Color.black);
            txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), msgConecta+ "\n", attrs);
        } catch (BadLocationException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A new client is built for each batch and closed in finally on every path.
        HttpClient client = HttpClientBuilder.create().build();
        HttpPost httpPost = new HttpPost(URL_SERVER);
        List<NameValuePair> arguments = new ArrayList<>();
        arguments.add(new BasicNameValuePair("token", TOKEN));
        for (String id : arrayIds) {
            arguments.add(new BasicNameValuePair("device", id));
        }
        // With no badge, the title takes precedence over the hidden part: titulo "Hola" and
        // mensaje "Mundo" give type 4 with body "Hola;Mundo", and oculto is not sent. With no
        // title, a non-empty oculto gives type 3 with body mensaje;oculto.
        if (numeroBadge.equals("")) {
            if (titulo.equals("")) {
                if (oculto.equals("")) {
                    //tipo 1: push estándar
                    //tipo 3: mensaje con parte oculta
                    arguments.add(new BasicNameValuePair("type", "1"));
                    arguments.add(new BasicNameValuePair("body", mensaje));
                } else {
                    arguments.add(new BasicNameValuePair("type", "3"));
                    arguments.add(new BasicNameValuePair("body", mensaje + ";" + oculto));
                    System.out.println(mensaje + ";" + oculto);
                }
            } else {
                //tipo 4: título y mensaje
                arguments.add(new BasicNameValuePair("type", "4"));
                arguments.add(new BasicNameValuePair("body", titulo + ";" + mensaje));
            }
        } else {
            // With a badge, the title and the hidden part are dropped: badge "5" with mensaje
            // "Hola" gives type 101 and body "5 Hola", and an empty mensaje gives type 100 with
            // body "5".
            if (mensaje.equals("")) {
                //tipo 100: setea el número del Badge
                arguments.add(new BasicNameValuePair("type", "100"));
                arguments.add(new BasicNameValuePair("body", numeroBadge));
            } else {
                //tipo 101: Setea el número del Badge con un mensaje
                arguments.add(new BasicNameValuePair("type", "101"));
                arguments.add(new BasicNameValuePair("body", numeroBadge + " " + mensaje));
            }
        }
        // The Android key and the iOS certificate fields go with every batch, even when empty;
        // production is the inverse of desarrollo.
        arguments.add(new BasicNameValuePair("auth", datosAndroid));
        arguments.add(new BasicNameValuePair("certPassword", passIos));
        arguments.add(new BasicNameValuePair("cert", cert));
        String produccion = (desarrollo) ? "false" : "true";
        arguments.add(new BasicNameValuePair("production", produccion));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(arguments));
            HttpResponse response = client.execute(httpPost);
            String result = EntityUtils.toString(response.getEntity());
            try {
                //Los dispositivos con status error, inactive, updateId o null se eliminan de la base de datos
                JSONArray jArray = new JSONArray(result);
                System.out.println("Número RESULTADOS: " + jArray.length());
                for (int x = 0; x < jArray.length(); x++) {
                    if (jArray.get(x) instanceof JSONObject) {
                        Boolean eliminarBase = false;
                        JSONObject jsnObj = (JSONObject) jArray.get(x);
                        if (jsnObj.has("id")) {
                            String id = (String) jsnObj.get("id");
                            // String.valueOf turns a JSON null status into "null", which the test
                            // below matches. An item without a status makes get throw
                            // JSONException, which ends the loop and sets errorEnvio.
                            String status = String.valueOf(jsnObj.get("status"));
                            if (status.equals("error")) {
                                String Message = String.valueOf(jsnObj.opt("message"));
                                System.out.println(Message);
                                eliminarBase = true;
                            }
                            if (eliminarBase || status.equals("inactive") || status.equals("updateId") || status.contains("null")) {
                                //Las id que empiezan con cn1-ios se buscan en minúscula
                                String claveParaEliminar = id;
                                // For example, an id "cn1-ios-AbC" is looked up as "cn1-ios-abc";
                                // other ids are used as given.
                                if (id.startsWith("cn1-ios")) {
                                    claveParaEliminar = id.toLowerCase();
                                }
                                ParseQuery<ParseObject> query = ParseQuery.getQuery(nombreBase);
                                query.whereEqualTo("id", claveParaEliminar);
                                // Deletions run asynchronously and are not awaited, so the final
                                // dialog may appear before they finish. Every row with that id is
                                // deleted, each failure is logged on its own, and a null list is
                                // ignored.
                                query.findInBackground(new FindCallback<ParseObject>() {
                                    @Override
                                    public void done(List<ParseObject> list, ParseException pe) {
                                        if (list != null) {
                                            for (ParseObject ObjDevice : list) {
                                                try {
                                                    System.out.println("Eliminando: " + ObjDevice.get("id"));
                                                    ObjDevice.delete();
                                                } catch (ParseException ex) {
                                                    Logger.getLogger(ConexionPush.class.getName()).log(Level.SEVERE, null, ex);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The error is kept and reported to the user when the final batch completes.
                errorEnvio = true;
            }
            // Only the final batch touches the dialog; a non-final batch leaves it open for the
            // next one.
            if (terminado) {
                //Si se ha terminado el proceso:
                SwingUtilities.invokeLater(() -> {
                    dialogConexion.dispose();
                    btnEnviar.setEnabled(true);
                    btnEnviar.setBackground(Color.BLUE);
                    // errorEnvio covers every batch of the run, not only this one.
                    if (errorEnvio) {
                        JOptionPane.showMessageDialog(j, "Ha ocurrido un error en el envío", "Error Push", JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(j, "Push completado", "Éxito", JOptionPane.INFORMATION_MESSAGE);
                    }
                });
            }
        } catch (IOException e) {
            // A failed POST leaves the dialog open with Cerrar, and the caller then stops sending.
            try {
                StyleConstants.setForeground(attrs, Color.red);
                txtConecta.getStyledDocument().insertString(txtConecta.getStyledDocument().getLength(), "El envío ha fallado. Por favor, inténtalo más tarde" + "\n", attrs);
            } catch (BadLocationException ex) {
                Logger.getLogger(EditorWeb.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            SwingUtilities.invokeLater(() -> {
                btnCancela.setText("Cerrar");
                JPanel pnlIcon = (JPanel) lblIcon.getParent();
                pnlIcon.remove(lblIcon);
                pnlIcon.updateUI();
            });
            return false;
        } finally {
            HttpClientUtils.closeQuietly(client);
        }
        return true;
    }
}
