package editorweb.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel that paints an image behind its children. Style 0 scales the image to the panel; any other
 * style draws it at its own size, placed by the two alignments (0 to 1). A null image paints only
 * the panel's background. Children added to it are made transparent so the image shows through
 * them.
 */
public class BackgroundPanel extends JPanel {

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
        if (style == 0) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
        } else {
            int x = (int) ((getWidth() - ancho) * alignmentX);
            int y = (int) ((getHeight() - alto) * alignmentY);
            g.drawImage(image, x, y, null);
        }
    }

}
