/*
 * Static helpers that show modal pickers for projects, images, PDFs, zips and work folders, and
 * remember the last folder used for each kind of file in the shared prefs store. Each public
 * method checks SISTEMA: when it starts with "Mac" it hands off to a ...Mac variant built on the
 * native AWT FileDialog, otherwise it uses a Swing JFileChooser. Both paths read the saved folder,
 * fall back to RUTA_HOME when that folder cannot be read, show the dialog and, on acceptance,
 * write the folder back under the same key. Cancellation yields "" for methods that return a
 * String and null for methods that return File objects.
 */
package editorweb.ui;

import static editorweb.CreaValores.RUTA_HOME;
import static editorweb.CreaValores.SISTEMA;
import static editorweb.CreaValores.prefs;

import editorweb.CreaValores;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

// Esta clase implementa todos los diálogos
public class Dialogos {

	/**
	 * Picks one .xml project and returns its full path, or "" when the user cancels; the starting
	 * folder is remembered under prefdirProyecto.
	 */
	public static String dialogoAbreProyecto(JFrame j) {
		if (SISTEMA.startsWith("Mac")) {
			return dialogoAbreProyectoMac(j);
		}
		String rutaGuardada = prefs.get(CreaValores.prefdirProyecto, RUTA_HOME);
		// Falls back when the saved folder was deleted or is unreachable, so the chooser still
		// opens somewhere valid.
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgOpen = new JFileChooser(rutaGuardada);
		dlgOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlgOpen.setDialogTitle("Abrir Proyecto");
		FileNameExtensionFilter f;
		// Assigning inside the call lets the same filter be both added to the list and made the
		// active one.
		dlgOpen.addChoosableFileFilter(f = new FileNameExtensionFilter("Proyecto (xml)", "xml"));
		dlgOpen.setFileFilter(f);
		int opAbre = dlgOpen.showOpenDialog(j);
		String rutaAbre;
		if (opAbre == JFileChooser.APPROVE_OPTION) {
			rutaAbre = dlgOpen.getSelectedFile().toString();
			// Stores the parent folder, not the file, so the next open starts in the folder that
			// held the project.
			prefs.put(CreaValores.prefdirProyecto, new File(rutaAbre).getParent());
		} else {
			rutaAbre = "";
		}
		return rutaAbre;
	}


