package modules;

import C5.z_2;

import S5.G_2;

import T5.a_2;

import app.network.AuthInterceptor;
import app.network.TokenAuthenticator;
import app.network.TssApi;
import app.view.OfflineInterceptor;

import com.google.gson.Gson;
import com.google.gson.d_2;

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
     * Both API services below share this one base URL.
     */
    private final String baseUrl = "https://www.fleetapp.example/api/";

    /**
     * Each listed model type gets its own nested deserializer, so a new model that needs custom
     * parsing needs its own line here.
     */
    Gson provideGson() {
        return new d_2()
                .c(DriveDetailResponse.class, new DriveDetailResponse.DrivesDetailDeserializer())
                .c(Quantity.class, new Quantity.QuantityDeserializer())
                .c(Product.class, new Product.ProductDeserializer())
                .c(Currency.class, new Currency.CurrencyDeserializer())
                .c(Fueling.class, new Fueling.FuelingDeserializer())
                .c(Notification.class, new Notification.NotificationDeserializer())
                .c(Unit.class, new Unit.UnitDeserializer())
                .c(DrivesResponse.class, new DrivesResponse.DrivesDeserializer())
                .b();
    }

    /**
     * This is the only client with the authenticator and both interceptors attached.
     */
    z_2 provideHttpClient(TokenAuthenticator tokenAuthenticator, AuthInterceptor authInterceptor, OfflineInterceptor offlineInterceptor) {
        z_2.a_2 builder = new z_2.a_2();
        // Both clients use the same pair of 60-second timeouts, so change them together.
        builder.M(60, TimeUnit.SECONDS);
        builder.f(60, TimeUnit.SECONDS);
        builder.b(authInterceptor);
        builder.c(tokenAuthenticator);
        builder.a(offlineInterceptor);
        return builder.d();
    }

    /**
     * It has the same timeouts but no auth, token or offline handling.
     */
    z_2 provideDefaultHttpClient() {
        z_2.a_2 builder = new z_2.a_2();
        builder.M(60, TimeUnit.SECONDS);
        builder.f(60, TimeUnit.SECONDS);
        return builder.d();
    }

    /**
     * The authenticated service, built on whichever client the caller passes.
     */
    TssApi provideApiService(z_2 httpClient, Gson gson) {
        G_2 retrofit = new G_2.b_2()
                .a(a_2.f(gson))
                .c(baseUrl)
                .f(httpClient)
                .d();
        return retrofit.b(TssApi.class);
    }

    /**
     * This matches provideApiService except for the client, so keep the converter and base URL in
     * step.
     */
    TssApi provideApiServiceAlt(z_2 defaultHttpClient, Gson gson) {
        G_2 retrofit = new G_2.b_2()
                .a(a_2.f(gson))
                .c(baseUrl)
                .f(defaultHttpClient)
                .d();
        return retrofit.b(TssApi.class);
    }

}
