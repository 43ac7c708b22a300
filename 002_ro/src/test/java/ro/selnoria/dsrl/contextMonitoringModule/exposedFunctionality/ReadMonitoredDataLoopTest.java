package ro.selnoria.dsrl.contextMonitoringModule.exposedFunctionality;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.opennebula.client.host.Host;
import org.opennebula.client.vm.VirtualMachine;

import ro.selnoria.dsrl.mainModule.ControlLoopTestBase;
import ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI.RMICommand;

/**
 * READ_MONITORED_DATA reads the cloud into the context model: a host whose VMs the cloud deleted
 * and then switched off is off in the model and runs none of their activities, so the next
 * analysis finds just those activities' policies broken (the host's own policy holds while it is
 * off).
 */
public class ReadMonitoredDataLoopTest extends ControlLoopTestBase {

	@Test
	public void nextAnalysisSeesAHostSwitchedOffWithoutItsVMs() throws Exception {
		startLoop("rl");
		awaitPlanEnforced();
		LoopLog log = new LoopLog();

		// The last host that is on; under this planner it runs two of the four VMs.
		Host emptied = null;
		for (Host host : hosts()) {
			if (host.isOn()) {
				emptied = host;
			}
		}
		// The VMs are deleted before the host is switched off.
		for (VirtualMachine vm : vms()) {
			if (vm.getHostId() == emptied.getId()) {
				vm.delete();
			}
		}
		// enable(false) switches the host off; isError false means the cloud accepted it.
		assertFalse(emptied.enable(false).isError());

		// The log is created before this call, so the first analysis it records is the one this
		// read triggers.
		api().processCommand(RMICommand.READ_MONITORED_DATA);
		waitUntil(30000, () -> !log.analyses.isEmpty());
		// of the three hosts' and four VMs' policies, those of the two VMs the host ran
		synchronized (log) {
			// 7 policies are the three hosts' and four VMs' ones; the 2 broken are the deleted
			// VMs'.
			assertTrue(log.analyses.toString(), !log.analyses.isEmpty() && log.analyses.get(0).endsWith(", 2 of 7 policies broken"));
		}
	}
}
