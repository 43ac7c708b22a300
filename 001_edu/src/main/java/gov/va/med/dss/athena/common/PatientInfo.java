/*
 * Holds a patient's identity details (ID, name parts, sex, birth date, SSN) as plain strings. The
 * name can be set in one call from a "last,first middle" string, and the birth date from a Date
 * written as yyyyMMdd text. validate accepts every state, even one where all fields are null, and
 * dump prints each field to standard output.
 */
package gov.va.med.dss.athena.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PatientInfo implements Validatable {
	
	
	String m_patientID = null;
	String m_patientLastName = null;
	String m_patientFirstName = null;
	String m_patientMiddle = null;
	String m_patientSex = null;
	String m_patientDOB = null;
	String m_patientSSN = null;
	
	
	
	public String getPatientDOB() {
		return m_patientDOB;
	}
	public void setPatientDOB(String patientDOB) {
		m_patientDOB = patientDOB;
	}
	public String getPatientFirstName() {
		return m_patientFirstName;
	}
	public void setPatientFirstName(String patientFirstName) {
		m_patientFirstName = patientFirstName;
	}
	public String getPatientID() {
		return m_patientID;
	}
	public void setPatientID(String patientID) {
		m_patientID = patientID;
	}
	public String getPatientLastName() {
		return m_patientLastName;
	}
	public void setPatientLastName(String patientLastName) {
		m_patientLastName = patientLastName;
	}
	public String getPatientMiddle() {
		return m_patientMiddle;
	}
	public void setPatientMiddle(String patientMiddle) {
		m_patientMiddle = patientMiddle;
	}
	public String getPatientSex() {
		return m_patientSex;
	}
	public void setPatientSex(String patientSex) {
		m_patientSex = patientSex;
	}
	public String getPatientSSN() {
		return m_patientSSN;
	}
	public void setPatientSSN(String patientSSN) {
		m_patientSSN = patientSSN;
	}
	
	/**
	 * Splits the supplied name into last, first and middle name.
	 * Format of inbound parameter is "last,first middle"
	 * @param name
	 */
	public void setName(String name) {
			
		
		// This is the same split as in the provider class: "SMITH,JAMES Y" gives last "SMITH",
		// first "JAMES" and middle "Y". No comma, or a comma at the start, leaves every field as
		// it was. No part is trimmed.
		int index = name.indexOf(",");
		if(index>0) {
			String lastName = name.substring(0, index);
			String firstName = name.substring(index+1, name.length());			
			
			String middle=null;
			// get middle name
			
			int miIndex = firstName.lastIndexOf(" ");
			if(miIndex>0) {
				middle = firstName.substring(miIndex+1, firstName.length());
				// recreate firstName
				firstName = firstName.substring(0, miIndex);
			}			
			setPatientLastName(lastName);
			setPatientFirstName(firstName);
			// A name without a middle part keeps whatever middle name was set before.
			if(middle!=null) setPatientMiddle(middle);
		}
	}
	
	public void setDOBDate(Date date) {
		// The date is formatted in the JVM default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		setPatientDOB(formatter.format(date));
	}
	public boolean validate() {
		return true;		
	}
	
	public void dump() {
		// Unset fields print as the word null.
		System.out.println(new StringBuffer().append(" PatientInfo, ").append("patientDfn ").
				append(m_patientID).
				append(" patientSSN ").
				append(m_patientSSN).
				append(" patientLastName ").
				append(m_patientLastName).
				append(" patientFirstName ").
				append(m_patientFirstName).
				append(" patientMiddle ").
				append(m_patientMiddle).
				append(" patientDOB ").
				append(m_patientDOB).
				append(" sex ").
				append(m_patientSex).toString());
	}
	
}
