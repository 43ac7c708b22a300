/*
 * Drives a Swing JTree whose nodes are DefaultMutableTreeNodes holding owlNode objects, built from
 * an OWLModel class hierarchy. expandTreeByNode and searchTreeByText look only at nodes already in
 * the tree and match on display strings. createPathAndExpandTreeByNode instead rebuilds the branch
 * from the root down to a class named by its ancestor path. It loads each level through
 * addTreeNodeAndRemoveExisting and addOWLClassInToTree, then installs a new model on the same root
 * and selects the target.
 */
package mitevio;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class owlTree {

    private OWLModel owlModel;
    private JTree owlTree;
    
    public owlTree(OWLModel owlModel, JTree tree){
        this.owlModel = owlModel;
        this.owlTree = tree;
    }
    
    /**
     * Selects and scrolls to the first node, in depth-first preorder, whose display string equals
     * the given node's. It does nothing when no node matches.
     */
    public void expandTreeByNode(owlNode node){
        TreeNode[] path = search((DefaultMutableTreeNode) this.owlTree.getModel().getRoot(), node);
        if(path != null){
            // Display the search results
            TreePath treePath = new TreePath(path);
            this.owlTree.scrollPathToVisible(treePath);
            this.owlTree.setSelectionPath(treePath);
        }
    }
    
    public void createPathAndExpandTreeByNode(owlNode node){
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) this.owlTree.getModel().getRoot(); //get root node

        List<String> brTexts = node.getParentBrowserTextPath();
        // This inserts the target's own text at index 0 of the list the node holds. The contains
        // check stops a repeated call from adding it twice.
        if(brTexts.contains(node.getBrowserText())==false) brTexts.add(0, node.getBrowserText());

        List<DefaultMutableTreeNode> path = new ArrayList<DefaultMutableTreeNode>();
        path.clear();
        path.add(parentNode); //save root node

        // The last entry is skipped as the root's class, and the rest run from the far end down to
        // index 0. Example: [C, B, R] under root R adds B at i=1, then C under B at i=0. Each
        // entry must name a named subclass of the level above with no ':' in its name. Otherwise
        // the helper returns null, and add throws for the null child.
        for(int i=brTexts.size()-2 ; i>= 0 ; i--){
            DefaultMutableTreeNode newNode = addTreeNodeAndRemoveExisting(path.get(path.size()-1), brTexts.get(i));
            // After the rebuild, the matched child already belongs to this parent. add removes it
            // first, so it moves to the end of its siblings.
            path.get(path.size()-1).add(newNode);
            path.add(newNode);
        }

        if(path.isEmpty()==false){
            TreePath treePath = new TreePath(path.get(path.size()-1).getPath());
            // The nodes were changed directly, without model events, so a fresh model on the same
            // root makes the JTree show the rebuilt branch before it is selected.
            this.owlTree.setModel(new DefaultTreeModel(path.get(path.size()-1).getRoot()));
            this.owlTree.scrollPathToVisible(treePath);
            this.owlTree.setSelectionPath(treePath);
        }
    }

    /**
     * Discards the parent's children and reloads each named subclass of the parent's class. Each
     * child carries two further levels from addOWLClassInToTree. Returns the child whose browser
     * text equals clsBrowserText: the last one if several match, or null if none does.
     */
    private DefaultMutableTreeNode addTreeNodeAndRemoveExisting(DefaultMutableTreeNode parentNode, String clsBrowserText){
        DefaultMutableTreeNode pathNode = null;

        parentNode.removeAllChildren();

        owlNode pNode = (owlNode) parentNode.getUserObject(); //get parent node
        OWLNamedClass parentCls = (OWLNamedClass) this.owlModel.getRDFSNamedClass(pNode.getBrowserText()); //get parent class
        for (Iterator iter = parentCls.getNamedSubclasses().iterator(); iter.hasNext();) {
            OWLNamedClass cls = null;
            try{
                cls = (OWLNamedClass) iter.next();
            }catch(Exception e){
                continue;
            }
            // skip classes whose name carries a namespace prefix
            if(cls.getName().indexOf(':')>=0) continue;
            owlNode childNode = new owlNode();
            childNode.setNode(cls);
            DefaultMutableTreeNode childTreeNode = new DefaultMutableTreeNode(childNode);
            childTreeNode = addOWLClassInToTree(cls, childTreeNode);
            parentNode.add(childTreeNode);
            if(childNode.getBrowserText().equals(clsBrowserText)) pathNode = childTreeNode;
        }
        return pathNode;
    }
    
    /**
     * Adds owlClass's named subclasses and their named subclasses under treeNode, two levels and
     * no deeper. It skips names containing ':' and any entry whose cast fails.
     */
    private DefaultMutableTreeNode addOWLClassInToTree(OWLNamedClass owlClass, DefaultMutableTreeNode treeNode){
        for (Iterator iter = owlClass.getNamedSubclasses().iterator(); iter.hasNext();) {
            OWLNamedClass cls = null;
            try{
                cls = (OWLNamedClass) iter.next();
            }catch(Exception e){
                continue;
            }
            if(cls.getName().indexOf(':')>=0) continue;
            owlNode node = new owlNode();
            node.setNode(cls);
            DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(node);
            for (Iterator tmp_iter = cls.getNamedSubclasses().iterator(); tmp_iter.hasNext();) {
                OWLNamedClass tmp_cls = null;
                try{
                    tmp_cls = (OWLNamedClass) tmp_iter.next();
                }catch(Exception e){
                    continue;
                }
                if(tmp_cls.getName().indexOf(':')>=0) continue;
                owlNode tmp_node = new owlNode();
                tmp_node.setNode(tmp_cls);
                DefaultMutableTreeNode tmp_tmpNode = new DefaultMutableTreeNode(tmp_node);
                tmpNode.add(tmp_tmpNode);
            }
            treeNode.add(tmpNode);
        }
        return treeNode;
    }


    /**
     * Compares toString output rather than owlNode.equals, so classes with identical labels cannot
     * be told apart and the first in preorder wins. Returns the root-to-node array, or null.
     */
    private TreeNode[] search(DefaultMutableTreeNode node, owlNode searchNode){
        TreeNode[] path = null;
        // match the string with the user-object of the node
        if(node.getUserObject().toString().equals(searchNode.toString())){
            // tree nodes have been found
            path = node.getPath();
        } else{
            int i = 0, n = node.getChildCount();
            while(i < n && path==null){
                path = search((DefaultMutableTreeNode) node.getChildAt(i), searchNode);
                i++;
            }
        }
        return path;
    }
    
    /**
     * Collects each node in the current tree, in preorder, whose display string contains text,
     * ignoring case. An empty text matches every node. Only loaded nodes are searched, and every
     * user object, the root's included, must be an owlNode for the cast.
     */
    public List<owlNode> searchTreeByText(String text){
        List<owlNode> lista = new ArrayList<owlNode>();
        lista.clear();
        search(lista, (DefaultMutableTreeNode)this.owlTree.getModel().getRoot(), text);
        return lista;
    }
    
    private void search(List<owlNode> lista, DefaultMutableTreeNode node, String text){
        String nodeStr = node.getUserObject().toString();
        if(nodeStr.toUpperCase().indexOf(text.toUpperCase())>=0){
            lista.add((owlNode)node.getUserObject());
        }
        int i = 0, n = node.getChildCount();
        while(i < n) {
            search(lista, (DefaultMutableTreeNode) node.getChildAt(i), text);
            i++;
        }
    }
}
