/*
 * Holds one record as a plain mutable bean. The constructor takes every field in a fixed order,
 * and each field has a getter and a setter that read or assign it directly, so any value can be
 * replaced later. dificultad, raciones and tiempo are primitive ints and cannot be null; calorias
 * and the other text fields are Strings that may be null.
 */
package editorweb;

public class MiReceta{

private int id;
private String titulo;
private String empresa;
private String descripcion;
private String ingredientes;
private String preparacion;
private String categoria;
private String plato;
/**
 * Stored as an int, unlike categoria and plato, so any link from this number to display text
 * happens outside this class.
 */
private int dificultad;
private int raciones;
private int tiempo;
/**
 * calorias is text, unlike the int fields around it, so no numeric range applies to it.
 */
private String calorias;
private String fotosPreparacion;
private String link;

/**
 * Arguments are positional, and several String or int parameters sit next to each other. Swapping
 * two of the same type still compiles, so callers must follow this order exactly.
 */
public MiReceta(int id, String titulo, String empresa, String descripcion,
String ingredientes, String preparacion, String categoria, String plato,
int dificultad, int raciones, int tiempo, String calorias, String fotosPreparacion, String link){

this.id=id;
this.titulo=titulo;
this.empresa=empresa;
this.descripcion=descripcion;
this.ingredientes=ingredientes;
this.preparacion=preparacion;
this.categoria=categoria;
this.plato=plato;
this.dificultad=dificultad;
this.raciones=raciones;
this.tiempo=tiempo;
this.calorias=calorias;
this.fotosPreparacion=fotosPreparacion;
this.link=link;
}

public void setId(int id){
this.id=id;
}
public void setTitulo(String titulo){
this.titulo=titulo;
}
public void setEmpresa(String empresa){
this.empresa=empresa;
}
public void setDescripcion(String descripcion){
this.descripcion=descripcion;
}
public void setIngredientes(String ingredientes){
this.ingredientes=ingredientes;
}
public void setPreparacion(String preparacion){
this.preparacion=preparacion;
}
public void setCategoria(String categoria){
this.categoria=categoria;
}
public void setPlato(String plato){
this.plato=plato;
}
/**
 * The setters assign values without validation, so zero or negative values are stored as given.
 */
public void setDificultad(int dificultad){
this.dificultad=dificultad;
}
public void setRaciones(int raciones){
this.raciones=raciones;
}
public void setTiempo(int tiempo){
this.tiempo=tiempo;
}
public void setCalorias(String calorias){
this.calorias=calorias;
}
public void setFotosPreparacion(String fotosPreparacion){
this.fotosPreparacion=fotosPreparacion;
}
public void setLink(String link){
this.link=link;
}

public int getId(){
return id;
}
public String getTitulo(){
return titulo;
}
public String getEmpresa(){
return empresa;
}
public String getDescripcion(){
return descripcion;
}
public String getIngredientes(){
return ingredientes;
}
public String getPreparacion(){
return preparacion;
}
public String getCategoria(){
return categoria;
}
public String getPlato(){
return plato;
}
public int getDificultad(){
return dificultad;
}
public int getRaciones(){
return raciones;
}
public int getTiempo(){
return tiempo;
}
public String getCalorias(){
return calorias;
}
public String getFotosPreparacion(){
return fotosPreparacion;
}
public String getLink(){
return link;
}
}
