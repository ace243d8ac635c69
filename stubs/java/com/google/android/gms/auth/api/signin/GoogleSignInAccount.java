// Stand-in for Google Play services' GoogleSignInAccount (play-services-auth), which needs the Play
// services app: an account read back from the JSON that the sign-in storage keeps. zab is the name
// the real library gives this factory; like it, it needs "expirationTime", "obfuscatedIdentifier"
// and "grantedScopes" and throws JSONException without them.
package com.google.android.gms.auth.api.signin;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final long expirationTimeSecs;
    private final String obfuscatedIdentifier;
    private final Set<String> grantedScopes;

    private GoogleSignInAccount(String id, String email, String displayName, long expirationTimeSecs,
                                String obfuscatedIdentifier, Set<String> grantedScopes) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.expirationTimeSecs = expirationTimeSecs;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
    }

    /**
     * Reads six fields and offers no getters; the real class also keeps photo URL, ID token and
     * names, with getters.
     */
    public static GoogleSignInAccount zab(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        long expirationTime = Long.parseLong(object.getString("expirationTime"));
        Set<String> scopes = new HashSet<>();
        JSONArray scopeArray = object.getJSONArray("grantedScopes");
        for (int i = 0; i < scopeArray.length(); i++) {
            scopes.add(scopeArray.getString(i));
        }
        return new GoogleSignInAccount(object.optString("id"),
                object.has("email") ? object.optString("email") : null,
                object.has("displayName") ? object.optString("displayName") : null,
                expirationTime, object.getString("obfuscatedIdentifier"), scopes);
    }
}
