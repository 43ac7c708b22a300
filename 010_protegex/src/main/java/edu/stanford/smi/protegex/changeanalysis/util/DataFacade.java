/*
 * Builds, once per process, in-memory indexes over the change and annotation records in the change
 * knowledge base that belongs to the current project's source knowledge base. getInstance creates
 * the single instance lazily. The constructor loads all composite changes and annotations and
 * resolves the author, partOfCompositeChange and currentName slots. It then runs initChangeMaps,
 * initChangeCounts and initAnnotationMaps in that order, because initChangeCounts reads
 * conceptToChangeMap and browserTextToClassMap, which initChangeMaps fills. The getters return the
 * field maps themselves, so callers see and share the same objects.
 */
package edu.stanford.smi.protegex.changeanalysis.util;

import edu.stanford.bmir.protegex.chao.ChAOKbManager;
import edu.stanford.bmir.protegex.chao.annotation.api.Annotation;
import edu.stanford.bmir.protegex.chao.annotation.api.AnnotationFactory;
import edu.stanford.bmir.protegex.chao.annotation.api.impl.DefaultAnnotation;
import edu.stanford.bmir.protegex.chao.change.api.Change;
import edu.stanford.bmir.protegex.chao.change.api.ChangeFactory;
import edu.stanford.bmir.protegex.chao.change.api.Composite_Change;
import edu.stanford.bmir.protegex.chao.change.api.impl.DefaultComposite_Change;
import edu.stanford.bmir.protegex.chao.ontologycomp.api.impl.DefaultOntology_Component;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.ui.ProjectManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * An instance of <code>DataFacade</code> provides access to the ontologies involved in ontology evolution and to the
 * change data. In particular, it provides access to:
 * <ol>
 *  <li>the source ontology
 *  <li>the change ontology
 *  <li>all changes
 *  <li> map( author -> changeList) for all authors
 *  <li> map( concept -> changeList) for all concepts
 *  <li> map( concept -> number of changes) for all concepts. For concepts that participate in the evolution, the
 *        number of changes is the sum of the changes to all of its descendants.
 * </ol>
 *
 */
public class DataFacade {
    /**
     * The shared instance, created on the first getInstance call and kept for the rest of the
     * process.
     */
    private static DataFacade instance = null;

    private KnowledgeBase sourceKb;
    protected KnowledgeBase changeKb;
    /*
     * all changes
     */
    protected List<Composite_Change> allChanges;
    /*
     * all annotations
     */
    protected List<Annotation> allAnnotations;
    /*
     * map (user -> list(changes))
     */
    private Map<String, List<Change>> authorToChangeMap;
    /*
     * map (concept -> list(changes))
     */
    private Map<String, List<Change>> conceptToChangeMap;
    /*
     * map (user -> list(annotations))
     */
    private Map<String, List<Annotation>> authorToAnnotationMap;
    /*
     * map (concept -> integer)
     */
    private Map<String, Integer> conceptToChangeCountMap;
    /*
     * map (class -> browser text)
     */
    private Map<String, String> classToBrowserTextMap;
    /*
     * map (browser_text -> class)
     */
    private Map<String, String> browserTextToClassMap;
    /*
     * main slots
     */
    private Slot authorSlot;
    private Slot partOfChangeSlot;
    private Slot currentNameSlot;


    private DataFacade() {
        // Requires a current project to be open; the change knowledge base is then looked up from
        // that project's knowledge base.
        setSourceKb(ProjectManager.getProjectManager().getCurrentProject().getKnowledgeBase());
        changeKb = ChAOKbManager.getChAOKb(getSourceKb());
        ChangeFactory fact = new ChangeFactory(changeKb);
        long time = System.currentTimeMillis();
        allChanges = (List<Composite_Change>) fact.getAllComposite_ChangeObjects(false);
        System.out.println("All changes loaded: " + (System.currentTimeMillis() - time));
        AnnotationFactory cFact = new AnnotationFactory(changeKb);
        time = System.currentTimeMillis();
        allAnnotations = (List<Annotation>) cFact.getAllAnnotationObjects(true);
        System.out.println("All annotations loaded: " + (System.currentTimeMillis() - time));
        // The three slots are looked up by name in the change knowledge base and must be set
        // before the init methods run, since every one of those methods reads them.
        partOfChangeSlot = changeKb.getSlot("partOfCompositeChange");
        currentNameSlot = changeKb.getSlot("currentName");
        authorSlot = changeKb.getSlot("author");
        initChangeMaps();
        initChangeCounts();
        initAnnotationMaps();
    }

