/*
 * Lets a JList accept drops onto its rows and turn each drop into a filled-in argument for
 * HTNStatic.wizard. While a drag moves over the list, dragOver accepts it and records the row
 * under the pointer. The row is kept in itsDropSelectionIndex and as a string client property
 * keyed by the DnDConstants Class object; the old and new cells are repainted, and dragExit clears
 * both. A drop on a row with the TransferableObject flavor looks up that row's ExplanationInfo in
 * the list's "explanations" property and asks the wizard for a meta argument for its action and
 * object. fillArgument then writes concrete parameters into that argument, and the same object is
 * returned through receiveConcreteArgument.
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

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.JList;

class ListTarget implements DropTargetListener
    {

        /**
         * Row currently marked as the drop location, or -1 for none; the constructor starts it at
         * -1, and setDropSelectionIndex compares against it so unchanged moves cause no repaint.
         */
        private int itsDropSelectionIndex;

        /**
         * JList.locationToIndex gives the closest row even below the last one, and returns -1 only
         * when the list is empty, so clearing here happens for an empty list rather than for empty
         * space.
         */
        private void setDropSelection(DropTargetDragEvent dtde)
        {
            JList list = (JList) dtde.getDropTargetContext().getComponent();
            int index = list.locationToIndex(dtde.getLocation());
            if(index == -1)
            {
                clearDropSelection(list);
            } else
            {
                // The row is stored as text, so row 3 becomes the property value "3";
                // clearDropSelection uses "" under the same key.
                String location = String.valueOf(index);
                // the DnDConstants class object is used as the client property key for the drop location
                list.putClientProperty(dnDConstantsClass != null ? dnDConstantsClass : (dnDConstantsClass = classForName("java.awt.dnd.DnDConstants")), location);
                setDropSelectionIndex(list, index);
            }
        }

        /**
         * Repaints only on a change: moving from row 2 to row 5 repaints cell 2 with the old
         * index, then cell 5 with the new one. A -1 on either side skips that repaint because no
         * cell exists for it.
         */
        private void setDropSelectionIndex(JList list, int itemIndex)
        {
            if(itemIndex != itsDropSelectionIndex)
            {
                // The old cell must be repainted before the field is overwritten, or its bounds
                // would be lost.
                if(itsDropSelectionIndex != -1)
                    list.repaint(list.getCellBounds(itsDropSelectionIndex, itsDropSelectionIndex));
                itsDropSelectionIndex = itemIndex;
                if(itsDropSelectionIndex != -1)
                    list.repaint(list.getCellBounds(itsDropSelectionIndex, itsDropSelectionIndex));
            }
        }

        /**
         * Called from dragExit and for an empty list; resets the index to -1, which repaints the
         * previously marked row once.
         */
        private void clearDropSelection(JList list)
        {
            // The Class lookup is cached in the static field, so every ListTarget shares one key
            // object.
            list.putClientProperty(dnDConstantsClass != null ? dnDConstantsClass : (dnDConstantsClass = classForName("java.awt.dnd.DnDConstants")), "");
            setDropSelectionIndex(list, -1);
        }

        public void dragEnter(DropTargetDragEvent dtde)
        {
        }

        /**
         * Every drag is accepted with the user's chosen action, with no flavor check; the flavor
         * is only tested in drop.
         */
        public void dragOver(DropTargetDragEvent dtde)
        {
            dtde.acceptDrag(dtde.getDropAction());
            setDropSelection(dtde);
        }

        public void dragScroll(DropTargetDragEvent dtde)
        {
        }

        public void dropActionChanged(DropTargetDragEvent dtde)
        {
        }

        /**
         * Leaving the list removes the marker so no row stays highlighted after the pointer moves
         * away.
         */
        public void dragExit(DropTargetEvent dte)
        {
            clearDropSelection((JList) dte.getDropTargetContext().getComponent());
        }

        /**
         * The row is computed again from the drop point rather than taken from
         * itsDropSelectionIndex, and the marker is not cleared here.
         */
        public void drop(DropTargetDropEvent dtde)
        {
            boolean bSuccess = false;
            JList list = (JList) dtde.getDropTargetContext().getComponent();
            int index = list.locationToIndex(dtde.getLocation());
            // Needs both a row under the pointer and the TransferableObject flavor; anything else
            // is rejected without touching the wizard.
            if(index != -1 && dtde.isDataFlavorSupported(TransferableObject.getFlavor()))
                try
                {
                    int dropAction = dtde.getDropAction();
                    dtde.acceptDrop(dropAction);
                    Transferable trans = dtde.getTransferable();
                    trans.getTransferData(TransferableObject.getFlavor());
                    // The row's ExplanationInfo is read from the list's "explanations" Vector at
                    // the same index as the row, so that Vector must follow the list's row order;
                    // a missing property or a short Vector throws and is caught below.
                    Vector explanations = (Vector) list.getClientProperty("explanations");
                    ExplanationInfo explInfo = (ExplanationInfo) explanations.elementAt(index);
                    KBActionObject actObj = new KBActionObject();
                    actObj.action = explInfo.action;
                    actObj.object = explInfo.object;
                    // The wizard returns an argument skeleton for the action/object pair;
                    // fillArgument edits it in place, so the object sent back is the one received
                    // here.
                    KBArgument kbArgument = HTNStatic.wizard.sendMetaArgument(actObj);
                    fillArgument(kbArgument, explInfo);
                    Log.println(3, (new StringBuffer("sending to wizard: actObj = ")).append(actObj.action).append("__").append(actObj.object).toString());
                    HTNStatic.wizard.receiveConcreteArgument(kbArgument);
                    Log.println(3, "Dropped on the label");
                }
                catch(Exception exception)
                {
                    // Any failure after acceptDrop, including a wizard error, is only printed;
                    // dropComplete still runs.
                    exception.printStackTrace();
                }
            else
                dtde.rejectDrop();
            // Reached on both the accepted and the rejected path, so the drag source is always
            // told the drop ended.
            dtde.dropComplete(bSuccess);
            Log.println(3, "Drop complete");
        }

        /**
         * Fills the parts in order: data, claim, warrants, backings, qualifier, rebuttals. The
         * qualifier and rebuttal methods have empty bodies, so only the first four parts change.
         */
        private void fillArgument(KBArgument kbArgument, ExplanationInfo explInfo)
        {
            fillDataStructure(kbArgument.data, explInfo);
            fillClaimStructure(kbArgument.claim, explInfo);
            fillWarrantStructure(kbArgument.warrants, explInfo);
            fillBackingStructure(kbArgument.backings, explInfo);
            fillQualifierStructure(kbArgument.qualifier, explInfo);
            fillRebuttalStructure(kbArgument.rebuttals, explInfo);
        }

        /**
         * Only entries whose action and object join to "get__patientData", in any letter case, get
         * parameters. The new array has one slot per metaParameterNames entry, so position j
         * matches name j. A name other than patientId or patientData still gets a KBParameter,
         * with term and value left unset.
         */
        private void fillDataStructure(KBDataStructure data[], ExplanationInfo explInfo)
        {
            for(int i = 0; i < data.length; i++)
            {
                KBDataStructure kbDataStructure = data[i];
                // Builds the match key as action, "__", object; action "get" and object
                // "patientData" give "get__patientData".
                String do_this = (new StringBuffer()).append(kbDataStructure.do_this.action).append("__").append(kbDataStructure.do_this.object).toString();
                if(do_this.equalsIgnoreCase("get__patientData"))
                {
                    int numMetaParameterNames = kbDataStructure.metaParameterNames.length;
                    kbDataStructure.concreteParameters = new KBParameter[numMetaParameterNames];
                    for(int j = 0; j < numMetaParameterNames; j++)
                    {
                        String parameterName = kbDataStructure.metaParameterNames[j];
                        kbDataStructure.concreteParameters[j] = new KBParameter();
                        if(parameterName.equalsIgnoreCase("patientId"))
                        {
                            kbDataStructure.concreteParameters[j].term = "patientId";
                            kbDataStructure.concreteParameters[j].value = explInfo.patientId;
                        } else
                        if(parameterName.equalsIgnoreCase("patientData"))
                        {
                            kbDataStructure.concreteParameters[j].term = "patientData";
                            kbDataStructure.concreteParameters[j].value = explInfo.patientData;
                        }
                    }

                }
            }

        }

        /**
         * Replaces any existing claim parameters with exactly one "claim" term carrying
         * explInfo.claim, without consulting metaParameterNames.
         */
        private void fillClaimStructure(KBClaimStructure kbClaimStructure, ExplanationInfo explInfo)
        {
            kbClaimStructure.concreteParameters = new KBParameter[1];
            kbClaimStructure.concreteParameters[0] = new KBParameter();
            kbClaimStructure.concreteParameters[0].term = "claim";
            kbClaimStructure.concreteParameters[0].value = explInfo.claim;
        }

        /**
         * Same pattern as fillDataStructure for entries keyed "get__protocolKnowledge". The names
         * protocolKnowledge, protocolId and protocolInstanceId are copied from explInfo and each
         * is logged at level 3; other names leave a blank KBParameter.
         */
        private void fillWarrantStructure(KBWarrantStructure warrants[], ExplanationInfo explInfo)
        {
            Log.println(3, "Filling Warrants");
            for(int i = 0; i < warrants.length; i++)
            {
                KBWarrantStructure kbWarrantStructure = warrants[i];
                String do_this = (new StringBuffer()).append(kbWarrantStructure.do_this.action).append("__").append(kbWarrantStructure.do_this.object).toString();
                if(do_this.equalsIgnoreCase("get__protocolKnowledge"))
                {
                    int numMetaParameterNames = kbWarrantStructure.metaParameterNames.length;
                    kbWarrantStructure.concreteParameters = new KBParameter[numMetaParameterNames];
                    for(int j = 0; j < numMetaParameterNames; j++)
                    {
                        String parameterName = kbWarrantStructure.metaParameterNames[j];
                        kbWarrantStructure.concreteParameters[j] = new KBParameter();
                        if(parameterName.equalsIgnoreCase("protocolKnowledge"))
                        {
                            kbWarrantStructure.concreteParameters[j].term = "protocolKnowledge";
                            kbWarrantStructure.concreteParameters[j].value = explInfo.protocolKnowledge;
                            Log.println(3, (new StringBuffer("Adding concreteParameters[")).append(j).append("] = protocolKnowledge").toString());
                        } else
                        if(parameterName.equalsIgnoreCase("protocolId"))
                        {
                            kbWarrantStructure.concreteParameters[j].term = "protocolId";
                            kbWarrantStructure.concreteParameters[j].value = explInfo.protocolId;
                            Log.println(3, (new StringBuffer("Adding concreteParameters[")).append(j).append("] = protocolId").toString());
                        } else
                        if(parameterName.equalsIgnoreCase("protocolInstanceId"))
                        {
                            kbWarrantStructure.concreteParameters[j].term = "protocolInstanceId";
                            kbWarrantStructure.concreteParameters[j].value = explInfo.protocolInstanceId;
                            Log.println(3, (new StringBuffer("Adding concreteParameters[")).append(j).append("] = protocolInstanceId").toString());
                        }
                    }

                }
            }

        }

        /**
         * Same pattern for entries keyed "get__protocolText"; protocolTextTitle and
         * protocolTextTag are copied from explInfo, and any other name gets a blank KBParameter.
         */
        private void fillBackingStructure(KBBackingStructure backings[], ExplanationInfo explInfo)
        {
            Log.println(3, "Filling Backings");
            for(int i = 0; i < backings.length; i++)
            {
                KBBackingStructure kbBackingStructure = backings[i];
                String do_this = (new StringBuffer()).append(kbBackingStructure.do_this.action).append("__").append(kbBackingStructure.do_this.object).toString();
                if(do_this.equalsIgnoreCase("get__protocolText"))
                {
                    int numMetaParameterNames = kbBackingStructure.metaParameterNames.length;
                    kbBackingStructure.concreteParameters = new KBParameter[numMetaParameterNames];
                    for(int j = 0; j < numMetaParameterNames; j++)
                    {
                        String parameterName = kbBackingStructure.metaParameterNames[j];
                        kbBackingStructure.concreteParameters[j] = new KBParameter();
                        if(parameterName.equalsIgnoreCase("protocolTextTitle"))
                        {
                            kbBackingStructure.concreteParameters[j].term = "protocolTextTitle";
                            kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTitle;
                            Log.println(3, (new StringBuffer("Adding concreteParameters[")).append(j).append("] = protocolTextTitle").toString());
                        } else
                        if(parameterName.equalsIgnoreCase("protocolTextTag"))
                        {
                            kbBackingStructure.concreteParameters[j].term = "protocolTextTag";
                            kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTag;
                            Log.println(3, (new StringBuffer("Adding concreteParameters[")).append(j).append("] = protocolTextTag").toString());
                        }
                    }

                }
            }

        }

        /**
         * Empty body, so the qualifier goes back to the wizard exactly as it arrived.
         */
        private void fillQualifierStructure(KBQualifierStructure kbQualifierStructure, ExplanationInfo explInfo)
        {
        }

        private void fillRebuttalStructure(KBRebuttalStructure rebuttals[], ExplanationInfo explInfo)
        {
        }

        /**
         * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
         * inline key lookups need no try block.
         */
        static Class classForName(String className)
        {
            try
            {
                return Class.forName(className);
            }
            catch(ClassNotFoundException notFound)
            {
                throw new NoClassDefFoundError(notFound.getMessage());
            }
        }

        /**
         * Lazily set on the first setDropSelection or clearDropSelection and reused afterwards.
         */
        static Class dnDConstantsClass;

        ListTarget()
        {
            itsDropSelectionIndex = -1;
        }
    }
