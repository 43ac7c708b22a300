// Stand-in for the host framework: builds DIG 1.1 ask documents from the model and reads DIG responses.
package edu.stanford.smi.protegex.owl.inference.dig.translator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import edu.stanford.smi.protegex.owl.inference.dig.exception.DIGReasonerException;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

public class DefaultDIGTranslator {
    public static final String DIG_NS = "http://dl.kr.org/dig/2003/02/lang";

    public Document createAsksDocument(String kbURI) throws DIGReasonerException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            Element asks = doc.createElementNS(DIG_NS, "asks");
            asks.setAttribute("uri", kbURI);
            doc.appendChild(asks);
            return doc;
        } catch (Exception e) {
            throw new DIGReasonerException("cannot create a DIG document", e);
        }
    }

    /** A query element (ancestors, descendants, instances...) with its id. */
    public Element createQueryElement(Document doc, String queryName, String id) {
        Element e = doc.createElementNS(DIG_NS, queryName);
        e.setAttribute("id", id);
        return e;
    }

    /** Appends the DIG form of a named class, property or individual to the parent element. */
    public void translateToDIG(RDFResource resource, Document doc, Element parent) throws DIGReasonerException {
        String tag = resource instanceof RDFSClass ? "catom" : resource instanceof RDFProperty ? "ratom" : "individual";
        // Anonymous resources, such as restrictions and class expressions, are refused here. The
        // Protege-OWL translator turns them into DIG concept expressions.
        if (resource.isAnonymous()) {
            throw new DIGReasonerException("no DIG form for " + resource.getBrowserText());
        }
        Element e = doc.createElementNS(DIG_NS, tag);
        e.setAttribute("name", resource.getName());
        parent.appendChild(e);
    }

    /** One DIGQueryResponse per answer element of the response document. */
    public Iterator getDIGQueryResponseIterator(final OWLModel model, Document response) throws DIGReasonerException {
        List<DIGQueryResponse> result = new ArrayList<DIGQueryResponse>();
        NodeList answers = response.getDocumentElement().getChildNodes();
        for (int i = 0; i < answers.getLength(); i++) {
            Node n = answers.item(i);
            if (!(n instanceof Element)) {
                continue;
            }
            Element answer = (Element) n;
            if ("error".equals(answer.getLocalName())) {
                throw new DIGReasonerException("DIG error: " + answer.getAttribute("message"));
            }
            final String id = answer.getAttribute("id");
            final List concepts = new ArrayList();
            final List<OWLIndividual> individuals = new ArrayList<OWLIndividual>();
            NodeList atoms = answer.getElementsByTagNameNS("*", "*");
            for (int j = 0; j < atoms.getLength(); j++) {
                Element atom = (Element) atoms.item(j);
                String name = atom.getAttribute("name");
                if ("catom".equals(atom.getLocalName())) {
                    Object c = model.getRDFSNamedClass(name);
                    if (c != null) {
                        concepts.add(c);
                    }
                } else if ("individual".equals(atom.getLocalName())) {
                    Object ind = model.getRDFResource(name);
                    if (ind instanceof OWLIndividual) {
                        individuals.add((OWLIndividual) ind);
                    }
                }
            }
            result.add(new DIGQueryResponse() {
                public String getID() {
                    return id;
                }

                public Collection getConcepts() {
                    return concepts;
                }

                public Collection<OWLIndividual> getIndividuals() {
                    return individuals;
                }
            });
        }
        return result.iterator();
    }
}
