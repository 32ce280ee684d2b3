package editorweb.screen;

import editorweb.AccionBotonPublicidad;
import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import javaxt.io.Image;

public class EditaReportaje extends JPanel {

    private Integer paginaSeleccionada;
    
    private boolean cargandoImagen = false;
    
    /**
     * Builds the preview button for one report's pages and wires its popup menu, drag and drop and
     * the up/down navigation buttons. Pages live in fileName as IMGP0.png, IMGP1.png…, counted
     * from 0 with no gaps. Page 0 also has a 150 px wide thumbnail IMGP0min.png. Animation frames
     * of page n are IMGPn_1.png, IMGPn_2.png… and its background is IMGPFn.png. numeroPagina[0]
     * holds the index of the last page, not the count, and is shared with the drop listener
     * through the one-element array. paginaSeleccionada must be non-null before this runs, because
     * the label and every handler unbox it.
     */
    private JButton getButtonPublicidad(JButton btnFondo,ArrayList<ArrayList<Coordenadas>> arrayCoordenadas,String fileRaiz,String fileName,String indexReportaje,int indexRevista,String tipoContenido, JButton btnUp,JButton btnDown,JLabel lblNavegaIndices,JTextField txtTitulo,JComboBox comboSeccion, JTextField txtSeccionExtendida,JTextField txtPalabrasClave,
            JCheckBox checkCarrusel, JCheckBox checkIndice, JCheckBox checkSnap, JCheckBox checkDesacopla,boolean bolPreview,Integer[] numeroPagina) {

        // NumberFormatException is thrown here if indexReportaje is not a decimal integer.
        int intReportaje = Integer.parseInt(indexReportaje);
        //INICIALIZA VARIABLE DONDE SE GUARDA EL NÚMERO DE INDEX DE ANIMACIÓN QUE ESTÁ MOSTRANDO ACTUALMENTE
        Integer[] indexAnimacion = {0};
        
        //BUSCA LA ÚLTIMA PÁGINA
        while (new File(fileName+CreaValores.SEPARADOR+"IMGP"+(numeroPagina[0]+1)+".png").exists())
            numeroPagina[0]++;
        
         //SI NO EXISTEN PAGINAS ÚLTIMA es0
        if (numeroPagina[0] == 0 && !new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPagina[0]+".png").exists())
            lblNavegaIndices.setText(CreaValores.idiomaGUI.ceroPaginas());
        else {
            // A last index of 0 means one page, so the singular word is used.
            if (numeroPagina[0] == 0)
                lblNavegaIndices.setText((paginaSeleccionada+1)+CreaValores.idiomaGUI.de()+(numeroPagina[0]+1)+CreaValores.idiomaGUI.pagina());
            else
                lblNavegaIndices.setText((paginaSeleccionada+1)+CreaValores.idiomaGUI.de()+(numeroPagina[0]+1)+CreaValores.idiomaGUI.paginas());
        }
        // Navigation starts with up disabled. Down is disabled when there is only one page.
        btnUp.setEnabled(false);
        if (numeroPagina[0] == 0)
            btnDown.setEnabled(false);
                
        // This holds the path of the page currently on the button. Every handler that changes the
        // selection updates it, and delete and restore rely on it.
        final String[] fileTotal = {fileName+CreaValores.SEPARADOR+"IMGP"+0+".png"};
        // These are one-element arrays so the anonymous classes can share and change them.
        Integer[] posicionX = {0};
        Integer[] posicionY = {0};

        final JButton btnPublicidad = new javax.swing.JButton() {

                @Override
                protected void processMouseEvent(MouseEvent e) {

                    // The press point is saved before the default handling runs. The action
                    // listener fires from that handling on release, and it shows the popup at this
                    // saved point.
                    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                        posicionX[0] = e.getX();
                        posicionY[0] = e.getY();
                    }
                    super.processMouseEvent(e);
                }

