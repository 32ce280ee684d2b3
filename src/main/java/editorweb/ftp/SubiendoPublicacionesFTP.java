/*
 * Uploads the publication catalogue and each publication's branding files to an FTP server on a
 * background thread, while a Swing progress bar, log pane and label follow along.
 * Publicaciones.csv goes to the starting folder first. Then, for each publication read by
 * Utilidades.leePublicacion, logo.png, appConfig.xml and IMGPubli.png are sent into a numbered
 * folder for a non-zero index, or into the starting folder for index 0. With no publications, only
 * logo.png and appConfig.xml from the root are offered. Every upload is gated by
 * Utilidades.compruebaSubida, and a Cancel-button flag is checked once per publication.
 */
package editorweb.ftp;

import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

// <editor-fold defaultstate="collapsed" desc="Clase SUBIENDO PUBLICACIONES FTP">
public class SubiendoPublicacionesFTP extends SwingWorker<Void, Integer> {

    /**
     * Local root. Paths are concatenated directly, so it must end with a separator; publication n
     * is read from fileName + n + separator.
     */
    private final String fileName;
    private final JTextPane txtFTP;
    private final JScrollPane scrFTP;
    private final FTPClient ftp;
    private final JButton btnSubir;
    private final JButton btnCancela;
    private final JProgressBar progreso;
    private final JLabel lblFTP;

    /**
     * Volatile because it is written by the Cancel listener on the event thread and read by
     * doInBackground on the worker thread.
     */
    private volatile boolean cancelado = false;

    public SubiendoPublicacionesFTP(String fileName, JTextPane txtFTP, JScrollPane scrFTP, FTPClient ftp, 
			JButton btnSubir,JButton btnCancela, JProgressBar progreso, JLabel lblFTP) {
		
        this.fileName = fileName;
        this.txtFTP = txtFTP;
        this.scrFTP = scrFTP;
        this.ftp=ftp;
        this.btnSubir = btnSubir;
        this.btnCancela = btnCancela;
        this.progreso = progreso;
        this.lblFTP = lblFTP;

        btnCancela.addActionListener((evt) -> { cancelado = true; });
    }

