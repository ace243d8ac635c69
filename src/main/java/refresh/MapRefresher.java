package refresh;

/**
 * Redraws the map after an animation step.
 */
public interface MapRefresher {
    /**
     * Runs once per animation step, so its cost repeats on every step.
     */
    void refresh();
}
