package editorweb.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renderer of the rows of the recipes export and import dialogs: the stripes of the recipes list,
 * title to the left, the other columns centred.
 */
public class RenderizaExportReceta extends RenderizaTablaReceta {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        this.setHorizontalAlignment(column == 0 ? SwingConstants.LEFT : SwingConstants.CENTER);
        return this;
    }

}
