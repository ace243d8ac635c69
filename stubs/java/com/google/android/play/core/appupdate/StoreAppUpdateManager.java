// Part of the stand-in for Play's in-app update (com.google.android.play:app-update): an app store
// that answers no update available unless a test has called AppUpdateManagerFactory.setUpdateAvailable.
// The update flow opens the app's store page for a result, as the real flow opens Play's screen.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

final class StoreAppUpdateManager implements AppUpdateManager {
    private final boolean updateAvailable;

    StoreAppUpdateManager(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable));
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
