/*
 * Types external storage in the context model and adds no behaviour; its parts are added and read
 * through the resources property of the complex resource it extends.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ExternalStorage;

/**
 * External storage: a complex resource made of its disks.
 */
@SuppressWarnings("serial")
public class DefaultExternalStorage extends DefaultComplexResource implements ExternalStorage {

	public DefaultExternalStorage(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultExternalStorage() {
	}
}
