/*
 * Merges one OWL class into another in a Protege knowledge base through a modal Swing dialog. Any
 * event that does not come from the dialog's own buttons first checks that the current class may
 * be merged. It then opens the dialog, with that class's slot widgets on the left and a finder on
 * the right; the Merge, Swap and Cancel buttons send their events back into actionPerformed. On
 * Merge, the number of swaps decides which class retires and which survives, and the surviving
 * class must have a code value. merge() then moves equivalents, restrictions, parents, children,
 * annotations, disjoints and documentation onto the survivor, records the old links on the
 * retiring class, redirects restrictions that refer to it, and moves it under Retired_Concepts.
 * Fields such as retireCls, num_swaps, mergeSlot, referenced_code and the old_* vectors carry
 * state from dialog opening to the Merge click and into the helpers, so the helpers depend on
 * actionPerformed having set them.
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
import edu.stanford.smi.protegex.owl.model.Deprecatable;
import edu.stanford.smi.protegex.owl.model.OWLAnonymousClass;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLRestriction;
import edu.stanford.smi.protegex.owl.model.RDFResource;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.WindowConstants;

/**
 * One instance serves both the dialog opening and the dialog's buttons, because each button
 * registers this action as its listener; the state of the current merge therefore lives in fields.
 */
public class MergeAction extends AbstractAction {
    /**
     * Class shown in the InstanceDisplay when the action was built; each dialog opening takes the
     * retiring class, the knowledge base and the slot form from it.
     */
    private Instance instance;
    private JButton okButton;
    private JButton cancelButton;
    private JButton swapButton;
    private JTree rootTree;
    private Cls cls;
    private JScrollPane leftPane;
    private JScrollPane rightPane;

    private SearchAction searchAction;

    /**
     * Modal merge dialog, rebuilt on each opening and hidden by Merge, Cancel or a confirmed
     * close.
     */
    JDialog jd;
    ClsWidget fromClsWidget;

    private OWLModel okb;
    private JFrame pFrame;

    private InstanceDisplay instanceDisplay;
    /**
     * Built for each dialog; its getInstance() value becomes the surviving class when Merge is
     * pressed.
     */
    private NCIMergeFinder finder;

    /**
     * Retiring and surviving classes of the current merge; actionPerformed exchanges them when the
     * panes were swapped an odd number of times, and merge() reads both.
     */
    private RDFSClass retireCls = null;
    private RDFSClass survivalCls = null;
    private RDFSClass tempCls = null;
    /**
     * Count of Swap clicks since the dialog opened; only its parity is read, odd meaning the two
     * classes trade roles.
     */
    private int num_swaps = 0;
    /**
     * Looked up by name when Merge is pressed; copyAnnotations relies on mergeSlot having been set
     * there before merge() runs.
     */
    Slot mergeSlot = null;
    Slot codeSlot = null;
    /**
     * Code value of the surviving class, added to the retiring class's Merge_Into values.
     */
    String referenced_code = null;

    // Used as control parameters
    String codeSlotName = null;
    String splitSlotName = null;
    String mergeSlotName = null;

    private JLabel con1;
    private JLabel con2;
    /**
     * Browser texts of named children, named parents and restriction strings gathered during
     * merge(), written to OLD_CHILD, OLD_PARENT and OLD_ROLE on the retiring class, then cleared.
     */
    private Vector old_child_vec;
    private Vector old_parent_vec;
    private Vector old_role_vec;
    private HashSet to_annotation_set;
    private HashSet to_named_sups_set;
    private HashSet to_anonymous_sups_set;
    AbstractTabWidget atw;

    /**
     * The tab widget's top-level frame later owns the dialog and its message boxes.
     */
    public MergeAction(InstanceDisplay instanceDisplay, AbstractTabWidget atw) {
        super("Merge...", NCIOWLIcons.getImageIcon("Merge"));
        this.instanceDisplay = instanceDisplay;
        this.instance = instanceDisplay.getCurrentInstance();
        this.num_swaps = 0;
        this.atw = atw;
        initialize();
	}

	/**
	 * Fixes the property names for code, Split_From and Merge_Into and creates the empty
	 * collections; every constructor calls it, so the merge helpers find the vectors in place.
	 */
	private void initialize() {
		codeSlotName = "code";
		splitSlotName = "Split_From";
		mergeSlotName = "Merge_Into";
        old_child_vec = new Vector();
        old_parent_vec = new Vector();
        old_role_vec = new Vector();
        to_annotation_set = new HashSet();
        to_named_sups_set = new HashSet();
        to_anonymous_sups_set = new HashSet();
	}

    public MergeAction(InstanceDisplay instanceDisplay) {
        super("Merge...", NCIOWLIcons.getImageIcon("Merge"));
        this.instanceDisplay = instanceDisplay;
        this.instance = instanceDisplay.getCurrentInstance();
        this.num_swaps = 0;
        initialize();
    }

