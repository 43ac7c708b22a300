// Stand-in for the host framework: size and shape figures of an OWL model's named class hierarchy.
package edu.stanford.smi.protegex.owl.model.util;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;

public class ModelMetrics {
    private final OWLModel model;
    private int namedClassCount;
    private int propertyCount;
    private int owlIndividualCount;
    private int maxSiblings;
    private int meanSiblings;

    public ModelMetrics(OWLModel model) {
        this.model = model;
    }

    /** Counts named classes, properties and individuals; siblings = named subclasses of a class that has some. */
    public void calculateMetrics() {
        namedClassCount = model.getUserDefinedOWLNamedClasses().size();
        propertyCount = 0;
        for (Object p : model.getRDFProperties()) {
            if (!((RDFResource) p).isSystem()) {
                propertyCount++;
            }
        }
        owlIndividualCount = model.getSimpleInstanceCount();
        int parents = 0;
        int children = 0;
        maxSiblings = 0;
        java.util.List classes = new java.util.ArrayList(model.getUserDefinedOWLNamedClasses());
        classes.add(model.getOWLThingClass());
        for (Object o : classes) {
            int n = ((RDFSNamedClass) o).getNamedSubclasses().size();
            if (n > 0) {
                parents++;
                children += n;
                maxSiblings = Math.max(maxSiblings, n);
            }
        }
        meanSiblings = parents == 0 ? 0 : children / parents;
    }

    public int getNamedClassCount() {
        return namedClassCount;
    }

    public int getPropertyCount() {
        return propertyCount;
    }

    public int getOwlIndividualCount() {
        return owlIndividualCount;
    }

    public int getMaxSiblings() {
        return maxSiblings;
    }

    public int getMeanSiblings() {
        return meanSiblings;
    }
}
