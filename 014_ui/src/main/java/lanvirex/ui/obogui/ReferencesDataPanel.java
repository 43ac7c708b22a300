package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Shows the synonym, subset and dbxref panels side by side and passes updates to each.
 */
public class ReferencesDataPanel extends JPanel{
    
    protected SynonymDataPanel synpanel; // Synonym
     protected SubsetDataPanel subpanel; // Qualifier Values for Subset RDFP of RDFResource
    protected DBXDataPanel dbxpanel; // Mapping Values for DBX RDFP of RDFResource

    public ReferencesDataPanel(){
	if(!MainDataPanel.FIXEDSIZE) // not fixed size
	    setLayout(new GridLayout(1,3));
	    synpanel=new SynonymDataPanel("Synonyms"); 
	    subpanel=new SubsetDataPanel("Subsets"); 
	    dbxpanel=new DBXDataPanel("DbXRefs for Term");
	    

	    add(synpanel);
	    add(subpanel);
	    add(dbxpanel);
		
    }
    /**
     * Each sub-panel reloads its own adaptor from r.
     */
    public void updateAll(RDFResource r){
	// update all Adaptors
	    synpanel.updateAll(r);
	    subpanel.updateAll(r);
	    dbxpanel.updateAll(r);

    }
}
