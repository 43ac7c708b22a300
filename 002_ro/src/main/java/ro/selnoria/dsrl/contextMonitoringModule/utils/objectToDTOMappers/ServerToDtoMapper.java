package ro.selnoria.dsrl.contextMonitoringModule.utils.objectToDTOMappers;

import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;

/**
 * Maps a server of the context model to its DTO. CPU values are per core, as servers are described
 * when added; a cluster, which has no CPU or memory of its own, keeps them at 0.
 */
public class ServerToDtoMapper {

	private ServerToDtoMapper() {
	}

	public static ExtendedServerDto map(ServiceCenterServer server) {
		ExtendedServerDto dto = new ExtendedServerDto();
		dto.setServerName(server.getLocalName());
		dto.setEpkbID(server.getEPKBId());
		dto.setIpAddress(server.getIpAddress());
		dto.setMacAddress(server.getMacAddress());
		// Only the first CPU is read. A server with none keeps core count and CPU values at 0.
		Iterator<CPU> cpus = server.getCpuResources().iterator();
		if (cpus.hasNext()) {
			CPU cpu = cpus.next();
			// A count of 0 divides by 1, while the DTO still reports 0 cores. A maximum of 400 on
			// 4 cores gives 100 per core.
			int cores = Math.max(1, cpu.getCpuCoreCount());
			dto.setCoreNo(cpu.getCpuCoreCount());
			dto.setMaximumCPU(cpu.getMaximumWorkLoad() / cores);
			dto.setOptimalCPU(cpu.getOptimalWorkLoad() / cores);
		}
		// Only the first memory resource is read. With none, both values stay 0.
		Iterator<MEM> mems = server.getMemResources().iterator();
		if (mems.hasNext()) {
			MEM mem = mems.next();
			dto.setMaximumMemory(mem.getMaximumWorkLoad());
			dto.setOptimalMemory(mem.getOptimalWorkLoad());
		}
		return dto;
	}
}
