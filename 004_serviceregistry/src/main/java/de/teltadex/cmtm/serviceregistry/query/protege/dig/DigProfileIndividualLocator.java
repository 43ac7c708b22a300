package de.teltadex.cmtm.serviceregistry.query.protege.dig;

import de.teltadex.cmtm.serviceregistry.query.protege.ParameterConformClasses;
import de.teltadex.cmtm.serviceregistry.query.protege.ProfileIndividualInfo;
import de.teltadex.cmtm.serviceregistry.query.protege.ProfileIndividualLocator;
import de.teltadex.cmtm.serviceregistry.query.protege.ProfileIndividualParameter;

import edu.stanford.smi.protegex.owl.inference.dig.exception.DIGReasonerException;
import edu.stanford.smi.protegex.owl.inference.dig.reasoner.DefaultDIGReasoner;
import edu.stanford.smi.protegex.owl.inference.dig.translator.DIGQueryResponse;
import edu.stanford.smi.protegex.owl.inference.dig.translator.DefaultDIGTranslator;
import edu.stanford.smi.protegex.owl.inference.protegeowl.DefaultProtegeOWLReasoner;
import edu.stanford.smi.protegex.owl.inference.protegeowl.ProtegeOWLReasoner;
import edu.stanford.smi.protegex.owl.inference.protegeowl.ReasonerManager;
import edu.stanford.smi.protegex.owl.model.OWLClass;
import edu.stanford.smi.protegex.owl.model.OWLDatatypeProperty;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This {@link ProfileIndividualLocator} finds {@link OWLIndividual}s
 * of type ServiceProfile and its subclasses using the DIG interface.
 */
