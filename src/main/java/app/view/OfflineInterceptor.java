/*
 * OkHttp interceptor: when a BaseApp is set and reports offline, it cancels the call before
 * passing the request on; otherwise the request goes through unchanged.
 */
package app.view;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import sk.valretix.tssmonitoring.BaseApp;

public class OfflineInterceptor implements Interceptor {

  private final BaseApp baseApp;

  public OfflineInterceptor(BaseApp baseApp) {
    this.baseApp = baseApp;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (baseApp != null && !baseApp.isOnline()) {
      chain.call().cancel();
      return chain.proceed(chain.request());
    } else {
      return chain.proceed(chain.request());
    }
  }
}
