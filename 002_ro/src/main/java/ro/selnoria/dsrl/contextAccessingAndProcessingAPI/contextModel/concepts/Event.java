/*
 * A named kind of context element, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface Event extends ContextElement {}
