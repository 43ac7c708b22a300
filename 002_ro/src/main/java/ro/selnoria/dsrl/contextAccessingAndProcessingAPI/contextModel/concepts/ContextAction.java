package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;

/**
 * An action on the context: execute applies its effect to a context model, undo takes it back.
 * The resources are the context resources the action works on; the executed sub-actions are the
 * steps an execution was broken into (on clusters), replayed or undone with it.
 */
public interface ContextAction extends ContextElement {
	/**
	 * Execute followed by undo on the same model must leave the model as it was. Planning relies
	 * on this to return the model unchanged.
	 */
	public void execute(EACMInstance modelAccess);
	public void undo(EACMInstance modelAccess);
	public int getCost();
	public void setCost(int cost);

	public List<ContextResource> getResources();
	public boolean hasResources();
	public Iterator listResources();
	public void addResource(ContextResource newResources);
	public void removeResource(ContextResource oldResources);
	public void setResources(List<ContextResource> newResources);

	/**
	 * Sub-actions recorded while executing on a cluster. Undo takes them back with the action.
	 */
	public Collection<ContextAction> getExecutedSubActions();
	public boolean hasExecutedSubActions();
	public void addExecutedSubActions(ContextAction newExecutedSubActions);
	public void removeExecutedSubActions(ContextAction oldExecutedSubActions);
	public void setExecutedSubActions(Collection newExecutedSubActions);
}
