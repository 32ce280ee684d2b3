package editorweb.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Renderer of the rows of the plans export and import dialogs: as the recipes' one, with the start
 * date written as in the plans list.
 */
public class RenderizaExport extends RenderizaExportReceta {

    @Override
    protected void setValue(Object value) {
        //La fecha de inicio se formatea
        if (value instanceof Date) {
            value = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("es", "ES")).format((Date) value);
        }
        super.setValue(value);
    }

}
