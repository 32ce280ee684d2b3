/*
 * Builds the module screen: a wrapping grid with one tile per optional module (library, planes,
 * cook), each shown only while its static flag in CreaValores is on, plus an add tile while any
 * flag is off. Clicking a tile replaces the content pane of CreaValores.j with that module's
 * screen. Hovering a tile reveals a delete button; a confirmed click removes the module's folder,
 * clears the flag, writes project.xml and appConfig.xml, and rebuilds this screen. The add tile
 * opens a chooser built by addClases, whose buttons set a flag, save the same two files and
 * rebuild. Every rebuild reads the CreaValores flags afresh, so they must be updated before a new
 * Modulos is constructed.
 */
package editorweb.screen;

import editorweb.CreaValores;
import editorweb.EditorWeb;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.SerializarConfig;
import editorweb.SerializarProyecto;
import editorweb.Utilidades;
import editorweb.ui.BackgroundPanel;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import editorweb.ui.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;

/**
 * Lays itself out once, in the constructor. After a module is added or removed it is not updated
 * in place; it is replaced by a fresh instance. The one in-place change is the chooser panel,
 * which is added to and removed from its SOUTH slot.
 */
public class Modulos extends JPanel {
    
    /**
     * Background image for the tile area. It stays null if reading Iconos.aguaImg throws, and is
     * passed to BackgroundPanel either way.
     */
    private Image aguaOk;
    /**
     * Publication handed to every screen opened from here and to each rebuilt Modulos, so the same
     * object travels through navigation and rebuilds.
     */
    private Publicacion publi;
    
    public Modulos(Publicacion publi) {
        
        this.publi = publi;
        // All layout happens here, so a new instance reflects the CreaValores flags as they are at
        // construction time.
        creaModulos();
        
    }
    
