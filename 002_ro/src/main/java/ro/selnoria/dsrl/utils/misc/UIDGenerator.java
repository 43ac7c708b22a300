/*
 * Counts calls per class name. The first call for a class returns 0, and each later call returns
 * the previous value plus one.
 */
package ro.selnoria.dsrl.utils.misc;

import java.util.HashMap;

public class UIDGenerator {

	private UIDGenerator() {
	}

	private static HashMap<String, Integer> uniqueIDs = new HashMap<String, Integer>();

	public static Integer generateID(Class c) {
		String name = c.getName();
		Integer oldVal;

		if (uniqueIDs.containsKey(name)) {
			oldVal = uniqueIDs.get(name) + 1;
			uniqueIDs.put(name, oldVal);
			return oldVal;
		}

		oldVal = 0;
		uniqueIDs.put(name, oldVal);
		return oldVal;
	}
}
