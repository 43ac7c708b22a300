package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Holds the shared OBO term, class and namespace names and shows a MainDataPanel for the current
 * resource.
 */
public class OBOPanel extends JPanel{

    // holds the DefPanel

    // we need a top level class name - so put strings in here

    public static boolean DEBUG=true;
    
    // OBO Terms
    public static String HASVERSION="hasVersion";
    public static String HASDATE="hasDate";
    public static String SAVEDBY="savedBy";

    public static String HASSUBSET="hasSubset";

    public static String HASSYNONYMTYPE="hasSynonymType";
    public static String RESTRICTEDTOSCOPE="restrictedToScope";
    
    public static String HASIDSPACE="hasIdSpace";
    public static String HASDEFAULTRELATIONSHIPPREFIX="hasDefaultRelationshipIdPrefix";
    public static String HASIDMAPPING="hasIdMapping";
    public static String HASDEFAULTNAMESPACE="hasDefaultNamespace";
    public static String HASOBONAMESPACE="hasOBONamespace";
    public static String HASALTERNATIVEID="hasAlternativeId";
    
    public static String HASDEFINITION="hasDefinition";
    public static String INSUBSET="inSubset";

    public static String HASSYNONYM="hasSynonym";
    public static String HASEXACTSYNONYM="hasExactSynonym";
    public static String HASNARROWSYNONYM="hasNarrowSynonym";
    public static String HASBROADSYNONYM="hasBroadSynonym";
    public static String HASRELATEDSYNONYM="hasRelatedSynonym";
    
    public static String HASDBXREF="hasDbXref";
    public static String REPLACEDBY="replacedBy";
    public static String CONSIDER="consider";
    public static String HASURI="hasURI";
    

    // OBO Classes
    public static String DEFINITIONCLASS="Definition";
    public static String SYNONYMTYPECLASS="SynonymType";
    public static String SYNONYMCLASS="Synonym";
    public static String DBXREFCLASS="DbXref";

    // Scopes - can be instances of SynonymType
    public static String SYNONYMSCOPE_EXACT="exact";
    public static String SYNONYMSCOPE_NARROW="narrow";
    public static String SYNONYMSCOPE_BROAD="broad";
    public static String SYNONYMSCOPE_RELATED="related";


    // array of is also used as select of predicates for Synonyms
    public static String[] synonymTypes={"Exact Synonym",HASEXACTSYNONYM,"Narrow Synonym",HASNARROWSYNONYM,"Broad Synonym",HASBROADSYNONYM,"Related Synonym",HASRELATEDSYNONYM}; // used to identify the type of Synonym Relationship
    /**
     * Same label order as synonymTypes, but each label is paired with the scope instance name
     * instead.
     */
    public static String[] synonymTypes_as_instances={"Exact Synonym",SYNONYMSCOPE_EXACT,"Narrow Synonym",SYNONYMSCOPE_NARROW,"Broad Synonym",SYNONYMSCOPE_BROAD,"Related Synonym",SYNONYMSCOPE_RELATED}; // used to identify the Instances associated with Synonym Instances
    
    // OBO Namespace prefix
    public static String OBONamespace="http://www.bioontologies.org/2006/02/obo#";
    public static String OBONamespacePrefix="oboInOwl:";

    public static String RDFNamespace="http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public static String RDFSNamespace="http://www.w3.org/2000/01/rdf-schema#";
    public static String OWLNamespace="http://www.w3.org/2002/07/owl#";

    /**
     * Local name only; it must be joined with RDFSNamespace to give the full URI.
     */
    public static String RDFS_comment="comment";// ==> need to prefix with RDFSNamespace
    public static String RDFS_label="label";// ==> need to prefix with RDFSNamespace

    /**
     * Empty until assigned elsewhere; readers must expect null.
     */
    public static RDFProperty RDFSComment; // will hold the OWL Model RDFProperty for use in other objects
    public static RDFProperty RDFSLabel; // will hold the OWL Model RDFProperty for use in other objects


    private static int count=0; // identify new instances invoked by the user

    protected RDFResource instance;

    /**
     * Not scrollable, so whatever contains this panel decides about scrolling.
     */
    protected MainDataPanel defPane = new MainDataPanel(false); // holds Definition etc panel - not scrollable

    public static Color editcolour = Color.blue; // the colour that indicates a changing status

    
    public OBOPanel(){

        super(new BorderLayout());
	add(defPane,BorderLayout.CENTER);

    }

    public void updateAll(RDFResource r){
	instance = r;

	defPane.updateAll(r); 
    }

    
    private static void createAndShowGUI() {
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);

        JFrame frame = new JFrame();
	OBOPanel op = new OBOPanel();
	frame.getContentPane().add(op);
        // Closing the window does nothing, and the frame has to be disposed in code.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
   }
    /**
     * Returns the current value, then increments it: 0, 1, 2 and so on. Not synchronized.
     */
    public static int getCount(){ // identify new instances invoked by the user
	return count++;
    }
    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });

    }


}
