/*
 * Round-trips an OWL file through a statement-by-statement copy and reports whether the result
 * matches the source. roundTrip loads the input with Protege-OWL and saves it through save, which
 * runs copy and writes RDF/XML with two namespace prefixes. It then reloads the saved file,
 * compares the two models for isomorphism and writes both set differences to files in the working
 * directory. copy rebuilds every triple in a fresh OWL in-memory model, turning real blank nodes
 * and resources whose names end in "_bnode" into new blank nodes, and cleanUp then strips property
 * typing triples. genBlankNode and getCount share a static counter that produces those suffixed
 * names.
 */
package lanvirex.ui.obogui;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * petty util class
 * 
 */
public class UtilNew {

	/**
	 * Next number handed out by getCount, shared by every genBlankNode call in the process.
	 */
	private static int count = 0;

	/**
	 * Gates all console tracing in this class; when on, copy prints a line for each new property,
	 * resource and literal.
	 */
	private static boolean DEBUG = true;

	/**
	 * Leading part of names built by genBlankNode; isAnon checks only the suffix, so changing this
	 * still leaves those nodes recognised.
	 */
	public static String BNODE_PREFIX = "OBO";

	public static void main(String[] args) {
		// Any argument count other than two falls back to a built-in input path and ./save.owl.
		if (args.length != 2)
			roundTrip("/Users/user/Work/COBrA-CT/OBO-OWL-GO/llm_060910_edit.owl",
					"./save.owl");
			
		else 
			roundTrip(args[0], args[1]);
	}

