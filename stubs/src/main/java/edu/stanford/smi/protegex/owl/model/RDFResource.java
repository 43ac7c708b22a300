// Stand-in for the host framework: an RDF resource of the OWL model (also a frames instance).
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;
import java.util.Iterator;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueListener;

public interface RDFResource extends Instance, Deprecatable {

    OWLModel getOWLModel();

    String getURI();

    String getLocalName();

    String getNamespace();

    String getNamespacePrefix();

    boolean isAnonymous();

    Collection getLabels();

    void addLabel(String label, String language);

    Collection getComments();

    void addComment(String comment);

    void setComment(String comment);

    Object getPropertyValue(RDFProperty property);

    Collection getPropertyValues(RDFProperty property);

    Collection getPropertyValues(RDFProperty property, boolean includingSubproperties);

    Iterator listPropertyValues(RDFProperty property);

    int getPropertyValueCount(RDFProperty property);

    RDFSLiteral getPropertyValueLiteral(RDFProperty property);

    Object getPropertyValueAs(RDFProperty property, Class javaInterface);

    Collection getPropertyValuesAs(RDFProperty property, Class javaInterface);

    Iterator listPropertyValuesAs(RDFProperty property, Class javaInterface);

    boolean hasPropertyValue(RDFProperty property, Object value);

    void setPropertyValue(RDFProperty property, Object value);

    void setPropertyValues(RDFProperty property, Collection values);

    void addPropertyValue(RDFProperty property, Object value);

    void removePropertyValue(RDFProperty property, Object value);

    Collection getRDFProperties();

    RDFSClass getRDFType();

    void setRDFType(RDFSClass type);

    void addRDFType(RDFSClass type);

    void removeRDFType(RDFSClass type);

    boolean hasRDFType(RDFSClass type);

    boolean hasDirectType(RDFSClass type);

    boolean hasProtegeType(RDFSClass type);

    Collection getReferringAnonymousClasses();

    void addPropertyValueListener(PropertyValueListener listener);

    void removePropertyValueListener(PropertyValueListener listener);
}
