// Stand-in for the host framework: a header button action that removes the selected values (onRemove each).
package edu.stanford.smi.protege.util;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public abstract class RemoveAction extends AllowableAction {

    protected RemoveAction(String name, Object selectable) {
        super(name, selectable);
    }

    public void actionPerformed(ActionEvent event) {
        if (isAllowed()) {
            for (Object o : new ArrayList(getSelection())) {
                onRemove(o);
            }
        }
    }

    public abstract void onRemove(Object o);
}
