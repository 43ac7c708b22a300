/*
 * Scores how well a found profile individual matches the resolved search classes.
 */
package de.teltadex.cmtm.serviceregistry.query.protege;

public interface RelevanceCalculator {
    
    double calculateRelevance(ProfileIndividualInfo info, ProfileIndividualParameter parameter,
        ParameterConformClasses conformClasses);

}
