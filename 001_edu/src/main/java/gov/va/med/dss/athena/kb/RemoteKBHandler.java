/*
 * Answers IKBHandler queries by forwarding each one to an IRemoteKB object looked up through RMI
 * Naming under the name given to the constructor. Before every forwarded call, checkKB pings the
 * remote object and repeats the lookup if the ping fails, so a restarted server is picked up
 * without building a new handler. A RemoteException from the forwarded call itself is printed and
 * turned into null, or into false for the two boolean queries.
 */
package gov.va.med.dss.athena.kb;

import gov.va.med.dss.athena.kb.remote.IRemoteKB;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class RemoteKBHandler implements IKBHandler {
    /**
     * Current remote stub; checkKB replaces it after a failed ping.
     */
    IRemoteKB __kb;
    /**
     * Registry name kept so checkKB can repeat the lookup.
     */
    String __kbName;

    public RemoteKBHandler(String kbName)
            throws MalformedURLException, RemoteException, NotBoundException
    {
        __kbName = kbName;
        // Naming.lookup throws if the name is malformed, the registry is unreachable or nothing is
        // bound, so construction fails instead of leaving __kb unset.
        __kb = (IRemoteKB) Naming.lookup(kbName);
    }

    // See if an exception occurred because of the server going away and
    // coming back.  If so, rebind to the server.
	// Returns true if a rebind occurred, false otherwise.
    protected boolean checkKB()
    {
        boolean ping = false;
        // Any exception from ping, including a null stub or a broken connection, counts as a
        // failed ping.
        try {  ping = __kb.ping();  }
        catch (Exception e) {  ping = false;  }
        try {
            if ((__kb == null) || (ping == false))  {
                // If this lookup throws, the old stub stays in __kb, and the forwarded call then
                // goes to it anyway.
                __kb = (IRemoteKB) Naming.lookup(__kbName);
                return true;
            }
            else
                return false;
        }
        catch (Exception e) {
            // just swallow the Exception, because the server is already down
            // and the Exception will be returned anyway
            e.printStackTrace();
            return false;
        }
    }

	public Collection getDirectSubclasses(String clsName)
	{
		try {
            // The rebind result is ignored; the call below uses whatever stub __kb holds after the
            // check, and every method here follows this pattern.
            checkKB();
            return __kb.getDirectSubclasses(clsName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	public Collection getDirectSuperclasses(String clsName)
	{
		try {  
        	checkKB();
        	return __kb.getDirectSuperclasses(clsName);
        }
        catch (RemoteException e) {  
        	e.printStackTrace();
			return null;
        }
	}
	
	public String getPrettyName(String clsName)
	{
        try {
            checkKB();
            return __kb.getPrettyName(clsName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}
	
	public Collection getNumericNameValuePairs(String criterionInstanceId)
	{
        try {
            checkKB();
            return __kb.getNumericNameValuePairs(criterionInstanceId);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}
	
	public String [] getFBStringsFromKB(String instanceId)
	{
        try {
            checkKB();
            return __kb.getFBStringsFromKB(instanceId);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	/**
	 * On remote failure the boolean queries answer false, the same value as a negative answer.
	 */
	public boolean doesClassExist(String className)
	{
        try {
            checkKB();
            return __kb.doesClassExist(className);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return false;
        }
	}
	
    public Collection getSubclasses(String clsName)
	{
		try {
			checkKB();
			return __kb.getSubclasses(clsName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	public Collection getInstances(String clsName)
	{
		try {
			checkKB();
			return __kb.getInstances(clsName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	public Collection getOwnSlots(String instanceName)
	{
		try {
			checkKB();
			return __kb.getOwnSlots(instanceName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	public String getInstanceSlot(String instanceName,String slotName)
	{
		try {
			checkKB();
			return __kb.getInstanceSlot(instanceName,slotName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	public Collection getInstanceSlotValues(String instanceName,String slotName)
	{
		try {
			checkKB();
			return __kb.getInstanceSlotValues(instanceName,slotName);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

	public boolean hasSuperclass(String baseClass,String superClass)
	{
		try {
			checkKB();
			return __kb.hasSuperclass(baseClass,superClass);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return false;
        }
	}

	public String getModelUtilitiesOwnSlotValue(String instance,String slot)
	{
		try {
			checkKB();
			return __kb.getModelUtilitiesOwnSlotValue(instance,slot);
        }
        catch (RemoteException e) {
            e.printStackTrace();
			return null;
        }
	}

}
