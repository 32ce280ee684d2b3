/*
 * Supplies the Spanish text for the editor's interface by implementing Idiomas, with one method
 * for each label, message, button caption or option list. Each method takes no arguments and
 * returns a fixed value. That value is a string literal, or a newly built String array for the two
 * list methods. The class holds no fields, so an instance has no state, and its methods can be
 * called in any order and any number of times. Some strings are fragments with leading or trailing
 * spaces, meant to be joined with numbers or other text.
 */
package editorweb;

/**
 * Every method below overrides a method of Idiomas, and this class is not abstract. So any method
 * added to that interface needs a Spanish return value here, or the class stops compiling. Because
 * nothing is stored, all instances give identical results.
 */
public class IdiomaEsp implements Idiomas{


    // Pantalla Inicial

    @Override
    public String nuevoProyecto() {
        // Returns a string literal, which Java interns, so repeated calls give back the same
        // String instance. This holds for every single-string method in the class.
        return "Nuevo proyecto";
    }

    @Override
    public String abreProyecto() {
        return "Abrir Proyecto";
    }

    @Override
    public String entra() {
        return "Entrada proyecto";
    }

    // Diálogo inicial titulo e idioma


    @Override
    public String tituloIdioma() {
        // Heading of the dialog where a new project gets its title and language. The language
        // names that follow are written in Spanish.
        return "Título e idioma del proyecto";
    }

    /**
     * Eight language-name methods follow, from espanol to neerlandes. Each returns the name
     * capitalised as a noun, such as "Inglés" for ingles.
     */
    @Override
    public String espanol() {
        return "Español";
    }

    @Override
    public String ingles() {
        return "Inglés";
    }

    @Override
    public String frances() {
        return "Francés";
    }

    @Override
    public String aleman() {
        return "Alemán";
    }

    @Override
    public String portugues() {
        return "Portugués";
    }

    @Override
    public String ruso() {
        return "Ruso";
    }

    @Override
    public String chino() {
        return "Chino";
    }

    @Override
    public String neerlandes() {
        return "Neerlandés";
    }

    @Override
    public String crear() {
        return "Crear Proyecto";
    }

    @Override
    public String aceptar() {
        return "Aceptar";
    }

    @Override
    public String faltan() {
        // Message shown as plain text. The class only supplies the wording and does not check
        // which project data is missing.
        return "Faltan datos para crear el proyecto";
    }

    @Override
    public String vacia() {
        // Wording of the rule that a new project's folder must be empty. No folder is inspected
        // here.
        return "La carpeta para un nuevo proyecto debe estar vacía";
    }


    // Módulos

    @Override
    public String inicio() {
        // Two navigation captions share the verb "Volver": this one returns to the start, and
        // modulos returns to the modules panel.
        return "Volver al inicio";
    }

    @Override
    public String panelModulos() {
        return "Panel de módulos";
    }

    @Override
    public String revistas() {
        return "Revistas";
    }

    @Override
    public String planes() {
        return "Planes";
    }

    @Override
    public String modulos() {
        return "Volver a Módulos";
    }

    @Override
    public String suscripciones() {
        return "Suscripciones";
    }

    // Config Portadas

    @Override
    public String dispositivoDefecto() {
        return "Dispositivo por defecto";
    }

    @Override
    public String dispositivos(){
        return "Dispositivos";
    }

    // Rejilla revistas

    @Override
    public String rejilla() {
        return "Rejilla revistas";
    }

    @Override
    public String activa() {
        return "Activa las opciones deseadas";
    }

    // Config portadas cpte

    @Override
    public String tresMeses() {
        // The three subscription-period labels each end with a colon inside the returned text. The
        // twelve-month one is worded as "un año", not as twelve months.
        return "Suscripción por tres meses:";
    }

    @Override
    public String seisMeses() {
        return "Suscripción por seis meses:";
    }

    @Override
    public String doceMeses() {
        return "Suscripción por un año:";
    }

