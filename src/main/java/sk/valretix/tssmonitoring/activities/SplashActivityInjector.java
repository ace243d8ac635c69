/*
 * Static setters that place the app object and shared preferences into a SplashActivity's fields
 * of the same names.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class SplashActivityInjector {
    public static void injectApp(SplashActivity instance, BaseApp app) {
        instance.app = app;
    }

    public static void injectPreferences(SplashActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
