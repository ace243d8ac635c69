/*
 * Shows the stored drive purposes and returns the chosen one to the caller as the integer extra
 * purpose with RESULT_OK. The add icon opens AddCustomDriveTypeActivity with request code 2. A
 * successful result from that screen is passed straight on as a selection of the index just past
 * the existing items. Every way back returns RESULT_CANCELED.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import javax.inject.Inject;

import app.binding.ListCardBinding;
import app.data.Prefs;
import app.ui.adapter.DriveTypeAdapter;

import sk.valretix.tssmonitoring.BaseApp;

public class DriveTypesActivity extends DriveTypesHiltBase {

    @Inject BaseApp app;

    private ListCardBinding binding;
    private DriveTypeAdapter adapter;

    /*** Kliknutie na polozku ucelu jazdy v zozname ***/
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
        Intent conData = new Intent();
        // Only the list position is returned, so it has meaning only against the same DRIVE_TYPES
        // order shown here.
        conData.putExtra("purpose", position);

        setResult(RESULT_OK, conData);
        finish();
    }

    /**
     * Otvorenie aktivity na pridanie vlasteho ucelu jazdy
     *
     */
    public void add(View view) {
        Intent i = new Intent(this, AddCustomDriveTypeActivity.class);
        // Request code 2 is the only code that onActivityResult checks.
        startActivityForResult(i, 2);
    }

    /**
     * Tlacidlo s ikonou
     */
    public void back(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Odpoved z aktivity na pridanie vlasteho ucelu jazdy
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled add, leave this screen open.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent conData = new Intent();
            // adapter.getCount() is one past the last shown position: with 3 purposes at positions
            // 0 to 2, the new one is reported as 3.
            conData.putExtra("purpose", adapter.getCount());
            setResult(RESULT_OK, conData);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routing system back through back() makes it set RESULT_CANCELED as well; null is passed
        // because back ignores its view.
        back(null);
    }

    /**
     * 1. Lifecycle Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The list is read from Prefs once, at creation, as a raw List and handed to the adapter.
        adapter = new DriveTypeAdapter((List) Prefs.getInstance().get("DRIVE_TYPES"));
        binding.itemList.setAdapter(adapter);
        binding.itemList.setEmptyView(binding.titleText);
        binding.itemList.setOnItemClickListener(this::onItemClick);

        binding.rightIcon.setOnClickListener(this::back);
        binding.leftIcon.setOnClickListener(this::add);
    }

    /**
     * 2. Lifecycle Activity
     */
    @Override
    protected void onResume() {
        super.onResume();

        app.log("debug", "lifecycle", "Spustenie Activity na vyber ucelu jazdy");
    }

    /**
     * 3. Lifecycle Activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        app.log("debug", "lifecycle", "Pauznutie Activity na vyber ucelu jazdy");
    }

    /**
     * 5. Lifecycle Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        app.log("debug", "lifecycle", "Ukoncenie Activity na vyber ucelu jazdy");
    }
}
