/*
 * Protégé tab labeled OntoNoSQL that places the connection panel on top and the table tree below,
 * handing the tree panel to the connection panel so Connect can fill it.
 */
package edu.stanford.smi.protegex.BigOWL;

import java.awt.BorderLayout;

import edu.stanford.smi.protege.widget.AbstractTabWidget;

public class OntoNoSQLTab extends AbstractTabWidget {
	private BDConnectInfoPanal BDConnectInfoPanal;

	@Override
	public void initialize() {
		setLabel("OntoNoSQL");
		setLayout(new BorderLayout());
		BDataPanel dataPanel = new BDataPanel();
		BDConnectInfoPanal = new BDConnectInfoPanal(dataPanel, getKnowledgeBase());
		add(BDConnectInfoPanal, BorderLayout.NORTH);
		add(dataPanel, BorderLayout.CENTER);
	}
}
