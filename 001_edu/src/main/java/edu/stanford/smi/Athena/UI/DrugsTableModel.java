/*
 * Builds and serves the rows of a four-column Swing table of drug recommendations. The constructor
 * takes the advisory panel and three parallel lists owned by the caller. getDrugs walks a
 * guideline service record's evaluated choices and handles four kinds: dosage change,
 * substitution, addition and deletion. For each row it appends one entry to every list and one row
 * color, and it returns the colors. The table-model methods read those same lists by row index, so
 * the lists must stay the same length. While building rows, getDrugs also registers
 * non-placeholder button listeners and advisory summary objects with the panel, and uses
 * getGuidelineTerm to join matched terms into comment text.
 */
package edu.stanford.smi.Athena.UI;

import java.io.File;

import edu.stanford.smi.eon.PCAServerModule.Add_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Change_Attribute_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Choice_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Delete_Evaluation;
import edu.stanford.smi.eon.PCAServerModule.Evaluation_Type;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Activity_Evaluations;
import edu.stanford.smi.eon.PCAServerModule.Guideline_Service_Record;
import edu.stanford.smi.eon.PCAServerModule.Matched_Data;
import edu.stanford.smi.eon.PCAServerModule.Preference;
import edu.stanford.smi.eon.PCAServerModule.Truth_Value;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.table.AbstractTableModel;

/**
 * Table model whose rows live in three parallel Vectors: drugsList holds the Drug for each row,
 * infoList the info-column button and fbList the feedback-column button. Row r of the table is
 * element r of each list. Every row getDrugs adds goes into all three lists, which keeps them
 * aligned.
 */
class DrugsTableModel extends AbstractTableModel {

	/**
	 * Column titles, one per column. Their count sets getColumnCount, so a column added here also
	 * needs an entry in columnClasses and a case in getValueAt.
	 */
	String[] headers;

	/**
	 * Class reported for each column, indexed like headers. The renderer and editor a JTable picks
	 * for a column depend on this, and isCellEditable also reads it.
	 */
	Class[] columnClasses;

	/**
	 * Drug objects, one per row. Its size is the row count, so infoList and fbList must hold at
	 * least as many entries or elementAt fails with an index error.
	 */
	private final Vector drugsList;

	/**
	 * Button shown in the info column for each row. getDrugs stores a blank JButton when a drug
	 * has no messages, so every index is filled.
	 */
	private final Vector infoList;

	/**
	 * Button shown in the feedback column for each row. Only the first row of a drug, or a
	 * substitution header row, gets a real feedback button; the other rows get blank JButtons.
	 */
	private final Vector fbList;

	/**
	 * Panel the rows are built for. Its patient id, blood pressure goals, supporting-materials
	 * lookup, listener list and current advisories are read or extended while getDrugs runs.
	 */
	private final HTNAdvisoryPanel panel;

	/**
	 * Keeps the given list references as they are, so rows that getDrugs appends show up in the
	 * caller's lists too, and the caller's lists feed the table.
	 */
	DrugsTableModel(
		HTNAdvisoryPanel panel,
		Vector drugsList,
		Vector infoList,
		Vector fbList) {
		this.panel = panel;
		this.drugsList = drugsList;
		this.infoList = infoList;
		this.fbList = fbList;

		// The embedded newlines split each title over two lines only if the header renderer
		// honours them; the padding spaces widen the first and third columns.
		headers =
			new String[] {
				"   Consider one of the following \n   therapeutic possibilities: ",
				"Click here for\nimportant ...",
				"   Reasons                      ",
				"Click here to \nprovide ..." };
		// Columns 1 and 3 report JButton so the table can look up a button renderer, and column 2
		// reports IconsTexts, the type getValueAt returns there.
		columnClasses =
			new Class[] {
				String.class,
				javax.swing.JButton.class,
				IconsTexts.class,
				javax.swing.JButton.class };
	}

	/**
	 * Row count comes from drugsList alone, so a row exists only once its Drug has been appended.
	 */
	public int getRowCount() {
		return drugsList.size();
	}

	public int getColumnCount() {
		return headers.length;
	}

	/**
	 * Throws an index error for a column outside 0 to 3, since it indexes the array directly.
	 */
	public Class getColumnClass(int c) {
		return columnClasses[c];
	}

	public String getColumnName(int c) {
		return headers[c];
	}

	/**
	 * Only a Boolean column would be editable. None of the classes set in the constructor is
	 * Boolean, so with those classes every cell reports false.
	 */
	public boolean isCellEditable(int r, int c) {

		Class cls = getColumnClass(c);
		if (cls == Boolean.class)
			return true;
		return false;
	}

	/**
	 * Maps a column to the list that backs it: 0 and 2 read from the row's Drug, 1 reads infoList
	 * and 3 reads fbList. Any other column returns null.
	 */
	public Object getValueAt(int r, int c) {
		Object value = null;
		switch (c) {
			case 0 :
				// Pads the action with one space on each side; for example, an action of " Add X"
				// is returned as "  Add X ".
				value =
					new StringBuffer().append(" ").append(
						((Drug) drugsList.elementAt(r)).action).append(
						" ").toString();
				break;
			case 1 :
				// A null stored in the list falls through and returns null, so the cell shows
				// nothing.
				if (infoList.elementAt(r) != null)
					value = (JButton) infoList.elementAt(r);
				break;
			case 2 :
				// The reason holds parallel icon and text lists. Rows built by getDrugs put one
				// icon and one text in it, or a null icon with an empty text when there is nothing
				// to show.
				value = ((Drug) drugsList.elementAt(r)).reason;
				break;

			case 3 :
				if (fbList.elementAt(r) != null)
					value = (JButton) fbList.elementAt(r);
				break;
		}

		return value;
	}

	/**
	 * Stores nothing. It only tells listeners that the cell changed, so the view repaints from the
	 * lists.
	 */
	public void setValueAt(Object value, int r, int c) {

		fireTableCellUpdated(r, c);

	}

