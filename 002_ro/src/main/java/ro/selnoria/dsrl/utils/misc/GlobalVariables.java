/*
 * Holds one shared compile-time constant, the port number 1333.
 */
package ro.selnoria.dsrl.utils.misc;

public class GlobalVariables {
	public static final int GCL_RMI_API_PORT = 1333;
}