	public static String dialogoAbreProyectoMac(JFrame j) {
		String rutaGuardada = prefs.get(CreaValores.prefdirProyecto, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		FileDialog dlgOpen = new FileDialog(j, "Abrir Proyecto", FileDialog.LOAD);
		dlgOpen.setDirectory(rutaGuardada);
		dlgOpen.setModal(true);
		dlgOpen.setFilenameFilter((dir, name) -> name.endsWith(".xml"));
		dlgOpen.setLocationRelativeTo(j);
		dlgOpen.setVisible(true);
		// Concatenated before the cancel check; after a cancel, null + null gives "nullnull",
		// which the next lines replace with "".
		String rutaAbre = dlgOpen.getDirectory() + dlgOpen.getFile();
		// Resets the property that dialogoGuardaComoMac turns on, so any later native dialog goes
		// back to choosing files.
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		if (dlgOpen.getDirectory() == null) {
			rutaAbre = "";
		} else {
			prefs.put(CreaValores.prefdirProyecto, dlgOpen.getDirectory());
		}
		return rutaAbre;
	}


	/**
	 * Shares the prefDirPortada key with the "portada" mode of dialogoAbre, so both start in
	 * whichever folder was used last by either.
	 */
	public static String dialogoAbrePDF(JFrame j) {
		if (SISTEMA.startsWith("Mac")) {
			return dialogoAbrePDFMac(j);
		}
		String rutaGuardada = prefs.get(CreaValores.prefDirPortada, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgOpen = new JFileChooser(rutaGuardada);
		dlgOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlgOpen.setDialogTitle("Abrir imagen");
		FileNameExtensionFilter f;
		dlgOpen.addChoosableFileFilter(f = new FileNameExtensionFilter("PDF (jpdf)", "pdf", "PDF"));
		dlgOpen.setFileFilter(f);
		int opAbre = dlgOpen.showOpenDialog(j);
		String rutaAbre;
		if (opAbre == JFileChooser.APPROVE_OPTION) {
			rutaAbre = dlgOpen.getSelectedFile().toString();
			prefs.put(CreaValores.prefDirPortada, new File(rutaAbre).getParent());
		} else {
			rutaAbre = "";
		}
		return rutaAbre;
	}


	public static String dialogoAbrePDFMac(JFrame j) {
		String rutaGuardada = prefs.get(CreaValores.prefDirPortada, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		FileDialog dlgOpen = new FileDialog(j, "Abrir PDF", FileDialog.LOAD);
		dlgOpen.setDirectory(rutaGuardada);
		dlgOpen.setModal(true);
		// The native filter is case-sensitive, so only the two spellings listed pass; for example
		// "doc.Pdf" stays hidden.
		dlgOpen.setFilenameFilter((dir, name) -> name.endsWith(".pdf") || name.endsWith(".PDF"));
		dlgOpen.setLocationRelativeTo(j);
		dlgOpen.setVisible(true);
		String rutaAbre = dlgOpen.getDirectory() + dlgOpen.getFile();
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		if (dlgOpen.getDirectory() == null) {
			rutaAbre = "";
		} else {
			prefs.put(CreaValores.prefDirPortada, dlgOpen.getDirectory());
		}
		return rutaAbre;
	}


	/**
	 * modo chooses which preference key holds the starting folder: "logo", "portada" and "indice"
	 * each have their own key, while "html" and any other value share prefDirFoto. A null modo
	 * makes the String switch throw NullPointerException.
	 */
	public static String dialogoAbre(JFrame j, String modo) {
		if (SISTEMA.startsWith("Mac")) {
			return dialogoAbreMac(j, modo);
		}
		String rutaGuardada;
		switch (modo) {
			case "logo":
				rutaGuardada = prefs.get(CreaValores.prefDirLogo, RUTA_HOME);
				break;
			case "html":
				rutaGuardada = prefs.get(CreaValores.prefDirFoto, RUTA_HOME);
				break;
			case "portada":
				rutaGuardada = prefs.get(CreaValores.prefDirPortada, RUTA_HOME);
				break;
			case "indice":
				rutaGuardada = prefs.get(CreaValores.prefDirIndice, RUTA_HOME);
				break;
			default:
				rutaGuardada = prefs.get(CreaValores.prefDirFoto, RUTA_HOME);
				break;
		}
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgOpen = new JFileChooser(rutaGuardada);
		dlgOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlgOpen.setDialogTitle("Abrir imagen");
		FileNameExtensionFilter f;
		dlgOpen.addChoosableFileFilter(f = new FileNameExtensionFilter("Imágenes (jpg, png, pdf)",
				"png", "PNG", "jpg", "JPG", "jpeg", "JPEG", "pdf"));
		dlgOpen.setFileFilter(f);
		int opAbre = dlgOpen.showOpenDialog(j);
		String rutaAbre;
		if (opAbre == JFileChooser.APPROVE_OPTION) {
			rutaAbre = dlgOpen.getSelectedFile().toString();
			// Mirrors the read mapping above, so each mode reads back exactly what it last wrote.
			switch (modo) {
				case "logo":
					prefs.put(CreaValores.prefDirLogo, new File(rutaAbre).getParent());
					break;
				case "html":
					prefs.put(CreaValores.prefDirFoto, new File(rutaAbre).getParent());
					break;
				case "portada":
					prefs.put(CreaValores.prefDirPortada, new File(rutaAbre).getParent());
					break;
				case "indice":
					prefs.put(CreaValores.prefDirIndice, new File(rutaAbre).getParent());
					break;
				default:
					prefs.put(CreaValores.prefDirFoto, new File(rutaAbre).getParent());
					break;
			}
		} else {
			rutaAbre = "";
		}
		return rutaAbre;
	}


	/**
	 * Native counterpart of dialogoAbre with the same modo-to-key mapping; only lowercase ".pdf"
	 * is accepted for PDFs here.
	 */
	public static String dialogoAbreMac(JFrame j, String modo) {
		String rutaGuardada;
		switch (modo) {
			case "logo":
				rutaGuardada = prefs.get(CreaValores.prefDirLogo, RUTA_HOME);
				break;
			case "html":
				rutaGuardada = prefs.get(CreaValores.prefDirFoto, RUTA_HOME);
				break;
			case "portada":
				rutaGuardada = prefs.get(CreaValores.prefDirPortada, RUTA_HOME);
				break;
			case "indice":
				rutaGuardada = prefs.get(CreaValores.prefDirIndice, RUTA_HOME);
				break;
			default:
				rutaGuardada = prefs.get(CreaValores.prefDirFoto, RUTA_HOME);
				break;
		}
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		FileDialog dlgOpen = new FileDialog(j, "Abrir imagen", FileDialog.LOAD);
		dlgOpen.setDirectory(rutaGuardada);
		dlgOpen.setModal(true);
		dlgOpen.setFilenameFilter((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")
				|| name.endsWith(".JPG") || name.endsWith(".PNG") || name.endsWith(".JPEG") || name.endsWith(".pdf"));
		dlgOpen.setLocationRelativeTo(j);
		dlgOpen.setVisible(true);
		// Built before the cancel check; replaced by "" when the directory comes back null.
		String rutaAbre = dlgOpen.getDirectory() + dlgOpen.getFile();
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		// The code treats a null directory as cancellation and saves nothing in that case.
		if (dlgOpen.getDirectory() == null) {
			rutaAbre = "";
		} else {
			switch (modo) {
				case "logo":
					prefs.put(CreaValores.prefDirLogo, dlgOpen.getDirectory());
					break;
				case "html":
					prefs.put(CreaValores.prefDirFoto, dlgOpen.getDirectory());
					break;
				case "portada":
					prefs.put(CreaValores.prefDirPortada, dlgOpen.getDirectory());
					break;
				case "indice":
					prefs.put(CreaValores.prefDirIndice, dlgOpen.getDirectory());
					break;
				default:
					prefs.put(CreaValores.prefDirFoto, dlgOpen.getDirectory());
					break;
			}
		}
		return rutaAbre;
	}


	/**
	 * Lets the user choose a folder rather than a file, and returns that folder's own path, or ""
	 * on cancel.
	 */
	public static String dialogoGuardaComo(JFrame j){
		String rutaElegida = "";
		if (SISTEMA.startsWith("Mac")) {
			return dialogoGuardaComoMac(j);
		}
		String rutaGuardada = prefs.get(CreaValores.prefdirGuarda, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgRuta = new JFileChooser(rutaGuardada);
		dlgRuta.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		dlgRuta.setDialogTitle("Seleccionar ruta de trabajo");
		int opGuarda = dlgRuta.showDialog(j, "Aceptar");
		if (opGuarda == JFileChooser.APPROVE_OPTION) {
			rutaElegida = dlgRuta.getSelectedFile().toString();
			// Saves the chosen folder itself, unlike the open dialogs, which save the parent of
			// the chosen file.
			prefs.put(CreaValores.prefdirGuarda, rutaElegida);
		}
		return rutaElegida;
	}


	public static String dialogoGuardaComoMac(JFrame j) {
		// Set before the dialog is built so the native picker selects folders; both exit paths
		// reach the reset near the end of the method.
		System.setProperty("apple.awt.fileDialogForDirectories", "true");
		String rutaElegida = "";
		String rutaGuardada = prefs.get(CreaValores.prefdirGuarda, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		// The saved value may name a file; opening in its parent keeps the dialog inside an
		// existing folder.
		if (new File(rutaGuardada).isFile()) {
			rutaGuardada = new File(rutaGuardada).getParent();
		}
		FileDialog dlgRuta = new FileDialog(j, "Seleccionar ruta de trabajo");
		dlgRuta.setDirectory(rutaGuardada);
		dlgRuta.setModal(true);
		dlgRuta.setVisible(true);
		// Both parts are needed: in folder mode getFile holds the chosen folder's name, so for
		// example "/proyectos/" + "sitio" gives "/proyectos/sitio".
		if (dlgRuta.getDirectory() == null || dlgRuta.getFile() == null) {
			rutaElegida = "";
		} else {
			rutaElegida = dlgRuta.getDirectory() + dlgRuta.getFile();
			prefs.put(CreaValores.prefdirGuarda, rutaElegida);
		}
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		return rutaElegida;
	}


	/**
	 * Multi-selection image picker; returns the chosen files, or null on cancel.
	 */
	public static File[] dialogoAbreRecursos(JFrame j) {
		File[] archivosRecursos;
		if (SISTEMA.startsWith("Mac")) {
			return dialogoAbreRecursosMac(j);
		}
		String rutaGuardada = prefs.get(CreaValores.prefDirFoto, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgOpen = new JFileChooser(rutaGuardada);
		dlgOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlgOpen.setDialogTitle("Abrir recursos");
		FileNameExtensionFilter f;
		dlgOpen.addChoosableFileFilter(f = new FileNameExtensionFilter("Imágenes (jpg, png)", "png", "PNG", "jpg", "JPG", "jpeg", "JPEG"));
		dlgOpen.setFileFilter(f);
		dlgOpen.setMultiSelectionEnabled(true);
		int opAbre = dlgOpen.showOpenDialog(j);
		if (opAbre == JFileChooser.APPROVE_OPTION) {
			archivosRecursos = dlgOpen.getSelectedFiles();
			// Only the first file's parent is remembered, so with files picked from one folder
			// that folder becomes the next starting point.
			prefs.put(CreaValores.prefDirFoto, archivosRecursos[0].getParent());
		} else {
			archivosRecursos = null;
		}
		return archivosRecursos;
	}


	public static File[] dialogoAbreRecursosMac(JFrame j) {
		String rutaGuardada = prefs.get(CreaValores.prefDirFoto, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		FileDialog dlgOpen = new FileDialog(j, "Abrir imagen", FileDialog.LOAD);
		dlgOpen.setDirectory(rutaGuardada);
		dlgOpen.setModal(true);
		dlgOpen.setFilenameFilter((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")
				|| name.endsWith(".JPG") || name.endsWith(".PNG") || name.endsWith(".JPEG"));
		dlgOpen.setLocationRelativeTo(j);
		dlgOpen.setMultipleMode(true);
		dlgOpen.setVisible(true);
		// Read before the cancel check; the array is discarded in favor of null when no directory
		// was returned.
		File[] archivosRecursos = dlgOpen.getFiles();
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		if (dlgOpen.getDirectory() == null) {
			archivosRecursos = null;
		} else {
			prefs.put(CreaValores.prefDirFoto, dlgOpen.getDirectory());
		}
		return archivosRecursos;
	}



	/**
	 * Single image picker whose starting folder lives under prefDirPlan; returns the File or null
	 * on cancel.
	 */
	public static File dialogoAbreFotoPlan(JFrame j) {
		if (SISTEMA.startsWith("Mac")) {
			return dialogoAbreFotoPlanMac(j);
		}
		File archivoFoto;
		String rutaGuardada = prefs.get(CreaValores.prefDirPlan, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgOpen = new JFileChooser(rutaGuardada);
		dlgOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlgOpen.setDialogTitle("Abrir recursos");
		FileNameExtensionFilter f;
		dlgOpen.addChoosableFileFilter(f = new FileNameExtensionFilter("Imágenes (jpg, png)", "png", "PNG", "jpg", "JPG", "jpeg", "JPEG"));
		dlgOpen.setFileFilter(f);
		// Single selection keeps getSelectedFile as the only result.
		dlgOpen.setMultiSelectionEnabled(false);
		int opAbre = dlgOpen.showOpenDialog(j);
		if (opAbre == JFileChooser.APPROVE_OPTION) {
			archivoFoto = dlgOpen.getSelectedFile();
			prefs.put(CreaValores.prefDirPlan, archivoFoto.getParent());
		} else {
			archivoFoto = null;
		}
		return archivoFoto;
	}


	public static File dialogoAbreFotoPlanMac(JFrame j) {
		String rutaGuardada = prefs.get(CreaValores.prefDirPlan, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		FileDialog dlgOpen = new FileDialog(j, "Abrir imagen", FileDialog.LOAD);
		dlgOpen.setDirectory(rutaGuardada);
		dlgOpen.setModal(true);
		dlgOpen.setFilenameFilter((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")
				|| name.endsWith(".JPG") || name.endsWith(".PNG") || name.endsWith(".JPEG"));
		dlgOpen.setLocationRelativeTo(j);
		dlgOpen.setMultipleMode(false);
		dlgOpen.setVisible(true);
		// Built from the raw parts before the cancel check; the null branch below discards it.
		File archivoFoto = new File(dlgOpen.getDirectory() + dlgOpen.getFile());
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		if (dlgOpen.getDirectory() == null) {
			archivoFoto = null;
		} else {
			prefs.put(CreaValores.prefDirPlan, dlgOpen.getDirectory());
		}
		return archivoFoto;
	}



	/**
	 * Zip picker that shares prefDirPlan with dialogoAbreFotoPlan, so both start in the folder
	 * used last by either.
	 */
	public static File dialogoAbreImportPlan(JFrame j) {
		if (SISTEMA.startsWith("Mac")) {
			return dialogoAbreImportPlanMac(j);
		}
		File archivoZip;
		String rutaGuardada = prefs.get(CreaValores.prefDirPlan, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		JFileChooser dlgOpen = new JFileChooser(rutaGuardada);
		dlgOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlgOpen.setDialogTitle("Abrir zip");
		FileNameExtensionFilter f;
		dlgOpen.addChoosableFileFilter(f = new FileNameExtensionFilter("Archivo zip ", "zip"));
		dlgOpen.setFileFilter(f);
		dlgOpen.setMultiSelectionEnabled(false);
		int opAbre = dlgOpen.showOpenDialog(j);
		if (opAbre == JFileChooser.APPROVE_OPTION) {
			archivoZip = dlgOpen.getSelectedFile();
			prefs.put(CreaValores.prefDirPlan, archivoZip.getParent());
		} else {
			archivoZip = null;
		}
		return archivoZip;
	}


	public static File dialogoAbreImportPlanMac(JFrame j) {
		String rutaGuardada = prefs.get(CreaValores.prefDirPlan, RUTA_HOME);
		if (!new File(rutaGuardada).canRead()) {
			rutaGuardada = RUTA_HOME;
		}
		FileDialog dlgOpen = new FileDialog(j, "Abrir zip", FileDialog.LOAD);
		dlgOpen.setDirectory(rutaGuardada);
		dlgOpen.setModal(true);
		dlgOpen.setFilenameFilter((dir, name) -> name.endsWith(".zip"));
		dlgOpen.setLocationRelativeTo(j);
		dlgOpen.setMultipleMode(false);
		dlgOpen.setVisible(true);
		// Same pattern as the image version: constructed first, replaced by null when the
		// directory is null.
		File archivoZip = new File(dlgOpen.getDirectory() + dlgOpen.getFile());
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		if (dlgOpen.getDirectory() == null) {
			archivoZip = null;
		} else {
			prefs.put(CreaValores.prefDirPlan, dlgOpen.getDirectory());
		}
		return archivoZip;
	}




}
