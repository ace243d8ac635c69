/*
 * Answers OkHttp auth challenges by renewing the stored OAuth token and retrying the rejected
 * request, which AuthInterceptor then signs again from SharedPreferences. It first tries a
 * refresh_token grant and then a password grant with the saved username and password. A null
 * return gives up and hands the challenged response back to the caller. Because the method is
 * synchronized, one authenticator instance renews at most one token at a time.
 */
package app.network;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

import android.content.SharedPreferences;

import app.view.ObjectSerializer;

import java.io.IOException;

import sk.valretix.tssmonitoring.model.AccessToken;

public class TokenAuthenticator implements Authenticator {

    private final SharedPreferences preferences;
    private final TssApi apiService;

    public TokenAuthenticator(SharedPreferences preferences, TssApi apiService) {
        this.preferences = preferences;
        this.apiService = apiService;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        AccessToken token = null;
        if(preferences.contains("sk.valretix.tssmonitoring.token")) {
            try {
                token = (AccessToken) ObjectSerializer.deserialize(preferences.getString("sk.valretix.tssmonitoring.token", null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With no stored token, a 401 is not retried, while any other challenged status, such as a
        // 407, repeats the request unchanged.
        if(token == null) {
            // The user is not signed in
            return response.code() == 401 ? null: response.request();
        }
        // Refresh your access_token using a synchronous api request
        Call<AccessToken> apiCall = apiService.requestAccessToken(
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER",
                null,
                null,
                token.getRefreshToken(),
                "refresh_token");
        // The token is removed before the call, so requests sent during renewal carry no header.
        // It is written back only on an IOException or a successful grant, so when both grants
        // fail no token remains and later challenges take the not-signed-in branch.
        preferences.edit().remove("sk.valretix.tssmonitoring.token").apply();
        retrofit2.Response<AccessToken> tokenApiResponse;
        try {
            tokenApiResponse = apiCall.execute();
        } catch (IOException e) {
            // The renewal never got an answer, so the session is kept for a later request to renew.
            preferences.edit().putString("sk.valretix.tssmonitoring.token", ObjectSerializer.serialize(token)).apply();
            throw e;
        }
        // Only status 200 counts as success, so any other code, including other 2xx codes, falls
        // through to the password grant.
        if(tokenApiResponse.code() == 200) {
            token = tokenApiResponse.body();
            // Save new token
            preferences.edit().putString("sk.valretix.tssmonitoring.token", ObjectSerializer.serialize(token)).apply();
        } else {
            // This execute() sits outside the try, so an IOException here propagates while the
            // stored token is still removed.
            tokenApiResponse = apiService.requestAccessToken(
                    "CLIENT_ID_PLACEHOLDER",
                    "CLIENT_SECRET_PLACEHOLDER",
                    preferences.getString("sk.valretix.tssmonitoring.username", null),
                    preferences.getString("sk.valretix.tssmonitoring.password", null),
                    null,
                    "password").execute();
            if(tokenApiResponse.code() == 200) {
                token = tokenApiResponse.body();
                // Save new token
                preferences.edit().putString("sk.valretix.tssmonitoring.token", ObjectSerializer.serialize(token)).apply();
            } else {
                // Returning null makes OkHttp stop retrying and deliver the challenged response to
                // the caller.
                return null;
            }
        }
        // Retry the rejected request with the newly stored token
        return response.request();
    }
}
