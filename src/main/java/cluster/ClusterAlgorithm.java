package cluster;

import java.util.Collection;
import java.util.Set;

public interface ClusterAlgorithm {

    Collection getItems();

    boolean addItem(f4.b_2 clusterItem);

    Set getClusters(float zoom);

    boolean addItems(Collection collection);

    int getClusterSize();

    void clearItems();

    /**
     * Callers pair lock() with unlock() around work that must not interleave with other holders.
     */
    void lock();

    void unlock();
}
