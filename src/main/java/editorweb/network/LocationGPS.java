/*
 * Fetches a geocoding JSON reply from a URL and returns the first result's location as "lat,lng",
 * and is meant to run as a Callable. Any exception while connecting or reading shows a warning
 * dialog and returns an empty string. A reply over about 1 MB returns an empty string with no
 * dialog, and a reply without the expected keys throws from the org.json getters to the caller.
 */
package editorweb.network;

import editorweb.CreaValores;
import editorweb.screen.Planes;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationGPS implements Callable<String> {
    String url;
    public LocationGPS(String url) {
        this.url = url;
    }
    @Override
    public String call() throws URISyntaxException {
        // toASCIIString percent-encodes non-ASCII characters before the URL is opened; a malformed
        // URL throws URISyntaxException to the caller.
        URI uri = new URI(this.url);
        String urlFinal = uri.toASCIIString();
        StringBuilder sb = new StringBuilder();
        InputStream inStream = null;
        try {
            URL link = new URL(urlFinal);
            inStream = link.openStream();
            int i, total = 0;
            byte[] buffer = new byte[8192];
            while ((i = inStream.read(buffer)) != -1) {
                // The cap is tested before each chunk is counted, so once 1,048,576 bytes have
                // been read, the next chunk ends the call with an empty result.
                if (total >= 1024 * 1024) {
                    return "";
                }
                total += i;
                sb.append(new String(buffer, 0, i, "UTF-8"));
            }
        } catch (Exception | OutOfMemoryError e) {
            JOptionPane.showMessageDialog(CreaValores.j,
                    "No se ha podido conectar en este momento. Intente de nuevo",
                    "Fallo al conectar",
                    JOptionPane.WARNING_MESSAGE);
            return "";
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        String mJsonString = sb.toString();
        JSONObject jObject = new JSONObject(mJsonString);
        JSONArray arr = jObject.getJSONArray("results");
        JSONObject coordenadas = arr.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
        Double lat=coordenadas.getDouble("lat");
        Double lon=coordenadas.getDouble("lng");
        // For example, lat 40.5 and lng -3.7 give "40.5,-3.7".
        return lat+","+lon;
    }
}
