/*
 * Assigns DrivesFragment's package-private adapter, API and application from outside it; they must
 * be set before the fragment creates its view and loads drives.
 */
package app.drives.ui;

import app.network.TssApi;
import app.ui.adapter.DriveListAdapter;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class DrivesFragmentFieldSetter {
    public static void setAdapter(DrivesFragment fragment, DriveListAdapter adapter)
    {
        fragment.adapter = adapter;
    }
    public static void setApi(DrivesFragment fragment, TssApi api)
    {
        fragment.api  = api;
    }

    public static void setApp(DrivesFragment fragment, BaseApp app)
    {
        fragment.app  = app;
    }
}
