// Stand-in for the host framework: which Java classes represent the individuals of which OWL classes.
package edu.stanford.smi.protegex.owl.javacode;

import java.util.HashMap;
import java.util.Map;

public class ProtegeJavaMapping {
    private static final Map<String, Class> byClassURI = new HashMap<String, Class>();
    private static final Map<Class, Class> byInterface = new HashMap<Class, Class>();

    private ProtegeJavaMapping() {
    }

    /**
     * Individuals of the OWL class with that URI are handed out as objects of the implementation
     * class (built with its public (OWLModel, FrameID) constructor); getPropertyValueAs(p, javaInterface)
     * builds the same.
     */
    public static void add(String classURI, Class javaInterface, Class implementation) {
        byClassURI.put(classURI, implementation);
        byInterface.put(javaInterface, implementation);
    }

    public static Class getImplementationForClassURI(String classURI) {
        return byClassURI.get(classURI);
    }

    public static Class getImplementation(Class javaInterface) {
        return byInterface.get(javaInterface);
    }
}
