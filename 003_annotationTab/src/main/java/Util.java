/*
 * Reads an OWL file into a Protégé-OWL Jena model, writes it back out, reloads the written file
 * and compares the two graphs, writing each one-way difference to a file of its own. Every write
 * goes through copy, which rebuilds the graph statement by statement in a fresh OWL in-memory
 * ontology model and then passes it to cleanUp before serialising. During the copy, real blank
 * nodes and resources whose string ends in "_bnode" become fresh anonymous resources, and each
 * predicate is declared as an ontology property. The static counter behind getCount numbers the
 * names genBlankNode makes, and those names end in "_bnode" so that copy treats them as blank.
 */
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

class Util
{
    /**
     * Advanced only by getCount; starting at 0 makes the first generated name "OBO0_bnode".
     */
    private static int count=0;
    /**
     * Gates the trace output only; the "Enter copy." style prints in copy appear regardless.
     */
    private static boolean DEBUG = false;

    // Prefix used for the names of generated blank nodes, so they can
    // easily be identified.
    public static String BNODE_PREFIX = "OBO";

    public static void main(String[] argv)
    {
	// Any argument count other than exactly two falls back to fixed input and output paths.
	if(argv.length != 2){
	    roundTrip("/Users/someone/Work/sample/input_edit.owl",
		      "./save.owl");
	}
	else{
	    roundTrip(argv[0],argv[1]);
	}

    }

    public static void roundTrip(String filepath, String writepath)
    {
	File inputfile=new File(filepath);
	File outputfile=new File(writepath);
	Collection errors=new ArrayList();

	// The project is only used when createNewProject leaves the errors collection empty.
	Project project=Project.createNewProject(null,errors);

	if(errors.isEmpty()){
	    ProtegeOWL.initProject(project,filepath,"RDF/XML");
	    
	    try {
		JenaOWLModel model=ProtegeOWL.createJenaOWLModelFromReader(new BufferedReader(new FileReader(inputfile)));

		OntModel ontmodel=model.getOntModel();
		// ontmodel is a Jena Model, so the Model overload of save runs and the output is the
		// copied and cleaned graph, not the file as read.
		save(ontmodel,writepath);
		// Reloading from disk makes the comparison measure what the written file actually yields.
		JenaOWLModel model2=ProtegeOWL.createJenaOWLModelFromReader(new BufferedReader(new FileReader(outputfile)));

		OntModel ontmodel2=model2.getOntModel();


		// Isomorphism lets blank nodes match by structure rather than identity; the result is only
		// reported when DEBUG is on.
		if(ontmodel.isIsomorphicWith(ontmodel2)){
		    if(DEBUG)System.out.println("original and saved models are isomorphic (ignoring blank nodes)");
		}
		else{
		    if(DEBUG)System.out.println("original and saved models are NOT isomorphic (ignoring blank nodes)");
		}

		if(DEBUG)System.out.println("write difference models: diff_original_saved.owl and diff_saved_original.owl");
		// Each difference model also goes through save, so it is copied and cleaned too; both
		// files land in the working directory under fixed names.
		save(ontmodel.difference(ontmodel2),"./diff_original_saved.owl");
		save(ontmodel2.difference(ontmodel),"./diff_saved_original.owl");	    
	    }
	    catch(Exception e){
		e.printStackTrace();
	    }
	}
	else{
	    System.out.println("errors creating project");
	}
    }

    // note that this actually uses whats in the model not the file on disk
    public static void save(JenaOWLModel model, String filename)
    {
	// Writing the copy rather than the model keeps the namespace prefixes and cleanUp's removals
	// out of the caller's model; exceptions are printed and not passed on.
	try{
	    OntModel jenamodel=copy(model);
	    jenamodel.setNsPrefix("oboInOwl","http://www.geneontology.org/formats/oboInOwl#");
	    jenamodel.setNsPrefix("obo","http://www.bioontology.org/2006/02/");
	    Writer out = new BufferedWriter(new FileWriter(new File(filename)));
	    jenamodel.write(out,"RDF/XML");
	    out.close();
	}
	catch(Exception e){
	    e.printStackTrace();
	}
    }

    public static void save(Model model, String filename)
    {
	// Same steps as the JenaOWLModel overload, but copying from a plain Jena graph.
	try{
	    OntModel jenamodel=copy(model);
	    jenamodel.setNsPrefix("oboInOwl","http://www.geneontology.org/formats/oboInOwl#");
	    jenamodel.setNsPrefix("obo","http://www.bioontology.org/2006/02/");
	    Writer out = new BufferedWriter(new FileWriter(new File(filename)));
	    jenamodel.write(out,"RDF/XML");
	    out.close();
	}
	catch(Exception e){
	    e.printStackTrace();
	}
    }

    /**
     * Copies the Jena OntModel that backs the Protégé model, so in-memory edits are included.
     */
    public static OntModel copy(JenaOWLModel owlm){
	System.out.println("Enter copy1.");
	Model jenamodel=owlm.getOntModel();
	System.out.println("Got Jena");
	return copy(jenamodel);
    }

