package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

/**
 * Marker type for the business side of the context: applications, their activities and the
 * activities' network and disk details.
 */
public interface BusinessContextResource extends ContextResource {
}
