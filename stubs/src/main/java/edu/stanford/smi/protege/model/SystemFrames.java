// Stand-in for the host framework: the system frames of a knowledge base (metaclasses).
package edu.stanford.smi.protege.model;

public class SystemFrames {
    private final KnowledgeBase kb;

    public SystemFrames(KnowledgeBase kb) {
        this.kb = kb;
    }

    /** The metaclass of ordinary classes (owl:Class). */
    public Cls getStandardClsMetaCls() {
        return kb.getRootClsMetaCls();
    }

    public Cls getRootCls() {
        return kb.getRootCls();
    }
}
