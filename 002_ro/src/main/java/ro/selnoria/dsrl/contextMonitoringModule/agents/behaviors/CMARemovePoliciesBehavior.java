/*
 * Declares an empty class with no fields or methods.
 */
package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

public class CMARemovePoliciesBehavior {
}
