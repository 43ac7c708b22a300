/*
 * Makes a JLabel a drag-and-drop target that turns a drop into a filled-in argument for the
 * wizard. While a drag hovers over the label, it gets a coloured line border, which is removed
 * when the drag leaves. On a drop of the supported flavor, the label's "explanation" client
 * property supplies an action and object, which are sent to HTNStatic.wizard to get a KBArgument
 * template. The fill methods then write concrete parameters into its data, claim, warrant and
 * backing parts from the same ExplanationInfo, and the completed argument goes back to the wizard.
 * Labels must carry that client property before a drop arrives.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.WOZ.KB.KBActionObject;
import edu.stanford.smi.eon.WOZ.KB.KBArgument;
import edu.stanford.smi.eon.WOZ.KB.KBBackingStructure;
import edu.stanford.smi.eon.WOZ.KB.KBClaimStructure;
import edu.stanford.smi.eon.WOZ.KB.KBDataStructure;
import edu.stanford.smi.eon.WOZ.KB.KBParameter;
import edu.stanford.smi.eon.WOZ.KB.KBQualifierStructure;
import edu.stanford.smi.eon.WOZ.KB.KBRebuttalStructure;
import edu.stanford.smi.eon.WOZ.KB.KBWarrantStructure;

import java.awt.Color;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * One instance can serve several labels, since every handler takes its label from the event's drop
 * target context rather than holding it in a field.
 */
class LabelTarget implements DropTargetListener{
	private int itsDropSelectionRowIndex = -1;
	private int itsDropSelectionColumnIndex = -1;
	private Border defaultBorder;

   private void setDropSelection(DropTargetDragEvent e){
	  JLabel label = (JLabel)e.getDropTargetContext().getComponent();
	  // Runs on every dragOver event, so a new border is built each time the pointer moves over
	  // the label.
	  label.setBorder(BorderFactory.createLineBorder(new Color(99,0,66)));

   }

   private void clearDropSelection(JLabel label){
	  label.setBorder(BorderFactory.createEmptyBorder());
   }


   public void dragEnter(DropTargetDragEvent e){
	   }

   public void dragExit(DropTargetEvent e){
	   // Resets to an empty border, not to whatever border the label had before, so a border set
	   // elsewhere does not come back after a drag passes over.
	   clearDropSelection((JLabel)e.getDropTargetContext().getComponent());
	   }

   public void dragOver(DropTargetDragEvent e){
	   // Accepts whatever action the source proposes without checking the flavor; the flavor test
	   // happens only in drop.
	   e.acceptDrag(e.getDropAction());

	   setDropSelection(e);
	   }

   public void dragScroll(DropTargetDragEvent e){}

   public void dropActionChanged(DropTargetDragEvent e){}

   public void drop(DropTargetDropEvent e){
		   boolean succeeded = false;

		   JLabel label = (JLabel)e.getDropTargetContext().getComponent();

		   if(e.isDataFlavorSupported(TransferableObject.getFlavor())){

				try{
					final int action = e.getDropAction();

					// The drop is accepted before the wizard is contacted, so an exception below
					// still leaves an accepted drop whose argument was never sent.
					e.acceptDrop(action);

					// The transferred data is fetched but not used; everything sent to the wizard
					// comes from the label's client property.
					e.getTransferable().getTransferData(TransferableObject.getFlavor());

						//explInfo -> kbaction & object & name

					ExplanationInfo explInfo = (ExplanationInfo) label.getClientProperty("explanation");
					KBActionObject actObj = new KBActionObject();
					// If the label has no "explanation" property, explInfo is null and this read
					// throws a NullPointerException, which the catch block prints.
					actObj.action = explInfo.action;
					actObj.object = explInfo.object;

					//send actObj to wizard to get KBArgument
					KBArgument kbArgument = HTNStatic.wizard.sendMetaArgument(actObj);

					// Fills the template in place; this same kbArgument object is what
					// receiveConcreteArgument gets below.
					fillArgument(kbArgument, explInfo);

					//Also send argument for goal
					if (explInfo.goal != null) {
						Log.println(3,
							new StringBuffer().append("filling tempGoalArg to wizard: actObj = ").append(actObj.action).append("__").append(actObj.object).toString());
						// The goal's ExplanationInfo fills the nested tempGoalArg the same way,
						// using the template the wizard returned inside kbArgument.
						fillArgument(kbArgument.tempGoalArg, explInfo.goal);
					}
					Log.println(3,
						new StringBuffer().append("sending to wizard: actObj = ").append(actObj.action).append("__").append(actObj.object).toString());
					HTNStatic.wizard.receiveConcreteArgument(kbArgument);
					}
				catch(Exception ex){
					ex.printStackTrace();
					}
			}
			else e.rejectDrop();
			e.dropComplete(succeeded);
			Log.println(3,"Drop complete");
   }

