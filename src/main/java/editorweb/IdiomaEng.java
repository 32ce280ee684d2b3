/*
 * Supplies the English text for each Idiomas label as constants, with no fields or logic. Each
 * call returns equal text, so one instance can serve every caller; only listaPlatos and
 * listaDificultad build a new object on each call.
 */
package editorweb;

/**
 * English set of interface labels for the Idiomas contract, the counterpart of IdiomaEsp. Every
 * method returns a fixed literal; leading and trailing spaces, colons and asterisks match the
 * Spanish values, because callers place the text as is.
 */
public class IdiomaEng implements Idiomas{



    // Pantalla Inicial

    @Override
    public String nuevoProyecto() {
        // Each method is a single return of a literal, so rewording one changes only what that
        // method returns here.
        return "New project";
    }

    @Override
    public String abreProyecto() {
        return "Open Project";
    }

    @Override
    public String entra() {
        return "Project entry";
    }

    // Diálogo inicial titulo e idioma


    @Override
    public String tituloIdioma() {
        return "Project title and language";
    }

    @Override
    public String espanol() {
        return "Spanish";
    }

    @Override
    public String ingles() {
        return "English";
    }

    @Override
    public String frances() {
        return "French";
    }

    @Override
    public String aleman() {
        return "German";
    }

    @Override
    public String portugues() {
        return "Portuguese";
    }

    @Override
    public String ruso() {
        return "Russian";
    }

    @Override
    public String chino() {
        return "Chinese";
    }

    @Override
    public String neerlandes() {
        return "Dutch";
    }

    @Override
    public String crear() {
        return "Create Project";
    }

    @Override
    public String aceptar() {
        return "Accept";
    }

    @Override
    public String faltan() {
        return "Some data is missing to create the project";
    }

    @Override
    public String vacia() {
        return "The folder for a new project must be empty";
    }


    // Módulos

    @Override
    public String inicio() {
        return "Back to start";
    }

    @Override
    public String panelModulos() {
        return "Modules panel";
    }

    @Override
    public String revistas() {
        return "Magazines";
    }

    @Override
    public String planes() {
        return "Plans";
    }

    @Override
    public String modulos() {
        return "Back to Modules";
    }

    @Override
    public String suscripciones() {
        return "Subscriptions";
    }

    // Config Portadas

    @Override
    public String dispositivoDefecto() {
        return "Default device";
    }

    @Override
    public String dispositivos(){
        return "Devices";
    }

    // Rejilla revistas

    @Override
    public String rejilla() {
        return "Magazines grid";
    }

    @Override
    public String activa() {
        return "Enable the options you want";
    }

    // Config portadas cpte

    @Override
    public String tresMeses() {
        // The trailing colon is part of the value; a caller that adds its own separator would show
        // two.
        return "Three-month subscription:";
    }

    @Override
    public String seisMeses() {
        return "Six-month subscription:";
    }

    @Override
    public String doceMeses() {
        return "One-year subscription:";
    }

    // Publicar carpeta
    @Override
    public String pulsaPublicar() {
        return "Press Publish to start";
    }

    @Override
    public String publicar() {
        return "Publish";
    }

    @Override
    public String configFTP() {
        return "FTP settings";
    }

    @Override
    public String servidor() {
        return "Server";
    }

    @Override
    public String puerto() {
        return "Port";
    }

    @Override
    public String protocolo() {
        return "Protocol";
    }

    @Override
    public String cifrado() {
        return "Encryption";
    }

    @Override
    public String modo() {
        return "Access mode";
    }

    @Override
    public String usuario() {
        return "User";
    }

    @Override
    public String password() {
        return "Password";
    }

    @Override
    public String ftpTransfer() {
        return "FTP - File Transfer Protocol";
    }

    @Override
    public String sftp() {
        return "SFTP - SSH File Transfer Protocol";
    }

    @Override
    public String explicito() {
        return "Explicit FTP over TLS";
    }

    @Override
    public String implicito() {
        return "Implicit FTP over TLS";
    }

    @Override
    public String normal() {
        return "Plain FTP (insecure)";
    }

    @Override
    public String anonimo() {
        return "Anonymous";
    }

    // PRINCIPAL

    @Override
    public String addModulos() {
        return "Add modules";
    }

    @Override
    public String abreRevista() {
        return "Open magazine";
    }

    @Override
    public String editaRevista() {
        return "Edit magazine";
    }

    @Override
    public String eliminaRevista() {
        return "Delete magazine";
    }

