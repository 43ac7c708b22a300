package edu.stanford.smi.protegex.changeanalysis.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.ui.ProjectManager;

public class DataFacadeTest {
    @Test
    public void mapsChangesAndAnnotationsByAuthorAndConcept() {
        // The sample project is home/sample.pprj under the basedir system property.
        Project project = new Project(new File(System.getProperty("basedir"), "home/sample.pprj").getPath(), new ArrayList());
        ProjectManager.getProjectManager().setCurrentProject(project, null);
        DataFacade data = DataFacade.getInstance();

        // 5 changes in total, but the author lists below add up to 4.
        assertEquals(5, data.getAllChanges().size());
        // change4 is part of change3, so it is not counted on its own
        assertEquals(2, data.getAuthorToChangeMap().get("alice").size());
        assertEquals(1, data.getAuthorToChangeMap().get("bob").size());
        assertEquals(1, data.getAuthorToChangeMap().get("carol").size());
        // the change to a class the ontology no longer has is in no concept's list
        assertEquals(2, data.getConceptToChangeMap().size());
        assertEquals(2, data.getConceptToChangeMap().get("Dog").size());
        // The count map holds changes below a concept. Dog, with none below it, has no entry,
        // although it has 2 of its own.
        assertEquals(Integer.valueOf(2), data.getConceptToChangeCountMap().get("Mammal"));
        assertEquals(Integer.valueOf(3), data.getConceptToChangeCountMap().get("Animal"));
        assertEquals(null, data.getConceptToChangeCountMap().get("Dog"));
        // Relies on the map's key iteration order.
        assertEquals("[alice, bob]", data.getAuthorToAnnotationMap().keySet().toString());
    }
}
