/*
 * Decides whether a context policy currently holds. Business policies are checked by comparing an
 * activity's allocated CPU and memory with its required bounds. IT computing policies are checked
 * against a server's CPU and memory load bands. For a cluster server, each member host's own
 * server policy is checked on a separate thread by this same method, and one failed host makes the
 * whole result false. Any other policy type is reported as respected.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.impl;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.BusinessPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ITComputingContextPolicy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.PolicyAnalyser;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class DefaultPolicyAnalyser implements PolicyAnalyser {

	@Override
	public boolean isPolicyRespected(ContextPolicy policy) {
		// retVal starts true, which is the result for other policy types and for a cluster or
		// single server that passes its check.
		boolean retVal = true;
		if (policy instanceof BusinessPolicy) {
			BusinessPolicy businessPolicy = (BusinessPolicy) policy;
			// An empty subject list leaves nothing to check, so the policy counts as respected.
			if (businessPolicy.getPolicySubject().size() == 0) {
				return true;
			}
			// Only the first subject is read, and it is cast to ApplicationActivity. Both bounds
			// are inclusive: with min 1 and max 4, allocated 4 passes while allocated 0 fails.
			ApplicationActivity applicationActivity = (ApplicationActivity) businessPolicy.getPolicySubject().get(0);
			if (applicationActivity.getCpuRequiredMaxValue() >= applicationActivity.getCpuAllocatedValue() && applicationActivity.getCpuRequiredMinValue() <= applicationActivity.getCpuAllocatedValue()) {
				if (applicationActivity.getMemRequiredMaxValue() >= applicationActivity.getMemAllocatedValue() && applicationActivity.getMemRequiredMinValue() <= applicationActivity.getMemAllocatedValue()) {
					return retVal;
				} else {
					return false;
				}
			}
			return false;
		} else if (policy instanceof ITComputingContextPolicy) {
			ITComputingContextPolicy itComputingContextPolicy = (ITComputingContextPolicy) policy;
			ServiceCenterServer serviceCenterServer = (ServiceCenterServer) itComputingContextPolicy.getPolicySubject().get(0);
			if (serviceCenterServer.isCluster()) {
				// each cluster host is evaluated on its own thread; the policy holds only if it holds for all hosts
				final AtomicBoolean atomicBoolean = new AtomicBoolean(true);
				final Collection<? extends ServiceCenterITComputingResource> hosts = serviceCenterServer.getResources();
				// The latch counts one per host, so await returns only after every thread has
				// counted down, whichever branch that thread took.
				final CountDownLatch countDownLatch = new CountDownLatch(hosts.size());
				for (final ServiceCenterITComputingResource host : hosts) {
					// The thread is named after the host's local name.
					Thread thread = new Thread("ThreadForEvaluatingPolicyFor " + host.getLocalName()) {
						public void run() {
							// Once some host has failed, later threads skip their evaluation but
							// still count down; otherwise await would never return.
							if (!atomicBoolean.get()) {
								countDownLatch.countDown();
								return;
							} else {
								// Each host is cast to ServiceCenterServer and its own server
								// policy is checked through this method, so a host that is itself
								// a cluster recurses further.
								boolean result = isPolicyRespected(((ServiceCenterServer) host).getServiceCenterServerPolicy());
								if (!result) {
									atomicBoolean.set(false);
								}
								countDownLatch.countDown();
								return;
							}
						}
					};
					thread.start();
				}
				try {
					countDownLatch.await();
				} catch (InterruptedException e) {
					GlobalLoopLogger.error(e);
				}
				retVal = atomicBoolean.get();
			} else {
				// An inactive single server is not load-checked and counts as respected.
				if (!serviceCenterServer.getIsActive()) {
					return true;
				}
				// Only the first CPU and the first memory resource are read; servers built by
				// CMAAddServersBehavior have exactly one of each.
				CPU cpu = serviceCenterServer.getCpuResources().iterator().next();
				MEM mem = serviceCenterServer.getMemResources().iterator().next();
				// CPU load must stay within optimal/2 and (2*max+optimal)/3. With max 90 and
				// optimal 30 the band is 15 to 70, so a load of 75 or 10 fails.
				if (cpu.getCurrentWorkLoad() > ((2 * cpu.getMaximumWorkLoad()) + cpu.getOptimalWorkLoad()) / 3 || cpu.getCurrentWorkLoad() < cpu.getOptimalWorkLoad() / 2) {
					return false;
				} else {
					// The memory band's top sits one third of the way down from max toward
					// optimal. With max 90 and optimal 30 the top is 90 - 60/3 = 70 and the bottom
					// is 15.
					if (mem.getCurrentWorkLoad() > mem.getMaximumWorkLoad() - (mem.getMaximumWorkLoad() - mem.getOptimalWorkLoad()) / 3 || mem.getCurrentWorkLoad() < mem.getOptimalWorkLoad() / 2) {
						return false;
					}
				}
			}
		}

		return retVal;
	}

}
