/*
 * Combo box cell renderer that shows each entry only as an icon, taken from a list that runs
 * parallel to the combo's items. The item value is never shown as text; only its index picks the
 * icon.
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

public class RenderFlags extends JLabel implements ListCellRenderer {

    /**
     * Icons indexed like the combo's items, so entry i of the combo shows imagenIcon.get(i).
     */
    private final ArrayList<ImageIcon> imagenIcon;
    private final JComboBox comboFotos;

    public RenderFlags(final ArrayList<ImageIcon> imagenIcon, final JComboBox comboFotos) {
        this.imagenIcon = imagenIcon;
        this.comboFotos = comboFotos;
    }

    @Override
    public Component getListCellRendererComponent(final JList list,
            final Object value,
            final int index,
            final boolean isSelected,
            final boolean cellHasFocus) {
        // Opaque so the blue or white background chosen below is painted.
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        setEnabled(list.isEnabled());
        setHorizontalAlignment(JLabel.CENTER);
        final Color Background, Foreground;

        if (isSelected) {
            Background = Color.BLUE;
            Foreground = Color.WHITE;
            //si se ha seleccionado algo de la lista

        } else //cuando se cargan los datos y no se ha seleccionado aún nada
        {
            Background = Color.WHITE;
            Foreground = Color.BLACK;

        }

        setBackground(Background);
        setForeground(Foreground);

        // Index -1 means the closed combo's display area, which shows the icon of the currently
        // selected item.
        if (index >= 0) {
            setIcon(imagenIcon.get(index));
        } else {
            if (comboFotos.getItemCount() > 0) {
                setIcon(imagenIcon.get(comboFotos.getSelectedIndex()));
            }
        }

        return this;
    }

}
