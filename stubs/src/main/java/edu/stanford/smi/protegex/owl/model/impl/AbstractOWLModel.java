// Stand-in for the host framework: the one in-memory model, backed by a Jena 2 OntModel.
// The frames view (KnowledgeBase, Cls, Slot, Instance) and the OWL view (OWLModel, RDFSClass,
// RDFProperty, RDFResource) are the same objects: thin wrappers around the Jena nodes.
package edu.stanford.smi.protegex.owl.model.impl;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.hp.hpl.jena.datatypes.RDFDatatype;
import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.TripleMatch;
import com.hp.hpl.jena.mem.GraphMem;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.util.iterator.NiceIterator;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFList;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.listeners.StatementListener;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.DefaultCls;
import edu.stanford.smi.protege.model.Facet;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.FrameCounts;
import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.SimpleFrameID;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protegex.owl.javacode.ProtegeJavaMapping;
import edu.stanford.smi.protegex.owl.model.NamespaceManager;
import edu.stanford.smi.protegex.owl.model.OWLAllValuesFrom;
import edu.stanford.smi.protegex.owl.model.OWLCardinalityBase;
import edu.stanford.smi.protegex.owl.model.OWLComplementClass;
import edu.stanford.smi.protegex.owl.model.OWLDatatypeProperty;
import edu.stanford.smi.protegex.owl.model.OWLHasValue;
import edu.stanford.smi.protegex.owl.model.OWLIntersectionClass;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.OWLSomeValuesFrom;
import edu.stanford.smi.protegex.owl.model.OWLUnionClass;
import edu.stanford.smi.protegex.owl.model.RDFIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;
import edu.stanford.smi.protegex.owl.model.RDFSDatatype;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueListener;

public abstract class AbstractOWLModel implements OWLModel {

    /** Namespace of a model that names none. */
    public static final String DEFAULT_NAMESPACE = "http://localhost/ontology#";

    /** The frames system slot of a class's direct template slots: rdfs:domain seen from the class. */
    public static final String DIRECT_TEMPLATE_SLOTS = ":DIRECT-TEMPLATE-SLOTS";

    private static final String[] SYSTEM_NAMESPACES = { RDF.getURI(), RDFS.getURI(), OWL.getURI(), XSD.getURI() };

    private final OntModel ontModel;
    private final Map<Node, RDFResource> frames = new HashMap<Node, RDFResource>();
    /** Untyped resources created with no statement yet (RDF has no other way to hold them). */
    private final java.util.Set<Node> untyped = new java.util.HashSet<Node>();
    private final Map<Node, List<PropertyValueListener>> listeners = new HashMap<Node, List<PropertyValueListener>>();
    private final NamespaceManager namespaceManager = new DefaultNamespaceManager(this);
    private Project project;
    private int nextAnonymous = 1;
    /** When each statement was added, so that values come back in the order they were added, as in frames. */
    private final Map<Statement, Long> valueOrder = new HashMap<Statement, Long>();
    private long nextValue;

    protected AbstractOWLModel() {
        this(createOntModel());
    }

    protected AbstractOWLModel(OntModel ontModel) {
        this.ontModel = ontModel;
        ontModel.register(new StatementListener() {
            public void addedStatement(Statement st) {
                synchronized (valueOrder) {
                    if (!valueOrder.containsKey(st)) {
                        valueOrder.put(st, nextValue++);
                    }
                }
            }

            public void removedStatement(Statement st) {
                synchronized (valueOrder) {
                    valueOrder.remove(st);
                }
            }
        });
    }

    /** A Jena OntModel without reasoner that does not fetch imports by itself. */
    public static OntModel createOntModel() {
        OntModelSpec spec = new OntModelSpec(OntModelSpec.OWL_MEM);
        OntDocumentManager dm = new OntDocumentManager((String) null);
        dm.setProcessImports(false);
        spec.setDocumentManager(dm);
        OntModel m = ModelFactory.createOntologyModel(spec, ModelFactory.createModelForGraph(new ThreadSafeGraphMem()));
        m.setNsPrefix("rdf", RDF.getURI());
        m.setNsPrefix("rdfs", RDFS.getURI());
        m.setNsPrefix("owl", OWL.getURI());
        m.setNsPrefix("xsd", XSD.getURI());
        return m;
    }

    /**
     * The model may be read and changed from several threads, as the host's knowledge base may:
     * changes are serialized and a find works on a snapshot of its matches.
     */
    static class ThreadSafeGraphMem extends GraphMem {
        public synchronized void performAdd(Triple t) {
            super.performAdd(t);
        }

        public synchronized void performDelete(Triple t) {
            super.performDelete(t);
        }

        public synchronized ExtendedIterator<Triple> graphBaseFind(TripleMatch m) {
            final Iterator<Triple> matches = super.graphBaseFind(m).toList().iterator();
            return new NiceIterator<Triple>() {
                private Triple current;

                public boolean hasNext() {
                    return matches.hasNext();
                }

                public Triple next() {
                    return current = matches.next();
                }

                public void remove() {
                    delete(current);
                }
            };
        }

