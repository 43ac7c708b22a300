/*
 * Builds a Swing dialog that shows the part and part_of object properties of an OWL model for one
 * resource. It shows them through four ListPanel views in a two-by-two grid, with a Dismiss button
 * below. The constructor looks up both properties and creates any that are missing, so opening the
 * dialog can add them to the model. The lists get their content only when updateAll is called with
 * a resource.
 */
package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Part/whole explorer dialog.
 */
public class PWDialog extends JDialog implements ListSelectionListener{

    /**
     * list1 and list3 both use part_of, and list2 and list4 both use part. Each pair differs only
     * in the boolean flag passed to ListPanel and in its border title.
     */
    private ListPanel list1;
    private ListPanel list2;
    private ListPanel list3;
    private ListPanel list4;
    /**
     * Assigned only by updateAll; the constructor's instance argument is used just for its model
     * and local name.
     */
    private RDFResource instance;

    /**
     * These names are looked up in the model and created as object properties if absent.
     */
    private String part_rel = "part";
    private String partof_rel = "part_of";

    /**
     * Constructor.
     * @param title not used; the dialog has a fixed title
     * @param instance the resource whose parts are shown
     */
    public PWDialog(String title, RDFResource instance) {

    	// Goes into every border title, so a resource with local name Heart gives "All Heart are
    	// part-of some:".
    	String rel = instance.getLocalName();
        
    	JPanel listPanel = new JPanel();
        OWLModel owl = instance.getOWLModel();
        
        // Each panel repeats this lookup-or-create step for its own property.
        if(owl.getOWLObjectProperty(partof_rel) == null)
            list1 = new ListPanel(ListPanel.DEFAULT, owl.createOWLObjectProperty(partof_rel), true);                    
        else
            list1 = new ListPanel(ListPanel.DEFAULT, owl.getOWLObjectProperty(partof_rel), true);                    

        if(owl.getOWLObjectProperty(part_rel) == null)
            list2 = new ListPanel(ListPanel.DEFAULT, owl.createOWLObjectProperty(part_rel), false);                    
        else
            list2 = new ListPanel(ListPanel.DEFAULT, owl.getOWLObjectProperty(part_rel), false);                    
        
        if(owl.getOWLObjectProperty(partof_rel) == null)
            list3 = new ListPanel(ListPanel.DEFAULT, owl.createOWLObjectProperty(partof_rel), false);                    
        else
            list3 = new ListPanel(ListPanel.DEFAULT, owl.getOWLObjectProperty(partof_rel), false);                    
        
        if(owl.getOWLObjectProperty(part_rel) == null)
            list4 = new ListPanel(ListPanel.DEFAULT, owl.createOWLObjectProperty(part_rel), true);                    
        else
            list4 = new ListPanel(ListPanel.DEFAULT, owl.getOWLObjectProperty(part_rel), true);                    
        
        Border eb = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        
        // GridLayout fills row by row in add order: list1 top-left, list2 top-right, list3
        // bottom-left, list4 bottom-right.
        listPanel.setLayout(new GridLayout(2,2));
        list1.setBorder(BorderFactory.createTitledBorder(eb, "All " + rel + " are part-of some:"));
        listPanel.add(list1);
        list2.setBorder(BorderFactory.createTitledBorder(eb, "Classes with some part " + rel + ":"));
        listPanel.add(list2);
        list3.setBorder(BorderFactory.createTitledBorder(eb, "Classes part-of some " + rel + ":"));
        listPanel.add(list3);
        list4.setBorder(BorderFactory.createTitledBorder(eb, "All " + rel + " have some part:"));
        listPanel.add(list4);
        
        listPanel.setBorder(BorderFactory.createTitledBorder(eb, "parts of " + rel));

        JButton dismiss = new JButton("Dismiss");
        dismiss.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                // Hides instead of disposing, so the same dialog can be shown again and refreshed
                // through updateAll.
                setVisible(false);
             }
         });
    

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(dismiss);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(listPanel,BorderLayout.CENTER);
        panel.add(buttonPanel,BorderLayout.SOUTH);
    
        setTitle("OBO Part/Whole Explorer");
        Container pane = getContentPane();
        // Set before pack so the packed window is sized around a 700 by 400 content area.
        pane.setPreferredSize(new Dimension(700,400));
        pane.add(panel);
        pack();
    }

    public void updateAll(RDFResource instance) {
        this.instance = instance;
        // A null argument clears the field but leaves all four panels showing their previous
        // contents.
        if(instance != null) {
        	list1.updateAll(instance);
            list2.updateAll(instance);
            list3.updateAll(instance);
            list4.updateAll(instance);
        }
    }

    public void valueChanged(ListSelectionEvent event) {
	// Only logs; a selection change has no other effect.
	System.out.println("PWDialog: event");
    }

}
