/*
 * Represents a consolidation action that moves an application activity from one service-center IT
 * computing resource to another, stored as properties of an OWL model individual. The activity
 * sits in the activity property. Source and target share one resources property and are told apart
 * only by position: the first value is the source, the second the target. undo looks both servers
 * and the activity up by name through an EACMInstance and then undoes executed sub-actions.
 * toString renders the move with any sub-actions nested, and getCost derives a weighted figure
 * from the activity's resource requirements.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import aspects.ErrorStackTraceLoggingAspect;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextAction;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextResource;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MigrateActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ServiceCenterITComputingResource;

@SuppressWarnings("unchecked")
public class DefaultMigrateActivity extends DefaultConsolidationAction implements MigrateActivity{

	private int cost = 400;
	
	public DefaultMigrateActivity(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultMigrateActivity() {
		
	}

	/**
	 * Looks both servers up by name through modelAccess; with fewer than two stored resources,
	 * getResourceTo throws before the activity lookup runs.
	 */
	public void execute(EACMInstance modelAccess) {
		try {
			modelAccess.getServiceCenterServer(
					this.getResourceFrom().getName());
			modelAccess.getServiceCenterServer(
					this.getResourceTo().getName());
			
			ApplicationActivity activity = modelAccess.getApplicationActivity(
					this.getActivity().getName());
			
			// An activity name that modelAccess cannot resolve gives null and ends the method at
			// this point.
			if(activity == null) {
				return;
			}

		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
		
	}

	public void undo(EACMInstance modelAccess) {
		try {
			modelAccess.getServiceCenterServer(
					this.getResourceFrom().getName());
			modelAccess.getServiceCenterServer(
					this.getResourceTo().getName());
			
			modelAccess.getApplicationActivity(
					this.getActivity().getName());
			int noSubActions = this.getExecutedSubActions().size();
			// The collection is copied into a list because a plain Collection has no index access;
			// with three executed sub-actions, i runs 2, 1, 0.
			List subActions = new ArrayList(this.getExecutedSubActions());
			// undo the executed sub actions in reverse order
			for(int i = noSubActions - 1; i >= 0 ; i--) {
				ContextAction action = (ContextAction) subActions.get(i);
				action.undo(modelAccess);
			}

		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public ApplicationActivity getActivity() {
		try {
			// Reads the single activity value converted to ApplicationActivity; hasActivity tells
			// whether one is stored.
			return (ApplicationActivity) getPropertyValueAs(getActivityProperty(), ApplicationActivity.class);
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public RDFProperty getActivityProperty() {
		try {
			String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#activity"); 
			RDFProperty property = getOWLModel().getRDFProperty(propertyName); 
			return property;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public boolean hasActivity() {
		try {
			if (getPropertyValueCount(getActivityProperty()) > 0) { 
				return true; 
			} else { 
				return false; 
			} 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public void setActivity(ApplicationActivity newActivity) {
		try {
			setPropertyValue(getActivityProperty(), newActivity); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public ServiceCenterITComputingResource getResourceFrom() {
		try {
			// Takes element 0 of the shared resources values, so with no stored resource this
			// throws ArrayIndexOutOfBoundsException.
			return (ServiceCenterITComputingResource) this.getPropertyValuesAs(this.getResourcesProperty(), 
				ContextResource.class).toArray()[0];
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public boolean hasResourceFrom() {
		try {
			// Counts above zero, so a single stored resource already reports true.
			if (getPropertyValueCount(getResourcesProperty()) > 0) { 
				return true; 
			} else { 
				return false; 
			} 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public void setResourceFrom(ServiceCenterITComputingResource newResourceFrom) {
		try {
			// Adds rather than replaces, so calling this twice stores two values, and which one
			// comes back as the source depends on the order getPropertyValuesAs yields them.
			addPropertyValue(getResourcesProperty(), newResourceFrom); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public ServiceCenterITComputingResource getResourceTo() {
		try {
			// Takes element 1 of the same values that getResourceFrom reads, so fewer than two
			// stored resources throw ArrayIndexOutOfBoundsException.
			return (ServiceCenterITComputingResource) this.getPropertyValuesAs(this.getResourcesProperty(), 
					ContextResource.class).toArray()[1];
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public boolean hasResourceTo() {
		try {
			// Needs at least two values, so a pair of from and to reports true.
			if (getPropertyValueCount(getResourcesProperty()) > 1) { 
				return true; 
			} else { 
				return false; 
			} 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public void setResourceTo(ServiceCenterITComputingResource newResourceTo) {
		try {
			// Adds to the same property as setResourceFrom, so the target is only found at
			// position 1 if the source is already stored there.
			addPropertyValue(getResourcesProperty(), newResourceTo); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public String toString() {
		try {
			Collection subActions = this.getExecutedSubActions();
			
			String result = "";
			if(subActions.size() == 0) {
				String name = this.getActivity().getName();
				// Keeps the text after the last '#', e.g. "ns#Act1" becomes "Act1"; a name without
				// '#' gives lastIndexOf -1, so substring(0) keeps the whole name.
				name = name.substring(name.lastIndexOf("#") + 1);
				result = "\t Migrate Activity " + name + 
									" from " + this.getResourceFrom().getLocalName() +
									" to " + this.getResourceTo().getLocalName();
				return result;
			}
			String name = this.getActivity().getName();
			name = name.substring(name.lastIndexOf("#") + 1);
			result = "\t Migrate Activity " + name + 
									" from " + this.getResourceFrom().getLocalName() +
									" to " + this.getResourceTo().getLocalName();
			// With sub-actions, the same single-line header is followed by a bracketed block
			// holding each sub-action's own toString on a tab-indented line.
			result += "[\n ";
			for(Object o : subActions) {
				ContextAction subAction = (ContextAction) o;
				result += "\n \t \t" + subAction.toString() + "\n";
			}
			
			result+="\n \t]";
			
			return result;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}
	
	public int getCost(){
		try {
			ApplicationActivity activity = this.getActivity();
			// Worked example: CPU weight 2, 4 cores and CPU maximum 1.5 give 12; memory weight 1
			// times 100 gives 100; disk weight 0.5 times 10 gives 5; the total is 117.
			double respectance = 
				activity.getCPUWeight() * activity.getNumberOfCoresRequiredValue() * activity.getCpuRequiredMaxValue() +
				activity.getMEMWeight() * activity.getMemRequiredMaxValue() +
				activity.getHDDWeight() * activity.getHddRequiredMaxValue();
			// The cast drops any fraction, so 117.9 becomes 117, and a sum above Integer.MAX_VALUE
			// becomes Integer.MAX_VALUE.
			return (int)respectance;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}
	
	@Override
	public void setCost(int cost) {
		try {
			this.cost = cost;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}
	
}
