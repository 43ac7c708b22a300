package edu.stanford.smi.protegex.BigOWL;

import edu.stanford.smi.protege.widget.AbstractTabWidget;

public class OntoNoSQLTab extends AbstractTabWidget {
	private BDConnectInfoPanal BDConnectInfoPanal;

	@Override
	public void initialize() {
		throw new Error("Unresolved compilation problem: \n\tThe constructor BDConnectInfoPanal(BDataPanel, KnowledgeBase) is undefined\n");
	}
}
