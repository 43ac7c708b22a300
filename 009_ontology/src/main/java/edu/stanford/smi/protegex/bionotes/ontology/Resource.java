package edu.stanford.smi.protegex.bionotes.ontology;

import java.util.Collection;

/**
 * This common interface of class, property and instance.
 *
 * In OWL and RDF Schema is any reference to something that can be annotated,
 * described by property or replaced in some triple (subject, property, object).
 * 
 */
public interface Resource {

    void addAnnotation(String name, Object value);

    String getName();

    /**
     * Returns only the first label, or null when there is none. getLabels returns all of them.
     */
    String getLabel();
    Collection<String> getLabels();

    Collection<String> getComments();

    Collection<Resource> getProperties();

    Collection getPropertyValues(String property);

    boolean isThingClass();
}
