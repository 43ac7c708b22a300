/*
 * A named kind of GPI_KPI_Policy, adding no members.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

public interface ITComputingContextPolicy extends GPI_KPI_Policy {}
