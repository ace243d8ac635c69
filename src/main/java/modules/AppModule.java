/*
 * Supplies app-wide objects from a Context: the BaseApp cast, a new FunctionAdapter on each call,
 * and private SharedPreferences.
 */
package modules;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.adapter.FunctionAdapter;

import sk.valretix.tssmonitoring.BaseApp;

public class AppModule {

    private final String packageName = "sk.valretix.tssmonitoring";

    BaseApp provideBaseApp(Context context) {
        // Throws ClassCastException unless the given Context is a BaseApp.
        return (BaseApp) context;
    }

    FunctionAdapter provideFunctionAdapter() {
        return new FunctionAdapter();
    }

    SharedPreferences provideSharedPreferences(Context context) {
        // The fixed name means every call opens the same preferences file.
        return context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

}
