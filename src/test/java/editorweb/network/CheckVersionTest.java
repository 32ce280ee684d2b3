package editorweb.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import editorweb.Escenario;
import editorweb.EditorWeb;

import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The version check at start against class "Version" of the local Parse Server. */
class CheckVersionTest {

    @BeforeAll
    static void servidor() {
        System.setProperty("editorweb.version.server", ParseLocal.SERVIDOR);
    }

    @AfterEach
    void cierra() throws Exception {
        ParseLocal.vacia("Version");
        Escenario.edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static JLabel arrancaYBuscaAviso(String actual) throws Exception {
        ParseLocal.vacia("Version");
        ParseLocal.fila("Version", new JSONObject().put("Actual", actual).put("URLMac", "https://descargas.example/mac")
                .put("URLWin", "https://descargas.example/win").put("URLLinux", "https://descargas.example/linux"));
        EditorWeb.main(new String[0]);
        // The check runs in the same event as the start; an empty event after it waits for it.
        Escenario.edt(() -> { });
        return Escenario.buscaEnVentanas(JLabel.class, l -> "Nueva Versión".equals(l.getText()));
    }

    @Test
    void avisaDeUnaVersionMasNuevaYNoDeLaMisma() throws Exception {
        assertNotNull(arrancaYBuscaAviso("2.9.0"));
        assertNotNull(Escenario.buscaEnVentanas(JTextArea.class, t -> t.getText().contains("La versión 2.9.0")));
        cierra();
        assertNull(arrancaYBuscaAviso("2.8.7"));
    }

    @Test
    void sinFilasDevuelveLaVersionInstalada() throws Exception {
        // The class exists (an unknown class is a ParseException, caught already) but has no rows.
        ParseLocal.fila("Version", new JSONObject().put("Actual", "2.9.0"));
        ParseLocal.vacia("Version");
        assertEquals("2.8.7", new CheckVersion("2.8.7").versionActual());
    }
}
