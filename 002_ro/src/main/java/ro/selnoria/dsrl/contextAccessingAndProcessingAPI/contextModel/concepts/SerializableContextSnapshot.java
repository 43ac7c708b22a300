/*
 * Holds a queue of context actions in a class that is both serializable and comparable.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts;

import java.io.Serializable;
import java.util.Queue;

public class SerializableContextSnapshot implements Comparable, Serializable {
	
	private Queue<ContextAction> actions ;
	
	
	@Override
	public int compareTo(Object o) {
		return 0;
	}

}
