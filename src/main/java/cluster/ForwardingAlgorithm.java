/*
 * Passes every item and cluster call straight to the wrapped algorithm while reporting that
 * clustering does not follow the viewport. Lock and unlock act on this object's own lock, not on
 * the wrapped algorithm's.
 */
package cluster;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

public class ForwardingAlgorithm extends LockingClusterManager implements ViewportAwareAlgorithm {
    private ClusterAlgorithm delegate;

    public ForwardingAlgorithm(ClusterAlgorithm algorithm) {
        delegate = algorithm;
    }

    @Override
    public Collection getItems() {
        return delegate.getItems();
    }

    @Override
    public void onCameraChanged(CameraPosition cameraPosition) {
    }

    @Override
    public boolean addItem(ClusterItem clusterItem) {
        return delegate.addItem(clusterItem);
    }

    @Override
    public Set getClusters(float zoom) {
        return delegate.getClusters(zoom);
    }

    @Override
    public boolean addItems(Collection collection) {
        return delegate.addItems(collection);
    }

    @Override
    public int getClusterSize() {
        return delegate.getClusterSize();
    }

    @Override
    public boolean isViewportClustering() {
        return false;
    }

    @Override
    public void clearItems() {
        delegate.clearItems();
    }
}
