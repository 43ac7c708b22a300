/*
 * Declares the knowledge-base queries a client calls over RMI; any method may throw
 * RemoteException when the call cannot reach the server or fails on the way. The queries take
 * class, instance and slot names as strings and return names, slot values or collections of them.
 */
package gov.va.med.dss.athena.kb.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The knowledge base served over RMI: the IKBHandler queries, plus ping() to see that the server
 * is up.
 */
public interface IRemoteKB extends Remote
{
    /**
     * Lets a client check that the server answers before sending real queries.
     */
    public boolean ping() throws RemoteException;
    public boolean doesClassExist(String className) throws RemoteException;
    public boolean hasSuperclass(String baseClass, String superClass) throws RemoteException;
    public Collection getSubclasses(String clsName) throws RemoteException;
    public Collection getDirectSubclasses(String clsName) throws RemoteException;
    public Collection getDirectSuperclasses(String clsName) throws RemoteException;
    public Collection getInstances(String clsName) throws RemoteException;
    public Collection getOwnSlots(String instanceName) throws RemoteException;
    public String getInstanceSlot(String instanceName, String slotName) throws RemoteException;
    public Collection getInstanceSlotValues(String instanceName, String slotName) throws RemoteException;
    public String getModelUtilitiesOwnSlotValue(String instance, String slot) throws RemoteException;
    public String getPrettyName(String clsName) throws RemoteException;
    public Collection getNumericNameValuePairs(String criterionInstanceId) throws RemoteException;
    public String [] getFBStringsFromKB(String instanceId) throws RemoteException;
}
