/*
 * A JButton that always installs the basic Swing button UI instead of the current look and feel's,
 * then applies an optional background, foreground and size and removes the border. Every
 * constructor first hands text and icon to JButton, stores any of the three optional values, and
 * only then calls creaBoton, which reads them. A null value, or a constructor without these
 * parameters, keeps the default given by the installed UI.
 */
package editorweb.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Esta clase es una variante del objeto JButton de Swing.
 *
 * Esta clase se limita a usar el UI de BasicButtonUI.
 *
 * Se agregan características como el color del fondo, del frente y el tamaño del botón.
 */
public class BasicBoton extends JButton {

	/**
	 * Optional styling values; null means creaBoton leaves the default in place.
	 */
	private Color colorFondo;
	private Color colorFrente;
	private Dimension dimension;


	public BasicBoton() {
		super();
		creaBoton();
	}


	public BasicBoton(String text) {
		super(text);
		creaBoton();
	}


	public BasicBoton(Icon icon) {
		super(icon);
		creaBoton();
	}


	public BasicBoton(String text, Icon icon) {
		super(text, icon);
		creaBoton();
	}


	public BasicBoton(Color colorFondo, Color colorFrente, Dimension dimension) {
		super();
		this.colorFondo = colorFondo;
		this.colorFrente = colorFrente;
		this.dimension = dimension;
		creaBoton();
	}


	public BasicBoton(String text, Color colorFondo, Color colorFrente, Dimension dimension) {
		super(text);
		this.colorFondo = colorFondo;
		this.colorFrente = colorFrente;
		this.dimension = dimension;
		creaBoton();
	}


	public BasicBoton(Icon icon, Color colorFondo, Color colorFrente, Dimension dimension) {
		super(icon);
		this.colorFondo = colorFondo;
		this.colorFrente = colorFrente;
		this.dimension = dimension;
		creaBoton();
	}


	public BasicBoton(String text, Icon icon, Color colorFondo, Color colorFrente, Dimension dimension) {
		super(text, icon);
		this.colorFondo = colorFondo;
		this.colorFrente = colorFrente;
		this.dimension = dimension;
		creaBoton();
	}


	/**
	 * Must run after the fields are assigned, which is why every constructor calls it last. The UI
	 * is installed first so that the colors and size set afterwards act on the basic painter.
	 */
	private void creaBoton() {
		setUI((ButtonUI) BasicButtonUI.createUI(this));
		if (colorFondo != null) {
			setBackground(colorFondo);
		}
		if (colorFrente != null) {
			setForeground(colorFrente);
		}
		if (dimension != null) {
			// The same Dimension becomes both the preferred and the maximum size, so layouts that
			// honor the maximum will not stretch the button; the minimum size is left untouched.
			setPreferredSize(dimension);
			setMaximumSize(dimension);
		}
		setBorder(null);
	}

}
