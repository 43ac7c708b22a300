/* Stand-in for the per-PC ATHENA controller program (not in the code base): it answers the
 * monitor's one-letter commands on the ping port, on loopback. */
package athenacontroller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

/**
 * Usage: AthenaController &lt;ping port&gt; [command that starts the java components...].
 * P answers whether the client application is up and the java components run, S starts the
 * components, K kills them, A kills them and ends the controller. One reply line per command.
 */
public class AthenaController implements Runnable {
    private final ServerSocket server;
    private final List<String> startCommand;
    private Process components;

    public AthenaController(int port, List<String> startCommand) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.startCommand = startCommand;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    synchronized String answer(String command) throws IOException {
        boolean running = components != null && components.isAlive();
        switch (command.trim().toUpperCase()) {
        case "P":
            return "Client application is up; java components " + (running ? "running" : "not running");
        case "S":
            if (running) {
                return "Java components already running";
            }
            if (startCommand.isEmpty()) {
                return "No start command for the java components";
            }
            components = new ProcessBuilder(startCommand).inheritIO().start();
            return "Java components started";
        case "K":
            if (!running) {
                return "Java components not running";
            }
            components.destroy();
            return "Java components killed";
        case "A":
            if (running) {
                components.destroy();
            }
            return "Client application killed";
        default:
            return "Unknown command " + command;
        }
    }

    public void run() {
        try {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    String line = in.readLine();
                    if (line == null) {
                        continue;
                    }
                    out.println(answer(line));
                    if (line.trim().equalsIgnoreCase("A")) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            if (!server.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            try {
                server.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("Usage: AthenaController <ping port> [command that starts the java components...]");
            System.exit(1);
        }
        AthenaController c = new AthenaController(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("AthenaController listening on 127.0.0.1:" + c.getPort());
        c.run();
    }
}
