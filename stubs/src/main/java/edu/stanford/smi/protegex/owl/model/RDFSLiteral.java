// Stand-in for the host framework: an RDF literal (lexical form, language, datatype).
package edu.stanford.smi.protegex.owl.model;

public interface RDFSLiteral {

    String getString();

    String getLanguage();

    RDFSDatatype getDatatype();

    boolean getBoolean();

    double getDouble();

    float getFloat();

    int getInt();

    long getLong();

    short getShort();
}
