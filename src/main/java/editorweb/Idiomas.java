/*
 * Declares parameterless methods that each return text, with blank lines separating groups of
 * related calls. An implementing class supplies the value for every method, and callers get text
 * only through these calls. Every method returns a single String except listaPlatos and
 * listaDificultad, which return String arrays. No fields or constants are declared, so any state
 * belongs to the implementing classes.
 */
package editorweb;

/**
 * Any class implementing this must define every method below. Adding a declaration here stops each
 * implementation compiling until it gains a matching method, so an addition must be made in all
 * implementations together.
 */
public interface Idiomas{

String nuevoProyecto();
String abreProyecto();
String entra();
String tituloIdioma();
String espanol();
String ingles();
String frances();
String aleman();
String portugues();
String ruso();
String chino();
String neerlandes();
String crear();
String aceptar();
String faltan();
String vacia();

String inicio();

String panelModulos();
String revistas();
String planes();
String modulos();
String suscripciones();

String dispositivoDefecto();
String dispositivos();
String rejilla();
String activa();
String tresMeses();
String seisMeses();
String doceMeses();

String pulsaPublicar();
String publicar();
String configFTP();
String servidor();
String puerto();
String protocolo();
String cifrado();
String modo();
String usuario();
String password();
String ftpTransfer();
String sftp();
String explicito();
String implicito();
String normal();
String anonimo();

String addModulos();

String abreRevista();
String editaRevista();
String eliminaRevista();
String masOpciones();
String copiarPublicacion();
String revisarPublicacion();
String revisaDispositivo();
String espera();
String conecta();
String seguroContenidos();
String siElimina();
String noCancela();
String eliminar();

String recetas();
String atencionPlanes();
String atencionRecetas();
String atencionLibreria();

String cuidado();
String cambiaTitulo();
String cambiar();
String noValido();
String errorProyecto();
String conTitulares();
String sinTitulares();
String tituloRevista();
String numeroRevista();
String pagos();
String habilitarPago();
String identificador();
String descripcion();

String masPublicaciones();
String mensajesPush();
String enviar();
String configuracion();
String todos();
String todas();
String datosEnvio();
String idiomas();
String plataformas();
String textoNotificacion();
String numeroNotificacion();
String desarrollo();
String nombreBBDD();
String baseDatos();
String configAndroid();
String configIos();
String urlCerfificado();
String urlCerfificadoDev();
String passCertificado();

String abre();
String edita();
String tituloPublicacion();
String imagenPublicacion();
String sueltaImagen();
String webRedes();
String paginaWeb();
String creaManual();
String creaPDF();
String cambiaPortada();
String editaEnlaces();

String selecciona();
String salirProyecto();
String seguroSalir();
String siSeguro();

String copiarResolucion();
String copiarRevista();
String seguroContenido();
String eliminarContenido();
String sueltaloAqui();

String yaExiste();
String volverRevistas();
String volverPublicaciones();

String secciones();
String introduceSecciones();
String introduceSeccionesRevista();
String add();
String added();
String cambiaSeccion();
String seguroSeccion();
String eliminaSeccion();
String cambiaIcono();

String tituloReportaje();
String seccion();
/**
 * seccionDescriptiva is declared apart from seccion, so each can return its own text.
 */
String seccionDescriptiva();
String palabrasClave();
String fotoSumario();
String reportajeDestacado();
String incluirIndice();
String paginasDiscontinuas();
String introducirClave();
String vistaPrevia();
/**
 * None of these methods takes a count, so the calling code must pick among pagina, paginas and
 * ceroPaginas for a given number, for example ceroPaginas when the count is 0.
 */
String pagina();
String paginas();
String ceroPaginas();
String de();

String pulsaAdd();
String sueltaRecursos();
String pulsaSeleccionar();
String guardar();
String guardarCerrar();

String volverReportajes();
String revisar();
String modoPasivo();
String editaRecursos();

String addPagina();
String cambiaPagina();
String eliminaPagina();
String muevePagina();
String mueveArriba();
String mueveAbajo();
String animacion();
String eliminaEstaPagina();
String restauraPagina();
String paginaAnima();
String interno();
String eliminaCampo();
String efectoInicio();
String activaInicio();
/**
 * EstableceRetardo begins with a capital letter, unlike the other methods, and implementations and
 * callers must use exactly this spelling.
 */
String EstableceRetardo();
String incrustado();
String paseAuto();
String diapoAuto();
String anulaTrans();
String tiempoDiapo();
String sonido();
String video();
String zoomMas();
String zoomMenos();

String nuevaEntrada();
String editaEntrada();
String eliminaEntrada();
String eliminaObsoletos();
String copiaEntrada();
String importaEntradas();
String exportaEntradas();
String filtraProvincia();

String evento();
String provincia();
String fechaInicio();
String fechaCreacion();

String volverPlanes();
String tituloEvento();
String fechaEvento();
String lugarEvento();
String precioEvento();
String extraeCoordenadas();
String detalles();
/**
 * descripcionA, imagenA and provinciaA are separate from descripcion and provincia above, so
 * implementations may return different strings for them.
 */
String descripcionA();
String imagenA();
String eventoDestacado();
String eventoDia();
String fechaHoraInicio();
String fechaHoraFin();
String repetir();
String excluir();
String direccion();
String provinciaA();
String localidad();
String nombreSitio();
String gps();
String latitud();
String longitud();
String eventoGratuito();
String precio();
String llamadaAccion();

String receta();
String categoria();
String plato();
String filtraCategoria();
String tituloReceta();
String datosReceta();
String ingredientes();
String preparacion();
/**
 * categoriaB and platoB likewise stand apart from categoria and plato, each with its own return
 * value.
 */
String categoriaB();
String eligeCategorias();
String gestionaCategorias();
String platoB();
String dificultad();
String autor();
String numeros();
String tiempo();
String raciones();
String calorias();
String asigna();
/**
 * Returns an array rather than one String. Each implementation decides its length and order, so
 * callers should not assume a fixed size. listaDificultad on the next line works the same way.
 */
String[] listaPlatos();
String [] listaDificultad();

String noCategoria();
String categorias();
String cambiaCategoria();
String seguroCategoria();
String eliminarCategoria();

String pasoPreparacion();
String fotoPreparacion();
String fotoReceta();
String revisaDimensiones();

String desacopla();
String publicaciones();
String oculta();
String portadaOculta();
String numeroOculto();
String fondoTab();
String paginaTab();
String cambiaFondo();
String eliminaFondo();

String addIdioma();
String creaIdioma();
String editarRecurso();
String crearGifAnimado();

}
