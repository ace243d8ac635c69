/*
 * Adds camera tracking to a cluster algorithm and says whether clusters follow the viewport.
 */
package cluster;

import com.google.android.gms.maps.model.CameraPosition;

public interface ViewportAwareAlgorithm extends ClusterAlgorithm {
    void onCameraChanged(CameraPosition cameraPosition);

    boolean isViewportClustering();
}
