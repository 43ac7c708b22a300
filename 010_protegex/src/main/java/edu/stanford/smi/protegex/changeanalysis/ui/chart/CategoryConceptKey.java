package edu.stanford.smi.protegex.changeanalysis.ui.chart;

/**
 * Row key of a chart whose rows are concepts: rows are identified, ordered and shown in tooltips
 * by the concept's key, while the legend shows the label.
 */
public class CategoryConceptKey implements Comparable<CategoryConceptKey> {

    private String key;

    private String label;

    public CategoryConceptKey(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * @return the concept's key (its name)
     */
    public String getKey() {
        return key;
    }

    /**
     * Ordering, equality and hash use only key. Two keys with the same name but different labels
     * are the same row.
     */
    public int compareTo(CategoryConceptKey other) {
        return key.compareTo(other.key);
    }

    public boolean equals(Object o) {
        return o instanceof CategoryConceptKey && key.equals(((CategoryConceptKey) o).key);
    }

    public int hashCode() {
        return key.hashCode();
    }

    /**
     * The label is what the chart shows in the legend.
     */
    public String toString() {
        return label;
    }
}
