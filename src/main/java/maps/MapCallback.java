package maps;

/**
 * Told by MapController once its map is ready.
 */
public interface MapCallback {
    /**
     * Map work belongs here, since before this call the map is not ready.
     */
    void onReady();
}
