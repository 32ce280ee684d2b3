/*
 * Builds the Swing screen that creates or edits one recipe and saves it to the recipes file. The
 * constructor stores the recipe (null means a new one), its id, the shared category list and the
 * publication, then creaEditaReceta assembles collapsible sections, fills them from the recipe
 * when editing, and wires the save button. Ingredients and preparation steps are rows of text
 * areas kept in front of an add button; saving validates the form, joins rows with ".-", replaces
 * or appends the recipe in CreaValores.listaRecetas, and writes the list through
 * Utilidades.escribeReceta. The category dialogs change listaCategorias in place and rewrite
 * categorias.txt after each change, and drag and drop between category chips runs through the
 * panelDraggedCateg field. Each step photo lives next to the main photo as <id>_<n>.png and is
 * renamed whenever steps are inserted or deleted, so its number keeps matching its step.
 */
package editorweb.screen;

import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.MiReceta;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;
import editorweb.ui.DropFotosPlanes;
import editorweb.ui.NumbersField;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import editorweb.ui.PrecioText;
import editorweb.ui.RenderComboBox;
import editorweb.ui.WrapLayout;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import javaxt.io.Image;

/**
 * Panel holding the whole recipe editor; every widget is built during construction, so an instance
 * is complete as soon as the constructor returns and can be added to a container directly.
 */
public class EditaReceta extends JPanel {
    //Variables globales
    private MiReceta miReceta;
    /**
     * Recipe id, used both as the id of the MiReceta written on save and as the base name of the
     * photo files, for example id 7 gives 7.png for the recipe and 7_2.png for step two.
     */
    private int id;
    /**
     * Category list owned by the caller; the dialogs below add, rename, remove and reorder its
     * entries in place, so the caller sees every change, and each change is also written to
     * categorias.txt.
     */
    private ArrayList<String> listaCategorias;
    /**
     * Publication handed to PanelLogo, PanelHerramientas and every Recetas screen this editor
     * creates.
     */
    private Publicacion publi;
    /**
     * Chip panel of the category being dragged; set by the drag listener in buildCategorias, read
     * and cleared by DropTargetCateg.drop, so a drop only acts while a drag started in this editor
     * is pending.
     */
    private JPanel panelDraggedCateg;

    /**
     * A null miReceta puts the form in new-recipe mode; all four fields have to be assigned before
     * creaEditaReceta runs because the builder and its listeners read them.
     */
    public EditaReceta( MiReceta miReceta, int id, 
                        ArrayList<String> listaCategorias, Publicacion publi ) {
        this.miReceta = miReceta;
        this.id = id;
        this.listaCategorias = listaCategorias;
        this.publi = publi;
        // Builds the form right away; nothing else has to be called before the panel is shown.
        creaEditaReceta();
    }
    /**
     * Builds every section as local components captured by lambdas and listeners, fills them from
     * miReceta when editing, and installs the save action that turns the widgets back into a
     * MiReceta.
     */
    private void creaEditaReceta() {//Crea el panel del FORMULARIO
        // Cierra las ventanas de FTP
        if( CreaValores.dlgFtpConfig != null 
            && CreaValores.dlgFtpConfig.isVisible() ) {
            // The config dialog is disposed and its shared reference set to null, while the upload
            // dialog below is only hidden and keeps its instance.
            CreaValores.dlgFtpConfig.dispose();
            CreaValores.dlgFtpConfig = null;
        }
        if( CreaValores.dlgFtpSube != null 
            && CreaValores.dlgFtpSube.isVisible() ) {
            CreaValores.dlgFtpSube.setVisible(false);
        }
        // Construye el formulario    
        setLayout(new BorderLayout());
        // Vertical container of the five sections; each section passes it to
        // Utilidades.colapsaPaneles when it opens, so opening one section collapses the others
        // like an accordion.
        JPanel pnlCampos = new JPanel();
// 1. Panel de TÍTULO
        /* Campo TÍTULO */
        JTextField tituloEvento = new JTextField();
        // Height fixed at 35 while maximum width is unbounded, so the vertical BoxLayout of the
        // title section stretches the field sideways only.
        tituloEvento.setPreferredSize(new Dimension(150, 35));
        tituloEvento.setMinimumSize(new Dimension(150, 35));
        tituloEvento.setMaximumSize(new Dimension(Short.MAX_VALUE, 35));
        /* LINK externo */
        JLabel lblLink = new JLabel("Link: ");
        JPanel pnlLblLink = new JPanel(new GridLayout(1, 1));
        pnlLblLink.setPreferredSize(new Dimension(75, 35));
        pnlLblLink.setMinimumSize(new Dimension(75, 35));
        pnlLblLink.setMaximumSize(new Dimension(75, 35));
        pnlLblLink.add(lblLink);
        JTextField link = new JTextField(20);
        link.setPreferredSize(new Dimension(450, 35));
        link.setMinimumSize(new Dimension(450, 35));
        link.setMaximumSize(new Dimension(450, 35));
        JPanel pnlLink = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlLink.add(lblLink);
        pnlLink.add(link);
        /* Panel con todo el TÍTULO DEL EVENTO*/
        JPanel pnlTitulo = new JPanel();
        // Vertical BoxLayout honours the maximum sizes set on children, which is why every row
        // here gets a fixed maximum height.
        pnlTitulo.setLayout(new BoxLayout(pnlTitulo, BoxLayout.Y_AXIS));
        pnlTitulo.setName("titulo");
        // Clicking the section toggles it: with children present it empties itself down to a 20 px
        // header strip; otherwise it collapses the other sections first, re-adds its two rows and
        // grows back to 105 px.
        pnlTitulo.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                /*Muestra u oculta el panel del título*/
                if ( pnlTitulo.getComponentCount() > 0 ) {
                    pnlTitulo.removeAll();
                    // Preferred, minimum and maximum heights are all set to the same value so the
                    // parent BoxLayout cannot stretch the collapsed strip vertically.
                    pnlTitulo.setPreferredSize(new Dimension(150, 20));
                    pnlTitulo.setMinimumSize(new Dimension(150, 20));
                    pnlTitulo.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
                    // The border title carries the state marker: a downward triangle while
                    // collapsed and an upward one while open.
                    pnlTitulo.setBorder( Utilidades.getBorde( 
                            CreaValores.idiomaGUI.tituloReceta() 
                                + Character.toString('\u25BC')) );
                } else {
                    // Colapsa el resto de paneles del formulario
                    Utilidades.colapsaPaneles( pnlCampos );
                    pnlTitulo.add( tituloEvento );
                    pnlTitulo.add( pnlLink );
                    pnlTitulo.setPreferredSize(new Dimension(150, 105));
                    pnlTitulo.setMinimumSize(new Dimension(150, 105));
                    pnlTitulo.setMaximumSize(new Dimension(Short.MAX_VALUE, 105));
                    pnlTitulo.setBorder( Utilidades.getBorde( 
                            CreaValores.idiomaGUI.tituloReceta() 
                                + Character.toString('\u25B2')) );
                }
                // Children and border changed, so updateUI makes the panel lay out and repaint
                // again.
                pnlTitulo.updateUI();
            }
            @Override
            public void mousePressed(MouseEvent e) {}
            @Override
            public void mouseReleased(MouseEvent e) {}
            @Override
            public void mouseEntered(MouseEvent e) {}
            @Override
            public void mouseExited(MouseEvent e) {}
        });
        // Unlike the other collapsible sections, the title section starts open: its rows, the
        // upward marker and the 105 px height are set here before the first click.
        pnlTitulo.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlTitulo.setBorder( Utilidades.getBorde( 
                CreaValores.idiomaGUI.tituloReceta() 
                    + Character.toString('\u25B2')) );
        pnlTitulo.add( tituloEvento );
        pnlTitulo.add( pnlLink );
        pnlTitulo.setPreferredSize(new Dimension(150, 105));
        pnlTitulo.setMinimumSize(new Dimension(150, 105));
        pnlTitulo.setMaximumSize(new Dimension(Short.MAX_VALUE, 105));

