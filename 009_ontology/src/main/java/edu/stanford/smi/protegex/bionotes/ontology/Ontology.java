package edu.stanford.smi.protegex.bionotes.ontology;

import java.util.Collection;

/**
 * Abstraction for ontology (using Jena, Protegef etc).
 *
 * This abstraction is not a full wrapper.
 */
public interface Ontology {

    /**
     * Add header value to the ontology.
     */
    void addHeaderValue(String property, Object value);

    /**
     * Create a new class.
     */
    Cls createClass(String name);

    /**
     * Create a new property.
     */
    Property createProperty(String name);

    /**
     * Create a restriction of type property some cls.
     */
    Relationship createRelationship(String property, Cls cls);

    /**
     * Create a restriction of type not (property some cls).
     */
    Relationship createNotRelationship(String property, Cls cls);

    /**
     * Get all class in the ontology..
     */
    Collection<Cls> getAllClasses();

    /**
     * Get all properties in the ontology.
     */
    Collection<Property> getAllProperties();

    /**
     * Get header value
     */
    Collection getHeaderValues(String property);

    /**
     * Get all matching resources for the given value for the pattern.
     *
     * Currently, sarch only for labels.
     */
    Collection<Cls> getMatchingClasses(String value, int pattern);

    /*
     * Get path from the class to the root.
     */
    Collection<Cls> getPathToRoot(Cls cls);

    /**
     * Get the resource by name.
     */
    Resource getResourceByName(String name);

    /**
     * Set default namespace.
     */
    void setDefaultNamespace(String namespace);

    /**
     * Set namespace prefix.
     */
    void setPrefix(String prefix, String namespace);
}
