/*
 * Fills an OWL model from the frames knowledge base in fixed phases. First, a breadth-first pass
 * from the named roots creates one named class per reachable class, with a label and datatype
 * annotations. Next, domains and then ranges are set for slots that have an OWL property. Finally,
 * a second pass over every class adds superclasses, restrictions for overridden facets and object
 * annotation values. The later phases find classes only through FMAtoOWL's static lookups and skip
 * those the first pass did not create, so the model passed in has to be FMAtoOWL's current model.
 */
package edu.stanford.smi.fmatoowl;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Facet;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Model;
import edu.stanford.smi.protege.model.Reference;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.model.ValueType;
import edu.stanford.smi.protege.util.CollectionUtilities;
import edu.stanford.smi.protege.util.Log;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFSLiteral;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class OWLDLComponent
{
    private KnowledgeBase _sourceKB = null;
    /**
     * Classes waiting to be created; duplicates may be queued and are filtered when dequeued.
     */
    private Vector _classesInQueue = new Vector();
    private JenaOWLModel _owlModel = null;
    private boolean _fromFull = false;
    /**
     * The initializer sees _fromFull as false, so this reads "DL" until the constructor recomputes
     * it.
     */
    private String _fromFullString = (_fromFull ? "FULL" : "DL");
    private static final int DOMAIN = 1;
    private static final int RANGE = 2;

    /**
     * Static, so each constructor overwrites it; it holds the system slot that links a class to
     * its directly attached template slots.
     */
    private static Slot _directTemplateSlot = null;
    
    public OWLDLComponent(JenaOWLModel owlModel, KnowledgeBase sourceKb, boolean fromFull)
    {
        _owlModel = owlModel;
        _sourceKB = sourceKb;
        _directTemplateSlot = _sourceKB.getSlot(":DIRECT-TEMPLATE-SLOTS");
        _fromFull = fromFull;
        _fromFullString = (_fromFull ? "FULL" : "DL");
    }
    
    public void createDLComponent(String[] roots)
    {
    	
    	// Classes
		 Log.getLogger().info(new Date() + " **** DL COMPONENT FIRST PASS from " + _fromFullString + "******");
		 firstPass(roots);
		 
		 // Domains and ranges of properties
		 Log.getLogger().info(new Date() + " **** DOMAINS  from " + _fromFullString + "******");        
		 // Domains and ranges are set after the first pass so that the classes they refer to
		 // already exist.
		 createTopLevelDomainsAndRanges(DOMAIN);
		 Log.getLogger().info(new Date() + " **** RANGES ******");        
		 createTopLevelDomainsAndRanges(RANGE);
			 

		 Log.getLogger().info(new Date() + " **** DL COMPONENT SECOND PASS " + _fromFullString + "******");        
   		 secondPass();

    }

    /**
     * For DOMAIN, the candidate classes are those that carry the slot directly. For RANGE, they
     * are the allowed classes of instance-valued slots and the allowed parents otherwise. A single
     * class is set as is, while several become a union: for example, a slot attached directly to
     * three classes gets a domain that is a union of those three.
     */
    public void createTopLevelDomainsAndRanges(int domainOrRange)
    {
    	Collection slots = _sourceKB.getSlots();
    	Iterator s = slots.iterator();
    	while (s.hasNext()) {
    		Slot next = (Slot) s.next();
    		if (next.isSystem()) continue;
    		OWLProperty nextProperty = FMAtoOWL.getOWLProperty(next);
    		if (nextProperty == null) continue;
    		
    		// Get all top level domains or ranges for this slot.
    		Collection nextDomainsOrRanges = null;
    		if (domainOrRange == DOMAIN)
    			nextDomainsOrRanges = getDomains(next);
    		else {
    			if (next.getValueType() == ValueType.INSTANCE) 
    				nextDomainsOrRanges = next.getAllowedClses();
    			else
    				nextDomainsOrRanges = next.getAllowedParents();
    		}
    		
    		Collection owlDomainsOrRanges = FMAtoOWL.getOWLClasses(nextDomainsOrRanges);
    		
    		// Slots with no resolvable classes keep their existing domain or range.
    		if (owlDomainsOrRanges == null || owlDomainsOrRanges.isEmpty()) continue;
    		// Set the domain or range
    		if (owlDomainsOrRanges.size() == 1) {
    			OWLNamedClass owlDomainOrRange = (OWLNamedClass) CollectionUtilities.getSoleItem(owlDomainsOrRanges);
    			if (domainOrRange == DOMAIN) 
    				nextProperty.setDomain(owlDomainOrRange);
    			else 
    				nextProperty.setRange(owlDomainOrRange);
    		}
    		else {
    			if (domainOrRange == DOMAIN)
        			nextProperty.setDomain(_owlModel.createOWLUnionClass(owlDomainsOrRanges));
    			else 
    				nextProperty.setUnionRangeClasses(owlDomainsOrRanges);
    		}
    	}
    }
    
    /**
     * Scans every reference to the slot and keeps the frames that reference it through
     * :DIRECT-TEMPLATE-SLOTS, that is, the classes where the slot is directly attached.
     */
    private Collection getDomains(Slot slot)
    {
    	Collection result = new ArrayList();
    	Collection references = slot.getReferences();
    	Iterator r = references.iterator();
    	while (r.hasNext()) {
    		Reference next = (Reference) r.next();
    		if (!next.getSlot().equals(_directTemplateSlot)) continue;
    		result.add(next.getFrame());
    	}
    	return result;
    }
   
   /**
    * Create all OWL classes
    *
    */
   private void firstPass(String[] roots)
   {
	   processRootClses(roots);
	   
	   int counter = 0;
	   while (!_classesInQueue.isEmpty()) {
		   // Taking from the front while appending subclasses at the back gives breadth-first
		   // order.
		   Cls next = (Cls) _classesInQueue.firstElement();
		   _classesInQueue.remove(0);
		   
		   // Check if that cls has been processed
		   OWLNamedClass nextOwlClass = FMAtoOWL.getOwlClass(next);
		   // A class that already resolves, whether created through another parent or found in the
		   // imported model, is skipped without re-queuing its subclasses, so shared subclasses
		   // are created once.
		   if (nextOwlClass != null) continue;
		   
		   // counter counts only classes created in this loop, so progress is logged every 1000
		   // creations.
		   if (counter % 1000 == 0)
			   Log.getLogger().info("First pass (" + _fromFullString + "): " + counter + ":" + next);
		   // Create the class copy
		   	nextOwlClass = createOWLCopy(next);
		   
		   // Get all subclasses
		   Collection nextSubs = next.getDirectSubclasses();
		   _classesInQueue.addAll(nextSubs);
		   counter++;
	   }
   }
   
   /**
    * Process:
    * - Superclasses
    * - Property restrictions for overridden facets
    * - Annotation Object Properties
    * 
    *
    */
   private void secondPass()
   {
	   // Iterates over every class in the knowledge base rather than only the traversed ones;
	   // classes not reached by the first pass resolve to null and are skipped.
	   Iterator i = _sourceKB.getClses().iterator();
	   int counter = 0;
	   while (i.hasNext()) {
		   Cls next = (Cls) i.next();
		   if (next.isSystem()) continue;
		   
		   if (counter % 1000 == 0)
			   Log.getLogger().info("Second pass (" + _fromFullString + "): " + counter + ":" + next);
		   
		   OWLNamedClass nextOWLClass = FMAtoOWL.getOwlClass(next);
		   
		   if (nextOWLClass == null) continue;
		   
		   copyClassSuperclasses(next, nextOWLClass);
		   // Add property restrictions
		   addRestrictionsForOverrides(next, nextOWLClass);
		   // Annotation object properties
		   copyObjectAnnatationProperties(next, nextOWLClass);
		   counter++;
	   }

   }
   
   /**
    * Each directly overridden facet of a template slot that has an OWL property becomes a
    * superclass restriction. VALUES gives one hasValue per value, VALUE_TYPE gives allValuesFrom
    * over the allowed classes, and minimum and maximum cardinality give the matching cardinality
    * restriction; any other facet is only logged. For example, an overridden maximum cardinality
    * of 1 adds "property max 1" as a superclass.
    */
   private void addRestrictionsForOverrides(Cls cls, OWLNamedClass result)
   {
	   Collection directSlots = cls.getTemplateSlots();
	   if (directSlots == null || directSlots.isEmpty()) return;
	   
	   Iterator s = directSlots.iterator();
	   while (s.hasNext()) {
		   Slot nextSlot = (Slot) s.next();
		   OWLProperty nextProperty = FMAtoOWL.getOWLProperty(nextSlot);
		   if (nextProperty == null) continue;
		   Collection overriddenFacets = cls.getDirectlyOverriddenTemplateFacets(nextSlot);
		   if (overriddenFacets == null || overriddenFacets.isEmpty()) continue;
		   
		   Iterator f = overriddenFacets.iterator();
		   while (f.hasNext()) {
			   Facet nextFacet = (Facet) f.next();
			   if (nextFacet.getFrameID().equals(Model.FacetID.VALUES)) {
				   Collection values = cls.getDirectTemplateFacetValues(nextSlot, nextFacet);
				   if (values == null || values.isEmpty()) continue;
				   Iterator v = values.iterator();
				   while (v.hasNext()) {
					   Object nextValue = v.next();
					   // If value is instance of Cls, translate to OWLNamedClass
					   if (nextValue instanceof Cls) {
						   nextValue = FMAtoOWL.getOwlClass((Cls) nextValue);
						   if (nextValue == null) continue;
					   }
					   result.addSuperclass(
							   _owlModel.createOWLHasValue(nextProperty, nextValue));
				   }
			   }
			   else if (nextFacet.getFrameID().equals(Model.FacetID.VALUE_TYPE)) {
					// Takes the class's effective allowed classes for the slot; more than one is
					// wrapped in a union.
					Collection values = cls.getTemplateSlotAllowedClses(nextSlot);
					Collection owlValues = FMAtoOWL.getOWLClasses(values);
					if (owlValues == null || owlValues.isEmpty()) continue;
					if (owlValues.size() == 1)
						result.addSuperclass(
								_owlModel.createOWLAllValuesFrom(nextProperty, 
								(OWLNamedClass) CollectionUtilities.getSoleItem(owlValues)));
					else
						result.addSuperclass(
								_owlModel.createOWLAllValuesFrom(nextProperty,
								_owlModel.createOWLUnionClass(owlValues)));
			   }
			   else if (nextFacet.getFrameID().equals(Model.FacetID.MINIMUM_CARDINALITY)) {
				   // Reads the class's effective cardinality for the slot, not just the overridden
				   // facet value.
				   int min = cls.getTemplateSlotMinimumCardinality(nextSlot);
				   result.addSuperclass(
						   _owlModel.createOWLMinCardinality(nextProperty, min));
			   }
			   else if (nextFacet.getFrameID().equals(Model.FacetID.MAXIMUM_CARDINALITY)) {
				   int max = cls.getTemplateSlotMaximumCardinality(nextSlot);
				   result.addSuperclass(
						   _owlModel.createOWLMaxCardinality(nextProperty, max));
			   }
			   else
				   Log.getLogger().warning("Not processing facet: " + nextFacet + " for class " + cls + " for slot " + nextSlot);
		   }
	   }
   }
   
   private OWLNamedClass createOWLCopy(Cls cls)
   {
	   // new class
	   OWLNamedClass result = _owlModel.createOWLNamedClass(FMAtoOWL.getValidOWLName(cls.getName()));
	   result.addLabel(cls.getName(), Constants.LANGUAGE_LABEL);
	   
	   copyDatatypeAnnotationProperties(cls, result);
	   
	   return result;
   }
   
   private void copyDatatypeAnnotationProperties(Cls cls, OWLNamedClass result)
   {
	   // Set documentation
	   Collection clsDocumentation = cls.getDocumentation();
	   // Only the first documentation string becomes the rdfs:comment.
	   if (clsDocumentation != null) 
		   result.setComment((String) CollectionUtilities.getFirstItem(clsDocumentation));
	   
	   for (int i = 0; i < Constants.ANNOTATION_DATATYPE_PROPERTIES.length; i++) {
		   Slot slot = _sourceKB.getSlot(Constants.ANNOTATION_DATATYPE_PROPERTIES[i]);
		   // Get the corresponding OWL property
		   OWLProperty property = FMAtoOWL.getOWLProperty(slot);
		   Collection values = cls.getOwnSlotValues(slot);
		   if (values == null) continue;
		   
		   Iterator v = values.iterator();
		   while (v.hasNext()) {
			   // Each value is cast to String, so these slots must hold strings; each value is
			   // added as a separate literal.
			   String next = (String) v.next();
			   result.addPropertyValue(property, new DefaultRDFSLiteral(_owlModel, next));
		   }
	   }
   }
   
   private void copyClassSuperclasses(Cls cls, OWLNamedClass result)
   {
	   Collection supers = cls.getDirectSuperclasses();
	   Iterator i = supers.iterator();
	   while (i.hasNext()) {
		   Cls nextSuper = (Cls) i.next();
		   // handle root class
		   if (nextSuper == _sourceKB.getRootCls()) continue;
		   OWLNamedClass nextOwlSuper = FMAtoOWL.getOwlClass(nextSuper);
		   if (nextOwlSuper != null) {
			   result.addSuperclass(nextOwlSuper);
			   // Once a resolvable named superclass is added, owl:Thing is dropped as a direct
			   // superclass; classes whose superclasses are all skipped keep owl:Thing.
			   result.removeSuperclass(_owlModel.getOWLThingClass());
		   }
	   }
   }
   
   /**
    * Copies the values of the annotation object properties to the OWL class.
    *
    */
   private void copyObjectAnnatationProperties(Cls cls, OWLNamedClass result)
   {
	   for (int i = 0; i < Constants.ANNOTATION_OBJECT_PROPERTIES.length; i++) {
		   Slot slot = _sourceKB.getSlot(Constants.ANNOTATION_OBJECT_PROPERTIES[i]);
		   // Get the corresponding OWL property
		   OWLProperty property = FMAtoOWL.getOWLProperty(slot);
		   Collection values = cls.getOwnSlotValues(slot);
		   if (values == null) continue;
		   
		   // Copy all values for this property
		   Iterator v = values.iterator();
		   while (v.hasNext()) {
			   Instance next = (Instance) v.next();
			   // Copy next into the OWL model
			   Instance owlInstance = Util.copyInstance(_owlModel, next);
			   if (owlInstance != null)
				   result.addPropertyValue(property, owlInstance);
		   }
	   }
   }
   
   private void processRootClses(String[] roots)
   {
	   // Iterate over all roots
	   for (int i = 0; i < roots.length; i++) {
		   // Roots are looked up by exact frame name and created without the already-exists check
		   // the queue loop applies.
		   Cls next = _sourceKB.getCls(roots[i]);
		   createOWLCopy(next);
		   _classesInQueue.addAll(next.getDirectSubclasses());
	   }
   }
}
