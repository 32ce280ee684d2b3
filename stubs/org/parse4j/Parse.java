package org.parse4j;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for parse4j's Parse (the Parse client library): holds the application ID, REST key and
 * server URL of the one active application, and sends the REST requests of ParseQuery and
 * ParseObject to that server with the X-Parse-Application-Id and X-Parse-REST-API-Key headers.
 */
public class Parse {

    private static String applicationId;
    private static String restApiKey;
    private static String serverUrl;

    public static void initialize(String applicationId, String restApiKey, String serverUrl) {
        Parse.applicationId = applicationId;
        Parse.restApiKey = restApiKey;
        Parse.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /**
     * Sends method to server + ruta ("/classes/Version?limit=…") and returns the JSON reply. A
     * network failure or a Parse error reply ({"code", "error"}) throws ParseException.
     */
    static JSONObject peticion(String metodo, String ruta) throws ParseException {
        if (serverUrl == null) {
            throw new ParseException(ParseException.CONNECTION_FAILED, "Parse no inicializado");
        }
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(serverUrl + ruta).openConnection();
            con.setRequestMethod(metodo);
            con.setConnectTimeout(10000);
            con.setReadTimeout(30000);
            con.setRequestProperty("X-Parse-Application-Id", applicationId);
            con.setRequestProperty("X-Parse-REST-API-Key", restApiKey);
            int estado = con.getResponseCode();
            InputStream in = estado < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(bytes);
                in.close();
            }
            String texto = bytes.toString(StandardCharsets.UTF_8);
            JSONObject respuesta = texto.isEmpty() ? new JSONObject() : new JSONObject(texto);
            if (estado >= 400 || respuesta.has("error")) {
                throw new ParseException(respuesta.optInt("code", estado), respuesta.optString("error", "HTTP " + estado));
            }
            return respuesta;
        } catch (IOException | JSONException e) {
            throw new ParseException(e);
        }
    }
}
