/* Stand-in for the guideline engine's query result (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

public interface Result {
    boolean next();

    String getString(String column);

    String getString(int column);

    void close();
}
