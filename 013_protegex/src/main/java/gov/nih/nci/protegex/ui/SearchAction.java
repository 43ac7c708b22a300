/*
 * Holds search preferences (exact match, name and code identifier matching, and one flag per slot)
 * and edits them in a "Customize" window. The first invocation from anything other than the
 * window's two buttons builds the window and reads the slot list from the model; later invocations
 * reuse that window and reset its checkboxes from the saved flags. Save copies the checkbox states
 * into the flags and hides the window. Cancel, or a confirmed close, hides it without saving.
 * Callers read the flags through the getters, where getSlotsMatch()[i] belongs to
 * getSlots().elementAt(i).
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SearchAction extends AbstractAction implements ActionListener
{
    JFrame frame = null;
    private JButton okButton;
    private JButton cancelButton;
    private OWLModel okb;
    /**
     * Slots offered as checkboxes, in the order read when the window is first built; null until
     * then. Index i here matches cbs[i] and slotsMatch[i].
     */
    Vector slots;
    JCheckBox exactmatchCb, nameCb, codeCb;
    JCheckBox[] cbs;
    /**
     * Number of listed slots; it stays 0 until the window is first built, so reset() touches no
     * slot flags before that.
     */
    int count;

    private boolean exactMatch;
    private boolean codeMatch;
    private boolean nameMatch;
    /**
     * Saved per-slot choices; null until the window is first built, when an all-false array of
     * length count replaces it.
     */
    private boolean[] slotsMatch;

    public boolean getExactMatch() {
        return exactMatch;
    }

    public boolean getCodeMatch() {
        return codeMatch;
    }

    public boolean getNameMatch() {
        return nameMatch;
    }

    /**
     * Returns the live array, which is null before the window has been opened once.
     */
    public boolean[] getSlotsMatch() {
        return slotsMatch;
    }

    public Vector getSlots() {
        return slots;
    }

    /**
     * Clears every saved flag so that Save sets back only the boxes that are ticked.
     */
    private void reset() {
        codeMatch = false;
        exactMatch = false;
        nameMatch = false;
        for (int i=0; i<count; i++) {
            slotsMatch[i] = false;
        }
    }


    public SearchAction(OWLModel okb) {
        super("Search preferences...", NCIOWLIcons.getImageIcon("Prefer"));
        this.okb = okb;
        // Before the user saves anything, name matching is the only preference switched on.
        nameMatch = true;

    }

    /**
     * Any event source other than the two buttons, such as the menu item bound to this action,
     * opens the window.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        if (source == okButton) {
            reset();
            if (exactmatchCb.isSelected())
                exactMatch = true;
            if (codeCb.isSelected())
                codeMatch = true;
            if (nameCb.isSelected())
                nameMatch = true;
            for (int i=0; i<count; i++)
            {
                if (cbs[i].isSelected())
                    slotsMatch[i] = true;
            }
            frame.setVisible(false);

        } else if (source == cancelButton) {
            frame.setVisible(false);
        } else {
            if (frame == null) {
                frame = new JFrame("Customize");


                // A title-bar close asks for confirmation: Yes hides the window without copying
                // the checkboxes into the flags, and No leaves it open. This depends on
                // DO_NOTHING_ON_CLOSE being set below.
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent event) {

                        int value = JOptionPane.showConfirmDialog(frame, "Preference setting is dismissed.\nDo you want to close window?",
                                                                  "Confirmation", JOptionPane.YES_NO_OPTION,
                                                                  JOptionPane.WARNING_MESSAGE);
                        if (value == JOptionPane.NO_OPTION); // do nothing
                        else if (value == JOptionPane.YES_OPTION) {
                            frame.setVisible(false);
                        }



                    }
                });


                frame.setLocation(200, 100);
                Container pane = frame.getContentPane();
                pane.setLayout(new BorderLayout());

                // Create scroller
                JScrollPane scroller = new JScrollPane();


                JPanel pane2 = null;

                slots = new Vector();

                // System slots, names containing a colon and the slot named code are left out of
                // the list; a separate code box appears under Identifiers.
                for (Iterator i = okb.getSlots().iterator(); i.hasNext(); ) {
                    Slot publish = (Slot) i.next();
                    String name = publish.getBrowserText();
                    if (publish.isSystem())
                        continue;
                    if (name.indexOf(":") != -1)
                        continue;
                    if (name.equals("code"))
                        continue;

                    slots.add(publish);



                }

                // The grid has four fixed rows (Exact Match, two labels and the name/code row)
                // plus the slot rows. With 5 slots it has 5/2+5 = 7 rows: two hold pairs and one
                // holds the fifth box alone.
                count = slots.size();
                // one row per pair of slot check boxes, plus one for an odd leftover
                if (count%2 == 0)
                    pane2 = new JPanel(new GridLayout(count/2+4, 1));
                else
                    pane2 = new JPanel(new GridLayout(count/2+5, 1));


                exactmatchCb = new JCheckBox("Exact Match", exactMatch);
                pane2.add(exactmatchCb);
                pane2.add(new JLabel("Identifiers"));
                JPanel temp = new JPanel(new GridLayout(1, 2));
                nameCb = new JCheckBox("name", nameMatch);
                codeCb = new JCheckBox("code", codeMatch);
                temp.add(nameCb);
                temp.add(codeCb);
                pane2.add(temp);

                pane2.add(new JLabel("Slots"));
                cbs = new JCheckBox[count];
                slotsMatch = new boolean[count];


                for (int i=0; i<count; i++) {

                    String slotname = ((Slot) slots.elementAt(i)).getBrowserText();
                    // Each slot starts unticked whenever the window is built.
                    slotsMatch[i] = false;
                    cbs[i] = new JCheckBox(slotname, slotsMatch[i]);
                    // Boxes are grouped in twos: at each odd index, the previous box and the
                    // current box share a row.
                    if (i%2 != 0) {
                        JPanel temp2 = new JPanel(new GridLayout(1, 2));
                        temp2.add(cbs[i-1]);
                        temp2.add(cbs[i]);
                        pane2.add(temp2);
                    }

                }
                // With an odd count, the loop leaves the last box unpaired, so it gets its own row
                // here.
                if (count%2 != 0) {
                    JPanel temp2 = new JPanel(new GridLayout(1, 2));
                    temp2.add(cbs[count-1]);
                    pane2.add(temp2);
                }

                scroller.setViewportView(pane2);

                scroller.setPreferredSize(new Dimension(650, 450));
                pane.add(scroller, BorderLayout.CENTER);

                JPanel pane3 = new JPanel();
                okButton = new JButton("Save");
                okButton.addActionListener(this);
                cancelButton = new JButton("Cancel");
                cancelButton.addActionListener(this);

                pane3.add(okButton);
                pane3.add(cancelButton);

                pane.add(pane3, BorderLayout.SOUTH);

                frame.pack();
            }
            // This is set on every opening. With it, a title-bar close runs only the confirming
            // listener.
            frame.setDefaultCloseOperation(frame.DO_NOTHING_ON_CLOSE);

            // Show the last saved choices, not edits left over from a cancelled session.
            exactmatchCb.setSelected(exactMatch);
            nameCb.setSelected(nameMatch);
            codeCb.setSelected(codeMatch);
            for (int i=0; i<count; i++)
                cbs[i].setSelected(slotsMatch[i]);

            frame.setVisible(true);




        }
    }

}
