package cluster;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;

public class VisibleBoundsAlgorithm extends DistanceBasedAlgorithm implements ViewportAwareAlgorithm {

    /**
     * This uses the same scale as the parent's projection, so the centre lands in the tree's
     * coordinates.
     */
    private static final k4.b_2 projection = new k4.b_2(1.0d);

    private int viewWidth;
    private int viewHeight;

    private LatLng center;

    public VisibleBoundsAlgorithm(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    // Bounds that run past either edge of the projected world are split and searched on both sides.
    @Override
    protected Collection searchItems(l4.a_2 tree, float zoom) {
        j4.a_2 visibleBounds = visibleBounds(zoom);
        Collection arrayList = new ArrayList();
        double minX = visibleBounds.a;
        // Wrap-around: minX -0.1 also searches 0.9 to 1.0, then the main box is clamped to start
        // at 0.
        if (minX < 0.0d) {
            arrayList.addAll(tree.d(new j4.a_2(minX + 1.0d, 1.0d, visibleBounds.b, visibleBounds.d)));
            visibleBounds = new j4.a_2(0.0d, visibleBounds.c, visibleBounds.b, visibleBounds.d);
        }
        double maxX = visibleBounds.c;
        if (maxX > 1.0d) {
            arrayList.addAll(tree.d(new j4.a_2(0.0d, maxX - 1.0d, visibleBounds.b, visibleBounds.d)));
            visibleBounds = new j4.a_2(visibleBounds.a, 1.0d, visibleBounds.b, visibleBounds.d);
        }
        arrayList.addAll(tree.d(visibleBounds));
        return arrayList;
    }

    @Override
    public void onCameraChanged(CameraPosition camera) {
        // Only the centre is kept; the zoom always comes from the getClusters call.
        center = camera.g;
    }

    @Override
    public boolean isViewportClustering() {
        return true;
    }

    private j4.a_2 visibleBounds(float zoom) {
        // Before the first camera update the box has zero size at the origin.
        if (center == null) {
            return new j4.a_2(0.0d, 0.0d, 0.0d, 0.0d);
        }

        j4.b_2 point = projection.b(center);

        // Half the view size in projected units, with zoom not floored. 1080 px at zoom 10 gives
        // about 0.00206.
        double width = (viewWidth / Math.pow(2.0d, zoom)) / 256.0d / 2.0d;
        double height = (viewHeight / Math.pow(2.0d, zoom)) / 256.0d / 2.0d;
        return new j4.a_2(point.a - width, point.a + width, point.b - height, point.b + height);

    }
}
