package ro.selnoria.dsrl.utils.misc;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.DatatypeConverter;

/**
 * Helper class that can be used to retrieve the current time in ISO8601 format.
 * 
 */
public class ISO8601DateRetriever {

	private ISO8601DateRetriever() {
	}

	public static String getCurrentTime() {
		Calendar c = GregorianCalendar.getInstance();

		c.setTime(new Date());

		// Formats the calendar in the default time zone, including its offset.
		return DatatypeConverter.printDateTime(c);
	}

}
