/*
 * Holds application-wide state as public static fields that other classes read and assign
 * directly. This covers the preferences node and its key names, language and locale, file-system
 * paths, the selected device size, the open side dialogs, and lists of Reportaje, MiPlan and
 * MiReceta objects. System paths, the operating-system name and the default screen device are read
 * once, when the class loads. Most other fields stay null until other code assigns them.
 */
package editorweb;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class CreaValores {
    public static final String versionApp="2.8.7";
    /**
     * The main window, which EditorWeb assigns on the Swing event thread; it is null before then.
     */
    public static JFrame j;
    public static final  String[] PROVINCIAS={"A Coruña","Álava","Albacete","Alicante","Almería","Asturias","Ávila","Badajoz",
                "Baleares","Barcelona","Burgos","Cáceres","Cádiz","Cantabria","Castellón","Ceuta","Ciudad Real","Córdoba","Cuenca","Girona",
                "Granada","Guadalajara","Gipuzkoa","Huelva","Huesca","Jaén","La Rioja","Las Palmas","León","Lérida","Lugo","Madrid",
                "Málaga","Melilla","Murcia","Navarra","Orense","Palencia","Pontevedra","Salamanca","Segovia","Sevilla","Soria","Tarragona",
                "Santa Cruz de Tenerife","Teruel","Toledo","Valencia","Valladolid","Vizcaya","Zamora","Zaragoza"};

    public static final String[] CODIGOS_IDIOMAS = { "es", "en", "fr", "de", "pt", "ru", "ch", "nl" };
    public static String iniciaIdioma;
    public static Locale locale; 
    public static Idiomas idiomaGUI; 
    /**
     * Defaults to "es", the first of the eight codes in CODIGOS_IDIOMAS.
     */
    public static String idioma="es";
    public static String tituloPublicacion="";
    public static final String RUTA_HOME= System.getProperty("user.home");
    public static final String DIRECTORIO=System.getProperty("user.dir");
    public static final String SEPARADOR=System.getProperty("file.separator");
    /**
     * Starts as the user's home directory, taken from the user.home property.
     */
    public static String destino=RUTA_HOME;
    public static String directorioBase;
    public static final String SISTEMA=System.getProperty("os.name");
    
    //Preferencias
    public static final String[] dispositivosLista={"iPad (768x1024)", "iPad Retina (1536x2048)", "iPad Mini (768x1003)", "iPad Pro (2048x2732)", "Android Tablet (800x1280)", "Android Tablet (1600x2560)", "iPhone (640x960)", "iPhone 5 (640x1136)", "iPhone 6 (750x1334)", "iPhone 6+ (1242x2208)", "iPhone X (1125x2436)", "Android Phone (720x1184)", "Android Phone (720x1280)"};
    /**
     * Runs parallel to dispositivosLista: the entry at each index equals the width-by-height text
     * in parentheses in the label at the same index, so both 13-entry arrays must be edited
     * together.
     */
    public static final String[] dispositivos={"768x1024", "1536x2048", "768x1003", "2048x2732", "800x1280", "1600x2560", "640x960", "640x1136", "750x1334", "1242x2208", "1125x2436", "720x1184", "720x1280"};
    public static eProyecto proyecto;
    public static Preferences prefs; 
    /**
     * These hold preference key names, not stored values; EditorWeb's constructor assigns them
     * (for example, prefIdioma = "idioma"), and they are null until it runs.
     */
    public static String prefDirFoto,prefdirGuarda,prefDirLogo,prefDirPortada, prefdirProyecto,prefDirIndice, prefDispositivo, prefDirPlan, prefIdioma;
    
    public static AppConfig config;
    
    public static boolean leeCoordenadas=true;
    
    public static boolean recienGuardado=false;
    public static Boolean incluyeLibreria;
    public static Boolean incluyePlanes;
    public static Boolean incluyeCook;
    /**
     * This default size matches dispositivoActivo = 0, because the first entry of dispositivos is
     * 768x1024, meaning width 768 and height 1024.
     */
    public static int pixelsAlto=1024;
    public static int pixelsAncho=768;
    public static ArrayList<Dispositivos> listDispositivosOrden;
    public static ArrayList<Integer> dispositivosPresentes;
    public static int dispositivoActivo=0;
    public static JDialog dlgFtpConfig;
    public static JDialog dlgFtpSube;
    public static JDialog dlgReviewPagina;
    public static int scrollListaRepor=-1;
    public static ArrayList<Reportaje> listRecords;
     public static ArrayList<ArrayList<Coordenadas>> arrayCoordenadasGlobal;
     public static ArrayList<Integer> listOrder;
    public static ArrayList<MiPlan> listaPlanes;
    public static ArrayList<MiReceta> listaRecetas;
    public static ArrayList<String> listSecciones;
    public static ArrayList<String> listRecursosEstatica;
    public static ArrayList<String> listMp3Estatica;
    public static ArrayList<String> listMp4Estatica;
    public static ArrayList<String> listHtmlEstatica;
    /**
     * Evaluated when the class loads; in a headless environment, getDefaultScreenDevice throws
     * HeadlessException, so loading this class fails there.
     */
    private static GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    public static GraphicsDevice device = ge.getDefaultScreenDevice();
    public static ArrayList<ImageIcon> imagenesMini;
}
