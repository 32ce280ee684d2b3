package org.parse4j;

import org.json.JSONObject;

/**
 * Stands in for parse4j's ParseObject: one row of a Parse class as the server returned it.
 */
public class ParseObject {

    private final String className;
    private final JSONObject datos;

    ParseObject(String className, JSONObject datos) {
        this.className = className;
        this.datos = datos;
    }

    /** The column's value, or null when the row has no such column. */
    public Object get(String key) {
        return datos.isNull(key) ? null : datos.get(key);
    }

    public String getString(String key) {
        Object valor = get(key);
        return valor == null ? null : valor.toString();
    }

    public String getObjectId() {
        return datos.getString("objectId");
    }

    /** Deletes the row from its class on the server. */
    public void delete() throws ParseException {
        Parse.peticion("DELETE", "/classes/" + className + "/" + datos.getString("objectId"));
    }
}