    // Publicar carpeta
    @Override
    public String pulsaPublicar() {
        return "Pulsa Publicar para comenzar";
    }

    @Override
    public String publicar() {
        return "Publicar";
    }

    /**
     * Heading for the FTP settings group. The field labels servidor, puerto, protocolo, cifrado,
     * modo, usuario and password follow it.
     */
    @Override
    public String configFTP() {
        return "Configuración FTP";
    }

    @Override
    public String servidor() {
        return "Servidor";
    }

    @Override
    public String puerto() {
        return "Puerto";
    }

    @Override
    public String protocolo() {
        return "Protocolo";
    }

    @Override
    public String cifrado() {
        return "Cifrado";
    }

    @Override
    public String modo() {
        return "Modo de acceso";
    }

    @Override
    public String usuario() {
        return "Usuario";
    }

    @Override
    public String password() {
        return "Contraseña";
    }

    @Override
    public String ftpTransfer() {
        // The two protocol texts, one for FTP and one for SFTP. The SFTP text names SSH as its
        // transport.
        return "FTP - Protocolo de transferencia de archivos";
    }

    @Override
    public String sftp() {
        return "SFTP - Transferencia de protocolo SSH";
    }

    @Override
    public String explicito() {
        // Three encryption choices for FTP: explicit TLS, implicit TLS, and plain FTP. The plain
        // one carries its own "(inseguro)" warning inside the returned string.
        return "FTP explícito sobre TLS";
    }

    @Override
    public String implicito() {
        return "FTP implícito sobre TLS";
    }

    @Override
    public String normal() {
        return "FTP normal (inseguro)";
    }

    @Override
    public String anonimo() {
        // Access-mode option for anonymous login, offered alongside the usuario and password
        // labels.
        return "Anónimo";
    }

    // PRINCIPAL

    @Override
    public String addModulos() {
        return "Añade módulos";
    }

    @Override
    public String abreRevista() {
        return "Abre revista";
    }

    @Override
    public String editaRevista() {
        return "Edita revista";
    }

    @Override
    public String eliminaRevista() {
        return "Elimina revista";
    }

    @Override
    public String masOpciones() {
        return "Más opciones";
    }

    @Override
    public String copiarPublicacion() {
        return "Copiar publicación";
    }

    @Override
    public String revisarPublicacion() {
        return "Revisar publicación";
    }

    @Override
    public String revisaDispositivo() {
        return "Revisa en dispositivo";
    }

    @Override
    public String espera() {
        // Waiting message; the text ends with an ellipsis.
        return "Por favor, espera...";
    }

    @Override
    public String conecta() {
        // Returns a prompt to scan in the app, whatever the method name suggests.
        return "Escanea en la app";
    }


    @Override
    public String seguroContenidos() {
        // Confirmation text whose second sentence is in capitals. It pairs with the answer
        // captions siElimina and noCancela below.
        return "¿Seguro que quieres eliminar? SE ELIMINARÁN TODOS LOS CONTENIDOS";
    }

    @Override
    public String siElimina() {
        return "Sí, elimina";
    }

    @Override
    public String noCancela() {
        return "No, cancela";
    }

    @Override
    public String eliminar() {
        return "Eliminar";
    }

    @Override
    public String recetas() {
        return "Recetas";
    }

    @Override
    public String atencionPlanes() {
        // Three warnings with the same pattern. They differ only in what is deleted: plans here,
        // recipes in atencionRecetas, and magazines in atencionLibreria. Each states that the
        // action cannot be undone.
        return "¡ATENCIÓN! Se eliminarán TODOS LOS PLANES. No hay marcha atrás";
    }

    @Override
    public String atencionRecetas() {
        return "¡ATENCIÓN! Se eliminarán TODAS LAS RECETAS. No hay marcha atrás";
    }

    @Override
    public String atencionLibreria() {
        return "¡ATENCIÓN! Se eliminarán TODAS LAS REVISTAS. No hay marcha atrás";
    }

    @Override
    public String cuidado() {
        return "¡CUIDADO!";
    }

