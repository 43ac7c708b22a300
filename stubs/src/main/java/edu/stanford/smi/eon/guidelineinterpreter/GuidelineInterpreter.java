/* Stand-in for the guideline engine's guideline interpreter (edu.stanford.smi.eon.guidelineinterpreter, not served). */
package edu.stanford.smi.eon.guidelineinterpreter;

import edu.stanford.smi.eon.PCAServerModule.Matched_Data;

import java.util.Collection;

public interface GuidelineInterpreter {
    /**
     * The data (problem codes, condition or drug names) whose class in the knowledge base is the
     * class named or one of its subclasses, under the term given (the class name when empty);
     * null when none is.
     */
    Matched_Data containSubclassOf(String term, String className, Collection data);
}
