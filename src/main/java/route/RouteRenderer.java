package route;

/**
 * Draws a route up to a fraction of its length, driven by an animation.
 */
public interface RouteRenderer {
    /**
     * Takes a boxed Float, so implementers receive null if a caller passes it.
     */
    void setProgress(Float progress);
}
