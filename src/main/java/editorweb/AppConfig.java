/*
 * Holds the app settings as a mutable bean: a title, three on/off flags and a subscriptions
 * string, each with its own getter and setter.
 */
package editorweb;

/**
 * Configuración de la App: título, booleanos y suscripciones
 *
 */
public class AppConfig {
    private String tituloApp;
    /**
     * The flags are Boolean objects that stay null until their setters run, so unboxing one into a
     * boolean before then throws NullPointerException.
     */
    private Boolean incluyeLibreria;
    private Boolean incluyePlanes;
    private Boolean incluyeCook;
    private String suscripciones;

    public String getTituloApp() {
        return tituloApp;
    }

    public Boolean getIncluyeLibreria() {
        return incluyeLibreria;
    }

    public Boolean getIncluyePlanes() {
        return incluyePlanes;
    }

    public Boolean getIncluyeCook() {
        return incluyeCook;
    }

    public String getSuscripciones() {
        return suscripciones;
    }

    public void setTituloApp(String tituloApp) {
        this.tituloApp = tituloApp;
    }

    public void setIncluyeLibreria(Boolean incluyeLibreria) {
        this.incluyeLibreria = incluyeLibreria;
    }

    public void setIncluyePlanes(Boolean incluyePlanes) {
        this.incluyePlanes = incluyePlanes;
    }

    public void setIncluyeCook(Boolean incluyeCook) {
        this.incluyeCook = incluyeCook;
    }

    public void setSuscripciones(String suscripciones) {
        this.suscripciones = suscripciones;
    }
    
    
    
}
