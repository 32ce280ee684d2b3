/*
 * Combo box cell renderer that shows each photo entry's text with a thumbnail icon from a parallel
 * list. It also sets an HTML tooltip that displays the matching image file at three times the
 * thumbnail size. The highlight follows the drop location during drag and drop, then the
 * selection.
 */
package editorweb.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class RendererFotos extends JLabel implements ListCellRenderer {

    private final ArrayList<ImageIcon> imagenIcon;
    private final JComboBox comboFotos;
    /**
     * Directory holding the IMG*.png files that the tooltips point to.
     */
    private final String path;
    final static String separador = System.getProperty("file.separator");

    public RendererFotos(final ArrayList<ImageIcon> imagenIcon, final JComboBox comboFotos, String path) {
        this.imagenIcon = imagenIcon;
        this.comboFotos = comboFotos;
        this.path = path;
        this.setOpaque(true);
        this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    @Override //Compara los ficheros del ArrayList con los seleccionados en el combo
    public Component getListCellRendererComponent(final JList list,
            final Object value,
            final int index,
            final boolean isSelected,
            final boolean cellHasFocus) {
        // Stays empty when the value is null, in which case the label keeps the text from the
        // previous call.
        String s = "";
        try {
            s = value.toString();
            setText(s);
        } catch (NullPointerException e) {
            
        }
        setEnabled(list.isEnabled());

        final Color Background, Foreground;
        JList.DropLocation dropLocation = list.getDropLocation();
        // During a drag, the cell under the drop point is highlighted as if it were selected.
        if (dropLocation != null
                && !dropLocation.isInsert()
                && dropLocation.getIndex() == index) {
            Background = Color.BLUE;
            Foreground = Color.WHITE;
        } else if (isSelected) { //si se ha seleccionado algo de la lista
            Background = Color.BLUE;
            Foreground = Color.WHITE;
        } //cuando se cargan los datos y no se ha seleccionado aún nada
        else {
            Background = Color.WHITE;
            Foreground = Color.BLACK;
        }

        this.setBackground(Background);
        this.setForeground(Foreground);
        ImageIcon imagenIcono = null;
        // Index -1 is the closed combo's display area, so the icon comes from the combo's selected
        // item.
        if (index >= 0) {
            setIcon(imagenIcon.get(index));
            setHorizontalTextPosition(SwingConstants.LEFT);
            imagenIcono = imagenIcon.get(index);
        } else {
            if (comboFotos.getItemCount() > 0) {
                setIcon(imagenIcon.get(comboFotos.getSelectedIndex()));
                setHorizontalTextPosition(SwingConstants.LEFT);
                imagenIcono = imagenIcon.get(comboFotos.getSelectedIndex());
            }
        }

        if (imagenIcono != null) {
            // The file name comes from the item text after its first "F": an item "F3" in path
            // "/fotos" gives "/fotos" plus separator plus "IMG3.png".
            String archivo = path + separador + "IMG" + s.split("F")[1] + ".png";
            // A 40 by 30 thumbnail produces a tooltip image of 120 by 90.
            int width = imagenIcono.getIconWidth() * 3;
            int height = imagenIcono.getIconHeight() * 3;
            // Spaces become %20 because the src attribute is unquoted, and a raw space would cut
            // the path short.
            String imagen = "<img src= file:" + archivo.replaceAll(" ", "%20") + " width=" + width + " height=" + height + ">";
            setToolTipText("<html>" + imagen + "</html>");
        }
        return this;
        
    }
    
}
