/*
 * Builds a lookup from drug class names to VA drug class codes by running one SQL query through a
 * ChronusSession and storing each row in a shared static map. init must run before
 * getVADrugClassCode; until then, and for unknown names, lookups return null.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.ChronusII.TemporalResult;
import edu.stanford.smi.eon.ChronusServer.ChronusSession;

import java.util.HashMap;

// temp class listing mappings from Protege objects to VA objects

class Protege2VAMap {
	
	/**
	 * Shared by init, which fills it, and getVADrugClassCode, which reads it; a second init adds
	 * or overwrites entries without clearing.
	 */
	static HashMap map = new HashMap();
	
	public static void init(ChronusSession chronusII) {
		String command = "SELECT protegeClass, protegeSubclass, VADrugClassCode " +
				"from VA2ProtegeDrugClassMapping ";		
		Log.println(2, "SQL command = " + command);
		try {
			Log.println(2, "processing command");
			TemporalResult result = chronusII.processCommand(command);
			Log.println(2, "getting results");
			while (result.next()) {
				Log.println(2, "getting a result");
				String protegeClass = result.getString("protegeClass");
				String protegeSubclass = result.getString("protegeSubclass");
				String VADrugClassCode = result.getString("VADrugClassCode");
				Log.println(2, "protegeClass = *" + protegeClass + "*");
				Log.println(2, "protegeSubclass = *" + protegeSubclass + "*");
				Log.println(2, "VADrugClassCode = *" + VADrugClassCode + "*");
				String key = "";
				// The subclass becomes the key when it is non-null and non-blank; otherwise the
				// class is used. Example: class "Diuretic" with subclass " " gives "DIURETIC", and
				// with subclass "thiazide" gives "THIAZIDE".
				if (protegeSubclass == null) {
					key = protegeClass.toUpperCase();
				} else if (protegeSubclass.trim().equals("")) {
					key = protegeClass.toUpperCase();
				} else {
					key = protegeSubclass.toUpperCase();
				}
				// A duplicate key keeps the code from the last row read.
				map.put(key, VADrugClassCode);
				Log.println(2, "map.put(" + key + ", " + VADrugClassCode + ")");
			}
			result.close();
		} catch (Exception e) {
			// Any failure ends the load here; rows stored before it stay in the map, and close is
			// not reached.
			Log.printException(e);
		}
		Log.println(2, "map size = " + map.size());
	}
	
	public static String getVADrugClassCode(String protegeClass) {
		// No case conversion happens, so callers must pass the upper-cased name to match a stored
		// key.
		return (String)map.get(protegeClass);
	}
	
}
