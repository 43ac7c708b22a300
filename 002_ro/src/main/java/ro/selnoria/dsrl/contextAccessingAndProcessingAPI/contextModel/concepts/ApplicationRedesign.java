/*
 * A named kind of application adaptation action, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ApplicationRedesign extends ApplicationAdaptationAction {
}
