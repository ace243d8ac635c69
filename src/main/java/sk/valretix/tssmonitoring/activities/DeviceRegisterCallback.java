/*
 * Handles the reply to the device-registration request that MainActivity.sendDeviceRegistration
 * enqueues. Both outcomes clear the activity's loading flag and then call loadUnits, so unit
 * loading can resume once registration finishes. A transport failure is logged and shown as a long
 * error toast, worded by whether the network is reachable. A 2xx reply is passed to the app; any
 * other reply is only logged.
 */
package sk.valretix.tssmonitoring.activities;

import android.widget.Toast;

import app.resources2.StringIds;

class DeviceRegisterCallback implements retrofit2.Callback {
        private final MainActivity activity;

        DeviceRegisterCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(retrofit2.Call call, Throwable t) {
            activity.app.logError("error", "api_request","Registracia Firebase tokenu (devices/register)" ,t.getMessage() , activity.app.getErrorDetail(t));
            // The flag is cleared before loadUnits because loadUnits returns at once while loading
            // is true.
            activity.loading = false;
            activity.loadingDialog.hide();
            activity.loadUnits();
            if (activity.app.isNetworkAvailable()) {
                es.dmoral.toasty.Toasty.error(activity,
                        activity.getResources().getString(StringIds.device_registration_error),
                        Toast.LENGTH_LONG,
                        true).show();
                t.printStackTrace();
            } else {
                es.dmoral.toasty.Toasty.error(activity,
                        activity.getResources().getString(StringIds.no_connection),
                        Toast.LENGTH_LONG,
                        true).show();
            }
        }

        @Override
        public void onResponse(retrofit2.Call call, retrofit2.Response response) {
            activity.loading = false;
            activity.loadUnits();
            if (response.isSuccessful()) {
                // Only a successful HTTP status reaches the app callback. The body is not read
                // here.
                activity.app.onDeviceRegistered();
            } else {
                // The log gets the numeric HTTP status as a string and the response headers.
                activity.app.logError("error", "api_request","Registracia Firebase tokenu (devices/register)" ,""+response.raw().code() , response.headers().toString());
            }
        }
    }
