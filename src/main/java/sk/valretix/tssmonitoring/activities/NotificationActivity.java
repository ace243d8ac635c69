/*
 * Shows the notifications list for every unit inside a card frame, with a back icon and an icon
 * that marks all notifications as opened. onCreate inflates the binding, sets the caption and both
 * click handlers, then puts the fragment in the frame container. The injected loading dialog is
 * handed to callers as the pending request and closed when the activity is destroyed.
 */
package sk.valretix.tssmonitoring.activities;

import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import app.binding.FrameCardBinding;
import app.callbacks.UnitSource;
import app.drives.ui.NotificationsFragment;
import app.resources2.StringIds;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Units.Unit;

/**
 * Hosts NotificationsFragment for all units; there is no single unit, so getUnit gives null.
 */
public class NotificationActivity extends NotificationHiltBase implements UnitSource {

    @Inject BaseApp app;
    /**
     * Returned by getPendingRequest and dismissed in onDestroy.
     */
    @Inject LoadingDialog dialog;

    private FrameCardBinding binding;
    private NotificationsFragment fragment;

    /**
     * Tlacidlo s ikonou
     */
    public void back(View view) {
        super.onBackPressed();
    }

    /**
     * Marks every notification as opened and reloads the list.
     */
    private void openAll(View view) {
        // A click can only arrive after onCreate has finished, and onCreate sets fragment, so this
        // field is non-null here.
        fragment.openAllNotifications();
    }

    @Override
    public Unit getUnit() {
        // Callers of UnitSource must accept null from this activity.
        return null;
    }

    @Override
    public LoadingDialog getPendingRequest() {
        return dialog;
    }

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FrameCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.captionText.setText(getResources().getString(StringIds.notifications));
        binding.leadingImage.setOnClickListener(this::back);
        binding.trailingImageOne.setOnClickListener(this::openAll);

        fragment = new NotificationsFragment();
        // Using replace rather than add means a recreated activity still ends up with one fragment
        // in the container, because any restored fragment is removed first.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(binding.frameContainer.getId(), fragment)
                .commit();
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        app.log("debug", "lifecycle", "Spustenie Notification Activity");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Notification Activity");
    }

    /**
     * 5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        app.log("debug", "lifecycle", "Ukoncenie Notification Activity");
    }
}
