package sk.valretix.tssmonitoring.activities;

import android.widget.Toast;

import app.resources2.StringIds;

/**
 * Handles the result of the device registration request. Either outcome clears the loading flag
 * and starts a unit load, which also releases the loading guard set in onCreate.
 */
class DeviceRegisterCallback implements S5.f_2 {
        private final MainActivity activity;

        DeviceRegisterCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(S5.d_2 call, Throwable t) {
            activity.app7.logError("error", "api_request","Registracia Firebase tokenu (devices/register)" ,t.getMessage() , activity.app7.getErrorDetail(t));
            activity.loading = false;
            // On failure the dialog is hidden here, because this path does not reach the unit
            // callbacks that hide it.
            activity.loadingDialog2.hide();
            activity.loadUnits();
            // The toast tells a registration error apart from a missing connection, based on
            // network availability at the time of the failure.
            if (activity.app7.isNetworkAvailable()) {
                L4.e_2.b(activity,
                        activity.getResources().getString(StringIds.device_registration_error),
                        Toast.LENGTH_LONG,
                        true).show();
                t.printStackTrace();
            } else {
                L4.e_2.b(activity,
                        activity.getResources().getString(StringIds.no_connection),
                        Toast.LENGTH_LONG,
                        true).show();
            }
        }

        @Override
        public void onResponse(S5.d_2 call, S5.F_2 response) {
            activity.loading = false;
            activity.loadUnits();
            if (response.e()) {
                activity.app7.onDeviceRegistered();
            } else {
                activity.app7.logError("error", "api_request","Registracia Firebase tokenu (devices/register)" ,""+response.g().m() , response.d().toString());
            }
        }
    }
