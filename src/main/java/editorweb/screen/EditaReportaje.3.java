package editorweb.screen;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import javaxt.io.Image;

public class EditaReportaje extends JPanel {

    private Integer paginaSeleccionada;

    private JButton getButtonFondo(String fileName) {
        // Ubicación del último clic, donde se abre el menú de opciones
        final Integer[] posicionX = {0};
        final Integer[] posicionY = {0};
        JButton btnFondo;

        btnFondo = new JButton() {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                // The action fires on release, so the press position is recorded to open the popup
                // where the user pressed.
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    posicionX[0] = e.getX();
                    posicionY[0] = e.getY();
                }
                super.processMouseEvent(e);
            }

            @Override
            public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                if (getIcon() == null) {
                    float tamFuente;
                    // Text is scaled 1.3 on displays wider than 1500 px, otherwise 0.8.
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                        tamFuente = 1.3f;
                    } else {
                        tamFuente = 0.8f;
                    }
                    Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
                    Graphics2D g = (Graphics2D) graphics;
                    g.setRenderingHint(
                            RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * tamFuente));
                    g.setColor(new Color(98, 98, 98, 98));
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.pulsaAdd(), g);
                    // The hint is centred. For a 300-wide button and 100-wide text, x = 150 - 50 =
                    // 100. The baseline is raised 10 px above the vertical centre.
                    g.drawString(CreaValores.idiomaGUI.pulsaAdd(), (int) (r.x + r.width / 2 - rect.getWidth() / 2),
                            (int) (r.y + r.height / 2 + rect.getHeight() / 2) - 10);
                    g.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente / 1.8f));
                }
            }
        };

        btnFondo.setUI((ButtonUI) BasicButtonUI.createUI(btnFondo));
        btnFondo.setBorder(BorderFactory.createLineBorder(Color.black));

        DropTarget dropTarget = new DropTarget(btnFondo, DnDConstants.ACTION_COPY_OR_MOVE, null);
        // If the drop listener cannot be added, the error is only logged and the button still
        // works by click.
        try {
            dropTarget.addDropTargetListener(new DropPaginaFondo(fileName, btnFondo));
        } catch (TooManyListenersException ex) {
            Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
        }

        btnFondo.addActionListener(evt -> {
            // paginaSeleccionada is read when the click happens, not when the button is built. The
            // button always acts on whichever page is selected at that moment.
            if (!new File(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png").exists()) {
                String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                if (rutaFoto.equals("")) {
                    return;
                }
                creaFondoDrop(rutaFoto, fileName, btnFondo);
            } else {
                // Si la página tiene un fondo existente da opción de cambiarlo o eliminarlo.

                JMenuItem cambiaFondo = new JMenuItem(CreaValores.idiomaGUI.cambiaFondo());
                cambiaFondo.addActionListener(evt2 -> {
                    String rutaFoto1 = Dialogos.dialogoAbre(CreaValores.j, "indice");
                    if (rutaFoto1.equals("")) {
                        return;
                    }
                    creaFondoDrop(rutaFoto1, fileName, btnFondo);
                });
                JMenuItem eliminaFondo = new JMenuItem(CreaValores.idiomaGUI.eliminaFondo());
                eliminaFondo.addActionListener(evt2 -> {
                    new File(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png").delete();
                    btnFondo.setIcon(null);
                    btnFondo.repaint();
                });
                JPopupMenu popOpcionesFondo = new JPopupMenu();
                popOpcionesFondo.add(cambiaFondo);
                popOpcionesFondo.add(eliminaFondo);
                popOpcionesFondo.show(btnFondo, posicionX[0], posicionY[0]);
            }
        });
        if (new File(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png").exists()) {
            Image imgFondo = new Image(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png");
            if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                imgFondo.setHeight(400);
            } else {
                imgFondo.setHeight(200);
            }

            btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
            btnFondo.repaint();
        }
        // The fixed 300x400 or 150x200 size keeps a 3:4 box that matches the 400 or 200 icon
        // heights.
        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
            btnFondo.setPreferredSize(new Dimension(300, 400));
            btnFondo.setMinimumSize(new Dimension(300, 400));
            btnFondo.setMaximumSize(new Dimension(300, 400));
        } else {
            btnFondo.setPreferredSize(new Dimension(150, 200));
            btnFondo.setMinimumSize(new Dimension(150, 200));
            btnFondo.setMaximumSize(new Dimension(150, 200));
        }
        return btnFondo;
    }

    private void creaFondoDrop(String rutaFoto, String fileName, JButton btnFondo) {
        // The current icon is kept so it can be restored if the new image cannot be read. It is an
        // array so the worker thread can replace it with the new thumbnail on success.
        final ImageIcon[] imgRescate = {(ImageIcon) btnFondo.getIcon()};
        btnFondo.setIcon(Iconos.loadOk);
        btnFondo.repaint();

        new Thread() {
            @Override
            public void run() {
                Image imgFondo;
                // The extension check ignores case. Any other extension shows an error and
                // restores the previous icon.
                if (rutaFoto.toLowerCase().endsWith(".jpg") || rutaFoto.toLowerCase().endsWith(".png")) {
                    imgFondo = new Image(new File(rutaFoto));
                    @SuppressWarnings("unused") int altoPermitido = CreaValores.pixelsAlto * imgFondo.getWidth() / CreaValores.pixelsAncho;

                    // Rotation happens before saving, so both the file and the icon carry it.
                    imgFondo.rotate();
                    // The background is stored as IMGPF<page>.png. The existence check, the
                    // initial load and the delete all rely on this exact name.
                    imgFondo.saveAs(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png");
                    // Después comprimimos el PNG guardado
                    try {
                        Utilidades.comprimePng(fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png");
                    } catch (IOException ex) {
                        Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The image is scaled only after it has been saved, so the stored PNG keeps
                    // its full resolution and only the icon is reduced.
                    try {
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                            imgFondo.setHeight(400);
                        } else {
                            imgFondo.setHeight(200);
                        }
                        imgRescate[0] = new ImageIcon(imgFondo.getImage());
                    } catch (NullPointerException nl) {
                        JOptionPane.showMessageDialog(CreaValores.j,
                                "Se ha producido un error al leer el fondo de página " + (paginaSeleccionada + 1), "ERROR",
                                JOptionPane.ERROR_MESSAGE);
                        imgFondo = null;
                    }
                } else {
                    JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La página " + (paginaSeleccionada + 1) + " tiene un formato erróneo", "ERROR", JOptionPane.ERROR_MESSAGE);
                }
                // The icon is changed on the event thread. On any failure it goes back to the icon
                // saved before the loading indicator was shown.
                SwingUtilities.invokeLater(() -> {
                    btnFondo.setIcon(imgRescate[0]);
                    btnFondo.repaint();
                });
            }
        }.start();
    }

    /**
     * Each existing page adds "WxH+bytes_N:", where N is its animation frame count. For example,
     * "800x600+12345_2:1024x768+999_0". Missing pages add nothing, so entry positions need not
     * match page numbers. filePaginas is prefixed as given.
     */
    private String retornaPaginas(String filePaginas, int numeroPaginas) {
        StringBuilder paginaEsquema = new StringBuilder();
        File filePagina;
        Image imgPagina;
        for (int x = 0; x < numeroPaginas; x++) {
            filePagina = new File(filePaginas + "IMGP" + x + ".png");
            if (new File(filePaginas + "IMGP" + x + ".png").exists()) {
                imgPagina = new Image(filePagina);
                paginaEsquema.append(imgPagina.getWidth()).append("x").append(imgPagina.getHeight()).append("+").append(filePagina.length()).append("_");
                // Cuenta las animaciones consecutivas de la página
                int indexAnima = 0;
                // Frames are counted from _1 and counting stops at the first missing number.
                while (new File(filePaginas + "IMGP" + x + "_" + (indexAnima + 1) + ".png").exists()) {
                    indexAnima++;
                }
                paginaEsquema.append(indexAnima).append(":");
            }
        }
        // This drops the trailing ':'. With no pages the result is an empty string.
        if ((paginaEsquema.toString().contains(":"))) {
            paginaEsquema.deleteCharAt(paginaEsquema.toString().length() - 1);
        }
        return paginaEsquema.toString();
    }
}
