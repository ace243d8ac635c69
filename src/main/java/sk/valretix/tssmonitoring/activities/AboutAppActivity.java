/*
 * Shows the about screen: it inflates the detail layout, puts the version text into the footnote,
 * wires the thumbnail to go back, and wires two action texts to open links whose URLs come from
 * string resources. Lifecycle callbacks only log through the injected app object. rate and
 * showPrivacyPolicy hand their URLs to whichever app handles ACTION_VIEW.
 */
package sk.valretix.tssmonitoring.activities;

import app.resources2.StringIds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import app.binding.DetailBinding;

import sk.valretix.tssmonitoring.BaseApp;

public class AboutAppActivity extends AboutAppHiltBase {

    /**
     * Injected dependency, used here only for the lifecycle log calls.
     */
    @Inject BaseApp app;

    private DetailBinding binding;

    private void openFirstLink(View view){
        // The URL is read from a string resource, so the link can change without code changes;
        // ACTION_VIEW lets the system pick a browser or another handler.
        Uri uri = Uri.parse(getApplicationContext().getResources().getString(StringIds.firstLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    private void openSecondLink(View view){
        Uri uri = Uri.parse(getApplicationContext().getResources().getString(StringIds.secondLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Tlacidlo s ikonou
     */
    public void back(View view) {
        // Calls the superclass back handling directly, so the activity closes just as it would for
        // the system back key.
        super.onBackPressed();
    }

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any of its views get listeners
        // below.
        binding = DetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.thumbnailImage.setOnClickListener(this::back);
        binding.footnoteText.setText("1.6.8");
        // actionTwoText opens the second link and actionFourText opens the first, so the pairing
        // is crossed relative to the view names.
        binding.actionTwoText.setOnClickListener(v -> openSecondLink(v));
        binding.actionFourText.setOnClickListener(v -> openFirstLink(v));
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        app.log("debug", "lifecycle", "Spustenie About Activity");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie About Activity");
    }

    /**
     * 5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.log("debug", "lifecycle", "Ukoncenie About Activity");
    }

    /**
     * Otvorenie obchodu s aplikaciou
     */
    public void rate(View v) {
        // The market scheme targets an installed store app and uses this app's own package name as
        // the details id.
        Uri uri = Uri.parse("market://details?id=" +  getApplicationContext().getPackageName());

        Intent goToStore = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own document task.
        goToStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        goToStore.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        goToStore.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToStore);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, startActivity throws
            // ActivityNotFoundException, and the same details page is opened over http in a
            // browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    /**
     * Zobrazenie zasad sprocesovania
     */
    public void showPrivacyPolicy(View view) {
        Uri uri = Uri.parse(getApplicationContext().getResources().getString(StringIds.privacyPolicyUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
