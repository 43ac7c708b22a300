package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** this is a class that is side-by-side with a field label
 * that shows the contents of the field for the benefit of
 * the GUI user. It is pretty much like a ListComponent,
 * only without the add and remove buttons.
 */
public class ListLabel extends JPanel
{
    private JLabel list;
    /**
     * <CODE>listModel</CODE> is the model specific to this class
     */ private OWLAdaptorListModel listModel;
    /**
     * <CODE>instance</CODE> is the resource whose values are displayed
     */ private RDFResource instance;
    /**
     * <CODE>mode</CODE> is a field that tells us what kind of listcomponent is displayed
     */ private int mode;
    /**
     * <CODE>ALTID</CODE> tells the kind of list model used to display the
     * list label.
     */public static int ALTID = 4;
    /**
     * <CODE>CONSIDER</CODE> tells the kind of list model used to display the
     * list label.
     */public static int CONSIDER = 5;
    /**
     * <CODE>size</CODE> says how long the string is that is compiled from
     * the elements of the list.
     */private int size = 20;
    
    public ListLabel(int mode)
    {
        init(mode);
    }
    
    /**
     * size must be set before init, which pads the initial blank text to it.
     */
    public ListLabel(int mode, int size)
    {
        this.size = size;
        init(mode);
    }
    
    
    public void init(int mode)
    {
        this.mode = mode;
        
        // Any other mode leaves listModel null, and updateAll then throws NullPointerException.
        if(this.mode == ALTID)
            listModel = new AltIdAdaptorVector();
        else if(this.mode == CONSIDER )
            listModel = new ConsiderAdaptorVector();
        
        String blank = "";
        for(int i=0; i<size; i++)
            blank = blank + " ";
        
        list = new JLabel(blank);
        
        int red = this.getBackground().getRed();
        int green = this.getBackground().getGreen();
        int blue = this.getBackground().getBlue();
        // Lightens each channel by 10, capped at 255, the most Color accepts.
        list.setBackground(new Color(Math.min(255, red+10), Math.min(255, green+10), Math.min(255, blue+10)));
        list.setForeground(Color.black);
        
        add(list);
    }
    
    
    public void updateAll(RDFResource instance)
    {
        if(instance != null)
        {
            System.out.println("ListLabel: updateAll");
            this.instance = instance;
            listModel.init(instance);
            
            list.setText("");
            String all = "";
            for(int i=0; i<listModel.size();i++)
                all = all + ((OWLAdaptorElement) listModel.elementAt(i)).toString()+" ";
            
            if(all.length()==0)
                all = "(none)";
            
            // Keeps the text at exactly size characters. With size 20, an 18-character string
            // becomes 17 characters plus "..." and a 10-character one gets 10 blanks of padding.
            if(all.length()>size-3)
                all = all.substring(0,size-3)+ "...";
            else
            {
                // pad with blanks up to the fixed label width
                int padding = size-all.length();
                for(int i=0; i<padding;i++)
                    all = all + " ";
            }
            
            list.setText(all);
        }
        else
        {
            // A null instance empties the model and shows blanks, but the previously stored
            // instance field is kept.
            listModel.removeAllElements();
            String blank = "";
            for(int i=0; i<size; i++)
                blank = blank + " ";
            
            list.setText(blank);
        }
    }
    
}
