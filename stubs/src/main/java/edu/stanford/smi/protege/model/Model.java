// Stand-in for the host framework: identities of the system frames (facets).
package edu.stanford.smi.protege.model;

public interface Model {

    class FacetID {
        public static final FrameID VALUES = new SimpleFrameID(":VALUES");
        public static final FrameID VALUE_TYPE = new SimpleFrameID(":VALUE-TYPE");
        public static final FrameID MINIMUM_CARDINALITY = new SimpleFrameID(":MINIMUM-CARDINALITY");
        public static final FrameID MAXIMUM_CARDINALITY = new SimpleFrameID(":MAXIMUM-CARDINALITY");
    }
}
