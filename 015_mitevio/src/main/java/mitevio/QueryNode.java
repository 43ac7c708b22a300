/*
 * Collects each upward path from a class through its named superclasses into pathBrTexts, keyed by
 * position strings. computeQueryNode starts with pos null and recurses once per superclass. Each
 * recursive step replaces the parent's entry with one longer entry per superclass. The entries
 * left at the end stop at classes that had no named superclasses to follow. The node field is used
 * only by toString.
 */
package mitevio;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class QueryNode {

    /**
     * Maps a position key to the browser texts from the first superclass upward; the TreeMap
     * orders keys as strings.
     */
    private TreeMap<String, List<String>> pathBrTexts = new TreeMap<String, List<String>>();
    private owlNode node = null;
    
    public QueryNode(owlNode node){
        setNode(node);
        getPathBrTexts().clear();
    }
    
    //getter / setter
    public TreeMap<String, List<String>> getPathBrTexts() {
        return pathBrTexts;
    }

    public void setPathBrTexts(TreeMap<String, List<String>> pathBrTexts) {
        this.pathBrTexts = pathBrTexts;
    }

    public owlNode getNode() {
        return node;
    }

    public void setNode(owlNode node) {
        this.node = node;
    }
    
    /**
     * Example: class C has superclasses A then B, and A's only superclass is T. A first gets
     * "1"->[A], and the recursion replaces that with "11"->[A, T]. B then gets "2"->[B]. Any
     * exception ends the walk at this level silently.
     */
    public void computeQueryNode(OWLNamedClass cls, String pos){
        try{
            Collection supers = cls.getNamedSuperclasses();
            int i=1;
            // The parent's list is read once before the loop, so later superclasses can still copy
            // it after the first iteration removes pos from the map.
            List parentList = (pos==null) ? null : this.pathBrTexts.get(pos);
            // i still advances when a superclass is skipped, because continue runs the loop
            // update, so each key digit keeps that superclass's position.
            for (Iterator iter = supers.iterator(); iter.hasNext();i++) {
                String brText = null;
                try{
                    brText = ((OWLNamedClass) iter.next()).getBrowserText();
                }catch(Exception e){
                    continue;
                }
                List lista;
                String newPos=null;
                if(pos==null){
                    newPos = new Integer(i).toString();
                    lista = new ArrayList();
                    lista.add(brText);
                }else{
                    // Each superclass extends its own copy of the parent's list under a longer
                    // key, and the parent's key is dropped.
                    lista = new ArrayList(parentList);
                    lista.add(brText);
                    this.pathBrTexts.remove(pos);
                    newPos = pos + new Integer(i).toString();
                }
                this.pathBrTexts.put(newPos, lista);
                OWLModel model = cls.getOWLModel();
                OWLNamedClass tmpCls =(OWLNamedClass) model.getRDFSNamedClass(brText);
                computeQueryNode(tmpCls, newPos);
            }
        }catch(Exception e){}
    }
    
    public String toString(){
        return this.node.toString();
    }
}
