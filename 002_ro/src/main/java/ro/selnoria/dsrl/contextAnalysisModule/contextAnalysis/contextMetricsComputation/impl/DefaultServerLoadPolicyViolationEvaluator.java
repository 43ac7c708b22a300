/*
 * Scores how far an active server's resource loads fall outside an acceptable band and sums the
 * weighted deviations. The band for each CPU, memory module and disk is centred at the configured
 * optimal percentage of the resource's maximum and widened by the configured variation percentage
 * either way. CPUs are always scored; memory and disks are scored only when not deployed as an
 * OpenNebula scheduler. The two bound getters instead centre the band on each resource's own
 * optimal workload.
 */
package ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.impl;

import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.HDD;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.SimpleResource;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ServerLoadPolicyViolationEvaluator;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;

public class DefaultServerLoadPolicyViolationEvaluator implements ServerLoadPolicyViolationEvaluator{

	@Override
	public double evaluateServerLoadPolicyViolationDegree(ServiceCenterServer server) {
		double respectance = 0;
		double diff = 0;
		// An inactive server returns 0 without reading any resource.
		if (server.getIsActive()) {
			Collection<CPU> activeCPUs = server.getCpuResources();
			for (CPU cpu:activeCPUs){
				diff = 0;
				Double usedCPU = cpu.getCurrentWorkLoad();
				Double maxCPU = cpu.getMaximumWorkLoad();
				Double optimalCPUUtilization = cpu.getOptimalWorkLoad();
				// Example: a maximum of 100, a configured optimum of 70 and a variation of 10 give
				// a band of 60 to 80, so a load of 90 deviates by 10 and a load of 50 also
				// deviates by 10.
				Double maxAcceptableValue = maxCPU * GeneralConfigurationManager.getResourceLoadOptimalValue()/100 + GeneralConfigurationManager.getResourceLoadVariation() * maxCPU/100 ;
				Double minAcceptableValue = maxCPU * GeneralConfigurationManager.getResourceLoadOptimalValue()/100 - GeneralConfigurationManager.getResourceLoadVariation() * maxCPU/100 ;
				if (usedCPU<minAcceptableValue) {
						// diff is reset for each CPU, so each CPU adds only its own deviation.
						diff = diff + (minAcceptableValue - usedCPU);
				}
				if (usedCPU>maxAcceptableValue){
						diff = + diff + (usedCPU - maxAcceptableValue);
				}
				// The server's CPU weight, when set, scales every CPU's deviation; otherwise
				// deviations add unweighted.
				if (server.hasCPUWeight())
					respectance = respectance + server.getCPUWeight() * diff;
				else
					 respectance = respectance + diff;
			}
			
			diff=0;
			// Memory and disk loads are ignored in OpenNebula scheduler mode, so then only CPU
			// deviation counts.
			if (!GeneralConfigurationManager.isDeployedAsOpenNebulaScheduler()) {
				double usedMemory = 0;
				double maxMemory = 0;
				double optimalMemoryUtilization = 0;
				double maxAcceptableValue = 0;
				double minAcceptableValue = 0;
				
				Collection<MEM> activeMEMs = server.getMemResources();
				for (MEM mem:activeMEMs){
						diff = 0;
						usedMemory = mem.getCurrentWorkLoad();
						maxMemory = mem.getMaximumWorkLoad();
						optimalMemoryUtilization = mem.getOptimalWorkLoad();
						maxAcceptableValue = maxMemory * GeneralConfigurationManager.getResourceLoadOptimalValue()/100 + GeneralConfigurationManager.getResourceLoadVariation() * maxMemory/100;
						minAcceptableValue = maxMemory * GeneralConfigurationManager.getResourceLoadOptimalValue()/100 - GeneralConfigurationManager.getResourceLoadVariation() * maxMemory/100;
						// diff is reset for each module, so an in-band module adds no deviation.
						if (usedMemory>maxAcceptableValue){
								diff = usedMemory - maxAcceptableValue;
						} else if (usedMemory<minAcceptableValue){
								diff = minAcceptableValue - usedMemory;
						} 
						// Memory deviations use the server's memory weight when present.
						if (server.hasMEMWeight())
							respectance = respectance + server.getMEMWeight() * diff;
						else
							respectance = respectance + diff;
				}
				diff=0;			
				Double usedStorage = 0d;
				Double maxStorage = 0d;
				double minStorage = 0;
				Collection<HDD> hdds = server.getHddResources();
				for (HDD hdd:hdds){
					diff = 0;
					maxStorage = hdd.getMaximumWorkLoad();
					optimalMemoryUtilization = hdd.getOptimalWorkLoad();
					usedStorage = hdd.getCurrentWorkLoad();
					// The disk band is computed from the same configured percentages as the CPU
					// and memory bands.
					maxAcceptableValue = maxStorage * GeneralConfigurationManager.getResourceLoadOptimalValue()/100 + GeneralConfigurationManager.getResourceLoadVariation() * maxStorage/100 ;
					minStorage = maxStorage * GeneralConfigurationManager.getResourceLoadOptimalValue()/100 - GeneralConfigurationManager.getResourceLoadVariation() * maxStorage/100 ;
					// As for memory, diff is reset for each disk, so an in-band disk adds no
					// deviation.
					if (usedStorage>maxAcceptableValue){
						diff = usedStorage - maxAcceptableValue;
					} else {
						if (usedStorage<minStorage) 
							diff = minStorage - usedStorage;
					}
					// Disk deviations use the server's disk weight when present, the same way as
					// CPU and memory.
					if (server.hasHDDWeight())
						respectance = respectance + server.getHDDWeight() * diff;
					else
						respectance = respectance + diff;
			}
			}
		}		
		return respectance;
	}
	
	@Override
	public double getMinWorkload(SimpleResource resource) {
		
		Double maxValue = resource.getMaximumWorkLoad();
		Double optimalWorkLoad = resource.getOptimalWorkLoad() ;
		// Example: a maximum of 100, a resource optimum of 50 and a variation of 10 give a lower
		// bound of 40.
		Double minAcceptableValue = optimalWorkLoad - GeneralConfigurationManager.getResourceLoadVariation() * maxValue/100;
		return minAcceptableValue;	
	}
	
	@Override
	public double getMaxWorkload(SimpleResource resource) {
		
		Double maxValue = resource.getMaximumWorkLoad();
		Double optimalWorkLoad = resource.getOptimalWorkLoad() ;
		// Example: a maximum of 100, a resource optimum of 50 and a variation of 10 give an upper
		// bound of 60; the width comes from the configuration and the centre from the resource.
		Double maxAcceptableValue = optimalWorkLoad + GeneralConfigurationManager.getResourceLoadVariation() * maxValue/100 ;
		return maxAcceptableValue;	
	}
}
