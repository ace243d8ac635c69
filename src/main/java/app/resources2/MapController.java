/*
 * Wraps a Google Map that shows vehicle units, single markers and routes, and keeps the map type
 * and traffic layer in step with shared preferences. A constructor reads the saved settings and
 * starts Maps SDK initialization; the map arrives through onMapReady, which applies those
 * settings, sets up marker clustering if asked, then calls the MapCallback. Marker, route and unit
 * methods feed one shared bounds builder, which fitBounds turns into a camera move and then
 * clears. The newest single marker is remembered for zoomTo and focusOverlay, and taps on
 * clustered units open UnitActivity.
 */
package app.resources2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import maps.MapCallback;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Location;
import sk.valretix.tssmonitoring.model.Units.Unit;

public class MapController implements OnMapReadyCallback, OnMapsSdkInitializedCallback, ClusterManager.OnClusterClickListener, ClusterManager.OnClusterItemClickListener {

	private Activity activity;
	private BaseApp app;

	/**
	 * Collects the points added since the last fitBounds or fitUnits; both of those replace it
	 * with a fresh builder.
	 */
	private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	private MapCallback listener;
	private SharedPreferences preferences;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Newest marker added through addMarker; zoomTo and focusOverlay center on it, and clearFocus
	 * only forgets it without removing it from the map.
	 */
	private Marker focusedOverlay;
	/**
	 * Map type code: 0 normal, 1 hybrid, 2 terrain; onMapReady briefly sets it to -1 so the saved
	 * code is applied again.
	 */
	private int mapType;
	private boolean detailedView;
	/**
	 * clusterManager is created in onMapReady only when this is true, so every cluster method
	 * needs it.
	 */
	private boolean clusterEnabled;
	private GoogleMap map;
	private ClusterManager clusterManager;
	private ClusterItemRenderer clusterRenderer;

	/**
	 * Becomes true only at the end of onMapReady; until then fitBounds does not move the camera.
	 */
	private boolean mapReady = false;

	public MapController(Activity activity, SharedPreferences preferences, MapCallback listener, boolean clusterEnabled) {
		this((BaseApp) activity.getApplicationContext(), preferences, listener, clusterEnabled);
		// Runs after the delegated constructor and fills displayMetrics with the screen size that
		// onMapReady later gives the clustering algorithm as its view size.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// activity is set only by this constructor, and openUnitDetail needs it to start
		// UnitActivity.
		this.activity = activity;
	}

	public MapController(BaseApp app, SharedPreferences preferences, MapCallback listener, boolean clusterEnabled) {
		this.app = app;
		this.preferences = preferences;
		this.listener = listener;
		// With nothing stored, the map type falls back to 0 (normal) and the traffic layer to off.
		this.mapType = preferences.getInt("sk.valretix.tssmonitoring.mapTypeV2", 0);
		this.detailedView = preferences.getBoolean("sk.valretix.tssmonitoring.mapDetail", false);
		// Request the latest renderer instead of the legacy renderer.
		MapsInitializer.initialize(app, MapsInitializer.Renderer.LATEST, this);
		MapsInitializer.initialize(app);
		this.clusterEnabled = clusterEnabled;
	}

	@Override
	public boolean onClusterClick(Cluster cluster) {
		// Builds bounds around every unit in the tapped cluster and animates to them with 100 px
		// padding; returning true marks the tap as handled.
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (ClusterItem item : (Collection<ClusterItem>) cluster.getItems()) {
			builder.include(item.getPosition());
		}
		// Any exception from the camera move is printed rather than thrown, and the tap still
		// counts as handled.
		try {
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		if (googleMap != null) {
			map = googleMap;
			// Forcing mapType to -1 makes setMapType see a change and apply the saved type to the
			// new map: a saved 1 becomes -1, then setMapType(1) sets hybrid and stores 1 again.
			int savedType = mapType;
			mapType = -1;
			setMapType(savedType);
			// The traffic layer reflects the saved detail-view flag.
			map.setTrafficEnabled(detailedView);
			// cluster manager related stuff
			if (clusterEnabled) {
				clusterManager = new ClusterManager(app, googleMap);
				// Clustering works in screen space, using the size read by the Activity
				// constructor.
				clusterManager.setAlgorithm(new NonHierarchicalViewBasedAlgorithm(displayMetrics.widthPixels, displayMetrics.heightPixels));

				clusterManager.setOnClusterClickListener(this);
				clusterManager.setOnClusterItemClickListener(this);
				// The cluster manager receives camera-idle and marker-click events, so it
				// reclusters after camera moves and passes marker taps on to the two click
				// listeners above.
				googleMap.setOnCameraIdleListener(clusterManager);
				googleMap.setOnMarkerClickListener(clusterManager);
			}
			// mapReady is set only after this returns, so a fitBounds call made from inside
			// onReady returns false.
			listener.onReady();
			mapReady = true;
		}
	}

	@Override
	public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
		// Only logs which renderer the SDK chose; nothing else depends on it.
		switch (renderer) {
			case LATEST:
				Log.d("Google Maps", "The latest version of the renderer is used.");
				break;
			case LEGACY:
				Log.d("Google Maps", "The legacy version of the renderer is used.");
				break;
		}
	}

