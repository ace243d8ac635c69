/*
 * Builds the networking stack: a Gson with per-model deserializers, two OkHttp clients, and two
 * Retrofit TssApi services that share that Gson and base URL. provideHttpClient adds auth, token
 * renewal and offline handling, while provideDefaultHttpClient adds none; each service uses
 * whichever client it is given. Both services deliver callbacks through the shared main-thread
 * Handler.
 */
package modules;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import app.network.AuthInterceptor;
import app.network.TokenAuthenticator;
import app.network.TssApi;
import app.view.OfflineInterceptor;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import sk.valretix.tssmonitoring.model.Currencies.Currency;
import sk.valretix.tssmonitoring.model.Drives.DrivesResponse;
import sk.valretix.tssmonitoring.model.DrivesDetail.DriveDetailResponse;
import sk.valretix.tssmonitoring.model.Fuelings.Fueling;
import sk.valretix.tssmonitoring.model.Notifications.Notification;
import sk.valretix.tssmonitoring.model.Products.Product;
import sk.valretix.tssmonitoring.model.Quantities.Quantity;
import sk.valretix.tssmonitoring.model.Units.Unit;

public class ApiModule {

    /**
     * Read once per module instance from the tss.api.url system property, falling back to the
     * built-in default; any override must end in a slash, because Retrofit's baseUrl rejects a URL
     * without one.
     */
    private final String baseUrl = System.getProperty("tss.api.url", "https://www.fleetapp.example/api/");

    /**
     * Callbacks run on the main thread, as Retrofit does on a device; it detects Android only on Dalvik.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * Gson uses each registered deserializer whenever it meets that type, including when the type
     * is nested inside another model.
     */
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(DriveDetailResponse.class, new DriveDetailResponse.DrivesDetailDeserializer())
                .registerTypeAdapter(Quantity.class, new Quantity.QuantityDeserializer())
                .registerTypeAdapter(Product.class, new Product.ProductDeserializer())
                .registerTypeAdapter(Currency.class, new Currency.CurrencyDeserializer())
                .registerTypeAdapter(Fueling.class, new Fueling.FuelingDeserializer())
                .registerTypeAdapter(Notification.class, new Notification.NotificationDeserializer())
                .registerTypeAdapter(Unit.class, new Unit.UnitDeserializer())
                .registerTypeAdapter(DrivesResponse.class, new DrivesResponse.DrivesDeserializer())
                .create();
    }

    /**
     * The auth interceptor is a network interceptor, so it runs on every real network request,
     * including redirects and authenticator retries. The offline interceptor runs once per call
     * before any network work. The authenticator is consulted when a response demands credentials,
     * such as a 401.
     */
    OkHttpClient provideHttpClient(TokenAuthenticator tokenAuthenticator, AuthInterceptor authInterceptor, OfflineInterceptor offlineInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(authInterceptor);
        builder.authenticator(tokenAuthenticator);
        builder.addInterceptor(offlineInterceptor);
        return builder.build();
    }

    /**
     * Same 60-second timeouts, but no interceptors or authenticator are attached.
     */
    OkHttpClient provideDefaultHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    TssApi provideApiService(OkHttpClient httpClient, Gson gson) {
        // Executor.execute maps to Handler.post, so asynchronous call callbacks run on the main
        // looper; post's boolean result is discarded.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(TssApi.class);
    }

    TssApi provideApiServiceAlt(OkHttpClient defaultHttpClient, Gson gson) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(defaultHttpClient)
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(TssApi.class);
    }

}
