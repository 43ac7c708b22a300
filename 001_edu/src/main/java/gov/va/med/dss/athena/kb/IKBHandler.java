/*
 * Declares a name-based query interface over a frame knowledge base. Classes, instances and slots
 * are addressed by string names, and results come back as names or strings. LocalKBHandler answers
 * these queries from an in-process knowledge base, and RemoteKBHandler forwards each call to a
 * remote service.
 */
package gov.va.med.dss.athena.kb;

import java.util.Collection;

public interface IKBHandler
{
	public boolean doesClassExist(String className);
    public boolean hasSuperclass(String baseClass, String superClass);
    public Collection getSubclasses(String clsName);
    public Collection getDirectSubclasses(String clsName);
    public Collection getDirectSuperclasses(String clsName);    
    public Collection getInstances(String clsName);
	public Collection getOwnSlots(String instanceName);
	public String getInstanceSlot(String instanceName,String slotName);
	public Collection getInstanceSlotValues(String instanceName,String slotName);
	public String getModelUtilitiesOwnSlotValue(String instance, String slot);
	public String getPrettyName(String clsName);		
	public Collection getNumericNameValuePairs(String criterionInstanceId);
	public String [] getFBStringsFromKB(String instanceId);
}
