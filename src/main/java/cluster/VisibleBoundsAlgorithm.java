/*
 * Restricts cluster seeds to items on screen: onCameraChanged records the camera target, and
 * searchItems projects it into a box sized from the view's pixels and the zoom. The parent still
 * searches neighbours across the whole tree, so an edge cluster can take in items just off screen.
 */
package cluster;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;

public class VisibleBoundsAlgorithm extends DistanceBasedAlgorithm implements ViewportAwareAlgorithm {

    private static final SphericalMercatorProjection projection = new SphericalMercatorProjection(1.0d);

    private int viewWidth;
    private int viewHeight;

    private LatLng center;

    public VisibleBoundsAlgorithm(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    // Bounds that run past either edge of the projected world are split and searched on both sides.
    @Override
    protected Collection searchItems(PointQuadTree tree, float zoom) {
        Bounds visibleBounds = visibleBounds(zoom);
        Collection arrayList = new ArrayList();
        double minX = visibleBounds.minX;
        if (minX < 0.0d) {
            // Example: minX -0.1 also searches x 0.9 to 1.0, then clamps the box to start at 0.
            arrayList.addAll(tree.search(new Bounds(minX + 1.0d, 1.0d, visibleBounds.minY, visibleBounds.maxY)));
            visibleBounds = new Bounds(0.0d, visibleBounds.maxX, visibleBounds.minY, visibleBounds.maxY);
        }
        double maxX = visibleBounds.maxX;
        if (maxX > 1.0d) {
            arrayList.addAll(tree.search(new Bounds(0.0d, maxX - 1.0d, visibleBounds.minY, visibleBounds.maxY)));
            visibleBounds = new Bounds(visibleBounds.minX, 1.0d, visibleBounds.minY, visibleBounds.maxY);
        }
        arrayList.addAll(tree.search(visibleBounds));
        return arrayList;
    }

    @Override
    public void onCameraChanged(CameraPosition camera) {
        center = camera.target;
    }

    @Override
    public boolean isViewportClustering() {
        return true;
    }

    private Bounds visibleBounds(float zoom) {
        // Before any camera update the box has zero size at the origin instead of covering the
        // view.
        if (center == null) {
            return new Bounds(0.0d, 0.0d, 0.0d, 0.0d);
        }

        Point point = projection.toPoint(center);

        // Half the view width in world units, with the fractional zoom kept: 1080 pixels at zoom
        // 10 gives 1080 / 1024 / 256 / 2, about 0.0021.
        double width = (viewWidth / Math.pow(2.0d, zoom)) / 256.0d / 2.0d;
        double height = (viewHeight / Math.pow(2.0d, zoom)) / 256.0d / 2.0d;
        return new Bounds(point.x - width, point.x + width, point.y - height, point.y + height);

    }
}
