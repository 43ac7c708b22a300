/*
 * Declares network details of an application activity, an IP address string and a VNC port number,
 * each with a getter, an RDFProperty accessor, a has-check and a setter.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

public interface ApplicationActivityNetworkInfo extends BusinessContextResource {
	public String getIpAddress ();
	public RDFProperty getIpAddressProperty ();
	public boolean hasIpAddress ();
	public void setIpAddress (String newIpAddress);	
	public int getVncPort ();
	public RDFProperty getVncPortProperty ();
	public boolean hasVncPort ();
	public void setVncPort (int newVncPort);
}
