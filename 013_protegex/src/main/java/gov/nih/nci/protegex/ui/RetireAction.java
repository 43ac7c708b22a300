/*
 * Retires an ontology class in two passes through actionPerformed. Any event source other than its
 * own buttons opens a modal dialog that shows the class's slot widgets with Retire and Cancel
 * buttons. This action listens to those buttons, so a Retire click re-enters actionPerformed and
 * runs the retirement. Retirement checks preconditions, records the old state, re-trees the class
 * under Retired_Concepts, and saves and deletes its restrictions as OLD_ROLE values. It then adds
 * date notes and marks the class deprecated. jd, okButton, cancelButton, pFrame and okb are set in
 * the dialog pass and read in the button pass.
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.Project;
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
import edu.stanford.smi.protegex.owl.model.RDFProperty;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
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

public class RetireAction extends AbstractAction {
	private Instance instance;
	private Cls cls;
	private JFrame frame;
	/**
	 * Replaced on every opening; the Retire and Cancel branches act on the most recent dialog.
	 */
	JDialog jd;
	private OWLModel okb;
	private JButton okButton;
	private JButton cancelButton;
	ClsWidget retireClsWidget;
	/**
	 * removeOutboundRoles fills this with "property|filler" strings and addAnnotationProperties
	 * copies them to OLD_ROLE; the vector is appended to and never cleared.
	 */
	private Vector old_role_vec = null;
	/**
	 * Owner for the dialog and message boxes; it is null when atw is null, and JOptionPane then
	 * uses its default frame.
	 */
	private JFrame pFrame;
	AbstractTabWidget atw;

    public RetireAction(Instance instance, AbstractTabWidget atw) {
        super("Retire...", NCIOWLIcons.getImageIcon("Retire"));
        this.instance = instance;
        this.atw = atw;
        old_role_vec = new Vector();
	}

    /**
     * Leaves atw null, so the dialog opens without an owner frame.
     */
    public RetireAction(Instance instance) {
        super("Retire...", NCIOWLIcons.getImageIcon("Retire"));
        this.instance = instance;
        old_role_vec = new Vector();
	}

  public void displayError(String iname) {
	String Msg = "Code has not been assigned to " + iname + ".";
	JOptionPane.showMessageDialog(pFrame,
	Msg, "Retire Failed",
	JOptionPane.ERROR_MESSAGE);
  }

    /**
     * Dispatches on the event source: the Retire button runs the retirement, Cancel hides the
     * dialog, and anything else opens the dialog.
     */
    public void actionPerformed(ActionEvent e) {
	OWLNamedClass owlnc = null;
	Object source = e.getSource();
        if (source == okButton) {
             okButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
             okb = (OWLModel) instance.getKnowledgeBase();
             RDFSClass cls = (RDFSClass) instance;
		System.out.println("Retiring " + cls.getBrowserText());

             // First precondition: one direct superclass must have the browser text
             // Preretired_Concepts. Each failure path resets the cursor before returning, so the
             // dialog stays open.
             if (!isPreretired(cls)) {
		 this.displayError2();
        	 okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 return;
	     }

             // Only named direct subclasses block retirement; anonymous ones are ignored.
             Collection ns = getNamedSubclasses(cls);
             if (!ns.isEmpty()) {
		 this.displayError();
        	 okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 return;
	     }

		System.out.println("getReferringClasses for " + cls.getBrowserText());
             // Blocks retirement when another named class uses cls through an anonymous class, for
             // example a restriction filled by cls.
             Collection rc = getReferringClasses(cls);
             if (!rc.isEmpty()) {
		 this.displayError();
        	 okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 return;
	     }

		owlnc = (OWLNamedClass) cls;

       	 	System.out.println("Recording OLD_STATE for " + owlnc.getBrowserText());
		// Runs before the re-treeing and restriction removal. It turns equivalent classes into
		// direct superclasses and stores OLD_STATE Defined or Primitive.
		this.recordOldState(owlnc);

		String retiredClassName = "Retired_Concepts";

		// If the bin is missing, only a warning is shown and the remaining steps still run.
		Cls retired_cls = okb.getCls(retiredClassName);
		if (retired_cls == null)
		{
		    JOptionPane.showMessageDialog(pFrame, "Retired_Concepts is not found -- no retreeing under Retired_Concepts is done.", "Warning", JOptionPane.WARNING_MESSAGE);
	        } else {
       	 	    System.out.println("Retree " + owlnc.getBrowserText() + " under Retired_Concepts.");
                    // Retired_Concepts is added before the loop so that the loop sees it and keeps
                    // it by name while removing every other named parent. Example: parents
                    // {Preretired_Concepts, Retired_Concepts} leave only Retired_Concepts.
                    cls.addDirectSuperclass((Cls)retired_cls);

	            System.out.println("Remove other direct superclasses from " + owlnc.getBrowserText());
		    Collection superclasses = this.getNamedSuperclasses(cls);
		    if (superclasses != null) {
			Object[] scls = superclasses.toArray();
			if (scls.length > 0) {
			    for (int i=0; i<scls.length; i++) {
				Cls scs = (Cls) scls[i];
       	 	    	        System.out.println("Removing " + scs.getBrowserText());
				if (scs.getBrowserText().compareTo(retiredClassName)!=0)
				{
                                    cls.removeDirectSuperclass((Cls)scs);
				}
			    }
			}
		    }
		}

       	 	System.out.println("Remove OLD_SOURCE_ROLE annotation properties from " + owlnc.getBrowserText());
		// Clears every OLD_SOURCE_ROLE value before the new notes are written.
		this.remoteAnnotationProperties(owlnc, "OLD_SOURCE_ROLE");

                // Calendar.MONTH is zero-based, so one is added; DATE is today's day of the month.
                // March 5 gives the string "<year>//3//5".
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int date = cal.get(Calendar.DATE);
                Integer int_year = new Integer(year);
                Integer int_month = new Integer(month);
                Integer int_date = new Integer(date);

	        String retire_date = "Preretire date: " + int_year.toString() + "//" + int_month.toString() + "//" + int_date.toString();

       	 	System.out.println("Remove referenced classes (outbound roles) from " + owlnc.getBrowserText());
		// Must precede addAnnotationProperties below, because this call fills old_role_vec.
		this.removeOutboundRoles(owlnc);

       	 	System.out.println("Assigning DesignNote, Editor_Note, OLD_ROLE annotation properties to " + owlnc.getBrowserText());
		this.createAnnotationProperty(owlnc, "DesignNote", retire_date);
		this.createAnnotationProperty(owlnc, "Editor_Note", retire_date);

	   	this.addAnnotationProperties(owlnc, "OLD_ROLE", old_role_vec);

                ((Deprecatable) instance).setDeprecated(true);

        	 okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	 JOptionPane.showInternalMessageDialog (jd.getContentPane(), "Concept retire successfully.", "info", JOptionPane.INFORMATION_MESSAGE);
        	 okButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
               jd.setVisible(false);

        } else if (source == cancelButton) {
              // Hides the dialog without changing the model.
              jd.setVisible(false);

	} else {

        	// atw is set only by the constructor taking an AbstractTabWidget. Without it the dialog
        	// has no owner frame.
        	pFrame = (atw != null) ? (JFrame) atw.getTopLevelAncestor() : null;
        	if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        	jd = new JDialog(pFrame);
            	jd.addWindowListener
                	( new WindowAdapter() {
                 	public void windowClosing(WindowEvent e)
                 	{
                    		int selectedValue = JOptionPane.showConfirmDialog(jd,
                         	"Retire action has not been completed.\nDo you want to close window?",
                         	"Confirmation",
                         	JOptionPane.YES_NO_OPTION,
                         	JOptionPane.WARNING_MESSAGE);
                    		// YES_OPTION and OK_OPTION share the value 0, so Yes hides the dialog.
                    		// No, or closing the confirmation box, leaves it open.
                    		if (selectedValue == JOptionPane.NO_OPTION) return;
                    		if (selectedValue == JOptionPane.OK_OPTION) {
                             		jd.setVisible(false);
                    		}
                 	}
              	} );

       		okb = (OWLModel) instance.getKnowledgeBase();

		RDFSClass cls = (RDFSClass) instance;

		// The two bin classes themselves can never be retired.
		if (cls.getBrowserText().compareTo("Retired_Concepts") == 0
		 || cls.getBrowserText().compareTo("Preretired_Concepts") == 0)
		{
        		 this.displayError0();
        		 if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			 return;
		}

		// A class that is already a subclass of Retired_Concepts is rejected; if the bin is
		// absent, this check is skipped.
		owlnc = okb.getOWLNamedClass("Retired_Concepts");
		if (owlnc != null) {
		   if (cls.isSubclassOf((RDFSClass)owlnc)) {
        		 this.displayError0();
        		 if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			 return;
		  }
		}

        	frame = new JFrame("Retire " + cls.getBrowserText());
        	frame.setLocation(200, 100);
        	frame.setSize(new Dimension(300, 500));
        	frame.getContentPane();

        	jd.getContentPane().setLayout(new BorderLayout());
                Project project = null;
                Component[] components = null;
                JPanel new_panel = null;
                JComponent component = null;

                project = instance.getProject();
		// Expects the internal frame's first child to be a JRootPane whose content pane holds an
		// InstanceDisplay first.
		components = project.showInInternalFrame((Instance) cls).getComponents();
                new_panel = new JPanel();
                if (components != null) {
                    JRootPane rootPane = (JRootPane) components[0];
                    JComponent comp = (JComponent) rootPane.getContentPane();
                    InstanceDisplay id = (InstanceDisplay) comp.getComponents()[0];
                    retireClsWidget = id.getCurrentClsWidget();
                    int z = ((FormWidget) retireClsWidget).getComponentCount();
                    new_panel = new JPanel(new GridLayout(z, 1));
                    for (int i = 0; i < z; i++) {
                        component = (JComponent) ((FormWidget) retireClsWidget).getComponent(0);
                        if (component instanceof SlotWidget)
                            new_panel.add(component);
		    }
                }
		// A fresh runtime form for the class supplies the widgets that the dialog actually shows.
		retireClsWidget = project.createRuntimeClsWidget(instance);
		int r = ((FormWidget) retireClsWidget).getComponentCount();
		new_panel = new JPanel(new GridLayout(r, 1));
		// Example with children [Label, SlotA, Label, SlotB] and r = 4. i=0 reads index 0, a
		// Label, so skipped becomes 1. i=1 reads index 1, SlotA, and moves it out. i=2 reads index
		// 1, a Label, so skipped becomes 2. i=3 reads index 2, SlotB, and moves it out.
		int skipped = 0;
		for (int i = 0; i < r; i++) {
		    // Adding a component to new_panel takes it out of the form widget; skipped children
		    // stay, so the index advances past them. r is read before the loop because the count
		    // shrinks.
		    component = (JComponent) ((FormWidget) retireClsWidget).getComponent(skipped);
		    if (component instanceof SlotWidget)
			new_panel.add(component);
		    else
			skipped++;
		}

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(700, 500));
		scrollPane.setViewportView(new_panel);
		jd.getContentPane().add(scrollPane, "Center");

		JPanel buttonsPanel = new JPanel();
		okButton = new JButton("Retire");
		// Both buttons route back into actionPerformed, where the source decides the branch.
		okButton.addActionListener(this);
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		jd.getContentPane().add(buttonsPanel, "South");

        	jd.setLocation(200, 100);
		// A modal dialog makes show() block until the dialog is hidden, so the cursor reset after
		// it runs only then.
		jd.setModal(true);
		jd.setTitle("Retire");
		// The window listener above decides whether closing is allowed.
		jd.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		jd.pack();
		jd.show();
        	if (pFrame != null) pFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

   public void displayError() {
        JOptionPane.showMessageDialog(pFrame,
        "Class cannot be retired -- not all pre-conditions are met.",
        "Retire action failed",
        JOptionPane.ERROR_MESSAGE);
   }


   public void displayError2() {
        JOptionPane.showMessageDialog(pFrame,
        "Class cannot be retired -- not yet in Preretired_Concepts bin.",
        "Retire action failed",
        JOptionPane.ERROR_MESSAGE);
   }


   public void displayError0() {
        JOptionPane.showMessageDialog(pFrame,
        "Unable to retire the selected class.",
        "Retire action failed",
        JOptionPane.ERROR_MESSAGE);
   }



    /**
     * Gathers every anonymous class that mentions cls, then each of its direct subclasses,
     * dropping any whose browser text equals that of cls. Every such subclass is cast to
     * OWLNamedClass. Returns an empty set when there are no referrers.
     */
    Collection getReferringClasses(Cls cls) {
        Set referringClasses = new HashSet();
        Collection rcols = ((RDFResource) cls).getReferringAnonymousClasses();
        if (rcols == null) return referringClasses;
        Object[] rcs = rcols.toArray();
        for (int j=0; j<rcs.length; j++) {
                Collection subclasses = ((OWLAnonymousClass) rcs[j]).getDirectSubclasses();
            Object[] scs = subclasses.toArray();
            for (int k=0; k<scs.length; k++) {
                OWLNamedClass owlnc = (OWLNamedClass) scs[k];
                if (cls.getBrowserText().compareTo(owlnc.getBrowserText()) != 0) {
                    referringClasses.add(owlnc);
                }
            }
        }
	return referringClasses;
    }


    /**
     * Keeps only direct subclasses that are OWLNamedClass, so anonymous classes never count.
     */
    Collection getNamedSubclasses(Cls cls) {
	Set set = new HashSet();
        Collection subclses = cls.getDirectSubclasses();
	if (subclses == null) return set;
	Object[] scs = subclses.toArray();
	for (int i=0; i<scs.length; i++) {
	    Cls scls = (Cls) scs[i];
	    if (scls instanceof edu.stanford.smi.protegex.owl.model.OWLNamedClass)
		set.add(scls);
	}
	return set;
    }

    /**
     * Direct named parents only; the set includes Retired_Concepts once it has been added.
     */
    Collection getNamedSuperclasses(Cls cls) {
	Set set = new HashSet();
        Collection supercls = cls.getDirectSuperclasses();
	if (supercls == null) return set;
	Object[] scs = supercls.toArray();
	for (int i=0; i<scs.length; i++) {
	    Cls scls = (Cls) scs[i];
	    if (scls instanceof edu.stanford.smi.protegex.owl.model.OWLNamedClass)
		set.add(scls);
	}
	return set;
    }

    /**
     * Matches the direct parents only, by exact browser text; a grandparent named
     * Preretired_Concepts does not count.
     */
    boolean isPreretired(Cls cls) {
	String preretired_str = "Preretired_Concepts";
        Collection supercls = cls.getDirectSuperclasses();
	if (supercls == null) return false;
	Object[] scs = supercls.toArray();
	if (scs.length > 0) {
	    for (int i=0; i<scs.length; i++) {
		Cls scls = (Cls) scs[i];
		if (scls.getBrowserText().compareTo(preretired_str)==0) return true;
	    }
	}
	return false;
    }


    /**
     * Removes every current value of the named property, casting each to String. It does nothing
     * when cls or the property is missing.
     */
    private void remoteAnnotationProperties(OWLNamedClass cls, String attr){
     if (cls == null) return;
     Slot slot = okb.getSlot(attr);
     Object[] old_roles;
     if (slot == null) return;
	Collection col = cls.getOwnSlotValues(slot);
	old_roles = col.toArray();

     if (old_roles.length > 0) {
       for (int i=0; i<old_roles.length; i++) {
                String role = (String) old_roles[i];
		 okb.removeOwnSlotValue(cls, slot, role);
       }
     }
    }


    /**
     * Removes a single value of the property; it does nothing when cls or the property is missing.
     */
    private void remoteAnnotationProperty(OWLNamedClass cls, String attr, String value){
     if (cls == null) return;
     Slot slot = okb.getSlot(attr);
     if (slot == null) return;
     okb.removeOwnSlotValue(cls, slot, value);
     return;
    }


    /**
     * Adds one value alongside any existing ones; an undefined property makes this a silent no-op.
     */
    private void createAnnotationProperty(OWLNamedClass cls, String attr, String value){
     if (cls == null) return;
     Slot slot = okb.getSlot(attr);
     if (slot == null) return;
     okb.addOwnSlotValue(cls, slot, value);
     return;
    }


    /**
     * Returns true when cls has at least one equivalent class; non-named entries are cast to
     * OWLRestriction while looping.
     */
    private boolean hasEquivalentClass(OWLNamedClass cls) {
      if (cls == null) return false;
      Collection equivalentCols = cls.getEquivalentClasses();
      if (equivalentCols == null) return false;
      Object[] equivalentClasses = equivalentCols.toArray();
      if (equivalentClasses.length > 0) {
        for (int i=0; i<equivalentClasses.length; i++) {
	 if (equivalentClasses[i] instanceof OWLNamedClass) {
	    OWLNamedClass ec = (OWLNamedClass) equivalentClasses[i];
	  } else {
	    OWLRestriction ec = (OWLRestriction) equivalentClasses[i];
	    RDFProperty property = ec.getOnProperty();
	    String propName = property.getName();
	    String propValue = ec.getFillerText();
	  }
        }
        return true;
      }
      return false;
    }

    /**
     * The call removes the equivalents as well as testing for them, so the state is read and
     * converted in one step.
     */
    private void recordOldState(OWLNamedClass cls) {
	boolean hasEquivalentClasses = this.removeEquivalentClasses(cls);
	String ATTRIBUTE_NAME = "OLD_STATE";
	String old_state = "Primitive";
	if (hasEquivalentClasses) old_state = "Defined";
	this.createAnnotationProperty(cls, ATTRIBUTE_NAME, old_state);
    }


    /**
     * A named equivalent becomes a direct superclass. A restriction is cloned and the clone is
     * added as a superclass before the original is removed as an equivalent. Other anonymous kinds
     * are removed with no replacement. Returns true whenever at least one equivalent existed.
     */
    private boolean removeEquivalentClasses(OWLNamedClass cls) {
        Collection equivalentCols = cls.getEquivalentClasses();
	Object[] EqClss = equivalentCols.toArray();
	if (EqClss.length == 0) return false;
	for (int i=0; i<EqClss.length; i++) {
	    RDFSClass eclass = (RDFSClass) EqClss[i];
	    if (eclass instanceof OWLNamedClass) {
		cls.addDirectSuperclass(eclass);
	    } else if (eclass instanceof OWLRestriction) {
		OWLRestriction cl = (OWLRestriction) eclass;
		RDFSClass clone = cl.createClone();
		cls.addDirectSuperclass(clone);
	    }
	    cls.removeEquivalentClass(eclass);
	}
	return true;
    }

     /**
      * Builds "property|filler"; for example, property hasSite with filler text Heart gives
      * "hasSite|Heart".
      */
     private String getRestrictionString(OWLRestriction r) {
	String s = "";
	if (r instanceof OWLNamedClass) return s;

	 String propName = r.getOnProperty().getName();
	 String filler = r.getFillerText();
	 s = propName + "|" + filler;
	 return s;
     }

    /**
     * Does nothing for a null class or an empty vector, and only prints a message when the
     * property is undefined.
     */
    private void addAnnotationProperties(OWLNamedClass cls, String attr, Vector v) {
     if (cls == null) return;
     if (v == null) return;
     if (v.size() == 0) return;

     Slot slot = okb.getSlot(attr);
     if (slot == null) {
	System.out.println("Unable to add properties -- " + attr + " not defined.");
	return;
     }

     for (int i=0; i<v.size(); i++) {
	 String value = (String) v.elementAt(i);
	 okb.addOwnSlotValue(cls, slot, value);
     }
    }

    /**
     * Each restriction's string is taken before delete() removes it from the model, so OLD_ROLE
     * can still record it afterwards.
     */
    private void removeOutboundRoles(OWLNamedClass cls) {
	if (cls == null) return;
	Collection rcols = cls.getRestrictions(false);
	if (rcols == null) return;

	Object[] rcs = rcols.toArray();
	if (rcs.length > 0) {
	    for (int i=0; i<rcs.length; i++) {
		OWLRestriction or = (OWLRestriction) rcs[i];
		String old_role = this.getRestrictionString(or);
		old_role_vec.add(old_role);
		or.delete();
	    }
	}
    }
}
