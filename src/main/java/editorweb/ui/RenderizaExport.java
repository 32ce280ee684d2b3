package editorweb.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the rows of the plans export and import dialogs: striped rows, title to the left,
 * the other columns centred, and the start date written as in the plans list.
 */
public class RenderizaExport extends DefaultTableCellRenderer {

    public RenderizaExport() {
        this.setOpaque(true);
        this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        this.setFont(new Font("Helvetica", Font.PLAIN, 12));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (row % 2 == 0) {
            this.setBackground(Color.white);
        } else {
            this.setBackground(new Color(245,245,245));
        }
        this.setForeground(Color.black);
        this.setHorizontalAlignment(column == 0 ? SwingConstants.LEFT : SwingConstants.CENTER);

        //La fecha de inicio se formatea
        if (value instanceof Date) {
            SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("es", "ES"));
            this.setValue(formatoFecha.format((Date) value));
        } else {
            this.setValue(value);
        }

        return this;
    }

}
