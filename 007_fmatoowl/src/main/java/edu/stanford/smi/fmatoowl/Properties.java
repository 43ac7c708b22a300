package edu.stanford.smi.fmatoowl;

import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.model.ValueType;
import edu.stanford.smi.protege.util.CollectionUtilities;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFSLiteral;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Class which creates the properties ontology.
 */
public class Properties
{
	//global information

	//owl model containing the properties ontology
	private JenaOWLModel _owlModel = null; 

	private KnowledgeBase _sourceKB = null;


	/**
	 * Creates an instance of an OWLProperties class.
	 * @param dlOWLModel - owl model which contains the associated ontology
	 * @param sourceKb - source knowledge base in Protege
	 */
	public Properties(JenaOWLModel dlOWLModel, KnowledgeBase sourceKb)
	{
		_owlModel = dlOWLModel;
		_sourceKB = sourceKb;
	}

	/**
	 * Processes all the properties associated to the source knowledge
	 * base.
	 */
	public void createProperties()
	{
		// Grab all the slots associated to the source knowledge base
		Collection slots = new HashSet(_sourceKB.getSlots());

		//creates annotation properties
		createAnnotationProperties(
				slots, Constants.ANNOTATION_DATATYPE_PROPERTIES, false);
		// Annotation slots are removed from the set here, so the loop below does not also create
		// an ordinary property for them.
		createAnnotationProperties(
				slots, Constants.ANNOTATION_OBJECT_PROPERTIES, true);

		//creates other properties
		for (Iterator s = slots.iterator(); s.hasNext();)
		{
			Slot next = (Slot) s.next();

			//It's system defined, so don't process it.
			if (next.isSystem())
			{
				continue;
			}

			// A slot whose value type is not handled in createProperty gets no owl property.
			createProperty(next);
		}

		//processes annotations slots
		processTopLevelSlotInformation();
	}

	/** 
	 * Creates annotation properties using the specified parameters.
	 * @param slots - Protege slots associated to the knowledge base
	 * @param names - list of names of the annotation properties to be created
	 * @param objectProperties - boolean indicating if annotation properties are to
	 * be represented as object or datatype properties
	 */
	private void createAnnotationProperties(Collection slots, String[] names,
			boolean objectProperties)
	{
		// creates the annotation properties
		for (int i = 0; i < names.length; i++)
		{
			Object o = 
				(objectProperties ? 
						(Object)_owlModel.createAnnotationOWLObjectProperty(
								FMAtoOWL.getValidOWLName(names[i])) :
									(Object)_owlModel.createAnnotationOWLDatatypeProperty(
											FMAtoOWL.getValidOWLName(names[i])));

			//Remove the 'promoted' slot from the slots to process
			Slot slot = _sourceKB.getSlot(names[i]);
			slots.remove(slot);
		}
	}