    @Override
    public String cambiaTitulo() {
        return "Cambia el título del proyecto";
    }

    @Override
    public String cambiar() {
        return "Cambiar";
    }

    @Override
    public String noValido() {
        // Two distinct file messages: this one says the project file is not valid, while
        // errorProyecto says the file could not be read.
        return "El archivo del proyecto no es válido";
    }

    @Override
    public String errorProyecto() {
        return "Error al leer el archivo del proyecto";
    }

    @Override
    public String conTitulares() {
        // One of a pair of options, with and without headlines. sinTitulares is its counterpart.
        return "Con titulares";
    }

    @Override
    public String sinTitulares() {
        return "Sin titulares";
    }

    // Titulo de revista etc

    @Override
    public String tituloRevista() {
        return "Título de la revista:";
    }

    @Override
    public String numeroRevista() {
        return "Número de la revista:";
    }

    @Override
    public String pagos() {
        return "Pagos";
    }

    @Override
    public String habilitarPago() {
        return "Habilitar pago";
    }

    @Override
    public String identificador() {
        return "Identificador:";
    }

    @Override
    public String descripcion() {
        return "Descripción:";
    }

    @Override
    public String masPublicaciones() {
        return "Más publicaciones";
    }

    @Override
    public String mensajesPush() {
        return "Mensajes Push";
    }

    @Override
    public String enviar() {
        return "Enviar";
    }

    @Override
    public String configuracion() {
        return "Configuración";
    }

    @Override
    public String todos() {
        // Masculine and feminine capitalised forms of "all". Spanish chooses between them by the
        // gender of the noun they go with.
        return "TODOS";
    }

    @Override
    public String todas() {
        return "TODAS";
    }

    @Override
    public String datosEnvio() {
        return "Datos de envío";
    }

    @Override
    public String idiomas() {
        return "Idiomas:";
    }

    @Override
    public String plataformas() {
        return "Plataformas:";
    }

    @Override
    public String textoNotificacion() {
        return "Texto notificación:";
    }

    @Override
    public String numeroNotificacion() {
        return "Número notificación:";
    }

    @Override
    public String desarrollo() {
        // The label itself states that the development setting applies only to iOS.
        return "Desarrollo (Solo iOS)";
    }

    @Override
    public String nombreBBDD() {
        return "Nombre BBDD:";
    }

    @Override
    public String baseDatos() {
        return "Base de datos";
    }

    @Override
    public String configAndroid() {
        return "Configuración Android";
    }

    @Override
    public String configIos() {
        return "Configuración iOS";
    }

    @Override
    public String urlCerfificado() {
        // Two certificate-URL labels, the second for the development certificate. They use the
        // method names as they stand.
        return "URL certificado:";
    }

    @Override
    public String urlCerfificadoDev() {
        return "URL certificado dev:";
    }

    @Override
    public String passCertificado() {
        // Label for the certificate password, next to the two certificate URLs above.
        return "Contraseña certificado:";
    }

    @Override
    public String abre() {
        return "Abre";
    }

    @Override
    public String edita() {
        return "Edita";
    }

    @Override
    public String tituloPublicacion() {
        return "Título de la publicación:";
    }

    @Override
    public String imagenPublicacion() {
        return "Imagen de la publicación:";
    }

    @Override
    public String sueltaImagen() {
        return "Suelta aquí la imagen";
    }

    @Override
    public String webRedes() {
        return "Web y redes sociales";
    }

    @Override
    public String paginaWeb() {
        return "Página web:";
    }

    @Override
    public String creaManual() {
        return "Crea manual";
    }

    @Override
    public String creaPDF() {
        return "Crea con PDF";
    }

    @Override
    public String cambiaPortada() {
        return "Cambia portada";
    }

    @Override
    public String editaEnlaces() {
        return "Edita enlaces";
    }

    @Override
    public String selecciona() {
        return "Selecciona";
    }

    @Override
    public String salirProyecto() {
        return "Salir del proyecto";
    }

