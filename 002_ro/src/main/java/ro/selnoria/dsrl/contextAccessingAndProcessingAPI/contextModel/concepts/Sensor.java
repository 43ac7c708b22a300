/*
 * Passive facility resource that judges, against a given context instance, whether its value is
 * acceptable.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;

public interface Sensor extends ITFacilityPassiveResource {
	boolean hasAcceptableValue(EACMInstance context);
}
