/*
 * Carries one blood pressure reading as text plus optional site details kept in a map under four
 * fixed keys. The named accessors and the getKeys/getValue pair read that same map, and validate
 * requires only the reading.
 */
package gov.va.med.dss.athena.common;

import java.util.HashMap;

public class BPInfo implements Validatable {
	
	String m_bloodPressure = null;
	/**
	 * Order in which getKeys reports the site details. getKeys hands back this array itself, so
	 * writing into its result changes the keys for this object.
	 */
	String[] keys = {LOCATION_KEY, METHOD_KEY, POSITION_KEY, CUFFSIZE_KEY};
	
	// HashMap for key value pairs of BP site information collected from user
	HashMap m_map = new HashMap();
	
	public static final String LOCATION_KEY = "Location";
	public static final String METHOD_KEY = "Method";
	public static final String POSITION_KEY = "Position";
	public static final String CUFFSIZE_KEY = "Cuff Size";
	
	public BPInfo(String bloodPressure) { 
		m_bloodPressure = bloodPressure;
	}
	
	public String getBloodPressure() {
		return m_bloodPressure;
	}

	public void setBloodPressure(String bloodPressure) {
		m_bloodPressure = bloodPressure;
	}

	public String [] getKeys() {		
		return keys;
	}
	
	/**
	 * Returns null when the key was never set or is not one of the four constants.
	 */
	public String getValue(String key) {		
		return (String)m_map.get(key);
	}
	
	public String getCuffSize() {
		return (String)m_map.get(CUFFSIZE_KEY);
	}

	public void setCuffSize(String cuffSize) {
		m_map.put(CUFFSIZE_KEY, cuffSize);
	}

	public String getLocation() {
		return (String)m_map.get(LOCATION_KEY);
	}

	public void setLocation(String location) {
		m_map.put(LOCATION_KEY, location);
	}

	public String getMethod() {
		return (String)m_map.get(METHOD_KEY);
	}

	public void setMethod(String method) {
		m_map.put(METHOD_KEY, method);
	}

	public String getPosition() {
		return (String)m_map.get(POSITION_KEY);
	}

	public void setPosition(String position) {
		m_map.put(POSITION_KEY, position);
	}

	public boolean validate() {
		return (m_bloodPressure != null);
	}

	
}
