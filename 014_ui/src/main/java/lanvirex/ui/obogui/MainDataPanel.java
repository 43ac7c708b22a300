package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stacks the definition, references and misc panels, optionally inside a scroll pane.
 */
public class MainDataPanel extends JPanel {

    // JPanels (i.e. sub-Panels to contain all the controls that the MainDataPanel needs to manage

    public static boolean FIXEDSIZE=true; // true for fixed size, false for sizing automatically
    
    DefinitionDataPanel defpanel;
    ReferencesDataPanel refpanel;
    MiscDataPanel miscpanel;

    
    public MainDataPanel(){

	init(true); // scrollable by default
    }

    public MainDataPanel(boolean scrollable){
	    init(scrollable);
    }

    
        public void init(boolean scrollable){
	    JPanel mainPane;
	    
	    mainPane = new JPanel();
	    if(!FIXEDSIZE)
		mainPane.setLayout(new GridLayout(3,1)); //  main content pane - y direction

	    defpanel=new DefinitionDataPanel("Definition");
	    refpanel=new ReferencesDataPanel();
	    miscpanel=new MiscDataPanel("");

	    mainPane.add(defpanel);
	    mainPane.add(refpanel);
	    mainPane.add(miscpanel);
	    		    

	    if(FIXEDSIZE){
		mainPane.setPreferredSize(new Dimension(550,600));
	    }

	    if(scrollable){
		// set up scrollable pane
		JScrollPane scrollPane = new JScrollPane(mainPane);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane);
	    }
	    else
		add(mainPane); 
	    
	}

	/**
	 * Pushes the selected resource to all three sub-panels in turn.
	 */
	public void updateAll(RDFResource r){
	    defpanel.updateAll(r);
	    refpanel.updateAll(r);
	    miscpanel.updateAll(r);
	}


    
}