    public static OntModel copy(Model jenamodel){
	System.out.println("Enter copy.");

	OntDocumentManager mgr=new OntDocumentManager();
	System.out.println("Got Mannager.");
	// The copy constructor clones OWL_MEM, so attaching a new document manager does not alter the
	// shared OWL_MEM spec.
	OntModelSpec s=new OntModelSpec(OntModelSpec.OWL_MEM );
	s.setDocumentManager(mgr);
	
	OntModel ontmodel = ModelFactory.createOntologyModel(s,null);
	
	StmtIterator siter = jenamodel.listStatements();

	// Both maps are keyed by toString, so each distinct subject, object or predicate gets exactly
	// one new node; a blank node seen as subject in one statement and object in another maps to
	// the same new anonymous node, keeping the graph shape.
	HashMap map=new HashMap();
	HashMap propmap=new HashMap();

	while (siter.hasNext()){
	    Statement stmt = siter.nextStatement();
	    Resource subject = stmt.getSubject();
	    Property predicate = stmt.getPredicate();
	    RDFNode object = stmt.getObject();

	    //add predicate name to model
	    String predicatename=predicate.toString();
	    if(!propmap.containsKey(predicatename)){
		// createOntProperty also types the predicate as rdf:Property in the new model, which is
		// why cleanUp later removes rdf:type rdf:Property statements.
		propmap.put(predicatename,ontmodel.createOntProperty(predicatename));
		if(DEBUG)System.out.println("added property:"+predicatename);
	    }

	    //add subject to model
	    String subjectname=subject.toString();
	    if(!map.containsKey(subjectname)){
		// Blank nodes get a new anonymous resource, not their old label, so labels never leak into
		// the output as URIs.
		if(isAnon(subject)){
		    if(DEBUG)System.out.println("added subject bnode:"+subjectname);
		    map.put(subjectname,ontmodel.createResource());
		}
		else{
		    if(DEBUG)System.out.println("added subject:"+subjectname);
		    map.put(subjectname,ontmodel.createResource(subjectname));
		}
	    }

	    //add object to model
	    String objectname=object.toString();
	    // Resource objects are mapped exactly like subjects before the statement is re-added.
	    if(object instanceof Resource){
		if(!map.containsKey(objectname)){
		    if(isAnon((Resource)object)){
			if(DEBUG)System.out.println("added object bnode:"+objectname);
			map.put(objectname,ontmodel.createResource());
		    }
		    else{
			if(DEBUG)System.out.println("added object:"+objectname);
			map.put(objectname,ontmodel.createResource(objectname));
		    }
		}
		    ((Resource)map.get(subjectname)).addProperty((Property)propmap.get(predicatename),(RDFNode)map.get(objectname));
	    }
	    else if(object instanceof Literal){
		// The lexical form and either the language tag or the datatype are passed to the new literal.
		String lang=((Literal)object).getLanguage();
		// A non-empty language tag yields a plain literal with that tag, so "cell"@en stays
		// "cell"@en; otherwise the lexical form is re-created with the source datatype.
		Literal l=(lang!=null&&lang.length()>0)
		    ? ontmodel.createLiteral(((Literal)object).getString(),lang)
		    : ontmodel.createTypedLiteral(((Literal)object).getString(),((Literal)object).getDatatype());
		if(DEBUG)System.out.println("object is literal:"+l.toString());

		((Resource)map.get(subjectname)).addProperty((Property)propmap.get(predicatename),l);
	    }
	}
	// The cleaned model is the copy itself, returned after in-place removals.
	return cleanUp(ontmodel);
    }

    /**
     * True for real blank nodes and for named resources such as "OBO3_bnode"; false for any named
     * resource whose string lacks that suffix.
     */
    public static boolean isAnon(Resource r){
	String s=r.toString();
	if(!r.isAnon()&&!s.endsWith("_bnode"))
	    return false;
	return true;
    }

    public static OntModel cleanUp(OntModel model){
	
	// Collects every rdf:type rdf:Property statement, including those copy added through
	// createOntProperty.
	StmtIterator iter=model.listStatements(new SimpleSelector(null,RDF.type,RDF.Property));
	Vector v=new Vector();
	
	while(iter.hasNext()){
	    Statement stmt=iter.nextStatement();
	    
	    if(DEBUG)System.out.println("delete:"+stmt.toString());
	    
	    v.addElement(stmt);
	}
	
	iter=model.listStatements(new SimpleSelector(null,RDF.type,OWL.AnnotationProperty));
	
	while(iter.hasNext()){
	    Statement stmt=iter.nextStatement();
	    Resource subject=stmt.getSubject();
	    
	    // The overridden selects keeps only typings of this annotation property as
	    // owl:DatatypeProperty or owl:ObjectProperty, so an annotation property loses those extra
	    // types.
	    StmtIterator subjectiter=model.listStatements(new SimpleSelector(subject,RDF.type,(RDFNode)null){
		    public boolean selects(Statement s){
			RDFNode obj=s.getObject();
			if(OWL.DatatypeProperty.equals(obj)||OWL.ObjectProperty.equals(obj))
			    return true;
			return false;
		    }
		});
	    while(subjectiter.hasNext()){
		Statement subjectstmt=subjectiter.nextStatement();
		if(DEBUG)System.out.println("delete:"+subjectstmt.toString());
		
		v.addElement(subjectstmt);
	    }
	}
	
	// Removal waits until both scans finish, because deleting while a model statement iterator is
	// open would break the iteration.
	for(int i=0;i<v.size();i++){
	    model.remove((Statement)v.elementAt(i));
	}
	
	return model;
    }
    
    public static RDFResource genBlankNode(OWLModel model){
	// With the default prefix and count 4 this yields "OBO4_bnode", which isAnon treats as blank
	// during copy.
	String newname=BNODE_PREFIX+getCount()+"_bnode";
	return model.createRDFUntypedResource(newname);
    }

    public static int getCount(){
	// Post-increment returns the current value, then advances it.
	return count++;
    }

}
