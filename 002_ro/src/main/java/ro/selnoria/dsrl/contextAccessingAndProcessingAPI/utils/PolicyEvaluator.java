package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.utils;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Statement;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.IndividualNotFoundException;

/**
 * Reads boolean properties of context individuals straight from the ontology model, where rules
 * may have inferred them.
 */
public class PolicyEvaluator {

	private OntModel ontModel;

	public PolicyEvaluator(OntModel ontModel) {
		this.ontModel = ontModel;
	}

	/**
	 * Whether the server's individual has the named boolean property set to true (the name is the
	 * property's URI).
	 */
	public boolean evaluateProperty(ServiceCenterServer server, String propertyName) throws IndividualNotFoundException {
		Individual individual = ontModel.getIndividual(server.getName());
		if (individual == null) {
			throw new IndividualNotFoundException("Individual " + server.getName() + " is not in the context model");
		}
		Property property = ontModel.getProperty(propertyName);
		Statement statement = individual.getProperty(property);
		return statement != null && statement.getObject().isLiteral() && statement.getBoolean();
	}
}
