// Stand-in for the host framework: the OWL model (one in-memory Jena model; also the frames knowledge base).
package edu.stanford.smi.protegex.owl.model;

import java.net.URI;
import java.util.Collection;

import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;

public interface OWLModel extends KnowledgeBase {

    /** The Jena model behind this model. */
    com.hp.hpl.jena.ontology.OntModel getOntModel();

    NamespaceManager getNamespaceManager();

    String getResourceNameForURI(String uri);

    String getURIForResourceName(String name);

    String getNextAnonymousResourceName();

    RDFResource getRDFResource(String name);

    Collection getRDFResources();

    RDFSNamedClass getRDFSNamedClass(String name);

    OWLNamedClass getOWLNamedClass(String name);

    Collection getRDFSClasses();

    Collection getUserDefinedOWLNamedClasses();

    OWLNamedClass getOWLThingClass();

    RDFSNamedClass getOWLNamedClassClass();

    RDFSNamedClass getOWLDatatypePropertyClass();

    RDFProperty getRDFProperty(String name);

    Collection getRDFProperties();

    OWLObjectProperty getOWLObjectProperty(String name);

    OWLDatatypeProperty getOWLDatatypeProperty(String name);

    OWLProperty getOWLProperty(String name);

    Collection getOWLAnnotationProperties();

    OWLProperty getRDFTypeProperty();

    RDFProperty getRDFSLabelProperty();

    RDFProperty getRDFSCommentProperty();

    RDFProperty getRDFSSubClassOfProperty();

    RDFIndividual getRDFIndividual(String name);

    OWLOntology getDefaultOWLOntology();

    Collection<OWLOntology> getOWLOntologies();

    OWLOntology getOWLOntologyByURI(URI uri);

    OWLOntology getOWLOntologyByURI(String uri);

    OWLNamedClass createOWLNamedClass(String name);

    OWLObjectProperty createOWLObjectProperty(String name);

    OWLDatatypeProperty createOWLDatatypeProperty(String name);

    OWLDatatypeProperty createOWLDatatypeProperty(String name, RDFSDatatype range);

    OWLDatatypeProperty createOWLDatatypeProperty(String name, RDFSLiteral[] allowedValues);

    RDFProperty createAnnotationOWLDatatypeProperty(String name);

    RDFProperty createAnnotationOWLObjectProperty(String name);

    RDFResource createRDFUntypedResource(String name);

    OWLIntersectionClass createOWLIntersectionClass();

    OWLIntersectionClass createOWLIntersectionClass(Collection operands);

    OWLUnionClass createOWLUnionClass(Collection operands);

    OWLComplementClass createOWLComplementClass(RDFSClass complement);

    OWLSomeValuesFrom createOWLSomeValuesFrom(RDFProperty property, RDFResource filler);

    OWLAllValuesFrom createOWLAllValuesFrom(RDFProperty property, RDFResource filler);

    OWLHasValue createOWLHasValue(RDFProperty property, Object value);

    OWLCardinalityBase createOWLMinCardinality(RDFProperty property, int value);

    OWLCardinalityBase createOWLMaxCardinality(RDFProperty property, int value);

    RDFSLiteral createRDFSLiteral(String value);

    RDFSLiteral createRDFSLiteral(String value, String language);

    RDFSLiteral createRDFSLiteral(String value, RDFSDatatype datatype);

    RDFSDatatype getXSDstring();

    RDFSDatatype getXSDinteger();

    RDFSDatatype getXSDfloat();

    RDFSDatatype getXSDboolean();

    Collection getMatchingResources(RDFProperty property, String matchString, int maxMatches);

    void addOwnSlotValue(RDFResource resource, Slot slot, Object value);

    void removeOwnSlotValue(RDFResource resource, Slot slot, Object value);
}