	/**
	 * Creates an owl property associated to a Slot in Protege.
	 * @param slot - Protege slot associated to the owl property
	 */
	private void createProperty(Slot slot)
	{
		// Get the current slot's value type
		ValueType valueType = slot.getValueType();

		OWLProperty property = null;

		//Gets the OWL name of a Slot
		String propertyName = FMAtoOWL.getValidOWLName(slot.getName());

		//verifies the value type of the slot.

		//Boolean type, datatype slot
		if (valueType.equals(ValueType.BOOLEAN))
		{
			_owlModel.createOWLDatatypeProperty(
					propertyName, _owlModel.getXSDboolean());

		//Float type, datatype slot
		} else if (valueType.equals(ValueType.FLOAT))
		{
			_owlModel.createOWLDatatypeProperty(
					propertyName, _owlModel.getXSDfloat());

		//Integer type, datatype slot
		} else if (valueType.equals(ValueType.INTEGER))
		{
			_owlModel.createOWLDatatypeProperty(
					propertyName, _owlModel.getXSDinteger());

		//String type, datatype slot
		} else if (valueType.equals(ValueType.STRING))
		{
			_owlModel.createOWLDatatypeProperty(
					propertyName, _owlModel.getXSDstring());

			//Symbol type, enumeration
		} 
		else if (valueType.equals(ValueType.SYMBOL))
		{
			//collection of allowed values for the slot
			Collection symbolValues = slot.getAllowedValues();

			//array of literals to hold the allowed values
			RDFSLiteral[] literals = new RDFSLiteral[symbolValues.size()];

			//iterator used to go through the enumeration of values
			int i = 0;
			// There is one literal per allowed value, in iteration order. For example, allowed
			// values "left" and "right" give a two-literal enumeration. Each value is cast to
			// String.
			for (Iterator v = symbolValues.iterator(); v.hasNext();)
			{
				//gets the value of the symbol
				String next = (String) v.next();

				//creates the symbol associated with
				literals[i] = new DefaultRDFSLiteral(_owlModel, next);

				//increments counter of literals
				i++;
			}

			//creates the datatype property associated the current slot
			_owlModel.createOWLDatatypeProperty(propertyName, literals);

		//Instance, Class, so object properties
		} else if (valueType.equals(ValueType.INSTANCE) ||
				valueType.equals(ValueType.CLS))
		{
			// Both instance and class slots become object properties. No range is set here.
			_owlModel.createOWLObjectProperty(propertyName);
		}
	}

	/**
	 * Method which processes several top-level slot information.
	 * Facets and adds the inverse slot information.
	 */
	private void processTopLevelSlotInformation()
	{

		//Grab all top-level slots
		Collection slots = _sourceKB.getSlots();

		// This iterates the full slot list again, not the pruned copy, so annotation slots also
		// get functional, comment and inverse handling. It must run after all properties exist,
		// since the lookups below expect each slot and its inverse to have one.
		for (Iterator s = slots.iterator(); s.hasNext();)
		{
			Slot next = (Slot) s.next();

			//It's system defined, so don't process it.
			if (next.isSystem())
			{
				continue;
			}

			//grab corresponding owl property
			OWLProperty nextProperty = FMAtoOWL.getOWLProperty(next);
			if (nextProperty == null)
			{
				continue;
			}

			//if we have single cardinality then defines the property
			//as functional
			if (next.getMaximumCardinality() == 1)
			{
				// Only a maximum cardinality of exactly 1 makes the property functional.
				nextProperty.setFunctional(true);
			}

			//set the documentation associated with the property
			Collection nextSlotDocumentation = next.getDocumentation();
			if(nextSlotDocumentation != null) {
				// Only the first documentation string becomes the comment; any others are not
				// copied.
				nextProperty.setComment(
							(String) CollectionUtilities.getFirstItem(nextSlotDocumentation));
			}

			//Handle those annotation datatype properties promoted in
			//Protege
			for(int i = 0; i < Constants.ANNOTATION_DATATYPE_PROPERTIES.length; i++) {
				//Grab the corresponding annotation datatype property
				Slot slot = _sourceKB.getSlot(
						Constants.ANNOTATION_DATATYPE_PROPERTIES[i]);

				OWLProperty property = FMAtoOWL.getOWLProperty(slot);

				// These are the annotation values stored on the slot frame itself. Each value is
				// cast to String and added as a literal.
				Collection values = next.getOwnSlotValues(slot);

				if(values != null) {
					//For each value
					for(Iterator v = values.iterator(); v.hasNext();) {
						String nextValue = (String)v.next();

						//sets the property value
						nextProperty.addPropertyValue(
								property, new DefaultRDFSLiteral(_owlModel, nextValue));
					}
				}
			}

			//Grab the associated slot
			Slot nextInverse = next.getInverseSlot();

			//If we have an inverse slot, then set it!
			if (nextInverse != null)
			{
				//Grab the inverse OWL property
				OWLProperty nextInverseProperty = FMAtoOWL.getOWLProperty(nextInverse);

				//sets the inverse is property
				nextProperty.setInverseProperty(nextInverseProperty);
			}
		}
	}
}
