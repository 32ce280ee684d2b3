package editorweb.screen;

import editorweb.Iconos;
import editorweb.MiPlan;
import editorweb.ModeloTabla;
import editorweb.Publicacion;
import editorweb.ui.Dialogos;
import editorweb.ui.PanelHerramientas;
import editorweb.ui.PanelLogo;
import editorweb.ui.RenderizaExport;
import editorweb.ui.RenderizaTabla;
import editorweb.ui.RenderizaTablaCheck;

import static editorweb.CreaValores.RUTA_HOME;
import static editorweb.CreaValores.SEPARADOR;
import static editorweb.CreaValores.destino;
import static editorweb.CreaValores.directorioBase;
import static editorweb.CreaValores.idiomaGUI;
import static editorweb.CreaValores.j;
import static editorweb.CreaValores.listaPlanes;
import static editorweb.Utilidades.eliminaTemp;
import static editorweb.Utilidades.escribePlan;
import static editorweb.Utilidades.unzipFile;
import static editorweb.Utilidades.zipFile;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

//Borrar, editar, crear y ver planes existentes
public class Planes extends JPanel {

    /**
     * Panel to list, create, edit, copy, delete, import and export plans stored in planes.csv,
     * with a png per plan id. publi is passed on to every editor and rebuilt panel.
     */
    private final Publicacion publi;

    public Planes(Publicacion publi) {
        this.publi = publi;
        //Crea el panel de planes
        creaPlanes();
    }

    private void creaPlanes() {

        //Directorio de los planes
        String directorioPlanes = directorioBase + "planes" + SEPARADOR;
        //Crea destino, si no existe
        if (!new File(directorioPlanes).exists()) {
            new File(directorioPlanes).mkdirs();
        }

        //Lista con los planes
        listaPlanes = new ArrayList();
        // Array con los planes obsoletos
        ArrayList<Integer> listaObsoletos = new ArrayList();

        //Ids de los planes marcados y filas de la vista marcadas
        ArrayList<Integer> listaSeleccionados = new ArrayList<>();
        ArrayList<Integer> listaSeleccionadosOriginales = new ArrayList<>();

        //Layout del panel principal
        setLayout(new BorderLayout());

        //Panel con los botones de las propiedades
        JPanel pnlCentral = new JPanel(new BorderLayout());

        //Botones creadores de planes (+), Edita, (x)Copiar, (-)Eliminar y (*)Eliminar obsoletos
        JButton btnNuevo = new JButton(Iconos.newRecordOk);
        btnNuevo.setToolTipText(idiomaGUI.nuevaEntrada());
        JButton btnEdita = new JButton(Iconos.editRecordOk);
        btnEdita.setToolTipText(idiomaGUI.editaEntrada());
        btnEdita.setEnabled(false);
        JButton btnElimina = new JButton(Iconos.deleteRecordOk);
        btnElimina.setToolTipText(idiomaGUI.eliminaEntrada());
        btnElimina.setEnabled(false);
        JButton btnEliminaObsoletos = new JButton(Iconos.deleteAllRecordOk);
        btnEliminaObsoletos.setToolTipText(idiomaGUI.eliminaObsoletos());
        btnEliminaObsoletos.setEnabled(false);
        JButton btnCopy = new JButton(Iconos.copyOk);
        btnCopy.setToolTipText(idiomaGUI.copiaEntrada());
        btnCopy.setEnabled(false);
        JButton btnImport = new JButton(Iconos.importOk);
        btnImport.setToolTipText(idiomaGUI.importaEntradas());
        JButton btnExport = new JButton(Iconos.exportOk);
        btnExport.setEnabled(false);
        btnExport.setToolTipText(idiomaGUI.exportaEntradas());

        //Filtro al tabla
        JTextField txtFiltra = new JTextField() {
            @Override
            protected void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                Graphics2D g = (Graphics2D) graphics;
                // The hint text is drawn only while the field is empty and does not have focus.
                if (!isFocusOwner() && getText().equals("")) {
                    final float opacity = 1.0f;
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                    float tamFuente = 1.1f;
                    //Smooth de la letras:
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    //Tamaño del texto de ayuda
                    Font f = g.getFont();
                    g.setFont(f.deriveFont(Font.PLAIN, f.getSize() * tamFuente));
                    g.setColor(Color.gray);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(idiomaGUI.filtraProvincia(), g);
                    // The baseline is set at half the field height plus half the text height,
                    // which places the hint near the vertical middle.
                    g.drawString(idiomaGUI.filtraProvincia(), 10, (getHeight() / 2) + (int) (rect.getHeight() / 2));
                }
                // The filter icon is drawn in every state at 40% opacity, right-aligned 5 px from
                // the edge and centred vertically.
                final float opacity = 0.4f;
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
                g.drawImage(Iconos.filterOk.getImage(), getWidth() - Iconos.filterOk.getIconWidth() - 5, getHeight() / 2 - Iconos.filterOk.getIconHeight() / 2, this);
            }
        };
        // The height is fixed at 35 px while the width can stretch inside the horizontal
        // BoxLayout.
        txtFiltra.setPreferredSize(new Dimension(300, 35));
        txtFiltra.setMinimumSize(new Dimension(30, 35));
        txtFiltra.setMaximumSize(new Dimension(Short.MAX_VALUE, 35));

        //Coloca los botones y el filtro en un panel
        JPanel pnlBotones = new JPanel();
        pnlBotones.setLayout(new BoxLayout(pnlBotones, BoxLayout.X_AXIS));
        pnlBotones.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlBotones.add(Box.createHorizontalStrut(15));
        pnlBotones.add(btnNuevo);
        pnlBotones.add(btnEdita);
        pnlBotones.add(Box.createHorizontalStrut(25));
        pnlBotones.add(btnElimina);
        pnlBotones.add(btnEliminaObsoletos);
        pnlBotones.add(Box.createHorizontalStrut(25));
        pnlBotones.add(btnCopy);
        pnlBotones.add(btnImport);
        pnlBotones.add(btnExport);
        pnlBotones.add(Box.createHorizontalStrut(25));
        pnlBotones.add(txtFiltra);

