package editorweb.screen;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Publicacion;
import editorweb.Reportaje;
import editorweb.Utilidades;
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class Revistas extends JPanel {
    
    private final Publicacion publi;
    
    /**
     * Copies a magazine's files from one device size to another in the background. It rescales
     * images and stored coordinates by anchoDestino/anchoOrigen, then records the copy in metadata
     * and device order. listaCopiaDesde and listaCopiaHasta are parallel lists: entry x of one is
     * copied to entry x of the other.
     */
    class copiandoRevista extends SwingWorker<Void, Integer> {
        ArrayList<String> listaCopiaDesde;
        ArrayList<String> listaCopiaHasta;
        JProgressBar progreso;
        JButton btnCancelar;
        String dispositivoDestino;
        int[] indexCopia;
        String strTitulo;
        String strDescripcion;
        String strPrecio;
        String strPreview;
        String strPortadaOculta;
        String strNumeroOculto;
        String strOrientacion;
        JDialog dlgCopiando;
        int dispositivoPresente;
        int anchoOrigen;
        int anchoDestino;
        int indexRevista;
        Publicacion publi;
        boolean cancelado;
        
        public copiandoRevista (ArrayList<String> cListaCopiaDesde, ArrayList<String> cListaCopiaHasta, JProgressBar cProgreso, JButton cBtnCancelar, String cDispositivoDestino, int[] cIndexCopia, String cStrTitulo, String cStrDescripcion, String cStrPrecio, String cStrPreview, String cStrPortadaOculta, String cStrNumeroOculto, String cStrOrientacion, JDialog cDlgCopiando, int cDispositivoPresente, int cAnchoOrigen, int cAnchoDestino, int cIndexRevista, Publicacion cPubli) {
            listaCopiaDesde = cListaCopiaDesde;
            listaCopiaHasta = cListaCopiaHasta;
            progreso = cProgreso;
            btnCancelar = cBtnCancelar;
            dispositivoDestino = cDispositivoDestino;
            indexCopia = cIndexCopia;
            strTitulo = cStrTitulo;
            strDescripcion = cStrDescripcion;
            strPrecio = cStrPrecio;
            strPreview = cStrPreview;
            strPortadaOculta = cStrPortadaOculta;
            strNumeroOculto = cStrNumeroOculto;
            strOrientacion = cStrOrientacion;
            dlgCopiando = cDlgCopiando;
            dispositivoPresente = cDispositivoPresente;
            anchoOrigen = cAnchoOrigen;
            anchoDestino = cAnchoDestino;
            indexRevista = cIndexRevista;
            publi = cPubli;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // Both the cancel button and closing the dialog set this flag. It is checked once per
            // file, so the file being copied still finishes before the partial copy is removed.
            cancelado = false;
            btnCancelar.addActionListener((java.awt.event.ActionEvent evt) -> {
                cancelado = true;
            });
            
            dlgCopiando.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    cancelado = true;
                }
            });
            
            for (int x=0; x<listaCopiaDesde.size(); x++) {
                if (!cancelado) {
                    // One-based, so the bar reaches the list size on the last file.
                    publish(x+1);
                    
                    // Directories are only created here; their contents come as their own entries.
                    if (new File(listaCopiaDesde.get(x)).isDirectory()) {
                        new File(listaCopiaHasta.get(x)).mkdirs();
                    } else {
                        
                        if (!(new File(new File(listaCopiaDesde.get(x)).getParent()).exists())) {
                            new File(new File(listaCopiaDesde.get(x)).getParent()).mkdirs();
                        }
                        
                        // Cleared by every branch that already wrote the destination itself, so
                        // the file is not written twice.
                        boolean copia = true;
                        
                        // Modificación de las imágenes png
                        if (listaCopiaDesde.get(x).endsWith(".png")) {
                            BufferedImage img = ImageIO.read(new File(listaCopiaDesde.get(x)));
                            String nombreArchivo = new File(listaCopiaDesde.get(x)).getName().substring(0, new File(listaCopiaDesde.get(x)).getName().lastIndexOf('.'));
                            // Files whose base name contains "P", "portada" not 600 wide, and
                            // "portadaLimpia" are resized to exactly anchoDestino wide, whatever
                            // their original width.
                            if (nombreArchivo.contains("P") || (nombreArchivo.equals("portada") && img.getWidth(null) != 600) || nombreArchivo.equals("portadaLimpia")) {
                                copia = false;
                                ImageIO.write(Utilidades.redimensionaImagen(img, anchoDestino, null), "png", new File(listaCopiaHasta.get(x)));
                            } else if (!(img.getWidth(null) == 800 || img.getWidth(null) == anchoOrigen-1) && !nombreArchivo.contains("portada")) {
                                copia = false;
                                int anchoNuevo = img.getWidth(null) * anchoDestino / anchoOrigen;
                                ImageIO.write(Utilidades.redimensionaImagen(img, anchoNuevo, null), "png", new File(listaCopiaHasta.get(x)));
                            }
                            
                        // Modificación de los textos con coordenadas
                        } else if (listaCopiaDesde.get(x).endsWith(".txt") && !listaCopiaDesde.get(x).endsWith("secciones.txt")) {
                            // Text files other than secciones.txt are always rewritten, never
                            // copied as is.
                            copia = false;
                            String stringTexto;
                            BufferedReader reader;
                            String linea;
                            try (FileInputStream fileInput = new FileInputStream(listaCopiaDesde.get(x))) {
                                reader = new BufferedReader(new InputStreamReader(fileInput, "UTF-8"));
                                linea = reader.readLine();
                                stringTexto = "";
                                while (linea != null)  {
                                    // Line breaks are dropped when joining lines, so entries are
                                    // delimited only by ".-".
                                    stringTexto = stringTexto + linea;
                                    linea = reader.readLine();
                                }
                            }
                            reader.close();

                            // Entries are separated by ".-", and each begins "x,y__x,y=" before
                            // its data. Only the part before "=" is rescaled. The replace acts on
                            // the whole text, so every occurrence of that selection is rewritten.
                            for (String coordenada : stringTexto.split("\\.-")) {                                                          
                                String seleccion = coordenada.split("=")[0];   
                                String coordenadasInicio = seleccion.split("__")[0];
                                String coordenadasFinal = seleccion.split("__")[1];

                                int inicioX = Integer.parseInt(coordenadasInicio.split(",")[0]);
                                int inicioY = Integer.parseInt(coordenadasInicio.split(",")[1]);
                                int finalX = Integer.parseInt(coordenadasFinal.split(",")[0]);
                                int finalY = Integer.parseInt(coordenadasFinal.split(",")[1]);

                                // Zero stays zero; any other value is scaled by
                                // anchoDestino/anchoOrigen, multiplying first in int and
                                // truncating. With anchoOrigen 1024 and anchoDestino 768, 300
                                // becomes 300*768/1024 = 225 and 1 becomes 0.
                                inicioX = inicioX != 0 ? (inicioX * anchoDestino) / anchoOrigen : 0;
                                inicioY = inicioY != 0 ? (inicioY * anchoDestino) / anchoOrigen : 0;
                                finalX = finalX != 0 ? (finalX * anchoDestino) / anchoOrigen : 0;
                                finalY = finalY != 0 ? (finalY * anchoDestino) / anchoOrigen : 0;

                                String seleccionModificada = inicioX+","+inicioY+"__"+finalX+","+finalY;
                                stringTexto = stringTexto.replace(seleccion, seleccionModificada);
                            }
                            
                            PrintWriter pwWrite = null;
                            try {
                                File archivoTexto = new File(listaCopiaHasta.get(x));
                                pwWrite = new PrintWriter(new OutputStreamWriter(new FileOutputStream(archivoTexto), "UTF-8"));
                                pwWrite.print(stringTexto);
                            } catch (FileNotFoundException | UnsupportedEncodingException e) {
                            } finally {
                                pwWrite.close();
                                pwWrite.flush();
                            }
                        }
                        
                        if (copia) {
                            OutputStream out = null;
                            try (InputStream in = new FileInputStream(new File(listaCopiaDesde.get(x)))) {
                                out = new FileOutputStream(new File(listaCopiaHasta.get(x)));
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0)  {
                                    out.write(buf, 0, len);
                                }                    
                            } catch (IOException e) {

                            } finally {
                                try {
                                    out.close();
                                } catch (IOException ex) {
                                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }    
                    
                } else {
                    // Walks the destination list backwards so entries listed after their directory
                    // are removed before it, since File.delete only removes empty directories.
                    // Entries already written and ones never reached are both covered by the
                    // exists check.
                    for (int y=listaCopiaHasta.size()-1; y>=0; y--) {
                        if (new File(listaCopiaHasta.get(y)).exists()) {
                            new File(listaCopiaHasta.get(y)).delete();
                        }
                    }
                    break;
                }
            }
            
            return null;
        }
        
        @Override
        protected void process(List<Integer> chunksDes) {
            // Published values may arrive in batches; only the latest one matters for the bar.
            progreso.setValue(chunksDes.get(chunksDes.size()-1));
        }
        
        @Override
	protected void done() {
            // The bar switches to indeterminate while metadata and order files are rebuilt, since
            // that work has no count.
            progreso.setIndeterminate(true);
            
            // After a cancel the copied files are already gone, so no metadata, order entry or
            // device is recorded.
            if (!cancelado) {
                // Ahora vamos a reescalar las coordenadas de la revista creada
                ArrayList<Reportaje> listRecordsCambiado = new ArrayList<>();
                // Loads the source magazine's reports into CreaValores.listRecords, which the loop
                // below reads.
                leeInteractividad(indexRevista);
                for (Reportaje repor : CreaValores.listRecords) {
                    String modoCambiado = repor.getModo();
                    // The mode string splits into pages on "*" and fragments on ".-". Only
                    // fragments with "==" carry a selection. The limit of 2 keeps any further "=="
                    // inside the elements part.
                    for (String pagina : repor.getModo().split("\\*")) {
                        for (String fragmento : pagina.split("\\.-")) {
                            if (fragmento.contains("==")) {
                                String seleccion = fragmento.split("==")[0];
                                String elementos = fragmento.split("==",2)[1];

                                String selecInicio = seleccion.split("__")[0];
                                String selecFinal = seleccion.split("__")[1];

                                int inicioX = Integer.parseInt(selecInicio.split(",")[0]);
                                int inicioY = Integer.parseInt(selecInicio.split(",")[1]);
                                int finalX = Integer.parseInt(selecFinal.split(",")[0]);
                                int finalY = Integer.parseInt(selecFinal.split(",")[1]);

                                // Same zero-preserving scale as for the text files, so selections
                                // in metadata match the rescaled text coordinates.
                                inicioX = inicioX != 0 ? (inicioX * anchoDestino) / anchoOrigen : 0;
                                inicioY = inicioY != 0 ? (inicioY * anchoDestino) / anchoOrigen : 0;
                                finalX = finalX != 0 ? (finalX * anchoDestino) / anchoOrigen : 0;
                                finalY = finalY != 0 ? (finalY * anchoDestino) / anchoOrigen : 0;

                                String seleccionCambiada = inicioX+","+inicioY+"__"+finalX+","+finalY;
                                modoCambiado = modoCambiado.replace(seleccion, seleccionCambiada);

                                // Elementos que no tengan multisegmento
                                if (elementos.startsWith("pop") || elementos.startsWith("autopop")) {
                                    String datosCoordenada = elementos.split("\\:")[1];
                                    String coordenadasBruto = datosCoordenada.split("\\+")[1];
                                    int coordenadaX = Integer.parseInt(coordenadasBruto.split(",")[0]);
                                    int coordenadaY = Integer.parseInt(coordenadasBruto.split(",")[1]);
                                    int coordenadaXMod = coordenadaX != 0 ? (coordenadaX * anchoDestino) / anchoOrigen : 0;
                                    int coordenadaYMod = coordenadaY != 0 ? (coordenadaY * anchoDestino) / anchoOrigen : 0;
                                    String coordenadasOriginales = coordenadaX+","+coordenadaY;
                                    String coordenadasModificadas = coordenadaXMod+","+coordenadaYMod;
                                    modoCambiado = modoCambiado.replace(coordenadasOriginales, coordenadasModificadas);
                                    
                                // Elementos con multisegmento
                                } else if (elementos.startsWith("autopic") || (elementos.startsWith("pic") && elementos.contains("+")) || elementos.startsWith("autovideo") || (elementos.startsWith("video") && elementos.contains("+")) || elementos.startsWith("autoweb") || (elementos.startsWith("http") && elementos.contains("+"))) {
                                    String datosCoordenada = elementos.split("\\:")[1];
                                    String coordenadasBruto = datosCoordenada.split("\\+")[1];
                                    String coordenadasInicio = coordenadasBruto.split("-_")[0];
                                    String coordenadasFinal = coordenadasBruto.split("-_")[1];

                                    inicioX = Integer.parseInt(coordenadasInicio.split(",")[0]);
                                    inicioY = Integer.parseInt(coordenadasInicio.split(",")[1]);
                                    finalX = Integer.parseInt(coordenadasFinal.split(",")[0]);
                                    finalY = Integer.parseInt(coordenadasFinal.split(",")[1]);

                                    inicioX = inicioX != 0 ? (inicioX * anchoDestino) / anchoOrigen : 0;
                                    inicioY = inicioY != 0 ? (inicioY * anchoDestino) / anchoOrigen : 0;
                                    finalX = finalX != 0 ? (finalX * anchoDestino) / anchoOrigen : 0;
                                    finalY = finalY != 0 ? (finalY * anchoDestino) / anchoOrigen : 0;

                                    String coordenadasModificadas = inicioX+","+inicioY+"-_"+finalX+","+finalY;
                                    modoCambiado = modoCambiado.replace(coordenadasBruto, coordenadasModificadas);
                                }
                            }
                        }
                    }
                    // Every field but the mode is carried over unchanged.
                    Reportaje reporCambiado = new Reportaje(repor.getVersion(), repor.getTitulo(), repor.getSeccion(), repor.getseccionExtendida(), repor.getPalabrasClave(), modoCambiado, repor.getNumeroPaginas(), 
                                                                repor.getCheck(), repor.getIndice(), repor.getSnap(), repor.getDesacopla(), repor.getPreview());
                    listRecordsCambiado.add(reporCambiado);
                }

                // Una vez tenemos la lista de reportajes cambiados, podemos generar el CSV
                String fileName =  listaCopiaHasta.get(0) + CreaValores.SEPARADOR + indexCopia[0] + "_revista";
                Utilidades.writeCSV(fileName + CreaValores.SEPARADOR + "metadata.csv", listRecordsCambiado);

                // Y ahora tendremos que actualizar la información de orden de los dispositivos
                // Buscamos el dispositivo destino en la lista actual
                int indexAdd=-1, i=0;
                Dispositivos dispositivoAnterior;
                for (Dispositivos dispositivo : CreaValores.listDispositivosOrden) {
                    if (dispositivo.getDispositivo().equals(dispositivoDestino)) {
                        indexAdd = i;
                        break;
                    } else {
                        i++;
                    }
                } 

                if (indexAdd > -1) {
                    dispositivoAnterior = CreaValores.listDispositivosOrden.get(indexAdd);
                    // The new magazine index is put at the front of this device's order list, e.g.
                    // "7" before "3,5" gives "7,3,5".
                    dispositivoAnterior.setOrden(indexCopia[0]+","+dispositivoAnterior.getOrden());

                    // Each per-device field is a ".-"-separated list of "index=value" entries. A
                    // separator is added unless the text already ends in "-". An empty value adds
                    // only the separator.
                    String tituloAnterior = dispositivoAnterior.getTitulo().endsWith("-") ? dispositivoAnterior.getTitulo() : dispositivoAnterior.getTitulo()+".-";
                    String tituloCrea = strTitulo.equals("") ? "" : indexCopia[0]+"="+strTitulo;
                    dispositivoAnterior.setTitulo(tituloAnterior+tituloCrea);

                    String descripcionAnterior = dispositivoAnterior.getDescripcion().endsWith("-") ? dispositivoAnterior.getDescripcion() : dispositivoAnterior.getDescripcion()+".-";
                    String descripcionCrea = strDescripcion.equals("") ? "" : indexCopia[0]+"="+strDescripcion;
                    dispositivoAnterior.setDescripcion(descripcionAnterior+descripcionCrea);

                    String precioAnterior = dispositivoAnterior.getPrecio().endsWith("-") ? dispositivoAnterior.getPrecio() : dispositivoAnterior.getPrecio()+".-";
                    String precioCrea = strPrecio.equals("") ? "" : indexCopia[0]+"="+strPrecio;
                    dispositivoAnterior.setPrecio(precioAnterior+precioCrea);

                    String previewAnterior = dispositivoAnterior.getPreview().endsWith("-") ? dispositivoAnterior.getPreview() : dispositivoAnterior.getPreview()+".-";
                    String previewCrea = strPreview.equals("") ? "" : indexCopia[0]+"="+strPreview;
                    dispositivoAnterior.setPreview(previewAnterior+previewCrea);

                    String portadaOcultaAnterior = dispositivoAnterior.getPortadaOculta().endsWith("-") ? dispositivoAnterior.getPortadaOculta() : dispositivoAnterior.getPortadaOculta()+".-";
                    String portadaOcultaCrea = strPortadaOculta.equals("") ? "" : indexCopia[0]+"="+strPortadaOculta;
                    dispositivoAnterior.setPortadaOculta(portadaOcultaAnterior+portadaOcultaCrea);
                    
                    String numeroOcultoAnterior = dispositivoAnterior.getNumeroOculto().endsWith("-") ? dispositivoAnterior.getNumeroOculto() : dispositivoAnterior.getNumeroOculto()+".-";
                    String numeroOcultoCrea = strNumeroOculto.equals("") ? "" : indexCopia[0]+"="+strNumeroOculto;
                    dispositivoAnterior.setNumeroOculto(numeroOcultoAnterior+numeroOcultoCrea);
                    
                    String orientacionAnterior = dispositivoAnterior.getOrientacion().endsWith("-") ? dispositivoAnterior.getOrientacion() : dispositivoAnterior.getOrientacion()+".-";
                    String orientacionCrea = strOrientacion.equals("") ? "" : indexCopia[0]+"="+strOrientacion;
                    dispositivoAnterior.setOrientacion(orientacionAnterior+orientacionCrea);

                    CreaValores.listDispositivosOrden.set(indexAdd, dispositivoAnterior);
                } else {
                    String tituloCrea = strTitulo.equals("") ? "" : indexCopia[0]+"="+strTitulo;
                    String descripcionCrea = strDescripcion.equals("") ? "" : indexCopia[0]+"="+strDescripcion;
                    String precioCrea = strPrecio.equals("") ? "" : indexCopia[0]+"="+strPrecio;
                    String previewCrea = strPreview.equals("") ? "" : indexCopia[0]+"="+strPreview;
                    String portadaOcultaCrea = strPortadaOculta.equals("") ? "" : indexCopia[0]+"="+strPortadaOculta;
                    String numeroOcultoCrea = strNumeroOculto.equals("") ? "" : indexCopia[0]+"="+strNumeroOculto;
                    String orientacionCrea = strOrientacion.equals("") ? "" : indexCopia[0]+"="+strOrientacion;
                    // A device not yet listed starts with the new index as its only order entry
                    // and no leading separator in any field.
                    Dispositivos nuevoDispositivo = new Dispositivos(dispositivoDestino, String.valueOf(indexCopia[0]), tituloCrea, descripcionCrea, false, precioCrea, previewCrea, portadaOcultaCrea, numeroOcultoCrea, orientacionCrea);
                    CreaValores.listDispositivosOrden.add(nuevoDispositivo);
                }

                // The order CSV is rewritten only after the in-memory list has the new entry, so
                // file and list match.
                Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);

                // Records this device as present so it is counted when the panel is rebuilt.
                CreaValores.dispositivosPresentes.add(dispositivoPresente);

                dlgCopiando.dispose();
                // The panel is rebuilt from scratch so the list shows the copied magazine.
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            }
	}
    }
    
}
