package de.teltadex.cmtm.serviceregistry.query.protege;

import edu.stanford.smi.protegex.owl.model.OWLClass;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps running sums in fields during each calculation, so a single instance must not be used by
 * more than one thread at a time.
 */
public class SimpleRelevanceCalculator implements RelevanceCalculator {

    /**
     * Weight for direct hits.
     */
    private static final double DIREKT_HIT_WEIGHT = 1.0;
    
    /**
     * Weight for conform hits.
     */
    private static final double CONFORM_HIT_WEIGHT = 0.5;
    
    /**
     * Squared DIREKT_HIT_WEIGHT (for convenience).
     */
    private static final double DHW_SQUARE = DIREKT_HIT_WEIGHT * DIREKT_HIT_WEIGHT;
    
    /**
     * Squared CONFORM_HIT_WEIGHT (for convenience).
     */
    private static final double CHW_SQUARE = CONFORM_HIT_WEIGHT * CONFORM_HIT_WEIGHT;
    
    private double weightProductSum = 0.0;
    
    private double resultSquareWeightSum = 0.0;
    
    private double parameterSquareWeightSum = 0.0;
    
    /**
     * Returns a double in the range [0.0;1.0] that indicates how well the
     * given profile individual "conforms" to the search parameters. 
     * The value is obtained by calculating the cosine of the two "class lists"
     * represented <code>info</code> and <code>parameter</code>, respectively.
     * The classes are weighted with a direct-hit weight (if the same class is
     * in result list and search parameter list) or a conform-hit weight (if a
     * result class "extends" a search parameter class.) The cosine is calculated
     * from an array where each field represents a search parameter class and its
     * weight. 
     */
    public double calculateRelevance(ProfileIndividualInfo info,
            ProfileIndividualParameter parameter,
            ParameterConformClasses conformClasses) {

        // These sums are reset here because they carry over from the previous call, and every
        // updateWeightSums call adds to them.
        weightProductSum = 0.0;
        resultSquareWeightSum = 0.0;
        parameterSquareWeightSum = 0.0;
        // weightProductsum and squareWeightSums have to be set to 0.0
        // before any updates are made.
        updateWeightSums(info.getPreconditions(), parameter.getPreconditions(), conformClasses.getPreconditions());
        updateWeightSums(info.getEffects(), parameter.getEffects(), conformClasses.getEffects());
        updateWeightSums(info.getLogicalInputs(), parameter.getLogicalInputs(), conformClasses.getLogicalInputs());
        updateWeightSums(info.getLogicalOutputs(), parameter.getLogicalOutputs(), conformClasses.getLogicalOutputs());
        updateWeightSums(info.getUserRoles(), parameter.getUserRoles(), conformClasses.getUserRoles());
        // When there is no category, an empty set is passed so that the profile's own class still
        // counts on the result side and the conform categories still count on the parameter side.
        if (parameter.getCategory() != null) {
            updateWeightSums(
                Collections.singleton(info.getProfile()),
                Collections.singleton(parameter.getCategory()),
                conformClasses.getCategories()
            );
        } else {
            updateWeightSums(
                    Collections.singleton(info.getProfile()),
                    Collections.<OWLClass>emptySet(),
                    conformClasses.getCategories()
            );
        }
        // Cosine similarity: the dot product divided by the product of the two vector norms.
        // Example: one direct hit, one extra result class, and one parameter class gives 1 /
        // (sqrt(2) * sqrt(1)) ≈ 0.707.
        double denominator = Math.sqrt(resultSquareWeightSum) * Math.sqrt(parameterSquareWeightSum);
        // Returns 0.0 when either vector is empty, which avoids dividing by zero.
        if (denominator == 0.0) {
            return 0.0;
        } else {
            return weightProductSum / denominator;
        }
    }

    /**
     * Adds one dimension per class to the cosine vectors. On the result side every class has
     * weight 1, and only hits contribute to the dot product. A class found in both sets counts as
     * a direct hit, never as a conform hit.
     */
    private void updateWeightSums(
            Collection<OWLIndividual> resultIndividuals,
            Collection<OWLClass> parameterClasses,
            Collection<OWLClass> conformClasses) {
        Collection<OWLClass> resultClasses = getClassesOfIndividuals(resultIndividuals);
        for (OWLClass resultClass : resultClasses) {
            resultSquareWeightSum += DHW_SQUARE;
            if (parameterClasses.contains(resultClass)) {
                weightProductSum += DIREKT_HIT_WEIGHT;
                // Direct hit
            } else if (conformClasses.contains(resultClass)) {
                weightProductSum += CONFORM_HIT_WEIGHT;
                // Conform hit
            }
        }
        // On the parameter side, each parameter class has weight 1, and each conform class that is
        // not also a parameter class has weight 0.5, which is squared to 0.25.
        parameterSquareWeightSum += DHW_SQUARE * parameterClasses.size();
        for (OWLClass conformClass: conformClasses) {
            if (! parameterClasses.contains(conformClass)) {
                parameterSquareWeightSum += CHW_SQUARE;
            }
        }
    }

    private Collection<OWLClass> getClassesOfIndividuals(Collection<OWLIndividual> individuals) {
        Set<OWLClass> classes = new HashSet<OWLClass>();
        for (OWLIndividual individual : individuals) {
            // Duplicate types are collapsed because a Set is used. The cast assumes every RDF type
            // is an OWLClass and throws ClassCastException otherwise.
            classes.add((OWLClass) individual.getRDFType());
        }
        return classes;
    }

}
