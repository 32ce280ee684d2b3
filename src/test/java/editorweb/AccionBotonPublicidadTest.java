package editorweb;

import static editorweb.Escenario.*;
import static org.junit.jupiter.api.Assertions.*;

import editorweb.screen.EditaReportaje;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The areas editor as the cover, page and resource screens open it. */
class AccionBotonPublicidadTest {

    private static JPanel lienzo() throws Exception {
        return espera(() -> buscaEnVentanas(JPanel.class, p -> "lienzo".equals(p.getName()) && p.isShowing()));
    }

    /** Drags a rectangle given in the image's own pixels over the zoomed image. */
    private static void dibuja(JPanel lienzo, int ancho, int x1, int y1, int x2, int y2) throws Exception {
        double zoom = lienzo.getPreferredSize().getWidth() / ancho;
        edt(() -> {
            lienzo.dispatchEvent(new MouseEvent(lienzo, MouseEvent.MOUSE_PRESSED, 0, 0, (int) (x1 * zoom), (int) (y1 * zoom), 1, false, MouseEvent.BUTTON1));
            lienzo.dispatchEvent(new MouseEvent(lienzo, MouseEvent.MOUSE_DRAGGED, 0, 0, (int) (x2 * zoom), (int) (y2 * zoom), 1, false, MouseEvent.BUTTON1));
            lienzo.dispatchEvent(new MouseEvent(lienzo, MouseEvent.MOUSE_RELEASED, 0, 0, (int) (x2 * zoom), (int) (y2 * zoom), 1, false, MouseEvent.BUTTON1));
        });
    }

    private static <T extends java.awt.Component> T control(Class<T> tipo, String nombre) {
        return buscaEnVentanas(tipo, c -> nombre.equals(c.getName()) && c.isShowing());
    }

    private static CSVRecord metadata(File revista) throws Exception {
        try (CSVParser p = CSVParser.parse(new File(revista, "metadata.csv"), StandardCharsets.UTF_8, CSVFormat.TDF)) {
            return p.getRecords().get(0);
        }
    }

    private static EditaReportaje editor(Path dir) throws Exception {
        proyecto(dir);
        dispositivo(0, "1", "1=Uno.-");
        File revista = revista(1);
        imagen(new File(revista, "1" + File.separator + "IMG0.png"), 40, 40);
        CreaValores.listRecords = new ArrayList<>();
        CreaValores.listRecords.add(new Reportaje(0, "Uno", 0, "", "", "*", "40x60+10_0", false, false, false, false, true));
        CreaValores.listSecciones = new ArrayList<>();
        EditaReportaje[] e = {null};
        edt(() -> {
            e[0] = new EditaReportaje(1, "1", false, false, null, new JPanel());
            CreaValores.j.getContentPane().add(e[0]);
            CreaValores.j.revalidate();
        });
        return e[0];
    }

