package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of the context: its servers and tasks, the actions planned for it and its energy
 * level, kept in the history of context situations.
 */
@SuppressWarnings("serial")
public class ContextSituationDto implements Serializable {

	/**
	 * The lists start empty, and the getters return the live lists, not copies.
	 */
	private List<ExtendedServerDto> servers = new ArrayList<ExtendedServerDto>();
	private List<ActivityDto> tasks = new ArrayList<ActivityDto>();
	private List<ActionDto> actions = new ArrayList<ActionDto>();
	private double energyLevel;

	public List<ExtendedServerDto> getServers() {
		return servers;
	}

	public void addServerDto(ExtendedServerDto server) {
		servers.add(server);
	}

	public List<ActivityDto> getTasks() {
		return tasks;
	}

	public void addTaskDto(ActivityDto task) {
		tasks.add(task);
	}

	public List<ActionDto> getActions() {
		return actions;
	}

	public void addActionDto(ActionDto action) {
		actions.add(action);
	}

	public double getEnergyLevel() {
		return energyLevel;
	}

	public void setEnergyLevel(double energyLevel) {
		this.energyLevel = energyLevel;
	}

	/**
	 * Distance between two situations: the difference of their energy levels plus the differences
	 * of their numbers of servers and tasks.
	 */
	public double distanceTo(ContextSituationDto other) {
		// Symmetric, and mixes units: each extra server or task adds 1. Energy 10 vs 7, servers 3
		// vs 5 and tasks 4 vs 4 give 3 + 2 + 0 = 5.
		return Math.abs(energyLevel - other.energyLevel) + Math.abs(servers.size() - other.servers.size())
				+ Math.abs(tasks.size() - other.tasks.size());
	}

	/**
	 * Same value as distanceTo.
	 */
	public double distance(ContextSituationDto other) {
		return distanceTo(other);
	}
}
