/*
 * Holds a search request as OWL classes, with five sets for logical inputs, logical outputs,
 * preconditions, effects and user roles, plus a single category class. Unlike
 * ParameterConformClasses it initialises nothing, so each field is null until set, and setters
 * keep the given references. clone copies the five sets into new HashSets and shares the category
 * object.
 */
package de.teltadex.cmtm.serviceregistry.query.protege;

import edu.stanford.smi.protegex.owl.model.OWLClass;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the given search parameters.
 */
public class ProfileIndividualParameter {


    // DesignDec ProfileILParameter can be set directly in the Class
    // Contains a set of owl classes for each parameter
    private Set<OWLClass> logicalInputs;
    private Set<OWLClass> logicalOutputs;
    private Set<OWLClass> preconditions;
    private Set<OWLClass> effects;
    private Set<OWLClass> userRoles;
    /**
     * A single class rather than a set; clone passes it on unchanged, and it may be null.
     */
    private OWLClass category;

    public Set<OWLClass> getEffects() {
        return effects;
    }

    public void setEffects(Set<OWLClass> effects) {
        this.effects = effects;
    }

    public Set<OWLClass> getLogicalInputs() {
        return logicalInputs;
    }

    public void setLogicalInputs(Set<OWLClass> logicalInput) {
        this.logicalInputs = logicalInput;
    }

    public Set<OWLClass> getLogicalOutputs() {
        return logicalOutputs;
    }

    public void setLogicalOutputs(Set<OWLClass> logicalOutputs) {
        this.logicalOutputs = logicalOutputs;
    }

    public Set<OWLClass> getPreconditions() {
        return preconditions;
    }

    public void setPreconditions(Set<OWLClass> preconditions) {
        this.preconditions = preconditions;
    }

    public OWLClass getCategory() {
        return category;
    }

    public void setCategory(OWLClass category) {
        this.category = category;
    }

    public Set<OWLClass> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(Set<OWLClass> userRoles) {
        this.userRoles = userRoles;
    }

    @Override
    public ProfileIndividualParameter clone() {
        ProfileIndividualParameter newParamILP = new ProfileIndividualParameter();
        // new HashSet rejects null, so all five sets must be set before clone is called or it
        // throws a NullPointerException; the copies hold the same OWLClass objects, so only set
        // membership is independent between the two holders.
        newParamILP.setEffects(new HashSet<OWLClass>(effects));
        newParamILP.setPreconditions(new HashSet<OWLClass>(preconditions));
        newParamILP.setLogicalOutputs(new HashSet<OWLClass>(logicalOutputs));
        newParamILP.setLogicalInputs(new HashSet<OWLClass>(logicalInputs));
        newParamILP.setUserRoles(new HashSet<OWLClass>(userRoles));
        newParamILP.setCategory(category);
        return newParamILP;
    }
}
