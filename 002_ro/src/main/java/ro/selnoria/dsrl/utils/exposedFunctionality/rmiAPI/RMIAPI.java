package ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import ro.selnoria.dsrl.utils.exceptions.ApplicationException;

/**
 * The control loop's remote API, bound in the RMI registry under this interface's name.
 */
public interface RMIAPI extends Remote {
	/**
	 * Executes a command with its arguments; returns the text of the result.
	 */
	public String processCommand(RMICommand command, Serializable... commandArguments) throws RemoteException,
			ApplicationException;
}
