/*
 * Offers an app update through the Play in-app update API. The "must" extra marks a mandatory
 * update: it hides the decline text and makes back do nothing, so only the update button remains.
 * The update button queries update info asynchronously and starts the flow only when the reported
 * availability and allowed type pass the check in startUpdateFlow.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import app.binding.ItemCardBinding;

import sk.valretix.tssmonitoring.BaseApp;

public class UpdateActivity extends Hilt_UpdateActivity {

    BaseApp app;

    private ItemCardBinding binding;
    private boolean mustUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ItemCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mustUpdate = getIntent().getBooleanExtra("must", false);

        if (mustUpdate) {
            binding.tertiaryText.setVisibility(View.GONE);
        }

        binding.tertiaryText.setOnClickListener(this::doNotUpdate);
        binding.actionButton.setOnClickListener(this::update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.log("debug", "lifecycle", "Ukoncenie Update Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Update Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.log("debug", "lifecycle", "Spustenie Update Activity");

    }

    public void update(View view) {
        app.log("debug", "app_update", "Uzivatel klikol na aktualizovat");

        // getAppUpdateInfo runs asynchronously and only a success listener is attached, so a
        // failed query leaves the screen unchanged.
        com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(app);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateManager, appUpdateInfo));
    }

    /**
     * Starts the flow only if availability is one of the two accepted codes and update type 1 is
     * allowed; otherwise nothing happens and no message is shown.
     */
    private void startUpdateFlow(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager, com.google.android.play.core.appupdate.AppUpdateInfo updateInfo) {
        if ((updateInfo.updateAvailability() == 2
                || updateInfo.updateAvailability() == 3)
                && updateInfo.isUpdateTypeAllowed(1)) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        updateInfo,
                        1,
                        this,
                        0
                );
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void doNotUpdate(View view) {
        app.log("debug", "app_update", "Uzivatel klikol na teraz nie");
        // Calls the superclass directly, so declining works even though the override below gates
        // back presses on mustUpdate.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // During a mandatory update the back press is swallowed, so the user cannot leave this
        // screen that way.
        if (!mustUpdate) {
            super.onBackPressed();
        }
    }
}
