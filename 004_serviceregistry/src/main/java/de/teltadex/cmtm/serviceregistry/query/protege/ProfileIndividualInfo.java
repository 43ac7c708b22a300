/*
 * Bundles one profile individual with its description literal and five sets of individuals, one
 * each for logical inputs, logical outputs, preconditions, effects and user roles; unlike the
 * parameter classes it has no category entry. It is a plain holder in which each field starts null
 * and each setter stores the given object without copying.
 */
package de.teltadex.cmtm.serviceregistry.query.protege;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Set;

/**
 * Contains the Individual to be found and the links which match to the search
 * parameter.
 */
public class ProfileIndividualInfo {
    /**
     * A field that was never set stays null, so readers must check each set before iterating over
     * it.
     */
    private OWLIndividual profile;
    private RDFSLiteral description;
    private Set<OWLIndividual> logicalInputs;
    private Set<OWLIndividual> logicalOutputs;
    private Set<OWLIndividual> preconditions;
    private Set<OWLIndividual> effects;
    private Set<OWLIndividual> userRoles;

    public OWLIndividual getProfile() {
        return profile;
    }

    public void setProfile(OWLIndividual profile) {
        this.profile = profile;
    }

    public Set<OWLIndividual> getEffects() {
        return effects;
    }

    public void setEffects(Set<OWLIndividual> effects) {
        this.effects = effects;
    }

    public Set<OWLIndividual> getLogicalInputs() {
        return logicalInputs;
    }

    public void setLogicalInputs(Set<OWLIndividual> logicalInput) {
        this.logicalInputs = logicalInput;
    }

    public Set<OWLIndividual> getLogicalOutputs() {
        return logicalOutputs;
    }

    public void setLogicalOutputs(Set<OWLIndividual> logicalOutputs) {
        this.logicalOutputs = logicalOutputs;
    }

    public Set<OWLIndividual> getPreconditions() {
        return preconditions;
    }

    public void setPreconditions(Set<OWLIndividual> preconditions) {
        this.preconditions = preconditions;
    }

    public Set<OWLIndividual> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(Set<OWLIndividual> userRoles) {
        this.userRoles = userRoles;
    }

	public RDFSLiteral getDescription() {
		return description;
	}

	public void setDescription(RDFSLiteral description) {
		this.description = description;
	}
}
