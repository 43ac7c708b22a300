/*
 * Declares disk details of an application activity: a multi-valued property set plus single-valued
 * disk format, size, type and physical path. Each value follows the same pattern: a getter, an
 * accessor that returns the Protégé OWL RDFProperty storing it, a has-check for presence, and a
 * setter.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

public interface ApplicationActivityDiskInfo extends BusinessContextResource{	 
	public Collection getApplicationActivityDiskInfoProperties();
	public RDFProperty getApplicationActivityDiskInfoPropertiesProperty ();
	public boolean hasApplicationActivityDiskInfoProperties ();
	public Iterator listApplicationActivityDiskInfoProperties ();
	/**
	 * Values here are untyped Objects, unlike the String and int values below.
	 */
	public void addApplicationActivityDiskInfoProperties (Object newApplicationActivityDiskInfoPropertiesInstance);
	public void removeApplicationActivityDiskInfoProperties (Object oldApplicationActivityDiskInfoPropertiesInstance);
	public void setApplicationActivityDiskInfoProperties (Collection newApplicationActivityDiskInfoProperties);	
	public String getDiskFormat();
	public RDFProperty getDiskFormatProperty();
	public boolean hasDiskFormat();
	public void setDiskFormat(String newDiskFormat);	
	public int getDiskSize();
	public RDFProperty getDiskSizeProperty();
	public boolean hasDiskSize();
	public void setDiskSize(int newDiskSize);	
	public String getDiskType();
	public RDFProperty getDiskTypeProperty();
	public boolean hasDiskType();
	public void setDiskType(String newDiskType);	
	public String getPhysicalPath();
	public RDFProperty getPhysicalPathProperty();
	public boolean hasPhysicalPath();
	public void setPhysicalPath(String newPhysicalPath);		
}
