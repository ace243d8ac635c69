/*
 * Handles sign-in: the submit button, or Enter in the password field, sends the name and password
 * to the token endpoint. A successful reply is serialized into shared preferences together with
 * the username and, when the package matches, the remember-me choice; then MainActivity starts and
 * this screen finishes. Error replies with status 401 are parsed as JSON and mapped to messages by
 * their error code, while other failures are logged and shown as a generic toast. Opening the
 * screen wipes the shared preferences and stores only the version string.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import app.resources2.StringIds;

import es.dmoral.toasty.Toasty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.Serializable;

import javax.inject.Inject;

import org.json.JSONObject;

import app.binding.ScrollFormBinding;
import app.network.TssApi;
import app.view.ObjectSerializer;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

public class LoginActivity extends LoginHiltBase {

    @Inject TssApi apiService;
    @Inject SharedPreferences preferences;
    @Inject BaseApp app;
    @Inject LoadingDialog progressDialog;

    private ScrollFormBinding binding;

    private final TextWatcher noOpTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void applyLocale(boolean force) {
        // Ignores the force argument and always passes true.
        super.applyLocale(true);
    }

    /*** Pomocna funkcia na ukoncenie progres dialogu ***/
    private void hideLoadingDialog() {
        // The null check lets onDestroy call this without a NullPointerException even if the field
        // was never set.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Odoslanie poziadavku o autentifikacny token
     *
     */
    private void attemptLogin(View view) {
        // Shown first; every callback path hides it again.
        progressDialog.show();

        // Attaches the entered username to later Crashlytics reports under the custom key
        // username.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("username", binding.nameInput.getText().toString());

        //Komunikacia s api + odpamatanie tokene v shared preferences
        apiService.requestAccessToken("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", binding.nameInput.getText().toString(), binding.searchInput.getText().toString(), null, "password").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
								progressDialog.hide();
								// Ohlaska neocakavane chyby
								app.logWithDetails("error", "api_request", "Login (oauth/access_token)", t.getMessage(), app.getStackTraceString(t));
								// isOnline picks the message: when online the call failed
								// unexpectedly, and when offline the fallback message is shown.
								if (app.isOnline()) {
									Toasty.error(LoginActivity.this, getResources().getString(StringIds.unexpectedErrorMessage), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
								} else {
									Toasty.error(LoginActivity.this, getResources().getString(StringIds.fallbackErrorMessage), Toast.LENGTH_LONG, true).show();
								}

            }

            @Override
            public void onResponse(Call call, Response response) {
								if (response.isSuccessful()) {
                    // Dalsia komunikacie je autorizovana prave priateho tokenu
                    try {
                        // The whole response body is cast to Serializable and stored as a string
                        // built by ObjectSerializer; each value is written with its own edit and
                        // apply.
                        preferences.edit().putString("sk.valretix.tssmonitoring.token", ObjectSerializer.serialize((Serializable) response.body())).apply();
                        preferences.edit().putString("sk.valretix.tssmonitoring.username", binding.nameInput.getText().toString()).apply();
                        // The remember-me flag is written only when BaseApp.appPackage contains
                        // this package name. Otherwise no such key exists, because onCreate
                        // cleared the preferences.
                        if (BaseApp.appPackage.contains("sk.valretix.tssmonitoring")){
                            // Uzivatel vypol prepinac "Pamatat si prihlasenie"
                            if (!binding.toggleSwitch.isChecked()){
                                preferences.edit().putBoolean("sk.valretix.tssmonitoring.rememberMe", false).apply();
                            }
                            else {
                                preferences.edit().putBoolean("sk.valretix.tssmonitoring.rememberMe", true).apply();
                            }
                        }

                    } catch (IOException e) {
                        // A serialization failure is only printed, and the code still goes on to
                        // start MainActivity below.
                        e.printStackTrace();
                    }

                    progressDialog.hide();

                    // finish() then removes the login screen, so back from MainActivity does not
                    // return to it.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                    finish();
								} else {
                    // Chyba komunikacie
                    progressDialog.hide();

                    // Only 401 replies are parsed as JSON with an error field; any other status
                    // takes the generic path below.
                    if (response.raw().code() == 401) {
                        try {
                            // The error body is read once here, and the parsed object serves every
                            // later field lookup.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            switch (jObjError.getString("error")) {
                                case "invalid_credentials":
                                    // Zle prihlasovacie udaje
                                    app.logWithDetails("error", "api_request", "Login (oauth/access_token)", "" + response.raw().code(), jObjError.getString("error"));
                                    // Only the password field is cleared, so the user can retype
                                    // it without entering the name again.
                                    binding.searchInput.getText().clear();
                                    Toasty.error(LoginActivity.this, getResources().getString(StringIds.invalidCredentialsMessage), Toast.LENGTH_LONG, true).show();
                                    break;
                                case "subscription_expired":
                                    app.logWithDetails("error", "api_request", "Login (oauth/access_token)", "" + response.raw().code(), jObjError.getString("error"));
                                    // Shows the server's own message text instead of a local
                                    // string resource.
                                    Toasty.error(LoginActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG, true).show();
                                    break;
                                default:
                                    app.logWithDetails("error", "api_request", "Login (oauth/access_token)", "" + response.raw().code(), jObjError.getString("error"));
                                    Toasty.error(LoginActivity.this, getResources().getString(StringIds.unexpectedErrorMessage), Toast.LENGTH_LONG, true).show();
                                    break;
                            }
                        } catch (Exception e) {
                            // Any failure while reading or parsing the body, including a missing
                            // error or message key, ends in the generic toast.
                            e.printStackTrace();
                            Toasty.error(LoginActivity.this, getResources().getString(StringIds.unexpectedErrorMessage), Toast.LENGTH_LONG, true).show();
                        }
                    } else {
                        // Defaults to empty so the log call still runs when reading the body
                        // fails.
                        String errorBody = "";
                        try {
                            errorBody = response.errorBody().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        app.logWithDetails("error", "api_request", "Login (oauth/access_token)", "" + response.raw().code(), errorBody);

                        Toasty.error(LoginActivity.this, getResources().getString(StringIds.unexpectedErrorMessage), Toast.LENGTH_LONG, true).show();
                    }
								}
            }
        });
    }

    /**
     * Interakcia so virtualnou klavesnicou pri poziadavku o autentifikacny token
     *
     */
    private boolean onPasswordKey(View view, int keyCode, KeyEvent event) {
        // Reacting only to ACTION_DOWN means one Enter press sends one request, because the key-up
        // arrives as a separate event.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    attemptLogin(view);
                    // Returning true consumes Enter; every other key returns false and reaches the
                    // field as usual.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Otvorenie stranky s VOP
     *
     */
    private void openTermsLink(View view){
        Uri uri = Uri.parse(getApplicationContext().getResources().getString(StringIds.termsLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Zobrazenie zasad sprocesovania
     */
    private void showPrivacyPolicy(View view) {
        Uri uri = Uri.parse(getApplicationContext().getResources().getString(StringIds.privacyPolicyUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is inflated, so the views and strings read below come after
        // whatever locale setup it performs.
        applyLocale(true);

        binding = ScrollFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Shows the version through the versionFormat string, with the literal 1.6.8 as its
        // argument.
        binding.valueText.setText(getResources().getString(StringIds.versionFormat, "1.6.8"));
        // clear() removes every key in these preferences, including any stored token, username and
        // remember-me flag, before the formatted version is written. Both happen in one apply, so
        // each creation of this screen starts from otherwise empty preferences.
        preferences.edit().clear().putString("sk.valretix.tssmonitoring.version", getResources().getString(StringIds.versionFormat, "1.6.8")).apply();
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        binding.searchInput.setTypeface(Typeface.DEFAULT);
        // Masks the characters typed into searchInput, which serves as the password field.
        binding.searchInput.setTransformationMethod(new PasswordTransformationMethod());

        binding.submitButton.setOnClickListener(this::attemptLogin);
        // Enter in the password field submits just like the button.
        binding.searchInput.setOnKeyListener(this::onPasswordKey);
        binding.descriptionText.setOnClickListener(this::showPrivacyPolicy);
        binding.labelText.setOnClickListener(this::openTermsLink);
        /**
         * Wrappery nad polami pre meno a heslo pre ziskavanie callbacku pri zmene polozky**/
        binding.nameInput.addTextChangedListener(noOpTextWatcher);
        binding.searchInput.addTextChangedListener(noOpTextWatcher);
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();

        app.log("debug", "lifecycle", "Spustenie Login Activity");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Login Activity");
    }

    /**
     * 5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        // Dismissed before the superclass teardown, so a dialog still showing from a pending
        // request does not outlive the activity.
        hideLoadingDialog();

        super.onDestroy();

        app.log("debug", "lifecycle", "Ukoncenie Login Activity");
    }
}
