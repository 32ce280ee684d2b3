package editorweb.screen;

import com.google.zxing.WriterException;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.Reportaje;
import editorweb.Utilidades;
import editorweb.network.QRGenera;
import editorweb.network.ServidorWeb;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipOutputStream;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class Revistas extends JPanel {

    /**
     * Rebuilds CreaValores.listRecords from the tab-separated metadata.csv in this revista's
     * folder. The list is reset first, so a missing or unreadable file leaves it empty rather than
     * holding the previous revista's records.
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

            for (CSVRecord recordCSV : list) {
                String version = recordCSV.get(0);
                String titulo = recordCSV.get(1);
                String seccion = recordCSV.get(2);
                String seccionExtendida = recordCSV.get(3);
                String modo = recordCSV.get(4);
                String paginas = recordCSV.get(5);
                // Column 6 packs comma-separated flags and needs at least two of them. For
                // example, "true,false" gives check=true and indice=false, with snap and desacopla
                // left false.
                boolean check = recordCSV.get(6).split(",")[0].equals("true");
                boolean indice = recordCSV.get(6).split(",")[1].equals("true");
                boolean snap = false;
                // Rows with only two or three flags keep the later ones false.
                if (recordCSV.get(6).split(",").length > 2) {
                    snap = recordCSV.get(6).split(",")[2].equals("true");
                }
                boolean desacopla = false;
                if (recordCSV.get(6).split(",").length > 3) {
                    desacopla = recordCSV.get(6).split(",")[3].equals("true");
                }
                String palabrasClave = "";
                // Columns 7 (keywords) and 8 (preview) are optional. Rows with seven columns get
                // an empty keyword string and preview=false.
                if (recordCSV.size() > 7) {
                    palabrasClave = recordCSV.get(7);
                }
                
                boolean preview = false;
                if (recordCSV.size() > 8) {
                    preview = recordCSV.get(8).equals("true");
                    }

                // Version and section must be integers. A non-numeric value throws
                // NumberFormatException, which the IOException catch does not handle.
                Reportaje reportaje = new Reportaje(Integer.parseInt(version), titulo, Integer.parseInt(seccion), seccionExtendida, palabrasClave, modo, paginas, check, indice, snap, desacopla, preview);
                CreaValores.listRecords.add(reportaje);
            }
        } catch (IOException ex) {
        }

    }

    /**
     * Opens a modeless dialog while a background thread packs the revista into review.zip and
     * serves it on port 8080. Hiding the dialog stops the server and removes the temporary files.
     */
    private void revisaTodo(JButton botonPortada, int indexRevista) {

        try {
            // Whatever component is passed in, the dialog is always placed relative to the cover
            // button.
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

            InetAddress IP = InetAddress.getLocalHost();
            
            // One-element arrays act as mutable holders shared between this method, the worker
            // thread and the hide listener.
            final BufferedImage[] imgQR = {null};
                try {
                    // If QR generation fails the holder stays null, and the dialog later shows
                    // only the IP as text.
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

            // Kept here so componentHidden can close the socket. Closing it makes a blocked
            // accept() throw, which ends the server loop through the IOException catch.
            final ServerSocket[] serverConnect = {null};

            // Set on hide and checked by recursivoCopia before each entry, so a copy in progress
            // stops early.
            final boolean[] cancelar = {false};

            final String directorioRevista = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista
                    + "_revista";
            
            final String directorioDestino = CreaValores.destino + CreaValores.SEPARADOR + "zipEnvio";

            Thread thread = new Thread() {
                @Override
                public void run() {
                    
                    // A zip left from an earlier review is removed before packing.
                    if(new File(CreaValores.destino + CreaValores.SEPARADOR + "review.zip").exists())
                        new File(CreaValores.destino + CreaValores.SEPARADOR + "review.zip").delete();

                    // zipEnvio is the staging folder. It is created if absent or emptied if it has
                    // content, so only this revista ends up in the zip.
                    if (!new File(directorioDestino).exists()) {
                        new File(directorioDestino).mkdir();
                    } else if (new File(directorioDestino).listFiles().length > 0) {
                        Utilidades.eliminaTemp(directorioDestino);
                    }

                    PrintWriter pwWrite = null;
                    try {
                        File archivoDispositivo = new File(directorioDestino + CreaValores.SEPARADOR + "dispositivo.txt");
                        pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoDispositivo), "UTF-8"));
                        pwWrite.print(CreaValores.dispositivos[CreaValores.dispositivoActivo]);
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                    } finally {
                        pwWrite.close();
                        pwWrite.flush();
                    }

                    // Falls back to index 0 when the active device is not in
                    // listDispositivosOrden. An empty list makes the get below throw.
                    int dispositivoDetectado = 0;
                    int sizeDispositivos = CreaValores.listDispositivosOrden.size();
                    for (int x = 0; x < sizeDispositivos; x++) {
                        if (CreaValores.listDispositivosOrden.get(x).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])) {
                            dispositivoDetectado = x;
                            break;
                        }
                    }

                    Dispositivos dispositivoOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado);

                    // The format is "index=value" fragments joined by ".-". For example,
                    // "0=true.-3=false" with indexRevista 3 gives false. There is no break, so the
                    // last matching fragment wins. A fragment whose key is not numeric throws
                    // NumberFormatException.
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
                    } finally {
                        pwWriteOculta.close();
                        pwWriteOculta.flush();
                    }
                    
                    // Defaults to "both". The break means the first match wins:
                    // "1=portrait.-2=landscape" with indexRevista 2 gives "landscape".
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
                    } finally {
                        pwWriteOrientacion.close();
                        pwWriteOrientacion.flush();
                    }


                    // The copy runs after the three .txt files are written. A revista file with
                    // the same name as one of them would replace it in the staging folder.
                    recursivoCopia(directorioRevista, directorioDestino, cancelar);

                    try {
                        FileOutputStream fos = new FileOutputStream(CreaValores.destino + CreaValores.SEPARADOR + "review.zip");
                        ZipOutputStream zipOut = new ZipOutputStream(fos);
                        File fileToZip = new File(directorioDestino);
                        // Entries in the zip are rooted under the staging folder's name,
                        // "zipEnvio".
                        Utilidades.zipFile(fileToZip, fileToZip.getName(), zipOut);
                        zipOut.close();
                        
                        // The staging copy is removed once zipped; only review.zip is served.
                        Utilidades.eliminaTemp(directorioDestino);
                        
                        if (new File(directorioDestino).exists())
                            new File(directorioDestino).delete();
                        

                        lblEspera.setText(CreaValores.idiomaGUI.conecta());
                        lblEspera.repaint();

                        lblLoading.setIcon(Iconos.loadOk);
                        lblLoading.repaint();
                        
                        // Without a QR image the dialog shrinks to 250x200 and shows just the IP.
                        // Otherwise the QR replaces the text and the IP goes beneath it.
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

                        // Fixed port. If binding fails, the IOException catch ends the thread.
                        serverConnect[0] = new ServerSocket(8080);
                        // accept() blocks, so visibility is only rechecked after a connection
                        // arrives. Hiding the dialog breaks the wait by closing the socket.
                        while (dlgReview.isVisible()) {

                            // Each connection is handled on its own thread, so a slow client does
                            // not hold up the next accept().
                            ServidorWeb myServer = new ServidorWeb(serverConnect[0].accept(), CreaValores.destino, dlgReview);
                            System.out.println("Connecton opened. (" + new Date() + ")");

                            lblEspera.setText("Enviando...");
                            lblEspera.repaint();

                            Thread thread = new Thread(myServer);

                            thread.start();


                        }

                    } catch (FileNotFoundException fnfe) {
                    } catch (IOException ex) {
                    }

                }

            };


            thread.start();
            
            dlgReview.setVisible(true);
            // Runs when the dialog is hidden. It stops the server, cancels any copy still running,
            // and deletes both the staging folder and review.zip.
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

                @Override
                public void componentHidden(ComponentEvent e) {
                    // Close only a socket that was opened and is still open.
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

        // Mirrors directorioRevista into directorioDestino, creating subfolders as it recurses.
        // The source must be an existing directory; otherwise listFiles returns null and the loop
        // throws.
        for (File f : new File(directorioRevista).listFiles()) {

            // The cancel flag is checked at every level of recursion, but a file already being
            // copied finishes first.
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
                    // out is still null if opening the destination failed. The
                    // NullPointerException branch covers that case.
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
     * Saves the rotated cover twice: full size into rutaNuevaRevistaPortadas, then resized to
     * 600x800 into rutaRevistaPortadas. Both copies are compressed. A missing source file returns
     * without writing anything.
     */
    private void guardaPortada(String rutaAbrePortada, String rutaNuevaRevistaPortadas, String rutaRevistaPortadas) {

        if (!new File(rutaAbrePortada).exists()) {
            return;
        }

        javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(new File(rutaAbrePortada));
        imagenPortadaLogo.rotate();

        if (!new File(rutaNuevaRevistaPortadas).exists()) {
            // mkdirs also creates any missing parent folders.
            new File(rutaNuevaRevistaPortadas).mkdirs();
        }

        imagenPortadaLogo.saveAs(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
        try {
            Utilidades.comprimePng(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR + "portada.png");
        } catch (IOException ex) {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
        // If the resize fails, an error dialog is shown and the second copy is skipped, while the
        // full-size copy has already been written.
        try {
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
     * Writes a single rotated copy, portadaLimpia.png, at the image's original size, with no
     * resize. A missing source file returns without writing anything.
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

}
