/*
 * Text field whose document can restrict input to digits, commas and hyphens, the characters of a
 * price. One static switch decides for all such fields whether filtering applies.
 */
package editorweb.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class PrecioText extends JTextField {
    
    /**
     * Static, so calling setPrecio on any PrecioText turns filtering on or off for every instance;
     * filtering is on by default.
     */
    private static Boolean Precio=true;
    
    public PrecioText(int cols) {
        super(cols);
    }
    
    protected Document createDefaultModel() {
        return new precioDocument();
    }
    
    static class precioDocument extends PlainDocument {
        
        @Override //Si Precio está activo, solo se admiten números, coma o guion
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            char[] precioChar = str.toCharArray();
            str = "";
            String esPrecio;
            for (int i = 0; i < precioChar.length; i++) {
                esPrecio = precioChar[i] + "";
                if (!Precio) {
                    str += precioChar[i];
                    continue;
                }
                // Disallowed characters are dropped rather than rejected, so pasting "-12.5€"
                // inserts "-125".
                if (esPrecio.matches("^[0-9]$") || esPrecio.matches("^,$") || esPrecio.matches("^-$")) {
                    str += precioChar[i];
                }
            }
            super.insertString(offs, str, a);
        }
    }
    
    /**
     * Affects later insertions only; text already in any field is not filtered again.
     */
    public void setPrecio(Boolean Precio) {
        PrecioText.Precio = Precio;
    }
    
    
    
}
