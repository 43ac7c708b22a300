package gov.va.med.dss.athena.common;

/**
 * Each model object reports whether its required fields are set.
 */
public interface Validatable {	
	
	/**
	 * Returns true if the object holds the fields it requires
	 */
	public boolean validate();

}
