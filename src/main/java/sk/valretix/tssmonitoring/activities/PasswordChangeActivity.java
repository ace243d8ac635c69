/*
 * Lets a user set a new password, either by changing it in the current session or, in
 * language-chooser mode, by resetting it after first obtaining an access token. onCreate picks the
 * mode from showLanguageChooser and the "username" extra, binds the submit button to
 * changePassword or resetPassword, and makes both text fields drive updateConfirmButtonTint. A
 * reset runs in two steps: resetPassword stores the token response in preferences, and only then
 * does sendResetPasswordRequest send the chosen languageCode. The shared progressDialog is shown
 * when a flow starts and hidden in whichever callback ends it. A successful reset, or a successful
 * change opened with a username, ends on LoginActivity.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Response;

import app.binding.FormFragmentBinding;
import app.network.TssApi;
import app.resources2.ColorResources;
import app.resources2.StringIds;
import app.view.ObjectSerializer;
import app.view.LoadingDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Default;
import sk.valretix.tssmonitoring.model.DefaultData;
import sk.valretix.tssmonitoring.model.Requests.PasswordRequest;
import sk.valretix.tssmonitoring.model.Requests.ResetPasswordRequest;

public class PasswordChangeActivity extends Hilt_PasswordChangeActivity {

    /**
     * These fields are package-private so they can be assigned from outside the class; they are
     * used without null checks, so they must be set before onCreate and the network callbacks run.
     */
    TssApi apiService;

    LoadingDialog progressDialog;

    BaseApp app;

    SharedPreferences preferences;

    private FormFragmentBinding binding;

    /**
     * These values are sent as the user credentials of the password-grant token request in
     * resetPassword.
     */
    private String username;
    private String password;
    /**
     * Holds the username from the launching intent; when it is non-null, leaving the screen by
     * back or by a successful change clears all preferences and returns to LoginActivity.
     */
    private String intentUsername;
    private ArrayAdapter spinnerAdapter;

    /**
     * When true, onCreate shows the language spinner, hides the logo and binds submit to
     * resetPassword; when false, it gives the plain change mode.
     */
    private boolean showLanguageChooser = false;

    /**
     * Maps each display name to its language code, in insertion order, which is also the order the
     * spinner lists the names; the selection listener relies on that match to turn a position back
     * into a code.
     */
    private final Map languages = new LinkedHashMap() {{
        put("Slovenčina", "sk");
        put("Čeština", "cz");
        put("English", "en");
        put("Magyar", "hu");
        put("Deutsch", "de");
    }};
    /**
     * Holds the code sent with the reset request; it stays sk until the spinner reports a
     * selection.
     */
    private String languageCode = "sk";

    /**
     * Handles a click on the logo: with a username extra it starts LoginActivity and wipes
     * preferences before finishing, otherwise it acts as an ordinary back press.
     */
    public void back(View v) {
        if (intentUsername != null) {
            startActivity(new Intent(app, LoginActivity.class));
            preferences.edit().clear().apply();
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FormFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        intentUsername = getIntent().getStringExtra("username");
        getIntent().getData();

        // Chooses the title: the username extra alone gives the per-user change title, reset mode
        // gives the reset title whether or not a username came, and neither case hides the title
        // but keeps its space.
        if (intentUsername != null && !showLanguageChooser) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(getResources().getString(StringIds.changePasswordForUser, intentUsername));

        } else if (showLanguageChooser) {
            binding.titleText.setText(getResources().getString(StringIds.resetPasswordTitle));
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.INVISIBLE);
        }
        binding.logoImage.setOnClickListener(this::back);

        if (showLanguageChooser) {
            binding.logoImage.setVisibility(View.INVISIBLE);
            binding.categorySpinner.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#807E7D")));
            // The adapter is built from the map's keys, so spinner positions line up with the
            // map's iteration order.
            spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList(languages.keySet()));
            binding.categorySpinner.setAdapter(spinnerAdapter);
            binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                    ((TextView) parent.getChildAt(0)).setTextSize(18);

                    // The loop counts position down to the picked entry and takes its code.
                    for (Map.Entry pair : (Set<Map.Entry>) languages.entrySet()) {
                        // Example: position 2 passes Slovenčina (2 becomes 1) and Čeština (1
                        // becomes 0), then matches English and sets en; the post-decrement means
                        // each test uses the value before it drops.
                        if (position-- == 0) {
                            languageCode = (String) pair.getValue();
                            break;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            binding.submitButton.setOnClickListener(this::resetPassword);
        } else {
            binding.logoImage.setVisibility(View.VISIBLE);
            // The spinner is made invisible but still takes its space; changePassword does not use
            // languageCode.
            binding.categorySpinner.setVisibility(View.INVISIBLE);
            binding.submitButton.setOnClickListener(this::changePassword);

        }

        // Both fields re-run the tint check on every edit, so the button colour always reflects
        // whether the two current entries match.
        binding.secondaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButtonTint();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButtonTint();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed rather than hidden so its window is not left attached to a
        // destroyed activity.
        progressDialog.dismiss();
        app.log("debug", "lifecycle", "Ukoncenie Activity na zmenu hesla");
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Activity na zmenu hesla");
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.log("debug", "lifecycle", "Spustenie Activity na zmenu hesla");

    }

    /**
     * Sends the secondary field first and the input field second in PasswordRequest; submission is
     * not blocked by the tint, so a mismatch is reported by the server's reply.
     */
    public void changePassword(View v) {
        progressDialog.show();

        apiService.changePassword(new PasswordRequest(binding.secondaryInput.getText().toString(), binding.inputField.getText().toString()))
                .enqueue(new retrofit2.Callback() {
                    @Override
                    public void onResponse(retrofit2.Call call, Response response) {
                        if (response.isSuccessful()) {
                            // A successful HTTP reply is still split on its body: any default data
                            // is treated as the passwords-don't-match error, and only a null value
                            // means the change took effect.
                            DefaultData data = ((Default) response.body()).getResponse().getDefaultData();

                            progressDialog.hide();

                            if (data != null) {
                                app.logWithDetails("error", "api_request", "Change password (users/changepassword)", "Hesla sa nezhoduju", null);
                                es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.passwordsDoNotMatch), Toast.LENGTH_LONG, true).show();
                            } else {
                                es.dmoral.toasty.Toasty.success(PasswordChangeActivity.this, getResources().getString(StringIds.passwordChanged), Toast.LENGTH_LONG, true).show();

                                // Only the per-user flow leaves for login here; otherwise the user
                                // stays on this screen after the success toast.
                                if (intentUsername != null) {
                                    startActivity(new Intent(app, LoginActivity.class));
                                    preferences.edit().clear().apply();
                                    finish();
                                }
                            }
                        } else {
                            progressDialog.hide();
                            app.logWithDetails("error", "api_request", "Change password (users/changepassword)", response.raw().code() + "", response.headers().toString());

                            // A 403 gets its own access-denied message; every other unsuccessful
                            // status shows the generic failure, after the status code and headers
                            // are logged.
                            if (response.raw().code() == 403) {
                                es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.accessDenied), Toast.LENGTH_LONG, true).show();
                            } else {
                                es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call call, Throwable t) {
                        progressDialog.hide();
                        app.logWithDetails("error", "api_request", "Change password (users/changepassword)", t.getMessage(), app.stackTraceToString(t));

                        // A transport failure is reported as no connection when the device is
                        // offline, otherwise as a generic failure with the stack trace printed.
                        if (app.isOnline()) {
                            es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                            t.printStackTrace();
                        } else {
                            es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.noInternetConnection), Toast.LENGTH_LONG, true).show();
                        }
                    }
                });
    }

    /**
     * Starts a reset by asking for an access token with the password grant type; on success the
     * progress dialog stays open because sendResetPasswordRequest hides it later.
     */
    public void resetPassword(View v) {
        progressDialog.show();

        apiService.requestAccessToken(
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                username,
                password,
                null,
                "password"
        ).enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(retrofit2.Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        // Serializes the whole token response into preferences under the token
                        // key, and the reset request is sent only after that write.
                        preferences.edit().putString("sk.valretix.tssmonitoring.token", ObjectSerializer.serialize((Serializable) response.body())).apply();
                        sendResetPasswordRequest();
                    } catch (IOException e) {
                        progressDialog.hide();
                        es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                        e.printStackTrace();
                    }
                } else {
                    // A rejected or failed token request ends the flow with the generic failure
                    // toast.
                    es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    progressDialog.hide();
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                progressDialog.hide();
            }
        });
    }

    /**
     * Finishes a reset by sending the chosen languageCode with a ResetPasswordRequest whose first
     * value is empty, followed by the two field values in the same order changePassword uses.
     */
    private void sendResetPasswordRequest() {
        apiService.changePasswordWithCookie(languageCode, new ResetPasswordRequest(
                "",
                binding.secondaryInput.getText().toString(),
                binding.inputField.getText().toString()
        )).enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(retrofit2.Call call, Response response) {
                if (response.isSuccessful()) {
                    // The body follows the same rule as in changePassword: any default data means
                    // the passwords did not match.
                    DefaultData data = ((Default) response.body()).getResponse().getDefaultData();

                    progressDialog.hide();

                    if (data != null) {
                        es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.passwordsDoNotMatch), Toast.LENGTH_LONG, true).show();
                    } else {
                        es.dmoral.toasty.Toasty.success(PasswordChangeActivity.this, getResources().getString(StringIds.passwordChanged), Toast.LENGTH_LONG, true).show();

                        // Unlike the change flow, a successful reset always leaves for
                        // LoginActivity, whether or not a username extra was given.
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                        finish();
                    }
                } else {
                    progressDialog.hide();
                    app.logWithDetails("error", "api_request", "Change password (users/changepassword)", response.raw().code() + "", response.headers().toString());

                    if (response.raw().code() == 403) {
                        es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.accessDenied), Toast.LENGTH_LONG, true).show();
                    } else {
                        es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                progressDialog.hide();
                app.logWithDetails("error", "api_request", "Change password (users/changepassword)", t.getMessage(), app.stackTraceToString(t));

                if (app.isOnline()) {
                    es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    es.dmoral.toasty.Toasty.error(PasswordChangeActivity.this, getResources().getString(StringIds.noInternetConnection), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    /**
     * Turns the button the success colour only when both fields are equal and not empty; for
     * example, "abc" and "abc" turn it green, while "abc" and "abd", or two empty fields, give the
     * secondary text colour. Testing s alone for emptiness is enough, because equality means the
     * other field is empty too.
     */
    private void updateConfirmButtonTint() {
        String s = binding.secondaryInput.getText().toString();
        if (s.equals(binding.inputField.getText().toString()) && !s.isEmpty()) {
            binding.submitButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), ColorResources.colorSuccess, null)));
        } else {
            binding.submitButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), ColorResources.colorTextSecondary, null)));
        }
    }
}
