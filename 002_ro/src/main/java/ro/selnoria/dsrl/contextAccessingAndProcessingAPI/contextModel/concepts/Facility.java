/*
 * A named kind of active facility resource, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface Facility extends ITFacilityActiveResource {	
}
