package edu.stanford.smi.fmatoowl;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.util.Log;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.RDFIndividual;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers shared by the ontology builders for copying Protege values into owl resources.
 */
public class Util
{
	// Protege instances whose copy is still being filled, mapped to that copy.
	private static final Map inProgress = new HashMap();

	/**
	 * Method which copies own slot values from a Protege instance into a
	 * owl resource.
	 * @param owlModel - model which contains the owl associated with 'source'
	 * @param source - protege instance
	 * @param target - owl resource to which we should copy the own slot values
	 */
	public static void copyOwnSlotValues(JenaOWLModel owlModel, Instance source, RDFResource target)
	{
		// The set is empty, so only system slots are skipped.
		copyOwnSlotValues(owlModel, source, target, new HashSet());
	}

	/**
	 * Method which copies own slot values from a Protege instance into a
	 * owl resource.
	 * @param owlModel - model which contains the owl associated with 'source'
	 * @param source - protege instance
	 * @param target - owl resource to which we should copy the own slot values
	 * @param slotsToIgnore - slots which should be ignored. no copy for these values
	 * will be performed.
	 */
	public static void copyOwnSlotValues(JenaOWLModel owlModel, Instance source, RDFResource target,
			Collection slotsToIgnore)
	{
		Collection slots = source.getOwnSlots();

		//iterate through all the non-system slots
		for (Iterator i = slots.iterator(); i.hasNext();)
		{
			//current slot
			Slot next = (Slot) i.next();

			// if the slot is 'system' then proceed to the next one
			if (next.isSystem() || slotsToIgnore.contains(next))
			{
				continue;
			}

			// Grab the value associated with the slot
			Collection values = source.getDirectOwnSlotValues(next);
			
			//Just verifies if the slot in question has any values
			//if so, proceed, otherwise go to the next slot
			if (values == null || values.isEmpty()) 
			{
				continue;
			}

			// Grab the owl property associated to 'next'
			OWLProperty nextProperty = FMAtoOWL.getOWLProperty(next);
			if (nextProperty == null)
			{
				continue;
			}

			// Grab the owl property value
			for (Iterator v = values.iterator(); v.hasNext();)
			{
				//Protege frame value
				Object nextValue = v.next();

				//Process the current value (singleValue)
				Object owlValue = copyOwnSlotValue(owlModel, nextValue);

				//Verify if the target owl resource doesn't already
				//have that as value
				Collection currentValues = target.getPropertyValues(nextProperty);
				
				// This skips values the target already has, so copying the same frame again adds
				// no duplicates.
				if (currentValues != null && currentValues.contains(owlValue)) 
				{
					continue;
				}

				//assign the value to the owl property
				if(owlValue != null) {
					target.addPropertyValue(nextProperty, owlValue);
				} else {
					// A value that maps to null is logged and not added.
					Log.getLogger().warning("Class has no superclass: " + nextValue);
				}
			}
		}
	}

	private static Object copyOwnSlotValue(JenaOWLModel owlModel, Object value)
	{
		// Plain values such as strings, numbers and booleans are returned unchanged.
		Object owlValue = value;

		//if we have a class so get the corresponding
		//owl class.
		if (value instanceof Cls)
			owlValue = FMAtoOWL.getOwlClass((Cls) value);

		//if we have a protege instance, so return
		//an individual corresponding to the instance
		else if (value instanceof Instance)
		{
			// Cls is tested first because a Protege Cls is also an Instance. Every instance value
			// produces a new individual, even when the same instance is referenced again, unless
			// that instance is still being copied.
			owlValue = copyInstance(owlModel, (Instance)value);
		}

		return owlValue;
	}

	public static Instance copyInstance(JenaOWLModel owlModel, Instance instance)
	{
		Instance inFlight = (Instance) inProgress.get(instance);
		if (inFlight != null)
			return inFlight;

		//Gets direct type information
		Cls type = instance.getDirectType();

		//Gets OWL representation of the direct type of source's instance
		OWLNamedClass owltype = FMAtoOWL.getOwlClass(type);

		//Create OWL individual associated to owltype
		String newName = FMAtoOWL.getValidOWLName(instance.getName());

		//see if the individual name is already in use
		RDFIndividual existing = owlModel.getRDFIndividual(newName);

		//then add "_" at the end and repeat 
		while (existing != null) {
			// A suffix is appended until the name is free. For example, if "x" and "x_" are both
			// taken, the result is "x__".
			newName += "_";
			existing = owlModel.getRDFIndividual(newName);
		}

		//creates an OWL instance for the OWL copy of
		//the Protege instance
		Instance result = owlModel.createInstance(newName, owltype);

		//copies the values from one instance to the other
		inProgress.put(instance, result);
		try {
			copyOwnSlotValues(owlModel, instance, (OWLIndividual) result);
		} finally {
			inProgress.remove(instance);
		}

		// The result was cast to OWLIndividual above, so callers can rely on getting an individual
		// created in owlModel.
		return result;
	}
}
