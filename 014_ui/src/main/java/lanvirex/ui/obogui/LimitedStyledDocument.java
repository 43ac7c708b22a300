/*
 * Caps a styled document's length at a fixed count by rejecting any whole insertion that would go
 * past it.
 */
package lanvirex.ui.obogui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class LimitedStyledDocument extends DefaultStyledDocument
{
   int maxCharacters;
   
   
   public LimitedStyledDocument (int maxChars) 
   {
      super ();
      maxCharacters = maxChars;
   }
   
   public void insertString ( int offset, String str,
			      AttributeSet a ) 
                    throws BadLocationException
   {
      // With a cap of 10 and 8 characters present, inserting "abc" gives 11, so nothing is
      // inserted and the toolkit beeps.
      if ((getLength() + str.length()) <= maxCharacters)
	super.insertString(offset, str, a);
      else
	Toolkit.getDefaultToolkit().beep();
   }
}
