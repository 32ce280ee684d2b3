package editorweb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Shared setup of the screen tests: a project folder as the start screen leaves it (project.xml,
 * export/es/appConfig.xml), the state it puts in CreaValores, the main frame, and a few ways to
 * work the screens as a user does (click, menus, file chooser, message dialogs).
 */
public final class Escenario {

    private Escenario() {
    }

    public static void proyecto(Path dir) throws Exception {
        CreaValores.prefs = Preferences.userRoot().node("editorweb/pruebas");
        CreaValores.prefdirGuarda = "dirGuarda";
        CreaValores.prefDirLogo = "dirLogo";
        CreaValores.prefDirPortada = "dirPortada";
        CreaValores.prefdirProyecto = "dirProyecto";
        CreaValores.prefDirIndice = "dirIndice";
        CreaValores.prefDispositivo = "dispositivo";
        CreaValores.prefDirFoto = "dirFofo";
        CreaValores.prefDirPlan = "dirPlan";
        CreaValores.prefIdioma = "idioma";
        CreaValores.idiomaGUI = new IdiomaEsp();
        CreaValores.idioma = "es";
        CreaValores.destino = dir.toString();
        CreaValores.directorioBase = dir + File.separator + "export" + File.separator + "es" + File.separator;
        new File(CreaValores.directorioBase).mkdirs();
        eProyecto proyecto = new eProyecto();
        proyecto.setNombreProyecto("Proyecto prueba");
        proyecto.setIdiomaProyecto("es");
        CreaValores.proyecto = proyecto;
        new SerializarProyecto().xmlEnconder(dir + File.separator + "project.xml", proyecto);
        CreaValores.config = new AppConfig();
        CreaValores.config.setIncluyeLibreria(true);
        CreaValores.config.setIncluyePlanes(false);
        CreaValores.config.setIncluyeCook(false);
        SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
        imagen(new File(CreaValores.directorioBase + "logo.png"), 100, 100);
        CreaValores.incluyeLibreria = true;
        CreaValores.incluyePlanes = false;
        CreaValores.incluyeCook = false;
        CreaValores.dispositivosPresentes = new ArrayList<>();
        CreaValores.listDispositivosOrden = new ArrayList<>();
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            CreaValores.j = new JFrame("Prueba");
            CreaValores.j.setSize(1000, 900);
            CreaValores.j.setVisible(true);
        });
    }

    /**
     * A project made as the user makes it: the program started, "Nuevo proyecto", a name, Spanish
     * content, device x and the empty folder dir; returns with the modules screen open.
     */
    public static void proyectoNuevo(Path dir, int x) throws Exception {
        clic(InicioTest.boton(InicioTest.arranca(), CreaValores.idiomaGUI.nuevoProyecto()));
        javax.swing.JTextField nombre = espera(() -> buscaEnVentanas(javax.swing.JTextField.class, t -> true));
        Window dlg = SwingUtilities.getWindowAncestor(nombre);
        edt(() -> {
            nombre.setText("Prueba");
            busca(dlg, javax.swing.JComboBox.class, c -> c.getItemCount() == CreaValores.dispositivos.length).setSelectedIndex(x);
            busca(dlg, javax.swing.JComboBox.class, c -> c.getItemCount() == CreaValores.CODIGOS_IDIOMAS.length).setSelectedIndex(0);
        });
        clic(InicioTest.boton(dlg, CreaValores.idiomaGUI.crear()));
        eligeArchivo(dir.toFile());
        espera(() -> busca(CreaValores.j, editorweb.screen.Modulos.class, m -> true));
    }

    /** Sends a mouse event of the given kind to c, as the user's pointer does; a modal dialog it opens does not hold the test. */
    public static void raton(Component c, int id) throws Exception {
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, id, 0, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        edt(() -> { });
    }

    /** Drags with the mouse, as the user does, from the middle of one component onto the middle of another. */
    public static void arrastra(Component de, Component a) throws Exception {
        java.awt.Robot robot = new java.awt.Robot();
        java.awt.Point p = de.getLocationOnScreen(), q = a.getLocationOnScreen();
        int x0 = p.x + de.getWidth() / 2, y0 = p.y + de.getHeight() / 2, x1 = q.x + a.getWidth() / 2, y1 = q.y + a.getHeight() / 2;
        robot.mouseMove(x0, y0);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20);
            robot.delay(30);
        }
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    /** Device x of CreaValores.dispositivos with its row in orden.csv, made the active device. */
    public static Dispositivos dispositivo(int x, String orden, String titulo) {
        Dispositivos d = new Dispositivos(CreaValores.dispositivos[x], orden, titulo, "", false, "", "", "", "", "");
        CreaValores.listDispositivosOrden.add(d);
        CreaValores.dispositivosPresentes.add(x);
        CreaValores.dispositivoActivo = x;
        String[] res = CreaValores.dispositivos[x].split("x");
        CreaValores.pixelsAncho = Integer.parseInt(res[0]);
        CreaValores.pixelsAlto = Integer.parseInt(res[1]);
        new File(CreaValores.directorioBase + CreaValores.dispositivos[x]).mkdirs();
        Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
        return d;
    }

    /** Magazine folder as the screen saves it: covers, one article with one page and metadata. */
    public static File revista(int numero) throws Exception {
        File dir = new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo], numero + "_revista");
        imagen(new File(dir, "portada.png"), 600, 800);
        imagen(new File(dir, "portada" + File.separator + "portada.png"), CreaValores.pixelsAncho, CreaValores.pixelsAlto);
        imagen(new File(dir, "1" + File.separator + "IMGP0.png"), 40, 60);
        ArrayList<Reportaje> lista = new ArrayList<>();
        lista.add(new Reportaje(0, "Uno", 0, "", "", "*", "40x60+10_0", false, false, false, false, false));
        Utilidades.writeCSV(dir + File.separator + "metadata.csv", lista);
        return dir;
    }

    public static File imagen(File f, int ancho, int alto) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks as the user does: the click runs on the event thread, and a modal dialog it opens does not hold the test. */
    public static void clic(AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(b::doClick);
        edt(() -> { });
    }

    public static <T> T espera(Supplier<T> s) throws Exception {
        for (int i = 0; i < 300; i++) {
            T t = s.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public static <T extends Component> T busca(Component c, Class<T> tipo, Predicate<T> p) {
        if (tipo.isInstance(c) && p.test(tipo.cast(c))) {
            return tipo.cast(c);
        }
        if (c instanceof Container) {
            for (Component h : ((Container) c).getComponents()) {
                T t = busca(h, tipo, p);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static <T extends Component> T buscaEnVentanas(Class<T> tipo, Predicate<T> p) {
        for (Window w : Window.getWindows()) {
            if (w.isVisible()) {
                T t = busca(w, tipo, p);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the item of the open popup menu whose text is given. */
    public static void menu(String texto) throws Exception {
        MenuElement[] camino = espera(() -> {
            MenuElement[] m = MenuSelectionManager.defaultManager().getSelectedPath();
            return m.length > 0 ? m : null;
        });
        AbstractButton item = item(camino[0], texto);
        edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        clic(item);
    }

    private static AbstractButton item(MenuElement m, String texto) {
        if (m instanceof AbstractButton && texto.equals(((AbstractButton) m).getText())) {
            return (AbstractButton) m;
        }
        return Arrays.stream(m.getSubElements()).map(e -> item(e, texto)).filter(e -> e != null).findFirst().orElse(null);
    }

    /** Answers the open file chooser with the file given. */
    public static void eligeArchivo(File f) throws Exception {
        JFileChooser chooser = espera(() -> buscaEnVentanas(JFileChooser.class, c -> true));
        edt(() -> {
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
        edt(() -> { });
    }

    /** Text of the message dialog open now, closing it; null when there is none. */
    public static String cierraMensaje() throws Exception {
        edt(() -> { });
        JOptionPane panel = buscaEnVentanas(JOptionPane.class, p -> true);
        if (panel == null) {
            return null;
        }
        String texto = String.valueOf(panel.getMessage());
        edt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
        return texto;
    }

    /** The visible dialog owned by the main frame that holds a component of the given kind. */
    public static JDialog dialogoCon(Class<? extends Component> tipo) throws Exception {
        return espera(() -> {
            for (Window w : CreaValores.j.getOwnedWindows()) {
                if (w instanceof JDialog && w.isVisible() && busca(w, tipo, c -> true) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }
}
