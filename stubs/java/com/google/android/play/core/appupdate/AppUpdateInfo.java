// Stand-in for Play's in-app update AppUpdateInfo (com.google.android.play:app-update), which needs
// the Play Store: whether an update is available and which update types it allows.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** UpdateAvailability.UPDATE_NOT_AVAILABLE */
    private static final int UPDATE_NOT_AVAILABLE = 1;
    /** UpdateAvailability.UPDATE_AVAILABLE */
    private static final int UPDATE_AVAILABLE = 2;

    private final boolean updateAvailable;

    AppUpdateInfo(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public int updateAvailability() {
        // Never UNKNOWN or DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, which the real one can report.
        return updateAvailable ? UPDATE_AVAILABLE : UPDATE_NOT_AVAILABLE;
    }

    /** An available update allows both AppUpdateType.FLEXIBLE (0) and IMMEDIATE (1). */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailable && (appUpdateType == 0 || appUpdateType == 1);
    }
}
