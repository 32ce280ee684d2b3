package editorweb.screen;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Utilidades;
import editorweb.ui.PrecioText;
import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.DefaultResourceCache;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Panel that builds each cover's order, title, description, price, orientation and visibility
 * records and saves them to the order CSV.
 */
public class Revistas extends javax.swing.JPanel {

    //Botón de portada que se está arrastrando
    private JButton botonDragged;
    
    /**
     * Métodos NO genéricos de esta ventana 
     *     
     */
    private void creaMetadatosPortada(int cuentaPortadasFinal, Dispositivos dispositivoOrden, JTextField txtTitulo, JTextArea txtDescripcion, JCheckBox boxPago, PrecioText cantidad, JTextField textSKU, JCheckBox boxPortadaOculta, JCheckBox boxNumeroOculto, JComboBox<String> comboOrientacion, JComboBox<String> comboMonedas, int dispositivoDetectado) {  
        
        /**
         * CREA EL ORDEN
         * 
         */
        
        //Inserta la portada añadida en primer lugar
        CreaValores.listOrder.add(0,cuentaPortadasFinal);
        // The order is a comma list with no trailing comma. The new cover goes first, so with 5
        // added to [3,1] the list becomes [5,3,1] and the saved text is "5,3,1".
        String buildOrder="";            
        for (int t=0;t<CreaValores.listOrder.size();t++) {                

            //Construye Orden
            buildOrder=buildOrder+(t<CreaValores.listOrder.size()-1?CreaValores.listOrder.get(t)+",":CreaValores.listOrder.get(t));                    
        }     
        
        //Graba Orden
        dispositivoOrden.setOrden(buildOrder);

        /**
         * CREA EL TITULO DE LA REVISTA
         * 
         */
        
        if (!txtTitulo.getText().equals("")) {
            //Si ya hay un titulo guardado le añadira el nuevo a continuación
            StringBuilder buildingtitulo = new StringBuilder();
            buildingtitulo.append(dispositivoOrden.getTitulo());
            // Every field is stored as records of the form "position=value.-". If the stored text
            // does not already end in ".-", a separator is added first, so an empty title becomes
            // ".-5=Title.-". A title that ends in ".-" just gets "5=Title.-" appended.
            if (!dispositivoOrden.getTitulo().endsWith(".-")) {
                buildingtitulo.append(".-");
            }
            buildingtitulo.append(cuentaPortadasFinal); //Posicion de la portada a la que pertenece
            buildingtitulo.append("=");
            buildingtitulo.append(txtTitulo.getText());
            buildingtitulo.append(".-");
            dispositivoOrden.setTitulo(buildingtitulo.toString());
        }

        /**
         * CREA LA DESCRIPCION DE LA REVISTA
         * 
         */
        
        if (!txtDescripcion.getText().equals("")) {
            //Si ya hay una descripcion guardado le añadira la nueva a continuación
            StringBuilder buildingDescripcion = new StringBuilder();
            buildingDescripcion.append(dispositivoOrden.getDescripcion());
            if (!dispositivoOrden.getDescripcion().endsWith(".-")) {
                buildingDescripcion.append(".-");
            }
            buildingDescripcion.append(cuentaPortadasFinal);  //Posicion de la portada a la que pertenece
            buildingDescripcion.append("=");
            // Line breaks become spaces, which keeps each description record on a single line of
            // the saved data.
            buildingDescripcion.append(txtDescripcion.getText().replaceAll("\n"," "));
            buildingDescripcion.append(".-");
            dispositivoOrden.setDescripcion(buildingDescripcion.toString());
        }

        /**
         * CREA EL PRECIO DE COMPRA
         * 
         */
        
        if (boxPago.isSelected()) { //Si ha seleccionado campo para comprar
            // A price record is written only when payment is ticked, the amount is not empty and
            // not exactly "0", and a SKU is given. An amount such as "0.00" still passes. An empty
            // amount or SKU adds nothing at all.
            if (!cantidad.getText().equals("")) { //Si se ha puesto un número
                if (!cantidad.getText().equals("0")) { //Si no se ha puesto 0
                    if (!textSKU.getText().equals("")) { //Si se ha puesto SKU

                        //Formatea la cadena de las propiedades pago a añadir
                        String moneda;
                        // An index with no case of its own, such as -1 when nothing is selected,
                        // falls back to euros.
                        switch (comboMonedas.getSelectedIndex()) { //Según seleccionado en la combo
                            case 0: 
                                moneda="+€";
                                break;
                            case 1:
                                moneda="+$";
                                break;
                            case 2:
                                moneda="+£";
                                break;
                            default:
                                moneda="+€";
                                break;
                        }   
                        
                        String SKU="+"+textSKU.getText(); //Crea el SKU
                        String buildPrecio=dispositivoOrden.getPrecio();
                        // Unlike the other fields, this is appended straight onto the stored price
                        // text with no separator check. For example, cover 4 at 2.99 in dollars
                        // with SKU AB1 adds "4=2.99+$+AB1.-".
                        buildPrecio=buildPrecio+
                                cuentaPortadasFinal+"="+ //Posicion de la portada a la que pertenece
                                cantidad.getText()+moneda+SKU+
                                ".-"; //Termina linea

                        //Graba el precio
                        dispositivoOrden.setPrecio(buildPrecio);
                    }
                }
            }
        }

        /**
         * CREA LA ORIENTACION DE LA REVISTA
         * 
         */
        
        //Recoge la orientación de la combo
        String orientacion="both";
        // An index outside 0 to 2 keeps the default "both".
        switch (comboOrientacion.getSelectedIndex()) {
            case 0: 
            orientacion="both";
            break;
            case 1:
            orientacion="portrait";
            break;
            case 2:
            orientacion="landscape";
            break;                        
        }
        
        //Formatea el dato a grabar
        StringBuilder buildingOrientacion = new StringBuilder();
        buildingOrientacion.append(dispositivoOrden.getOrientacion());
        if (!dispositivoOrden.getOrientacion().endsWith(".-")) {
            buildingOrientacion.append(".-");
        }
        buildingOrientacion.append(cuentaPortadasFinal);
        buildingOrientacion.append("=");
        buildingOrientacion.append(orientacion);
        buildingOrientacion.append(".-");
        dispositivoOrden.setOrientacion(buildingOrientacion.toString());
        
        //Formatea el dato a grabar
        StringBuilder buildingPortadaOculta = new StringBuilder();
        buildingPortadaOculta.append(dispositivoOrden.getPortadaOculta());
        if (!dispositivoOrden.getPortadaOculta().endsWith(".-")) {
            buildingPortadaOculta.append(".-");
        }
        buildingPortadaOculta.append(cuentaPortadasFinal);
        buildingPortadaOculta.append("=");
        // The checkbox state is written as "true" or "false", for example "5=false.-".
        buildingPortadaOculta.append(boxPortadaOculta.isSelected());
        buildingPortadaOculta.append(".-");
        dispositivoOrden.setPortadaOculta(buildingPortadaOculta.toString());        
        
        //Formatea el dato a grabar
        StringBuilder buildingNumeroOculto = new StringBuilder();
        buildingNumeroOculto.append(dispositivoOrden.getNumeroOculto());
        if (!dispositivoOrden.getNumeroOculto().endsWith(".-")) {
            buildingNumeroOculto.append(".-");
        }
        buildingNumeroOculto.append(cuentaPortadasFinal);
        buildingNumeroOculto.append("=");
        buildingNumeroOculto.append(boxNumeroOculto.isSelected());
        buildingNumeroOculto.append(".-");
        dispositivoOrden.setNumeroOculto(buildingNumeroOculto.toString());     
        
        //Actualiza los cambios en la lista de dispositivos
        CreaValores.listDispositivosOrden.set(dispositivoDetectado,dispositivoOrden);
        
        //Graba el csv
        Utilidades.writeOrdenCSV(CreaValores.directorioBase,CreaValores.listDispositivosOrden);                    
        
    }
    
