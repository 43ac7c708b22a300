/*
 * Wraps one object for drag-and-drop within the same JVM under a single flavor shared by all
 * instances. The drop targets test for it through getFlavor.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

class TransferableObject implements Transferable {

    private static DataFlavor[] theirFlavors = new DataFlavor[1];
    private Object itsObject;

    static {
        try {
            // A JVM-local object reference flavor passes the object by reference. If construction
            // fails, the exception is printed and the flavor stays null.
            theirFlavors[0] = new DataFlavor("application/x-java-jvm-local-objectref");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static DataFlavor getFlavor() {
        return theirFlavors[0];
    }

    public TransferableObject(Object object) {
        itsObject = object;
    }

    /**
     * The wrapped object is returned whatever flavor is asked for.
     */
    public Object getTransferData(DataFlavor flavor) {

        return itsObject;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return theirFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return theirFlavors[0].equals(flavor);
    }

}
