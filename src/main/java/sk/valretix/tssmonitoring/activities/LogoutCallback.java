/*
 * Finishes logout once a deregisterDevice call completes, whether it succeeds or fails. It marks
 * waiting false, clears every preference, always dismisses the loading dialog, resets the session,
 * opens LoginActivity and finishes the activity. Failures are logged first.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Response;
import retrofit2.Call;

import android.content.Intent;

class LogoutCallback implements retrofit2.Callback {
    final BaseNavActivity activity;

    LogoutCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit delivers HTTP error statuses here too, so any received response completes
        // logout.
        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        // Always dismissed, because confirmLogout always shows the loading dialog before this
        // request.
        activity.dismissLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.app.logEvent("error", "api_request", "Deregistracia Firebase tokenu (devices/deregister)", t.getMessage(), activity.app.describeError(t));

        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        activity.dismissLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }
}