	/**
	 * Each call writes a different field of kbArgument, so their order does not change the result.
	 */
	private void fillArgument(KBArgument kbArgument, ExplanationInfo explInfo){
		fillDataStructure(kbArgument.data, explInfo);
		fillClaimStructure(kbArgument.claim, explInfo);
		fillWarrantStructure(kbArgument.warrants, explInfo);
		fillBackingStructure(kbArgument.backings, explInfo);
		fillQualifierStructure(kbArgument.qualifier, explInfo);
		fillRebuttalStructure(kbArgument.rebuttals, explInfo);
	}

	private void fillDataStructure(KBDataStructure[] data, ExplanationInfo explInfo){
		for (int i=0;i<data.length;i++) {
			KBDataStructure kbDataStructure = data[i];
			// Joins action and object with two underscores, e.g. action "get" and object
			// "patientData" give "get__patientData"; the match below ignores case.
			String do_this = new StringBuffer().append(kbDataStructure.do_this.action).append("__").append(kbDataStructure.do_this.object).toString();

			//if get__patientData
			//Add a concrete parameter for each metaparameter
			if (do_this.equalsIgnoreCase("get__patientData")) {
				int numMetaParameterNames = kbDataStructure.metaParameterNames.length;
				// The array always matches the metaparameter count, even when some names are
				// unknown. With names {"patientId", "age"}, slot 0 gets term patientId and
				// explInfo.patientId, and slot 1 stays a blank KBParameter. Entries with another
				// key keep their existing concreteParameters.
				kbDataStructure.concreteParameters = new KBParameter[numMetaParameterNames];
				for (int j=0;j<numMetaParameterNames;j++) {
					String parameterName = kbDataStructure.metaParameterNames[j];
					kbDataStructure.concreteParameters[j] = new KBParameter();
					if (parameterName.equalsIgnoreCase("patientId")) {
						kbDataStructure.concreteParameters[j].term = "patientId";
						kbDataStructure.concreteParameters[j].value = explInfo.patientId;
					}
					else if (parameterName.equalsIgnoreCase("patientData")) {
						kbDataStructure.concreteParameters[j].term = "patientData";
						kbDataStructure.concreteParameters[j].value = explInfo.patientData;
					}
				}
			}
		}
	}

