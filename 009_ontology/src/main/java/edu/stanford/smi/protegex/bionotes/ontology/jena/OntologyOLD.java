/*
 * Declares a public class with no fields, constructors or methods.
 */
package edu.stanford.smi.protegex.bionotes.ontology.jena;

public class OntologyOLD {
}
