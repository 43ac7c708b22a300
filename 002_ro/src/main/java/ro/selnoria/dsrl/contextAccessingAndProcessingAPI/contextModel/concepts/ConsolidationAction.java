/*
 * A named kind of IT computing resource adaptation action, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ConsolidationAction extends ITComputingResourceAdaptationAction {

}
