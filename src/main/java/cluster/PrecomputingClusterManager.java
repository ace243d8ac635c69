/*
 * Caches clusters per whole zoom level for a wrapped algorithm and, after serving one level,
 * schedules background computation of the levels just above and below. A read-write lock guards
 * the cache. Any add that changes the items, and every clear, evicts all cached levels because
 * they describe the old item set.
 */
package cluster;

import androidx.collection.LruCache;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PrecomputingClusterManager extends LockingClusterManager {
    private final LruCache cache;
    private final ReadWriteLock cacheLock;
    private final Executor executor;
    private final ClusterAlgorithm delegate;

    public PrecomputingClusterManager(ClusterAlgorithm algorithm) {
        // Holds at most five zoom levels, since LruCache counts entries unless sizeOf is
        // overridden.
        cache = new LruCache(5);
        cacheLock = new ReentrantReadWriteLock();
        // A cached pool starts a new thread whenever no idle one is free, so several precompute
        // tasks can sleep and run at once.
        executor = Executors.newCachedThreadPool();
        delegate = algorithm;
    }

    // Fills the cache for a neighbouring zoom level after a short random delay.
    private class PrecomputeTask implements Runnable {
        private final int zoom;

        public PrecomputeTask(int zoom) {
            this.zoom = zoom;
        }

        public void run() {
            try {
                Thread.sleep((long) ((Math.random() * 500.0d) + 500.0d));
            } catch (InterruptedException e) {
            }
            PrecomputingClusterManager.this.loadClusters(this.zoom);
        }
    }

    private void invalidateCache() {
        // Under the write lock, so a precompute that read the old items stores its clusters before
        // they are evicted, not after.
        cacheLock.writeLock().lock();
        cache.evictAll();
        cacheLock.writeLock().unlock();
    }

    /**
     * Looks up under the read lock first. On a miss it checks again under the write lock, because
     * another thread may have filled that level in between, so each level is computed once until
     * the next eviction.
     */
    private Set loadClusters(int zoom) {
        cacheLock.readLock().lock();
        Set set = (Set) cache.get(zoom);
        cacheLock.readLock().unlock();
        if (set == null) {
            cacheLock.writeLock().lock();
            Set set2 = (Set) cache.get(zoom);
            if (set2 == null) {
                set2 = delegate.getClusters((float) zoom);
                cache.put(zoom, set2);
            }
            set = set2;

            cacheLock.writeLock().unlock();
        }
        return set;
    }

    @Override
    public Collection getItems() {
        return delegate.getItems();
    }

    @Override
    public boolean addItem(ClusterItem clusterItem) {
        boolean addItem = delegate.addItem(clusterItem);
        if (addItem) {
            invalidateCache();
        }
        return addItem;
    }

    @Override
    public Set getClusters(float zoom) {
        // Fractional zoom is truncated: 11.9 serves level 11 and schedules 12 and 10.
        int i = (int) zoom;
        Set loadClusters = loadClusters(i);
        // These checks skip the lock, so a level can be scheduled twice; the second task then
        // finds it cached in loadClusters.
        if (cache.get(i + 1) == null) {
            executor.execute(new PrecomputeTask(i + 1));
        }
        if (cache.get(i - 1) == null) {
            executor.execute(new PrecomputeTask(i - 1));
        }
        return loadClusters;
    }

    @Override
    public boolean addItems(Collection collection) {
        boolean addItems = delegate.addItems(collection);
        if (addItems) {
            invalidateCache();
        }
        return addItems;
    }

    @Override
    public int getClusterSize() {
        return delegate.getClusterSize();
    }

    @Override
    public void clearItems() {
        delegate.clearItems();
        invalidateCache();
    }
}
