/*
 * Handles drops onto a JTextArea holding an explanation. During a drag it draws a colored line
 * border around the area, and it replaces that border with an empty one when the drag leaves. A
 * drop carrying the local-object flavor reads the area's "explanation" client property and
 * forwards it to HTNStatic.wizard, either as an explanation request with five parameters or as the
 * stored goal argument.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.WOZ.KB.KBActionObject;
import edu.stanford.smi.eon.WOZ.KB.KBParameter;

import java.awt.Color;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;

class TextAreaTarget implements DropTargetListener {

    private int itsDropSelectionRowIndex = -1;
    private int itsDropSelectionColumnIndex = -1;
    private Border defaultBorder;

    // Called by dragOver.
    private void setDropSelection(DropTargetDragEvent e) {
        JTextArea textArea = (JTextArea)e.getDropTargetContext().getComponent();
        // A new border object is created on every dragOver event while the pointer moves over the
        // area.
        textArea.setBorder(BorderFactory.createLineBorder(new Color(99, 0, 66)));
    }


    // Called when the drag leaves the text area.
    private void clearDropSelection(JTextArea textArea) {
        textArea.setBorder(BorderFactory.createEmptyBorder());
    }

    // DropTargetListener material.

    public void dragOver(DropTargetDragEvent e) {
        // Every proposed action is accepted during the drag; the flavor is checked only at drop.
        e.acceptDrag(e.getDropAction());
        setDropSelection(e);
    }

    public void dragExit(DropTargetEvent e) {
        clearDropSelection((JTextArea)e.getDropTargetContext().getComponent());
    }

    public void dragEnter(DropTargetDragEvent e) {
    }
    public void dragScroll(DropTargetDragEvent e) {
    }
    public void dropActionChanged(DropTargetDragEvent e) {
    }

    public void drop(DropTargetDropEvent e) {
        boolean succeeded = false;
        JTextArea textArea = (JTextArea)e.getDropTargetContext().getComponent();
        // Unlike the table target there is no position check, so a drop anywhere in the area with
        // the right flavor is taken.
        if (e.isDataFlavorSupported(TransferableObject.getFlavor())) {
            try {
                int action = e.getDropAction();
                e.acceptDrop(action);
                e.getTransferable().getTransferData(TransferableObject.getFlavor());
                // The property must hold an ExplanationInfo. A null here, or a null wizard below,
                // throws, and the exception is only printed.
                ExplanationInfo explInfo = (ExplanationInfo)textArea.getClientProperty("explanation");
                // "display" actions become an explanation request; otherwise the stored goal argument is sent
                if (explInfo.action.compareToIgnoreCase("display") == 0) {
                    KBActionObject actObj = new KBActionObject();
                    actObj.action = explInfo.action;
                    actObj.object = explInfo.object;
                    // Parameters go in a fixed order: patient id, protocol id, protocol instance
                    // id, text title, text tag.
                    KBParameter[] parameters = new KBParameter[5];
                    parameters[0] = new KBParameter("patientId", explInfo.patientId);
                    parameters[1] = new KBParameter("protocolId", explInfo.protocolId);
                    parameters[2] = new KBParameter("protocolInstanceId", explInfo.protocolInstanceId);
                    parameters[3] = new KBParameter("protocolTextTitle", explInfo.protocolTextTitle);
                    parameters[4] = new KBParameter("protocolTextTag", explInfo.protocolTextTag);
                    Log.println(3, "sending to wizard: actObj = " + actObj.action + "__" + actObj.object);
                    HTNStatic.wizard.receiveExplanationRequest(actObj, parameters);
                } else {
                    HTNStatic.wizard.receiveConcreteArgument(explInfo.tempGoalArg);
                }
                Log.println(3, "Dropped on the textArea");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            e.rejectDrop();
        }
        // Reached after both accepted and rejected drops, as well as after a caught failure.
        e.dropComplete(succeeded);
        Log.println(3, "Drop complete");
    }




}
