package editorweb.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * FlowLayout that moves the components that don't fit onto new rows and reports the size of all
 * the rows as the preferred size, so a panel inside a JScrollPane grows downwards instead of
 * running off to the right.
 */
public class WrapLayout extends FlowLayout {

    public WrapLayout(int align) {
        super(align);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return tamanoLayout(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        Dimension minimo = tamanoLayout(target, false);
        minimo.width -= (getHgap() + 1);
        return minimo;
    }

    /**
     * Lays the components out in rows no wider than the container (or its first sized ancestor)
     * and returns the size those rows take.
     */
    private Dimension tamanoLayout(Container target, boolean preferido) {
        synchronized (target.getTreeLock()) {
            // Until the container has a width, the nearest sized ancestor gives it.
            Container contenedor = target;
            while (contenedor.getSize().width == 0 && contenedor.getParent() != null) {
                contenedor = contenedor.getParent();
            }
            int anchoTarget = contenedor.getSize().width;
            if (anchoTarget == 0) {
                anchoTarget = Integer.MAX_VALUE;
            }

            int hgap = getHgap();
            int vgap = getVgap();
            Insets insets = target.getInsets();
            int margenes = insets.left + insets.right + (hgap * 2);
            int anchoMaximo = anchoTarget - margenes;

            Dimension dim = new Dimension(0, 0);
            int anchoFila = 0;
            int altoFila = 0;

            for (int i = 0; i < target.getComponentCount(); i++) {
                Component m = target.getComponent(i);
                if (!m.isVisible()) {
                    continue;
                }
                Dimension d = preferido ? m.getPreferredSize() : m.getMinimumSize();
                if (anchoFila + d.width > anchoMaximo) {
                    anadeFila(dim, anchoFila, altoFila);
                    anchoFila = 0;
                    altoFila = 0;
                }
                if (anchoFila != 0) {
                    anchoFila += hgap;
                }
                anchoFila += d.width;
                altoFila = Math.max(altoFila, d.height);
            }
            anadeFila(dim, anchoFila, altoFila);

            dim.width += margenes;
            dim.height += insets.top + insets.bottom + vgap * 2;

            // Inside a scroll pane the width is kept a little under the viewport so the panel
            // can shrink again when the window does.
            Container scroll = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
            if (scroll != null && target.isValid()) {
                dim.width -= (hgap + 1);
            }
            return dim;
        }
    }

    private void anadeFila(Dimension dim, int anchoFila, int altoFila) {
        dim.width = Math.max(dim.width, anchoFila);
        if (dim.height > 0) {
            dim.height += getVgap();
        }
        dim.height += altoFila;
    }

}
