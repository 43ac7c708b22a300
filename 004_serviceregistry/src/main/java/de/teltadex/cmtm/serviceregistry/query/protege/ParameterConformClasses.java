/*
 * Collects a set of OWL classes for each parameter kind: logical inputs, logical outputs,
 * preconditions, effects, user roles and, unlike the profile parameters, a set of categories
 * instead of a single one. Every set starts empty. Getters return the held set itself, so callers
 * can add to it directly, and setters replace it by reference. clone builds a new holder that has
 * new HashSets of the same OWLClass objects.
 */
package de.teltadex.cmtm.serviceregistry.query.protege;

import edu.stanford.smi.protegex.owl.model.OWLClass;

import java.util.HashSet;
import java.util.Set;

/**
 * Collection of Classes which hold an Individual which fulfill a
 * given ProfileParameter.
 */
public class ParameterConformClasses {

    // DesignDec ParameterConformClasses can be set directly in the Class
    // Contains a set of owl classes for each parameter
    private Set<OWLClass> logicalInputs = new HashSet<OWLClass>();
    /**
     * Because each set is initialised here, a getter returns null only if a setter was given null.
     */
    private Set<OWLClass> logicalOutputs = new HashSet<OWLClass>();
    private Set<OWLClass> preconditions = new HashSet<OWLClass>();
    private Set<OWLClass> effects = new HashSet<OWLClass>();
    private Set<OWLClass> userRoles = new HashSet<OWLClass>();
    private Set<OWLClass> categories = new HashSet<OWLClass>();

    public Set<OWLClass> getEffects() {
        return effects;
    }

    /**
     * Keeps the caller's set without copying, so later changes the caller makes to it show here
     * too.
     */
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

    public Set<OWLClass> getCategories() {
        return categories;
    }

    public void setCategories(Set<OWLClass> categories) {
        this.categories = categories;
    }

    public Set<OWLClass> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(Set<OWLClass> userRoles) {
        this.userRoles = userRoles;
    }

    @Override
    public ParameterConformClasses clone() {
    	// Create new ParameterConformClasses object
        ParameterConformClasses newParaConformClasses = new ParameterConformClasses();
        // Clone every set in this
        newParaConformClasses.setEffects(new HashSet<OWLClass>(effects));
        // Each copy is a new HashSet, so adding or removing classes in the clone leaves this
        // object unchanged, while the OWLClass elements are shared; if any set was replaced by
        // null, new HashSet throws a NullPointerException here.
        newParaConformClasses.setPreconditions(new HashSet<OWLClass>(
                preconditions));
        newParaConformClasses.setLogicalOutputs(new HashSet<OWLClass>(
                logicalOutputs));
        newParaConformClasses.setLogicalInputs(new HashSet<OWLClass>(
                logicalInputs));
        newParaConformClasses
                .setUserRoles(new HashSet<OWLClass>(userRoles));
        newParaConformClasses.setCategories(new HashSet<OWLClass>(categories));
        return newParaConformClasses;
    }
}