    /**
     * Initializes the author-annotation map
     */
    private void initAnnotationMaps() {
        long time = System.currentTimeMillis();
        // A TreeMap, so iterating the authors yields them in the natural order of their name
        // strings.
        authorToAnnotationMap = new TreeMap<String, List<Annotation>>();
        for (Annotation annotation : allAnnotations) {
            // Only the direct author value is read; annotations with no author are left out of the
            // map entirely.
            Object aut = ((DefaultAnnotation) annotation).getWrappedProtegeInstance().getDirectOwnSlotValue(
                    authorSlot);
            if (aut != null) {
                String author = aut.toString();
                List<Annotation> authorAnnotations = authorToAnnotationMap.get(author);
                if (authorAnnotations == null) {
                    authorAnnotations = new LinkedList<Annotation>();
                    authorToAnnotationMap.put(author, authorAnnotations);
                }
                authorAnnotations.add(annotation);
            }
        }
        System.out.println("Annotation maps loaded: " + (System.currentTimeMillis() - time));
    }

    /**
     * Adds the given number of changes to every ancestor of the class, visiting each class once.
     */
    private void propogateChanges(Cls cls, int numberChanges, Set<Cls> visited) {
        // The visited set stops a class from being handled twice when several inheritance paths
        // lead to it. For example, with D under B and C, both under A, A is reached through B
        // first and then skipped through C, so A gains the count only once.
        if (visited.contains(cls)) {
            return;
        } else {
            visited.add(cls);
        }
        Collection<Cls> superclasses =  cls.getDirectSuperclasses();
        for (Iterator<Cls> it = superclasses.iterator(); it.hasNext();) {
            Cls supercls = it.next();
            if (visited.contains(supercls)) {
                continue;
            }
            // Only ancestors are incremented; the class this call starts from never has its own
            // entry changed here. For example, if class C has 3 changes, its parent B and
            // grandparent A each gain 3.
            String clsName = supercls.getName();
            Integer nbChanges = conceptToChangeCountMap.get(clsName);
            if (nbChanges == null) {
                nbChanges = 0;
            }
            nbChanges = nbChanges + numberChanges;
            conceptToChangeCountMap.put(clsName, nbChanges);
            // Root classes are marked visited without recursing, because they have no superclasses
            // left to update.
            if (supercls.getDirectSuperclassCount() > 0) {
                propogateChanges(supercls, numberChanges, visited);
            } else {
                visited.add(supercls);
            }
        }
    }

    /**
     * Initializes concept -> number of changes map
     */
    private void initChangeCounts() {
        // A fresh map is built on each call, so counts are never added onto earlier results.
        conceptToChangeCountMap = new HashMap<String, Integer>();
        long time = System.currentTimeMillis();
        for (Iterator<Entry<String, List<Change>>> it = conceptToChangeMap.entrySet().iterator(); it.hasNext();) {
            Entry<String, List<Change>> entry = it.next();
            // Keys of conceptToChangeMap are browser texts, so they are turned back into class
            // names before the frame lookup.
            String className = browserTextToClassMap.get(entry.getKey());
            Frame frame = sourceKb.getFrame(className);
            // getFrame may return a slot, an instance or null; only classes pass this check, so
            // changes to anything else add nothing to the counts.
            if (frame instanceof Cls) {
                // Each concept gets its own visited set, so counts from different concepts add up
                // at shared ancestors. For example, siblings with 2 and 5 changes give their
                // common parent 7.
                propogateChanges((Cls) frame, entry.getValue().size(), new HashSet<Cls>());
            }
        }
        System.out.println("Change counter maps loaded: " + (System.currentTimeMillis() - time));
    }

    /**
     * Initializes change-indexing maps by user, by concept.
     */
    private void initChangeMaps() {
        // Author keys are kept sorted by the TreeMap; the concept and name maps are hash maps with
        // no order.
        authorToChangeMap = new TreeMap<String, List<Change>>();
        conceptToChangeMap = new HashMap<String, List<Change>>();
        classToBrowserTextMap = new HashMap<String, String>();
        browserTextToClassMap = new HashMap<String, String>();
        long time = System.currentTimeMillis();
        for (Composite_Change change : allChanges) {
            DefaultComposite_Change dChange = (DefaultComposite_Change) change;
            // Changes that have partOfCompositeChange set are skipped, so only top-level composite
            // changes enter the author and concept indexes and, through them, the counts.
            if (!isPartOfComposite(dChange)) {
                processAuthorToChangeTerm(dChange);
                processConceptToChangeTerm(dChange);
            }
        }
        System.out.println("Change maps loaded: " + (System.currentTimeMillis() - time));
    }

