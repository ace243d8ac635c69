/*
 * Groups map items by projected distance. Each item is wrapped, projected onto a unit-square
 * Mercator plane and kept in both an insertion-ordered set and a point quad tree, and both are
 * guarded by synchronizing on the tree. getClusters turns each unplaced seed from searchItems,
 * plus its neighbours inside a zoom-sized box, into one cluster. A neighbour that is already
 * placed moves to a later seed that is at least as close.
 */
package cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class DistanceBasedAlgorithm extends LockingClusterManager {

    /**
     * Scale 1.0 maps the whole world onto x and y in 0..1, the same range the quad tree covers.
     */
    private static final SphericalMercatorProjection projection = new SphericalMercatorProjection(1.0);
    /**
     * Cluster box width in pixels, taking the world as 256 times 2^zoom pixels wide; getClusters
     * converts it to world units.
     */
    private int clusterSize = 100;
    private final Collection items = new LinkedHashSet();
    private final PointQuadTree quadTree = new PointQuadTree(0.0, 1.0, 0.0, 1.0);

    /**
     * Supplies the items tried as cluster seeds; this version ignores both arguments and returns
     * every stored item.
     */
    protected Collection searchItems(PointQuadTree tree, float zoom) {
        return items;
    }

    /**
     * Serves both as a quad tree entry and as a one-item cluster; equality and hash follow the
     * wrapped item, so the item set rejects a second equal item.
     */
    protected static class SingleItem implements PointQuadTree.Item, Cluster {
        private final ClusterItem clusterItem;
        private final LatLng ll;
        private final Point point;
        private Set ownItems;

        // number of items in this cluster
        @Override
        public int getSize() {
            return 1;
        }

        private SingleItem(ClusterItem clusterItem) {
            this.clusterItem = clusterItem;
            this.ll = clusterItem.getPosition();
            this.point = DistanceBasedAlgorithm.projection.toPoint(this.ll);
            this.ownItems = Collections.singleton(clusterItem);
        }

        // projected point used by the quad tree
        @Override
        public Point getPoint() {
            return this.point;
        }

        // items in this cluster
        @Override
        public Set getItems() {
            return this.ownItems;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof SingleItem)) {
                return false;
            }
            return ((SingleItem) obj).clusterItem.equals(this.clusterItem);
        }

        @Override
        public LatLng getPosition() {
            return this.ll;
        }

        public int hashCode() {
            return this.clusterItem.hashCode();
        }
    }

    /**
     * Builds a square of side span centred on the point, e.g. span 0.002 around (0.5, 0.5) gives x
     * and y from 0.499 to 0.501.
     */
    private Bounds boundsAround(Point point, double span) {
        double d = span / 2.0f;

        double x = point.x;
        double y = point.y;

        return new Bounds(
                x - d, x + d,
                y - d, y + d);
    }

    private double squaredDistance(Point point, Point other) {
        return ((point.x - other.x) * (point.x - other.x)) + ((point.y - other.y) * (point.y - other.y));
    }

    public Collection getItems() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        synchronized (this.quadTree) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                linkedHashSet.add(((SingleItem) it.next()).clusterItem);
            }
        }
        return linkedHashSet;
    }

    public boolean addItem(ClusterItem clusterItem) {
        boolean z;
        SingleItem singleItem = new SingleItem(clusterItem);
        synchronized (this.quadTree) {
            z = items.add(singleItem);
            // The quad tree only receives items the set accepted, so a duplicate never shows up
            // twice in search results.
            if (z) {
                quadTree.add(singleItem);
            }
        }
        return z;
    }

    public Set getClusters(float zoom) {
        // Box width in world units, using the whole zoom level: clusterSize 100 at zoom 10.7 gives
        // 100 / 1024 / 256, about 0.00038.
        double d = clusterSize / Math.pow(2.0d, (double) ((int) zoom)) / 256.0d;
        // hashSet holds items already placed, hashSet2 the clusters returned, hashMap each placed
        // item's squared distance to its seed and hashMap2 the cluster it joined.
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();

        synchronized (quadTree) {
            Iterator it = searchItems(quadTree, zoom).iterator();
            while (it.hasNext()) {
                SingleItem singleItem = (SingleItem) it.next();
                if (!hashSet.contains(singleItem)) {
                    Bounds bounds = boundsAround(singleItem.getPoint(), d);
                    Collection nearby = quadTree.search(bounds);
                    // The search always includes the seed itself, so size 1 means it stands alone
                    // and is returned as itself at distance 0.
                    if (nearby.size() == 1) {
                        hashSet2.add(singleItem);
                        hashSet.add(singleItem);
                        hashMap.put(singleItem, 0.0d);
                    } else {
                        StaticCluster staticCluster = new StaticCluster(singleItem.clusterItem.getPosition());
                        hashSet2.add(staticCluster);
                        Iterator it2 = nearby.iterator();
                        while (it2.hasNext()) {
                            SingleItem singleItem2 = (SingleItem) it2.next();
                            Double existingDistance = (Double) hashMap.get(singleItem2);
                            double squaredDistance = squaredDistance(singleItem2.getPoint(), singleItem.getPoint());
                            if (existingDistance == null) {
                                hashMap2.put(singleItem2, staticCluster);
                                hashMap.put(singleItem2, Double.valueOf(squaredDistance));
                                staticCluster.addItem(singleItem2.clusterItem);
                            } else if (existingDistance.doubleValue() >= squaredDistance) {
                                ((StaticCluster) hashMap2.get(singleItem2)).removeItem(singleItem2.clusterItem);
                                hashMap2.put(singleItem2, staticCluster);
                                hashMap.put(singleItem2, Double.valueOf(squaredDistance));
                                staticCluster.addItem(singleItem2.clusterItem);
                            }
                        }
                        // Every neighbour is marked placed, so none of them becomes a seed later.
                        hashSet.addAll(nearby);
                    }
                }
            }
        }
        return hashSet2;
    }

    public boolean addItems(Collection collection) {
        boolean z = false;
        for (Object next : collection) {
            if (addItem((ClusterItem) next)) {
                z = true;
            }
        }
        return z;
    }

    public int getClusterSize() {
        return this.clusterSize;
    }

    public void clearItems() {
        // Both containers are cleared under the same monitor, so a concurrent getClusters never
        // sees one emptied without the other.
        synchronized (this.quadTree) {
            this.items.clear();
            this.quadTree.clear();
        }
    }
}