	@Override
	public boolean onClusterItemClick(ClusterItem item) {
		// Only Units are ever added to the cluster manager, by addUnits and fitUnits, so the cast
		// holds.
		return openUnitDetail((Unit) item);
	}

	public void clearFocus() {
		this.focusedOverlay = null;
	}

	public void clear() {
		clearFocus();
	}

	public void reset() {
		clearFocus();
	}

	public void showMarker(Integer color, Location location, int layoutId, int drawableId, int zIndex) {
		// The title is null, so the marker carries no label.
		addMarker(color, location, null, layoutId, drawableId, zIndex);
	}

	public void showDefaultMarker(Integer color, Location location, String title) {
		// The colour is forwarded unchanged to createLabeledMarkerBitmap.
		addMarker(color, location, title, LayoutIds.unitMarker, DimenIds.unitMarker, 0);
	}

	/**
	 * Renders the icon as a bitmap from the given layout and drawable with the title and colour,
	 * and makes the new marker the focused one, so the latest call decides where zoomTo goes. The
	 * position is not added to boundsBuilder.
	 */
	public void addMarker(Integer color, Location location, String title, int layoutId, int drawableId, int zIndex) {
		MarkerOptions options = new MarkerOptions();
		options.position(location.getLatLng());
		options.icon(BitmapDescriptorFactory.fromBitmap(app.createLabeledMarkerBitmap(layoutId, drawableId, title, color)));
		options.zIndex(zIndex);
		this.focusedOverlay = map.addMarker(options);
	}

	public void addMarker(Integer color, Location location, String title) {
		showDefaultMarker(color, location, title);
	}

	public void addLocationMarker(Location location, String title, int layoutId, int drawableId, int zIndex) {
		// Passes a null colour and leaves its handling to createLabeledMarkerBitmap.
		addMarker(null, location, title, layoutId, drawableId, zIndex);
	}

	/**
	 * Waypoint 0 is read unconditionally, so the list must not be empty. With firstMarker a route
	 * marker is placed at the start and the line uses the ignition-off colour; otherwise highlight
	 * is read as a colour resource ID for the line. Every kept point goes into boundsBuilder, so a
	 * later fitBounds frames the route.
	 */
	public void drawRoute(List<Location> waypoints, int highlight, boolean firstMarker) {
		if (firstMarker) {
			MarkerOptions options = new MarkerOptions();
			options.position(waypoints.get(0).getLatLng());
			options.icon(BitmapDescriptorFactory.fromBitmap(app.createMarkerBitmap(LayoutIds.routeMarker, DimenIds.routeMarker, highlight)));
			map.addMarker(options);
		}
		List<LatLng> pathPoints = new ArrayList<>();
		LatLng lastLocation;
		pathPoints.add(lastLocation = waypoints.get(0).getLatLng());
		boundsBuilder.include(lastLocation);
		for (int i = 1; i < waypoints.size(); i++) {
			LatLng currentLocation = waypoints.get(i).getLatLng();
			// Each point is compared with the last kept point, so a slow drift of steps under 2 m
			// still adds a point once it has moved more than 2 m in all.
			LatLng previousLocation = lastLocation;
			// rough distance in metres (about 110 km per degree); points closer than 2 m are skipped
			double distance = 110000d * Math.sqrt(
						Math.pow(currentLocation.latitude - previousLocation.latitude, 2.) +
						Math.pow(currentLocation.longitude - previousLocation.longitude, 2.));
			// Example: a step of 0.00001 degrees of latitude gives about 1.1 m and is dropped;
			// 0.00003 degrees gives about 3.3 m and is kept.
			if (distance > 2) {
				pathPoints.add(lastLocation = currentLocation);
				boundsBuilder.include(currentLocation);
			}
		}

		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.width(5);
		// The line is 5 px wide and follows great-circle arcs between points.
		polylineOptions.geodesic(true);

		if (firstMarker) {
			polylineOptions.color(app.getResources().getColor(ColorResources.colorIgnitionOff));
		} else {
			polylineOptions.color(app.getResources().getColor(highlight));
		}
		polylineOptions.addAll(pathPoints);
		map.addPolyline(polylineOptions);
	}