    /**
     * Assembles the screen in one pass: tiles for the enabled modules, then the add tile if any
     * module is off, then the toolbar and logo on top and the tile area in the centre. Each tile
     * block declares its own sale flag, placeholder and delete button as locals, so the three
     * hover mechanisms never share state even though the code is alike.
     */
    private void creaModulos() {
        
        setLayout(new BorderLayout());
        
        try {
            // An IOException is swallowed here; the screen is still built, with aguaOk left null.
            aguaOk = ImageIO.read(Iconos.aguaImg);
        } catch (IOException ex) {}
        
        // A left-aligned WrapLayout lets tiles flow onto new rows when the window narrows; the 25
        // pixel empty border sits outside the localized titled frame.
        JPanel panelClases = new JPanel(new WrapLayout(WrapLayout.LEFT));
        panelClases.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25),
                                BorderFactory.createTitledBorder(CreaValores.idiomaGUI.panelModulos())));
        
        //Añadimos los paneles para cada clase
        if (CreaValores.incluyeLibreria) {
            
            // False while the pointer is over the tile button or the delete button, true once it
            // leaves them. The delayed check in the panel's mouseExited reads it to decide whether
            // to hide the delete button. A one-element array is used because the anonymous classes
            // and the lambda may only capture effectively final locals, yet must change this
            // value.
            boolean[] sale = {true};
            
            // Right-aligned header row holding either lblDummy or the delete button; swapping the
            // two is how the delete control is shown and hidden.
            JPanel pnlEliminaLibreria = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JPanel pnlLibreria = new JPanel(new BorderLayout());
            
            // Transparent-icon button with no action that occupies the header row while the delete
            // button is hidden.
            JButton lblDummy = new JButton(Iconos.transparenteOk);
            lblDummy.setContentAreaFilled(false);
            lblDummy.setBorder(null);
            
            // Delete button for the library module. Clicks are handled in processMouseEvent rather
            // than through an ActionListener, so the delete runs on a MOUSE_CLICKED event, which
            // needs a press and release without movement in between.
            JButton btnEliminaLibreria = new JButton(Iconos.deleteOk) {
                protected void processMouseEvent(MouseEvent e) {
                    // Calling super first keeps the normal button handling and listener dispatch
                    // before the custom cases below.
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_CLICKED:
                            String[] strOpciones = {CreaValores.idiomaGUI.siElimina(), CreaValores.idiomaGUI.noCancela()};
                            // showOptionDialog returns the index of the chosen option, or -1
                            // (CLOSED_OPTION) when the dialog is closed; the initial selection is
                            // strOpciones[1], the cancel choice.
                            int respuesta = JOptionPane.showOptionDialog(this, CreaValores.idiomaGUI.atencionLibreria(),
                                                CreaValores.idiomaGUI.cuidado(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);
                            // Only index 0, the confirm option, passes: 1 is cancel and -1 is a
                            // closed dialog. Example: pressing Escape returns -1, so nothing is
                            // deleted or saved.
                            if (respuesta != 1 && respuesta != -1) {
                                // The library folder is the active device's entry,
                                // CreaValores.dispositivos[CreaValores.dispositivoActivo], under
                                // directorioBase. If it does not exist, all file removal is
                                // skipped, orden.csv included, but the flag and config are still
                                // cleared below.
                                if (new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]).exists()) {
                                    // Utilidades.eliminaTemp runs on the folder before
                                    // File.delete, which removes a directory only when it is
                                    // empty. The boolean results of the delete calls are not
                                    // checked.
                                    Utilidades.eliminaTemp(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]);
                                    new File(CreaValores.directorioBase + CreaValores.dispositivos[CreaValores.dispositivoActivo]).delete();
                                    // orden.csv sits directly in directorioBase and is removed
                                    // only together with the library folder.
                                    if (new File(CreaValores.directorioBase + "orden.csv").exists()) {
                                        new File(CreaValores.directorioBase + "orden.csv").delete();
                                    }
                                }
                                // The static flag is cleared before saving and before the rebuild,
                                // because the new Modulos reads it to choose its tiles; with the
                                // old value the library tile would be drawn again.
                                CreaValores.incluyeLibreria = false;
                                SerializarProyecto serializarProyecto = new SerializarProyecto();
                                try {
                                    // The project is written to project.xml in
                                    // CreaValores.destino. Only FileNotFoundException is caught
                                    // and logged, and the flow goes on to the config save and
                                    // rebuild either way.
                                    serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(Modulos.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                // All three config flags are written, not only the changed one, so
                                // appConfig.xml mirrors the live static flags with the library
                                // forced off.
                                CreaValores.config.setIncluyeLibreria(false);
                                CreaValores.config.setIncluyeCook(CreaValores.incluyeCook);
                                CreaValores.config.setIncluyePlanes(CreaValores.incluyePlanes);
                                try {
                                    // appConfig.xml is kept in directorioBase, while project.xml
                                    // goes into destino.
                                    SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(Modulos.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                // Rebuilds the screen by emptying the main window's content pane
                                // and adding a fresh Modulos built from the updated flags.
                                // revalidate makes the layout take in the new child.
                                CreaValores.j.getContentPane().removeAll();
                                CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                                CreaValores.j.revalidate();
                            }
                            break;
                        // Entering the delete button marks the pointer as inside, so a pending
                        // timer from the panel's exit leaves the button visible. Re-adding a
                        // component already in the container moves it, so the row still holds one
                        // delete button.
                        case MouseEvent.MOUSE_ENTERED:
                            sale[0] = false;
                            pnlEliminaLibreria.remove(lblDummy);
                            pnlEliminaLibreria.add(this);
                            // updateUI installs a fresh UI delegate, which revalidates and
                            // repaints the row so the swap shows at once.
                            pnlEliminaLibreria.updateUI();
                            break;
                        // Leaving the delete button hides it at once and marks the pointer as
                        // outside.
                        case MouseEvent.MOUSE_EXITED:
                            sale[0] = true;
                            pnlEliminaLibreria.remove(this);
                            pnlEliminaLibreria.add(lblDummy);
                            pnlEliminaLibreria.updateUI();
                            break;
                    }
                }
            };
            // No fill and no border, so only the delete icon is drawn; it starts hidden, with
            // lblDummy in the row.
            btnEliminaLibreria.setContentAreaFilled(false);
            btnEliminaLibreria.setBorder(null);
            pnlEliminaLibreria.add(lblDummy);
            
            // Listener on the tile's outer panel. Entering shows the delete button right away.
            // Leaving only schedules a check, because moving from the panel onto one of its child
            // buttons also counts as leaving the panel.
            pnlLibreria.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {}
                @Override
                public void mousePressed(MouseEvent e) {}
                @Override
                public void mouseReleased(MouseEvent e) {}
                @Override
                public void mouseEntered(MouseEvent e) {
                    pnlEliminaLibreria.remove(lblDummy);
                    pnlEliminaLibreria.add(btnEliminaLibreria);
                    pnlEliminaLibreria.updateUI();
                }
                @Override
                public void mouseExited(MouseEvent e) {
                    // One-shot 100 ms Swing timer whose action runs on the event dispatch thread.
                    // Example: the pointer moves from the dashed border onto the tile icon. The
                    // panel exits at 0 ms, the icon's MOUSE_ENTERED sets sale[0] to false, and at
                    // 100 ms the timer sees false and leaves the button shown.
                    Timer time = new Timer(100, (java.awt.event.ActionEvent evt) -> {
                        // Hides the button only if no child button has claimed the pointer during
                        // the delay.
                        if (sale[0]) {
                            pnlEliminaLibreria.remove(btnEliminaLibreria);
                            pnlEliminaLibreria.add(lblDummy);
                            pnlEliminaLibreria.updateUI();
                        }
                    });
                    time.setRepeats(false);
                    time.start();
                }
            });
                        
            // Tile button for the library module. Its hover handling matches the panel listener
            // but acts at once, since it sets sale[0] directly instead of waiting on a timer.
            JButton Libreria = new JButton() {
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_ENTERED:
                            sale[0] = false;
                            pnlEliminaLibreria.remove(lblDummy);
                            pnlEliminaLibreria.add(btnEliminaLibreria);
                            pnlEliminaLibreria.updateUI();
                            break;
                        // Leaving the tile hides the delete button immediately and sets sale[0] to
                        // true, so a pending panel timer will also hide it.
                        case MouseEvent.MOUSE_EXITED:
                            sale[0] = true;
                            pnlEliminaLibreria.remove(btnEliminaLibreria);
                            pnlEliminaLibreria.add(lblDummy);
                            pnlEliminaLibreria.updateUI();
                            break;
                    }
                }
            };
            // The icon button has a fixed 150 by 150 preferred and maximum size inside a 200 by
            // 220 tile panel; the extra height holds the header row and the caption.
            Libreria.setIcon(Iconos.libraryOk);
            Libreria.setContentAreaFilled(false);
            Libreria.setBorder(null);
            Libreria.setPreferredSize(new Dimension(150, 150));
            Libreria.setMaximumSize(new Dimension(150, 150));

            pnlLibreria.setPreferredSize(new Dimension(200, 220));
            pnlLibreria.setMinimumSize(new Dimension(200, 220));
            
            // Localized caption above the icon in bold 14 point gray Helvetica; the other two
            // tiles repeat this styling.
            JLabel lblLibreria = new JLabel(CreaValores.idiomaGUI.revistas());
            lblLibreria.setFont(new Font("Helvetica", Font.BOLD, 14));
            lblLibreria.setForeground(Color.GRAY);
            JPanel pnlLblLibreria = new JPanel(new FlowLayout(FlowLayout.CENTER));
            pnlLblLibreria.add(lblLibreria);
            
            JPanel libreriaPanel = new JPanel(new BorderLayout());
            libreriaPanel.add(pnlLblLibreria, BorderLayout.NORTH);
            libreriaPanel.add(Libreria, BorderLayout.CENTER);

            // Tile layout: a dashed gray frame, the delete header row in NORTH, and the caption
            // and icon in the centre.
            pnlLibreria.setBorder(BorderFactory.createDashedBorder(Color.GRAY, 5, 5));
            pnlLibreria.add(pnlEliminaLibreria, BorderLayout.NORTH);
            pnlLibreria.add(libreriaPanel, BorderLayout.CENTER);
            
            // Library is added first, so with all modules enabled the tile order is library,
            // planes, cook, then the add tile if any module is off.
            panelClases.add(pnlLibreria);
            
            //Añadimos acciones para cada panel definido
            Libreria.addActionListener((java.awt.event.ActionEvent evt) -> {
                // Opening the module replaces the window content with the Revistas screen for the
                // same publication.
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Revistas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            });
             
        }
                
        // Same tile pattern as the library block, with its own sale flag, placeholder and delete
        // button. Only the folder removed on delete, the flag and the screen opened on click
        // differ.
        if (CreaValores.incluyePlanes) {
            
            boolean[] sale = {true};
            
            JPanel pnlEliminaPlanes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton lblDummy = new JButton(Iconos.transparenteOk);
            lblDummy.setContentAreaFilled(false);
            lblDummy.setBorder(null);
            
            JButton btnEliminaPlanes = new JButton(Iconos.deleteOk) {
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_CLICKED:
                            String[] strOpciones = {CreaValores.idiomaGUI.siElimina(), CreaValores.idiomaGUI.noCancela()};
                            int respuesta = JOptionPane.showOptionDialog(this, CreaValores.idiomaGUI.atencionPlanes(),
                                                CreaValores.idiomaGUI.cuidado(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);
                            if (respuesta != 1 && respuesta != -1) {
                                // Removes the planes folder under directorioBase the same way as
                                // the library folder; no companion file is removed here.
                                if (new File(CreaValores.directorioBase + "planes").exists()) {
                                    Utilidades.eliminaTemp(CreaValores.directorioBase + "planes");
                                    new File(CreaValores.directorioBase + "planes").delete();
                                }
                                // Cleared before saving and rebuilding, for the same reason as in
                                // the library delete.
                                CreaValores.incluyePlanes = false;
                                SerializarProyecto serializarProyecto = new SerializarProyecto();
                                try {
                                    serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(Modulos.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                // Config takes the live library and cook flags, with planes forced
                                // off.
                                CreaValores.config.setIncluyeLibreria(CreaValores.incluyeLibreria);
                                CreaValores.config.setIncluyeCook(CreaValores.incluyeCook);
                                CreaValores.config.setIncluyePlanes(false);
                                try {
                                    SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(Modulos.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                CreaValores.j.getContentPane().removeAll();
                                CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                                CreaValores.j.revalidate();
                            }
                            break;
                        case MouseEvent.MOUSE_ENTERED:
                            sale[0] = false;
                            pnlEliminaPlanes.remove(lblDummy);
                            pnlEliminaPlanes.add(this);
                            pnlEliminaPlanes.updateUI();
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            sale[0] = true;
                            pnlEliminaPlanes.remove(this);
                            pnlEliminaPlanes.add(lblDummy);
                            pnlEliminaPlanes.updateUI();
                            break;
                    }
                }
            };
            btnEliminaPlanes.setContentAreaFilled(false);
            btnEliminaPlanes.setBorder(null);
            pnlEliminaPlanes.add(lblDummy);
            
            JPanel pnlPlanes = new JPanel(new BorderLayout());
            
            pnlPlanes.addMouseListener(new MouseListener() {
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
                    pnlEliminaPlanes.remove(lblDummy);
                    pnlEliminaPlanes.add(btnEliminaPlanes);
                    pnlEliminaPlanes.updateUI();
                }
                @Override
                public void mouseExited(MouseEvent e) {
                    // Same delayed hide as the library tile: it acts only if sale[0] is still true
                    // after 100 ms.
                    Timer time = new Timer(100, (java.awt.event.ActionEvent evt) -> {
                        if (sale[0]) {
                            pnlEliminaPlanes.remove(btnEliminaPlanes);
                            pnlEliminaPlanes.add(lblDummy);
                            pnlEliminaPlanes.updateUI();
                        }
                    });
                    time.setRepeats(false);
                    time.start();
                }
            });
            
            JButton Planes = new JButton() {
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_ENTERED:
                            sale[0] = false;
                            pnlEliminaPlanes.remove(lblDummy);
                            pnlEliminaPlanes.add(btnEliminaPlanes);
                            pnlEliminaPlanes.updateUI();
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            sale[0] = true;
                            pnlEliminaPlanes.remove(btnEliminaPlanes);
                            pnlEliminaPlanes.add(lblDummy);
                            pnlEliminaPlanes.updateUI();
                            break;
                    }
                }
            };
            Planes.setIcon(Iconos.familyOk);
            Planes.setContentAreaFilled(false);
            Planes.setBorder(null);
            Planes.setPreferredSize(new Dimension(150, 150));
            Planes.setMaximumSize(new Dimension(150, 150));

            pnlPlanes.setPreferredSize(new Dimension(200, 220));
            pnlPlanes.setMinimumSize(new Dimension(200, 220));
            
            Planes.setBorder(null);
            
            JLabel lblPlanes = new JLabel(CreaValores.idiomaGUI.planes());
            lblPlanes.setFont(new Font("Helvetica", Font.BOLD, 14));
            lblPlanes.setForeground(Color.GRAY);
            JPanel pnlLblPlanes = new JPanel(new FlowLayout(FlowLayout.CENTER));
            pnlLblPlanes.add(lblPlanes);
            
            JPanel planesPanel = new JPanel(new BorderLayout());
            planesPanel.add(pnlLblPlanes, BorderLayout.NORTH);
            planesPanel.add(Planes, BorderLayout.CENTER);
            
            // Same arrangement as the library tile; adding NORTH after CENTER makes no difference
            // under BorderLayout.
            pnlPlanes.setBorder(BorderFactory.createDashedBorder(Color.GRAY, 5, 5));
            pnlPlanes.add(planesPanel, BorderLayout.CENTER);
            pnlPlanes.add(pnlEliminaPlanes, BorderLayout.NORTH);
            panelClases.add(pnlPlanes);
            
            Planes.addActionListener((java.awt.event.ActionEvent evt) -> {
                CreaValores.j.getContentPane().removeAll();
                // new Planes here resolves to the Planes screen class, not the local button named
                // Planes, because a class instance creation expression only accepts a type name.
                CreaValores.j.getContentPane().add(new Planes(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            });
            
        }
        
        // Third tile, same pattern. Its delete removes the cook folder under directorioBase, and a
        // click opens Recetas.
        if (CreaValores.incluyeCook) {
            
            boolean[] sale = {true};
            
            JPanel pnlEliminaCook = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton lblDummy = new JButton(Iconos.transparenteOk);
            lblDummy.setContentAreaFilled(false);
            lblDummy.setBorder(null);
            
            JButton btnEliminaCook = new JButton(Iconos.deleteOk) {
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_CLICKED:
                            String[] strOpciones = {CreaValores.idiomaGUI.siElimina(), CreaValores.idiomaGUI.noCancela()};
                            int respuesta = JOptionPane.showOptionDialog(this, CreaValores.idiomaGUI.atencionRecetas(),
                                                CreaValores.idiomaGUI.cuidado(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);
                            if (respuesta != 1 && respuesta != -1) {
                                // The cook folder sits directly in directorioBase, like the planes
                                // folder.
                                if (new File(CreaValores.directorioBase + "cook").exists()) {
                                    Utilidades.eliminaTemp(CreaValores.directorioBase + "cook");
                                    new File(CreaValores.directorioBase + "cook").delete();
                                }
                                // Flag cleared before the saves and the rebuild, so the new screen
                                // omits the cook tile.
                                CreaValores.incluyeCook = false;
                                SerializarProyecto serializarProyecto = new SerializarProyecto();
                                try {
                                    serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(Modulos.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                // Config takes the live library and planes flags, with cook forced
                                // off.
                                CreaValores.config.setIncluyeLibreria(CreaValores.incluyeLibreria);
                                CreaValores.config.setIncluyeCook(false);
                                CreaValores.config.setIncluyePlanes(CreaValores.incluyePlanes);
                                try {
                                    SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(Modulos.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                CreaValores.j.getContentPane().removeAll();
                                CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                                CreaValores.j.revalidate();
                            }
                            break;
                        case MouseEvent.MOUSE_ENTERED:
                            sale[0] = false;
                            pnlEliminaCook.remove(lblDummy);
                            pnlEliminaCook.add(this);
                            pnlEliminaCook.updateUI();
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            sale[0] = true;
                            pnlEliminaCook.remove(this);
                            pnlEliminaCook.add(lblDummy);
                            pnlEliminaCook.updateUI();
                            break;
                    }
                }
            };
            btnEliminaCook.setContentAreaFilled(false);
            btnEliminaCook.setBorder(null);
            pnlEliminaCook.add(lblDummy);
            
            JPanel pnlCook = new JPanel(new BorderLayout());
            
            pnlCook.addMouseListener(new MouseListener() {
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
                    pnlEliminaCook.remove(lblDummy);
                    pnlEliminaCook.add(btnEliminaCook);
                    pnlEliminaCook.updateUI();
                }
                @Override
                public void mouseExited(MouseEvent e) {
                    // Same 100 ms delayed hide, guarded by this tile's own sale flag.
                    Timer time = new Timer(100, (java.awt.event.ActionEvent evt) -> {
                        if (sale[0]) {
                            pnlEliminaCook.remove(btnEliminaCook);
                            pnlEliminaCook.add(lblDummy);
                            pnlEliminaCook.updateUI();
                        }
                    });
                    time.setRepeats(false);
                    time.start();
                }
            });
            
            JButton Cook = new JButton() {
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_ENTERED:
                            sale[0] = false;
                            pnlEliminaCook.remove(lblDummy);
                            pnlEliminaCook.add(btnEliminaCook);
                            pnlEliminaCook.updateUI();
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            sale[0] = true;
                            pnlEliminaCook.remove(btnEliminaCook);
                            pnlEliminaCook.add(lblDummy);
                            pnlEliminaCook.updateUI();
                            break;
                    }
                }
            };
            Cook.setIcon(Iconos.CookOk);
            Cook.setContentAreaFilled(false);
            Cook.setBorder(null);
            Cook.setPreferredSize(new Dimension(150, 150));
            Cook.setMaximumSize(new Dimension(150, 150));

            pnlCook.setPreferredSize(new Dimension(200, 220));
            pnlCook.setMinimumSize(new Dimension(200, 220));
            
            Cook.setBorder(null);
            
            JLabel lblCook = new JLabel(CreaValores.idiomaGUI.recetas());
            lblCook.setFont(new Font("Helvetica", Font.BOLD, 14));
            lblCook.setForeground(Color.GRAY);
            JPanel pnlLblCook = new JPanel(new FlowLayout(FlowLayout.CENTER));
            pnlLblCook.add(lblCook);
            
            JPanel cookPanel = new JPanel(new BorderLayout());
            cookPanel.add(pnlLblCook, BorderLayout.NORTH);
            cookPanel.add(Cook, BorderLayout.CENTER);
            
            pnlCook.setBorder(BorderFactory.createDashedBorder(Color.GRAY, 5, 5));
            pnlCook.add(cookPanel, BorderLayout.CENTER);
            pnlCook.add(pnlEliminaCook, BorderLayout.NORTH);
            panelClases.add(pnlCook);
            
            Cook.addActionListener((java.awt.event.ActionEvent evt) -> {
                CreaValores.j.getContentPane().removeAll();
                // Opens the recipes screen for the same publication.
                CreaValores.j.getContentPane().add(new Recetas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            });
            
        }
        
        // The add tile appears while any of the three modules is off.
        if (!CreaValores.incluyeLibreria || !CreaValores.incluyePlanes || !CreaValores.incluyeCook) {
            // Pressing swaps to the black-and-white add icon and releasing restores the normal
            // one. Entering fills the content area with light gray as a hover cue, and leaving
            // turns the fill off again.
            JButton botonMas = new JButton(Iconos.addOk) {
                protected void processMouseEvent(MouseEvent e) {
                    super.processMouseEvent(e);
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_PRESSED:
                            this.setIcon(Iconos.addBWOk);
                            this.setBorder(null);
                            this.setContentAreaFilled(false);
                            break;
                        case MouseEvent.MOUSE_RELEASED:
                            this.setIcon(Iconos.addOk);
                            this.setBorder(null);
                            this.setContentAreaFilled(false);
                            break;
                        case MouseEvent.MOUSE_EXITED:
                            this.setBorder(null);
                            this.setContentAreaFilled(false);
                            break;
                        case MouseEvent.MOUSE_ENTERED:
                            this.setContentAreaFilled(true);
                            this.setBackground(Color.lightGray);
                            break;
                    }
                }
            };
            botonMas.setBorder(null);
            botonMas.setContentAreaFilled(false);

            // The button is 100 wide inside a 150 by 150 dashed tile panel.
            botonMas.setPreferredSize(new Dimension(100, 150));
            botonMas.setMaximumSize(new Dimension(100, 150));

            JPanel pnlMas = new JPanel(new BorderLayout());
            pnlMas.setPreferredSize(new Dimension(150, 150));
            pnlMas.setMinimumSize(new Dimension(150, 150));
            pnlMas.setBorder(BorderFactory.createDashedBorder(Color.GRAY, 5, 5));
            pnlMas.add(botonMas, BorderLayout.CENTER);
            panelClases.add(pnlMas);

            botonMas.addActionListener((java.awt.event.ActionEvent ae) -> {
                // Inside this lambda, this and getComponentCount refer to the Modulos panel. It
                // holds only panelSuperior and backModulos, so the count is 2 until the chooser is
                // added in SOUTH. Example: first click, 2 < 3, chooser added. Second click, count
                // 3, ignored. After the chooser's close button removes it, the count is back to 2.
                if (getComponentCount() < 3) {
                    add(addClases(this, publi), BorderLayout.SOUTH);
                    // updateUI on this panel revalidates and repaints it, so the new SOUTH child
                    // appears.
                    updateUI();
                }
            });
            
        }
        
        // Header content: the toolbar above the logo, both built for the current publication.
        JPanel panelLogo = new PanelLogo(publi);
        // The toolbar gets the localized start label, a new Inicio screen and the literal Módulos,
        // with the other arguments as given.
        JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.inicio(), new Inicio(), "Módulos", -1, -1, publi, null, false);
        
        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);

        // The tile grid sits on a BackgroundPanel given aguaOk, which may be null if the image
        // failed to load.
        BackgroundPanel backModulos = new BackgroundPanel(aguaOk, 0, 1f, 0.5f);
        backModulos.add(panelClases);

        // Exactly two children go onto this panel, NORTH and CENTER; the add tile's count check
        // depends on that number.
        add(panelSuperior, BorderLayout.NORTH);
        add(backModulos, BorderLayout.CENTER);

    }
    
    /**
     * Builds the chooser for the SOUTH slot: a row with one button per module that is currently
     * off, below a header with a title and a close button. Each module button sets its flag, saves
     * project.xml and appConfig.xml and rebuilds the screen, so the chooser goes away with the old
     * Modulos. The close button only removes the chooser from panelModulos. The panel is returned
     * without being added; the caller places it.
     */
    private JPanel addClases(JPanel panelModulos, Publicacion publi) {
        
        // Left-aligned row with a 25 pixel left inset, matching the 25 pixel outer border of the
        // tile area.
        JPanel pnlAdd = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlAdd.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        
        // Offered only while the library is off. Unlike the other two options, enabling it creates
        // no folder.
        if (!CreaValores.incluyeLibreria) {
            JButton btnLibreria = new JButton(Iconos.libraryPeqOk);
            btnLibreria.setContentAreaFilled(false);
            btnLibreria.setBorder(null);
            btnLibreria.setPreferredSize(new Dimension(150, 150));
            btnLibreria.setMinimumSize(new Dimension(150, 150));
            pnlAdd.add(btnLibreria);
            btnLibreria.addActionListener((java.awt.event.ActionEvent evt) -> {
                // The flag is set first so the rebuilt screen draws the library tile.
                CreaValores.incluyeLibreria = true;
                SerializarProyecto serializarProyecto = new SerializarProyecto();
                try {
                    serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                } catch (FileNotFoundException ex) {
                    // Failures here are logged under the EditorWeb logger name rather than
                    // Modulos.
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Config forces the library on and copies the other two flags from the live
                // values.
                CreaValores.config.setIncluyeLibreria(true);
                CreaValores.config.setIncluyePlanes(CreaValores.incluyePlanes);
                CreaValores.config.setIncluyeCook(CreaValores.incluyeCook);
                try {
                    SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The rebuild replaces this whole Modulos, including the chooser.
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            });
        }
        
        if (!CreaValores.incluyePlanes) {
            JButton btnPlanes = new JButton(Iconos.familyPeqOk);
            btnPlanes.setContentAreaFilled(false);
            btnPlanes.setBorder(null);
            btnPlanes.setPreferredSize(new Dimension(150, 150));
            btnPlanes.setMinimumSize(new Dimension(150, 150));
            pnlAdd.add(btnPlanes);
            btnPlanes.addActionListener((java.awt.event.ActionEvent evt) -> {
                // Creates the planes folder, with any missing parents, before enabling the module.
                // An existing folder and its contents are left as they are, and the result of
                // mkdirs is not checked.
                if (!new File(CreaValores.directorioBase + "planes").exists()) {
                    new File(CreaValores.directorioBase + "planes").mkdirs();
                }
                // Set before the saves and the rebuild, so both the project file and the new
                // screen see planes as on.
                CreaValores.incluyePlanes = true;
                SerializarProyecto serializarProyecto = new SerializarProyecto();
                try {
                    serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Config takes the live library and cook flags, with planes forced on.
                CreaValores.config.setIncluyeLibreria(CreaValores.incluyeLibreria);
                CreaValores.config.setIncluyeCook(CreaValores.incluyeCook);
                CreaValores.config.setIncluyePlanes(true);
                try {
                    SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            });
        }
        
        if (!CreaValores.incluyeCook) {
            JButton btnCook = new JButton(Iconos.CookPeqOk);
            btnCook.setContentAreaFilled(false);
            btnCook.setBorder(null);
            btnCook.setPreferredSize(new Dimension(150, 150));
            btnCook.setMinimumSize(new Dimension(150, 150));
            pnlAdd.add(btnCook);
            btnCook.addActionListener((java.awt.event.ActionEvent evt) -> {
                // Creates the cook folder, with parents, only if it is missing, before enabling
                // the module.
                if (!new File(CreaValores.directorioBase + "cook").exists()) {
                    new File(CreaValores.directorioBase + "cook").mkdirs();
                }
                // Set before the saves and the rebuild, so the new screen draws the cook tile.
                CreaValores.incluyeCook = true;
                SerializarProyecto serializarProyecto = new SerializarProyecto();
                try {
                    serializarProyecto.xmlEnconder(CreaValores.destino + CreaValores.SEPARADOR + "project.xml", CreaValores.proyecto);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Config takes the live library and planes flags, with cook forced on.
                CreaValores.config.setIncluyeLibreria(CreaValores.incluyeLibreria);
                CreaValores.config.setIncluyePlanes(CreaValores.incluyePlanes);
                CreaValores.config.setIncluyeCook(true);
                try {
                    SerializarConfig.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(EditorWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Modulos(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            });
        }
        
        // The close button sits at the right of the header row, which has a 25 pixel right inset.
        JButton btnCierra = new JButton(Iconos.closeOk);
        btnCierra.setContentAreaFilled(false);
        btnCierra.setBorder(null);
        
        JPanel pnlCierra = new JPanel(new BorderLayout());
        pnlCierra.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 25));
        pnlCierra.add(btnCierra, BorderLayout.EAST);
        
        // Localized title centred in the header, between the left edge and the close button.
        JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.addModulos());
        JPanel pnlTitulo = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pnlTitulo.add(lblTitulo);
        pnlCierra.add(pnlTitulo, BorderLayout.CENTER);
        
        // Header in NORTH, option buttons in CENTER.
        JPanel pnlNuevasClases = new JPanel(new BorderLayout());
        pnlNuevasClases.add(pnlAdd, BorderLayout.CENTER);
        pnlNuevasClases.add(pnlCierra, BorderLayout.NORTH);
        
        // Removes the chooser from the panel it was added to. This brings Modulos back to two
        // children, so the add tile can open the chooser again.
        btnCierra.addActionListener((java.awt.event.ActionEvent evt) -> {
            panelModulos.remove(pnlNuevasClases);
            panelModulos.updateUI();
        });
        
        // The caller adds the returned panel; nothing here attaches it to panelModulos.
        return pnlNuevasClases;
        
    }

}
