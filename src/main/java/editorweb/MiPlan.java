/*
 * Holds one record that is built in a single constructor call. Every field except id is final and
 * is set once; id alone can change afterwards through setId. The getters return the stored
 * references directly, so Date objects are shared between whoever passed them in and whoever reads
 * them.
 */
package editorweb;

import java.util.Date;

public class MiPlan{

/**
 * id is the only non-final field, so it is the only value that can be reassigned after
 * construction.
 */
private int id;
private final String titulo;
private final Date fechaComienzo;
private final Date fechaFinal;
private final String provincia;
private final String localidad;
private final String nombreSitio;
private final String direccion;
private final String gps;
private final String precio;
private final String descripcion;
private final java.util.Date fechaPublicacion;
private final String llamadaAccion;
private final String url;
private final String repetir;
/**
 * destacado is a boxed Boolean and may be null. Unboxing it into a boolean without a check throws
 * NullPointerException.
 */
private final Boolean destacado;
private final String excluir;
/**
 * bytes is a primitive long, so it always holds a number and can never be null.
 */
private final long bytes;

public MiPlan(int id, String titulo, Date fechaComienzo, Date fechaFinal,
String provincia, String localidad, String nombreSitio, String direccion, String gps,
String precio, String descripcion, Date fechaPublicacion, String llamadaAccion, 
String url, String repetir, Boolean destacado, String excluir, long bytes){
this.id=id;
this.titulo=titulo;
this.fechaComienzo=fechaComienzo;
this.fechaFinal=fechaFinal;
this.provincia=provincia;
this.localidad=localidad;
this.nombreSitio=nombreSitio;
this.direccion=direccion;
this.gps=gps;
this.precio=precio;
this.descripcion=descripcion;
this.fechaPublicacion=fechaPublicacion;
this.llamadaAccion=llamadaAccion;
this.url=url;
this.repetir=repetir;
this.destacado=destacado;
this.excluir=excluir;
this.bytes=bytes;
}

public int getId(){
return id;
}
public String getTitulo(){
return titulo;
}
/**
 * Returns the same Date instance this object holds. A caller that mutates it changes this record,
 * even though the field is final.
 */
public Date getFechaComienzo(){
return fechaComienzo;
}
public Date getFechaFinal(){
return fechaFinal;
}
public String getProvincia(){
return provincia;
}
public String getLocalidad(){
return localidad;
}
public String getNombreSitio(){
return nombreSitio;
}
public String getDireccion(){
return direccion;
}
public String getGps(){
return gps;
}
public String getPrecio(){
return precio;
}
public String getDescripcion(){
return descripcion;
}
public Date getFechaPublicacion(){
return fechaPublicacion;
}
public String getLlamadaAccion(){
return llamadaAccion;
}
public String getUrl(){
return url;
}
public String getRepetir(){
return repetir;
}
public Boolean getDestacado(){
return destacado;
}
public String getExcluir(){
return excluir;
}
public long getBytes(){
return bytes;
}
/**
 * This is the only mutator; the constructor fixes every other field.
 */
public void setId(int id){
this.id=id;
}
}
