/*
 * Business policy subtype with no members beyond those of BusinessPolicy.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface SLAPolicy extends BusinessPolicy {

}
