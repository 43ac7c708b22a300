/*
 * Presents a raw Protégé collection as a typed collection by keeping a reference to it rather than
 * a copy. Size comes from the wrapped collection. Every iteration converts each element through
 * OWLIterator.wrapOWL, creating new wrapper objects each time.
 */
package edu.stanford.smi.protegex.bionotes.ontology.protege3;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Wrap Collection to transform OWL Object to bionotes internal class.
 */
@SuppressWarnings("unchecked")
class OWLCollection<T> extends AbstractCollection<T> {

    Collection collection;

    public OWLCollection(Collection collection) {
        this.collection = collection;
    }

    @Override
    public Iterator<T> iterator() {
        return new OWLIterator<T>(collection.iterator());
    }

    @Override
    public int size() {
        return collection.size();
    }
}
