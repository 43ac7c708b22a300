/*
 * Finds service profiles in an OWL service ontology loaded through Protégé and returns them as
 * ranked ServiceProfileInfo results. The constructor loads the model, stores its non-empty
 * namespace prefixes and builds a DIG-backed profile individual locator. A caller must first set a
 * search parameter. Its class names are resolved into OWL classes here, and unresolved names are
 * reported to registered listeners. The caller then calls findServiceProfiles with levels 0, 1, 2
 * and so on, in order. Each individual found is scored by the relevance calculator against the
 * resolved parameter and the locator's conform classes.
 */
package de.teltadex.cmtm.serviceregistry.query.protege;

import de.teltadex.cmtm.serviceregistry.query.ClassNotFoundEvent;
import de.teltadex.cmtm.serviceregistry.query.ServiceLocatorEventListener;
import de.teltadex.cmtm.serviceregistry.query.ServiceProfileInfo;
import de.teltadex.cmtm.serviceregistry.query.ServiceProfileLocator;
import de.teltadex.cmtm.serviceregistry.query.ServiceProfileParameter;
import de.teltadex.cmtm.serviceregistry.query.protege.dig.DigProfileIndividualLocator;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLClass;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProtegeServiceProfileLocator implements ServiceProfileLocator {
    
    /* *** Attribute: ************************************************************************ */
    
    private List<ServiceLocatorEventListener> listeners = new LinkedList<ServiceLocatorEventListener>();
    
    private static final Log log = LogFactory.getLog(ProtegeServiceProfileLocator.class);

    /**
     * Loaded once in the constructor and used by findClass to resolve class names.
     */
    private OWLModel owlModel;
    
    /**
     * Each entry carries a trailing colon, e.g. prefix "srv" is stored as "srv:"; being a TreeSet,
     * findClass tries the prefixes in sorted order.
     */
    private Set<String> namespacePrefixes = new TreeSet<String>();
    
    /**
     * Its result becomes the relevance of each returned ServiceProfileInfo.
     */
    private RelevanceCalculator relevanceCalculator = new SimpleRelevanceCalculator();
    
    private ProfileIndividualLocator profileIndividualLocator;

    /**
     * Level that the next findServiceProfiles call must use; it cycles through 0 to levels-1 and
     * is reset to 0 whenever a new parameter is set.
     */
    private int expectedSearchLevel = 0;
    
    /**
     * Null until setServiceProfileParameter is called, and findServiceProfiles refuses to run
     * while it is null.
     */
    private ProfileIndividualParameter piParameter;
    
    /* *** Init: ***************************************************************************** */

    public ProtegeServiceProfileLocator(
            String digReasonerUrl,
            String serviceOntologyUrl,
            String upperServiceOntologyUrl,
            String topOntologyUrl) throws InstantiationException {
        try {
            // Any failure here or while building the locator is wrapped into the
            // InstantiationException below.
            owlModel = ProtegeOWL.createJenaOWLModelFromURI(serviceOntologyUrl);
            String logStr = "Found ontology prefixes:";
            for (OWLOntology ontology : owlModel.getOWLOntologies()) {
                log.trace("Found ontlogogy " + ontology.getURI());
                String prefix = ontology.getNamespacePrefix();
                // Only non-empty prefixes are stored for lookups, but every prefix, null included,
                // is written to the log line.
                if (prefix != null && ! "".equals(prefix)) {
                    namespacePrefixes.add(prefix + ":");
                }
                logStr += " " + prefix;
            }
            log.info(logStr);
            profileIndividualLocator = new DigProfileIndividualLocator(owlModel,
                digReasonerUrl, upperServiceOntologyUrl, topOntologyUrl);
        } catch (Exception e) {
            // InstantiationException has no constructor that takes a cause, so the original
            // exception is attached with initCause to keep its stack trace.
            InstantiationException ie = new InstantiationException(
                "Could not instantiate ProtegeServiceProfileLocator.");
            ie.initCause(e);
            throw ie;
        }
    }
    
    public List<ServiceProfileInfo> findServiceProfiles(int searchLevel) throws IOException {
        log.debug("findServiceProfiles invoced with serach level " + searchLevel);        
        if (searchLevel >= getAvailableSearchLevels()) {
            throw new IllegalArgumentException(
                    "SearchLevel " + searchLevel + " not supported.");
        }
        if (piParameter == null) {
            throw new IllegalStateException(
                "The search parameter must be set prior to a call to findServiceProfiles");
        }
        // Levels must be requested strictly in sequence, starting from 0 after each new parameter.
        if (searchLevel != expectedSearchLevel) {
            throw new IllegalStateException(
                    "Wrong search level: Given " + searchLevel
                    + " Expected " + expectedSearchLevel);
        }
        // Example: with 3 available levels, a call with level 2 wraps the expected level back to
        // 0, so a new round can start without setting the parameter again.
        expectedSearchLevel = (expectedSearchLevel + 1) % getAvailableSearchLevels();
        
        List<ServiceProfileInfo> foundProfiles = new LinkedList<ServiceProfileInfo>();
        // The locator already holds the parameter passed in setServiceProfileParameter; its
        // conform classes are then used to score every individual of this level.
        List<ProfileIndividualInfo> profileIndividuals = profileIndividualLocator.findProfileIndividuals(searchLevel);
        double relevance;
        for (ProfileIndividualInfo individual : profileIndividuals) {
            relevance = relevanceCalculator.calculateRelevance(individual, piParameter,
                profileIndividualLocator.getConformClasses());
            foundProfiles.add(createServiceProfileInfo(individual, relevance));
        }
        
        // The result list is only rendered to a string when debug logging is enabled.
        if(log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Found ServiceProfileInfos:\n");
            for (ServiceProfileInfo profile : foundProfiles) {
                sb.append("---------------\n").append(profile);
            }
            log.debug(sb.toString());
            return foundProfiles;
        } else {
            return foundProfiles;
        }
    }

    /**
     * Copies the URI, category and optional description. Each list of OWL individuals becomes the
     * local names of their RDF types, e.g. an effect of type "srv:Booking" becomes "Booking".
     */
    private ServiceProfileInfo createServiceProfileInfo(ProfileIndividualInfo profile, double relevance) {
        ServiceProfileInfo spInfo = new ServiceProfileInfo();
        spInfo.setRelevance(relevance);
        spInfo.setProfileUri(profile.getProfile().getURI());
        spInfo.setCategory(removePrefix(profile.getProfile().getRDFType().getName()));
        if (profile.getDescription() != null) {
            spInfo.setDescription(profile.getDescription().getString());
        }
        List<String> list = new ArrayList<String>(profile.getPreconditions().size());
        for (OWLIndividual ind : profile.getPreconditions()) {
            list.add(removePrefix(ind.getRDFType().getName()));
        }
        spInfo.setPreconditions(list);
        
        list = new ArrayList<String>(profile.getEffects().size());
        for (OWLIndividual ind : profile.getEffects()) {
            list.add(removePrefix(ind.getRDFType().getName()));
        }
        spInfo.setEffects(list);

        list = new ArrayList<String>(profile.getLogicalInputs().size());
        for (OWLIndividual ind : profile.getLogicalInputs()) {
            list.add(removePrefix(ind.getRDFType().getName()));
        }
        spInfo.setLogicalInputs(list);

        list = new ArrayList<String>(profile.getLogicalOutputs().size());
        for (OWLIndividual ind : profile.getLogicalOutputs()) {
            list.add(removePrefix(ind.getRDFType().getName()));
        }
        spInfo.setLogicalOutputs(list);
        
        list = new ArrayList<String>(profile.getUserRoles().size());
        for (OWLIndividual ind : profile.getUserRoles()) {
            list.add(removePrefix(ind.getRDFType().getName()));
        }
        spInfo.setUserRoles(list);
        return spInfo;
    }

    /**
     * Removes the part before an including the first colon.
     * @param name Full name with ":" as separator
     * @return Note: input, if no colon is present
     */
    private String removePrefix(String name) {
        return name.substring(name.indexOf(":") + 1);
    }

    /**
     * Tries the name as given first, then with each stored prefix, and returns the first match. A
     * null or empty name returns null without an event. A non-empty name that stays unresolved
     * fires a ClassNotFoundEvent and returns null.
     */
    private OWLClass findClass(String name) {
        OWLClass owlClass = null;
        if (name != null && ! "".equals(name)) {
            owlClass = owlModel.getOWLNamedClass(name);
            if (owlClass == null) {
                // try with any prefix
                Iterator<String> iter = namespacePrefixes.iterator();
                while (owlClass == null && iter.hasNext()) {
                    owlClass = owlModel.getOWLNamedClass(iter.next() + name);
                }
            }
            if (owlClass == null ) {
                sendClassNotFoundEvent(name);
            }
        }
        return owlClass;
    }

    /**
     * Resolves every name in the string parameter to an OWL class. Unresolved names are dropped
     * from the sets after listeners have been notified, while an unresolved category is kept as
     * null. The HashSets merge duplicate names that resolve to the same class.
     */
    private ProfileIndividualParameter findParameterClasses(ServiceProfileParameter spParameter) {
        ProfileIndividualParameter piParameter = new ProfileIndividualParameter();
        piParameter.setCategory(findClass(spParameter.getCategory()));
        Set<OWLClass> classes;
        OWLClass owlClass;
        
        classes = new HashSet<OWLClass>(spParameter.getUserRoles().size());
        for (String className : spParameter.getUserRoles()) {
            owlClass = findClass(className);
            if (owlClass != null) {
                classes.add(owlClass);
            }
        }
        piParameter.setUserRoles(classes);

        classes = new HashSet<OWLClass>(spParameter.getPreconditions().size());
        for (String className : spParameter.getPreconditions()) {
            owlClass = findClass(className);
            if (owlClass != null) {
                classes.add(owlClass);
            }
        }
        piParameter.setPreconditions(classes);
        
        classes = new HashSet<OWLClass>(spParameter.getEffects().size());
        for (String className : spParameter.getEffects()) {
            owlClass = findClass(className);
            if (owlClass != null) {
                classes.add(owlClass);
            }
        }
        piParameter.setEffects(classes);
        
        classes = new HashSet<OWLClass>(spParameter.getLogicalInputs().size());
        for (String className : spParameter.getLogicalInputs()) {
            owlClass = findClass(className);
            if (owlClass != null) {
                classes.add(owlClass);
            }
        }
        piParameter.setLogicalInputs(classes);
        
        classes = new HashSet<OWLClass>(spParameter.getLogicalOutputs().size());
        for (String className : spParameter.getLogicalOutputs()) {
            owlClass = findClass(className);
            if (owlClass != null) {
                classes.add(owlClass);
            }
        }
        piParameter.setLogicalOutputs(classes);
        
        return piParameter;
    }

    /**
     * Provides the number of possible search levels, as reported by the
     * profile individual locator.
     */
    public int getAvailableSearchLevels() {
        return profileIndividualLocator.getAvailableSearchLevels();
    }

    /**
     * Listeners are kept in a list, so one added twice gets each event twice; removal drops only
     * the first occurrence.
     */
    public void addServiceLocatorEventListener(ServiceLocatorEventListener listener) {
        listeners.add(listener);
    }

    public void removeServiceLocatorEventListener(ServiceLocatorEventListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Listeners are called synchronously, in registration order, while setServiceProfileParameter
     * resolves class names.
     */
    private void sendClassNotFoundEvent(String className) {
        ClassNotFoundEvent e = new ClassNotFoundEvent(this, className);
        for (ServiceLocatorEventListener listener : listeners) {
            listener.classNotFound(e);
        }
    }

    /* *** Public Methods: *********************************************************************** */


    /**
     * Sets the search parameter for this object. The parameters is kept until changed again.
     */
    public void setServiceProfileParameter(ServiceProfileParameter searchParameter) {
        // Class resolution happens here, so ClassNotFoundEvents fire now and not during the later
        // searches.
        piParameter = findParameterClasses(searchParameter);
        // The locator must get the same resolved parameter that findServiceProfiles uses for
        // scoring, so both see identical classes.
        profileIndividualLocator.setProfileIndividualParameter(piParameter);
        // Restarts the level sequence so the next search for the new parameter begins at level 0.
        expectedSearchLevel = 0;
    }
   
}
