/*
 * Holds a disk's type, format, size and path in a Serializable bean with plain getters and
 * setters; fields start null, size at zero.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ActivityDiskDto implements Serializable {
	private String type;
	private String format;
	private int size;
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Accepts any int, negative included; nothing checks the range.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
