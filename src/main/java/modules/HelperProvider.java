package modules;

import I4.c_2;
import I4.f_2;

import app.ui.adapter.FunctionAdapter;

public abstract class HelperProvider implements c_2 {
    /**
     * Static entry point that delegates to AppModule and passes the result through f_2.d.
     */
    public static FunctionAdapter provideHelper(AppModule appModule) {
        return (FunctionAdapter) f_2.d(appModule.provideHelper());
    }
}
