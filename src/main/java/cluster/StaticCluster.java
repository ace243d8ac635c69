package cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Cluster with a fixed center which holds a set of cluster items.
 * This class is mutable - {@link #addItem(ClusterItem)} must be called to add new items to the cluster.
 */
public class StaticCluster implements Cluster {
    private final LatLng mCenter;
    /**
     * Keeps insertion order and ignores a repeated item.
     */
    private final Collection mItems = new LinkedHashSet();

    public StaticCluster(LatLng center) {
        this.mCenter = center;
    }

    // items in this cluster
    @Override
    public Collection getItems() {
        return this.mItems;
    }

    // number of items in this cluster
    @Override
    public int getSize() {
        return this.mItems.size();
    }

    public LatLng getPosition() {
        return this.mCenter;
    }

    /**
     * Returns false when the item is already present.
     */
    public boolean addItem(ClusterItem clusterItem) {
        return this.mItems.add(clusterItem);
    }
    public boolean removeItem(ClusterItem clusterItem) {
        return this.mItems.remove(clusterItem);
    }

    /**
     * Hash and equality include the current items, so both change whenever an item is added or
     * removed.
     */
    @Override
    public int hashCode() {
        return this.mCenter.hashCode() + this.mItems.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof StaticCluster)) {
            return false;
        }
        StaticCluster staticCluster = (StaticCluster) obj;
        return staticCluster.mCenter.equals(this.mCenter) && staticCluster.mItems.equals(this.mItems);
    }

    public String toString() {
        return "StaticCluster{mCenter=" + this.mCenter + ", mItems.size=" + this.mItems.size() + '}';
    }
}