// 2. Panel de DATOS
        /* CATEGORIAS */
        JLabel lblCategoria = new JLabel(CreaValores.idiomaGUI.categoriaB());
        JPanel pnlLblCategoria = new JPanel(new GridLayout(1, 1));
        pnlLblCategoria.setPreferredSize(new Dimension(75, 35));
        pnlLblCategoria.setMinimumSize(new Dimension(75, 35));
        pnlLblCategoria.setMaximumSize(new Dimension(75, 35));
        pnlLblCategoria.add(lblCategoria);
        // Campo de Categorías
        // Botón de edición desplegable
        JButton botonCategoria = new JButton( 
                CreaValores.idiomaGUI.eligeCategorias(), Iconos.listaOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setForeground(Color.orange);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setForeground(Color.black);
                        break;
                }
            }
        };
        // Gives the button the basic UI delegate instead of the installed look and feel's one.
        botonCategoria.setUI((ButtonUI) BasicButtonUI.createUI(botonCategoria));
        botonCategoria.setToolTipText( CreaValores.idiomaGUI.eligeCategorias() );
        botonCategoria.setPreferredSize(new Dimension(195, 35));
        botonCategoria.setMinimumSize(new Dimension(195, 35));
        botonCategoria.setMaximumSize(new Dimension(195, 35));
        /* Campo con la lista de categorías elegidas */
        ArrayList<String> listaEtiquetasElegidas = new ArrayList<>();
        // Si estamos editando una receta, monta la lista de elegidas
        if (miReceta != null) {
            String strCategoria = miReceta.getCategoria();
            // Stored categories are one comma-separated string; blank pieces are skipped, for
            // example "Sopas,,Postres," gives [Sopas, Postres]; pieces are kept untrimmed, so only
            // entries spelled exactly like a listaCategorias entry get preselected in the checkbox
            // dialog.
            String[] arrayCategorias = strCategoria.split(",");
            for (String categoria : arrayCategorias) {
                if ( !categoria.trim().equals("") ) {
                    listaEtiquetasElegidas.add( categoria );
                }
            }
        }
        JPanel pnlCategoria = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlCategoria.add(pnlLblCategoria);
        pnlCategoria.add(botonCategoria);
        // Botón de configuración de categorías
        JButton botonConfig = new JButton( 
                CreaValores.idiomaGUI.gestionaCategorias(), 
                Iconos.settingsOrangeOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setForeground(Color.orange);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setForeground(Color.black);
                        break;
                }
            }
        };
        botonConfig.setUI((ButtonUI) BasicButtonUI.createUI(botonConfig));
        botonConfig.setToolTipText( CreaValores.idiomaGUI.gestionaCategorias() );
        botonConfig.setPreferredSize(new Dimension(195, 35));
        botonConfig.setMinimumSize(new Dimension(195, 35));
        botonConfig.setMaximumSize(new Dimension(195, 35));
        pnlCategoria.add( Box.createRigidArea( new Dimension(20, 35) ) );
        pnlCategoria.add( botonConfig );
        // Opens the category manager on cook/categorias.txt; the row border is first reset to the
        // default a fresh JPanel has, removing the red outline a failed save may have left.
        botonConfig.addActionListener( 
                (java.awt.event.ActionEvent evt) -> {
                    pnlCategoria.setBorder( (new JPanel()).getBorder() );
                    dialogCategorias( botonConfig, 
                            CreaValores.directorioBase + "cook" 
                                    + CreaValores.SEPARADOR 
                                        + "categorias.txt", listaCategorias );
                } 
        );
        /* Acción de elegir CATEGORIA */
        botonCategoria.addActionListener((java.awt.event.ActionEvent evt) -> {
            // With no categories defined there is nothing to pick, so a warning replaces the
            // checkbox dialog.
            if ( listaCategorias.isEmpty() ) {
                JOptionPane.showMessageDialog(CreaValores.j,
                        CreaValores.idiomaGUI.noCategoria(),
                                CreaValores.idiomaGUI.categorias(), 
                                        JOptionPane.WARNING_MESSAGE);
            } else {
                // Same border reset as in the manager button, clearing the save validation
                // outline.
                pnlCategoria.setBorder( (new JPanel()).getBorder() );
                dialogoEligeCategorias( botonCategoria, 
                        listaEtiquetasElegidas, listaCategorias );
            }
        });
        /* Panel de PLATOS */
        String[] strPlatos = { CreaValores.idiomaGUI.listaPlatos()[0], 
                                CreaValores.idiomaGUI.listaPlatos()[1], 
                                    CreaValores.idiomaGUI.listaPlatos()[2], 
                                        CreaValores.idiomaGUI.listaPlatos()[3] };
        /* Datos extras de la receta */
        JLabel lblPlato = new JLabel(CreaValores.idiomaGUI.platoB());
        JPanel pnlLblPlato = new JPanel(new GridLayout(1, 1));
        pnlLblPlato.setPreferredSize(new Dimension(75, 35));
        pnlLblPlato.setMinimumSize(new Dimension(75, 35));
        pnlLblPlato.setMaximumSize(new Dimension(75, 35));
        pnlLblPlato.add( lblPlato );
        // When editing, the stored dish string is selected by equality; a value not in this list
        // leaves the current selection in place.
        JComboBox<String> platos = new JComboBox<>(strPlatos);
        platos.setRenderer(new RenderComboBox());
        platos.setPreferredSize(new Dimension(150, 35));
        platos.setMinimumSize(new Dimension(150, 35));
        platos.setMaximumSize(new Dimension(150, 35));
        // Difficulty is saved as the selected index, not the text, so the order of listaDificultad
        // decides what each stored number means; an index outside 0 to 3 on load makes
        // setSelectedIndex throw IllegalArgumentException.
        String[] strDificultad = { CreaValores.idiomaGUI.listaDificultad()[0], 
                                    CreaValores.idiomaGUI.listaDificultad()[1], 
                                        CreaValores.idiomaGUI.listaDificultad()[2], 
                                            CreaValores.idiomaGUI.listaDificultad()[3] };
        JLabel lblDificultad = new JLabel( CreaValores.idiomaGUI.dificultad() );
        JPanel pnlLblDificultad = new JPanel(new GridLayout(1, 1));
        pnlLblDificultad.setPreferredSize(new Dimension(75, 35));
        pnlLblDificultad.setMinimumSize(new Dimension(75, 35));
        pnlLblDificultad.setMaximumSize(new Dimension(75, 35));
        pnlLblDificultad.add( lblDificultad );
        JComboBox<String> dificultad = new JComboBox<>(strDificultad);
        dificultad.setRenderer(new RenderComboBox());
        dificultad.setPreferredSize(new Dimension(150, 35));
        dificultad.setMinimumSize(new Dimension(150, 35));
        dificultad.setMaximumSize(new Dimension(150, 35));
        JLabel lblEmpresa = new JLabel( CreaValores.idiomaGUI.autor() );
        JPanel pnlLblEmpresa = new JPanel(new GridLayout(1, 1));
        pnlLblEmpresa.setPreferredSize(new Dimension(75, 35));
        pnlLblEmpresa.setMinimumSize(new Dimension(75, 35));
        pnlLblEmpresa.setMaximumSize(new Dimension(75, 35));
        pnlLblEmpresa.add(lblEmpresa);
        JTextField empresa = new JTextField();
        empresa.setPreferredSize(new Dimension(150, 35));
        empresa.setMinimumSize(new Dimension(150, 35));
        empresa.setMaximumSize(new Dimension(150, 35));
        JPanel pnlPlato = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlPlato.add(pnlLblPlato);
        pnlPlato.add(platos);
        pnlPlato.add( Box.createRigidArea( new Dimension(40, 35) ) );
        pnlPlato.add(pnlLblDificultad);
        pnlPlato.add(dificultad);
        pnlPlato.add( Box.createRigidArea( new Dimension(40, 35) ) );
        pnlPlato.add(pnlLblEmpresa);
        pnlPlato.add(empresa);
        /* Datos NUMÉRICOS */
        JLabel lblTiempo = new JLabel( CreaValores.idiomaGUI.tiempo() );
        JPanel pnlLblTiempo = new JPanel(new GridLayout(1, 1));
        pnlLblTiempo.setPreferredSize(new Dimension(75, 35));
        pnlLblTiempo.setMinimumSize(new Dimension(75, 35));
        pnlLblTiempo.setMaximumSize(new Dimension(75, 35));
        pnlLblTiempo.add(lblTiempo);
        // Time and servings are NumbersField inputs; on save an empty field becomes 0 and anything
        // else goes through Integer.parseInt.
        NumbersField tiempo = new NumbersField(10);
        tiempo.setPreferredSize(new Dimension(150, 35));
        tiempo.setMinimumSize(new Dimension(150, 35));
        tiempo.setMaximumSize(new Dimension(150, 35));
        JLabel lblRaciones = new JLabel( CreaValores.idiomaGUI.raciones() );
        JPanel pnlLblRaciones = new JPanel(new GridLayout(1, 1));
        pnlLblRaciones.setPreferredSize(new Dimension(75, 35));
        pnlLblRaciones.setMinimumSize(new Dimension(75, 35));
        pnlLblRaciones.setMaximumSize(new Dimension(75, 35));
        pnlLblRaciones.add(lblRaciones);
        NumbersField raciones = new NumbersField(10);
        raciones.setPreferredSize(new Dimension(150, 35));
        raciones.setMinimumSize(new Dimension(150, 35));
        raciones.setMaximumSize(new Dimension(150, 35));
        JLabel lblCalorias = new JLabel(CreaValores.idiomaGUI.calorias());
        JPanel pnlLblCalorias = new JPanel(new GridLayout(1, 1));
        pnlLblCalorias.setPreferredSize(new Dimension(75, 35));
        pnlLblCalorias.setMinimumSize(new Dimension(75, 35));
        pnlLblCalorias.setMaximumSize(new Dimension(75, 35));
        pnlLblCalorias.add(lblCalorias);
        // Calories use PrecioText and are stored as the raw text without being parsed.
        PrecioText calorias = new PrecioText(10);
        calorias.setPreferredSize(new Dimension(150, 35));
        calorias.setMinimumSize(new Dimension(150, 35));
        calorias.setMaximumSize(new Dimension(150, 35));
        JPanel pnlNumeros = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Only this numeric subgroup gets a plain titled border; the enclosing data section uses
        // the collapsible border from Utilidades.getBorde.
        pnlNumeros.setBorder( 
                javax.swing.BorderFactory.createTitledBorder( 
                        CreaValores.idiomaGUI.numeros() ) );
        pnlNumeros.add(pnlLblTiempo);
        pnlNumeros.add(tiempo);
        pnlNumeros.add( Box.createRigidArea( new Dimension(40, 35) ) );
        pnlNumeros.add(pnlLblRaciones);
        pnlNumeros.add(raciones);
        pnlNumeros.add( Box.createRigidArea( new Dimension(40, 35) ) );
        pnlNumeros.add(pnlLblCalorias);
        pnlNumeros.add(calorias);
        JPanel pnlDatos = new JPanel();
        pnlDatos.setName("Datos de la receta");
        // Same toggle as the title section but with three rows and a 180 px open height; this
        // section starts collapsed with the downward marker.
        pnlDatos.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                /*Muestra u oculta el panel completo*/
                if ( pnlDatos.getComponentCount() > 0 ) {
                    pnlDatos.removeAll();
                    pnlDatos.setPreferredSize(new Dimension(450, 20));
                    pnlDatos.setMinimumSize(new Dimension(450, 20));
                    pnlDatos.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
                    pnlDatos.setBorder( Utilidades.getBorde( 
                            CreaValores.idiomaGUI.datosReceta() 
                                + Character.toString('\u25BC')) );
                } else {
                    Utilidades.colapsaPaneles( pnlCampos );
                    pnlDatos.add( pnlCategoria );
                    pnlDatos.add( pnlPlato );
                    pnlDatos.add( pnlNumeros );
                    pnlDatos.setPreferredSize(new Dimension(450, 180));
                    pnlDatos.setMinimumSize(new Dimension(450, 180));
                    pnlDatos.setMaximumSize(new Dimension(Short.MAX_VALUE, 180));
                    pnlDatos.setBorder( Utilidades.getBorde( 
                            CreaValores.idiomaGUI.datosReceta() 
                                + Character.toString('\u25B2')) );
                }
                pnlDatos.updateUI();
            }
            @Override
            public void mousePressed(MouseEvent e) {}
            @Override
            public void mouseReleased(MouseEvent e) {}
            @Override
            public void mouseEntered(MouseEvent e) {}
            @Override
            public void mouseExited(MouseEvent e) {}
        });
        pnlDatos.setLayout( new BoxLayout( pnlDatos, 
                BoxLayout.Y_AXIS  ) );
        pnlDatos.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlDatos.setBorder( Utilidades.getBorde( 
                CreaValores.idiomaGUI.datosReceta() 
                + Character.toString('\u25BC')) );
        // Starts as a 20 px strip with no children, so the first click takes the expand branch.
        pnlDatos.setPreferredSize(new Dimension(450, 20));
        pnlDatos.setMinimumSize(new Dimension(450, 20));
        pnlDatos.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        
// 3. Panel de INGREDIENTES
        /* Panel de campos de INGREDIENTES */
        JPanel pnlCamposIngredientes = new JPanel();
        pnlCamposIngredientes.setLayout(new BoxLayout(pnlCamposIngredientes, 
                BoxLayout.Y_AXIS));
        // Empty padding of 10 px top and bottom, 20 px left and right around the rows.
        pnlCamposIngredientes.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                10, 20, 10, 20) );
        // Botón de añadir campo de ingrediente
        JButton btnMasIngredientes = new JButton(Iconos.addPeqOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setIcon(Iconos.addBWPeqOk);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setIcon(Iconos.addPeqOk);
                        break;
                }
            }
        };
        btnMasIngredientes.setUI((ButtonUI) BasicButtonUI.createUI(btnMasIngredientes));
        btnMasIngredientes.setAlignmentX(JButton.CENTER_ALIGNMENT);
        pnlCamposIngredientes.add( btnMasIngredientes );
        JPanel pnlIngredientes = new JPanel();
        pnlIngredientes.setName("Ingredientes");
        // Rows sit inside a scroll pane, so the section keeps its 180 px height however many
        // ingredients there are.
        JScrollPane scrIngredientes = new JScrollPane( pnlCamposIngredientes );
        scrIngredientes.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        // Toggle like the others but wraps the scroll pane; on open it also calls
        // pnlCampos.updateUI so the whole form is laid out again.
        pnlIngredientes.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                /*Muestra u oculta el panel completo*/
                if ( pnlIngredientes.getComponentCount() > 0 ) {
                    pnlIngredientes.removeAll();
                    pnlIngredientes.setPreferredSize(new Dimension(450, 20));
                    pnlIngredientes.setMinimumSize(new Dimension(450, 20));
                    pnlIngredientes.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
                    // While toggling, the border is built directly as a top matte line titled in
                    // bold red 14 pt Arial over a lowered bevel, with the same triangle markers.
                    pnlIngredientes.setBorder(
                            BorderFactory.createCompoundBorder(
                                new TitledBorder( 
                                        BorderFactory.createMatteBorder(
                                                1,0,0,0, Color.black), 
                                                        CreaValores.idiomaGUI.ingredientes()
                                                            + Character.toString('\u25BC'),
                                    TitledBorder.DEFAULT_JUSTIFICATION,
                                    TitledBorder.DEFAULT_POSITION, 
                                    new Font("Arial",Font.BOLD,14),
                                    Color.red ),
                                BorderFactory.createBevelBorder(BevelBorder.LOWERED) ) );
                } else {
                    // Colapsa el resto de paneles del formulario
                    Utilidades.colapsaPaneles( pnlCampos );
                    pnlIngredientes.add( scrIngredientes );
                    pnlIngredientes.setPreferredSize(new Dimension(450, 180));
                    pnlIngredientes.setMinimumSize(new Dimension(450, 180));
                    pnlIngredientes.setMaximumSize(new Dimension(Short.MAX_VALUE, 180));
                    pnlIngredientes.setBorder(
                            BorderFactory.createCompoundBorder(
                                new TitledBorder( BorderFactory.createMatteBorder(
                                        1,0,0,0, Color.black), 
                                            CreaValores.idiomaGUI.ingredientes()
                                                + Character.toString('\u25b2'),
                                    TitledBorder.DEFAULT_JUSTIFICATION,
                                    TitledBorder.DEFAULT_POSITION, 
                                    new Font("Arial",Font.BOLD,14),
                                    Color.red),
                                BorderFactory.createBevelBorder(BevelBorder.LOWERED) ) );
                    pnlCampos.updateUI();
                }
                pnlIngredientes.updateUI();
            }
            @Override
            public void mousePressed(MouseEvent e) {}
            @Override
            public void mouseReleased(MouseEvent e) {}
            @Override
            public void mouseEntered(MouseEvent e) {}
            @Override
            public void mouseExited(MouseEvent e) {}
        });
        pnlIngredientes.setLayout(new BoxLayout( pnlIngredientes, 
                BoxLayout.Y_AXIS  ) );
        pnlIngredientes.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        // The initial border comes from Utilidades.getBorde instead of the inline compound border
        // used while toggling.
        pnlIngredientes.setBorder( Utilidades.getBorde( 
                        CreaValores.idiomaGUI.ingredientes() 
                                + Character.toString('\u25BC')) );
        pnlIngredientes.setPreferredSize(new Dimension(450, 20));
        pnlIngredientes.setMinimumSize(new Dimension(450, 20));
        pnlIngredientes.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        btnMasIngredientes.addActionListener((java.awt.event.ActionEvent evt) -> {
            // si ya hay un campo vacío, no añade otro
            if ( pnlCamposIngredientes.getComponentCount() > 1 ) {
                JPanel pnlTextoIngrediente = 
                        (JPanel) pnlCamposIngredientes.getComponent( 
                                pnlCamposIngredientes.getComponentCount() - 2 );
                JTextArea ingrediente = (JTextArea) pnlTextoIngrediente.getComponent(0);
                if (ingrediente.getText().trim().equals(""))
                    return;
            }
            // Construye el nuevo campo de ingrediente
            JTextArea campoNuevo = camposIngredientes(pnlCamposIngredientes, 
                    scrIngredientes, "", -1);
            campoNuevo.requestFocus();
        });        
        
