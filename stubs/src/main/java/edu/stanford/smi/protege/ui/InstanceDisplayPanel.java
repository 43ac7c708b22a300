// Stand-in for the host framework: the panel that shows an instance's form.
package edu.stanford.smi.protege.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.widget.ClsWidget;
import edu.stanford.smi.protege.widget.FormWidget;

public class InstanceDisplayPanel extends JPanel implements InstanceDisplay {
    private Instance instance;
    private FormWidget form;

    public InstanceDisplayPanel(Instance instance) {
        super(new BorderLayout());
        setInstance(instance);
    }

    public Instance getCurrentInstance() {
        return instance;
    }

    public ClsWidget getCurrentClsWidget() {
        return form;
    }

    public void setInstance(Instance instance) {
        this.instance = instance;
        removeAll();
        form = instance == null ? null : new FormWidget(instance);
        if (form != null) {
            add(new JScrollPane(form), BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }
}
