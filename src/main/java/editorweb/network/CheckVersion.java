/*
 * Reads the latest published version and the per-platform download links from the Parse "Version"
 * class. versionActual sets up Parse with this class's own credentials when needed and caches the
 * three links in fields. The getURL methods return those cached links only after versionActual has
 * run; before that, or when a row lacks the field, they return an empty string.
 */
package editorweb.network;

import java.util.List;

import org.parse4j.Parse;
import org.parse4j.ParseException;
import org.parse4j.ParseObject;
import org.parse4j.ParseQuery;

public class CheckVersion {
    private final String version;   
    /**
     * Can be overridden with the editorweb.version.server system property.
     */
    private final String server = System.getProperty("editorweb.version.server", "https://parseapi.back4app.com");
    private final String applicationID =  "YOUR_APPLICATION_ID";
    private final String restAPIKey = "YOUR_REST_API_KEY";
    private String urlMac;
    private String urlWin;
    private String urlLinux;
    
    public CheckVersion(String version) {
        this.version = version;
    }

    public String versionActual() {
        String actual = version;
        // Parse keeps one global setup, which ConexionPush may point at another app, so it is
        // redone only when the current id differs.
        if (Parse.getApplicationId() == null || !Parse.getApplicationId().equals(applicationID)) {
            Parse.initialize(applicationID, restAPIKey, server);
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Version");
        List<ParseObject> listVersion;
        try {
            listVersion = query.find();
            // find() gives null when the class has no rows.
            if (listVersion == null) {
                return actual;
            }
            // With several rows, the values of the last row win.
            for (ParseObject objVersion : listVersion) {
                actual = objVersion.getString("Actual");
                urlMac = objVersion.getString("URLMac");
                urlWin = objVersion.getString("URLWin");
                urlLinux = objVersion.getString("URLLinux");
            }
        } catch (ParseException ex) {

        }
        // On a ParseException the version given to the constructor comes back unchanged, and the
        // links keep any earlier values.
        return actual;
    }
    public String getURLMac() {
        String strUrl="";
        if (urlMac != null) {
            strUrl = urlMac;
        }
        return strUrl;
    }
    public String getURLWin() {
        String strUrl="";
        if (urlWin != null) {
            strUrl = urlWin;
        }
        return strUrl;
    }
    public String getURLLinux() {
        String strUrl="";
        if (urlLinux != null) {
            strUrl = urlLinux;
        }
        return strUrl;
    }
}
