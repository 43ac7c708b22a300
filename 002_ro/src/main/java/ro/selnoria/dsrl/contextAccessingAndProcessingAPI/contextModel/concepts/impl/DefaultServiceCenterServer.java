/*
 * Treats a server as a complex resource whose single resources list mixes CPUs, memories and
 * disks, or holds member servers for a cluster, and filters that list by type for each view.
 * Adding and removing a running activity take the model's lock, skip repeats by name, and for a
 * plain server charge or release every simple resource and set or clear the activity's allocations
 * and server link. markInitialValues and resetInitialValues copy workloads into model properties
 * and back.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;

/**
 * A server of the service center. Its resources are its CPUs, memories and disks, or, for a
 * cluster, its member servers. Running an activity loads every simple resource of the server with
 * the activity's requirements and allocates them to the activity; a cluster only records that the
 * activity runs below it.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class DefaultServiceCenterServer extends DefaultComplexResource implements ServiceCenterServer {

	public DefaultServiceCenterServer(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultServiceCenterServer() {
	}

	// Matches by individual name rather than by object identity, so two Java wrappers of the same
	// activity count as the same one.
	public boolean hostsActivity(ApplicationActivity activity) {
		for (ApplicationActivity running : getRunningActivities()) {
			if (running.getName().equals(activity.getName())) {
				return true;
			}
		}
		return false;
	}

	public String getIpAddress() {
		return (String) getPropertyValue(getContextModelProperty("ipAddress"));
	}

	public void setIpAddress(String newIpAddress) {
		setPropertyValue(getContextModelProperty("ipAddress"), newIpAddress);
	}

	public String getMacAddress() {
		return (String) getPropertyValue(getContextModelProperty("macAddress"));
	}

	public void setMacAddress(String newMacAddress) {
		setPropertyValue(getContextModelProperty("macAddress"), newMacAddress);
	}

	public boolean isCluster() {
		// A missing flag reads as false, so a server with no isCluster value is treated as a plain
		// server.
		return getBooleanValue("isCluster");
	}

	public void setIsCluster(boolean newIsCluster) {
		setBooleanValue("isCluster", newIsCluster);
	}

	public boolean isRootCluster() {
		return getBooleanValue("isRootCluster");
	}

	public void setIsRootCluster(boolean newIsRootCluster) {
		setBooleanValue("isRootCluster", newIsRootCluster);
	}

	public boolean getIsActive() {
		return getBooleanValue("isActive");
	}

	public void setIsActive(boolean newIsActive) {
		setBooleanValue("isActive", newIsActive);
	}

	public float getCPUWeight() {
		// A weight that was never set reads as 0; hasCPUWeight tells that case apart from a stored
		// 0.
		return getFloatValue("cpuWeight", 0);
	}

	public boolean hasCPUWeight() {
		return getPropertyValueCount(getContextModelProperty("cpuWeight")) > 0;
	}

	public void setCPUWeight(float newCPUWeight) {
		setFloatValue("cpuWeight", newCPUWeight);
	}

	public float getMEMWeight() {
		return getFloatValue("memWeight", 0);
	}

	public boolean hasMEMWeight() {
		return getPropertyValueCount(getContextModelProperty("memWeight")) > 0;
	}

	public void setMEMWeight(float newMEMWeight) {
		setFloatValue("memWeight", newMEMWeight);
	}

	public float getHDDWeight() {
		return getFloatValue("hddWeight", 0);
	}

	public boolean hasHDDWeight() {
		return getPropertyValueCount(getContextModelProperty("hddWeight")) > 0;
	}

	public void setHDDWeight(float newHDDWeight) {
		setFloatValue("hddWeight", newHDDWeight);
	}

	public RDFProperty getServiceCenterServerPolicyProperty() {
		return getContextModelProperty("serviceCenterServerPolicy");
	}

	public ITComputingContextPolicy getServiceCenterServerPolicy() {
		return (ITComputingContextPolicy) getPropertyValueAs(getServiceCenterServerPolicyProperty(),
				ITComputingContextPolicy.class);
	}

	public void setServiceCenterServerPolicy(ITComputingContextPolicy policy) {
		setPropertyValue(getServiceCenterServerPolicyProperty(), policy);
	}

	/** The resources of the given kind, in the order they were added. */
	private <T> List<T> getResourcesOfType(Class<T> type) {
		// Builds a fresh list on every call, so callers may change it without affecting the model.
		List<T> result = new ArrayList<T>();
		for (ServiceCenterITComputingResource resource : getResources()) {
			// isInstance also matches subtypes, so asking for SimpleResource returns every simple
			// resource of the server, whatever its kind.
			if (type.isInstance(resource)) {
				result.add(type.cast(resource));
			}
		}
		return result;
	}

	/** Replaces the resources of the given kind, keeping the others. */
	private void setResourcesOfType(Class<?> type, Collection newResources) {
		// Other kinds keep their old order and the new resources go at the end: [cpu1, mem1, hdd1]
		// with new CPUs [cpu2] becomes [mem1, hdd1, cpu2].
		List values = new ArrayList();
		for (ServiceCenterITComputingResource resource : getResources()) {
			if (!type.isInstance(resource)) {
				values.add(resource);
			}
		}
		values.addAll(newResources);
		// One setPropertyValues call replaces the whole property, so the order built above is what
		// later getters see.
		setPropertyValues(getResourcesProperty(), values);
	}

	public Collection<CPU> getCpuResources() {
		return getResourcesOfType(CPU.class);
	}

	public void setCpuResources(Collection newCpuResources) {
		setResourcesOfType(CPU.class, newCpuResources);
	}

	public Collection<MEM> getMemResources() {
		return getResourcesOfType(MEM.class);
	}

	public void setMemResources(Collection newMemResources) {
		setResourcesOfType(MEM.class, newMemResources);
	}

	public Collection<HDD> getHddResources() {
		return getResourcesOfType(HDD.class);
	}

	/**
	 * A server fits the activity when each of its CPUs, memories and disks does; a cluster when
	 * one of its member servers does.
	 */
	public boolean hasResourcesFor(ApplicationActivity activity) {
		// For a cluster, only member servers are checked and simple resources of its own are
		// ignored; a member that is itself a cluster is checked the same way, recursively.
		if (isCluster()) {
			for (ServiceCenterServer member : getResourcesOfType(ServiceCenterServer.class)) {
				if (member.hasResourcesFor(activity)) {
					return true;
				}
			}
			// A cluster with no members fits no activity.
			return false;
		}
		// A plain server with no simple resources fits any activity, because the loop never runs.
		for (SimpleResource resource : getResourcesOfType(SimpleResource.class)) {
			if (!resource.hasResourcesFor(activity)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Activities may be placed from several threads at once (parallel deployments), so the load
	 * bookkeeping of a change is done under the model's lock.
	 */
	@Override
	public void addRunningActivity(ApplicationActivity activity) {
		// Locks on the shared OWL model, the same object removeRunningActivity locks, so adds and
		// removes on any servers of one model do not interleave.
		synchronized (getOWLModel()) {
			// A second add would charge every simple resource again; the name check turns it into
			// a no-op.
			if (hostsActivity(activity)) {
				return;
			}
			super.addRunningActivity(activity);
			// A cluster records the activity but charges nothing and sets no allocations; its
			// members do that when the activity is placed on them.
			if (isCluster()) {
				return;
			}
			// Each simple resource charges its own kind of requirement, for example a CPU its CPU
			// maximum and a disk its HDD maximum, so one activity raises every load at once.
			for (SimpleResource resource : getResourcesOfType(SimpleResource.class)) {
				resource.addRunningActivity(activity);
			}
			// The allocation is always the full required maximum, never a share of the free
			// capacity.
			activity.setCpuAllocatedValue(activity.getCpuRequiredMaxValue());
			activity.setMemAllocatedValue(activity.getMemRequiredMaxValue());
			activity.setHddAllocatedValue(activity.getHddRequiredMaxValue());
			activity.setNumberOfCoresAllocatedValue(activity.getNumberOfCoresRequiredValue());
			// Links the activity back to this server; the removal path drops exactly this link.
			activity.addPropertyValue(getContextModelProperty("associatedServer"), this);
		}
	}

	@Override
	public void removeRunningActivity(ApplicationActivity activity) {
		synchronized (getOWLModel()) {
			// Removing an activity that is not hosted does nothing, so no load is subtracted
			// twice.
			if (!hostsActivity(activity)) {
				return;
			}
			super.removeRunningActivity(activity);
			if (isCluster()) {
				return;
			}
			for (SimpleResource resource : getResourcesOfType(SimpleResource.class)) {
				resource.removeRunningActivity(activity);
			}
			// Resets every allocation to 0, whatever it was before.
			activity.setCpuAllocatedValue(0);
			activity.setMemAllocatedValue(0);
			activity.setHddAllocatedValue(0);
			activity.setNumberOfCoresAllocatedValue(0);
			activity.removePropertyValue(getContextModelProperty("associatedServer"), this);
		}
	}

	/**
	 * Records the optimal and maximum workload of each simple resource, which adaptation actions
	 * may change, so that resetInitialValues can restore them.
	 */
	public void markInitialValues() {
		// Covers only this server's own simple resources; a cluster's member servers need their
		// own call.
		for (SimpleResource resource : getResourcesOfType(SimpleResource.class)) {
			DefaultContextElement element = (DefaultContextElement) resource;
			// The optimum is recorded only when it is set, so a reset leaves an unset optimum
			// alone; the maximum is recorded every time.
			if (element.getPropertyValueCount(getContextModelProperty("optimalWorkload")) > 0) {
				element.setFloatValue("initialOptimalWorkload", resource.getOptimalWorkLoad().floatValue());
			}
			element.setFloatValue("initialMaximumWorkload", resource.getMaximumWorkLoad().floatValue());
		}
	}

	public void resetInitialValues() {
		for (SimpleResource resource : getResourcesOfType(SimpleResource.class)) {
			DefaultContextElement element = (DefaultContextElement) resource;
			// Restores only the values that markInitialValues stored, so with no earlier mark
			// nothing changes; the values pass through a float, as in the server adaptation undo.
			if (element.getPropertyValueCount(getContextModelProperty("initialOptimalWorkload")) > 0) {
				resource.setOptimalWorkLoad((double) element.getFloatValue("initialOptimalWorkload", 0));
			}
			if (element.getPropertyValueCount(getContextModelProperty("initialMaximumWorkload")) > 0) {
				resource.setMaximumWorkLoad((double) element.getFloatValue("initialMaximumWorkload", 0));
			}
		}
	}

	@Override
	public String toString() {
		// Gives the full individual name, not the local name that the actions' descriptions use.
		return getName();
	}
}