// 4. Panel de PREPARACIÓN
        /* Panel de campos de PREPARACIÓN */
        JPanel pnlCamposPreparacion = new JPanel();
        pnlCamposPreparacion.setLayout( new BoxLayout(pnlCamposPreparacion, 
                BoxLayout.Y_AXIS) );
        pnlCamposPreparacion.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                10, 20, 10, 20) );
        JButton btnMasPreparacion = new JButton(Iconos.addPeqOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()) {
                    case MouseEvent.MOUSE_ENTERED:
                        setIcon(Iconos.addBWPeqOk);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        setIcon(Iconos.addPeqOk);
                        break;
                }
            }
        };
        btnMasPreparacion.setUI( (ButtonUI) 
                BasicButtonUI.createUI( btnMasPreparacion ) );
        btnMasPreparacion.setAlignmentX(JButton.CENTER_ALIGNMENT);
        pnlCamposPreparacion.add(btnMasPreparacion);
        // Ruta de la foto de la receta
        String destinoFoto = CreaValores.directorioBase 
                                + "cook" + CreaValores.SEPARADOR 
                                    + id + ".png";
        
        JPanel pnlPreparacion = new JPanel();
        pnlPreparacion.setName("Preparación");
        JScrollPane scrPreparacion = new JScrollPane(pnlCamposPreparacion);
        scrPreparacion.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        // Same collapsible behaviour as the ingredient section, wrapping the preparation scroll
        // pane.
        pnlPreparacion.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                /*Muestra u oculta el panel completo*/
                if ( pnlPreparacion.getComponentCount() > 0 ) {
                    pnlPreparacion.removeAll();
                    pnlPreparacion.setPreferredSize(new Dimension(450, 20));
                    pnlPreparacion.setMinimumSize(new Dimension(450, 20));
                    pnlPreparacion.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
                    pnlPreparacion.setBorder(
                            BorderFactory.createCompoundBorder(
                                new TitledBorder( 
                                        BorderFactory.createMatteBorder(
                                                1,0,0,0, Color.black), 
                                                        CreaValores.idiomaGUI.preparacion()
                                                                + Character.toString('\u25BC'),
                                    TitledBorder.DEFAULT_JUSTIFICATION,
                                    TitledBorder.DEFAULT_POSITION,
                                    new Font("Arial",Font.BOLD,14),
                                    Color.red ),
                                BorderFactory.createBevelBorder(BevelBorder.LOWERED) ) );
                } else {
                    // Colapsa el resto de paneles del formulario
                    Utilidades.colapsaPaneles( pnlCampos );
                    pnlPreparacion.add( scrPreparacion );
                    pnlPreparacion.setPreferredSize(new Dimension(450, 180));
                    pnlPreparacion.setMinimumSize(new Dimension(450, 180));
                    pnlPreparacion.setMaximumSize(new Dimension(Short.MAX_VALUE, 180));
                    pnlPreparacion.setBorder(
                            BorderFactory.createCompoundBorder(
                                new TitledBorder( 
                                        BorderFactory.createMatteBorder(
                                                1,0,0,0, Color.black), 
                                                        CreaValores.idiomaGUI.preparacion()
                                                            + Character.toString('\u25b2'),
                                    TitledBorder.DEFAULT_JUSTIFICATION,
                                    TitledBorder.DEFAULT_POSITION, 
                                    new Font("Arial",Font.BOLD,14),
                                    Color.red),
                                BorderFactory.createBevelBorder(BevelBorder.LOWERED) ) );
                    pnlCampos.updateUI();
                }
                pnlPreparacion.updateUI();
            }
            @Override
            public void mousePressed(MouseEvent e) {}
            @Override
            public void mouseReleased(MouseEvent e) {}
            @Override
            public void mouseEntered(MouseEvent e) {}
            @Override
            public void mouseExited(MouseEvent e) {}
        });
        pnlPreparacion.setLayout(new BoxLayout( pnlPreparacion, 
                BoxLayout.Y_AXIS  ) );
        pnlPreparacion.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlPreparacion.setBorder( 
                Utilidades.getBorde( 
                        CreaValores.idiomaGUI.preparacion() 
                               + Character.toString('\u25BC')) );
        pnlPreparacion.setPreferredSize(new Dimension(450, 20));
        pnlPreparacion.setMinimumSize(new Dimension(450, 20));
        pnlPreparacion.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        btnMasPreparacion.addActionListener(
                (java.awt.event.ActionEvent evt) -> {
                    // si ya hay un campo vacío, no añade otro
                    if ( pnlCamposPreparacion.getComponentCount() > 1 ) {
                        JPanel pnlTextoPreparacion = 
                                (JPanel) pnlCamposPreparacion.getComponent( 
                                pnlCamposPreparacion.getComponentCount() - 2 );
                        JTextArea preparacion = 
                                (JTextArea) pnlTextoPreparacion.getComponent(0);
                        if ( preparacion.getText().trim().equals("") )
                            return;
                    }
                    // Construye el nuevo campo de preparación
                    JTextArea campoNuevoPrepara = 
                        camposPreparacion(pnlCamposPreparacion, scrPreparacion, "", 
                                    -1, destinoFoto, miReceta);
                    campoNuevoPrepara.requestFocus();
                });
        
// 5. Panel de DETALLES
        /* Panel de campos de DESCRIPCIÓN */
        JLabel lblDescricion = new JLabel( CreaValores.idiomaGUI.descripcion() );
        JPanel pnlLblDescripcion = new JPanel();
        pnlLblDescripcion.setBackground(new Color(250, 250, 250));
        pnlLblDescripcion.setPreferredSize(new Dimension(180, 35));
        pnlLblDescripcion.setMinimumSize(new Dimension(180, 35));
        pnlLblDescripcion.setMaximumSize(new Dimension(180, 300));
        pnlLblDescripcion.setLayout(new BoxLayout(pnlLblDescripcion, 
                BoxLayout.Y_AXIS));
        pnlLblDescripcion.add(lblDescricion);
        // Multi-line description; line breaks are stored as ".-" on save and turned back into line
        // breaks on load, so a ".-" typed into the text comes back as a line break.
        JTextArea descripcion = new JTextArea();
        descripcion.setLineWrap(true);
        descripcion.setWrapStyleWord(true);
        JScrollPane scrDescripcion = new JScrollPane(descripcion);
        scrDescripcion.setBorder( new CompoundBorder( 
                BorderFactory.createDashedBorder(Color.blue),
                BorderFactory.createEmptyBorder( 
                        10, 10, 10, 10) ) );
        scrDescripcion.setPreferredSize(new Dimension(150, 135));
        scrDescripcion.setMinimumSize(new Dimension(150, 135));
        scrDescripcion.setMaximumSize(new Dimension(Short.MAX_VALUE, 300));
        JPanel pnlDescripcion = new JPanel();
        pnlDescripcion.setAlignmentY(JPanel.TOP_ALIGNMENT);
        pnlDescripcion.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlDescripcion.setBorder( javax.swing.BorderFactory.createEmptyBorder(
                10, 10, 0, 0) );
        pnlDescripcion.setBackground(new Color(250, 250, 250));
        pnlDescripcion.setLayout(new BoxLayout(pnlDescripcion, 
                BoxLayout.X_AXIS));
        pnlDescripcion.add(pnlLblDescripcion);
        pnlDescripcion.add(scrDescripcion);
        /* FOTO asociada a la RECETA */
        JLabel lblFoto = new JLabel( CreaValores.idiomaGUI.fotoReceta() );
        JPanel pnlLblFoto = new JPanel();
        pnlLblFoto.setBackground( new Color(250, 250, 250) );
        pnlLblFoto.setPreferredSize(new Dimension(180, 125));
        pnlLblFoto.setMinimumSize(new Dimension(180, 35));
        pnlLblFoto.setMaximumSize(new Dimension(180, 125));
        pnlLblFoto.setLayout( new BoxLayout( pnlLblFoto, 
                BoxLayout.Y_AXIS) );
        pnlLblFoto.add( lblFoto );
        /* Botón de FOTO */
        JButton btnFoto = new JButton(){
            // True only while the mouse is over a button that has a photo; paintComponent draws
            // the delete strip just in that state.
            boolean showCierra = false;
            @Override protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()) {
                case MouseEvent.MOUSE_CLICKED:
                    // Abre el cuadro de diálogo para elegir la foto evento
                    if ( this.getIcon() == null ) {
                        File archivoFoto = Dialogos.dialogoAbreFotoPlan(CreaValores.j);
                        if( archivoFoto != null ) {
                            Utilidades.fotoEvento( this, archivoFoto, destinoFoto );
                        }
                    }
                    // Elimina el foto actual
                    if( this.getIcon() != null 
                        && e.getX() > this.getWidth()
                                - Iconos.closeOk.getIconWidth() - 2
                            && e.getY() < Iconos.closeOk.getIconHeight() + 2 ) {
                        // The icon is cleared only when the file can be read; if the file is gone
                        // already, the icon stays.
                        if( new File(destinoFoto).canRead() ) {
                            new File(destinoFoto).delete();
                            this.setIcon(null);
                            this.repaint();
                        }
                    }
                    break;
                case MouseEvent.MOUSE_ENTERED:
                    // Muestra el cierra si hay foto, si no, cursor a mano
                    if( this.getIcon() != null ) {
                        showCierra = true;
                        this.repaint();
                    } else {
                        // With no photo, the hand cursor is set on CreaValores.j rather than on
                        // the button, and the exit branch puts the default cursor back on it.
                        CreaValores.j.setCursor(
                                new Cursor( Cursor.HAND_CURSOR ) );
                    }
                    break;
                case MouseEvent.MOUSE_EXITED:
                    // Vuelve el cursor a su estado normal
                    CreaValores.j.setCursor(
                            new Cursor( Cursor.DEFAULT_CURSOR ) );
                    // Esconde el cierra
                    showCierra = false;
                    this.repaint();
                    break;
                }
            }
            // Without an icon paints two centred hint lines; with an icon and the mouse over it
            // paints a translucent strip and the close icon along the top edge.
            @Override public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                if ( this.getIcon() == null ) {
                    g.setComposite(AlphaComposite.getInstance(
                        AlphaComposite.SRC_OVER, 1f));
                    // The first line uses 1.3 times the current font size and the second 1.3 / 1.5
                    // of it, for example 12 pt gives about 15.6 pt and 10.4 pt.
                    float tamFuente = 1.3f;
                    Rectangle r = new Rectangle(this.getX(), this.getY(), 
                            this.getWidth(), this.getHeight());
                    // Activa antialiasing en fuentes
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                                       RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(Font.PLAIN , 
                                f.getSize() * tamFuente ));
                    g.setColor(Color.DARK_GRAY);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds( 
                            CreaValores.idiomaGUI.sueltaImagen() , g);
                    // Horizontal centre is half the width minus half the text width; the baseline
                    // is half the height plus half the text height.
                    g.drawString( CreaValores.idiomaGUI.sueltaImagen() ,
                            (int) ((r.width / 2) - (rect.getWidth() / 2)),
                            (int) ((r.height / 2) + (rect.getHeight() / 2)) );
                    g.setFont(f.deriveFont(Font.BOLD , 
                            f.getSize() * tamFuente / 1.5f ));
                    fm = g.getFontMetrics();
                    rect = fm.getStringBounds( "1024x500 px" , g);
                    // The second baseline adds r.y, the button's offset inside its parent, and a
                    // further full text height below the centre line.
                    g.drawString( "1024x500 px" ,
                            (int) ((r.width / 2) - (rect.getWidth() / 2)),
                            (int) ((r.y + r.height / 2) + (rect.getHeight() / 2) 
                                    + (rect.getHeight() / 2)) );  
                } else if( showCierra ) {
                    // Foto asociada: muestra la opción para eliminar
                    float opacity = 0.6f;
                    // Strip drawn at 60% opacity across the full width and as tall as the close
                    // icon, then opacity goes back to full so the icon itself is opaque.
                    g.setComposite(AlphaComposite.getInstance(
                            AlphaComposite.SRC_OVER, opacity ));
                    g.setColor(Color.LIGHT_GRAY);
                    g.drawRect( 0 , 0 , this.getWidth(), 
                            Iconos.closeOk.getIconHeight());
                    g.fillRect( 0, 0 , this.getWidth(), 
                            Iconos.closeOk.getIconHeight() );
                    opacity = 1.0f;
                    g.setComposite(AlphaComposite.getInstance(
                            AlphaComposite.SRC_OVER, opacity ));
                    g.setColor(Color.DARK_GRAY);
                    g.drawImage(Iconos.closeOk.getImage(), 
                            (this.getWidth() 
                                    - Iconos.closeOk.getIconWidth() - 2), 2,
                                        this);
                }
            }
        };
        btnFoto.setUI( (ButtonUI) BasicButtonUI.createUI(btnFoto) );
        // Grey background with alpha 220, so whatever lies behind shows slightly through the empty
        // button.
        btnFoto.setBackground( new Color(220, 220, 220, 220) );
        btnFoto.setPreferredSize(new Dimension(256, 125));
        btnFoto.setMinimumSize(new Dimension(256, 125));
        btnFoto.setMaximumSize(new Dimension(256, 125));
        // The DropTarget is created without a listener so DropFotosPlanes can be attached next; a
        // DropTarget takes one listener, and a second add would raise TooManyListenersException,
        // which is only logged here.
        DropTarget dropTarget = new DropTarget( btnFoto, 
                DnDConstants.ACTION_COPY_OR_MOVE, null );
        try {
            dropTarget.addDropTargetListener( 
                    new DropFotosPlanes( btnFoto, destinoFoto ) );
        } catch ( TooManyListenersException ex ) {
            Logger.getLogger(EditaReceta.class.getName()).log(Level.SEVERE, 
                    null, ex);
        }
        JPanel pnlFoto = new JPanel();
        pnlFoto.setAlignmentY( JPanel.TOP_ALIGNMENT );
        pnlFoto.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        pnlFoto.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                10, 10, 0, 0 ) );
        pnlFoto.setBackground( new Color(250, 250, 250) );
        pnlFoto.setLayout( new BoxLayout( pnlFoto, 
                BoxLayout.X_AXIS ) );
        pnlFoto.add( pnlLblFoto );
        pnlFoto.add( btnFoto );
        /* Empaquetado de los DETALLES del evento */
        JPanel pnlDetalles = new JPanel();
        // An empty 35 px top margin separates the details block from the collapsible sections
        // above.
        pnlDetalles.setBorder(new CompoundBorder(
                BorderFactory.createEmptyBorder(35, 0, 10, 10), 
                Utilidades.getBordeDetalles( CreaValores.idiomaGUI.detalles() )));
        pnlDetalles.setBackground(new Color(250, 250, 250));
        pnlDetalles.setLayout(new BoxLayout(pnlDetalles, 
                BoxLayout.Y_AXIS));
        pnlDetalles.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlDetalles.setName("detalles");
        pnlDetalles.add( pnlDescripcion );
        pnlDetalles.add(Box.createVerticalStrut(20));
        pnlDetalles.add( pnlFoto );        
        
        /* Empaquetado completo de todos los CAMPOS */
        pnlCampos.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        pnlCampos.setLayout(new BoxLayout(pnlCampos, 
                BoxLayout.Y_AXIS));
        pnlCampos.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlCampos.add(pnlTitulo);
        pnlCampos.add(pnlDatos);
        pnlCampos.add(pnlIngredientes);
        pnlCampos.add(pnlPreparacion);
        pnlCampos.add( pnlDetalles );
        JScrollPane scrollCampos = new JScrollPane( pnlCampos );
