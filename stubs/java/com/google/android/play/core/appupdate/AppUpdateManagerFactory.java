// Stand-in for Play's in-app update AppUpdateManagerFactory (com.google.android.play:app-update),
// which needs the Play Store: makes the app-store stand-in. It answers no update available; only a
// test's own call to setUpdateAvailable(true) makes it offer one.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private static volatile boolean updateAvailable;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new StoreAppUpdateManager(updateAvailable);
    }

    /** Only tests call this: whether the store offers an update to managers created afterwards. */
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }
}
