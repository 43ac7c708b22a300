// Stand-in for the host framework: the "find" field under a class tree; selects the matching class in the tree.
package edu.stanford.smi.protege.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protegex.owl.model.impl.AbstractOWLModel;

public class ClsTreeFinder extends JPanel {
    private static final int MAX_MATCHES = 1000;
    private final KnowledgeBase kb;
    private final JTree tree;
    private final JTextField field = new JTextField(12);

    public ClsTreeFinder(KnowledgeBase kb, JTree tree, String title) {
        super(new BorderLayout());
        this.kb = kb;
        this.tree = tree;
        JButton find = new JButton(title == null ? "Find" : title);
        add(field, BorderLayout.CENTER);
        add(find, BorderLayout.EAST);
        find.addActionListener(e -> doFind());
        field.addActionListener(e -> doFind());
    }

    public KnowledgeBase getKnowledgeBase() {
        return kb;
    }

    private void doFind() {
        String text = field.getText().trim();
        if (text.length() == 0) {
            return;
        }
        List matches = getMatches(text, MAX_MATCHES);
        if (matches.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No matches found for " + text);
        } else {
            select(matches.get(0));
        }
    }

    /** Classes whose name matches the pattern ('*' = any text; no '*' = whole name; case ignored). */
    public Set getMatchingFrames(String pattern, int maxMatches) {
        String regex = AbstractOWLModel.toRegex(pattern);
        Set result = new LinkedHashSet();
        for (Object o : kb.getClses()) {
            Frame f = (Frame) o;
            if (f.getName().toLowerCase().matches(regex) || f.getBrowserText().toLowerCase().matches(regex)) {
                result.add(f);
                if (result.size() >= maxMatches) {
                    break;
                }
            }
        }
        return result;
    }

    protected List getMatches(String pattern, int maxMatches) {
        return new ArrayList(getMatchingFrames(pattern, maxMatches));
    }

    /** The superclasses of a class (all levels), or the types of an instance and their superclasses. */
    public Collection getAncestors(Frame frame) {
        Set result = new LinkedHashSet();
        if (frame instanceof Cls) {
            result.addAll(((Cls) frame).getSuperclasses());
        } else if (frame instanceof Instance) {
            for (Object t : ((Instance) frame).getDirectTypes()) {
                result.add(t);
                result.addAll(((Cls) t).getSuperclasses());
            }
        }
        return result;
    }

    protected static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Fills the path with the frame and its superclasses up to a top class of the tree (frame first). */
    public void getVisiblePathToRoot(Frame frame, ArrayList path) {
        Object root = tree.getModel().getRoot();
        Collection tops = root instanceof ClsTreeRoot ? (Collection) ((ClsTreeRoot) root).getUserObject() : new ArrayList();
        Frame f = frame;
        while (f != null) {
            path.add(f);
            if (tops.contains(f) || !(f instanceof Cls)) {
                return;
            }
            Frame next = null;
            for (Object sup : ((Cls) f).getDirectSuperclasses()) {
                Cls s = (Cls) sup;
                if (!path.contains(s) && (tops.contains(s) || s.getSuperclasses().stream().anyMatch(tops::contains))) {
                    next = s;
                    break;
                }
            }
            f = next;
        }
    }

    /** Selects the frame in the tree, expanding the path to it. */
    protected void select(Object object) {
        ArrayList path = new ArrayList();
        getVisiblePathToRoot((Frame) object, path);
        java.util.Collections.reverse(path);
        TreeModel model = tree.getModel();
        Object node = model.getRoot();
        List<Object> nodes = new ArrayList<Object>();
        nodes.add(node);
        for (Object frame : path) {
            Object found = null;
            for (int i = 0; i < model.getChildCount(node) && found == null; i++) {
                Object child = model.getChild(node, i);
                if (child instanceof DefaultMutableTreeNode && frame.equals(((DefaultMutableTreeNode) child).getUserObject())) {
                    found = child;
                }
            }
            if (found == null) {
                break;
            }
            nodes.add(found);
            node = found;
        }
        TreePath tp = new TreePath(nodes.toArray());
        tree.setSelectionPath(tp);
        tree.scrollPathToVisible(tp);
    }
}
