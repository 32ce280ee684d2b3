package editorweb.screen;

import editorweb.AccionBotonPublicidad;
import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Utilidades;
import editorweb.ui.BasicBoton;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import javaxt.io.Image;

public class EditaReportaje extends JPanel {

    /**
     * This must be set before any call with cambiaPagina true, because it is unboxed inside the
     * loop.
     */
    private Integer paginaSeleccionada;
    private boolean cargandoImagen=false;			//Indica que se esta cargando una imagen
        
        
    private void creaPaginasDrop(JButton btnPublicidad,JButton btnFondo, List<File> paginasImportadas, JLabel lblNavegaIndices, Integer[] numeroPagina, String fileName, JButton btnUp, JButton btnDown, boolean cambiaPagina) {		    	
    	// numeroPagina[0] holds the index of the last page, so once page 0 exists it is advanced
    	// to the next free slot. The loop adds one per saved page, and the EDT block steps back
    	// one to return to a last index.
    	if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+0+".png").exists()&&!cambiaPagina) numeroPagina[0]++;
    	// These are one-element arrays so the worker thread and the EDT lambda can reassign them.
    	ImageIcon[] imgRescate= {(ImageIcon) btnPublicidad.getIcon()};
    	cargandoImagen=true;
    	btnPublicidad.setIcon(Iconos.loadOk);
    	btnPublicidad.repaint();
		Image[] imgPublicidad= {null};
    	
    	new Thread() {
        	public void run() {
	    		for (File importada: paginasImportadas) {
	    			// When replacing a page, every imported file is written to the selected slot,
	    			// so only the last valid file remains.
	    			int numeroPaginaFinal=cambiaPagina==true?paginaSeleccionada:numeroPagina[0];
		    		String rutaFoto=importada.toString();
					if (rutaFoto.toLowerCase().endsWith(".jpg")||rutaFoto.toLowerCase().endsWith(".png")) {
						imgPublicidad[0]=new Image(new File(rutaFoto));
						// The allowed height is twice the screen height scaled to this image's
						// width, plus 10. The integer division runs before the doubling. With
						// pixelsAlto 1920, pixelsAncho 1080 and a 540 px wide image:
						// 1920*540/1080=960, then 960*2+10=1970.
						int altoPermitido=(CreaValores.pixelsAlto*imgPublicidad[0].getWidth()/CreaValores.pixelsAncho)*2+10;
						if(imgPublicidad[0].getHeight()>altoPermitido){
							JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La página "+(numeroPaginaFinal+1)+"  no puede superar "+altoPermitido+" px de alto. Puede añadir una nueva página.", "ERROR",  JOptionPane.ERROR_MESSAGE);
							imgPublicidad[0]=null;
							continue;
						}
						imgPublicidad[0].rotate();		
						imgPublicidad[0].saveAs(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png");
						try {
							Utilidades.comprimePng(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png");
						} catch (IOException ex) {
							Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
						}
						
		    			// Only pages taller than one screen get their trailing transparent rows
		    			// cropped. The image is reloaded from the cropped file so the later resize
		    			// uses the cropped version.
		    			if (imgPublicidad[0].getHeight()>CreaValores.pixelsAlto) {
		    				try {
								BufferedImage imgBuffIn=ImageIO.read(new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png"));
								BufferedImage imgBuffOut=getCroppedImage(imgBuffIn, 0.10);
								File outputfile = new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png");
								ImageIO.write(imgBuffOut, "png", outputfile);
								imgPublicidad[0]=new Image(new File(fileName+CreaValores.SEPARADOR+"IMGP"+numeroPaginaFinal+".png"));
							} catch (IOException e) {
								
							}
		    			}
		    			
			    		try {
			    			if (CreaValores.device.getDisplayMode().getWidth()>1500) imgPublicidad[0].setHeight(400);
			    			else imgPublicidad[0].setHeight(200);
			    			imgRescate[0]=new ImageIcon(imgPublicidad[0].getImage());
			    		} catch (NullPointerException nl) {
			    			JOptionPane.showMessageDialog(CreaValores.j, "Se ha producido un error al leer la página "+(numeroPaginaFinal+1), "ERROR",  JOptionPane.ERROR_MESSAGE);
			    			imgPublicidad[0]=null;
			    			continue;
			    		}
		    			// The icon has already been taken at the 200/400 height, so this 150 wide
		    			// copy only feeds the page 0 thumbnail file.
		    			if (numeroPaginaFinal==0) imgPublicidad[0].setWidth(150);
		    			if (numeroPaginaFinal==0) imgPublicidad[0].saveAs(fileName+CreaValores.SEPARADOR+"IMGP0min.png");
		    			numeroPagina[0]++;
	    			} else {
	    				JOptionPane.showMessageDialog(CreaValores.j, "ERROR! La página "+(numeroPaginaFinal+1)+" tiene un formato erróneo", "ERROR",  JOptionPane.ERROR_MESSAGE);
	    			}
	    		}
	    		SwingUtilities.invokeLater(() -> {
		    		// This undoes the final advance so the count is a last index again; the label
		    		// shows it plus one as the page total.
		    		if (numeroPagina[0]>0) numeroPagina[0]--;
		    		if (cambiaPagina==false) paginaSeleccionada=numeroPagina[0];
		    		if (new File(fileName+CreaValores.SEPARADOR+"IMGP"+0+".png").exists()) {
		    			String textPagina=numeroPagina[0]>0?" páginas":" página";
		    			lblNavegaIndices.setText((paginaSeleccionada+1)+" de "+(numeroPagina[0]+1)+textPagina);
		    			lblNavegaIndices.revalidate();
		    			if (numeroPagina[0]>0&&paginaSeleccionada>0) btnUp.setEnabled(true);
		    			else btnUp.setEnabled(false);
		    			if (numeroPagina[0]>0&&paginaSeleccionada<numeroPagina[0]) btnDown.setEnabled(true);
		    			else btnDown.setEnabled(false);
		    		}
		    		cargandoImagen=false;
		    		btnPublicidad.setIcon(imgRescate[0]);
			    	btnPublicidad.repaint();
			    	String fileFondo=fileName+CreaValores.SEPARADOR+"IMGPF"+paginaSeleccionada+".png";
					if (new File(fileFondo).canRead()) {
						javaxt.io.Image imgFondo = new javaxt.io.Image(fileFondo);
			    		if (CreaValores.device.getDisplayMode().getWidth()>1500) imgFondo.setHeight(400);
			    		else imgFondo.setHeight(200);
						btnFondo.setIcon(new ImageIcon(imgFondo.getImage()));
					} else btnFondo.setIcon(null);
					btnFondo.revalidate();
					btnFondo.repaint();
				});
		}}.start();    	
    }
    private void fotoSumario(String rutaFoto, String fileName, String indexReportaje, JButton btnFotoIndice) {
		ImageIcon fotoRescate=(ImageIcon) btnFotoIndice.getIcon();
    	btnFotoIndice.setIcon(Iconos.loadOk);
    	new Thread(() -> {
    		if (rutaFoto.toLowerCase().endsWith("jpg")||rutaFoto.toLowerCase().endsWith("png")) {
    			Image imgIndice = new Image(new File(rutaFoto));
	    		try {
			    		imgIndice.rotate();
			    		// The 800 wide copy is saved as IMG0.png and the 125 wide copy as
			    		// IMG0min.png. The final 150 width only sizes the button icon.
			    		imgIndice.setWidth(800);
						imgIndice.saveAs(fileName+CreaValores.SEPARADOR+indexReportaje+CreaValores.SEPARADOR+"IMG0.png");
						try {
							Utilidades.comprimePng(fileName+CreaValores.SEPARADOR+indexReportaje+CreaValores.SEPARADOR+"IMG0.png");
						} catch (IOException ex) {
							Logger.getLogger(EditaReportaje.class.getName()).log(Level.SEVERE, null, ex);
						}
			    		imgIndice.setWidth(125);
						imgIndice.saveAs(fileName+CreaValores.SEPARADOR+indexReportaje+CreaValores.SEPARADOR+"IMG0min.png");
						imgIndice.setWidth(150);
	    		} catch (NullPointerException nl) {
	    			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! No se puede importar la imagen "+new File(rutaFoto).getName()+".\nPor favor, expórtala a un formato diferente", "ERROR",  JOptionPane.ERROR_MESSAGE));
	    		}
	    		SwingUtilities.invokeLater(() -> {
	    			btnFotoIndice.setIcon(new ImageIcon(imgIndice.getImage()));
	    		});
    	 }else {
    		 JOptionPane.showMessageDialog(CreaValores.j, "¡ERROR! Solo se admiten imágenes en formato jpg y png.", "ERROR",  JOptionPane.ERROR_MESSAGE);
    		 btnFotoIndice.setIcon(fotoRescate);
    	 }}
    	
    	).start();
    }
    
    /*******************************Metodos para quitar la parte transparente inferior de la imagen******************************/
    public BufferedImage getCroppedImage(BufferedImage source, double tolerance) {
	  int width = source.getWidth();
	  int height = source.getHeight();
	 
		  int maxY = -1;
		  
		  for (int y = 0; y < height; y++) {
			    for (int x = 0; x < width; x++) {
			    	if(!esTransparente(source,x,y)){
			    		  if (y > maxY){
								maxY = y;
						  }
			    	  }
				}
		  }
		  while(maxY>height){
			  maxY--;
		  }
		  
		  // A fully transparent image (maxY -1), or one whose only opaque pixels are on row 0,
		  // keeps its full height, so the destination is never zero rows high.
		  if(maxY<=0)maxY=source.getHeight();
		  
		// maxY is a row index, not a row count, so the copy spans rows 0 to maxY-1.
		BufferedImage dest = new BufferedImage(width,maxY,BufferedImage.TYPE_INT_ARGB);
		Graphics g = dest.getGraphics();
		g.drawImage(source,0,0,dest.getWidth(),dest.getHeight(),                     0,0,width,maxY,null);	 
		return dest;
    }
    

    public boolean esTransparente(BufferedImage source, int x, int y){
		int pixels = source.getRGB(x,y);
		// Only a zero alpha byte counts as transparent. Partly transparent pixels are kept. Images
		// without an alpha channel report full alpha, so they never crop.
		int transparency = (pixels & 0xff000000) >>> 24;
		  if(transparency==0){
			  return true;
		  }
		return false;
    }
    private void opcionesRecurso(JButton btnRecurso, String rutaRecurso, String fileName) {
    	JMenuItem menuRecursos = new JMenuItem(CreaValores.idiomaGUI.editarRecurso());
    	JMenuItem menuGif = new JMenuItem(CreaValores.idiomaGUI.crearGifAnimado());
        JPopupMenu popRecurso = new JPopupMenu();
        popRecurso.add(menuRecursos);
        popRecurso.show(btnRecurso, btnRecurso.getX(), btnRecurso.getY()); 
        menuRecursos.addActionListener(evt->{
	    	AccionBotonPublicidad botonPublicidad=new AccionBotonPublicidad(rutaRecurso, fileName, "full", new ArrayList<>(), -1, 0);
			botonPublicidad.accionBoton();
        });
        JDialog dlgGif = new JDialog(CreaValores.j, false);
        menuGif.addActionListener(evt->{
        	// The dialog is built once per popup. While it is open, further clicks do not rebuild
        	// its content.
        	if (dlgGif.isVisible()) return;
        	JLabel lblTitulo = new JLabel(CreaValores.idiomaGUI.crearGifAnimado());
			lblTitulo.setForeground(Color.white);
			lblTitulo.setFont(new Font("Helvetica", Font.BOLD, 16));
			JPanel pnlTitulo = new JPanel(new GridLayout(1, 1));
			pnlTitulo.setAlignmentX(LEFT_ALIGNMENT);
			pnlTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			pnlTitulo.setBackground(Color.DARK_GRAY);
			pnlTitulo.add(lblTitulo);
			String[] arrResoluciones= {"Efecto zoom"};
			JComboBox<String> comboResoluciones = new JComboBox<String>(arrResoluciones);
			comboResoluciones.setAlignmentX(LEFT_ALIGNMENT);
			comboResoluciones.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			JCheckBox checkLoop= new JCheckBox("En bucle");
			checkLoop.setAlignmentX(LEFT_ALIGNMENT);
			JPanel pnlCentral= new JPanel();
			pnlCentral.setLayout(new BoxLayout(pnlCentral, BoxLayout.Y_AXIS));
			pnlCentral.setAlignmentX(LEFT_ALIGNMENT);
			pnlCentral.add(comboResoluciones);
			pnlCentral.add(checkLoop);
			BasicBoton btnCreaGif = new BasicBoton("Crear", Iconos.settingsBigOk, Color.blue, Color.white,null);
			
			JPanel pnlGif = new JPanel(new BorderLayout());
			pnlGif.add(pnlTitulo,BorderLayout.NORTH);
			pnlGif.add(pnlCentral,BorderLayout.CENTER);
			pnlGif.add(btnCreaGif,BorderLayout.SOUTH);
			dlgGif.setContentPane(pnlGif);
			dlgGif.setSize(300, 300);
			dlgGif.setMinimumSize(new Dimension(300, 300));
			dlgGif.setVisible(true);
			dlgGif.setLocationRelativeTo(btnRecurso); 
			btnCreaGif.addActionListener(evt2->{
				creaEfectoZoom(rutaRecurso, checkLoop.isSelected());
			});
		});
	}//opcionesRecurso
    private void creaEfectoZoom(String rutaRecurso, boolean loop) {
		
		// rutaRecurso must contain the separator and its file name must contain a dot. Otherwise
		// lastIndexOf returns -1 and substring throws.
		String path = rutaRecurso.substring(0,rutaRecurso.lastIndexOf(CreaValores.SEPARADOR));
		String fileName= rutaRecurso.substring(rutaRecurso.lastIndexOf(CreaValores.SEPARADOR)+1,rutaRecurso.length());
		String nombre = fileName.substring(0,fileName.lastIndexOf("."));
		String extension = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
		javaxt.io.Image imgOriginal= new javaxt.io.Image(new File(rutaRecurso));
		int ancho = imgOriginal.getWidth();
		int porcentaje = (int)(ancho *0.05);
		// The loop writes eight frames, nombre_0 to nombre_7, next to the source. Each frame is 5%
		// of the original width wider than the last. A 1000 px image gives 1000, 1050, and so on
		// up to 1350; frame 0 is the unscaled original.
		for(int x=0; x<8;x++){
			String nombreNuevo=nombre+"_"+x;
			String outName = path+CreaValores.SEPARADOR+nombreNuevo+"."+extension;
			imgOriginal.saveAs(outName);
			ancho += porcentaje;
			// The original is reloaded each pass so every frame is scaled from the source, not
			// from the previous resample.
			imgOriginal = new javaxt.io.Image(new File(rutaRecurso));
			imgOriginal.setWidth(ancho);
			System.out.println(outName);
		}//for
    }//creaEfectoZoom
}
