package editorweb.ui;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Renderer for the resolutions combo. Row 0 is an orange header, and the last row is an entry
 * drawn as the add icon with its text hidden.
 */
public class RenderResoluciones extends JLabel implements ListCellRenderer {
    
    ClassLoader cldr = this.getClass().getClassLoader();
    /**
     * The icon is loaded from the classpath for each renderer instance, and its file name includes
     * a space.
     */
    URL addPeqImg = cldr.getResource("img/ic_add_circle_outline_48pt_3x peq.png");

    ImageIcon addPeqOk = new ImageIcon(addPeqImg);
    private final JComboBox comboResoluciones;
    final static String separador = System.getProperty("file.separator");
    
    public RenderResoluciones(JComboBox comboResoluciones) {
        this.comboResoluciones = comboResoluciones;

        this.setOpaque(true);
        this.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));

    }
    
    @Override
    public Component getListCellRendererComponent(final JList list,
            final Object value,
            final int index,
            final boolean isSelected,
            final boolean cellHasFocus) {
        // A null value clears the label text.
        try {
            String s = value.toString();
            setText(s);
        } catch (NullPointerException e) {
            setText("");
        }
        setEnabled(list.isEnabled());
        
        final Color Background, Foreground;
        JList.DropLocation dropLocation = list.getDropLocation();
        // During a drag onto a row, as opposed to between rows, that row is highlighted.
        if (dropLocation != null
                && !dropLocation.isInsert()
                && dropLocation.getIndex() == index) {
            Background = Color.BLUE;
            Foreground = Color.WHITE;
        } else if (isSelected) { //si se ha seleccionado algo de la lista
            // Blue text on blue hides the last row's label, so only the add icon shows.
            if (index == comboResoluciones.getItemCount() - 1) {
                //si es el último item de la lista se pone imagen azul
                Background = Color.BLUE;
                Foreground = Color.BLUE;
                
            } else {
                //el resto se pone azul y letra blanca
                Background = Color.BLUE;
                Foreground = Color.WHITE;
            }
        } else {
            //cuando se cargan los datos y no se ha seleccionado aún nada
            
            //caso para cabecera
            if (index == 0) {
                Background = Color.ORANGE;
                Foreground = Color.WHITE;
            } //Si es el último item se oculta el texto
            else if (index == comboResoluciones.getItemCount() - 1) {
                Background = Color.WHITE;
                Foreground = Color.WHITE;
                //El resto
            } else {
                Background = Color.WHITE;
                Foreground = Color.BLACK;
            }
        }
        
        this.setBackground(Background);
        this.setForeground(Foreground);
        
        //En operaciones como reordenar resoluciones con el combo visible puede dar valor -1
        //se comprueba que no está vacío el combo y que es el último item
        if (index != -1 && comboResoluciones.getItemCount() > 0 && index == comboResoluciones.getItemCount() - 1) {
            this.setIcon(addPeqOk);
            //Centra el Icono
            this.setHorizontalAlignment(CENTER);
            this.setHorizontalTextPosition(SwingConstants.LEFT);
        } else {
            //Coloca el Texto y el Icono a la izquierda
            this.setHorizontalAlignment(SwingConstants.LEFT);
            this.setHorizontalTextPosition(SwingConstants.LEFT);
            // The icon is cleared because the same label is reused; otherwise every row would keep
            // the add icon.
            this.setIcon(null);
        }
        
        
        return this;
    }
    
}
