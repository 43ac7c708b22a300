/*
 * Stand-in for the NCI edit monitor server that 013_protegex's EditActionDispatcher calls over
 * XML-RPC: handler "EditMonitor" (broadcastMessage(user, message)). It keeps and prints each
 * message it receives, as "user: message".
 */
package nciservers;

import java.util.ArrayList;
import java.util.List;

public class EditMonitorServer {
    private final List messages = new ArrayList();

    public synchronized Boolean broadcastMessage(String user, String message) {
        messages.add(user + ": " + message);
        System.out.println("EditMonitor: " + user + ": " + message);
        return Boolean.TRUE;
    }

    public synchronized List messages() {
        return new ArrayList(messages);
    }

    /** Port from args[0], else from the client's settings file in the working directory. */
    public static void main(String[] args) throws Exception {
        int port = HistoryServer.portOf(args, "edit_monitor-client.cfg");
        HistoryServer.listen(port, new EditMonitorServer(), new String[] {"EditMonitor"});
        System.out.println("Edit monitor accepting messages at 127.0.0.1:" + port);
    }
}
