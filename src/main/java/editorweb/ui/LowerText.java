/*
 * Text field whose document lowercases ASCII capital letters as they are typed or pasted, and
 * leaves every other character unchanged.
 */
package editorweb.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class LowerText extends JTextField{
    
    public LowerText(){
        this(9);
    }
    
    public LowerText(int cols){
        super(cols);
    }
    
    protected Document createDefaultModel() {
        return new lowerDocument();
    }
    
    static class lowerDocument extends PlainDocument {

        @Override //Todo lo escrito en el campo nombre será en minúsculas excepto caracteres especiales
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            char[] lowerChar = str.toCharArray();
            str ="";
            String esLower;
            for (int i = 0; i < lowerChar.length; i++) {
                esLower=lowerChar[i]+"";
                // The pattern matches a single ASCII capital only, so "AbÑ1" is stored as "abÑ1"
                // and accented or other non-ASCII capitals keep their case.
                if(esLower.matches("^[A-Z]+$")){
                    str +=esLower.toLowerCase();
                }else{
                    str +=esLower;
                }
            }
            super.insertString(offs, str, a);
        }
    }
    
}
