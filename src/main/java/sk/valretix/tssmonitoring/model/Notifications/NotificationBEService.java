/*
 * Runs as a background worker that refreshes the cached list of units from the online index and,
 * when given a url, then requests it with the message id. doWork reads the "url" and "messageId"
 * input values, enqueues the online index request and returns success at once. The request's
 * callback later stores the units in SharedPreferences as a serialized string, and only after that
 * calls performSuccessUrl. Failures on either request are reported through baseApp's event
 * logging.
 */
package sk.valretix.tssmonitoring.model.Notifications;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.ArrayList;

import app.network.TssApi;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.Units.Unit;
import app.view.ObjectSerializer;

public class NotificationBEService extends Worker {
    BaseApp baseApp;
    TssApi api;
    SharedPreferences sharedPreferences;

    /**
     * All three dependencies are passed in by NotificationBEService_Factory.
     */
    public NotificationBEService(Context context,
                                 WorkerParameters workerParameters,
                                 TssApi api,
                                 BaseApp baseApp,
                                 SharedPreferences sharedPreferences) {
        super(context, workerParameters);

        this.api = api;
        this.baseApp = baseApp;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public Result doWork() {
        String url = getInputData().getString("url");
        String messageId = getInputData().getString("messageId");

        // enqueue is asynchronous, so doWork does not wait for the request, and the Result it
        // returns does not depend on the request's outcome.
        api.getOnlineIndex().enqueue(new Callback<OnlineIndex>() {
            @Override
            public void onFailure(Call<OnlineIndex> call, Throwable t) {
                t.printStackTrace();
                baseApp.logEventWithDetails("error", "api_request", "Units offline (onlines/index)", t.getMessage(), baseApp.stackTraceOf(t));
            }

            @Override
            public void onResponse(Call<OnlineIndex> call, Response<OnlineIndex> response) {
                if (response.isSuccessful()) {
                    // Assumes a successful response has a body.
                    ArrayList<Unit> units = response.body().getResponse().getData();
                    try {
                        // apply writes in the background. If serialize throws IOException, both
                        // the store and the success url request are skipped.
                        sharedPreferences.edit().putString("sk.valretix.tssmonitoring.offlineUnits", ObjectSerializer.serialize(units)).apply();
                        // An absent or empty url means no follow-up request.
                        if (url != null && !url.isEmpty()) {
                            performSuccessUrl(url, messageId);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Logs the HTTP status code as text together with the response headers.
                    baseApp.logEventWithDetails("error", "api_request", "Units offline (onlines/index)", response.raw().code() + "", response.headers().toString());
                }
            }
        });

        return Result.success();
    }

    /**
     * With messageId "42", "/done" becomes "/done?gcm.message_id=42" and "/done?a=1" becomes
     * "/done?a=1&gcm.message_id=42". Without a messageId, an error event is logged and the url is
     * requested unchanged.
     */
    private void performSuccessUrl(String url, String messageId) {
        if(messageId != null) {
            // A url that already has a query string gets the id as one more parameter.
            url = url + (url.contains("?") ? "&" : "?") + "gcm.message_id=" + messageId;
        } else {
            baseApp.logEvent("error", "api_request", "Nedostal som 'messageId' pre background notifikaciu, cela url vyzera takto: " + url);
        }
        // A separate final copy is needed because url is reassigned above, and the anonymous
        // callback can only capture effectively final locals.
        final String fullUrl = url;
        api.getDocumentByUrl(url).enqueue(new Callback<ResponseBody>() {
            // The response is ignored; only a transport failure, which goes to onFailure, gets
            // logged.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseApp.logEventWithDetails("error", "api_request", "Nepodarilo sa odoslat success_url po background notifikacii: " + fullUrl, t.getMessage(), baseApp.stackTraceOf(t));
                t.printStackTrace();
            }
        });
    }
}
