/*
 * Simulates context actions on an EACMInstance by executing them; a deploy or remove aimed at a
 * cluster server is first expanded into sub-actions. On the first run those sub-actions come from
 * a PlanningEngine plan or from per-node removes, and they are stored on the action and executed.
 * On later runs the stored sub-actions are replayed, so the expansion happens once per action
 * object. A migration becomes a remove followed by a deploy, each simulated recursively. Every
 * call ends with the original action's own execute, and undo only calls the action's undo.
 */
package ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

import ro.selnoria.dsrl.actionPlanningModule.reasoning.PlanningEngine;
import ro.selnoria.dsrl.actionPlanningModule.utils.actionExecutionSimulation.IActionSimulationUtil;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.DeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.GPI_KPI_Policy;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.RemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultDeployActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultMigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultRemoveActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl.DefaultSetServerStateActivity;

public class DefaultActionSimulationUtil implements IActionSimulationUtil{

	/**
	 * Supplies the action plans that cluster deploys and nested cluster removes expand into.
	 */
	private PlanningEngine planningEngine;

	public DefaultActionSimulationUtil(PlanningEngine planningEngine){
		this.planningEngine = planningEngine;
	}//constructor


	@Override
	public void simulateActionExecution(EACMInstance eacmInstance, ContextAction action) {

		// Only these four concrete types get special handling; any other action falls straight
		// through to the final execute call.
		if (action instanceof DefaultDeployActivity){

            DefaultDeployActivity deployActivityAction = (DefaultDeployActivity)action;
            ApplicationActivity applicationActivity = deployActivityAction.getActivity();
            // The destination must be a ServiceCenterServer, or this cast throws
            // ClassCastException.
            ServiceCenterServer destinationServer = (ServiceCenterServer)deployActivityAction.getResourceTo();
            // A non-cluster destination gets no sub-actions; only the closing execute call applies
            // the deploy.
            if (destinationServer.isCluster()){


            	//deployment directly on the cluster node
            	//simulate the real implementation of the map phase
            	//deployment on the individual nodes


            	if (!deployActivityAction.hasExecutedSubActions()){

	            	// This branch runs only when no sub-actions are stored yet, which tells a
	            	// first simulation apart from a replay.
	            	Collection serverResources = destinationServer.getResources();
	            	Collection runningActivities = destinationServer.getRunningActivities();
	            	Collection<GPI_KPI_Policy> policiesForEvaluation = new ArrayList<GPI_KPI_Policy>();
	            	// Each cluster resource is cast to ServiceCenterServer, so a node of another
	            	// type throws; its server policy joins the evaluation set.
	            	for (Iterator<ServiceCenterITComputingResource> serverResourcesIterator = serverResources.iterator(); serverResourcesIterator.hasNext(); ){

	            		ServiceCenterITComputingResource serviceCenterServer = serverResourcesIterator.next();
	            		policiesForEvaluation.add(((ServiceCenterServer)serviceCenterServer).getServiceCenterServerPolicy());

	            	}//end for

	            	for (Iterator<ApplicationActivity> runningActivitiesIterator = runningActivities.iterator(); runningActivitiesIterator.hasNext(); ){

	            		ApplicationActivity runningActivity = runningActivitiesIterator.next();
	            		// Only the first policy of each running activity is used; an activity with
	            		// no policies makes next() throw NoSuchElementException.
	            		policiesForEvaluation.add((GPI_KPI_Policy)runningActivity.getActivityPolicies().iterator().next());

	            	}//end for

	            	// The deployed activity's first policy goes in last, so a cluster with 2 nodes
	            	// and 1 running activity hands the planner 4 policies: node, node, running
	            	// activity, new activity.
	            	policiesForEvaluation.add((GPI_KPI_Policy)applicationActivity.getActivityPolicies().iterator().next());

	            	Queue<ContextAction> contextActions = this.planningEngine.generateActionPlan(policiesForEvaluation).getActions();
	            	// The plan is stored before its actions run, so a later call replays this same
	            	// queue instead of planning again.
	            	deployActivityAction.setExecutedSubActions(contextActions);

	            	for (Iterator<ContextAction> contextActionsIterator = contextActions.iterator(); contextActionsIterator.hasNext(); ){

	            		ContextAction subAction = contextActionsIterator.next();
	            		subAction.execute(eacmInstance);

	            	}//end for
            	}
            	else{

            		// Replay path: the stored sub-actions execute again in their recorded order,
            		// and the planner is not consulted.
            		for (ContextAction executedSubAction : deployActivityAction.getExecutedSubActions()){

            				executedSubAction.execute(eacmInstance);

            		}//end for

            	}}//else


        }
		else if (action instanceof DefaultRemoveActivity){


            DefaultRemoveActivity defaultRemoveActivity = (DefaultRemoveActivity)action;
            ApplicationActivity applicationActivity = defaultRemoveActivity.getActivity();
            // The server is the first element of getResources(); an empty collection makes
            // toArray()[0] throw ArrayIndexOutOfBoundsException.
            ServiceCenterServer destinationServer = (ServiceCenterServer)defaultRemoveActivity.getResources().toArray()[0];
            if (destinationServer.isCluster()){

            	if (!defaultRemoveActivity.hasExecutedSubActions()){

            		Collection serverResources = destinationServer.getResources();
            		// Only resources that are themselves servers are kept; other resource types
            		// are skipped when looking for the activity.
            		Collection<ServiceCenterServer> attachedComplexResources = new ArrayList<ServiceCenterServer>(serverResources.size());
            		for (Iterator<ContextResource> serverResourcesIterator = serverResources.iterator(); serverResourcesIterator.hasNext(); ){

            			ContextResource contextResource = serverResourcesIterator.next();
            			if (contextResource instanceof ServiceCenterServer){

            				attachedComplexResources.add((ServiceCenterServer)contextResource);

            			}//end if

            		}//end for

            		for (Iterator<ServiceCenterServer> attachedComplexResourcesIterator = attachedComplexResources.iterator(); attachedComplexResourcesIterator.hasNext(); ){

            			ServiceCenterServer serviceCenterServer = attachedComplexResourcesIterator.next();
            			if (serviceCenterServer.hasRunningActivities()){

            				// A node qualifies only if its running activities contain this exact
            				// activity, as judged by the collection's contains.
            				if (serviceCenterServer.getRunningActivities().contains(applicationActivity)){

    	            			//remove the activity from this server
            					RemoveActivity removeActivity = eacmInstance.createRemoveActivity("Remove " + applicationActivity.getName() + "_from_" + serviceCenterServer.getName());
    	            			removeActivity.addResource(serviceCenterServer);
    	            			removeActivity.setActivity(applicationActivity);
    	            			// The per-node remove is executed at once and recorded first, so a
    	            			// replay repeats it before any planned actions that follow.
    	            			removeActivity.execute(eacmInstance);
    	            			defaultRemoveActivity.addExecutedSubActions(removeActivity);

    	            			// A nested cluster is replanned from its own nodes' server
    	            			// policies only, with no activity policy included; the resulting
    	            			// actions are both recorded and executed.
    	            			if (serviceCenterServer.isCluster()){

			            			//sub-action not only execute, but also add to the request executed sub-actions
	            	            	Collection<GPI_KPI_Policy> policiesForEvaluation = new ArrayList<GPI_KPI_Policy>();
	            			    	Collection clusterNodes = serviceCenterServer.getResources();
	            			    	for (Iterator<ServiceCenterITComputingResource> clusterNodesIterator = clusterNodes.iterator(); clusterNodesIterator.hasNext(); ){

	            			    		ServiceCenterITComputingResource s = clusterNodesIterator.next();
	            			    		policiesForEvaluation.add(((ServiceCenterServer)s).getServiceCenterServerPolicy());

	            			    	}//end for


	            	            	Queue<ContextAction> contextActions = this.planningEngine.generateActionPlan(policiesForEvaluation).getActions();
	            	            	// These are appended to the executed sub-actions, after the remove
	            	            	// recorded just above.
	            	            	for (ContextAction plannedAction : contextActions){
	            	            		defaultRemoveActivity.addExecutedSubActions(plannedAction);
	            	            	}

	            	            	// The planned actions run only after all of them have been
	            	            	// recorded.
	            	            	for (Iterator<ContextAction> contextActionsIterator = contextActions.iterator(); contextActionsIterator.hasNext(); ){

	            	            		ContextAction subAction = contextActionsIterator.next();
	            	            		subAction.execute(eacmInstance);

	            	            	}//end for
    	            			}

    	            			//only the first server running the activity is handled
    	            			break;
    	            		}//end if

            				}//end if

            		}//end for

            	}
            	else{

            		// Replay path: the recorded per-node remove and any planned actions execute
            		// again in the order they were added.
            		for (ContextAction executedSubAction : defaultRemoveActivity.getExecutedSubActions()){

            			executedSubAction.execute(eacmInstance);

            		}//end for

            	}}//else

		}//else if
		else if(action instanceof DefaultMigrateActivity){


			DefaultMigrateActivity defaultMigrateActivity = (DefaultMigrateActivity)action;
			ApplicationActivity applicationActivity = defaultMigrateActivity.getActivity();
			ServiceCenterServer sourceServer = (ServiceCenterServer)defaultMigrateActivity.getResourceFrom();
			ServiceCenterServer destinationServer = (ServiceCenterServer)defaultMigrateActivity.getResourceTo();
			// Stored sub-actions go back through simulateActionExecution rather than execute, so
			// each is dispatched by type again and may replay its own stored sub-actions.
			if (defaultMigrateActivity.hasExecutedSubActions()){

				//if the migration has already been initialized/partially executed

				for (Iterator<ContextAction> executedSubactionsIterator = defaultMigrateActivity.getExecutedSubActions().iterator(); executedSubactionsIterator.hasNext(); ){

					ContextAction subAction = executedSubactionsIterator.next();
					this.simulateActionExecution(eacmInstance, subAction);

				}//end for

			}//end if
			else{

				//remove from the source server
				RemoveActivity removeActivity = eacmInstance.createRemoveActivity("Remove " + applicationActivity.getName() + "_from_" + sourceServer.getName());
				removeActivity.addResource(sourceServer);
				removeActivity.setActivity(applicationActivity);
				// The remove is simulated before the deploy, so the activity leaves the source
				// before it reaches the destination; each sub-action is recorded only after its
				// simulation returns.
				this.simulateActionExecution(eacmInstance, removeActivity);
				defaultMigrateActivity.addExecutedSubActions(removeActivity);

				//start deployment on the destination server
				DeployActivity deployActivity = eacmInstance.createDeployActivity("Deploy " + applicationActivity.getName() + "_to_" + destinationServer.getName());
				deployActivity.addResource(destinationServer);
				deployActivity.setActivity(applicationActivity);
				this.simulateActionExecution(eacmInstance, deployActivity);
				defaultMigrateActivity.addExecutedSubActions(deployActivity);


			}//else


		}//else if (DefaultMigrateActivity)
		else if (action instanceof DefaultSetServerStateActivity){

			DefaultSetServerStateActivity activity = (DefaultSetServerStateActivity)action;

		}//end if (SetServerStateActivity)


		//always execute the initial action
		action.execute(eacmInstance);

	}//simulateActionExecution(EACMInstance, ContextAction)


	/**
	 * Only the action's own undo is called; no sub-action recorded during simulation is undone by
	 * this method.
	 */
	@Override
	public void undoActionSimulatedExecution(EACMInstance eacmInstance, ContextAction action){

		//undo the action in context model
		action.undo(eacmInstance);

	}//undoActionSimulatedExecution


}//class DefaultActionSimulationUtil
