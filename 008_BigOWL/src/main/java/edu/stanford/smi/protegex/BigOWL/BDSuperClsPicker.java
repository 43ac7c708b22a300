/*
 * Class-selection panel over the knowledge base that starts with no preselected classes and
 * returns the chosen classes typed as Cls rather than as a raw collection.
 */
package edu.stanford.smi.protegex.BigOWL;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.ui.SelectClsesPanel;

import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("serial")
class BDSuperClsPicker extends SelectClsesPanel
{
	//Constructor
	public BDSuperClsPicker(KnowledgeBase kb)
	{
		super(kb, new ArrayList<Object>(), true);
	}

	@SuppressWarnings("unchecked")
	public Collection<Cls> getSelection()
	{
		return super.getSelection();
	}
} //end class BDSuperClsPicker