    /**
     * The class tree and search action are handed to the finder built when the dialog opens.
     */
    public MergeAction(InstanceDisplay instanceDisplay, JTree rootTree, SearchAction searchAction) {
        super("Merge...", NCIOWLIcons.getImageIcon("Merge"));
        this.instanceDisplay = instanceDisplay;
        this.instance = instanceDisplay.getCurrentInstance();
        this.rootTree = rootTree;
        this.searchAction = searchAction;
        this.num_swaps = 0;

        retireCls = (RDFSClass) instanceDisplay.getCurrentInstance();
        tempCls = null;
        initialize();
    }

    public MergeAction(InstanceDisplay instanceDisplay, JTree rootTree, SearchAction searchAction, AbstractTabWidget atw) {
        super("Merge...", NCIOWLIcons.getImageIcon("Merge"));
        this.instanceDisplay = instanceDisplay;
        this.instance = instanceDisplay.getCurrentInstance();
        this.rootTree = rootTree;
        this.searchAction = searchAction;
        this.num_swaps = 0;

        retireCls = (RDFSClass) instanceDisplay.getCurrentInstance();
        tempCls = null;
        this.atw = atw;
        initialize();
    }

    /**
     * Reports that the surviving class has no code value; the caller then returns without changing
     * either class.
     */
    public void displayError(String className) {
            String message = "Code has not been assigned to " + className + ".";
            // Display the error message
            JOptionPane.showMessageDialog(pFrame, message, "Merge Failed", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Dispatches on the event source: Merge, Cancel and Swap come from the dialog, and any other
     * source opens the dialog.
     */
    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
        Object source = actionEvent.getSource();

        if (source == okButton) {
            okButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            survivalCls = (RDFSClass) finder.getInstance();

            // Integer division tests parity: for 3 swaps, 3/2*2 is 2, not 3, so the roles are
            // reversed and the finder's class retires while the class first shown survives.
            if (num_swaps/2 * 2 != num_swaps) {
                tempCls = survivalCls;
                survivalCls = retireCls;
                retireCls = tempCls;
            }

            // Reached, for example, when nothing was picked in the finder.
            if (retireCls == null || survivalCls == null) {
                // Undoes the exchange so retireCls again holds the class first shown. Example:
                // shown A, picked B, one swap; the exchange left retire=B and survive=A, and this
                // sets retire back to A, so a second Merge click exchanges from the right starting
                // point.
                if (num_swaps/2 * 2 != num_swaps) retireCls = survivalCls;
                okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(pFrame, "Class has not been selected.",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                return;

            }


            // cls follows the retiring class so that this is the class marked deprecated after
            // merge() returns.
            cls = (RDFSClass) retireCls;
            okb = (OWLModel) instance.getKnowledgeBase();
            mergeSlot = okb.getSlot(mergeSlotName);
            codeSlot = okb.getSlot(codeSlotName);
            referenced_code = null;
            try {
                 // A failure to read the code is printed and leaves referenced_code null, so it
                 // ends in the same error as a class with no code.
                 referenced_code = (String) survivalCls.getOwnSlotValue(codeSlot);
            } catch (Exception ex) {
				ex.printStackTrace();
			}
            // The survivor's code is what gets recorded on the retiring class, so the merge cannot
            // go on without it.
            if (referenced_code == null) {
               if (num_swaps/2 * 2 != num_swaps) retireCls = survivalCls;
               okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
               displayError(survivalCls.getBrowserText());
               return;
            }

            okButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            merge();
            okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ((Deprecatable) cls).setDeprecated(true);
            jd.setVisible(false);

        } else if (source == cancelButton) {
            // Cancel only hides the dialog; the model is not changed before Merge is pressed.
            jd.setVisible(false);
        }

        else if (source == swapButton) {
            // Each pane's first child is cast to its viewport, and the viewport's view to the
            // panel. Exchanging the views moves the widgets between sides while the labels stay
            // put, so the left side always shows the class that will retire.
            JPanel leftView = (JPanel) ((JViewport)leftPane.getComponent(0)).getComponent(0);
            JPanel rightView = (JPanel) ((JViewport)rightPane.getComponent(0)).getComponent(0);
            leftPane.setViewportView(rightView);
            rightPane.setViewportView(leftView);
            num_swaps++;
            jd.pack();
            jd.setVisible(true);
            jd.show();
    }
        else {
            // The current instance becomes the retiring class and the swap count starts over for
            // this dialog.
            cls = (Cls) instance;
            retireCls = (RDFSClass) instance;
            num_swaps = 0;

            okb = (OWLModel) instance.getKnowledgeBase();
            Slot mergeSlotDef = okb.getSlot(mergeSlotName);
            Slot codeSlotDef = okb.getSlot(codeSlotName);
            // Without both properties the merge could not record codes, so the dialog is not
            // opened.
            if (mergeSlotDef == null || codeSlotDef == null)
            {
                JOptionPane.showMessageDialog(pFrame, "Code and Merge_Into properties must be defined first.",
                    "Merge Failed", JOptionPane.ERROR_MESSAGE);
                return;
            }


            // canMerge shows its own message for most rejections; displayError0 then adds a
            // general failure notice.
            if (!canMerge((OWLNamedClass) cls)) {
                displayError0();
                System.out.println("Unable to merge the selected class.");
                return;
            }

            // atw is set only by the constructors taking an AbstractTabWidget. Without it the
            // dialog has no owner frame.
            pFrame = (atw != null) ? (JFrame) atw.getTopLevelAncestor() : null;
            if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            jd = new JDialog(pFrame);

            //set up WindowListener to handle various window events
            jd.addWindowListener(
                new WindowAdapter() {
                    // The close operation is DO_NOTHING_ON_CLOSE, so the window hides only when
                    // the user answers Yes, and No leaves it open.
                    public void windowClosing(WindowEvent e) {
                        int confirm = JOptionPane.showConfirmDialog(jd,
                               "Merge action has not been completed.\nDo you want to close window?",
                                "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                        switch(confirm) {
                            case JOptionPane.NO_OPTION:
                                break;
                            case JOptionPane.YES_OPTION:
                                jd.setVisible(false);
                                break;
                        }

                    }

            });

            jd.getContentPane().setLayout(new BorderLayout());
            Object value = null;
            JPanel leftPanel = new JPanel();
            JPanel finderPanelPanel = new JPanel();
            JPanel rightPanel = new JPanel();

            con1 = new JLabel("Surviving Class");
            con2 = new JLabel("Retiring Class");

            JPanel buttonPanel = new JPanel();
            okButton = new JButton("Merge");
            okButton.addActionListener( this);
            okButton.setEnabled(false); // inactive until Destination Class selected

            cancelButton = new JButton("Cancel");
            cancelButton.addActionListener( this);

            swapButton = new JButton("Swap");
            swapButton.addActionListener( this);

            buttonPanel.add(okButton);
            buttonPanel.add(swapButton);
            buttonPanel.add(cancelButton);

            // Opens the class in an internal frame and borrows its form. The frame's first
            // component is taken as a root pane whose content pane holds the InstanceDisplay, and
            // that display's form widget supplies the slot widgets for the left side.
            Component comps[] = instance.getProject().showInInternalFrame(cls).getComponents();

            int totalSlots=0;
            if (comps != null) {
                InstanceDisplay instanceDisplay = ((InstanceDisplay)((JComponent)((JRootPane)comps[0]).getContentPane()).getComponents()[0]);
                fromClsWidget = instanceDisplay.getCurrentClsWidget();

                // The child count is read once before the loop, because moving widgets out of the
                // form shrinks it.
                totalSlots = ((FormWidget) fromClsWidget).getComponentCount();
                leftPanel = new JPanel(new GridLayout(totalSlots, 1));
                int skipped = 0;
                // Example: children [label, S1, S2]. At i=0 the label at index 0 is read and
                // skipped becomes 1; at i=1, S1 is moved from index 1; at i=2, index 1 is read
                // again, now S2, and moved.
                for (int i = 0; i < totalSlots; i++) {
                    // Adding a component to leftPanel takes it out of the form widget; skipped
                    // children stay, so the index advances past them.
                    JComponent slotWidget = (JComponent) ((FormWidget) fromClsWidget).getComponent(skipped);
                    if (slotWidget instanceof SlotWidget) {
                        leftPanel.add(slotWidget);
                    } else {
                        skipped++;
                    }
                }
            }

            //left side is already set up. now we set up the right side. (new class selector)
            rightPanel = new JPanel(new GridLayout(totalSlots, 1));
            rightPane = new JScrollPane();
            // The finder gets the right panel, the dialog, the Merge button and the retiring
            // class; the class it holds is read through getInstance() when Merge is pressed.
            finder = new NCIMergeFinder(okb, rootTree, "Find Class", searchAction, rightPanel, jd, okButton, cls);

            finderPanelPanel.add(new JLabel("Select Class"));
            finderPanelPanel.add(finder);
            JPanel labelPanel = new JPanel();
            labelPanel.setLayout(new GridLayout(1,2));
            // The Retiring label sits over the left pane and the Surviving label over the right;
            // Swap moves the views but not these labels.
            labelPanel.add(con2);
            labelPanel.add(con1);

            JPanel mainPanel1 = new JPanel();
            mainPanel1.setLayout(new BorderLayout());
            mainPanel1.add(finderPanelPanel, BorderLayout.NORTH);
            mainPanel1.add(labelPanel,BorderLayout.SOUTH);

            rightPane.setPreferredSize(new Dimension(300,500));
            rightPane.setViewportView(rightPanel);

            //now we "merge" the left and right sides.
            leftPane = new JScrollPane();
            leftPane.setPreferredSize(new Dimension(300,450));
            leftPane.setViewportView(leftPanel);

            JSplitPane centerPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPane, rightPane);
            centerPanel.resetToPreferredSizes();

            jd.getContentPane().add(mainPanel1, BorderLayout.NORTH);
            jd.getContentPane().add(centerPanel, BorderLayout.CENTER);
            jd.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            jd.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            jd.setLocation(200, 100);
            // Modal, so setVisible(true) below blocks until the dialog is hidden, and the owner
            // frame's wait cursor is reset only after that.
            jd.setModal(true);

			// retireCls is reset to the current instance each time the dialog is opened.
			jd.setTitle("Merge " + retireCls.getBrowserText());

            jd.pack();
            jd.setVisible(true);
            if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Adds every direct superclass of the source, named or anonymous, as a direct superclass of
     * the target; only the named ones are recorded in old_parent_vec for OLD_PARENT.
     */
    private void copySuperclasses(RDFSClass sourceCls, RDFSClass targetCls) {
        Collection superclsColl = sourceCls.getDirectSuperclasses();
        for (Iterator i = superclsColl.iterator(); i.hasNext();) {
           RDFSClass cls = (RDFSClass) i.next();
           targetCls.addDirectSuperclass(cls);
           if (cls instanceof OWLNamedClass) {
			   old_parent_vec.add(cls.getBrowserText());
		   }
	    }
    }

    /**
     * Gives each direct subclass of the source the target as an extra parent. The children keep
     * the source as parent until removeDirectSubclasses runs; named children are recorded in
     * old_child_vec for OLD_CHILD.
     */
    private void copySubclasses(RDFSClass sourceCls, RDFSClass targetCls) {
        Collection subclsColl = sourceCls.getDirectSubclasses();
        for (Iterator i = subclsColl.iterator(); i.hasNext();) {
           RDFSClass cls = (RDFSClass) i.next();

           cls.addDirectSuperclass(targetCls);
           if (cls instanceof OWLNamedClass) {
			   old_child_vec.add(cls.getBrowserText());
		   }
	    }
    }

    /**
     * Builds one 'property|value' string per annotation value of the class, so copyAnnotations can
     * test by string whether a value exists. Example: property P with values v1 and v2 gives
     * 'P|v1' and 'P|v2'.
     */
    private HashSet getAnnotations(RDFSClass sourceCls) {
        HashSet hset = new HashSet();

        OWLModel owlModel = okb;
        Collection hs = owlModel.getOWLAnnotationProperties();
        for (Iterator i = hs.iterator(); i.hasNext();) {
            Slot slot = (Slot) i.next();
            String slotname = slot.getName();
            Collection superclsColl = sourceCls.getOwnSlotValues(slot);

            for (Iterator j = superclsColl.iterator(); j.hasNext();) {
                Object obj = j.next();
                String line = new StringBuffer().append(slotname).append("|").append(obj.toString()).toString();
                if (!hset.contains(line)) {
                    hset.add(line);
				}
		    }
        }
        return hset;
	}

    /**
     * Returns a new set holding the given values plus obj; a value already present, or one equal
     * to obj, is kept only once.
     */
    private Collection addToCollection(Collection values, Object obj) {
		HashSet hset = new HashSet();
		if (values == null) return hset;

		Object[] vals = values.toArray();

        if (vals.length > 0) {
            for (int i=0; i<vals.length; i++) {
				Object next = vals[i];
				if (!hset.contains(next)) {
					hset.add(next);
				}
			}
		}
		if (!hset.contains(obj)) {
			hset.add(obj);
		}
		return hset;
	}


    /**
     * Copies annotation values from the retiring source to the surviving target, skipping values
     * the target already has by their 'property|value' string. The code, Split_From and Merge_Into
     * properties are matched case-insensitively and never copied, so the survivor keeps its own
     * code.
     */
    private void copyAnnotations(RDFSClass sourceCls, RDFSClass targetCls) {
        HashSet hset_annotations = getAnnotations(targetCls);

        OWLModel owlModel = okb;
        Collection slots = owlModel.getOWLAnnotationProperties();
        for (Iterator i = slots.iterator(); i.hasNext();) {
            Slot slot = (Slot) i.next();
            String slotname = slot.getName();
            if (slotname.compareToIgnoreCase(codeSlotName) == 0
            || slotname.compareToIgnoreCase(splitSlotName) == 0
            || slotname.compareToIgnoreCase(mergeSlotName) == 0) {
				// For Merge_Into, the survivor's code is added to the source's own existing values
				// instead, through mergeSlot.
				if (slotname.compareToIgnoreCase(mergeSlotName) == 0) {
					// record the code of the surviving class on the retiring class
					Collection values0 = (Collection) sourceCls.getOwnSlotValues(mergeSlot);
					HashSet hset0 = new HashSet();
					if (values0 != null) {
						Object[] value0s = values0.toArray();

						for (int k=0; k<value0s.length; k++) {
							Object obj0 = value0s[k];
							hset0.add(obj0);
						}
					}
					// Collected in a HashSet, so the code is stored once even if the same value is
					// already there.
					hset0.add(referenced_code);
					sourceCls.setDirectOwnSlotValues(mergeSlot, hset0);
				}

				continue;
			}
            Collection superclsColl = sourceCls.getOwnSlotValues(slot);
            if (superclsColl != null && superclsColl.size() != 0) {
                for (Iterator j = superclsColl.iterator(); j.hasNext();) {
                    Object obj = j.next();
                    String line = new StringBuffer().append(slotname).append("|").append(obj.toString()).toString();
                    // The string is added to the set at once, so a repeated value in the source is
                    // copied only once.
                    if (!hset_annotations.contains(line)) {
						hset_annotations.add(line);
						// Values are read from the target again each time, so additions made
						// earlier in this loop are kept.
						Collection values = targetCls.getOwnSlotValues(slot);
						values = addToCollection(values, obj);
						targetCls.setDirectOwnSlotValues(slot, values);
					}
				}
            }
        }
	}

    /**
     * Each class the source is disjoint with becomes disjoint with the target as well.
     */
    private void copyDisjointClasses(OWLNamedClass sourceCls, OWLNamedClass targetCls) {

        Collection clsColl = sourceCls.getDisjointClasses();
        for (Iterator i = clsColl.iterator(); i.hasNext();) {
           RDFSClass cls = (RDFSClass) i.next();
           targetCls.addDisjointClass(cls);
	    }
	}


    /**
     * Empty source documentation leaves the target alone, and empty target documentation is
     * replaced by the source's. Otherwise, source entries missing from the target's collection are
     * appended to it, and the result is set back.
     */
    private void copyDocumentation(RDFSClass sourceCls, RDFSClass targetCls) {
		Collection values0 = sourceCls.getDocumentation();
		if (values0 == null || values0.size() == 0) {
			// do nothing
		} else {
			Collection values1 = targetCls.getDocumentation();
			if (values1 == null || values1.size() == 0) {
				targetCls.setDocumentation(values0);
			} else {
				// combine
				Object[] vals = values0.toArray();
				for (int i=0; i<vals.length; i++) {
					Object obj = vals[i];
					if (!values1.contains(obj)) {
						values1.add(obj);
					}
				}
				targetCls.setDocumentation(values1);
			}
		}
	}

    /**
     * Runs the merge steps in a fixed order. Equivalents and restrictions are copied before the
     * retiring class's equivalents are removed, and restrictions are cloned before
     * removeOutboundRoles deletes them. Parents, children and roles are recorded while copying, so
     * the OLD_* values are written after the copying and before the vectors are cleared.
     */
    private void merge() {

        OWLNamedClass survivalClass = (OWLNamedClass) survivalCls;

        OWLNamedClass retireClass   = (OWLNamedClass) retireCls;
        System.out.println ("Merging " + retireClass.getBrowserText() + " into " + survivalClass.getBrowserText());

        System.out.println ("Checkig for the state (primative or defined) for " + retireClass.getBrowserText());
        // A class with any equivalent class counts as defined; the flag is kept for OLD_STATE
        // because the equivalents are removed before that is written.
        boolean isDefinedClass=hasEquivalentClasses(retireClass);
        if (isDefinedClass){
           System.out.println("copyEquivalentClasses ...");
           copyEquivalentClasses(retireClass, survivalClass);
        }

        System.out.println ("clone restrictions from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
        cloneRestrictions(retireClass, survivalClass);


        System.out.println ("removeEquivalentClasses from " + retireClass.getBrowserText());
        removeEquivalentClasses(retireClass);


     //========================================================================
     // Copying direct superclasses of retiredClass
     //========================================================================


        System.out.println ("Copying direct superclasses from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
		copySuperclasses(retireClass, survivalClass);

     //========================================================================
     // Copying direct subclasses of retiredClass
     //========================================================================

        System.out.println ("Copying direct subclasses from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
        copySubclasses(retireClass, survivalClass);

     //========================================================================
     // Inheritance of annotation properties.
     //========================================================================

        System.out.println ("Copying annotation properties from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
		copyAnnotations((RDFSClass) retireCls, (RDFSClass) survivalCls);

    // Inheritance of disjoint classes

        System.out.println ("Copying disjoint classes properties from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
		copyDisjointClasses(retireClass, survivalClass);


    // Inheritance of documentation

        System.out.println ("Copying documentation from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
		copyDocumentation((RDFSClass) retireCls, (RDFSClass) survivalCls);

    //===========================================================================
    // Assigning notes for the retiring concept
    //===========================================================================



        String mergeNote = new StringBuffer().append("Merge into '").append(survivalCls.getBrowserText()).append("'").toString();
        String seeNote = new StringBuffer().append("See '").append(survivalCls.getBrowserText()).append("'").toString();



        // Members of codeSlotName, mergeSlotName, splitSlotName have not to be copied from the retired class

        System.out.println ("Adding annotation properties to " + retireClass.getBrowserText());
		// Editor_Note and DesignNote point from the retiring class to the survivor by its browser
		// text; a property not defined in the model is skipped with a console message.
		addAnnotationProperty(retireClass, "Editor_Note", mergeNote);
        addAnnotationProperty(retireClass, "DesignNote", seeNote);

        // Filled earlier in this method by copySuperclasses, copySubclasses and cloneRestrictions.
        addAnnotationProperties(retireClass, "OLD_CHILD", old_child_vec);
        addAnnotationProperties(retireClass, "OLD_PARENT", old_parent_vec);
        addAnnotationProperties(retireClass, "OLD_ROLE", old_role_vec);

        System.out.println ("Removing referenced classes (outbound roles) from " + retireClass.getBrowserText());
        // Deletes the retiring class's restrictions after their text was saved for OLD_ROLE and
        // their clones were given to the survivor.
        removeOutboundRoles(retireClass);

        // Cleared so the next merge on this action starts from empty lists.
        old_child_vec.clear();
        old_parent_vec.clear();
        old_role_vec.clear();

     //========================================================================
     // Removing direct subclasses of retiredClass
     //========================================================================

        System.out.println ("Removing direct subclasses from " + retireClass.getBrowserText());
        // Named children drop the retiring class as parent; they gained the survivor as parent in
        // copySubclasses.
        removeDirectSubclasses((RDFSClass) retireCls);

     //===========================================================================
     // Find referring classes
     //===========================================================================

        System.out.println ("redirectReferringClasses from " + retireClass.getBrowserText() + " to " + survivalClass.getBrowserText());
		// Restrictions elsewhere whose filler is the retiring class are pointed at the survivor.
		redirectReferringClasses((RDFSClass) retireCls, (RDFSClass) survivalCls);

   	 //===========================================================================
   	 // Retreeing the retired class under the retired concepts root
   	 //===========================================================================

		String retiredRootName = "Retired_Concepts";

		Cls retiredRootCls = (Cls) okb.getCls(retiredRootName);
		// Without the root the class is not moved and no success notice is shown; the changes made
		// above stay in the model.
		if (retiredRootCls == null) {
			okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(pFrame, "Root of retired concepts is not found -- no retreeing under the root is done.",
			                               "Warning", JOptionPane.WARNING_MESSAGE);
	    } else {
			System.out.println ("Assigning OLD_STATE annotation property to " + retireClass.getBrowserText());
            String old_state = "Primitive";

            if (isDefinedClass) {
   	    		old_state = "Defined";
			}

            // 'Defined' if the class had equivalent classes before merge() removed them, otherwise
            // 'Primitive'.
            addAnnotationProperty((OWLNamedClass) retireCls, "OLD_STATE", old_state);

            System.out.println ("Retreeing " + retireClass.getBrowserText() + " under " + retiredRootName);

            // The retired root is added before the others are removed, so the class keeps at least
            // one direct superclass throughout the loop.
            retireCls.addDirectSuperclass(retiredRootCls);


            // Remove all other superclasses
            System.out.println ("Removing all other superclasses from " + retireClass.getBrowserText());
            Collection superclsColl = retireCls.getDirectSuperclasses();
            if (superclsColl != null) {
                Object[] superclass_set = superclsColl.toArray();
                if (superclass_set.length > 0) {
                    for (int i=0; i<superclass_set.length; i++) {
                        Cls superclass = (Cls) superclass_set[i];
                        // The root is recognised by browser text, and every other parent, named or
                        // anonymous, is removed.
                        if (superclass.getBrowserText().compareTo(retiredRootName) == 0) {
						    continue;
						}
						retireCls.removeDirectSuperclass(superclass);
				    }
				}
			}

			okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// Shown inside the dialog, which actionPerformed hides after marking the class
			// deprecated.
			JOptionPane.showInternalMessageDialog(jd.getContentPane(), "Concepts merge successfully.",
			                               "info", JOptionPane.INFORMATION_MESSAGE);
         }
	}

	/**
	 * Deletes each restriction returned by getRestrictions(false), iterating over an array taken
	 * before any deletion; a null class does nothing.
	 */
	private void removeOutboundRoles(OWLNamedClass cls) {
		if (cls == null) return;
        Collection restrictions = cls.getRestrictions(false);
        if (restrictions != null) {
			Object[] restriction_array = restrictions.toArray();
			if (restriction_array.length > 0) {
				for (int i=0; i<restriction_array.length; i++) {
					OWLRestriction r = (OWLRestriction) restriction_array[i];
					r.delete();
				}
			}
		}
	}

	/**
	 * Copies the set's strings into a new vector in the set's iteration order, which HashSet
	 * leaves undefined; a non-String element throws ClassCastException.
	 */
	private Vector HashSetToVec(HashSet hset) {
		Vector vec = new Vector();
        Object[] values = hset.toArray();

        for (int i=0; i<values.length; i++) {
           String value = (String) values[i];
           vec.add(value);
		}
		return vec;
	}

	/**
	 * Renders an anonymous restriction as 'property|filler'; for example, property P with filler
	 * text F gives 'P|F'. This string is the key used to tell whether two restrictions match.
	 */
	private String getRestrictionString(OWLRestriction r) {
		String role_str = "";
        if (r instanceof OWLNamedClass) {
			// A named super class
		} else {
			// An anonymous restriction
			String property = r.getOnProperty().getName();
			String filler = r.getFillerText();
			role_str = new StringBuffer().append(property).append("|").append(filler).toString();
		}
		return role_str;
    }

    /**
     * Collects the restriction strings of the class so that cloneRestrictions can see which
     * restrictions the target already has.
     */
    private HashSet getAnonymousRestrictions(OWLNamedClass cls) {
		HashSet hset = new HashSet();
        Collection restrictions = cls.getRestrictions(false);
        for (Iterator i = restrictions.iterator(); i.hasNext();) {
			OWLRestriction r = (OWLRestriction) i.next();
			if (!(r instanceof OWLNamedClass)) {

				String role_str = getRestrictionString(r);
				if (!hset.contains(role_str)) {
					hset.add(role_str);
				}
			}

		}
		return hset;
	}

	/**
	 * Named classes in the source's restriction list become direct superclasses of the target.
	 * Each anonymous restriction's string is recorded for OLD_ROLE, and a clone is added to the
	 * target only if that string is new; for example, if both classes have 'P|F', the target gets
	 * no second copy.
	 */
	private void cloneRestrictions(OWLNamedClass sourceCls, OWLNamedClass targetCls) {
		boolean isOmitInherited = false;
		HashSet hset_roles = getAnonymousRestrictions(targetCls);
		Object[] roles = hset_roles.toArray();

		for (int i=0; i<roles.length; i++) {
		    String s = (String) roles[i];
		}


        Collection restrictions = sourceCls.getRestrictions(isOmitInherited);
        Object[] array = (Object[]) restrictions.toArray();
        for (int i=0; i<array.length; i++) {
            OWLRestriction r = (OWLRestriction) array[i];

            if (r instanceof OWLNamedClass) {
				targetCls.addDirectSuperclass(r);
			} else {
				// Add roles by default

				String role_str = getRestrictionString(r);
				old_role_vec.add(role_str);

				if (!hset_roles.contains(role_str)) {
					// A clone is added rather than r itself, because removeOutboundRoles later
					// deletes the source's restrictions.
					targetCls.addDirectSuperclass(r.createClone());
					hset_roles.add(role_str);

				}
			}
        }


	}

    /**
     * Returns the named direct subclasses as a set and, when asked, also appends their browser
     * texts to old_child_vec; anonymous subclasses are left out.
     */
    Collection getNamedSubclasses(Cls cls, boolean update_old_child_vec) {
		HashSet hset = new HashSet();
        Collection local_subclasses = cls.getDirectSubclasses();
        if (local_subclasses != null) {
            Object[] local_subclass_array = local_subclasses.toArray();
            for (int i=0; i<local_subclass_array.length; i++) {
				Cls subcls = (Cls) local_subclass_array[i];
				if (subcls instanceof OWLNamedClass) {
					hset.add(subcls);
					if (update_old_child_vec) {
						old_child_vec.add(subcls.getBrowserText());
					}
				}
			}
		}
		return hset;
	}


	/**
	 * Checks whether the slot holds value. With exactly one value, that value is cast to String
	 * and compared with equals; otherwise the value collection is searched. A null slot gives
	 * false.
	 */
	private boolean hasAnnotationProperty(OWLNamedClass cls, Slot associatedSlot, String value) {
		if (associatedSlot != null) {
			if (cls.getOwnSlotValueCount(associatedSlot) == 1) {
			    // When there is one value
			    String associatedValue = (String) cls.getOwnSlotValue(associatedSlot);
			    if (associatedValue.equals(value)) {
					return true;
				}
			} else {
				// When there are multiple values
				Collection values = cls.getOwnSlotValues(associatedSlot);
			    if (values.contains(value)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds value next to any existing values of the named property rather than replacing them; a
	 * null class does nothing, and an unknown property only prints a console message.
	 */
	private void addAnnotationProperty(OWLNamedClass cls, String ann_property, String value) {
		if (cls == null) {
			return;
		}
        Slot associatedSlot = okb.getSlot(ann_property);

        if (associatedSlot == null) {
        	System.out.println("Unable to add property -- " + ann_property + " not defined.");
			return;
		}
		okb.addOwnSlotValue(cls, associatedSlot, value);
	}



	/**
	 * Adds each string of the vector as a separate value of the named property; a null class, a
	 * null or empty vector or an unknown property adds nothing.
	 */
	private void addAnnotationProperties(OWLNamedClass cls, String ann_property, Vector values) {
		if (cls == null) return;
		if (values == null) return;
		if (values.size() == 0) return;
        Slot associatedSlot = okb.getSlot(ann_property);

        if (associatedSlot == null) {
        	System.out.println("Unable to add properties -- " + ann_property + " not defined.");
			return;
		}
		for (int i=0; i<values.size(); i++) {
				String value = (String) values.elementAt(i);
	            okb.addOwnSlotValue(cls, associatedSlot, value);
		}
	}

	/**
	 * True when the class has at least one equivalent class; merge() uses this as its
	 * defined-versus-primitive test.
	 */
	private boolean hasEquivalentClasses(OWLNamedClass cls) {
		Collection list = cls.getEquivalentClasses();
		Object[] names = list.toArray();
		if (names.length == 0) return false;
		return true;
	}

    /**
     * Only named equivalents are copied; anonymous equivalent expressions are not moved to the
     * target.
     */
    private void copyEquivalentClasses(OWLNamedClass sourceCls, OWLNamedClass targetCls) {
        Collection sourceSet = sourceCls.getEquivalentClasses();
        Object[] sources = sourceSet.toArray();
        if (sources.length == 0) return;
        for (int i=0; i<sources.length; i++) {
        	RDFSClass value = (RDFSClass) sources[i];
			if (value instanceof OWLNamedClass) {
				targetCls.addEquivalentClass(value);
			}
		}
	}

    /**
     * Removes every equivalent class, iterating over an array taken first so that removals do not
     * disturb the loop.
     */
    private void removeEquivalentClasses(OWLNamedClass cls) {
        Collection valueSet = cls.getEquivalentClasses();
        Object[] objects = valueSet.toArray();

        for (int i=0; i<objects.length; i++) {
        	RDFSClass value = (RDFSClass) objects[i];
			cls.removeEquivalentClass(value);
		}
	}

	/**
	 * Rejects a null class, the Preretired_Concepts and Retired_Concepts roots themselves, any
	 * subclass of Preretired_Concepts when that root exists, and any subclass of Retired_Concepts.
	 * A missing Retired_Concepts root also blocks the merge, since merge() moves the retiring
	 * class under it.
	 */
	private boolean canMerge(OWLNamedClass target_cls) {

		if (target_cls == null) return false;

		if (target_cls.getBrowserText().compareTo("Preretired_Concepts") == 0
		 || target_cls.getBrowserText().compareTo("Retired_Concepts") == 0
		 ) {
			 return false;
		}

		OWLNamedClass preretired_root_cls = (OWLNamedClass) okb.getOWLNamedClass("Preretired_Concepts");

		if (preretired_root_cls != null) {
			if (target_cls.isSubclassOf(preretired_root_cls)) {
				// The message names cls, which actionPerformed set to the same class that is
				// passed in here.
				JOptionPane.showMessageDialog(pFrame, cls.getBrowserText() + " has been flagged for retirement.");
				return false;
			}
	    }

		OWLNamedClass retired_root_cls = (OWLNamedClass) okb.getOWLNamedClass("Retired_Concepts");

		if (retired_root_cls == null) {
			JOptionPane.showMessageDialog(pFrame, "Retired_Concepts has not been created.");
			return false;

	    }


		if (target_cls.isSubclassOf(retired_root_cls)) {
			JOptionPane.showMessageDialog(pFrame, cls.getBrowserText() + " has already been retired.");
			return false;
	    }

		return true;
	}

	/**
	 * For each anonymous class referring to the retiring class that is a restriction whose whole
	 * filler text equals the retiring class's browser text, rewrites the filler to the survivor's
	 * browser text. A filler of exactly 'A' becomes 'B', but a longer filler expression mentioning
	 * A is not matched. A failure to set a filler is printed and the loop goes on.
	 */
	private void redirectReferringClasses(Cls fromCls, Cls toCls) {

		HashSet hset = new HashSet();
		RDFResource oldResource = (RDFResource) fromCls;
		RDFResource newResource = (RDFResource) toCls;
		Collection referringAnonymousClasses = oldResource.getReferringAnonymousClasses();

		if (referringAnonymousClasses != null) {
			Object[] referringAnonymousClassArray = referringAnonymousClasses.toArray();
			for (int i=0; i<referringAnonymousClassArray.length; i++) {
				OWLAnonymousClass referringAnonymousClass = (OWLAnonymousClass) referringAnonymousClassArray[i];
				if (referringAnonymousClass instanceof OWLRestriction) {
					OWLRestriction r = (OWLRestriction) referringAnonymousClass;
					r.getOnProperty().getName();
					String filler_str = r.getFillerText();
					if (filler_str.compareTo(oldResource.getBrowserText()) == 0) {
						try{
                            r.setFillerText(newResource.getBrowserText());
                        } catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * General failure notice shown after canMerge refuses a class.
	 */
	public void displayError0() {
		JOptionPane.showMessageDialog(pFrame, "Unable to merge the selected class.",
			                               "Merge action failed", JOptionPane.ERROR_MESSAGE);
    }


    /**
     * Detaches each named direct subclass from cls; anonymous subclasses keep it as a superclass.
     */
    private void removeDirectSubclasses(RDFSClass cls) {
		Collection subclsColl = cls.getDirectSubclasses();
		if (subclsColl != null) {
			Object[] subcls_array = subclsColl.toArray();
            if (subcls_array.length > 0) {
				for (int i=0; i<subcls_array.length; i++) {
					Cls subcls = (Cls) subcls_array[i];
				    if (subcls instanceof OWLNamedClass) {
						subcls.removeDirectSuperclass(cls);
					} else {
						// Anonymous subclass
					}
				}
			}
		}
	}
}
