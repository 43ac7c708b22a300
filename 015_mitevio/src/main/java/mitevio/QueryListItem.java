/*
 * Pairs an owlNode with a readable ancestor path for display and comparison. The constructor
 * resolves each browser text in the node's parent path to a named class in the OWLModel and joins
 * the classes' display strings with "->".
 */
package mitevio;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;

import java.util.List;

public class QueryListItem {

    private owlNode node = null;
    private String path = "";
    
    public QueryListItem(OWLModel owlModel, owlNode newNode){
        this.node = newNode;
        // Any failure, such as a null or empty list or a name that does not resolve to an
        // OWLNamedClass, is swallowed. path then keeps what was built so far, or stays empty if
        // the first lookup fails. Example: [A, B], where A has el label "X" and en label "Y" and B
        // has no labels, gives "X [en:Y]->B".
        try{
            List<String> lista = newNode.getParentBrowserTextPath();
            OWLNamedClass cls = (OWLNamedClass) owlModel.getRDFSNamedClass(lista.get(0));
            owlNode tmpNode = new owlNode();
            tmpNode.setNode(cls);
            this.path = tmpNode.toString();
            for(int i=1;i<lista.size();i++){
                cls = (OWLNamedClass) owlModel.getRDFSNamedClass(lista.get(i));
                tmpNode = new owlNode();
                tmpNode.setNode(cls);
                this.path += ("->"+tmpNode.toString());
            }
        }catch(Exception e){}
    }
    
    //getter / setter
    public owlNode getNode() {
        return node;
    }

    public void setNode(owlNode node) {
        this.node = node;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    
    public String toString(){
        return (this.node.toString()+" ["+this.path+"]");
    }
    
    /**
     * Two items are equal when owlNode.equals matches the nodes and the path strings are
     * identical.
     */
    public boolean equals(QueryListItem obj){
        if(obj.getNode().equals(this.getNode()) && obj.getPath().equals(this.getPath())) return true;
        return false;
    }
}