public class DigProfileIndividualLocator implements
		ProfileIndividualLocator {
	
	private static final Log log = LogFactory.getLog(DigProfileIndividualLocator.class);
	
	/** The ID used for profiles queries. */
	private static final String PROFILES_QUERY_ID = "profiles";
	
	private final String upperServiceOntologyPrefix;
	private final String topOntologyPrefix;
	
	/** The ObjectProperty "precondition" used in the upper ontology. */
	private final OWLObjectProperty preconditionProperty;
	/** The ObjectProperty "effect" used in the upper ontology. */
	private final OWLObjectProperty effectProperty;
	/** The ObjectProperty "logicalInput" used in the upper ontology. */
	private final OWLObjectProperty logicalInputProperty;
	/** The ObjectProperty "logicalOutput" used in the upper ontology. */
	private final OWLObjectProperty logicalOutputProperty;
	/** The ObjectProperty "userRole" used in the upper ontology. */
	private final OWLObjectProperty userRoleProperty;
	
	private final OWLDatatypeProperty textDescriptionProperty;
	
	/** The class "ServiceProfile" as defined in the upper ontology. */
	private final OWLClass serviceProfileClass;
	
	private ProtegeOWLReasoner owlReasoner;
	private DefaultDIGReasoner digReasoner;
	private DefaultDIGTranslator digTranslator;
	
	/**
	 * Cached ancestor classes per OWLClass.
	 */
	private Map<OWLClass, Collection<OWLClass>> ancestors = new HashMap<OWLClass, Collection<OWLClass>>();

	/**
	 * Cached descendant classes per OWLClass.
	 */
	private Map<OWLClass, Collection<OWLClass>> descendants = new HashMap<OWLClass, Collection<OWLClass>>();
	
	/**
	 * The search parameter classes the found profiles are checked against.
	 */
	private ProfileIndividualParameter requiredClasses;
	
	/**
	 * Maps the precondition classes of the search parameter
	 * to their ancestor classes.
	 */
	private Map<OWLClass, Collection<OWLClass>> preconditionAncestors = new HashMap<OWLClass, Collection<OWLClass>>();
	
	/**
	 * Maps the logical input classes of the search parameter
	 * to their ancestor classes.
	 */
	private Map<OWLClass, Collection<OWLClass>> logicalInputAncestors = new HashMap<OWLClass, Collection<OWLClass>>();
	
	private ProfileIndividualParameter piParameter;
	
	private ParameterConformClasses conformClasses;
	
	private OWLModel owlModel;
	
	/**
	 * The search level that is set to be searched next.
	 */
	private int expectedSearchLevel = 0;
	
	
	/**
	 * Contructor for {@link DigProfileIndividualLocator} that connects
	 * to an OWL reasoner at a given URL and reads the ontology resources
	 * "upperServiceOntologyUrl" and "topOntologyUrl", needed for assembly of
	 * queries for the reasoner.
	 * 
	 * @param owlModel The ontology used by the reasoner.
	 * @param digReasonerUrl A valid URL representing a DIG reasoner.
	 * @param upperServiceOntologyUrl The URL address of the upper service ontology.
	 * @param topOntologyUrl The URL address of the top-level ontology.
	 * @throws IllegalArgumentException If either the reasoner or any of the given
	 * ontologies is not available.
	 */
	public DigProfileIndividualLocator(OWLModel owlModel, String digReasonerUrl,
			String upperServiceOntologyUrl, String topOntologyUrl) {
		this.owlModel = owlModel;
		RDFResource upperServiceOntology = null;
		RDFResource topOntology = null;
		
		try {
			ReasonerManager rm = ReasonerManager.getInstance();
			this.owlReasoner = rm.getReasoner(owlModel);
			// The URL must be set before the connection check, which talks to that reasoner.
			this.owlReasoner.setURL(digReasonerUrl);

			if (!this.owlReasoner.isConnected()) {
				throw new IllegalStateException("OWL-Reasoner not available.");
			}

			log.info("Connected to " + owlReasoner.getIdentity().getName());

			// The model is pushed to the reasoner before any query, so the knowledge base URI used
			// in ask documents refers to the current ontology.
			log.debug("Synchronizing ontology with reasoner");
			((DefaultProtegeOWLReasoner) this.owlReasoner)
					.synchronizeReasoner(null);

			// These casts assume the Protégé default reasoner and translator implementations; any
			// other implementation fails here.
			this.digReasoner = (DefaultDIGReasoner) this.owlReasoner
					.getDIGReasoner();
			this.digTranslator = (DefaultDIGTranslator) this.digReasoner
					.getTranslator();

			upperServiceOntology = owlModel
					.getOWLOntologyByURI(new URI(upperServiceOntologyUrl));
			log.trace("Found upper ontology: " + (upperServiceOntology == null ? "none" : upperServiceOntology.getURI()));
			
			topOntology = owlModel
					.getOWLOntologyByURI(new URI(topOntologyUrl));
			log.trace("Found top ontology: " + (topOntology == null ? "none" : topOntology.getURI()));

		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Cannot synchronize ontology with reasoner.", e);
		}

		if (upperServiceOntology == null) {
			throw new IllegalArgumentException("Upper ontology not present.");
		} else {
			// extract all string prefixes from upper ontology
			this.upperServiceOntologyPrefix = upperServiceOntology
					.getNamespacePrefix()
					+ ":";
			log.trace("Found upper ontology prefix: " + upperServiceOntologyPrefix);
		}
		
		if (topOntology == null) {
			throw new IllegalArgumentException("Top ontology not present.");
		} else {
			this.topOntologyPrefix = topOntology.getNamespacePrefix() + ":";
			log.trace("Found top ontology prefix: " + topOntologyPrefix);
		}

		// Each required property or class is looked up by qualified name. If one is missing,
		// construction fails, so all these fields are non-null afterwards.
		this.preconditionProperty = owlModel
				.getOWLObjectProperty(this.upperServiceOntologyPrefix
						+ "precondition");
		if (this.preconditionProperty == null) {
			throw new IllegalArgumentException("preconditionProperty not present.");
		}
		log.trace("Found preconditionProperty: " + this.preconditionProperty.getName());

		this.effectProperty = owlModel
				.getOWLObjectProperty(this.upperServiceOntologyPrefix
						+ "effect");
		if (this.effectProperty == null) {
			throw new IllegalArgumentException("effectProperty not present.");
		}
		log.trace("Found effectProperty: " + this.effectProperty.getName());

		this.logicalInputProperty = owlModel
				.getOWLObjectProperty(this.upperServiceOntologyPrefix
						+ "logicalInput");
		if (this.logicalInputProperty == null) {
			throw new IllegalArgumentException("logicalInputProperty not present.");
		}
		log.trace("Found logicalInputProperty: " + this.logicalInputProperty.getName());

		this.logicalOutputProperty = owlModel
				.getOWLObjectProperty(this.upperServiceOntologyPrefix
						+ "logicalOutput");
		if (this.logicalOutputProperty == null) {
			throw new IllegalArgumentException("logicalOutputProperty not present.");
		}
		log.trace("Found logicalOutputProperty: " + this.logicalOutputProperty.getName());

		this.userRoleProperty = owlModel
				.getOWLObjectProperty(this.upperServiceOntologyPrefix
						+ "userRole");
		if (this.userRoleProperty == null) {
			throw new IllegalArgumentException("userRoleProperty not present.");
		}
		log.trace("Found userRoleProperty: " + this.userRoleProperty.getName());

		this.textDescriptionProperty = owlModel
				.getOWLDatatypeProperty(this.upperServiceOntologyPrefix
						+ "textDescription");
		if (this.textDescriptionProperty == null) {
			throw new IllegalArgumentException("textDescriptionProperty not present.");
		}
		log.trace("Found textDescriptionProperty: " + this.textDescriptionProperty.getName());

		this.serviceProfileClass = owlModel
				.getOWLNamedClass(this.upperServiceOntologyPrefix
						+ "ServiceProfile");
		if (this.serviceProfileClass == null) {
			throw new IllegalArgumentException("serviceProfileClass not present.");
		}
		log.trace("Found serviceProfileClass: " + this.serviceProfileClass.getName());
	}
	
	
	/**
	 * Helper method returning a {@link ProfileIndividualInfo} element using
	 * the values from a given {@link OWLIndividual}.
	 */
	private ProfileIndividualInfo gatherProfileInfo(OWLIndividual profile) {
		ProfileIndividualInfo piInfo = new ProfileIndividualInfo();
		piInfo.setProfile(profile);
		piInfo.setDescription(profile.getPropertyValueLiteral(this.textDescriptionProperty));
		
		// Each property gets its own set, so duplicate values collapse and the info objects share
		// no collections.
		Set<OWLIndividual> set = new HashSet<OWLIndividual>();
		set.addAll(profile.getPropertyValues(this.preconditionProperty));
		piInfo.setPreconditions(set);
		
		set = new HashSet<OWLIndividual>();
		set.addAll(profile.getPropertyValues(this.effectProperty));
		piInfo.setEffects(set);
		
		set = new HashSet<OWLIndividual>();
		set.addAll(profile.getPropertyValues(this.logicalInputProperty));
		piInfo.setLogicalInputs(set);
		
		set = new HashSet<OWLIndividual>();
		set.addAll(profile.getPropertyValues(this.logicalOutputProperty));
		piInfo.setLogicalOutputs(set);
		
		set = new HashSet<OWLIndividual>();
		set.addAll(profile.getPropertyValues(this.userRoleProperty));
		piInfo.setUserRoles(set);
		
		return piInfo;
	}
	
	
	public int getAvailableSearchLevels() {
		// Levels run from 0 to 6, from strictest (all parameters, exact category) to loosest (only
		// inputs and outputs, category ServiceProfile).
		return 7;
	}
	
	
	/**
	 * Find all {@link OWLIndividual}s that instantiate the type ServiceProfile
	 * and return a {@link ProfileIndividualInfo} element for each of them.<br>
	 * To find the individuals, multiple queries are performed using different search
	 * levels, which must be called in ascending order starting with 0.<br>
	 * 
	 * @param searchLevel The search level, from 0 up to, but excluding,
	 * {@link #getAvailableSearchLevels()}. The value represents the level of
	 * optionality in fitting the search parameter.
	 * 
	 * @return A list of {@link ProfileIndividualInfo} containing the found elements with
	 * {@link ProfileIndividualInfo#getProfile()} of type ServiceProfile or one of
	 * its subtypes that match the given search level.
	 * 
	 * @throws IOException If there is something wrong with the DIG-Reasoner communication.
	 */
	public List<ProfileIndividualInfo> findProfileIndividuals(int searchLevel)
			throws IOException {
		if (searchLevel >= this.getAvailableSearchLevels()) {
			throw new IllegalArgumentException("SearchLevel " + searchLevel
					+ " not supported.");
		}
		
		if (this.piParameter == null) {
			throw new IllegalStateException(
					"The search parameter must be set prior to a call to "
					+ "findProfileIndividuals");
		}
		
		// Levels must be run strictly as 0, 1, 2, … Later levels rely on requiredClasses,
		// conformClasses and the ancestor/descendant caches that earlier levels fill. A negative
		// level also ends here, because expectedSearchLevel is never negative.
		if (searchLevel != this.expectedSearchLevel) {
			throw new IllegalStateException("Wrong search level: Given " + searchLevel +
					" Expected " + this.expectedSearchLevel);
		}
		// The expected level wraps back to 0 after the last level. After level 6 the next legal
		// call is level 0 again, without resetting the parameter.
		this.expectedSearchLevel = (this.expectedSearchLevel + 1)
				% this.getAvailableSearchLevels();
		
		List<ProfileIndividualInfo> results = new LinkedList<ProfileIndividualInfo>();
		Document askDoc;
		
		// Later levels clear user roles, preconditions and effects or replace the category. They
		// do this on this copy so the caller's piParameter stays intact for the following levels.
		ProfileIndividualParameter mySearchParameter = this.piParameter.clone();
		// With no category given, queries are restricted to ServiceProfile itself, so the query's
		// "and" always has at least one conjunct.
		if (mySearchParameter.getCategory() == null) {
			mySearchParameter.setCategory(this.serviceProfileClass);
		}
		
		try {
			switch (searchLevel) {
			case 0:
				askDoc = this.digTranslator.createAsksDocument(
						this.owlReasoner.getReasonerKnowledgeBaseURI());
				//Query profiles matching all parameters, the results are checked
				//against the exact category and all required classes
				this.requiredClasses = mySearchParameter.clone();
				this.createIndividualsQuery(mySearchParameter, askDoc,
						false, false, false, false, false, false, true);
				
				Document resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				this.removeExcessiveMatches(results, false, false, false, false, false, false, true);
				break;
				
			case 1:
				//Query profiles together with the ancestors of the preconditions and the
				//descendants of effects, user roles and category, to fill the conform classes
				askDoc = this.digTranslator.createAsksDocument(
						this.owlReasoner.getReasonerKnowledgeBaseURI());
				this.createIndividualsQuery(mySearchParameter, askDoc,
						true, true, true, true, false, false, true);
				this.createAncestorQueries(mySearchParameter.getPreconditions(), askDoc);
				this.createDescendantQueries(mySearchParameter.getEffects(), askDoc);
				this.createDescendantQueries(mySearchParameter.getUserRoles(), askDoc);
				// This checks the caller's parameter, not the copy. The copy always has a
				// category, so this skips the descendant query when the category was only
				// defaulted to ServiceProfile.
				if (this.piParameter.getCategory() != null) {
					this.createDescendantQueries(Collections.singletonList(mySearchParameter.getCategory()), askDoc);
				}
				resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				
				//fill all conform ancestor and descendant classes
				this.fillAncestors(mySearchParameter.getPreconditions(),
						this.conformClasses.getPreconditions());
				this.fillDescendants(mySearchParameter.getEffects(),
						this.conformClasses.getEffects());
				this.fillDescendants(mySearchParameter.getUserRoles(),
						this.conformClasses.getUserRoles());
				if (this.piParameter.getCategory() != null) {
					this.fillDescendants(Collections.singletonList(mySearchParameter.getCategory()),
							this.conformClasses.getCategories());
				}
				
				this.removeExcessiveMatches(results, true, true, true, true, false, false, true);
				
				break;
				
			case 2:
				//Query profiles together with the ancestors of the logical inputs and the
				//descendants of the logical outputs, to fill the conform classes
				askDoc = this.digTranslator.createAsksDocument(this.owlReasoner
						.getReasonerKnowledgeBaseURI());
				this.createIndividualsQuery(mySearchParameter, askDoc,
						true, true, true, true, true, true, true);
				this.createAncestorQueries(mySearchParameter.getLogicalInputs(),
						askDoc);
				this.createDescendantQueries(mySearchParameter.getLogicalOutputs(),
						askDoc);
				
				resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				
				//fill all conform ancestor and descendant classes
				this.fillAncestors(mySearchParameter.getLogicalInputs(),
						this.conformClasses.getLogicalInputs());
				this.fillDescendants(mySearchParameter.getLogicalOutputs(),
						this.conformClasses.getLogicalOutputs());
				
				this.removeExcessiveMatches(results, true, true, true, true, true, true, true);
				
				break;
				
			case 3:
				//Query profiles matching any of the effects, outputs and user roles
				askDoc = this.digTranslator.createAsksDocument(this.owlReasoner
						.getReasonerKnowledgeBaseURI());
				this.createIndividualsQuery(mySearchParameter, askDoc,
						true, true, true, true, true, true, false);
				
				resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				
				this.removeExcessiveMatches(results, true, true, true, true, true, true, false);
				
				break;
				
			case 4:
				//As before, but userRole is ignored, hence cleared in query parameter
				askDoc = this.digTranslator.createAsksDocument(
						this.owlReasoner.getReasonerKnowledgeBaseURI());
				// Clearing the roles on the copy removes them from the query. Cloning afterwards
				// makes the role check in removeExcessiveMatches compare against an empty set.
				mySearchParameter.getUserRoles().clear();
				this.requiredClasses = mySearchParameter.clone();
				
				this.createIndividualsQuery(mySearchParameter, askDoc,
						true, true, true, true, true, true, false);
				resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				this.removeExcessiveMatches(results, true, true, true, true, true, true, false);
				
				break;
				
			case 5:
				//ignore userRole and relax category to only type ServiceProfile,
				//hence cleared in query parameter
				askDoc = this.digTranslator.createAsksDocument(
						this.owlReasoner.getReasonerKnowledgeBaseURI());
				mySearchParameter.getUserRoles().clear();
				// The category is widened only for this level's query and check. The caller's
				// category is left as it was.
				mySearchParameter.setCategory(this.serviceProfileClass);
				this.requiredClasses = mySearchParameter.clone();
				
				this.createIndividualsQuery(mySearchParameter, askDoc, true,
						true, true, true, true, true, false);
				resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				this.removeExcessiveMatches(results, true, true, true, true, true, true, false);
				
				break;
				
			case 6:
				//relax category to only type ServiceProfile and ignore userRole,
				//preconditions and effects, hence cleared in query parameter
				askDoc = this.digTranslator.createAsksDocument(
						this.owlReasoner.getReasonerKnowledgeBaseURI());
				mySearchParameter.setCategory(this.serviceProfileClass);
				mySearchParameter.getUserRoles().clear();
				// Only logical inputs and outputs remain as constraints at this last level.
				mySearchParameter.getPreconditions().clear();
				mySearchParameter.getEffects().clear();
				this.requiredClasses = mySearchParameter.clone();
				
				this.createIndividualsQuery(mySearchParameter, askDoc,
						true, true, true, true, true, true, false);
				resultDoc = this.performRequest(askDoc);
				this.gatherResults(resultDoc, results);
				this.removeExcessiveMatches(results, true, true, true, true, true, true, false);
				
				break;

			default:
				break;
			}
		} catch (DIGReasonerException e) {
			IOException ioe = new IOException("Problem during communication with DIG Reasoner.");
			ioe.initCause(e);
			throw ioe;
		}
		
		log.info("Profiles found in level " + searchLevel + ": " + results.size());
		return results;
	}
	
	
	/**
	 * For all given classes, add their cached descendant classes from
	 * the descendants map to the destination set.
	 */
	private void fillDescendants(Collection<OWLClass> classes, Set<OWLClass> classesDescendants) {
		for (OWLClass owlClass : classes) {
			classesDescendants.addAll(this.descendants.get(owlClass));
		}
	}
	
	
	/**
	 * For all given classes, add their cached ancestor classes from
	 * the ancestors map to the destination set.
	 */
	private void fillAncestors(Collection<OWLClass> classes, Set<OWLClass> classesAncestors) {
		for (OWLClass owlClass : classes) {
			classesAncestors.addAll(this.ancestors.get(owlClass));
		}
	}
	
	
	/**
	 * Add all profiles from the document {@link DIGQueryResponse} iterator to
	 * the given results collection and cache the ancestor and descendant responses.
	 */
	private void gatherResults(Document resultDoc,
			Collection<ProfileIndividualInfo> results) throws DIGReasonerException {
		Iterator<DIGQueryResponse> iter = this.digTranslator.getDIGQueryResponseIterator(
				owlModel, resultDoc);
		
		while (iter.hasNext()) {
			DIGQueryResponse response = iter.next();
			
			//dispatch on the id of the query the response belongs to
			String responseId = response.getID();
			if (PROFILES_QUERY_ID.equals(responseId)) {
				for (OWLIndividual profile : response.getIndividuals()) {
					results.add(this.gatherProfileInfo(profile));
				}
				
			} else if (responseId.startsWith("ancestors:")) {
				// Only the first colon is cut. This keeps a prefixed name whole:
				// "ancestors:ns:Foo" yields "ns:Foo".
				String className = responseId.substring(responseId.indexOf(":") + 1);
				OWLClass owlClass = owlModel.getOWLNamedClass(className);
				// The cache persists across parameters and levels. createAncestorQueries skips
				// classes already present here, so each class is asked for at most once per
				// instance.
				this.ancestors.put(owlClass, response.getConcepts());
				// This tests against the caller's parameter, so ancestors are recorded for every
				// requested precondition and input. That includes ones the current level has
				// cleared from its copy.
				if (this.piParameter.getPreconditions().contains(owlClass)) {
					this.preconditionAncestors.put(owlClass, response.getConcepts());
				}
				if (this.piParameter.getLogicalInputs().contains(owlClass)) {
					this.logicalInputAncestors.put(owlClass, response.getConcepts());
				}
			} else if (responseId.startsWith("descendants:")) {
				String className = responseId.substring(responseId.indexOf(":") + 1);
				OWLClass owlClass = owlModel.getOWLNamedClass(className);
				this.descendants.put(owlClass, response.getConcepts());
			}
		}
	}
	
	
	/**
	 * Perfom a single request on the {@link DefaultDIGReasoner},
	 * throw a {@link DIGReasonerException} in case of network problems,
	 * request not found or similar.
	 */
	private Document performRequest(Document askDoc)
			throws DIGReasonerException {
		log.trace("Sending dig request:");
		logDocument(askDoc);
		
		Document resultDoc = this.digReasoner.performRequest(askDoc);
		
		log.trace("Received dig response:");
		logDocument(resultDoc);
		
		return resultDoc;
	}
	
	
	/**
	 * Test if at least one or, if the given boolean is true, all of the
	 * classes in the given collection are present in the collection of
	 * {@link OWLIndividual}s. Subclass relationships are ignored.
	 */
	private boolean requiredClassesPresent(Collection<OWLIndividual> individuals,
			Collection<OWLClass> classes, boolean allRequired) {
		Collection<OWLClass> foundClasses = new HashSet<OWLClass>();
		for (OWLIndividual individual : individuals) {
			// Each individual contributes only its RDF type. The cast assumes that type is an
			// OWLClass.
			foundClasses.add((OWLClass) individual.getRDFType());
		}
		
		// For an empty class collection, "all" is true but "any" is false. With allRequired false,
		// an empty requirement rejects every profile.
		if (allRequired) {
			return foundClasses.containsAll(classes);
		} else {
			// The first match is enough; the order of classes does not matter.
			for (OWLClass owlClass : classes) {
				if (foundClasses.contains(owlClass)) {
					return true;
				}
			}
			return false;
		}
	}
	
	
	/**
	 * Test if at least one or, if the given boolean is true, all of the
	 * classes in the given collection are present in the collection of
	 * {@link OWLIndividual}s. Subclass relationships are respected by
	 * also accepting the superclasses listed in the corresponding entry
	 * of the superClassesMap.
	 */
	private boolean requiredClassesPresent(Collection<OWLIndividual> individuals,
			Collection<OWLClass> classes, Map<OWLClass, Collection<OWLClass>> superClassesMap,
			boolean allRequired) {
		Collection<OWLClass> foundClasses = new HashSet<OWLClass>();
		for (OWLIndividual individual : individuals) {
			foundClasses.add((OWLClass) individual.getRDFType());
		}
		
		// Unlike the other overload, an empty class collection returns true here in both modes,
		// because allPresent starts true and is never cleared.
		boolean allPresent = true;
		for (OWLClass owlClass : classes) {
			boolean setMemberPresent = foundClasses.contains(owlClass);
			
			//if the class is not present directly, accept
			//any of its known superclasses
			if (!setMemberPresent) {
				// Classes with no cached ancestors can only match exactly.
				if (superClassesMap.containsKey(owlClass)) {
					for (OWLClass superClass : superClassesMap.get(owlClass)) {
						if (foundClasses.contains(superClass)) {
							setMemberPresent = true;
							break;
						}
					}
				}
			}
			
			allPresent = allPresent && setMemberPresent;
			
			// In "any" mode, the first present class decides true. In "all" mode, the first
			// missing class decides false. Otherwise the loop runs to the end.
			if (setMemberPresent && !allRequired) {
				return true;
			} else if (!allPresent && allRequired) {
				return false;
			}
		}
		
		if (allPresent) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Removes elements from the list that do not fulfill the respective
	 * requirements.
	 */
	private void removeExcessiveMatches(Collection<ProfileIndividualInfo> piInfos,
			boolean conformCategory, boolean conformUserRoles, boolean conformPreconditions,
			boolean conformEffects, boolean conformInputs, boolean conformOutputs,
			boolean allRequired) {
		// Checks run in a fixed order and the first failure removes the entry, so only one reason
		// is logged per profile.
		Iterator<ProfileIndividualInfo> iter = piInfos.iterator();
		
		while(iter.hasNext()) {
			ProfileIndividualInfo piInfo = iter.next();
			
			// Without conformance, the category must equal the profile's RDF type exactly;
			// subclasses are removed. A null required category disables this check.
			if (!conformCategory && this.requiredClasses.getCategory() != null && 
					!this.requiredClasses.getCategory().equals(piInfo.getProfile().getRDFType())) {
				if (log.isTraceEnabled()) {
					log.trace("Removing " + piInfo.getProfile().getName() + ": Wrong category");
				}
				iter.remove();
				continue;
			}
			
			if (!conformUserRoles && !requiredClassesPresent(piInfo.getUserRoles(),
					this.requiredClasses.getUserRoles(), allRequired)) {
				if (log.isTraceEnabled()) {
					log.trace("Removing " + piInfo.getProfile().getName() + ": Wrong userRoles");
				}
				iter.remove();
				continue;
			}
			
			// Inputs and preconditions are always checked, whatever the conform flags are.
			// Ancestors of the requested classes also count, using the maps gathered at levels 1
			// and 2 (empty before that).
			if (!requiredClassesPresent(piInfo.getLogicalInputs(),
					this.requiredClasses.getLogicalInputs(), this.logicalInputAncestors, allRequired)) {
				if (log.isTraceEnabled()) {
					log.trace("Removing " + piInfo.getProfile().getName() + ": Wrong logicalInputs");
				}
				iter.remove();
				continue;
			}
			
			if (!conformOutputs && !requiredClassesPresent(piInfo.getLogicalOutputs(),
					this.requiredClasses.getLogicalOutputs(), allRequired)) {
				if (log.isTraceEnabled()) {
					log.trace("Removing " + piInfo.getProfile().getName() + ": Wrong logicalOutputs");
				}
				iter.remove();
				continue;
			}
			
			if (!requiredClassesPresent(piInfo.getPreconditions(),
					this.requiredClasses.getPreconditions(), this.preconditionAncestors, allRequired)) {
				if (log.isTraceEnabled()) {
					log.trace("Removing " + piInfo.getProfile().getName() + ": Wrong preconditions");
				}
				iter.remove();
				continue;
			}
			
			if (!conformEffects && !requiredClassesPresent(piInfo.getEffects(),
					this.requiredClasses.getEffects(), allRequired)) {
				if (log.isTraceEnabled()) {
					log.trace("Removing " + piInfo.getProfile().getName() + ": Wrong effects");
				}
				iter.remove();
				continue;
			}
		}
	}
	
	
	/**
	 * Set up queries for all direct and indirect (nested) ancestors of the given
	 * collection of OWLClass objects, except for those for which an entry in the
	 * ancestors cache is already present.
	 */
	private void createAncestorQueries(Collection<OWLClass> classes,
			Document askDoc) throws DIGReasonerException {
		for (OWLClass owlClass : classes) {
			if (!this.ancestors.containsKey(owlClass)) {
				// The query ID encodes the class name after "ancestors:". gatherResults relies on
				// this prefix to route the response into the ancestors cache.
				Element ancElement = digTranslator.createQueryElement(askDoc,
						"ancestors", "ancestors:" + owlClass.getName());
				askDoc.getDocumentElement().appendChild(ancElement);
				digTranslator.translateToDIG(owlClass, askDoc, ancElement);
			} else {
				// No query is sent for a cached class, so record its cached ancestors here.
				if (this.piParameter.getPreconditions().contains(owlClass)) {
					this.preconditionAncestors.put(owlClass, this.ancestors.get(owlClass));
				}
				if (this.piParameter.getLogicalInputs().contains(owlClass)) {
					this.logicalInputAncestors.put(owlClass, this.ancestors.get(owlClass));
				}
			}
		}
	}
	
	/**
	 * Set up queries for all direct and indirect (nested) descendants of the given
	 * collection of OWLClass objects, except for those for which an entry in the
	 * descendants cache is already present.
	 */
	private void createDescendantQueries(Collection<OWLClass> classes,
			Document askDoc) throws DIGReasonerException {
		for (OWLClass owlClass : classes) {
			if (!this.descendants.containsKey(owlClass)) {
				// The ID prefix "descendants:" is what gatherResults dispatches on.
				Element ancElement = digTranslator.createQueryElement(askDoc,
						"descendants", "descendants:" + owlClass.getName());
				askDoc.getDocumentElement().appendChild(ancElement);
				digTranslator.translateToDIG(owlClass, askDoc, ancElement);
			}
		}
	}
	
	
	
	/**
	 * Fill the document with a query for all instances for the profileIndividual search
	 * parameter, where the ID of the query element is set to <tt>"profiles"</tt>.
	 * Preconditions and inputs are left out of the query if they may conform;
	 * effects, outputs and user roles are combined with "or" unless all are required.
	 */
	private Element createIndividualsQuery(ProfileIndividualParameter searchParameter,
			Document askDoc, boolean conformCategory, boolean conformUserRoles,
			boolean conformPreconditions, boolean conformEffects, boolean conformInputs,
			boolean conformOutputs, boolean allRequired) throws DIGReasonerException {
		// The query built has the form instances(and(category, some(precondition, C)…,
		// or(some(effect, E)…), some(logicalInput, I)…, or(some(logicalOutput, O)…),
		// or(some(userRole, R)…))). For example, effects {E1, E2} with allRequired false give
		// or(some(effect, E1), some(effect, E2)).
		Element indElement = digTranslator.createQueryElement(askDoc,
				"instances", PROFILES_QUERY_ID);
		askDoc.getDocumentElement().appendChild(indElement);
		
		Element andElement = askDoc.createElement("and");
		indElement.appendChild(andElement);
		
		Element toAppend = andElement;
		
		//append category
		digTranslator.translateToDIG(searchParameter.getCategory(), askDoc, toAppend);
		
		//append preconditions
		if (!conformPreconditions) {
			for (OWLClass owlClass : searchParameter.getPreconditions()) {
				Element someElement = askDoc.createElement("some");
				toAppend.appendChild(someElement);
				digTranslator.translateToDIG(this.preconditionProperty, askDoc, someElement);
				digTranslator.translateToDIG(owlClass, askDoc, someElement);
			}
		}
		
		// The "or" is added only for a non-empty set when not all are required. Otherwise the
		// "some" elements go straight into the "and", so every class becomes mandatory.
		if (!searchParameter.getEffects().isEmpty() && !allRequired) {
			Element orElement = askDoc.createElement("or");
			toAppend.appendChild(orElement);
			toAppend = orElement;
		}
		
		//append effects
		for (OWLClass owlClass : searchParameter.getEffects()) {
			Element someElement = askDoc.createElement("some");
			toAppend.appendChild(someElement);
			digTranslator.translateToDIG(this.effectProperty, askDoc, someElement);
			digTranslator.translateToDIG(owlClass, askDoc, someElement);
		}
		
		// Return to the top-level "and" so the next group is not nested in the effects' "or".
		toAppend = andElement;
		
		//append inputs
		if (!conformInputs) {
			for (OWLClass owlClass : searchParameter.getLogicalInputs()) {
				Element someElement = askDoc.createElement("some");
				toAppend.appendChild(someElement);
				digTranslator.translateToDIG(this.logicalInputProperty, askDoc, someElement);
				digTranslator.translateToDIG(owlClass, askDoc, someElement);
			}
		}
		
		if (!searchParameter.getLogicalOutputs().isEmpty() && !allRequired) {
			Element orElement = askDoc.createElement("or");
			toAppend.appendChild(orElement);
			toAppend = orElement;
		}
		
		//append outputs
		for (OWLClass owlClass : searchParameter.getLogicalOutputs()) {
			Element someElement = askDoc.createElement("some");
			toAppend.appendChild(someElement);
			digTranslator.translateToDIG(this.logicalOutputProperty, askDoc, someElement);
			digTranslator.translateToDIG(owlClass, askDoc, someElement);
		}
		
		toAppend = andElement;
		
		//combine roles with "or" unless all are required
		if (!searchParameter.getUserRoles().isEmpty() && !allRequired) {
			Element orElement = askDoc.createElement("or");
			toAppend.appendChild(orElement);
			toAppend = orElement;
		}
		
		//append roles
		for (OWLClass owlClass : searchParameter.getUserRoles()) {
			Element someElement = askDoc.createElement("some");
			toAppend.appendChild(someElement);
			digTranslator.translateToDIG(this.userRoleProperty, askDoc, someElement);
			digTranslator.translateToDIG(owlClass, askDoc, someElement);
		}
		
		return indElement;
	}
	
	
	/**
	 * Helper method to log a {@link Document} descriptor for debugging.
	 */
	private void logDocument(Document doc) {
		// Serialization is skipped entirely unless trace logging is on, since it copies the whole
		// document into a string.
		if (log.isTraceEnabled()) {
			try {
				OutputFormat format = new OutputFormat();
				format.setIndent(4);
				format.setIndenting(true);
				format.setPreserveSpace(false);
				XMLSerializer serializer = new XMLSerializer(format);
				StringWriter writer = new StringWriter();
				serializer.setOutputCharStream(writer);
				serializer.serialize(doc);
				writer.close();
				log.trace(writer.getBuffer());
			} catch (IOException e) {
				log.warn("Error while creating log output.", e);
			}
		}
	}
	
	
	/**
	 * Sets the {@link OWLClass}es and {@link OWLIndividual}s of the
	 * profile individuals parameter used in the <tt>findProfileIndividuals</tt>
	 * method.
	 */
	public void setProfileIndividualParameter(ProfileIndividualParameter searchParameter) {
		// A new parameter restarts the level sequence at 0 and discards the previous conform
		// classes. The ancestor and descendant caches are kept.
		this.piParameter = searchParameter;
		this.expectedSearchLevel = 0;
		this.conformClasses = new ParameterConformClasses();
	}
	
	
	/**
	 * Getter method for the {@link ParameterConformClasses}
	 * set as they are filled during search levels 1 and 2.
	 */
	public ParameterConformClasses getConformClasses() {
		// This stays empty until levels 1 and 2 have run for the current parameter.
		return this.conformClasses;
	}
}
