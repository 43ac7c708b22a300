package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

/**
 * A green or key performance indicator policy: a measured value with its accepted minimum and
 * maximum, the goal it serves and the action that restores it.
 */
public interface GPI_KPI_Policy extends ContextPolicy {
	/**
	 * The accepted range is Min to Max around the measured value. The has methods tell whether
	 * each value is set.
	 */
	public float getGPI_KPI_Threshold_Max();
	public boolean hasGPI_KPI_Threshold_Max();
	public void setGPI_KPI_Threshold_Max(float newGPI_KPI_Threshold_Max);

	public float getGPI_KPI_Threshold_Min();
	public boolean hasGPI_KPI_Threshold_Min();
	public void setGPI_KPI_Threshold_Min(float newGPI_KPI_Threshold_Min);

	public float getGPI_KPI_value();
	public boolean hasGPI_KPI_value();
	public void setGPI_KPI_value(float newGPI_KPI_value);

	public Goal getPolicyGoal();
	public void setPolicyGoal(Goal policyGoal);

	/**
	 * The action that brings the value back within its thresholds.
	 */
	public ContextAction getPolicyAction();
	public boolean hasPolicyAction();
	public void setPolicyAction(ContextAction newPolicyAction);
}