	public GoogleMap getMap() {
		return map;
	}


	/**
	 * Adds each unit that has a location to the cluster manager and to the current bounds without
	 * clearing either first, then reclusters; clusterManager exists only after onMapReady with
	 * clustering enabled.
	 */
	public void addUnits(List<Unit> units) {
		for (Object entry : units) {
			if (entry instanceof Unit) {
				Unit unit = (Unit) entry;
				if (unit.getLocation() != null) {
					clusterManager.addItem(unit);
					boundsBuilder.include(unit.getLocation().getLatLng());
				}
			}
		}
		clusterManager.cluster();
	}

	/**
	 * Clears all cluster items and installs a new renderer built from the current map and cluster
	 * manager, so both must already exist; the units have to be added again afterwards.
	 */
	public void resetClusterRenderer() {
		clusterManager.clearItems();
		clusterRenderer = new ClusterItemRenderer();
		clusterManager.setRenderer(clusterRenderer);
	}

	public boolean openUnitDetail(Unit unit) {
		// Uses the activity set by the Activity constructor; the unit travels as the extra named
		// unit, and returning true marks the click as handled.
		Intent intent = new Intent(activity.getApplicationContext(), UnitActivity.class);
		intent.putExtra("unit", unit);
		activity.startActivity(intent);
		return true;
	}

	/**
	 * Draws each unit as a labelled marker coloured by its ignition state, and keeps a cluster
	 * only when it holds two or more units.
	 */
	private class ClusterItemRenderer extends DefaultClusterRenderer {

		ClusterItemRenderer() {
			super(app, map, clusterManager);
		}

		/**
		 * Element type 0 maps to the ignition-off colour, 1 to standby and any other value to
		 * ignition on; the vehicle registration becomes the label.
		 */
		private BitmapDescriptor createUnitOptions(Unit unit) {
			int color;
			switch (unit.getIgn().getElementType()) {
				case 0:
					color = app.getResources().getColor(ColorResources.colorIgnitionOff);
					break;
				case 1:
					color = app.getResources().getColor(ColorResources.colorIgnitionStandby);
					break;

				default:
					color = app.getResources().getColor(ColorResources.colorIgnitionOn);
			}
			return BitmapDescriptorFactory.fromBitmap(app.createLabeledMarkerBitmap(LayoutIds.unitMarker, DimenIds.unitMarker, unit.getVehicleRegistration(), color));
		}

		@Override
		protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
			setUnitMarkerOptions((Unit) item, markerOptions);
		}

		@Override
		protected void onClusterItemUpdated(ClusterItem item, Marker marker) {
			updateUnitMarker((Unit) item, marker);
		}

		@Override
		protected boolean shouldRenderAsCluster(Cluster cluster) {
			// A cluster of one unit is drawn as that unit's own marker.
			return cluster.getSize() > 1;
		}

		protected void setUnitMarkerOptions(Unit unit, MarkerOptions options) {
			options.icon(createUnitOptions(unit));
		}

