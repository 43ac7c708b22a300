/*
 * Models a consolidation step that takes an application activity off a service center resource,
 * stored as an OWL individual whose activity link is held in a property resolved by URI. execute
 * finds the live server and activity in an EACMInstance by name and removes the activity from the
 * server's running set. undo puts the activity back, first reversing executed sub-actions in
 * reverse order when the server is a cluster. toString renders the removal and any nested
 * sub-actions as indented text.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;

public class DefaultRemoveActivity extends DefaultConsolidationAction implements
		RemoveActivity {

	public DefaultRemoveActivity(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public String toString() {
		String mesaj = "";

		java.util.Collection actions = getExecutedSubActions();

		// With no executed sub-actions a single line is produced; otherwise each sub-action's own
		// string is appended inside square brackets.
		if (actions.size() == 0) {
			String name = getActivity().getName();
			// Keeps only the fragment after the last '#', e.g. a name ending in '#A1' prints as
			// A1; a name without '#' is kept whole, since lastIndexOf gives -1 and substring then
			// starts at 0.
			name = name.substring(name.lastIndexOf("#") + 1);
			// Only the first element of the resources collection is shown, so at least one
			// resource must be present or the array index fails.
			mesaj = "\t Remove Activity "
					+ name
					+ " from "
					+ ((ServiceCenterITComputingResource) getResources()
							.toArray()[0]).getLocalName();
		} else {
			String namea = getActivity().getName();
			namea = namea.substring(namea.lastIndexOf("#") + 1);

			mesaj = "\t Remove Activity "
					+ namea
					+ " from "
					+ ((ServiceCenterITComputingResource) getResources()
							.toArray()[0]).getLocalName();

			mesaj += "[ \n \t";
			Iterator iter = actions.iterator();
			while (iter.hasNext()) {
				ContextAction action = (ContextAction) iter.next();
				mesaj += "\n \t \t" + action.toString() + "\n";
			}
			mesaj += "\n \t ]";
		}
		return mesaj;
	}

	@Override
	public ApplicationActivity getActivity() {
		ApplicationActivity result = (ApplicationActivity) getPropertyValueAs(
				getActivityProperty(), ApplicationActivity.class);
		return result;
	}

	/**
	 * The property name is resolved from the full URI through the OWL model on every call.
	 */
	public RDFProperty getActivityProperty() {
		String uri = "http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#activity";
		String name = getOWLModel().getResourceNameForURI(uri);
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasActivity() {
		if (!(getPropertyValueCount(getActivityProperty()) > 0)) {
			return false;
		}
		return true;
	}

	@Override
	public void setActivity(ApplicationActivity newActivity) {
		setPropertyValue(getActivityProperty(), newActivity);
	}

	@Override
	public void execute(EACMInstance model) {
		// execute activitate efectiva
		ServiceCenterServer server = model
				.getServiceCenterServer(((ServiceCenterITComputingResource) getResources()
						.toArray()[0]).getName());
		ApplicationActivity activity = model.getApplicationActivity(getActivity()
				.getName());
		server.removeRunningActivity(activity);
	}

	@Override
	public void undo(EACMInstance model) {
		// determina ce server are activitatea in executie
		// plaseaz in runningActivities
		ServiceCenterServer server = model
				.getServiceCenterServer(((ServiceCenterITComputingResource) getResources()
						.toArray()[0]).getName());
		ApplicationActivity activity = model.getApplicationActivity(getActivity()
				.getName());
		// Copying the sub-actions into a list allows an indexed walk from last to first, e.g.
		// three sub-actions are undone in the order 2, 1, 0.
		if (server.isCluster()) {
			int size = getExecutedSubActions().size();
			List asmt = new ArrayList(getExecutedSubActions());
			for (int i = size - 1; i >= 0; i--) {
				ContextAction action = (ContextAction) asmt.get(i);
				action.undo(model);
			}
		}
		// The activity is re-added after any sub-action undo, whether or not the server is a
		// cluster.
		server.addRunningActivity(activity);
	}

	@Override
	public void setCost(int newCost) {
	}

	/**
	 * This action reports a fixed cost of zero, and setCost does not change it.
	 */
	@Override
	public int getCost() {
		return 0;
	}
	
}
