package editorweb.screen;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel for editing one report of magazine indexRevista; the constructor builds the whole screen
 * at once.
 */
public class EditaReportaje extends JPanel {

    private int indexRevista;
    private String indexReportaje;
    private boolean nuevo;
    private boolean esGratis;
    private Publicacion publi;
    private JPanel pnlReportajes;
    private Integer paginaSeleccionada;
    private int posicionRecurso;
    private int sizeScroll = 0;
    private boolean cargandoImagen = false;
    BufferedImage infoOk;

    public EditaReportaje(int indexRevista, String indexReportaje, boolean nuevo, boolean esGratis, Publicacion publi, JPanel pnlReportajes) {
        this.indexRevista = indexRevista;
        this.indexReportaje = indexReportaje;
        this.nuevo = nuevo;
        this.esGratis = esGratis;
        this.publi = publi;
        this.pnlReportajes = pnlReportajes;
        creaEditaReportaje();
    }

    private void creaEditaReportaje() {
        try {
            // If the icon cannot be read, the error is only logged and infoOk stays null.
            infoOk = ImageIO.read(Iconos.infoImg);
        } catch (IOException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The FTP settings dialog is disposed and its reference cleared, while the upload dialog
        // is only hidden and kept for reuse.
        if (CreaValores.dlgFtpConfig != null && CreaValores.dlgFtpConfig.isVisible()) {
            CreaValores.dlgFtpConfig.dispose();
            CreaValores.dlgFtpConfig = null;
        }
        if (CreaValores.dlgFtpSube != null && CreaValores.dlgFtpSube.isVisible()) {
            CreaValores.dlgFtpSube.setVisible(false);
        }

        // Base directory and device name are joined with no separator in between; for magazine 3
        // the path ends in "3_revista".
        String fileName = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista";

        JPanel panelSuperior = new JPanel(new BorderLayout());
        JButton btnReview = new JButton(CreaValores.idiomaGUI.revisar(), Iconos.reviewOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setBackground(new Color(100, 100, 120));
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setBackground(new Color(50, 50, 50));
                        break;
                }
            }
        };
        // With no report list to return to, a fresh ListaReportajes is built as the back target.
        if (pnlReportajes == null) {
            // indexReportaje must hold a decimal integer, or parseInt throws; "07" becomes 7, and
            // the temp path below uses that form too.
            panelSuperior.add(new PanelHerramientas(CreaValores.idiomaGUI.volverReportajes(), new ListaReportajes(indexRevista, esGratis, publi), "Edita", indexRevista, Integer.parseInt(indexReportaje), publi, btnReview, esGratis), BorderLayout.NORTH);
        } else {
            panelSuperior.add(new PanelHerramientas(CreaValores.idiomaGUI.volverReportajes(), pnlReportajes, "Edita", indexRevista, Integer.parseInt(indexReportaje), publi, btnReview, esGratis), BorderLayout.NORTH);
        }
        panelSuperior.add(new PanelLogo(publi), BorderLayout.CENTER);
        // Discard leftover temporary data for a new report
        if (nuevo && new File(fileName + CreaValores.SEPARADOR + Integer.parseInt(indexReportaje)).exists()) {
            Utilidades.eliminaTemp(fileName + CreaValores.SEPARADOR + Integer.parseInt(indexReportaje));
        }
        panelPublicidad(panelSuperior, indexRevista, indexReportaje, fileName, esGratis, publi, btnReview);

    }

}
