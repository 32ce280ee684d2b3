/*
 * Builds the recipe screen. It reads recipes from a tab-separated recetas.csv in the cook
 * directory into the shared CreaValores.listaRecetas and shows them in a checkbox table with a
 * title-or-category filter. Two lists, captured by the table's mouse handler and by every button
 * listener, track checked recipe ids and checked view rows, and they decide which buttons are
 * enabled. New, edit and copy swap the main window content for an EditaReceta; delete and import
 * rewrite recetas.csv and rebuild a fresh Recetas. Export zips the chosen recipes and their PNGs,
 * and import unzips such an archive and renumbers its recipes from the highest existing id.
 */
package editorweb.screen;

import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.MiReceta;
import editorweb.ModeloTablaReceta;
import editorweb.Publicacion;
import editorweb.Utilidades;
import editorweb.ui.Dialogos;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import editorweb.ui.RenderizaExportReceta;
import editorweb.ui.RenderizaTablaCheck;
import editorweb.ui.RenderizaTablaReceta;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import javaxt.io.Image;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Panel for the whole recipe screen; all components and listeners are created once in the
 * constructor, and later changes are shown by building a new instance rather than updating this
 * one.
 */
public class Recetas extends JPanel {

    /**
     * Passed on to PanelLogo, PanelHerramientas, Modulos, each EditaReceta and each rebuilt
     * Recetas, so every screen reached from here works on the same publication.
     */
    private Publicacion publi;

    /**
     * publi is stored before creaRecetas runs because the panels and listeners built there read
     * this field.
     */
    public Recetas(Publicacion publi) {
        this.publi = publi;
        creaRecetas();
    }

