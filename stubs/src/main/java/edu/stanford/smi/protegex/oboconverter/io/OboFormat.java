// Stand-in for the OBO converter plug-in's parser class (edu.stanford.smi.protegex.oboconverter.io),
// which no registry serves. The annotation tab's reader extends it, and the tab asks that reader to
// stop when the user closes the progress dialog early: a stop request is all it holds.
package edu.stanford.smi.protegex.oboconverter.io;

public class OboFormat {

    protected volatile boolean stopped;

    public void stopParser() {
        stopped = true;
    }
}
