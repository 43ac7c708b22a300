/*
 * Declares one factory method that yields a ServiceCenterManagement and leaves the choice of
 * implementation to the implementing class.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.factories;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;

public interface ServiceCenterManagementFactory {

    public ServiceCenterManagement createServiceCenterManagement();

}
