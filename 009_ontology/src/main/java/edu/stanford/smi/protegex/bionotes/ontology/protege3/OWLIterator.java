/*
 * Converts Protégé OWL objects into the ontology abstraction's types as they are iterated. next
 * passes each element through wrapOWL, while hasNext and remove go straight to the wrapped
 * iterator. wrapOWL is also called directly by OntologyImpl.getResourceByName to pick the wrapper
 * for a single resource.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Iterator;

/**
 * Wrap Iterator to transform OWL Object to bionotes internal class.
 */
@SuppressWarnings("unchecked")
class OWLIterator<T> implements Iterator<T> {

    Iterator iterator;

    public OWLIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    public static Object wrapOWL(Object obj) {
        // Named classes are tested before the general RDFResource branch, which would otherwise
        // take them too and return a plain ResourceImpl without the class methods.
        if (obj instanceof OWLNamedClass) {
            return new ClsImpl((OWLNamedClass) obj);
        } else if (obj instanceof OWLObjectProperty) {
            return new PropertyImpl((OWLObjectProperty) obj);
        } else if (obj instanceof RDFResource) {
            return new ResourceImpl((RDFResource) obj);
        } else if (obj instanceof RDFSLiteral) {
            RDFSLiteral literal = (RDFSLiteral) obj;
            // Typed literals are turned into Java values by comparing the datatype name
            // case-insensitively. An xsd:integer literal, for example, comes back as an Integer
            // from getInt. Unlisted datatypes fall back to the literal's string form.
            String dataType = literal.getDatatype().getName();
            if (dataType.equalsIgnoreCase("xsd:string")) {
                return literal.getString();
            } else if (dataType.equalsIgnoreCase("xsd:boolean")) {
                return literal.getBoolean();
            } else if (dataType.equalsIgnoreCase("xsd:float")) {
                return literal.getFloat();
            } else if (dataType.equalsIgnoreCase("xsd:double")) {
                return literal.getDouble();
            } else if (dataType.equalsIgnoreCase("xsd:integer")) {
                return literal.getInt();
            } else if (dataType.equalsIgnoreCase("xsd:long")) {
                return literal.getLong();
            } else if (dataType.equalsIgnoreCase("xsd:short")) {
                return literal.getShort();
            } else {
                return literal.toString();
            }
        }
        // Anything else, including null and plain strings, is returned unchanged.
        return obj;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public T next() {
        return (T) wrapOWL(iterator.next());
    }

    public void remove() {
        iterator.remove();
    }
}
