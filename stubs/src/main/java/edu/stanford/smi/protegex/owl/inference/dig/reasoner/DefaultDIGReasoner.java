// Stand-in for the host framework: a DIG 1.1 reasoner. It answers DIG ask documents in-process
// from the knowledge bases told to it (snapshots of OWL models); Jena's OWL rule reasoner infers
// the class hierarchy and the types of individuals, the concept expressions are evaluated here.
package edu.stanford.smi.protegex.owl.inference.dig.reasoner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.stanford.smi.protegex.owl.inference.dig.exception.DIGReasonerException;
import edu.stanford.smi.protegex.owl.inference.dig.translator.DefaultDIGTranslator;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.impl.AbstractOWLModel;

public class DefaultDIGReasoner {
    private String url;
    private final DefaultDIGTranslator translator = new DefaultDIGTranslator();
    private final Map<String, KnowledgeBase> knowledgeBases = new HashMap<String, KnowledgeBase>();

    /** A told model: its names and the inferred closure of its statements. */
    private static class KnowledgeBase {
        final AbstractOWLModel model;
        final OntModel inferred;

        KnowledgeBase(AbstractOWLModel model) {
            this.model = model;
            Model copy = ModelFactory.createDefaultModel().add(model.getOntModel());
            // Jena's OWL Micro rule reasoner is incomplete for OWL, so the hierarchy and instance
            // answers can miss entailments that a DL reasoner behind a DIG interface would report.
            this.inferred = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM_MICRO_RULE_INF, copy);
        }
    }

    public void setReasonerURL(String url) {
        this.url = url;
    }

    public String getReasonerURL() {
        return url;
    }

    public Object getTranslator() {
        return translator;
    }

    /** A new knowledge base holding the model as it is now; returns its URI. */
    public synchronized String tell(OWLModel model) {
        String uri = "urn:uuid:" + UUID.randomUUID();
        knowledgeBases.put(uri, new KnowledgeBase((AbstractOWLModel) model));
        return uri;
    }

    /**
     * Answers an asks document: instances of a concept (individualSet), ancestors and descendants
     * of a concept (conceptSet of named classes), each response carrying the id of its query.
     */
    public synchronized Document performRequest(Document request) throws DIGReasonerException {
        // The URL is only checked for being set and no request goes to it: the answer is computed
        // here from the snapshot stored by tell, unlike the Protege-OWL DIG reasoner, which sends
        // the asks document over HTTP to the reasoner at that URL and returns its reply.
        if (url == null) {
            throw new DIGReasonerException("no DIG reasoner URL set");
        }
        Element asks = request.getDocumentElement();
        KnowledgeBase kb = knowledgeBases.get(asks.getAttribute("uri"));
        if (kb == null) {
            throw new DIGReasonerException("unknown knowledge base " + asks.getAttribute("uri"));
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            Element responses = doc.createElementNS(DefaultDIGTranslator.DIG_NS, "responses");
            doc.appendChild(responses);
            for (Element query : elements(asks)) {
                String kind = name(query);
                Element concept = elements(query).length > 0 ? elements(query)[0] : null;
                Element answer;
                if ("instances".equals(kind)) {
                    answer = doc.createElementNS(DefaultDIGTranslator.DIG_NS, "individualSet");
                    for (Resource r : instances(kb, concept)) {
                        atom(answer, "individual", kb.model.nameOf(r));
                    }
                } else if ("ancestors".equals(kind) || "descendants".equals(kind)) {
                    answer = doc.createElementNS(DefaultDIGTranslator.DIG_NS, "conceptSet");
                    OntClass c = kb.inferred.getOntClass(uri(kb, atomName(concept, "catom")));
                    Set<Resource> classes = new HashSet<Resource>();
                    if (c != null) {
                        classes.addAll(("ancestors".equals(kind) ? c.listSuperClasses(false) : c.listSubClasses(false)).toList());
                    }
                    for (Resource r : classes) {
                        if (r.isURIResource() && !r.equals(c) && !AbstractOWLModel.isSystemURI(r.getURI())) {
                            Element synonyms = doc.createElementNS(DefaultDIGTranslator.DIG_NS, "synonyms");
                            answer.appendChild(synonyms);
                            atom(synonyms, "catom", kb.model.nameOf(r));
                        }
                    }
                } else {
                    // Only instances, ancestors and descendants are answered and any other ask
                    // throws. A DIG 1.1 reasoner also answers asks such as satisfiable, subsumes,
                    // parents, children and types.
                    throw new DIGReasonerException("DIG query " + kind + " not supported");
                }
                answer.setAttribute("id", query.getAttribute("id"));
                responses.appendChild(answer);
            }
            return doc;
        } catch (DIGReasonerException e) {
            throw e;
        } catch (Exception e) {
            throw new DIGReasonerException("DIG request failed: " + e.getMessage(), e);
        }
    }

    /** The individuals of a concept: catom, top, bottom, and, or, some (ratom, concept). */
    private Set<Resource> instances(KnowledgeBase kb, Element concept) throws DIGReasonerException {
        String kind = concept == null ? "" : name(concept);
        Set<Resource> result = new HashSet<Resource>();
        if ("catom".equals(kind) || "top".equals(kind)) {
            Resource c = "top".equals(kind) ? OWL.Thing : kb.inferred.getResource(uri(kb, concept.getAttribute("name")));
            for (Resource r : kb.inferred.listSubjectsWithProperty(RDF.type, c).toList()) {
                if (r.isURIResource() && kb.inferred.getBaseModel().contains(r, RDF.type, (RDFNode) null)) {
                    result.add(r);
                }
            }
        } else if ("and".equals(kind)) {
            Element[] parts = elements(concept);
            result.addAll(instances(kb, parts.length > 0 ? parts[0] : top(concept)));
            for (int i = 1; i < parts.length; i++) {
                result.retainAll(instances(kb, parts[i]));
            }
        } else if ("or".equals(kind)) {
            for (Element part : elements(concept)) {
                result.addAll(instances(kb, part));
            }
        } else if ("some".equals(kind)) {
            Element[] parts = elements(concept);
            Property p = kb.inferred.getProperty(uri(kb, atomName(parts[0], "ratom")));
            Set<Resource> fillers = instances(kb, parts[1]);
            for (Statement st : kb.inferred.listStatements(null, p, (RDFNode) null).toList()) {
                if (st.getObject().isResource() && fillers.contains(st.getObject())) {
                    result.add(st.getSubject());
                }
            }
        } else if (!"bottom".equals(kind)) {
            throw new DIGReasonerException("DIG concept " + kind + " not supported");
        }
        return result;
    }

    private static String uri(KnowledgeBase kb, String name) {
        return kb.model.getURIForResourceName(name);
    }

    private static String atomName(Element e, String kind) throws DIGReasonerException {
        if (e == null || !kind.equals(name(e))) {
            throw new DIGReasonerException("DIG " + kind + " expected");
        }
        return e.getAttribute("name");
    }

    /** The local name of an element, also of one made without namespace (createElement). */
    private static String name(Element e) {
        String name = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static void atom(Element parent, String kind, String name) {
        Element e = parent.getOwnerDocument().createElementNS(DefaultDIGTranslator.DIG_NS, kind);
        e.setAttribute("name", name);
        parent.appendChild(e);
    }

    private static Element top(Element e) {
        return e.getOwnerDocument().createElementNS(DefaultDIGTranslator.DIG_NS, "top");
    }

    private static Element[] elements(Element parent) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list.toArray(new Element[0]);
    }
}
