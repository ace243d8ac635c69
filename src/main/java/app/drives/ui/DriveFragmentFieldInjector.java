/*
 * Static setters that write the API and the application into DriveFragment's package-visible
 * fields.
 */
package app.drives.ui;

import sk.valretix.tssmonitoring.BaseApp;
import app.network.TssApi;

public abstract class DriveFragmentFieldInjector {

    public static void setApi(DriveFragment fragment, TssApi api) {
        fragment.api = api;
    }

    public static void setApp(DriveFragment fragment, BaseApp app) {
        fragment.app = app;
    }
}
