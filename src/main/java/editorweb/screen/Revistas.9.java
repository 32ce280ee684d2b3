package editorweb.screen;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Publicacion;
import editorweb.Reportaje;
import editorweb.Utilidades;
import editorweb.ui.PrecioText;
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class Revistas extends javax.swing.JPanel {

    private final Publicacion publi;
    private PDDocument document;

    private boolean dlgMasOpened = false;

    /**
     * Background job that renders each PDF page from the second one onward into PNG files under
     * rutaRevistaPortadas, one folder per page index, then writes metadata.csv. done() rebuilds
     * the panel on the event thread.
     */
    class creandoPublicacion extends SwingWorker<Void, Integer> {

        private boolean cancelado;
        private final PDFRenderer renderer;
        private final String rutaRevistaPortadas;
        private final int numeroPaginas;
        private final javax.swing.JProgressBar progreso;
        private final javax.swing.JButton btnCancela;
        private final javax.swing.JDialog dlgMas;
        private final javax.swing.JDialog dlgAutoPDF;
        private final int numeroRevista;
        private final Dispositivos dispositivoOrden;
        private final javax.swing.JTextField txtTitulo;
        private final javax.swing.JTextArea txtDescripcion;
        private final javax.swing.JCheckBox boxPago;
        private final PrecioText cantidad;
        private final javax.swing.JTextField textSKU;
        private final javax.swing.JCheckBox boxPortadaOculta;
        private final javax.swing.JCheckBox boxNumeroOculto;
        private final javax.swing.JComboBox<String> comboOrientacion;
        private final javax.swing.JComboBox<String> comboMonedas;
        private final int dispositivoDetectado;
        private final Publicacion publi;

        public creandoPublicacion(PDFRenderer renderer, String rutaRevistaPortadas, int numeroPaginas,
                JProgressBar progreso, JButton btnCancela, javax.swing.JDialog dlgMas, javax.swing.JDialog dlgAutoPDF,
                int numeroRevista, Dispositivos dispositivoOrden, javax.swing.JTextField txtTitulo,
                javax.swing.JTextArea txtDescripcion, javax.swing.JCheckBox boxPago, PrecioText cantidad,
                javax.swing.JTextField textSKU, javax.swing.JCheckBox boxPortadaOculta,
                javax.swing.JCheckBox boxNumeroOculto, javax.swing.JComboBox<String> comboOrientacion,
                javax.swing.JComboBox<String> comboMonedas, int dispositivoDetectado, Publicacion publi) {
            this.renderer = renderer;
            this.rutaRevistaPortadas = rutaRevistaPortadas;
            this.numeroPaginas = numeroPaginas;
            this.progreso = progreso;
            this.btnCancela = btnCancela;
            this.dlgMas = dlgMas;
            this.dlgAutoPDF = dlgAutoPDF;
            this.numeroRevista = numeroRevista;
            this.dispositivoOrden = dispositivoOrden;
            this.txtTitulo = txtTitulo;
            this.txtDescripcion = txtDescripcion;
            this.boxPago = boxPago;
            this.cantidad = cantidad;
            this.textSKU = textSKU;
            this.boxPortadaOculta = boxPortadaOculta;
            this.boxNumeroOculto = boxNumeroOculto;
            this.comboOrientacion = comboOrientacion;
            this.comboMonedas = comboMonedas;
            this.dispositivoDetectado = dispositivoDetectado;
            this.publi = publi;
        }

        @Override
        protected Void doInBackground() throws Exception {
            int portada = 0, tamanoPagina;
            javaxt.io.Image imgXT;
            // The flag is reset and new listeners are attached on every run. Both the cancel
            // button and closing dlgAutoPDF stop the loop before the next page.
            cancelado = false;
            btnCancela.addActionListener(evt -> {
                cancelado = true;
            });
            dlgAutoPDF.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    cancelado = true;
                }
            });
            ArrayList<Reportaje> listaReportajes = new ArrayList<>();
            // Procesa cada página del PDF a partir de la segunda
            for (int x = 1; x < numeroPaginas; x++) {
                if (!cancelado) {
                    // The progress bar receives the page index, not a percentage.
                    publish(x);
                    System.out.println("Renderizando: " + rutaRevistaPortadas + x);
                    imgXT = null;
                    BufferedImage image = null;
                    try {
                        image = renderer.renderImageWithDPI(x, 300);
                        imgXT = new javaxt.io.Image(image);
                    } catch (IOException io) {
                        System.err.println("Error obteniendo: " + rutaRevistaPortadas + x);
                        // A render failure ends the loop without cancelling. metadata.csv is still
                        // written with the pages done so far, and done() still creates the cover
                        // metadata.
                        break;
                    }
                    System.out.println("Obtenido: " + rutaRevistaPortadas + x);
                    // Narrow targets get half their width again, so 768 becomes 1152. Anything
                    // over 768, such as 1024, is kept as is.
                    tamanoPagina = CreaValores.pixelsAncho;
                    if (CreaValores.pixelsAncho <= 768) {
                        tamanoPagina += (CreaValores.pixelsAncho / 2);
                    }
                    imgXT.setWidth(tamanoPagina);
                    // Guarda el PNG completo con las páginas de contenido
                    if (!new File(rutaRevistaPortadas + x).exists()) {
                        new File(rutaRevistaPortadas + x).mkdirs();
                    }
                    // portada stays 0 throughout this method, so every page folder uses the suffix
                    // 0 in its file names.
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + ".png");
                    try {
                        Utilidades.comprimePng(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + ".png");
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The height comes from the 300 DPI render, not from the resized image.
                    int dimensionAlto = image.getHeight();
                    // The size is read after compression, so it records the bytes of the final
                    // file.
                    long size = (new File(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + ".png")).length();
                    // Format is width x height + bytes _ portada, for example
                    // "1152x3300+204800_0".
                    String estructuraPagina = tamanoPagina + "x" + dimensionAlto + "+" + size + "_" + portada;
                    Reportaje reportaje = new Reportaje(portada, "Página " + (x + 1), 0, "",
                            "", "*", estructuraPagina, false, false, false, false, false);
                    listaReportajes.add(reportaje);
                    // Guarda una copia de 800 px de ancho
                    imgXT.setWidth(800);
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMG" + portada + ".png");
                    try {
                        Utilidades.comprimePng(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMG" + portada + ".png");
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    // Crea las miniaturas
                    imgXT.setWidth(150);
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMGP" + portada + "min.png");
                    imgXT.setWidth(125);
                    imgXT.saveAs(rutaRevistaPortadas + x + CreaValores.SEPARADOR + "IMG" + portada + "min.png");
                } else {
                    // On cancel, the partly written output tree is deleted and the loop stops.
                    // done() still runs afterwards and skips the metadata step because cancelado
                    // is true.
                    dlgAutoPDF.dispose();
                    dlgMas.dispose();
                    dlgMasOpened = false;
                    Utilidades.recursivoElimina(rutaRevistaPortadas);
                    try {
                        document.close();
                    } catch (IOException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    break;
                }
            }
            // The CSV is written only when the run was not cancelled.
            if (!cancelado) {
                // crea metamodelo de cada pagina de la publicación
                Utilidades.writeCSV(rutaRevistaPortadas + CreaValores.SEPARADOR + "metadata.csv",
                        listaReportajes);
            }
            return null;
        }

        @Override
        protected void process(List<Integer> chunksDes) {
            // publish calls can be coalesced, so only the latest page index matters.
            progreso.setValue(chunksDes.get(chunksDes.size() - 1));
        }

        @Override
        protected void done() {
            // Cover metadata is created only for a run that was not cancelled.
            if (!cancelado) {
                creaMetadatosPortada(numeroRevista, dispositivoOrden, txtTitulo,
                txtDescripcion, boxPago, cantidad, textSKU,
                boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, 
                dispositivoDetectado);
            }
            dlgAutoPDF.dispose();
            dlgMas.dispose();
            dlgMasOpened = false;
            try {
                document.close();
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The content pane gets a fresh Revistas for the same publication, so the view is
            // rebuilt after the run.
            CreaValores.j.getContentPane().removeAll();
            CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
            CreaValores.j.revalidate();
        }

    }

}
