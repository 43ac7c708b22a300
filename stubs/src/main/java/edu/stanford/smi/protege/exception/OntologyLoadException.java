// Stand-in for the host framework: an ontology file or URI could not be loaded.
package edu.stanford.smi.protege.exception;

public class OntologyLoadException extends Exception {

    public OntologyLoadException(String message) {
        super(message);
    }

    public OntologyLoadException(Throwable cause, String message) {
        super(message, cause);
    }
}
