/*
 * Holds one VM disk as the cloud reports it; VirtualTaskInfoToActivityDtoMapper copies its type,
 * format and size into a new ActivityDiskDto and puts source into that DTO's path.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;

/**
 * A disk of a virtual machine.
 */
@SuppressWarnings("serial")
public class VirtualDiskInfo implements Serializable {

	private String type;
	private String format;
	private int size;
	private String source;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
