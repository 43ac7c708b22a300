package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.IndividualNotFoundException;

/**
 * Evaluates boolean properties (such as serverIsUsefull) of the context model's individuals in
 * the ontology's Jena model.
 */
public class PolicyEvaluator {

	private OntModel ontModel;

	public PolicyEvaluator(OntModel ontModel) {
		this.ontModel = ontModel;
	}

	/**
	 * @return true if the individual has the boolean property set to true
	 * @throws IndividualNotFoundException
	 *             the individual is not in the ontology
	 */
	public boolean evaluateProperty(ContextElement element, String propertyName) throws IndividualNotFoundException {
		Resource individual = ontModel.getResource(toURI(element.getName()));
		// getResource does not check existence. The individual must be the subject of at least one
		// statement.
		if (!ontModel.contains(individual, null, (RDFNode) null)) {
			throw new IndividualNotFoundException("Individual " + element.getName() + " not found in the ontology");
		}
		Property property = ontModel.getProperty(toURI(propertyName));
		Statement value = individual.getProperty(property);
		// False when the property is absent, has a resource value, or is the literal false.
		return value != null && value.getObject().isLiteral() && value.getBoolean();
	}

	/** The URI of a full URI, a prefixed name or a name of the default namespace. */
	private String toURI(String name) {
		// "ex:a" with prefix ex bound to namespace N gives N + "a". "a" and ":a" both use the
		// default prefix. An unbound prefix, for example "http" in a full URI, returns the name
		// unchanged.
		int colon = name.indexOf(':');
		String namespace = ontModel.getNsPrefixURI(colon > 0 ? name.substring(0, colon) : "");
		if (namespace == null) {
			return name;
		}
		return namespace + name.substring(colon + 1);
	}
}
