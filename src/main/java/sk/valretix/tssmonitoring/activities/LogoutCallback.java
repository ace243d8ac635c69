package sk.valretix.tssmonitoring.activities;

import S5.F_2;
import S5.d_2;

import android.content.Intent;

/**
 * Ends logout the same way whether deregistration succeeds or fails: clears prefs, resets the
 * session and opens login.
 */
class LogoutCallback implements S5.f_2 {
    final BaseNavActivity activity;

    LogoutCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(d_2 call, F_2 response) {
        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        activity.hideLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(d_2 call, Throwable t) {
        // A failed deregistration is logged only; the user is still logged out locally.
        activity.app.logEvent("error", "api_request", "Deregistracia Firebase tokenu (devices/deregister)", t.getMessage(), activity.app.describeError(t));

        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        activity.hideLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }
}
