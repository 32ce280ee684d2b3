package editorweb.ftp;

import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.MiPlan;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.text.StyleConstants;

import org.apache.commons.net.ftp.FTPClient;

// <editor-fold defaultstate="collapsed" desc="Clase SUBIENDO PLANES FTP">
public class SubiendoPlanesFTP extends SwingWorker<Void, Integer> {

    /**
     * Not final, because after the plan files are uploaded it is reassigned to the base directory.
     * It names a folder without a trailing separator, since paths are built by adding SEPARADOR.
     */
    private String fileName;
    private final JTextPane txtFTP;
    private final JScrollPane scrFTP;
    private final FTPClient ftp;
    private final JButton btnSubir;
    private final JButton btnCancela;
    private final JProgressBar progreso;
    private final JLabel lblFTP;
    private final ArrayList<MiPlan> listaPlanes;

    private volatile boolean cancelado = false;

    public SubiendoPlanesFTP(String fileName, JTextPane txtFTP, JScrollPane scrFTP, FTPClient ftp, 
			JButton btnSubir,JButton btnCancela, JProgressBar progreso, JLabel lblFTP, 
			ArrayList<MiPlan> listaPlanes) {
		
        this.fileName = fileName;
        this.txtFTP = txtFTP;
        this.scrFTP = scrFTP;
        this.ftp=ftp;
        this.btnSubir = btnSubir;
        this.btnCancela = btnCancela;
        this.progreso = progreso;
        this.lblFTP = lblFTP;
		this.listaPlanes = listaPlanes;

        btnCancela.addActionListener((evt) -> { cancelado = true; });
    }

    @Override
    protected Void doInBackground() throws Exception {
        SimpleAttributeSet attrs = new SimpleAttributeSet();

        // x counts processed entries across both loops, and the bar shows x+1. So 4 plan files and
        // 2 base files give 1 to 4, then 5 and 6.
        int x=0;
        for(String f : (new File(fileName)).list()) {
            publish(x+1);
            StyleConstants.setForeground(attrs, Color.blue);
            StyleConstants.setUnderline(attrs, true);

            Boolean subir = Utilidades.compruebaSubida(ftp, f, fileName, false);
            // Cancellation is checked once per file. Leaving the loop this way also skips the
            // deletion check and the base-directory upload below.
            if(cancelado) {
                progreso.setValue(0);
                lblFTP.setText("Pulsa Publicar para comenzar");
                break;
            }
            
            String tituloPlan = f;  // Asigno valor defecto a título por si no lo encuentro
            // Nombre del fichero sin extensión, que es el id del plan
            int punto = f.lastIndexOf(".");
            // The plan id is the name before its last dot, so "12.json" gives "12", and a name
            // with no dot is used whole. The title stays the file name when no plan matches.
            String idPlan = punto >= 0 ? f.substring(0, punto) : f;
            // asigno el valor del título del plan
            for(MiPlan plan : listaPlanes) {
                if(String.valueOf(plan.getId()).equals(idPlan)) {
                    tituloPlan = plan.getTitulo();
                    break;
                }
            }
            txtFTP.getStyledDocument().insertString(txtFTP.getStyledDocument().getLength(), tituloPlan + " ...\n", attrs);

            // Every file is listed in the log, but it is only sent when compruebaSubida returns
            // true.
            if(subir) {
                txtFTP.getStyledDocument().insertString(txtFTP.getStyledDocument().getLength(), "Subiendo: " + tituloPlan + " ...\n", null);
                try (InputStream input = new FileInputStream(new File(this.fileName + CreaValores.SEPARADOR + f))) {
                    ftp.storeFile(f, input);
                }
            }
            SwingUtilities.invokeLater(() -> {
                scrFTP.getVerticalScrollBar().setValue(scrFTP.getVerticalScrollBar().getMaximum()); 
            });

            x++;  // Barra de progreso
        }
        // The base files below go to the remote parent folder only when not cancelled and
        // changeToParentDirectory returns true.
        if(!cancelado) Utilidades.compruebaElimina(ftp, fileName); // COmprueba cuales no existen para eliminar debe compararlos
        
        /////////////////////////////////////////////////////////////////////////////////////////////////
        /////// Sube al directorio padre los archivos del proyecto base
        if(!cancelado && ftp.changeToParentDirectory()) {
            // obtengo lista de archivos del dir base
            fileName = CreaValores.directorioBase;
            // Removing the trailing separator turns "/base/" into "/base", so joined paths get a
            // single separator.
            if(fileName.endsWith(CreaValores.SEPARADOR)) fileName = fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR));
            File[] archivos = (new File(fileName)).listFiles();
            // Compara y sube si necesario
            for(File archivo : archivos) {
                // Subfolders of the base directory are neither uploaded nor counted in the
                // progress.
                if(!archivo.isDirectory()) {
                    publish(x+1);
                    if(Utilidades.compruebaSubida(ftp, archivo.getName(), fileName, false)) {
                        try (InputStream input = new FileInputStream(new File(fileName + CreaValores.SEPARADOR + archivo.getName()))) {
                            ftp.storeFile(archivo.getName(), input);
                        }
                    }
                    x++;
                }
            }
        }
        
        return null;
    }

    @Override
    protected void process(List<Integer> chunksDes) {
        progreso.setValue(chunksDes.get(chunksDes.size()-1));
    }    

    @Override
    protected void done() {
        Utilidades.finFtp(txtFTP, this, cancelado, false);
        
        progreso.setValue(0);
		lblFTP.setText("Pulsa Publicar para comenzar");
        
		//Desconecta del servidor FTP
		if (ftp.isConnected()) {
			// As in the other upload workers, this climbs to the folder the login landed in,
			// uploads the language files, disconnects, and puts Publicar
			// back in place of Cancel.
			PanelHerramientas.cierraFtp(ftp);

                // Cambio de texto en botón de subida
                btnSubir.setText("Publicar");
                btnSubir.setIcon(Iconos.subirOk);

                JPanel parent = (JPanel) btnCancela.getParent();    // Obtengo la referencia al contenedor JPanel de los botones
                parent.remove(btnCancela);                          // Elimino el botón de Cancelar
                parent.add(btnSubir, BorderLayout.SOUTH);           // Añado el botón de subir al contenedor
                parent.updateUI();
		}
    }
}
// </editor-fold>
