// Stand-in for the host framework: a frame identity made of the frame's name.
package edu.stanford.smi.protege.model;

public class SimpleFrameID implements FrameID {
    private final String name;

    public SimpleFrameID(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof FrameID && name.equals(((FrameID) o).getName());
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return "FrameID(" + name + ")";
    }
}
