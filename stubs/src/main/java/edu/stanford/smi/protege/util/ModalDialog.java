// Stand-in for the host framework: modal dialogs around a panel.
package edu.stanford.smi.protege.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ModalDialog {
    public static final int MODE_OK_CANCEL = 1;
    public static final int MODE_CLOSE = 2;
    public static final int OPTION_OK = 1;
    public static final int OPTION_CANCEL = 2;
    public static final int OPTION_CLOSE = 3;

    private static JDialog current;
    private static int result;

    private ModalDialog() {
    }

    /** Shows the panel in a modal dialog with OK/Cancel or Close buttons; returns the option chosen. */
    public static int showDialog(Object parent, JPanel panel, String title, int mode) {
        Window owner = parent instanceof Component ? SwingUtilities.getWindowAncestor((Component) parent) : null;
        final JDialog dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (mode == MODE_OK_CANCEL) {
            buttons.add(button("OK", OPTION_OK));
            buttons.add(button("Cancel", OPTION_CANCEL));
        } else {
            buttons.add(button("Close", OPTION_CLOSE));
        }
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        JDialog outer = current;
        current = dialog;
        result = mode == MODE_OK_CANCEL ? OPTION_CANCEL : OPTION_CLOSE;
        dialog.setVisible(true);
        current = outer;
        return result;
    }

    private static JButton button(String text, final int option) {
        JButton b = new JButton(text);
        b.addActionListener(e -> attemptDialogClose(option));
        return b;
    }

    /** Closes the dialog on screen with that option. */
    public static void attemptDialogClose(int option) {
        JDialog dialog = current;
        if (dialog != null) {
            result = option;
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    public static void showMessageDialog(Object parent, String message) {
        Component c = parent instanceof Component ? (Component) parent : null;
        JOptionPane.showMessageDialog(c, message);
    }
}