    @Override
    public String seguroSalir() {
        return "¿Seguro que quieres salir del proyecto?";
    }

    @Override
    public String siSeguro() {
        return "Sí, seguro";
    }

    @Override
    public String copiarResolucion() {
        return "Copiar a la siguiente resolución";
    }

    @Override
    public String copiarRevista() {
        return "Copiar revista";
    }

    @Override
    public String seguroContenido() {
        return "¿Seguro que quieres eliminar este contenido?";
    }

    @Override
    public String eliminarContenido() {
        return "Eliminar contenido";
    }

    @Override
    public String sueltaloAqui() {
        return "Suéltalo aquí";
    }

    @Override
    public String yaExiste() {
        return "Ya existe";
    }

    @Override
    public String volverRevistas() {
        return "Volver a las revistas";
    }

    @Override
    public String volverPublicaciones() {
        return "Volver a publicaciones";
    }

    @Override
    public String secciones() {
        return "Secciones";
    }

    @Override
    public String introduceSecciones() {
        // Instruction text asking for recipe categories separated by commas and with no spaces.
        // Only the wording lives here; no input is split or checked.
        return "Introduce las categorías para las recetas; separadas por comas y sin espacios";
    }

    @Override
    public String introduceSeccionesRevista() {
        // Same comma-separated instruction as above, but for a magazine's sections instead of
        // recipe categories.
        return "Introduce las secciones para esta revista; separadas por comas y sin espacios";
    }

    @Override
    public String add() {
        return "Añadir";
    }

    @Override
    public String added() {
        // Plural confirmation that sections were added, paired with the add caption above.
        return "Secciones añadidas";
    }

    // Editar sección

    @Override
    public String cambiaSeccion() {
        return "Cambia el nombre de sección";
    }

    @Override
    public String seguroSeccion() {
        return "¿Seguro que quieres eliminar esta sección?";
    }

    @Override
    public String eliminaSeccion() {
        return "Eliminar sección";
    }

    // Datos principales de un reportaje

    @Override
    public String cambiaIcono() {
        return "Pulsa para cambiar icono";
    }

    @Override
    public String tituloReportaje() {
        return "Título del reportaje:";
    }

    @Override
    public String seccion() {
        return "Sección:";
    }

    @Override
    public String seccionDescriptiva() {
        return "Sección descriptiva:";
    }

    @Override
    public String palabrasClave() {
        // The suffix "(opción)" is part of the returned text, marking the keywords field as
        // optional in its own wording.
        return "Palabras clave (opción)";
    }

    @Override
    public String fotoSumario() {
        return "Foto de sumario:";
    }

    @Override
    public String reportajeDestacado() {
        return "Reportaje destacado:";
    }

    @Override
    public String incluirIndice() {
        return "Incluir en índice:";
    }

    @Override
    public String paginasDiscontinuas() {
        return "Páginas discontinuas:";
    }

    @Override
    public String introducirClave() {
        // Tells the user to separate keywords with commas. Unlike the section instructions, it
        // does not forbid spaces.
        return "Introducir las palabras clave separadas por comas";
    }

    @Override
    public String vistaPrevia() {
        return "Vista previa:";
    }

    // vistaPagina

    @Override
    public String pagina() {
        // Starts with a space so it can follow a number directly. For example, "1" + pagina()
        // gives "1 página".
        return " página";
    }

    @Override
    public String paginas() {
        // Plural form of the fragment above, also with a leading space. For example, "5" +
        // paginas() gives "5 páginas".
        return " páginas";
    }

    @Override
    public String ceroPaginas() {
        // A complete phrase rather than a fragment. It has the same shape as the joined pieces:
        // "2" + de() + "7" + paginas() yields "2 de 7 páginas".
        return "0 de 0 páginas";
    }

    @Override
    public String de() {
        // Padded with a space on both sides, so the numbers on either side need no spacing of
        // their own when joined.
        return " de ";
    }

    @Override
    public String pulsaAdd() {
        return "Pulsa para añadir página";
    }