// Botón de GUARDADO de los datos        
        JButton Guarda = new JButton(Iconos.saveWhiteOk) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    this.setBackground(Color.LIGHT_GRAY);
                }
                if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                    this.setBackground(Color.blue);
                }
            }
        };
        Guarda.setUI((ButtonUI) BasicButtonUI.createUI(Guarda));
        Guarda.setBackground(Color.blue);
        Guarda.setForeground(Color.white);
        Guarda.setPreferredSize(new Dimension(400, 50));
        Guarda.setMaximumSize(new Dimension(400, 50));
        Guarda.setBorder(null);
        JPanel pnlCentral = new JPanel(new BorderLayout());
        pnlCentral.add( scrollCampos, BorderLayout.CENTER );
        pnlCentral.add( Guarda, BorderLayout.SOUTH );        
// Construye el logo y el panel de herramientas
        JPanel panelLogo = new PanelLogo( publi );
        JPanel panelHerramientas = new PanelHerramientas( 
                "Volver a Recetas", new Recetas( publi ), 
                    "EditaReceta", -1, -1,
                        publi, null, false );
// Monta el panel ampliado
        JPanel panelSuperior = new JPanel( new BorderLayout() );
        panelSuperior.add( panelHerramientas, BorderLayout.NORTH );
        panelSuperior.add( panelLogo, BorderLayout.CENTER );
        add( panelSuperior, BorderLayout.NORTH );
        add( pnlCentral, BorderLayout.CENTER );
        
// Carga los datos de la receta si viene con id
        if ( miReceta != null ) {
            // Rellena los campos del formulario
            tituloEvento.setText( miReceta.getTitulo() );
            empresa.setText( miReceta.getEmpresa() );
            // replaceAll takes a regex, so "\\.-" matches the literal ".-" separator and each one
            // becomes a line break.
            descripcion.setText( miReceta.getDescripcion().replaceAll("\\.-", "\n"));
            platos.setSelectedItem( miReceta.getPlato() );
            dificultad.setSelectedIndex( miReceta.getDificultad() );
            tiempo.setText( String.valueOf( miReceta.getTiempo() ) );
            raciones.setText( String.valueOf( miReceta.getRaciones() ) );
            calorias.setText( String.valueOf( miReceta.getCalorias() ) );
            link.setText( miReceta.getLink() );
            // recupera todos los ingredientes
            String[] ingredientesArray = miReceta.getIngredientes().split("\\.-");
            for ( String strIngrediente : ingredientesArray ) {
                camposIngredientes( pnlCamposIngredientes, scrIngredientes, 
                        strIngrediente, -1);
            }
            // recupera todos los pasos de preparación
            String[] preparacionArray = miReceta.getPreparacion().split("\\.-");
            for ( String strPrepara : preparacionArray ) {
                camposPreparacion( pnlCamposPreparacion, scrPreparacion, 
                        strPrepara, -1, destinoFoto, miReceta);
            }
            // Si hay foto para la receta, carga la imagen en el botón
            if( new File( destinoFoto ).exists() ) {
                Image imgFoto = new Image( destinoFoto );
                imgFoto.setWidth( 256 );
                btnFoto.setIcon( new ImageIcon( imgFoto.getImage() ) );
            }
        } else {
            // Si no estamos editando, elimina la foto
            if( new File( destinoFoto ).canRead() ) {
                new File( destinoFoto ).delete();
            }
            // y las fotos de pasos de preparación que queden con este id
            File[] fotosPasos = new File( destinoFoto ).getAbsoluteFile()
                    .getParentFile().listFiles();
            if( fotosPasos != null ) {
                for( File fotoPaso : fotosPasos ) {
                    // matches must cover the whole name: for id 12 it deletes 12_1.png and
                    // 12_10.png but keeps 112_1.png and 12_a.png.
                    if( fotoPaso.getName().matches( id + "_\\d+\\.png" ) ) {
                        fotoPaso.delete();
                    }
                }
            }
            // Añade un campo para ingredientes y preparación vacios
            JTextArea campoNuevo = camposIngredientes( pnlCamposIngredientes, 
                    scrIngredientes, "", -1 );
            campoNuevo.requestFocus();
            JTextArea campoNuevoPrepara = camposPreparacion( pnlCamposPreparacion, 
                    scrPreparacion, "", -1, destinoFoto, miReceta );
            campoNuevoPrepara.requestFocus();
        }
