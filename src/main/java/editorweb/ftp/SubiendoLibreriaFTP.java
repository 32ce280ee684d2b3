/*
 * Uploads a library folder to an FTP server on a background thread, while a Swing progress bar,
 * log pane and label follow along. Five shared files go from the local folder to the server's
 * current folder. When a publication with a non-zero index is attached, four of them also go to
 * the parent folder, and the work then moves into that publication's folder. Inside the active
 * device's folder, each magazine listed in listOrder gets its cover data file. A Cancel-button
 * flag is polled between steps, and done() reports the outcome, resets the widgets and closes the
 * session.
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
import javax.swing.text.SimpleAttributeSet;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

// <editor-fold defaultstate="collapsed" desc="Clase SUBIENDO LIBRERIA FTP">
public class SubiendoLibreriaFTP extends SwingWorker<Void, Integer> {

    /**
     * Local root of the library. Every path is built by plain concatenation, as in fileName +
     * "orden.csv", so it has to end with a separator for the files to resolve inside it.
     */
    private final String fileName;
    private final JTextPane txtFTP;
    private final JScrollPane scrFTP;
    /**
     * The worker only moves relative to the folder this client is in when the run starts, so that
     * folder decides where everything lands on the server.
     */
    private final FTPClient ftp;
    private final JButton btnSubir;
    private final JButton btnCancela;
    private final JProgressBar progreso;
    private final JLabel lblFTP;
	
	private final Publicacion publi;
    /**
     * Magazine indices in upload order; each entry n maps to the local folder "n_revista" under
     * the device folder and to a remote folder of the same name.
     */
    private final ArrayList<Integer> listOrder;

    /**
     * Volatile because the Cancel listener writes it on the event thread while doInBackground
     * reads it on the worker thread.
     */
    private volatile boolean cancelado = false;

    public SubiendoLibreriaFTP(String fileName, JTextPane txtFTP, JScrollPane scrFTP, FTPClient ftp, 
			JButton btnSubir,JButton btnCancela, JProgressBar progreso, JLabel lblFTP, 
			Publicacion publi, ArrayList<Integer> listOrder) {
		
        this.fileName = fileName;
        this.txtFTP = txtFTP;
        this.scrFTP = scrFTP;
        this.ftp=ftp;
        this.btnSubir = btnSubir;
        this.btnCancela = btnCancela;
        this.progreso = progreso;
        this.lblFTP = lblFTP;
		this.publi = publi;
        this.listOrder = listOrder;

        // The flag is set on the event thread and read at the start of doInBackground, before each
        // magazine, and again in done().
        btnCancela.addActionListener((evt) -> { cancelado = true; });
    }

    @Override
    protected Void doInBackground() throws Exception {
        // t is the progress counter: 0 is published before the shared files, 1 after orden.csv,
        // then one more per magazine, so three magazines end at 4.
        int x=0, t=0;
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        String ruta;
        InputStream input;

        // A cancel pressed before this point ends the run with nothing uploaded.
        if(cancelado) {
            progreso.setValue(0);
            lblFTP.setText("Pulsa Publicar para comenzar");
            return null;
        }
        publish(t);
        t++;

        // Compruebo e insterto los csv comunes para las publicaciones y subo
        txtFTP.getStyledDocument().insertString(txtFTP.getStyledDocument().getLength(), "Sincronizando datos...\n", null);
        // A shared file is uploaded only if it exists locally. Its stream is closed in finally
        // even when storeFile throws, and the scroll to the bottom is queued on the event thread
        // so the newest log line stays visible.
        File f = new File(fileName + "orden.csv");
        if(f.exists()) {
            input = new FileInputStream(new File(fileName + f.getName()));
            try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
            SwingUtilities.invokeLater(() -> {
                scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
            });
        }
        
        publish(t);
        t++;
        
        f = new File(fileName + "appConfig.xml");
        if(f.exists()) {
            input = new FileInputStream(new File(fileName + f.getName()));
            try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
            SwingUtilities.invokeLater(() -> {
                scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
            });
        }

        // logo.png is sent only here; the publication step below does not repeat it.
        f = new File(fileName + "IMGPubli.png");
        if(f.exists()) {
            input = new FileInputStream(new File(fileName + f.getName()));
            try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
            SwingUtilities.invokeLater(() -> {
                scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
            });
        }

        f = new File(fileName + "Publicaciones.csv");
        if(f.exists()) {
            input = new FileInputStream(new File(fileName + f.getName()));
            try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
            SwingUtilities.invokeLater(() -> {
                scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
            });
        }

        f = new File(fileName + "logo.png");
        if(f.exists()) {
            input = new FileInputStream(new File(fileName + f.getName()));
            try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
            SwingUtilities.invokeLater(() -> {
                scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
            });
        }

		// Index 0 means no publication folder, and the device folder is then opened directly
		// inside the starting folder.
		if(publi!=null && publi.getIndice() !=0) { // Si la libreria está asociada a una publicacion
            // Apunto a la carpeta para el número de indice de la publicacion
            String fPubli = (new File(fileName)).getParent() + CreaValores.SEPARADOR;
            // getParent drops the last folder of fileName (ignoring a trailing separator), and the
            // separator is added back so names can be appended. Going one level up on the server
            // mirrors this, so the four files below land in the folder that holds the numbered
            // publication folders.
            ftp.changeToParentDirectory();

            // Subo los ficheros necesarios allí
            f = new File(fPubli + "orden.csv");
            if(f.exists()) {
                input = new FileInputStream(new File(fPubli + f.getName()));
                try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
                SwingUtilities.invokeLater(() -> {
                    scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
                });
            }
            
            f = new File(fPubli + "appConfig.xml");
            if(f.exists()) {
                input = new FileInputStream(new File(fPubli + f.getName()));
                try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
                SwingUtilities.invokeLater(() -> {
                    scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
                });
            }

            f = new File(fPubli + "IMGPubli.png");
            if(f.exists()) {
                input = new FileInputStream(new File(fPubli + f.getName()));
                try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
                SwingUtilities.invokeLater(() -> {
                    scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
                });
            }

            f = new File(fPubli + "Publicaciones.csv");
            if(f.exists()) {
                input = new FileInputStream(new File(fPubli + f.getName()));
                try { ftp.storeFile(f.getName(), input); } finally { input.close(); }
                SwingUtilities.invokeLater(() -> {
                    scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
                });
            }
            
            // Entra en la carpeta de la publicación, creándola si no existe
			ftp.changeWorkingDirectory(String.valueOf(publi.getIndice()));
            // A 550 (FILE_UNAVAILABLE) reply after the change is taken to mean the folder is
            // missing; it is then created and entered.
            int returnCode = ftp.getReplyCode();
            if (returnCode == FTPReply.FILE_UNAVAILABLE) {
                ftp.makeDirectory(String.valueOf(publi.getIndice()));
                ftp.changeWorkingDirectory(String.valueOf(publi.getIndice()));
            }
        }
        
        // From here on, the working folder is the active device's folder, either inside the
        // publication folder or inside the starting folder. The magazine loop relies on returning
        // there after each iteration.
        ftp.changeWorkingDirectory(CreaValores.dispositivos[CreaValores.dispositivoActivo]);
        int returnCode = ftp.getReplyCode();
        if (returnCode == FTPReply.FILE_UNAVAILABLE) {
            ftp.makeDirectory(CreaValores.dispositivos[CreaValores.dispositivoActivo]);
            ftp.changeWorkingDirectory(CreaValores.dispositivos[CreaValores.dispositivoActivo]);
        }

        ///// Bucle para subir los archivos de una revista
        for(x=0;x<listOrder.size();x++) {
            // Cancel stops before the next magazine; magazines already sent stay on the server,
            // and done() still runs.
            if(cancelado) break;
            publish(t);
            t++;

            int index = listOrder.get(x);

            // apunto a la carpeta
            ruta = fileName + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + index + "_revista" + CreaValores.SEPARADOR + "portada";
            // Magazines without a local dataPortada.txt are skipped with no remote folders
            // created, though the progress still advances for them.
            if((new File(ruta + CreaValores.SEPARADOR + "dataPortada.txt")).exists()) {
                ftp.changeWorkingDirectory(index + "_revista");
                returnCode = ftp.getReplyCode();
                if (returnCode == FTPReply.FILE_UNAVAILABLE) {
                    ftp.makeDirectory(index + "_revista");
                    ftp.changeWorkingDirectory(index + "_revista");
                }
                
                ftp.changeWorkingDirectory("portada");
                returnCode = ftp.getReplyCode();
                if (returnCode == FTPReply.FILE_UNAVAILABLE) {
                    ftp.makeDirectory("portada");
                    ftp.changeWorkingDirectory("portada");
                }
                
                // Subo dataPortada.txt
                input = new FileInputStream(new File(ruta + CreaValores.SEPARADOR + "dataPortada.txt"));
                try { ftp.storeFile("dataPortada.txt", input); } finally { input.close(); }
                SwingUtilities.invokeLater(() -> {
                    scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
                });
                                
                // The two steps up undo the two folder changes above (portada, then n_revista),
                // returning to the device folder so the next relative change resolves from there.
                ftp.changeToParentDirectory();
                ftp.changeToParentDirectory();
            }
        }

        return null;
    }

    @Override
    protected void process(List<Integer> chunksDes) {
        // Several publish calls can reach here in one batch, so only the latest value is shown.
        progreso.setValue(chunksDes.get(chunksDes.size()-1));
    }    

    @Override
    protected void done() {
        // Runs on the event thread once doInBackground ends, whether it returned normally, stopped
        // on the flag or threw; the cancel flag is handed on to Utilidades.finFtp.
        Utilidades.finFtp(txtFTP, this, cancelado, false);

        progreso.setValue(0);
		lblFTP.setText("Pulsa Publicar para comenzar");

		//Desconecta del servidor FTP
		if (ftp.isConnected()) {
			// cierraFtp climbs back to the folder the login landed in and uploads the language
			// files from that folder.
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