    @Override
    public String sueltaRecursos() {
        return "Suelta tus recursos aquí";
    }

    @Override
    public String pulsaSeleccionar() {
        return "O pulsa para seleccionar de entre tus archivos";
    }

    @Override
    public String guardar() {
        return "Guardar";
    }

    @Override
    public String guardarCerrar() {
        return "Guardar y cerrar";
    }

    @Override
    public String volverReportajes() {
        return "Volver a Reportajes";
    }

    @Override
    public String revisar() {
        return "Revisar";
    }

    @Override
    public String modoPasivo() {
        return "Modo Pasivo";
    }

    // Editar recursos

    @Override
    public String editaRecursos() {
        return "Edita recursos";
    }

    // Acciones sobre la página

    @Override
    public String addPagina() {
        return "Añade página";
    }

    @Override
    public String cambiaPagina() {
        return "Cambia página";
    }

    @Override
    public String eliminaPagina() {
        return "Elimina página";
    }

    @Override
    public String muevePagina() {
        return "Mueve página";
    }

    @Override
    public String mueveArriba() {
        return "Mueve arriba";
    }

    @Override
    public String mueveAbajo() {
        return "Mueve abajo";
    }

    @Override
    public String animacion() {
        return "Animación";
    }

    @Override
    public String eliminaEstaPagina() {
        return "Elimina esta página";
    }

    @Override
    public String restauraPagina() {
        return "Restaura página";
    }

    @Override
    public String paginaAnima() {
        // Ends with a space, so text appended after it stays separated.
        return "Página anima ";
    }

    @Override
    public String interno() {
        return "Interno";
    }

    @Override
    public String eliminaCampo() {
        return "Elimina este campo";
    }

    // Acciones sobre un slide

    @Override
    public String efectoInicio() {
        return "Efecto al inicio";
    }

    @Override
    public String activaInicio() {
        return "Activa al inicio";
    }

    @Override
    public String EstableceRetardo() {
        // The text gives the delay unit as milliseconds. This method name starts with a capital
        // letter, and callers must use it exactly that way.
        return "Establece un retardo en milisegundos";
    }

    @Override
    public String incrustado() {
        return "Slide incrustado";
    }

    @Override
    public String paseAuto() {
        return "Pase automático";
    }

    @Override
    public String diapoAuto() {
        return "Diapositivas auto";
    }

    @Override
    public String anulaTrans() {
        return "Anular transición";
    }

    @Override
    public String tiempoDiapo() {
        // Also worded in milliseconds, like the start delay above.
        return "Tiempo entre diapositivas (milisegundos)";
    }

    @Override
    public String sonido() {
        return "Sonido";
    }

    @Override
    public String video() {
        return "Vídeo";
    }

    @Override
    public String zoomMas() {
        return "Zoom más";
    }

    @Override
    public String zoomMenos() {
        return "Zoom menos";
    }

    @Override
    public String nuevaEntrada() {
        return "Nueva entrada";
    }

    @Override
    public String editaEntrada() {
        return "Edita entrada";
    }

    @Override
    public String eliminaEntrada() {
        return "Elimina entrada";
    }

    @Override
    public String eliminaObsoletos() {
        // Caption for removing obsolete entries. No date rule for what counts as obsolete is
        // defined in this class.
        return "Elimina obsoletos";
    }

    // Calendario

    @Override
    public String copiaEntrada() {
        return "Copia entrada";
    }

    @Override
    public String importaEntradas() {
        return "Importa entradas";
    }

    @Override
    public String exportaEntradas() {
        return "Exporta entradas";
    }

    @Override
    public String filtraProvincia() {
        // Filter hint naming province or title for events. filtraCategoria further down words the
        // same hint for recipes.
        return "Filtra por provincia o título";
    }

    @Override
    public String evento() {
        return "Evento";
    }

    @Override
    public String provincia() {
        return "Provincia";
    }

    @Override
    public String fechaInicio() {
        return "Fecha de inicio";
    }

