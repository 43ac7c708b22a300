/*
 * Consolidation action that refers to a single application activity, which can be read, checked
 * for presence and set.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface RemoveActivity extends ConsolidationAction {

	ApplicationActivity getActivity();

	boolean hasActivity();

	void setActivity(ApplicationActivity newActivity);
}
