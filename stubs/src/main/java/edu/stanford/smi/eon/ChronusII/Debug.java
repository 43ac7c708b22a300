/* Stand-in for the guideline engine's debug printer (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

/** Prints a message when its level is at most the level set. */
public class Debug {
    private static int level = 0;

    public static void setDebugLevel(int newLevel) {
        level = newLevel;
    }

    public static void println(int messageLevel, String message) {
        if (messageLevel <= level) {
            System.out.println(message);
        }
    }
}
