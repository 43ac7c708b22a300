/*
 * Adapts a ContextAccessAndProcessingAPI to the CAPInteractions contract. Each method forwards its
 * argument to the matching API call. When that call throws ContextModelAccessException, the method
 * logs it through GlobalLoopLogger and rethrows it as an ApplicationException. The one method with
 * logic of its own first refreshes monitored data in the context model, then copies CPU and memory
 * workloads from the refreshed instance into an instance the caller already holds. The only state
 * is the API reference passed to the constructor, which every method shares.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.impl;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement.CAPInteractions;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextAccessAndProcessing.ContextAccessAndProcessingAPI;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.CPU;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterServer;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.util.exceptions.ContextModelAccessException;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;
import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class DefaultCAPInteractions implements CAPInteractions {

    /**
     * Set once in the constructor and never replaced. It is not checked for null, so a null
     * reference surfaces as a NullPointerException on the first call.
     */
    private ContextAccessAndProcessingAPI contextAccessAndProcessingAPI;

    public DefaultCAPInteractions(ContextAccessAndProcessingAPI contextAccessAndProcessingAPI) {
        this.contextAccessAndProcessingAPI = contextAccessAndProcessingAPI;
    }

    @Override
    public ActivityDto getService(ActivityDto service) throws ApplicationException {
        // Starts as null only to satisfy definite assignment. On success it holds the API's result
        // unchanged; on failure the method throws before returning it.
        ActivityDto serviceDto = null;
        try {
            serviceDto = contextAccessAndProcessingAPI.getService(service);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            // The new exception's message is the caught exception's toString text, and its cause
            // is the caught exception's own cause rather than the caught exception. Every method
            // below wraps exceptions the same way.
            throw new ApplicationException(e.toString(), e.getCause());
        }
        return serviceDto;
    }

    @Override
    public void addService(ActivityDto service) throws ApplicationException {
        try {
            contextAccessAndProcessingAPI.addService(service);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

    @Override
    public void removeService(ActivityDto service) throws ApplicationException {
        try {
            contextAccessAndProcessingAPI.removeService(service);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

    @Override
    public ActivityDto getDeployedService(ActivityDto service) throws ApplicationException {
        ActivityDto serviceDto = null;
        try {
            serviceDto = contextAccessAndProcessingAPI.getDeployedService(service);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
        return serviceDto;
    }

    @Override
    public void addDeployedService(ActivityDto service) throws ApplicationException {
        try {
            contextAccessAndProcessingAPI.addDeployedService(service);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

    @Override
    public void removeDeployedService(ActivityDto service) throws ApplicationException {
        try {
            contextAccessAndProcessingAPI.removeDeployedService(service);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

    // Copies the current CPU and memory workloads of the refreshed context instance into the given one
    @Override
    public void updateContextModelWithMonitoredData(EACMInstance eACMInstance) throws ApplicationException {
        EACMInstance freshEACMInstance;
        try {
            // The refresh must run before the fetch so that the instance read next already carries
            // the newly monitored workloads.
            contextAccessAndProcessingAPI.updateContextModelWithMonitoredData();
            freshEACMInstance = contextAccessAndProcessingAPI.getCurrentContextInstance();
            for (ServiceCenterServer freshSCS : freshEACMInstance.getAllServiceCenterServerInstances()) {

                // Servers are matched by name, so the given instance needs a server for each name
                // in the fresh one. Servers that exist only in the given instance are left
                // untouched.
                ServiceCenterServer tmpSCS = eACMInstance.getServiceCenterServer(freshSCS.getName());

                // CPUs are paired by iteration position, not by identity: with fresh CPUs [a, b]
                // and given CPUs [x, y], x takes a's workload and y takes b's. If the given server
                // has fewer CPUs, next() throws NoSuchElementException, which the handler below
                // does not catch. Extra CPUs in the given server keep their old workload.
                Iterator<CPU> tmpCPUIt = tmpSCS.getCpuResources().iterator();
                for (CPU freshCPU : freshSCS.getCpuResources()) {
                    CPU tmpCPU = tmpCPUIt.next();
                    tmpCPU.setCurrentWorkLoad(freshCPU.getCurrentWorkLoad());
                }

                // Memory entries follow the same positional pairing and count requirement as the
                // CPUs above.
                Iterator<MEM> tmpMEMIt = tmpSCS.getMemResources().iterator();
                for (MEM freshMEM : freshSCS.getMemResources()) {
                    MEM tmpMEM = tmpMEMIt.next();
                    tmpMEM.setCurrentWorkLoad(freshMEM.getCurrentWorkLoad());
                }
            }
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

    /**
     * Stores one situation as history through the API. persistContextSituations below hands its
     * whole collection to a single API call instead of looping here.
     */
    @Override
    public void persistContextSituation(ContextSituationDto contextSituationDto) throws ApplicationException {
        try {
            contextAccessAndProcessingAPI.persistHistoricalContextSituation(contextSituationDto);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

    @Override
    public void persistContextSituations(Collection<ContextSituationDto> contextSituationDtos) throws ApplicationException {
        try {
            contextAccessAndProcessingAPI.persistHistoricalContextSituations(contextSituationDtos);
        } catch (ContextModelAccessException e) {
            GlobalLoopLogger.error(e);
            throw new ApplicationException(e.toString(), e.getCause());
        }
    }

}
