/*
 * Declares the property view of a resource: reading and setting superproperties, domain and range
 * classes, and the symmetric and transitive flags.
 */
package edu.stanford.smi.protegex.bionotes.ontology;

import java.util.Collection;

public interface Property extends Resource {

    void addSuperproperty(Property prop);

    Collection<Cls> getDomains();

    Collection<Property> getSuperproperty();

    Collection<Cls> getRanges();

    boolean isSymmetric();

    boolean isTransitive();


    void setDomain(String name);

    void setRange(String name);

    void setSymmetric(boolean p);

    void setTransitive(boolean p);
}
