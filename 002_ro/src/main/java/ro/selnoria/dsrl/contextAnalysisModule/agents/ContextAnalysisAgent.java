package ro.selnoria.dsrl.contextAnalysisModule.agents;

import jade.core.Agent;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAnalysisModule.agents.behaviors.CAAContextAnalysysBehavior;
import ro.selnoria.dsrl.contextAnalysisModule.agents.behaviors.CAAReceiveMessageBehavior;
import ro.selnoria.dsrl.contextAnalysisModule.contextAnalysis.contextMetricsComputation.ContextEntropyEvaluator;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

/**
 * Context analysis agent. This agent is responsible for performing the context analysis
 * in a separate thread.
 * 
 */

public class ContextAnalysisAgent extends Agent implements Interruptable{
	
	/**
	 * The reference to the current agent
	 */
	private ContextAnalysisAgent thisAgent;
	/**
	 * The EACM repository 
	 */
	private EACMInstance eacmInstance;
	/**
	 * Used for calculating entropy
	 */
	private ContextEntropyEvaluator entropyEvaluator;
	/**
	 * The analysis behavior
	 */
	private CAAContextAnalysysBehavior analysysBehavior;
	/**
	 * The thread running the behavior
	 */
	private Thread currentlyRunningThread;

	
	/**
	 * Makes the initializations. Gets the parameters with which the agent was started
	 * and adds the behavior to receive messages
	 */
	protected void setup(){
		Object args[] = getArguments();
		// Both the repository and the entropy evaluator are required, so fewer than two arguments,
		// or none, ends the agent instead of leaving the fields null.
		if(args!=null && args.length>1){
			eacmInstance = (EACMInstance)args[0];
			entropyEvaluator = (ContextEntropyEvaluator)args[1];
		}
		else{
			GlobalLoopLogger.getLogger().info("CAA not enough parameters received."+
					"Terminating");
			doDelete();
			// Returning skips adding the message behavior, so a deleted agent never receives
			// requests.
			return;
		}
		//add the behavior to receive messages
		this.addBehaviour(new CAAReceiveMessageBehavior(this));
		thisAgent = this;
		GlobalLoopLogger.getLogger().info("CAA started");
	}
	
	/**
	 * Starts the analysis behavior in a separate thread
	 */
	public void analyzeContext(){
		//if a thread is running, refuse double analysis
		if(currentlyRunningThread!=null &&
				currentlyRunningThread.isAlive()){
			GlobalLoopLogger.getLogger().info("Refusing to double analysis");
			return;
		}
		//if not , start the thread
		currentlyRunningThread = new Thread("AnalysisBehaviorThread"){
			@Override
			public void run() {
				// The behavior is created inside the new thread, so terminate() can see
				// analysysBehavior as null if it runs before this line; the interrupt alone must
				// then stop the thread.
				analysysBehavior = new CAAContextAnalysysBehavior(thisAgent,eacmInstance,entropyEvaluator);
				analysysBehavior.action();
			}
		};
		currentlyRunningThread.start();
	}
	
	/**
	 * Stops the running analysis, if any, and waits for its thread to finish.
	 */
	@Override
	public void terminate(){
		if(currentlyRunningThread!=null && currentlyRunningThread.isAlive()){
			currentlyRunningThread.interrupt();
			if(analysysBehavior!=null)
				analysysBehavior.terminate();
			try {
				// Waiting here means the caller returns only after the analysis thread has ended,
				// so it must not be called from that thread itself.
				currentlyRunningThread.join();
			} catch (InterruptedException e) {
				GlobalLoopLogger.error(e);
			}	
		}
	}

}