        pnlCentral.add(pnlBotones, BorderLayout.NORTH);

        //Lee planes y rellena la lista de obsoletos
        int MaxID = leePlanes(listaObsoletos);
        if (!listaObsoletos.isEmpty()) {
            btnEliminaObsoletos.setEnabled(true);
        }

        //Crea tabla con los planes si los hay
        DefaultTableModel modeloTabla = new ModeloTabla();

        for (MiPlan miPlan : listaPlanes) {
            //Añade el plan a la tabla
            modeloTabla.addRow(new Object[]{false, miPlan.getId(), miPlan.getTitulo(), miPlan.getProvincia(), miPlan.getFechaComienzo(), miPlan.getFechaPublicacion()});
        }

        
        //Tabla de planes con selección por checkbox (Shift marca o desmarca rangos)
        JTable tablaEventos = new JTable() {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    int fila = rowAtPoint(e.getPoint());
                    //Fila en la vista (con ordenamiento)
                    int filaOriginal = fila;
                    //si se pulsa en un fila válida
                    if (fila > -1) {
                        //Convierte a posicion de modelo
                        fila = this.convertRowIndexToModel(fila);
                        //Si no se pulsa Shift:
                        if (!e.isShiftDown()) {
                            //Fuera de la columna del check se invierte a mano; valorCheck guarda el valor anterior al clic
                            Boolean valorCheck;
                            // Outside the check column the checkbox is flipped here by hand and
                            // valorCheck is then flipped back, so in both branches valorCheck
                            // holds the value the row had before this click.
                            if (this.columnAtPoint(e.getPoint()) != 0) {
                                valorCheck = !(Boolean) this.getModel().getValueAt(fila, 0);
                                this.getModel().setValueAt(valorCheck, fila, 0);
                                valorCheck = !valorCheck;
                            } else {
                                // In the check column the model value is read as it stands and
                                // taken as the value before the click.
                                valorCheck = (Boolean) this.getModel().getValueAt(fila, 0);
                            }

                            //Id del plan
                            Integer id = (Integer) this.getModel().getValueAt(fila, 1);
                            // A false value before the click means the row is now being marked.
                            // The plan id goes into listaSeleccionados and the view row into
                            // listaSeleccionadosOriginales, and neither list takes a duplicate.
                            if (valorCheck == false) {
                                //marca el check
                                if (!listaSeleccionados.contains(id)) {
                                    listaSeleccionados.add(id);
                                }
                                if (!listaSeleccionadosOriginales.contains(filaOriginal)) {
                                    listaSeleccionadosOriginales.add(filaOriginal);
                                }
                            } else {
                                //Desmarca el check
                                if (listaSeleccionados.contains(id)) {
                                    listaSeleccionados.remove(listaSeleccionados.indexOf(id));
                                }
                                //Ahora con la fila de la vista
                                if (listaSeleccionadosOriginales.contains(filaOriginal)) {
                                    listaSeleccionadosOriginales.remove(listaSeleccionadosOriginales.indexOf(filaOriginal));
                                }
                            }
                        } else {// Si se pulsa Shift:
                            // Shift ranges are measured from the marked view rows. If nothing is
                            // marked yet, a Shift click changes nothing.
                            if (!listaSeleccionadosOriginales.isEmpty()) {
                                //Si está por debajo:
                                if (listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1) < filaOriginal) {
                                    int inicioSel = listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1);
                                    for (int x = inicioSel + 1; x <= filaOriginal; x++) {
                                        // x is a view row, so it is mapped through the current
                                        // sort and filter before the model is read or written.
                                        int filaConv = this.convertRowIndexToModel(x);
                                        this.getModel().setValueAt(true, filaConv, 0);
                                        Integer nuevoId = (Integer) this.getModel().getValueAt(filaConv, 1);
                                        if (!listaSeleccionados.contains(nuevoId)) {
                                            listaSeleccionados.add(nuevoId);
                                        }
                                        if (!listaSeleccionadosOriginales.contains(x)) {
                                            listaSeleccionadosOriginales.add(x);
                                        }
                                    }
                                    //Si está por encima:
                                } else if (listaSeleccionadosOriginales.get(0) > filaOriginal) {
                                    int inicioSel = listaSeleccionadosOriginales.get(0);
                                    for (int x = filaOriginal; x < inicioSel; x++) {
                                        int filaConv = this.convertRowIndexToModel(x);
                                        this.getModel().setValueAt(true, filaConv, 0);
                                        Integer nuevoId = (Integer) this.getModel().getValueAt(filaConv, 1);
                                        if (!listaSeleccionados.contains(nuevoId)) {
                                            listaSeleccionados.add(nuevoId);
                                        }
                                        if (!listaSeleccionadosOriginales.contains(x)) {
                                            listaSeleccionadosOriginales.add(x);
                                        }
                                    }
                                    //Si está dentro del rango: desmarca hasta el final
                                } else if (listaSeleccionadosOriginales.get(0) <= filaOriginal
                                        && listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size()
                                                - 1) > filaOriginal) {
                                    int inicioSel = listaSeleccionadosOriginales.get(listaSeleccionadosOriginales.size() - 1);
                                    for (int x = filaOriginal; x <= inicioSel; x++) {
                                        int filaConv = this.convertRowIndexToModel(x);
                                        this.getModel().setValueAt(false, filaConv, 0);
                                        Integer nuevoId = (Integer) this.getModel().getValueAt(filaConv, 1);
                                        if (listaSeleccionados.contains(nuevoId)) {
                                            listaSeleccionados.remove(listaSeleccionados.indexOf(nuevoId));
                                        }
                                        if (listaSeleccionadosOriginales.contains(x)) {
                                            listaSeleccionadosOriginales.remove(listaSeleccionadosOriginales.indexOf(x));
                                        }
                                    }
                                }
                            }
                        }
                        //Ordena las filas marcadas
                        listaSeleccionadosOriginales.sort(null);
                        //Activa botones
                        if (!listaSeleccionados.isEmpty()) {
                            btnElimina.setEnabled(true);
                            btnExport.setEnabled(true);
                        } else {
                            btnElimina.setEnabled(false);
                            btnExport.setEnabled(false);
                        }

                        // Edit and copy read listaSeleccionados.get(0), so they are enabled only
                        // when exactly one plan is marked.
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
        // Row selection is off because the checkbox column carries the selection.
        tablaEventos.setRowSelectionAllowed(false);
        tablaEventos.setShowGrid(false);
        tablaEventos.setModel(modeloTabla);
        //Check del plan
        tablaEventos.getColumnModel().getColumn(0).setCellRenderer(new RenderizaTablaCheck());
        //Resto de las columnas
        for (int x = 1; x < 6; x++) {
            tablaEventos.getColumnModel().getColumn(x).setCellRenderer(new RenderizaTabla(listaObsoletos));
        }
        //Indicar que los tamaños de las columnas han de ser compatibles con el del viewport
        tablaEventos.setFillsViewportHeight(true);
        tablaEventos.setAutoCreateColumnsFromModel(true);
        //Establecer una altura de fila de 25
        tablaEventos.setRowHeight(25);
        //Tamaño de la columna checkBox
        tablaEventos.getColumnModel().getColumn(0).setMaxWidth(25);
        //Tamaño ID (muy justito)
        tablaEventos.getColumnModel().getColumn(1).setMaxWidth(125);
        //Tamaño del título
        tablaEventos.getColumnModel().getColumn(2).setMinWidth(325);
        //Tamaño de la provincia
        tablaEventos.getColumnModel().getColumn(3).sizeWidthToFit();
        //Tamaño de la fecha de comienzo
        tablaEventos.getColumnModel().getColumn(4).sizeWidthToFit();
        //Tamaño de la fecha de publicación
        tablaEventos.getColumnModel().getColumn(5).sizeWidthToFit();
        //Alineación de los títulos de las columnas
        ((DefaultTableCellRenderer) tablaEventos.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        //Desactiva el ordenamiento del check
        TableRowSorter sorter = new TableRowSorter(modeloTabla);
        // The check column cannot be sorted. Sorting it would only regroup the marked rows.
        sorter.setSortable(0, false);
        //Ordena por defecto por la fecha
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        //Primero la última fecha de publicación:
        sortKeys.add(new RowSorter.SortKey(5, SortOrder.DESCENDING));
        sorter.setSortKeys(sortKeys);
        tablaEventos.setRowSorter(sorter);
        //Impide reordenar las columnas
        tablaEventos.getTableHeader().setReorderingAllowed(false);

        //Array para enviar en la clase anónima el filtrado
        final String[] txtFiltrado = new String[]{""};
        //Filtra por provincia o por título
        RowFilter filtro = new RowFilter() {
            @Override
            public boolean include(RowFilter.Entry entry) {
                String population = (String) entry.getValue(3);
                String popTitulo = (String) entry.getValue(2);
                // Matching is a case-insensitive substring test on province (column 3) or title
                // (column 2). Empty filter text matches every row.
                return population.toLowerCase().contains(txtFiltrado[0].toLowerCase())
                        || popTitulo.toLowerCase().contains(txtFiltrado[0].toLowerCase());
            }
        };
        sorter.setRowFilter(filtro);
        // Sorting or filtering moves the rows, so the marked view rows are found again from the
        // marked plan ids, for the Shift ranges.
        sorter.addRowSorterListener(ev -> {
            listaSeleccionadosOriginales.clear();
            for (int x = 0; x < sorter.getViewRowCount(); x++) {
                if (listaSeleccionados.contains((Integer) modeloTabla.getValueAt(sorter.convertRowIndexToModel(x), 1))) {
                    listaSeleccionadosOriginales.add(x);
                }
            }
        });

        //Añade panel con la tabla de planes
        JScrollPane tablaScroll = new JScrollPane(tablaEventos);
        pnlCentral.add(tablaScroll, BorderLayout.CENTER);

        //Logo
        JPanel panelLogo = new PanelLogo(publi);

        //Herramientas
        JPanel panelHerramientas = new PanelHerramientas(idiomaGUI.modulos(), new Modulos(publi), "Planes", -1, -1, publi, null, false);

        //Y el logo con los botones
        JPanel panelSuperior = new JPanel(new BorderLayout());
        panelSuperior.add(panelHerramientas, BorderLayout.NORTH);
        panelSuperior.add(panelLogo, BorderLayout.CENTER);

        add(panelSuperior, BorderLayout.NORTH);
        add(pnlCentral, BorderLayout.CENTER);

        //INTERACCIÓN
        //Refresca el filtrado al cambiar el texto
        txtFiltra.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                txtFiltrado[0] = txtFiltra.getText();
                // Firing a data change makes the sorter run the filter again with the new text.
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

        //Botón crear un plan
        btnNuevo.addActionListener((ActionEvent evt) -> {
            j.getContentPane().removeAll();
            // A new plan is given MaxID + 1, which is one above the highest id found in planes.csv
            // when this panel was built.
            j.getContentPane().add(new EditaEntrada(null, MaxID + 1, publi), BorderLayout.CENTER);
            j.revalidate();
        });

        //Botón Editar. Comprueba cuál está seleccionado y lo edita
        btnEdita.addActionListener((ActionEvent evt) -> {
            int idEditar = listaSeleccionados.get(0);
            for (MiPlan miPlan : listaPlanes) {
                if (miPlan.getId() == idEditar) {
                    j.getContentPane().removeAll();
                    j.getContentPane().add(new EditaEntrada(miPlan, miPlan.getId(), publi), BorderLayout.CENTER);
                    j.revalidate();
                    //Ya no hace falta mirar mas
                    break;
                }
            }
        });

        //Botón Copiar
        btnCopy.addActionListener((ActionEvent evt) -> {
            // Edit and copy are only enabled with exactly one mark, so this is the single selected
            // id.
            int idEditar = listaSeleccionados.get(0);
            //Creo copia de la listaPlanes para evitar error de concurrencia
            MiPlan[] planArray = new MiPlan[listaPlanes.size()];
            for (int x = 0; x < listaPlanes.size(); x++) {
                planArray[x] = listaPlanes.get(x);
            }
            for (MiPlan planOrigen : planArray) {
                if (planOrigen.getId() == idEditar) {
                    //Copia el logo a la imágen del nuevo copia
                    String archivoOrigen = directorioBase + "planes" + SEPARADOR + idEditar + ".png";
                    // The copy takes id MaxID + 1, the highest id read when the panel was built
                    // plus one, and its image file takes the same number.
                    String archivoDestino = directorioBase + "planes" + SEPARADOR + (MaxID + 1) + ".png";
                    Image imgFotoOrigen = new Image(archivoOrigen);
                    // The image is loaded from the source id's png and saved under the new id.
                    imgFotoOrigen.saveAs(archivoDestino);
                    // Crea copia de la entrada con nueva fecha de publicación (y diferente id!!)
                    MiPlan nuevoPlan = new MiPlan(MaxID + 1, planOrigen.getTitulo(),
                            planOrigen.getFechaComienzo(), planOrigen.getFechaFinal(), planOrigen.getProvincia(),
                            planOrigen.getLocalidad(), planOrigen.getNombreSitio(), planOrigen.getDireccion(), planOrigen.getGps(),
                            planOrigen.getPrecio(), planOrigen.getDescripcion(), new java.util.Date(),
                            planOrigen.getLlamadaAccion(), planOrigen.getUrl(), planOrigen.getRepetir(), planOrigen.getDestacado(), planOrigen.getExcluir(), planOrigen.getBytes());
                    //Añade nuevo plan copia a la lista
                    listaPlanes.add(nuevoPlan);                    //Escribo de nuevo el archivo CSV con el plan copiado
                    String destinoPlan = directorioBase + "planes" + SEPARADOR + "planes.csv";
                    //Crea el archivo
                    if (escribePlan(destinoPlan, listaPlanes)) {
                        j.getContentPane().removeAll();
                        //Y acto seguido edito la entrada copia
                        j.getContentPane().add(new EditaEntrada(nuevoPlan, nuevoPlan.getId(), publi), BorderLayout.CENTER);
                        j.revalidate();
                        break;
                    }
                }
            }
        });

        //Botón eliminar los planes seleccionados
        btnElimina.addActionListener((ActionEvent evt) -> {
            //Advierto de que se eliminarán las entradas seleccionadas
            String[] strOpciones = new String[]{"Sí, elimina", "No, cancela"};
            //Mensaje de que se eliminarán los datos en Sí o No:
            int respuesta = JOptionPane.showOptionDialog(btnElimina, "¿Seguro que quieres eliminar? NO SE PODRÁN RECUPERAR", "Eliminar dispositivo",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                    null, strOpciones, strOpciones[1]);

            // Option 0 is "Sí", option 1 is "No", and closing the dialog returns -1, so only "Sí"
            // goes on to delete.
            if (respuesta != 1 && respuesta != -1) {

                //Tamaño que se va ajustando al eliminar
                int sizePlanes = listaPlanes.size();

                //Comprueba los planes pulsados y elimínalos del Array
                for (int x = 0; x < sizePlanes; x++) {
                    MiPlan planCheckElimina = listaPlanes.get(x);
                    //Comprueba si el ID clicado está en el Array de los seleccionados
                    if (listaSeleccionados.contains(planCheckElimina.getId())) {
                        //Comprueba si existe el archivo
                        if (new File(directorioPlanes + planCheckElimina.getId() + ".png").canRead()) {
                            //Elimina el logo a su imagen correspondiente
                            new File(directorioPlanes + planCheckElimina.getId() + ".png").delete();
                        }
                        //Elimina entrada
                        listaPlanes.remove(x);
                        // Keeps the loop bound equal to the list's shrinking size.
                        sizePlanes--;
                        x--;
                    }
                }

                //Archivo CSV que se escribe de nuevo
                String destinoPlan = directorioBase + "planes" + SEPARADOR + "planes.csv";

                //Escribe el .csv de la lista
                if (escribePlan(destinoPlan, listaPlanes)) {
                    j.getContentPane().removeAll();
                    // The whole panel is rebuilt so that the table, MaxID and the obsolete list
                    // are read again from the rewritten CSV.
                    j.getContentPane().add(new Planes(publi), BorderLayout.CENTER);
                    j.revalidate();
                }
            }
        });

        //Eliminar obsoletos
        btnEliminaObsoletos.addActionListener((ActionEvent evt) -> {

            //Tamaño que se va ajustando al eliminar
            int sizeObsoletos = listaPlanes.size();

            //Comprueba los planes obsoletos y elimínalos del Array
            for (int x = 0; x < sizeObsoletos; x++) {
                MiPlan planCheckElimina = listaPlanes.get(x);
                //Comprueba si el ID está en el Array de los obsoletos
                if (listaObsoletos.contains(planCheckElimina.getId())) {
                    //Comprueba si existe el archivo
                    if (new File(directorioPlanes + planCheckElimina.getId() + ".png").canRead()) {
                        //Elimina el logo a su imagen correspondiente
                        new File(directorioPlanes + planCheckElimina.getId() + ".png").delete();
                    }
                    //Elimina entrada
                    listaPlanes.remove(x);
                    sizeObsoletos--;
                    x--;
                }
            }

            //Archivo CSV que se escribe de nuevo
            String destinoPlan = directorioBase + "planes" + SEPARADOR + "planes.csv";

            //Escribe el .csv de la lista
            if (escribePlan(destinoPlan, listaPlanes)) {
                j.getContentPane().removeAll();
                j.getContentPane().add(new Planes(publi), BorderLayout.CENTER);
                j.revalidate();
            }
        });

        //Botón Exporta. Muestra los planes seleccionados y los exporta a un zip
        btnExport.addActionListener((ActionEvent evt) -> {
            //Solo si he seleccionado algún plan
            if (listaSeleccionados.isEmpty()) {
                return;
            }
            //Panel con diálogo modal con la consulta de export
            final JDialog dlgExport = new JDialog(j, true);
            dlgExport.setSize(new Dimension(500, 300));
            dlgExport.setLocationRelativeTo(btnExport);

            //Planes a exportar
            final ArrayList<MiPlan> planesExporta = new ArrayList();

            //Cabecera con los datos a mostrar
            String[] columnas = new String[]{"Título", "Provincia", "Fecha de incicio"};

            // Crea modelo de la tabla con los planes seleccionados
            DefaultTableModel modeloExport = new DefaultTableModel(columnas, 0);
            //Recoge los planes seleccionados
            for (MiPlan plan : listaPlanes) {
                //Si el id no está en los seleccionados, a la siguiente vuelta
                if (!listaSeleccionados.contains(plan.getId())) {
                    continue;
                }
                //Si ya he añadido todos cortocircuito
                if (planesExporta.size() >= listaSeleccionados.size()) {
                    break;
                }
                planesExporta.add(plan);
            }
            //Añade a la tabla los planes a exportar
            for (MiPlan plan : planesExporta) {
                modeloExport.addRow(new Object[]{plan.getTitulo(), plan.getProvincia(), plan.getFechaComienzo()});
            }

            //Tabla de planes a exportar
            JTable tablaExport = new JTable() {
                //Celdas no editables
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            tablaExport.setModel(modeloExport);
            for (int y = 0; y < 3; y++) {
                tablaExport.getColumnModel().getColumn(y).setCellRenderer(new RenderizaExport());
            }
            tablaExport.setRowSelectionAllowed(false);
            tablaExport.setShowGrid(false);
            //Indicar que los tamaños de las columnas han de ser compatibles con el del viewport
            tablaExport.setFillsViewportHeight(true);
            tablaExport.setAutoCreateColumnsFromModel(true);
            //Establecer una altura de fila de 25
            tablaExport.setRowHeight(25);
            //Impide reordenar las columnas
            tablaExport.getTableHeader().setReorderingAllowed(false);
            //Centra los títulos de las columnas
            ((DefaultTableCellRenderer) tablaExport.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            //Tamaño columna título (ocupa todo)
            tablaExport.getColumnModel().getColumn(0).setMinWidth(280);
            //Tamaño de la provincia
            tablaExport.getColumnModel().getColumn(1).sizeWidthToFit();
            //Tamaño de la fecha de inicio
            tablaExport.getColumnModel().getColumn(2).sizeWidthToFit();
            //Ordena por defecto por orden alfabético
            TableRowSorter sorterExport = new TableRowSorter(modeloExport);
            List<RowSorter.SortKey> sortKeysExport = new ArrayList<>();
            sortKeysExport.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
            sorterExport.setSortKeys(sortKeysExport);
            tablaExport.setRowSorter(sorterExport);
            //Scroll al tabla
            JScrollPane scrollTabla = new JScrollPane(tablaExport);

            // ---------------------- EXPORTA  ---------------------------------------------
            JLabel lblExportaYa = new JLabel("Exporta estos planes");
            lblExportaYa.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            lblExportaYa.setForeground(Color.white);
            lblExportaYa.setFont(new Font("Helvetica", Font.BOLD, 16));

            JPanel pnlExporta = new JPanel(new GridLayout(1, 1));
            pnlExporta.setAlignmentX(Component.LEFT_ALIGNMENT);

            pnlExporta.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            pnlExporta.setBackground(Color.DARK_GRAY);
            pnlExporta.add(lblExportaYa);

            JButton btnExportYa = new JButton("Exportar");
            btnExportYa.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
            btnExportYa.setUI((ButtonUI) BasicButtonUI.createUI(btnExportYa));
            btnExportYa.setBackground(Color.blue);
            btnExportYa.setForeground(Color.white);

            JPanel pnlExport = new JPanel(new BorderLayout());
            pnlExport.add(pnlExporta, BorderLayout.NORTH);
            pnlExport.add(scrollTabla, BorderLayout.CENTER);
            pnlExport.add(btnExportYa, BorderLayout.SOUTH);
            dlgExport.getContentPane().add(pnlExport);

            //Botón de exportar. Crea el archivo csv y los png de los planes exportados
            btnExportYa.addActionListener((ActionEvent evt2) -> {
                //Muestra el icono de carga en el botón
                btnExportYa.setText("");
                btnExportYa.setIcon(Iconos.loadOk);
                // The copy and zip run off the event thread so the modal dialog keeps repainting.
                // All UI work afterwards goes back through invokeLater.
                new Thread() {
                    @Override
                    public void run() {
                        //Si existe la carpeta planExport la vacío; si no, la creo
                        if (new File(destino + SEPARADOR + "planExport").exists()) {
                            //Elimina el contenido temporal si no se ha borrado antes (porque se cancelara)
                            eliminaTemp(destino + SEPARADOR + "planExport");
                        } else {
                            new File(destino + SEPARADOR + "planExport").mkdirs();
                        }                        //Escribe .csv
                        escribePlan(destino + SEPARADOR + "planExport" + SEPARADOR + "planExporta.csv", planesExporta);

                        //Copia imágenes en planExport
                        //Estando dentro del thread porque tarda un poquito, para no detener el dlgModal
                        for (MiPlan plan : planesExporta) {
                            //Copio mediante canales de flujo
                            OutputStream out = null;
                            // If a plan's png is missing or cannot be copied, that plan is still
                            // in the exported CSV but has no image.
                            try (InputStream in = new FileInputStream(new File(directorioPlanes + plan.getId() + ".png"))) {

                                //Crea el output con su buffer
                                out = new FileOutputStream(new File(destino + SEPARADOR + "planExport" + SEPARADOR + plan.getId() + ".png"));
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } catch (IOException io) {
                                //Si falla la copia se sigue con el siguiente plan
                            } finally {
                                try {
                                    if (out != null) {
                                        out.close();
                                    }
                                } catch (IOException ex) {
                                    Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        //Comprime carpeta planExport
                        FileOutputStream fos;
                        ZipOutputStream zipOut;
                        try {
                            String dirToZip = destino + SEPARADOR + "planExport";
                            String nombreExport = "planesExport.zip";
                            // Picks the first free name: planesExport.zip, then planesExport2.zip,
                            // planesExport3.zip and so on. An existing export is never
                            // overwritten.
                            int x = 2;
                            while (new File(destino + SEPARADOR + nombreExport).exists()) {
                                nombreExport = "planesExport" + x + ".zip";
                                x++;
                            }
                            fos = new FileOutputStream(destino + SEPARADOR + nombreExport);
                            zipOut = new ZipOutputStream(fos);
                            File fileToZip = new File(dirToZip);
                            // Entries are rooted at the folder name planExport. Import looks for
                            // that same folder and planExporta.csv inside it.
                            zipFile(fileToZip, fileToZip.getName(), zipOut);
                            zipOut.close();
                            //Elimina directorio temporal
                            eliminaTemp(dirToZip);
                            new File(dirToZip).delete();
                        } catch (IOException ex) {
                            Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                            SwingUtilities.invokeLater(() -> {
                                dlgExport.dispose();
                                JOptionPane.showMessageDialog(j, "No se pueden exportar los planes", "ERROR", JOptionPane.ERROR_MESSAGE);
                            });
                            return;
                        }
                        SwingUtilities.invokeLater(() -> {
                            //Cierra el diálogo y avisa
                            dlgExport.dispose();
                            // RUTA_HOME is replaced by ".." to shorten the path shown in the
                            // message.
                            JOptionPane.showMessageDialog(j,
                                    "Planes exportados en "+destino.replace(RUTA_HOME,".."),
                                    "EXPORTADO", JOptionPane.INFORMATION_MESSAGE);
                        });
                    }
                }.start();
            });

            dlgExport.setVisible(true);

        });

        btnImport.addActionListener((ActionEvent evt) -> {
            //Elige el archivo con Dialog
            File fileZip = Dialogos.dialogoAbreImportPlan(j);
            if (fileZip == null) {
                return;
            }
            //Descomprime el archivo en una carpeta en el mismo directorio
            String dirToremove = unzipFile(fileZip);
            //Directorio en el que se hayan los datos a importar
            String dirExport = fileZip.getParent() + SEPARADOR + "planExport";
            //y archivo CSV a importar
            String dirToCsv = dirExport + SEPARADOR + "planExporta.csv";
            //Comprueba que el archivo a importar es el correcto y tiene los eventos
            if (new File(dirToCsv).exists()) {
                //Planes a importar
                final ArrayList<MiPlan> planesImport = leePlanesImport(dirToCsv);

                //Panel con diálogo modal con la consulta de import
                final JDialog dlgImport = new JDialog(j, true);
                dlgImport.setSize(new Dimension(500, 300));
                dlgImport.setLocationRelativeTo(btnImport);

                //Cabecera con los datos a mostrar
                String[] columnas = new String[]{"Título", "Provincia", "Fecha de incicio"};

                //Modelo de la tabla de planes a importar
                DefaultTableModel modeloImport = new DefaultTableModel(columnas, 0);

                //Añade a la tabla los planes a importar
                for (MiPlan plan : planesImport) {
                    modeloImport.addRow(new Object[]{plan.getTitulo(), plan.getProvincia(), plan.getFechaComienzo()});
                }

                //Tabla de planes a importar
                JTable tablaImport = new JTable() {
                    //Celdas no editables
                    @Override
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
                tablaImport.setModel(modeloImport);
                for (int y = 0; y < 3; y++) {
                    tablaImport.getColumnModel().getColumn(y).setCellRenderer(new RenderizaExport());
                }
                tablaImport.setRowSelectionAllowed(false);
                tablaImport.setShowGrid(false);
                //Indicar que los tamaños de las columnas han de ser compatibles con el del viewport
                tablaImport.setFillsViewportHeight(true);
                tablaImport.setAutoCreateColumnsFromModel(true);
                //Establecer una altura de fila de 25
                tablaImport.setRowHeight(25);
                //Impide reordenar las columnas
                tablaImport.getTableHeader().setReorderingAllowed(false);
                //Centra los títulos de las columnas
                ((DefaultTableCellRenderer) tablaImport.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
                //Tamaño columna título (ocupa todo)
                tablaImport.getColumnModel().getColumn(0).setMinWidth(280);
                //Tamaño de la provincia
                tablaImport.getColumnModel().getColumn(1).sizeWidthToFit();
                //Tamaño de la fecha de inicio
                tablaImport.getColumnModel().getColumn(2).sizeWidthToFit();
                //Ordena por defecto por orden alfabético
                TableRowSorter sorterImport = new TableRowSorter(modeloImport);
                List<RowSorter.SortKey> sortKeysImport = new ArrayList<>();
                sortKeysImport.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
                sorterImport.setSortKeys(sortKeysImport);
                tablaImport.setRowSorter(sorterImport);
                //Scroll al tabla
                JScrollPane scrollTabla = new JScrollPane(tablaImport);

                // ---------------------- IMPORTA  ---------------------------------------------
                JLabel lblImportaYa = new JLabel("Importa estos planes");
                lblImportaYa.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
                lblImportaYa.setForeground(Color.white);

                JPanel pnlImporta = new JPanel(new GridLayout(1, 1));
                pnlImporta.setAlignmentX(Component.LEFT_ALIGNMENT);

                pnlImporta.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                pnlImporta.setBackground(Color.DARK_GRAY);
                pnlImporta.add(lblImportaYa);

                JButton btnImportYa = new JButton("Importar");
                btnImportYa.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
                btnImportYa.setUI((ButtonUI) BasicButtonUI.createUI(btnImportYa));
                btnImportYa.setBackground(Color.blue);
                btnImportYa.setForeground(Color.white);

                JPanel pnlImport = new JPanel(new BorderLayout());
                pnlImport.add(pnlImporta, BorderLayout.NORTH);
                pnlImport.add(scrollTabla, BorderLayout.CENTER);
                pnlImport.add(btnImportYa, BorderLayout.SOUTH);
                dlgImport.getContentPane().add(pnlImport);

                //Botón de importar. Añade información al archivo CSV
                btnImportYa.addActionListener((ActionEvent evt2) -> {
                    //Muestra el icono de carga en el botón
                    btnImportYa.setText("");
                    btnImportYa.setIcon(Iconos.loadOk);
                    //Copia las imágenes a su carpeta y añade los planes
                    new Thread() {
                        @Override
                        public void run() {
                            // Imported plans are numbered after the current highest id, as new
                            // ones are. For example, with MaxID 12, three imported plans become 13, 14 and 15.
                            int nuevoId = MaxID + 1;
                            //Counter para crear clave nueva con los registros
                            for (MiPlan plan : planesImport) {
                                //Copio mediante canales de flujo
                                OutputStream out = null;
                                // The source image is read under the plan's id from the exported
                                // folder, before setId replaces that id below.
                                try (InputStream in = new FileInputStream(new File(dirExport + SEPARADOR + plan.getId() + ".png"))) {
                                    //Crea el output con su buffer.
                                    //Nombre de archivo con la clave del plan nueva
                                    out = new FileOutputStream(new File(directorioPlanes + nuevoId + ".png"));
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                } catch (IOException io) {
                                    //Si falla la copia el plan se añade igualmente
                                } finally {
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (IOException ex) {
                                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                //Asigno ID nuevo
                                plan.setId(nuevoId);
                                //Añado plan
                                listaPlanes.add(plan);
                                //Incremento el nombre de archivo
                                nuevoId++;
                            }
                            //al terminar refresco la lista (destruyendo el panel y creándolo de nuevo)
                            SwingUtilities.invokeLater(() -> {
                                //Elimina directorio temporal
                                eliminaTemp(dirExport);
                                new File(dirExport).delete();
                                //Elimina el diálogo
                                dlgImport.dispose();
                                //Archivo
                                String destinoPlan = directorioPlanes + "planes.csv";
                                //Crea el archivo
                                if (escribePlan(destinoPlan, listaPlanes)) {
                                    j.getContentPane().removeAll();
                                    j.getContentPane().add(new Planes(publi), BorderLayout.CENTER);
                                    j.revalidate();
                                }
                            });
                        }
                    }.start();
                });
                dlgImport.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(j, "Formato no válido", "Error", JOptionPane.ERROR_MESSAGE);
                //Elimina directorio temporal si existe
                if (!dirToremove.equals("")) {
                    eliminaTemp(dirToremove);
                    //Elimina también el directorio
                    new File(dirToremove).delete();
                }
            }
        });
    }

    //Leo los planes existentes
    private int leePlanes(ArrayList<Integer> listaObsoletos) {
        //Counter para todas las claves
        int MaxID = 0;
        //Formatos para procesar la fecha
        final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy_HH:mm");
        //Para la fecha de publicación: día/mes/año hora:minuto:segundo
        final java.text.SimpleDateFormat dateFormatPubli = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        //Leo los planes y los cargo en la lista
        File csvData = new File(directorioBase + "planes" + SEPARADOR + "planes.csv");
        //Si existe el archivo con datos, los leo
        if (csvData.exists()) {
            try {
                // CSVFormat.TDF reads tab-separated records. Columns are 0 id, 1 title, 2 start, 3
                // end, 4 province, 5 town, 6 place, 7 address, 8 gps, 9 price, 10 description, 11
                // publication date, 12 call to action, 13 url, 14 repeat, 15 featured, 16 exclude,
                // 17 bytes.
                CSVParser parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
                List<CSVRecord> list = parser.getRecords();
                for (CSVRecord recordCSV : list) {
                    //Id del plan
                    int id = Integer.parseInt(recordCSV.get(0));
                    //Establece el nuevo ID igual al consultado
                    if (id > MaxID) {
                        MaxID = id;
                    }
                    String titulo = recordCSV.get(1);
                    
                    //Fecha inicio
                    String fechaInicioString = recordCSV.get(2);
                    Date fechaInicio = null;
                    try {
                        // An unparseable date is logged and left null. The plan is still loaded.
                        fechaInicio = dateFormat.parse(fechaInicioString);
                    } catch (ParseException ex) {
                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    //Fecha Final
                    String fechaFinalString = recordCSV.get(3);
                    Date fechaFinal = null;
                    try {
                        fechaFinal = dateFormat.parse(fechaFinalString);
                    } catch (ParseException ex) {
                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    Date hoy = new Date();
                    String provincia = recordCSV.get(4);
                    String localidad = recordCSV.get(5);
                    String nombreSitio = recordCSV.get(6);
                    String direccion = recordCSV.get(7);
                    String gps = recordCSV.get(8);
                    String precio = recordCSV.get(9);
                    String descripcion = recordCSV.get(10);
                    
                    //Fecha publicación
                    String fechaPublicacionString = recordCSV.get(11);
                    Date fechaPublicacion = null;
                    try {
                        fechaPublicacion = dateFormatPubli.parse(fechaPublicacionString);
                    } catch (ParseException ex) {
                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    String llamadaAccion = recordCSV.get(12);
                    String url = recordCSV.get(13);
                    String repetir = recordCSV.get(14);
                    // Only the exact text "true" counts as featured.
                    boolean destacado = recordCSV.get(15).equals("true");

                    //Columna opcional excluir
                    String excluir = "";
                    try{
                        excluir = recordCSV.get(16);
                    }catch (ArrayIndexOutOfBoundsException ex) {
                        //Columna ausente
                    }
                    
                    //Columna opcional de bytes
                    long bytes = -1;
                    try{
                        bytes = Long.parseLong(recordCSV.get(17));
                    }catch (ArrayIndexOutOfBoundsException ex) {
                        //Columna ausente
                    }

                    //Si el plan ha finalizado y no tiene repeticiones futuras, se añade a la lista de obsoletos 
                    if (fechaFinal != null && fechaFinal.before(hoy) && esObsoleto(fechaInicio,fechaFinal,repetir)) {
                         listaObsoletos.add(id);
                    }
                    
                     MiPlan miPlan = new MiPlan(id, titulo, fechaInicio, fechaFinal,
                            provincia, localidad, nombreSitio, direccion, gps, precio, descripcion,
                            fechaPublicacion, llamadaAccion, url, repetir, destacado, excluir, bytes);

                    listaPlanes.add(miPlan);

                }
            } catch (IOException ex) {
                System.err.println("No se pueden leer los datos de planes");
                JOptionPane.showMessageDialog(j, "No se pueden leer los datos de planes", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            System.err.println("No existen datos de planes");
        }
        return MaxID;
    }

    /**
     * Same column layout as leePlanes, but the original ids are kept and neither a maximum id nor
     * obsolete ids are tracked. A missing file gives an empty list.
     */
    private ArrayList<MiPlan> leePlanesImport(String srtPlanes) {
        //Array con los planes a importar
        ArrayList<MiPlan> planesImport = new ArrayList();

        //Formatos para procesar la fecha
        final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy_HH:mm");
        //Para la fecha de publicación: día/mes/año hora:minuto:segundo
        final java.text.SimpleDateFormat dateFormatPubli = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        //Leo los planes a importar y los cargo en la lista
        File csvData = new File(srtPlanes);
        //Si existe el archivo con datos, los leo
        if (csvData.exists()) {
            try {
                CSVParser parser = CSVParser.parse(csvData, Charset.forName("UTF-8"), CSVFormat.TDF);
                List<CSVRecord> list = parser.getRecords();
                for (CSVRecord recordCSV : list) {
                    //Id del plan
                    int id = Integer.parseInt(recordCSV.get(0));
                    String titulo = recordCSV.get(1);

                    //Fecha inicio
                    String fechaInicioString = recordCSV.get(2);
                    Date fechaInicio = null;
                    try {
                        fechaInicio = dateFormat.parse(fechaInicioString);
                    } catch (ParseException ex) {
                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    //Fecha Final
                    String fechaFinalString = recordCSV.get(3);
                    Date fechaFinal = null;
                    try {
                        fechaFinal = dateFormat.parse(fechaFinalString);
                    } catch (ParseException ex) {
                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    String provincia = recordCSV.get(4);
                    String localidad = recordCSV.get(5);
                    String nombreSitio = recordCSV.get(6);
                    String direccion = recordCSV.get(7);
                    String gps = recordCSV.get(8);
                    String precio = recordCSV.get(9);
                    String descripcion = recordCSV.get(10);
                    
                    //Fecha publicación
                    String fechaPublicacionString = recordCSV.get(11);
                    Date fechaPublicacion = null;
                    try {
                        fechaPublicacion = dateFormatPubli.parse(fechaPublicacionString);
                    } catch (ParseException ex) {
                        Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    String llamadaAccion = recordCSV.get(12);
                    String url = recordCSV.get(13);
                    String repetir = recordCSV.get(14);
                    boolean destacado = recordCSV.get(15).equals("true");

                    //Columna opcional excluir
                    String excluir = "";
                    try{
                        excluir = recordCSV.get(16);
                    }catch (ArrayIndexOutOfBoundsException ex) {
                        //Columna ausente
                    }
                    
                    //Columna opcional de bytes
                    long bytes = -1;
                    try{
                        bytes = Long.parseLong(recordCSV.get(17));
                    }catch (ArrayIndexOutOfBoundsException ex) {
                        //Columna ausente
                    }
                    
                     MiPlan miPlan = new MiPlan(id, titulo, fechaInicio, fechaFinal,
                            provincia, localidad, nombreSitio, direccion, gps, precio, descripcion,
                            fechaPublicacion, llamadaAccion, url, repetir, destacado, excluir, bytes);

                    planesImport.add(miPlan);

                }
            } catch (IOException ex) {
                System.err.println("No se pueden leer los datos de planes");
                JOptionPane.showMessageDialog(j, "No se pueden leer los datos de planes", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            System.err.println("No existen datos de planes");

        }
        return planesImport;
    }

    //Parsea el String con las repeticiones 
    private boolean esObsoleto(Date fechaInicio, Date fechaFinal, String repetir) {
        //Si no hay repetir, es obsoleto automáticamente
        if(!repetir.equals("")){
            //Fecha de repetición con la hora de inicio
            java.text.SimpleDateFormat fechaFormat = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm");
             java.text.SimpleDateFormat horaFormat = new java.text.SimpleDateFormat("HH:mm");
             //Recupero hora inicio (las fechas de repetición sólo son de año, mes y día)
             String horaInicio = horaFormat.format(fechaInicio);
             //Diferencia de tiempo entre la fecha de inicio y la fecha de final
             long difTiempoOrig = fechaFinal.getTime() - fechaInicio.getTime(); 
             //String con las fechas de repetir bien separadas
             String[] fechasRepetidas  = repetir.split("_");
             //Compruebo todas las fechas. Si encuentro alguna en futuro el evento no será obsoleto!!
             for(String fechaComprueba:fechasRepetidas){
                try {
                    //Crea la fecha de inicio a partir del formato String y la posición
                    Date dateCompruebaInicio = fechaFormat.parse(fechaComprueba+" "+horaInicio);
                    //Generamos la fecha final a partir del Date de inicio
                    Date dateCompruebaFinal =   new Date(dateCompruebaInicio.getTime() + difTiempoOrig);
                    // One rerun ending after now is enough to keep the plan.
                    if(dateCompruebaFinal.after(new Date())){
                        return false;
                    }
                } catch (ParseException ex) {
                   Logger.getLogger(Planes.class.getName()).log(Level.SEVERE, null, ex);
                }
             }
        }
        return true;
    }


}
