/*
 * Holds one record made of a title, web and social links, provincia and gps, together with two int
 * values, version and indice. The constructor takes version and indice first, then the Strings in
 * field order. Each field has a getter and a setter that return or assign it with no checks, so
 * null or empty strings pass through unchanged.
 */
package editorweb;

public class Publicacion {
    private String titulo;
    private String web;
    private String facebook;
    private String twitter;
    private String telegram;
    private String instagram;
    private String pinterest;
    private String provincia;
    /**
     * gps is a single String, so the coordinate format is left to the code that fills and reads
     * it.
     */
    private String gps;
    private int version;
    private int indice;


    /**
     * The compiler cannot tell the String parameters apart, so transposing two of them goes
     * unnoticed. Pass web through gps in exactly this order.
     */
    public Publicacion(int version, int indice, String titulo, String web, String facebook, String twitter, String telegram, String instagram,
    String pinterest, String provincia, String gps){

        this.version=version;
        this.indice=indice;
        this.titulo=titulo;
        this.web=web;
        this.facebook=facebook;
        this.twitter=twitter;
        this.telegram=telegram;
        this.instagram=instagram;
        this.pinterest=pinterest;
        this.provincia=provincia;
        this.gps=gps;

    }

    public int getVersion(){
    return version;
    }
    public int getIndice(){
    return indice;
    }
    public String getTitulo(){
    return titulo;
    }
    public String getWeb(){
    return web;
    }
    public String getFacebook(){
    return facebook;
    }
    public String getTwitter(){
    return twitter;
    }
    public String getTelegram(){
    return telegram;
    }
    public String getInstagram(){
    return instagram;
    }
    public String getPinterest(){
    return pinterest;
    }
    public String getProvincia(){
    return provincia;
    }
    public String getGps(){
    return gps;
    }

    /**
     * Replaces version with no check; nothing in this class increments it.
     */
    public void setVersion(int version){
    this.version=version;
    }
    public void setIndice(int indice){
    this.indice=indice;
    }
    public void setTitulo(String titulo){
    this.titulo=titulo;
    }
    public void setWeb(String web){
    this.web=web;
    }
    public void setFacebook(String facebook){
    this.facebook=facebook;
    }
    public void setTwitter(String twitter){
    this.twitter=twitter;
    }
    public void setTelegram(String telegram){
    this.telegram=telegram;
    }
    public void setInstagram(String instagram){
    this.instagram=instagram;
    }
    public void setPinterest(String pinterest){
    this.pinterest=pinterest;
    }
    public void setProvincia(String provincia){
    this.provincia=provincia;
    }
    public void setGps(String gps){
    this.gps=gps;
    }

}
