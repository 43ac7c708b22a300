/*
 * Serves a knowledge base over Java RMI so that another process on the same machine can query it,
 * and accepts connections only on the loopback interface. The constructor exports the object on a
 * port the system chooses, through a loopback-only socket factory, and opens the project with a
 * LocalKBHandler. Each remote method passes its arguments unchanged to that handler and returns
 * its answer. main takes the project path from the third argument or from the settings file,
 * creates a registry on the given port with the same factory, and binds the server under the given
 * name.
 */
package gov.va.med.dss.athena.kb.remote;

import gov.va.med.dss.athena.kb.LocalKBHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Properties;

/**
 * The knowledge base served over RMI for the client's RemoteKBHandler: every query is answered by
 * a LocalKBHandler over the guideline project held in this process.
 */
public class RemoteKBServer extends UnicastRemoteObject implements IRemoteKB
{
    /**
     * Each server socket is bound to the loopback address with backlog 0, which leaves the queue
     * length to the system default, so neither the registry nor the exported object accepts
     * connections from other hosts.
     */
    static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());

    LocalKBHandler __kb;

    public RemoteKBServer(String kbURL) throws RemoteException
    {
        // Port 0 lets the system pick the export port, and the null client factory means clients
        // use default sockets.
        super(0, null, LOOPBACK);
        // The project is opened in the constructor, so the handler exists before main binds the
        // object in the registry.
        __kb = new LocalKBHandler(kbURL);
    }

    /**
     * Answers true without touching the knowledge base, so a client can check the connection on
     * its own.
     */
    public boolean ping() { return true; }
    public boolean doesClassExist(String className) { return __kb.doesClassExist(className); }
    public boolean hasSuperclass(String baseClass, String superClass) { return __kb.hasSuperclass(baseClass, superClass); }
    public Collection getSubclasses(String clsName) { return __kb.getSubclasses(clsName); }
    public Collection getDirectSubclasses(String clsName) { return __kb.getDirectSubclasses(clsName); }
    public Collection getDirectSuperclasses(String clsName) { return __kb.getDirectSuperclasses(clsName); }
    public Collection getInstances(String clsName) { return __kb.getInstances(clsName); }
    public Collection getOwnSlots(String instanceName) { return __kb.getOwnSlots(instanceName); }
    public String getInstanceSlot(String instanceName, String slotName) { return __kb.getInstanceSlot(instanceName, slotName); }
    public Collection getInstanceSlotValues(String instanceName, String slotName) { return __kb.getInstanceSlotValues(instanceName, slotName); }
    public String getModelUtilitiesOwnSlotValue(String instance, String slot) { return __kb.getModelUtilitiesOwnSlotValue(instance, slot); }
    public String getPrettyName(String clsName) { return __kb.getPrettyName(clsName); }
    public Collection getNumericNameValuePairs(String criterionInstanceId) { return __kb.getNumericNameValuePairs(criterionInstanceId); }
    public String [] getFBStringsFromKB(String instanceId) { return __kb.getFBStringsFromKB(instanceId); }

    /**
     * Arguments: registry port, name, and the project (default: SERVERKB of eon/athena.ini). The
     * client's REMOTEKB is then rmi://127.0.0.1:port/name.
     */
    public static void main(String[] args) throws IOException
    {
        String kbURL;
        // args[0] and args[1] are read without a check further down, so at least two arguments are
        // required; a third replaces the settings-file lookup.
        if (args.length > 2)
            kbURL = args[2];
        else
        {
            Properties settings = new Properties();
            try (FileInputStream sf = new FileInputStream("eon/athena.ini")) { settings.load(sf); }
            // A missing SERVERKB key yields the empty string, not null, and that string goes to
            // LocalKBHandler unchanged.
            kbURL = settings.getProperty("SERVERKB", "");
        }
        // This is set before the constructor exports the object on the next line, so the stub that
        // clients receive points back at 127.0.0.1.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // The registry uses the same loopback factory; rebind replaces any object already bound
        // under that name.
        LocateRegistry.createRegistry(Integer.parseInt(args[0]), null, LOOPBACK).rebind(args[1], new RemoteKBServer(kbURL));
        System.out.println("Serving " + kbURL + " as rmi://127.0.0.1:" + args[0] + "/" + args[1]);
    }
}
