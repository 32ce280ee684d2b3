/*
 * Holds one device entry as a mutable bean. The device string, order, title, description, price,
 * preview, orientation, portadaOculta and numeroOculto are all text, and defecto is a Boolean
 * flag. CreaValores keeps these entries in listDispositivosOrden.
 */
package editorweb;

public class Dispositivos {
    
    /**
     * dispositivo is final and has no setter, so it cannot change after construction; every other
     * field can.
     */
    private final String dispositivo;
    private String orientacion, orden, titulo, descripcion, precio, preview, portadaOculta, numeroOculto;
    private Boolean defecto;

    /**
     * The parameter order differs from the field order: defecto comes fifth, after descripcion,
     * and orientacion comes last, so positional calls must follow this signature exactly.
     */
    public Dispositivos(String dispositivo, String orden, String titulo, String descripcion, Boolean defecto, String precio, String preview, String portadaOculta, String numeroOculto, String orientacion) {
        this.dispositivo = dispositivo;
        this.orden = orden;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.defecto=defecto;
        this.precio = precio;
        this.preview = preview;
        this.portadaOculta = portadaOculta;
        this.numeroOculto = numeroOculto;
        this.orientacion=orientacion;
    }
    
    public String getDispositivo() {return dispositivo;}
    public String getOrden() {return orden;}
    public String getTitulo() {return titulo;}
    public String getDescripcion() {return descripcion;}
    public Boolean getDefecto() {return defecto;}
    public String getPrecio() {return precio;}
    public String getPreview() {return preview;}
    public String getPortadaOculta() {return portadaOculta;}
    public String getNumeroOculto() {return numeroOculto;}
    public String getOrientacion() {return orientacion;}

    public void setOrden(String orden) {this.orden = orden;}
    public void setTitulo(String titulo) {this.titulo = titulo;}
    public void setDescripcion(String descripcion) {this.descripcion = descripcion;}
    public void setDefecto(Boolean defecto) {this.defecto = defecto;}
    public void setPrecio(String precio) {this.precio = precio;}
    public void setPreview(String preview) {this.preview = preview;}
    public void setPortadaOculta(String portadaOculta) {this.portadaOculta = portadaOculta;}
    public void setNumeroOculto(String numeroOculto) {this.numeroOculto = numeroOculto;}
    public void setOrientacion(String orientacion) {this.orientacion = orientacion;}
    
    
    
}
