// Stand-in for the host framework: the value type of a slot.
package edu.stanford.smi.protege.model;

public class ValueType {
    public static final ValueType ANY = new ValueType("Any");
    public static final ValueType BOOLEAN = new ValueType("Boolean");
    public static final ValueType CLS = new ValueType("Class");
    public static final ValueType FLOAT = new ValueType("Float");
    public static final ValueType INSTANCE = new ValueType("Instance");
    public static final ValueType INTEGER = new ValueType("Integer");
    public static final ValueType STRING = new ValueType("String");
    public static final ValueType SYMBOL = new ValueType("Symbol");

    private final String name;

    private ValueType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
