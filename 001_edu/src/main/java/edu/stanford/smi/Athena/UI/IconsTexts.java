/*
 * Plain holder pairing a vector of icons with a vector of texts and a priority, which defaults to
 * 100.
 */
package edu.stanford.smi.Athena.UI;

import java.util.Vector;

public class IconsTexts {
    public static final int DEFAULT_PRIORITY = 100;
    public Vector icons = new Vector();
    public Vector texts = new Vector();
    public int priority = DEFAULT_PRIORITY;
}
