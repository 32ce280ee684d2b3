/*
 * Holds one record whose descriptive fields are fixed at construction, while version, seccion and
 * modo remain changeable through setters. The five flags, check, indice, snap, desacopla and
 * preview, are boxed Booleans, so each may be null and must be checked before unboxing.
 */
package editorweb;

public class Reportaje{

private int version;
private final String titulo;
private int seccion;
private final String seccionExtendida;
private final String palabrasClave;
private String modo;
/**
 * numeroPaginas is stored as text rather than a number, so no count check happens here.
 */
private final String numeroPaginas;
private final Boolean check;
private final Boolean indice;
private final Boolean snap;
private final Boolean desacopla;
private final Boolean preview;

public Reportaje(int version, String titulo, int seccion, String seccionExtendida,
String palabrasClave, String modo, String numeroPaginas, Boolean check, Boolean indice,
Boolean snap, Boolean desacopla, Boolean preview){

    this.version=version;
    this.titulo=titulo;
    this.seccion=seccion;
    this.seccionExtendida=seccionExtendida;
    this.palabrasClave=palabrasClave;
    this.modo=modo;
    this.numeroPaginas=numeroPaginas;
    this.check=check;
    this.indice=indice;
    this.snap=snap;
    this.desacopla=desacopla;
    this.preview=preview;
}

public int getVersion(){
return version;
}

public String getTitulo(){
 return titulo;
}

public int getSeccion(){
return seccion;
}

/**
 * Unlike the other getters, the letter after get is lower case, and callers must use exactly this
 * name.
 */
public String getseccionExtendida(){
return seccionExtendida;
}

public String getPalabrasClave(){
return palabrasClave;
}

public String getModo(){
return modo;
}

public String getNumeroPaginas(){
return numeroPaginas;
}

public Boolean getCheck(){
return check;
}

public Boolean getIndice(){
return indice;
}

public Boolean getSnap(){
return snap;
}

public Boolean getDesacopla(){
return desacopla;
}

public Boolean getPreview(){
return preview;
}

public void setVersion(int version){
this.version=version;
}

public void setSeccion(int seccion){
this.seccion=seccion;
}

public void setModo(String modo){
this.modo=modo;
}

}
