/*
 * Search finder for a merge dialog. Choosing a result checks it as a merge partner for oldCls; if
 * it is accepted, the finder fills the dialog panel with the chosen class's slot widgets and
 * enables the OK button. select delegates to selectCls under a wait cursor, selectCls runs the
 * self-merge check and canMerge before building the form, and getInstance returns the class last
 * chosen. The panel, dialog, button and old class are fixed at construction and reused for every
 * selection.
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.DefaultCls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.util.WaitCursor;
import edu.stanford.smi.protege.widget.ClsWidget;
import edu.stanford.smi.protege.widget.FormWidget;
import edu.stanford.smi.protege.widget.SlotWidget;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

public class NCIMergeFinder extends NCIFrameTreeFinder {
    
 private JDialog jd;
 private JPanel jpanel;
 private JButton okb;
 private Cls oldCls;
 private Instance instance; 

    public NCIMergeFinder(KnowledgeBase kb, JTree tree, String title, SearchAction searchAction, JPanel jpanel,
                          JDialog jd, JButton okb, Cls oldCls) {
        super(kb, tree, title, searchAction);
        this.jpanel = jpanel;
        this.jd = jd;
        this.okb = okb;
        this.oldCls = oldCls;

    }

    /**
     * Set at the start of selectCls, before any check, so it also holds a class that was rejected;
     * it is null until the first selection.
     */
    public Instance getInstance() {
        return instance;    
    }


    protected void select(Object object) {
        Frame frame = (Frame) object;
        // The finally block hides the wait cursor even if selecting throws.
        WaitCursor cursor = new WaitCursor(this);
        try {
            ArrayList path = new ArrayList();
            getVisiblePathToRoot(frame, path);
            Collections.reverse(path);

            selectCls(this.jpanel, this.jd, frame, this.okb, oldCls);
        } finally {
            cursor.hide();
        }
    }

    protected void selectCls(JPanel jpnl, JDialog jd, Frame tempFrame, JButton okb, Cls oldCls) {
        DefaultCls theCls = (DefaultCls) tempFrame;
        // The OK button is disabled first, so it stays off when either check below rejects the
        // class.
        okb.setEnabled(false);
        instance = theCls;

        // Classes count as the same when their names are equal.
        if (oldCls.getName().equals(theCls.getName())) {
            JOptionPane.showInternalMessageDialog(jd.getContentPane(), "Concept cannot be merged with itself.", "info", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (canMerge( (OWLNamedClass) theCls) == false)
            return;
        ClsWidget clsWidget = theCls.getProject().createRuntimeClsWidget(theCls);
        // Clearing the panel removes the widgets of any previously chosen class before the new
        // ones are moved in.
        jpnl.removeAll();

        JComponent comp = null;
        // count is read once before the loop because the form widget's child count falls with each
        // add.
        int count = ( (FormWidget) clsWidget).getComponentCount();
        int skipped = 0;
        for (int i = 0; i < count; i++) {

            // Each add moves the child out of the form widget; skipped children stay, so the index
            // advances past them.
            comp = (JComponent) ( (FormWidget) clsWidget).getComponent(skipped);
            if (comp instanceof SlotWidget) {
                jpnl.add(comp);
            } else {
                skipped++;
            }
        }
        okb.setEnabled(true);
        jd.pack();
        jd.setVisible(true);
    }

    /**
     * These can not be selected because they have been flagged for retirement and/or have been retired or
     * the Retired_Concepts class does not exist.
     */
    private boolean canMerge(OWLNamedClass cls) {
        OWLModel owlModel = (OWLModel) getKnowledgeBase();
        OWLNamedClass preretireCls = owlModel.getOWLNamedClass("Preretired_Concepts");
        // A missing Preretired_Concepts class is not an error; only a missing Retired_Concepts
        // blocks the merge.
        if (preretireCls != null && cls.isSubclassOf(preretireCls)) {
            JOptionPane.showMessageDialog(jd,
                                          cls.getBrowserText() + " has been flagged for retirement.");
            return false;
        }
        OWLNamedClass retiredCls = owlModel.getOWLNamedClass("Retired_Concepts");
        if (retiredCls == null) {
            JOptionPane.showMessageDialog(jd,
                                          cls.getBrowserText() + "Retired_Concepts has not been created.");
            return false;
        }
        // Checked last, so the flagged-for-retirement message wins when a class is under both
        // classes.
        if (cls.isSubclassOf(retiredCls)) {
            JOptionPane.showMessageDialog(jd,
                                          cls.getBrowserText() + " has already been retired.");
            return false;

        }
        return true;
    }

}
