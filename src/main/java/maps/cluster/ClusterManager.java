/*
 * Keeps map items in a clustering store and redraws clusters through a renderer as the camera
 * moves. Items go in through addItem under the store's own lock. recluster cancels any earlier
 * task and starts a background task that reads clusters for the current zoom under that lock, then
 * hands them to the renderer on the main thread. onCameraIdle decides when to recluster, while
 * setClusterStore and setRenderer swap either side and carry over the items or listeners. Marker
 * and info window clicks are delegated to the MarkerManager.
 */
package maps.cluster;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import cluster.ClusterAlgorithm;
import cluster.DistanceBasedAlgorithm;
import cluster.ForwardingAlgorithm;
import cluster.PrecomputingClusterManager;
import cluster.ViewportAwareAlgorithm;

import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.google.maps.android.collections.MarkerManager;

/**
 * clusterStore holds the item store (ViewportAwareAlgorithm) and renderer the drawing side
 * (ClusterRenderer).
 */
public class ClusterManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Taken only in recluster, so two callers cannot replace reclusterTask at the same time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markerCollection;
    /**
     * Both collections are created from the shared MarkerManager, and setRenderer clears them when
     * the renderer changes.
     */
    private final MarkerManager.Collection labelCollection;
    private ItemFilter itemFilter;
    private ClusterClickListener clusterClickListener;
    private ViewportAwareAlgorithm clusterStore;
    private ClusterRenderer renderer;
    /**
     * Camera position at the last zoom-triggered recluster, used only when the store does not
     * cluster by viewport.
     */
    private CameraPosition lastCameraPosition;
    private ReclusterTask reclusterTask;
    private GoogleMap map;

    public ClusterManager(Context context, GoogleMap map) {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.map = map;
        this.markerManager = markerManager;
        markerCollection = markerManager.newCollection();
        labelCollection = markerManager.newCollection();
        // The default renderer is backed by a separate library ClusterManager on the same map and
        // MarkerManager.
        renderer = new DefaultClusterRenderer(context, map, new com.google.maps.android.clustering.ClusterManager(context, map, markerManager));
        clusterStore = new ForwardingAlgorithm(new PrecomputingClusterManager(new DistanceBasedAlgorithm()));
        // An unstarted task, so the first recluster has something to cancel.
        reclusterTask = new ReclusterTask();
        // onAdd is called on the renderer before any clusters are delivered.
        renderer.onAdd();
    }

    @Override
    public void onCameraIdle() {
        if (renderer instanceof GoogleMap.OnCameraIdleListener) {
            ((GoogleMap.OnCameraIdleListener) renderer).onCameraIdle();
        }
        // The store is told about every camera settle, whether or not it clusters by viewport.
        clusterStore.onCameraChanged(map.getCameraPosition());
        if (clusterStore.isViewportClustering()) {
            recluster();
        } else {
            // Otherwise only a zoom change reclusters: panning at zoom 12 does nothing, while
            // moving to 13 reclusters and records the new position; the first idle always
            // reclusters because no position is recorded yet.
            if (lastCameraPosition == null || lastCameraPosition.zoom != map.getCameraPosition().zoom) {
                lastCameraPosition = map.getCameraPosition();
                recluster();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return getMarkerManager().onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        getMarkerManager().onInfoWindowClick(marker);
    }

    public boolean addItem(ClusterItem myItem) {
        boolean result = false;
        ClusterAlgorithm clusterStore = getClusterStore();
        clusterStore.lock();
        try {
            // Adding does not recluster; call recluster to show the change.
            result = clusterStore.addItem(myItem);
        } finally {
            clusterStore.unlock();
        }
        return result;
    }

    public void clearItems() {
        ClusterAlgorithm algorithm = getClusterStore();
        algorithm.lock();
        try {
            algorithm.clearItems();
        } finally {
            algorithm.unlock();
        }
    }

    public void recluster() {
        lock.writeLock().lock();
        try {
            // Cancel any existing clustering task if there is one
            reclusterTask.cancel(true);
            // An AsyncTask runs only once, so each recluster needs a fresh instance; the zoom is
            // read here on the calling thread, since GoogleMap must be accessed from the main
            // thread rather than the background.
            reclusterTask = new ReclusterTask();
            reclusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{map.getCameraPosition().zoom});
        } finally {
            lock.writeLock().unlock();
        }
    }

    public ClusterAlgorithm getClusterStore() {
        return clusterStore;
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markerCollection;
    }

    public MarkerManager.Collection getLabelCollection() {
        return labelCollection;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public void setClusterStore(ViewportAwareAlgorithm clusterStore) {
        // The new store is locked before the old one while the items are copied across, so nothing
        // reads it half-filled.
        clusterStore.lock();
        try {
            ClusterAlgorithm oldAlgorithm = getClusterStore();
            this.clusterStore = clusterStore;
            if (oldAlgorithm != null) {
                oldAlgorithm.lock();
                try {
                    clusterStore.addItems(oldAlgorithm.getItems());
                } finally {
                    oldAlgorithm.unlock();
                }
            }
        } finally {
            clusterStore.unlock();
        }
        // A viewport-clustering store needs the current camera before the recluster that follows.
        if (this.clusterStore.isViewportClustering()) {
            this.clusterStore.onCameraChanged(map.getCameraPosition());
        }
        recluster();
    }

    public void setRenderer(ClusterRenderer renderer) {
        // Listeners are unhooked from the old renderer and its markers and labels cleared before
        // onRemove, so the replacement starts with empty collections.
        this.renderer.setOnClusterClickListener(null);
        this.renderer.setOnClusterItemClickListener(null);
        markerCollection.clear();
        labelCollection.clear();
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.onAdd();
        // The stored listeners are reattached, and every info window listener is explicitly set to
        // null.
        this.renderer.setOnClusterClickListener(clusterClickListener);
        this.renderer.setOnClusterInfoWindowClickListener(null);
        this.renderer.setOnClusterInfoWindowLongClickListener(null);
        this.renderer.setOnClusterItemClickListener(itemFilter);
        this.renderer.setOnClusterItemInfoWindowClickListener(null);
        this.renderer.setOnClusterItemInfoWindowLongClickListener(null);
        recluster();
    }

    public void setClusterClickListener(ClusterClickListener clusterClickListener) {
        // Kept in a field so setRenderer can hand it to a replacement renderer.
        this.clusterClickListener = clusterClickListener;
        renderer.setOnClusterClickListener(clusterClickListener);
    }

    public void setItemFilter(ItemFilter filter) {
        // Kept in a field so setRenderer can hand it to a replacement renderer.
        this.itemFilter = filter;
        renderer.setOnClusterItemClickListener(filter);
    }

    /**
     * Called when a Cluster is clicked.
     */
    public interface ClusterClickListener extends com.google.maps.android.clustering.ClusterManager.OnClusterClickListener {
        boolean onClusterClick(Cluster cluster);
    }

    public interface CameraIdleListener {

    }

    public interface ItemFilter extends com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener {
        boolean onClusterItemClick(ClusterItem item);
    }

    public interface ItemListener {

    }

    public interface ClusterListener {

    }

    public interface ClusterUpdateListener {

    }

    private class ReclusterTask extends AsyncTask {
        /**
         * Runs on the background thread and holds the store's lock, so addItem and clearItems wait
         * while clusters are read.
         */
        protected Set computeClusters(Float... zoom) {
            ClusterAlgorithm clusterAlgorithm = getClusterStore();
            clusterAlgorithm.lock();
            try {
                return clusterAlgorithm.getClusters(zoom[0]);
            } finally {
                clusterAlgorithm.unlock();
            }
        }

        protected void deliverClusters(Set c) {
            // Called from onPostExecute, on the main thread.
            renderer.onClustersChanged(c);
        }

        @Override
        protected Object doInBackground(Object[] floats) {
            return computeClusters((Float[]) floats);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverClusters((Set) o);
        }
    }
}
