package editorweb.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel that paints an image behind its children. The style picks how the image is laid out
 * (SCALED stretches it to the panel, TILED repeats it, ACTUAL draws it at its own size), and the
 * two alignments (0 to 1) place it within the panel when it doesn't fill it. A null image paints
 * only the panel's background. Children added to it are made transparent so the image shows
 * through them.
 */
public class BackgroundPanel extends JPanel {

    public static final int SCALED = 0;
    public static final int TILED = 1;
    public static final int ACTUAL = 2;

    private final Image image;
    private final int style;
    private final float alignmentX;
    private final float alignmentY;

    public BackgroundPanel(Image image, int style, float alignmentX, float alignmentY) {
        super(new BorderLayout());
        this.image = image;
        this.style = style;
        this.alignmentX = alignmentX;
        this.alignmentY = alignmentY;
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (comp instanceof JComponent) {
            ((JComponent) comp).setOpaque(false);
        }
        super.addImpl(comp, constraints, index);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        int ancho = image.getWidth(null);
        int alto = image.getHeight(null);
        if (ancho <= 0 || alto <= 0) {
            return;
        }
        switch (style) {
            case TILED:
                for (int x = 0; x < getWidth(); x += ancho) {
                    for (int y = 0; y < getHeight(); y += alto) {
                        g.drawImage(image, x, y, null);
                    }
                }
                break;
            case ACTUAL:
                int px = (int) ((getWidth() - ancho) * alignmentX);
                int py = (int) ((getHeight() - alto) * alignmentY);
                g.drawImage(image, px, py, null);
                break;
            default:
                g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
        }
    }

}
