/*
 * A named kind of context action; consolidation and DPM actions extend it.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ITComputingResourceAdaptationAction extends ContextAction {

}
