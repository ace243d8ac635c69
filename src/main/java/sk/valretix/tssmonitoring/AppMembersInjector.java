/*
 * Fills the five injected fields of BaseApp one at a time. Each setter only assigns, with no null
 * check, so whatever value is passed is what BaseApp later dereferences.
 */
package sk.valretix.tssmonitoring;

import android.content.SharedPreferences;

import androidx.hilt.work.HiltWorkerFactory;

import app.network.TssApi;

import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;

import spotlight.SpotlightHintDao;

/**
 * Static setters that write each dependency straight into BaseApp's fields, so those fields must
 * stay non-private.
 */
public abstract class AppMembersInjector {
    public static void injectPreferences(BaseApp instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectLogDao(BaseApp instance, LogDao logDao) {
        instance.logDao = logDao;
    }

    /**
     * BaseApp.onCreate calls getAllHints on this DAO right after initialization, so it must be set
     * by then.
     */
    public static void injectSpotlightHintDao(BaseApp instance, SpotlightHintDao spotlightHintDao) {
        instance.spotlightHintDao = spotlightHintDao;
    }

    public static void injectApi(BaseApp instance, TssApi api) {
        instance.api = api;
    }

    /**
     * This factory is read each time getWorkManagerConfiguration builds a configuration, so it has
     * to be set before WorkManager asks for one.
     */
    public static void injectWorkerFactory(BaseApp instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
