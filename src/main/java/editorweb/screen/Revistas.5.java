package editorweb.screen;

import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.BasicBoton;
import editorweb.ui.PrecioText;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.DefaultResourceCache;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.rendering.PDFRenderer;

@SuppressWarnings("serial")
public class Revistas  extends JPanel {              
    
    private PDDocument document;
    
    /**
     * Opens a dialog to copy magazine indexRevista of the active device into another resolution.
     * The copy goes under the first free magazine number there, which can be chosen with the
     * spinner and skips numbers already taken.
     */
    private void copiaRevista(int indexRevista, JButton botonActual, JDialog dlgCopiando, Publicacion publi) {
        
        // If the dialog is already open, a second request is ignored instead of stacking new
        // panels and listeners.
        if (dlgCopiando.isVisible()==true) {return;}
        
        // This finds the position of the active device in listDispositivosOrden. If none matches,
        // position 0 is used.
        int dispositivoDetectado=0;
        int sizeDispositivos=CreaValores.listDispositivosOrden.size();
        for(int y=0 ; y<sizeDispositivos ; y++){
            if (CreaValores.listDispositivosOrden.get(y).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])){
                dispositivoDetectado=y;
                break;
            }
        }
        
        Dispositivos publiOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado);
        
        // rescato datos actuales que puedan ser copiados a otra resolución
        String[] arrDatosTitulo = publiOrden.getTitulo().split("\\.-");
        String[] arrDatosDescripcion = publiOrden.getDescripcion().split("\\.-");
        String[] arrDatosPrecio = publiOrden.getPrecio().split("\\.-");
        String[] arrDatosPreview = publiOrden.getPreview().split("\\.-");
        String[] arrDatosPortadaOculta = publiOrden.getPortadaOculta().split("\\.-");
        String[] arrDatosNumeroOculto = publiOrden.getNumeroOculto().split("\\.-");
        String[] arrDatosOrientacion = publiOrden.getOrientacion().split("\\.-");

        
        String strTitulo = "";
        for (String datosTitulo : arrDatosTitulo) {
            // The prefix includes "=", so magazine 1 does not match an entry such as "12=...".
            if (datosTitulo.startsWith(indexRevista + "=")) {
                // This keeps only the text between the first and second "=" of the entry.
                strTitulo = datosTitulo.split("=")[1];
                break;
            }
        }
        // The lambdas below can only capture effectively final variables, and strTitulo is
        // reassigned in the loop, so a final copy is taken. The same applies to the other fields.
        String strTituloCopia = strTitulo;


        String strDescripcion = "";
        for (String datosDescripcion : arrDatosDescripcion) {
            if (datosDescripcion.startsWith(indexRevista + "=")) {
                strDescripcion = datosDescripcion.split("=")[1];
                break;
            }
        }
        String strDescripcionCopia = strDescripcion;

        
        String strPrecio = "";
        for (String datosPrecio : arrDatosPrecio) {
            if (datosPrecio.startsWith(indexRevista + "=")) {
                strPrecio = datosPrecio.split("=")[1];
                break;
            }
        }
        String strPrecioCopia = strPrecio;

        
        String strPreview = "";
        for (String datosPreview : arrDatosPreview) {
            if (datosPreview.startsWith(indexRevista + "=")) {
                strPreview = datosPreview.split("=")[1];
                break;
            }
        }
        String strPreviewCopia = strPreview;

        
        String strNumeroOculto = "";
        for (String datosNumeroOculto : arrDatosNumeroOculto) {
            if (datosNumeroOculto.startsWith(indexRevista + "=")) {
                strNumeroOculto = datosNumeroOculto.split("=")[1];
                break;
            }
        }
        String strNumeroOcultoCopia = strNumeroOculto;
        

        String strPortadaOculta = "";
        for (String datosPortadaOculta : arrDatosPortadaOculta) {
            if (datosPortadaOculta.startsWith(indexRevista + "=")) {
                strPortadaOculta = datosPortadaOculta.split("=")[1];
                break;
            }
        }
        String strPortadaOcultaCopia = strPortadaOculta;

        
        String strOrientacion = "";
        for (String datosOrientacion : arrDatosOrientacion) {
            if (datosOrientacion.startsWith(indexRevista + "=")) {
                strOrientacion = datosOrientacion.split("=")[1];
                break;
            }
        }
        String strOrientacionCopia = strOrientacion;

        JPanel pnlCopiando = new JPanel(new BorderLayout());
        
        BasicBoton btnCopia = new BasicBoton(CreaValores.idiomaGUI.copiarRevista(), Iconos.copyWhiteOk, Color.blue, Color.white, null);             
        
        JPanel pnlResoluciones = new JPanel(new BorderLayout());
        pnlResoluciones.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlResoluciones.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,0,0,0), BorderFactory.createTitledBorder(CreaValores.idiomaGUI.copiarResolucion())));
        
        // Carga resoluciones, menos la actual
        String[] arrResoluciones = new String[CreaValores.dispositivosLista.length-1];
        int x=0;
        for(String dispositivo : CreaValores.dispositivosLista){
            if (!dispositivo.contains(CreaValores.dispositivos[CreaValores.dispositivoActivo])){
                arrResoluciones[x]=dispositivo;
                x++;
            }
        }
        
        JComboBox<String> comboResoluciones = new JComboBox<>(arrResoluciones);
        pnlResoluciones.add(comboResoluciones, BorderLayout.CENTER);
        
        
        JLabel lblNumero = new JLabel(CreaValores.idiomaGUI.numeroRevista());
        JPanel pnlLblNumero=new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLblNumero.setPreferredSize(new Dimension(150, 35));
        pnlLblNumero.setMinimumSize(new Dimension(150, 35));
        pnlLblNumero.setMaximumSize(new Dimension(150, 35));
        pnlLblNumero.add(lblNumero);        
        
        // Spinner para elegir número de revista
        final int [] indexCopia = new int[]{getIndexCopia(comboResoluciones)};
        final int [] indiceAnterior = new int[]{indexCopia[0]};
        // The start value is always a free number. The range is 1 to 1,000,000 in steps of 1.
        SpinnerModel modeloSpinner = new SpinnerNumberModel(indexCopia[0], 1, 1000000, 1); 
        JSpinner txtSpinner = new JSpinner(modeloSpinner);                                     
        txtSpinner.setPreferredSize(new Dimension(100, 35));
        txtSpinner.setMinimumSize(new Dimension(100, 35));
        txtSpinner.setMaximumSize(new Dimension(100, 35));
        
        JPanel pnlNumero=new JPanel();
        pnlNumero.setLayout(new BoxLayout(pnlNumero,BoxLayout.X_AXIS));
        pnlNumero.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlNumero.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        pnlNumero.add(pnlLblNumero);
        pnlNumero.add(txtSpinner);
        
        JPanel pnlInfoCopia = new JPanel();
        pnlInfoCopia.setLayout(new BoxLayout(pnlInfoCopia, BoxLayout.Y_AXIS));
        pnlInfoCopia.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        
        // The title header is shown only when the magazine has a title for this device.
        if (!strTitulo.equals("")){
        JLabel lblTitulo = new JLabel(strTitulo);
        lblTitulo.setForeground(Color.white);        
        lblTitulo.setFont(new Font ("Helvetica", Font.BOLD, 16));
        JPanel pnlTitulo = new JPanel(new GridLayout(1,1));         
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlTitulo.setBackground(Color.DARK_GRAY);
        
        pnlTitulo.add(lblTitulo);
        pnlInfoCopia.add(pnlTitulo);
        }
        pnlInfoCopia.add(pnlResoluciones);        
        pnlInfoCopia.add(pnlNumero);
        
        pnlCopiando.add(btnCopia, BorderLayout.SOUTH);
        pnlCopiando.add(pnlInfoCopia, BorderLayout.CENTER);
        dlgCopiando.setContentPane(pnlCopiando);
        dlgCopiando.setSize(300, 300);
        dlgCopiando.setVisible(true);        
        dlgCopiando.setLocationRelativeTo(botonActual);
        
        
        // Escucho cambios en Spinner ---------------------------------------------------------------------------------------------------------------------
        txtSpinner.addChangeListener((ce)->{
            indexCopia[0] = (int) txtSpinner.getValue();
            String dispositivoDestino = (String) comboResoluciones.getSelectedItem();
            // Combo labels carry the device folder between the first "(" and the last ")". For
            // example, "Tablet (1024x768)" gives "1024x768".
            dispositivoDestino = dispositivoDestino.substring(dispositivoDestino.indexOf('(')+1, dispositivoDestino.lastIndexOf(')'));
            
            // Moving the spinner down skips occupied numbers downward and moving it up skips them
            // upward. Reaching 0 falls back to the previous number. That number is always free,
            // because indiceAnterior is only set after skipping or from getIndexCopia, so the loop
            // stops there.
            boolean bajar = indiceAnterior[0] > indexCopia[0];
            
            while (new File(CreaValores.directorioBase + dispositivoDestino + CreaValores.SEPARADOR + indexCopia[0] + "_revista").exists()){
                if (bajar){
                    indexCopia[0]--;
                    if (indexCopia[0]==0) indexCopia[0]=indiceAnterior[0];
                }
                else
                    indexCopia[0]++;
            }
            
            // When the value differs, setValue re-enters this listener. The nested call starts on
            // a free number and does not loop, so the recursion ends after one level.
            txtSpinner.setValue(indexCopia[0]);
            indiceAnterior[0] = indexCopia[0];
        });
        
        
        // Escucho cambios en ComboBox (resolución a copiar) ---------------------------------------------------------------------------------------------------------------------------
        comboResoluciones.addActionListener((e)->{
            // Changing the target resolution restarts at that resolution's first free number.
            indexCopia[0] = getIndexCopia(comboResoluciones);
            indiceAnterior[0] = indexCopia[0];
            txtSpinner.setValue(indexCopia[0]);
        });
        
        
        // Si selecciona copiar revista ---------------------------------------------------------------------------------------------------------------------
        btnCopia.addActionListener((se)->{
            // Ruta revista a copiar desde y hasta, con el número de revista actualizado
            String copiarDesde = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista";
            
            String dispositivoDestino = (String) comboResoluciones.getSelectedItem();
            dispositivoDestino = dispositivoDestino.substring(dispositivoDestino.indexOf('(')+1, dispositivoDestino.lastIndexOf(')'));
            String copiarHasta = CreaValores.directorioBase + dispositivoDestino + CreaValores.SEPARADOR + indexCopia[0] + "_revista";
            
            // The width is the part of the device name before "x". For example, "1024x768" gives
            // 1024. Both widths go to the copy task.
            int anchoOrigen = Integer.parseInt(CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x")[0]);
            int anchoDestino = Integer.parseInt(dispositivoDestino.split("x")[0]);
            
            // Barra de progreso y botón cancelar
            JProgressBar progreso = new JProgressBar();
            progreso.setAlignmentX(Component.LEFT_ALIGNMENT);
            
            progreso.setIndeterminate(true);
            pnlInfoCopia.add(progreso);
            pnlInfoCopia.updateUI();
            
            JButton btnCancela = new JButton("Cancelar copia", Iconos.cancelarOk);
            btnCancela.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(btnCancela));        
            btnCancela.setBackground(Color.red);
            btnCancela.setForeground(Color.white);   
            // The copy button is replaced by the cancel button so the copy cannot be started a
            // second time from the same dialog.
            pnlCopiando.remove(btnCopia); 
            pnlCopiando.add(btnCancela, BorderLayout.SOUTH);
            pnlCopiando.updateUI();
            
            // Genera array con la lista de ficheros a copiar
            ArrayList <String> listaCopiaDesde = new ArrayList<>();
            ArrayList <String> listaCopiaHasta = new ArrayList<>();
            
            // The first entry of each list is the device root folder, added before anything
            // accionCopiar collects. The two lists stay index-aligned, so entry i of one is copied
            // to entry i of the other.
            listaCopiaDesde.add(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]);
            listaCopiaHasta.add(CreaValores.directorioBase + dispositivoDestino);
            
            // The root and the starting path are the same, so every destination path is the source
            // path with the magazine folder swapped.
            accionCopiar(copiarDesde, copiarHasta, copiarDesde, copiarHasta, listaCopiaDesde, listaCopiaHasta);
            
            // ************* Copiando en background *************
            progreso.setIndeterminate(false);
            progreso.setMinimum(0);
            // The maximum counts every collected entry, including the root folders and the
            // directories as well as the files.
            progreso.setMaximum(listaCopiaDesde.size());                                
            
            // Índice de la resolución elegida en la lista de dispositivos
            int y=0;
            for(String dispositivo : CreaValores.dispositivosLista){
                if (dispositivo.equals(comboResoluciones.getSelectedItem()))
                    break;
                y++;
            }
                      
            new copiandoRevista(listaCopiaDesde, listaCopiaHasta, progreso, btnCancela, dispositivoDestino, indexCopia, strTituloCopia, strDescripcionCopia,
                        strPrecioCopia, strPreviewCopia, strPortadaOcultaCopia, strNumeroOcultoCopia, strOrientacionCopia, dlgCopiando, y, anchoOrigen, anchoDestino, indexRevista, publi).execute();                 
        });                        
        
    }
    
    // Devuelve el primer índice de revista libre en la resolución elegida
    private int getIndexCopia(JComboBox<String> comboResoluciones){
        
        int indexHasta=1;
        String dispositivoDestino = (String) comboResoluciones.getSelectedItem();
        dispositivoDestino = dispositivoDestino.substring(dispositivoDestino.indexOf('(')+1, dispositivoDestino.lastIndexOf(')'));
        while (new File(CreaValores.directorioBase + dispositivoDestino + CreaValores.SEPARADOR + indexHasta + "_revista").exists()){
            indexHasta++;
        }
        return indexHasta;

    }
    
    
    /**
     * Walks the tree depth first and records each directory before its contents, so a folder
     * always appears in the lists ahead of its files. Hidden files and files whose name starts
     * with "." are left out. Directories are included regardless.
     */
    private void accionCopiar(String raizDesde, String raizHasta, String copiaDesde, String copiaHasta, ArrayList <String>listaCopiaDesde, ArrayList <String>listaCopiaHasta){
         if (new File(copiaDesde).isDirectory()){
            
            listaCopiaDesde.add(copiaDesde);
            listaCopiaHasta.add(copiaHasta);
            
            for (File fileDesde: new File(copiaDesde).listFiles()){
                // This turns the source path into a suffix under the source root. For example,
                // root "/b/A/3_revista" and file "/b/A/3_revista/img/x.png" give "/img/x.png",
                // which is appended to the destination root.
                String sufijoDesde = fileDesde.toString().replace(raizDesde, "");
                String copiaHastaLocal = raizHasta + sufijoDesde;
                accionCopiar(raizDesde, raizHasta, fileDesde.toString(), copiaHastaLocal, listaCopiaDesde, listaCopiaHasta);
            }
            
        }
        else{
            if (!new File(copiaDesde).isHidden() && !new File(copiaDesde).getName().startsWith(".")){
                listaCopiaDesde.add(copiaDesde);
                listaCopiaHasta.add(copiaHasta);
            }
        }
    }         
    
    private Image pdfOk;           
          

    
    /**
     * Loads the PDF on a background thread and hands back the renderer, the full first page and
     * the page count through one-element arrays. btnAplicaMas is enabled only after all three are
     * set. If loading fails, the error is logged and the button stays disabled.
     */
    private void insertaPDF(final JButton btnVuelcaPDF, final File ficheroPdf, BufferedImage[] imagenBuffer, PDFRenderer[] renderer, Integer[] numeroPaginas, JButton btnAplicaMas){
       btnVuelcaPDF.setName(ficheroPdf.toString());
       btnVuelcaPDF.setIcon(Iconos.loadOk);
        Thread hiloCarga = new Thread(() -> {
            try {
                
                // Loading with temp-file-only memory settings keeps the parsed PDF out of the
                // heap. The field is overwritten on each load, so it always refers to the most
                // recently chosen PDF.
                document = PDDocument.load(ficheroPdf, MemoryUsageSetting.setupTempFileOnly());
                // Emptying the resource cache's put keeps rendered images and forms from being
                // held between pages, so memory use stays tied to one page while a long PDF is
                // rendered.
                document.setResourceCache(new DefaultResourceCache() {
                    @Override
                    public void put(COSObject indirect, PDXObject xobject) throws IOException {}
                });

                renderer[0] = new PDFRenderer(document);
                
                // Page 0 is rendered twice: once scaled to 100x150 for the button icon, and once
                // at full size to keep in imagenBuffer.
                BufferedImage imageLogo = Utilidades.redimensionaImagen(renderer[0].renderImage(0), 100, 150);
                imagenBuffer[0] = renderer[0].renderImage(0);

                
                // Component updates and the page count are applied on the Swing event thread. The
                // page count is read from the document field, which a later load may replace.
                SwingUtilities.invokeLater(() -> {
                    numeroPaginas[0] = document.getNumberOfPages();
                    btnVuelcaPDF.setIcon(new ImageIcon(imageLogo));
                    btnAplicaMas.setEnabled(true);
                    btnAplicaMas.setBackground(Color.BLUE);                    
                });               
            
                   
            }
            catch (IOException ex) {
                Logger.getLogger(Revistas.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        hiloCarga.start(); 
    } 
       

    /**
     * Shows the dialog that builds a whole publication from the loaded PDF. It saves the cover
     * into the magazine folder and its "portada" subfolder, then runs creandoPublicacion with a
     * progress bar counting pages.
     */
    private void comienzaAutoPDF(JDialog dlgAutoPDF, String rutaRevistaPortadas, JDialog dlgMas, int numeroRevista, BufferedImage imgPortadaPDF,
            int dispositivoDetectado,
            Dispositivos publiOrden, JTextField txtTitulo, JTextArea txtDescripcion, JCheckBox boxPago, PrecioText cantidad, JTextField textSKU, JCheckBox boxPortadaOculta,
            JCheckBox boxNumeroOculto, JComboBox<String> comboOrientacion, JComboBox<String> comboMonedas,
            PDFRenderer[] renderer, Integer[] numeroPaginas, Publicacion publi){
        
        // If the dialog is already open, a second request is ignored instead of rebuilding its
        // contents.
        if (dlgAutoPDF.isVisible()==true) return;               
        
        // Creamos panel genérico para trabajar con los objetos      
        JPanel pnlPDF = new JPanel(new BorderLayout());
        
        JButton btnPDF = new JButton("Empezar ahora", Iconos.copyWhiteOk){
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()){
                    case MouseEvent.MOUSE_ENTERED:                    
                        this.setBackground(Color.lightGray);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        this.setBackground(Color.blue);
                        break;
                }
            }
        };        
        
        btnPDF.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(btnPDF));        
        btnPDF.setBackground(Color.blue);
        btnPDF.setForeground(Color.white);             
        
        // Título de la ventana
        JLabel lblTitulo = new JLabel("Creando desde PDF");
        lblTitulo.setForeground(Color.white);        
        lblTitulo.setFont(new Font ("Helvetica", Font.BOLD, 16));
        JPanel pnlTitulo = new JPanel(new GridLayout(1,1));         
        pnlTitulo.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlTitulo.setBackground(Color.DARK_GRAY);        
        pnlTitulo.add(lblTitulo);    
        
        // Texto explicativo
        JTextArea lblExplicación = new JTextArea("Crea una publicación completa a partir del PDF");
        lblExplicación.setEditable(false);
        lblExplicación.setLineWrap(true);
        lblExplicación.setWrapStyleWord(true);
        lblExplicación.setForeground(Color.black);
        lblExplicación.setFont(new Font ("Helvetica", Font.ITALIC, 16));
        lblExplicación.setBorder(BorderFactory.createEmptyBorder(140, 10, 0, 10));
        
        // Barra de progreso y botón 
        JProgressBar progreso = new JProgressBar();
        progreso.setAlignmentX(Component.LEFT_ALIGNMENT);                        
        
        // Panel del botón
        JPanel pnlInfoCopia = new JPanel(new BorderLayout());
        
        pnlInfoCopia.add(BorderLayout.NORTH, progreso); 
        pnlInfoCopia.add(BorderLayout.SOUTH, btnPDF);
        
        // Panel de la explicación
        JPanel pnlExplicacion = new JPanel(new BorderLayout()){
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 =(Graphics2D)g;
                // pdfOk is drawn faded to 40% opacity, inset 10 pixels, behind the explanation
                // text.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .4f));
                g.drawImage(pdfOk, 10, 10, getSize().width-10, getSize().height-10, this);
            }
        };
        
        // Monto añadiendo panel título y explicación al panel genérico
        pnlPDF.add(BorderLayout.NORTH, pnlTitulo);
        pnlPDF.add(BorderLayout.CENTER, pnlExplicacion);
        pnlPDF.add(BorderLayout.SOUTH, pnlInfoCopia);
        
        dlgAutoPDF.setContentPane(pnlPDF);
        dlgAutoPDF.setSize(250, 300);
        dlgAutoPDF.setVisible(true);        
        dlgAutoPDF.setLocationRelativeTo(dlgMas);
        
        
        // Escucho botón         
        btnPDF.addActionListener((ActionEvent e) -> {     
            
            progreso.setIndeterminate(true);              
        
            // ********************************** Establece portada **********************************                              
            // Rota la imagen de portada si hace falta
            javaxt.io.Image imagenPortadaLogo;
            imagenPortadaLogo = new javaxt.io.Image (imgPortadaPDF);
            imagenPortadaLogo.rotate();
            
            try {                    
                // Redimensiona la imagen de portada
                imagenPortadaLogo.setWidth(CreaValores.pixelsAncho);
            }
            catch (NullPointerException nl) {
                JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
                }
            
            // Guarda la imagen            
            String rutaRevistaPortadasLocal = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR +  numeroRevista + "_revista" + CreaValores.SEPARADOR + "portada";
            
            // mkdirs also creates the "N_revista" folder if it does not exist yet.
            if (!new File(rutaRevistaPortadasLocal).exists())
                new File(rutaRevistaPortadasLocal).mkdirs();
            
            // The PNG is written first and then compressed in place. If compression fails, the
            // error is only logged and the uncompressed file stays.
            imagenPortadaLogo.saveAs(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            try {
                Utilidades.comprimePng(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // También guarda la portada a 600x800 en la carpeta de la revista
            rutaRevistaPortadasLocal = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR +  numeroRevista + "_revista";                                
            try {                    
                imagenPortadaLogo.resize(600, 800);
            }
            catch (NullPointerException nl) {
                JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
                }
            imagenPortadaLogo.saveAs(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            try {
                Utilidades.comprimePng(rutaRevistaPortadasLocal + CreaValores.SEPARADOR + "portada.png");
            } catch (IOException ex) {
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }           
            
            // ********************************** Sigue con el resto **********************************  
            progreso.setIndeterminate(false);
            progreso.setMinimum(0);
            // The progress bar runs from 0 to the page count taken when the PDF was loaded.
            progreso.setMaximum(numeroPaginas[0]);
            progreso.setStringPainted(true);            
            
            JButton btnCancela = new JButton("Cancelar", Iconos.cancelarOk){
                @Override
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch(e.getID()){
                        case MouseEvent.MOUSE_ENTERED:                    
                            this.setBackground(Color.lightGray);
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            this.setBackground(Color.orange);
                            break;
                    }
                }
            };
            btnCancela.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(btnCancela));        
            btnCancela.setBackground(Color.red);
            btnCancela.setForeground(Color.white);
            // Replacing the start button prevents a second run on the same dialog.
            pnlInfoCopia.remove(btnPDF);
            pnlInfoCopia.add(btnCancela, BorderLayout.SOUTH);
            pnlInfoCopia.updateUI();
            
            // Para el dispositivo actual
            new creandoPublicacion(renderer[0], rutaRevistaPortadas, numeroPaginas[0], progreso, btnCancela, dlgMas, dlgAutoPDF, numeroRevista, publiOrden, txtTitulo, txtDescripcion, boxPago, cantidad,
                    textSKU, boxPortadaOculta, boxNumeroOculto, comboOrientacion, comboMonedas, dispositivoDetectado, publi).execute();
            
        });
        // Termina de escuchar el botón
                
    }
    
}
