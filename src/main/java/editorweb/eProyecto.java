/*
 * Holds project settings as six String properties, with a public no-argument constructor and a
 * matching getter and setter for each. That is the bean shape XMLEncoder needs when
 * SerializarProyecto writes it. Every field is null until it is set.
 */
package editorweb;

public class eProyecto{

private String nombreProyecto;
private String idiomaProyecto;
private String cadenaFTP;
private String configBase;
private String configAndroid;
private String configIos;


/**
 * XMLEncoder compares against an instance made by this constructor and writes only the properties
 * that differ from it, so fields still null are left out of the XML.
 */
public eProyecto(){
}

//Getters
public String getNombreProyecto(){
return nombreProyecto;
}
public String getIdiomaProyecto(){
return idiomaProyecto;
}
public String getCadenaFTP(){
return cadenaFTP;
}
public String getConfigBase(){
return configBase;
}
public String getConfigAndroid(){
return configAndroid;
}
public String getConfigIos(){
return configIos;
}

//Setters
public void setNombreProyecto(String nombreProyecto){
this.nombreProyecto=nombreProyecto;
}
public void setIdiomaProyecto(String idiomaProyecto){
this.idiomaProyecto=idiomaProyecto;
}
public void setCadenaFTP(String cadenaFTP){
this.cadenaFTP=cadenaFTP;
}

public void setConfigBase(String configBase){
this.configBase=configBase;
}
public void setConfigAndroid(String configAndroid){
this.configAndroid=configAndroid;
}
public void setConfigIos(String configIos){
this.configIos=configIos;
}

}
