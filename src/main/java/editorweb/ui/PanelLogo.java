/*
 * Header panel that shows the project logo on the left and the publication title beside it. With
 * no publication, clicking the logo picks a new image, which is saved as logo.png and becomes the
 * shared Iconos.logoProyecto. Clicking the title opens a modal dialog that stores the new title in
 * CreaValores and rewrites appConfig.xml. With a publication, both buttons are display-only.
 */
package editorweb.ui;

import editorweb.CreaValores;
import editorweb.Iconos;
import editorweb.Publicacion;
import editorweb.SerializarConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import javaxt.io.Image;

public class PanelLogo extends JPanel {
    
    /**
     * Only checked for null, which selects the editable or display-only layout.
     */
    private Publicacion publi;

    public PanelLogo(Publicacion publi) {
        this.publi=publi;
        creaPanel();
    }
    
    
    private void creaPanel(){
        setLayout(new BorderLayout());
        setBackground(Color.white);
        JButton botonLogo;
        JButton btnTitulo;
        // Without a publication, both buttons are editable: the logo opens a file chooser and the
        // title opens a rename dialog. With one, the logo is read from IMGPubli.png (the project
        // logo when it has none, as publication 0) and neither button gets a listener.
        if(publi==null){
            botonLogo = new JButton(Iconos.logoProyecto);
            // Installing the basic UI delegate replaces the look and feel's button painting, so
            // the white background set next is what gets drawn.
            botonLogo.setUI((ButtonUI) BasicButtonUI.createUI(botonLogo));
            botonLogo.setBackground(Color.white);
            botonLogo.addActionListener(evt->cambiarLogo(botonLogo));
            btnTitulo = new JButton(CreaValores.tituloPublicacion);
            btnTitulo.setBackground(Color.white);
            btnTitulo.addActionListener(evt->cambiarTitulo(btnTitulo));
            btnTitulo.setUI((ButtonUI) BasicButtonUI.createUI(btnTitulo));
            btnTitulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            Font fuenteLogo = new Font("Helvetica", Font.BOLD, 18);
            btnTitulo.setFont(fuenteLogo);
            btnTitulo.setForeground(Color.blue);
        }else{
            ImageIcon iconoLogo = Iconos.logoProyecto;
            // The publication logo is scaled to a height of 75 pixels, the same height cambiarLogo
            // uses.
            if (new File(CreaValores.directorioBase + "IMGPubli.png").exists()) {
                final Image imgLogo = new Image(CreaValores.directorioBase + "IMGPubli.png");
                imgLogo.setHeight(75);
                iconoLogo = new ImageIcon(imgLogo.getImage());
            }
            botonLogo = new JButton(iconoLogo);
            botonLogo.setUI((ButtonUI) BasicButtonUI.createUI(botonLogo));
            botonLogo.setBackground(Color.white);
            btnTitulo = new JButton(CreaValores.tituloPublicacion);
            btnTitulo.setBackground(Color.white);
            btnTitulo.setUI((ButtonUI) BasicButtonUI.createUI(btnTitulo));
            btnTitulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            Font fuenteLogo = new Font("Helvetica", Font.BOLD, 18);
            btnTitulo.setFont(fuenteLogo);
            btnTitulo.setForeground(Color.blue);
        }
        
        add(botonLogo, BorderLayout.WEST);
        add(btnTitulo, BorderLayout.CENTER);
    }
    
    /**
     * Builds and shows a modal dialog prefilled with the current title; because the dialog is
     * modal, setVisible blocks until the change button disposes it or the user closes it.
     */
    private void cambiarTitulo(JButton btnNombreLogo){
        final JDialog dialogTitulo =  new JDialog();
        JTextField nuevoTitulo = new JTextField(10);
        nuevoTitulo.setText(CreaValores.tituloPublicacion);
        JPanel pnlTitulo = new JPanel(new BorderLayout());
        pnlTitulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlTitulo.add(nuevoTitulo);
        JButton btnCambia = new JButton(CreaValores.idiomaGUI.cambiar());
        btnCambia.setUI((ButtonUI) BasicButtonUI.createUI(btnCambia));
        btnCambia.setBackground(Color.blue);
        btnCambia.setForeground(Color.white);
        btnCambia.setPreferredSize(new Dimension(100, 30));
        btnCambia.addActionListener(evt ->{
            String tituloActual = nuevoTitulo.getText();
            // An empty title is ignored and the dialog stays open, so the title can never be set
            // to blank here.
            if(tituloActual.equals(""))return;
            btnNombreLogo.setText(tituloActual);
            // The title is written to the config object, the static CreaValores.tituloPublicacion
            // and the button, and the config is then serialized so that the change persists.
            CreaValores.config.setTituloApp(tituloActual);
            CreaValores.tituloPublicacion=tituloActual;
            SerializarConfig s = new SerializarConfig();
            try {
                s.xmlEnconder(CreaValores.directorioBase + "appConfig.xml", CreaValores.config);
            } catch (FileNotFoundException ex) {
                // A failed save is only logged; the new title stays in memory and the dialog still
                // closes.
                Logger.getLogger(PanelLogo.class.getName()).log(Level.SEVERE, null, ex);
            }
            dialogTitulo.dispose();
        });
        JPanel pnlCambia = new JPanel(new BorderLayout());
        pnlCambia.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlCambia.add(btnCambia);
        JLabel lblCambia = new JLabel(CreaValores.idiomaGUI.cambiaTitulo());
        JPanel pnlLblCambia = new JPanel(new BorderLayout());
        pnlLblCambia.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlLblCambia.add(lblCambia);
        JPanel panelTitulo = new JPanel(new BorderLayout());
        panelTitulo.add(pnlLblCambia, BorderLayout.NORTH);
        panelTitulo.add(pnlTitulo, BorderLayout.CENTER);
        panelTitulo.add(pnlCambia, BorderLayout.SOUTH);
        dialogTitulo.add(panelTitulo);
        dialogTitulo.setModal(true);
        dialogTitulo.setLocationRelativeTo(btnNombreLogo);
        dialogTitulo.setSize(new Dimension(250, 150));
        dialogTitulo.setVisible(true);
    }
    
    /**
     * Replaces the project logo with a user-chosen image; an empty path from the chooser means
     * nothing was picked.
     */
    private void cambiarLogo(JButton botonLogo) {
        String rutaLogo = Dialogos.dialogoAbre(CreaValores.j, "logo");
        if(rutaLogo.equals("")) return;
        Image imagenLogo = new Image(new File(rutaLogo));
        // The copy is saved at its original size before the in-memory image is scaled to height 75
        // for the button.
        imagenLogo.saveAs(CreaValores.directorioBase+"logo.png");
        imagenLogo.setHeight(75);
        // Replacing the shared icon lets any component created later with Iconos.logoProyecto show
        // the new logo.
        Iconos.logoProyecto= new ImageIcon(imagenLogo.getImage());
        botonLogo.setIcon(Iconos.logoProyecto);
    }
    
    
}
