/*
 * Combo box cell renderer for language entries that shows each item's string with an icon from a
 * parallel list. Unselected entries that start with the localized addIdioma text are shaded light
 * gray so they stand apart from the real languages.
 */
package editorweb.ui;

import editorweb.CreaValores;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class RenderFlagsConfig extends JLabel implements ListCellRenderer {
    
    private final ArrayList<ImageIcon> imagenIcon;
    private final JComboBox comboFotos;
    
    public RenderFlagsConfig(final ArrayList<ImageIcon> imagenIcon, final JComboBox comboFotos) {
        this.imagenIcon = imagenIcon;
        this.comboFotos = comboFotos;
    }
    
    @Override
    public Component getListCellRendererComponent(final JList list,
            final Object value,
            final int index,
            final boolean isSelected,
            final boolean cellHasFocus) {
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(3, 2, 3, 2));
        setEnabled(list.isEnabled());
        // Items must be Strings or null; any other type fails this cast.
        String s = (String) value;
        setText(s);
        final Color Background, Foreground;
        
        if (isSelected) {
            Background = Color.BLUE;
            Foreground = Color.WHITE;
            //si se ha seleccionado algo de la lista
            
        } else //cuando se cargan los datos y no se ha seleccionado aún nada
        {
            // For example, an entry starting with the localized add-language text gets a gray
            // background, while a language name stays white.
            if (s != null && s.startsWith(CreaValores.idiomaGUI.addIdioma())) {
                Background = Color.LIGHT_GRAY;
            } else {
                Background = Color.WHITE;
            }
            Foreground = Color.BLACK;
            
        }
        
        setBackground(Background);
        setForeground(Foreground);
        
        // Index -1 is the closed combo's display, so the icon of the selected item is shown, or
        // none when nothing is selected.
        if (index >= 0) {
            setIcon(imagenIcon.get(index));
        } else {
            if (comboFotos.getSelectedIndex() >= 0) {
                setIcon(imagenIcon.get(comboFotos.getSelectedIndex()));
            }
        }
        
        return this;
    }
    
}
