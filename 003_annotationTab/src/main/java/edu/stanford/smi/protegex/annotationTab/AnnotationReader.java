/*
 * Loads taxonomy dump files and gene association files into an Ontology model. readTaxonFile
 * creates one class per scientific name from names.dmp, then reads the matching nodes.dmp to link
 * each taxon to its parent; readGOFile only delegates to it. readAnnotationFile builds the
 * Gene_Product class tree and relation properties once, then turns each non-IEA line into a
 * product class plus an entry in a Product record whose relation map drops duplicates.
 * Relationships, including encoded_by and interacts_with links to taxon classes, are created only
 * after the whole file is read. The stopped flag is checked per line and per product and aborts
 * with an IOException.
 */
package edu.stanford.smi.protegex.annotationTab;

import edu.stanford.smi.protegex.bionotes.ontology.Cls;
import edu.stanford.smi.protegex.bionotes.ontology.Ontology;
import edu.stanford.smi.protegex.bionotes.ontology.Property;
import edu.stanford.smi.protegex.oboconverter.io.OboFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A reader for Gene Annotation files (gene_association files).
 * <p>
 * This class can be used to process Gene Annotation files (gene_association).
 * These files describe the Gene Products based on a specific ontology.
 * A stop request ends a read at the next line with an IOException.
 * 
 */
public class AnnotationReader extends OboFormat {

	/**
	 * Instantiates a new Gene Annotation reader.
	 */
	public AnnotationReader() {
	}

	/**
	 * The given path should contain "names.dmp"; the nodes file is found by substituting
	 * "nodes.dmp" into the absolute path, and the names pass must run first so that the nodes pass
	 * finds the taxon classes.
	 */
	public void readTaxonFile(Ontology model, File file) throws IOException
	{
		BufferedReader inNames = new BufferedReader(new FileReader(file));
		File file2=new File(file.getAbsolutePath().replaceAll("names.dmp", "nodes.dmp"));
		BufferedReader inNodes = new BufferedReader(new FileReader(file2));

		String lineIn="";
		lineIn = inNames.readLine();

		while (lineIn != null) {
			if(stopped) throw new IOException("Reading stopped.");
			// Empty lines and lines starting with '!' are skipped.
			if(lineIn.length()!=0&&lineIn.charAt(0)!='!'){

				StringBuffer line=new StringBuffer(lineIn);
				// readToken splits on tabs, so "7\t|\tx\t|\t\t|\tscientific name\t|" gives "7",
				// "|", "x", "|", "", "|", "scientific name"; id, name and name class sit at
				// positions 0, 2 and 6 and the tokens between are discarded.
				int id=Integer.parseInt(Annotation.readToken(line));
				Annotation.readToken(line);
				String name=Annotation.readToken(line);
				Annotation.readToken(line);
				Annotation.readToken(line);
				Annotation.readToken(line);
				String type=Annotation.readToken(line);

				// Only "scientific name" rows create classes, so id 7 becomes class "taxon_7"
				// labelled with its scientific name.
				if(type.equals("scientific name")){
					Cls cls = model.createClass("taxon_"+id);
					cls.addAnnotation("rdfs:label", name);
					System.out.println("name: "+id+" "+name);
				}
			}

			// read next line
			lineIn = inNames.readLine();

		}

		lineIn = inNodes.readLine();
		while (lineIn != null) {
			if(stopped) throw new IOException("Reading stopped.");
			if(lineIn.length()!=0&&lineIn.charAt(0)!='!'){

				StringBuffer line=new StringBuffer(lineIn);
				int id=Integer.parseInt(Annotation.readToken(line));
				Annotation.readToken(line);
				// The parent id is at token position 2, after a discarded separator token.
				int parent=Integer.parseInt(Annotation.readToken(line));
				// A node listed as its own parent gets no parent link, avoiding a self-loop.
				if(id!=parent)
					( (Cls) model.getResourceByName("taxon_"+id) )
					.setParent((Cls) model.getResourceByName("taxon_"+parent));
			
				System.out.println("taxon: "+id+" "+parent);
			}

			// read next line
			lineIn = inNodes.readLine();
		}
	}

	public void readGOFile(Ontology model, File file) throws IOException
	{
		// Delegates to readTaxonFile, so the file is read as a taxonomy names dump.
		readTaxonFile(model, file);
	}

	public void readAnnotationFile(Ontology model, File file) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		final String GO="go:";
		String lineIn="";

		//Initialize Ontology as conceptual model for annotation

		Cls geneProduct=(Cls) model.getResourceByName("Gene_Product");

