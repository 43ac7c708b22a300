package ro.selnoria.dsrl.openNebulaPlugin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.opennebula.client.vm.VirtualMachine;

import ro.selnoria.dsrl.mainModule.ControlLoopTestBase;

/**
 * The VM-pool agent hands the cloud's pending VMs to the loop, and looks again after each
 * executed plan: VMs that arrive one after the other are all placed.
 */
public class VMPoolLoopTest extends ControlLoopTestBase {

	/**
	 * info() refreshes the VM on each poll; the state comes from the last refresh.
	 */
	private String awaitRunning(int id) throws Exception {
		VirtualMachine vm = new VirtualMachine(id, cloud);
		waitUntil(30000, () -> {
			vm.info();
			return vm.getState().equals("RUNNING");
		});
		return vm.getState();
	}

	@Test
	public void pendingVMsArrivingLaterArePlaced() throws Exception {
		// Set before the loop starts.
		System.setProperty("vmPoolingEnabled", "true");
		System.setProperty("vmPoolingInterval", "300");
		startLoop("ffd");
		awaitPlanEnforced();
		// Each VM is awaited before the next is allocated, so they arrive one after the other.
		for (int i = 0; i < 2; i++) {
			// The allocate response message is the new VM's id; each VM gets its own IP.
			int id = Integer.parseInt(VirtualMachine.allocate(cloud, "NAME=late_" + i + "\nCPU=1\nMEMORY=512\nNIC=[IP=10.0.1." + i
					+ "]\nDISK=[type=fs,size=512,format=ext3,source=/var/lib/one/late.img]").getMessage());
			assertEquals("late_" + i, "RUNNING", awaitRunning(id));
		}
	}
}
