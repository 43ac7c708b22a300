package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a host description file: the servers to add.
 */
@XmlRootElement
@SuppressWarnings("serial")
public class ServerList implements Serializable {

	/**
	 * One entry per <servers> element. Null when the file has none.
	 */
	private ServerDescription[] servers;

	public ServerDescription[] getServers() {
		return servers;
	}

	public void setServers(ServerDescription[] servers) {
		this.servers = servers;
	}
}
