package ro.selnoria.dsrl.openNebulaPlugin;

import static org.junit.Assert.assertEquals;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.junit.Test;
import org.opennebula.client.vm.VirtualMachine;

import ro.selnoria.dsrl.mainModule.ControlLoopTestBase;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMIAPI;

/**
 * The VM-pool agent hands the cloud's pending VMs to the loop, and looks again after each
 * executed plan: VMs that arrive one after the other are all placed, also one that arrives while
 * the loop's API cannot be reached.
 */
public class VMPoolLoopTest extends ControlLoopTestBase {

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
		System.setProperty("vmPoolingEnabled", "true");
		System.setProperty("vmPoolingInterval", "300");
		startLoop("ffd");
		awaitPlanEnforced();
		for (int i = 0; i < 2; i++) {
			int id = Integer.parseInt(VirtualMachine.allocate(cloud, "NAME=late_" + i + "\nCPU=1\nMEMORY=512\nNIC=[IP=10.0.1." + i
					+ "]\nDISK=[type=fs,size=512,format=ext3,source=/var/lib/one/late.img]").getMessage());
			assertEquals("late_" + i, "RUNNING", awaitRunning(id));
		}

		// a VM found while the loop's API is not reachable is sent once it is back
		Registry registry = LocateRegistry.getRegistry("127.0.0.1", rmiPort);
		RMIAPI api = api();
		registry.unbind(RMIAPI.class.getName());
		int id = Integer.parseInt(VirtualMachine.allocate(cloud, "NAME=late_2\nCPU=1\nMEMORY=512\nNIC=[IP=10.0.1.2]"
				+ "\nDISK=[type=fs,size=512,format=ext3,source=/var/lib/one/late.img]").getMessage());
		Thread.sleep(2000);
		registry.rebind(RMIAPI.class.getName(), api);
		assertEquals("late_2", "RUNNING", awaitRunning(id));
	}
}
