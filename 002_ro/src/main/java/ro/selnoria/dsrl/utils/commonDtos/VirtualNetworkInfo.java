/*
 * Holds a VM's network data; when a VirtualTaskInfo carries one, the mapper copies its ip and
 * vncPort into the ActivityDto, while id and vncPassword are not copied there.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;

/**
 * The network interface of a virtual machine and its VNC access.
 */
@SuppressWarnings("serial")
public class VirtualNetworkInfo implements Serializable {

	private int id;
	private String ip;
	private int vncPort;
	private String vncPassword;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getVncPort() {
		return vncPort;
	}

	public void setVncPort(int vncPort) {
		this.vncPort = vncPort;
	}

	public String getVncPassword() {
		return vncPassword;
	}

	public void setVncPassword(String vncPassword) {
		this.vncPassword = vncPassword;
	}
}
