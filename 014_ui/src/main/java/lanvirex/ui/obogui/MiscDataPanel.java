/*
 * Lays out the miscellaneous term fields in three rows: a comment editor; an OBO namespace editor
 * beside an alt-id list; and, titled for obsolete terms, a replaced-by editor beside a consider
 * list. FIXEDSIZE chooses between fixed preferred sizes with the default flow layout and grids
 * that size automatically. updateAll binds each editor to a property of the given resource and has
 * the two list panels reload from it.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

// simple FlowLayout here

public class MiscDataPanel extends JPanel {

    protected SimpleTextEditor comment;
    private JLabel nsLabel;
    private SimpleTextEditor nsEditor;

    private AltIdDataPanel altidPanel;
    
    private JLabel replacebyLabel;
    private SimpleTextEditor replacebyEditor;

    private ConsiderDataPanel considerPanel;
    
    
    public MiscDataPanel(String t){

	// One lowered etched border is shared by all the titled borders in this panel.
	Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);	
	JPanel panel;

	// line 1 of this Misc panel
	panel = new JPanel();
	nsEditor = new SimpleTextEditor(20,true);
	nsEditor.setBorder(BorderFactory.createTitledBorder(border,"OBO Namespace:"));
	altidPanel = new AltIdDataPanel("Alt Id(s): ");	
	if(!MainDataPanel.FIXEDSIZE)
	    panel.setLayout(new GridLayout(1,2));
	
	panel.add(nsEditor);
	panel.add(altidPanel);
	if(MainDataPanel.FIXEDSIZE)
	    panel.setPreferredSize(new Dimension(540,60));

	// line 2 of misc panel
	comment = new SimpleTextEditor(new Dimension(500,50),new Dimension(500,40));
	comment.setBorder(BorderFactory.createTitledBorder(border,"Comment:"));			

	// line 3 of misc panel
	JPanel panel2 = new JPanel();
	replacebyEditor = new SimpleTextEditor(20,false); // not scrolled
	replacebyEditor.setBorder(BorderFactory.createTitledBorder(border,"Replace by:"));	
	considerPanel = new ConsiderDataPanel("Consider:");
	if(!MainDataPanel.FIXEDSIZE)
	    panel2.setLayout(new GridLayout(1,2));
	panel2.add(replacebyEditor);
	panel2.add(considerPanel);
	panel2.setBorder(BorderFactory.createTitledBorder(border,"If term is obsolete:"));
	if(MainDataPanel.FIXEDSIZE)
	    panel2.setPreferredSize(new Dimension(540,95));
	
	// With FIXEDSIZE, the three rows flow inside a fixed 550x400 area; otherwise a 3x1 grid splits
	// the panel's height evenly between them.
	if(MainDataPanel.FIXEDSIZE)
	    setPreferredSize(new Dimension(550,400));
	else
	    setLayout(new GridLayout(3,1));

	// The comment is added first, so it appears above the namespace row.
	add(comment);
	add(panel);
	add(panel2);
    }

    /**
     * r must be non-null, because its OWL model is read before anything else. The namespace and
     * replaced-by properties are fetched by their OBOPanel names through
     * Util.getOrCreateRDFProperty, and the comment uses the model's rdfs:comment property.
     */
    public void updateAll(RDFResource r){
	OWLModel m = r.getOWLModel();
	nsEditor.updateAll(r,Util.getOrCreateRDFProperty(m,OBOPanel.HASOBONAMESPACE)); // special case - a single RDFP
	replacebyEditor.updateAll(r,Util.getOrCreateRDFProperty(m,OBOPanel.REPLACEDBY)); // special case - a single RDFP 
	comment.updateAll(r,m.getRDFSCommentProperty());
	
	altidPanel.updateAll(r);
	considerPanel.updateAll(r);

    }
    

}
