package sk.valretix.tssmonitoring.fragments.main;

import app.binding.FabPanelBinding;
import app.resources2.ColorResources;
import app.resources2.DimenIds;
import app.resources2.MapController;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.MainActivity;

/**
 * Map fragment to display unit status
 */
public class MainMapFragment extends Hilt_MainMapFragment  {
    /**
     * Created in onCreateView and null before the view exists; every click handler depends on it.
     */
    private MapController mapHelper;
    /**
     * Last unit list handed to the map; compared in setUnits to decide whether markers changed.
     */
    private List units;

    private MainActivity activity;
    /**
     * Bound to the thread that creates the fragment, which is expected to be the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * True while the camera keeps all markers in view; user pans clear it.
     */
    private boolean follow = true;
    private DisplayMetrics metrics = new DisplayMetrics();

    // Toggle for marker clustering
    private boolean isClusteringEnabled = true;

    // How many markers have we draw to the map
    private int count = 0;

    // If the map was just zoomed programmatically
    private boolean currentZoomed = false;

    // Used during map manipulation to check if the zoom was user initiated
    private float currentZoom;

    // Binding to access views
    private FabPanelBinding binding;

    // Injected preferences instance
    @Inject SharedPreferences sharedPreferences;

    /**
     * Create the UI elements for the fragment, assign callbacks
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FabPanelBinding.inflate(inflater, container, false);
        ConstraintLayout view = binding.getRoot();

        // Needs activity, which onCreate sets, so onCreate must run before onCreateView.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The map view receives the saved state before the controller is attached.
        binding.includedContent.getRoot().onCreate(savedInstanceState);
        // setupMapListeners runs as the ready callback, which finally reloads the units.
        mapHelper = new MapController(activity, sharedPreferences, this::setupMapListeners, isClusteringEnabled);
        binding.includedContent.getRoot().getMapAsync(mapHelper);

        binding.mapDetailImage.setOnClickListener(this::toggleDetailView);
        binding.hideControlsButton.setOnClickListener(this::onHideControlsClick);
        binding.firstMapTypeImage.setOnClickListener(this::onFirstTabClick);
        binding.thirdMapTypeImage.setOnClickListener(this::onThirdTabClick);
        binding.secondMapTypeImage.setOnClickListener(this::onSecondTabClick);
        binding.followButton.setOnClickListener(this::onFollowClick);

        return view;
    }

    /**
     * Forward the low memory call to the MapView
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.includedContent.getRoot().onLowMemory();
    }

    /**
     * Cleanup before the Fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.includedContent.getRoot().onDestroy();
        BaseApp app = (BaseApp) activity.getApplicationContext();
        app.log("debug", "lifecycle", "Ukoncenie Fragmentu Mapa Vozidiel");
    }

    /**
     * Pause the mapview
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.includedContent.getRoot().onPause();
        BaseApp app = (BaseApp) activity.getApplicationContext();
        app.log("debug", "lifecycle", "Pauznutie Fragmentu Mapa Vozidiel");
    }

    /**
     * Restore the mapview
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.includedContent.getRoot().onResume();

        activity.updateBrandingUi(true);

        BaseApp app = (BaseApp) activity.getApplicationContext();
        app.log("debug", "lifecycle", "Spustenie Fragmentu Mapa Vozidiel");
    }

    /**
     * Get the reference to the parent activity and read the units argument
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        Bundle args = getArguments();

        if (args != null) {
            units = (ArrayList<Object>) args.getSerializable("units");
        } else {
            units = new ArrayList<Object>();
        }
    }

    public void toggleDetailView(View v) {
        if (mapHelper.toggleDetailView()) {
            binding.mapDetailImage.setImageResource(DimenIds.MAP_TYPE_ICON_ON);
            binding.mapDetailText.setTextColor(getResources().getColor(ColorResources.colorBackground));
        } else {
            binding.mapDetailImage.setImageResource(DimenIds.MAP_TYPE_ICON_OFF);
            binding.mapDetailText.setTextColor(getResources().getColor(ColorResources.colorDivider));
        }
    }

    public void onFollowClick(View v) {
        if (follow) {
            // If we want to unlock, then unlock
            ViewCompat.setBackgroundTintList(binding.followButton, ColorStateList.valueOf(getResources().getColor(ColorResources.colorDivider)));
            follow = false;
        } else if (count > 0) {
            // If we want to lock, and markers are present, then lock
            mapHelper.addUnits(units);
            // Padding is 20% of the screen width; on a 1080 px screen that is 216 px.
            mapHelper.fitBounds((int) (metrics.widthPixels * 0.2));
            ViewCompat.setBackgroundTintList(binding.followButton, ColorStateList.valueOf(getResources().getColor(ColorResources.colorAccentLight)));
            follow = true;
            // Marks the coming camera move as programmatic so onCameraMoveStarted keeps follow on.
            currentZoomed = true;
        }
    }

    public void onHideControlsClick(View v) {
        binding.hideControlsButton.hide();
        binding.followButton.hide();
        // The panel appears 100 ms later; onMapClick hides it again.
        handler.postDelayed(this::showProgress, 100);
    }

    /**
     * Show the progress panel
     */
    private void showProgress() {
        binding.layoutPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Assigns the unit objects to be shown on the map
     * @param units list of units to be displayed
     */
    public void setUnits(List units) {
        // Throws if units from onCreate was never set; both branches store the new list, and only the
        // redraw flag differs.
        if(this.units.equals(units)) {
            this.units = units;
            refreshMapMarkers(false);
        } else {
            this.units = units;
            refreshMapMarkers(true);
        }
    }

    private void refreshMapMarkers(boolean changed) {
        // Skips the redraw when the map is not ready or the fragment is not added.
        if (mapHelper.getMap() == null || !isAdded()) {
            return;
        }
        mapHelper.clear();
        mapHelper.getMap().clear();

        if (isClusteringEnabled) {
            mapHelper.resetClusterRenderer();
        }

        if(units == null || units.isEmpty()) {
            binding.followButton.hide();
        } else {
            binding.followButton.show();
            if (isClusteringEnabled) {
                // count holds the number of markers drawn; onFollowClick only relocks when it is
                // above zero.
                count = mapHelper.fitUnits(units);
            } else {
                count = mapHelper.addUnitMarkers(units);
            }

            if (follow && count > 0) {
                // Set before fitBounds so this automatic move does not switch follow off.
                currentZoomed = true;
                mapHelper.fitBounds((int) (metrics.widthPixels * 0.2));
            }
        }
    }

    /**
     * Click listeners for tab buttons
     * Allow to manually switch map types
     */
    private void onFirstTabClick(View v) {
        selectTab(0);
    }

    /**
     * Click listeners for tab buttons
     * Allow to manually switch map types
     */
    private void onSecondTabClick(View v) {
        selectTab(1);
    }

    /**
     * Click listeners for tab buttons
     * Allow to manually switch map types
     */
    private void onThirdTabClick(View v) {
        selectTab(2);
    }

    /**
     * Explicitly switch the tabset
     * @param index tab number to switch to
     */
    protected void selectTab(int index) {
        // Icons and colors change only when the map type was actually switched; an unknown index
        // changes nothing.
        if(mapHelper.setMapType(index)) {
            switch (index) {
                case 0:
                    binding.firstMapTypeImage.setImageResource(DimenIds.TAB_ONE_SELECTED_ICON);
                    binding.thirdMapTypeImage.setImageResource(DimenIds.TAB_THREE_IDLE_ICON);
                    binding.secondMapTypeImage.setImageResource(DimenIds.TAB_TWO_IDLE_ICON);
                    binding.firstMapTypeText.setTextColor(getResources().getColor(ColorResources.colorBackground));
                    binding.thirdMapTypeText.setTextColor(getResources().getColor(ColorResources.colorDivider));
                    binding.secondMapTypeText.setTextColor(getResources().getColor(ColorResources.colorDivider));
                    break;
                case 1:
                    binding.firstMapTypeImage.setImageResource(DimenIds.TAB_ONE_IDLE_ICON);
                    binding.thirdMapTypeImage.setImageResource(DimenIds.TAB_THREE_IDLE_ICON);
                    binding.secondMapTypeImage.setImageResource(DimenIds.TAB_TWO_SELECTED_ICON);
                    binding.firstMapTypeText.setTextColor(getResources().getColor(ColorResources.colorDivider));
                    binding.thirdMapTypeText.setTextColor(getResources().getColor(ColorResources.colorDivider));
                    binding.secondMapTypeText.setTextColor(getResources().getColor(ColorResources.colorBackground));
                    break;
                case 2:
                    binding.firstMapTypeImage.setImageResource(DimenIds.TAB_ONE_IDLE_ICON);
                    binding.thirdMapTypeImage.setImageResource(DimenIds.TAB_THREE_SELECTED_ICON);
                    binding.secondMapTypeImage.setImageResource(DimenIds.TAB_TWO_IDLE_ICON);
                    binding.firstMapTypeText.setTextColor(getResources().getColor(ColorResources.colorDivider));
                    binding.thirdMapTypeText.setTextColor(getResources().getColor(ColorResources.colorBackground));
                    binding.secondMapTypeText.setTextColor(getResources().getColor(ColorResources.colorDivider));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set the map listeners and reload the units in the parent activity
     */
    public void setupMapListeners() {
        mapHelper.getMap().setOnMapClickListener(this::onMapClick);
        mapHelper.getMap().setOnCameraMoveStartedListener(this::onCameraMoveStarted);

        // Stores the zoom at setup; the listener below flags zoom-outs relative to it.
        this.currentZoom = mapHelper.getMap().getCameraPosition().zoom;
        mapHelper.getMap().setOnCameraMoveListener(() -> {
            CameraPosition c = mapHelper.getMap().getCameraPosition();
            // Zooming out below the stored level counts as programmatic and keeps follow on.
            currentZoomed = currentZoom > c.zoom;
        });

        activity.reloadUnits();
    }

    /**
     * Turn off follow flag if user manipulates with the map
     * @param reason of change
     */
    private void onCameraMoveStarted(int reason) {
        // Any move not flagged as programmatic switches follow off and greys the button.
        if (!currentZoomed) {
            // User has moved the camera without explicitly zooming
            follow = false;
            ViewCompat.setBackgroundTintList(binding.followButton, ColorStateList.valueOf(getResources().getColor(ColorResources.colorDivider)));
        }

        // The flag applies to one move only and is cleared afterwards.
        currentZoomed = false;
    }

    /**
     * Handler to hide progress indicator
     */
    private void onMapClick(LatLng target) {
        binding.layoutPanel.setVisibility(View.GONE);
        binding.hideControlsButton.show();
        binding.followButton.show();
    }
}