    @Override
    public String masOpciones() {
        return "More options";
    }

    @Override
    public String copiarPublicacion() {
        return "Copy publication";
    }

    @Override
    public String revisarPublicacion() {
        return "Review publication";
    }

    @Override
    public String revisaDispositivo() {
        return "Review on device";
    }

    @Override
    public String espera() {
        return "Please wait...";
    }

    @Override
    public String conecta() {
        return "Scan in the app";
    }


    @Override
    public String seguroContenidos() {
        // The upper-case part is in the literal itself, so no caller formatting is needed to
        // stress it.
        return "Are you sure you want to delete? ALL THE CONTENTS WILL BE DELETED";
    }

    @Override
    public String siElimina() {
        return "Yes, delete";
    }

    @Override
    public String noCancela() {
        return "No, cancel";
    }

    @Override
    public String eliminar() {
        return "Delete";
    }

    @Override
    public String recetas() {
        return "Recipes";
    }

    @Override
    public String atencionPlanes() {
        return "WARNING! ALL THE PLANS will be deleted. There is no going back";
    }

    @Override
    public String atencionRecetas() {
        return "WARNING! ALL THE RECIPES will be deleted. There is no going back";
    }

    @Override
    public String atencionLibreria() {
        return "WARNING! ALL THE MAGAZINES will be deleted. There is no going back";
    }

    @Override
    public String cuidado() {
        return "CAUTION!";
    }

    @Override
    public String cambiaTitulo() {
        return "Change the project title";
    }

    @Override
    public String cambiar() {
        return "Change";
    }

    @Override
    public String noValido() {
        return "The project file is not valid";
    }

    @Override
    public String errorProyecto() {
        return "Error reading the project file";
    }

    @Override
    public String conTitulares() {
        return "With headlines";
    }

    @Override
    public String sinTitulares() {
        return "Without headlines";
    }

    // Titulo de revista etc

    @Override
    public String tituloRevista() {
        return "Magazine title:";
    }

    @Override
    public String numeroRevista() {
        return "Magazine issue:";
    }

    @Override
    public String pagos() {
        return "Payments";
    }

    @Override
    public String habilitarPago() {
        return "Enable payment";
    }

    @Override
    public String identificador() {
        return "Identifier:";
    }

    @Override
    public String descripcion() {
        return "Description:";
    }

    @Override
    public String masPublicaciones() {
        return "More publications";
    }

    @Override
    public String mensajesPush() {
        return "Push messages";
    }

    @Override
    public String enviar() {
        return "Send";
    }

    @Override
    public String configuracion() {
        return "Settings";
    }

    @Override
    public String todos() {
        // Same text as todas(); both methods exist in the contract, so both must return a value
        // even when the English words coincide.
        return "ALL";
    }

    @Override
    public String todas() {
        return "ALL";
    }

    @Override
    public String datosEnvio() {
        return "Sending data";
    }

    @Override
    public String idiomas() {
        return "Languages:";
    }

    @Override
    public String plataformas() {
        return "Platforms:";
    }

    @Override
    public String textoNotificacion() {
        return "Notification text:";
    }

    @Override
    public String numeroNotificacion() {
        return "Notification number:";
    }

    @Override
    public String desarrollo() {
        return "Development (iOS only)";
    }

    @Override
    public String nombreBBDD() {
        return "Database name:";
    }

    @Override
    public String baseDatos() {
        return "Database";
    }

    @Override
    public String configAndroid() {
        return "Android settings";
    }

    @Override
    public String configIos() {
        return "iOS settings";
    }

    @Override
    public String urlCerfificado() {
        return "Certificate URL:";
    }

    @Override
    public String urlCerfificadoDev() {
        return "Dev certificate URL:";
    }

    @Override
    public String passCertificado() {
        return "Certificate password:";
    }

    @Override
    public String abre() {
        return "Open";
    }

    @Override
    public String edita() {
        return "Edit";
    }

    @Override
    public String tituloPublicacion() {
        return "Publication title:";
    }

    @Override
    public String imagenPublicacion() {
        return "Publication image:";
    }

    @Override
    public String sueltaImagen() {
        return "Drop the image here";
    }

    @Override
    public String webRedes() {
        return "Web and social networks";
    }

    @Override
    public String paginaWeb() {
        return "Web page:";
    }

    @Override
    public String creaManual() {
        return "Create manually";
    }

    @Override
    public String creaPDF() {
        return "Create from PDF";
    }

