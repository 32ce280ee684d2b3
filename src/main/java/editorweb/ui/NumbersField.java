package editorweb.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that admits digits only; typing, pasting and setText all pass through the filter.
 */
public class NumbersField extends JTextField {

    public NumbersField() {
        super();
    }

    public NumbersField(int cols) {
        super(cols);
    }

    @Override
    protected Document createDefaultModel() {
        return new numbersDocument();
    }

    static class numbersDocument extends PlainDocument {

        @Override //Solo se admiten números, el resto de caracteres se descartan
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            StringBuilder numeros = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (c >= '0' && c <= '9') {
                    numeros.append(c);
                }
            }
            super.insertString(offs, numeros.toString(), a);
        }
    }

}
