/*
 * Handles drag-and-drop onto a JTable of drugs. While a drag moves over the table it tracks the
 * cell under the pointer, stores it as a "row,column" client property and repaints the old and new
 * cells; leaving the table clears it. A drop on a cell carrying the local-object flavor takes that
 * row's Drug explanation info and asks HTNStatic.wizard for an argument template for its action
 * and object. The template's data, claim, warrant and backing parameters are filled from the info,
 * and the argument is handed back to the wizard. The highlight state lives in the two index fields
 * of each listener instance.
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

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.JTable;

class TableTarget implements DropTargetListener {

    /**
     * Row and column of the highlighted drop cell; -1 in either means no cell, which is also the
     * start state. setDropSelectionIndex compares against these to decide what to repaint.
     */
    private int itsDropSelectionRowIndex = -1;
    private int itsDropSelectionColumnIndex = -1;

    // Called by dragOver.
    private void setDropSelection(DropTargetDragEvent e) {
        // The listener only works on a JTable; the cast throws for any other component.
        JTable table = (JTable)e.getDropTargetContext().getComponent();
        int rowIndex = table.rowAtPoint(e.getLocation());
        int columnIndex = table.columnAtPoint(e.getLocation());

        // A pointer below the last row but inside a column clears the highlight. Every other case,
        // including both indices being -1, stores the location. Example: row 2, column 1 stores
        // "2,1".
        if ((rowIndex == -1) && (columnIndex != -1)) {
            clearDropSelection(table);
        } else {

            // To set the drop selection, associate a table cell
            // index (row, column) with a client property of the table.

            String location = rowIndex + "," + columnIndex;
            // The key is the Class object for java.awt.dnd.DnDConstants, loaded once through
            // classForName and cached in DnDConstantsClass. Code reading this property must use
            // that same object as the key.
            table.putClientProperty(DnDConstantsClass == null ? DnDConstantsClass = classForName("java.awt.dnd.DnDConstants") : DnDConstantsClass,
                                    location);
            setDropSelectionIndex(table, rowIndex, columnIndex);
        }
    }


    // Repaints the previous and the new drop cell when the drop cell changes.

    private void setDropSelectionIndex(JTable table, int rowIndex, int columnIndex) {
        // When the cell has not changed, nothing is repainted, so repeated dragOver events over
        // one cell cost nothing.
        if ((rowIndex != itsDropSelectionRowIndex)
            || (columnIndex != itsDropSelectionColumnIndex)) {
            if ((itsDropSelectionRowIndex != -1)
                && (itsDropSelectionColumnIndex != -1)) {
                // The old cell is repainted before the fields are overwritten, because its indices
                // are lost afterward. Only the cell's rectangle is repainted, not the whole table.
                table.repaint(table.getCellRect(itsDropSelectionRowIndex,
                                                itsDropSelectionColumnIndex,
                                                false));
            }
            itsDropSelectionRowIndex = rowIndex;
            itsDropSelectionColumnIndex = columnIndex;
            // The new cell is repainted to show the highlight; after a clear both indices are -1,
            // so this is skipped.
            if ((itsDropSelectionRowIndex != -1)
                && (itsDropSelectionColumnIndex != -1)) {
                table.repaint(table.getCellRect(itsDropSelectionRowIndex,
                                                itsDropSelectionColumnIndex,
                                                false));
            }
        }
    }

    // Called when the drag leaves the table or is over no row.
    private void clearDropSelection(JTable table) {

        // Remove the cell index value from the client properties.

        table.putClientProperty(DnDConstantsClass == null ? DnDConstantsClass = classForName("java.awt.dnd.DnDConstants") : DnDConstantsClass,
                                "");
        // Resets both indices to -1, which repaints only the previously highlighted cell.
        setDropSelectionIndex(table, -1, -1);
    }

    // DropTargetListener material.

    public void dragOver(DropTargetDragEvent e) {
        // Every proposed action is accepted during the drag; the flavor is checked only in drop.
        e.acceptDrag(e.getDropAction());
        setDropSelection(e);
    }

    public void dragExit(DropTargetEvent e) {
        clearDropSelection((JTable)e.getDropTargetContext().getComponent());
    }

    public void dragEnter(DropTargetDragEvent e) {
    }
    public void dragScroll(DropTargetDragEvent e) {
    }
    public void dropActionChanged(DropTargetDragEvent e) {
    }

    public void drop(final DropTargetDropEvent e) {
        boolean succeeded = false;
        JTable table = (JTable)e.getDropTargetContext().getComponent();
        int rowIndex = table.rowAtPoint(e.getLocation());
        int columnIndex = table.columnAtPoint(e.getLocation());
        // Drops outside any cell, or carrying another flavor, are rejected.
        if ((rowIndex != -1) &&
                (columnIndex != -1) &&
                e.isDataFlavorSupported(TransferableObject.getFlavor())) {
            try {
                int action = e.getDropAction();
                e.acceptDrop(action);
                e.getTransferable().getTransferData(TransferableObject.getFlavor());
                // The table's "drugs" client property must be a Vector whose element at each row
                // index is a Drug. A missing property or a shorter Vector throws, and the
                // exception is printed below.
                Vector drugsList = (Vector)table.getClientProperty("drugs");
                ExplanationInfo explInfo = ((Drug)drugsList.elementAt(rowIndex)).explInfo;
                KBActionObject actObj = new KBActionObject();
                actObj.action = explInfo.action;
                actObj.object = explInfo.object;
                HTNStatic.logInfo.addTraceEvent("Accessed Explanation for - " + explInfo.claim +
                        "Condition: " + explInfo.patientData, Log.getCurrentTimeString());
                if (HTNStatic.wizard != null) {
                    // The wizard returns a template argument, which fillArgument fills in place.
                    // Filling must happen between this call and receiveConcreteArgument, which
                    // gets the same object back.
                    KBArgument kbArgument  = HTNStatic.wizard.sendMetaArgument(actObj);
                    fillArgument(kbArgument, explInfo);
                    HTNStatic.wizard.receiveConcreteArgument(kbArgument);
                } else {
                    Log.println(0, "Error: Explanation component not initialized");
                    return;
                }
            } catch (Exception ex) {
                // Failures are only printed, and control continues to dropComplete.
                ex.printStackTrace();
            }
        } else {
            e.rejectDrop();
        }
        e.dropComplete(succeeded);
    }

    /**
     * Each part of the argument is filled from the same ExplanationInfo. The qualifier and
     * rebuttal fill methods have empty bodies, so those two parts go back to the wizard as
     * received.
     */
    private void fillArgument(KBArgument kbArgument, ExplanationInfo explInfo) {
        // all that needs to be filled in are the meta parameters, specified by metaParameterNames->concreteParameters
        fillDataStructure(kbArgument.data, explInfo);
        fillClaimStructure(kbArgument.claim, explInfo);
        fillWarrantStructure(kbArgument.warrants, explInfo);
        fillBackingStructure(kbArgument.backings, explInfo);
        fillQualifierStructure(kbArgument.qualifier, explInfo);
        fillRebuttalStructure(kbArgument.rebuttals, explInfo);
    }

    /**
     * Only entries whose action and object join to "get__patientData", compared ignoring case, are
     * filled. Example: action "get" and object "patientData" match, and meta names ["patientId",
     * "goalSystolic"] become concrete parameters holding explInfo.patientId and
     * explInfo.goalSystolic. Entries with any other action keep their existing concreteParameters.
     */
    private void fillDataStructure(KBDataStructure[] data, ExplanationInfo explInfo) {
        for (int i=0; i<data.length; i++) {
            KBDataStructure kbDataStructure = data[i];
            String do_this = kbDataStructure.do_this.action + "__" + kbDataStructure.do_this.object;
            if (do_this.equalsIgnoreCase("get__patientData")) {
                int numMetaParameterNames = kbDataStructure.metaParameterNames.length;
                // The concrete array has one slot per meta name, so slot j always answers meta
                // name j. A name matching none of the five below still gets a new KBParameter, but
                // nothing sets its term or value here.
                kbDataStructure.concreteParameters = new KBParameter[numMetaParameterNames];
                for (int j=0; j<numMetaParameterNames; j++) {
                    String parameterName = kbDataStructure.metaParameterNames[j];
                    kbDataStructure.concreteParameters[j] = new KBParameter();
                    // Names match ignoring case, but the term is always written in the fixed
                    // spelling; "PATIENTID" yields term "patientId".
                    if (parameterName.equalsIgnoreCase("patientId")) {
                        kbDataStructure.concreteParameters[j].term = "patientId";
                        kbDataStructure.concreteParameters[j].value = explInfo.patientId;
                    } else if (parameterName.equalsIgnoreCase("patientData")) {
                        kbDataStructure.concreteParameters[j].term = "patientData";
                        kbDataStructure.concreteParameters[j].value = explInfo.patientData;
                    } else if (parameterName.equalsIgnoreCase("goalSystolic")) {
                        kbDataStructure.concreteParameters[j].term = "goalSystolic";
                        kbDataStructure.concreteParameters[j].value = explInfo.goalSystolic;
                    } else if (parameterName.equalsIgnoreCase("goalDiastolic")) {
                        kbDataStructure.concreteParameters[j].term = "goalDiastolic";
                        kbDataStructure.concreteParameters[j].value = explInfo.goalDiastolic;
                    } else if (parameterName.equalsIgnoreCase("patientDataType")) {
                        kbDataStructure.concreteParameters[j].term = "patientDataType";
                        kbDataStructure.concreteParameters[j].value = explInfo.patientDataType;
                    }
                }
            }
        }
    }

    private void fillClaimStructure(KBClaimStructure kbClaimStructure, ExplanationInfo explInfo) {
        // The claim's parameters are replaced by a single "claim" entry, whatever the template
        // held.
        kbClaimStructure.concreteParameters = new KBParameter[1];
        kbClaimStructure.concreteParameters[0] = new KBParameter();
        kbClaimStructure.concreteParameters[0].term = "claim";
        kbClaimStructure.concreteParameters[0].value = explInfo.claim;
    }

    private void fillWarrantStructure(KBWarrantStructure[] warrants, ExplanationInfo explInfo) {
        for (int i=0; i<warrants.length; i++) {
            KBWarrantStructure kbWarrantStructure = warrants[i];
            String do_this = kbWarrantStructure.do_this.action + "__" + kbWarrantStructure.do_this.object;
            // Only "get__protocolKnowledge" warrants are filled, from three possible meta names,
            // with the same slot-per-name rule as the data structures.
            if (do_this.equalsIgnoreCase("get__protocolKnowledge")) {
                int numMetaParameterNames = kbWarrantStructure.metaParameterNames.length;
                kbWarrantStructure.concreteParameters = new KBParameter[numMetaParameterNames];
                for (int j=0; j<numMetaParameterNames; j++) {
                    String parameterName = kbWarrantStructure.metaParameterNames[j];
                    kbWarrantStructure.concreteParameters[j] = new KBParameter();
                    if (parameterName.equalsIgnoreCase("protocolKnowledge")) {
                        kbWarrantStructure.concreteParameters[j].term = "protocolKnowledge";
                        kbWarrantStructure.concreteParameters[j].value = explInfo.protocolKnowledge;
                        Log.println(3, "Adding concreteParameters[" + j + "] = protocolKnowledge");
                    } else if (parameterName.equalsIgnoreCase("protocolId")) {
                        kbWarrantStructure.concreteParameters[j].term = "protocolId";
                        kbWarrantStructure.concreteParameters[j].value = explInfo.protocolId;
                        Log.println(3, "Adding concreteParameters[" + j + "] = protocolId");
                    } else if (parameterName.equalsIgnoreCase("protocolInstanceId")) {
                        kbWarrantStructure.concreteParameters[j].term = "protocolInstanceId";
                        kbWarrantStructure.concreteParameters[j].value = explInfo.protocolInstanceId;
                        Log.println(3, "Adding concreteParameters[" + j + "] = protocolInstanceId");
                    }
                }
            }
        }
    }

    private void fillBackingStructure(KBBackingStructure[] backings, ExplanationInfo explInfo) {
        Log.println(3, "Filling Backings");
        for (int i=0; i<backings.length; i++) {
            KBBackingStructure kbBackingStructure = backings[i];
            String do_this = kbBackingStructure.do_this.action + "__" + kbBackingStructure.do_this.object;
            // Only "get__protocolText" backings are filled, from two possible meta names, with the
            // same slot-per-name rule.
            if (do_this.equalsIgnoreCase("get__protocolText")) {
                int numMetaParameterNames = kbBackingStructure.metaParameterNames.length;
                kbBackingStructure.concreteParameters = new KBParameter[numMetaParameterNames];
                for (int j=0; j<numMetaParameterNames; j++) {
                    String parameterName = kbBackingStructure.metaParameterNames[j];
                    kbBackingStructure.concreteParameters[j] = new KBParameter();
                    if (parameterName.equalsIgnoreCase("protocolTextTitle")) {
                        kbBackingStructure.concreteParameters[j].term = "protocolTextTitle";
                        kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTitle;
                        Log.println(3, "Adding concreteParameters[" + j + "] = protocolTextTitle");
                    } else if (parameterName.equalsIgnoreCase("protocolTextTag")) {
                        kbBackingStructure.concreteParameters[j].term = "protocolTextTag";
                        kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTag;
                        Log.println(3, "Adding concreteParameters[" + j + "] = protocolTextTag");
                    }
                }
            }
        }
    }

    private void fillQualifierStructure(KBQualifierStructure kbQualifierStructure, ExplanationInfo explInfo) {
    }

    private void fillRebuttalStructure(KBRebuttalStructure[] rebuttals, ExplanationInfo explInfo) {
    }


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside the key expressions without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the first drag sets or clears the highlight, then it holds the cached Class that
     * serves as the client-property key.
     */
    static Class DnDConstantsClass;


}
