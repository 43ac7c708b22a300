/*
 * Declares an empty class; it holds no state and no behaviour.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

public class CMAAddPoliciesBehavior {

}
