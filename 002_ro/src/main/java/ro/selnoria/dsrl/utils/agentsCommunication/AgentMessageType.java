package ro.selnoria.dsrl.utils.agentsCommunication;

/**
 * Enumeration that holds all types of messages that can be exchanged between agents
 */
public enum AgentMessageType {
	/**
	 * Values are passed as message content, so renaming or removing one breaks senders and
	 * receivers built against it.
	 */
	ACTIVITIES_ADDED, ACTIVITIES_REMOVED, SERVERS_ADDED, SERVERS_REMOVED, POLICIES_ADDED, POLICIES_REMOVED, UPDATE_CONTEXT_INFORMATION, UPDATE_EACM_CONCEPTS, START_CONTEXT_ANALYSIS, START_ACTION_PLAN_GENERATION, START_ACTION_PLAN_EXECUTION, TERMINATE_EXECUTION, EXECUTION_TERMINATED, ACTION_PLAN_EXECUTION_COMPLETED
}