    /**
     * Clases 
     */
    
    class MyResourceCache extends DefaultResourceCache {

        /**
         * Nothing is stored in the cache, so XObjects from the PDF are not kept between uses and
         * are loaded again each time they are needed.
         */
        @Override
        public void put(COSObject indirect, PDXObject xobject) throws IOException {
            // Do nothing :-) !!!
        }
    }    
    
    /**
     * Listeners Drag and Drop desarrollo específico de esta ventana
     *    
     */

    /**
     * Listener para drop de las portadas
     */
    class DropTargetPortadas implements DropTargetListener {

        JButton boton;
        JPanel panelPortadas;

        public DropTargetPortadas(JButton boton, JPanel panelPortadas) {
            this.boton = boton;
            this.panelPortadas = panelPortadas;
        }

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
        }

        @Override
        @SuppressWarnings({"empty-statement", "unchecked", "null"})
        public void drop(DropTargetDropEvent dtde) {
            // Only string transfers are handled. Anything else is ignored without completing the
            // drop.
            Transferable transferable = dtde.getTransferable();
            boolean canImport = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            if (canImport == false) {
                return;
            }
            // The dragged button gets a new drop target with this same listener, so it can accept
            // drops again at its new place.
            DropTarget dropTarget = new DropTarget(botonDragged, DnDConstants.ACTION_COPY_OR_MOVE, null);
            try {
                dropTarget.addDropTargetListener(new DropTargetPortadas(botonDragged, panelPortadas));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Both button names must be integer positions, or parseInt throws. botonDragged must
            // already hold the button whose drag started.
            int origen = Integer.parseInt(botonDragged.getName());
            int fin = Integer.parseInt(this.boton.getName());

            //Recoloca el array
            muevePortadas(origen, fin, panelPortadas);

            //Cierra el drag
            dtde.dropComplete(true);
        }
    }

