package editorweb.screen;
import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class Revistas extends JPanel {
    
    private JButton botonDragged;
    private boolean dlgMasOpened = false;
    
    /**
     * The one-element arrays act as output parameters. rutaPortadaVacia[0] receives the chosen
     * path, and portadaVaciaAdded[0] becomes true only when the image passes every check.
     */
    private void abrePortadaVacia(final String[] rutaPortadaVacia, final JDialog dlgMas, final String rutaRevistaPortadas, final JButton btnPortadaVacia, final boolean[] portadaVaciaAdded)
    {
        rutaPortadaVacia[0] = Dialogos.dialogoAbre(CreaValores.j, "portada");
        // An empty path means the dialog was cancelled, so nothing changes.
        if(rutaPortadaVacia[0].equals("")) return;
        javaxt.io.Image imagenPortadaLogo = new javaxt.io.Image(new File(rutaPortadaVacia[0]));
        // The rotation happens before the size check, so the check sees the rotated dimensions.
        imagenPortadaLogo.rotate();
        //Check image size
        try
        {
            // The size must match pixelsAncho x pixelsAlto exactly. A mismatch only reports the
            // error and keeps dlgMas open.
            if(imagenPortadaLogo.getWidth()!=CreaValores.pixelsAncho || imagenPortadaLogo.getHeight()!=CreaValores.pixelsAlto)
            {
                JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La imagen debe ser de " + CreaValores.pixelsAncho + "x" + CreaValores.pixelsAlto, "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        catch(NullPointerException nl)
        {
            // A NullPointerException here is treated as an unreadable image. Unlike the size
            // error, this path closes dlgMas and clears dlgMasOpened.
            JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen de portada. \nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
            dlgMas.dispose();
            dlgMasOpened = false;
            return;
        }
        //Resize image to show it as icon
        imagenPortadaLogo.resize(100, 150);
        ImageIcon iconPortada = new ImageIcon(imagenPortadaLogo.getImage());
        btnPortadaVacia.setIcon(iconPortada);
        portadaVaciaAdded[0] = true;
    }
    
    private JButton getButtonPortada(final int x, ImageIcon iconPortada, final JPanel panelPortadas, final ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, final Publicacion publi)
    {
        //Find value of actual device in dispositivosOrden
        int dispositivoDetectado = 0;
        int sizeDispositivos = CreaValores.listDispositivosOrden.size();
        Dispositivos dispositivoOrden;
        for(int y=0; y<sizeDispositivos; y++)
        {
            // If the active device is not in listDispositivosOrden, the first entry (index 0) is
            // used.
            if(CreaValores.listDispositivosOrden.get(y).getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo]))
            {
                dispositivoDetectado=y;
                break;
            }
        }
        dispositivoOrden = CreaValores.listDispositivosOrden.get(dispositivoDetectado);
        //Find values about price
        String[] fragmentosPrecio = dispositivoOrden.getPrecio().split("\\.-");
        String precioPortada="";
        for(String fragmento:fragmentosPrecio)
        {
            if(fragmento.contains("=") && fragmento.split("=")[0].equals(String.valueOf(x)))
                if(fragmento.contains("+"))
                    precioPortada = fragmento.split("=")[1];
        }
        if(!precioPortada.equals(""))
            precioPortada = precioPortada.split("\\+")[0] + " " + precioPortada.split("\\+")[1];
        final String precioPortadaFinal = precioPortada;
        
        //Find values about hidden number in numeroOculto
        String[] fragmentosNumeroOculto = dispositivoOrden.getNumeroOculto().split("\\.-");
        // numeroOculto entries look like "x=true". Any other value means false, and the last
        // matching entry wins.
        boolean numeroOcultoBol=false;
        for(String fragmento:fragmentosNumeroOculto)
        {
            if(fragmento.contains("=") && fragmento.split("=")[0].equals(String.valueOf(x)))
                numeroOcultoBol = fragmento.split("=")[1].equals("true");
        }
        final boolean numeroOcultoBolFinal = numeroOcultoBol;
        // These are one-element arrays so the anonymous button can store the press point and the
        // action lambda can open the menu there.
        final int[] posicionX = {0};
        final int[] posicionY = {0};
        JButton botonPortada = new JButton()
        {
            @Override
            protected void processMouseEvent(MouseEvent e)
            {
                super.processMouseEvent(e); 
                 if(e.getID() == MouseEvent.MOUSE_PRESSED)
                 {
                    // A fresh handler is installed on every press, so a drag that follows exports
                    // the 1-based position x+1 as a string. x is fixed when the button is built.
                    setTransferHandler(new Utilidades.ValueExportTransferHandler(Integer.toString(x+1)));
                    posicionX[0] = e.getX();
                    posicionY[0] = e.getY();
                 }
            }
            @Override
            public void paintComponent(Graphics graphics)
            {   
                //Paint components so anti aliasing is applied
                //You must re-call super.paint to let the component repaint well
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                Rectangle r = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                if(!precioPortadaFinal.equals(""))
                {
                    float opacity;
                    opacity = (float) 0.6;
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                    g.setColor(Color.WHITE);
                    // This is a 30-pixel band at 60% white along the bottom. The price is centred
                    // horizontally with its baseline 15 pixels above the bottom edge.
                    g.drawRect(0, this.getHeight()-30, this.getWidth(), 30);
                    g.fillRect(0, this.getHeight()-30, this.getWidth(), 30);
                    opacity = 1;

                    //Set font
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(f.BOLD, f.getSize() * 1.1f));

                    g.setColor(Color.BLACK);

                    FontMetrics fm = g.getFontMetrics();
                    //Get rectangle position
                    Rectangle2D rect = fm.getStringBounds(precioPortadaFinal, g);
                    //Write string within this rectangle

                    g.drawString(precioPortadaFinal, (int) ((r.width / 2) - (rect.getWidth() / 2)), this.getHeight()-15);
                }
                //Oscurece la portada en caso de que debamos ocultar su número
                if(numeroOcultoBolFinal)
                {
                    // The whole cover is dimmed with 30% black, and then the hidden label is drawn
                    // at full opacity, centred.
                    g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.3f));
                    g.setColor(Color.BLACK);

                    g.drawRect(0, 0, this.getWidth(), this.getHeight());
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());

                    g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 1f));

                    //Set font
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(f.BOLD, f.getSize() * 1.5f));

                    g.setColor(Color.WHITE);

                    FontMetrics fm = g.getFontMetrics();
                    //Get rectangle position
                    Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.oculta(), g);

                    //Write string within this rectangle
                    g.drawString(CreaValores.idiomaGUI.oculta(), (int) ((r.width / 2) - (rect.getWidth() / 2)), (int) ((r.height / 2) + (rect.getHeight() / 2)));
                }
            }
        };
        
        // Sets the basic UI delegate explicitly, so painting does not depend on the current look
        // and feel.
        botonPortada.setUI((javax.swing.plaf.ButtonUI) BasicButtonUI.createUI(botonPortada));

        // Each cover is also a drop target, so covers can be dropped onto one another. A listener
        // registration failure is only logged.
        final DropTarget dropTarget = new DropTarget(botonPortada, DnDConstants.ACTION_COPY_OR_MOVE, null);
        try
        {
            dropTarget.addDropTargetListener(new DropTargetPortadas(botonPortada, panelPortadas));
        } catch (TooManyListenersException ex)
        {
            Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        //True if user drags botonPortada, false if user only clicks on botonPortada
        final boolean[] dragged =  {false};
        
        botonPortada.addMouseMotionListener(new MouseAdapter()
        {
            @Override
            public void mouseDragged(final MouseEvent e)
            {
                 dragged[0] = true;
                 // The handler exported is the one installed at the last mouse press.
                 botonDragged = (JButton) e.getSource();
                 final TransferHandler handle = botonDragged.getTransferHandler();
                 handle.exportAsDrag(botonDragged, e, DnDConstants.ACTION_MOVE);
            }
        });
        //Open popupMenu to open/edit/remove/copy/review issue
        botonPortada.addActionListener((java.awt.event.ActionEvent evt) -> {
            // A drag also ends in an action event on release, so this flag turns that event into a
            // no-op instead of opening the menu. The flag is reset here so the next plain click
            // works.
            if(dragged[0])
            {
                dragged[0] = false;
                return;
            }
            JPopupMenu menuEdita = new JPopupMenu();
            
            JMenuItem botonEdita = new JMenuItem(CreaValores.idiomaGUI.editaRevista());
            botonEdita.addActionListener((java.awt.event.ActionEvent evt1) -> {
                CreaValores.leeCoordenadas=true;
                // The button name is the cover's current position, and listOrder maps it to the
                // magazine index used in the "<index>_revista" folder name and in the orden list.
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                 aplicaMasRevistas(panelPortadas, botonPortada, false, indexRevista, botonPortada, arrayCoordenadas, publi);
            });
            JMenuItem botonAbre = new JMenuItem(CreaValores.idiomaGUI.abreRevista());
            botonAbre.addActionListener((java.awt.event.ActionEvent evt1) -> {
                // The list is reset first, so a missing file leaves it empty.
                CreaValores.listSecciones = new ArrayList<>();
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                File fichSecciones = new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista" + CreaValores.SEPARADOR + "secciones.txt");
                if(fichSecciones.exists())
                {
                    try 
                    {
                        FileInputStream fileInput = new FileInputStream(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista" + CreaValores.SEPARADOR + "secciones.txt");
                        BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput, "UTF-8"));
                        String linea;
                        linea = reader.readLine();
                        String stringSecciones = "";
                        while(linea!=null)
                        {
                            // Lines are joined without any separator, so a line break does not
                            // split sections. For example, "a,b" followed by "c" gives [a, bc]. An
                            // empty file gives one empty section.
                            stringSecciones+=linea;
                            linea = reader.readLine();
                        }
                        fileInput.close();
                        reader.close();
                        
                        //Dividir por los separadores
                        String[] arraySecciones = stringSecciones.split(",");
                        CreaValores.listSecciones.addAll(Arrays.asList(arraySecciones));
                        
                    } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                        Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        
                    }
                }
                CreaValores.j.getContentPane().removeAll();
                // ListaReportajes only learns whether this cover has a price, not the price
                // itself.
                CreaValores.j.getContentPane().add(new ListaReportajes(indexRevista, precioPortadaFinal.equals(""), publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
                
            });

            // A non-modal dialog is created each time the menu opens and is passed to
            // copiaRevista.
            JDialog dlgCopiando = new JDialog(CreaValores.j, false);
            JMenuItem botonCopia = new JMenuItem(CreaValores.idiomaGUI.copiarPublicacion());
            botonCopia.addActionListener((java.awt.event.ActionEvent evt1) -> {
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                copiaRevista(indexRevista, botonPortada, dlgCopiando, publi);
            });
			
            JMenuItem botonRevision = new JMenuItem(CreaValores.idiomaGUI.revisarPublicacion());
            botonRevision.addActionListener((java.awt.event.ActionEvent evt2) -> {
                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                revisaTodo(botonPortada, indexRevista);
            });

            JMenuItem botonElimina = new JMenuItem(CreaValores.idiomaGUI.eliminaRevista());
            botonElimina.addActionListener((java.awt.event.ActionEvent evt1) -> {
                String[] strOpciones = {CreaValores.idiomaGUI.siElimina(), CreaValores.idiomaGUI.noCancela()};
                int respuesta = JOptionPane.showOptionDialog(botonPortada, CreaValores.idiomaGUI.seguroContenidos(), CreaValores.idiomaGUI.eliminar(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);

                // Index 1 is the "no" option. Closing the dialog also cancels, and the default
                // selection is the cancel option.
                if(respuesta == 1 || respuesta == JOptionPane.CLOSED_OPTION)
                    return;

                int indexRevista = CreaValores.listOrder.get(Integer.parseInt(botonPortada.getName()));
                // The magazine folder is deleted before the metadata is updated. A failure below
                // leaves the CSV pointing to a deleted folder.
                Utilidades.recursivoElimina(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + indexRevista + "_revista");
                
                //Update dispositivosOrden
                //Delete indexRevista from orden
                String orden = dispositivoOrden.getOrden();
                StringBuilder buildOrden = new StringBuilder();
                for(String numeroOrden:orden.split(","))
                {
                    if(Integer.parseInt(numeroOrden)!=indexRevista)
                    {
                        buildOrden.append(numeroOrden);
                        buildOrden.append(",");
                    }
                }
                String ordenNuevo = buildOrden.toString();
                if(ordenNuevo.endsWith(","))
                    ordenNuevo = ordenNuevo.substring(0,ordenNuevo.length()-1);
                // An empty order means the device has no magazines left, so the device itself is
                // removed from the list, from disk and from dispositivosPresentes.
                if(ordenNuevo.equals(""))
                {
                    //Delete dispositivoOrden from list and directory and from dispositivosPresentes
                    CreaValores.listDispositivosOrden.remove(dispositivoOrden);
                    Utilidades.recursivoElimina(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]);
                    int y = 0;
                    for(String dispositivoSTR:CreaValores.dispositivosLista)
                    {
                        if(dispositivoSTR.contains(CreaValores.dispositivos[CreaValores.dispositivoActivo]))
                        {
                            // dispositivosPresentes holds positions in dispositivosLista. The
                            // first list entry containing the device name decides which position
                            // is removed.
                            CreaValores.dispositivosPresentes.remove(CreaValores.dispositivosPresentes.indexOf(y));
                            break;
                        }
                        y++;
                    }
                    // If other devices remain, the CSV is rewritten and the screen reopens on
                    // device 0. Otherwise orden.csv is deleted and the module screen is shown.
                    if(!CreaValores.listDispositivosOrden.isEmpty())
                    {
                        Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                        CreaValores.dispositivoActivo = 0;
                        CreaValores.j.getContentPane().removeAll();
                        CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                        CreaValores.j.revalidate();
                        return;
                    }
                    else
                    {
                        new File(CreaValores.directorioBase + "orden.csv").delete();
                        CreaValores.j.getContentPane().removeAll();
                        CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                        CreaValores.j.revalidate();
                        return;
                    }
                }
                dispositivoOrden.setOrden(ordenNuevo);
                //Delete indexRevista from titulo
                String titulo = dispositivoOrden.getTitulo();
                StringBuilder buildTitulo = new StringBuilder();
                for(String grupotitulo:titulo.split("\\.-"))
                {
                    if(grupotitulo.contains("="))
                    {
                        String tituloOrden = grupotitulo.split("=")[0];
                        if(Integer.parseInt(tituloOrden)!=indexRevista)
                        {
                            buildTitulo.append(grupotitulo);
                            buildTitulo.append(".-");
                        }
                    }
                }
                String tituloNuevo = buildTitulo.toString();
                dispositivoOrden.setTitulo(tituloNuevo);
                //Delete indexRevista from descripcion
                String descripcion = dispositivoOrden.getDescripcion();
                StringBuilder buildDescripcion = new StringBuilder();
                for(String grupoDescripcion:descripcion.split("\\.-"))
                {
                    if(grupoDescripcion.contains("="))
                    {
                        String descripcionOrden = grupoDescripcion.split("=")[0];
                        if(Integer.parseInt(descripcionOrden)!=indexRevista)
                        {
                            buildDescripcion.append(grupoDescripcion);
                            buildDescripcion.append(".-");
                        }
                    }
                }
                String descripcionNueva = buildDescripcion.toString();
                dispositivoOrden.setDescripcion(descripcionNueva);
                //Delete indexRevista from precio
                String precio = dispositivoOrden.getPrecio();
                StringBuilder buildPrecio = new StringBuilder();
                for(String grupoPrecio:precio.split("\\.-"))
                {
                    if(grupoPrecio.contains("="))
                    {
                        String precioOrden = grupoPrecio.split("=")[0];
                        if(Integer.parseInt(precioOrden)!=indexRevista)
                        {
                            buildPrecio.append(grupoPrecio);
                            buildPrecio.append(".-");
                        }
                    }
                }
                String precioNuevo = buildPrecio.toString();
                dispositivoOrden.setPrecio(precioNuevo);
                //Delete indexRevista from preview
                String preview = dispositivoOrden.getPreview();
                StringBuilder buildPreview = new StringBuilder();
                for(String grupoPreview:preview.split("\\.-"))
                {
                    if(grupoPreview.contains("="))
                    {
                        String previewOrden = grupoPreview.split("=")[0];
                        if(Integer.parseInt(previewOrden)!=indexRevista)
                        {
                            buildPreview.append(grupoPreview);
                            buildPreview.append(".-");
                        }
                    }
                }
                String previewNuevo = buildPreview.toString();
                dispositivoOrden.setPreview(previewNuevo);
                //Delete indexRevista from portadaOculta
                String portadaOculta = dispositivoOrden.getPortadaOculta();
                StringBuilder buildPortadaOculta = new StringBuilder();
                for(String grupoPortadaOculta:portadaOculta.split("\\.-"))
                {
                    if(grupoPortadaOculta.contains("="))
                    {
                        String portadaOcultaOrden = grupoPortadaOculta.split("=")[0];
                        if(Integer.parseInt(portadaOcultaOrden)!=indexRevista)
                        {
                            buildPortadaOculta.append(grupoPortadaOculta);
                            buildPortadaOculta.append(".-");
                        }
                    }
                }
                String portadaOcultaNuevo = buildPortadaOculta.toString();
                dispositivoOrden.setPortadaOculta(portadaOcultaNuevo);
                //Delete indexRevista from numeroOculto
                String numeroOculto = dispositivoOrden.getNumeroOculto();
                StringBuilder buildNumeroOculto = new StringBuilder();
                for(String grupoNumeroOculto:numeroOculto.split("\\.-"))
                {
                    if(grupoNumeroOculto.contains("="))
                    {
                        String numeroOcultoOrden = grupoNumeroOculto.split("=")[0];
                        if(Integer.parseInt(numeroOcultoOrden)!=indexRevista)
                        {
                            buildNumeroOculto.append(grupoNumeroOculto);
                            buildNumeroOculto.append(".-");
                        }
                    }
                }
                String numeroOcultoNuevo = buildNumeroOculto.toString();
                dispositivoOrden.setNumeroOculto(numeroOcultoNuevo);
                //Delete indexRevista from orientacion
                String orientacion = dispositivoOrden.getOrientacion();
                StringBuilder buildOrientacion = new StringBuilder();
                for(String grupoOrientacion:orientacion.split("\\.-"))
                {
                    if(grupoOrientacion.contains("="))
                    {
                        String orientacionOrden = grupoOrientacion.split("=")[0];
                        if(Integer.parseInt(orientacionOrden)!=indexRevista)
                        {
                            buildOrientacion.append(grupoOrientacion);
                            buildOrientacion.append(".-");
                        }
                    }
                }
                String orientacionNuevo = buildOrientacion.toString();
                dispositivoOrden.setOrientacion(orientacionNuevo);
                // The CSV is written only after every field has been filtered. The screen is then
                // rebuilt so buttons and their names match the new order.
                Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();

            });


            JMenu menuExtras = new JMenu(CreaValores.idiomaGUI.masOpciones());
            menuExtras.add(botonCopia);
            menuExtras.add(botonRevision);

            menuEdita.add(botonAbre);
            menuEdita.add(botonEdita);
            menuEdita.add(botonElimina);
            menuEdita.add(menuExtras);
            
            menuEdita.show(botonPortada, posicionX[0], posicionY[0]);
        });
        
        botonPortada.setPreferredSize(new Dimension(110, 160));
        botonPortada.setMaximumSize(new Dimension(110, 160));
        botonPortada.setIcon(iconPortada);
        return botonPortada;
    }
    
    /**
     * Moves one cover from position origen to position fin in both listOrder and the panel. fin
     * applies after removal. Example: listOrder [4,2,9] with origen 0 and fin 2 gives [2,9,4],
     * saved as "2,9,4".
     */
    private void muevePortadas(final int origen, final int fin, final JPanel panelPortada)
    {
        final Integer indiceMover = CreaValores.listOrder.get(origen);
        CreaValores.listOrder.remove(origen);
        CreaValores.listOrder.add(fin, indiceMover);
        //Save this order in orden.csv
        String buildOrder = "";
        for (int t = 0; t < CreaValores.listOrder.size(); t++) buildOrder += t < (CreaValores.listOrder.size() - 1) ? CreaValores.listOrder.get(t) + "," : CreaValores.listOrder.get(t);
        int y = 0;
        // Only the active device's entry gets the new order, and orden.csv is rewritten right
        // away.
        for(Dispositivos disOdena:CreaValores.listDispositivosOrden)
        {
            if(disOdena.getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo]))
            {
                disOdena.setOrden(buildOrder);
                CreaValores.listDispositivosOrden.set(y, disOdena);
                Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                break;
            }
            y++;
        }
        // The panel component is moved the same way as the listOrder entry, so both stay in the
        // same sequence.
        final JButton botonOrigen = (JButton) panelPortada.getComponent(origen);
        panelPortada.remove(botonOrigen);
        panelPortada.add(botonOrigen, fin);
        panelPortada.updateUI();
        /*Important piece of code, resets buttons' names so
        botonPortadas are loaded in the right logic order*/
        int portadasContiene = panelPortada.getComponentCount() - 1;
        JButton botonContiene;
        for (int x = 0; x < portadasContiene; x++) {
            botonContiene = (JButton) panelPortada.getComponent(x);
            botonContiene.setName(Integer.toString(x));
        }
    }
}
