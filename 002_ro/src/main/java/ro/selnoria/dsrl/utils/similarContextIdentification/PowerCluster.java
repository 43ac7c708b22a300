/*
 * Groups ContextSituationDto items into a cluster whose representative is a medoid.
 * refreshClusterCentroid picks the member with the lowest mean distance to every member, itself
 * included, and stores the average energy level of the members. distanceToCluster measures a
 * context against that medoid, computing it on first use. A Double is instead measured by the
 * nearest member energy level, and another PowerCluster by its nearest member. Adding or removing
 * members does not refresh the centroid, so callers must call refreshClusterCentroid afterwards to
 * keep it current.
 */
package ro.selnoria.dsrl.utils.similarContextIdentification;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import ro.selnoria.dsrl.utils.commonDtos.ContextSituationDto;

public class PowerCluster implements Cluster {
    /**
     * Stays null until generateRandomID or setId is called.
     */
    private UUID id;
    private List<ContextSituationDto> contexts;
    private Object clusterCentroid;
    private double mediumClusterLevel;

    public void generateRandomID() {
        this.id = UUID.randomUUID();
    }

    public PowerCluster() {
        this.contexts = new ArrayList<>();
    }

    public void addToCluster(Object context) {
       // The cast throws ClassCastException for any other type, so elements added here are always
       // ContextSituationDto.
       contexts.add((ContextSituationDto) context);
    }

    public void removeFromCluster(Object elem) {
        // Other types are ignored silently, whereas addToCluster throws for them.
        if (!(elem instanceof ContextSituationDto))
            return;

        if (contexts.contains(elem)) {
            contexts.remove(elem);
        }
    }

    // Picks as centroid the element with the smallest average distance to the others
    // and updates the mean energy level of the cluster.
    public boolean refreshClusterCentroid() {
        // Sentinel start value: a member whose mean distance is 100000 or more is never chosen,
        // and interm then stays null.
        double currentMin = 100000;
        double minLevel = 0;
        int totalContexts = 0;

        Object interm = null;
        boolean response = false;

        if (this.contexts.size() != 0) {
            for (Object o1: contexts) {
                double distance = 0;
                int cnt = 0;

                for (Object o2 : contexts) {
                    if (o1 instanceof ContextSituationDto && o2 instanceof ContextSituationDto) {
                        distance += ((ContextSituationDto) o1).distanceTo((ContextSituationDto) o2);
                    } else if (o1 instanceof PowerCluster && o2 instanceof PowerCluster) {
                        distance += ((PowerCluster) o2).distanceToCluster(o1);
                    } else if (o2 instanceof PowerCluster) {
                        distance += ((TasksCluster) o1).distanceToCluster(o2);
                    }
                    cnt++;
                }

                minLevel += ((ContextSituationDto) o1).getEnergyLevel();
                totalContexts++;

                // Strict less-than keeps the first member on ties, so mean distances of 2.0, 1.5
                // and 1.5 pick the second member.
                if (distance / cnt < currentMin) {
                    currentMin = distance / cnt;
                    interm = o1;
                }
            }
            // Returns true only when the recomputed medoid equals the stored one. An empty cluster
            // returns false and keeps its old centroid.
            if (clusterCentroid != null && clusterCentroid.equals(interm)) {
                // Cluster has not been modified
                response = true;
            } else {
                // Refreshing the cluster
                clusterCentroid = interm;
            }
        }
        // Mean energy of the members, so levels 2 and 4 give 3. The value is left unchanged for an
        // empty cluster.
        if (totalContexts > 0)
            setMediumClusterLevel(minLevel / totalContexts);

        return response;
    }

    public List getAllElements() {
        return contexts;
    }

    public double distanceToCluster(Object obj) {
        // Takes the minimum, over the other cluster's members, of each member's distance to this
        // cluster's centroid. The result is 100000 if the other cluster is empty.
        if (obj instanceof PowerCluster) {
            double total = 100000;
            for (Object o : ((PowerCluster) obj).getAllElements()) {
                double distance = distanceToCluster(o);
                if (total > distance)
                    total = distance;
            }
            return total;
        } else if (obj instanceof Double) {
            // Smallest energy gap to any member, so value 5 with members at 3 and 6 gives 1. The
            // result is 100000 if there are no members.
            double total = 100000;
            double value = ((Double)obj).doubleValue();

            for (Object cs : getAllElements()) {
                if (cs instanceof ContextSituationDto) {
                    if (total > Math.abs(((ContextSituationDto)cs).getEnergyLevel() - value))
                        total = Math.abs(((ContextSituationDto)cs).getEnergyLevel() - value);
                }
            }

            return total;
        }
        final ContextSituationDto c = (ContextSituationDto) obj;

        // The centroid is computed on demand the first time a context is measured.
        if (clusterCentroid == null)
            refreshClusterCentroid();

        // An empty cluster reports a distance of zero to any context.
        if (contexts.size() == 0)
            return 0;

        return c.distanceTo((ContextSituationDto) clusterCentroid);
    }

    public Object getClusterCentroid() {
        return clusterCentroid;
    }

    /**
     * Same nearest-energy-gap calculation as the Double branch of distanceToCluster. Unboxing
     * throws NullPointerException on a null argument.
     */
    public double distanceFromContextSit(Double activityLevel) {
        double total = 100000;

        for (Object cs : contexts) {
            if (cs instanceof ContextSituationDto) {
                if (Math.abs(((ContextSituationDto)cs).getEnergyLevel() - activityLevel.doubleValue()) < total)
                    total = Math.abs(((ContextSituationDto)cs).getEnergyLevel() - activityLevel.doubleValue());
            }
        }

        return total;
    }

    public boolean equals(Object cluster) {
        if (!(cluster instanceof PowerCluster))
            return false;

        PowerCluster cl = (PowerCluster)cluster;

        // Sizes are compared first, so two empty clusters are equal whatever their centroids.
        if (cl.getAllElements().size() != contexts.size()) {
            return false;
        } else if (cl.getAllElements().size() == 0 && contexts.size() == 0)
            return true;

        if (!Objects.equals(clusterCentroid, cl.getClusterCentroid()))
            return false;

        // Every element of the other cluster must be present here. With equal sizes, this means
        // the two clusters have the same members when neither list holds duplicates.
        for (Object obj : cl.getAllElements()) {
            if (!(obj instanceof ContextSituationDto))
                return false;

            if (!contains(obj))
                return false;
        }

        return true;
    }

    public boolean contains(Object o) {
        return contexts.contains(o);
    }

    public double getMediumClusterLevel() {
        return mediumClusterLevel;
    }

    public void setMediumClusterLevel(double mediumClusterLevel) {
        this.mediumClusterLevel = mediumClusterLevel;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }
}
