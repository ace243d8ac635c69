package update;

/**
 * Result of an UpdateChecker run; exactly one method is called per check.
 */
public interface UpdateCheckListener {
    /**
     * The installed version is below the recommended one: an update is advised.
     */
    void onShouldUpdate(String currentVersion, String latestVersion);

    /**
     * The installed version is below the minimum one: the app must be updated.
     */
    void onMustUpdate(String currentVersion, String latestVersion);

    /**
     * No update is asked for; the installed version may still be older than the latest one.
     */
    void onNotLatestVersion(String currentVersion, String latestVersion);

    /**
     * The remote values could not be fetched or read.
     */
    void onUpdateError(String currentVersion, Throwable throwable);
}
