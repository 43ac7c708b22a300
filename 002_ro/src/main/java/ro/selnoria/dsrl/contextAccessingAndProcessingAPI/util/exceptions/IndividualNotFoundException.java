package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions;

/**
 * A context model individual named by the caller is not in the ontology.
 */
@SuppressWarnings("serial")
public class IndividualNotFoundException extends Exception {

	/**
	 * The message names the missing individual.
	 */
	public IndividualNotFoundException(String message) {
		super(message);
	}
}
