/*
 * Holds a Jena OntResource in a public field and exposes its owning model, cast to OntModel, and
 * its local name as the resource name.
 */
package edu.stanford.smi.protegex.bionotes.ontology.jena;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntResource;

@SuppressWarnings("unchecked")
public class ResourceOLD {

    public ResourceOLD(OntResource resource) {
        this.resource = resource;
    }

    public OntResource resource;

    OntModel getOWLModel() {
        return (OntModel) resource.getModel();
    }


    public String getName() {
        return resource.getLocalName();
    }
}