	public static void roundTrip(String filepathIn, String filepathOut) {
		File fInput = new File(filepathIn);
		File fOutput = new File(filepathOut);

		Collection<String> errors = new ArrayList<String>();
		// Problems from project creation are collected in errors; a non-empty list skips the whole
		// round trip.
		Project project = Project.createNewProject(null, errors);
		if (errors.isEmpty()) {
			ProtegeOWL.initProject(project, filepathIn, "RDF/XML");

			try {
				BufferedReader bufferedReader = new BufferedReader(
						new FileReader(fInput));

				JenaOWLModel owlModelOriginal = ProtegeOWL
						.createJenaOWLModelFromReader(bufferedReader);
				OntModel modelOriginal = owlModelOriginal.getOntModel();
				// The Model overload of save is chosen here, so the file holds the copied and
				// cleaned model.
				save(modelOriginal, filepathOut);

				JenaOWLModel owlModelSaved = ProtegeOWL
						.createJenaOWLModelFromReader(new BufferedReader(
								new FileReader(fOutput)));
				OntModel modelSaved = owlModelSaved.getOntModel();

				// Isomorphism matches blank nodes by structure, but resources turned into blank
				// nodes by copy, or triples dropped by cleanUp, make it fail.
				if (modelOriginal.isIsomorphicWith(modelSaved)) {
					if (DEBUG)
						System.out
								.println("original and saved models are isomorphic (ignoring blank nodes)");
				} else {
					if (DEBUG)
						System.out
								.println("original and saved models are NOT isomorphic (ignoring blank nodes)");
				}

				if (DEBUG)
					System.out
							.println("write difference models: diff_original_saved.owl and diff_saved_original.owl");
				
				// Difference matches blank nodes by identity and the two models were parsed
				// separately, so triples with blank nodes appear in both files.
				save(modelOriginal.difference(modelSaved), "./diff_original_saved.owl");
				save(modelSaved.difference(modelOriginal), "./diff_saved_original.owl");

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			System.out.println("errors creating project");
		}
	}

	public static void save(JenaOWLModel modelIn, String filepath) {
		try {
			// Writes the copy rather than modelIn, so the output always has cleanUp applied and
			// the caller's model is only read.
			OntModel modelOut = copy(modelIn);
			
			 modelOut.setNsPrefix("oboInOwl","http://www.geneontology.org/formats/oboInOwl#");
			 modelOut.setNsPrefix("obo","http://www.bioontology.org/2006/02/");
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(filepath)));
			try {
				// Closing in finally releases the file even when write throws; that exception then
				// reaches the outer catch and is only printed.
				modelOut.write(writer,"RDF/XML");
			} finally {
				writer.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same steps as the JenaOWLModel overload, for any Jena model such as the difference models.
	 */
	public static void save(Model modelIn, String filepath) {
		try {		
			OntModel modelOut = copy(modelIn);
			
			 modelOut.setNsPrefix("oboInOwl","http://www.geneontology.org/formats/oboInOwl#");
			 modelOut.setNsPrefix("obo","http://www.bioontology.org/2006/02/");
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(filepath)));
			try {
				modelOut.write(writer,"RDF/XML");
			} finally {
				writer.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static OntModel copy(JenaOWLModel owlModel) {
		return copy(owlModel.getOntModel());
	}

	public static OntModel copy(Model modelIn) {
		// A private document manager keeps the new model from sharing the manager of the default
		// OWL_MEM spec.
		OntDocumentManager dm =  new OntDocumentManager();		
		OntModelSpec oms = new OntModelSpec( OntModelSpec.OWL_MEM );
		oms.setDocumentManager(dm);
				
		OntModel modelOut = ModelFactory.createOntologyModel(oms, null);
		
		StmtIterator ss = modelIn.listStatements();
		// Both maps are keyed by the source node's toString, so all statements about one source
		// node reuse one target node, including a single fresh blank node per source blank node.
		HashMap<String, Resource> resources = new HashMap<String, Resource>();
		HashMap<String, Property> properties = new HashMap<String, Property>();

		while (ss.hasNext()) {
			Statement s = (Statement) ss.next();
			Resource subj = s.getSubject();
			Property pred = s.getPredicate();
			RDFNode obj = s.getObject();

			Resource oldSubj = null;
			Resource oldObj = null;

			//property
			String predStr = pred.toString();
			if (!properties.containsKey(predStr)) {
				// createOntProperty types each predicate as rdf:Property in the copy; cleanUp
				// removes those triples again.
				properties.put(predStr, modelOut.createOntProperty(predStr));
				if (DEBUG)
					System.out.println("added property:" + predStr);

			}

			//subject			
			String subjStr = subj.toString();
			if (!resources.containsKey(subjStr)) {
				// Example: a subject named OBO3_bnode becomes a new anonymous node, and its name
				// is lost in the copy.
				if (isAnon(subj)) {
					// anonymous node: create a fresh blank node
					if (DEBUG)
						System.out.println("added subject bnode:" + subjStr);
					resources.put(subjStr, modelOut.createResource());

				} else {
					if (DEBUG)
						System.out.println("added subject:" + subjStr);
					resources.put(subjStr, modelOut.createResource(subjStr)); 

				}
			}
			//object
			String objStr = obj.toString();
			// Objects share the subject lookup, so a node seen first as object and later as
			// subject maps to the same target.
			if (obj instanceof Resource) {
				if (!resources.containsKey(objStr)) {
					if (isAnon((Resource) obj)) {
						// anonymous node: create a fresh blank node
						if (DEBUG)
							System.out.println("added object bnode:" + objStr);
						resources.put(objStr, modelOut.createResource());

					} else {
						if (DEBUG)
							System.out.println("added object:" + objStr);

						resources.put(objStr, modelOut.createResource(objStr));
					}
				} 					

				((Resource) resources.get(subjStr)).addProperty(properties
						.get(predStr), (RDFNode) resources.get(objStr));				
			} else if (obj instanceof Literal) {				
				// Literals are rebuilt from lexical form and datatype, or from lexical form and
				// language tag when the source literal carries one.
				String lang = ((Literal)obj).getLanguage();
				// Example: a literal tagged en is rebuilt as plain text with en; one without a tag
				// keeps its datatype.
				Literal l = (lang != null && lang.length() > 0)
						? modelOut.createLiteral(((Literal)obj).getString(), lang)
						: modelOut.createTypedLiteral(((Literal)obj).getString(), ((Literal)obj).getDatatype());
				
				if (DEBUG)
					System.out.println("object is literal:" + l.toString());
				((Resource) resources.get(subjStr)).addProperty(properties
						.get(predStr), (RDFNode) l);

			}
		}
		// Cleaning runs on the finished copy, so it also drops matching triples that came from the
		// source.
		return cleanUp(modelOut);
	}

	/**
	 * copy turns every resource for which this returns true into a fresh blank node.
	 */
	public static boolean isAnon(Resource r) {
		String strR = r.toString();
		// nodes made by genBlankNode carry the "_bnode" suffix
		if (r.isAnon() || strR.endsWith("_bnode"))
			return true;

		return false;
	}

	// delete unnecesary triples
	public static OntModel cleanUp(OntModel model) {
		// Matches are gathered into tmp and removed only after iteration, since Jena iterators
		// fail if the model changes while they are open.
		StmtIterator ss = model.listStatements(new SimpleSelector(null,
				RDF.type, RDF.Property));
		Vector<Statement> tmp = new Vector<Statement>();
		while (ss.hasNext()) {
			Statement s = (Statement) ss.next();
			if (DEBUG)
				System.out.println("delete:" + s.toString());
			tmp.addElement(s);
		}

		StmtIterator ss2 = model.listStatements(new SimpleSelector(null,
				RDF.type, OWL.AnnotationProperty));

		while (ss2.hasNext()) {
			Statement s = (Statement) ss2.next();
			Resource subj = s.getSubject();

			// selects keeps only owl:DatatypeProperty and owl:ObjectProperty types, so an
			// annotation property loses those two but keeps owl:AnnotationProperty.
			StmtIterator ss3 = model.listStatements(new SimpleSelector(subj,
					RDF.type, (RDFNode) null) {

				public boolean selects(Statement s) {
					RDFNode obj = s.getObject();
					return (OWL.DatatypeProperty.equals(obj) || OWL.ObjectProperty
							.equals(obj));
				}

			});

			while (ss3.hasNext()) {
				Statement s1 = (Statement) ss3.next();
				if (DEBUG)
					System.out.println("delete:" + s1.toString());
				tmp.addElement(s1);
			}

		}

		for (int i = 0; i < tmp.size(); i++) {
			model.remove((Statement) tmp.elementAt(i));
		}
		return model;

	}

	public static RDFResource genBlankNode(OWLModel model) {
		// Example: with the default prefix, the first two calls name resources OBO0_bnode and
		// OBO1_bnode.
		return model
				.createRDFUntypedResource(BNODE_PREFIX + getCount() + "_bnode");
	}

	public static int getCount() {
		// Post-increment returns the current value, so numbering starts at 0.
		return count++;
	}

}
