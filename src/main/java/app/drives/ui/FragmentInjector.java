package app.drives.ui;

import app.network.TssApi;
import app.ui.adapter.FuelingAdapter;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * Writes FuelingFragment fields directly, so those fields must stay visible within this package.
 */
public abstract class FragmentInjector {

    public static void injectRepository(FuelingFragment fragment, FuelingAdapter repository) {
        fragment.adapter = repository;
    }

    public static void injectApiService(FuelingFragment fragment, TssApi apiService) {
        fragment.api = apiService;
    }

    public static void injectApp(FuelingFragment fragment, BaseApp app) {
        fragment.app = app;
    }

}
