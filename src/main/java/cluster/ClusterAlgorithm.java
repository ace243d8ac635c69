/*
 * Contract for map clustering strategies: store items, build cluster sets for a zoom level, report
 * the cluster size, and take or release a lock.
 */
package cluster;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

public interface ClusterAlgorithm {

    Collection getItems();

    boolean addItem(ClusterItem clusterItem);

    Set getClusters(float zoom);

    boolean addItems(Collection collection);

    int getClusterSize();

    void clearItems();

    void lock();

    void unlock();
}