		// The vocabulary is built only when Gene_Product is absent, so reading a second file into
		// the same model reuses the existing tree and properties.
		if(geneProduct==null){
			Property prop;
			Property subprop;
			Property taxonProp;
			Cls gp;
			// Builds Gene_Product with children Transcript and Protein_Class, the latter parent of
			// Protein, Protein_Structure and Complex.
			geneProduct = model.createClass("Gene_Product");
			geneProduct.addAnnotation("rdfs:label", "Gene Product");

			Cls proteinClass = model.createClass("Protein_Class");
			proteinClass.addAnnotation("rdfs:label", "Protein_Class");
			proteinClass.setParent(geneProduct);

			gp = model.createClass("Transcript");
			gp.addAnnotation("rdfs:label", "Transcript");
			gp.setParent(geneProduct);

			gp = model.createClass("Protein");
			gp.addAnnotation("rdfs:label", "Protein");
			gp.setParent(proteinClass);

			gp = model.createClass("Protein_Structure");
			gp.addAnnotation("rdfs:label", "Protein Structure");
			gp.setParent(proteinClass);

			gp = model.createClass("Complex");
			gp.addAnnotation("rdfs:label", "Complex");
			gp.setParent(proteinClass);

			prop = model.createProperty("is_involved_with");
			prop.addAnnotation("rdfs:label", "is involved with");
			prop.setDomain("Gene_Product");
			// Range names use the "go:" prefix plus the ID with ':' turned into '_', the same form
			// later built for relation targets.
			prop.setRange(GO+"GO_0008150");
			prop = model.createProperty("associates_with");
			prop.addAnnotation("rdfs:label", "associates with");
			prop.setDomain("Gene_Product");
			prop.setRange(GO+"GO_0003674");
			subprop = model.createProperty("has_function");
			subprop.addAnnotation("rdfs:label", "has function");
			// has_function and contributes_to become subproperties of associates_with;
			// contributes_to then narrows its range.
			subprop.addSuperproperty(prop);
			subprop = model.createProperty("contributes_to");
			subprop.addAnnotation("rdfs:label", "contributes to");
			subprop.addSuperproperty(prop);
			subprop.setRange(GO+"GO_0043234");
			prop = model.createProperty("colocalizes_with");
			prop.addAnnotation("rdfs:label", "colocalizes with");
			prop.setDomain("Gene_Product");
			prop.setRange(GO+"GO_0005575");
			subprop = model.createProperty("acts_with");
			subprop.addAnnotation("rdfs:label", "acts with");
			subprop.addSuperproperty(prop);
			// encoded_by and interacts_with get labels only, no domain or range.
			taxonProp = model.createProperty("encoded_by");
			taxonProp.addAnnotation("rdfs:label", "encoded by");
			taxonProp=model.createProperty("interacts_with");
			taxonProp.addAnnotation("rdfs:label", "interacts with");
		}

		// Keyed by db_Object_Symbol, so all lines for one symbol accumulate into one Product.
		HashMap<String, Product> products = new HashMap<String, Product>(); //Stores all products and their relations


		// read first line
		lineIn = in.readLine();

