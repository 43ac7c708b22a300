/*
 * Applies one change to the concepts of the context model: messageBody[0] picks the change, and
 * the matching add or remove behavior for activities or servers gets messageBody[1] as its list.
 * The chosen behavior's action() runs on a new thread that action() joins, so this behavior
 * returns only once the change is done. terminate() acts only while a running behavior is
 * recorded: it stops that behavior, then interrupts the worker thread and waits for it to end.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.behaviours.OneShotBehaviour;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextMonitoringModule.agents.ContextMonitoringAgent;
import ro.selnoria.dsrl.utils.agentsCommunication.AgentMessageType;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ApplicationDto;
import ro.selnoria.dsrl.utils.commonDtos.ExtendedServerDto;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class CMAEACMConceptsManagementBehavior extends OneShotBehaviour implements Interruptable {

    private ContextMonitoringAgent agent;
    private EACMInstance eacmInstance;
    private ServiceCenterManagement serviceCenterManagement;
    private CAPInteractions CAPInteractions;
    /**
     * Element 0 is the AgentMessageType; element 1 is a list whose element type depends on it:
     * ApplicationDto for ACTIVITIES_ADDED, ActivityDto for ACTIVITIES_REMOVED and
     * ExtendedServerDto for both server changes.
     */
    private Object[] messageBody;
    private Interruptable runningBehavior;
    /**
     * Set on each call of action() and read by terminate() to interrupt and join the worker.
     */
    private Thread currentlyRunningThread;

    public CMAEACMConceptsManagementBehavior(ContextMonitoringAgent agent, EACMInstance eacmInstance, ServiceCenterManagement serviceCenterManagement, CAPInteractions CAPInteractions, Object[] messageBody) {
        super(agent);
        this.eacmInstance = eacmInstance;
        this.serviceCenterManagement = serviceCenterManagement;
        this.CAPInteractions = CAPInteractions;
        this.messageBody = messageBody;
        this.agent = agent;
    }

    @Override
    public void action() {
        // Each sub-behavior's action() is called directly on this thread, not added to the agent's
        // scheduler, so the whole change is done within this one call.
        currentlyRunningThread = new Thread() {
            public void run() {
                // A message type with no case below falls through the switch, and the thread ends
                // without changing the model.
                AgentMessageType agentMessageType = (AgentMessageType) messageBody[0];
                switch (agentMessageType) {
                    case ACTIVITIES_ADDED:
                        CMAAddActivitiesBehavior addActivitiesBehaviour = new CMAAddActivitiesBehavior(agent, eacmInstance, (List<ApplicationDto>) messageBody[1]);
                        addActivitiesBehaviour.action();
                        break;
                    case ACTIVITIES_REMOVED:
                        CMARemoveActivitiesBehavior removeActivitiesBehavior = new CMARemoveActivitiesBehavior(agent, eacmInstance, (List<ActivityDto>) messageBody[1], serviceCenterManagement, CAPInteractions);
                        removeActivitiesBehavior.action();
                        break;
                    case SERVERS_ADDED:
                        CMAAddServersBehavior addServersBehavior = new CMAAddServersBehavior(agent, eacmInstance, (List<ExtendedServerDto>) messageBody[1], serviceCenterManagement);
                        addServersBehavior.action();
                        break;
                    case SERVERS_REMOVED:
                        CMARemoveServersBehavior removeServersBehavior = new CMARemoveServersBehavior(agent, eacmInstance, (List<ExtendedServerDto>) messageBody[1], serviceCenterManagement);
                        removeServersBehavior.action();
                        break;
                    case POLICIES_ADDED:
                        CMAAddPoliciesBehavior addPoliciesBehavior = new CMAAddPoliciesBehavior();
                        break;
                }
            }
        };

        currentlyRunningThread.start();

        try {
            // Waiting here makes action() synchronous. The receive behavior relies on this,
            // because it calls action() and then sends START_CONTEXT_ANALYSIS right after.
            currentlyRunningThread.join();
        } catch (InterruptedException ex) {
            // If this wait is interrupted, the error is logged and action() returns while the
            // worker may still be running.
            Logger.getLogger(CMAEACMConceptsManagementBehavior.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void terminate() {
        // The running behavior is told to terminate first, and only then is its thread interrupted
        // and joined, so terminate() returns after the worker has ended.
        if (runningBehavior != null) {
            runningBehavior.terminate();
            if (currentlyRunningThread != null && currentlyRunningThread.isAlive()) {
                currentlyRunningThread.interrupt();
                try {
                    currentlyRunningThread.join();
                } catch (InterruptedException e) {
                    GlobalLoopLogger.error(e);
                }
            }
        }
    }
}
