/*
 * Holds a plan's actions as strings in a Serializable object; the given list is stored, not
 * copied.
 */
package ro.selnoria.dsrl.utils.actionEnforcement;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ActionPlanDto implements Serializable {
	private List<String> actions;

	public ActionPlanDto(List<String> actions) {
		super();
		this.actions = actions;
	}

	public List<String> getActions() {
		return actions;
	}

}
