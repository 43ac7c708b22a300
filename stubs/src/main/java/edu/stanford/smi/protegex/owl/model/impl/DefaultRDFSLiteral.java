// Stand-in for the host framework: an RDF literal of the model (wraps a Jena literal).
package edu.stanford.smi.protegex.owl.model.impl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSDatatype;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

public class DefaultRDFSLiteral implements RDFSLiteral {
    private final AbstractOWLModel model;
    private final Literal literal;

    /** A plain literal (no language, no datatype) of the given text. */
    public DefaultRDFSLiteral(JenaOWLModel model, String value) {
        this(model, model.getOntModel().createLiteral(value));
    }

    public DefaultRDFSLiteral(OWLModel model, Literal literal) {
        this.model = (AbstractOWLModel) model;
        this.literal = literal;
    }

    public Literal getJenaLiteral() {
        return literal;
    }

    public String getString() {
        return literal.getLexicalForm();
    }

    /** The language tag, or null when the literal has none. */
    public String getLanguage() {
        String lang = literal.getLanguage();
        return lang == null || lang.length() == 0 ? null : lang;
    }

    public RDFSDatatype getDatatype() {
        String uri = literal.getDatatypeURI();
        if (uri == null) {
            uri = com.hp.hpl.jena.vocabulary.XSD.xstring.getURI();
        }
        return (RDFSDatatype) model.frame(ResourceFactory.createResource(uri));
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(getString().trim());
    }

    public double getDouble() {
        return Double.parseDouble(getString().trim());
    }

    public float getFloat() {
        return Float.parseFloat(getString().trim());
    }

    public int getInt() {
        return Integer.parseInt(getString().trim());
    }

    public long getLong() {
        return Long.parseLong(getString().trim());
    }

    public short getShort() {
        return Short.parseShort(getString().trim());
    }

    public boolean equals(Object o) {
        return o instanceof DefaultRDFSLiteral && literal.equals(((DefaultRDFSLiteral) o).literal);
    }

    public int hashCode() {
        return literal.hashCode();
    }

    public String toString() {
        return getString();
    }
}