    @Override
    public String cambiaPortada() {
        return "Change cover";
    }

    @Override
    public String editaEnlaces() {
        return "Edit links";
    }

    @Override
    public String selecciona() {
        return "Select";
    }

    @Override
    public String salirProyecto() {
        return "Exit project";
    }

    @Override
    public String seguroSalir() {
        return "Are you sure you want to exit the project?";
    }

    @Override
    public String siSeguro() {
        return "Yes, sure";
    }

    @Override
    public String copiarResolucion() {
        return "Copy to the next resolution";
    }

    @Override
    public String copiarRevista() {
        return "Copy magazine";
    }

    @Override
    public String seguroContenido() {
        return "Are you sure you want to delete this content?";
    }

    @Override
    public String eliminarContenido() {
        return "Delete content";
    }

    @Override
    public String sueltaloAqui() {
        return "Drop it here";
    }

    @Override
    public String yaExiste() {
        return "Already exists";
    }

    @Override
    public String volverRevistas() {
        return "Back to magazines";
    }

    @Override
    public String volverPublicaciones() {
        return "Back to publications";
    }

    @Override
    public String secciones() {
        return "Sections";
    }

    @Override
    public String introduceSecciones() {
        // The instruction to use commas and no spaces is fixed text; it does not change how any
        // input is parsed here.
        return "Enter the categories for the recipes; separated by commas and without spaces";
    }

    @Override
    public String introduceSeccionesRevista() {
        // Same rule as introduceSecciones, worded for a magazine's sections instead of recipe
        // categories.
        return "Enter the sections for this magazine; separated by commas and without spaces";
    }

    @Override
    public String add() {
        return "Add";
    }

    @Override
    public String added() {
        return "Sections added";
    }

    // Editar sección

    @Override
    public String cambiaSeccion() {
        return "Change the section name";
    }

    @Override
    public String seguroSeccion() {
        return "Are you sure you want to delete this section?";
    }

    @Override
    public String eliminaSeccion() {
        return "Delete section";
    }

    // Datos principales de un reportaje

    @Override
    public String cambiaIcono() {
        return "Click to change icon";
    }

    @Override
    public String tituloReportaje() {
        return "Article title:";
    }

    @Override
    public String seccion() {
        return "Section:";
    }

    @Override
    public String seccionDescriptiva() {
        return "Descriptive section:";
    }

    @Override
    public String palabrasClave() {
        return "Keywords (optional)";
    }

    @Override
    public String fotoSumario() {
        return "Summary photo:";
    }

    @Override
    public String reportajeDestacado() {
        return "Featured article:";
    }

    @Override
    public String incluirIndice() {
        return "Include in index:";
    }

    @Override
    public String paginasDiscontinuas() {
        return "Non-continuous pages:";
    }

    @Override
    public String introducirClave() {
        return "Enter the keywords separated by commas";
    }

    @Override
    public String vistaPrevia() {
        return "Preview:";
    }

    // vistaPagina

    @Override
    public String pagina() {
        // Leading space lets the text follow a number directly, e.g. "1" + pagina() gives "1
        // page".
        return " page";
    }

    @Override
    public String paginas() {
        // Same leading space as pagina(), so "5" + paginas() gives "5 pages".
        return " pages";
    }

    @Override
    public String ceroPaginas() {
        // A finished literal, not built from de() and paginas(), so it stays consistent only if
        // edited with them.
        return "0 of 0 pages";
    }

    @Override
    public String de() {
        // Spaces on both sides, so "2" + de() + "5" gives "2 of 5".
        return " of ";
    }

    @Override
    public String pulsaAdd() {
        return "Click to add a page";
    }

    @Override
    public String sueltaRecursos() {
        return "Drop your resources here";
    }

    @Override
    public String pulsaSeleccionar() {
        return "Or click to select from your files";
    }

    @Override
    public String guardar() {
        return "Save";
    }

    @Override
    public String guardarCerrar() {
        return "Save and close";
    }

    @Override
    public String volverReportajes() {
        return "Back to Articles";
    }

    @Override
    public String revisar() {
        return "Review";
    }

    @Override
    public String modoPasivo() {
        return "Passive Mode";
    }

    // Editar recursos

    @Override
    public String editaRecursos() {
        return "Edit resources";
    }

    // Acciones sobre la página

    @Override
    public String addPagina() {
        return "Add page";
    }

    @Override
    public String cambiaPagina() {
        return "Change page";
    }

