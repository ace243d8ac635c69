package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ui.adapter.FunctionAdapter;

public abstract class FunctionAdapterProvider implements Factory {
    /**
     * Static entry point that delegates to AppModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static FunctionAdapter provideFunctionAdapter(AppModule appModule) {
        // If provideFunctionAdapter returns null, this throws instead of injecting null.
        return Preconditions.checkNotNullFromProvides(appModule.provideFunctionAdapter());
    }
}
