/*
 * Contract for a map item: its position plus title and snippet text.
 */
package maps.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