    @Override
    public String eliminaPagina() {
        return "Delete page";
    }

    @Override
    public String muevePagina() {
        return "Move page";
    }

    @Override
    public String mueveArriba() {
        return "Move up";
    }

    @Override
    public String mueveAbajo() {
        return "Move down";
    }

    @Override
    public String animacion() {
        return "Animation";
    }

    @Override
    public String eliminaEstaPagina() {
        return "Delete this page";
    }

    @Override
    public String restauraPagina() {
        return "Restore page";
    }

    @Override
    public String paginaAnima() {
        // The trailing space separates this text from whatever is appended after it.
        return "Animated page ";
    }

    @Override
    public String interno() {
        return "Internal";
    }

    @Override
    public String eliminaCampo() {
        return "Delete this field";
    }

    // Acciones sobre un slide

    @Override
    public String efectoInicio() {
        return "Effect at start";
    }

    @Override
    public String activaInicio() {
        return "Enable at start";
    }

    @Override
    public String EstableceRetardo() {
        // The capitalised method name is checked by @Override against Idiomas, so renaming it here
        // alone would not compile.
        return "Set a delay in milliseconds";
    }

    @Override
    public String incrustado() {
        return "Embedded slide";
    }

    @Override
    public String paseAuto() {
        return "Autoplay";
    }

    @Override
    public String diapoAuto() {
        return "Auto slides";
    }

    @Override
    public String anulaTrans() {
        return "Cancel transition";
    }

    @Override
    public String tiempoDiapo() {
        // The unit is stated in the label; nothing here converts or checks the value entered.
        return "Time between slides (milliseconds)";
    }

    @Override
    public String sonido() {
        return "Sound";
    }

    @Override
    public String video() {
        return "Video";
    }

    @Override
    public String zoomMas() {
        return "Zoom in";
    }

    @Override
    public String zoomMenos() {
        return "Zoom out";
    }

    @Override
    public String nuevaEntrada() {
        return "New entry";
    }

    @Override
    public String editaEntrada() {
        return "Edit entry";
    }

    @Override
    public String eliminaEntrada() {
        return "Delete entry";
    }

    @Override
    public String eliminaObsoletos() {
        return "Delete obsolete";
    }

    // Calendario

    @Override
    public String copiaEntrada() {
        return "Copy entry";
    }

    @Override
    public String importaEntradas() {
        return "Import entries";
    }

    @Override
    public String exportaEntradas() {
        return "Export entries";
    }

    @Override
    public String filtraProvincia() {
        return "Filter by province or title";
    }

    @Override
    public String evento() {
        return "Event";
    }

    @Override
    public String provincia() {
        return "Province";
    }

    @Override
    public String fechaInicio() {
        return "Start date";
    }

    @Override
    public String fechaCreacion() {
        return "Creation date";
    }

    // Nueva/editar entrada

    @Override
    public String volverPlanes() {
        return "Back to plans";
    }

    @Override
    public String tituloEvento() {
        // This and the next three event headings end in a space, which is part of the returned
        // text.
        return "Event title ";
    }

    @Override
    public String fechaEvento() {
        return "Event date and time ";
    }

    @Override
    public String lugarEvento() {
        return "Event venue details ";
    }

    @Override
    public String precioEvento() {
        return "Price and call to action ";
    }

    @Override
    public String extraeCoordenadas() {
        return "Get coordinates from the address and town";
    }

    @Override
    public String detalles() {
        return "Details";
    }

    @Override
    public String descripcionA() {
        // The asterisk is part of the literal, as in the other starred labels of this section.
        return "Description: *";
    }

    @Override
    public String imagenA() {
        return "Event image: * ";
    }

    @Override
    public String eventoDestacado() {
        return "Featured event";
    }

    @Override
    public String eventoDia() {
        return "All-day event";
    }

    @Override
    public String fechaHoraInicio() {
        return "Start date/time: *";
    }

    @Override
    public String fechaHoraFin() {
        return "End date/time: *";
    }

    @Override
    public String repetir() {
        return "Repeat...";
    }

    @Override
    public String excluir() {
        return "Exclude...";
    }

    @Override
    public String direccion() {
        return "Address (street and no.):";
    }

    @Override
    public String provinciaA() {
        return "Province: *";
    }

    @Override
    public String localidad() {
        return "Town: *";
    }

    @Override
    public String nombreSitio() {
        return "Place name:";
    }

    @Override
    public String gps() {
        return "GPS coordinates";
    }

