// Stand-in for the host framework: shows the wait cursor on a component until hide().
package edu.stanford.smi.protege.util;

import java.awt.Component;
import java.awt.Cursor;

public class WaitCursor {
    private final Component component;
    private final Cursor old;

    public WaitCursor(Object component) {
        this.component = component instanceof Component ? (Component) component : null;
        this.old = this.component == null ? null : this.component.getCursor();
        if (this.component != null) {
            this.component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public void hide() {
        if (component != null) {
            component.setCursor(old);
        }
    }
}
