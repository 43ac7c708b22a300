/*
 * Converts a Protégé frames project into two OWL files. main loads the source knowledge base,
 * builds and saves the DL model, then builds a second model in the Full namespace that imports the
 * saved DL file and saves that as well. The static fields are shared state: _currentModel is
 * whichever model is being built, and _importedModel is the DL model once it has been imported.
 * The public lookup helpers read these fields, so they resolve a name first in the current model
 * and then, with the "dl:" prefix, in the imported one. The DL file must be on disk before
 * createFullComponent runs, because it is imported from that file.
 */
package edu.stanford.smi.fmatoowl;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.util.Log;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.impl.OWLUtil;
import edu.stanford.smi.protegex.owl.model.util.ImportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class FMAtoOWL
{
    private static Project _sourceProject = null;
    private static KnowledgeBase _sourceKB = null;
    /**
     * Cleared after the DL phase; its negation is passed to OWLDLComponent as fromFull.
     */
    private static boolean _processingDL = true;
    private static JenaOWLModel _currentModel = null;
    /**
     * Stays null until setImportedModel runs; while it is null, lookups search only the current
     * model.
     */
    private static JenaOWLModel _importedModel = null;
    private static String _dlNameSpace = null;
    private static String _fullNameSpace = null;
 
    public static void main(String[] args) 
    {
        Collection errors = new ArrayList();
        Log.getLogger().info("Start conversion at " + new Date());        

        // Positional arguments are the project path, the DL namespace and the Full namespace; any
        // that are missing fall back to Constants.
        String sourceFileName = (args.length > 0 ? args[0] : Constants.SOURCE_FILE_NAME);
        _dlNameSpace = (args.length > 1 ? args[1] : Constants.FMA_IN_OWL_DL_NAMESPACE);
        _fullNameSpace = (args.length > 2 ? args[2] : Constants.FMA_IN_OWL_FULL_NAMESPACE);
        
        _sourceProject = new Project(sourceFileName, errors);
        // Any load error stops the run before conversion, and the errors are only printed to
        // stdout.
        if (errors.size() != 0) {
        	displayErrors(errors);
        	return;
        }
        _sourceKB = _sourceProject.getKnowledgeBase();

        // The order is required: the Full phase imports the file that the DL phase writes.
        createDLComponent();
        _processingDL = false;
        createFullComponent();
        
        Log.getLogger().info("DONE: " + new Date());
     }
   
    private static void createDLComponent()
    {
       	Collection errors = new ArrayList();
    	// Assigning a fresh model here also redirects every static lookup helper to it.
    	_currentModel = ProtegeOWL.createJenaOWLModel();
    	_currentModel.getNamespaceManager().setDefaultNamespace(_dlNameSpace);
	   
		// Create all OWL properties
		Properties properties = new Properties(_currentModel, _sourceKB);
		// Properties are created before classes, so property lookups in the first pass's
		// annotation copying can find them.
		properties.createProperties();
		
		// DL components
		OWLDLComponent dlDlComponent = new OWLDLComponent(_currentModel, _sourceKB, !_processingDL);
		 
		// The DL pass is given all four roots, including the Full root.
		dlDlComponent.createDLComponent(Constants.ROOT_CLASS_NAMES);
	            
		String fileName = Constants.OWL_DL_FILE_NAME;
		// Written to the working directory under the same relative name that createFullComponent
		// imports; save errors are only counted in the log.
		_currentModel.save(new File(fileName).toURI(), "RDF/XML-ABBREV", errors);
		Log.getLogger().info("DL file saved with " + errors.size() + " errors.");
    }
 
    private static void createFullComponent()
    {
      	_currentModel = ProtegeOWL.createJenaOWLModel();
    	_currentModel.getNamespaceManager().setDefaultNamespace(_fullNameSpace);
    	// Binding the DL namespace to "dl" is what lets the lookup helpers address imported
    	// resources as "dl:Name".
    	_currentModel.getNamespaceManager().setPrefix(_dlNameSpace, Constants.DL_PREFIX);
    	
    	ImportHelper importHelper = new ImportHelper(_currentModel);
    	try {
    		importHelper.addImport(new File(Constants.OWL_DL_FILE_NAME).toURI());
    		importHelper.importOntologies();
    	}
    	catch (Exception e) {
    		Log.getLogger().warning(e.toString());
    	}
    	
    	setImportedModel();
		
		// Full component
		OWLFullComponent fullComponent = new OWLFullComponent(_currentModel, _sourceKB);
		fullComponent.createFullComponent(getAllRoots());
		
        Collection errors = new ArrayList();        
        String fullFileName = Constants.OWL_FULL_FILE_NAME;
        _currentModel.save(new File(fullFileName).toURI(), "RDF/XML-ABBREV", errors);
        Log.getLogger().info("File saved with " + errors.size() + " errors.");
    }
    
    private static String[] getAllRoots()
    {
    	// Full roots come first, then DL roots: with one Full and three DL names the result is
    	// [Standard FMA class, Anatomical entity, Dimensional entity, Attribute entity].
    	int numberOfRoots = Constants.OWL_DL_ROOT_CLASS_NAMES.length + Constants.OWL_FULL_ROOT_CLASS_NAMES.length;
    	String[] result = new String[numberOfRoots];
		int i;
		for (i = 0; i < Constants.OWL_FULL_ROOT_CLASS_NAMES.length; i++)
			result[i] = Constants.OWL_FULL_ROOT_CLASS_NAMES[i];
		// i carries over from the first loop, so the DL index is shifted back by the Full count.
		for (; i < numberOfRoots; i++)
			result[i] = Constants.OWL_DL_ROOT_CLASS_NAMES[i - Constants.OWL_FULL_ROOT_CLASS_NAMES.length];
		return result;
    }
    
    private static void setImportedModel()
    {
    	// Takes an ontology other than the active one; if there are several, the last one iterated
    	// wins.
    	OWLOntology activeOntology = OWLUtil.getActiveOntology(_currentModel);
    	Collection ontologies = _currentModel.getOWLOntologies();
    	Iterator i = ontologies.iterator();
    	while (i.hasNext()) {
    		OWLOntology next = (OWLOntology) i.next();
    		if (next != activeOntology)
    			_importedModel = (JenaOWLModel) next.getOWLModel();
    	}
    }
    
    private static void displayErrors(Collection errors)
    {
    	Iterator i = errors.iterator();
    	while (i.hasNext())
    		System.out.println("Error: " + i.next());

    }
    
	public static OWLNamedClass getOwlClass(Cls cls)
	{
		// System frames have no OWL counterpart; callers treat null as "skip".
		if (cls.isSystem()) return null;
		
		// Uses the same name transform as class creation, so names round-trip.
		String name = getValidOWLName(cls.getName());
		OWLNamedClass result = _currentModel.getOWLNamedClass(name);
		if (result == null && _importedModel != null)
			return _importedModel.getOWLNamedClass(Constants.DL_PREFIX + ":" + name);
		else
			return result;
	}
	
	public static OWLProperty getOWLProperty(Slot slot)
	{
		if (slot.isSystem()) return null;
		
		String name = getValidOWLName(slot.getName());
		OWLProperty result = _currentModel.getOWLProperty(name);
		if (result == null && _importedModel != null)
			return _importedModel.getOWLProperty(Constants.DL_PREFIX + ":" + name);
		else
			return result;
	}
		
	/**
	 * Unlike the Slot overload, this does not sanitize the name, so the caller must pass a valid
	 * OWL name.
	 */
	public static OWLProperty getOWLProperty(String name)
	{		
		OWLProperty result = _currentModel.getOWLProperty(name);
		if (result == null && _importedModel != null)
			return _importedModel.getOWLProperty(Constants.DL_PREFIX + ":" + name);
		else
			return result;
	}
	
	/**
	 * Example: "3rd ventricle" becomes "_3rd_ventricle". "\\W" turns every character other than a
	 * letter, digit or underscore into "_", so "a-b" and "a b" both map to "a_b". An empty name
	 * throws at charAt(0).
	 */
	public static String getValidOWLName(String name)
	{
		// if name starts with a digit - prefix it with _
		char first = name.charAt(0);
	    if (first >= '0' && first <= '9')
	    	name = "_" + name;
	    // replace all illegal characters with _
	    name = name.replaceAll("\\W", "_");
		return name;
	}
	
	public static Collection getOWLClasses(Collection clses)
	{
		// Null input gives null; classes without an OWL counterpart are dropped, so the result may
		// be smaller than the input or empty.
		if (clses == null) return null;
		
		Collection result = new ArrayList();
		Iterator i = clses.iterator();
		while (i.hasNext()) {
			Cls next = (Cls) i.next();
			OWLNamedClass nextOwlClass = getOwlClass(next);
			if (nextOwlClass != null)
				result.add(nextOwlClass);
		}
		return result;
	}
}
