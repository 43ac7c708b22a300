package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;

/**
 * Places one activity on a target server, the first of the action's resources. Executing it adds
 * the activity to the server's running activities (loading the server's resources); undoing it
 * takes the activity off again, after undoing, for a cluster, the sub-actions that placed it on a
 * member.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class DefaultDeployActivity extends DefaultConsolidationAction implements DeployActivity {

	/**
	 * Kept only in this Java object, like the redesign action's cost.
	 */
	private int cost = 0;

	public DefaultDeployActivity(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultDeployActivity() {
	}

	public RDFProperty getActivityProperty() {
		return getContextModelProperty("activity");
	}

	public ApplicationActivity getActivity() {
		return (ApplicationActivity) getPropertyValueAs(getActivityProperty(), ApplicationActivity.class);
	}

	public boolean hasActivity() {
		return getPropertyValueCount(getActivityProperty()) > 0;
	}

	public void setActivity(ApplicationActivity newActivity) {
		setPropertyValue(getActivityProperty(), newActivity);
	}

	public ServiceCenterITComputingResource getResourceTo() {
		// The target is the first resource; with no resources this throws
		// ArrayIndexOutOfBoundsException.
		return (ServiceCenterITComputingResource) getResources().toArray()[0];
	}

	/**
	 * Adds the target to the resources, as MigrateActivity does for its source and target.
	 */
	public void setResourceTo(ServiceCenterITComputingResource newResourceTo) {
		// Appends, so a later call does not change getResourceTo; the first target added stays the
		// target.
		addPropertyValue(getResourcesProperty(), newResourceTo);
	}

	public void execute(EACMInstance modelAccess) {
		// Looks both up by name in the given model, so the change lands on that model's instances
		// rather than on those linked to this action.
		ServiceCenterServer server = modelAccess.getServiceCenterServer(getResourceTo().getName());
		ApplicationActivity activity = modelAccess.getApplicationActivity(getActivity().getName());
		server.addRunningActivity(activity);
	}

	public void undo(EACMInstance modelAccess) {
		ServiceCenterServer server = modelAccess.getServiceCenterServer(getResourceTo().getName());
		ApplicationActivity activity = modelAccess.getApplicationActivity(getActivity().getName());
		// Only for a cluster are executed sub-actions undone. They run last to first, so each undo
		// finds the state its own execute left. The server itself is released only after them.
		if (server.isCluster()) {
			List subActions = new ArrayList(getExecutedSubActions());
			for (int i = subActions.size() - 1; i >= 0; i--) {
				((ContextAction) subActions.get(i)).undo(modelAccess);
			}
		}
		server.removeRunningActivity(activity);
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		String result = "\t Deploy Activity " + getActivity().getLocalName() + " to "
				+ getResourceTo().getLocalName();
		// Sub-actions are listed only once some have been executed.
		if (hasExecutedSubActions()) {
			result += "[\n ";
			for (ContextAction subAction : getExecutedSubActions()) {
				result += "\n \t \t" + subAction.toString() + "\n";
			}
			result += "\n \t]";
		}
		return result;
	}
}
