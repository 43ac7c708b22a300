/*
 * Search box for a class tree that gathers matches by name, by a "code" slot and by user-chosen
 * slots, following the options of a SearchAction. getMatchingFrameList builds the combined list in
 * that order and stops once maxMatches is reached. getMatches then keeps only frames that lie
 * under the tree's displayed top classes and sorts them. The private slot query appends its
 * results straight into the shared list passed to it.
 */
package gov.nih.nci.protegex.ui;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.ui.ClsTreeFinder;
import edu.stanford.smi.protege.ui.FrameComparator;
import edu.stanford.smi.protege.util.CollectionUtilities;
import edu.stanford.smi.protege.util.LazyTreeRoot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTree;

public class NCIFrameTreeFinder extends ClsTreeFinder {
    private JTree tree;
    private KnowledgeBase knowledgeBase;
    private SearchAction searchAction;

    public NCIFrameTreeFinder(KnowledgeBase kb, JTree tree, String title, SearchAction searchAction) {
        super(kb, tree, title);
        this.tree = tree;
        this.knowledgeBase = kb;
        this.searchAction = searchAction;
    }

    protected List getMatches(String pattern, int maxMatches) {
        Cls rootCls = knowledgeBase.getRootCls();
	List matches = getMatchingFrameList(pattern, maxMatches);
        LazyTreeRoot rootNode = (LazyTreeRoot) tree.getModel().getRoot();
	Set topFrames = new HashSet((Collection) rootNode.getUserObject());
	// Filtering is skipped when the tree is rooted at the single knowledge base root class.
	// Otherwise a match is kept if it is itself a top frame, or if one of its ancestors is a top
	// frame; removeAll returns true when anything was removed, which shows that overlap.
	if (!(topFrames.size() == 1 && equals(CollectionUtilities.getFirstItem(topFrames), rootCls))) {
	    for (Iterator i = matches.iterator(); i.hasNext();) {
	        Frame match = (Frame) i.next();
                boolean found = topFrames.contains(match);
                if (!found) {
		    Collection parents = getAncestors(match);
                    found = new HashSet(parents).removeAll(topFrames);
                }
                if (!found) {
		    i.remove();
                }
	    }
	}
	Collections.sort(matches, new FrameComparator());
	return matches;
    }

    protected List getMatchingFrameList(String pattern, int maxMatches) {
    	List list = new ArrayList();
        // Unless exact matching is chosen, a trailing wildcard is added once: "lung" becomes
        // "lung*", while "lung*" is left alone.
        if (!searchAction.getExactMatch() && !pattern.endsWith("*"))
            pattern += "*";
        if (searchAction.getNameMatch()) {
            Set names = super.getMatchingFrames(pattern, maxMatches);
            list = new ArrayList(names);
            if (list.size() >= maxMatches)
                return list;
        }
        try {
            if (searchAction.getCodeMatch()) {
                Slot code = knowledgeBase.getSlot("code");
                if (code != null) {
                    // temp is the same object as list and already holds the new classes, so
                    // contains is always true here and the loop only checks the limit; list can
                    // therefore end up longer than maxMatches.
                    List temp = getMatches(pattern, maxMatches, code, list);
                    for (int i=0; i<temp.size(); i++) {
                        Object obj = temp.get(i);
                        if (list.size() >= maxMatches) {
                            return list;
                        }
                        if (!list.contains(obj))
                            list.add(obj);
                    }
                }
            }
            boolean[] slotsMatch = searchAction.getSlotsMatch();
            if (slotsMatch != null) {
                if (slotsMatch.length > 0) {
                    Vector data = searchAction.getSlots();
                    if (data != null) {
                        // slotsMatch[i] selects the slot at the same position in getSlots(), so
                        // the two must line up.
                        for (int i=0; i<slotsMatch.length; i++) {
                            if (slotsMatch[i]) {
                                Slot tempslot = (Slot)data.elementAt(i);
                                if (tempslot != null) {
                                    List temp = getMatches(pattern, maxMatches, tempslot, list);
                                    for (int n=0; n<temp.size(); n++) {
                                        Object obj = temp.get(n);
                                         if (list.size() >= maxMatches)
                                            return list;
                                         if (!list.contains(obj))
                                             list.add(obj);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // A failure in the code or slot searches is printed, and the matches gathered so far
            // are still returned.
            e.printStackTrace();
        }
        return list;
    }

    private List getMatches(String pattern, int maxMatches, Slot slot, List list) {
        // Asks the knowledge base for frames whose non-template value of slot matches the pattern,
        // capped at maxMatches per query; non-class frames are dropped and classes already present
        // are not added twice.
        Collection frames = knowledgeBase.getMatchingFrames(slot, null, false, pattern, maxMatches);
         for (Iterator i = frames.iterator(); i.hasNext(); ) {
             Frame frame = (Frame) i.next();
             if (frame instanceof Cls) {
                 Cls cls = (Cls) frame;
                 if (!list.contains(cls))
                     list.add(cls);
             }
         }
         return list;
    }
}
