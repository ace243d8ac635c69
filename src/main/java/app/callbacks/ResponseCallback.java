/*
 * Listener that is handed a raw, untyped Retrofit Response object.
 */
package app.callbacks;

import retrofit2.Response;

public interface ResponseCallback {
    void onResponse(Response response);
}
