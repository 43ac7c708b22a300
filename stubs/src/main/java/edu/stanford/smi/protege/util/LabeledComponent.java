// Stand-in for the host framework: a component with a header (label and buttons) above it.
package edu.stanford.smi.protege.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class LabeledComponent extends JPanel {
    private final JLabel label;
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    private Component center;

    public LabeledComponent(String label, Component c, boolean scrolled) {
        super(new BorderLayout());
        this.label = new JLabel(label);
        JPanel header = new JPanel(new BorderLayout());
        header.add(this.label, BorderLayout.WEST);
        header.add(buttons, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
        setCenterComponent(scrolled ? new JScrollPane(c) : c);
    }

    public LabeledComponent(String label, JList list) {
        this(label, list, true);
    }

    public LabeledComponent(String label, JTextField field, boolean scrolled) {
        this(label, (Component) field, scrolled);
    }

    public LabeledComponent(String label, Component c) {
        this(label, c, false);
    }

    public void setCenterComponent(Component c) {
        if (center != null) {
            remove(center);
        }
        center = c;
        add(c, BorderLayout.CENTER);
        revalidate();
    }

    /** A small button for the action in the header. */
    public JButton addHeaderButton(Action action) {
        JButton b = new JButton(action);
        buttons.add(b);
        revalidate();
        return b;
    }
}
