/*
 * Checks that NCIStringAnalyzer.search matches a query despite plurals, word order, filler words
 * and a misspelling, and that it rejects an unrelated term.
 */
package gov.nih.nci.protegex.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NCIStringAnalyzerTest {

    @Test
    public void matchesByStemsAndSoundex() {
        NCIStringAnalyzer analyzer = new NCIStringAnalyzer();
        assertTrue(analyzer.search("heart attack", "Heart Attacks"));
        assertTrue(analyzer.search("carcinoma of the lung", "Lung Carcinomas"));
        // Soundex alone carries a misspelling: "hart" sounds like "heart"
        assertTrue(analyzer.search("hart disease", "heart"));
        assertFalse(analyzer.search("heart attack", "lung cancer"));
    }
}