    /**
     * Listener para drop del PDF
     *
     */
    class DropCreaPdf implements DropTargetListener {

        private final JButton btnVuelcaPDF;
        /**
         * The arrays are one-element holders shared with the caller. Results are written to index
         * 0 so the caller sees them after the drop.
         */
        private final BufferedImage[] imgPortadaPDF;
        private final String[] rutaImportaPDF;
        private final PDFRenderer[] renderer;
        private final Integer[] numeroPaginas;
        private final JButton btnAplicaMas;

        public DropCreaPdf(JButton btnVuelcaPDF, BufferedImage[] imgPortadaPDF, String[] rutaImportaPDF, PDFRenderer[] renderer, Integer[] numeroPaginas, JButton btnAplicaMas) {
            this.btnVuelcaPDF = btnVuelcaPDF;
            this.imgPortadaPDF = imgPortadaPDF;
            this.rutaImportaPDF = rutaImportaPDF;
            this.renderer = renderer;
            this.numeroPaginas = numeroPaginas;
            this.btnAplicaMas = btnAplicaMas;
        }

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
            if (btnVuelcaPDF.isEnabled()) { //Si el botón está activo
                //Si se importa un PDF
                Transferable transferable = dtde.getTransferable();
                // Green means the content could be a file; red means it cannot be used. The colour
                // is reset to white on exit and on drop.
                if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    btnVuelcaPDF.setBackground(Color.GREEN);
                } else {
                    btnVuelcaPDF.setBackground(Color.RED);
                }
            }
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
            if (btnVuelcaPDF.isEnabled()) { //Si el botón está activo
                btnVuelcaPDF.setBackground(Color.WHITE);
            }
        }

        @Override
        @SuppressWarnings({"empty-statement", "unchecked", "null"})
        public void drop(DropTargetDropEvent dtde) {
            // Drops are ignored while the button is disabled.
            if (btnVuelcaPDF.isEnabled()) { //Si el botón está activo
                //Si se importa un PDF
                btnVuelcaPDF.setBackground(Color.WHITE);
                // The drop is accepted before the transfer data is read.
                dtde.acceptDrop(dtde.getDropAction());
                Transferable transferable = dtde.getTransferable();
                boolean canImport = (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
                List<File> ficherosImportados = null;
                String[] arrayImportados;
                String stringImportados;
                if (canImport == false) {
                    return;
                }
                if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    try {
                        ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    } catch (UnsupportedFlavorException | IOException | NullPointerException ex) {
                        return;
                    }
                } else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    try {
                        stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                        // Only text starting with "file:/" is treated as a list of paths, one per
                        // line, with blank lines skipped. Removing "file:" turns
                        // "file:/home/a.pdf" into "/home/a.pdf". Any other text leaves the list
                        // null, and the drop is rejected below.
                        if (stringImportados.startsWith("file:/")) { //Lista de rutas como texto
                            arrayImportados = stringImportados.split("\n");
                            ficherosImportados = new ArrayList<>();
                            for (int x = 0; x < arrayImportados.length; x++) {
                                if (!arrayImportados[x].equals("")) {
                                    ficherosImportados.add(new File(arrayImportados[x].replace("file:", "")));
                                }
                            }
                        }
                    } catch (UnsupportedFlavorException | IOException | NullPointerException e) {
                        return;
                    }
                }
                //Si no hay exactamente 1 fichero
                if (ficherosImportados == null || ficherosImportados.size() != 1) {
                    return;
                }
                //Si la extensión no es pdf
                if (!ficherosImportados.get(0).getName().endsWith(".pdf") && !ficherosImportados.get(0).getName().endsWith(".PDF")) {
                    return;
                }
                //Asigna el fichero al array de ruta de información de destino
                rutaImportaPDF[0] = ficherosImportados.get(0).toString();

                //Inserta el PDF
                insertaPDF(btnVuelcaPDF, ficherosImportados.get(0), imgPortadaPDF, renderer, numeroPaginas, btnAplicaMas);
                dtde.dropComplete(true);
            }
        }
    }
}
