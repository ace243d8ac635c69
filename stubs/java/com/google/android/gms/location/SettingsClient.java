// Stand-in for Google Play services' SettingsClient (play-services-location), which needs the Play
// services app: checks location settings. With no Play services to ask, the settings answer as
// satisfied, in a task completed with a LocationSettingsResponse.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    SettingsClient() {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
