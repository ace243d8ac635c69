package modules;

import android.content.Context;

import I4.c_2;
import I4.f_2;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class BaseAppProvider implements c_2 {
    /**
     * Static entry point that delegates to AppModule and passes the result through f_2.d.
     */
    public static BaseApp provideBaseApp(AppModule appModule, Context context) {
        return (BaseApp) f_2.d(appModule.provideBaseApp(context));
    }
}