		while (lineIn != null) {
			if(stopped) throw new IOException("Reading stopped.");
			if(lineIn.length()!=0&&lineIn.charAt(0)!='!'){

				StringBuffer line=new StringBuffer(lineIn);
				System.out.println("Line: "+lineIn);
				// The Annotation constructor consumes the tab-separated fields of the line in
				// order, splitting the qualifier, reference, synonym and taxon fields on '|'.
				Annotation a = new Annotation(line);

				// Lines with IEA evidence are ignored entirely.
				if(!a.evidence.equals("IEA")){

					String prodName=a.db_Object_Symbol;
					//If it's the first annotation of the product, create it
					Cls product = (Cls) model.getResourceByName(prodName); //Cls product has the relations that define the products in OWL
					// The product class is created on the first line for its symbol and labelled
					// with the object name, or the symbol when the name is empty; its parent
					// follows db_Object_Type, and a type outside the five handled values aborts
					// the read.
					if(product==null){
						product = model.createClass(a.db_Object_Symbol);
						product.addAnnotation("rdfs:label", (a.db_Object_Name.length()==0) ? a.db_Object_Symbol : a.db_Object_Name );
						//Set Product tree
						if(a.db_Object_Type.equals("gene"))
							product.setParent(geneProduct);
						else if(a.db_Object_Type.equals("transcript"))
							product.setParent((Cls) model.getResourceByName("Transcript"));
						else if(a.db_Object_Type.equals("protein"))
							product.setParent((Cls) model.getResourceByName("Protein"));
						else if(a.db_Object_Type.equals("protein_structure"))
							product.setParent((Cls) model.getResourceByName("Protein_Structure"));
						else if(a.db_Object_Type.equals("complex"))
							product.setParent((Cls) model.getResourceByName("Complex"));
						else
							throw new IOException("Unknow Gene Ontology aspect.");
					}

					if(products.get(prodName)==null){
						products.put(prodName,new Product(prodName));
					}
					// The first taxon value is the encoding species; a later line for the same
					// symbol naming another, say "taxon:1" then "taxon:2", throws.
					if(products.get(prodName).taxonEncode==null)
						products.get(prodName).taxonEncode=a.taxons[0];
					else if(!products.get(prodName).taxonEncode.equals(a.taxons[0]))
						throw new RuntimeException("Two species coding the same gene product.");
					// A second taxon value is the interacting species; it must differ from the
					// first and stay the same on every line of that product.
					if(a.taxons.length>1){
						if (a.taxons[0].equals(a.taxons[1])){
							throw new RuntimeException("The same species interacting with itself.");
						}
						else{
							if(products.get(prodName).taxonInteract==null)
								products.get(prodName).taxonInteract=a.taxons[1];
							else if(!products.get(prodName).taxonInteract.equals(a.taxons[1]))
								throw new RuntimeException("Two species interacting with the same gene product");
						}
					}
					// Synonyms and references are added on every accepted line for the product.
					for(int i=0;i<a.db_Object_Synonyms.length;i++)
						product.addAnnotation("synonym",a.db_Object_Synonyms[i]);
					for(int i=0;i<a.db_References.length;i++)
						product.addAnnotation("reference",a.db_References[i]);

					String property; 
					// Aspect P maps to is_involved_with, F to contributes_to or has_function, C to
					// colocalizes_with or acts_with; a qualifier not allowed for the aspect, or
					// any other aspect, aborts with an IOException.
					if(a.aspect.equals("P")){ //Biological Process
						if(a.hasQualifier("colocalizes_with") || a.hasQualifier("contributes_to"))
							throw new IOException("Illegal qualifier colocalizes_with or contributes_to with Biological Process.");
						property="is_involved_with";
					}
					else if (a.aspect.equals("F")){ //Molecular Function
						if(a.hasQualifier("colocalizes_with"))
							throw new IOException("Illegal qualifier colocalizes_with with Molecular Function.");
						if(a.hasQualifier("contributes_to"))
							property="contributes_to";
						else
							property="has_function";
					}
					else if (a.aspect.equals("C")){ //Cellular Component
						if(a.hasQualifier("contributes_to"))
							throw new IOException("Illegal qualifier contributes_to with Cellular Component.");
						if(a.hasQualifier("colocalizes_with"))
							property="colocalizes_with";
						else
							property="acts_with";
					}
					else
						throw new IOException("Unknow Gene Ontology aspect.");

					// The key joins the NOT flag, property and target, so NOT, has_function and
					// "GO:0001" give "NOThas_functiongo:GO_0001"; repeated assertions collapse,
					// while a negated and a positive one stay separate.
					String propKey=(a.hasQualifier("NOT")?"NOT":"")+
					property+GO+a.go_ID.replace(":", "_");

					// Element 0 is "NOT" or empty, 1 the property name, 2 the target class name.
					String[] propArray={(a.hasQualifier("NOT")?"NOT":""),
							property,
							GO+a.go_ID.replace(":", "_")};

					products.get(prodName).relation.put(propKey,propArray);
				}
			}
			// read next line
			lineIn = in.readLine();
		}

		// Runs only after the whole file is read, so every product class already exists.
		Iterator<Product> productIterator= products.values().iterator();
		//Create Relations from products
		while(productIterator.hasNext()){
			if(stopped) throw new IOException("Reading stopped.");
			Product prod=productIterator.next();
			Cls product = (Cls) model.getResourceByName(prod.name); //Cls product has the relations that define the products in OWL
			if(product==null)
				throw new RuntimeException("Gene Product not found in OWL: "+prod.name);
			Iterator<String[]> relationIterator=prod.relation.values().iterator();
			while(relationIterator.hasNext()){
				String[] prop=relationIterator.next();
				// Relations to GO classes missing from the model are printed and skipped.
				Cls resource=(Cls)model.getResourceByName(prop[2]);
				if(resource==null){
					System.out.println("Rsource: "+prop[2]);
					continue;
				}
				// Negated entries become not-relationships; the others become ordinary
				// relationships.
				if(!prop[0].equals("NOT"))
					product.setRelationship(model.createRelationship(prop[1], (Cls)model.getResourceByName(prop[2])));
				else
					product.setRelationship(model.createNotRelationship(prop[1], (Cls)model.getResourceByName(prop[2])));
			}
			// The taxon class name is the taxon value with ':' replaced, so "taxon:123" becomes
			// "taxon_123", the name readTaxonFile gives it. The class is created if missing.
			Cls taxonCls=(Cls)model.getResourceByName(prod.taxonEncode.replace(":", "_"));
			if(taxonCls==null)
				taxonCls=model.createClass(prod.taxonEncode.replace(":", "_"));
			// taxonEncode was set on each product's first line, so every product gets an
			// encoded_by link.
			product.setRelationship(model.createRelationship("encoded_by",taxonCls));
			// interacts_with is added only when some line carried a second taxon value.
			if(prod.taxonInteract!=null){
				taxonCls=(Cls)model.getResourceByName(prod.taxonInteract.replace(":", "_"));
				if(taxonCls==null)
					taxonCls=model.createClass(prod.taxonInteract.replace(":", "_"));
				product.setRelationship(model.createRelationship("interacts_with", taxonCls));
			}
		}

		return;
	}

}
