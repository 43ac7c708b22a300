/*
 * Carries an application's name, id, epkbID and a list of ActivityDto entries; both constructors
 * start that list empty, so activities can be added at once.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplicationDto implements Serializable {
	private String applicationName;
	private String id;
	private List<ActivityDto> activities;
	private String epkbID;

	/**
	 * Uses the package name as both the name and the id; setId can later make them differ.
	 */
	public ApplicationDto(String packageName) {
		this.applicationName = packageName;
		this.id = packageName;
		activities = new ArrayList<ActivityDto>();
	}

	public ApplicationDto(String applicationName, String id) {
		this.applicationName = applicationName;
		this.id = id;
		activities = new ArrayList<ActivityDto>();
	}

	public String getEpkbID() {
		return epkbID;
	}

	public void setEpkbID(String epkbID) {
		this.epkbID = epkbID;
	}

	public void addActivity(ActivityDto activity) {
		activities.add(activity);
	}

	public List<ActivityDto> getActivities() {
		return activities;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Swaps in the caller's list itself, so later adds write into it; passing null here makes both
	 * add methods throw NullPointerException.
	 */
	public void setActivities(List<ActivityDto> activities) {
		this.activities = activities;
	}

	public void addActivities(List<ActivityDto> extractedActivities) {
		activities.addAll(extractedActivities);
	}

}