	/**
	 * Appends rows for every evaluated choice in the record to drugsList, infoList and fbList and
	 * returns one color per appended row. The colors line up with table rows only if the lists
	 * were empty before the call. A null evaluated_choices array yields no rows and an empty
	 * array. Rows are appended without firing any table-model event. An evaluation type outside 0
	 * to 3 adds nothing.
	 */
	public Color[] getDrugs(Guideline_Service_Record dssSingleOutput) {

		Log.println(0, "Starting to get drugs and build drugs table");
		// Collects one color per row in the same order the rows are appended. Every add in this
		// method uses HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND.
		Collection rowColors = new ArrayList();
		Object[] buttonRowObjects = { "OK", "Cancel" };
		// Declared outside the choice loop, so substitutions are numbered across the whole record.
		// A second substitution group continues from the count the first one reached.
		int substituteCount = 0;

		// Nothing is built when the record has no evaluated choices, and the returned array is
		// then empty.
		if (dssSingleOutput.evaluated_choices != null) {
			for (int i = 0; i < dssSingleOutput.evaluated_choices.length;
				i++) {

				Guideline_Activity_Evaluations actionEvaluation = dssSingleOutput.evaluated_choices[i];

				// The type value selects the branch: 2 is a dosage change, 3 a substitution, 0 an
				// addition and 1 a deletion.
				Evaluation_Type evalType = actionEvaluation.evaluation_type;
				// change of dosage
				if (evalType.value() == 2) {
					for (int j = 0;
						j < actionEvaluation.evaluations.length;
						j++) {
						// Each dosage-change evaluation gets its own feedback panel, tied to the
						// entity id of the choice's activity act, and that panel is handed to the
						// row's feedback button.
						FeedbackPanel fbPanel =
							new FeedbackPanel(
								actionEvaluation
									.activity_act
									.entity_id
						);

						String evalComment = "";
						String comments = "";
						String term = "";
						// A null icon with an empty text gives the reasons cell one blank entry,
						// because dosage changes carry no matched conditions.
						IconsTexts reason = new IconsTexts();
						Choice_Evaluation drugEvaluation =
							actionEvaluation.evaluations[j];
						Drug changeDrug = new Drug();
						DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo();
						Change_Attribute_Evaluation changeEval =
							drugEvaluation.change_attribute_eval();
						// Direction value 0 means increase; any other value is shown as a
						// decrease.
						if (changeEval.change_direction.value()
							== 0) {
							changeDrug.action =
								new StringBuffer().append(" Increase dosage of  ").append(
									changeEval.name).toString();
							drugInfo.action = "increase dosage";
							drugInfo.drug1 =
								changeEval.name;
						} else {
							changeDrug.action =
								new StringBuffer().append(" Decrease dosage of  ").append(
									changeEval.name).toString();
							drugInfo.action = "decrease dosage";
							drugInfo.drug1 =
								changeEval.name;
						}
						changeDrug.name =
							changeEval.name;
						comments = " ";
						reason.icons.add(null);
						reason.texts.add(term);
						changeDrug.comments = comments;
						drugInfo.comments1 =
							comments;
						changeDrug.explInfo =
							new ExplanationInfo();
						changeDrug.explInfo.action =
							"explain";
						changeDrug.explInfo.object =
							"protocolMgmtAction";
						// The claim appends the target level to the action text; for a drug X and
						// level L it reads " Increase dosage of  X to L".
						changeDrug.explInfo.claim =
							new StringBuffer().append(changeDrug.action).append(
								" to ").append(
								changeEval.level).toString();
						changeDrug.explInfo.patientId =
							panel.currentPatientId;
						changeDrug.explInfo.protocolKnowledge =
							" ";
						changeDrug.explInfo.protocolKnowledge =
							" ";
						changeDrug.explInfo.patientData =
							" ";
						changeDrug.reason =
							reason;
						// The Drug is appended first. The info, feedback and color entries that
						// follow complete the same row index in the other lists.
						drugsList.add(changeDrug);
						// With no messages, a blank button fills the info cell so infoList stays
						// aligned with drugsList.
						if (changeEval.messages.length == 0) {
							infoList.add(new JButton(" "));
						} else {
							HTNAdvisoryPanel.DrugInfoButton infoButton =
								panel.new DrugInfoButton(
									changeEval.name,
									"delete",
									changeEval.messages);
							// The button carries the advisory summary under the key "druginfo", so
							// its handler can read which drug and action the row is about.
							infoButton.putClientProperty(
								"druginfo",
								drugInfo);
							infoList.add(infoButton);
							// Records the button, its ActionListener and their type names in the
							// panel's listener list.
							ListenerInfo buttonLI = new ListenerInfo();
							buttonLI.source = infoButton;
							buttonLI.sourceType = "JButton";
							buttonLI.listener =
								infoButton.buttonAL;
							buttonLI.listenerType =
								"ActionListener";
							panel.listenersList.add(buttonLI);
						}
						// Unlike substitution rows, every dosage-change row has its own feedback
						// button, built with the panel created at the top of this iteration.
						HTNAdvisoryPanel.FeedbackButton fbButton =
							panel.new FeedbackButton(
								changeEval.name,
								"change dosage",
								fbPanel);
						fbButton.putClientProperty(
							"druginfo",
							drugInfo);
						fbList.add(fbButton);
						ListenerInfo buttonLI = new ListenerInfo();
						buttonLI.source = fbButton;
						buttonLI.sourceType = "JButton";
						buttonLI.listener =
							fbButton.buttonAL;
						buttonLI.listenerType = "ActionListener";
						panel.listenersList.add(buttonLI);
						// One color per row; the five appends here (drug, info, feedback, color,
						// advisory) belong together.
						rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
						// Each dosage change registers exactly one advisory summary, whatever its
						// messages.
						panel.currAdvisoriesInfo.drugAdvisories.add(drugInfo);
					}
				// substitution
				} else if (evalType.value() == 3) {
					// Each substitution produces a header row, the rows of the drugs to
					// discontinue, a second header and the rows of the preferred drugs to start.
					// For example, replacing D (contraindications c1, c2) with A (preferred,
					// compelling i1) or B (not preferred) gives five rows: discontinue header, D
					// with c1, a blank-action row with c2, start header, and A with i1.
					for (int j = 0;
						j < actionEvaluation.evaluations.length;
						j++) {
						// Incremented before use, so the first substitution is numbered 1.
						substituteCount++;

						FeedbackPanel fbPanel =
							new FeedbackPanel(
								actionEvaluation
									.activity_act
									.entity_id
						);

						Choice_Evaluation drugEvaluation =
							actionEvaluation.evaluations[j];
						Drug dummyDrug = new Drug();
						// The header wording is singular only when exactly one drug is to be
						// replaced.
						if (drugEvaluation.substitute_eval().activities_to_replace.length
							== 1)
							dummyDrug.action = " Discontinue the following drug";
						else
							dummyDrug.action = " Discontinue one of the following drugs";
						// The header row's Drug has only its action set.
						drugsList.add(dummyDrug);
						infoList.add(new JButton(" "));
						// The summary object is added to the panel's list before its fields are
						// filled. Since the same reference is stored, the values set next still
						// appear there.
						DrugAdvisoryInfo drugSubInfo = new DrugAdvisoryInfo();
						panel.currAdvisoriesInfo.drugAdvisories.add(drugSubInfo);
						// Labels the advisory with the running count, for example "substitute 2"
						// for the second substitution in the record.
						drugSubInfo.action = new StringBuffer().append("substitute ").append(substituteCount).toString();
						drugSubInfo.drug1 = "For Feedback";
						// The only feedback button of a substitution sits on this header row; all
						// rows below it get blank feedback cells.
						HTNAdvisoryPanel.FeedbackButton fbButton =
							panel.new FeedbackButton("Drugs", "Substitute", fbPanel);
						fbButton.putClientProperty(
							"druginfo",
							drugSubInfo);
						fbList.add(fbButton);
						ListenerInfo buttonLI = new ListenerInfo();
						buttonLI.source = fbButton;
						buttonLI.sourceType = "JButton";
						buttonLI.listener =
							fbButton.buttonAL;
						buttonLI.listenerType = "ActionListener";
						panel.listenersList.add(buttonLI);

						rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);

						// Builds the rows for each drug to discontinue. Each such drug has its own
						// drugInfo, comment text and flags.
						for (int del = 0;
							del < drugEvaluation
								.substitute_eval()
								.activities_to_replace
								.length;
							del++) {
							String evalComment = "";
							String comments = "";
							String term = "";
							String patientData = "Conditions: ";
							HTNAdvisoryPanel.SupportingMaterial support = null;
							Delete_Evaluation deleteEval =
								drugEvaluation.substitute_eval().activities_to_replace[del];
							DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo();
							Matched_Data[] matchedDataList = null;
							String reasonTypeStr = "";
							String degree = "";
							String iconPath = "";
							// firstRow turns false once the drug's named row exists; nullReason
							// stays true only if no category has a matched entry.
							boolean firstRow = true;
							boolean nullReason = true;

							// Walks the five reason categories in a fixed order: contraindications
							// first, then relative contraindications, compelling indications,
							// relative indications and side effects. Rows follow that order.
							for (int k = 0; k < 5; k++) {
								switch (k) {
									case 0 :
										matchedDataList =
											deleteEval.contraindications;
										reasonTypeStr =
											" Contraindications ";
										degree =
											"contra";
										// Icon paths are rooted at HTNStatic.eonHome with platform
										// separators, one image per category.
										iconPath =
											new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "contraind.gif").toString();
										break;
									case 1 :
										matchedDataList =
											deleteEval.relative_contraindications;
										reasonTypeStr =
											" Relative Contraindications ";
										degree =
											"relative_contra";
										iconPath =
											new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_contraind.gif").toString();
										break;
									case 2 :
										matchedDataList =
											deleteEval.compelling_indications;
										reasonTypeStr =
											" Compelling Indications ";
										degree =
											"compelling";
										iconPath =
											new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "comp_ind.gif").toString();
										break;
									case 3 :
										matchedDataList =
											deleteEval.relative_indications;
										reasonTypeStr =
											" Relative Indications ";
										degree =
											"relative";
										iconPath =
											new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_ind.gif").toString();
										break;
									case 4 :
										matchedDataList =
											deleteEval.side_effects;
										reasonTypeStr =
											" Side Effects ";
										degree =
											"side_effect";
										iconPath =
											new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "side_effect.gif").toString();
										break;
								}
								// A null category adds nothing. An empty, non-null one still adds
								// its heading with an empty bracket to comments but produces no
								// rows.
								if (matchedDataList != null) {
									// gets the concatenation of all matched data in a string format
									term = getGuidelineTerm(matchedDataList);
									// For example, contraindications [asthma, gout] followed by
									// empty relative contraindications builds " Contraindications
									// [ asthma, gout ]; Relative Contraindications [  ];".
									comments =
										new StringBuffer().append(comments).append(reasonTypeStr).append("[ ").append(term).append(" ];").toString();
									String condition = "";
									// Any non-empty category means the drug gets reason rows, so
									// the fallback row below is skipped.
									if (matchedDataList.length > 0)
										nullReason = false;
									for (int l = 0;
										l < matchedDataList.length;
										l++) {
										condition =
											matchedDataList[l].guideline_term;
										// patientData grows by one indented line per condition,
										// and each row stores the text as it stands then. The
										// first row shows "Conditions: \n    asthma", and the next
										// row adds "\n    gout".
										patientData =
											new StringBuffer().append(patientData).append("\n    ").append(condition).toString();
										String drug =
											deleteEval.activity_to_delete;
										// Lookup key is drug id, degree and condition joined by
										// "+", for example "D+contra+asthma".
										String key =
											new StringBuffer().append(drug).append("+").append(degree).append("+").append(condition).toString();
										// Replaced on every condition, so each row uses the
										// supporting material for its own condition. A miss leaves
										// support null, and the knowledge fields are then not set.
										support =
											(
												HTNAdvisoryPanel.SupportingMaterial) panel
													.supportingMaterials
													.get(
												key);
										// Each condition gets its own reason cell holding one
										// category icon and one text.
										IconsTexts reason = new IconsTexts();
										reason.icons.add(
											new ImageIcon(iconPath));
										// Conditions that exist as knowledge-base classes are
										// shown by their pretty name; others are shown as the raw
										// guideline term.
										if (HTNStatic
											.kbInterface
											.doesClassExist(
												condition))
											reason.texts.add(
												HTNStatic
													.kbInterface
													.getPrettyName(
													condition));
										else
											reason.texts.add(condition);
										// The first matched condition makes the named row for the
										// drug. Later conditions become continuation rows whose
										// action is a blank.
										if (firstRow) {
											Drug deleteDrug = new Drug();
											deleteDrug.action =
												new StringBuffer().append("    ").append(deleteEval.name).toString();
											deleteDrug.name =
												deleteEval.name;
											deleteDrug.comments =
												comments;
											deleteDrug.reason =
												reason;
											drugInfo.action =
												new StringBuffer().append("substitute ").append(substituteCount).toString();
											drugInfo.drug1 =
												deleteDrug.name;
											deleteDrug.explInfo =
												new ExplanationInfo();
											deleteDrug.explInfo.action =
												"explain";
											deleteDrug.explInfo.object =
												"protocolMgmtAction";
											// Ties the explanation to the guideline that produced
											// this evaluation.
											deleteDrug.explInfo.protocolInstanceId = deleteEval.guideline_id.entity_id;
											if (support
												!= null) {
												deleteDrug.explInfo.protocolKnowledge =
													support.summary;
												deleteDrug.explInfo.protocolTextTag =
													support.url;
											}
											deleteDrug.explInfo.claim =
												new StringBuffer()
													.append("Deleting ").append(deleteDrug.name).toString();
											deleteDrug.explInfo.patientId =
												panel.currentPatientId;
											// The snapshot holds only the conditions gathered so
											// far, not the full list.
											deleteDrug.explInfo.patientData =
												patientData;
											deleteDrug.explInfo.goalSystolic =	panel.goalSystolic;
											deleteDrug.explInfo.goalDiastolic =	panel.goalDiastolic;
											deleteDrug.explInfo.patientDataType =	"conditions";

											drugsList.add(deleteDrug);
											// The info button appears only on the named row, and
											// only when the evaluation has messages.
											if (deleteEval
												.messages
												.length
												== 0) {
												infoList.add(
													new JButton(" "));
											} else {
												HTNAdvisoryPanel.DrugInfoButton infoButton =
													panel.new DrugInfoButton(
														deleteEval.name,
														"delete",
														deleteEval.messages);
												infoButton.putClientProperty(
													"druginfo",
													drugInfo);
												infoList.add(infoButton);
												buttonLI =
													new ListenerInfo();
												buttonLI.source =
													infoButton;
												buttonLI.sourceType =
													"JButton";
												buttonLI.listener =
													infoButton.buttonAL;
												buttonLI.listenerType =
													"ActionListener";
												panel.listenersList.add(
													buttonLI);
											}
											// No per-drug feedback inside a substitution; the
											// header row's button covers the whole substitution.
											fbList.add(
												new JButton(" "));
											rowColors.add(
												HTNAdvisoryPanel
													.LIGHTGREY_FOR_BACKGROUND);
											firstRow =
												false;
										} else {
											// The continuation row carries its own reason and a
											// full explanation, but no name or comments, and blank
											// buttons.
											Drug deleteDrugDummy = new Drug();
											deleteDrugDummy.action = " ";
											deleteDrugDummy.reason = reason;
											deleteDrugDummy.explInfo =
												new ExplanationInfo();
											deleteDrugDummy.explInfo.action =
												"explain";
											deleteDrugDummy.explInfo.object =
												"protocolMgmtAction";
											deleteDrugDummy.explInfo.protocolInstanceId =	deleteEval.guideline_id.entity_id;
											deleteDrugDummy.explInfo.claim =
												new StringBuffer().append("Deleting ").append(deleteEval.name).toString();
											if (support
												!= null) {
												deleteDrugDummy.explInfo.protocolKnowledge =	support.summary;
												deleteDrugDummy.explInfo.protocolTextTag =	support.url;
											}
											deleteDrugDummy.explInfo.patientId =	panel.currentPatientId;
											deleteDrugDummy.explInfo.goalSystolic =	panel.goalSystolic;
											deleteDrugDummy.explInfo.goalDiastolic =	panel.goalDiastolic;
											deleteDrugDummy.explInfo.patientDataType =	"conditions";
											deleteDrugDummy.explInfo.patientData =	patientData;
											drugsList.add(deleteDrugDummy);
											infoList.add(new JButton(" "));
											fbList.add(new JButton(" "));
											rowColors.add(
												HTNAdvisoryPanel
													.LIGHTGREY_FOR_BACKGROUND);
										}
									}
								}
							}
							// no matched reasons: still add a row for the drug
							if (nullReason) {
								// Setting firstRow to false at the end ensures that even a drug
								// with no matched reasons registers its advisory summary below.
								Drug deleteDrug = new Drug();
								IconsTexts reason = new IconsTexts();
								reason.icons.add(null);
								reason.texts.add("");
								deleteDrug.action =
									new StringBuffer().append("    ").append(deleteEval.name).toString();
								deleteDrug.name =
									deleteEval.name;
								deleteDrug.comments =
									comments;
								deleteDrug.reason =
									reason;
								drugInfo.action =
									new StringBuffer().append("substitute ").append(substituteCount).toString();
								drugInfo.drug1 =
									deleteDrug.name;
								deleteDrug.explInfo =
									new ExplanationInfo();
								deleteDrug.explInfo.action =
									"explain";
								deleteDrug.explInfo.object =
									"protocolMgmtAction";
								deleteDrug.explInfo.protocolInstanceId = deleteEval.guideline_id.entity_id;
								if (support != null) {
									deleteDrug.explInfo.protocolKnowledge =	support.summary;
									deleteDrug.explInfo.protocolTextTag =	support.url;
								}
								deleteDrug.explInfo.claim = new StringBuffer().append("Deleting ").append(deleteDrug.name).toString();
								deleteDrug.explInfo.patientId = panel.currentPatientId;
								deleteDrug.explInfo.patientData =	patientData;
								deleteDrug.explInfo.goalSystolic =	panel.goalSystolic;
								deleteDrug.explInfo.goalDiastolic =	panel.goalDiastolic;
								deleteDrug.explInfo.patientDataType =	"conditions";
								drugsList.add(deleteDrug);

								if (deleteEval.messages.length == 0) {
									infoList.add(new JButton(" "));
								} else {
									HTNAdvisoryPanel.DrugInfoButton infoButton =
										panel.new DrugInfoButton(
											deleteEval.name,
											"delete",
											deleteEval.messages);
									infoButton.putClientProperty(	"druginfo", drugInfo);
									infoList.add(infoButton);
									buttonLI = new ListenerInfo();
									buttonLI.source = infoButton;
									buttonLI.sourceType = "JButton";
									buttonLI.listener =	infoButton.buttonAL;
									buttonLI.listenerType =	"ActionListener";
									panel.listenersList.add(buttonLI);
								}
								fbList.add(new JButton(" "));
								rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
								firstRow = false;
							}
							// Holds the text for all five categories, including empty ones, for
							// the drug being discontinued.
							drugInfo.comments1 = comments;
							// Registered only when at least one row was made for this drug; the
							// fallback row guarantees that here.
							if (!firstRow) {
								panel.currAdvisoriesInfo.drugAdvisories.add(
									drugInfo);
							}
						}

						// The second header row has no reason, name or explanation, and gets blank
						// info and feedback cells.
						dummyDrug = new Drug();
						if (drugEvaluation
							.substitute_eval()
							.activities_to_start
							.length
							== 1) {
							dummyDrug.action =
								" and start the following drug";
						} else {
							dummyDrug.action =
								" and start one of the following drugs";
						}
						// These three appends come before the drug, but all four land at the same
						// row index because no other row is added in between.
						infoList.add(new JButton(" "));
						fbList.add(new JButton(" "));

						rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
						drugsList.add(dummyDrug);
						// Each drug to start is logged. Only preferred drugs become rows.
						for (int add10 = 0;
							add10
								< drugEvaluation
									.substitute_eval()
									.activities_to_start
									.length;
							add10++) {
							Add_Evaluation addEval =
								drugEvaluation
									.substitute_eval()
									.activities_to_start[add10];
							// Writes every candidate's name, description and preference to
							// standard output, whether or not it is shown.
							System.out.println(
								new StringBuffer().append(" **** processing addEval name ").append(addEval.name).append(" description ").append(addEval.description).append(" preference ").append(addEval.preference.value()).toString());
							// Drugs that are not preferred are skipped here, so a start header can
							// end up with no rows under it.
							if (addEval.preference.value()
								== Preference.prefered.value()) {

								fbPanel =
									new FeedbackPanel(
										actionEvaluation
											.activity_act
											.entity_id
								);

								String evalComment = "";
								String comments = "";
								String term = "";
								String patientData = "Conditions: ";
								HTNAdvisoryPanel.SupportingMaterial support = null;
								DrugAdvisoryInfo drugInfo =
									new DrugAdvisoryInfo();
								Matched_Data[] matchedDataList = null;
								String reasonTypeStr = "";
								String degree = "";
								String iconPath = "";
								boolean firstRow = true;
								boolean nullReason = true;
								// For drugs to start, indications are walked before
								// contraindications, the reverse of the discontinue order above.
								for (int k = 0; k < 5; k++) {
									switch (k) {
										case 0 :
											matchedDataList =
												addEval.compelling_indications;
											reasonTypeStr =
												" Compelling Indications ";
											degree =
												"compelling";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "comp_ind.gif").toString();
											break;
										case 1 :
											matchedDataList =
												addEval.relative_indications;
											reasonTypeStr =
												" Relative Indications ";
											degree =
												"relative";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_ind.gif").toString();
											break;
										case 2 :
											matchedDataList =
												addEval.contraindications;
											reasonTypeStr =
												" Contraindications ";
											degree =
												"contra";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "contraind.gif").toString();
											break;
										case 3 :
											matchedDataList =
												addEval.relative_contraindications;
											reasonTypeStr =
												" Relative Contraindications ";
											degree =
												"relative_contra";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_contraind.gif").toString();
											break;
										case 4 :
											matchedDataList =
												addEval.side_effects;
											reasonTypeStr =
												" Side Effects ";
											degree =
												"side_effect";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "side_effect.gif").toString();
											break;
									}
									if (matchedDataList != null) {
										term = getGuidelineTerm(matchedDataList);
										comments =
											new StringBuffer().append(comments).append(reasonTypeStr).append("[ ").append(term).append(" ];").toString();
										String condition = "";
										if (matchedDataList.length > 0)
											nullReason = false;
										for (int l = 0;
											l < matchedDataList.length;
											l++) {
											condition =
												matchedDataList[l]
													.guideline_term;
											patientData =
												new StringBuffer().append(patientData).append("\n    ").append(condition).toString();
											String drug =
												addEval.activity_to_start;
											String key =
												new StringBuffer().append(drug).append("+").append(degree).append("+").append(condition).toString();
											support =
												(
													HTNAdvisoryPanel.SupportingMaterial) panel
														.supportingMaterials
														.get(
													key);
											IconsTexts reason =
												new IconsTexts();
											reason.icons.add(
												new ImageIcon(
													iconPath));
											if (HTNStatic
												.kbInterface
												.doesClassExist(
													condition))
												reason.texts.add(
													HTNStatic
														.kbInterface
														.getPrettyName(
														condition));
											else
												reason.texts.add(condition);
											if (firstRow) {
												Drug addDrug = new Drug();
												addDrug.action =
													new StringBuffer().append("    ").append(addEval.name).toString();
												addDrug.name =
													addEval.name;
												addDrug.comments =
													comments;
												addDrug.reason =
													reason;
												drugInfo.action =
													new StringBuffer().append("substitute ").append(substituteCount).toString();
												// The drug to start goes in drug2 of a fresh summary
												// object, not into the discontinue summary, and both
												// carry the same "substitute N" action.
												drugInfo.drug2 =
													addDrug.name;
												addDrug.explInfo =
													new ExplanationInfo();
												addDrug.explInfo.action =
													"explain";
												addDrug.explInfo.object =
													"protocolMgmtAction";
												addDrug.explInfo.protocolInstanceId = addEval.guideline_id.entity_id;
												if (support
													!= null) {
													addDrug.explInfo.protocolKnowledge =	support.summary;
													addDrug.explInfo.protocolTextTag =	support.url;
												}
												addDrug.explInfo.claim =
													new StringBuffer().append("Adding ").append(addDrug.name).toString();
												addDrug.explInfo.patientId =	panel.currentPatientId;
												addDrug.explInfo.patientData =	patientData;
												addDrug.explInfo.goalSystolic =	panel.goalSystolic;
												addDrug.explInfo.goalDiastolic =	panel.goalDiastolic;
												addDrug.explInfo.patientDataType =	"conditions";
												drugsList.add(addDrug);
												if (addEval
													.messages
													.length
													== 0) {
													infoList.add(
														new JButton(" "));
												} else {
													// Info buttons for drugs to start use the label
													// "Add", unlike the "delete" used for discontinued
													// drugs.
													HTNAdvisoryPanel.DrugInfoButton infoButton =
														panel.new DrugInfoButton(
															addEval.name,
															"Add",
															addEval.messages);
													infoButton
														.putClientProperty(
														"druginfo",
														drugInfo);
													infoList.add(infoButton);
													buttonLI =
														new ListenerInfo();
													buttonLI.source =
														infoButton;
													buttonLI.sourceType =
														"JButton";
													buttonLI.listener =
														infoButton.buttonAL;
													buttonLI.listenerType =
														"ActionListener";
													panel.listenersList.add(
														buttonLI);
												}
												// The feedback cell stays blank because the
												// substitution's feedback button is on its first
												// header row.
												fbList.add(
													new JButton(" "));
												rowColors.add(
													HTNAdvisoryPanel
														.LIGHTGREY_FOR_BACKGROUND);
												firstRow =
													false;
											} else {
												Drug addDrugDummy =
													new Drug();
												addDrugDummy.action =
													" ";
												addDrugDummy.reason =
													reason;
												addDrugDummy.explInfo =
													new ExplanationInfo();
												addDrugDummy.explInfo.action =
													"explain";
												addDrugDummy.explInfo.object =
													"protocolMgmtAction";
												addDrugDummy.explInfo.protocolInstanceId = addEval.guideline_id.entity_id;
												addDrugDummy.explInfo.claim =
													new StringBuffer().append("Adding ").append(addEval.name).toString();
												if (support
													!= null) {
													addDrugDummy.explInfo.protocolKnowledge =	support.summary;
													addDrugDummy.explInfo.protocolTextTag =	support.url;
												}
												addDrugDummy.explInfo.patientId =	panel.currentPatientId;
												addDrugDummy.explInfo.goalSystolic =	panel.goalSystolic;
												addDrugDummy.explInfo.goalDiastolic =	panel.goalDiastolic;
												addDrugDummy.explInfo.patientDataType =	"conditions";
												addDrugDummy.explInfo.patientData =	patientData;
												drugsList.add(addDrugDummy);
												infoList.add(new JButton(" "));
												fbList.add(new JButton(" "));
												rowColors.add(
													HTNAdvisoryPanel
														.LIGHTGREY_FOR_BACKGROUND);
											}
										}
									}
								}
								// A preferred drug with no matched reasons still gets one named
								// row with an empty reason cell.
								if (nullReason) {
									Drug addDrug = new Drug();
									IconsTexts reason = new IconsTexts();
									reason.icons.add(null);
									reason.texts.add("");
									addDrug.action =
										new StringBuffer().append("    ").append(addEval.name).toString();
									addDrug.name =
										addEval.name;
									addDrug.comments =
										comments;
									addDrug.reason =
										reason;
									drugInfo.action =
										new StringBuffer().append("substitute ").append(substituteCount).toString();
									drugInfo.drug2 =
										addDrug.name;
									addDrug.explInfo =
										new ExplanationInfo();
									addDrug.explInfo.action =
										"explain";
									addDrug.explInfo.object =
										"protocolMgmtAction";
									addDrug.explInfo.protocolInstanceId =	addEval.guideline_id.entity_id;
									if (support != null) {
										addDrug.explInfo.protocolKnowledge =	support.summary;
										addDrug.explInfo.protocolTextTag =	support.url;
									}
									addDrug.explInfo.claim =	new StringBuffer().append("Adding ").append(addDrug.name).toString();
									addDrug.explInfo.patientId =	panel.currentPatientId;
									addDrug.explInfo.patientData =	patientData;
									addDrug.explInfo.goalSystolic =	panel.goalSystolic;
									addDrug.explInfo.goalDiastolic =	panel.goalDiastolic;
									addDrug.explInfo.patientDataType =	"conditions";
									drugsList.add(addDrug);
									if (addEval.messages.length == 0) {
										infoList.add(	new JButton(" "));
									} else {
										HTNAdvisoryPanel.DrugInfoButton infoButton =	panel.new DrugInfoButton(	addEval.name, "Add", addEval.messages);
										infoButton.putClientProperty(	"druginfo",	drugInfo);
										infoList.add(infoButton);
										buttonLI =	new ListenerInfo();
										buttonLI.source =	infoButton;
										buttonLI.sourceType =	"JButton";
										buttonLI.listener =	infoButton.buttonAL;
										buttonLI.listenerType =	"ActionListener";
										panel.listenersList.add(buttonLI);
									}
									fbList.add(new JButton(" "));
									rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
									firstRow = false;
								}
								// The comment text for a drug to start is stored in comments2;
								// comments1 belongs to the discontinue side.
								drugInfo.comments2 = comments;
								if (!firstRow) {
									panel.currAdvisoriesInfo.drugAdvisories.add(drugInfo);
								}
							}
						}
					}
				// addition
				} else if (evalType.value() == 0) {
					// Each addition evaluation produces rows only when the drug has no prior use,
					// is preferred and has at least one matched indication.
					for (int j = 0;	j < actionEvaluation.evaluations.length;	j++) {
						FeedbackPanel fbPanel = 	new FeedbackPanel(actionEvaluation.activity_act.entity_id);

						String evalComment = "";
						String comments = "";
						String term = "";
						String patientData = "Conditions: ";
						HTNAdvisoryPanel.SupportingMaterial support = null;
						DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo();
						boolean firstRow = true;

						// The add branch of the evaluation is read directly, since type 0 marks
						// additions.
						Add_Evaluation addEval =	actionEvaluation.evaluations[j].add_eval();
						// Skips drugs whose prior use is anything other than false; those add no
						// rows and no advisory.
						if (addEval.prior_use.value() == Truth_Value._false.value()) {
							if (addEval.preference.value() == Preference.prefered.value()) {
								Matched_Data[] matchedDataList = null;
								String reasonTypeStr = "";
								String degree = "";
								String iconPath = "";
								// Because k runs 0 to 4 and the first two categories are
								// indications, isIndicated can only turn true before any
								// contraindication or side effect is reached. A drug with only
								// contraindications or side effects therefore gets no rows at all.
								// Its comments still list them, but firstRow stays true and
								// nothing is registered.
								boolean isIndicated = false;
								for (int k = 0; k < 5; k++) {

									switch (k) {
										case 0 :
											matchedDataList =
												addEval.compelling_indications;
											reasonTypeStr =
												" Compelling Indications ";
											degree =
												"compelling";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "comp_ind.gif").toString();
											break;
										case 1 :
											matchedDataList =
												addEval.relative_indications;
											reasonTypeStr =
												" Relative Indications ";
											degree =
												"relative";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_ind.gif").toString();
											break;
										case 2 :
											matchedDataList =
												addEval.contraindications;
											reasonTypeStr =
												" Contraindications ";
											degree =
												"contra";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "contraind.gif").toString();
											break;
										case 3 :
											matchedDataList =
												addEval.relative_contraindications;
											reasonTypeStr =
												" Relative Contraindications ";
											degree =
												"relative_contra";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_contraind.gif").toString();
											break;
										case 4 :
											matchedDataList =
												addEval.side_effects;
											reasonTypeStr =
												" Side Effects ";
											degree =
												"side_effect";
											iconPath =
												new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "side_effect.gif").toString();
											break;

									}
									if (matchedDataList
										!= null) {
										term =
											getGuidelineTerm(
												matchedDataList);
										comments =
											new StringBuffer().append(comments).append(reasonTypeStr).append("[ ").append(term).append(" ];").toString();
										String condition = "";
										for (int l = 0;
											l < matchedDataList.length;
											l++) {
											// rows are shown only once an indication has been matched
											if (k == 0
												|| k
													== 1) {
												// Set only inside the condition loop, so an empty
												// indication array does not count.
												isIndicated =
													true;
											}
											condition =
												matchedDataList[l]
													.guideline_term;
											patientData =
												new StringBuffer().append(patientData).append("\n    ").append(condition).toString();
											String drug =
												addEval.activity_to_start;
											String key =
												new StringBuffer().append(drug).append("+").append(degree).append("+").append(condition).toString();
											support =
												(
													HTNAdvisoryPanel.SupportingMaterial) panel
														.supportingMaterials
														.get(
													key);
											IconsTexts reason =
												new IconsTexts();
											reason.icons.add(
												new ImageIcon(
													iconPath));
											if (HTNStatic
												.kbInterface
												.doesClassExist(
													condition))
												reason.texts.add(
													HTNStatic
														.kbInterface
														.getPrettyName(
														condition));
											else
												reason.texts.add(condition);
											// The first matched indication makes the named " Add"
											// row with both buttons. Later matches, including
											// contraindications and side effects, become
											// continuation rows.
											if (firstRow
												&& isIndicated) {
												Drug addDrug = new Drug();
												addDrug.action =
													new StringBuffer().append(" Add ").append(addEval.name).toString();
												addDrug.name =
													addEval.name;
												addDrug.comments =
													comments;
												addDrug.reason =
													reason;
												// The summary carries the plain action "add" and the
												// drug's name in drug1.
												drugInfo.action =
													"add";
												drugInfo.drug1 =
													addDrug.name;
												addDrug.explInfo =
													new ExplanationInfo();
												addDrug.explInfo.action =
													"explain";
												addDrug.explInfo.object =
													"protocolMgmtAction";
												addDrug.explInfo.protocolInstanceId = addEval.guideline_id.entity_id;
												if (support
													!= null) {
													addDrug.explInfo.protocolKnowledge =	support.summary;
													addDrug.explInfo.protocolTextTag =	support.url;
												}
												addDrug.explInfo.claim =	new StringBuffer().append("Adding ").append(addDrug.name).toString();
												addDrug.explInfo.patientId =	panel.currentPatientId;
												addDrug.explInfo.patientData =	patientData;
												addDrug.explInfo.goalSystolic =	panel.goalSystolic;
												addDrug.explInfo.goalDiastolic =	panel.goalDiastolic;
												addDrug.explInfo.patientDataType =	"conditions";
												drugsList.add(addDrug);
												if (addEval.messages.length	== 0) {
													infoList.add(new JButton(" "));
												} else {
													HTNAdvisoryPanel.DrugInfoButton infoButton =	panel.new DrugInfoButton(	addEval.name, "Add",	addEval.messages);
													infoButton.putClientProperty(	"druginfo", drugInfo);
													infoList.add(infoButton);
													ListenerInfo buttonLI =	new ListenerInfo();
													buttonLI.source =	infoButton;
													buttonLI.sourceType =	"JButton";
													buttonLI.listener =	infoButton.buttonAL;
													buttonLI.listenerType =	"ActionListener";
													panel.listenersList.add(buttonLI);
												}
												// Addition rows get their own feedback button, built
												// with the feedback panel made for this evaluation.
												HTNAdvisoryPanel.FeedbackButton fbButton =	panel.new FeedbackButton(	addEval.name, "Add",	fbPanel);
												fbButton.putClientProperty(	"druginfo",	drugInfo);
												fbList.add(fbButton);
												ListenerInfo buttonLI =	new ListenerInfo();
												buttonLI.source =	fbButton;
												buttonLI.sourceType =	"JButton";
												buttonLI.listener =	fbButton.buttonAL;
												buttonLI.listenerType =	"ActionListener";
												panel.listenersList.add(buttonLI);

												rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
												firstRow =	false;
											} else if (isIndicated) {
												Drug addDrugDummy = new Drug();
												addDrugDummy.action =		" ";
												addDrugDummy.reason =		reason;
												addDrugDummy.explInfo =		new ExplanationInfo();
												addDrugDummy.explInfo.action =		"explain";
												addDrugDummy.explInfo.object =		"protocolMgmtAction";
												addDrugDummy.explInfo.protocolInstanceId =		addEval.guideline_id.entity_id;
												addDrugDummy.explInfo.claim =		new StringBuffer().append("Adding ").append(addEval.name).toString();
												if (support !=		null) {
													addDrugDummy.explInfo.protocolKnowledge =	support.summary;
													addDrugDummy.explInfo.protocolTextTag =	support.url;
												}
												addDrugDummy.explInfo.patientId =	panel.currentPatientId;
												addDrugDummy.explInfo.goalSystolic =	panel.goalSystolic;
												addDrugDummy.explInfo.goalDiastolic =	panel.goalDiastolic;
												addDrugDummy.explInfo.patientDataType =	"conditions";
												addDrugDummy.explInfo.patientData =		patientData;

												drugsList.add(addDrugDummy);
												infoList.add(new JButton(" "));
												fbList.add(new JButton(" "));
												rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
											}
										}
									}
								}
							}
							// The comment text covers every non-null category, even those whose
							// rows were withheld.
							drugInfo.comments1 =	comments;
							// Registered only if a named row was made, meaning the drug was
							// indicated.
							if (!firstRow) {
								panel.currAdvisoriesInfo.drugAdvisories.add(	drugInfo);
							}
						}
					}

				// deletion
				} else if (evalType.value()	== 1) {
					// Each deletion evaluation yields a named " Delete" row for the first matched
					// condition and blank-action rows for the rest. A deletion with no matched
					// condition produces no rows and no advisory.
					for (int j = 0;	j < actionEvaluation.evaluations.length;j++) {
						FeedbackPanel fbPanel = new FeedbackPanel(actionEvaluation.activity_act.entity_id);

						String evalComment = "";
						String comments = "";
						String term = "";
						String patientData = "Conditions: ";
						HTNAdvisoryPanel.SupportingMaterial support = null;
						Delete_Evaluation deleteEval = actionEvaluation.evaluations[j].delete_eval();
						DrugAdvisoryInfo drugInfo = new DrugAdvisoryInfo();
						Matched_Data[] matchedDataList = null;
						String reasonTypeStr = "";
						String degree = "";
						String iconPath = "";
						boolean firstRow = true;

						// Same category order as discontinued drugs in a substitution:
						// contraindications first, side effects last.
						for (int k = 0;	k < 5;	k++) {

							switch (k) {
								case 0 :
									matchedDataList =	deleteEval.contraindications;
									reasonTypeStr =		" Contraindications ";
									degree =		"contra";
									iconPath =	new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "contraind.gif").toString();
									break;
								case 1 :
									matchedDataList =	deleteEval.relative_contraindications;
									reasonTypeStr =		" Relative Contraindications ";
									degree =		"relative_contra";
									iconPath =	new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_contraind.gif").toString();
									break;
								case 2 :
									matchedDataList =	deleteEval.compelling_indications;
									reasonTypeStr =		" Compelling Indications ";
									degree =		"compelling";
									iconPath =	new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "comp_ind.gif").toString();
									break;
								case 3 :
									matchedDataList =	deleteEval.relative_indications;
									reasonTypeStr =		" Relative Indications ";
									degree =		"relative";
									iconPath =	new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "rel_ind.gif").toString();
									break;
								case 4 :
									matchedDataList =	deleteEval.side_effects;
									reasonTypeStr =		" Side Effects ";
									degree =		"side_effect";
									iconPath =	new StringBuffer().append(HTNStatic.eonHome).append(File.separator + "images" + File.separator + "side_effect.gif").toString();
									break;
							}

							if (matchedDataList != null) {
								term =	getGuidelineTerm(matchedDataList);
								comments =	new StringBuffer().append(comments).append(reasonTypeStr).append("[ ").append(term).append(" ];").toString();
								String condition = "";
								for (int l = 0;l < matchedDataList.length;	l++) {
									condition =	matchedDataList[l].guideline_term;
									patientData =	new StringBuffer().append(patientData).append("\n    ").append(condition).toString();
									String drug =		deleteEval.activity_to_delete;
									String key =		new StringBuffer().append(drug).append("+").append(degree).append("+").append(condition).toString();
									support =	(HTNAdvisoryPanel.SupportingMaterial) panel.supportingMaterials.get(key);
									IconsTexts reason = new IconsTexts();
									reason.icons.add(new ImageIcon(iconPath));
									if (HTNStatic.kbInterface.doesClassExist(condition))
										reason.texts.add(HTNStatic.kbInterface.getPrettyName(condition));
									else
										reason.texts.add(condition);
									// The first matched condition in any category creates the
									// named row, with info and feedback buttons and the "delete"
									// summary.
									if (firstRow) {
										Drug deleteDrug = new Drug();
										deleteDrug.action =	new StringBuffer().append("  Delete ").append(deleteEval.name).toString();
										deleteDrug.name =	deleteEval.name;
										deleteDrug.comments =	comments;
										deleteDrug.reason =	reason;
										// Plain action "delete" with the drug name in drug1, read
										// by the buttons through the "druginfo" property.
										drugInfo.action =	"delete";
										drugInfo.drug1 =	deleteDrug.name;
										deleteDrug.explInfo =	new ExplanationInfo();
										deleteDrug.explInfo.action =	"explain";
										deleteDrug.explInfo.object =	"protocolMgmtAction";
										deleteDrug.explInfo.protocolInstanceId =	deleteEval.guideline_id.entity_id;
										if (support !=	null) {
											deleteDrug.explInfo.protocolKnowledge =	support.summary; 
											deleteDrug.explInfo.protocolTextTag =		support.url; 
										}
										deleteDrug.explInfo.claim =	new StringBuffer().append("Deleting ").append(deleteDrug.name).toString(); 
										deleteDrug.explInfo.patientId =	panel.currentPatientId;
										deleteDrug.explInfo.patientData =	patientData;
										deleteDrug.explInfo.goalSystolic =	panel.goalSystolic;
										deleteDrug.explInfo.goalDiastolic =	panel.goalDiastolic;
										deleteDrug.explInfo.patientDataType =	"conditions";

										drugsList.add(deleteDrug);

										if (deleteEval.messages.length == 0) {
											infoList.add(new JButton(" "));
										} else {
											HTNAdvisoryPanel.DrugInfoButton infoButton = panel.new DrugInfoButton(	deleteEval.name, "delete",	deleteEval.messages);
											infoButton.putClientProperty(	"druginfo",	drugInfo);
											infoList.add(infoButton);
											ListenerInfo buttonLI =	new ListenerInfo();
											buttonLI.source =	infoButton;
											buttonLI.sourceType =	"JButton";
											buttonLI.listener =	infoButton.buttonAL;
											buttonLI.listenerType =	"ActionListener";
											panel.listenersList.add(buttonLI);
										}

										// The deletion's feedback button is labelled "delete" and
										// uses this evaluation's own feedback panel.
										HTNAdvisoryPanel.FeedbackButton fbButton = panel.new FeedbackButton(	deleteEval.name, "delete",	fbPanel);
										fbButton.putClientProperty(	"druginfo",	drugInfo);
										fbList.add(fbButton);
										ListenerInfo buttonLI =	new ListenerInfo();
										buttonLI.source =	fbButton;
										buttonLI.sourceType =	"JButton";
										buttonLI.listener =	fbButton.buttonAL;
										buttonLI.listenerType =	"ActionListener";
										panel.listenersList.add(buttonLI);

										rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
										firstRow =	false;
									} else {
										// Continuation rows keep the column layout with blank
										// buttons while showing one more reason each.
										Drug deleteDrugDummy = new Drug();
										deleteDrugDummy.action =		" ";
										deleteDrugDummy.reason =		reason;
										deleteDrugDummy.explInfo =	new ExplanationInfo();
										deleteDrugDummy.explInfo.action =		"explain";
										deleteDrugDummy.explInfo.object =		"protocolMgmtAction";
										deleteDrugDummy.explInfo.protocolInstanceId =		deleteEval.guideline_id.entity_id;
										deleteDrugDummy.explInfo.claim =		new StringBuffer().append("Deleting ").append(deleteEval.name).toString();
										if (support !=	null) {
											deleteDrugDummy.explInfo.protocolKnowledge =	support.summary;
											deleteDrugDummy.explInfo.protocolTextTag =	support.url;
										}
										deleteDrugDummy.explInfo.patientId =	panel.currentPatientId;
										deleteDrugDummy.explInfo.goalSystolic =	panel.goalSystolic;
										deleteDrugDummy.explInfo.goalDiastolic =	panel.goalDiastolic;
										deleteDrugDummy.explInfo.patientDataType =	"conditions";
										deleteDrugDummy.explInfo.patientData =	patientData;

										drugsList.add(deleteDrugDummy);
										infoList.add(new JButton(" "));
										fbList.add(new JButton(" "));
										rowColors.add(HTNAdvisoryPanel.LIGHTGREY_FOR_BACKGROUND);
									}
								}
							}
						}
						// Stored even when no row was made, but the object reaches the panel only
						// when firstRow is false.
						drugInfo.comments1 = comments;
						if (!firstRow) {
							panel.currAdvisoriesInfo.drugAdvisories.add(drugInfo);
						}
					}
				}
			}
		}

		Log.println(0, "completed building drugs table");
		// Turns the collected colors into an array whose length equals the number of rows this
		// call appended.
		return (Color[]) rowColors.toArray(new Color[0]);
	}

	/**
	 * Joins the guideline terms of the matched entries with ", ", in array order. For example,
	 * entries with terms asthma and gout give "asthma, gout". A null or empty array gives "".
	 */
	private String getGuidelineTerm(Matched_Data[] matchedDataList) {
		String result = "";
		if (matchedDataList != null) {
			for (int i = 0; i < matchedDataList.length; i++) {
				// The separator goes before every entry except the first, so there is no trailing
				// comma.
				if (i > 0) {
					result = new StringBuffer().append(result).append(", ").toString();
				}
				result = new StringBuffer().append(result).append(matchedDataList[i].guideline_term).toString();
			}
		}
		return result;
	}
}
