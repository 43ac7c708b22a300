/*
 * Holds the provider and visit details of an encounter as plain strings. Names come either from
 * the single setters or from setName, which splits one "last,first middle" string. The visit date
 * can also be given as a Date, which is stored as yyyyMMdd text. validate requires the provider ID
 * and both names, but not the clinic or the visit date.
 */
package gov.va.med.dss.athena.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PVInfo implements Validatable {
	
	String m_providerID=null;
	String m_providerLastName=null;
	String m_providerFirstName=null;
	String m_providerMiddle=null;
	
	String m_clinic=null;
	String m_visitDate=null;
	
	
	public String getProviderFirstName() {
		return m_providerFirstName;
	}
	public void setProviderFirstName(String providerFirstName) {
		m_providerFirstName = providerFirstName;
	}
	public String getProviderID() {
		return m_providerID;
	}
	public void setProviderID(String providerID) {
		m_providerID = providerID;
	}
	public String getProviderLastName() {
		return m_providerLastName;
	}
	public void setProviderLastName(String providerLastName) {
		m_providerLastName = providerLastName;
	}
	public String getProviderMiddle() {
		return m_providerMiddle;
	}
	public void setProviderMiddle(String providerMiddle) {
		m_providerMiddle = providerMiddle;
	}
	public String getClinic() {
		return m_clinic;
	}
	public void setClinic(String clinic) {
		m_clinic = clinic;
	}
	public String getVisitDate() {
		return m_visitDate;
	}
	public void setVisitDate(String visitDate) {
		m_visitDate = visitDate;
	}
	
	/**
	 * The date is formatted in the JVM default time zone, so the stored day follows that zone.
	 */
	public void setVisitDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		setVisitDate(formatter.format(date));
	}
	/**
	 * Splits the supplied name into last, first and middle name.
	 * Format of inbound parameter is "last,first middle"
	 * @param name
	 */
	public void setName(String name) {
		
		
		// With no comma, or with the comma first, nothing is set. A null name throws
		// NullPointerException.
		int index = name.indexOf(",");
		if(index>0) {
			String lastName = name.substring(0, index);
			String firstName = name.substring(index+1, name.length());			
			
			String middle=null;
			// get middle name
			
			int miIndex = firstName.lastIndexOf(" ");
			// Splits at the last space, so "DOE,JOHN A B" gives first "JOHN A" and middle "B". A
			// space right after the comma is at index 0 and stays in the first name. A trailing
			// space yields an empty middle.
			if(miIndex>0) {
				middle = firstName.substring(miIndex+1, firstName.length());
				// recreate firstName
				firstName = firstName.substring(0, miIndex);
			}			
			setProviderLastName(lastName);
			setProviderFirstName(firstName);
			// The middle name is only overwritten when one is found, so an earlier value survives
			// a name that has no middle part.
			if(middle!=null) setProviderMiddle(middle);
		}
	}

	public boolean validate() {
		return (m_providerID != null) && (m_providerLastName != null) && (m_providerFirstName != null) ;		
	}
	
	public void dump() {
		System.out.println(new StringBuffer().append(" PVInfo, ").append("providerID ").
				append(m_providerID).
				append(" clinic ").
				append(m_clinic).
				append(" last ").
				append(m_providerLastName).
				append(" first ").
				append(m_providerFirstName).
				append(" middle ").
				append(m_providerMiddle).
				append(" visit ").
				append(m_visitDate).toString());
	}
}
