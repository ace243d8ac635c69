/*
 * Shows the main activity's units in a list with a search box. onCreate must run before
 * onCreateView: it caches the parent activity and builds the adapter, either empty or from a
 * serialized units argument. onCreateView binds that adapter, forwards every search edit to the
 * activity and hands it the search field. New lists reach the adapter through updateUnits. Tapping
 * a unit row opens the unit detail activity with the unit, its Bluetooth address and the current
 * Bluetooth state.
 */
package sk.valretix.tssmonitoring.fragments.main;

import app.binding.FragmentUnitListBinding;
import app.ui.adapter.UnitListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.fragments.SpotlightFragment;
import sk.valretix.tssmonitoring.model.Units.Unit;

/**
 * Show the list of units
 */
public class UnitListFragment extends SpotlightFragment  {
    /**
     * Created in onCreate; onCreateView assumes it already exists.
     */
    private UnitListAdapter adapter;
    /**
     * Set in onCreate by casting getActivity(); a host that is not a MainActivity throws
     * ClassCastException there. Every lifecycle log and click handler dereferences it.
     */
    private MainActivity activity;
    private FragmentUnitListBinding binding;

    /**
     * Set the UI elements, assign listeners
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUnitListBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();

        // Binds the adapter made in onCreate, so the list shows the adapter's items.
        binding.unitList.setAdapter(adapter);
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with the default locale before the activity sees it, so typing "ABC"
                // sends "abc". Only afterTextChanged reacts, once per edit.
                activity.onSearchChanged(binding.searchField.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
        binding.unitList.setOnItemClickListener(this::onUnitItemClick);
        // Runs on every view creation, so the activity always gets the search field of the current
        // view.
        activity.setSearchField(binding.searchField);

        return view;
    }

    /**
     * Get the reference to the parent activity and create the adapter
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (MainActivity) getActivity();
        Bundle args = getArguments();
        // Without arguments the adapter starts with its no-argument constructor; otherwise it
        // takes whatever is stored under "units".
        if (args == null) {
            adapter = new UnitListAdapter();
        } else {
            // A missing "units" key makes getSerializable return null, and that null is passed to
            // the adapter.
            adapter = new UnitListAdapter((ArrayList) args.getSerializable("units"));
        }
    }

    /**
     * Cleanup before the Fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logging goes through the application object reached from the cached activity, so
        // onCreate must have run.
        BaseApp app = (BaseApp) activity.getApplicationContext();
        app.log("debug", "lifecycle", "Ukoncenie Fragmentu Zoznam Vozidiel");
    }

    /**
     * Log the pause
     */
    @Override
    public void onPause() {
        super.onPause();
        BaseApp app = (BaseApp) activity.getApplicationContext();
        app.log("debug", "lifecycle", "Pauznutie Fragmentu Zoznam Vozidiel");
    }

    /**
     * Update the branding and log the resume
     */
    @Override
    public void onResume() {
        super.onResume();

        // The list screen passes false as the branding flag.
        activity.updateBrandingUi(false);
        BaseApp app = (BaseApp) activity.getApplicationContext();
        app.log("debug", "lifecycle", "Spustenie Fragmentu Zoznam Vozidiel");
    }

    public void updateUnits(List<Unit> units){
        // If there is no adapter, ignore the call
        if (adapter == null) {
            return;
        }

        // Hands the new list to the adapter.
        adapter.setItems(units);
    }

    public void onUnitItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Object o = adapter.getItem(pos);
        // Rows that are not Unit instances, including a null item, are ignored without starting
        // anything.
        if (!(o instanceof Unit)) {
            return;
        }

        Intent unitIntent = new Intent(activity, UnitActivity.class);

        unitIntent.putExtra("unit", ((Unit) o));
        unitIntent.putExtra("unit_bt_address", ((Unit) o).getBluetoothAddress());
        // Records whether Bluetooth is on at the moment of the tap, under the key btRequestShown.
        unitIntent.putExtra("btRequestShown", activity.isBluetoothEnabled());

        startActivity(unitIntent);
    }
}
