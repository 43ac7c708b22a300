// Stand-in for the host framework: a collection of frames dragged and dropped within the application.
package edu.stanford.smi.protege.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Collection;

public class TransferableCollection implements Transferable {
    private static final DataFlavor flavor = new DataFlavor(Collection.class, "Collection");
    private final Collection collection;

    public TransferableCollection(Collection collection) {
        this.collection = collection;
    }

    public static DataFlavor getCollectionFlavor() {
        return flavor;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { flavor };
    }

    public boolean isDataFlavorSupported(DataFlavor f) {
        return flavor.equals(f);
    }

    public Object getTransferData(DataFlavor f) {
        return collection;
    }
}
