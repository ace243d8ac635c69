package modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class BaseAppProvider implements Factory {
    /**
     * Static entry point that delegates to AppModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static BaseApp provideBaseApp(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideBaseApp(context));
    }
}
