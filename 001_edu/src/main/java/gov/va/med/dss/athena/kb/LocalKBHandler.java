/*
 * Answers IKBHandler queries against a Protégé knowledge base held in memory, which is either
 * opened from a project location or handed in ready-made. Each query resolves its string arguments
 * to Cls, Instance or Slot objects through the shared __kb field. It then converts the results
 * back to names or strings, so callers never handle Protégé types. Where a lookup finds nothing,
 * most queries return null, false or an empty string, while a found class or instance with no
 * matches yields an empty Vector.
 */
package gov.va.med.dss.athena.kb;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.ModelUtilities;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class LocalKBHandler  implements IKBHandler {

    /**
     * Knowledge base every query reads; set once by either constructor.
     */
    KnowledgeBase __kb;

    public LocalKBHandler(String kbURL)
    {
    	// Project loading records its problems in error_messages; only the resulting knowledge
    	// base is kept.
    	Collection error_messages = new Vector();
    	Project project = new Project(kbURL, error_messages);
    	__kb = project.getKnowledgeBase();
    }

    public LocalKBHandler(KnowledgeBase kb)
    {
        __kb = kb;
    }

	/**
	 * Returns the names of immediate subclasses only. Gives null when clsName is not a class, and
	 * an empty Vector for a class with no subclasses.
	 */
	public Collection getDirectSubclasses(String clsName)
	{
		Cls cls = __kb.getCls(clsName);
		if (cls != null)
		{
			Vector v = new Vector();
			Collection c = cls.getDirectSubclasses();
			for(Iterator it=c.iterator();it.hasNext();)
			{
				Cls curCls = (Cls) it.next();
				v.add(curCls.getName());
			}
			return v;
		}
		else
			return null;
	}

	/**
	 * Mirror of getDirectSubclasses going upward: immediate superclass names, or null for an
	 * unknown class.
	 */
	public Collection getDirectSuperclasses(String clsName)
	{
		Cls cls = __kb.getCls(clsName);
		if (cls != null)
		{
			Vector v = new Vector();
			Collection c = cls.getDirectSuperclasses();
			for(Iterator it=c.iterator();it.hasNext();)
			{
				Cls curCls = (Cls) it.next();
				v.add(curCls.getName());
			}
			return v;
		}
		else
			return null;
	}
	
	/**
	 * Resolves a display label: the class's PrettyName own-slot value when present and non-null,
	 * otherwise the class name. Returns an empty string when clsName is not a class, so the result
	 * is never null.
	 */
	public String getPrettyName(String clsName)
	{
		String classPrettyName = "";
		Cls concept = __kb.getCls(clsName);
		if (concept != null)
		{
			Slot prettyNameSlot = (Slot)__kb.getInstance("PrettyName");
			
			Object classPrettyNameObj = null;
			if (concept != null)
			{
				if (concept.hasOwnSlot(prettyNameSlot)) 
				{
					classPrettyNameObj = concept.getOwnSlotValue(prettyNameSlot);
					if (classPrettyNameObj != null)
						classPrettyName = (String) classPrettyNameObj;
					else
						classPrettyName = concept.getName();		
				}
				else
					classPrettyName = concept.getName();
			}
		}
		return classPrettyName;																
	}
	
	/**
	 * Turns each instance in the criterion's criteria slot into a NameValuePair, in slot-value
	 * order. The name is the class held in its numeric_domain_term slot, and the value is its
	 * Float value slot as text; for example, a term class named X with value 7.5 gives name X and
	 * value "7.5".
	 */
	public Collection getNumericNameValuePairs(String criterionInstanceId)
	{
		Instance criterionInstance = __kb.getInstance(criterionInstanceId);
		Collection instCollection = ModelUtilities.getOwnSlotValues(criterionInstance,"criteria");
		Collection retCollection = new Vector();
	
		for (Iterator it=instCollection.iterator();it.hasNext();) 
		{		
			Instance inst = (Instance) it.next();
			Cls type= (Cls) ModelUtilities.getOwnSlotValue(inst,"numeric_domain_term");
			String bpName= type.getName();
			// Every criterion instance needs numeric_domain_term holding a Cls and value holding a
			// Float for these casts and calls to succeed.
			Float value= (Float) ModelUtilities.getOwnSlotValue(inst,"value");				
			String valueStr = value.toString();
			
			NameValuePair nvPair = new NameValuePair();
			
			nvPair.name = bpName;
			nvPair.value = valueStr;
			retCollection.add(nvPair);
		}
		
		return retCollection;		
	}
	
	/**
	 * Collects the Prompt text of every response instance in the slot named Responses (matched
	 * ignoring case), one array entry per response in slot order; three responses give an array of
	 * length three. When the instance has no such slot, the result is a one-element array holding
	 * an empty string, not an empty array.
	 */
	public String [] getFBStringsFromKB(String instanceId)
	{
		String [] fbStrings = {""};
		Instance activityInstance = __kb.getInstance(instanceId);
		Collection slots = activityInstance.getOwnSlots();
		
		for (Iterator slotIterator = slots.iterator();slotIterator.hasNext();)
		{
			Slot currentSlot = (Slot)slotIterator.next();
			if (currentSlot.getName().compareToIgnoreCase("Responses")==0)
			{
				// This slot has the responses, now find and parse all the response instances
				Collection slotValues = activityInstance.getOwnSlotValues(currentSlot);
				fbStrings = new String[slotValues.size()];
				int i = 0;
				for (Iterator slotValueIterator = slotValues.iterator();slotValueIterator.hasNext();)
				{
					Instance currentSlotValue = (Instance)slotValueIterator.next();
					fbStrings[i] = getFbString(currentSlotValue);
					i++;
				}								
			} 
		}

		return fbStrings;
	}

	/**
	 * Scans the response's own slots for one named Prompt, ignoring case, and returns its value;
	 * returns an empty string when no such slot exists.
	 */
	protected String getFbString(Instance reponseInstance)
	{
		String fbString = "";
		Collection slots = reponseInstance.getOwnSlots();
		
		for (Iterator slotIterator = slots.iterator();slotIterator.hasNext();)
		{
			Slot currentSlot = (Slot)slotIterator.next();
			if (currentSlot.getName().compareToIgnoreCase("Prompt")==0)
			{
				fbString = (String) reponseInstance.getOwnSlotValue(currentSlot);
			}
		}
		return fbString;
	}


	public boolean doesClassExist(String className)
	{
		return __kb.getCls(className) != null;
	}
	
    /**
     * Like getDirectSubclasses, but Cls.getSubclasses also includes descendants below the first
     * level.
     */
    public Collection getSubclasses(String clsName)
	{
    	Cls cls = __kb.getCls(clsName);
    	if (cls != null)
		{
			Vector v = new Vector();
			Collection c = cls.getSubclasses();
			for(Iterator it=c.iterator();it.hasNext();)
			{
				Cls curCls = (Cls) it.next();
				v.add(curCls.getName());
			}
			return v;
		}
		else
			return null;
	}

    //
	// Return a collection of strings, each of which is the name of an Instance of Cls cls.
	//
    public Collection getInstances(String clsName)
	{
		Cls cls = __kb.getCls(clsName);
		if (cls != null)
		{
			Vector v = new Vector();
			Collection c = cls.getInstances();
			for(Iterator it=c.iterator();it.hasNext();)
			{
				Instance curInstance = (Instance) it.next();
				v.add(curInstance.getName());
			}
			return v;
		}
		else
			return null;
	}

    //
	// Returns a collection of strings representing the own slots of a specific instance
	//
	public Collection getOwnSlots(String instanceName)
	{
		Instance instance = __kb.getInstance(instanceName);
		if (instance != null)
		{
			Vector v = new Vector();
			Collection c = instance.getOwnSlots();
			for(Iterator it=c.iterator();it.hasNext();)
			{
				Slot curSlot = (Slot) it.next();
				v.add(curSlot.getName());
			}
			return v;
		}
		else
			return null;
	}

	/**
	 * Returns one value of the named slot as a string: classes and instances by name, strings
	 * unchanged, any other value through toString. Returns null when the instance, the slot or the
	 * value is missing.
	 */
	public String getInstanceSlot(String instanceName,String slotName)
	{
		Instance instance = __kb.getInstance(instanceName);
		Slot slot = __kb.getSlot(slotName);
		if ((instance == null) || (slot == null))
			return null;
	
		Object obj = instance.getOwnSlotValue(slot);
		if (obj == null)
			return null;
		else if (obj instanceof Cls)
			return ((Cls) obj).getName();
		else if (obj instanceof Instance)
			return ((Instance) obj).getName();
		else if (obj instanceof String)
			return (String) obj;
		else
			return obj.toString();
	}


	/**
	 * Multi-valued form of getInstanceSlot: applies the same conversion to each value, and returns
	 * null only when the instance or slot name is unknown.
	 */
	public Collection getInstanceSlotValues(String instanceName,String slotName)
	{
		Instance instance = __kb.getInstance(instanceName);
		Slot slot = __kb.getSlot(slotName);
		if ((instance != null) && (slot != null))
		{
			Vector v = new Vector();
			Collection c = instance.getOwnSlotValues(slot);
			for(Iterator it=c.iterator();it.hasNext();)
			{
				Object obj = it.next();
				if (obj instanceof Cls)
					v.add(((Cls) obj).getName());
				else if (obj instanceof Instance)
					v.add(((Instance) obj).getName());
				else if (obj instanceof String)
					v.add((String) obj);
				else
					v.add(obj.toString()); 
			}
			return v;
		}
		else
			return null;
	}

	/**
	 * Answers false when either name is not a class, so an unknown name never raises an error
	 * here.
	 */
	public boolean hasSuperclass(String baseClass, String superClass)
	{
		Cls base = __kb.getCls(baseClass);
		Cls superCls = __kb.getCls(superClass);
		if ((base != null) && (superCls != null))
			return base.hasSuperclass(superCls);
		else
			return false;
	}

	/**
	 * Uses the same value conversion as getInstanceSlot, but the slot is resolved by name inside
	 * ModelUtilities instead of through __kb.getSlot. It also prints the arguments and the value's
	 * runtime class to standard output.
	 */
	public String getModelUtilitiesOwnSlotValue(String instanceName, String slot)
	{
		System.out.println(instanceName + ", " + slot);
		Instance instance = __kb.getInstance(instanceName);
		if (instance != null)
		{
			Object obj = ModelUtilities.getOwnSlotValue(instance,slot);
			if (obj == null)
				return null;
			else
			{
				System.out.println(obj.getClass().getName());
				if (obj instanceof Cls)
					return ((Cls) obj).getName();
				else if (obj instanceof Instance)
					return ((Instance) obj).getName();
				else if (obj instanceof String)
					return (String) obj;
				else
					return obj.toString();
			}
		}
		else
			return null;
	}


}