// Acción del botón de GUARDAR los datos del formulario        
        Guarda.addActionListener((java.awt.event.ActionEvent evt) -> {
            // Array para pasar los errores al diálogo
            ArrayList<String> listaErrores = new ArrayList<>();
            // Comprueba que haya título
            if( tituloEvento.getText().trim().equals("") ) {
                listaErrores.add("La receta debe llevar un título");
                tituloEvento.setBorder( BorderFactory.createLineBorder(Color.red, 2) );
            }
            // Muestra un cuadro si no hay foto asignada
            if( btnFoto.getIcon() == null ) {
                listaErrores.add("La receta debe tener una imagen asociada");
                btnFoto.setBorder( 
                        new CompoundBorder( 
                            BorderFactory.createLineBorder(Color.red, 2), 
                                    BorderFactory.createEmptyBorder(
                                            10, 10, 10, 10) ) );
            }
            // Muestra un cuadro si no hay categorías asignadas
            if( listaCategorias.isEmpty() || listaEtiquetasElegidas.isEmpty() ) {
                listaErrores.add("Hay que añadir al menos una categoría a esta receta");
                pnlCategoria.setBorder( 
                        BorderFactory.createLineBorder(Color.red, 2) );
            }
            // Muestra un cuadro si no hay ingredientes o están vacíos
            if ( pnlCamposIngredientes.getComponentCount() < 3 ) {
                if ( pnlCamposIngredientes.getComponentCount() < 2 ) {
                    listaErrores.add("La receta debe tener al menos un ingrediente");
                } else {
                    JPanel pnlTextoIngrediente = (JPanel) pnlCamposIngredientes.getComponent( 
                            0 /* Número de componente */ );
                    JTextArea ingrediente = (JTextArea) pnlTextoIngrediente.getComponent(0);
                    if ( ingrediente.getText().trim().equals("") ) {
                        listaErrores.add("La receta debe tener al menos un ingrediente");
                        ingrediente.setBorder( 
                                BorderFactory.createLineBorder(Color.red, 2) );
                        // The red border stays until the field is clicked, which puts back the
                        // default JTextArea border.
                        ingrediente.addMouseListener(new MouseListener() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                ingrediente.setBorder( (new JTextArea()).getBorder() );
                            }
                            @Override
                            public void mousePressed(MouseEvent e) {}
                            @Override
                            public void mouseReleased(MouseEvent e) {}
                            @Override
                            public void mouseEntered(MouseEvent e) {}
                            @Override
                            public void mouseExited(MouseEvent e) {}
                        });
                    }
                }
            }
            // Muestra un cuadro si no hay pasos de preparación o están vacíos
            if ( pnlCamposPreparacion.getComponentCount() < 3 ) {
                if ( pnlCamposPreparacion.getComponentCount() < 2 ) {
                    listaErrores.add("La receta debe tener al menos un paso de preparación");
                } else {
                    JPanel pnlTextoPreparacion = (JPanel) pnlCamposPreparacion.getComponent( 
                            0 /* Número de componente */ );
                    JTextArea preparacion = (JTextArea) pnlTextoPreparacion.getComponent(0);
                    if ( preparacion.getText().trim().equals("") ) {
                        listaErrores.add("La receta debe tener al menos un paso de preparación");
                        preparacion.setBorder( 
                                BorderFactory.createLineBorder(Color.red, 2) );
                        preparacion.addMouseListener(new MouseListener() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                preparacion.setBorder( (new JTextArea()).getBorder() );
                            }
                            @Override
                            public void mousePressed(MouseEvent e) {}
                            @Override
                            public void mouseReleased(MouseEvent e) {}
                            @Override
                            public void mouseEntered(MouseEvent e) {}
                            @Override
                            public void mouseExited(MouseEvent e) {}
                        });
                    }
                }
            }
            if( listaErrores.isEmpty() ) {
                // recupera el título de la receta
                String tituloOk = tituloEvento.getText();
                String empresaOk = empresa.getText();
                String descripcionOk = descripcion.getText().replaceAll("\n", ".-");
                // Recupera todos los ingredientes
                StringBuilder buildIngredientes = new StringBuilder();
                // Walks every row before the add button and joins the trimmed texts, so rows
                // "harina" and "huevos" give "harina.-huevos.-".
                for( int x = 0 ; x < pnlCamposIngredientes.getComponentCount() - 1 ; x++ ) {
                    JPanel pnlTextoIngrediente 
                            = (JPanel) pnlCamposIngredientes.getComponent(x);
                    JTextArea txtIngrediente 
                            = (JTextArea) pnlTextoIngrediente.getComponent(0);
                    buildIngredientes.append( txtIngrediente.getText().trim() );
                    // The loop bound keeps x below count - 1, so this test holds on every pass and
                    // ".-" follows every entry, including the last.
                    if( x < pnlCamposIngredientes.getComponentCount() - 1 ) {
                        buildIngredientes.append(".-");
                    }
                }
                String ingredientesOk = buildIngredientes.toString();
                // recupera todos los pasos de preparación y sus foto si existe
                StringBuilder buildFotosPreparacion = new StringBuilder();
                StringBuilder buildPreparacion = new StringBuilder();
                // Also records which steps have a photo: with three steps and files for steps 1
                // and 3, the list becomes "1.-3.-" before the final trim.
                for( int x = 0 ; x < pnlCamposPreparacion.getComponentCount() - 1 ; x++ ) {
                    JPanel pnlTextoPreparacion = 
                            (JPanel) pnlCamposPreparacion.getComponent(x);
                    JTextArea txtPreparacion = 
                            (JTextArea) pnlTextoPreparacion.getComponent(0);
                    buildPreparacion.append( txtPreparacion.getText().trim() );
                    // Recupera las fotos de preparación
                    String destinoPreparacion = 
                            destinoFoto.replace(".png", "_" + (x + 1) + ".png");
                    if( new File( destinoPreparacion ).exists() ) {
                        buildFotosPreparacion.append(x + 1);
                        if( x < pnlCamposPreparacion.getComponentCount() - 1 ) {
                            buildFotosPreparacion.append(".-");
                        }
                    }
                    buildPreparacion.append(".-");
                }
                // Si hay un .- al final de la foto lo quitamos
                if( buildFotosPreparacion.toString().contains(".-") ) {
                    buildFotosPreparacion = buildFotosPreparacion.delete(
                            buildFotosPreparacion.lastIndexOf(".-"), 
                                    buildFotosPreparacion.length() );
                }
                String preparacionOk = buildPreparacion.toString();
                // Chosen categories joined with commas; a trailing comma is removed below.
                StringBuilder buildCateg = new StringBuilder();
                for ( String categoria : listaEtiquetasElegidas ) {
                    buildCateg.append(categoria);
                    buildCateg.append(",");
                }
                // Elimina la última ,
                buildCateg.deleteCharAt( buildCateg.lastIndexOf(",") );
                String categoriaOk = buildCateg.toString();
                String platoOk = (String) platos.getSelectedItem();
                int dificultadOk = dificultad.getSelectedIndex();
                // parseInt gets the untrimmed text, so surrounding spaces or values outside the
                // int range throw NumberFormatException; a blank field becomes 0.
                int racionesOk = ( raciones.getText().trim().equals("") ? 
                        0 : Integer.parseInt( raciones.getText() ) );
                int tiempoOk = ( tiempo.getText().trim().equals("") ? 
                        0 : Integer.parseInt( tiempo.getText() ) );
                String caloriasOk = calorias.getText();
                String fotosPreparacion = buildFotosPreparacion.toString();
                String linkOk = link.getText();
                // Creamos el objeto MiReceta con todos los campos
                MiReceta nuevaReceta = new MiReceta(id, tituloOk, empresaOk, 
                        descripcionOk, ingredientesOk, preparacionOk, 
                        categoriaOk, platoOk, dificultadOk, racionesOk, 
                        tiempoOk, caloriasOk, fotosPreparacion, linkOk);
                // Hay que verificar si guardamos una receta existente o añadimos nueva
                String destinoRecetas = 
                        CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR
                                + "recetas.csv";
                // Edit mode looks up the recipe by id in the shared list and replaces it at the
                // same index; without a match the list is left as is, yet the file below is still
                // rewritten from it.
                if( miReceta != null ) {
                    // Recuperamos el índice de la receta a cambiar
                    int idCambia = -1;
                    for ( MiReceta receta : CreaValores.listaRecetas ) {
                        if ( receta.getId() == id ) {
                            idCambia = CreaValores.listaRecetas.indexOf( receta );
                            break; // Encontrada, no sigue buscando
                        }
                    }
                    // Si corresponde el índice (que debe), cambia la receta
                    if ( idCambia != -1 ) {
                        CreaValores.listaRecetas.set( idCambia , nuevaReceta );
                    }
                } else {
                    // Es una receta nueva, la añade a la lista en MEMORIA
                    CreaValores.listaRecetas.add(nuevaReceta);
                }
                // ESCRIBIMOS AL ARCHIVO RECETAS.CSV
                if ( Utilidades.escribeReceta(destinoRecetas, 
                                    CreaValores.listaRecetas ) ) {
                    // Carga la lista de recetas ya actualizada
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(
                            new Recetas( publi ), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                }
            } else {
                Utilidades.consolaErrores( listaErrores );
            }
        });
    }
    /**
     * Modal category manager: a text field adds comma-separated names, and pnlEtiquetas shows each
     * category as a chip that can be renamed, deleted or dragged to a new position; every change
     * is written to the file at ruta.
     */
    private void dialogCategorias(JButton botonSetting, String ruta, 
                    ArrayList<String> listaCategorias) {
        JDialog dialogCategorias = new JDialog();
        JTextField txtCategorias = new JTextField(10);
        txtCategorias.setPreferredSize(new Dimension(Short.MAX_VALUE, 35));
        txtCategorias.setMaximumSize(new Dimension(Short.MAX_VALUE, 35));
        // WrapLayout lets the chips flow onto further lines when the row is full.
        JPanel pnlEtiquetas = new JPanel(new WrapLayout(FlowLayout.LEFT));
        pnlEtiquetas.setBackground( Color.cyan );
        pnlEtiquetas.setMinimumSize( new Dimension(
                Short.MAX_VALUE, 75 ) );
        pnlEtiquetas.setMaximumSize( new Dimension(
                Short.MAX_VALUE, Short.MAX_VALUE) );
        pnlEtiquetas.setBorder( 
                javax.swing.BorderFactory.createTitledBorder( 
                        CreaValores.idiomaGUI.added() ) );
        // Añade las categorías en la lista si hay
        if( !listaCategorias.isEmpty() ) {
            buildCategorias( pnlEtiquetas, ruta, listaCategorias );
        }
        JButton btnAdd = new JButton( CreaValores.idiomaGUI.add() );
        btnAdd.setUI((ButtonUI) BasicButtonUI.createUI(btnAdd));
        btnAdd.setBackground( Color.blue );
        btnAdd.setForeground( Color.white );
        btnAdd.setBorder( null );
        btnAdd.setPreferredSize(new Dimension(
                                btnAdd.getPreferredSize().width + 10, 35));
        btnAdd.setMaximumSize(new Dimension(
                                btnAdd.getPreferredSize().width + 10, 35));
        btnAdd.addActionListener(( java.awt.event.ActionEvent evt ) -> {
            // Recupera el texto pasado
            String cadenaTexto = txtCategorias.getText();
            // Only the exact empty string is ignored: "  " passes, trims to "" and is stored,
            // though buildCategorias skips empty entries when drawing.
            if ( cadenaTexto.equals("") ) {
                return; // campo vacío, no hace nada
            } 
            // "Sopas, Postres" adds "Sopas" and "Postres"; names already present are added again,
            // and indexOf-based code elsewhere then finds only the first copy.
            String[] arrayCategorias = cadenaTexto.split(",");
            for ( String categoria : arrayCategorias ) {
                categoria = categoria.trim();
                listaCategorias.add( categoria );
            }
            // Escribimos la nueva lista en el archivo categorías
            StringBuilder buildCategoria = new StringBuilder("");
            for (String caterogiaRecupera : listaCategorias) {
                caterogiaRecupera = caterogiaRecupera.trim();
                buildCategoria.append( caterogiaRecupera );
                buildCategoria.append(",");
            }
            // Written as UTF-8; a file that cannot be opened is ignored silently, and the
            // in-memory list keeps the new entries anyway.
            try {
                File archivoCategorias = new File(ruta);
                PrintWriter pwWrite = new PrintWriter(
                        new OutputStreamWriter( 
                                    new FileOutputStream(archivoCategorias), "UTF-8") );
                pwWrite.print( buildCategoria );
                pwWrite.close();
                pwWrite.flush();
            } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            }
            // Construye las categorías incluyendo la nueva
            buildCategorias( pnlEtiquetas, ruta, listaCategorias );
            // Vacía el campo de texto
            txtCategorias.setText("");
        });
        JPanel pnlTexto = new JPanel();
        pnlTexto.setLayout(new BoxLayout(pnlTexto, BoxLayout.X_AXIS));
        pnlTexto.add( txtCategorias );
        pnlTexto.add( btnAdd );
        JPanel pnlCategorias = new JPanel();
        pnlCategorias.setLayout(new BoxLayout(pnlCategorias, BoxLayout.Y_AXIS));
        pnlCategorias.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
        pnlCategorias.add( pnlTexto );
        JLabel lblCategorias = new JLabel( 
                CreaValores.idiomaGUI.introduceSecciones() );
        lblCategorias.setFont(new Font("Helvetica", Font.ITALIC, 10));
        JPanel pnlLblCategorias = new JPanel(new BorderLayout());
        pnlLblCategorias.setBorder( javax.swing.BorderFactory.createEmptyBorder(
                8, 8, 8, 8 ) );
        pnlLblCategorias.add( lblCategorias );
        JPanel pnlNorteCategorias = new JPanel(new BorderLayout());
        pnlNorteCategorias.add( pnlLblCategorias, BorderLayout.NORTH );
        pnlNorteCategorias.add( pnlCategorias , BorderLayout.CENTER);
        JPanel panelTitulo = new JPanel(new BorderLayout());
        panelTitulo.add( pnlNorteCategorias , BorderLayout.NORTH );
        panelTitulo.add( pnlEtiquetas, BorderLayout.CENTER );
        dialogCategorias.add( panelTitulo );
        // Modal, so setVisible below blocks until the dialog is closed.
        dialogCategorias.setModal( true );
        dialogCategorias.setLocationRelativeTo( botonSetting );
        // Height is the chip panel's preferred height but never under 200, for example 120 gives
        // 200 and 260 stays 260; width is fixed at 450.
        int altura = (( pnlEtiquetas.getPreferredSize().height < 200 ? 
                200 : pnlEtiquetas.getPreferredSize().height ) );
        dialogCategorias.setSize(450, altura);
        dialogCategorias.setVisible(true);
    }   
    /**
     * Modal list of checkboxes, one per category; each toggle updates listaEtiquetasElegidas at
     * once, so closing the dialog keeps every change with no confirm or cancel step.
     */
    private void dialogoEligeCategorias( JButton btnCategorias, 
                                        ArrayList<String> listaEtiquetasElegidas, 
                                        ArrayList<String> listaCategorias ) {
        // MODAL elige desde una lista de checkboxes
        JDialog dialogCategorias = new JDialog();
        JLabel lblCategorias = new JLabel( 
                CreaValores.idiomaGUI.asigna() );
        lblCategorias.setFont(new Font("Helvetica", Font.ITALIC, 10));
        JPanel pnlLblCategorias = new JPanel(new BorderLayout());
        pnlLblCategorias.setBorder( javax.swing.BorderFactory.createEmptyBorder(
                10, 5, 10, 5));
        pnlLblCategorias.add( lblCategorias );
        JPanel pnlEtiquetas = new JPanel();
        pnlEtiquetas.setLayout(new BoxLayout(pnlEtiquetas, BoxLayout.Y_AXIS));
        JScrollPane scrollEtiquetas = new JScrollPane( pnlEtiquetas );
        scrollEtiquetas.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        for ( String categoria : listaCategorias ) {
            JCheckBox boxCategoria = new JCheckBox( categoria );
            // Si existe lo deja chequeado
            if ( listaEtiquetasElegidas.contains( categoria ) ) {
                boxCategoria.setSelected(true);
            }
            // Añade el listener recordando lo elegido o deselecionado
            boxCategoria.addActionListener(( java.awt.event.ActionEvent evt ) -> {
                if ( boxCategoria.isSelected() ) {
                    // Chequeada
                    listaEtiquetasElegidas.add( categoria );
                } else {
                    // remove(Object) drops only the first equal entry.
                    listaEtiquetasElegidas.remove( categoria );
                }
            });
            pnlEtiquetas.add( boxCategoria );
        }
        JPanel pnlCategorias = new JPanel(new BorderLayout());
        pnlCategorias.add( pnlLblCategorias, BorderLayout.NORTH );
        pnlCategorias.add( scrollEtiquetas, BorderLayout.CENTER );
        dialogCategorias.getContentPane().add( pnlCategorias );
        dialogCategorias.setModal( true );
        dialogCategorias.setLocationRelativeTo( btnCategorias );
        // Same minimum height of 200 as the manager dialog, with a fixed width of 450.
        int altura = (( pnlCategorias.getPreferredSize().height < 200 ? 
                            200 : pnlCategorias.getPreferredSize().height ) );
        dialogCategorias.setSize(450, altura );
        dialogCategorias.setVisible(true);
    }    
    /**
     * Redraws every chip from the list, skipping empty entries; each chip is named with its index
     * in the list, and that name is both the drag payload and the drop position.
     */
    private void buildCategorias( JPanel pnlEtiquetas, 
                                  String ruta, 
                                  ArrayList<String> listaCategorias ) {
        pnlEtiquetas.removeAll(); // elimina cualquier categoría anterior
            for ( String categoria : listaCategorias ) {
                if ( categoria.equals("") ) {
                    continue;
                }
                JPanel pnlCategoriaCierra = new JPanel(new FlowLayout());
                // indexOf returns the first match, so with duplicate names every copy is named
                // after the first one's index.
                pnlCategoriaCierra.setName( 
                        String.valueOf( listaCategorias.indexOf( categoria ) ) );
                // Each chip is a drop target handled by DropTargetCateg; the category button
                // inside it acts as the drag source.
                DropTarget dropTarget = new DropTarget( 
                                pnlCategoriaCierra, 
                                DnDConstants.ACTION_COPY_OR_MOVE, null );
                try {
                    dropTarget.addDropTargetListener( new DropTargetCateg( 
                    pnlCategoriaCierra, pnlEtiquetas, ruta, listaCategorias ) );
                } catch (TooManyListenersException ex) {
                    Logger.getLogger(EditaReceta.class.getName()).log(Level.SEVERE, 
                            null, ex);
                }
                // Small delete button, red while hovered and cyan otherwise.
                JButton btnCierra = new JButton( Iconos.closeOk ) {
                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if ( e.getID() == MouseEvent.MOUSE_ENTERED ) {
                            this.setBackground( Color.red );
                        }
                        if ( e.getID() == MouseEvent.MOUSE_EXITED ) {
                            this.setBackground( Color.cyan );
                        }
                    }
                };
                btnCierra.setUI((ButtonUI) BasicButtonUI.createUI(btnCierra)); 
                btnCierra.setBorder( null );
                btnCierra.setBackground( Color.cyan );
                btnCierra.setPreferredSize( new Dimension( 15, 15 ) );
                btnCierra.setMaximumSize( new Dimension( 15, 15 ) );
                // Hovering the name greys the whole chip, including the delete button, and cyan
                // returns on exit.
                JButton btnCategoria = new JButton( categoria ) {
                    @Override
                    protected void processMouseEvent(MouseEvent e) {
                        super.processMouseEvent(e);
                        if ( e.getID() == MouseEvent.MOUSE_ENTERED ) {
                            pnlCategoriaCierra.setBackground( Color.gray );
                            this.setBackground( Color.gray );
                            btnCierra.setBackground( Color.gray );
                        }
                        if ( e.getID() == MouseEvent.MOUSE_EXITED ) {
                            pnlCategoriaCierra.setBackground( Color.cyan );
                            this.setBackground( Color.cyan );
                            btnCierra.setBackground( Color.cyan );
                        }
                        pnlCategoriaCierra.repaint();
                    }
                };
                btnCategoria.setUI((ButtonUI) BasicButtonUI.createUI(btnCategoria));
                btnCategoria.setBorder( null );
                btnCategoria.setBackground( Color.cyan );
                btnCategoria.addMouseListener( new MouseListener() {
                    @Override public void mouseClicked(MouseEvent e) {}
                    // On mouse press the chip gets a ValueExportTransferHandler carrying the
                    // chip's current index as text, ready for the drag listener to export.
                    @Override public void mousePressed(MouseEvent e) {
                        // Pasa el valor del número del botón a arrastrar
                        pnlCategoriaCierra.setTransferHandler( 
                                new Utilidades.ValueExportTransferHandler(
                                        String.valueOf( 
                                                listaCategorias.indexOf( categoria ) )));
                    }
                    @Override public void mouseReleased(MouseEvent e) {}
                    @Override public void mouseEntered(MouseEvent e) {}
                    @Override public void mouseExited(MouseEvent e) {}
                });
                // Array porque dentro del listener hay que cambiar su valor
                boolean[] dragged = { false };
                btnCategoria.addMouseMotionListener(new MouseAdapter() {
                    // mouseDragged fires many times while dragging; each call records the chip in
                    // panelDraggedCateg and calls exportAsDrag with the handler set on press.
                    @Override public void mouseDragged(MouseEvent e) {
                        dragged[0] = true;
                        panelDraggedCateg = pnlCategoriaCierra;
                        TransferHandler handle = panelDraggedCateg.getTransferHandler();
                        handle.exportAsDrag(panelDraggedCateg, e, TransferHandler.MOVE);
                    }
                });
                btnCategoria.addActionListener(( java.awt.event.ActionEvent evt ) -> {
                        if ( dragged[0] ) {
                            dragged[0] = false;
                            return;
                        }
                        editaCategoria( pnlEtiquetas, btnCategoria, ruta, listaCategorias );
                    });
                pnlCategoriaCierra.setBackground( Color.cyan );
                pnlCategoriaCierra.add( btnCierra );
                pnlCategoriaCierra.add( btnCategoria );
                pnlEtiquetas.add( pnlCategoriaCierra );
                // Pone el listener para borrar la categoría
                btnCierra.addActionListener(( java.awt.event.ActionEvent evt ) -> 
                        eliminaCategoria( btnCierra, categoria, ruta, listaCategorias, pnlEtiquetas) );
            }
        // Redraws the chip panel after it was emptied and filled again.
        pnlEtiquetas.updateUI();        
    }
    /**
     * Modal rename dialog prefilled with the chip's text fully selected; Cambia replaces the entry
     * at the old name's index, rewrites the file, closes the dialog and redraws the chips.
     */
    private void editaCategoria(JPanel pnlEtiquetas, JButton btnCategoria, 
                                String ruta, ArrayList<String> listaCategorias) {
        JDialog dialogEdita = new JDialog();// MODAL
        JTextField nuevaCategoria = new JTextField( 10);
        String tituloAnterior = btnCategoria.getText();
        nuevaCategoria.setText( tituloAnterior );
        nuevaCategoria.selectAll();
        JPanel pnlCategoriaEdita = new JPanel(new BorderLayout());
        pnlCategoriaEdita.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                8, 8, 8, 8 ) );
        pnlCategoriaEdita.add( nuevaCategoria );
        JButton btnCambia = new JButton( CreaValores.idiomaGUI.cambiar() );
        btnCambia.setUI( (ButtonUI) BasicButtonUI.createUI( btnCambia ) );
        btnCambia.setBackground( Color.blue );
        btnCambia.setForeground( Color.white );
        btnCambia.setPreferredSize( new Dimension( 100 , 30 ) );
        btnCambia.addActionListener((java.awt.event.ActionEvent evt1) -> {
            // A blank new name leaves everything unchanged and the dialog open.
            if( nuevaCategoria.getText().trim().equals("") ) {
                return; //no cambia si está vacía
            }
            // The old name is found with indexOf, so among duplicates the first copy is renamed;
            // the new name is trimmed.
            int seccionAnt = listaCategorias.indexOf( tituloAnterior );
            listaCategorias.set( seccionAnt , nuevaCategoria.getText().trim());
            // Escribe la nueva lista en el archivo categorias
            StringBuilder buildCategoria = new StringBuilder("");
            for ( String categoriaRecupera : listaCategorias ) {
                categoriaRecupera = categoriaRecupera.trim();
                buildCategoria.append( categoriaRecupera );
                if ( listaCategorias.indexOf(categoriaRecupera) < listaCategorias.size() - 1 ) {
                    buildCategoria.append(",");
                }
            }
            // The writer is closed in finally; opening errors are ignored silently, so the list
            // changes even when the file is not written.
            PrintWriter pwWrite = null;
            try {
                File archivoCategorias = new File( ruta );
                pwWrite = new PrintWriter( new OutputStreamWriter(
                            new FileOutputStream(archivoCategorias), "UTF-8") );
                pwWrite.print( buildCategoria );
            } catch ( FileNotFoundException | UnsupportedEncodingException e ) {
            } finally {
                if( pwWrite != null ) {
                    pwWrite.close();
                    pwWrite.flush();
                }
            }
            // Cierra el modal y actualiza las categorías
            dialogEdita.dispose();
            buildCategorias( pnlEtiquetas, ruta, listaCategorias );
        });
        JPanel pnlCambia = new JPanel(new BorderLayout());
        pnlCambia.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                8, 8, 8, 8 ) );
        pnlCambia.add( btnCambia );
        JLabel lblCambia = new JLabel( 
                CreaValores.idiomaGUI.cambiaCategoria() );
        JPanel pnlLblCambia = new JPanel(new BorderLayout());
        pnlLblCambia.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                8, 8, 8, 8 ) );
        pnlLblCambia.add( lblCambia);
        JPanel panelCategoria = new JPanel(new BorderLayout());
        panelCategoria.add(pnlLblCambia, BorderLayout.NORTH);
        panelCategoria.add(pnlCategoriaEdita, BorderLayout.CENTER);
        panelCategoria.add(pnlCambia, BorderLayout.SOUTH);
        dialogEdita.add(panelCategoria);
        dialogEdita.setModal( true );
        dialogEdita.setLocationRelativeTo( btnCategoria );
        dialogEdita.setSize(250, 150);
        dialogEdita.setVisible(true);
    }    
    /**
     * Asks for confirmation, then removes the category, rewrites the file and redraws the chips.
     */
    private void eliminaCategoria(  JButton btnCierra, String categoria, 
                                    String ruta, 
                                    ArrayList<String> listaCategorias, 
                                    JPanel pnlEtiquetas) {
        String[] strOpciones = {  CreaValores.idiomaGUI.siSeguro(), 
                                    CreaValores.idiomaGUI.noCancela() };
        // showOptionDialog returns the index of the chosen option: 0 for the yes option, 1 for the
        // cancel option, and CLOSED_OPTION when the window is closed.
        int respuesta = JOptionPane.showOptionDialog( btnCierra,
                CreaValores.idiomaGUI.seguroCategoria(),
                        CreaValores.idiomaGUI.eliminarCategoria(), 
                        JOptionPane.YES_NO_OPTION, 
                        JOptionPane.WARNING_MESSAGE, 
                        null, strOpciones, strOpciones[1]);
        // Elimina la categoría sólo si pulsa sí
        if ( respuesta != 1 && respuesta != JOptionPane.CLOSED_OPTION ) {
            // Removes by index of the first equal entry, so with duplicates the first copy goes.
            int cierra = listaCategorias.indexOf( categoria );
            listaCategorias.remove( cierra );
            // Escribe la nueva lista en el archivo categorías
            StringBuilder buildCategoria = new StringBuilder("");
            for ( String categoriaRecupera : listaCategorias ) {
                categoriaRecupera = categoriaRecupera.trim();
                buildCategoria.append( categoriaRecupera );
                if ( listaCategorias.indexOf(categoriaRecupera) < listaCategorias.size() - 1 ) {
                    buildCategoria.append(",");
                }
            }
            PrintWriter pwWrite = null;
            try {
                File archivoCategorias = new File( ruta );
                pwWrite = new PrintWriter( new OutputStreamWriter(
                            new FileOutputStream(archivoCategorias), "UTF-8") );
                pwWrite.print( buildCategoria );
            } catch ( FileNotFoundException | UnsupportedEncodingException e ) {
            } finally {
                if( pwWrite != null ) {
                    pwWrite.close();
                    pwWrite.flush();
                }
            }
            buildCategorias( pnlEtiquetas , ruta, listaCategorias );
            return;
        }
    }    
    /**
     * Moves the category from index origen to index fin, rewrites the file and redraws the chips,
     * which renumbers every chip name.
     */
    private void mueveCategorias(   int origen, int fin, JPanel pnlEtiquetas, 
                                    String ruta, 
                                    ArrayList<String> listaCategorias ) {
        if ( origen == fin ) {
            return;
        }
        // recupera el valor de la categoría en el origen
        String categoria = listaCategorias.get( origen );
        // After the removal the later entries shift down by one, and insertion at fin leaves the
        // moved entry at fin: [A,B,C,D] with 0 to 2 gives [B,C,A,D], and 3 to 1 gives [A,D,B,C].
        listaCategorias.remove( origen );
        listaCategorias.add( fin , categoria );
        // Vuelca la lista reordenada en el archivo categorías
        StringBuilder buildCategoria = new StringBuilder("");
        for ( String categoriaRecupera : listaCategorias ) {
            categoriaRecupera = categoriaRecupera.trim();
            buildCategoria.append( categoriaRecupera );
            if ( listaCategorias.indexOf(categoriaRecupera) < listaCategorias.size() - 1 ) {
                buildCategoria.append(",");
            }
        }
        PrintWriter pwWrite = null;
        try {
            File archivoCategorias = new File( ruta );
            pwWrite = new PrintWriter( new OutputStreamWriter(
                        new FileOutputStream(archivoCategorias), "UTF-8") );
            pwWrite.print( buildCategoria );
        } catch ( FileNotFoundException | UnsupportedEncodingException e ) {
        } finally {
            if( pwWrite != null ) {
                pwWrite.close();
                pwWrite.flush();
            }
        }
        buildCategorias( pnlEtiquetas , ruta, listaCategorias );
    }
    /**
     * Creates one ingredient row, a text area plus a delete button, inserts it at indice or right
     * before the add button when indice is -1, and returns the text area for focusing.
     */
    private JTextArea camposIngredientes( JPanel pnlCampoIngredientes, 
                                          final JScrollPane scrIngredientes, 
                                          String textoCampo, int indice ) {
        JPanel pnlTextoIngrediente = new JPanel();
        pnlTextoIngrediente.setLayout(new BoxLayout( pnlTextoIngrediente , BoxLayout.X_AXIS ));
        // The starting text is trimmed; the area is one line high, fixed at 25 px tall and free to
        // stretch sideways.
        final JTextArea campoIngrediente = new JTextArea( textoCampo.trim() , 1 , 10 );
        campoIngrediente.setAlignmentX(JTextArea.LEFT_ALIGNMENT);
        campoIngrediente.setPreferredSize(new Dimension(200, 25));
        campoIngrediente.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
        // Hace que el ENTER sea equivalente al botón de Añadir
        InputMap iMap = campoIngrediente.getInputMap(0);
        ActionMap aMap = campoIngrediente.getActionMap();
        String enter = "enter";
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enter);
        aMap.put(enter, new AbstractAction () {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // ENTER on a blank row does nothing, so empty rows cannot pile up from the
                // keyboard.
                if ( campoIngrediente.getText().trim().equals("") )
                    return;
                // Añade un nuevo campo de ingrediente a la lista
                int indiceAhora = Utilidades.getComponenteIndex( pnlTextoIngrediente );
                JTextArea campoNuevo = camposIngredientes(pnlCampoIngredientes, 
                        scrIngredientes, "", indiceAhora + 1 );
                campoNuevo.requestFocus();
            }
        });
        JButton btnElimina = new JButton( Iconos.deleteOk );
        btnElimina.setUI( (ButtonUI) BasicButtonUI.createUI( btnElimina ) );
        pnlTextoIngrediente.add( campoIngrediente );
        pnlTextoIngrediente.add( btnElimina );
        if ( indice > -1 ) {
            // An explicit index places the row exactly, used for ENTER and for splitting pasted
            // lines.
            pnlCampoIngredientes.add( pnlTextoIngrediente , indice );
        } else {
            // Inserting at count - 1 keeps the add button as the last child.
            pnlCampoIngredientes.add(pnlTextoIngrediente, 
                    pnlCampoIngredientes.getComponentCount() - 1 );
        }
        pnlCampoIngredientes.updateUI();
        // Scrolling is queued with invokeLater so it runs after the events already pending, when
        // the new row's bounds can reflect the layout.
        SwingUtilities.invokeLater( () -> {
                campoIngrediente.scrollRectToVisible( campoIngrediente.getBounds() );
        });
        // Si se pulsa el aspa se elimina el Panel con el campo de texto
        btnElimina.addActionListener((java.awt.event.ActionEvent evt1) -> {
            pnlCampoIngredientes.remove( pnlTextoIngrediente );
            pnlCampoIngredientes.updateUI();
        });
        // Funciones para manejar ENTER
        DocumentListener escucha = new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e) {
                String texto = campoIngrediente.getText();
                if ( texto.contains("\n") ) {
                    texto = texto.replaceAll("\n++", "\n"); // suprime varios \n en uno
                    String[] textos = texto.split("\n");
                    int indiceAhora = Utilidades.getComponenteIndex( pnlTextoIngrediente ) + 1;
                    // Pasting "a\n\nb\nc" into an empty row keeps "a" here and adds rows "b" and
                    // "c" under it, with focus and caret at the end of "c"; text ending in a break
                    // such as "a\n" adds no row because split drops the trailing empty piece.
                    for ( int x = 1 ; x < textos.length ; x++ ) { // 1 porque el 0 lo maneja este campo
                        JTextArea campoNuevo = camposIngredientes( pnlCampoIngredientes, 
                                scrIngredientes, textos[x] , indiceAhora );
                        // Engancha el foco si es el último campo a crear
                        if ( x == textos.length - 1 ) {
                            campoNuevo.requestFocus();
                            campoNuevo.setCaretPosition( campoNuevo.getText().length() );
                        }
                        indiceAhora++;
                    }
                    // A Document cannot be changed from inside its own listener callback, so
                    // setText is queued; the listener is removed while setting the text so the
                    // change does not trigger it again.
                    SwingUtilities.invokeLater( () -> { //elimina escucha
                        campoIngrediente.getDocument().removeDocumentListener(this);
                        campoIngrediente.setText( textos[0] );
                        campoIngrediente.getDocument().addDocumentListener(this);
                    });
                }
            }
            @Override public void removeUpdate(DocumentEvent e) {}
            @Override public void changedUpdate(DocumentEvent e) {}
        };
        campoIngrediente.getDocument().addDocumentListener(escucha);        
        return campoIngrediente;
    }
    /**
     * Same as camposIngredientes for one preparation step, plus a settings button opening the step
     * editor and renaming of step photo files when steps are inserted or deleted.
     */
    private JTextArea camposPreparacion(    JPanel pnlCampoPreparacion, 
                                            JScrollPane scrPreparacion, 
                                            String textoCampo, int indice, 
                                            String destinoFoto, 
                                            MiReceta miReceta ) {
        JPanel pnlTextoPreparacion = new JPanel();
        pnlTextoPreparacion.setLayout(new BoxLayout( pnlTextoPreparacion , BoxLayout.X_AXIS ));
        final JTextArea campoPreparacion = new JTextArea( textoCampo.trim() , 1 , 10 );
        campoPreparacion.setAlignmentX(JTextArea.LEFT_ALIGNMENT);
        campoPreparacion.setPreferredSize(new Dimension(200, 25));
        campoPreparacion.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
        // Hace que el ENTER sea equivalente al botón de Añadir
        InputMap iMap = campoPreparacion.getInputMap(0);
        ActionMap aMap = campoPreparacion.getActionMap();
        String enter = "enter";
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enter);
        aMap.put(enter, new AbstractAction () {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if ( campoPreparacion.getText().trim().equals("") )
                    return;
                // Añade un nuevo campo de preparación a la lista
                int indiceAhora = Utilidades.getComponenteIndex( pnlTextoPreparacion );
                // Las fotos de los pasos siguientes suben una posición
                renumeraFotosPreparacion( destinoFoto, indiceAhora + 2, 
                        pnlCampoPreparacion.getComponentCount() - 1, 1 );
                JTextArea campoNuevo = camposPreparacion(pnlCampoPreparacion, 
                        scrPreparacion, "", indiceAhora + 1, destinoFoto, miReceta );
                campoNuevo.requestFocus();
            }
        });
        JButton btnElimina = new JButton( Iconos.deleteOk );
        btnElimina.setUI( (ButtonUI) BasicButtonUI.createUI( btnElimina ) );
        JButton btnConfig = new JButton( Iconos.settingsOrangeOk );
        btnConfig.setUI( (ButtonUI) BasicButtonUI.createUI( btnConfig ) );
        pnlTextoPreparacion.add( campoPreparacion );
        pnlTextoPreparacion.add( btnElimina );
        pnlTextoPreparacion.add( btnConfig );
        if ( indice > -1 ) {
            pnlCampoPreparacion.add( pnlTextoPreparacion , indice );
        } else {
            // As with ingredients, count - 1 keeps the add button last.
            pnlCampoPreparacion.add(pnlTextoPreparacion, 
                    pnlCampoPreparacion.getComponentCount() - 1 );
        }
        pnlCampoPreparacion.updateUI();
        SwingUtilities.invokeLater( () -> {
                campoPreparacion.scrollRectToVisible( campoPreparacion.getBounds() );
        });
        // Deleting the step at index i removes <id>_<i+1>.png, moves the photos of steps i + 2 to
        // the last step down by one, and only then removes the row, so all indices are read before
        // the row is gone.
        btnElimina.addActionListener((java.awt.event.ActionEvent evt1) -> {
            // Elimina también la posible foto
            String destinoPreparacion = 
                destinoFoto.replace(".png", 
                    "_" + 
                    (Utilidades.getComponenteIndex( 
                            pnlTextoPreparacion ) + 1) + ".png");
            if ( new File(destinoPreparacion).exists() ) {
                new File( destinoPreparacion ).delete();
            }
            // Las fotos de los pasos siguientes bajan una posición
            renumeraFotosPreparacion( destinoFoto, 
                    Utilidades.getComponenteIndex( pnlTextoPreparacion ) + 2, 
                    pnlCampoPreparacion.getComponentCount() - 1, -1 );
            pnlCampoPreparacion.remove( pnlTextoPreparacion );
            pnlCampoPreparacion.updateUI();
        });
        // Si se pulsa sobre los ajustes se abre el modal correspondiente
        btnConfig.addActionListener((java.awt.event.ActionEvent evt1) -> {
            configuraPreparacion( campoPreparacion, 
                destinoFoto.replace(".png", "_" + 
                    (Utilidades.getComponenteIndex( 
                            pnlTextoPreparacion ) + 1) + ".png"), 
                                pnlTextoPreparacion, miReceta );
        });
        // Funciones para manejar ENTER
        DocumentListener escucha = new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e) {
                String texto = campoPreparacion.getText();
                if ( texto.contains("\n") ) {
                    texto = texto.replaceAll("\n++", "\n"); // suprime varios \n en uno
                    String[] textos = texto.split("\n");
                    int indiceAhora = Utilidades.getComponenteIndex( pnlTextoPreparacion ) + 1;
                    for ( int x = 1 ; x < textos.length ; x++ ) { // 1 porque el 0 lo maneja este campo
                        JTextArea campoNuevo = camposPreparacion( pnlCampoPreparacion, 
                                scrPreparacion, textos[x] , indiceAhora,
                                        destinoFoto, miReceta );
                        // Engancha el foco si es el último campo a crear
                        if ( x == textos.length - 1 ) {
                            campoNuevo.requestFocus();
                            campoNuevo.setCaretPosition( campoNuevo.getText().length() );
                        }
                        indiceAhora++;
                    }
                    SwingUtilities.invokeLater( () -> { // elimina escucha
                        campoPreparacion.getDocument().removeDocumentListener(this);
                        campoPreparacion.setText( textos[0] );
                        campoPreparacion.getDocument().addDocumentListener(this);
                    });
                }
            }
            @Override public void removeUpdate(DocumentEvent e) {}
            @Override public void changedUpdate(DocumentEvent e) {}
        };
        campoPreparacion.getDocument().addDocumentListener(escucha);        
        return campoPreparacion;
    }
    /**
     * Moves the photo files of steps desde..hasta by salto positions, so each file follows its
     * step.
     */
    private void renumeraFotosPreparacion( String destinoFoto, int desde, 
                                           int hasta, int salto ) {
        // Moving up walks from hasta down to desde and moving down walks from desde up, so every
        // file moves before its own name is taken; the loop stops as soon as n leaves the range
        // and does nothing when desde is greater than hasta.
        for ( int n = ( salto > 0 ? hasta : desde ) ; n >= desde && n <= hasta ; 
                n += ( salto > 0 ? -1 : 1 ) ) {
            File origen = new File( destinoFoto.replace(".png", "_" + n + ".png") );
            File destino = new File( destinoFoto.replace(".png", "_" + (n + salto) + ".png") );
            // The target is cleared first because File.renameTo's behaviour with an existing
            // target depends on the platform; when the source has no photo the target slot simply
            // ends up empty, and the result of renameTo is not checked.
            if ( destino.exists() ) {
                destino.delete();
            }
            if ( origen.exists() ) {
                origen.renameTo( destino );
            }
        }
    }
    /**
     * Modal step editor: a larger text area with the step's text and a photo button tied to this
     * step's file; the text goes back to the row only when the window is closed, while photo
     * changes are written to disk at once.
     */
    private void configuraPreparacion(  final JTextArea textoPreparacion, 
                                        final String destinoFoto, 
                                        JPanel pnlTextoPreparacion, 
                                        MiReceta miReceta ) {
        // Modal dialog owned by CreaValores.j, so setVisible at the end blocks until it closes.
        final JDialog dialogPrepara = new JDialog( CreaValores.j, true ); // modal
        /* Panel de preparación */
        JLabel lblPrepara = new JLabel( CreaValores.idiomaGUI.preparacion() );
        JPanel pnlLblPrepara = new JPanel();
        pnlLblPrepara.setBackground(new Color(250, 250, 250));
        pnlLblPrepara.setPreferredSize(new Dimension(180, 35));
        pnlLblPrepara.setMinimumSize(new Dimension(180, 35));
        pnlLblPrepara.setMaximumSize(new Dimension(180, 300));
        pnlLblPrepara.setLayout(new BoxLayout(pnlLblPrepara, 
                BoxLayout.Y_AXIS));
        pnlLblPrepara.add(lblPrepara);
        final JTextArea preparacion = new JTextArea();
        preparacion.setLineWrap(true);
        preparacion.setWrapStyleWord(true);
        preparacion.setText( textoPreparacion.getText().trim() );
        // Anula el ENTER en este campo
        InputMap iMap = preparacion.getInputMap(0);
        ActionMap aMap = preparacion.getActionMap();
        String enter = "enter";
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enter);
        aMap.put(enter, new AbstractAction () {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        JScrollPane scrPreparacion = new JScrollPane(preparacion);
        scrPreparacion.setBorder( new CompoundBorder( 
                BorderFactory.createDashedBorder(Color.blue),
                BorderFactory.createEmptyBorder( 
                        10, 10, 10, 10 ) ) );
        scrPreparacion.setPreferredSize(new Dimension(150, 135));
        scrPreparacion.setMinimumSize(new Dimension(150, 135));
        scrPreparacion.setMaximumSize(new Dimension(Short.MAX_VALUE, 300));
        JPanel pnlPreparacion = new JPanel();
        pnlPreparacion.setAlignmentY(JPanel.TOP_ALIGNMENT);
        pnlPreparacion.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlPreparacion.setBorder( javax.swing.BorderFactory.createEmptyBorder(
                10, 10, 0, 0) );
        pnlPreparacion.setBackground(new Color(250, 250, 250));
        pnlPreparacion.setLayout(new BoxLayout(pnlPreparacion, 
                BoxLayout.X_AXIS));
        pnlPreparacion.add(pnlLblPrepara);
        pnlPreparacion.add(scrPreparacion);
        /* FOTO PREPARACION de la RECETA */
        JLabel lblFoto = new JLabel( CreaValores.idiomaGUI.fotoPreparacion() );
        JPanel pnlLblFoto = new JPanel();
        pnlLblFoto.setBackground( new Color(250, 250, 250) );
        pnlLblFoto.setPreferredSize(new Dimension(180, 125));
        pnlLblFoto.setMinimumSize(new Dimension(180, 35));
        pnlLblFoto.setMaximumSize(new Dimension(180, 125));
        pnlLblFoto.setLayout( new BoxLayout( pnlLblFoto, 
                BoxLayout.Y_AXIS) );
        pnlLblFoto.add( lblFoto );
        /* Botón de FOTO */
        JButton btnFoto = new JButton(){
            boolean showCierra = false;
            @Override protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                switch(e.getID()) {
                case MouseEvent.MOUSE_CLICKED:
                    // Abre el cuadro de diálogo para elegir la foto evento
                    if ( this.getIcon() == null ) {
                        File archivoFoto = Dialogos.dialogoAbreFotoPlan(CreaValores.j);
                        if( archivoFoto != null ) {
                            Utilidades.fotoEvento( this, archivoFoto, destinoFoto );
                        }
                    }
                    // Elimina el foto actual
                    if( this.getIcon() != null 
                        && e.getX() > this.getWidth()
                                - Iconos.closeOk.getIconWidth() - 2
                            && e.getY() < Iconos.closeOk.getIconHeight() + 2 ) {
                        // Here the hand cursor is set on the button itself, not on CreaValores.j.
                        this.setCursor(Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
                        if( new File(destinoFoto).canRead() ) {
                            new File(destinoFoto).delete();
                            this.setIcon(null);
                            this.repaint();
                        }
                    }
                    break;
                case MouseEvent.MOUSE_ENTERED:
                    // Muestra el cierra si hay foto
                    if( this.getIcon() != null ) {
                        showCierra = true;
                        this.repaint();
                    }
                    break;
                case MouseEvent.MOUSE_EXITED:
                    // Esconde el cierra
                    showCierra = false;
                    this.repaint();
                    break;
                }
            }
            @Override public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                if ( this.getIcon() == null ) {
                    g.setComposite(AlphaComposite.getInstance(
                        AlphaComposite.SRC_OVER, 1f));
                    float tamFuente = 1.3f;
                    Rectangle r = new Rectangle(this.getX(), this.getY(), 
                            this.getWidth(), this.getHeight());
                    // Activa antialiasing en fuentes
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                                       RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(Font.PLAIN , 
                                f.getSize() * tamFuente ));
                    g.setColor(Color.DARK_GRAY);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds( 
                            CreaValores.idiomaGUI.sueltaImagen() , g);
                    g.drawString( CreaValores.idiomaGUI.sueltaImagen() ,
                            (int) ((r.width / 2) - (rect.getWidth() / 2)),
                            (int) ((r.height / 2) + (rect.getHeight() / 2)) );
                    g.setFont(f.deriveFont(Font.BOLD , 
                            f.getSize() * tamFuente / 1.5f ));
                    fm = g.getFontMetrics();
                    rect = fm.getStringBounds( "1024x500 px" , g);
                    g.drawString( "1024x500 px" ,
                            (int) ((r.width / 2) - (rect.getWidth() / 2)),
                            (int) ((r.y + r.height / 2) + (rect.getHeight() / 2) 
                                    + (rect.getHeight() / 2)) );  
                } else if( showCierra ) {
                    // Foto asociada: muestra la opción para eliminar
                    float opacity = 0.6f;
                    g.setComposite(AlphaComposite.getInstance(
                            AlphaComposite.SRC_OVER, opacity ));
                    g.setColor(Color.LIGHT_GRAY);
                    g.drawRect( 0 , 0 , this.getWidth(), 
                            Iconos.closeOk.getIconHeight());
                    g.fillRect( 0, 0 , this.getWidth(), 
                            Iconos.closeOk.getIconHeight() );
                    opacity = 1.0f;
                    g.setComposite(AlphaComposite.getInstance(
                            AlphaComposite.SRC_OVER, opacity ));
                    g.setColor(Color.DARK_GRAY);
                    g.drawImage(Iconos.closeOk.getImage(), 
                            (this.getWidth() 
                                    - Iconos.closeOk.getIconWidth() - 2), 2,
                                        this);
                }
            }
        };
        // Si hay foto del paso de preparación la pone como icono
        if( new File( destinoFoto ).exists() ) {
            Image imgPrepara = new Image( destinoFoto );
            imgPrepara.setWidth( 256 );
            btnFoto.setIcon( new ImageIcon( imgPrepara.getImage() ) );
        } else {
            btnFoto.setCursor(Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
        }
        btnFoto.setUI( (ButtonUI) BasicButtonUI.createUI(btnFoto) );
        btnFoto.setBackground( new Color(220, 220, 220, 220) );
        btnFoto.setPreferredSize(new Dimension(256, 125));
        btnFoto.setMinimumSize(new Dimension(256, 125));
        btnFoto.setMaximumSize(new Dimension(256, 125));
        DropTarget dropTarget = new DropTarget( btnFoto, 
                DnDConstants.ACTION_COPY_OR_MOVE, null );
        try {
            dropTarget.addDropTargetListener( 
                    new DropFotosPlanes( btnFoto, destinoFoto ) );
        } catch ( TooManyListenersException ex ) {
            Logger.getLogger(EditaReceta.class.getName()).log(Level.SEVERE, 
                    null, ex);
        }
        JPanel pnlFoto = new JPanel();
        pnlFoto.setAlignmentY( JPanel.TOP_ALIGNMENT );
        pnlFoto.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        pnlFoto.setBorder( javax.swing.BorderFactory.createEmptyBorder( 
                10, 10, 0, 0 ) );
        pnlFoto.setBackground( new Color(250, 250, 250) );
        pnlFoto.setLayout( new BoxLayout( pnlFoto, 
                BoxLayout.X_AXIS ) );
        pnlFoto.add( pnlLblFoto );
        pnlFoto.add( btnFoto );
        /* Empaquetado de los DETALLES del paso */
        JPanel pnlDetalles = new JPanel();
        pnlDetalles.setBorder(new CompoundBorder(
                BorderFactory.createEmptyBorder(35, 0, 10, 10), Utilidades.getBordeDetalles( CreaValores.idiomaGUI.pasoPreparacion() + (Utilidades.getComponenteIndex(pnlTextoPreparacion) + 1))));
        pnlDetalles.setBackground(new Color(250, 250, 250));
        pnlDetalles.setLayout(new BoxLayout(pnlDetalles, 
                BoxLayout.Y_AXIS));
        pnlDetalles.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        pnlDetalles.setName("detalles");
        pnlDetalles.add( pnlPreparacion );
        pnlDetalles.add(Box.createVerticalStrut(20));
        pnlDetalles.add( pnlFoto );
        // Empaqueta el conjunto
        dialogPrepara.setContentPane( pnlDetalles );
        // The dialog takes the content's preferred size plus 30 px of height for the window frame.
        dialogPrepara.setSize( pnlDetalles.getPreferredSize().width, 
                                pnlDetalles.getPreferredSize().height + 30 );
        dialogPrepara.setLocationRelativeTo(pnlTextoPreparacion);
        // Al cerrar el modal copia el texto al campo del paso
        dialogPrepara.addWindowListener(new WindowAdapter(){
            @Override 
            public void windowClosing(WindowEvent e) {
                if ( !preparacion.getText().trim().equals("") ) {
                    textoPreparacion.setText( 
                            preparacion.getText().trim() );
                }
            }
        });
        dialogPrepara.setVisible(true);
    }
    /**
     * Drop listener attached to each category chip: a local string drop carrying the dragged
     * chip's index moves that category to this chip's position.
     */
    class DropTargetCateg implements DropTargetListener {
        //Variables Globales
        JPanel pnlCategoriaCierra;
        JPanel pnlEtiquetas;
        JPanel pnlLista;
        String ruta;
        ArrayList<String> listaCategorias;
        // Constructor
        public DropTargetCateg( JPanel pnlCategoriaCierra, JPanel pnlEtiquetas, 
                                String ruta, ArrayList<String> listaCategorias ) {
            this.pnlCategoriaCierra = pnlCategoriaCierra;
            this.pnlEtiquetas = pnlEtiquetas;
            this.ruta = ruta;
            this.listaCategorias = listaCategorias;
        }
        @Override public void dragEnter(DropTargetDragEvent dtde) {}
        @Override public void dragOver(DropTargetDragEvent dtde) {}
        @Override public void dropActionChanged(DropTargetDragEvent dtde) {}
        @Override public void dragExit(DropTargetEvent dte) {}
        /**
         * Only drop does any work; the drag callbacks are left empty, so no visual feedback is
         * shown during the drag.
         */
        @Override public void drop(DropTargetDropEvent dtde) {
            Transferable transferable = dtde.getTransferable();
            boolean canImport 
                    = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
            // Acts only for plain-text data from a local transfer while a drag from this editor is
            // pending; anything else ends the method without changing anything.
            if (canImport && dtde.isLocalTransfer() && panelDraggedCateg != null) {
                String datos;
                try {
                    datos = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                } catch (UnsupportedFlavorException | IOException ex) {
                    return;
                }
                // Solo mueve si los datos vienen de la categoría arrastrada
                if ( !panelDraggedCateg.getName().equals( datos ) ) {
                    return;
                }
                // Both indices come from chip names, which match list positions because
                // buildCategorias renames every chip after each change.
                int origen = Integer.parseInt( 
                        panelDraggedCateg.getName() );
                int fin = Integer.parseInt( 
                        pnlCategoriaCierra.getName() );
                mueveCategorias( origen , fin , pnlEtiquetas, ruta, 
                        listaCategorias );
                // Clears the pending drag so a later drop without a new drag does nothing, then
                // reports the drop as completed.
                panelDraggedCateg = null;
                dtde.dropComplete(true);
                return;
            }
        }
    }    
}
