/*
 * Holds a rectangle given by start and end x/y points, together with a URL text, as a mutable bean
 * with one getter and one setter per field.
 */
package editorweb;

public class Coordenadas {
   private int coordenadaInicioX;
   private int coordenadaInicioY;
   private int coordenadaFinalX;
   private int coordenadaFinalY;
   private String txtURL;

   /**
    * A new object reads -1 for all four coordinates and an empty string for the URL until setters
    * replace them.
    */
   public Coordenadas() {
        coordenadaInicioX=-1;
        coordenadaInicioY=-1;
        coordenadaFinalX=-1;
        coordenadaFinalY=-1;
        txtURL="";
    }

public void setCoordenadaInicioX(int coordenadaInicioX) {
    this.coordenadaInicioX = coordenadaInicioX;
}

public void setCoordenadaInicioY(int coordenadaInicioY) {
    this.coordenadaInicioY = coordenadaInicioY;
}

public void setCoordenadaFinalX(int coordenadaFinalX) {
    this.coordenadaFinalX = coordenadaFinalX;
}

public void setCoordenadaFinalY(int coordenadaFinalY) {
    this.coordenadaFinalY = coordenadaFinalY;
}

public void setTxtURL(String txtURL) {
    this.txtURL = txtURL;
}

public int getCoordenadaInicioX() {
    return coordenadaInicioX;
}

public int getCoordenadaInicioY() {
    return coordenadaInicioY;
}

public int getCoordenadaFinalX() {
    return coordenadaFinalX;
}

public int getCoordenadaFinalY() {
    return coordenadaFinalY;
}

public String getTxtURL() {
    return txtURL;
}
   
}
