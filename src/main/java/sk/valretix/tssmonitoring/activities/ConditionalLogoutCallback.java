package sk.valretix.tssmonitoring.activities;

import S5.F_2;
import S5.d_2;

import android.content.Intent;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * Like LogoutCallback, but hides the loading dialog only in builds that showed it (see
 * deregisterFirebase).
 */
class ConditionalLogoutCallback implements S5.f_2 {
    final BaseNavActivity activity;

    ConditionalLogoutCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(d_2 call, F_2 response) {
        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        // Matches deregisterFirebase, which shows loadingDialog only when the package is absent
        // from the set.
        if (!BaseApp.packageNames.contains("sk.valretix.tssmonitoring")) activity.hideLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(d_2 call, Throwable t) {
        // A failure is logged but does not block logout; local state is cleared regardless.
        activity.app.logEvent("error", "api_request", "Deregistracia Firebase tokenu (devices/deregister)", t.getMessage(), activity.app.describeError(t));

        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        if (!BaseApp.packageNames.contains("sk.valretix.tssmonitoring")) activity.hideLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }
}
