/*
 * Measures how far a server's CPU, memory and storage load lies outside acceptable bands, as a
 * weighted sum of deviations. A plain server is scored directly, and an inactive one scores zero.
 * A cluster is scored by evaluating each member server on its own thread and summing the results;
 * nested clusters recurse the same way. The CPU and memory band formula is also exposed through
 * the min and max workload methods.
 */
package ro.selnoria.dsrl.clusterContext.contextAnalysis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.DoubleAdder;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class ClusterServerLoadPolicyViolationEvaluator implements ServerLoadPolicyViolationEvaluator{

	@Override
	public double evaluateServerLoadPolicyViolationDegree( final ServiceCenterServer server ) {
		// Read before branching but used only by the cluster branch to find member servers.
		Collection<ServiceCenterITComputingResource> serviceCenterITComputingResources = server.getResources();
		
		if( !server.isCluster() ) {
			double respectance = 0.0;
			double diff = 0.0;
			double usedCPU = 0.0;
			double totalCPU = 0.0;
			double optimalCPU = 0.0;
			double cpuMaxAcceptableValue = 0.0;
			double cpuMinAcceptableValue = 0.0;
			double usedMemory = 0.0;
			double memoryMaxAcceptableValue = 0.0;
			double memoryMinAcceptableValue = 0.0;
			Double totalMem = 0.0;
			Double optimalMem = 0.0;
			double optimalAvailableStorageSpace = 0.0;
			double totalStorageSpacePerServer = 0;
			server.getResources();
			diff = 0.0;
			if( server.getIsActive() ) {
				for( CPU cpu : server.getCpuResources() ) {
					usedCPU = cpu.getCurrentWorkLoad();
					totalCPU = cpu.getMaximumWorkLoad();
					optimalCPU = cpu.getOptimalWorkLoad();
					// The band is the optimal load plus or minus the configured variation, taken
					// as a percentage of the maximum load. Example: maximum 100, optimal 60 and
					// variation 10 give 50 to 70; a load of 80 deviates by 10, which with CPU
					// weight 0.5 adds 5.
					cpuMaxAcceptableValue = optimalCPU + ( GeneralConfigurationManager.getResourceLoadVariation() * totalCPU / 100 );
					cpuMinAcceptableValue = optimalCPU - ( GeneralConfigurationManager.getResourceLoadVariation() * totalCPU / 100 );
					diff = 0.0;
					if( usedCPU < cpuMinAcceptableValue ) {
						// diff is reset per CPU, so each CPU adds only its own deviation.
						diff += (double)( cpuMinAcceptableValue - usedCPU );
					}
					if( usedCPU > cpuMaxAcceptableValue ) {
						diff += (double)( usedCPU - cpuMaxAcceptableValue );
					}
					
					// All three resource kinds accumulate into the same respectance, each scaled
					// by its own optional server weight.
					if( server.hasCPUWeight() ) {
						respectance += server.getCPUWeight() * diff;
					} else {
						respectance += diff;
					}					
				}

				diff = 0.0;
				for( MEM mem : server.getMemResources() ) {
					usedMemory = mem.getCurrentWorkLoad();
					totalMem = mem.getMaximumWorkLoad();
					optimalMem = mem.getOptimalWorkLoad();
					memoryMaxAcceptableValue = optimalMem + ( GeneralConfigurationManager.getResourceLoadVariation() * totalMem / 100 );
					memoryMinAcceptableValue = optimalMem - ( GeneralConfigurationManager.getResourceLoadVariation() * totalMem / 100 );
					diff = 0.0;
					if( usedMemory > memoryMaxAcceptableValue ) {
						// diff is reset per module, so an in-band module adds nothing.
						diff = usedMemory - memoryMaxAcceptableValue;
					} else if( usedMemory < memoryMinAcceptableValue ) {
						diff = memoryMinAcceptableValue - usedMemory;
					}
					
					if( server.hasMEMWeight() ) {
						respectance += server.getMEMWeight() * diff;
					} else {
						respectance += diff;
					}
				}

				diff = 0.0;
				Double availableStorageSpace = 0.0;
				Double storageMaxAcceptableValue = 0.0;
				double storageMinAcceptableValue = 0.0;
				for( HDD hdd : server.getHddResources() ) {
					totalStorageSpacePerServer = hdd.getMaximumWorkLoad();
					optimalAvailableStorageSpace = hdd.getOptimalWorkLoad();
					availableStorageSpace = hdd.getCurrentWorkLoad();
					// Storage uses its own band, from half the optimal value up to a point one
					// third of the way down from the maximum toward the optimal. The current
					// workload is read as available space. Example: maximum 300 and optimal 150
					// give 75 to 250; a current value of 50 deviates by 25.
					storageMaxAcceptableValue = ( ( 2 * totalStorageSpacePerServer ) + optimalAvailableStorageSpace ) / 3;
					storageMinAcceptableValue = optimalAvailableStorageSpace / 2;
					diff = 0.0;
					if( availableStorageSpace > storageMaxAcceptableValue ) {
						diff = availableStorageSpace - storageMaxAcceptableValue;
					} else if( availableStorageSpace < storageMinAcceptableValue ) {
						diff = storageMinAcceptableValue - availableStorageSpace;
					}
					
					if( server.hasHDDWeight() ) {
						respectance += server.getHDDWeight() * diff;
					} else {
						respectance += diff;
					}
				}
			}

			return respectance;
		} else {
			// An adder is used so threads can add concurrently; each member's degree is added
			// with its fractional part.
			final DoubleAdder respectance = new DoubleAdder();
			
			Collection< ServiceCenterServer > attachedComplexResources = new ArrayList< ServiceCenterServer >( serviceCenterITComputingResources.size() );
			for( ServiceCenterITComputingResource resource : serviceCenterITComputingResources ) {
				if( resource instanceof ServiceCenterServer ) {
					attachedComplexResources.add( ( ServiceCenterServer )resource );
				}
			}
			
			// The latch counts one per member server. With no members it starts at zero, so await
			// returns at once and the result is 0.0.
			final CountDownLatch countDownLatch = new CountDownLatch( attachedComplexResources.size() );

			// Evaluate each member server of the cluster on its own thread
			for( final ServiceCenterServer resource : attachedComplexResources ) {
				Thread thread = new Thread( "Entropy contribution thread for " + resource ) {
					@Override
					public void run() {
						// countDown follows the add, so once await returns, every member's degree
						// is already in the sum.
						respectance.add( evaluateServerLoadPolicyViolationDegree( resource ) );
						countDownLatch.countDown();
					};
				};
				
				thread.start();
			}
			
			try {
				// If the waiting thread is interrupted, the error is logged and the sum of
				// whichever members have finished so far is returned.
				countDownLatch.await();
			} catch( InterruptedException e ) {
				GlobalLoopLogger.error( e );
			}
			
			return respectance.sum();
		}
		
	}

	@Override
	public double getMinWorkload( SimpleResource simpleResource ) {
		// Same lower bound as the CPU and memory bands: with maximum 100, optimal 60 and variation
		// 10 this returns 50.
		Double total = simpleResource.getMaximumWorkLoad();
		Double optimal = simpleResource.getOptimalWorkLoad();
		Double minAcceptableValue = optimal - ( GeneralConfigurationManager.getResourceLoadVariation() * total / 100 );
		return minAcceptableValue;
	}

	@Override
	public double getMaxWorkload( SimpleResource simpleResource ) {
		// Upper bound of that band; the same inputs give 70.
		Double total = simpleResource.getMaximumWorkLoad();
		Double optimal = simpleResource.getOptimalWorkLoad();
		Double maxAcceptableValue = optimal + ( GeneralConfigurationManager.getResourceLoadVariation() * total / 100 );
		return maxAcceptableValue;
	}

}
