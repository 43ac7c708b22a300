package ro.selnoria.dsrl.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.opennebula.client.host.Host;
import org.opennebula.client.vm.VirtualMachine;

import ro.selnoria.dsrl.mainModule.ControlLoopTestBase;
import ro.selnoria.dsrl.openNebulaPlugin.util.openNebulaHooks.VMCreatedHook;
import ro.selnoria.dsrl.openNebulaPlugin.util.openNebulaHooks.VMDeletedHook;

/**
 * The RMI clients against the running loop with the first-fit decreasing planner: the cloud's
 * hook for a deleted VM (its host, left empty, is switched off), its hook for a created VM (the VM
 * is placed) and Client's deployment notification (its two services are placed).
 */
public class ClientAndHooksLoopTest extends ControlLoopTestBase {

	private boolean running(String... names) {
		for (String name : names) {
			// A name missing from vmStates gives null and counts as not running.
			if (!"RUNNING".equals(vmStates().get(name))) {
				return false;
			}
		}
		return true;
	}

	private void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// waitUntil may return on timeout. Checking once more makes the failure name what was
		// awaited.
		waitUntil(60000, condition);
		assertEquals(what, true, condition.call());
	}

	@Test
	public void hooksAndClientNotificationsArePlaced() throws Exception {
		// the cloud's VMs reach the loop only through the hooks here
		System.setProperty("vmPoolingEnabled", "false");
		startLoop("ffd");
		awaitPlanEnforced();

		// first fit fills a host up to its limit (three VMs) before the next, which holds one; the VM
		// alone on its host is deleted by the cloud, which then calls its hook
		Host lonely = null;
		for (Host host : hosts()) {
			// Used CPU 100 means a single VM; filled hosts show 300.
			if (host.getUsedCpu() == 100) {
				lonely = host;
			}
		}
		assertNotNull("a host with one VM", lonely);
		for (VirtualMachine vm : vms()) {
			if (vm.getHostId() == lonely.getId()) {
				vm.delete();
				// The VM is deleted before its hook runs, in the order the cloud follows.
				VMDeletedHook.main(new String[] { String.valueOf(vm.getId()) });
			}
		}
		final int lonelyId = lonely.getId();
		// The host must still be known to the cloud (info without error) and be off.
		await("host of the deleted VM switched off", () -> !new Host(lonelyId, cloud).info().isError()
				&& !hostOn(lonelyId));

		// allocate returns the new VM's id as its message.
		int created = Integer.parseInt(VirtualMachine.allocate(cloud,
				"NAME=extra_0\nCPU=1\nMEMORY=1024\nNIC=[IP=10.0.0.20]\nDISK=[type=fs,size=512,format=ext3,source=/var/lib/one/extra.img]")
				.getMessage());
		VMCreatedHook.main(new String[] { String.valueOf(created) });
		await("created VM placed", () -> running("extra_0"));

		Client.main(new String[0]);
		await("Client's services placed", () -> running("null_192.168.1._a_0", "null_192.168.1._a_1"));
	}

	private boolean hostOn(int id) {
		for (Host host : hosts()) {
			if (host.getId() == id) {
				return host.isOn();
			}
		}
		// A host no longer listed counts as on, so the wait goes on instead of passing.
		return true;
	}
}
