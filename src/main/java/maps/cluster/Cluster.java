package maps.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/**
 * A collection of ClusterItems that are nearby each other.
 */
public interface Cluster {
    public LatLng getPosition();

    public int getSize();

    /**
     * Raw Collection, so callers must cast each element themselves.
     */
    public Collection getItems();
}
