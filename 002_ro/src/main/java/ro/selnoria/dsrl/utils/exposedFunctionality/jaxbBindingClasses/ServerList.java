package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element of a server description file: the servers to add to the service center (RMI command ADD_HOSTS).
 */
@XmlRootElement
@SuppressWarnings("serial")
public class ServerList implements Serializable {
	private ServerDescription[] servers = new ServerDescription[0];

	public ServerDescription[] getServers() {
		return servers;
	}

	public void setServers(ServerDescription[] servers) {
		this.servers = servers;
	}
}
