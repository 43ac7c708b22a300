/*
 * Hands out ServiceCenterManagement objects through one shared factory object, choosing between a
 * stub and an OpenNebula-backed implementation from the general configuration.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.factories.impl;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.ServiceCenterManagement;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.factories.ServiceCenterManagementFactory;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.impl.OpenNebulaServiceCenterManagement;
import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.impl.StubServiceCenterManagement;
import ro.selnoria.dsrl.utils.config.GeneralConfigurationManager;

public class DefaultServiceCenterManagementFactory implements ServiceCenterManagementFactory {

    /**
     * Created when the class loads. Because the constructor is private, this is the only instance,
     * and callers reach it through getInstance.
     */
    private static DefaultServiceCenterManagementFactory factory = new DefaultServiceCenterManagementFactory();

    private DefaultServiceCenterManagementFactory() {
    }

    public static DefaultServiceCenterManagementFactory getInstance() {
        return factory;
    }

    @Override
    public ServiceCenterManagement createServiceCenterManagement() {
        // The flag is read on every call, and every call builds a new object. Callers that need
        // one shared manager must keep the returned instance themselves.
        if (GeneralConfigurationManager.isStubServiceCenterManagement()) {
            return new StubServiceCenterManagement();
        } else {
            return new OpenNebulaServiceCenterManagement();
        }
    }

}
