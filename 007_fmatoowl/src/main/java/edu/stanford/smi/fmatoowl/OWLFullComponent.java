package edu.stanford.smi.fmatoowl;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.SystemFrames;
import edu.stanford.smi.protege.util.Log;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class which contains the logic used to create the Full Component ontology.
 */
public class OWLFullComponent {

	//source knowledge base
	private KnowledgeBase _sourceKb = null;
	/**
	 * Target model that the walk writes superclasses, rdf types and own slot values into.
	 */
	private JenaOWLModel _fullOwlModel = null;

	//set with the slots that appear as annotations
	private HashSet _processedSlots = null;

	//system frames information
	private SystemFrames _systemFrames = null;


	/**
	 * Creates an instance of the full component ontology.
	 * @param fullOWLModel - full component ontology model
	 * @param sourceKb - source knowledge base
	 */
	public OWLFullComponent(JenaOWLModel fullOWLModel, KnowledgeBase sourceKb) {
		_sourceKb = sourceKb;

		_systemFrames = new SystemFrames(_sourceKb);
		_fullOwlModel = fullOWLModel;
	}

	/**
	 * Creates the full component by walking the class hierarchy below the
	 * given roots and copying the full information of each class.
	 * @param roots - roots of the full component
	 */
	public void createFullComponent(String[] roots) {

		Log.getLogger().info(new Date() + " **** FULL COMPONENT ******" );

		//To store classes in the queue
		Vector classesInQueue = new Vector();

		//To store an unique copy of the classes that were processed
		HashSet classesProcessed = new HashSet(_sourceKb.getClsCount());

		//put roots into the list of classes to be processed
		for (int r = 0; r < roots.length; r++) {
			classesInQueue.add(_sourceKb.getCls(roots[r]));
		}

		// Must run before the walk, because every class copy passes _processedSlots to Util as the
		// set of slots to skip.
		initializeProcessedSlots();

		//used for progress logging
		int counter = 0;

		while (!classesInQueue.isEmpty()) {
			// Items are taken from the front and subclasses are inserted at the front, so the walk
			// is depth-first pre-order. For example, root A with subclasses B and C, where B has
			// subclass D, is processed as A, B, D, C.
			Cls next = (Cls) classesInQueue.firstElement();
			classesInQueue.remove(0);

			// A class with several superclasses is queued once per parent; the set makes sure it
			// is copied only the first time it is reached.
			if (classesProcessed.contains(next)) {
				continue;		//process the cls once
			} else {
				classesProcessed.add(next);
			}

			//show for every 100 processed classes
			if (counter % 100 == 0) {
				// counter only grows for classes actually copied, so this logs at 0, 100, 200 and
				// so on.
				Log.getLogger().info("Full component: " + counter + ":" + next);
			}

			//gets the information about the owl class associated to "next"
			OWLNamedClass nextOwlClass = FMAtoOWL.getOwlClass(next);

			//copy information from the frame next to the owl class
			copyOWLFullInformation(next, nextOwlClass);

			//Collect direct subclasses of the next Cls
			Collection nextSubs = next.getDirectSubclasses();

			if (nextSubs != null) {
				classesInQueue.addAll(0, nextSubs);
			}

			counter++;
		}
	}

	/**
	 * This method goes through all the subclasses of the current class.
	 * Then link them using rdfs:subClassOf.
	 * @param cls - current class
	 * @param owlClass - corresponding owl class
	 */
	private void addSubclasses(Cls cls, OWLNamedClass owlClass) {
		Collection subs = cls.getDirectSubclasses();

		for(Iterator i = subs.iterator(); i.hasNext();) {
			Cls next = (Cls)i.next();

			OWLNamedClass owlSub = FMAtoOWL.getOwlClass(next);

			if (owlSub != null) {
				try {
					// The subclass link is added from the parent's side, so it exists before the
					// subclass itself is visited. A failure is only logged, and the remaining
					// subclasses are still linked.
					owlSub.addSuperclass(owlClass);
				} catch(Exception e) {
					Log.getLogger().warning("Triple store switching porblems. " +
							"owlSub = " + owlSub + ", owlClass " + owlClass);
				}
			}
		}
	}

	/**
	 * Method which checks if some system superclasses have to be added.
	 * @param cls - Source class
	 * @param owlClass - Target class
	 */
	private void addSystemSuperClasses(Cls cls, OWLNamedClass owlClass) {

		//if the direct superclass of the class is :STANDARD-CLASS, them
		//:NAMED-CLASS should be added as superclass.
		if (cls.getDirectSuperclasses().contains(
				_systemFrames.getStandardClsMetaCls())) {
			owlClass.addSuperclass(_fullOwlModel.getOWLNamedClassClass());
		}

		//If the class has no superclasses in the Protege KB, a link to
		//:THING is going to be automatically added, however, this won't be
		//valid when creating the owl full
		if (!cls.getDirectSuperclasses().contains(_sourceKb.getRootCls()) &&
				owlClass.getSuperclasses(false).contains(_fullOwlModel.getOWLThingClass())) {
			// owl:Thing is removed only when the Protege class does not list the root class as a
			// direct superclass. Classes that really sit under the root keep the link.
			owlClass.removeSuperclass(_fullOwlModel.getOWLThingClass());
		}
	}

	/**
	 * Method which copies the full information associated to a Protege frame
	 * into its corresponding owl class.
	 * @param source - source Protege frame
	 * @param target - target owl class which represents the frame
	 */
	private void copyOWLFullInformation(Cls source, OWLNamedClass target) {

		//Add system superclass, when it makes sense
		addSystemSuperClasses(source, target);

		//copies the metaclass
		copyMetaclass(source, target);

		//copy own slot values
		Util.copyOwnSlotValues(_fullOwlModel, source, target, _processedSlots);

		//add subclasses
		addSubclasses(source, target);
	}

	/**
	 * Copies the metaclass information into the owl class.
	 * @param source - source Protege frame
	 * @param target - target owl class which represents the frame
	 */
	private void copyMetaclass(Cls source, OWLNamedClass target) {
		// Copy the direct type information associated to a class
		Cls type = source.getDirectType();

		//if it is the default metaclass then there is no metaclass to copy
		if (type == _sourceKb.getRootClsMetaCls()) {
			// The default metaclass leaves the owl class with its default rdf:type.
			return;
		}

		//gets rdf type corresponding to a type
		OWLNamedClass owlType = FMAtoOWL.getOwlClass(type);

		//sets the corresponding rdf type
		if (owlType != null) {
			target.setRDFType(owlType);
		}
	}

	/**
	 * Used to mark those slots which are represented as annotation
	 * properties/annotation object properties.
	 */
	private void initializeProcessedSlots() {

		// This is rebuilt on every createFullComponent call. The slot count is only the initial
		// capacity.
		_processedSlots = new HashSet(_sourceKb.getSlotCount());

		//Add annotation properties (datatype type)
		for(int i = 0; i < Constants.ANNOTATION_DATATYPE_PROPERTIES.length; i++) {
			_processedSlots.add(
					_sourceKb.getSlot(Constants.ANNOTATION_DATATYPE_PROPERTIES[i]));
		}

		//Add annotation object properties
		for(int i = 0; i < Constants.ANNOTATION_OBJECT_PROPERTIES.length; i++) {
			_processedSlots.add(
					_sourceKb.getSlot(Constants.ANNOTATION_OBJECT_PROPERTIES[i]));
		}
	}
}
