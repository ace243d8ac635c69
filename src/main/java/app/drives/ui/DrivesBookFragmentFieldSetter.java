/*
 * Assigns the package-private dependencies of DrivesBookFragment from outside it, one static
 * method per field. These must run before the fragment creates its view, which uses the adapter
 * and application, and before onResume calls the API.
 */
package app.drives.ui;

import app.network.TssApi;
import app.ui.adapter.CalendarAdapter;

import android.content.SharedPreferences;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class DrivesBookFragmentFieldSetter {
    public static void setCalendarAdapter(DrivesBookFragment fragment, CalendarAdapter adapter)
    {
        fragment.adapter = adapter;
    }
    public static void setApi(DrivesBookFragment fragment, TssApi api)
    {
        fragment.api  = api;
    }

    public static void setApp(DrivesBookFragment fragment, BaseApp app)
    {
        fragment.app  = app;
    }

    public static void setPreferences(DrivesBookFragment fragment, SharedPreferences preferences)
    {
        fragment.preferences  = preferences;
    }

}
