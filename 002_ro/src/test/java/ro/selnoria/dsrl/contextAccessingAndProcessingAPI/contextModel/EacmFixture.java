/*
 * Loads the shipped EACM ontology into a fresh context model, then adds servers and activities to
 * it. Each has its resources, weights and policy, so planners and evaluators can be tested on a
 * known context. Servers and activities are independent, and a test calls the two builders in any
 * order.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import edu.stanford.smi.protegex.owl.ProtegeOWL;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.QoSPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.modelAPI.OntologyEACMInstance;

/**
 * A context model on the shipped EACM ontology with servers of 400 CPU (percent of one core,
 * optimal 280) and 4096 MB (optimal 2867) and activities of the given CPU and memory.
 */
public class EacmFixture {

	public final EACMInstance model;

	public EacmFixture() throws Exception {
		// Every fixture reads the ontology file again, so models never share state.
		File owl = new File(OntologyEACMInstance.ontologyFile);
		model = new OntologyEACMInstance(ProtegeOWL.createJenaOWLModelFromURI(owl.toURI().toString()));
	}

	/** A server as MainAgent builds it from a cloud host, with its energy policy. */
	public ServiceCenterServer server(String name, boolean active) {
		ServiceCenterServer server = model.createServiceCenterServer(name);
		CPU cpu = model.createCPU("CPU_for_" + name);
		// 400 is four cores at 100 each. Optimal values are about 70% of maximum: 280 of 400, and
		// 2867 of 4096 (4096 × 0.7 = 2867.2).
		cpu.setMaximumWorkLoad(400.0);
		cpu.setOptimalWorkLoad(280.0);
		cpu.setCpuCoreCount(4);
		MEM mem = model.createMEM("MEM_for_" + name);
		mem.setMaximumWorkLoad(4096.0);
		mem.setOptimalWorkLoad(2867.0);
		server.setCpuResources(Arrays.asList(cpu));
		server.setMemResources(Arrays.asList(mem));
		// The server's name also serves as its IP address.
		server.setIpAddress(name);
		server.setCPUWeight(0.3f);
		server.setMEMWeight(0.3f);
		server.setIsActive(active);
		// Named from the server, for example "host01_EnergyPolicy", with the server as its only
		// subject.
		ITComputingContextPolicy policy = model.createITComputingContextPolicy(name + "_EnergyPolicy");
		policy.addPolicySubject(server);
		policy.setPolicyWeight(0.3f);
		server.setServiceCenterServerPolicy(policy);
		return server;
	}

	/** An activity as the monitoring agent adds it, with its QoS policy. */
	public ApplicationActivity activity(String name) {
		// Defaults to 100 CPU and 1024 MB.
		return activity(name, 100, 1024);
	}

	public ApplicationActivity activity(String name, int cpu, int memory) {
		ApplicationActivity activity = model.createApplicationActivity(name);
		// Minimum and maximum are equal, so each requirement is exact.
		activity.setCpuRequiredMinValue(cpu);
		activity.setCpuRequiredMaxValue(cpu);
		activity.setMemRequiredMinValue(memory);
		activity.setMemRequiredMaxValue(memory);
		activity.setNumberOfCoresRequiredValue(1);
		activity.setCpuWeight(0.3f);
		activity.setMemWeight(0.3f);
		QoSPolicy qos = model.createQoSPolicy(name + "_QoSPolicy");
		List subjects = new ArrayList();
		subjects.add(activity);
		qos.setPolicySubject(subjects);
		// The policy's only subject is this activity.
		qos.setPolicyWeight(1.0f);
		activity.addActivityPolicies(qos);
		return activity;
	}
}