    @Override
    protected Void doInBackground() throws Exception {
        // Progress counter: 0 is published before the catalogue, then one step per publication, so
        // two publications end at 2; with none, it ends at 1.
        int t=0;
        File f;
        String ruta;
        InputStream input, inputCsv;
        ArrayList<Publicacion> arrPublicaciones = Utilidades.leePublicacion();

        ruta=fileName;
        publish(t);
        t++;

        f = new File(ruta + "Publicaciones.csv");
        // The file is sent only when compruebaSubida returns true for that name and local folder.
        if(Utilidades.compruebaSubida(ftp, f.getName(),ruta, true)) {
            inputCsv = new FileInputStream(new File(ruta + f.getName()));
            ftp.storeFile(f.getName(), inputCsv);
            inputCsv.close();
        }

        if(arrPublicaciones!=null && !arrPublicaciones.isEmpty()) {
            for(Publicacion pubLocal : arrPublicaciones) {
                publish(t);
                t++;

                // The check comes after the publish, so a cancel still advances the bar once;
                // publications already sent remain on the server.
                if(cancelado) {
                    progreso.setValue(0);
                    lblFTP.setText("Pulsa Publicar para comenzar");
                    return null;
                }

                // Index 0 shares the starting folder, so no folder change happens here and no step
                // back up is taken at the bottom.
                if(pubLocal.getIndice()!=0)	{   // Si no es para una publicidad
					// Preparo la ruta donde se encuentran los archivos de una publicación específica
                    ruta = fileName + pubLocal.getIndice() + CreaValores.SEPARADOR;
                    
                    // Crea la carpeta para la publicación en el FTP
                    ftp.changeWorkingDirectory(String.valueOf(pubLocal.getIndice()));
                    // A 550 (FILE_UNAVAILABLE) reply means the numbered folder is missing; it is
                    // created and then entered.
                    int returnCode = ftp.getReplyCode();
                    if (returnCode == FTPReply.FILE_UNAVAILABLE) {
                        ftp.makeDirectory(String.valueOf(pubLocal.getIndice()));
                        ftp.changeWorkingDirectory(String.valueOf(pubLocal.getIndice()));
                    }
                } 
                else ruta=fileName;  // Si es para una publi se salva directamente en carpeta genérica

                // The three files below follow one pattern: the check call decides, then the local
                // file under ruta is streamed under the same name into the current remote folder.
                f = new File(ruta + "logo.png");
                if(Utilidades.compruebaSubida(ftp, f.getName(),ruta, true)) {
                    input = new FileInputStream(new File(ruta + f.getName()));
                    try {
                        ftp.storeFile(f.getName(), input);
                    } finally {
                        input.close();
                    }
                }

                f = new File(ruta + "appConfig.xml");
                System.out.println(ruta + "appConfig.xml");
                if(Utilidades.compruebaSubida(ftp, f.getName(),ruta, true)) {
                    input = new FileInputStream(new File(ruta + f.getName()));
                    ftp.storeFile(f.getName(), input);
                    input.close();
                }

                f = new File(ruta + "IMGPubli.png");
                // IMGPubli.png must also exist locally, and only this upload queues a scroll of
                // the log to its bottom.
                if(Utilidades.compruebaSubida(ftp, f.getName(),ruta, true) && f.exists()) {
                    input = new FileInputStream(new File(ruta + f.getName()));
                    ftp.storeFile(f.getName(), input);
                    input.close();
                    SwingUtilities.invokeLater(() -> {
                        scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
                    });
                }
                
                // Returning to the starting folder keeps the next publication's relative folder
                // change correct.
                if(pubLocal.getIndice()!=0)	ftp.changeToParentDirectory(); // Sube a directorio principal
            }
        }
        else {
            /////// Si no hay ninguna publicacion
            publish(t);
            t++;
            // As in the loop, a cancel here resets the bar and label and returns before any file
            // is offered.
            if(cancelado) {
                progreso.setValue(0);
                lblFTP.setText("Pulsa Publicar para comenzar");
                return null;
            }

            // Compara y registra logo.png
            f = new File(ruta + "logo.png");
            // Without publications, ruta still equals fileName from the start, so both files come
            // from the root folder.
            if(Utilidades.compruebaSubida(ftp, f.getName(),ruta, true)) {
                input = new FileInputStream(new File(ruta + f.getName()));
                ftp.storeFile(f.getName(), input);
                input.close();
            }

            // Compara y registra appConfig.xml
            f = new File(ruta + "appConfig.xml");
            if(Utilidades.compruebaSubida(ftp, f.getName(),ruta, true)) {
                input = new FileInputStream(new File(ruta + f.getName()));
                ftp.storeFile(f.getName(), input);
                input.close();
            }
        }

        return null;
    }

    @Override
    protected void process(List<Integer> chunksDes) {
        // Only the newest value is used, since several publish calls may arrive in one batch.
        progreso.setValue(chunksDes.get(chunksDes.size()-1));
    }    

    @Override
    protected void done() {
        // Runs on the event thread once doInBackground ends, including after an early return or an
        // exception.
        Utilidades.finFtp(txtFTP, this, cancelado, false);

        progreso.setValue(0);
		lblFTP.setText("Pulsa Publicar para comenzar");

		//Desconecta del servidor FTP
		if (ftp.isConnected()) {
			// cierraFtp climbs back to the folder the login landed in, which holds the languages.
			PanelHerramientas.cierraFtp(ftp);

            // Cambio de texto en botón de subida
            btnSubir.setText("Publicar");
            btnSubir.setIcon(Iconos.subirOk);

            // Publicar replaces Cancel only while the connection is still open, and the cast
            // requires the buttons' container to be a JPanel.
            JPanel parent = (JPanel) btnCancela.getParent();    // Obtengo la referencia al contenedor JPanel de los botones
            parent.remove(btnCancela);                          // Elimino el botón de Cancelar
            parent.add(btnSubir, BorderLayout.SOUTH);           // Añado el botón de subir al contenedor
            parent.updateUI();
		}
    }
}
// </editor-fold>