	private void fillClaimStructure(KBClaimStructure kbClaimStructure, ExplanationInfo explInfo) {
		// Unlike the other parts, the claim is filled unconditionally with a fresh one-element
		// array that replaces whatever the template held.
		kbClaimStructure.concreteParameters = new KBParameter[1];
		kbClaimStructure.concreteParameters[0] = new KBParameter();
		kbClaimStructure.concreteParameters[0].term = "claim";
		kbClaimStructure.concreteParameters[0].value = explInfo.claim;
	}
	private void fillWarrantStructure(KBWarrantStructure[] warrants, ExplanationInfo explInfo) {
		Log.println(3,"Filling Warrants");

		//For each warrant, determine type, get metaparameter
		//assign the appropriate concrete parameter
		for (int i=0;i<warrants.length;i++) {
			KBWarrantStructure kbWarrantStructure = warrants[i];
			String do_this = new StringBuffer().append(kbWarrantStructure.do_this.action).append("__").append(kbWarrantStructure.do_this.object).toString();

			//if get__protocolKnowledge
			//Add a concrete parameter for each metaparameter
			if (do_this.equalsIgnoreCase("get__protocolKnowledge")) {
				// Only warrants keyed get__protocolKnowledge are filled; all others keep the
				// concreteParameters the wizard sent.
				int numMetaParameterNames = kbWarrantStructure.metaParameterNames.length;
				kbWarrantStructure.concreteParameters = new KBParameter[numMetaParameterNames];
				for (int j=0;j<numMetaParameterNames;j++) {
					String parameterName = kbWarrantStructure.metaParameterNames[j];
					kbWarrantStructure.concreteParameters[j] = new KBParameter();
					// Names match case-insensitively, but the term written is always this fixed
					// spelling, so "PROTOCOLID" in the template still yields the term protocolId.
					if (parameterName.equalsIgnoreCase("protocolKnowledge")) {
						kbWarrantStructure.concreteParameters[j].term = "protocolKnowledge";
						kbWarrantStructure.concreteParameters[j].value = explInfo.protocolKnowledge;
						Log.println(3,
							new StringBuffer().append("Adding concreteParameters[").append(j).append("] = protocolKnowledge").toString());
					}
					else if (parameterName.equalsIgnoreCase("protocolId")) {
						kbWarrantStructure.concreteParameters[j].term = "protocolId";
						kbWarrantStructure.concreteParameters[j].value = explInfo.protocolId;
						Log.println(3,
							new StringBuffer().append("Adding concreteParameters[").append(j).append("] = protocolId").toString());
					}
					else if (parameterName.equalsIgnoreCase("protocolInstanceId")) {
						kbWarrantStructure.concreteParameters[j].term = "protocolInstanceId";
						kbWarrantStructure.concreteParameters[j].value = explInfo.protocolInstanceId;
						Log.println(3,
							new StringBuffer().append("Adding concreteParameters[").append(j).append("] = protocolInstanceId").toString());
					}
				}
			}
		}
	}

	private void fillBackingStructure(KBBackingStructure[] backings, ExplanationInfo explInfo) {
		Log.println(3,"Filling Backings");
		//For each backing, determine type, get metaparameter
		//assign the appropriate concrete parameter
		for (int i=0;i<backings.length;i++) {
			KBBackingStructure kbBackingStructure = backings[i];
			String do_this = new StringBuffer().append(kbBackingStructure.do_this.action).
				append("__").append(kbBackingStructure.do_this.object).toString();

			//if get__protocolText
			//Add a concrete parameter for each metaparameter
			//Only providing the text title and tag
			if (do_this.equalsIgnoreCase("get__protocolText")) {
				// Only the title and tag names are recognised; any other metaparameter of a
				// get__protocolText backing gets a blank KBParameter in its slot.
				int numMetaParameterNames = kbBackingStructure.metaParameterNames.length;
				kbBackingStructure.concreteParameters = new KBParameter[numMetaParameterNames];
				for (int j=0;j<numMetaParameterNames;j++) {
					String parameterName = kbBackingStructure.metaParameterNames[j];
					kbBackingStructure.concreteParameters[j] = new KBParameter();

					if (parameterName.equalsIgnoreCase("protocolTextTitle")) {
						kbBackingStructure.concreteParameters[j].term = "protocolTextTitle";
						kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTitle;
						Log.println(3,
							new StringBuffer().append("Adding concreteParameters[").append(j).append("] = protocolTextTitle").toString());

					}
					else if (parameterName.equalsIgnoreCase("protocolTextTag")) {
						kbBackingStructure.concreteParameters[j].term = "protocolTextTag";
						kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTag;
						Log.println(3,
							new StringBuffer().append("Adding concreteParameters[").append(j).append("] = protocolTextTag").toString());

					}

				}
			}
		}
	}
	private void fillQualifierStructure(KBQualifierStructure kbQualifierStructure, ExplanationInfo explInfo) {
	}
	private void fillRebuttalStructure(KBRebuttalStructure[] rebuttals, ExplanationInfo explInfo) {
	}
}
