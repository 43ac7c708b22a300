/* Stand-in for the guideline engine's clock (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

import java.sql.Timestamp;

/** Holds the time taken by the last setNow(), as an SQL timestamp text "yyyy-mm-dd hh:mm:ss.f". */
public class Now {
    private static Timestamp now = new Timestamp(System.currentTimeMillis());

    public static void setNow() {
        now = new Timestamp(System.currentTimeMillis());
    }

    public static String getNowString() {
        return now.toString();
    }
}