    @Override
    public String latitud() {
        return "Latitude: *";
    }

    @Override
    public String longitud() {
        return "Longitude: *";
    }

    @Override
    public String eventoGratuito() {
        return "Free event";
    }

    @Override
    public String precio() {
        return "Price: *";
    }

    @Override
    public String llamadaAccion() {
        return "Call to action:";
    }

    @Override
    public String receta() {
        return "Recipe";
    }

    @Override
    public String categoria() {
        return "Category";
    }

    @Override
    public String plato() {
        return "Course";
    }

    @Override
    public String filtraCategoria() {
        return "Filter by category or title";
    }

    @Override
    public String tituloReceta() {
        return "Recipe title ";
    }

    @Override
    public String datosReceta() {
        return "Recipe details ";
    }

    @Override
    public String ingredientes() {
        return "Ingredients ";
    }

    @Override
    public String preparacion() {
        return "Preparation ";
    }

    @Override
    public String categoriaB() {
        // Here the asterisk follows the colon with no space, unlike descripcionA; the spacing is
        // shown exactly as written.
        return "Category:*";
    }

    @Override
    public String eligeCategorias() {
        return "Choose categories ";
    }

    @Override
    public String gestionaCategorias() {
        return "Manage categories";
    }

    @Override
    public String platoB() {
        return "Course:*";
    }

    @Override
    public String dificultad() {
        return "Difficulty:";
    }

    @Override
    public String autor() {
        return "Author:";
    }

    @Override
    public String numeros() {
        return "Number";
    }

    @Override
    public String tiempo() {
        return "Time:";
    }

    @Override
    public String raciones() {
        return "Servings:";
    }

    @Override
    public String calorias() {
        return "Calories:";
    }

    @Override
    public String asigna() {
        return "Assign categories to this recipe";
    }

    @Override
    public String[] listaPlatos() {
        // A new four-element array on each call, indexes 0 to 3, so a caller changing its copy
        // affects no later call.
        return new String[]{"Starter", "First course", "Main course", "Dessert"};
    }

    @Override
    public String[] listaDificultad() {
        // Same rule as listaPlatos: a fresh array on each call, with "Not specified" at index 0.
        return new String[]{"Not specified", "Easy", "Medium", "Hard"};
    }

    @Override
    public String noCategoria() {
        // The quoted name repeats the text of gestionaCategorias() as a literal, so it must be
        // edited by hand if that label changes.
        return "There is no category defined. Add them in \"Manage categories\"";
    }

    @Override
    public String categorias() {
        return "Categories";
    }

    @Override
    public String cambiaCategoria() {
        return "Change the category name";
    }

    @Override
    public String seguroCategoria() {
        return "Are you sure you want to delete this category?";
    }

    @Override
    public String eliminarCategoria() {
        return "Delete category";
    }

    @Override
    public String pasoPreparacion() {
        // Trailing space so a step number can be appended directly, e.g. "Step number 3".
        return "Step number ";
    }

    @Override
    public String fotoPreparacion() {
        return "Preparation photo: ";
    }

    @Override
    public String fotoReceta() {
        // Asterisk after the colon and a trailing space, both kept as part of the returned text.
        return "Recipe photo:* ";
    }

    @Override
    public String revisaDimensiones() {
        // The 1024x500 figure is fixed text, not computed from any value.
        return "Check the image dimensions. It must be 1024x500 px";
    }

    @Override
    public String desacopla() {
        return "Hide:";
    }

    @Override
    public String publicaciones() {
        return "Publications";
    }

    @Override
    public String oculta() {
        return "Hidden";
    }

    @Override
    public String portadaOculta() {
        return "Hidden cover";
    }

    @Override
    public String numeroOculto() {
        return "Hidden issue";
    }

    @Override
    public String paginaTab() {
        return "Page";
    }

    @Override
    public String fondoTab() {
        return "Background";
    }

    @Override
    public String cambiaFondo() {
        return "Change background";
    }

    @Override
    public String eliminaFondo() {
        return "Delete background";
    }

    @Override
    public String addIdioma() {
        return "Add language";
    }

    @Override
    public String creaIdioma() {
        return "Create language";
    }

    @Override
    public String editarRecurso() {
        return "Edit resource";
    }

    @Override
    public String crearGifAnimado() {
        // Last label of the contract; a method added to Idiomas needs an override here as well, or
        // this class stops compiling.
        return "Create animated Gif";
    }


}
