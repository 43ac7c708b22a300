/*
 * Holds one planned action as plain serializable data, filled through setters and stored in the
 * actions list of a context situation; ContextSituationDto.distanceTo ignores that list, so
 * actions never change the distance between situations.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.List;

/**
 * One planned action as kept in the history of context situations.
 */
@SuppressWarnings("serial")
public class ActionDto implements Serializable {

	private String actionClassName;
	private String actionName;
	private int cost;
	private int targetServerState;
	/**
	 * Null until set; the setter keeps the caller's list itself, so later changes to that list
	 * show here, and the list must be serializable for the action to serialize.
	 */
	private List<String> contextResources;

	public String getActionClassName() {
		return actionClassName;
	}

	public void setActionClassName(String actionClassName) {
		this.actionClassName = actionClassName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getTargetServerState() {
		return targetServerState;
	}

	public void setTargetServerState(int targetServerState) {
		this.targetServerState = targetServerState;
	}

	public List<String> getContextResources() {
		return contextResources;
	}

	public void setContextResources(List<String> contextResources) {
		this.contextResources = contextResources;
	}
}
