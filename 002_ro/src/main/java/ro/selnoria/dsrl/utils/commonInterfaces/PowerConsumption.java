package ro.selnoria.dsrl.utils.commonInterfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Estimate of the power the service center draws in its current context, in watts.
 */
public interface PowerConsumption extends Remote {
	/**
	 * A remote call, so every use may throw RemoteException.
	 */
	public Double getValueWithRunningAlgorithm() throws RemoteException;
}
