package ro.selnoria.dsrl.utils.exposedFunctionality.rmiAPI;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import ro.selnoria.dsrl.utils.exceptions.ApplicationException;

/**
 * Remote API of the autonomic manager, bound in its RMI registry under this interface's name.
 * Clients send it commands with their arguments.
 */
public interface RMIAPI extends Remote {

	/**
	 * Executes the command with the given arguments.
	 * 
	 * @return message telling that the command was executed or what went wrong
	 */
	String processCommand(RMICommand command, Serializable... commandArguments) throws RemoteException,
			ApplicationException;
}
