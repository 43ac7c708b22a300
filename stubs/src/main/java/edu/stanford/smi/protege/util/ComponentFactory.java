// Stand-in for the host framework: makers of plain Swing components.
package edu.stanford.smi.protege.util;

import java.io.File;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ComponentFactory {

    private ComponentFactory() {
    }

    /** A plain panel (flow layout): callers add components side by side or set a layout. */
    public static JPanel createPanel() {
        return new JPanel();
    }

    public static JButton createButton(Action action) {
        return new JButton(action);
    }

    public static JComboBox createComboBox() {
        return new JComboBox();
    }

    /** A file chooser for files of the extension (all files when the extension is null or empty). */
    public static JFileChooser createFileChooser(String description, String extension) {
        JFileChooser chooser = new JFileChooser(new File("."));
        chooser.setDialogTitle(description);
        if (extension != null && extension.length() > 0) {
            String ext = extension.startsWith(".") ? extension.substring(1) : extension;
            chooser.setFileFilter(new FileNameExtensionFilter(description == null ? ext : description, ext));
        }
        return chooser;
    }

    public static JLabel createLabel(String text) {
        return new JLabel(text);
    }

    public static JTextField createTextField() {
        return new JTextField();
    }

    public static JTextArea createTextArea() {
        JTextArea area = new JTextArea();
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    public static JList createList() {
        return new JList(new DefaultListModel());
    }

    /** A list holding at most the one given value (none for null), single selection. */
    public static JList createSingleItemList(Object value) {
        JList list = createList();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (value != null) {
            ((DefaultListModel) list.getModel()).addElement(value);
        }
        return list;
    }
}
