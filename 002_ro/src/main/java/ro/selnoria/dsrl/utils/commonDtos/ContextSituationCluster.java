/*
 * Groups ContextSituationDto entries under an energy level, which stays null until setEnergyLevel
 * is called; the constructor starts the list empty.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContextSituationCluster implements Serializable {
    private Number energyLevel;
    private List<ContextSituationDto> contextSituations;

    public ContextSituationCluster() {
        contextSituations = new ArrayList<ContextSituationDto>();
    }

    public Number getEnergyLevel() {
        return energyLevel;
    }

    public void setEnergyLevel(Number energyLevel) {
        this.energyLevel = energyLevel;
    }

    /**
     * Returns the live list, so outside code that adds or removes entries changes this cluster
     * directly.
     */
    public List<ContextSituationDto> getContextSituations() {
        return contextSituations;
    }

    private void addSituation(ContextSituationDto contextSituationDto) {
        contextSituations.add(contextSituationDto);
    }

    /**
     * List.remove drops only the first entry matched by equals, and leaves the list unchanged if
     * none matches.
     */
    private void removeSituation(ContextSituationDto contextSituationDto) {
        contextSituations.remove(contextSituationDto);
    }
}
