// Stand-in for the host framework: an owl:cardinality / minCardinality / maxCardinality restriction.
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLCardinalityBase;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultOWLCardinality extends DefaultOWLRestriction implements OWLCardinalityBase {

    public DefaultOWLCardinality(OWLModel model, FrameID id) {
        super(model, id);
    }

    /**
     * Unlike Protégé-OWL, which has separate min and max cardinality classes, this stub serves all
     * three kinds.
     */
    protected Property fillerProperty() {
        if (getJenaResource().hasProperty(OWL.minCardinality)) {
            return OWL.minCardinality;
        }
        return getJenaResource().hasProperty(OWL.maxCardinality) ? OWL.maxCardinality : OWL.cardinality;
    }

    protected String operatorText() {
        Property p = fillerProperty();
        return p.equals(OWL.minCardinality) ? "min" : p.equals(OWL.maxCardinality) ? "max" : "exactly";
    }
}