    @Override
    public String fechaCreacion() {
        return "Fecha de creación";
    }

    // Nueva/editar entrada

    @Override
    public String volverPlanes() {
        return "Volver a planes";
    }

    @Override
    public String tituloEvento() {
        // The four event section headings here each end with a trailing space inside the string.
        return "Título del evento ";
    }

    @Override
    public String fechaEvento() {
        return "Fecha y hora del evento ";
    }

    @Override
    public String lugarEvento() {
        return "Datos del lugar del evento ";
    }

    @Override
    public String precioEvento() {
        return "Precio y llamada a la accción ";
    }

    @Override
    public String extraeCoordenadas() {
        return "Extrae coordenadas a partir de la dirección y localidad";
    }

    @Override
    public String detalles() {
        return "Detalles";
    }

    @Override
    public String descripcionA() {
        // Several labels from here on carry an asterisk after a colon and a space, such as
        // "Descripción: *". The asterisk is part of the returned text.
        return "Descripción: *";
    }

    @Override
    public String imagenA() {
        // This one has a space after the asterisk as well, so its string is one character longer
        // than the pattern above.
        return "Imagen del evento: * ";
    }

    @Override
    public String eventoDestacado() {
        return "Evento destacado";
    }

    @Override
    public String eventoDia() {
        return "Evento todo el día";
    }

    @Override
    public String fechaHoraInicio() {
        // Start and end date/time labels, both with the asterisk suffix.
        return "Fecha/hora de inicio: *";
    }

    @Override
    public String fechaHoraFin() {
        return "Fecha/hora fin: *";
    }

    @Override
    public String repetir() {
        return "Repetir...";
    }

    @Override
    public String excluir() {
        return "Excluir...";
    }

    @Override
    public String direccion() {
        // Address label without an asterisk, unlike the province and locality labels next to it.
        return "Dirección (calle y nº):";
    }

    @Override
    public String provinciaA() {
        // The A variant returns the province word with a colon and asterisk. Plain provincia
        // returns just "Provincia", used as a calendar column caption.
        return "Provincia: *";
    }

    @Override
    public String localidad() {
        return "Localidad: *";
    }

    @Override
    public String nombreSitio() {
        return "Nombre del sitio:";
    }

    @Override
    public String gps() {
        return "Coordenadas GPS";
    }

    /**
     * Latitude and longitude labels, both with the asterisk suffix, under the gps heading.
     */
    @Override
    public String latitud() {
        return "Latitud: *";
    }

    @Override
    public String longitud() {
        return "Longitud: *";
    }

    @Override
    public String eventoGratuito() {
        return "Evento gratuito";
    }

    @Override
    public String precio() {
        // Price label with an asterisk, next to the eventoGratuito option.
        return "Precio: *";
    }

    @Override
    public String llamadaAccion() {
        return "Llamada a la acción:";
    }

    @Override
    public String receta() {
        return "Receta";
    }

    @Override
    public String categoria() {
        return "Categoría";
    }

    @Override
    public String plato() {
        return "Plato";
    }

    @Override
    public String filtraCategoria() {
        return "Filtra por categoría o título";
    }

    /**
     * Recipe section headings keep a trailing space, like the event headings above.
     */
    @Override
    public String tituloReceta() {
        return "Título de la receta ";
    }

    @Override
    public String datosReceta() {
        return "Datos de la receta ";
    }

    @Override
    public String ingredientes() {
        return "Ingredientes ";
    }

    @Override
    public String preparacion() {
        return "Preparación ";
    }

    @Override
    public String categoriaB() {
        // The B variants put the asterisk right after the colon with no space, unlike the A
        // variants earlier that leave one.
        return "Categoría:*";
    }

    @Override
    public String eligeCategorias() {
        return "Elige categorías ";
    }

    @Override
    public String gestionaCategorias() {
        return "Gestiona categorías";
    }

    @Override
    public String platoB() {
        return "Plato:*";
    }

    @Override
    public String dificultad() {
        return "Dificultad:";
    }

