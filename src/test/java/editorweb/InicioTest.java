package editorweb;

import static org.junit.jupiter.api.Assertions.*;

import editorweb.screen.Inicio;
import java.awt.Window;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.Test;

/** The start as main does it: the main window with the start screen, and no dialog when no version server answers. */
class InicioTest {

    /** Starts the program with its own preferences and a version server that does not answer; returns the start screen. */
    static Inicio arranca() throws Exception {
        System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
        System.setProperty("editorweb.version.server", "http://127.0.0.1:9");
        EditorWeb.main(new String[0]);
        Inicio inicio = Escenario.espera(() -> CreaValores.j != null && CreaValores.j.isShowing()
                ? Escenario.busca(CreaValores.j, Inicio.class, i -> true) : null);
        Escenario.edt(() -> { });
        return inicio;
    }

    static AbstractButton boton(java.awt.Component c, String texto) {
        return Escenario.busca(c, AbstractButton.class, b -> texto.equals(b.getText()));
    }

    @Test
    void abreLaVentanaConLaPantallaDeInicio() throws Exception {
        Inicio inicio = arranca();
        assertNotNull(inicio);
        assertNotNull(boton(inicio, CreaValores.idiomaGUI.nuevoProyecto()));
        assertNotNull(boton(inicio, CreaValores.idiomaGUI.abreProyecto()));
        for (Window w : Window.getWindows()) {
            assertTrue(w == CreaValores.j || !w.isVisible(), "ventana de más: " + w);
        }
    }
}
