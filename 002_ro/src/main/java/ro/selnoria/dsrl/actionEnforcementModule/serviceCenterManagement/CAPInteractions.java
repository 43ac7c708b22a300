/*
 * Declares the operations the action enforcement side uses to reach the context model: looking up,
 * adding and removing services and deployed services, refreshing monitored workloads, and storing
 * context situations. In this document DefaultCAPInteractions implements it by forwarding each
 * call to a ContextAccessAndProcessingAPI and reporting failures as ApplicationException.
 */
package ro.selnoria.dsrl.actionEnforcementModule.serviceCenterManagement;

import java.util.Collection;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.utils.commonDtos.ActivityDto;
import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;
import ro.selnoria.dsrl.utils.exceptions.ApplicationException;

public interface CAPInteractions {

    public ActivityDto getService(ActivityDto service) throws ApplicationException;

    public void addService(ActivityDto service) throws ApplicationException;

    public void removeService(ActivityDto service) throws ApplicationException;

    public ActivityDto getDeployedService(ActivityDto service) throws ApplicationException;

    public void addDeployedService(ActivityDto service) throws ApplicationException;

    public void removeDeployedService(ActivityDto service) throws ApplicationException;

    /**
     * Takes the caller's instance because the implementation in this document writes the refreshed
     * CPU and memory workloads into it rather than returning a new one.
     */
    public void updateContextModelWithMonitoredData(EACMInstance eACMInstance) throws ApplicationException;

    public void persistContextSituation(ContextSituationDto situation) throws ApplicationException;

    public void persistContextSituations(Collection<ContextSituationDto> situations) throws ApplicationException;

}
