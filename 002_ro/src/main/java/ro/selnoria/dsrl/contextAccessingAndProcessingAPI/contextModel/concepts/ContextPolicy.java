/*
 * Declares the contract of a policy stored in the context model. It covers whether the policy is
 * currently respected, its weight, name and evaluation condition, the resources it constrains and
 * those it concerns, and the event that triggers it. Each list property can be read whole,
 * iterated, edited item by item or replaced.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.util.Iterator;
import java.util.List;

/**
 * A policy over context resources: its subjects are the resources it constrains, its targets the
 * resources it is about; the weight scales its violation in the context entropy.
 */
public interface ContextPolicy extends ContextElement {
	public boolean isRespected();
	public boolean getIsRespected();
	public boolean hasIsRespected();
	public void setIsRespected(boolean newIsRespected);
	public void setRespected(boolean newIsRespected);

	public float getPolicyWeight();
	/**
	 * Lets callers tell an unset weight from a set one, which the float getter alone cannot show.
	 */
	public boolean hasPolicyWeight();
	public void setPolicyWeight(float newPolicyWeight);

	public String getPolicyName();
	public boolean hasPolicyName();
	public void setPolicyName(String newPolicyName);

	public String getEvaluationCondition();
	public boolean hasEvaluationCondition();
	public void setEvaluationCondition(String newEvaluationCondition);

	public List<ContextResource> getPolicySubject();
	public boolean hasPolicySubject();
	public Iterator listPolicySubject();
	public void addPolicySubject(ContextResource newPolicySubject);
	public void removePolicySubject(ContextResource oldPolicySubject);
	public void setPolicySubject(List<ContextResource> newPolicySubject);

	public List<ContextResource> getPolicyTarget();
	public boolean hasPolicyTarget();
	public Iterator listPolicyTarget();
	public void addPolicyTarget(ContextResource newPolicyTarget);
	public void removePolicyTarget(ContextResource oldPolicyTarget);
	public void setPolicyTarget(List<ContextResource> newPolicyTarget);

	public Event getTriggerEvent();
	public void setTriggerEvent(Event event);
}
