package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;

/**
 * A physical host of the cloud: its id there, its host name and the information, transfer and
 * virtualization drivers the cloud manages it with.
 */
@SuppressWarnings("serial")
public class PhysicalHost implements Serializable {

	/**
	 * The cloud's numeric id, 0 until set.
	 */
	private int id;
	private String hostname;
	/**
	 * The three driver names are kept as given strings; nothing checks them.
	 */
	private String im;
	private String tm;
	private String vmm;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getVmm() {
		return vmm;
	}

	public void setVmm(String vmm) {
		this.vmm = vmm;
	}
}
