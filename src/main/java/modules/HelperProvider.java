package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ui.adapter.FunctionAdapter;

public abstract class HelperProvider implements Factory {
    /**
     * Static entry point that delegates to AppModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static FunctionAdapter provideHelper(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideHelper());
    }
}
