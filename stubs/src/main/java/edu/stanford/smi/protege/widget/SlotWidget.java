// Stand-in for the host framework: the widget of one slot on a form.
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Slot;

public interface SlotWidget {

    Slot getSlot();
}
