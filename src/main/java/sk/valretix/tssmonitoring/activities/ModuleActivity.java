package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import javax.inject.Inject;

import app.network.TssApi;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * Shows the web page of one module, named by the "url" extra, loaded the way BaseNavActivity loads
 * pages.
 */
public class ModuleActivity extends ModuleHiltBase {

    @Inject TssApi api;
    @Inject BaseApp app;
    @Inject SharedPreferences prefs;

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling super first lets the base class set up the activity before the page is loaded.
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the intent has no "url" extra, and that null is passed on
        // unchanged.
        loadWebPage(getIntent().getStringExtra("url"));
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        app.log("debug", "lifecycle", "Spustenie Module Activity");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Module Activity");
    }

    /**
     * 5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.log("debug", "lifecycle", "Ukoncenie Module Activity");
    }
}