    /**
     * Builds the screen and wires its listeners. It starts by replacing CreaValores.listaRecetas
     * with an empty list, so each new Recetas rereads recetas.csv from disk instead of keeping
     * what an earlier screen held in memory.
     */
    private void creaRecetas() {
        // SI NO EXISTE DIRECTORIO cook lo creo.
        String directorioRecetas = CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR;
        // The cook directory is created up front because the copy, delete, import and CSV writes
        // below all build their paths from it.
        if (!new File(directorioRecetas).exists()) {
            new File(directorioRecetas).mkdirs();
        }

        // leeRecetas appends to this shared list, so it must be emptied first or rebuilding the
        // screen would show each recipe twice.
        CreaValores.listaRecetas = new ArrayList<MiReceta>();
        // Model ids of the checked recipes, in the order they were checked; edit and copy read
        // element 0, which is the only one when those buttons are enabled.
        final ArrayList<Integer> listaSeleccionados = new ArrayList<Integer>();
        // View row positions (after sort and filter) of the checked rows, kept sorted ascending
        // after every press so that element 0 and the last element are the lowest and highest
        // checked rows used as shift-click anchors.
        final ArrayList<Integer> listaSeleccionadosOriginales = new ArrayList<Integer>();

        // Categories handed to every EditaReceta opened from here; the list stays empty when
        // categorias.txt is missing, blank or unreadable.
        final ArrayList<String> listaCategorias = new ArrayList<String>();
        // categorias.txt lines are joined with nothing between them and then split on commas.
        // Lines "Postres,Carnes" and "Sopas" give "Postres" and "CarnesSopas". A lone category
        // with no comma is read as one entry.
        if (new File(directorioRecetas + "categorias.txt").exists()) {
            try {
                // The file is decoded as UTF-8 so accented category names come through intact.
                FileInputStream fileInput = new FileInputStream(directorioRecetas + "categorias.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput, "UTF-8"));
                String linea = reader.readLine();
                String stringCategorias = "";
                while (linea != null) {
                    stringCategorias = stringCategorias + linea;
                    linea = reader.readLine();
                }
                fileInput.close();
                reader.close();

                // A file of only whitespace adds nothing. Otherwise spaces around names are kept:
                // "Sopas, Carnes" yields "Sopas" and " Carnes". Trailing empty pieces are dropped
                // by split, so "Sopas," yields one entry.
                if (!stringCategorias.trim().isEmpty()) {
                    String[] arrayCategorias = stringCategorias.split(",");
                    listaCategorias.addAll(Arrays.asList(arrayCategorias));
                }

            } catch (FileNotFoundException | UnsupportedEncodingException ex) {
                // A file that disappears between the exists check and the open is logged at
                // SEVERE, and the category list stays empty.
                Logger.getLogger(Recetas.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException e) {
            }
        }

        // BorderLayout: the tool and logo panels go NORTH and the toolbar plus table go CENTER,
        // added further down.
        setLayout(new BorderLayout());

        JPanel pnlCentral = new JPanel(new BorderLayout());

        // BARRA SUPERIOR
        final JButton btnNuevo = new JButton(Iconos.newRecordOk);
        // Only new and import start enabled; edit, delete, copy and export wait until the mouse
        // handler on the table finds a selection of the right size.
        btnNuevo.setToolTipText(CreaValores.idiomaGUI.nuevaEntrada());
        // Edit needs exactly one checked recipe because its listener opens the editor on
        // listaSeleccionados.get(0).
        final JButton btnEdita = new JButton(Iconos.editRecordOk);
        btnEdita.setToolTipText(CreaValores.idiomaGUI.editaEntrada());
        btnEdita.setEnabled(false);
        // Delete acts on every checked recipe at once after one confirmation.
        final JButton btnElimina = new JButton(Iconos.deleteRecordOk);
        btnElimina.setToolTipText(CreaValores.idiomaGUI.eliminaEntrada());
        btnElimina.setEnabled(false);

        // Copy, like edit, is enabled only with exactly one checked recipe and duplicates
        // listaSeleccionados.get(0).
        final JButton btnCopy = new JButton(Iconos.copyOk);
        btnCopy.setToolTipText(CreaValores.idiomaGUI.copiaEntrada());
        btnCopy.setEnabled(false);

        // Import is not tied to the selection, so it stays enabled from the start.
        final JButton btnImport = new JButton(Iconos.importOk);
        btnImport.setToolTipText(CreaValores.idiomaGUI.importaEntradas());

        // Export opens a preview of the checked recipes, so it starts disabled until at least one
        // is checked.
        final JButton btnExport = new JButton(Iconos.exportOk);
        btnExport.setEnabled(false);
        btnExport.setToolTipText(CreaValores.idiomaGUI.exportaEntradas());

        // Filter field that paints its own prompt text while empty and unfocused, and a faded
        // filter icon at its right edge at all times; its text drives the RowFilter below.
        final JTextField txtFiltra = new JTextField() {
            @Override
            protected void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                // The prompt is drawn only when the field has no text and does not hold focus, so
                // it disappears as soon as the user clicks in.
                if (!isFocusOwner() && getText().equals("")) {
                    // Full opacity for the prompt; the composite is set explicitly because the
                    // icon drawn afterwards changes it on the same Graphics.
                    float opacity = 1f;
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                    float tamFuente = 1.1f;
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    Font f = g.getFont();
                    // Prompt font is 10% larger than the field font, e.g. a 12 pt font becomes
                    // 13.2 pt.
                    g.setFont(f.deriveFont(Font.PLAIN, (float) f.getSize() * tamFuente));
                    g.setColor(Color.gray);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(CreaValores.idiomaGUI.filtraCategoria(), g);
                    // x is 10 px from the left; the baseline is half the field height plus half
                    // the text bounds height, e.g. field 35 and bounds 16 give 17 + 8 = 25.
                    g.drawString(CreaValores.idiomaGUI.filtraCategoria(), 10, getHeight() / 2 + (int) (rect.getHeight() / 2));
                }
                // Icon is drawn at 40% opacity, 5 px from the right edge and vertically centred; a
                // 16 px icon in a 35 px field lands at y = 17 - 8 = 9.
                float opacity = 0.4f;
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                g.drawImage(Iconos.filterOk.getImage(), getWidth() - Iconos.filterOk.getIconWidth() - 5, getHeight() / 2 - (Iconos.filterOk.getIconHeight() / 2), this);
            }
        };
        // Preferred, minimum and maximum heights are all 35, so the horizontal BoxLayout can
        // stretch the field only in width, up to 32767 px.
        txtFiltra.setPreferredSize(new Dimension(300, 35));
        txtFiltra.setMinimumSize(new Dimension(30, 35));
        txtFiltra.setMaximumSize(new Dimension(32767, 35));

        // Toolbar laid out left to right, with struts separating new/edit, delete,
        // copy/import/export and the filter field.
        JPanel pnlBotones = new JPanel();
        pnlBotones.setLayout(new BoxLayout(pnlBotones, BoxLayout.X_AXIS));
        pnlBotones.setAlignmentX(LEFT_ALIGNMENT);
        pnlBotones.add(Box.createHorizontalStrut(15));
        pnlBotones.add(btnNuevo);
        pnlBotones.add(btnEdita);
        pnlBotones.add(Box.createHorizontalStrut(25));
        pnlBotones.add(btnElimina);
        pnlBotones.add(Box.createHorizontalStrut(25));
        pnlBotones.add(btnCopy);
        pnlBotones.add(btnImport);
        pnlBotones.add(btnExport);
        pnlBotones.add(Box.createHorizontalStrut(25));
        pnlBotones.add(txtFiltra);

        // Toolbar sits above the table inside pnlCentral.
        pnlCentral.add(pnlBotones, BorderLayout.NORTH);

        // ------------------ leemos fichero de recetas -------------------
        int MaxID = leeRecetas(CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR
                + "recetas.csv");
        // ----------------------------------------------------------------

        final DefaultTableModel modeloTabla = new ModeloTablaReceta();
        // One row per recipe: checkbox false, id, title, category with a space added after each
        // comma, and plate. MaxID, returned by leeRecetas, is the highest id in the file or 0 when
        // there is none; new, copied and imported recipes are numbered from MaxID + 1. It is
        // computed once per screen build.
        for (MiReceta miReceta : CreaValores.listaRecetas) {
            modeloTabla.addRow(new Object[]{false, miReceta.getId(), miReceta.getTitulo(),
                miReceta.getCategoria().replaceAll(",", ", "), miReceta.getPlato()});
        }
        // Table that handles checking itself. On every mouse press it toggles or range-checks
        // column 0, updates both selection lists and enables or disables the buttons to match the
        // number of checked ids.
        final JTable tablaRecetas = new JTable() {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                // Default Swing handling runs first, then the checkbox bookkeeping below.
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    // fila becomes a model index for reading and writing cells, while filaOriginal
                    // keeps the view position stored in listaSeleccionadosOriginales; rowAtPoint
                    // gives -1 below the last row, and such presses are ignored.
                    int fila = rowAtPoint(e.getPoint()), filaOriginal = fila;
                    if (fila > -1) {
                        fila = convertRowIndexToModel(fila);
                        // A plain press toggles one row; a shift press extends or trims a range
                        // from the checked rows.
                        if (!e.isShiftDown()) {
                            Boolean valorCheck;
                            // Either branch leaves valorCheck holding the value before this press:
                            // on other columns the code flips the cell itself and then inverts the
                            // variable back, while on column 0 it reads the cell as it stands and
                            // does not write it. A false value means the row becomes checked.
                            if (columnAtPoint(e.getPoint()) != 0) {
                                valorCheck = !(Boolean) getModel().getValueAt(fila, 0);
                                getModel().setValueAt(valorCheck, fila, 0);
                                valorCheck = !valorCheck;
                            } else {
                                valorCheck = (Boolean) getModel().getValueAt(fila, 0);
                            }
                            // Column 1 holds the recipe id, which is what the button listeners
                            // look up in CreaValores.listaRecetas.
                            Integer id = (Integer) getModel().getValueAt(fila, 1);
                            if (!valorCheck) {
                                // contains checks keep each id and each view row in the lists at
                                // most once.
                                if (!listaSeleccionados.contains(id)) {
                                    listaSeleccionados.add(id);
                                }
                                if (!listaSeleccionadosOriginales.contains(filaOriginal)) {
                                    listaSeleccionadosOriginales.add(filaOriginal);
                                }
                            } else {
                                // Removal goes through indexOf so an int position is passed;
                                // calling remove with the id itself would remove by value only
                                // because it is boxed, and would be easy to break.
                                if (listaSeleccionados.contains(id)) {
                                    listaSeleccionados.remove(listaSeleccionados.indexOf(id));
                                }
                                if (listaSeleccionadosOriginales.contains(filaOriginal)) {
                                    listaSeleccionadosOriginales.remove(listaSeleccionadosOriginales.indexOf(filaOriginal));
                                }
                            }
                        } else if (!listaSeleccionadosOriginales.isEmpty()) {
                            // seleccionamos dependiendo del ultimo seleccionado.
                            if (listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1) < filaOriginal) {
                                // Shift press below the highest checked view row checks every row
                                // after it through the pressed one, e.g. checked [2, 4] and a
                                // shift press on 7 checks 5, 6 and 7. A shift press with nothing
                                // checked changes nothing.
                                int inicioSel = listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1);
                                for (int x = inicioSel + 1; x <= filaOriginal; x++) {
                                    // Range positions are view rows, so each is converted to a
                                    // model row before its checkbox is set and its id read.
                                    int filaConv = convertRowIndexToModel(x);
                                    getModel().setValueAt(true, filaConv, 0);
                                    Integer nuevoId = (Integer) getModel().getValueAt(filaConv, 1);
                                    if (!listaSeleccionados.contains(nuevoId)) {
                                        listaSeleccionados.add(nuevoId);
                                    }
                                    if (!listaSeleccionadosOriginales.contains(x)) {
                                        listaSeleccionadosOriginales.add(x);
                                    }
                                }
                            } else if (listaSeleccionadosOriginales.get(0) > filaOriginal) {
                                // Shift press above the lowest checked row checks from the pressed
                                // row up to just before it, e.g. checked [5, 8] and a shift press
                                // on 2 checks 2, 3 and 4.
                                int inicioSel = listaSeleccionadosOriginales.get(0);
                                for (int x = filaOriginal; x < inicioSel; x++) {
                                    int filaConv = convertRowIndexToModel(x);
                                    getModel().setValueAt(true, filaConv, 0);
                                    Integer nuevoId = (Integer) getModel().getValueAt(filaConv, 1);
                                    if (!listaSeleccionados.contains(nuevoId)) {
                                        listaSeleccionados.add(nuevoId);
                                    }
                                    if (!listaSeleccionadosOriginales.contains(x)) {
                                        listaSeleccionadosOriginales.add(x);
                                    }
                                }
                            } else if (listaSeleccionadosOriginales.get(0) <= filaOriginal && listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1) > filaOriginal) {
                                // Shift press from the lowest checked row up to just before the
                                // highest unchecks everything from the pressed row through the
                                // highest, e.g. checked [2, 5, 9] and a shift press on 4 leaves
                                // only [2]. A shift press exactly on the highest checked row
                                // matches none of the three cases and changes nothing.
                                int inicioSel = listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1);
                                for (int x = filaOriginal; x <= inicioSel; x++) {
                                    int filaConv = convertRowIndexToModel(x);
                                    getModel().setValueAt(false, filaConv, 0);
                                    Integer nuevoId = (Integer) getModel().getValueAt(filaConv, 1);
                                    if (listaSeleccionados.contains(nuevoId)) {
                                        listaSeleccionados.remove(listaSeleccionados.indexOf(nuevoId));
                                    }
                                    if (listaSeleccionadosOriginales.contains(x)) {
                                        listaSeleccionadosOriginales.remove(listaSeleccionadosOriginales.indexOf(x));
                                    }
                                }
                            }
                        }
                        // Sorting with a null comparator uses Integer's natural order, which
                        // restores the ascending order the shift-press branches rely on after
                        // appends and removals.
                        listaSeleccionadosOriginales.sort(null);
                        // Delete and export work on any non-empty selection.
                        if (!listaSeleccionados.isEmpty()) {
                            btnElimina.setEnabled(true);
                            btnExport.setEnabled(true);
                        } else {
                            btnElimina.setEnabled(false);
                            btnExport.setEnabled(false);
                        }
                        // BOTONEDIT y COPY activable con sólo una seleccionada
                        if (listaSeleccionados.size() == 1) {
                            btnEdita.setEnabled(true);
                            btnCopy.setEnabled(true);
                        } else {
                            btnEdita.setEnabled(false);
                            btnCopy.setEnabled(false);
                        }
                    }
                }
            }
        };
        // Swing row selection is off because the column 0 checkboxes stand in for selection.
        tablaRecetas.setRowSelectionAllowed(false);
        tablaRecetas.setShowGrid(false);
        tablaRecetas.setModel(modeloTabla);
        // Column 0 gets the checkbox renderer and columns 1 to 4 the recipe renderer; the bound 5
        // matches the five values added per row.
        tablaRecetas.getColumnModel().getColumn(0).setCellRenderer(new RenderizaTablaCheck());
        for (int x = 1; x < 5; x++) {
            tablaRecetas.getColumnModel().getColumn(x).setCellRenderer(new RenderizaTablaReceta());
        }
        tablaRecetas.setFillsViewportHeight(true);
        tablaRecetas.setAutoCreateColumnsFromModel(true);
        tablaRecetas.setRowHeight(25);

        // Checkbox and id columns are capped, and the title column is at least 325 px, so the
        // remaining width goes mostly to the title.
        tablaRecetas.getColumnModel().getColumn(0).setMaxWidth(25);
        tablaRecetas.getColumnModel().getColumn(1).setMaxWidth(125);
        tablaRecetas.getColumnModel().getColumn(2).setMinWidth(325);
        tablaRecetas.getColumnModel().getColumn(3).sizeWidthToFit();
        tablaRecetas.getColumnModel().getColumn(4).sizeWidthToFit();

        ((DefaultTableCellRenderer) tablaRecetas.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        // Column 0 cannot be sorted, and the initial order is by id descending, so the highest ids
        // appear first. Stored view positions refer to the order and filter in force when the row
        // was pressed.
        TableRowSorter sorter = new TableRowSorter(modeloTabla);
        sorter.setSortable(0, false);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        sorter.setSortKeys(sortKeys);
        tablaRecetas.setRowSorter(sorter);
        tablaRecetas.getTableHeader().setReorderingAllowed(false);

        // One-element array so the anonymous RowFilter and the document listener, which can only
        // capture effectively final locals, share text that changes.
        final String[] txtFiltrado = {""};
        // A row is kept when its category (column 3, with the added comma spacing) or its title
        // (column 2) contains the filter text, ignoring case; empty text keeps every row because
        // every string contains "".
        RowFilter filtro = new RowFilter<Object, Object>() {
            @Override
            public boolean include(Entry entry) {
                String categoria;
                String popTitulo;
                categoria = (String) entry.getValue(3);
                popTitulo = (String) entry.getValue(2);
                return (categoria.toLowerCase().contains(txtFiltrado[0].toLowerCase())
                        || popTitulo.toLowerCase().contains(txtFiltrado[0].toLowerCase()));
            }
        };
        // The filter is attached to the same sorter, so sorting and filtering are applied together
        // to the view.
        sorter.setRowFilter(filtro);

        JScrollPane tablaScroll = new JScrollPane(tablaRecetas);

        pnlCentral.add(tablaScroll, BorderLayout.CENTER);

        // Tool panel above the logo panel, both above the table area.
        JPanel panelLogo = new PanelLogo(this.publi);
        JPanel panelHerramientas = new PanelHerramientas(CreaValores.idiomaGUI.modulos(), new Modulos(this.publi), "Recetas", -1, -1, publi, null, false);
        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);

        add(panelSuperior, BorderLayout.NORTH);
        add(pnlCentral, BorderLayout.CENTER);

        // Each insert, removal or attribute change copies the text and fires a data change on the
        // model, which makes the attached sorter run the filter again over all rows.
        txtFiltra.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                txtFiltrado[0] = txtFiltra.getText();
                modeloTabla.fireTableDataChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                txtFiltrado[0] = txtFiltra.getText();
                modeloTabla.fireTableDataChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                txtFiltrado[0] = txtFiltra.getText();
                modeloTabla.fireTableDataChanged();
            }
        });

        // New recipe: replaces the main window content with an EditaReceta that gets no recipe and
        // the next free id, MaxID + 1.
        btnNuevo.addActionListener((ActionEvent evt) -> {
            CreaValores.j.getContentPane().removeAll();
            CreaValores.j.getContentPane().add(new EditaReceta(null, MaxID + 1, listaCategorias, publi), BorderLayout.CENTER);
            CreaValores.j.revalidate();
        });

        // Edit: the button is enabled only with one checked id, so element 0 is that recipe; the
        // shared list is searched by id and the editor opened on the first match.
        btnEdita.addActionListener((ActionEvent evt) -> {
            int idEditar = listaSeleccionados.get(0);
            for (MiReceta miReceta : CreaValores.listaRecetas) {
                if (miReceta.getId() == idEditar) {
                    CreaValores.j.getContentPane().removeAll();
                    CreaValores.j.getContentPane().add(new EditaReceta(miReceta, miReceta.getId(), listaCategorias, publi), BorderLayout.CENTER);
                    CreaValores.j.revalidate();
                    break;
                }
            }
        });

        // Copy: duplicates the checked recipe under id MaxID + 1, copies its main and preparation
        // photos to the new id, saves the CSV and opens the editor on the copy.
        btnCopy.addActionListener((ActionEvent evt) -> {
            int idEditar = listaSeleccionados.get(0);
            // The loop below appends to CreaValores.listaRecetas, so it iterates a copy in an
            // array; iterating the list itself would fail on the next step after the append when
            // the CSV write does not return.
            MiReceta[] recetaArray = new MiReceta[CreaValores.listaRecetas.size()];
            for (int x = 0; x < CreaValores.listaRecetas.size(); x++) {
                recetaArray[x] = CreaValores.listaRecetas.get(x);
            }
            for (MiReceta recetaOrigen : recetaArray) {
                if (recetaOrigen.getId() == idEditar) {
                    // TENEMOS LA RECETA A COPIAR
                    String archivoOrigen = CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR
                            + idEditar + ".png";

                    String archivoDestino = CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR
                            + (MaxID + 1) + ".png";

                    // Main photo is read from <id>.png and saved again as <MaxID + 1>.png through
                    // javaxt Image.
                    Image imgFotoOrigen = new Image(archivoOrigen);
                    imgFotoOrigen.saveAs(archivoDestino);
                    // The preparation photos are copied under the new id with the same suffixes.
                    for (String fotoPrepara : recetaOrigen.getFotosPreparacion().split("\\.-")) {
                        // Suffixes come from splitting on ".-", e.g. "1.-2" for recipe 7 copied to
                        // id 13 maps 7_1.png and 7_2.png to 13_1.png and 13_2.png. Each pair is
                        // copied only if both canonical paths stay inside the cook directory and
                        // the source can be read.
                        File fotoOrigen = new File(directorioRecetas + idEditar + "_" + fotoPrepara + ".png");
                        File fotoDestino = new File(directorioRecetas + (MaxID + 1) + "_" + fotoPrepara + ".png");
                        if (estaDentroDe(new File(directorioRecetas), fotoOrigen)
                                && estaDentroDe(new File(directorioRecetas), fotoDestino) && fotoOrigen.canRead()) {
                            new Image(fotoOrigen.getPath()).saveAs(fotoDestino.getPath());
                        }
                    }
                    // Nueva receta con datos copiados.
                    MiReceta nuevaReceta = new MiReceta(MaxID + 1, recetaOrigen.getTitulo(), recetaOrigen.getEmpresa(), recetaOrigen.getDescripcion(),
                            recetaOrigen.getIngredientes(), recetaOrigen.getPreparacion(), recetaOrigen.getCategoria(), recetaOrigen.getPlato(),
                            recetaOrigen.getDificultad(), recetaOrigen.getRaciones(), recetaOrigen.getTiempo(), recetaOrigen.getCalorias(),
                            recetaOrigen.getFotosPreparacion(), recetaOrigen.getLink());
                    // añadimos entrada a la lista.
                    CreaValores.listaRecetas.add(nuevaReceta);
                    // escribimos csv de recetas.
                    String destinoReceta = CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR + "recetas.csv";
                    // Only a successful CSV write opens the editor on the copy; otherwise the copy
                    // stays in the in-memory list and the screen is left as it is.
                    if (Utilidades.escribeReceta(destinoReceta, CreaValores.listaRecetas)) {
                        CreaValores.j.getContentPane().removeAll();
                        CreaValores.j.getContentPane().add(new EditaReceta(nuevaReceta, nuevaReceta.getId(), listaCategorias, publi), BorderLayout.CENTER);
                        CreaValores.j.revalidate();
                        return;
                    }
                }
            }
        });

        // Delete: asks once for all checked recipes; option index 1 ("No") and -1 (dialog closed)
        // both abort before anything is touched.
        btnElimina.addActionListener((ActionEvent evt) -> {
            String[] strOpciones = {"Sí, elimina", "No, cancela"};
            int respuesta = JOptionPane.showOptionDialog(btnElimina, "¿Seguro que quieres eliminar esta receta? NO SE PODRÁ RECUPERAR", "Eliminar receta", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, strOpciones, strOpciones[1]);
            if (respuesta == 1 || respuesta == -1) {
                return;
            }

            // Indexed loop with manual adjustment: after remove(x) the next recipe shifts into
            // position x, so x and the bound both drop by one. With [a, b, c] and b checked, x = 1
            // removes b, x returns to 1 and c is checked next.
            int sizeRecetas = CreaValores.listaRecetas.size();
            for (int x = 0; x < sizeRecetas; x++) {
                MiReceta recetaCheckElimina = CreaValores.listaRecetas.get(x);
                if (listaSeleccionados.contains(recetaCheckElimina.getId())) {
                    // Vamos a eliminar la receta
                    // eliminamos la foto
                    if (new File(directorioRecetas + recetaCheckElimina.getId() + ".png").canRead()) {
                        new File(directorioRecetas + recetaCheckElimina.getId() + ".png").delete();
                    }
                    // Preparation photos follow the <id>_<suffix>.png naming, and each is deleted
                    // only if its canonical path is inside the cook directory and readable.
                    String[] fotosPreparacion = recetaCheckElimina.getFotosPreparacion().split("\\.-");
                    for (String fotoPrepara : fotosPreparacion) {
                        File fotoElimina = new File(directorioRecetas + recetaCheckElimina.getId() + "_" + fotoPrepara + ".png");
                        if (estaDentroDe(new File(directorioRecetas), fotoElimina) && fotoElimina.canRead()) {
                            new File(directorioRecetas + recetaCheckElimina.getId() + "_" + fotoPrepara + ".png").delete();
                        }
                    }
                    // eliminar entrada
                    CreaValores.listaRecetas.remove(x);
                    sizeRecetas--;
                    x--;
                }
            }
            // escribimos sin el ID eliminado
            String destinoReceta = CreaValores.directorioBase + "cook" + CreaValores.SEPARADOR + "recetas.csv";
            // The CSV is rewritten from what remains, and the screen is rebuilt as a new Recetas,
            // which rereads the file and starts with empty selection lists.
            if (Utilidades.escribeReceta(destinoReceta, CreaValores.listaRecetas)) {
                CreaValores.j.getContentPane().removeAll();
                CreaValores.j.getContentPane().add(new Recetas(publi), BorderLayout.CENTER);
                CreaValores.j.revalidate();
            }
        });

        // Export: builds a modal preview of the checked recipes; its button copies them and their
        // images to a folder, zips it and removes the folder.
        btnExport.addActionListener((ActionEvent evt) -> {
            if (listaSeleccionados.isEmpty()) {
                return;
            }
            // Modal dialog, so setVisible at the end of this listener blocks until the dialog is
            // disposed.
            final JDialog dlgExport = new JDialog(CreaValores.j, true);
            dlgExport.setSize(new Dimension(500, 300));
            dlgExport.setLocationRelativeTo(btnExport);

            final ArrayList<MiReceta> recetasExporta = new ArrayList<MiReceta>();
            String[] columnas = {"Título", "Categoría", "Platos"};
            DefaultTableModel modeloExport = new DefaultTableModel(columnas, 0);
            // Recipes are collected in list order; the break stops once the count reaches the
            // number of checked ids, so a repeated id in the list adds at most that many entries.
            for (MiReceta receta : CreaValores.listaRecetas) {
                if (listaSeleccionados.contains(receta.getId())) {
                    if (recetasExporta.size() >= listaSeleccionados.size()) {
                        break;
                    }
                    recetasExporta.add(receta);
                }
            }
            for (MiReceta receta : recetasExporta) {
                // Preview rows show title, category with comma spacing, and plate; the id is not
                // shown.
                modeloExport.addRow(new Object[]{receta.getTitulo(), receta.getCategoria().replaceAll(",", ", "), receta.getPlato()});
            }

            // Cells are read-only because the preview only confirms what will be exported.
            JTable tablaExport = new JTable() {
                // Disable cell editing
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            tablaExport.setModel(modeloExport);
            for (int y = 0; y < 3; y++) {
                tablaExport.getColumnModel().getColumn(y).setCellRenderer(new RenderizaExportReceta());
            }
            tablaExport.setRowSelectionAllowed(false);
            tablaExport.setShowGrid(false);
            tablaExport.setFillsViewportHeight(true);
            tablaExport.setAutoCreateColumnsFromModel(true);
            tablaExport.setRowHeight(25);
            tablaExport.getTableHeader().setReorderingAllowed(false);
            ((DefaultTableCellRenderer) tablaExport.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            tablaExport.getColumnModel().getColumn(0).setMinWidth(280);
            tablaExport.getColumnModel().getColumn(1).sizeWidthToFit();
            tablaExport.getColumnModel().getColumn(2).sizeWidthToFit();

            // Preview is sorted by title ascending and has no filter.
            TableRowSorter sorterExport = new TableRowSorter(modeloExport);
            List<RowSorter.SortKey> sortKeysExport = new ArrayList<RowSorter.SortKey>();
            sortKeysExport.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
            sorterExport.setSortKeys(sortKeysExport);
            tablaExport.setRowSorter(sorterExport);
            JScrollPane scrollTabla = new JScrollPane(tablaExport);

            final JLabel lblExportaYa = new JLabel("Exporta estas recetas");
            lblExportaYa.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            lblExportaYa.setForeground(Color.white);
            lblExportaYa.setFont(new Font("Helvetica", Font.BOLD, 16));

            JPanel pnlExporta = new JPanel(new GridLayout(1, 1));
            pnlExporta.setAlignmentX(LEFT_ALIGNMENT);
            pnlExporta.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlExporta.setBackground(Color.DARK_GRAY);
            pnlExporta.add(lblExportaYa);
            final JButton btnExportYa = new JButton("Exportar");
            btnExportYa.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
            btnExportYa.setUI((ButtonUI) BasicButtonUI.createUI(btnExportYa));
            btnExportYa.setBackground(Color.blue);
            btnExportYa.setForeground(Color.white);
            JPanel pnlExport = new JPanel(new BorderLayout());
            pnlExport.add(pnlExporta, BorderLayout.NORTH);
            pnlExport.add(scrollTabla, BorderLayout.CENTER);
            pnlExport.add(btnExportYa, BorderLayout.SOUTH);

            dlgExport.getContentPane().add(pnlExport);

            // On press the label is swapped for a loading icon and the copying and zipping run on
            // a separate thread; all dialog and message work is posted back with invokeLater.
            btnExportYa.addActionListener((ActionEvent evt2) -> {
                btnExportYa.setText("");
                btnExportYa.setIcon(Iconos.loadOk);
                new Thread() {
                    @Override
                    public void run() {
                        // COPIAR RECETAS Y FOTOS EN CARPETA TEMPORAL
                        if (new File(CreaValores.destino + CreaValores.SEPARADOR + "recetaExport").exists()) {
                            Utilidades.eliminaTemp(CreaValores.destino + CreaValores.SEPARADOR + "recetaExport");
                        } else {
                            new File(CreaValores.destino + CreaValores.SEPARADOR + "recetaExport").mkdirs();
                        }
                        // CSV of only the chosen recipes, named recetaExporta.csv, which is the
                        // file import looks for; the write result is not checked.
                        Utilidades.escribeReceta(CreaValores.destino + CreaValores.SEPARADOR + "recetaExport"
                                + CreaValores.SEPARADOR + "recetaExporta.csv", recetasExporta);
                        for (MiReceta receta : recetasExporta) {
                            OutputStream out = null;
                            // Main photo copied in 1 KB chunks until read returns -1; a missing
                            // photo ends in the IOException catch and the recipe is still exported
                            // without it.
                            try (InputStream in = new FileInputStream(new File(directorioRecetas + receta.getId() + ".png"))) {
                                out = new FileOutputStream(new File(CreaValores.destino + CreaValores.SEPARADOR + "recetaExport" + CreaValores.SEPARADOR + receta.getId() + ".png"));
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } catch (IOException e) {
                            } finally {
                                try {
                                    if (out != null) {
                                        out.close();
                                    }
                                } catch (IOException ex) {
                                    Logger.getLogger(Recetas.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            // Preparation photos use the same <id>_<suffix>.png names as in the
                            // cook directory.
                            String[] fotosPreparacion = receta.getFotosPreparacion().split("\\.-");
                            if (fotosPreparacion.length > 0) {
                                for (String foto : fotosPreparacion) {
                                    out = null;
                                    File fotoOrigen = new File(directorioRecetas + receta.getId() + "_" + foto + ".png");
                                    File fotoDestino = new File(CreaValores.destino + CreaValores.SEPARADOR
                                            + "recetaExport" + CreaValores.SEPARADOR + receta.getId() + "_" + foto + ".png");
                                    // A photo is skipped unless its source stays inside the cook
                                    // directory and its target inside the export folder, after
                                    // canonical path resolution.
                                    if (!estaDentroDe(new File(directorioRecetas), fotoOrigen)
                                            || !estaDentroDe(new File(CreaValores.destino + CreaValores.SEPARADOR + "recetaExport"), fotoDestino)) {
                                        continue;
                                    }
                                    try (InputStream in = new FileInputStream(fotoOrigen)) {
                                        out = new FileOutputStream(fotoDestino);
                                        byte[] buf = new byte[1024];
                                        int len;
                                        while ((len = in.read(buf)) > 0) {
                                            out.write(buf, 0, len);
                                        }
                                    } catch (IOException e) {
                                    } finally {
                                        try {
                                            if (out != null) {
                                                out.close();
                                            }
                                        } catch (IOException ex) {
                                            Logger.getLogger(Recetas.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }
                            }
                        }
                        // COMPRIMIR
                        try {
                            // Zip name is the first free one among recetasExport.zip,
                            // recetasExport2.zip, recetasExport3.zip and so on; with the first two
                            // present, x reaches 3.
                            String dirToZip = CreaValores.destino + CreaValores.SEPARADOR + "recetaExport";
                            String nombreExport = "recetasExport.zip";
                            int x = 2;
                            while (new File(CreaValores.destino + CreaValores.SEPARADOR + nombreExport).exists()) {
                                nombreExport = "recetasExport" + x + ".zip";
                                x++;
                            }
                            FileOutputStream fos = new FileOutputStream(CreaValores.destino + CreaValores.SEPARADOR + nombreExport);
                            ZipOutputStream zipOut = new ZipOutputStream(fos);
                            File fileToZip = new File(dirToZip);
                            // The entry name passed is the folder name, recetaExport, which is the
                            // folder import expects next to the zip after unzipping.
                            Utilidades.zipFile(fileToZip, fileToZip.getName(), zipOut);
                            zipOut.close();
                            // Temporary folder is emptied and deleted once the archive is closed.
                            Utilidades.eliminaTemp(dirToZip);
                            new File(dirToZip).delete();
                        } catch (IOException e) {
                            // On failure the dialog is closed and an error shown on the Swing
                            // thread, and return skips the success message.
                            Logger.getLogger(Recetas.class.getName()).log(Level.SEVERE, null, e);
                            SwingUtilities.invokeLater(() -> {
                                dlgExport.dispose();
                                JOptionPane.showMessageDialog(CreaValores.j, "No se pudieron exportar las recetas", "ERROR", JOptionPane.ERROR_MESSAGE);
                            });
                            return;
                        }
                        // Success: closes the dialog and shows the destination with the
                        // CreaValores.RUTA_HOME prefix shown as "..".
                        SwingUtilities.invokeLater(() -> {
                            dlgExport.dispose();
                            JOptionPane.showMessageDialog(CreaValores.j, "Recetas exportadas en " + CreaValores.destino.replace(CreaValores.RUTA_HOME, ".."), "EXPORTADO", JOptionPane.INFORMATION_MESSAGE);
                        });
                    }
                }.start();
            });
            // Blocks here until the export thread disposes the dialog or the user closes it.
            dlgExport.setVisible(true);
        });

        // Import: lets the user pick a zip, unzips it, previews the recipes in its CSV and, on
        // confirm, copies their images under new ids and appends them to the recipe list.
        btnImport.addActionListener((ActionEvent evt) -> {
            // Mostramos un selector para abrir el archivo zip
            // y una lista previa de las recetas a importar.
            File fileZip = Dialogos.dialogoAbreImportPlan(CreaValores.j);
            // A null file means the chooser was cancelled, so nothing is unzipped.
            if (fileZip == null) {
                return;
            }
            // The CSV is looked for at <zip folder>/recetaExport/recetaExporta.csv, the layout
            // export produces.
            String dirToremove = Utilidades.unzipFile(fileZip);
            String dirImport = fileZip.getParent() + CreaValores.SEPARADOR + "recetaExport";
            String dirToCsv = dirImport + CreaValores.SEPARADOR + "recetaExporta.csv";
            // Without that CSV the archive is rejected, and the folder unzipFile reported is
            // removed when it reported one.
            if (!new File(dirToCsv).exists()) {
                JOptionPane.showMessageDialog(CreaValores.j, "Formato no válido", "Error", JOptionPane.ERROR_MESSAGE);
                if (!dirToremove.equals("")) {
                    Utilidades.eliminaTemp(dirToremove);
                    new File(dirToremove).delete();
                }
                return;
            }
            // Recipes keep their archive ids here; those ids are needed to find their images in
            // the unzipped folder.
            final ArrayList<MiReceta> recetasImport = leeRecetasImport(dirToCsv);

            final JDialog dlgImport = new JDialog(CreaValores.j, true);
            dlgImport.setSize(new Dimension(500, 300));
            dlgImport.setLocationRelativeTo(btnImport);

            String[] columnas = {"Título", "Categoría", "Plato"};
            DefaultTableModel modeloImport = new DefaultTableModel(columnas, 0);
            // Categories are shown as stored, without the comma spacing used in the main table and
            // export preview.
            for (MiReceta receta : recetasImport) {
                modeloImport.addRow(new Object[]{receta.getTitulo(), receta.getCategoria(), receta.getPlato()});
            }

            JTable tablaImport = new JTable() {
                // Disable cell editing
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            tablaImport.setModel(modeloImport);
            for (int y = 0; y < 3; y++) {
                tablaImport.getColumnModel().getColumn(y).setCellRenderer(new RenderizaExportReceta());
            }
            tablaImport.setRowSelectionAllowed(false);
            tablaImport.setShowGrid(false);
            tablaImport.setFillsViewportHeight(true);
            tablaImport.setAutoCreateColumnsFromModel(true);
            tablaImport.setRowHeight(25);
            tablaImport.getTableHeader().setReorderingAllowed(false);
            ((DefaultTableCellRenderer) tablaImport.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            tablaImport.getColumnModel().getColumn(0).setMinWidth(280);
            tablaImport.getColumnModel().getColumn(1).sizeWidthToFit();
            tablaImport.getColumnModel().getColumn(2).sizeWidthToFit();

            TableRowSorter sorterImport = new TableRowSorter(modeloImport);
            List<RowSorter.SortKey> sortKeysImport = new ArrayList<RowSorter.SortKey>();
            sortKeysImport.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
            sorterImport.setSortKeys(sortKeysImport);
            tablaImport.setRowSorter(sorterImport);
            JScrollPane scrollTabla = new JScrollPane(tablaImport);

            final JLabel lblImportaYa = new JLabel("Importa estas recetas");
            lblImportaYa.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            lblImportaYa.setForeground(Color.white);

            JPanel pnlImporta = new JPanel(new GridLayout(1, 1));
            pnlImporta.setAlignmentX(LEFT_ALIGNMENT);
            pnlImporta.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlImporta.setBackground(Color.DARK_GRAY);
            pnlImporta.add(lblImportaYa);
            final JButton btnImportYa = new JButton("Importar");
            btnImportYa.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
            btnImportYa.setUI((ButtonUI) BasicButtonUI.createUI(btnImportYa));
            btnImportYa.setBackground(Color.blue);
            btnImportYa.setForeground(Color.white);
            JPanel pnlImport = new JPanel(new BorderLayout());
            pnlImport.add(pnlImporta, BorderLayout.NORTH);
            pnlImport.add(scrollTabla, BorderLayout.CENTER);
            pnlImport.add(btnImportYa, BorderLayout.SOUTH);

            dlgImport.getContentPane().add(pnlImport);

            // On confirm the copying runs on a separate thread, and the cleanup, CSV write and
            // screen rebuild are posted back to the Swing thread.
            btnImportYa.addActionListener((ActionEvent evt2) -> {
                btnImportYa.setText("");
                btnImportYa.setIcon(Iconos.loadOk);
                new Thread() {
                    @Override
                    public void run() {
                        // Imported recipes are renumbered from MaxID + 1, as new ones are.
                        // Example: MaxID 12 and three recipes give ids 13, 14 and 15.
                        int nuevoId = MaxID + 1;
                        // Recipes are processed in CSV order, so they get consecutive ids in that
                        // order.
                        for (MiReceta receta : recetasImport) {
                            // 1.- COPIAMOS PNG PRINCIPAL
                            OutputStream out = null;
                            // Main image goes from <archive id>.png in the unzipped folder to <new
                            // id>.png in the cook directory; a missing image ends in the catch and
                            // the recipe is still imported.
                            try (InputStream in = new FileInputStream(
                                    new File(dirImport + CreaValores.SEPARADOR + receta.getId() + ".png"));) {
                                out = new FileOutputStream(
                                        new File(directorioRecetas + nuevoId + ".png"));
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } catch (IOException e) {
                            } finally {
                                try {
                                    if (out != null) {
                                        out.close();
                                    }
                                } catch (IOException ex) {
                                    Logger.getLogger(Recetas.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            // 2.- COPIAMOS FOTOS DE PREPARACIÓN SI EXISTEN
                            String[] fotosPreparaImport = receta.getFotosPreparacion().split("\\.-");
                            // Same <id>_<suffix>.png naming on both sides, with the archive id on
                            // the source and the new id on the target.
                            for (String fotoPrepara : fotosPreparaImport) {
                                File fotoOrigen = new File(dirImport + CreaValores.SEPARADOR + receta.getId() + "_" + fotoPrepara + ".png");
                                File fotoDestino = new File(directorioRecetas + nuevoId + "_" + fotoPrepara + ".png");
                                // Each photo is copied only if its source stays in the unzipped
                                // folder and its target in the cook directory after canonical path
                                // resolution.
                                if (!estaDentroDe(new File(dirImport), fotoOrigen)
                                        || !estaDentroDe(new File(directorioRecetas), fotoDestino)) {
                                    continue;
                                }
                                try (InputStream in = new FileInputStream(fotoOrigen);) {
                                    out = new FileOutputStream(fotoDestino);
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                } catch (IOException e) {
                                } finally {
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (IOException ex) {
                                        Logger.getLogger(Recetas.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                            // 3.- Cambiamos id y agregamos a la lista
                            receta.setId(nuevoId);
                            // The id on the recipe was replaced only after the copies above,
                            // because those file lookups use the archive id.
                            CreaValores.listaRecetas.add(receta);
                            nuevoId++;
                        }
                        // Cleanup, dialog close, CSV write and rebuild run on the Swing thread;
                        // the rebuilt Recetas rereads the CSV, so the imported recipes appear with
                        // their new ids.
                        SwingUtilities.invokeLater(() -> {
                            // 4.- Eliminamos la carpeta recetaExport descomprimida
                            Utilidades.eliminaTemp(dirImport);
                            new File(dirImport).delete();
                            // 5.- cerramos dialog personalizado
                            dlgImport.dispose();
                            // 6.- escribimos el csv y recargamos la pantalla de recetas.
                            String destinoReceta = directorioRecetas + "recetas.csv";
                            if (Utilidades.escribeReceta(destinoReceta, CreaValores.listaRecetas)) {
                                CreaValores.j.getContentPane().removeAll();
                                CreaValores.j.getContentPane().add(new Recetas(publi), BorderLayout.CENTER);
                                CreaValores.j.revalidate();
                            }
                        });
                    }
                }.start();
            });
            // Blocks until the import thread disposes the dialog or the user closes it.
            dlgImport.setVisible(true);
        });
    }

    /**
     * <pre>1.- Comprobamos si existe el archivo csv de recetas. De no
     * existir lo indicamos por la salida de error y devolvemos ID=0</pre>
     *
     * <pre>2.- En caso de existir leemos el archivo CSV y añadimos los datos
     * de las recetas a la lista de recetas.</pre>
     *
     * @param dirRecetas {@link String} path archivo csv.
     * @return maxID para la creación de nuevos índices al crear nueva receta.
     */
    private int leeRecetas(String dirRecetas) {
        // Starts at 0, so a missing or empty file returns 0 and the first new recipe gets id 1.
        int maxID = 0;
        File csvData = new File(dirRecetas);
        if (csvData.exists()) {
            CSVParser parser;

            // aquí hay que leer el csv y poblar la lista
            try {
                // Tab-delimited format in UTF-8; every record is read into memory before the
                // parser is closed, so a read failure leaves no recipes added from this file.
                parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
                List<CSVRecord> list;
                try {
                    list = parser.getRecords();
                } finally {
                    parser.close();
                }
                for (CSVRecord recordCSV : list) {
                    // leer los datos.
                    int id = Integer.parseInt(recordCSV.get(0));
                    // Running maximum of the ids, e.g. ids 3, 12 and 7 give 12; the order of
                    // records does not matter.
                    if (id > maxID) {
                        maxID = id;
                    }
                    String titulo = recordCSV.get(1);
                    String empresa;
                    // Columns 2, 11, 12 and 13 fall back to "" when a record is shorter; columns 1
                    // and 3 to 10 must be present, and columns 0 and 8 to 10 must be integers, or
                    // the exception leaves this method uncaught.
                    try {
                        empresa = recordCSV.get(2);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        empresa = "";
                    }
                    String descripcion = recordCSV.get(3);
                    String ingredientes = recordCSV.get(4);
                    String preparacion = recordCSV.get(5);
                    String categoria = recordCSV.get(6);
                    String plato = recordCSV.get(7);
                    int dificultad = Integer.parseInt(recordCSV.get(8));
                    int raciones = Integer.parseInt(recordCSV.get(9));
                    int tiempo = Integer.parseInt(recordCSV.get(10));
                    String calorias;
                    try {
                        calorias = recordCSV.get(11);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        calorias = "";
                    }
                    String fotosPreparacion;
                    try {
                        fotosPreparacion = recordCSV.get(12);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        fotosPreparacion = "";
                    }
                    String link;
                    try {
                        link = recordCSV.get(13);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        link = "";
                    }

                    // crear la entrada y guardar en la lista recetas
                    MiReceta miReceta = new MiReceta(id, titulo, empresa, descripcion, ingredientes,
                            preparacion, categoria, plato, dificultad, raciones, tiempo,
                            calorias, fotosPreparacion, link);
                    CreaValores.listaRecetas.add(miReceta);
                }
            } catch (IOException ex) {
                // A read failure is reported on stderr and in a dialog, and the method returns the
                // maxID reached, 0 here.
                System.err.println("No se pueden leer los datos de planes");
                JOptionPane.showMessageDialog(CreaValores.j, "No se pueden leer los datos de planes", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // A missing file is reported only on stderr, which is the normal case before any
            // recipe is saved.
            System.err.println("No existen datos de recetas");
        }
        return maxID;
    }

    /**
     * <pre>1.- Creamos arrayList recetasImport</pre>
     *
     * <pre>2.- Buscamos la existencia del archivo csv.</pre>
     *
     * <pre>3.- En caso de existir leemos el archivo CSV y añadimos las recetas
     * leidas al arrayList recetasImport</pre>
     *
     *
     * @param dirRecetas {@link String} path csv.
     * @return array list con las recetas.
     */
    private ArrayList<MiReceta> leeRecetasImport(String dirRecetas) {
        // Same column rules as leeRecetas, but records go into a new list that is returned, ids
        // are kept as in the file and no maximum is tracked.
        final ArrayList<MiReceta> listaRecetasImport = new ArrayList<MiReceta>();
        File csvData = new File(dirRecetas);
        if (csvData.exists()) {
            CSVParser parser;

            // aquí hay que leer el csv y poblar la lista
            try {
                // Same tab-delimited UTF-8 reading as leeRecetas, all records loaded before the
                // parser is closed.
                parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
                List<CSVRecord> list;
                try {
                    list = parser.getRecords();
                } finally {
                    parser.close();
                }
                for (CSVRecord recordCSV : list) {
                    // leer los datos.
                    int id = Integer.parseInt(recordCSV.get(0));
                    String titulo = recordCSV.get(1);
                    String empresa;
                    try {
                        empresa = recordCSV.get(2);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        empresa = "";
                    }
                    String descripcion = recordCSV.get(3);
                    String ingredientes = recordCSV.get(4);
                    String preparacion = recordCSV.get(5);
                    String categoria = recordCSV.get(6);
                    String plato = recordCSV.get(7);
                    int dificultad = Integer.parseInt(recordCSV.get(8));
                    int raciones = Integer.parseInt(recordCSV.get(9));
                    int tiempo = Integer.parseInt(recordCSV.get(10));
                    String calorias;
                    try {
                        calorias = recordCSV.get(11);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        calorias = "";
                    }
                    String fotosPreparacion;
                    try {
                        fotosPreparacion = recordCSV.get(12);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        fotosPreparacion = "";
                    }
                    String link;
                    try {
                        link = recordCSV.get(13);
                    } catch (ArrayIndexOutOfBoundsException in) {
                        link = "";
                    }

                    // crear la entrada y guardar en la lista recetas
                    MiReceta miReceta = new MiReceta(id, titulo, empresa, descripcion, ingredientes,
                            preparacion, categoria, plato, dificultad, raciones, tiempo,
                            calorias, fotosPreparacion, link);
                    listaRecetasImport.add(miReceta);
                }
            } catch (IOException ex) {
                System.err.println("No se pueden leer los datos de planes");
                JOptionPane.showMessageDialog(CreaValores.j, "No se pueden leer los datos de planes", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            System.err.println("No existen datos de recetas");
        }
        // Empty list when the file is missing or unreadable, which gives an empty preview.
        return listaRecetasImport;
    }

    /**
     * True when archivo resolves inside base. Both paths are made canonical, which resolves ".."
     * and symbolic links, and base gets a trailing separator so /h/cook does not match
     * /h/cookbook/a.png. For example /h/cook/../a.png resolves to /h/a.png and returns false. An
     * IOException also returns false, so the caller skips that file.
     */
    private static boolean estaDentroDe(File base, File archivo) {
        try {
            String rutaBase = base.getCanonicalPath();
            if (!rutaBase.endsWith(File.separator)) {
                rutaBase = rutaBase + File.separator;
            }
            return archivo.getCanonicalPath().startsWith(rutaBase);
        } catch (IOException e) {
            return false;
        }
    }
}
