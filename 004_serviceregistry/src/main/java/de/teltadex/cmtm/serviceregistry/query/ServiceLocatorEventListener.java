package de.teltadex.cmtm.serviceregistry.query;

import java.util.EventListener;

/**
 * Provides callback to events dispatched by the {@link ServiceLocator}. 
 * I.e.
 * <ul>
 *  <li>CLASS_NOT_FOUND: Ontology does not obviously support anonymous classes defined as 'lists of anonymous classes' and thus 
 *       perfomance loss due to possibly (or even assumably?) higher amout of invoked semantic reasoners.</li>
 * </ul>
 */
public interface ServiceLocatorEventListener extends EventListener {

	/**
	 * Called if for a certain class no anonymous subclass could be found
	 * in the used ontology model. Due to performance reasons the client
	 * may take action.
	 * 
	 * @param event specific event information 
	 */
	void classNotFound(ClassNotFoundEvent event);
}
