/*
 * Finishes logout after a deregisterDevice call, the same way on success and failure. It clears
 * all preferences, resets the app session, starts LoginActivity and finishes the activity. It
 * dismisses the loading dialog only when BaseApp.packageNames lacks the package, which matches the
 * only case where deregisterFirebase shows it.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Response;
import retrofit2.Call;

import android.content.Intent;

import sk.valretix.tssmonitoring.BaseApp;

class ConditionalLogoutCallback implements retrofit2.Callback {
    final BaseNavActivity activity;

    ConditionalLogoutCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit also calls onResponse for HTTP error statuses, so these steps run for any
        // response that arrives.
        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        if (!BaseApp.packageNames.contains("sk.valretix.tssmonitoring")) activity.dismissLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The failure is logged before the same cleanup that onResponse performs.
        activity.app.logEvent("error", "api_request", "Deregistracia Firebase tokenu (devices/deregister)", t.getMessage(), activity.app.describeError(t));

        activity.setWaiting(false);
        activity.preferences.edit().clear().apply();
        if (!BaseApp.packageNames.contains("sk.valretix.tssmonitoring")) activity.dismissLoadingDialog();
        activity.app.resetSession();

        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }
}