    @Override
    public String autor() {
        return "Autor:";
    }

    @Override
    public String numeros() {
        return "Número";
    }

    @Override
    public String tiempo() {
        return "Tiempo:";
    }

    @Override
    public String raciones() {
        return "Raciones:";
    }

    @Override
    public String calorias() {
        return "Calorías:";
    }

    @Override
    public String asigna() {
        return "Asigna categorías a esta receta";
    }

    /**
     * Builds a new four-element array on each call, so a caller can change its copy without
     * affecting later calls. The order is starter, first course, second course, dessert: index 0
     * is "Entrante" and index 3 is "Postre".
     */
    @Override
    public String[] listaPlatos() {
        return new String[]{"Entrante", "Primero", "Segundo", "Postre"};
    }

    /**
     * Also a new four-element array on each call. Index 0 is "Sin especificar", for no level
     * given, and indexes 1 to 3 rise from "Fácil" to "Difícil".
     */
    @Override
    public String[] listaDificultad() {
        return new String[]{"Sin especificar", "Fácil", "Medio", "Difícil"};
    }

    @Override
    public String noCategoria() {
        // Quotes the caption returned by gestionaCategorias, "Gestiona categorías", inside escaped
        // double quotes. If that caption changes, this message has to be changed to match, or it
        // will point to a button that no longer exists.
        return "No hay ninguna categoría definida. Añádelas en \"Gestiona categorías\"";
    }

    @Override
    public String categorias() {
        return "Categorías";
    }

    @Override
    public String cambiaCategoria() {
        return "Cambia el nombre de categoría";
    }

    @Override
    public String seguroCategoria() {
        return "¿Seguro que quieres eliminar esta categoría?";
    }

    @Override
    public String eliminarCategoria() {
        return "Eliminar categoría";
    }

    @Override
    public String pasoPreparacion() {
        // Ends with a space so a step number can be appended. For example, "Paso número " + 3
        // gives "Paso número 3".
        return "Paso número ";
    }

    @Override
    public String fotoPreparacion() {
        return "Foto de la preparación: ";
    }

    @Override
    public String fotoReceta() {
        // Ends in ":* " with no space before the asterisk and one after it, unlike fotoPreparacion
        // above, which has no asterisk.
        return "Foto de la receta:* ";
    }

    @Override
    public String revisaDimensiones() {
        // The required size of 1024x500 px exists only in this message's wording. This class does
        // not read or check any image.
        return "Revisa las dimensiones de la imagen. Debe ser 1024x500 px";
    }

    @Override
    public String desacopla() {
        // Returns "Ocultar:" with a colon. oculta, further down, returns "Oculta" without one.
        return "Ocultar:";
    }

    @Override
    public String publicaciones() {
        return "Publicaciones";
    }

    @Override
    public String oculta() {
        return "Oculta";
    }

    /**
     * Feminine and masculine forms of "hidden": "portada" is feminine and "número" is masculine.
     */
    @Override
    public String portadaOculta() {
        return "Portada oculta";
    }

    @Override
    public String numeroOculto() {
        return "Número oculto";
    }

    /**
     * Tab caption with no leading space. It is not interchangeable with pagina(), which starts
     * with a space for number joining.
     */
    @Override
    public String paginaTab() {
        return "Página";
    }

    @Override
    public String fondoTab() {
        return "Fondo";
    }

    @Override
    public String cambiaFondo() {
        return "Cambia fondo";
    }

    @Override
    public String eliminaFondo() {
        return "Elimina fondo";
    }

    /**
     * Two captions, one for adding a language and one for creating one. They are separate strings,
     * so each can be worded differently.
     */
    @Override
    public String addIdioma() {
        return "Añadir idioma";
    }

    @Override
    public String creaIdioma() {
        return "Crear idioma";
    }

    @Override
    public String editarRecurso() {
        return "Editar recurso";
    }

    /**
     * Last caption; the class has no other members after it.
     */
    @Override
    public String crearGifAnimado() {
        return "Crear Gif animado";
    }


}
