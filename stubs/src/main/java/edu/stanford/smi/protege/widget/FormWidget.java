// Stand-in for the host framework: the plain form of an instance: one slot widget (label and values) per own slot.
package edu.stanford.smi.protege.widget;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protegex.owl.model.RDFResource;

public class FormWidget extends JPanel implements ClsWidget {
    private final Instance instance;

    public FormWidget(Instance instance) {
        this.instance = instance;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        List slots = new ArrayList(instance.getOwnSlots());
        for (Object o : slots) {
            Slot slot = (Slot) o;
            if (!slot.isSystem() || slot.equals(comment(instance))) {
                add(new ValuesWidget(instance, slot));
            }
        }
    }

    private static Object comment(Instance instance) {
        return instance instanceof RDFResource ? ((RDFResource) instance).getOWLModel().getRDFSCommentProperty() : null;
    }

    public Instance getInstance() {
        return instance;
    }

    /** A slot's label above the list of the instance's values for it. */
    public static class ValuesWidget extends JPanel implements SlotWidget {
        private final Slot slot;

        public ValuesWidget(Instance instance, Slot slot) {
            super(new BorderLayout());
            this.slot = slot;
            // The values are read once here, and the list does not change when the instance's
            // values change. The host's slot widgets follow edits to the instance.
            Collection values = instance.getOwnSlotValues(slot);
            add(new JLabel(slot.getBrowserText()), BorderLayout.NORTH);
            JList list = new JList(values.toArray());
            list.setVisibleRowCount(Math.max(1, Math.min(values.size(), 4)));
            add(new JScrollPane(list), BorderLayout.CENTER);
        }

        public Slot getSlot() {
            return slot;
        }
    }
}
