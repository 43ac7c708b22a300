package de.teltadex.cmtm.serviceregistry.query;

import java.util.EventObject;

/**
 * Dispatched by the service locator when a class name of a search parameter
 * names no class of the service ontology.
 */
public class ClassNotFoundEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given in the search parameter, e.g. "Manuscript" for a request naming "Manuscript".
     */
    private String className;

    /**
     * @param source the locator that looked for the class
     * @param className the name that was not found
     */
    public ClassNotFoundEvent(Object source, String className) {
        super(source);
        this.className = className;
    }

    /**
     * @return Returns the name of the class that was not found.
     */
    public String getClassName() {
        return className;
    }
}
