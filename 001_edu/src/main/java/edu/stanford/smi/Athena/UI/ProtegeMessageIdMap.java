/*
 * Loads a map from message instance ids to message numbers with one query through a
 * ChronusSession, and getNumber answers lookups from it after init has run.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;

import java.util.HashMap;

// temp class listing mappings from Protege message ids to VA messages

class ProtegeMessageIdMap {
	
	static HashMap map = new HashMap();
	
	public static void init(ChronusSession chronusII) {
		String command = "SELECT number, instance " +
				"from VA2ProtegeMessagesMapping ";		
		Log.println(2, "SQL command = " + command);
		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);
			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");
				int number = result.getInt("number");
				String instanceId = result.getString("instance");
				// Only numbers below 100 are stored; an id with a larger number stays unmapped.
				if (number<100) {
					map.put(instanceId, new Integer(number));
				}
			}
			result.close();
		} catch (Exception e) {
			// A failure keeps whatever rows were stored before it.
			Log.printException(e);
		}		
	}
	
	public static int getNumber(String protegeMessageId) {
		// 9999 is returned for any id not in the map, including ids whose number was 100 or more
		// and every id before init runs.
		int number = 9999;
		Integer numberObj = (Integer)map.get(protegeMessageId);
		if (numberObj != null) {
			number = numberObj.intValue();
		}
		return number;
	}
	
}
