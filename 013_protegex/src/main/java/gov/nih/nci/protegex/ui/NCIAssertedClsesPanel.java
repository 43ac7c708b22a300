/*
 * Class hierarchy panel whose delete action is allowed only when the user role is "master",
 * compared without regard to case.
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protegex.owl.ui.cls.AssertedClassesPanel;
import edu.stanford.smi.protegex.owl.ui.cls.HierarchyManager;

public class NCIAssertedClsesPanel extends AssertedClassesPanel {

    String userRole = "";
    public NCIAssertedClsesPanel(Project project, HierarchyManager hierarchyManager) {
        super(project, hierarchyManager);
        
    } 

    public NCIAssertedClsesPanel(Project project, HierarchyManager hierarchyManager, String role) {
        super(project, hierarchyManager);
        userRole = role;
    }
    
    /**
     * The action is disallowed first, so a null, empty or other role leaves it off; the
     * two-argument constructor keeps the empty role, so delete is never allowed there.
     */
    public void updateDeleteActionState() {
        _deleteAction.setAllowed(false);
        if (userRole != null && !userRole.equals("") && userRole.equalsIgnoreCase("master") ) {
            _deleteAction.setAllowed(true);
        }
    }


}
