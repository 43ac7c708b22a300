// Stand-in for the host framework: an RDFS datatype (an XML Schema datatype).
package edu.stanford.smi.protegex.owl.model;

public interface RDFSDatatype extends RDFResource {
}
