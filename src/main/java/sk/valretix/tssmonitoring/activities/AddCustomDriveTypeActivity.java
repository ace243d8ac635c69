/*
 * Lets the user create a custom drive purpose. The submit button builds a DriveType from the two
 * form fields and the current customer id, then sends it with an asynchronous API call. On success
 * it stores the object in Prefs under NEW_PURPOSE and finishes with RESULT_OK. A loading dialog
 * covers the request and is hidden first in each callback; failures are logged, and transport
 * failures are also shown as a toast.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import app.resources2.StringIds;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import app.network.TssApi;
import app.binding.FormBinding;
import app.data.Prefs;
import es.dmoral.toasty.Toasty;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.DriveTypes.CreateDriveType;
import sk.valretix.tssmonitoring.model.DriveTypes.DriveType;

public class AddCustomDriveTypeActivity extends AddCustomDriveTypeHiltBase {

    @Inject BaseApp app;
    @Inject TssApi apiService;
    /**
     * Shown while the create request runs, and dismissed in onDestroy so it cannot outlive the
     * activity window.
     */
    @Inject LoadingDialog progressDialog;

    private FormBinding binding;

    /**
     * Vytvorenie modidfikovaneho ucleu jazdy
     */
    private void add(View view) {
        // Shown before the call is enqueued; each callback hides it as its first step.
        progressDialog.show();

        // Both fields are taken as raw text, so empty fields are sent as empty strings. dt is
        // kept, and the response may fill in its id.
        DriveType dt = new DriveType(binding.emailInput.getText().toString(), binding.passwordInput.getText().toString(), app.getUserInfo().getCustomerId());

        // enqueue returns at once and the callback gets the result later; the raw Callback type is
        // why the body is cast to CreateDriveType below.
        apiService.createDriveType(dt).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
								progressDialog.hide();
								// Ohlaska neocakavane chyby
								app.logWithDetails("error", "api_request", "Pridanie vlasteho ucelu jazdy (driveTypes/create)", t.getMessage(), app.getStackTraceString(t));
								// isOnline picks the message: when online the failure counts as
								// unexpected, and when offline the fallback message is shown.
								if (app.isOnline()) {
									Toasty.error(app, getResources().getString(StringIds.unexpectedErrorMessage), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
								} else {
									Toasty.error(app, getResources().getString(StringIds.fallbackErrorMessage), Toast.LENGTH_LONG, true).show();

								}
            }

            @Override
            public void onResponse(Call call, Response response) {
								progressDialog.hide();
								// Spravna odpoved
								if (response.isSuccessful()) {
                    // The id assigned by the server is copied into dt only when the response
                    // carries data; otherwise dt is stored without an id.
                    if (((CreateDriveType) response.body()).getResponse().getData() != null) {
                        dt.setId(((CreateDriveType) response.body()).getResponse().getData().getId());
                    }
                    // The new purpose is passed on through Prefs, not through the result Intent,
                    // so it must be written before finish; RESULT_OK alone signals that the add
                    // succeeded.
                    Prefs.getInstance().put("NEW_PURPOSE", dt);
                    setResult(RESULT_OK);
                    finish();
								} else {
                    // Chyba komunikacie
                    app.logWithDetails("error", "api_request", "Pridanie vlasteho ucelu jazdy (driveTypes/create)", "" + response.raw().code(), response.errorBody().toString());

								}
            }
        });

    }

    /**
     * Tlacidlo s ikonou
     */
    private void back(View view) {
        // Goes through normal back handling, which finishes without setting a result, so the
        // caller receives RESULT_CANCELED.
        onBackPressed();
    }

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.avatarImage.setOnClickListener(this::back);
        binding.submitButton.setOnClickListener(this::add);
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();

        app.log("debug", "lifecycle", "Spustenie Activity na pridanie vlasteho ucelu jazdy");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Activity na pridanie vlasteho ucelu jazdy");
    }

    /**
     * 5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here removes the dialog if the activity is destroyed while a request is still
        // pending.
        progressDialog.dismiss();

        app.log("debug", "lifecycle", "Ukoncenie Activity na pridanie vlasteho ucelu jazdy");
    }
}
