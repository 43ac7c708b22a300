// Stand-in for the host framework: shows one instance (its form).
package edu.stanford.smi.protege.ui;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.widget.ClsWidget;

public interface InstanceDisplay {

    Instance getCurrentInstance();

    ClsWidget getCurrentClsWidget();

    void setInstance(Instance instance);
}
