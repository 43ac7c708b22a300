// Stand-in for the host framework: a form showing an instance through its slot widgets.
package edu.stanford.smi.protege.widget;

import edu.stanford.smi.protege.model.Instance;

public interface ClsWidget {

    Instance getInstance();
}
