/*
 * Builds a form from a drag-and-drop of classes. The last dropped class gets a runtime class
 * widget, and its slot widgets are moved into the right-hand panel, after which the owning frame
 * is packed and shown. Any failure while reading the drop or building the widget is printed, and
 * the drop is otherwise ignored.
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.DefaultCls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.util.TransferableCollection;
import edu.stanford.smi.protege.widget.ClsWidget;
import edu.stanford.smi.protege.widget.FormWidget;
import edu.stanford.smi.protege.widget.SlotWidget;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ClsesDropTarget extends DropTarget {

    private Instance instance;
    private DefaultCls cls;
    private JFrame frame;
    private KnowledgeBase kb;
    ClsWidget clsWidget;
    JPanel rightPanel;

    JComponent comp;

    /**
     * Keeps the panel that receives the slot widgets and the frame that is resized and shown after
     * each drop; the instance argument is only stored.
     */
    public ClsesDropTarget(Instance i, JPanel jpnl, JFrame jpanel) {
        this.instance = i;
        this.rightPanel = jpnl;
        this.frame = jpanel;
    }

    public void drop(DropTargetDropEvent dtde) {
        try {
            Transferable trans = dtde.getTransferable();
            DataFlavor collectionFlavor = TransferableCollection.getCollectionFlavor();
            if (trans != null) {
                Collection mList = (Collection) trans.getTransferData(collectionFlavor);
                if (mList != null) {
                    // Only the last element survives this loop, so dropping several classes shows
                    // the last one; an empty collection leaves cls as set by an earlier drop.
                    for (Iterator it = mList.iterator(); it.hasNext();) {
                        cls = (DefaultCls) it.next();
                    }
                    clsWidget = cls.getProject().createRuntimeClsWidget(cls);
                    int count = ((FormWidget) clsWidget).getComponentCount();
                    // Example: with children [label, A, B], the label stays at index 0 and raises
                    // skipped to 1, then A and B are each read at index 1 as the one before it
                    // leaves.
                    int skipped = 0;
                    for (int i = 0; i < count; i++) {
                        // Adding a component to rightPanel detaches it from the form widget;
                        // skipped children stay, so the index advances past them.
                        comp = (JComponent) ((FormWidget) clsWidget).getComponent(skipped);
                        if (comp instanceof SlotWidget) {
                            rightPanel.add(comp);
                        } else {
                            skipped++;
                        }
                    }
                    // Packing after the adds sizes the frame to fit the moved widgets.
                    frame.pack();
                    frame.setVisible(true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String toString() {
        return "ClsesDropTarget";
    }
}
