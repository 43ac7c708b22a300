/*
 * A named kind of complex resource, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ExternalStorage extends ComplexResource {}
