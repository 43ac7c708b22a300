/*
 * Holds a class's browser text, its Greek ("el") and English labels, and an optional list of
 * ancestor browser texts, and turns them into a display string. setNode fills the text and labels
 * from an OWLNamedClass. toString chooses what to show from whichever labels exist, and equals
 * compares the three strings but not the ancestor list. The list is stored as given, so a caller
 * that changes it later changes this node's list too, as owlTree does when it inserts the node's
 * own text.
 */
package mitevio;

import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFSLiteral;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class owlNode {

    private String browserText = null;
    private String grLabel = null;
    private String enLabel = null;
    private List<String> parentBrowserTextPath = null;

    //empty constructor
    public owlNode(){
        
    }
    //constructor using basic values
    public owlNode(String browserText, String grLabel, String enLabel){
        this.setBrowserText(browserText);
        this.setGrLabel(grLabel);
        this.setEnLabel(enLabel);
    }
    //constructor using basic values
    public owlNode(String browserText, String grLabel, String enLabel, List<String> path){
        this.setBrowserText(browserText);
        this.setGrLabel(grLabel);
        this.setEnLabel(enLabel);
        this.setParentBrowserTextPath(path);
    }
    //constructor using clone node
    public owlNode(owlNode node, List<String> path){
        this.setBrowserText(node.getBrowserText());
        this.setGrLabel(node.getGrLabel());
        this.setEnLabel(node.getEnLabel());
        this.setParentBrowserTextPath(path);
    }
    
    //setting from OWLNamedClass
    public void setNode(OWLNamedClass cls){
        this.browserText = cls.getBrowserText();
        String grLabel = null;
        String enLabel = null;
        try{
            LinkedList labels = (LinkedList) cls.getLabels();
            for (Iterator iter = labels.iterator(); iter.hasNext();) {
                DefaultRDFSLiteral individual = (DefaultRDFSLiteral) iter.next();
                // matches requires the whole language tag to equal the pattern, so a tag such as
                // "en-US" is ignored. When a language appears more than once, the last label read
                // wins.
                if(individual.getLanguage().matches("el")) grLabel = individual.getString();
                else if(individual.getLanguage().matches("en")) enLabel = individual.getString();
            }
            // Labels are assigned only after a full scan, so a language with no label clears any
            // value set earlier.
            this.enLabel = enLabel;
            this.grLabel = grLabel;
        }catch(Exception e){}
    }    
    
    //getter / setter
    public String getBrowserText() {
        return browserText;
    }

    public void setBrowserText(String browserText) {
        this.browserText = browserText;
    }

    public String getGrLabel() {
        return grLabel;
    }

    public void setGrLabel(String grLabel) {
        this.grLabel = grLabel;
    }
    
    //description print
    public String toString(){
        if(this.grLabel !=null && this.enLabel !=null ) return this.grLabel+" [en:"+this.enLabel+"]";
        else if(this.grLabel==null && this.enLabel==null) return this.browserText;
        else if(this.grLabel==null) return this.enLabel;
        else if(this.enLabel==null) return this.grLabel;
        return this.browserText;
    }

    //comparison
    public boolean equals(owlNode obj){
        if(Objects.equals(obj.browserText, this.browserText) && Objects.equals(obj.grLabel, this.grLabel) && Objects.equals(obj.enLabel, this.enLabel)) return true;
        return false;
    }

    public String getEnLabel() {
        return enLabel;
    }

    public void setEnLabel(String enLabel) {
        this.enLabel = enLabel;
    }

    public List<String> getParentBrowserTextPath() {
        return parentBrowserTextPath;
    }

    public void setParentBrowserTextPath(List<String> parentBrowserTextPath) {
        this.parentBrowserTextPath = parentBrowserTextPath;
    }
    
}
