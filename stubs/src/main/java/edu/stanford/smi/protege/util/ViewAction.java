// Stand-in for the host framework: a header button action that shows the selected values (onView each).
package edu.stanford.smi.protege.util;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public abstract class ViewAction extends AllowableAction {

    protected ViewAction(String name, Object selectable) {
        super(name, selectable);
    }

    public void actionPerformed(ActionEvent event) {
        if (isAllowed()) {
            for (Object o : new ArrayList(getSelection())) {
                onView(o);
            }
        }
    }

    public abstract void onView(Object o);
}
