/*
 * Sets the optimal workload of every CPU and memory on one server to the action's new values and
 * can restore the old ones. The server is the single entry of the resources property, and execute
 * and undo both look it up again by name through the model access. Each replaced optimum is kept
 * twice, in a map keyed by resource name and in the resource's previousOptimalWorkload property,
 * so undo can still restore through the property when this object's map has no entry.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServerAdaptationAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;

/**
 * Sets new optimal workloads on the CPUs and memories of the server held as the action's resource.
 * The values replaced are recorded in the model, and undo puts them back.
 */
@SuppressWarnings("serial")
public class DefaultServerAdaptationAction extends DefaultITComputingResourceAdaptationAction implements
		ServerAdaptationAction {

	/**
	 * Java-only; starts at 0.
	 */
	private int cost = 0;

	/**
	 * Filled by setOptimal during execute and emptied by undo, so a second undo falls back to the
	 * model property.
	 */
	private java.util.Map<String, Double> previousOptimal = new java.util.HashMap<String, Double>();

	public DefaultServerAdaptationAction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultServerAdaptationAction() {
	}

	public int getNewOptimalValueForCpu() {
		return getIntValue("newOptimalValueForCpu");
	}

	public void setNewOptimalValueForCpu(int newValue) {
		setIntValue("newOptimalValueForCpu", newValue);
	}

	public int getNewOptimalValueForMem() {
		return getIntValue("newOptimalValueForMem");
	}

	public void setNewOptimalValueForMem(int newValue) {
		setIntValue("newOptimalValueForMem", newValue);
	}

	public void setServer(ServiceCenterServer server) {
		// Replaces the whole resources list with this one server, so getServer finds it at index
		// 0.
		setPropertyValues(getResourcesProperty(), java.util.Collections.singletonList(server));
	}

	public ServiceCenterServer getServer() {
		// Returns null when no server is set; execute, undo and toString all need a server set
		// first.
		return hasResources() ? (ServiceCenterServer) getResources().get(0) : null;
	}

	private void setOptimal(SimpleResource resource, double value) {
		// The cast gives access to the protected float setter, which is reachable because both
		// classes share this package.
		DefaultContextElement element = (DefaultContextElement) resource;
		// Both records are written before the new value, so undo can restore from either: with
		// optimum 60 and a new value of 80, the map and the property hold 60 and the resource then
		// holds 80. A second execute overwrites both records with 80.
		previousOptimal.put(element.getName(), resource.getOptimalWorkLoad());
		element.setFloatValue("previousOptimalWorkload", resource.getOptimalWorkLoad().floatValue());
		resource.setOptimalWorkLoad(value);
	}

	public void execute(EACMInstance modelAccess) {
		ServiceCenterServer server = modelAccess.getServiceCenterServer(getServer().getName());
		for (CPU cpu : server.getCpuResources()) {
			// The int new value widens to double.
			setOptimal(cpu, getNewOptimalValueForCpu());
		}
		for (MEM mem : server.getMemResources()) {
			setOptimal(mem, getNewOptimalValueForMem());
		}
	}

	public void undo(EACMInstance modelAccess) {
		ServiceCenterServer server = modelAccess.getServiceCenterServer(getServer().getName());
		// CPUs first, then memories, in one list so that a single loop restores both.
		java.util.List<SimpleResource> resources = new java.util.ArrayList<SimpleResource>(server.getCpuResources());
		resources.addAll(server.getMemResources());
		for (SimpleResource resource : resources) {
			DefaultContextElement element = (DefaultContextElement) resource;
			if (previousOptimal.containsKey(element.getName())) {
				// remove both restores the value and forgets the entry, so a later undo reads the
				// model property instead.
				resource.setOptimalWorkLoad(previousOptimal.remove(element.getName()));
			} else if (element.getPropertyValueCount(getContextModelProperty("previousOptimalWorkload")) > 0) {
				// The count check keeps the 0 default out of play. The value passed through a
				// float, so it can differ slightly from the original double: 0.1 comes back as
				// about 0.10000000149.
				resource.setOptimalWorkLoad((double) element.getFloatValue("previousOptimalWorkload", 0));
			}
		}
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String toString() {
		return "\t Adapt server " + getServer().getLocalName() + ": optimal CPU "
				+ getNewOptimalValueForCpu() + ", optimal memory " + getNewOptimalValueForMem();
	}
}
