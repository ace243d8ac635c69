// Stand-in for Google Play services' LocationSettingsResponse (play-services-location), which needs
// the Play services app: the answer of a settings check that found the settings satisfied.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
