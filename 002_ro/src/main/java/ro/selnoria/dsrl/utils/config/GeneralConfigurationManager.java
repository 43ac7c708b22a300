package ro.selnoria.dsrl.utils.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the control loop, read once from ./config/GeneralConfiguration.properties (relative
 * to the working folder, like the log4j settings). A key missing from the file takes the default
 * given here; a system property of the same name (-Dkey=value) overrides the file.
 */
public class GeneralConfigurationManager {

	public static final String CONFIGURATION_FILE = "./config/GeneralConfiguration.properties";

	private static Properties properties;

	private GeneralConfigurationManager() {
	}

	private static synchronized Properties getProperties() {
		if (properties == null) {
			Properties loaded = new Properties();
			try (InputStream in = new FileInputStream(CONFIGURATION_FILE)) {
				loaded.load(in);
			} catch (IOException e) {
				System.err.println("Cannot read " + CONFIGURATION_FILE + ": " + e + "; using defaults");
			}
			properties = loaded;
		}
		return properties;
	}

	/** A system property of the same name overrides the file. */
	private static String get(String key, String defaultValue) {
		return System.getProperty(key, getProperties().getProperty(key, defaultValue)).trim();
	}

	private static boolean getBoolean(String key, boolean defaultValue) {
		return Boolean.parseBoolean(get(key, String.valueOf(defaultValue)));
	}

	private static int getInt(String key, int defaultValue) {
		return Integer.parseInt(get(key, String.valueOf(defaultValue)));
	}

	/** The loop runs as the scheduler of an OpenNebula cloud (servers and VMs come from the cloud). */
	public static boolean isDeployedAsOpenNebulaScheduler() {
		return getBoolean("deployedAsOpenNebulaScheduler", true);
	}

	/** Servers are grouped into a hierarchy of clusters of getClusterSize() members. */
	public static boolean runningInClusterMode() {
		return getBoolean("clusterMode", false);
	}

	public static int getClusterSize() {
		return getInt("clusterSize", 3);
	}

	/** The analysis phase evaluates the context with the SWRL entropy evaluator. */
	public static boolean swrlEnabled() {
		return getBoolean("swrlEnabled", false);
	}

	/** "ffd" or "rl". */
	public static String getPlanningEngine() {
		return get("planningEngine", "rl");
	}

	public static boolean isMigrationEnabled() {
		return getBoolean("migrationEnabled", true);
	}

	/** "disabled" keeps no memory of past context situations. */
	public static String getMemoryState() {
		return get("memoryState", "disabled");
	}

	/** Optimal load of a resource, in percent of its maximum. */
	public static int getResourceLoadOptimalValue() {
		return getInt("resourceLoadOptimalValue", 70);
	}

	/** Accepted deviation from the optimal load, in percent of the maximum. */
	public static int getResourceLoadVariation() {
		return getInt("resourceLoadVariation", 10);
	}

	public static Integer getRMIAPIPort() {
		return Integer.valueOf(getInt("rmiApiPort", 1333));
	}

	public static boolean isStubServiceCenterManagement() {
		return getBoolean("stubServiceCenterManagement", false);
	}

	public static String getOpenNebulaRCPAddress() {
		return get("openNebulaRCPAddress", "http://127.0.0.1:2633/RPC2");
	}

	/** "user:password" of the OpenNebula account. */
	public static String getOpenNebulaCredentials() {
		return get("openNebulaCredentials", "oneadmin:oneadmin");
	}

	/** Password of the consoles (VNC) of the VMs the loop creates, else the variable VNC_PASSWORD; none by default. */
	public static String getVncPassword() {
		return System.getProperty("vncPassword", getProperties().getProperty("vncPassword", System.getenv("VNC_PASSWORD")));
	}

	public static boolean isVMPoolingEnabled() {
		return getBoolean("vmPoolingEnabled", false);
	}

	/** Milliseconds between two looks at the cloud's pending VMs. */
	public static int getVMPoolingInterval() {
		return getInt("vmPoolingInterval", 10000);
	}

	public static boolean usesWorkloadGenerator() {
		return getBoolean("usesWorkloadGenerator", false);
	}

	/** Workload schedule XML file (root element workloadSchedule) read when no other is named. */
	public static String getWorkloadSchedulePath() {
		return get("workloadSchedule", "./samples/workloadSchedule.xml");
	}

	public static boolean isWSCallbackEnabled() {
		return getBoolean("wsCallbackEnabled", false);
	}

	public static String getCallbackServiceURL() {
		return get("callbackServiceURL", "http://127.0.0.1:8080/callback");
	}

	public static String getCallbackServiceOperation() {
		return get("callbackServiceOperation", "deploymentCallback");
	}

	public static String getCallbackServiceNamespace() {
		return get("callbackServiceNamespace", "http://callback.selnoria.ro/");
	}
}
