/*
 * Splits an OWL named class: the action copies the selected class into a new class and lets the
 * user finish the split in a modal dialog. Invoking it from anything other than the dialog's
 * buttons first checks canSplit. It then creates the new class and names it after the original
 * with a time suffix. Next it copies named superclasses, restrictions, most annotation values,
 * disjoint classes and documentation into the new class, and makes the original's direct
 * subclasses children of the new class too. The dialog shows the original's slot widgets on the
 * left and the new class's on the right. Split writes the original's code as the new class's
 * Split_From value. Cancel, or a confirmed close, deletes the new class. The button handlers use
 * the cls, okb and jd fields set when the dialog opened.
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.ui.InstanceDisplay;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protege.widget.ClsWidget;
import edu.stanford.smi.protege.widget.FormWidget;
import edu.stanford.smi.protege.widget.SlotWidget;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLRestriction;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class SplitAction extends AbstractAction
{
    private Instance instance;
    /**
     * New class made by the current split. It is created when the dialog opens, then read or
     * deleted by the Split and Cancel handlers.
     */
    Cls cls;
    private JFrame frame;
    /**
     * Modal dialog for the current split, rebuilt on every opening.
     */
    JDialog jd;
    OWLModel okb;
    private JButton okButton;
    private JButton cancelButton;
    ClsWidget fromClsWidget;
    AbstractTabWidget atw;
    /**
     * Owner for this action's message boxes and dialog; null when no tab widget was given.
     */
    JFrame pFrame;
    /**
     * The split dialog takes its parent frame from atw. The second constructor leaves atw null,
     * and the dialog then has no owner frame.
     */
    public SplitAction(Instance instance, AbstractTabWidget atw) {
        super("Split...", NCIOWLIcons.getImageIcon("Split"));
        this.instance = instance;
        this.atw = atw;
    }
    public SplitAction(Instance instance) {
        super("Split...", NCIOWLIcons.getImageIcon("Split"));
        this.instance = instance;

    }

    /**
     * Shown when the original class has no code value, so Split_From cannot be set.
     */
    public void displayError(String name) {
        String error = "Code has not been assigned to " + name + ".";
        JOptionPane.showMessageDialog(pFrame, error,
                                      "Split Failed",
                                      JOptionPane.ERROR_MESSAGE);


    }

    public void displayError0() {

        JOptionPane.showMessageDialog(pFrame, "Unable to split the selected class.",
                                      "Split action failed",
                                      JOptionPane.ERROR_MESSAGE);


    }

    /**
     * Button events come from the dialog built in the last branch, so those handlers rely on cls,
     * okb and jd from that opening. Any other source starts a new split.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();


        if (source == okButton) {
            okButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));


            // The original class's code value becomes the new class's Split_From value. If reading
            // it throws or yields null, an error is shown and the dialog stays open, so the user
            // can still cancel.
            okb = (OWLModel) instance.getKnowledgeBase();
            RDFSClass cls0 = (RDFSClass) instance;
            Slot s5 = okb.getSlot("Split_From");
            Slot slot = okb.getSlot("code");


            String name0 = null;
            try {
                name0 = (String) cls0.getOwnSlotValue(slot);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (name0 == null) {
                okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                displayError(cls0.getBrowserText());
                return;
            }
            System.out.println("Adding Split_From annotation property to " + cls.getBrowserText());
            cls.addOwnSlotValue(s5, name0);


            okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showInternalMessageDialog(jd.getContentPane(), "Concept split successfully.", "info", JOptionPane.INFORMATION_MESSAGE);
            jd.setVisible(false);

        } else if (source == cancelButton) {
            // Cancel removes the class that was created when the dialog opened.
            okb.deleteCls(cls);
            jd.setVisible(false);

        } else {

            okb = (OWLModel) instance.getKnowledgeBase();

            RDFSClass cls0 = (RDFSClass) instance;
            System.out.println("Splitting " + cls0.getBrowserText());
            // Rejected classes stop here, before any class is created, so there is nothing to
            // undo.
            if (!canSplit((OWLNamedClass) cls0)) {
                displayError0();
                return;
            }
            // Created with no name given and no superclasses; the steps below rename it and copy
            // the original's definition into it.
            cls = okb.createCls(null, new Vector());



            // With atw, its widget must be placed inside a JFrame; otherwise the cast fails.
            pFrame = (atw != null) ? (JFrame) atw.getTopLevelAncestor() : null;
            if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            jd = new JDialog(pFrame);
            // A title-bar close asks first: Yes deletes the new class and hides the dialog, and No
            // keeps the dialog open. DO_NOTHING_ON_CLOSE, set further down, stops the window from
            // closing by itself.
            jd.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    int value = JOptionPane.showConfirmDialog(jd, "Cancelling Split -- " + cls.getBrowserText() + " will be deleted.\n" +
                                                                                               "Are you sure you want to cancel the split?",
                                                              "Confirmation", JOptionPane.YES_NO_OPTION,
                                                              JOptionPane.WARNING_MESSAGE);
                    if (value == JOptionPane.NO_OPTION) {

                    }
                    else if (value == JOptionPane.YES_OPTION) {
                        jd.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        okb.deleteCls(cls);

                        jd.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        jd.setVisible(false);
                    }

                }
            });

            // The new name is the original name plus an underscore and the current time in
            // milliseconds. For example, a class named Lung and a time value of 12345 give
            // Lung_12345.
            Date d1 = new Date();
            String sval = "_" + d1.getTime();

            String name0 = cls0.getName();
            cls.setName(name0 + sval);

            String codeName = "code";;
            String splitFromName = "Split_From";
            String mergeIntoName = "Merge_Into";
            Collection values = null;

            System.out.println("Copying direct superclasses from " + cls0.getBrowserText() + " to " + cls.getBrowserText());

            // Only named superclasses are copied here; restriction superclasses reach the new
            // class through cloneRestrictions.
            for (Iterator it = cls0.getDirectSuperclasses().iterator(); it.hasNext(); ) {
                RDFSClass superclass = (RDFSClass) it.next();



                if (superclass instanceof OWLNamedClass)
                {
                    cls.addDirectSuperclass(superclass);


                }
            }

            System.out.println("Copying direct subclasses from " + cls0.getBrowserText() + " to " + cls.getBrowserText());

            // Each direct subclass of the original also gets the new class as a direct superclass,
            // and keeps its link to the original.
            for (Iterator it = cls0.getDirectSubclasses().iterator(); it.hasNext(); ) {
                RDFSClass subclass = (RDFSClass) it.next();

                subclass.addDirectSuperclass(cls);
            }

            System.out.println("clone restrictions from " + cls0.getBrowserText() + " to " + cls.getBrowserText());



            cloneRestrictions((OWLNamedClass) cls0, (OWLNamedClass) cls);

            System.out.println("Copying annotation properties from " + cls0.getBrowserText() + " to " + cls.getBrowserText());

            for (Iterator iter = okb.getOWLAnnotationProperties().iterator(); iter.hasNext();) {
                Slot slot = (Slot) iter.next();
                String name_ = slot.getName();
                System.out.println("Copying annotation property " + name_);


                // Code, Split_From and Merge_Into, compared without regard to case, are not
                // copied; the new class gets Split_From from the original's code when Split is
                // pressed. Properties with no values on the original are skipped.
                if (name_.compareToIgnoreCase(codeName) != 0 && name_.compareToIgnoreCase(splitFromName) != 0 &&
                    name_.compareToIgnoreCase(mergeIntoName) != 0) {
                    values = cls0.getOwnSlotValues(slot);
                    if (values != null && values.size() > 0)
                    {
                        cls.setDirectOwnSlotValues(slot, values);


                    }

                }
            }



             System.out.println("Copying disjoint classes from " + cls0.getBrowserText() + " to " + cls.getBrowserText());

            for (Iterator iter = ((OWLNamedClass) cls0).getDisjointClasses().iterator(); iter.hasNext();) {
                RDFSClass disjointClass = (RDFSClass) iter.next();
                ((OWLNamedClass) cls).addDisjointClass(disjointClass);
                System.out.println("Copying disjoint class " + disjointClass.getBrowserText());
            }

            System.out.println("Copying documentation from " + cls0.getBrowserText() + " to " + cls.getBrowserText());
            cls.setDocumentation(instance.getDocumentation());



             frame = new JFrame("Split");

            frame.setLocation(200, 100);
            frame.getContentPane();
            jd.getContentPane().setLayout(new BorderLayout());

            JPanel pane2 = new JPanel();



            Component[] components;
            JComponent jc;

            int count, count2;

            // The new class's form is opened in an internal frame. The code takes its first child
            // as a JRootPane, and the first child of that root pane's content pane as an
            // InstanceDisplay, to reach the class form widget.
            components = ((instance).getProject().showInInternalFrame(cls)).getComponents();
            int cnt = 0;

            if (components != null) {
                jc = (JComponent) ((JRootPane) components[cnt]).getContentPane();
                int add = 0;
                fromClsWidget = ((InstanceDisplay) jc.getComponents()[add]).getCurrentClsWidget();

                // The count is read once, before any widget is moved, so the loop runs once per
                // original child.
                count = ((FormWidget) fromClsWidget).getComponentCount();
                pane2 = new JPanel(new GridLayout(count, 1));

                // adding a component removes it from the form; skipped children stay, so the
                // index advances past them
                JComponent slotWidget;
                int skipped = 0;
                // Example with children [label, slotA, slotB]. Index 0 is the label, so skipped
                // becomes 1. SlotA, at index 1, is moved, which leaves [label, slotB]. SlotB is
                // then at index 1 and is moved as well.
                for (int i2 = 0; i2 < count; i2++) {
                    slotWidget = (JComponent) ((FormWidget) fromClsWidget).getComponent(skipped);

                    if (slotWidget instanceof SlotWidget) {
                        pane2.add(slotWidget);
                    } else {
                        skipped++;
                    }
                }
            }

            JScrollPane scroller = new JScrollPane();
            scroller.setPreferredSize(new Dimension(300, 500));
            scroller.setViewportView(pane2);

            // The same field now holds the original class's runtime form, whose slot widgets fill
            // the left pane.
            fromClsWidget  = (instance.getProject().createRuntimeClsWidget(instance));

            count2 = ((FormWidget) fromClsWidget).getComponentCount();


            JPanel newPanel = new JPanel(new GridLayout(count2, 1));

            JComponent slotWidget2;
            int skipped = 0;
            for (int i = 0; i < count2; i++) {
                slotWidget2 = (JComponent) ((FormWidget) fromClsWidget).getComponent(skipped);

                if (slotWidget2 instanceof SlotWidget) {
                    newPanel.add(slotWidget2);
                } else {
                    skipped++;
                }
            }


            JScrollPane scroller2 = new JScrollPane();
            scroller2.setPreferredSize(new Dimension(300, 500));
            scroller2.setViewportView(newPanel);



            // The left pane shows the original class and the right pane shows the new one.
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroller2, scroller);
            splitPane.resetToPreferredSizes();
            jd.getContentPane().add(splitPane, BorderLayout.CENTER);

            JPanel pane3 = new JPanel();
            okButton = new JButton("Split");
            okButton.addActionListener(this);
            cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(this);
            pane3.add(okButton);
            pane3.add(cancelButton);
            jd.getContentPane().add(pane3, BorderLayout.SOUTH);

            jd.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            jd.setLocation(200, 100);

            // Because the dialog is modal, show() blocks until Split, Cancel or a confirmed close
            // hides it; only then is the owner's cursor reset.
            jd.setModal(true);
            jd.setTitle("Split " + instance.getName());
            jd.pack();
            jd.show();

            if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        }
    }


    /**
     * Adds each restriction of fromClass, inherited ones included, to toClass as a direct
     * superclass, unless toClass already has an equal one. Restrictions that are also named
     * classes are added as they are, and others as clones. to.add records each added restriction
     * so that a repeat later in the list is skipped.
     */
    private void cloneRestrictions(OWLNamedClass fromClass, OWLNamedClass toClass) {
        boolean inherited = true;
        Collection to = toClass.getRestrictions(inherited);
        for (Iterator i = fromClass.getRestrictions(inherited).iterator(); i.hasNext(); ) {
            OWLRestriction restriction = (OWLRestriction) i.next();
            if (!to.contains(restriction)) {
                if (restriction instanceof OWLNamedClass)
                    toClass.addDirectSuperclass(restriction);
                else
                    toClass.addDirectSuperclass(restriction.createClone());
                to.add(restriction);
            }
        }
    }

    /**
     * Refuses a null class, the Preretired_Concepts and Retired_Concepts classes themselves, and
     * any subclass of either when that class exists in the model. The subclass cases show their
     * own message first. In every refused case, the caller then shows the generic failure message.
     */
    private boolean canSplit(OWLNamedClass cls) {
        if (cls == null) return false;

        if (cls.getBrowserText().compareTo("Preretired_Concepts") == 0) return false;
        if (cls.getBrowserText().compareTo("Retired_Concepts") == 0) return false;

        OWLNamedClass preretired = okb.getOWLNamedClass("Preretired_Concepts");
        if (preretired != null) {
            if (cls.isSubclassOf(preretired)) {
                JOptionPane.showMessageDialog(pFrame, cls.getBrowserText() + " has been flagged for retirement.");
               return false;
            }
        }

         OWLNamedClass retired = okb.getOWLNamedClass("Retired_Concepts");
        if (retired != null) {
            if (cls.isSubclassOf(retired)) {
                JOptionPane.showMessageDialog(pFrame, cls.getBrowserText() + " has already been retired.");
               return false;
            }
        }

        return true;
    }

}
