/*
 * Serializable holder for one name string and one value string, filled field by field.
 */
package gov.va.med.dss.athena.kb;

import java.io.Serializable;

public class NameValuePair implements Serializable {

	public String name;
	public String value;
	
	public NameValuePair() { }
	
}
