package de.teltadex.cmtm.serviceregistry.query.protege;

import java.io.IOException;
import java.util.List;

/**
 * This interface provides the search functionality
 */
public interface ProfileIndividualLocator {
	
	 /**
     * Get all available search levels.
     * 
     * The search levels are available to use with the
     * <code>findProfileIndividuals(int)</code> method
     * 
     * @see
     *      de.teltadex.cmtm.serviceregistry.query.protege.ProfileIndividualLocator#findProfileIndividuals
     *      (int)
     * 
     * @return the number of the available search levels.
     */
    public int getAvailableSearchLevels();

    /**
     * Find the Individuals described by the parameter set with
     * <code>setProfileIndividualParameter(...)</code>. For the level zero, 
     * this means the whole ProfileIndividualParameter must apply.
     * 
     * @see
     *      de.teltadex.cmtm.serviceregistry.query.protege.ProfileIndividualLocator#setProfileIndividualParameter
     *      (...)
     * 
     * @param level Level of strictness.
     * 
     * @return the List of ProfileIndividualInfo objects representing the 
     *          found web service profiles.
     * 
     * @throws IllegalArgumentException
     *             when the level is not within the interval <code>[0,
     *         getAvailableSearchLevels() - 1]</code>
     * 
     * @see de.teltadex.cmtm.serviceregistry.query.protege.ProfileIndividualLocator#getAvailableSearchLevels()
     */
    public List<ProfileIndividualInfo> findProfileIndividuals(final int level)
            throws IOException;

    /**
     * Set parameter used to search for Individuals.
     * 
     * @param parameter
     *            for the search.
     */
    public void setProfileIndividualParameter(
            final ProfileIndividualParameter parameter);


	/**
	 * Get all Classes Conform to Matched Individuals 
	 * 
	 * @return conformClasses which hold Classes which are derived from
	 * matched Individuals
	 */
	public ParameterConformClasses getConformClasses();
}
