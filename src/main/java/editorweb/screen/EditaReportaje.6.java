package editorweb.screen;
import editorweb.CMYKUtil;
import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Utilidades;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Panel for editing a reportaje. It keeps the running resource number and the width of the
 * thumbnail strip across imports and deletions.
 */
public class EditaReportaje extends JPanel {

    /**
     * Number given to the next imported resource. It also marks the upper end when later resources
     * are renumbered.
     */
    private int posicionRecurso;
    /**
     * Preferred width of the thumbnail strip, grown on import and shrunk on deletion.
     */
    private int sizeScroll = 0;

    /**
     * Copia cada uno de los ficheros importados al directorio de recursos y los añade como botones con miniatura a un JPanel.
     *
     * @param panelFotos       JPanel en el se colocarán todos los botones con las miniaturas.
     * @param arrayCoordenadas Coordenadas del reportaje.
     */
    private void agregaRecursos(List<File> ficherosImportados, JPanel panelFotos, String rutaFotos, ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, String fileName, int intReportaje, int indexRevista, JTextField txtTitulo, JComboBox comboSeccion, JTextField txtSeccionExtendida, JTextField txtPalabrasClave, JPanel pnlGraba, Integer[] numeroPagina, JCheckBox checkCarrusel, JCheckBox checkIndice, JCheckBox checkSnap, JCheckBox checkDesacopla, boolean bolPreview) {

        // The loading indicator is added before the thread starts and removed when it finishes.
        JLabel lblLoad = new JLabel(Iconos.loadOk);
        lblLoad.setBorder(null);
        lblLoad.setOpaque(true);
        lblLoad.setBackground(Color.blue);
        lblLoad.setForeground(Color.white);

        pnlGraba.add(lblLoad, BorderLayout.WEST);
        pnlGraba.updateUI();

        // Copying and scaling run on their own thread so the caller returns at once. The loading
        // label shows until the loop ends.
        Thread thread = new Thread() {
            @Override
            public void run() {

                // Held in an array so the dialog lambda can set it. The answer is asked once per
                // import batch and then reused for every later image. A gif met first sets it to 1
                // without asking.
                Integer[] respuesta = {null};

                for (File ficheroImportado : ficherosImportados) {
                    // Only these extensions are imported, and others are skipped silently. "zip"
                    // is matched only in lower case.
                    if (!ficheroImportado.toString().toLowerCase().endsWith("png") && !ficheroImportado.toString().toLowerCase().endsWith("jpg") && !ficheroImportado.toString().toLowerCase().endsWith("jpeg") && !ficheroImportado.toString().toLowerCase().endsWith("gif") && !ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().endsWith("zip")) {
                        continue;
                    }
                    // Single-element arrays let the listeners and lambdas below read values set in
                    // this iteration.
                    String[] extension = {".png"};
                    // Spaces become underscores, and dots inside the base name are removed so only
                    // the extension's dot is left. For example, "mi foto.v2.mp3" becomes
                    // "mi_fotov2.mp3".
                    String[] nombreFichero = {ficheroImportado.getName().replaceAll(" ", "_")};//Quitamos los espacios del nombre del archivo importado.
                    String[] nombreFinalFichero = new String[1];
                    if (nombreFichero[0].contains(".")) {
                        String nombre = nombreFichero[0].substring(0, nombreFichero[0].lastIndexOf("."));
                        String extensionFichero = nombreFichero[0].substring(nombreFichero[0].lastIndexOf("."), nombreFichero[0].length());
                        nombre = nombre.replaceAll("\\.", "");
                        nombreFichero[0] = nombre + extensionFichero;
                    }

                    String[] nombreFicheroModificado = {nombreFichero[0]};

                    JButton[] btnRecurso = {null};

                    JLabel lblFotoNumero = null;

                    // Images take this branch, and mp3, mp4 and zip files take the else branch.
                    if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                        if (respuesta[0] == null) {
                            File ficheroImportadoCopia = ficheroImportado;

                            if (ficheroImportadoCopia.toString().toLowerCase().endsWith("gif")) {
                                extension[0] = ".gif";
                                respuesta[0] = 1;
                            } else {
                                try {
                                    SwingUtilities.invokeAndWait(() -> {
                                        String[] strOpciones = {"Fotos slide", "Recursos"};
                                        // invokeAndWait blocks this import thread until the user
                                        // answers on the event thread. Index 0 is "Fotos slide"
                                        // and 1 is "Recursos". Closing the dialog returns -1,
                                        // which takes the path without the slide resize.
                                        respuesta[0] = JOptionPane.showOptionDialog(CreaValores.j, "¿Qué tipo de contenido es " + ficheroImportadoCopia.getName() + "?", "Tipo de contenido", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, strOpciones, strOpciones[1]);
                                    });
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (InvocationTargetException ex) {
                                    Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        javaxt.io.Image imgFoto = new javaxt.io.Image(ficheroImportado);
                        // Rotation happens before any width and height comparison, so both the
                        // slide resize and the thumbnail use the rotated orientation.
                        imgFoto.rotate();

                        // Slide photos get their longer side set to pixelsAlto - 1. Other images
                        // keep their size.
                        if (respuesta[0] == 0) {
                            try {
                                if (imgFoto.getWidth() > imgFoto.getHeight()) {
                                    imgFoto.setWidth(CreaValores.pixelsAlto - 1);
                                } else {
                                    imgFoto.setHeight(CreaValores.pixelsAlto - 1);
                                }
                            } catch (NullPointerException nl) {
                                try {
                                    BufferedImage imagenFoto = CMYKUtil.readImage(ficheroImportado);
                                    imgFoto = new javaxt.io.Image(imagenFoto);
                                    imgFoto.rotate();

                                } catch (IOException ex) {
                                    Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        // Gifs are copied byte for byte to IMG<n>.gif instead of being re-encoded.
                        if (ficheroImportado.toString().toLowerCase().endsWith(".gif")) {
                            try {
                                OutputStream out;
                                try (InputStream in = new FileInputStream(ficheroImportado)) {
                                    out = new FileOutputStream(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".gif"));

                                    //Copiamos el fichero importado al directorio de fotos.
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                }
                                out.close();
                            } catch (IOException e1) {

                            }
                        } else {
                            // Every non-gif image is re-encoded and stored as IMG<n>.png, whatever
                            // its source format.
                            imgFoto.saveAs(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png"));

                            try {
                                Utilidades.comprimePng(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png");
                            } catch (IOException io) {

                                // If compression fails, the partly written png is removed and the
                                // file is skipped. No button is made and posicionRecurso is not
                                // advanced, so the next file reuses the same number.
                                if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png").exists()) {
                                    new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionRecurso + ".png").delete();
                                }
                                JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen " + ficheroImportado.getName() + ".\nPor favor, expórtala a un formato diferente", "ERROR", JOptionPane.ERROR_MESSAGE);
                                continue;
                            }
                        }

                        // The thumbnail's longer side becomes 150 px. This is done after saving,
                        // so the stored file keeps its full size.
                        if (imgFoto.getWidth() > imgFoto.getHeight()) {
                            imgFoto.setWidth(150);
                        } else {
                            imgFoto.setHeight(150);
                        }

                        btnRecurso[0] = new JButton(new ImageIcon(imgFoto.getImage()));
                        btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));

                        final int[] indiceFoto = new int[1];

                        // lblFotoNumero is still null at this point, since it is only assigned
                        // further down, so indiceFoto always takes posicionRecurso. The number is
                        // fixed when the button is built.
                        if (lblFotoNumero != null) {
                            String strIndiceFoto = lblFotoNumero.getText().split("Recurso ")[1];
                            indiceFoto[0] = Integer.parseInt(strIndiceFoto);
                        } else {
                            indiceFoto[0] = posicionRecurso;
                        }

                        btnRecurso[0].addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(java.awt.event.ActionEvent evt) {
                                SwingUtilities.invokeLater(() -> {
                                    CreaValores.leeCoordenadas = true;
                                    // Opens the stored file by the number and suffix fixed when
                                    // this button was built.
                                    opcionesRecurso(btnRecurso[0], rutaFotos + CreaValores.SEPARADOR + "IMG" + indiceFoto[0] + extension[0], rutaFotos);
                                });
                            }
                        });
                        CreaValores.imagenesMini.add(new ImageIcon(imgFoto.getImage()));
                    } else {
                        if (nombreFicheroModificado[0].endsWith(".mp4")) {
                            nombreFicheroModificado[0] = nombreFicheroModificado[0].replace(".mp4", ".zip");
                        }

                        try {
                            OutputStream out;
                            try (InputStream in = new FileInputStream(ficheroImportado)) {
                                // Zips are stored as "<n>_html_<name>", and mp3 and mp4 files as
                                // "<n>_<name>" with .mp4 changed to .zip. For example, at position
                                // 4, "web.zip" gives "4_html_web.zip", "tema.mp3" gives
                                // "4_tema.mp3" and "clip.mp4" gives "4_clip.zip".
                                if (nombreFichero[0].endsWith("zip")) {
                                    out = new FileOutputStream(new File(rutaFotos + CreaValores.SEPARADOR + posicionRecurso + "_html_" + nombreFichero[0]));
                                } else {
                                    out = new FileOutputStream(new File(rutaFotos + CreaValores.SEPARADOR + posicionRecurso + "_" + nombreFichero[0].replace(".mp4", ".zip")));
                                }

                                //Copiamos el fichero importado al directorio de fotos.
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            }
                            out.close();
                        } catch (IOException e) {
                        }

                        if (ficheroImportado.toString().toLowerCase().endsWith("mp3")) {
                            btnRecurso[0] = new JButton(Iconos.mp3Ok);
                        } else if (ficheroImportado.toString().toLowerCase().endsWith("mp4")) {
                            btnRecurso[0] = new JButton(Iconos.videoOk);
                        } else {
                            btnRecurso[0] = new JButton(Iconos.htmlOk);
                        }
                        btnRecurso[0].setUI((ButtonUI) BasicButtonUI.createUI(btnRecurso[0]));
                    }

                    // Kept so the delete handler can subtract the same width later.
                    int sizeButton = btnRecurso[0].getPreferredSize().width;

                    if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                        // Images are labelled "Recurso <n>". Other resources show their stored
                        // name, and nombreFinalFichero is set only for those.
                        lblFotoNumero = new JLabel("Recurso " + posicionRecurso, SwingConstants.CENTER);
                    } else {
                        if (ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                            lblFotoNumero = new JLabel(posicionRecurso + "_html_" + nombreFichero[0], SwingConstants.CENTER);
                            nombreFinalFichero[0] = posicionRecurso + "_html_" + nombreFichero[0];
                        } else {
                            lblFotoNumero = new JLabel(posicionRecurso + "_" + nombreFichero[0], SwingConstants.CENTER);
                            nombreFinalFichero[0] = posicionRecurso + "_" + nombreFichero[0];
                        }
                    }

                    lblFotoNumero.setBorder(null);
                    lblFotoNumero.setOpaque(true);
                    lblFotoNumero.setBackground(Color.black);
                    lblFotoNumero.setForeground(Color.white);

                    // The delete button shows a transparent icon until the pointer is over it, the
                    // label or the thumbnail.
                    final JButton[] btnElimina = {new JButton(Iconos.transparenteOk) {
                        @Override
                        protected void processMouseEvent(MouseEvent e) {
                            super.processMouseEvent(e);

                            switch (e.getID()) {
                                case MouseEvent.MOUSE_ENTERED:
                                    setIcon(Iconos.deleteOk);
                                    break;

                                case MouseEvent.MOUSE_EXITED:
                                    setIcon(Iconos.transparenteOk);
                            }
                        }
                    }};

                    lblFotoNumero.addMouseListener(new MouseListener() {

                        @Override
                        public void mouseClicked(MouseEvent e) {

                        }

                        @Override
                        public void mousePressed(MouseEvent e) {

                        }

                        @Override
                        public void mouseReleased(MouseEvent e) {

                        }

                        @Override
                        public void mouseEntered(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.deleteOk);
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.transparenteOk);
                        }
                    });

                    btnRecurso[0].addMouseListener(new MouseListener() {

                        @Override
                        public void mouseClicked(MouseEvent e) {

                        }

                        @Override
                        public void mousePressed(MouseEvent e) {

                        }

                        @Override
                        public void mouseReleased(MouseEvent e) {

                        }

                        @Override
                        public void mouseEntered(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.deleteOk);
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            btnElimina[0].setIcon(Iconos.transparenteOk);
                        }
                    });

                    btnElimina[0].setUI((ButtonUI) BasicButtonUI.createUI(btnElimina[0]));
                    btnRecurso[0].setBorder(BorderFactory.createLineBorder(Color.black));

                    JPanel pnlEncabezadoFoto = new JPanel(new BorderLayout());
                    pnlEncabezadoFoto.add(btnElimina[0], BorderLayout.NORTH);
                    pnlEncabezadoFoto.add(lblFotoNumero, BorderLayout.SOUTH);

                    JPanel pnlFotoTotal = new JPanel(new BorderLayout());
                    pnlFotoTotal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                    pnlFotoTotal.add(pnlEncabezadoFoto, BorderLayout.NORTH);
                    pnlFotoTotal.add(btnRecurso[0], BorderLayout.CENTER);
                    // The panel name holds the resource's current number. The delete handler reads
                    // it, and renumbering rewrites it.
                    pnlFotoTotal.setName(String.valueOf(posicionRecurso));
                    // 150 matches the thumbnail size. 32767 leaves the height effectively
                    // unbounded.
                    pnlFotoTotal.setPreferredSize(new Dimension(150, 150));
                    pnlFotoTotal.setMaximumSize(new Dimension(150, 32767));
                    btnElimina[0].addActionListener(evt -> {

                        // The number is read from the panel name, not captured at import, because
                        // renumbering after earlier deletions updates that name.
                        int posicionLocal = Integer.parseInt(pnlFotoTotal.getName());
                        boolean estaEnlazado = false;
                        String srtCoordenada;

                        //Un recurso al que enlaza alguna coordenada no se puede eliminar.
                        for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                            for (Coordenadas coordenada : arraySingle) {
                                // These URLs hold a comma list of resource numbers between the
                                // first colon and the "+". For example, "pic:3,5,7+x" yields 3, 5
                                // and 7, and each is compared with the panel's current number.
                                if (coordenada.getTxtURL().startsWith("autopic:") || (coordenada.getTxtURL().startsWith("pic:") && coordenada.getTxtURL().contains("+"))) {
                                    srtCoordenada = coordenada.getTxtURL().split(":")[1];
                                    srtCoordenada = srtCoordenada.split("\\+")[0];

                                    for (String numeroCoordenada : srtCoordenada.split(",")) {
                                        if (Integer.parseInt(numeroCoordenada) == posicionLocal) {
                                            estaEnlazado = true;
                                            break;
                                        }
                                    }
                                } else if ((coordenada.getTxtURL().contains("pic:" + posicionLocal) || coordenada.getTxtURL().contains("none:" + posicionLocal) || coordenada.getTxtURL().contains("full:" + posicionLocal) || coordenada.getTxtURL().contains("fade:" + posicionLocal) || coordenada.getTxtURL().contains("flip:" + posicionLocal) || coordenada.getTxtURL().contains("slide:" + posicionLocal) || coordenada.getTxtURL().contains("zoom:" + posicionLocal) || (coordenada.getTxtURL().contains("sound:" + nombreFinalFichero[0]) && !nombreFichero[0].equals("")) || (coordenada.getTxtURL().contains("video:" + nombreFinalFichero[0]) && !nombreFichero[0].equals("")) || coordenada.getTxtURL().matches(posicionLocal + "_html_.*\\.zip.*") || (coordenada.getTxtURL().contains("autoweb::" + nombreFinalFichero[0]) && !nombreFichero[0].equals(""))) && !coordenada.getTxtURL().matches(".*:" + posicionLocal + "[0-9].+")) {
                                    estaEnlazado = true;
                                    break;
                                }
                            }
                        }

                        if (estaEnlazado) {
                            JOptionPane.showMessageDialog(pnlFotoTotal, "No se puede eliminar un recurso enlazado", "Imposible eliminar", JOptionPane.ERROR_MESSAGE);
                        } else {

                            panelFotos.remove(pnlFotoTotal);
                            panelFotos.updateUI();
                            if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !nombreFichero[0].toLowerCase().endsWith("mp4") && !nombreFichero[0].toLowerCase().endsWith("zip")) {
                                // Assumes image thumbnails sit in imagenesMini at index resource
                                // number minus one.
                                CreaValores.imagenesMini.remove(posicionLocal - 1);
                            }

                            // Deleting an image also removes its "F<n>" entry and any ".txt" file
                            // stored beside it.
                            if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0]).exists()) {
                                new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0]).delete();
                                CreaValores.listRecursosEstatica.remove(CreaValores.listRecursosEstatica.indexOf("F" + posicionLocal));
                                if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0] + ".txt").exists()) {
                                    new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + posicionLocal + extension[0] + ".txt").delete();
                                }
                            } else {
                                // Rebuilds the stored name without its leading "<n>_" part. For
                                // example, "4_html_web.zip" gives "html_web.zip", and
                                // "4_mi_tema.mp3" gives "mi_tema.mp3". The file on disk uses .zip
                                // in place of .mp4, while the mp4 list keeps the .mp4 name.
                                String[] partesNombre = nombreFinalFichero[0].split("_");
                                StringBuilder buidName = new StringBuilder();
                                for (int x = 1; x < partesNombre.length; x++) {
                                    buidName.append(partesNombre[x]);
                                    if (x < partesNombre.length - 1) {
                                        buidName.append('_');
                                    }
                                }

                                if (new File(rutaFotos + CreaValores.SEPARADOR + posicionLocal + "_" + buidName.toString().replace(".mp4", ".zip")).exists()) {
                                    new File(rutaFotos + CreaValores.SEPARADOR + posicionLocal + "_" + buidName.toString().replace(".mp4", ".zip")).delete();
                                    if (ficheroImportado.getName().toLowerCase().endsWith(".mp3")) {
                                        // The mp3 check uses the original file name, while the mp4
                                        // and zip checks use the cleaned name.
                                        CreaValores.listMp3Estatica.remove(CreaValores.listMp3Estatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                    } else if (nombreFichero[0].toLowerCase().endsWith(".mp4")) {
                                        CreaValores.listMp4Estatica.remove(CreaValores.listMp4Estatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                    } else if (nombreFichero[0].toLowerCase().endsWith(".zip")) {
                                        CreaValores.listHtmlEstatica.remove(CreaValores.listHtmlEstatica.indexOf(posicionLocal + "_" + buidName.toString()));
                                    }
                                }
                            }

                            //Renumeramos los recursos posteriores al eliminado.
                            int t;
                            // Shifts every later resource down by one number. Here posicionRecurso
                            // is the next free number, so the loop covers posicionLocal+1 up to
                            // the last resource. The deleted panel is already gone, so resource t
                            // now sits at component index t-2. For example, deleting 3 of
                            // resources 1 to 5 (posicionRecurso 6) visits t=4 and t=5 at indices 2
                            // and 3.
                            for (t = posicionLocal + 1; t < posicionRecurso; t++) {
                                JPanel pnlFotoRecorre = (JPanel) panelFotos.getComponent(t - 2);
                                JPanel pnlEncabezadoRecorre = (JPanel) pnlFotoRecorre.getComponent(0);
                                JLabel lblEncabezadoNombre = (JLabel) pnlEncabezadoRecorre.getComponent(1);
                                // For images, only the .png name is looked up here. Media
                                // resources are found by their label text, which matches the
                                // stored file name apart from .mp4.
                                if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + ".png").exists() || new File(rutaFotos + CreaValores.SEPARADOR + lblEncabezadoNombre.getText()).exists()) {
                                    if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + ".png").exists()) {
                                        new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + ".png").renameTo(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + (t - 1) + ".png"));
                                        if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + ".png.txt").exists()) {
                                            new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + t + ".png.txt").renameTo(new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + (t - 1) + ".png.txt"));
                                        }
                                    } else {
                                        int numeroArchivo = Integer.parseInt(lblEncabezadoNombre.getText().split("_")[0]);
                                        String[] partesNombre = lblEncabezadoNombre.getText().split("_");
                                        StringBuilder buidName = new StringBuilder();
                                        for (int x = 1; x < partesNombre.length; x++) {
                                            buidName.append(partesNombre[x]);
                                            if (x < partesNombre.length - 1) {
                                                buidName.append('_');
                                            }
                                        }

                                        // The label keeps ".mp4", but the file was stored as
                                        // ".zip", so the suffix is swapped to find it.
                                        new File(rutaFotos + CreaValores.SEPARADOR + lblEncabezadoNombre.getText().replace(".mp4", ".zip")).renameTo(new File(rutaFotos + CreaValores.SEPARADOR + (numeroArchivo - 1) + "_" + buidName.toString().replace(".mp4", ".zip")));
                                    }

                                    JPanel pnlFotoRenombra = (JPanel) panelFotos.getComponent(t - 2);
                                    JPanel pnlEncabezadoRenombra = (JPanel) pnlFotoRenombra.getComponent(0);
                                    JLabel lblEncabezadoNumero = (JLabel) pnlEncabezadoRenombra.getComponent(1);
                                    // Tested after the rename, so an image resource is recognised
                                    // by its new IMG<t-1>.png name.
                                    if (new File(rutaFotos + CreaValores.SEPARADOR + "IMG" + (t - 1) + ".png").exists()) {
                                        lblEncabezadoNumero.setText("Recurso " + (t - 1));
                                        // Keeps the "F<n>" entry in step with the renamed image
                                        // file.
                                        CreaValores.listRecursosEstatica.set(CreaValores.listRecursosEstatica.indexOf("F" + t), "F" + (t - 1));
                                    } else {
                                        int numeroArchivo = Integer.parseInt(lblEncabezadoNombre.getText().split("_")[0]);
                                        String[] partesNombre = lblEncabezadoNombre.getText().split("_");
                                        StringBuilder buidName = new StringBuilder();
                                        for (int x = 1; x < partesNombre.length; x++) {
                                            buidName.append(partesNombre[x]);
                                            if (x < partesNombre.length - 1) {
                                                buidName.append('_');
                                            }
                                        }

                                        lblEncabezadoNumero.setText((numeroArchivo - 1) + "_" + buidName.toString());

                                        if (buidName.toString().toLowerCase().endsWith(".mp3")) {
                                            CreaValores.listMp3Estatica.set(CreaValores.listMp3Estatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                        } else if (buidName.toString().toLowerCase().endsWith(".mp4")) {
                                            CreaValores.listMp4Estatica.set(CreaValores.listMp4Estatica.indexOf(numeroArchivo + "_" + buidName.toString().replace(".zip", ".mp4")), (numeroArchivo - 1) + "_" + buidName.toString().replace("zip", ".mp4"));
                                        } else if (buidName.toString().toLowerCase().endsWith(".zip")) {
                                            CreaValores.listHtmlEstatica.set(CreaValores.listHtmlEstatica.indexOf(numeroArchivo + "_" + buidName.toString()), (numeroArchivo - 1) + "_" + buidName.toString());
                                        }
                                    }
                                    // Updates the name so later deletions read the shifted number.
                                    pnlFotoRenombra.setName(String.valueOf(t - 1));

                                    // Every coordinate URL that points at resource t is rewritten
                                    // to t-1. This keeps links valid after the shift and must run
                                    // once per t in ascending order.
                                    for (ArrayList<Coordenadas> arraySingle : arrayCoordenadas) {
                                        for (Coordenadas coordenada : arraySingle) {
                                            if (coordenada.getTxtURL().startsWith("autopic:") || coordenada.getTxtURL().startsWith("pic:")) {
                                                if (coordenada.getTxtURL().startsWith("autopic:") || (coordenada.getTxtURL().startsWith("pic:") && coordenada.getTxtURL().contains("+"))) {
                                                    String coordenadaModifica = coordenada.getTxtURL();
                                                    srtCoordenada = coordenada.getTxtURL().split(":")[1];
                                                    srtCoordenada = srtCoordenada.split("\\+")[0];
                                                    StringBuilder buildNumero = new StringBuilder();
                                                    String numeroCoordenada;
                                                    int numeroInt;
                                                    // Only list entries equal to t are decremented, and
                                                    // the others are rebuilt unchanged. For example,
                                                    // "autopic:2,4,5+x" becomes "autopic:2,3,5+x" when
                                                    // t=4, and "autopic:2,3,4+x" after the t=5 pass.
                                                    for (String part : srtCoordenada.split(",")) {
                                                        numeroInt = Integer.parseInt(part);
                                                        if (numeroInt == t) {
                                                            numeroInt--;
                                                        }
                                                        buildNumero.append(numeroInt).append(",");
                                                    }
                                                    // Drops the trailing comma that the loop appends
                                                    // after the last number.
                                                    numeroCoordenada = buildNumero.toString().substring(0, buildNumero.toString().lastIndexOf(','));
                                                    coordenadaModifica = coordenadaModifica.replace(srtCoordenada, numeroCoordenada);
                                                    coordenada.setTxtURL(coordenadaModifica);
                                                } else if (coordenada.getTxtURL().contains("pic:" + t)) {
                                                    // A plain "pic:" link without "+" is replaced
                                                    // wholesale by "pic:" and the new number. Anything
                                                    // else in the URL is not kept.
                                                    coordenada.setTxtURL("pic:" + (t - 1));
                                                }

                                            } else if (coordenada.getTxtURL().contains("sound:" + t) || coordenada.getTxtURL().contains("autosound:" + t) || coordenada.getTxtURL().contains("video:" + t) || coordenada.getTxtURL().contains("autovideo:" + t) || coordenada.getTxtURL().toLowerCase().matches("^" + t + "_html_.*\\.zip.*") || coordenada.getTxtURL().toLowerCase().matches("^autoweb::" + t + "_html_.*\\.zip.*")) {
                                                String[] parteDatos;
                                                // "autoweb" links use "::" as separator, so they are
                                                // split on that rather than on a single colon.
                                                if (coordenada.getTxtURL().startsWith("autoweb")) {
                                                    parteDatos = coordenada.getTxtURL().split("::");
                                                } else if (coordenada.getTxtURL().contains(":")) {
                                                    parteDatos = coordenada.getTxtURL().split(":");
                                                } else {
                                                    parteDatos = new String[0];
                                                }

                                                String[] textosDatos;
                                                if (parteDatos.length > 0) {
                                                    textosDatos = parteDatos[1].split("_");
                                                } else {
                                                    textosDatos = coordenada.getTxtURL().split("_");
                                                }

                                                StringBuilder build = new StringBuilder();

                                                for (int x = 1; x < textosDatos.length; x++) {
                                                    build.append(textosDatos[x]);
                                                    if (x < textosDatos.length - 1) {
                                                        build.append("_");
                                                    }
                                                }
                                              if (coordenada.getTxtURL().startsWith("autoweb")) {
                                                coordenada.setTxtURL(parteDatos[0] + "::" + (t - 1) + "_" + build.toString());
                                              } else {
                                                  if (coordenada.getTxtURL().contains(":")) {
                                                      coordenada.setTxtURL(parteDatos[0] + ":" + (t - 1) + "_" + build.toString());
                                                  } else {
                                                      coordenada.setTxtURL((t - 1) + "_" + build.toString());
                                                  }
                                              }
                                            } else if (coordenada.getTxtURL().contains("full:" + t)) {
                                                coordenada.setTxtURL("full:" + (t - 1));
                                            } else if (coordenada.getTxtURL().contains("popnone:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popnone:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popfade:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popfade:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popleftslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popleftslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("poprightslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("poprightslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popupslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popupslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popdownslide:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popdownslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popflip:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popflip:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopnone:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopnone:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopfade:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopfade:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopleftslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopleftslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopoprightslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopoprightslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopupslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopupslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopdownslide:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopdownslide:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("autopopflip:" + t)) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("autopopflip:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            } else if (coordenada.getTxtURL().contains("popzoom:" + t) && !coordenada.getTxtURL().contains("auto")) {
                                                String strCoordenada = coordenada.getTxtURL();
                                                coordenada.setTxtURL("popzoom:" + (t - 1) + "+" + strCoordenada.split("\\+")[1]);
                                            }
                                        }
                                    }
                                }
                            }

                            // Subtracts the same width this resource added on import. A 160 px
                            // button gives 160 + 80 = 240 px.
                            sizeScroll -= (sizeButton + (sizeButton / 2));
                            panelFotos.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
                            panelFotos.updateUI();
                            // After a normal loop t equals the old posicionRecurso, so this lowers
                            // the next free number by one. For example, 6 becomes 5 after deleting
                            // one of five resources.
                            posicionRecurso = t - 1;

                            // numeroPagina is an array, so the page in effect when the delete
                            // button is pressed is used, not the one at import. The +1 is passed
                            // to both calls.
                            String estructuraPaginas = retornaPaginas(fileName + CreaValores.SEPARADOR + intReportaje + CreaValores.SEPARADOR, numeroPagina[0] + 1);
                            String modo = Utilidades.retornaModo(arrayCoordenadas, intReportaje, numeroPagina[0] + 1);
                            Utilidades.guardaDatos(fileName, intReportaje, indexRevista, txtTitulo.getText(), comboSeccion.getSelectedIndex(), txtSeccionExtendida.getText(), txtPalabrasClave.getText(), checkCarrusel.isSelected(), checkIndice.isSelected(), checkSnap.isSelected(), checkDesacopla.isSelected(), bolPreview, modo, estructuraPaginas);
                            Utilidades.leyendoCoordenadas(arrayCoordenadas, "publicidad", fileName, intReportaje);
                        }
                    });

                    // The panel is added before the number is advanced, so its name and list entry
                    // use the same posicionRecurso.
                    panelFotos.add(pnlFotoTotal);

                    if (!ficheroImportado.toString().toLowerCase().endsWith("mp3") && !ficheroImportado.toString().toLowerCase().endsWith("mp4") && !ficheroImportado.toString().toLowerCase().endsWith("zip")) {
                        // One entry per resource in the list matching its type. The mp4 entry
                        // keeps the .mp4 name even though the file is stored as .zip.
                        CreaValores.listRecursosEstatica.add("F" + posicionRecurso);
                    } else {
                        if (ficheroImportado.toString().toLowerCase().endsWith("mp3")) {
                            CreaValores.listMp3Estatica.add(posicionRecurso + "_" + nombreFichero[0]);
                        } else if (ficheroImportado.toString().toLowerCase().endsWith("mp4")) {
                            CreaValores.listMp4Estatica.add(posicionRecurso + "_" + nombreFichero[0]);
                        } else {
                            CreaValores.listHtmlEstatica.add(posicionRecurso + "_html_" + nombreFichero[0]);
                        }
                    }
                    posicionRecurso++;

                    // Each resource widens the strip by one and a half times its button width. For
                    // example, a 160 px button adds 240 px. The height stays at a fifth of the
                    // main window.
                    sizeScroll += (sizeButton + (sizeButton / 2));
                    panelFotos.setPreferredSize(new Dimension(sizeScroll, CreaValores.j.getSize().height / 5));
                    panelFotos.updateUI();
                }

                // The loading label is removed on the event thread only after every file has been
                // processed.
                SwingUtilities.invokeLater(() -> {
                    pnlGraba.remove(lblLoad);
                    pnlGraba.updateUI();
                });

            }
        };
        thread.start();
    }}
