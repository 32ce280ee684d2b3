package editorweb.screen;

import editorweb.AccionBotonPublicidad;
import editorweb.Coordenadas;
import editorweb.CreaValores;
import editorweb.Dispositivos;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.Reportaje;
import editorweb.Utilidades;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import editorweb.ui.WrapLayout;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.pdfbox.pdmodel.PDDocument;

/*
 * Panel that lists the magazines of the current device, lets the user add, remove and
 * switch devices, and opens the subscriptions dialog.
 */
public class Revistas extends JPanel {

    private Image pdfOk;
    private final Publicacion publi;
    private JButton botonDragged;
    private PDDocument document;
    private boolean dlgMasOpened;

    /**
     * Builds the whole screen from the shared state in CreaValores for the active device.
     */
    public Revistas(Publicacion publi) {
        this.dlgMasOpened = false;
        this.publi = publi;
        creaRevistas();
    }

    private void creaRevistas() {
        try {
            // If the icon cannot be read, pdfOk stays null.
            pdfOk = ImageIO.read(Iconos.pdfImg);
        } catch (IOException e1) {
        }
        CreaValores.leeCoordenadas = true;
        ArrayList<ArrayList<Coordenadas>> aCoordenadas = new ArrayList<>();
        final JPanel panelPortadas = new JPanel(new WrapLayout(0));
        panelPortadas.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25),
                                                   BorderFactory.createTitledBorder(CreaValores.idiomaGUI.rejilla())));
        // Ordena las revistas según el orden guardado para el dispositivo activo
        CreaValores.listOrder = new ArrayList<Integer>();
        // Counts the position of the active device in listDispositivosOrden. When no entry
        // matches, i ends equal to the list size, so the get at 176 throws and leaves the checkbox
        // unselected. In the checkbox listener that same index matches no entry, so every device
        // is cleared.
        int i = 0;
        for(Dispositivos dispositivoOrden: CreaValores.listDispositivosOrden) {
            if(dispositivoOrden.getDispositivo().equals(CreaValores.dispositivos[CreaValores.dispositivoActivo])) {
                String stringOrden = dispositivoOrden.getOrden();
                // An empty order string splits into one empty token, which is skipped, so a device
                // with order "" shows no magazines. A non-numeric token throws
                // NumberFormatException out of the constructor.
                String[] arrayOrden = stringOrden.split(",");
                for(String orden: arrayOrden) {
                    if(!orden.equals(""))
                        CreaValores.listOrder.add(Integer.parseInt(orden));
                }
                break;
            }
            i++;
        }
        final int indiceSelec = i;
        for (i = 0; i < CreaValores.listOrder.size(); i++) {
            //lee revista extrayendo portada y cargándola en un botón
            int x = CreaValores.listOrder.get(i);
            ImageIcon iconPortada;
            if (!(new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + x + "_revista" + CreaValores.SEPARADOR + "portada.png").exists())) {
                JOptionPane.showMessageDialog(CreaValores.j, "Error leyendo revistas", "ERROR", JOptionPane.ERROR_MESSAGE);
                // The placeholder icon keeps a button for every entry in listOrder, so button
                // names stay in step with list positions.
                iconPortada = Iconos.errorOk; 
            }
            else {
                javaxt.io.Image imagenPortada = new javaxt.io.Image(new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + x + "_revista" + CreaValores.SEPARADOR + "portada.png"));
                try {
                    imagenPortada.resize(100, 150);
                    iconPortada = new ImageIcon(imagenPortada.getImage());
                } catch (NullPointerException nl) {
                    JOptionPane.showMessageDialog(CreaValores.j, "ERROR GRAVE. Se ha producido un error al leer la imagen de portada. Posiblemente esté corrupta.", "ERROR", JOptionPane.ERROR_MESSAGE);
                    // Borra portada corrupta
                    new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + x + "_revista" + CreaValores.SEPARADOR + "portada.png").delete();
                    iconPortada = Iconos.errorOk;
                }
            }
            JButton botonPortada = getButtonPortada(x, iconPortada, panelPortadas, aCoordenadas, publi);
            botonPortada.setName(Integer.toString(i));
            panelPortadas.add(botonPortada);
            panelPortadas.updateUI();
        }
        //añade botón de más revistas
        final JButton botonMas = new JButton(Iconos.addOk) {

            // super runs first so the action still fires. The icon and fill are then adjusted for
            // the pressed, released and hover states.
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED:
                        setIcon(Iconos.addBWOk);
                        setBorder(null);
                        setContentAreaFilled(false);
                        break;
                    case MouseEvent.MOUSE_RELEASED:
                        setIcon(Iconos.addOk);
                        setBorder(null);
                        setContentAreaFilled(false);
                        break;
                    case MouseEvent.MOUSE_ENTERED:
                        setContentAreaFilled(true);
                        setBackground(Color.lightGray);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setBorder(null);
                        setContentAreaFilled(false);
                        break;
                }
            }

        };
        //Añadir nueva revista 
        botonMas.addActionListener(evt -> {
            // A magazine can only be added once at least one device exists.
            if(CreaValores.listDispositivosOrden.isEmpty()) {
                JOptionPane.showMessageDialog(CreaValores.j, "Hay que añadir un dispositivo primero", "Falta dispositivo", JOptionPane.ERROR_MESSAGE);
            }
            else
                aplicaMasRevistas(panelPortadas, botonMas, true, -1, null, aCoordenadas, publi);
        });
        botonMas.setBorder(null);
        botonMas.setContentAreaFilled(false);
        // El tamaño tiene que ser fijo
        botonMas.setPreferredSize(new Dimension(100, 150));
        botonMas.setMaximumSize(new Dimension(100, 150));
        panelPortadas.add(botonMas);
        final JScrollPane scrollPortadas = new JScrollPane(panelPortadas);
        scrollPortadas.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        final JPanel pnlPrincipalPortadas = new JPanel(new BorderLayout());
        pnlPrincipalPortadas.setBorder(BorderFactory.createEmptyBorder());
        //Crea identificadores de dispositivo
        final JCheckBox checkDefault = new JCheckBox(CreaValores.idiomaGUI.dispositivoDefecto());
        if(!CreaValores.listDispositivosOrden.isEmpty()) {
            try {
                checkDefault.setSelected(CreaValores.listDispositivosOrden.get(indiceSelec).getDefecto());
            } catch(IndexOutOfBoundsException e1) {}
        }
        // At most one device can be default: the entry at indiceSelec takes the checkbox state,
        // every other entry is cleared, and the result is saved at once.
        checkDefault.addActionListener(evt -> {
            int x1 = 0;
            for(Dispositivos dispositivo: CreaValores.listDispositivosOrden) {
                if(x1 == indiceSelec)
                    dispositivo.setDefecto(checkDefault.isSelected());
                else
                    dispositivo.setDefecto(false);
                x1++;
            }
            Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
        });
        pnlPrincipalPortadas.add(checkDefault, BorderLayout.NORTH);
        pnlPrincipalPortadas.add(scrollPortadas, BorderLayout.CENTER);
        JPanel pnlIzquierdo = new JPanel();
        pnlIzquierdo.setLayout(new BoxLayout(pnlIzquierdo, BoxLayout.Y_AXIS));
        final TitledBorder titulo = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), CreaValores.idiomaGUI.dispositivos());
        titulo.setTitleColor(Color.WHITE);
        pnlIzquierdo.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25), titulo));
        pnlIzquierdo.setBackground(new Color(70, 130, 180));
        final JSplitPane panelRevistasPrincipal = new JSplitPane();
        // The divider is set to one third of the window width as it is when the screen is built.
        panelRevistasPrincipal.setDividerLocation(CreaValores.j.getSize().width / 3);
        panelRevistasPrincipal.setContinuousLayout(true);
        panelRevistasPrincipal.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        panelRevistasPrincipal.setRightComponent(pnlPrincipalPortadas);
        panelRevistasPrincipal.setLeftComponent(pnlIzquierdo);
        final ButtonGroup grupoDispositivos = new ButtonGroup();
        // Botón Añadir dispositivo, siempre visible
        final int posX[] = new int[1];
        final int posY[] = new int[1];
        final JButton btnMas = new JButton(Iconos.addPeqOk) {
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch  (e.getID()){
                    case MouseEvent.MOUSE_PRESSED:
                        setIcon(Iconos.addPeqOk);
                        setBorder(null); 
                        setContentAreaFilled(false);
                        posX[0] = e.getX();
                        posY[0] = e.getY();
                    break;
                    case MouseEvent.MOUSE_RELEASED:
                        setIcon(Iconos.addPeqOk);
                        setBorder(null);
                        setContentAreaFilled(false);
                    break;
                    case MouseEvent.MOUSE_ENTERED:
                        setContentAreaFilled(true);
                        setBackground(Color.lightGray);
                    break;
                    case MouseEvent.MOUSE_EXITED:
                        setBorder(null);
                        setContentAreaFilled(false);
                    break;
                }
            }               
        };
        btnMas.addActionListener(evt -> {
            JPopupMenu menuDispositivos = new JPopupMenu();
            int y1 = 0;
            // y1 also counts the devices that are skipped, so it stays equal to the index in
            // dispositivosLista. It is then used as an index into dispositivos, so the two arrays
            // must stay aligned.
            for(String dispositivoActual: CreaValores.dispositivosLista) {
                if(CreaValores.dispositivosPresentes.contains(y1)) {
                    y1++;
                    continue;
                }
                JMenuItem entradaDispositivo = new JMenuItem(dispositivoActual);
                final int copiaX = y1;
                entradaDispositivo.addActionListener(evt1 -> {
                    CreaValores.dispositivosPresentes.add(copiaX);
                    CreaValores.dispositivoActivo = copiaX;
                    CreaValores.prefs.put(CreaValores.prefDispositivo, CreaValores.dispositivoActivo + "");
                    // Device names have the form "WIDTHxHEIGHT": "1024x768" gives pixelsAncho 1024
                    // and pixelsAlto 768. A name without an "x" throws
                    // ArrayIndexOutOfBoundsException.
                    String res[] = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                    String directorioTrabajo = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo];
                    boolean exists = new File(directorioTrabajo).exists();
                    if (!exists)
                        new File(directorioTrabajo).mkdirs();
                    // A new device starts with an empty order, so its screen shows no magazines,
                    // and it is not marked as default.
                    Dispositivos dispositivoMas = new Dispositivos(CreaValores.dispositivos[CreaValores.dispositivoActivo], "", "", "", false, "0", "", "", "", "");
                    CreaValores.listDispositivosOrden.add(dispositivoMas);
                    Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                    
                    // The screen is rebuilt rather than patched, so the new instance rereads the
                    // order and the present devices from CreaValores.
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });
                menuDispositivos.add(entradaDispositivo);
                y1++;
            }
            menuDispositivos.show(btnMas, posX[0], posY[0]);
        });
        btnMas.setContentAreaFilled(false);
        btnMas.setBorder(null);
        btnMas.setAlignmentX(0.5f);
        i = 0;
        // Only devices listed in dispositivosPresentes get a row. i indexes both dispositivosLista
        // and dispositivos.
        for(String lista: CreaValores.dispositivosLista) {
            if(CreaValores.dispositivosPresentes.contains(i)) {
                final JButton btnBasura = new JButton(Iconos.transparenteOk) {
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        switch  (e.getID()) {
                            case MouseEvent.MOUSE_ENTERED:
                                setIcon(Iconos.deleteOk);
                            break;
                            case MouseEvent.MOUSE_EXITED:
                                setIcon(Iconos.transparenteOk);
                            break;
                        }
                        setBorder(null);
                        setOpaque(false); 
                        setContentAreaFilled(false);
                    }
                };
                // Hovering over the radio button shows the trash icon as well.
                final JRadioButton btnDispositivo = new JRadioButton(lista) {
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        switch  (e.getID()) {
                            case MouseEvent.MOUSE_ENTERED:
                                btnBasura.setIcon(Iconos.deleteOk);
                            break;
                            case MouseEvent.MOUSE_EXITED:
                                btnBasura.setIcon(Iconos.transparenteOk);
                            break;
                        }
                        btnBasura.setBorder(null);
                        btnBasura.setOpaque(false);
                        btnBasura.setContentAreaFilled(false);
                    }
                };
                btnDispositivo.setForeground(Color.white);
                btnDispositivo.setContentAreaFilled(false);
                btnDispositivo.setBorder(null);
                final int copiaY = i;
                btnDispositivo.addActionListener(evt -> {
                    CreaValores.dispositivoActivo = copiaY;
                    String res[] = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                    CreaValores.prefs.put(CreaValores.prefDispositivo, CreaValores.dispositivoActivo + "");
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });
                btnBasura.setBorder(null);
                btnBasura.setOpaque(false);
                btnBasura.setContentAreaFilled(false);
                btnBasura.addActionListener(evt -> {
                    // The last remaining device can never be deleted. Its row also gets no trash
                    // button, because of the check at 360.
                    if(CreaValores.dispositivosPresentes.size() <= 1)
                        return;
                    String[] strOpciones = { "Sí, elimina", "No, cancela" };
                    int respuesta = JOptionPane.showOptionDialog(btnBasura, "¿Seguro que quieres eliminar este dispositivo? SE ELIMINARÄN TODOS LOS CONTENIDOS", "Eliminar dispositivo",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);
                    // 1 is "No, cancela" and -1 is the dialog closed without a choice, so only
                    // "Sí, elimina" goes on.
                    if(respuesta == 1 || respuesta == -1)
                        return;
                    // Contents are removed before the directory, since File.delete only removes an
                    // empty directory.
                    Utilidades.eliminaTemp(CreaValores.directorioBase + CreaValores.dispositivos[copiaY]);
                    new File(CreaValores.directorioBase + CreaValores.dispositivos[copiaY]).delete();
                    // Removes by the position found with indexOf, so the int argument is not read
                    // as an element index: for present devices [0, 2], deleting device 2 removes
                    // position 1.
                    CreaValores.dispositivosPresentes.remove(CreaValores.dispositivosPresentes.indexOf(copiaY));
                    int sizeDispositivos = CreaValores.listDispositivosOrden.size();
                    // Only the first matching entry is removed, and the loop breaks at once, so
                    // the size read before the removal is never used past it. The CSV is rewritten
                    // only when a match is found.
                    for(int x1 = 0; x1 < sizeDispositivos; x1++) {
                        if(CreaValores.listDispositivosOrden.get(x1).getDispositivo().equals(CreaValores.dispositivos[copiaY])) {
                            CreaValores.listDispositivosOrden.remove(x1);
                            Utilidades.writeOrdenCSV(CreaValores.directorioBase, CreaValores.listDispositivosOrden);
                            break;
                        }
                    }
                    // After a deletion, the active device becomes the last entry of
                    // dispositivosPresentes, not a neighbour of the deleted one.
                    CreaValores.dispositivoActivo = CreaValores.dispositivosPresentes.get(CreaValores.dispositivosPresentes.size() - 1);
                    String res[] = CreaValores.dispositivos[CreaValores.dispositivoActivo].split("x");
                    CreaValores.pixelsAncho = Integer.parseInt(res[0]);
                    CreaValores.pixelsAlto = Integer.parseInt(res[1]);
                    CreaValores.prefs.put(CreaValores.prefDispositivo, CreaValores.dispositivoActivo + "");
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                });
                grupoDispositivos.add(btnDispositivo);
                final JPanel pnlBtnDispositivo = new JPanel(new BorderLayout());
                pnlBtnDispositivo.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
                pnlBtnDispositivo.setBackground(null);
                pnlBtnDispositivo.setAlignmentY(Component.TOP_ALIGNMENT);
                // Short.MAX_VALUE lets BoxLayout stretch the row across the panel. The height is
                // the radio button's height plus 5, matching the 5-pixel bottom border.
                pnlBtnDispositivo.setPreferredSize(new Dimension(Short.MAX_VALUE, btnDispositivo.getPreferredSize().height + 5));
                pnlBtnDispositivo.setMaximumSize(new Dimension(Short.MAX_VALUE, btnDispositivo.getPreferredSize().height + 5));
                pnlBtnDispositivo.add(btnDispositivo, BorderLayout.WEST);
                if(CreaValores.dispositivosPresentes.size() > 1) {
                    pnlBtnDispositivo.add(btnBasura, BorderLayout.EAST);
                    // Hovering anywhere on the row shows the trash icon, not only over the button
                    // itself.
                    pnlBtnDispositivo.addMouseListener(new MouseListener() {
                        public void mouseClicked(MouseEvent e) {}
                        public void mousePressed(MouseEvent e) {}
                        public void mouseReleased(MouseEvent e) {}
                        public void mouseEntered(MouseEvent e) {
                            btnBasura.setIcon(Iconos.deleteOk);
                            btnBasura.setBorder(null);
                            btnBasura.setOpaque(false);
                            btnBasura.setContentAreaFilled(false);
                        }
                        public void mouseExited(MouseEvent e) {
                            btnBasura.setIcon(Iconos.transparenteOk);
                            btnBasura.setBorder(null);
                            btnBasura.setOpaque(false);
                            btnBasura.setContentAreaFilled(false);
                        }
                    });
                }
                pnlIzquierdo.add(pnlBtnDispositivo);
                // Preselects the active device, so the group shows which device's magazines are
                // listed.
                if(i == CreaValores.dispositivoActivo)
                    btnDispositivo.setSelected(true);
            }
            i++;
        }
        pnlIzquierdo.add(btnMas);
        final JPanel panelLogo = new PanelLogo(publi);
        final JButton botonSetting = new JButton(Iconos.settingsOk) {
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch  (e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setBackground(new Color(100, 100, 120));                    
                    break;
                    case MouseEvent.MOUSE_EXITED:
                        setBackground(new Color(50, 50, 50));          
                    break;
                }
            }
        }; 
        botonSetting.setText(CreaValores.idiomaGUI.suscripciones());
        botonSetting.setBorder(BorderFactory.createEmptyBorder(12, 8, 12, 8));
        // The basic UI paints the background colours set on this button.
        botonSetting.setUI((ButtonUI)BasicButtonUI.createUI(botonSetting));
        botonSetting.setBackground(new Color(50, 50, 50));
        botonSetting.setForeground(Color.white);
        JPanel pnlSettings = new JPanel(new BorderLayout());
        pnlSettings.add(botonSetting, BorderLayout.CENTER);
        final JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.modulos(), new Modulos(publi), "Revistas", -1, -1, publi, null, false);
        // When the tool panel ends in a JPanel, the subscriptions button joins that panel.
        // Otherwise it is placed at the EAST of the tool panel.
        if(panelHerramientas.getComponent(panelHerramientas.getComponentCount() - 1) instanceof JPanel) {
            JPanel pnlSetEast = (JPanel)panelHerramientas.getComponent(panelHerramientas.getComponentCount() - 1);
            pnlSetEast.add(pnlSettings);
        }
        else {
            panelHerramientas.add(pnlSettings, BorderLayout.EAST);
        }
        // The dialog is built once per screen and is non-modal, so every click reuses the same
        // instance.
        final JDialog dlgSuscripciones = new JDialog(CreaValores.j, false);
        botonSetting.addActionListener(evt -> {
            panelSuscripciones(dlgSuscripciones, botonSetting);
        });
        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(panelSuperior, BorderLayout.NORTH);
        add(panelRevistasPrincipal, BorderLayout.CENTER);
        // Restores the default cursor once the screen is built.
        CreaValores.j.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    /**
     * Lee los datos de la revista para poder crear los enlaces en las coordenadas.
     */
    private void leeDatosRevistas(JDialog dlgMas, int cuentaPortadasFinal, String rutaNuevaRevistaPortadas, ArrayList<ArrayList<Coordenadas>> aCoordenadas) {
        // Magazine folders follow the pattern directorioBase + device + SEPARADOR + number +
        // "_revista".
        String strNuevaRevista = CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo] + CreaValores.SEPARADOR + cuentaPortadasFinal + "_revista";
        //Lee metadata.csv
        File csvData = new File(strNuevaRevista + CreaValores.SEPARADOR + "metadata.csv");
        // Without metadata.csv, only a message is shown and listRecords keeps its previous
        // contents.
        if ((!csvData.exists())) {
            JOptionPane.showMessageDialog(dlgMas, "La revista todavía no tiene contenidos y no se pueden enlazar páginas");
        }
        else {
            try {
                // listRecords is replaced on every read, not appended to.
                CreaValores.listRecords = new ArrayList<Reportaje>();
                // metadata.csv is tab-delimited and read as UTF-8.
                CSVParser parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
                List<CSVRecord> list = parser.getRecords();
                for (CSVRecord recordCSV : list) {
                    // Columns 0 to 6 are required. Version and section must parse as integers, and
                    // a NumberFormatException is not caught here.
                    String version = recordCSV.get(0);
                    String titulo = recordCSV.get(1);
                    String seccion = recordCSV.get(2);
                    String seccionExtendida = recordCSV.get(3);
                    String modo = recordCSV.get(4);
                    String coordenadas = recordCSV.get(5);
                    String portrait = recordCSV.get(6);
                    // Column 6 holds comma-separated flags: check, indice, then the optional snap
                    // and desacopla. "true,false" gives check true, indice false, snap false and
                    // desacopla false. Fewer than two flags throws ArrayIndexOutOfBoundsException.
                    boolean check = portrait.split(",")[0].equals("true");
                    boolean indice = portrait.split(",")[1].equals("true");
                    boolean snap = false;
                    if(portrait.split(",").length > 2)
                        snap = portrait.split(",")[2].equals("true");
                    boolean desacopla = false;
                    if(portrait.split(",").length > 3)
                        desacopla = portrait.split(",")[3].equals("true");
                    String palabrasClave = "";
                    // Columns 7 (keywords) and 8 (preview) are optional for shorter rows.
                    if(recordCSV.size() > 7)
                        palabrasClave = recordCSV.get(7);
                    boolean preview = false;
                    if(recordCSV.size() > 8)
                        preview = recordCSV.get(8).equals("true");
                    Reportaje reportaje = new Reportaje(Integer.parseInt(version), titulo, Integer.parseInt(seccion), seccionExtendida, palabrasClave, modo, coordenadas, check, indice, snap, desacopla, preview);
                    CreaValores.listRecords.add(reportaje);
                }
                // Runs only after every record has been loaded, so it sees the new listRecords.
                new AccionBotonPublicidad(rutaNuevaRevistaPortadas + CreaValores.SEPARADOR+"portada.png", rutaNuevaRevistaPortadas, "portada", aCoordenadas, -1, 0).accionBoton();
            } catch (IOException ex) {
                // An IOException is only logged, and listRecords may be left partly filled.
                Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

}
