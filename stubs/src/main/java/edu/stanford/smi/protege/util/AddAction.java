// Stand-in for the host framework: a header button action that adds something (onAdd).
package edu.stanford.smi.protege.util;

import java.awt.event.ActionEvent;

public abstract class AddAction extends AllowableAction {

    protected AddAction(String name) {
        super(name, null);
    }

    public void actionPerformed(ActionEvent event) {
        if (isAllowed()) {
            onAdd();
        }
    }

    public abstract void onAdd();
}
