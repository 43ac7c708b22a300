// Stand-in for the host framework: small collection helpers.
package edu.stanford.smi.protege.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtilities {

    private CollectionUtilities() {
    }

    /** A one-element list, or an empty list for null. */
    public static List createCollection(Object o) {
        List result = new ArrayList();
        if (o != null) {
            result.add(o);
        }
        return result;
    }

    public static Object getFirstItem(Collection c) {
        return c == null || c.isEmpty() ? null : c.iterator().next();
    }

    /** The only element; null when there is none or more than one. */
    public static Object getSoleItem(Collection c) {
        return c == null || c.size() != 1 ? null : c.iterator().next();
    }
}