                @Override
                public void paint(Graphics g) {
                    // The default painting runs first, and the extra drawing goes on top of it.
                    super.paint(g);
                    Graphics2D g2d = ((Graphics2D) g);

                    // With no icon, a grey hint text is drawn centred. The font is scaled by 1.3
                    // on displays wider than 1500 px and by 0.8 otherwise.
                    if (getIcon()==null) {
                        
                        float tamFuente;
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {
                            tamFuente = 1.3f;

                        } else {
                            tamFuente = 0.8f;
                        }

                        Rectangle r = new Rectangle(getX(), getY(), getWidth(), getHeight());

                        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                        Font f = g2d.getFont();
                        g2d.setFont(f.deriveFont(Font.PLAIN, f.getSize() * tamFuente ));

                        //COGER TAMAÑO ESCALADO
                        g2d.setColor(new Color(98, 98, 98, 98));
                        FontMetrics fm = g2d.getFontMetrics();

                        Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.pulsaAdd(), g);

                        g2d.drawString(CreaValores.idiomaGUI.pulsaAdd(), (int) (r.x + r.width / 2 - rect.getWidth() / 2), (int) (r.y + r.height / 2 + rect.getHeight() / 2) - 10);

                        g2d.setFont(f.deriveFont(Font.BOLD, f.getSize() * tamFuente/1.8f ));
                    } else if (new File(fileName+CreaValores.SEPARADOR+"IMGPF" + paginaSeleccionada + ".png").exists() && !cargandoImagen) {

                        //SI EXISTE PÁGINA FINAL DIBUJA LA FONDO PARA CONCLUIR EL EFECTO FINAL
                        Image imgFondo = new Image(fileName+CreaValores.SEPARADOR+"IMGPF" + paginaSeleccionada + ".png");
                        imgFondo.setWidth(getIcon().getIconWidth());
                        // This local posicionX hides the press-position array of the same name.
                        int posicionX = (getWidth() - getIcon().getIconWidth()) / 2;

                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
                        g2d.drawImage(imgFondo.getImage(), posicionX, 0, null);

                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));   
                        g2d.drawImage(((ImageIcon)getIcon()).getImage(), posicionX, 0, null);

                    }

                }

            };

            // BasicButtonUI gives the button a plain face under the custom drawing, whatever look
            // and feel is installed.
            btnPublicidad.setUI((ButtonUI) BasicButtonUI.createUI(btnPublicidad));
            btnPublicidad.setBorder(BorderFactory.createLineBorder(Color.black));

            //DRAG AND DROP EN EL BOTÓN
            DropTarget dropTarget = new DropTarget(btnPublicidad, DnDConstants.ACTION_COPY_OR_MOVE, null);

            //CUANDO SUELTAS UNA IMAGEN
            try {
                // A DropTarget accepts a single listener. It was created with null, so this add is
                // the first one; a second add would throw TooManyListenersException.
                dropTarget.addDropTargetListener(new DropPaginasReportaje(btnPublicidad,btnFondo, lblNavegaIndices,numeroPagina,paginaSeleccionada, fileName,btnUp,btnDown));
            } catch (TooManyListenersException ex) {
                Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
            }


            btnPublicidad.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {

                    //SI NO EXISTE PAGINA CARGA UNA NUEVA
                    if (new File(fileName+CreaValores.SEPARADOR+"IMGP" + 0 + ".png").exists() == false) {

                        String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                        // An empty path means the dialog was cancelled.
                        if (rutaFoto.equals(""))
                            return;

                        List<File> ficherosImportados = new ArrayList<>();
                        ficherosImportados.add(new File(rutaFoto));
                        creaPaginasDrop(btnPublicidad,btnFondo,ficherosImportados,lblNavegaIndices,numeroPagina,fileName,btnUp,btnDown,false);
                        return;
                    }

                    //building the popup menu
                    
                    JMenuItem botonEditRes = new javax.swing.JMenuItem(CreaValores.idiomaGUI.editaRecursos());
                    botonEditRes.addActionListener(new java.awt.event.ActionListener() {
                    
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            // The path is rebuilt at click time so the resource editor opens the
                            // page selected now.
                            fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";
                            //PASA EL INDEX DE REPORTAJE CUANDO SE HA OBTENIDO YA COMO ENTERO
                            new AccionBotonPublicidad(fileTotal[0], fileRaiz, tipoContenido, arrayCoordenadas, intReportaje,paginaSeleccionada).accionBoton();

                        }
                    });
                    
                    JMenuItem botonAbre = new javax.swing.JMenuItem(CreaValores.idiomaGUI.cambiaPagina());
                    botonAbre.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                            if (rutaFoto.equals(""))
                                return;

                            List<File> ficherosImportados = new ArrayList<>();
                            ficherosImportados.add(new File(rutaFoto));
                            // The trailing true is the only difference from the add-page item, and
                            // it selects changing the current page rather than adding one.
                            creaPaginasDrop(btnPublicidad,btnFondo,ficherosImportados,lblNavegaIndices,numeroPagina,fileName,btnUp,btnDown,true);
                           
                        }
                    });

                    JMenuItem botonPaginaNueva = new javax.swing.JMenuItem(CreaValores.idiomaGUI.addPagina());
                    botonPaginaNueva.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                            if (rutaFoto.equals(""))
                                return;

                            List<File> ficherosImportados = new ArrayList<>();
                            ficherosImportados.add(new File(rutaFoto));
                            creaPaginasDrop(btnPublicidad,btnFondo,ficherosImportados,lblNavegaIndices,numeroPagina,fileName,btnUp,btnDown,false);
                           
                        }
                    });                    
                    
                    JMenuItem botonEliminaPagina = new javax.swing.JMenuItem(CreaValores.idiomaGUI.eliminaPagina());
                    botonEliminaPagina.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {

                            // A report with a single page keeps it; deletion is refused.
                            if (numeroPagina[0]==0 )
                                return;
                            
                            //CARGA MENSAJE DE ADVERTENCIA AL BORRAR LA PÁGINA
                            String[] strOpciones = {CreaValores.idiomaGUI.siSeguro(),CreaValores.idiomaGUI.noCancela()};
                            int respuesta = JOptionPane.showOptionDialog(botonEliminaPagina, CreaValores.idiomaGUI.seguroContenido(),CreaValores.idiomaGUI.eliminarContenido(),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,strOpciones,strOpciones[1]);

                            // Index 1 is the second option, cancel, and -1 means the dialog was
                            // closed without choosing. Both leave the files untouched.
                            if (respuesta==1 || respuesta==-1)
                                return;
                            
                            // fileTotal[0] is the page currently on the button, so this deletes
                            // the page being viewed.
                            new File(fileTotal[0]).delete();
                            if (paginaSeleccionada==0)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png").delete();
                            //RENOMBRA TODAS LAS PAGINAS SIGUIENTES 
                            for (int x=paginaSeleccionada+1;x<=numeroPagina[0];x++) {
                                if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+x+".png").exists()) {
                                    // Each later page moves down one slot to close the gap.
                                    // Example: deleting page 1 of 0..3 renames IMGP2→IMGP1 and
                                    // then IMGP3→IMGP2. Ascending order keeps each target free
                                    // before it is reused.
                                    new File(fileName+CreaValores.SEPARADOR+"IMGP"+x+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+(x-1)+".png"));

                                    //SI CAMBIA LA PRIMERA PÁGINA GUARDO DE NUEVO LA MINIATURA
                                    if (x-1==0) {
                                        Image imgMin = new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP0.png"));
                                        imgMin.setWidth(150);
                                        imgMin.saveAs(new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png"));
                                                                       
                                    } 
                                }
                            }

                            //ELIMINA LAS COORDENADAS
                            if (arrayCoordenadas.size()>paginaSeleccionada)
                                arrayCoordenadas.remove(paginaSeleccionada.intValue());                            

                            //RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);

                            //BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);  
                            
                            //GUARDA JSON DE DATOS                            
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);

                            //REESCRIBE EL CONTADOR DE LAS PÁGINAS
                            if (paginaSeleccionada>0)
                                paginaSeleccionada--;
                            else
                                paginaSeleccionada++;
                            
                            numeroPagina[0]--;
                            if (numeroPagina[0] == 0)
                                lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                            else 
                                lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                            lblNavegaIndices.revalidate();

                            //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                            if (paginaSeleccionada > 0) {
                                btnUp.setEnabled(true);
                            } else {
                                btnUp.setEnabled(false);
                            }
                            if (paginaSeleccionada < numeroPagina[0]) {
                                btnDown.setEnabled(true);
                            } else {
                                btnDown.setEnabled(false);
                            }
                            
                            //CARGA LA PÁGINA SELECCIONADA
                            fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";                            

                            Image imgPublicidad = new Image(new File(fileTotal[0]));

                            // Previews are 400 px high on displays wider than 1500 px and 200 px
                            // otherwise, matching the button sizes set at the end.
                            if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                imgPublicidad.setHeight(400);
                            } else {

                                imgPublicidad.setHeight(200);
                            }
                           
                            btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                            btnPublicidad.revalidate();
                            btnPublicidad.repaint();

                        //ELIMINA TODAS LAS ANIMACIONES
                        int indexAnimaBorra = 1;
                        String rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBorra + ".png";

                        while (new File(rutaGuardaAnima).exists()) {

                            new File(rutaGuardaAnima).delete();

                            indexAnimaBorra++;
                            rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBorra + ".png";

                        }
                        
                        }
                    });
                    
                    JMenu popOpcionesMueve = new javax.swing.JMenu(CreaValores.idiomaGUI.muevePagina());
                    JMenuItem popMueveArriba = new javax.swing.JMenuItem(CreaValores.idiomaGUI.mueveArriba());
                    popMueveArriba.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            
                            // This is a no-op on the first page or when there is only one page.
                            if (numeroPagina[0]==0 || paginaSeleccionada ==0)
                                return;

                            //M. SUBE LA PRINCIPAL
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+"_Temp.png"));

                            //M. ELIMINA LA MINIATURA SI ES LA FIRST PAGINA
                            if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").exists())
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").delete();

                            //SUBE LAS ANIMACIONES
                            int indexAnimaSubeTemp = 1;
                            // Frames of the current page are parked as IMGPn_k_Temp.png first, so
                            // frames of the previous page can take the IMGPn_k names without
                            // colliding.
                            String rutaGuardaAnimaSubeTemp = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaSubeTemp + ".png";

                            while (new File(rutaGuardaAnimaSubeTemp).exists()) {
                                new File(rutaGuardaAnimaSubeTemp).renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaSubeTemp +"_Temp.png"));                                                
                                indexAnimaSubeTemp++;
                                rutaGuardaAnimaSubeTemp = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaSubeTemp + ".png";
                            }
                            
                            //M. BAJA LA ANTERIOR al lugar de la principal
                            int indexAnimaBajaTemp = 1;
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+".png"));                                                
                                
                            //M. BAJA LAS ANIMACIONES DE LA ANTERIOR A LA NUEVA EN LA SITUACIÓN DE LA PRINCIPAL
                            indexAnimaBajaTemp = 1;
                            String rutaGuardaAnimaBajaTemp = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + "_" + indexAnimaBajaTemp + ".png";
                            while (new File(rutaGuardaAnimaBajaTemp).exists()) {
                                new File(rutaGuardaAnimaBajaTemp).renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBajaTemp +".png"));                                                
                                indexAnimaBajaTemp++;
                                rutaGuardaAnimaBajaTemp = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + "_" + indexAnimaBajaTemp + ".png";
                            }
                            
                            //M. BAJA LA PRINCIPAL A LA ANTERIOR
                            indexAnimaBajaTemp = 1;
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_Temp.png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + ".png"));  
                            
                            //M. REGENERA LA MINIATURA SI ES LA FIRST PAGINA
                            if (paginaSeleccionada-1==0) {
                                Image imgMin = new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP0.png"));
                                imgMin.setWidth(150);
                                imgMin.saveAs(new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png"));                                                                       
                            }                            
                                
                            //M. BAJA LAS ANIMACIONES DE LA PRINCIPAL A LA ANTERIOR
                            indexAnimaBajaTemp = 1;
                            // Parked frames go back under the previous index, which completes the
                            // frame swap that follows the page swap.
                            String rutaGuardaAnimaBajaTemp1 = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBajaTemp + "_Temp.png";
                            while (new File(rutaGuardaAnimaBajaTemp1).exists()) {
                                new File(rutaGuardaAnimaBajaTemp1).renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + "_" + indexAnimaBajaTemp+".png"));                                                
                                indexAnimaBajaTemp++;
                                rutaGuardaAnimaBajaTemp1 = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaBajaTemp + "_Temp.png";
                            }
                            
                            //TAMBIÉN INTERCAMBIA LAS COORDENADAS SI EXISTEN
                            if (arrayCoordenadas.size() > paginaSeleccionada - 1) {
                                ArrayList<Coordenadas> objetoTemp = arrayCoordenadas.get(paginaSeleccionada - 1);

                                if (arrayCoordenadas.size() > paginaSeleccionada) {

                                    arrayCoordenadas.set(paginaSeleccionada - 1, arrayCoordenadas.get(paginaSeleccionada));
                                    arrayCoordenadas.set(paginaSeleccionada, objetoTemp);

                                }

                            }
                            
                           // The selection follows the moved page, so the button keeps showing the
                           // same image at its new index.
                           fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada - 1) + ".png";
                            paginaSeleccionada--;
                            
                            if (numeroPagina[0] == 0)
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                            else 
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                            lblNavegaIndices.revalidate();

                            //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                            if (paginaSeleccionada > 0) {
                                btnUp.setEnabled(true);
                            } else {
                                btnUp.setEnabled(false);
                            }
                            if (paginaSeleccionada < numeroPagina[0]) {
                                btnDown.setEnabled(true);
                            } else {
                                btnDown.setEnabled(false);
                            }

                            //X. RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);

                            //X. BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);                            
                            
                            //X. GUARDA DATOS
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);


                            
                        }
                    });                    
                    
                    
                    JMenuItem popMueveAbajo = new javax.swing.JMenuItem(CreaValores.idiomaGUI.mueveAbajo());
                    popMueveAbajo.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            
                            // Objects.equals compares the two Integer values. A plain == would
                            // compare object identity and would only match reliably for small
                            // cached values.
                            if (numeroPagina[0]==0 ||  Objects.equals(paginaSeleccionada, numeroPagina[0]))
                                return;
                            
                            //M. SUBE LA PRINCIPAL
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+"_Temp.png"));

                            //M. ELIMINA LA MINIATURA SI ES LA FIRST PAGINA
                            if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").exists())
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"min.png").delete();
                            
                            //M. SUBE LA SIGUIENTE
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada + 1) + ".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+".png"));                                                

                            //M. REGENERA LA MINIATURA SI ES LA FIRST PAGINA
                            if (paginaSeleccionada==0) {
                                Image imgMin = new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP0.png"));
                                imgMin.setWidth(150);
                                imgMin.saveAs(new File(fileName+CreaValores.SEPARADOR+"IMGP0min.png"));                                                                       
                            }                            
                            
                            //M. BAJA LA PRINCIPAL
                            new File(fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada+"_Temp.png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada + 1) + ".png"));
                            
                            
                            //TAMBIÉN INTERCAMBIA LAS COORDENADAS SI EXISTEN
                            if (arrayCoordenadas.size() > paginaSeleccionada + 1) {
                                ArrayList<Coordenadas> objetoTemp = arrayCoordenadas.get(paginaSeleccionada + 1);

                                if (arrayCoordenadas.size() > paginaSeleccionada) {

                                    arrayCoordenadas.set(paginaSeleccionada + 1, arrayCoordenadas.get(paginaSeleccionada));
                                    arrayCoordenadas.set(paginaSeleccionada, objetoTemp);

                                }

                            }
                            fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + (paginaSeleccionada + 1) + ".png";
                            paginaSeleccionada++;
                            
                            if (numeroPagina[0] == 0)
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                            else 
                                lblNavegaIndices.setText(paginaSeleccionada+1 + CreaValores.idiomaGUI.de()+(numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                            lblNavegaIndices.revalidate();

                            //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                            if (paginaSeleccionada > 0) {
                                btnUp.setEnabled(true);
                            } else {
                                btnUp.setEnabled(false);
                            }
                            if (paginaSeleccionada < numeroPagina[0]) {
                                btnDown.setEnabled(true);
                            } else {
                                btnDown.setEnabled(false);
                            }

                            //X. RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR, numeroPagina[0]+1);

                            //X. BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);                            
                            
                            //X. GUARDA DATOS
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);
                            

                            
                        }
                    });                    
                    
                    
                    popOpcionesMueve.add(popMueveArriba);
                    popOpcionesMueve.add(popMueveAbajo);                    
                    
                    final JMenu animacion = new javax.swing.JMenu(CreaValores.idiomaGUI.animacion());
                    
                    JMenuItem paginaAdd = new javax.swing.JMenuItem(CreaValores.idiomaGUI.addPagina());
                    animacion.add(paginaAdd);
                    animacion.addSeparator();
                    
                    final JPopupMenu popOpcionesPubli = new JPopupMenu();

                    popOpcionesPubli.add(botonEditRes);
                    popOpcionesPubli.add(botonPaginaNueva);
                    popOpcionesPubli.add(botonAbre);
                    popOpcionesPubli.add(botonEliminaPagina);
                    popOpcionesPubli.add(popOpcionesMueve);
                    popOpcionesPubli.addSeparator();

                    popOpcionesPubli.add(animacion);
                    
                    //BUSCA EL ÚLTIMO INDEX Y CARGA EL MENÚ DE ANIMACIONES DISPONIBLES                    
                    int indexAnima = 1;
                    String rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnima + ".png";

                    JMenuItem popElimina = new javax.swing.JMenuItem(CreaValores.idiomaGUI.eliminaEstaPagina());
                    // The delete-frame item is only offered while a frame, not the page itself, is
                    // on the button (indexAnimacion[0] != 0).
                    if (indexAnimacion[0]!=0) {

                        animacion.add(popElimina);
                        animacion.addSeparator();
                    }
                    // The menu is rebuilt on every click, so it lists the frame files that exist
                    // at that moment.
                    while (new File(rutaGuardaAnima).exists()) {

                        // The restore item is added once, before the first frame, and only when
                        // the page has at least one frame.
                        if (indexAnima == 1) {
                            JMenuItem animaVuelve = new javax.swing.JMenuItem(CreaValores.idiomaGUI.restauraPagina());
                                                        
                            animaVuelve.addActionListener(new java.awt.event.ActionListener() {
                                              
                                
                                @Override
                                public void actionPerformed(java.awt.event.ActionEvent evt) {   //ANIMACION TEMPORAL

                                    // Restoring reloads the page image from fileTotal[0], whatever
                                    // frame was showing.
                                    Image imgPublicidad = new Image(new File(fileTotal[0]));

                                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                        imgPublicidad.setHeight(400);
                                    } else {

                                        imgPublicidad.setHeight(200);
                                    }
                                    
                                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                                    btnPublicidad.revalidate();
                                    btnPublicidad.repaint();
                                    // Zero marks that the page itself, not a frame, is on the
                                    // button again.
                                    indexAnimacion[0] = 0;
                                }
                            });       

                            animacion.add(animaVuelve);
                            animacion.addSeparator();
                        }                            

                        JMenuItem animaPop = new javax.swing.JMenuItem(CreaValores.idiomaGUI.paginaAnima() + indexAnima);
                        // The frame number is kept in the item's name because the loop variable
                        // indexAnima changes after this and cannot be captured by the listener.
                        animaPop.setName(String.valueOf(indexAnima));
                        animacion.add(animaPop);
                        animaPop.addActionListener(new java.awt.event.ActionListener() {

                            @Override
                            public void actionPerformed(java.awt.event.ActionEvent evt) {   //ANIMACION TEMPORAL

                                int indexPop = Integer.parseInt(animaPop.getName());
                                indexAnimacion[0] = indexPop;
                                String rutaImagen = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexPop + ".png";

                                Image imgPublicidadAnima = new Image(new File(rutaImagen));

                                if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                    imgPublicidadAnima.setHeight(400);
                                } else {

                                    imgPublicidadAnima.setHeight(200);
                                }

                                // A component added to a container is first taken out of its old
                                // parent, so repeated picks move this item instead of duplicating
                                // it. With no frame shown the menu reads add, separator, restore,
                                // separator, frames…, so index 3 puts the delete item just after
                                // restore.
                                animacion.add(popElimina,3);

                                popOpcionesPubli.revalidate();

                                btnPublicidad.setIcon(new ImageIcon(imgPublicidadAnima.getImage()));
                                btnPublicidad.revalidate();
                                btnPublicidad.repaint();
                               
                            }
                        });
                        
                        indexAnima++;

                        rutaGuardaAnima = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnima + ".png";
                    }
                    
                    // SHOW THE POPUP
                    popOpcionesPubli.show(btnPublicidad, posicionX[0], posicionY[0]);

                    //BORRAR LA ANIMACIÓN
                    popElimina.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {   //ANIMACION TEMPORAL

                            String rutaImagen = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimacion[0] + ".png";
                            if (new File(rutaImagen).exists()) {
                                new File(rutaImagen).delete();
                            }

                            //RENOMBRA TODAS LAS ANIMACIONES SIGUIENTES 
                            for (int x=indexAnimacion[0]+1;new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+x+".png").exists();x++)
                                new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+x+".png").renameTo(new File(fileName+CreaValores.SEPARADOR+"IMGP"+paginaSeleccionada+"_"+(x-1)+".png"));

                            //VUELVE A LA IMAGEN
                            Image imgPublicidadVuelve = new Image(new File(fileTotal[0]));
                                    
                            if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                imgPublicidadVuelve.setHeight(400);
                            } else {

                                imgPublicidadVuelve.setHeight(200);
                            }
                            btnPublicidad.setIcon(new ImageIcon(imgPublicidadVuelve.getImage()));
                            btnPublicidad.revalidate();
                            btnPublicidad.repaint();
                            indexAnimacion[0] = 0;
                            
                            //RECARGA ESTRUCTURA DE PÁGINAS
                            String estructuraPaginas = retornaPaginas(fileName+ CreaValores.SEPARADOR+intReportaje+CreaValores.SEPARADOR, numeroPagina[0]+1);
                            
                            //BUSCA DE NUEVO EL MODO
                            String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);
                            
                            //GUARDA DATOS
                            Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);

                        }
                    });
                    
                    paginaAdd.addActionListener(new java.awt.event.ActionListener() {

                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {   //AÑADE PAGINA A LA ANIMACION

                            //CONTROLA QUE LA PAGINA ESTE BIEN PUESTA SI EL MODO ES DISCONTINUO
                            String rutaFoto = Dialogos.dialogoAbre(CreaValores.j, "indice");
                            if (rutaFoto.equals(""))
                                return;

                            final Image[] imgPublicidad = {new Image(new File(rutaFoto))};

                            // In snap mode a frame must match the page size exactly. A mismatched
                            // image is rejected before any file is written.
                            if (checkSnap.isSelected() && (imgPublicidad[0].getWidth() != CreaValores.pixelsAncho || imgPublicidad[0].getHeight() != CreaValores.pixelsAlto)) {
                                JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe tener "+CreaValores.pixelsAncho+" px de ancho x "+CreaValores.pixelsAlto+"px de alto en el modo discontinuo", "ERROR", javax.swing.JOptionPane.ERROR_MESSAGE);
                                return;
                            }                            
                            
                                        //CARGA IMAGEN TEMPORAL
                                        new Thread() {
                                            
                                            @Override
                                            public void run() {

                                            //BUSCA EL ÚLTIMO INDEX Y SOBREESCRIBE
                                            int indexAnimaAccion = 1;
                                            String rutaGuardaAnimaAccion = fileName + CreaValores.SEPARADOR + "IMGP" + paginaSeleccionada + "_" + indexAnimaAccion + ".png";

                                            while (new File(rutaGuardaAnimaAccion).exists()) {

                                                indexAnimaAccion++;
                                                rutaGuardaAnimaAccion = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + "_" + indexAnimaAccion + ".png";

                                            }

                                            indexAnimacion[0] = indexAnimaAccion;

                                            imgPublicidad[0].saveAs(rutaGuardaAnimaAccion);
                                            imgPublicidad[0].rotate();
                                            
                                            try {
                                                // A compression failure is only logged; the
                                                // uncompressed file stays in place.
                                                Utilidades.comprimePng(rutaGuardaAnimaAccion);
                                            } catch (IOException ex) {
                                                Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                            }

                                            // Only images taller than pixelsAlto are cropped. A
                                            // failed read or write during the crop is ignored and
                                            // leaves the saved file uncropped.
                                            if (imgPublicidad[0].getHeight() > CreaValores.pixelsAlto) {
                                                
                                                try {  //RECORTE CON TOLERANCIA 0.10
                                                    
                                                    BufferedImage imgBuffIn = ImageIO.read(new File(rutaGuardaAnimaAccion));
                                                    BufferedImage imgBuffOut = getCroppedImage(imgBuffIn, 0.10);
                                                    File outputfile = new File(rutaGuardaAnimaAccion);
                                                    ImageIO.write(imgBuffOut, "png", outputfile);

                                                    imgPublicidad[0] = new Image(new File(rutaGuardaAnimaAccion));
                                                    
                                                } catch (IOException ex) {
                                                    
                                                }    
                                            }


                                            //CARGA LA IMAGEN EN EL HILO DEBIDO PARA EL PANEL REVISTAS
                                            SwingUtilities.invokeLater(new Runnable() {

                                                @Override
                                                public void run() {

                                                    try {

                                                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                                                            imgPublicidad[0].setHeight(400);
                                                        } else {

                                                            imgPublicidad[0].setHeight(200);
                                                        }

                                                    } catch (NullPointerException nl) {

                                                        JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la imagen", "ERROR", javax.swing.JOptionPane.ERROR_MESSAGE);
                                                        return;
                                                    }
                                                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad[0].getImage()));
                                                    btnPublicidad.repaint();    
                                                    
                                                    //RECARGA ESTRUCTURA DE PÁGINAS
                                                    String estructuraPaginas = retornaPaginas(fileName+ CreaValores.SEPARADOR+intReportaje+CreaValores.SEPARADOR, numeroPagina[0]+1);
                                                    
                                                    //BUSCA DE NUEVO EL MODO
                                                    String modo = Utilidades.retornaModo(arrayCoordenadas,intReportaje,numeroPagina[0]+1);
                                                    
                                                    //GUARDA DATOS
                                                    Utilidades.guardaDatos(fileName.substring(0, fileName.lastIndexOf(CreaValores.SEPARADOR)), intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex() , txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(),bolPreview,modo,estructuraPaginas);
                                                }
                                            });

                                        }

                                            }.start();

                        }
                    });                    
                    
                }
            });

            btnUp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Nothing happens on the first page, so the index never goes below 0.
                if (paginaSeleccionada > 0) {

                    paginaSeleccionada--;

                    if (numeroPagina[0] == 0)
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                    else 
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());
                    lblNavegaIndices.revalidate();

                    //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                    if (paginaSeleccionada > 0) {
                        btnUp.setEnabled(true);
                    } else {
                        btnUp.setEnabled(false);
                    }
                    if (paginaSeleccionada < numeroPagina[0]) {
                        btnDown.setEnabled(true);
                    } else {
                        btnDown.setEnabled(false);
                    }

                    //CARGA LA PÁGINA ANTERIOR
                    fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";                            

                    Image imgPublicidad = new Image(new File(fileTotal[0]));
                    
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                        imgPublicidad.setHeight(400);
                    } else {

                        imgPublicidad.setHeight(200);
                    }
                    
                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                    btnPublicidad.revalidate();
                    btnPublicidad.repaint();

                    //CARGA LA FONDO
                    String fileFondo = fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png";
                    // The background button is cleared when the page has no readable background,
                    // so it never keeps the previous page's image.
                    if (new File(fileFondo).canRead()) {
                        Image imgFondo = new Image(fileFondo);
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                            imgFondo.setHeight(400);
                        } else {

                            imgFondo.setHeight(200);
                        }

                        btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
                    } else {
                        btnFondo.setIcon(null);
                    }
                    btnFondo.revalidate();
                    btnFondo.repaint();

                }
            }
        });
        btnDown.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Nothing happens on the last page, so the index never passes numeroPagina[0].
                if (paginaSeleccionada < numeroPagina[0]) {

                    paginaSeleccionada++;

                    if (numeroPagina[0] == 0)
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.pagina());
                    else 
                        lblNavegaIndices.setText(paginaSeleccionada+1 +  CreaValores.idiomaGUI.de() + (numeroPagina[0]+1) + CreaValores.idiomaGUI.paginas());

                    lblNavegaIndices.revalidate();

                    //PONE HABILITA LOS BOTONES DE NAVEGACIÓN
                    if (paginaSeleccionada > 0) {
                        btnUp.setEnabled(true);
                    } else {
                        btnUp.setEnabled(false);
                    }
                    if (paginaSeleccionada < numeroPagina[0]) {
                        btnDown.setEnabled(true);
                    } else {
                        btnDown.setEnabled(false);
                    }

                    //CARGA LA PÁGINA SIGUIENTE
                    fileTotal[0] = fileName+CreaValores.SEPARADOR+"IMGP" + paginaSeleccionada + ".png";                            

                    Image imgPublicidad = new Image(new File(fileTotal[0]));
                    
                    if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                        imgPublicidad.setHeight(400);
                    } else {

                        imgPublicidad.setHeight(200);
                    }
                   
                    btnPublicidad.setIcon(new ImageIcon(imgPublicidad.getImage()));
                    btnPublicidad.revalidate();
                    btnPublicidad.repaint();

                    //CARGA LA FONDO
                    String fileFondo = fileName + CreaValores.SEPARADOR + "IMGPF" + paginaSeleccionada + ".png";
                    if (new File(fileFondo).canRead()) {
                        Image imgFondo = new Image(fileFondo);
                        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

                            imgFondo.setHeight(400);
                        } else {

                            imgFondo.setHeight(200);
                        }
                        
                        btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
                    } else {
                        btnFondo.setIcon(null);
                    }
                    btnFondo.revalidate();
                    btnFondo.repaint();

                }
            }
        });

        //CARGA ANCHO DEFECTO PORTADA SI ES NECESARIO PARA EL REESCALADO DESPUES
        if (CreaValores.device.getDisplayMode().getWidth() > 1500) {

            // Equal preferred, minimum and maximum sizes keep layouts from stretching or shrinking
            // the preview.
            btnPublicidad.setPreferredSize(new Dimension(300, 400));
            btnPublicidad.setMinimumSize(new Dimension(300, 400));
            btnPublicidad.setMaximumSize(new Dimension(300, 400));
        } else {

            btnPublicidad.setPreferredSize(new Dimension(150,200));
            btnPublicidad.setMinimumSize(new Dimension(150,200));
            btnPublicidad.setMaximumSize(new Dimension(150,200));
        }
        
        return btnPublicidad;
    }

}
