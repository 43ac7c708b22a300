/*
 * Maps a memory resource individual of a Protégé OWL model onto Java accessors and tracks how much
 * of its memory running activities use. Each property accessor first resolves its RDFProperty from
 * a fixed ontology URI through the OWLModel, then reads or writes values through helpers inherited
 * from DefaultSimpleResource. hasResourcesFor checks a new activity against a limit built from the
 * maximum and optimal workloads. addRunningActivity and removeRunningActivity keep the current
 * workload in step by each activity's maximum memory requirement. Every method body other than the
 * constructors logs any Throwable through ErrorStackTraceLoggingAspect and rethrows it unchanged.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import aspects.ErrorStackTraceLoggingAspect;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivity;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ContextElement;
import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.MEM;

@SuppressWarnings("unchecked")
public class DefaultMEM extends DefaultSimpleResource implements MEM{

	/**
	 * Binds this wrapper to the model frame with the given id by passing both straight to
	 * DefaultSimpleResource.
	 */
	public DefaultMEM(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultMEM() {
		
	}

	/**
	 * Reads the memClockRate literal and converts it to a double; hasMemClockRate tells whether
	 * any value is stored at all.
	 */
	public Double getMemClockRate() {
		try {
			return getPropertyValueLiteral(getMemClockRateProperty()).getDouble();
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * The property is looked up again on every call: the ontology URI is turned into the model's
	 * resource name, then that name into the RDFProperty, and every memClockRate accessor goes
	 * through here.
	 */
	public RDFProperty getMemClockRateProperty() {
		try {
			String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#memClockRate"); 
			RDFProperty property = getOWLModel().getRDFProperty(propertyName); 
			return property;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * True once at least one memClockRate value is stored, false when the count is zero.
	 */
	public boolean hasMemClockRate() {
		try {
			if (getPropertyValueCount(getMemClockRateProperty()) > 0) { 
				return true; 
			} else { 
				return false; 
			} 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * The Double is unboxed and stored as a Float, so a null argument throws NullPointerException
	 * before anything is written, and the stored value keeps only single precision.
	 */
	public void setMemClockRate(Double newMemClockRate) {
		try {
			setPropertyValue(getMemClockRateProperty(), new Float(newMemClockRate)); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * Returns all partOf values converted to ContextElement; listPartOf yields the same values as
	 * an iterator.
	 */
	public Collection getPartOf() {
		try {
			return getPropertyValuesAs(getPartOfProperty(), ContextElement.class); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public RDFProperty getPartOfProperty() {
		try {
			String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#partOf"); 
			RDFProperty property = getOWLModel().getRDFProperty(propertyName); 
			return property;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public boolean hasPartOf() {
		try {
			if (getPropertyValueCount(getPartOfProperty()) > 0) { 
				return true; 
			} else { 
				return false; 
			} 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public Iterator listPartOf() {
		try {
			return listPropertyValuesAs(getPartOfProperty(), ContextElement.class); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * Adds one more partOf value and keeps the existing ones, whereas setPartOf replaces the whole
	 * set with the given collection.
	 */
	public void addPartOf(ContextElement newPartOf) {
		try {
			addPropertyValue(getPartOfProperty(), newPartOf); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * Removes only the given element from the partOf values; other values stay.
	 */
	public void removePartOf(ContextElement oldPartOf) {
		try {
			removePropertyValue(getPartOfProperty(), oldPartOf); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	public void setPartOf(Collection newPartOf) {
		try {
			setPropertyValues(getPartOfProperty(), newPartOf); 
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	/**
	 * Specialized methods for resource capacity management in MEM
	 */
	@Override
	public boolean hasResourcesFor(ApplicationActivity activity) {
		// Worked example: maximum 900 and optimal 300 give (1800 + 300) / 3 = 700; current 500
		// plus a required 200 is 700, so the >= test passes, while a required 201 would fail.
		try {
			//limit: weighted mean of maximum (2/3) and optimal (1/3) workload
			boolean res = ((2.0*this.getMaximumWorkLoad() + this.getOptimalWorkLoad()) / 3.0)
			>= (this.getCurrentWorkLoad() + activity.getMemRequiredMaxValue());
			
			return res;
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	@Override
	public void addRunningActivity(ApplicationActivity activity) {
		try {
			// The workload grows by the activity's maximum memory requirement before the
			// superclass records the activity, e.g. 500 + 200 = 700.
			this.setCurrentWorkLoad(this.getCurrentWorkLoad() + activity.getMemRequiredMaxValue());
			super.addRunningActivity(activity);
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}

	@Override
	public void removeRunningActivity(ApplicationActivity activity) {
		try {
			// Subtracts the same amount that addRunningActivity added, so adding and then removing
			// one activity returns the workload to where it started, 700 back to 500.
			this.setCurrentWorkLoad(this.getCurrentWorkLoad() - activity.getMemRequiredMaxValue());
			super.removeRunningActivity(activity);
		} catch (Throwable ajc_catchClause) {
			ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ajc_catchClause);
			throw ajc_catchClause;
		}
	}
	
}