        public synchronized boolean graphBaseContains(Triple t) {
            return super.graphBaseContains(t);
        }

        public synchronized int graphBaseSize() {
            return super.graphBaseSize();
        }
    }

    // ------------------------------------------------------------------ Jena side

    public OntModel getOntModel() {
        return ontModel;
    }

    /** After a load: a default namespace if the file named none, and a fresh frame cache. */
    public void afterLoad() {
        frames.clear();
        if (ontModel.getNsPrefixURI("") == null) {
            String ns = null;
            Iterator it = ontModel.listStatements(null, RDF.type, OWL.Ontology).toList().iterator();
            while (it.hasNext() && ns == null) {
                Resource o = ((Statement) it.next()).getSubject();
                if (o.isURIResource()) {
                    String uri = o.getURI();
                    ns = uri.endsWith("#") || uri.endsWith("/") ? uri : uri + "#";
                }
            }
            if (ns == null) {
                ns = mostUsedNamespace();
            }
            ontModel.setNsPrefix("", ns == null ? DEFAULT_NAMESPACE : ns);
        }
    }

    private String mostUsedNamespace() {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Iterator it = ontModel.listSubjects(); it.hasNext();) {
            Resource r = (Resource) it.next();
            if (r.isURIResource() && !isSystemURI(r.getURI())) {
                String ns = r.getNameSpace();
                Integer c = counts.get(ns);
                counts.put(ns, c == null ? 1 : c + 1);
            }
        }
        String best = null;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (best == null || e.getValue() > counts.get(best)) {
                best = e.getKey();
            }
        }
        return best;
    }

    public static boolean isSystemURI(String uri) {
        for (String ns : SYSTEM_NAMESPACES) {
            if (uri.startsWith(ns)) {
                return true;
            }
        }
        return false;
    }

    public Resource resource(String uri) {
        return ontModel.createResource(uri);
    }

    public Property property(RDFProperty p) {
        return ontModel.createProperty(((DefaultRDFResource) p).getJenaResource().getURI());
    }

    public List<RDFNode> objects(Resource s, Property p) {
        List<Statement> statements = ontModel.listStatements(s, p, (RDFNode) null).toList();
        if (statements.size() > 1) {
            synchronized (valueOrder) {
                Collections.sort(statements, new Comparator<Statement>() {
                    public int compare(Statement a, Statement b) {
                        Long x = valueOrder.get(a);
                        Long y = valueOrder.get(b);
                        return Long.compare(x == null ? -1 : x, y == null ? -1 : y);
                    }
                });
            }
        }
        List<RDFNode> result = new ArrayList<RDFNode>();
        for (Statement st : statements) {
            result.add(st.getObject());
        }
        return result;
    }

    public RDFNode object(Resource s, Property p) {
        Statement st = s.getProperty(p);
        return st == null ? null : st.getObject();
    }

    public List<Resource> subjects(Property p, RDFNode o) {
        List<Resource> result = new ArrayList<Resource>();
        for (Iterator it = ontModel.listStatements(null, p, o).toList().iterator(); it.hasNext();) {
            result.add(((Statement) it.next()).getSubject());
        }
        return result;
    }

    public boolean exists(Resource r) {
        return ontModel.contains(r, null, (RDFNode) null) || ontModel.contains(null, null, r)
                || (r.isURIResource() && isSystemURI(r.getURI())) || untyped.contains(r.asNode());
    }

    /** Elements of an RDF list (owl:unionOf, owl:oneOf...). */
    public List<RDFNode> listElements(RDFNode list) {
        if (list == null || !list.isResource()) {
            return new ArrayList<RDFNode>();
        }
        return ((RDFList) list.as(RDFList.class)).asJavaList();
    }

    /** Classes of a domain, range or filler value: the operands of an owl:unionOf, else the value itself. */
    public List<RDFNode> classNodes(RDFNode n) {
        if (n != null && n.isAnon() && ((Resource) n).hasProperty(OWL.unionOf)) {
            return listElements(((Resource) n).getProperty(OWL.unionOf).getObject());
        }
        return n == null ? new ArrayList<RDFNode>() : new ArrayList<RDFNode>(Collections.singletonList(n));
    }

    public RDFList createList(Collection nodes) {
        List<RDFNode> l = new ArrayList<RDFNode>();
        for (Object o : nodes) {
            l.add(toNode(o));
        }
        return ontModel.createList(l.iterator());
    }

    // ------------------------------------------------------------------ names

    public String getResourceNameForURI(String uri) {
        String ns = getNamespaceManager().getDefaultNamespace();
        if (uri.startsWith(ns) && isLocalName(uri.substring(ns.length()))) {
            return uri.substring(ns.length());
        }
        for (Object o : ontModel.getNsPrefixMap().entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String prefix = (String) e.getKey();
            String pns = (String) e.getValue();
            if (prefix.length() > 0 && uri.startsWith(pns) && isLocalName(uri.substring(pns.length()))) {
                return prefix + ":" + uri.substring(pns.length());
            }
        }
        return uri;
    }

    private static boolean isLocalName(String s) {
        return s.length() > 0 && s.indexOf('#') < 0 && s.indexOf('/') < 0 && s.indexOf(':') < 0;
    }

    public String getURIForResourceName(String name) {
        if (name.startsWith("@")) {
            return null;
        }
        if (name.equals(DIRECT_TEMPLATE_SLOTS)) {
            return RDFS.domain.getURI();
        }
        int colon = name.indexOf(':');
        if (colon > 0) {
            String ns = ontModel.getNsPrefixURI(name.substring(0, colon));
            return ns != null ? ns + name.substring(colon + 1) : name;
        }
        return getNamespaceManager().getDefaultNamespace() + name;
    }

    /** The Jena resource a frame name stands for (a blank node for "@id"). */
    public Resource resourceForName(String name) {
        if (name.startsWith("@")) {
            return ontModel.createResource(new AnonId(name.substring(1)));
        }
        return ontModel.createResource(getURIForResourceName(name));
    }

    public String nameOf(Resource r) {
        return r.isAnon() ? "@" + r.getId().getLabelString() : getResourceNameForURI(r.getURI());
    }

    public String getNextAnonymousResourceName() {
        return nextFreeName("Instance_");
    }

    /** The prefix and the next number that names no resource yet. */
    private String nextFreeName(String prefix) {
        String name;
        do {
            name = prefix + nextAnonymous++;
        } while (exists(resourceForName(name)));
        return name;
    }

    public NamespaceManager getNamespaceManager() {
        return namespaceManager;
    }

    // ------------------------------------------------------------------ frames of nodes

    /** The frame (wrapper) of a Jena resource: one object per node. */
    public RDFResource frame(Resource r) {
        if (r == null) {
            return null;
        }
        Node node = r.asNode();
        RDFResource f = frames.get(node);
        if (f == null) {
            f = createFrame(r);
            frames.put(node, f);
        }
        return f;
    }

    /** Forgets the wrapper of a node whose kind may have changed (rdf:type edits). */
    public void forget(Resource r) {
        frames.remove(r.asNode());
    }

    private RDFResource frameIfExists(String name) {
        if (name == null) {
            return null;
        }
        Resource r = resourceForName(name);
        return exists(r) ? frame(r) : null;
    }

    /** The frame of that name if it exists and is of the kind, else null. */
    private <T> T frameIfExists(String name, Class<T> kind) {
        RDFResource f = frameIfExists(name);
        return kind.isInstance(f) ? kind.cast(f) : null;
    }

    /** The frames of the named resources that are of the kind. */
    private List namedFrames(Collection<Resource> resources, Class kind) {
        List result = new ArrayList();
        for (Resource r : resources) {
            if (r.isURIResource()) {
                RDFResource f = frame(r);
                if (kind.isInstance(f)) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    private RDFResource createFrame(Resource r) {
        FrameID id = new SimpleFrameID(nameOf(r));
        Set<Resource> types = new HashSet<Resource>();
        for (RDFNode t : objects(r, RDF.type)) {
            if (t.isResource()) {
                types.add((Resource) t);
            }
        }
        if (r.isURIResource() && isSystemURI(r.getURI())) {
            String uri = r.getURI();
            if (uri.startsWith(XSD.getURI()) || RDFS.Literal.equals(r)) {
                return new DefaultRDFSDatatype(this, id);
            }
            if (isBuiltinClass(r)) {
                return uri.startsWith(OWL.getURI()) ? new DefaultOWLNamedClass(this, id) : new DefaultRDFSNamedClass(this, id);
            }
            if (types.isEmpty() && !r.equals(OWL.Thing)) {
                return new DefaultOWLProperty(this, id);
            }
        }
        if (types.contains(OWL.Ontology)) {
            return new DefaultOWLOntology(this, id);
        }
        if (types.contains(OWL.Restriction) || r.hasProperty(OWL.onProperty)) {
            if (r.hasProperty(OWL.someValuesFrom)) {
                return new DefaultOWLSomeValuesFrom(this, id);
            }
            if (r.hasProperty(OWL.allValuesFrom)) {
                return new DefaultOWLAllValuesFrom(this, id);
            }
            if (r.hasProperty(OWL.hasValue)) {
                return new DefaultOWLHasValue(this, id);
            }
            return new DefaultOWLCardinality(this, id);
        }
        if (r.hasProperty(OWL.intersectionOf)) {
            return new DefaultOWLIntersectionClass(this, id);
        }
        if (r.hasProperty(OWL.unionOf)) {
            return new DefaultOWLUnionClass(this, id);
        }
        if (r.hasProperty(OWL.complementOf)) {
            return new DefaultOWLComplementClass(this, id);
        }
        if (types.contains(OWL.Class) || types.contains(OWL.DeprecatedClass)) {
            return r.isAnon() ? new DefaultOWLAnonymousClass(this, id) : new DefaultOWLNamedClass(this, id);
        }
        if (types.contains(RDFS.Class)) {
            return new DefaultRDFSNamedClass(this, id);
        }
        if (types.contains(RDFS.Datatype)) {
            return new DefaultRDFSDatatype(this, id);
        }
        if (types.contains(OWL.ObjectProperty) || types.contains(OWL.TransitiveProperty)
                || types.contains(OWL.SymmetricProperty) || types.contains(OWL.InverseFunctionalProperty)) {
            return new DefaultOWLObjectProperty(this, id);
        }
        if (types.contains(OWL.DatatypeProperty)) {
            return new DefaultOWLDatatypeProperty(this, id);
        }
        if (types.contains(OWL.AnnotationProperty) || types.contains(OWL.FunctionalProperty)
                || types.contains(OWL.DeprecatedProperty)) {
            return new DefaultOWLProperty(this, id);
        }
        if (types.contains(RDF.Property)) {
            return new DefaultRDFProperty(this, id);
        }
        if (types.isEmpty() && (r.hasProperty(RDFS.subClassOf) || ontModel.contains(null, RDFS.subClassOf, r))) {
            return new DefaultOWLNamedClass(this, id);
        }
        if (types.isEmpty() && (r.hasProperty(RDFS.domain) || r.hasProperty(RDFS.range))) {
            return new DefaultRDFProperty(this, id);
        }
        RDFResource mapped = createMappedIndividual(types, id);
        return mapped != null ? mapped : new DefaultOWLIndividual(this, id);
    }

    private boolean isBuiltinClass(Resource r) {
        return r.equals(OWL.Thing) || r.equals(OWL.Nothing) || r.equals(OWL.Class) || r.equals(RDFS.Class)
                || r.equals(OWL.Restriction) || r.equals(RDF.Property) || r.equals(OWL.ObjectProperty)
                || r.equals(OWL.DatatypeProperty) || r.equals(OWL.AnnotationProperty) || r.equals(OWL.FunctionalProperty)
                || r.equals(OWL.TransitiveProperty) || r.equals(OWL.SymmetricProperty)
                || r.equals(OWL.InverseFunctionalProperty) || r.equals(OWL.Ontology) || r.equals(RDFS.Datatype)
                || r.equals(RDFS.Resource) || r.equals(OWL.DeprecatedClass) || r.equals(OWL.DeprecatedProperty)
                || r.equals(RDF.List);
    }

    /** An individual of a class registered with ProtegeJavaMapping gets the registered Java class. */
    private RDFResource createMappedIndividual(Set<Resource> types, FrameID id) {
        List<Resource> candidates = new ArrayList<Resource>(types);
        for (int i = 0; i < candidates.size(); i++) {
            Resource t = candidates.get(i);
            if (t.isURIResource()) {
                Class impl = ProtegeJavaMapping.getImplementationForClassURI(t.getURI());
                if (impl != null) {
                    return createJavaObject(impl, id);
                }
            }
            for (RDFNode sup : objects(t, RDFS.subClassOf)) {
                if (sup.isResource() && !candidates.contains(sup)) {
                    candidates.add((Resource) sup);
                }
            }
        }
        return null;
    }

    /** An object of a registered Java class built with its (OWLModel, FrameID) constructor. */
    public RDFResource createJavaObject(Class impl, FrameID id) {
        try {
            Constructor c = impl.getConstructor(OWLModel.class, FrameID.class);
            return (RDFResource) c.newInstance(this, id);
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + impl.getName() + " for " + id.getName(), e);
        }
    }

    // ------------------------------------------------------------------ values

    /** A Jena node as the value the model hands out: frames, String/Integer/Float/Boolean, or RDFSLiteral. */
    public Object toJava(RDFNode n) {
        if (n == null) {
            return null;
        }
        if (n.isResource()) {
            return frame((Resource) n);
        }
        Literal l = (Literal) n;
        String dt = l.getDatatypeURI();
        String lang = l.getLanguage();
        if (dt == null) {
            return lang == null || lang.length() == 0 ? l.getLexicalForm() : new DefaultRDFSLiteral(this, l);
        }
        try {
            if (dt.equals(XSDDatatype.XSDstring.getURI())) {
                return l.getLexicalForm();
            }
            if (dt.equals(XSDDatatype.XSDint.getURI()) || dt.equals(XSDDatatype.XSDinteger.getURI())) {
                return Integer.valueOf(l.getLexicalForm().trim());
            }
            if (dt.equals(XSDDatatype.XSDfloat.getURI())) {
                return Float.valueOf(l.getLexicalForm().trim());
            }
            if (dt.equals(XSDDatatype.XSDboolean.getURI())) {
                return Boolean.valueOf(l.getLexicalForm().trim());
            }
        } catch (NumberFormatException e) {
            // an ill-formed lexical form stays a literal
        }
        return new DefaultRDFSLiteral(this, l);
    }

    /** A Java value as a Jena node. */
    public RDFNode toNode(Object v) {
        if (v instanceof DefaultRDFResource) {
            return ((DefaultRDFResource) v).getJenaResource();
        }
        if (v instanceof Frame) {
            return resourceForName(((Frame) v).getName());
        }
        if (v instanceof DefaultRDFSLiteral) {
            return ((DefaultRDFSLiteral) v).getJenaLiteral();
        }
        if (v instanceof RDFSLiteral) {
            RDFSLiteral l = (RDFSLiteral) v;
            return l.getLanguage() != null ? ontModel.createLiteral(l.getString(), l.getLanguage())
                    : ontModel.createLiteral(l.getString());
        }
        if (v instanceof Integer || v instanceof Float || v instanceof Boolean || v instanceof Double
                || v instanceof Long || v instanceof Short) {
            return ontModel.createTypedLiteral(v);
        }
        return ontModel.createLiteral(String.valueOf(v));
    }

    public Collection toJava(Collection<RDFNode> nodes) {
        List result = new ArrayList();
        for (RDFNode n : nodes) {
            result.add(toJava(n));
        }
        return result;
    }

    public Collection frames(Collection<? extends RDFNode> nodes) {
        List result = new ArrayList();
        for (RDFNode n : nodes) {
            if (n.isResource()) {
                result.add(frame((Resource) n));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ listeners

    public void addListener(Resource r, PropertyValueListener l) {
        List<PropertyValueListener> ls = listeners.get(r.asNode());
        if (ls == null) {
            ls = new ArrayList<PropertyValueListener>();
            listeners.put(r.asNode(), ls);
        }
        ls.add(l);
    }

    public void removeListener(Resource r, PropertyValueListener l) {
        List<PropertyValueListener> ls = listeners.get(r.asNode());
        if (ls != null) {
            ls.remove(l);
        }
    }

    public void firePropertyValueChanged(RDFResource resource, Resource r, RDFProperty property, Collection oldValues) {
        List<PropertyValueListener> ls = listeners.get(r.asNode());
        if (ls != null) {
            for (PropertyValueListener l : new ArrayList<PropertyValueListener>(ls)) {
                l.propertyValueChanged(resource, property, oldValues);
                if (property != null && property.equals(getRDFSLabelProperty())) {
                    l.browserTextChanged(resource);
                }
            }
        }
    }

    public void fireNameChanged(RDFResource resource, Resource r, String oldName) {
        List<PropertyValueListener> ls = listeners.get(r.asNode());
        if (ls != null) {
            for (PropertyValueListener l : new ArrayList<PropertyValueListener>(ls)) {
                l.nameChanged(resource, oldName);
                l.browserTextChanged(resource);
            }
        }
    }

    /** Moves a node to a new URI (all statements), keeping its listeners. */
    public Resource rename(Resource r, String newName) {
        List<PropertyValueListener> ls = listeners.remove(r.asNode());
        frames.remove(r.asNode());
        Resource renamed = com.hp.hpl.jena.util.ResourceUtils.renameResource(r, getURIForResourceName(newName));
        if (ls != null) {
            listeners.put(renamed.asNode(), ls);
        }
        return renamed;
    }

    // ------------------------------------------------------------------ KnowledgeBase

    public String getName() {
        return project != null ? project.getName() : getNamespaceManager().getDefaultNamespace();
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Frame getFrame(String name) {
        return frameIfExists(name);
    }

    public Frame getFrame(FrameID id) {
        return id == null ? null : frameIfExists(id.getName());
    }

    public Cls getCls(String name) {
        return frameIfExists(name, Cls.class);
    }

    public Slot getSlot(String name) {
        return frameIfExists(name, Slot.class);
    }

    public Instance getInstance(String name) {
        return frameIfExists(name);
    }

    /** Named classes: owl:Thing and every class the model declares or uses in rdfs:subClassOf. */
    public Collection getClses() {
        Set<Resource> rs = new LinkedHashSet<Resource>();
        rs.add(OWL.Thing);
        rs.addAll(subjects(RDF.type, OWL.Class));
        rs.addAll(subjects(RDF.type, RDFS.Class));
        rs.addAll(subjects(RDF.type, OWL.DeprecatedClass));
        for (Iterator it = ontModel.listStatements(null, RDFS.subClassOf, (RDFNode) null).toList().iterator(); it.hasNext();) {
            Statement st = (Statement) it.next();
            rs.add(st.getSubject());
            if (st.getObject().isResource()) {
                rs.add((Resource) st.getObject());
            }
        }
        return namedFrames(rs, Cls.class);
    }

    public Collection getSlots() {
        return getRDFProperties();
    }

    public Collection getInstances() {
        return namedFrames(new LinkedHashSet<Resource>(ontModel.listSubjects().toList()), RDFResource.class);
    }

    public Collection getInstances(Cls cls) {
        return cls.getInstances();
    }

    public int getClsCount() {
        return getClses().size();
    }

    public int getSlotCount() {
        return getSlots().size();
    }

    /** Individuals: named resources that are neither classes, properties nor ontologies. */
    public Collection getSimpleInstances() {
        List result = new ArrayList();
        for (Object o : getInstances()) {
            if (o instanceof RDFIndividual && !((RDFResource) o).isSystem()) {
                result.add(o);
            }
        }
        return result;
    }

    public int getSimpleInstanceCount() {
        return getSimpleInstances().size();
    }

    public FrameCounts getFrameCounts() {
        final int clses = getClsCount();
        return new FrameCounts() {
            public int getDirectClsCount() {
                return clses;
            }
        };
    }

    public Cls getRootCls() {
        return getOWLThingClass();
    }

    public Cls getRootClsMetaCls() {
        return (Cls) frame(OWL.Class);
    }

    public Cls createCls(String name, Collection parents) {
        OWLNamedClass cls = createOWLNamedClass(name == null ? nextFreeName("Class_") : name);
        if (parents != null) {
            for (Object p : parents) {
                cls.addDirectSuperclass((Cls) p);
            }
        }
        return cls;
    }

    public Instance createInstance(String name, Cls type) {
        return createTyped(name == null ? getNextAnonymousResourceName() : name, ((DefaultRDFResource) type).getJenaResource());
    }

    public void deleteCls(Cls cls) {
        cls.delete();
    }

    /** Frames whose value for the slot (rdfs:label when null) matches the pattern (see toRegex). */
    public Collection getMatchingFrames(Slot slot, Facet facet, boolean matchSubslots, String matchString, int maxMatches) {
        Property p = slot == null ? RDFS.label : property((RDFProperty) slot);
        String regex = toRegex(matchString);
        Set result = new LinkedHashSet();
        for (Iterator it = ontModel.listStatements(null, p, (RDFNode) null).toList().iterator(); it.hasNext();) {
            Statement st = (Statement) it.next();
            if (st.getObject().isLiteral() && ((Literal) st.getObject()).getLexicalForm().toLowerCase().matches(regex)) {
                result.add(frame(st.getSubject()));
                if (maxMatches > 0 && result.size() >= maxMatches) {
                    break;
                }
            }
        }
        return result;
    }

    /** A match pattern as a regular expression on lower-case text: '*' stands for any text, the rest must match whole. */
    public static String toRegex(String pattern) {
        StringBuilder sb = new StringBuilder();
        for (char c : pattern.toLowerCase().toCharArray()) {
            if (c == '*') {
                sb.append(".*");
            } else if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append("\\Q").append(c).append("\\E");
            }
        }
        return sb.toString();
    }

    /**
     * The argument is ignored and true is always returned in this stub, unlike Protege, where the
     * call turns event generation on or off and returns the previous setting.
     */
    public boolean setGenerateEventsEnabled(boolean enabled) {
        return true;
    }

    /**
     * The argument is ignored and false is always returned in this stub, so undo is never
     * recorded, unlike Protege, where the call switches undo recording on or off.
     */
    public boolean setUndoEnabled(boolean enabled) {
        return false;
    }

    // ------------------------------------------------------------------ OWLModel: lookup

    public RDFResource getRDFResource(String name) {
        return frameIfExists(name);
    }

    /** The named resources the model mentions: subjects, properties and values (so the vocabulary it uses too). */
    public Collection getRDFResources() {
        Set<Resource> rs = new LinkedHashSet<Resource>();
        for (Iterator it = ontModel.listStatements(); it.hasNext();) {
            Statement st = (Statement) it.next();
            rs.add(st.getSubject());
            rs.add(st.getPredicate());
            if (st.getObject().isURIResource()) {
                rs.add((Resource) st.getObject());
            }
        }
        return namedFrames(rs, RDFResource.class);
    }

    public RDFSNamedClass getRDFSNamedClass(String name) {
        return frameIfExists(name, RDFSNamedClass.class);
    }

    public OWLNamedClass getOWLNamedClass(String name) {
        return frameIfExists(name, OWLNamedClass.class);
    }

    public Collection getRDFSClasses() {
        return getClses();
    }

    public Collection getUserDefinedOWLNamedClasses() {
        List result = new ArrayList();
        for (Object o : getClses()) {
            if (o instanceof OWLNamedClass && !((RDFResource) o).isSystem()) {
                result.add(o);
            }
        }
        return result;
    }

    public OWLNamedClass getOWLThingClass() {
        return (OWLNamedClass) frame(OWL.Thing);
    }

    public RDFSNamedClass getOWLNamedClassClass() {
        return (RDFSNamedClass) frame(OWL.Class);
    }

    public RDFSNamedClass getOWLDatatypePropertyClass() {
        return (RDFSNamedClass) frame(OWL.DatatypeProperty);
    }

    public RDFProperty getRDFProperty(String name) {
        return frameIfExists(name, RDFProperty.class);
    }

    /** Properties the model declares (any property type) or uses with a domain or range. */
    public Collection getRDFProperties() {
        Set<Resource> rs = new LinkedHashSet<Resource>();
        Resource[] kinds = { RDF.Property, OWL.ObjectProperty, OWL.DatatypeProperty, OWL.AnnotationProperty,
                OWL.FunctionalProperty, OWL.TransitiveProperty, OWL.SymmetricProperty, OWL.InverseFunctionalProperty };
        for (Resource k : kinds) {
            rs.addAll(subjects(RDF.type, k));
        }
        return namedFrames(rs, RDFProperty.class);
    }

    public OWLObjectProperty getOWLObjectProperty(String name) {
        return frameIfExists(name, OWLObjectProperty.class);
    }

    public OWLDatatypeProperty getOWLDatatypeProperty(String name) {
        return frameIfExists(name, OWLDatatypeProperty.class);
    }

    public OWLProperty getOWLProperty(String name) {
        return frameIfExists(name, OWLProperty.class);
    }

    public Collection getOWLAnnotationProperties() {
        List result = new ArrayList();
        result.add(getRDFSLabelProperty());
        result.add(getRDFSCommentProperty());
        for (Resource r : subjects(RDF.type, OWL.AnnotationProperty)) {
            RDFResource f = frame(r);
            if (!result.contains(f)) {
                result.add(f);
            }
        }
        return result;
    }

    public OWLProperty getRDFTypeProperty() {
        return (OWLProperty) frame(RDF.type);
    }

    public RDFProperty getRDFSLabelProperty() {
        return (RDFProperty) frame(RDFS.label);
    }

    public RDFProperty getRDFSCommentProperty() {
        return (RDFProperty) frame(RDFS.comment);
    }

    public RDFProperty getRDFSSubClassOfProperty() {
        return (RDFProperty) frame(RDFS.subClassOf);
    }

    public RDFIndividual getRDFIndividual(String name) {
        return frameIfExists(name, RDFIndividual.class);
    }

    /** The ontology of the default namespace (created when the model has none). */
    public OWLOntology getDefaultOWLOntology() {
        String ns = getNamespaceManager().getDefaultNamespace();
        OWLOntology o = getOWLOntologyByURI(ns);
        if (o != null) {
            return o;
        }
        Collection<OWLOntology> all = getOWLOntologies();
        if (!all.isEmpty()) {
            return all.iterator().next();
        }
        Resource r = resource(ns.endsWith("#") ? ns.substring(0, ns.length() - 1) : ns);
        r.addProperty(RDF.type, OWL.Ontology);
        forget(r);
        return (OWLOntology) frame(r);
    }

    public Collection<OWLOntology> getOWLOntologies() {
        List<OWLOntology> result = new ArrayList<OWLOntology>();
        for (Resource r : subjects(RDF.type, OWL.Ontology)) {
            result.add((OWLOntology) frame(r));
        }
        return result;
    }

    public OWLOntology getOWLOntologyByURI(URI uri) {
        return uri == null ? null : getOWLOntologyByURI(uri.toString());
    }

    public OWLOntology getOWLOntologyByURI(String uri) {
        if (uri == null) {
            return null;
        }
        String bare = uri.endsWith("#") ? uri.substring(0, uri.length() - 1) : uri;
        for (OWLOntology o : getOWLOntologies()) {
            String u = o.getURI();
            if (u != null && (u.equals(uri) || u.equals(bare) || (u + "#").equals(uri))) {
                return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ OWLModel: creation

    private RDFResource createTyped(String name, Resource... types) {
        Resource r = name == null ? ontModel.createResource() : resourceForName(name);
        for (Resource type : types) {
            r.addProperty(RDF.type, type);
        }
        forget(r);
        return frame(r);
    }

    public OWLNamedClass createOWLNamedClass(String name) {
        return (OWLNamedClass) createTyped(name, OWL.Class);
    }

    public OWLObjectProperty createOWLObjectProperty(String name) {
        return (OWLObjectProperty) createTyped(name, OWL.ObjectProperty);
    }

    public OWLDatatypeProperty createOWLDatatypeProperty(String name) {
        return (OWLDatatypeProperty) createTyped(name, OWL.DatatypeProperty);
    }

    public OWLDatatypeProperty createOWLDatatypeProperty(String name, RDFSDatatype range) {
        OWLDatatypeProperty p = createOWLDatatypeProperty(name);
        p.setRange(range);
        return p;
    }

    /** A datatype property whose range is the enumeration (owl:oneOf) of the given literals. */
    public OWLDatatypeProperty createOWLDatatypeProperty(String name, RDFSLiteral[] allowedValues) {
        OWLDatatypeProperty p = createOWLDatatypeProperty(name);
        List<RDFNode> values = new ArrayList<RDFNode>();
        for (RDFSLiteral l : allowedValues) {
            values.add(toNode(l));
        }
        Resource range = ontModel.createResource();
        range.addProperty(RDF.type, RDFS.Datatype);
        range.addProperty(OWL.oneOf, ontModel.createList(values.iterator()));
        ((DefaultRDFResource) p).getJenaResource().addProperty(RDFS.range, range);
        return p;
    }

    public RDFProperty createAnnotationOWLDatatypeProperty(String name) {
        return (RDFProperty) createTyped(name, OWL.DatatypeProperty, OWL.AnnotationProperty);
    }

    public RDFProperty createAnnotationOWLObjectProperty(String name) {
        return (RDFProperty) createTyped(name, OWL.ObjectProperty, OWL.AnnotationProperty);
    }

    /** A resource without rdf:type (it exists, with no statement yet, through the untyped set). */
    public RDFResource createRDFUntypedResource(String name) {
        Resource r = name == null ? ontModel.createResource() : resourceForName(name);
        if (!exists(r)) {
            untyped.add(r.asNode());
        }
        forget(r);
        return frame(r);
    }

    private Resource anonClass(Resource type) {
        Resource r = ontModel.createResource();
        r.addProperty(RDF.type, type);
        return r;
    }

    public OWLIntersectionClass createOWLIntersectionClass() {
        return createOWLIntersectionClass(new ArrayList());
    }

    public OWLIntersectionClass createOWLIntersectionClass(Collection operands) {
        Resource r = anonClass(OWL.Class);
        r.addProperty(OWL.intersectionOf, createList(operands));
        return (OWLIntersectionClass) frame(r);
    }

    public OWLUnionClass createOWLUnionClass(Collection operands) {
        Resource r = anonClass(OWL.Class);
        r.addProperty(OWL.unionOf, createList(operands));
        return (OWLUnionClass) frame(r);
    }

    public OWLComplementClass createOWLComplementClass(RDFSClass complement) {
        Resource r = anonClass(OWL.Class);
        r.addProperty(OWL.complementOf, toNode(complement));
        return (OWLComplementClass) frame(r);
    }

    private Resource restriction(RDFProperty property, Property kind, RDFNode value) {
        Resource r = anonClass(OWL.Restriction);
        r.addProperty(OWL.onProperty, toNode(property));
        r.addProperty(kind, value);
        return r;
    }

    public OWLSomeValuesFrom createOWLSomeValuesFrom(RDFProperty property, RDFResource filler) {
        return (OWLSomeValuesFrom) frame(restriction(property, OWL.someValuesFrom, toNode(filler)));
    }

    public OWLAllValuesFrom createOWLAllValuesFrom(RDFProperty property, RDFResource filler) {
        return (OWLAllValuesFrom) frame(restriction(property, OWL.allValuesFrom, toNode(filler)));
    }

    public OWLHasValue createOWLHasValue(RDFProperty property, Object value) {
        return (OWLHasValue) frame(restriction(property, OWL.hasValue, toNode(value)));
    }

    private RDFNode nonNegative(int value) {
        return ontModel.createTypedLiteral(String.valueOf(value), XSDDatatype.XSDnonNegativeInteger);
    }

    public OWLCardinalityBase createOWLMinCardinality(RDFProperty property, int value) {
        return (OWLCardinalityBase) frame(restriction(property, OWL.minCardinality, nonNegative(value)));
    }

    public OWLCardinalityBase createOWLMaxCardinality(RDFProperty property, int value) {
        return (OWLCardinalityBase) frame(restriction(property, OWL.maxCardinality, nonNegative(value)));
    }

    public RDFSLiteral createRDFSLiteral(String value) {
        return new DefaultRDFSLiteral(this, ontModel.createLiteral(value));
    }

    public RDFSLiteral createRDFSLiteral(String value, String language) {
        return new DefaultRDFSLiteral(this, language == null ? ontModel.createLiteral(value)
                : ontModel.createLiteral(value, language));
    }

    public RDFSLiteral createRDFSLiteral(String value, RDFSDatatype datatype) {
        RDFDatatype dt = TypeMapper.getInstance().getSafeTypeByName(datatype.getURI());
        return new DefaultRDFSLiteral(this, ontModel.createTypedLiteral(value, dt));
    }

    public RDFSDatatype getXSDstring() {
        return (RDFSDatatype) frame(XSD.xstring);
    }

    public RDFSDatatype getXSDinteger() {
        return (RDFSDatatype) frame(XSD.integer);
    }

    public RDFSDatatype getXSDfloat() {
        return (RDFSDatatype) frame(XSD.xfloat);
    }

    public RDFSDatatype getXSDboolean() {
        return (RDFSDatatype) frame(XSD.xboolean);
    }

    /** Resources whose value of the property (rdfs:label when null) matches the pattern ('*' wildcard). */
    public Collection getMatchingResources(RDFProperty property, String matchString, int maxMatches) {
        return getMatchingFrames(property, null, false, matchString, maxMatches);
    }

    public void addOwnSlotValue(RDFResource resource, Slot slot, Object value) {
        resource.addOwnSlotValue(slot, value);
    }

    public void removeOwnSlotValue(RDFResource resource, Slot slot, Object value) {
        resource.removePropertyValue((RDFProperty) slot, value);
    }

    public String toString() {
        return getClass().getSimpleName() + "(" + getName() + ")";
    }
}
