/*
 * Static helpers for an OBO editing UI built on Protégé-OWL and Jena. They copy Jena models into
 * fresh OWL models and strip some type triples before saving, and they check by round trip whether
 * a saved file reloads equal to its source. They also look up or create classes, properties and
 * generated "blank" resources in an OWLModel, and join property values into one string. A shared
 * name map lets classes be renamed to label-based names and later restored, so
 * makeClassNameHashMap must run before reverseClassNameHashMap with the same map and listener. The
 * static state is the namespace settings, the naming counter and the blank node cache.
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
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class Util {
	static Model lastModel, beforeLastModel;

	public static String obonamespacePREFIX =
		OBOPanel.OBONamespacePrefix;
	public static String obonamespaceURI =
		OBOPanel.OBONamespace;

	/**
	 * Feeds getCount, so generated blank node names stay distinct for as long as the class is
	 * loaded; it is never reset.
	 */
	private static int count = 0;
	/**
	 * Gates only the tracing in roundTrip, copy and cleanUp; the other console prints always run.
	 */
	private static boolean DEBUG = true;

	/**
	 * genBlankNode builds names as this prefix, the counter and "_bnode", and isAnon treats that
	 * suffix as blank, so copy turns such resources into real blank nodes.
	 */
	public static String BNODE_PREFIX = "OBO";
	/**
	 * Maps a caller's bnode id to the node made for it; it is private and never cleared here, so
	 * entries last for the class's lifetime.
	 */
	private static HashMap bnodemap = new HashMap();

	/**
	 * Takes exactly two arguments, an input path and an output path; any other count falls back to
	 * built-in paths.
	 */
	public static void main(String[] args) {
		if (args.length != 2) {
			roundTrip("/Users/user/Work/COBrA-CT/OBO-OWL-GO/llm_060910_edit.owl", "./save.owl");
		}
		else
			roundTrip(args[0], args[1]);
	}

	/**
	 * Loads f1, saves it through save (which copies and cleans), reloads the saved file and
	 * compares the two by isomorphism. Both difference models are written, so triples dropped or
	 * added along the save path show up in the diff files.
	 */
	public static void roundTrip(String f1, String f2) {
		File file1 = new File(f1);
		File file2 = new File(f2);
		Collection errs = new ArrayList();
		// The project is used only to check that creation produced no errors before initialising
		// it with f1.
		Project p = Project.createNewProject(null, errs);

		if (errs.isEmpty()) {
			ProtegeOWL.initProject(p, f1, "RDF/XML");

			try {
				JenaOWLModel modelobj = ProtegeOWL.createJenaOWLModelFromReader(new BufferedReader(new FileReader(file1)));
				OntModel ont1 = modelobj.getOntModel();
				save(ont1, f2);
				modelobj = ProtegeOWL.createJenaOWLModelFromReader(new BufferedReader(new FileReader(file2)));
				OntModel ont2 = modelobj.getOntModel();
				if (ont1.isIsomorphicWith(ont2)) {
					if (DEBUG)
						System.out.println("original and saved models are isomorphic (ignoring blank nodes)");
				}
				else
					if (DEBUG)
						System.out.println("original and saved models are NOT isomorphic (ignoring blank nodes)");
				if (DEBUG)
					System.out.println("write difference models: diff_original_saved.owl and diff_saved_original.owl");
				// The difference models also pass through save, so they are copied and cleaned
				// before they are written.
				save(ont1.difference(ont2), "./diff_original_saved.owl");
				save(ont2.difference(ont1), "./diff_saved_original.owl");
			}
			catch (Exception e) {
				// Any failure, such as a missing file or a parse error, is printed, and the
				// remaining steps are skipped.
				e.printStackTrace();
			}
		}
		else
			System.out.println("errors creating project");
	}

	/**
	 * Writes RDF/XML of a cleaned copy, so the model passed in is left as it is; exceptions are
	 * printed, not thrown.
	 */
	public static void save(JenaOWLModel model, String f) {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(new File(f)));
			copy(model).write(out, "RDF/XML");
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the JenaOWLModel overload but for any Jena Model, which lets the diff models from
	 * roundTrip be written.
	 */
	public static void save(Model model, String f) {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(new File(f)));
			copy(model).write(out, "RDF/XML");
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static OntModel copy(JenaOWLModel model) {
		return copy(model.getOntModel());
	}

	/**
	 * Rebuilds every statement into a new OWL_MEM ontology model. h1 maps subject and object
	 * strings to new resources and h2 maps predicate strings to new properties. Keying blank nodes
	 * by their string gives each source blank node one new blank node, so shared structure is
	 * kept. Resources that isAnon flags by name lose their URI.
	 */
	public static OntModel copy(Model model) {
		OntDocumentManager dm = new OntDocumentManager();
		// The spec is copied so that setting the document manager does not change the shared
		// OWL_MEM spec.
		OntModelSpec s = new OntModelSpec(OntModelSpec.OWL_MEM);

		s.setDocumentManager(dm);
		// A null base model gives the new ontology model its own empty in-memory graph.
		OntModel ontmodel = ModelFactory.createOntologyModel(s, null);
		StmtIterator stmti = model.listStatements();
		HashMap h1 = new HashMap();
		HashMap h2 = new HashMap();

		while (stmti.hasNext()) {
			Statement stmt = (Statement) stmti.next(); // get next statement
			Resource subject = stmt.getSubject(); // get the subject
			Property predicate = stmt.getPredicate(); // get the predicate
			RDFNode oobject = stmt.getObject();
			Resource obj_resource = null;
			Literal obj_literal = null;
			String pstr = predicate.toString();

			if (!h2.containsKey(pstr)) {
				// createOntProperty also types the property as rdf:Property, which is one reason
				// cleanUp removes those triples afterwards.
				h2.put(pstr, ontmodel.createOntProperty(pstr));
				if (DEBUG)
				  System.out.println("added property:"+pstr);
			}
			String sstr = subject.toString();

			if (!h1.containsKey(sstr)) {
				if (isAnon(subject)) {
					if (DEBUG)
					  System.out.println("added subject bnode:"+sstr);
					h1.put(sstr, ontmodel.createResource());
				}
				else {
					if (DEBUG)
					  System.out.println("added subject:"+sstr);
					h1.put(sstr, ontmodel.createResource(sstr));
				}
			}
			String ostr = oobject.toString();
			if (oobject instanceof Resource) {
				if (!h1.containsKey(ostr)) {
					if (isAnon((Resource)oobject)) {
						if (DEBUG)
						  System.out.println("added object bnode:"+ostr);
						h1.put(ostr, ontmodel.createResource());
					}
					else {
						if (DEBUG)
						  System.out.println("added object:"+ostr);
						h1.put(ostr, ontmodel.createResource(ostr));
					}
				}
				// Subject and predicate were registered above, so these lookups find the copies
				// made for this statement.
				Resource r = (Resource)h1.get(sstr);
				Property p = (Property)h2.get(pstr);
				RDFNode n = (RDFNode)h1.get(ostr);
				r.addProperty(p,n);
			}
			else if (oobject instanceof Literal) {
				// Language-tagged literals keep their tag and lexical form; all other literals are
				// rebuilt from the lexical form and the source datatype.
				String lang = ((Literal)oobject).getLanguage();
				Literal l = (lang != null && lang.length() > 0)
				            ? ontmodel.createLiteral(((Literal)oobject).getString(), lang)
				            : ontmodel.createTypedLiteral(((Literal)oobject).getString(),
				                                          ((Literal)oobject).getDatatype());
				if (DEBUG)
				  System.out.println("object is literal:" +l.toString());
				((Resource)h1.get(sstr)).addProperty((Property)h2.get(pstr), l);
			}
		} //end of while stmti

		return cleanUp(ontmodel);
	}

	/**
	 * True for Jena blank nodes and for resources whose string starts with "null" or ends with
	 * "_bnode"; for example, "OBO3_bnode" from genBlankNode counts as blank.
	 */
	public static boolean isAnon(Resource r) {
		String str = r.toString();
		if (r.isAnon() || str.startsWith("null") || str.endsWith("_bnode"))
			return true;
		else
			return false;
	}

	/**
	 * Matching statements are gathered into a vector first and removed afterwards, because
	 * removing triples while a Jena statement iterator is open would disturb the iteration.
	 */
	public static OntModel cleanUp(OntModel model) {
		// remove rdf:type rdf:Property triples
		StmtIterator stmti = model.listStatements(new SimpleSelector(null,RDF.type,RDF.Property));
		Vector v = new Vector();
		while (stmti.hasNext()) {
			Statement stmt = (Statement)stmti.next();
			if (DEBUG)
			  System.out.println("delete:"+stmt.toString());
			v.addElement(stmt);
		}

		// for annotation properties, remove their owl:DatatypeProperty and owl:ObjectProperty types
		stmti = model.listStatements(new SimpleSelector(null,RDF.type,OWL.AnnotationProperty));
		while (stmti.hasNext()) {
			Resource r = ((Statement)stmti.next()).getSubject();
			// With a null object the selector matches every rdf:type of r; the overridden selects
			// keeps only the DatatypeProperty and ObjectProperty types.
			StmtIterator stmti2 = model.listStatements(new SimpleSelector(r,RDF.type,(RDFNode)null) {public boolean selects (Statement s) {RDFNode o = s.getObject(); return OWL.DatatypeProperty.equals(o)||OWL.ObjectProperty.equals(o);}});
			while (stmti2.hasNext()) {
				Statement stmt = (Statement)stmti2.next();
				if (DEBUG)
				  System.out.println("delete:"+stmt.toString());
				v.addElement(stmt);
			}
		}

		for (int i=0;i<v.size();i++)
			model.remove((Statement)v.elementAt(i));
		return model;
	}

	/**
	 * Looks up the full OBO URI first, then a named class by the bare name. Only if both miss does
	 * it create a resource in the OBO namespace, and that resource gets no rdf:type.
	 */
	public static RDFResource getOrCreateClass(OWLModel o, String s) {
		RDFResource resource = (RDFResource)o.getRDFResource(Util.
				getOBONamespaceURI() + s);
		if (resource == null) {
			resource = o.getOWLNamedClass(s);
		}
		if (resource == null) {
			resource = o.createRDFUntypedResource(Util.getOBONamespaceURI() + s);
			System.out.println("****create resource:" + resource.getNamespace() +
					resource.getLocalName());
		}
		return resource;
	}

	/**
	 * Despite the name, this creates a named resource, such as OBO0_bnode and then OBO1_bnode;
	 * only isAnon and copy later treat it as blank.
	 */
	public static RDFResource genBlankNode(OWLModel o) {
		RDFResource r = o.createRDFUntypedResource(BNODE_PREFIX + Util.getCount() + "_bnode");
		return r;
	}

	//creates a bnode whose rdf:type is the class named newbnodeclass, creating that class resource if missing
	public static RDFResource genTypedBlankNode(OWLModel o, String newbnodeclass) {
		// Looks up the class the same way as getOrCreateClass. Both branches add the rdf:type;
		// they differ only in whether the class was created and in the message printed.
		RDFResource bnode = genBlankNode(o);
		RDFResource resource = (RDFResource)o.getRDFResource(Util.getOBONamespaceURI() + newbnodeclass);
		if (resource == null) {
			resource = o.getOWLNamedClass(newbnodeclass);
		}
		if (resource == null) {
			resource = o.createRDFUntypedResource(Util.getOBONamespaceURI() + newbnodeclass);
			bnode.addPropertyValue(o.getRDFTypeProperty(),resource);
			System.out.println("****create resource:" + resource.getNamespace() +
					resource.getLocalName());
		}
		else {
			bnode.addPropertyValue(o.getRDFTypeProperty(),resource);
			System.out.println("****found resource:" + resource.getNamespace() +
					resource.getLocalName());
		}
		return bnode;
	}

	//create at most one bnode that is an instance of newbnodeclass for each bnodeid
	public static RDFResource genIndexedTypedBlankNode(OWLModel o, String bnodeid, String newbnodeclass) {
		if (!bnodemap.containsKey(bnodeid))
			bnodemap.put(bnodeid, genTypedBlankNode(o, newbnodeclass));
		return (RDFResource)bnodemap.get(bnodeid);
	}

	public static int getCount() {
		// Post-increment: the first call returns 0, the next 1.
		return count++;
	}

	public static String getOBONamespacePREFIX() {
		return obonamespacePREFIX;
	}

	/**
	 * Changes a static value that every later lookup and creation in this class uses.
	 */
	public static void setOBONamespacePREFIX(String obonamespacePREFIX) {
		Util.obonamespacePREFIX = obonamespacePREFIX;
	}

	public static String getOBONamespaceURI() {
		return obonamespaceURI;
	}

	public static void setOBONamespaceURI(String obonamespaceURI) {
		Util.obonamespaceURI = obonamespaceURI;
	}

	/**
	 * Scans all properties and matches on local name only, whatever the namespace, so the first
	 * match wins. On a mismatch the loop resets the variable, which leaves it null when nothing
	 * matched.
	 */
	public static RDFProperty getOrCreateRDFProperty(OWLModel o, String s) {
		RDFProperty rdfproperty = null;
		Iterator rdfproperties = o.getRDFProperties().iterator();
		while (rdfproperties.hasNext()) {
			rdfproperty = (RDFProperty)rdfproperties.next();
			if (rdfproperty.getLocalName().equals(s))
				break;
			else
				rdfproperty = null;
		}

		if (rdfproperty == null) {
			// Creates an annotation datatype property named with the namespace prefix followed by
			// s.
			rdfproperty = o.createAnnotationOWLDatatypeProperty(getOBONamespacePREFIX() + s);
			System.out.println("**** create OWLP:" +
					rdfproperty.getNamespace() + rdfproperty.getLocalName());
		}

		return rdfproperty;
	}

	public static void addLiteralValue(RDFResource rdfobject,
			RDFProperty rdfproperty, String s) {
		// Empty strings are not stored, and null resource or property arguments do nothing.
		if (rdfobject != null && rdfproperty != null && !s.equals(""))
			rdfobject.addPropertyValue(rdfproperty, s);
	}

	/**
	 * Removes every value of the property from the resource, not only literal ones.
	 */
	public static void deleteAllLiteralValues(RDFResource rdfobject,
			RDFProperty rdfproperty) {
		if (rdfobject != null && rdfproperty != null) {
			Iterator r = rdfobject.getPropertyValues(rdfproperty).iterator();
			while (r.hasNext()) {
				rdfobject.removePropertyValue(rdfproperty, r.next());
			}
		}
	}

	/**
	 * Joins the plain String and RDFSLiteral values with single spaces and skips other value
	 * types; for values "a" and "b" it returns "a b". It returns null when there is no such value
	 * or when an argument is null.
	 */
	public static String getAllLiteralValues(RDFResource rdfobject,
			RDFProperty rdfproperty) {
		if (rdfobject != null && rdfproperty != null) {
			String s = null;
			Iterator r = rdfobject.getPropertyValues(rdfproperty).iterator();
			Object g;
			while (r.hasNext()) {
				g = r.next();
				if (g instanceof String) {
					if (s == null)
						s = (String)g;
					else
						s = s + " " + (String)g;
				}
				if (g instanceof RDFSLiteral) {
					if (s == null)
						s = ( (RDFSLiteral)g).getString();
					else
						s = s + " " + ( (RDFSLiteral)g).getString();
				}
			}
			return s;
		}
		else
			return null;
	}

	/**
	 * Joins labels in the same way as getAllLiteralValues, giving null for a null resource or no
	 * labels.
	 */
	public static String getAllLabels(RDFResource rdfobject) {
		if (rdfobject != null) {
			String s = null;
			Iterator r = rdfobject.getLabels().iterator();
			Object g;
			while (r.hasNext()) {
				g = r.next();
				if (g instanceof String) {
					if (s == null)
						s = (String)g;
					else
						s = s + " " + (String)g;
				}
				if (g instanceof RDFSLiteral) {
					if (s == null)
						s = ( (RDFSLiteral)g).getString();
					else
						s = s + " " + ( (RDFSLiteral)g).getString();
				}
			}
			return s;
		}
		else
			return null;
	}

	/**
	 * Joins comments in the same way as getAllLabels.
	 */
	public static String getAllComments(RDFResource rdfobject) {
		if (rdfobject != null) {
			String s = null;
			Iterator r = rdfobject.getComments().iterator();
			Object g;
			while (r.hasNext()) {
				g = r.next();
				if (g instanceof String) {
					if (s == null)
						s = (String)g;
					else
						s = s + " " + (String)g;
				}
				if (g instanceof RDFSLiteral) {
					if (s == null)
						s = ( (RDFSLiteral)g).getString();
					else
						s = s + " " + ( (RDFSLiteral)g).getString();
				}
			}
			return s;
		}
		else
			return null;
	}

	//renames a default-named (Class_...) class to the id prefix followed by the next free number,
	//zero-padded to the length of the longest existing numbered name
	public static void renameWithID(HashMap name_map, ClassLstnr lstnr,
			RDFResource rdfobject, String id) {
		// The prefix is made a valid name first; for id "GO" it is "GO_" and plen is 3.
		String prefix = makeQname(id + "_");
		int plen = prefix.length();
		if (rdfobject instanceof OWLNamedClass &&
				((OWLNamedClass)rdfobject).getName().startsWith("Class_")) {
			int maxlen = 0;
			int maxnum = 0;
			Iterator resources = rdfobject.getOWLModel().getRDFResources().iterator();
			while (resources.hasNext()) {
				String n = ((RDFResource)resources.next()).getLocalName();
				int nlen = n.length();
				// Only names that are the prefix plus a parseable integer change maxlen and
				// maxnum; for other tails num keeps maxnum, so nothing changes.
				if (n != null && n.startsWith(prefix) && nlen > plen) {
					int num = maxnum;
					try {
						num = Integer.parseInt(n.substring(plen));
						if (nlen > maxlen)
							maxlen = nlen;
					}
					catch (Exception e) {}
					if (num > maxnum)
						maxnum = num;
				}
			}
			// Names already handed out through the name map are counted too, so a new number
			// cannot clash with a name that is only in the map.
			if (name_map != null) {
				Iterator names = name_map.values().iterator();
				while (names.hasNext()) {
					String n = (String)names.next();
					int nlen = n.length();
					if (n != null && n.startsWith(prefix) && nlen > plen) {
						int num = maxnum;
						try {
							num = Integer.parseInt(n.substring(plen));
							if (nlen > maxlen)
								maxlen = nlen;
						}
						catch (Exception e) {}
						if (num > maxnum)
							maxnum = num;
					}
				}
			}
			maxnum++;
			String numstr = "" + maxnum;
			// Example: the longest existing name is GO_0000012, so maxlen is 10 and maxnum becomes
			// 13; 10-3-2 gives five zeros and the name GO_0000013. With no existing names maxlen
			// is 0, the loop does not run, and the name is GO_1.
			for (int i = 0; i < maxlen - plen - numstr.length(); i++)
				prefix = prefix + "0";
			String newname = prefix + numstr;
			rdfobject.setName(newname);
			if (name_map != null) {
				String label = getAllLabels(rdfobject);
				String key;
				if (label != null)
					key = makeQname(label + " " + newname);
				else
					key = newname;
				name_map.put(key, newname);
				rdfobject.addPropertyValueListener(lstnr);
			}
		}
	}

	/**
	 * Clears the map and renames each named class outside the OBO and OWL namespaces. When a class
	 * has a label and an underscore in its name, the new name is makeQname(label + " " + name);
	 * for label "biological_process" on GO_0008150 it is biological_process_GO_0008150. The map
	 * records display name to original name, and when display names repeat the first class keeps
	 * it.
	 */
	public static ClassLstnr makeClassNameHashMap(HashMap name_map,
			OWLModel owlModel) {
		Iterator classes = owlModel.getRDFSClasses().iterator();
		ClassLstnr lstnr = new ClassLstnr(name_map);
		name_map.clear();
		while (classes.hasNext()) {
			RDFSClass cls = (RDFSClass)classes.next();
			if (!cls.isAnonymous()) {
				String ns = cls.getNamespace();
				if (ns != null && !ns.equals(Util.getOBONamespaceURI()) &&
						!ns.equals(OBOPanel.OWLNamespace)) {
					String label = getAllLabels(cls);
					String n1 = cls.getName();
					String name;
					if (label != null && n1.indexOf('_') >= 0)
						name = makeQname(label + " " + n1);
					else
						name = n1;
					try {
						if (!name_map.containsKey(name)) {
							cls.setName(name);
							name_map.put(name, n1);
							cls.addPropertyValueListener(lstnr);
						}
					}
					catch (Exception e) {
						System.out.println(
								"Util: make name map: fail to assign " + name +
								" to " + n1);
						if (!name_map.containsValue(n1)) {
							name_map.put(n1, n1);
							cls.addPropertyValueListener(lstnr);
						}
					}
				}
			}
		}
		return lstnr;
	}

	/**
	 * Undoes makeClassNameHashMap: each class whose current name is a key gets back its mapped
	 * original name, and then the map is emptied.
	 */
	public static void reverseClassNameHashMap(HashMap name_map,
			ClassLstnr lstnr,
			OWLModel owlModel) {
		Iterator classes = owlModel.getRDFSClasses().iterator();
		while (classes.hasNext()) {
			RDFSClass cls = (RDFSClass)classes.next();
			String ns = cls.getNamespace();
			if (!cls.isAnonymous() && ns != null &&
					!ns.equals(Util.getOBONamespaceURI()) &&
					!ns.equals(OBOPanel.OWLNamespace)) {
				String n1 = cls.getName();
				if (name_map.containsKey(n1)) {
					String n2 = (String)name_map.get(n1);
					// The listener is detached before the rename back, so it is no longer attached
					// to the class when its name is restored.
					cls.removePropertyValueListener(lstnr);
					try {
						cls.setName(n2);
					}
					catch (Exception e) {
						System.out.println(
								"Util: reverse name map: fail to reverse rename " +
								n1 + " as " + n2);
					}
				}
			}
		}
		name_map.clear();
	}

	/**
	 * Prepends an underscore when the first character is neither a letter nor an underscore, then
	 * replaces each non-word character with an underscore; "3 cells" becomes "_3_cells". An empty
	 * string is returned unchanged.
	 */
	public static String makeQname(String s) {
		if (s.length() > 0) {
			Character c0 = new Character(s. charAt(0));
			if (!Character.isLetter(c0. charValue()) && ! c0.equals('_'))
				s = "_" + s;
		}
		return s.replaceAll("\\W", "_");
	}

	public static void test(OWLModel owlModel, RDFProperty rdfproperty,
			RDFResource rdfobject) {
	}

	public static void diff(OWLModel owlModel, RDFProperty rdfproperty,
			RDFResource rdfobject) {
	}

	public static void printSPO(Statement stmt) {
		Resource subject = stmt.getSubject(); // get the subject
		Property predicate = stmt.getPredicate(); // get the predicate
		RDFNode object = stmt.getObject();
		printSPO(subject, predicate, object);
	}

	/**
	 * Prints one tab-separated line, with resources shown as their string and other nodes wrapped
	 * in double quotes.
	 */
	public static void printSPO(Resource subject, Property predicate,
			RDFNode object) {
		System.out.print(subject.toString());
		System.out.print("\t" + predicate.toString() + " ");
		if (object instanceof Resource) {
			System.out.print("\t" + ( (Resource)object).toString());
		}
		else {
			System.out.print("\t" + "\"" + object.toString() + "\"");
		}
		System.out.print("\n");
	}
}
