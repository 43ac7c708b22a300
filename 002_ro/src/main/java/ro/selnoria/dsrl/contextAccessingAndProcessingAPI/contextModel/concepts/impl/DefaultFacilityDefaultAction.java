/*
 * Runs an ActionEffect over the passive facility resources among the action's resources. Execute
 * and undo walk the same resource list and skip every entry that is not an
 * ITFacilityPassiveResource. With no effect set, both return at once. Effect and cost are plain
 * Java fields, so they must be set on the same object that is later executed or undone.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ActionEffect;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.FacilityDefaultAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITFacilityPassiveResource;

/**
 * Applies its effect to each passive facility resource among its resources; undo reverses the
 * effect on the same resources. The effect is kept only in this Java object.
 */
@SuppressWarnings("serial")
public class DefaultFacilityDefaultAction extends DefaultContextAction implements FacilityDefaultAction {

	/**
	 * Set through setEffect; while it is null, execute and undo leave every resource untouched.
	 */
	private ActionEffect effect;

	private int cost = 0;

	public DefaultFacilityDefaultAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultFacilityDefaultAction() {
	}

	public void setEffect(ActionEffect effect) {
		this.effect = effect;
	}

	public ActionEffect getEffect() {
		return effect;
	}

	public void execute(EACMInstance modelAccess) {
		if (effect == null) {
			return;
		}
		// Non-passive resources in the list are skipped without any error.
		for (ContextResource resource : getResources()) {
			if (resource instanceof ITFacilityPassiveResource) {
				effect.execute((ITFacilityPassiveResource) resource);
			}
		}
	}

	public void undo(EACMInstance modelAccess) {
		if (effect == null) {
			return;
		}
		// The list is read again at undo time, so a resource added after execute is also passed to
		// effect.undo.
		for (ContextResource resource : getResources()) {
			if (resource instanceof ITFacilityPassiveResource) {
				effect.undo((ITFacilityPassiveResource) resource);
			}
		}
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	/**
	 * Uses only the individual's local name, with no detail of the effect.
	 */
	public String toString() {
		return "\t Facility action " + getLocalName();
	}
}
