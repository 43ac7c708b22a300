// Stand-in for the host framework: a Swing action that can be allowed or not (enabled accordingly).
package edu.stanford.smi.protege.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AllowableAction extends AbstractAction {
    private boolean allowed = true;
    private final Object selectable;

    protected AllowableAction(String name, Icon icon, Object selectable) {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, name);
        this.selectable = selectable;
    }

    protected AllowableAction(String name, Object selectable) {
        this(name, null, selectable);
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
        setEnabled(allowed);
    }

    /** The selected values of the selectable component. */
    protected java.util.Collection getSelection() {
        if (selectable instanceof Selectable) {
            return ((Selectable) selectable).getSelection();
        }
        return new java.util.ArrayList();
    }

    public abstract void actionPerformed(ActionEvent event);
}
