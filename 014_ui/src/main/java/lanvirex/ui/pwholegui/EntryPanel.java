/*
 * Abstract Swing panel for editing one list element: build it from an OWL model, load an existing
 * one, clear.
 */
package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.OWLModel;

import javax.swing.JPanel;

public abstract class EntryPanel extends JPanel
{
  
  
  public abstract OWLAdaptorElement getObject(OWLModel poModel);

  public abstract void setObject(OWLAdaptorElement poItem);
  
  public abstract void clear();
}
