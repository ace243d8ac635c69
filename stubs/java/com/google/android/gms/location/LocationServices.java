// Stand-in for Google Play services' LocationServices (play-services-location), which needs the
// Play services app: hands out the stand-in SettingsClient.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }
}