		protected void updateUnitMarker(Unit unit, Marker marker) {
			marker.setIcon(createUnitOptions(unit));
		}
	}

	/**
	 * Starts a fresh bounds builder, then adds each located unit to the cluster manager and to the
	 * bounds and reclusters. It returns how many units were added: 3 units with one lacking a
	 * location give 2. Existing cluster items are not cleared first.
	 */
	public int fitUnits(List<Unit> units) {
		boundsBuilder = new LatLngBounds.Builder();
		int unitCount = 0;
		for (Object entry : units) {
			if (entry instanceof Unit) {
				Unit unit = (Unit) entry;
				if (unit.getLocation() != null) {
					++unitCount;
					clusterManager.addItem(unit);
					boundsBuilder.include(unit.getLocation().getLatLng());
				}
			}
		}
		clusterManager.cluster();
		return unitCount;
	}

	/**
	 * Plain-marker counterpart of fitUnits with no clustering: places one default marker per
	 * located unit using the same ignition colours as the renderer, extends the current bounds
	 * without resetting them, and returns the count. The last marker placed becomes the focused
	 * one.
	 */
	public int addUnitMarkers(List<Unit> units) {
		int unitCount = 0;
		for (Object entry : units) {
			if (entry instanceof Unit) {
				Unit unit = (Unit) entry;
				if (unit.getLocation() != null) {
					++unitCount;
					int color;
					switch (unit.getIgn().getElementType()) {
						case 0:
							color = app.getResources().getColor(ColorResources.colorIgnitionOff);
							break;
						case 1:
							color = app.getResources().getColor(ColorResources.colorIgnitionStandby);
							break;
						default:
							color = app.getResources().getColor(ColorResources.colorIgnitionOn);
					}
					showDefaultMarker(color, unit.getLocation(), unit.getVehicleRegistration());
					boundsBuilder.include(unit.getLocation().getLatLng());
				}
			}
		}
		return unitCount;
	}

	/**
	 * Returns false and changes nothing when the code equals the current one. Codes other than 0,
	 * 1 and 2 are still stored and persisted but leave the map's type as it was. Calls the map
	 * directly, so it needs onMapReady to have run.
	 */
	public boolean setMapType(int mapType) {
		if (this.mapType != mapType) {
			this.mapType = mapType;
			switch (mapType) {
				case 0:
					map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					break;
				case 1:
					map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					break;
				case 2:
					map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
					break;
			}
			preferences.edit().putInt("sk.valretix.tssmonitoring.mapTypeV2", this.mapType).apply();
			return true;
		}
		return false;
	}

	public boolean toggleDetailView() {
		// Flips the traffic layer based on the map's own current state, stores the new state and
		// returns it.
		if (map.isTrafficEnabled()) {
			map.setTrafficEnabled(false);
			preferences.edit().putBoolean("sk.valretix.tssmonitoring.mapDetail", false).apply();
			return false;
		} else {
			map.setTrafficEnabled(true);
			preferences.edit().putBoolean("sk.valretix.tssmonitoring.mapDetail", true).apply();
			return true;
		}
	}

	public void zoomTo(float zoomLevel) {
		// Needs a focused marker; it centers on the last marker added through addMarker at the
		// given zoom.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(focusedOverlay.getPosition(), zoomLevel));
	}

	public void setZoom(float zoomLevel) {
		zoomTo(zoomLevel);
	}

	public boolean focusOverlay() {
		// Recenters without changing zoom; returns false when no marker is focused.
		if (focusedOverlay != null) {
			map.animateCamera(CameraUpdateFactory.newLatLng(focusedOverlay.getPosition()));
			return true;
		}
		return false;
	}

	/**
	 * Fits the camera to every point gathered since the last fit, using the full screen size. The
	 * builder is reset afterwards, so a second call without new points has nothing to fit and
	 * returns false.
	 */
	public boolean fitBounds(int padding) {
		// Before onMapReady finishes nothing is fitted, and the collected points are kept for a
		// later call.
		if (!mapReady) {
			return false;
		}
		int mapWidth = app.getResources().getDisplayMetrics().widthPixels;
		int mapHeight = app.getResources().getDisplayMetrics().heightPixels;
		// Padding is in pixels.
		try {
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), mapWidth, mapHeight, padding));
		} catch (IllegalStateException e) {
			// No point was included since the last fit.
			return false;
		}
		boundsBuilder = new LatLngBounds.Builder();
		return true;
	}
}