    /**
     * Populates the user-to-change index
     * @param dChange the change to process
     */
    private void processAuthorToChangeTerm(DefaultComposite_Change dChange) {
        // Unlike the annotation index, this reads the author with getOwnSlotValue rather than the
        // direct value. Changes with no author value are not indexed by author.
        Object aut = dChange.getWrappedProtegeInstance().getOwnSlotValue(authorSlot);
        if (aut != null) {
            String author = aut.toString();

            if (author == null) {
                author = "No author";
            }
            List<Change> authorChanges = authorToChangeMap.get(author);
            if (authorChanges == null) {
                authorChanges = new LinkedList<Change>();
                authorToChangeMap.put(author, authorChanges);
            }
            authorChanges.add(dChange);
        }
    }

    /**
     * Populates concept-to-change index
     * @param dChange the change to process
     */
    private void processConceptToChangeTerm(DefaultComposite_Change dChange) {
        // The changed concept is identified by the currentName value of the component the change
        // applies to. This assumes getApplyTo returns a DefaultOntology_Component, because the
        // cast would fail otherwise.
        Object concept = ((DefaultOntology_Component) dChange.getApplyTo()).getWrappedProtegeInstance().
                getDirectOwnSlotValue(currentNameSlot);
        if (concept != null) {
            String conceptName = concept.toString();
            if (conceptName != null) {
                // The class-name to browser-text mapping is cached, so the source knowledge base
                // is queried only when a name has no cached browser text.
                String browserText = classToBrowserTextMap.get(conceptName);
                if (browserText == null) {
                    Frame frame = sourceKb.getFrame(conceptName);
                    if (frame != null) {
                        browserText = frame.getBrowserText();
                    }
                    // Both directions are recorded together so that initChangeCounts can turn a
                    // browser text back into its class name.
                    classToBrowserTextMap.put(conceptName, browserText);
                    browserTextToClassMap.put(browserText, conceptName);
                }
                // Names with no matching frame in the source knowledge base have no browser text,
                // so their changes are not indexed by concept.
                if (browserText != null) {
                    List<Change> conceptChanges = conceptToChangeMap.get(browserText);
                    if (conceptChanges == null) {
                        conceptChanges = new LinkedList<Change>();
                        conceptToChangeMap.put(browserText, conceptChanges);
                    }
                    conceptChanges.add(dChange);
                }
            }
        }
    }

    /**
     * Checks whether a change is part of a composite change
     * @param change the change to check
     * @return true if the change is part of a composite change, else false
     */
    private boolean isPartOfComposite(DefaultComposite_Change change) {
        // Any value in partOfCompositeChange means the change is nested inside another composite
        // change.
        return (change.getWrappedProtegeInstance().getDirectOwnSlotValue(partOfChangeSlot) != null);
    }

    /**
     * The method is synchronized, so concurrent first calls still build only one instance. The
     * first call does all of the loading and indexing.
     */
    public static synchronized DataFacade getInstance() {
        if (instance == null) {
            instance = new DataFacade();
        }
        return instance;
    }

    /**
     * Replacing the source knowledge base does not rebuild any of the maps, which still describe
     * the knowledge base used during construction.
     */
    public void setSourceKb(KnowledgeBase sourceKb) {
        this.sourceKb = sourceKb;
    }

    public KnowledgeBase getSourceKb() {
        return sourceKb;
    }

    public KnowledgeBase getChangeKb() {
        return changeKb;
    }

    public Map<String, List<Change>> getAuthorToChangeMap() {
        return authorToChangeMap;
    }

    public Map<String, List<Annotation>> getAuthorToAnnotationMap() {
        return authorToAnnotationMap;
    }

    public Map<String, List<Change>> getConceptToChangeMap() {
        return conceptToChangeMap;
    }

    public List<Composite_Change> getAllChanges() {
        return allChanges;
    }

    /**
     * Replacing this map leaves browserTextToClassMap and the concept indexes as they were built.
     */
    public void setClassToBrowserTextMap(Map<String, String> classToBrowserTextMap) {
        this.classToBrowserTextMap = classToBrowserTextMap;
    }

    public Map<String, String> getClassToBrowserTextMap() {
        return classToBrowserTextMap;
    }

    /**
     * Each count is the sum of changes from the classes below that concept. A concept that is
     * never an ancestor of a changed class has no entry.
     */
    public Map<String, Integer> getConceptToChangeCountMap() {
        return conceptToChangeCountMap;
    }
}
