package ro.selnoria.dsrl.mainModule;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.opennebula.client.host.Host;

/**
 * The loop with the first-fit decreasing planner.
 */
public class FirstFitDecreasingLoopTest extends ControlLoopTestBase {

	@Test
	public void planIsMadeAndEnforced() throws Exception {
		startLoop("ffd");
		awaitPlanEnforced();
		// first fit fills a host up to its limit (three VMs) before the next
		List<Integer> loads = new ArrayList<Integer>();
		for (Host host : hosts()) {
			loads.add(host.getUsedCpu());
		}
		assertTrue(loads.toString(), loads.contains(300) && loads.contains(100));
	}
}
