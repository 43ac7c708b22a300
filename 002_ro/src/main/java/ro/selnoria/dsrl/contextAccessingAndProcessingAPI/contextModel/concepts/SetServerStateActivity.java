/*
 * Consolidation action carrying an integer target state for a server.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface SetServerStateActivity extends ConsolidationAction {

	int getTargetServerState();

	void setTargetServerState(int newTargetServerState);
}
