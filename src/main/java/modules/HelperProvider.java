package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ui.adapter.FunctionAdapter;

public abstract class HelperProvider implements Factory {
    /**
     * Static entry point that delegates to AppModule and passes the result through f_2.d.
     */
    public static FunctionAdapter provideHelper(AppModule appModule) {
        return (FunctionAdapter) Preconditions.checkNotNullFromProvides(appModule.provideHelper());
    }
}
