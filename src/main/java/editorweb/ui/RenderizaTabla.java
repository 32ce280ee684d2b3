/*
 * Table cell renderer that centers every cell, shades alternate rows and strikes through all cells
 * of any row whose id is listed as obsolete. Cells in view columns 4 and 5 must hold Dates and are
 * shown in Spanish day/month/year form, with or without the time.
 */
package editorweb.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RenderizaTabla extends DefaultTableCellRenderer {

    /**
     * Ids of obsolete rows, matched against model column 1.
     */
    private final ArrayList<Integer> listaObsoletos;

    public RenderizaTabla(ArrayList<Integer> listaObsoletos) {
        this.listaObsoletos = listaObsoletos;
        this.setOpaque(true);
        this.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        Map attributes = new Font("Helvetica", Font.PLAIN, 12).getAttributes();
        // Converting the view row to the model row keeps the strike-through on the correct record
        // after sorting or filtering; the id in column 1 must be an Integer.
        int rowCheck = table.convertRowIndexToModel(row);
        Integer id = (Integer) table.getModel().getValueAt(rowCheck, 1);

        if (listaObsoletos.contains(id)) {
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        // A fresh 12-point font is built for each cell, so the strike-through from one row does
        // not carry over to the next.
        Font negrita3 = new Font(attributes);
        this.setFont(negrita3);

        // Striping uses the view row, so stripes stay alternating after sorting; selection does
        // not change these colors.
        if (row % 2 == 0) {
            this.setBackground(Color.white);
            this.setForeground(Color.black);
        } else {
            this.setBackground(new Color(245,245,245));
            this.setForeground(Color.black);
        }

        this.setHorizontalAlignment(SwingConstants.CENTER);

        //La columna de las fechas se formatea.
        if (column == 4 || column == 5) {
            Date fecha = (Date) value;
            SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("es", "ES"));
            if (column == 5) {
                // Column 4 shows, for example, "05/03/2024 14:30", while column 5 shows only
                // "05/03/2024".
                formatoFecha = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES"));
            }
            String valorFecha = formatoFecha.format(fecha);
            this.setValue(valorFecha);
        } else {
            this.setValue(value);
        }

        return this;
    }

}
