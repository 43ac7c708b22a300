// Stand-in for the host framework: the system facets (value type, values, cardinalities).
package edu.stanford.smi.protege.model;

public class SystemFacet implements Facet {
    public static final Facet VALUE_TYPE = new SystemFacet(Model.FacetID.VALUE_TYPE);
    public static final Facet VALUES = new SystemFacet(Model.FacetID.VALUES);
    public static final Facet MINIMUM_CARDINALITY = new SystemFacet(Model.FacetID.MINIMUM_CARDINALITY);
    public static final Facet MAXIMUM_CARDINALITY = new SystemFacet(Model.FacetID.MAXIMUM_CARDINALITY);

    private final FrameID id;

    private SystemFacet(FrameID id) {
        this.id = id;
    }

    public FrameID getFrameID() {
        return id;
    }

    public String getName() {
        return id.getName();
    }

    public String toString() {
        return getName();
    }
}
