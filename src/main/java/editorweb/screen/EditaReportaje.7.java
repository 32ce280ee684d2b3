package editorweb.screen;
import editorweb.Coordenadas;
import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class EditaReportaje extends JPanel {
	
	
	private int indexRevista;
	private String indexReportaje;
	
    // CLASE PARA DRAG & DROP DE FOTOS A TUMBNAILS
	class DropFotoSumario implements DropTargetListener {


		/**
		 * Drop target for a report's index thumbnail button. Only the first dropped file is used,
		 * as the summary photo for this report.
		 */
		private final String fileName;
		private final String indexReportaje;
		private final JButton btnFotoIndice;
		
	    public DropFotoSumario(String fileName, String indexReportaje, JButton btnFotoIndice){
			this.fileName = fileName;
			this.indexReportaje = indexReportaje;
			this.btnFotoIndice = btnFotoIndice;
		}


		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			// Only file lists or text are accepted. Anything else is refused here and shown with a
			// red background and a thick red border.
			Transferable transferable = dtde.getTransferable();
			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				btnFotoIndice.setBackground(Color.GREEN);
			}else {
				btnFotoIndice.setBackground(Color.RED);
				btnFotoIndice.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
				dtde.rejectDrag();
			}
			btnFotoIndice.repaint();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			// Undoes the dragEnter highlight: white background and no border.
			btnFotoIndice.setBackground(Color.WHITE);
			btnFotoIndice.setBorder(null);
			btnFotoIndice.repaint();		
		}
		@Override
		public void drop(DropTargetDropEvent dtde) {

			btnFotoIndice.setBackground(Color.WHITE);
			btnFotoIndice.setBorder(null);
			btnFotoIndice.repaint();
				
			// The drop is accepted with the action the source proposed, before its data has been
			// checked.
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
					|| transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			// When both flavors are offered, the native file list wins and the text is never read.
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					// The cast relies on javaFileListFlavor carrying a List of File. A missing
					// flavor, an I/O failure or null data abandons the drop with no message.
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					// Text drops count only when the whole text starts with "file:/". Any other
					// text ends the drop without importing anything.
					if (stringImportados.startsWith("file:/")) {
						// Each non-blank line is one file URI. Removing "file:" turns it into a
						// path, so "file:/home/a.jpg" becomes "/home/a.jpg".
						String[] arrayImportados = stringImportados.split("\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(arrayImportados[x].replace("file:", "")));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {
					return;
				}
			} else {
				return;
			}

			// Any files after the first are ignored.
			fotoSumario(ficherosImportados.get(0).toString(),fileName, indexReportaje, btnFotoIndice);
			dtde.dropComplete(true);
		}
	}
	
		
	
	// PANEL DRAG & DROP CONTENIDO REPORTAJES
	class DropCajonRecursos implements DropTargetListener {
				
		/**
		 * Drop target for the report's resource panel. It accepts any number of files and passes
		 * every one on, together with the form fields and page state below.
		 */
		JPanel panelFotos;
		Color colorPanel;
		JScrollPane scrollDrop;
		String rutaFotos;
		ArrayList<ArrayList<Coordenadas>> arrayCoordenadas;
		String fileName;
		int intReportaje;
		int indexRevista;
		JTextField txtTitulo;
		JComboBox comboSeccion;
		JTextField txtSeccionExtendida;
		JTextField txtPalabrasClave;
		JCheckBox checkCarrusel;
		JCheckBox checkIndice;
		JCheckBox checkSnap;
		JCheckBox checkDesacopla;
		JPanel pnlGraba;
		Integer[] numeroPagina;
		boolean bolPreview;
		
		
		public DropCajonRecursos(JPanel panelFotos, JScrollPane scrollDrop, String rutaFotos, ArrayList<ArrayList<Coordenadas>> arrayCoordenadas, String fileName, int intReportaje, int indexRevista, JTextField txtTitulo, JComboBox comboSeccion, JTextField txtSeccionExtendida, JTextField txtPalabrasClave, JPanel pnlGraba, Integer[] numeroPagina, JCheckBox checkCarrusel, JCheckBox checkIndice, JCheckBox checkSnap, JCheckBox checkDesacopla, boolean bolPreview) {
			
			this.panelFotos = panelFotos;
			this.scrollDrop = scrollDrop;
			this.rutaFotos = rutaFotos;
			this.arrayCoordenadas = arrayCoordenadas;
			this.fileName = fileName;
			this.intReportaje = intReportaje;
			this.indexRevista = indexRevista;
			this.txtTitulo = txtTitulo;
			this.comboSeccion = comboSeccion;
			this.txtSeccionExtendida = txtSeccionExtendida;
			this.txtPalabrasClave = txtPalabrasClave;
			this.pnlGraba = pnlGraba;
			this.numeroPagina = numeroPagina;
			this.checkCarrusel = checkCarrusel;
			this.checkIndice = checkIndice;
			this.checkSnap = checkSnap;
			this.checkDesacopla = checkDesacopla;
			this.bolPreview = bolPreview;
			
			// Read once at construction so that dragExit and drop restore the panel's own colour
			// after the green or red highlight.
			colorPanel=panelFotos.getBackground();
		}
		
		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();

			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
				panelFotos.setBackground(Color.GREEN);
			else{
				panelFotos.setBackground(Color.RED);
			}
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			panelFotos.setBackground(colorPanel);
		}
		@Override
		public void drop(DropTargetDropEvent dtde) {
				
			panelFotos.setBackground(colorPanel);
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
					|| transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					// Same rule as the other targets: the text must start with "file:/", and each
					// non-blank line becomes a path without "file:".
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(arrayImportados[x].replace("file:", "")));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {
					return;
				}
			} else {
				return;
			}
			// All dropped files are handed over, not just the first.
			agregaRecursos(ficherosImportados, panelFotos, rutaFotos, arrayCoordenadas, fileName, intReportaje, indexRevista, txtTitulo, comboSeccion, txtSeccionExtendida, txtPalabrasClave, pnlGraba, numeroPagina, checkCarrusel, checkIndice, checkSnap, checkDesacopla, bolPreview);
			dtde.dropComplete(true);
		}
	}
	


	
	
	
	// CLASE PARA DRAG & DROP FONDO PÁGINAS
	class DropPaginaFondo implements DropTargetListener {

		/**
		 * Drop target for a page background button. Only the first dropped file is used.
		 */
		private final JButton btnFondo;
		private final String fileName;

		public DropPaginaFondo(String fileName, JButton btnFondo){
			this.fileName = fileName;
			this.btnFondo = btnFondo;
		}

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();
			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				btnFondo.setBackground(Color.GREEN);
			}else {
				btnFondo.setBackground(Color.RED);
				btnFondo.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
				dtde.rejectDrag();
			}
			btnFondo.repaint();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			// A new JPanel's background supplies the look-and-feel's default panel colour, to
			// replace the highlight.
			btnFondo.setBackground(new JPanel().getBackground());
			btnFondo.repaint();		
		}
		@Override
		public void drop(DropTargetDropEvent dtde) {

			btnFondo.setBackground(new JPanel().getBackground());
			btnFondo.repaint();
		
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					// Text must start with "file:/". Each non-blank line becomes a path with
					// "file:" removed.
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(arrayImportados[x].replace("file:", "")));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {
					return;
				}
			} else {
				return;
			}

			// The first dropped file becomes the background. Any others are ignored.
			creaFondoDrop(ficherosImportados.get(0).toString(),fileName, btnFondo);
			dtde.dropComplete(true);
		}
	}
	
	
	
	// CLASE PARA DRAG & DROP PAGINAS REPORTAJE
	class DropPaginasReportaje implements DropTargetListener {

		/**
		 * Drop target for report pages. Its highlight is shown on btnPublicidad, and every dropped
		 * file is passed on to creaPaginasDrop.
		 */
		private final Integer[] numeroPagina;
		private final JButton btnPublicidad;
		private final JButton btnFondo;
		private final JLabel lblNavegaIndices;
		private final String fileName;
		private final JButton btnUp;
		private final JButton btnDown;

		
		public DropPaginasReportaje(JButton btnPublicidad, JButton btnFondo, JLabel lblNavegaIndices, Integer[] numeroPagina, Integer paginaSeleccionada, String fileName, JButton btnUp, JButton btnDown) {
			this.btnPublicidad = btnPublicidad;
			this.btnFondo = btnFondo;
			this.lblNavegaIndices = lblNavegaIndices;
			this.numeroPagina = numeroPagina;
			this.fileName = fileName;
			this.btnUp = btnUp;
			this.btnDown = btnDown;
		}

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			Transferable transferable = dtde.getTransferable();
			
			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
					transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				btnPublicidad.setBackground(Color.GREEN);
			}else {
				btnPublicidad.setBackground(Color.RED);
				btnPublicidad.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
				dtde.rejectDrag();
			}
			
			btnPublicidad.repaint();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {		
		}
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}
		@Override
		public void dragExit(DropTargetEvent dte) {
			// Restores the default panel colour taken from a new JPanel.
			btnPublicidad.setBackground(new JPanel().getBackground());
			btnPublicidad.repaint();		

		}
		@Override
		public void drop(DropTargetDropEvent dtde) {

			btnPublicidad.setBackground(new JPanel().getBackground());
			btnPublicidad.repaint();
			
			
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();

			List<File> ficherosImportados;

			boolean canImport = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
					|| transferable.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (!canImport)
				return;

			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					ficherosImportados = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (UnsupportedFlavorException | IOException | NullPointerException ex) {	
					return;
				}
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String stringImportados;
				try {
					stringImportados = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					// Text must start with "file:/". Each non-blank line becomes a path with
					// "file:" removed.
					if (stringImportados.startsWith("file:/")) {
						String[] arrayImportados = stringImportados.split("\n");
						ficherosImportados = new ArrayList<File>();
						for (int x = 0; x < arrayImportados.length; x++) {
							if (arrayImportados[x].equals(""))
								continue;
							ficherosImportados.add(new File(arrayImportados[x].replace("file:", "")));
						}
					} else {	
						return;
					}
				} catch (UnsupportedFlavorException | IOException | NullPointerException e) {
					return;
				}
			} else {
				return;
			}
			
			// The whole list of dropped files is passed, not only the first.
			creaPaginasDrop(btnPublicidad, btnFondo, ficherosImportados, lblNavegaIndices, numeroPagina, fileName, btnUp, btnDown, false);
			dtde.dropComplete(true);
		}
	}
	
	
}
