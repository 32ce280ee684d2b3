package editorweb;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the recipes list: check, id, title, categories and dish. The id column is an Integer so
 * the row sorter orders it as a number; only the check is editable.
 */
public class ModeloTablaReceta extends DefaultTableModel {

    private static final Class<?>[] CLASES = {Boolean.class, Integer.class, String.class, String.class, String.class};

    public ModeloTablaReceta() {
        super(new Object[]{"", "ID", CreaValores.idiomaGUI.receta(), CreaValores.idiomaGUI.categoria(),
            CreaValores.idiomaGUI.plato()}, 0);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return CLASES[columnIndex];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

}
