package gov.va.med.dss.athena.hl7;

import gov.va.med.dss.athena.common.BPInfo;
import gov.va.med.dss.athena.common.PVInfo;
import gov.va.med.dss.athena.common.PatientInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AthenaHL7BPMessage {
	
	
	/**
	 * Flag indicating if the HL7 component is to send HL7 messages.
	 * False by default
	 */
	boolean m_hl7MsgComponentEnabled = false;
	
	/**
	 * Address of the HL7 receiver
	 */
	String m_hl7ReceiverURL; 

	/**
	 * TCP port number used by HL7 messaging
	 */
	int m_hl7ReceiverPort;
	
	/**
	 * The error message corresponding to a HL7 message send error.
	 */
	public static String HL7MSG_SEND_ERROR = "HL7MSG_SEND_ERROR";
	
	/**
	 * Message control ID placed in the MSH segment
	 */
	public static String HL7MSG_CUSTOM_SEGMENT = "34567";

	// The patient this message is about
	PatientInfo m_patientInfo = null;
	
	// The provider entering the BP data
	PVInfo m_pvInfo = null;
	
	// the blood pressure data
	BPInfo m_bpInfo = null;
	
	// P - production, T - testing. Defaults to T when
	// null or empty
	String m_prodOrTestAccountInd = "T"; 
	
	// date format used
	public static SimpleDateFormat dtFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	static 
	{
		// The shared formatter is static, so every message uses the JVM's default zone from class
		// load onward. SimpleDateFormat is not thread-safe across concurrent getMsgAsString calls.
		System.out.println(new StringBuffer().append(" default time zone with zone info ").append(TimeZone.getDefault().getDisplayName()).toString());						
		dtFormat.setTimeZone(TimeZone.getDefault());		
	}
	
	
	private static String COMMA=",";
	private static String SPACE=" ";
	
	
	public AthenaHL7BPMessage(String receiverURL, int receiverPort, 
							boolean enabled, String prodTestAccountInd) {
		System.out.println(new StringBuffer().append(" AthenaHL7BPMessage constructor called...").append(receiverURL).append(" port ").append(receiverPort).append(" enabled ").append(enabled).toString());
		m_hl7ReceiverURL = receiverURL;
		m_hl7ReceiverPort = receiverPort;
		m_hl7MsgComponentEnabled = enabled;
		m_prodOrTestAccountInd = prodTestAccountInd;
	}
	
	
	public boolean isHL7ComponentEnabled() {
		return m_hl7MsgComponentEnabled;
	}
	
	/**
	 * This constructor leaves the receiver address, port and enabled flag at their defaults, so
	 * isHL7ComponentEnabled returns false.
	 */
	public AthenaHL7BPMessage (PatientInfo ptInfo, PVInfo pvInfo, BPInfo bpInfo, String prodTestAccountInd) {
		m_patientInfo = ptInfo;
		m_pvInfo = pvInfo;
		m_bpInfo = bpInfo;
		m_prodOrTestAccountInd = prodTestAccountInd;
	}
	
	/**
	 * Create an empty HL7 message object; the patient, provider and blood pressure
	 * information is supplied with setMsgInfo. 
	 * 
	 */
	public AthenaHL7BPMessage () {
	}

	
	/**
	 * Supply the patient, provider and bp information in one call. 
	 * @param ptInfo
	 * @param pvInfo
	 * @param bpInfo
	 */
	public void setMsgInfo(PatientInfo ptInfo, PVInfo pvInfo, BPInfo bpInfo) {
		m_patientInfo = ptInfo;
		m_pvInfo = pvInfo;
		m_bpInfo = bpInfo;
	}

	
	public PatientInfo getPatientInfo() {
		return m_patientInfo;
	}

	public void setPatientInfo(PatientInfo patientInfo) {
		m_patientInfo = patientInfo;
	}

	public PVInfo getPvInfo() {
		return m_pvInfo;
	}

	public void setPvInfo(PVInfo pvInfo) {
		m_pvInfo = pvInfo;
	}

	public BPInfo getBpInfo() {
		return m_bpInfo;
	}

	public void setBpInfo(BPInfo bpInfo) {
		m_bpInfo = bpInfo;
	}
	
	
	public String getTestMsgAsString() {
		String CR = new String("\r\n");
		
		StringBuffer strBuf = new StringBuffer();
		// This is a fixed sample message with hard-coded values. It skips checkFields and
		// escaping.
		strBuf.append("MSH|^~\\&|INST-MCAR|Athena Hypertension|MCAR-INST|VISTA|20060108151600||ORU^R01|").append(HL7MSG_CUSTOM_SEGMENT).append("|P|2.3").append(CR);
		
		strBuf.append("PID|||345670000||SMITH^JAMES^Y||19380623|M|||||||||||234587654").append(CR);
		
		strBuf.append("PV1||O|GMC-BARNARD(PAD2)||||||99933^JOHNSON^SARAH^P").append(CR);
		
		strBuf.append("OBR|||||||20060108151600|||||||||JOHNSON^SARAH^P").append(CR);
		
		strBuf.append("OBX||ST|BP||135/87|mm Hg||").append(CR);
		return strBuf.toString();

	}
	
	protected void checkFields() throws Exception {
		// Hook for subclasses: throw an exception on the first invalid field found
		
	}
	
	
	/**
	 * Gets the HL7 message, or null if the field check fails.  
	 * 
	 * @return
	 */
	public String getMsgAsString() {
		// A failing checkFields makes the whole message null instead of a partial one.
		try {
			checkFields();
		} catch (Exception e) {
			System.out.println (e.toString());
			return null;
		}
		String CR = new String("\r\n");
		String CARET = new String("^");
		
		StringBuffer strBuf = new StringBuffer();
		
		Date now = new Date();
		System.out.println(new StringBuffer().append(" Now: ").append(now).toString());
		// create message header	
		String dtVisit = dtFormat.format(now);
				
		
		// The field is overwritten, so the next call already sees "T".
		if(m_prodOrTestAccountInd==null || m_prodOrTestAccountInd.length()<=0)  {
			m_prodOrTestAccountInd = "T";  // TESTING.  DEFAULT
		}
		// MSH-2 declares ^ ~ \ & as the component, repeat, escape and subcomponent characters.
		// escapeHL7 relies on exactly this set.
		strBuf.append("MSH|^~\\&|INST-MCAR|Athena Hypertension|MCAR-INST|VISTA|")
		.append(dtVisit)
		.append("||ORU^R01|").append(HL7MSG_CUSTOM_SEGMENT).append("|")
		.append(m_prodOrTestAccountInd).append("|2.3").append(CR);

		// The important segments
		// PID - patient identification
		
		String ptDfn = m_patientInfo.getPatientID();
		if(ptDfn != null && ptDfn.length()>= 0) {
			ptDfn = ptDfn.trim();
		}
		
		String last = m_patientInfo.getPatientLastName();
		if(last != null && last.length()>= 0) {
			last = last.trim();
		}
		String first = m_patientInfo.getPatientFirstName();
		if(first != null && first.length()>= 0) {
			first = first.trim();
		}
		String middle = m_patientInfo.getPatientMiddle();
		if(middle != null && middle.length()>= 0) {
			middle = middle.trim();
		}
		String dob = m_patientInfo.getPatientDOB();
		if(dob != null && dob.length()>= 0) {
			dob = dob.trim();
		}
		String ssn = m_patientInfo.getPatientSSN();
		if(ssn != null && ssn.length()>= 0) {
			ssn = ssn.trim();
		}
		String sex = m_patientInfo.getPatientSex();
		if(sex != null && sex.length()>= 0) {
			sex = sex.trim();
		}
		// Escaping must come after trimming. Otherwise an escaped trailing "\X0A\" would survive
		// while real whitespace was removed.
		ptDfn = escapeHL7(ptDfn);
		last = escapeHL7(last);
		first = escapeHL7(first);
		middle = escapeHL7(middle);
		dob = escapeHL7(dob);
		ssn = escapeHL7(ssn);
		sex = escapeHL7(sex);
		
		// PID| Set ID| External Patient| Internal PID| ALT Patient| Patient Name| 			
		// Mother's Maiden Name
		// Date/Time of Birth| Sex| Patient Alias| Race| Patient Address| Client Phone #s
		// Work Phone #s| Language| Patient Type| SSN Number| DL Number Pat| Type Vis
		strBuf.append("PID|||").append(ptDfn).
		append("||").append(last).append(CARET).
		append(first);
		// The middle component is left out when empty, so the name ends after the first name and
		// has no trailing caret.
		if(middle!=null && middle.length()> 0) {
			strBuf.append(CARET).append(middle);			
		}
		// Mother's maiden name and Date/Time of birth
		strBuf.append("||").append(dob);
		// Sex
		strBuf.append("|").append(sex);
		// Race and Patient address are skipped for now
		strBuf.append("|||||||||||").append(ssn).append(CR);
		
		
		// PV1  For VistA Patient Visit corresponds to the provider's encounter
		
		// PV1| Set ID| Patient Type| Assigned Loc	| Admit Location| Attending Doctor
		String pvDfn = escapeHL7(m_pvInfo.getProviderID());
		// Provider values are escaped but not trimmed, unlike the patient fields.
		last = escapeHL7(m_pvInfo.getProviderLastName());
		first = escapeHL7(m_pvInfo.getProviderFirstName());
		middle = escapeHL7(m_pvInfo.getProviderMiddle());
		String clinic = escapeHL7(m_pvInfo.getClinic());
		strBuf.append("PV1||O|").append(clinic).append("||||||");
		strBuf.append(pvDfn).append(CARET).append(last).append(CARET).append(first);
		if(middle!=null && middle.length()> 0) {
			strBuf.append(CARET).append(middle);			
		}		
		strBuf.append(CR);
		
		// OBR Data required.
		
		// OBR| Set ID| Specimen Id| Univ Service| Placer Gr#| Filler Gr#| Priority
		// Requested Date/time| Observation Date/time| Observation End Date| Specimen Collection Vol
		// Collector Id| Specimen Action Code| Danger Code| Relevant clinical info| Specimen received 
		// Sample Service id| Specimen Source| Ordering provider

		strBuf.append("OBR|||||||").append(dtVisit).append("|||||||||");
		
		// The ordering provider repeats the PV1 name but leaves out the provider ID.
		strBuf.append(last).append(CARET).append(first);
		if(middle!=null && middle.length()> 0) {
			strBuf.append(CARET).append(middle);			
		}
		strBuf.append(CR);
		
		// OBX format is as follows: OBX|Set ID|value type|Observation ID|Observation Sub ID|Observation Value|
		// UOM|Reference Range|Abnormal flags|Probability|Nature of Abnormal Tests|Observation Results Status 
		// date Obx value
		String bp = escapeHL7(m_bpInfo.getBloodPressure());
		
		
		// The reading is sent as a string value, for example "135/87", with the unit mm Hg.
		strBuf.append("OBX||ST|BP||").append(bp).append("|mm Hg||").append(CR);	
		
		return strBuf.toString();
		
	}
	
	/**
	 * Replaces the HL7 delimiter characters declared in the MSH segment,
	 * and line breaks, with their HL7 escape sequences.
	 */
	private static String escapeHL7(String value) {
		// Null passes through as null, so the caller's StringBuffer appends the text "null".
		if(value == null) {
			return null;
		}
		// Backslash must be escaped too, or a literal "\" would read as the start of an escape
		// sequence. Example: "A|B" becomes "A\F\B".
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch(c) {
				case '\\': sb.append("\\E\\"); break;
				case '|': sb.append("\\F\\"); break;
				case '^': sb.append("\\S\\"); break;
				case '&': sb.append("\\T\\"); break;
				case '~': sb.append("\\R\\"); break;
				// CR and LF are written as hex escapes so that a value cannot end the segment
				// early.
				case '\r': sb.append("\\X0D\\"); break;
				case '\n': sb.append("\\X0A\\"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * Gets the text to be logged for this message.
	 * Returns null if the field check fails
	 * @return
	 */
	public String getMsgLogInfo() {
		
		try {
			checkFields();
		} catch (Exception e) {
			return null;			
		}
		StringBuffer strToLog = new StringBuffer("HL7 Msg: provider=");
			
		return strToLog.toString();
	}
	
	/**
	 * Builds the string to be logged for the supplied acknowledgment
	 * message received from the HL7 communications process.
	 * Returns a notice when no acknowledgment was received
	 * @return
	 */
	public String getAckMsgLogInfo(String ackMsg) {
		
		String noAckMsg = "No HL7 messages acknowledgment received";
		// Any non-empty ack currently yields null; only a null or empty one yields the notice.
		if(ackMsg != null && ackMsg.length()>0){  
			// TODO Parse and extract info
			String retMsg = null;
			return retMsg;
		}
		
		return noAckMsg;		
	}

	/**
	 * Returns the acknowledgment of the message; nothing is sent
	 * here, so the result is always null
	 * @param msgStr
	 * @return
	 */
	public String sendMessage(String msgStr) {		
		
		String ackMsg = null;
		
		return ackMsg;		
	}
}