    @Test
    void tmpCopia(@TempDir Path dir) throws Exception {
        proyecto(dir);
        dispositivo(0, "1", "1=Uno.-");
        File revista = revista(1);
        ArrayList<Reportaje> lista = new ArrayList<>();
        lista.add(new Reportaje(0, "Uno", 0, "", "", "100,200__300,400==autoweb::1_html_a.zip+100,200-_300,400*", "40x60+10_0", false, false, false, false, false));
        Utilidades.writeCSV(revista + File.separator + "metadata.csv", lista);
        edt(() -> {
            CreaValores.j.getContentPane().add(new editorweb.screen.Revistas(null));
            CreaValores.j.revalidate();
        });
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> System.out.println("UNCAUGHT " + e));
        clic(buscaEnVentanas(JButton.class, b -> "0".equals(b.getName())));
        menu(CreaValores.idiomaGUI.copiarPublicacion());
        JButton copia = espera(() -> buscaEnVentanas(JButton.class, b -> CreaValores.idiomaGUI.copiarRevista().equals(b.getText())));
        JComboBox<?> combo = buscaEnVentanas(JComboBox.class, c -> c.getItemCount() > 0 && String.valueOf(c.getItemAt(0)).contains("("));
        for (int i = 0; i < combo.getItemCount(); i++) System.out.println("DEST " + combo.getItemAt(i));
        clic(copia);
        Thread.sleep(8000);
        System.out.println("COPIA " + metadata(new File(CreaValores.directorioBase + "1536x2048", "1_revista")));
    }

    @Test
    void tmpSinCarpeta(@TempDir Path dir) throws Exception {
        proyecto(dir);
        dispositivo(0, "1", "1=Uno.-");
        File revista = revista(1);
        CreaValores.listRecords = new ArrayList<>();
        CreaValores.listRecords.add(new Reportaje(0, "Uno", 0, "", "", "*", "40x60+10_0", false, false, false, false, false));
        CreaValores.listRecords.add(new Reportaje(0, "Dos", 0, "", "", "*", "", false, false, false, false, false));
        CreaValores.listSecciones = new ArrayList<>();
        edt(() -> {
            try {
            CreaValores.j.getContentPane().add(new EditaReportaje(1, "2", false, false, null, new JPanel()));
            System.out.println("EDITOR ABIERTO");
            } catch (Throwable t) { System.out.println("FALLA " + t); }
        });
        File img = imagen(new File(revista, "1" + File.separator + "IMG1.png"), 40, 40);
        edt(() -> {
            CreaValores.j.getContentPane().removeAll();
            CreaValores.j.getContentPane().add(new EditaReportaje(1, "1", false, false, null, new JPanel()));
            CreaValores.j.revalidate();
        });
        JButton rec = espera(() -> buscaEnVentanas(JButton.class, b -> b.getIcon() != null && b.isShowing() && b.getIcon().getIconWidth() == 150 && b.getIcon().getIconHeight() == 150));
        clic(rec);
        javax.swing.MenuElement[] camino = espera(() -> { javax.swing.MenuElement[] m = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath(); return m.length > 0 ? m : null; });
        for (javax.swing.MenuElement m : camino[0].getSubElements()) System.out.println("ITEM " + ((javax.swing.JMenuItem) m).getText());
    }

    @Test
    void areasDePaginaSeGuardanEnElModo(@TempDir Path dir) throws Exception {
        EditaReportaje editor = editor(dir);
        File revista = new File(CreaValores.directorioBase + CreaValores.dispositivos[0], "1_revista");
        JButton pagina = espera(() -> buscaEnVentanas(JButton.class, b -> b.getDropTarget() != null && b.getIcon() != null && b.isShowing() && b.getIcon().getIconHeight() > 100));
        clic(pagina);
        menu(CreaValores.idiomaGUI.editaRecursos());
        JPanel lienzo = lienzo();
        dibuja(lienzo, 40, 4, 6, 20, 30);
        edt(() -> control(JTextField.class, "textoWeb").setText("http://ejemplo.es"));
        clic(control(JButton.class, "aceptar"));
        clic(buscaEnVentanas(JButton.class, b -> CreaValores.idiomaGUI.guardar().equals(b.getText())));
        CSVRecord r = metadata(revista);
        System.out.println(r);
        File frame = imagen(new File(dir.toFile(), "frame.png"), 40, 60);
        clic(pagina);
        javax.swing.MenuElement[] camino = espera(() -> { javax.swing.MenuElement[] m = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath(); return m.length > 0 ? m : null; });
        javax.swing.JPopupMenu pop = (javax.swing.JPopupMenu) camino[0];
        javax.swing.JMenu anima = null;
        for (java.awt.Component c : pop.getComponents()) if (c instanceof javax.swing.JMenu) anima = (javax.swing.JMenu) c;
        javax.swing.JMenuItem add = anima.getItem(0);
        edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
        clic(add);
        eligeArchivo(frame);
        espera(() -> new File(revista, "1" + File.separator + "IMGP0_1.png").exists());
        Thread.sleep(3000);
        System.out.println(metadata(revista));
    }
}
