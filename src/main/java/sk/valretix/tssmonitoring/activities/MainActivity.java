/*
 * Main screen that lists monitored units in a two-page pager and keeps that list fresh by polling
 * the backend. onCreate inflates the binding, starts the user-info request and builds an empty
 * pager. onResume starts a timer that posts loadUnits every 15 s. loadUnits replaces units, hands
 * them to unitStore, runs handleScanning, pushes buildFilteredList into pagerAdapter and then
 * chains loadOfflineUnits, which caches the offline list in prefs for use when there is no
 * network. The shared loading flag keeps these requests from overlapping. Bluetooth discovery runs
 * through checkPermissions, the permission callback, ensureBluetoothEnabled and the
 * activity-result flags.
 */
package sk.valretix.tssmonitoring.activities;

import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import resources.ViewIds;

import app.binding.PagerTabsBinding;
import app.network.TssApi;
import app.view.ConnectionState;
import app.view.ObjectSerializer;
import app.view.LoadingDialog;
import app.view.MainPagerAdapter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.descriptors.ElementTypeDescriptor;
import sk.valretix.tssmonitoring.model.Requests.FirebaseRequest;
import sk.valretix.tssmonitoring.model.Requests.ModeRequest;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.Units.Unit;
import sk.valretix.tssmonitoring.model.UserInfo.Group;
import sk.valretix.tssmonitoring.model.UserInfo.Module;
import sk.valretix.tssmonitoring.model.UserInfo.MyCenter;
import sk.valretix.tssmonitoring.model.UserInfo.User;
import sk.valretix.tssmonitoring.model.UserInfo.UsersMe;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

public class MainActivity extends MainHiltBase {
    /**
     * Retrofit service for units, user info and device registration. Every call here is enqueued,
     * so its results arrive later in callbacks.
     */
    TssApi api;

    /**
     * Holds three keys: the serialized offline unit list, the serialized user, and the stored
     * language shortcut.
     */
    SharedPreferences prefs;
    /**
     * Gets every newly loaded unit list. Its state and discovered-device map drive handleScanning.
     */
    BluetoothUartController unitStore;
    LoadingDialog loadingDialog;
    BaseApp app;

    /**
     * Chosen in onCreate for SDK levels below S, and checked in checkPermissions on those levels.
     */
    private final String[] legacyPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //SDK 31+
    private final String[] permissionsApi31 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //SDK 33+
    private final String[] permissionsApi33 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * This initial value is replaced in onCreate by the set that matches the running SDK level.
     */
    private String[] permissions = permissionsApi33;

    private final int bluetoothRequestCode = 1;
    /**
     * Has the same value 1 as bluetoothRequestCode. They cannot be confused because permission
     * results come through onRequestPermissionsResult and the enable-Bluetooth result comes
     * through onActivityResult.
     */
    private final int permissionRequestCode = 1;
    private final int gpsRequestCode = 2;

    /**
     * A Handler created without a looper binds to the thread that builds the activity, which is
     * the main thread. Work posted here therefore updates views safely.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Element type 3 means no ignition filter: buildFilteredList then accepts every unit. Any
     * other value must equal the unit's ign element type.
     */
    private final ElementTypeDescriptor ignFilter = new ElementTypeDescriptor(3);
    private MainPagerAdapter pagerAdapter;
    private PagerTabsBinding binding;
    private Timer refreshTimer;

    /**
     * Replaced as a whole on each load. Unit data comes from a successful response or from the
     * offline cache in prefs.
     */
    private List units = new ArrayList<>();
    /**
     * Guard for loadUnits. It is cleared by the request callbacks, by DeviceRegisterCallback and
     * by setWaiting. While it is true, timer ticks do nothing.
     */
    boolean loading = false;

    private EditText searchField;
    /**
     * Stored in lower case. The empty default matches every non-null name, because
     * String.contains("") is true.
     */
    private String searchQuery = "";

    /**
     * Records that the enable-Bluetooth request has returned, not that the adapter is on.
     * onActivityResult sets it whatever the user answered.
     */
    private boolean bluetoothEnabled = false;
    private boolean gpsAnswered = false;
    private boolean gpsEnabled = false;

    /**
     * Set by the first back press and cleared again by resetBackPressed 2000 ms later.
     */
    private boolean backPressedOnce = false;
    private boolean listReady = true;
    /**
     * Once true, checkPermissions stops asking for permissions for the rest of this activity's
     * life.
     */
    private boolean permissionDenied = false;

    /**
     * getResult rethrows the task's ApiException. Success marks GPS as enabled. Status code 6 also
     * sets gpsEnabled, before it opens the resolution dialog, whose answer comes back in
     * onActivityResult with gpsRequestCode. Other codes leave gpsEnabled unchanged. If the dialog
     * cannot be started, the error is dropped.
     */
    private void handleLocationSettings(com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task) {
        try {
            com.google.android.gms.location.LocationSettingsResponse response = task.getResult(com.google.android.gms.common.api.ApiException.class);
            gpsEnabled = true;
        } catch (com.google.android.gms.common.api.ApiException exception) {
            switch (exception.getStatusCode()) {
                case 6:
                    try {
                        gpsEnabled = true;
                        ((com.google.android.gms.common.api.ResolvableApiException) exception).startResolutionForResult(MainActivity.this, gpsRequestCode);
                    } catch (IntentSender.SendIntentException | ClassCastException ignored) {}
            }
        }
    }

    /**
     * Asks Play services whether the current location settings meet a request with a 30 s interval
     * and a 5 s fastest interval. The answer comes back asynchronously in handleLocationSettings.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> result = com.google.android.gms.location.LocationServices.getSettingsClient(MainActivity.this)
                .checkLocationSettings(builder.build());

        result.addOnCompleteListener(this::handleLocationSettings);
    }

    /**
     * Posted 2000 ms after each back press. That delay sets the window in which a second press
     * leaves the screen.
     */
    private void resetBackPressed() {
        backPressedOnce = false;
    }
    /**
     * Passed to TabLayoutMediator. It does nothing, so the tabs get no text or icon from here.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    /**
     * Re-installs the adapter after its modules are replaced, so the menu shows the current user's
     * modules.
     */
    private void updateMenuModules() {
        moduleAdapter.setModules(app.getUserInfo().getModules());
        setModuleAdapter(moduleAdapter);
    }

    /**
     * Also calls loadUnits, which the loading guard may skip. Online mode hides the offline card
     * and panel and shows notifications. The badge count is shown only when it is non-zero. If
     * there is no user info or no badge, the count view keeps its previous state. Offline mode
     * shows the panel only when hasUnits is true.
     */
    private void updateViewState(boolean isOnline, boolean hasUnits) {
        loadUnits();


        if (isOnline) {
            binding.cardImageThree.setVisibility(View.GONE);
            binding.panelLayout.setVisibility(View.GONE);
            binding.cardImageTwo.setVisibility(View.VISIBLE);
            binding.sectionLayout.setVisibility(View.VISIBLE);

            if(app.getUserInfo() != null && app.getUserInfo().getBadge() != null) {
                if (app.getUserInfo().getBadge() == 0) {
                    binding.secondaryText.setVisibility(View.GONE);
                } else {
                    binding.secondaryText.setVisibility(View.VISIBLE);
                    binding.secondaryText.setText(String.valueOf(app.getUserInfo().getBadge()));
                }
            }
        } else {
            binding.secondaryText.setVisibility(View.GONE);
            binding.cardImageTwo.setVisibility(View.GONE);
            binding.sectionLayout.setVisibility(View.GONE);
            binding.cardImageThree.setVisibility(View.VISIBLE);

            if (hasUnits) {
                binding.panelLayout.setVisibility(View.VISIBLE);
            } else {
                binding.panelLayout.setVisibility(View.GONE);
            }
        }

        // When this already runs on the UI thread, runOnUiThread runs the update immediately.
        if (app.getUserInfo() != null) {
            runOnUiThread(this::updateMenuModules);
        }
    }

    /**
     * Unknown module names fall through with no effect, which leaves the current content view in
     * place.
     */
    private void openNativeModule(String nativeModule, View mainView) {
        switch (nativeModule) {
            case "main":
                setContentView(mainView);
                break;
            case "notifications":
                startActivity(new Intent(app, NotificationActivity.class));
                break;
            case "about":
                startActivity(new Intent(app, AboutAppActivity.class));
                break;
            case "change_password":
                startActivity(new Intent(app, PasswordChangeActivity.class));
                break;
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing while unitStore is READY. While it is SCANNING, every unit whose Bluetooth UART
     * device name is a key of the discovered-device map is marked as reachable. This pass never
     * clears those marks. In any other state, the first unit with a Bluetooth UART channel
     * triggers a single checkPermissions call, which can lead to a scan starting.
     */
    private void handleScanning() {
        if (unitStore.getState() == ConnectionState.SCANNING) {
            // Najdi jednotku ktore sa nachadzaju v discoveredDevices
            for (Iterator<Unit> i = units.iterator(); i.hasNext(); ) {
                Unit unitItem = i.next();

                if (unitItem.getChannels() != null && unitItem.getChannels().getBluetooth4Uart() != null) {
                    // The device name serves both as the key into the discovered-device map and as
                    // the stored Bluetooth address.
                    String discoveredBtAddress = unitItem.getChannels().getBluetooth4Uart().getDeviceName();
                    if (unitStore.getDiscoveredDevices().containsKey(discoveredBtAddress)) {
                        unitItem.setBluetooth(true);
                        unitItem.setBluetoothAddress(discoveredBtAddress);
                    }
                }
            }
        } else if (unitStore.getState() != ConnectionState.READY) {
            //Ak skenovanie jednotiek nebezi a skeneruju sa jednotky ktore maju BT periferiu tak sa zavola scan metoda
            for (Iterator<Unit> i = units.iterator(); i.hasNext(); ) {
                Unit unitItem = i.next();

                if (unitItem.getChannels() != null && unitItem.getChannels().getBluetooth4Uart() != null) {
                    checkPermissions();
                    break;
                }
            }
        }
    }

    /**
     * Returns at once if a load is running. Otherwise it sets the guard and enqueues the online
     * index request. Each callback clears the guard. The page count given to the adapter is 2 in
     * "online" mode and 1 otherwise.
     */
    final void loadUnits() {
        if (loading) {
            return;
        }
        loading = true;

        api.getOnlineIndex().enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable exception) {
                app.logError("error", "api_request","Units (onlines/index)" ,exception.getMessage() , app.getErrorDetail(exception));
                exception.printStackTrace();
                loading = false;

                // The offline path runs only when there is no network. With a network, a failure
                // is just logged, and the next timer tick tries again.
                if (!app.isNetworkAvailable()) {
                    // Reads back the list that loadOfflineUnits saved. Without that key, units
                    // keeps its previous contents.
                    if (prefs.contains("sk.valretix.tssmonitoring.offlineUnits")) {
                        String data = prefs.getString("sk.valretix.tssmonitoring.offlineUnits", null);
                        try {
                            //Parsovanie offline Json zoznamov pre zobrazenie v offline zozname
                            units = (ArrayList) ObjectSerializer.deserialize(data);
                            unitStore.setUnits(units);
                        } catch (IOException exception2) {
                            exception2.printStackTrace();
                        }
                    }
                    handleScanning();
                    // Posted through mainHandler so the adapter changes on the main thread.
                    mainHandler.post(() -> pagerAdapter.setData(buildFilteredList(), app.getConnectionMode().getName().equals("online")?2:1));
                    moduleAdapter.notifyDataSetChanged();

                    // If fallback is allowed and this request also fails, its callback calls
                    // loadUnits again. The cycle repeats until one of the requests succeeds or
                    // fallback is not allowed.
                    loadOfflineUnits();
                }
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                loading = false;
                if (response.isSuccessful()) {
                    if (app.getConnectionMode().getName().equals("offline") && app.isNetworkAvailable()) {
                    }
                    // The body is cast to OnlineIndex. Its data list becomes the new units list
                    // before unitStore and the pager see it.
                    units = ((OnlineIndex) response.body()).getResponse().getData();
                    unitStore.setUnits(units);
                    hideLoadingDialog();
                    handleScanning();
                    mainHandler.post(() -> pagerAdapter.setData(buildFilteredList(), app.getConnectionMode().getName().equals("online")?2:1));
                    // Runs after every successful load, so the cached offline list follows the
                    // backend.
                    loadOfflineUnits();
                } else {
                    // On a non-2xx status, the current units and pager stay unchanged. Only the
                    // status code and headers are logged.
                    app.logError("error", "api_request","Units (onlines/index)" , ""+response.raw().code(), response.headers().toString());
                    hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Requests the index in "offline" mode and stores it, serialized, under the offlineUnits key.
     * The offline branch of loadUnits reads it from there. A success does not change the displayed
     * units.
     */
    private void loadOfflineUnits() {
        //Aj ked je aplikacia v online mode, ukladame zoznam offline jednotiek ak sa nachadza v odpovedi z backendu
        api.getOnlineIndexByMode(new ModeRequest("offline")).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable exception) {
                loading = false;

                // If fallback is allowed, a failed offline request triggers a fresh online load.
                // The guard is cleared first so that load is not skipped.
                if (app.getConnectionMode().isFallbackAllowed()) {
                    loadUnits();
                }

                exception.printStackTrace();
                // TODO zobrazit error hlasku
                app.logError("error", "api_request","Units offline (onlines/index)" ,exception.getMessage() , app.getErrorDetail(exception));
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                if (response.isSuccessful()) {
                    // Only serializes this list for prefs. Units and the pager are not touched.
                    ArrayList<Unit> offlineUnitsList = (ArrayList<Unit>) ((OnlineIndex) response.body()).getResponse().getData();
                    try {
                        prefs.edit().putString("sk.valretix.tssmonitoring.offlineUnits", ObjectSerializer.serialize(offlineUnitsList)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    app.logError("error", "api_request","Units offline (onlines/index)" ,""+response.raw().code() , response.headers().toString());
                }

            }
        });
    }

    /**
     * On success, the language is handled first: it is stored, and if this is the first run or it
     * changed, the activity restarts before anything else. Otherwise the user is processed,
     * cached, and used to pick the home screen, auto-open module, badges and menu. Then the
     * offline units are cached and the device token is registered. On failure, the cached user
     * drives the same UI steps without the language check. With no cached user, only the dialog is
     * hidden.
     */
    private void loadUserInfo(View mainView) {
        api.getCurrentUser().enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                User user = null;
                t.printStackTrace();

                app.logError("error", "api_request","Uzivatel (users/me.json)" ,t.getMessage() , app.getErrorDetail(t));
                hideLoadingDialog();

                if (prefs.contains("sk.valretix.tssmonitoring.user")) {
                    String data = prefs.getString("sk.valretix.tssmonitoring.user", null);
                    try {
                        user = (User) ObjectSerializer.deserialize(data);
                        app.setUser(user);

                        // Copies the list before posting it to the UI thread, so the adapter gets
                        // its own list.
                        ArrayList<Module> moduleList = new ArrayList<>( app.getUserInfo().getModules());
                        runOnUiThread(() -> {
                            moduleAdapter.setModules(moduleList);
                            setModuleAdapter(moduleAdapter);
                        });

                        // With no home-screen module, the content layout is hidden and the main
                        // view is installed. A native entry with a module name goes to
                        // openNativeModule. Anything else loads the entry URL as a web page.
                        Module entry =  user.getModuleHomescreen();
                        if (entry == null) {
                            binding.contentLayout.setVisibility(View.INVISIBLE);
                            setContentView(mainView);
                        } else {
                            if (entry.getType().equals("native") && entry.getNativeModule() != null) {
                                openNativeModule(entry.getNativeModule(), mainView);
                            } else {
                                loadWebPage(entry.getUrl());
                            }
                        }

                        // Opens ModuleActivity with the URL of the first module whose id equals
                        // the auto-open id. Later matches are ignored because of the break.
                        if(user.getModuleAutoOpenId() != null) {
                            for (Module module : user.getModules()) {
                                if (user.getModuleAutoOpenId().equals(module.getId())) {
                                    Intent moduleIntent = new Intent(app, ModuleActivity.class);
                                    moduleIntent.putExtra("url", module.getUrl());
                                    startActivity(moduleIntent);
                                    break;
                                }
                            }
                        }


                        // The center badge appears only when the user has at least one center or
                        // group.
                        if (app.getUserInfo().getCenterAndGroups() == null || (app.getUserInfo().getCenterAndGroups() != null && app.getUserInfo().getCenterAndGroups().isEmpty())) {
                            binding.badgeImage.setVisibility(View.GONE);
                        } else {
                            binding.badgeImage.setVisibility(View.VISIBLE);
                        }

                        showUserName(app.getUserInfo().getName(), app.getUserInfo().getUsername());
                        loadOfflineUnits();
                        fetchFirebaseToken();
                    } catch (IOException exception2) {
                        exception2.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                // The dialog is dismissed only while the activity still exists.
                if (!isDestroyed()) {
                    hideLoadingDialog();
                }
                if (response.isSuccessful()) {
                    UsersMe userResponse = (UsersMe) response.body();

                    // An empty body ends processing here, after the dialog has already been
                    // hidden.
                    if (userResponse == null) {
                        return;
                    }
                    User user = userResponse.getUserResponse().getUserData().getUser();

                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("user_id", user.getUserId());

                    // Both flags read the stored language before the writes just below replace it,
                    // so this order matters.
                    boolean firstRunLang = prefs.getString("sk.valretix.tssmonitoring.userLanguage", null) == null;
                    boolean languageChanged = languageChanged(user.getLanguageShortcut(), prefs.getString("sk.valretix.tssmonitoring.userLanguage", null));

                    // If the server sends no language, "en" is stored. languageChanged uses the
                    // same default.
                    if (user.getLanguageShortcut() != null) {
                        prefs.edit().putString("sk.valretix.tssmonitoring.userLanguage", user.getLanguageShortcut()).apply();
                    } else {
                        prefs.edit().putString("sk.valretix.tssmonitoring.userLanguage", "en").apply();
                    }

                    applyLocale(false);

                    // Example: stored "sk" and server "en" count as a change, so the activity
                    // relaunches itself and finishes. The new instance finds "en" stored, sees no
                    // change and carries on. The user is cached and set only on that second pass.
                    if (firstRunLang || languageChanged) {
                        startActivity(getIntent());
                        finish();
                        return;
                    }

                    // Groups are processed before the user is set on the app, because
                    // buildFilteredList later reads centers and groups from it.
                    user.processGroups();
                    app.setUser(user);
                    try {
                        String userJson = ObjectSerializer.serialize(user);
                        prefs.edit().putString("sk.valretix.tssmonitoring.user", userJson).apply();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }

                    Module entry =  user.getModuleHomescreen();
                    if (entry == null) {
                        binding.contentLayout.setVisibility(View.INVISIBLE);
                        setContentView(mainView);
                    } else {
                        if (entry.getType().equals("native") && entry.getNativeModule() != null) {
                            openNativeModule(entry.getNativeModule(), mainView);
                        } else {
                            loadWebPage(entry.getUrl());
                        }
                    }

                    if(user.getModuleAutoOpenId() != null) {
                        for (Module module : user.getModules()) {
                            if (user.getModuleAutoOpenId().equals(module.getId())) {
                                Intent moduleIntent = new Intent(app, ModuleActivity.class);
                                moduleIntent.putExtra("url", module.getUrl());
                                startActivity(moduleIntent);
                                break;
                            }
                        }
                    }

                    // A null or zero badge hides the count. Any other value is shown as text.
                    if(user.getBadge() == null || user.getBadge() == 0) {
                        binding.secondaryText.setVisibility(View.GONE);
                    } else {
                        binding.secondaryText.setVisibility(View.VISIBLE);
                        binding.secondaryText.setText(String.valueOf(user.getBadge()));
                    }

                    ArrayList<Module> moduleList = new ArrayList<>(user.getModules());
                    runOnUiThread(() -> {
                        moduleAdapter.setModules(moduleList);
                        setModuleAdapter(moduleAdapter);
                    });

                    if (user.getCenterAndGroups() == null || (user.getCenterAndGroups() != null && user.getCenterAndGroups().isEmpty())) {
                        binding.badgeImage.setVisibility(View.GONE);
                    } else {
                        binding.badgeImage.setVisibility(View.VISIBLE);
                    }

                    // Reads the name from the app, which holds the user set above.
                    showUserName(app.getUserInfo().getName(), app.getUserInfo().getUsername());
                    loadOfflineUnits();
                    fetchFirebaseToken();
                } else {
                    app.logError("error", "api_request","Uzivatel (users/me.json)" ,""+response.raw().code() , response.headers().toString());
                }
            }
        });
    }

    /**
     * A missing stored value always counts as a change. A missing new value counts as "en".
     * Examples: new "cz" with stored "cs" gives false; new null with stored "en" gives false; new
     * "sk" with stored "cs" gives true.
     */
    private boolean languageChanged(String newUserLanguage, String oldUserLanguage) {
        if (oldUserLanguage == null) {
            return true;
        }
        // Bez jazyka od servera sa uklada "en"
        if (newUserLanguage == null) {
            newUserLanguage = "en";
        }
        if (newUserLanguage.equals("cz") && oldUserLanguage.equals("cs")) {
            return false;
        } else if (newUserLanguage.equals(oldUserLanguage)) {
            return false;
        }
        return true;
    }

    /**
     * Registration starts only when the token lookup succeeds. A failed lookup sends nothing, and
     * the loading guard then stays as it was.
     */
    private void fetchFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this::sendDeviceRegistration);
    }

    /**
     * The model name is cut to at most 30 characters: a 42-character model is sent as its first
     * 30, and shorter names are sent unchanged. DeviceRegisterCallback then clears the loading
     * guard and loads units.
     */
    private void sendDeviceRegistration(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
        FirebaseRequest request = new FirebaseRequest(
                instanceIdResult.getToken(),
                "android",
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL.substring(0, Build.MODEL.length() > 30 ? 30 : Build.MODEL.length()),
                Build.DEVICE,
                Locale.getDefault().getLanguage()
        );
        api.registerDevice(request).enqueue(new DeviceRegisterCallback(this));
    }

    /**
     * Starts a scan only when the adapter is on and gpsEnabled is set. Otherwise it first asks
     * once to enable Bluetooth. After that result has returned, it asks once for location
     * settings. When both have been asked, it does nothing more.
     */
    private void ensureBluetoothEnabled() {
        if (unitStore.isBluetoothEnabled() && gpsEnabled) {
            unitStore.initScanner();
            unitStore.startScan();
        } else {
            //Ak povolenie Bluetooth nebolo udelene dotazujeme sa na povolenie
            if (!bluetoothEnabled) {
                app.logDebug("debug", "permissions","BT nie je zapnuty. Dotazujem uzivatela.");
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), bluetoothRequestCode);
            } else if (!gpsAnswered) {
                checkLocationSettings();
            }
        }
    }

    /**
     * Switches the mode name to "online" and then refreshes the views as online with no units.
     */
    private void onOnlineClicked(View w) {
        app.getConnectionMode().setName("online");
        setViewState(true, false);
    }

    /**
     * The optionOne id selects page 0. Every other checked id selects page 1.
     */
    private void onModeChanged(RadioGroup radioGroup, int i) {
        if (i == ViewIds.optionOne) {
            binding.pager.setCurrentItem(0);
        } else {
            binding.pager.setCurrentItem(1);
        }
    }

    /**
     * Lets other code set the loading guard. Passing false lets the next timer tick run loadUnits.
     */
    @Override
    public void setWaiting(boolean isLoading) {
        loading = isLoading;
    }

    /**
     * Ignores the force argument and always passes false to the base implementation.
     */
    @Override
    public void applyLocale(boolean force) {
        super.applyLocale(false);
    }

    /**
     * First restores colorInfo on the icon of the filter now active. Then it sets the new type
     * from the clicked view: One gives 3, Two gives 4, Three gives 0, Four gives 1. The clicked
     * view is marked with colorSurface and the list is rebuilt. An active type outside these four
     * values restores no icon.
     */
    public void filter(View v) {
        switch (ignFilter.getElementType()) {
            case 0:
                binding.actionIconThree.setBackgroundColor(getResources().getColor(ColorResources.colorInfo));
                break;
            case 1:
                binding.actionIconFour.setBackgroundColor(getResources().getColor(ColorResources.colorInfo));
                break;
            case 3:
                binding.actionIconOne.setBackgroundColor(getResources().getColor(ColorResources.colorInfo));
                break;
            case 4:
                binding.actionIconTwo.setBackgroundColor(getResources().getColor(ColorResources.colorInfo));
                break;
        }

        int viewId = v.getId();
        if (viewId == ViewIds.actionIconOne) {
            ignFilter.setElementType(3);
        } else if (viewId == ViewIds.actionIconFour) {
            ignFilter.setElementType(1);
        } else if (viewId == ViewIds.actionIconThree) {
            ignFilter.setElementType(0);
        } else if (viewId == ViewIds.actionIconTwo) {
            ignFilter.setElementType(4);
        }

        v.setBackgroundColor(getResources().getColor(ColorResources.colorSurface));

        pagerAdapter.setData(buildFilteredList(), app.getConnectionMode().getName().equals("online")?2:1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set whatever the result code, so ensureBluetoothEnabled does not ask again.
        // Only RESULT_OK is logged.
        if (requestCode == bluetoothRequestCode) {
            bluetoothEnabled = true;
            if (resultCode == RESULT_OK) {
                app.logDebug("debug", "permissions","BT zapnuty.");
            }
        } else if (requestCode == gpsRequestCode) {
            // gpsAnswered stops further location prompts. gpsEnabled is set only on RESULT_OK,
            // though handleLocationSettings may already have set it.
            gpsAnswered = true;
            if (resultCode == RESULT_OK) {
                gpsEnabled = true;
                app.logDebug("debug", "permissions","GPS zapnuty.");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag and shows the exit toast. A second press within 2000 ms
        // reaches the default back handling. Each press posts its own reset.
        if (backPressedOnce) {
            super.onBackPressed();
        }
        backPressedOnce = true;
        Toast.makeText(this, getResources().getText(StringIds.app_exit), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(this::resetBackPressed, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding root is not shown yet, because setContentView uses the layout id. The root
        // is installed later by loadUserInfo, through setContentView(mainView) or the "main"
        // native module.
        binding = PagerTabsBinding.inflate(getLayoutInflater());
        final ConstraintLayout mLayout = binding.getRoot();

        setContentView(LayoutIds.pager_tabs);

        loadUserInfo(mLayout);
        Bundle bundle = getIntent().getExtras();
        // Opened from a notification, the screen goes straight to notifications and does not show
        // the loading dialog.
        if (bundle != null && getIntent().getExtras().get("notification_id") != null) {
            openNotifications(null);
        } else {
            loadingDialog.show();
        }

        // units is still empty at this point, so the pager starts with an empty list until a load
        // completes.
        pagerAdapter = new MainPagerAdapter((getSupportFragmentManager()), getLifecycle(), buildFilteredList());
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
                //vypnutie posuvania ak je na druhej tab pozicii
                if (position == 1 && binding.pager.getCurrentItem() == 1) {
                    binding.pager.setUserInputEnabled(false);
                } else {
                    binding.pager.setUserInputEnabled(true);
                }
            }
        });
        new TabLayoutMediator(binding.tabs, binding.pager, MainActivity::configureTab).attach();

        // All four filter icons share one handler, which tells them apart by view id.
        binding.actionIconOne.setOnClickListener(this::filter);
        binding.actionIconFour.setOnClickListener(this::filter);
        binding.actionIconThree.setOnClickListener(this::filter);
        binding.actionIconTwo.setOnClickListener(this::filter);


        binding.cardImageTwo.setOnClickListener(this::openNotifications);
        binding.panelLayout.setOnClickListener(w -> onOnlineClicked(w));
        binding.cardImageOne.setOnClickListener(this::openMenu);

        binding.badgeImage.setOnClickListener(this::openCenters);

        // The mode radio group is wired only in builds whose application id contains this package
        // name.
        if (BaseApp.applicationId.contains("sk.valretix.tssmonitoring")) {
            binding.optionGroup.setOnCheckedChangeListener((radioGroup, i) -> onModeChanged(radioGroup, i));
        }

        // Holds back the timer's loadUnits calls until DeviceRegisterCallback or setWaiting clears
        // the guard.
        loading = true;

        // Picks the permission set for the running SDK: 33 and above, 31 to 32, and below 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = permissionsApi33;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = permissionsApi31;
        } else {
            permissions = legacyPermissions;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base teardown runs.
        hideLoadingDialog();
        super.onDestroy();
        app.logDebug("debug", "lifecycle","Ukoncenie Main Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.logDebug("debug", "lifecycle","Pauznutie Main Activity");
        // A cancelled Timer cannot be scheduled again, so the field is cleared and onResume builds
        // a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Continues to ensureBluetoothEnabled only when the result array is non-empty and every
        // entry is granted. Any denial sets permissionDenied, which stops further requests.
        if (requestCode == permissionRequestCode) {
            boolean allGranted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (grantResults.length > 0 && allGranted) {
                app.logDebug("debug", "permissions","LOCATION permission udelena uzivatelom.");
                ensureBluetoothEnabled();
            } else {
                permissionDenied = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the menu when the adapter exists. If it does not exist yet, listReady is
        // marked false.
        if (moduleAdapter != null) {
            moduleAdapter.notifyDataSetChanged();
        } else {
            listReady = false;
        }

        app.logDebug("debug", "lifecycle","Spustenie Main Activity");
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // Polls units every 15 s, starting at once; each tick is posted to the main thread, where
            // loadUnits' guard is checked and set. onPause cancels the timer and clears the field,
            // so onResume creates exactly one new timer.
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    mainHandler.post(MainActivity.this::loadUnits);
                }
            }, 0, 15000);
        }
    }

    public void openCenters(View v) {
        Intent myIntent = new Intent(app, CustomerListActivity.class);
        startActivity(myIntent);
    }

    public void openNotifications(View v) {
        startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
    }

    /**
     * Asks for permissions only while some are missing and no earlier request was denied.
     * Otherwise it proceeds only if the SDK-appropriate Bluetooth set is held. On SDK 33 it checks
     * permissionsApi31, so the scan can still start after POST_NOTIFICATIONS alone was denied.
     */
    public void checkPermissions() {
        //Kontrola zapnutych opravneni. Ak aplikacia nema povolene ziadne vyziadame si povolenie
        if (!app.hasPermissions(permissions) && !permissionDenied) {
            app.logDebug("debug", "permissions","Aplikacia nema LOCATION permission. Dotazujem uzivatela.");
            requestPermissions(permissions, permissionRequestCode);
        } else {
            //Ak povolenie bolo udelene, vypytame si povolenie bluetooth
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && app.hasPermissions(permissionsApi31) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && app.hasPermissions(legacyPermissions)))) {
                ensureBluetoothEnabled();
            }
        }
    }

    /**
     * Without centers or groups, it returns a flat list of units whose name or registration
     * contains the query and that pass the ignition filter. With them, it returns header objects
     * (MyCenter or Group), each followed by its matching units: centers first, then groups, then
     * an "other" section. A header is added only if at least one unit matched. getIgn is consulted
     * only when the filter is not 3.
     */
    public ArrayList buildFilteredList() {
        applyLocale(false);

        ArrayList filteredUnits = new ArrayList<>();

        if (app.getUserInfo() == null || app.getUserInfo().getCenterAndGroups() == null || (app.getUserInfo().getCenterAndGroups() != null && app.getUserInfo().getCenterAndGroups().isEmpty())) {
            for (Iterator<Unit> i = units.iterator(); i.hasNext(); )
            {
                Unit element = i.next();

                if ((element.getName() != null && element.getName().toLowerCase(Locale.getDefault()).contains(searchQuery)
                        || element.getVehicleRegistration() != null && element.getVehicleRegistration().toLowerCase(Locale.getDefault()).contains(searchQuery))
                        && (ignFilter.getElementType() == 3 || ignFilter.getElementType() == element.getIgn().getElementType())) {
                    filteredUnits.add(element);
                }
            }

            return filteredUnits;
        }

        // Collects the units of disabled centers and groups. They are never shown, but they keep
        // those units out of later sections.
        List subArrayListModules = new ArrayList<>();

        if (app.getUserInfo().getOnlyCenters() != null) {
            for (MyCenter center : app.getUserInfo().getOnlyCenters()) {
                if (!center.isEnabled()) {
                    for (Iterator<Unit> iter = units.iterator(); iter.hasNext(); )
                    {
                        Unit element = iter.next();
                        // Units of a disabled center are matched by center id and ignition only.
                        // The search query does not apply to them.
                        if (center.getId() != null && center.getId().equals(element.getCenterID())
                                && (ignFilter.getElementType() == 3 || ignFilter.getElementType() == element.getIgn().getElementType())) {
                            subArrayListModules.add(element);
                        }
                    }
                } else {
                    List bufferList = new ArrayList<Unit>();
                    for (Iterator<Unit> iter = units.iterator(); iter.hasNext(); )
                    {
                        Unit element = iter.next();

                        // Enabled centers also match on the driver's surname. Units are not
                        // checked against earlier centers here, so a unit listed under two center
                        // ids would appear under both.
                        if (center.getId() != null && center.getId().equals(element.getCenterID())
                                && ((element.getName() != null && element.getName().toLowerCase(Locale.getDefault()).contains(searchQuery))
                                        || (element.getVehicleRegistration() != null && element.getVehicleRegistration().toLowerCase(Locale.getDefault()).contains(searchQuery))
                                        || (element.getDriver() != null && element.getDriver().getSurname().toLowerCase(Locale.getDefault()).contains(searchQuery)))
                                && (ignFilter.getElementType() == 3 || ignFilter.getElementType() == element.getIgn().getElementType())) {
                            bufferList.add(element);
                        }

                    }

                    if (!bufferList.isEmpty()) {
                        filteredUnits.add(center);
                        filteredUnits.addAll(bufferList);
                    }
                }
            }
        }

        if (app.getUserInfo().getOnlyGroups() != null) {
            for (Group group : app.getUserInfo().getOnlyGroups()) {
                if (!group.isEnabled()) {
                    for (Iterator<Unit> iter = units.iterator(); iter.hasNext(); )
                    {
                        Unit element = iter.next();
                        // Groups match units by customer id rather than center id.
                        if (group.getId() != null && group.getId().equals(element.getCustomerID())
                                && (ignFilter.getElementType() == 3 || ignFilter.getElementType() == element.getIgn().getElementType())) {
                            subArrayListModules.add(element);
                        }
                    }
                } else {
                    List bufferList = new ArrayList<Unit>();
                    for (Iterator<Unit> iter = units.iterator(); iter.hasNext(); )
                    {
                        Unit element = iter.next();
                        // A unit already placed under a center, or hidden by a disabled one, is
                        // skipped. Example: a unit in enabled center 5 and enabled group 9 appears
                        // only under center 5.
                        if (group.getId() != null && group.getId().equals(element.getCustomerID())
                                && ((element.getName() != null && element.getName().toLowerCase(Locale.getDefault()).contains(searchQuery))
                                        || (element.getVehicleRegistration() != null && element.getVehicleRegistration().toLowerCase(Locale.getDefault()).contains(searchQuery))
                                        || (element.getDriver() != null && element.getDriver().getSurname().toLowerCase(Locale.getDefault()).contains(searchQuery)))
                                && (ignFilter.getElementType() == 3 || ignFilter.getElementType() == element.getIgn().getElementType())
                                && !filteredUnits.contains(element) && !subArrayListModules.contains(element)) {
                            bufferList.add(element);
                        }
                    }

                    if (!bufferList.isEmpty()) {
                        filteredUnits.add(group);
                        filteredUnits.addAll(bufferList);
                    }
                }
            }
        }

        List bufferList = new ArrayList<Unit>();
        for (Iterator<Unit> iter = units.iterator(); iter.hasNext(); )
        {
            Unit element = iter.next();

            // Only units with a null center id qualify for this section. A unit with a center id
            // that no listed center or group placed does not appear.
            if (element.getCenterID() == null && ((element.getName() != null && element.getName().toLowerCase(Locale.getDefault()).contains(searchQuery))
                    || (element.getVehicleRegistration() != null && element.getVehicleRegistration().toLowerCase(Locale.getDefault()).contains(searchQuery)))
                    && (ignFilter.getElementType() == 3 || ignFilter.getElementType() == element.getIgn().getElementType())
                    && !filteredUnits.contains(element) && !subArrayListModules.contains(element)) {
                bufferList.add(element);
            }
        }

        if (!bufferList.isEmpty()) {
            // The section header is a MyCenter with a null id and the localized "other" title as
            // both of its names.
            filteredUnits.add(new MyCenter(null, getResources().getString(StringIds.other_section_title), getResources().getString(StringIds.other_section_title), 0));
            filteredUnits.addAll(bufferList);
        }

        return filteredUnits;
    }

    /**
     * Lets any thread request a view update; the work always runs on the UI thread.
     */
    public void setViewState(final boolean isOnline, final boolean hasUnits) {
        runOnUiThread(() -> {
            updateViewState(isOnline, hasUnits);
        });
    }

    /**
     * Builds whose application id contains this package switch the radio option instead: optionTwo
     * for online, and its listener then moves the pager to page 1. Other builds change the caption
     * and the visibility of the menu card.
     */
    public void updateBrandingUi(boolean hasOnline) {
        if (hasOnline) {
            if (!BaseApp.applicationId.contains("sk.valretix.tssmonitoring")) {
                binding.captionText.setText(getResources().getString(StringIds.nav_title));
                binding.cardImageOne.setVisibility(View.INVISIBLE);
            } else {
                binding.optionTwo.setChecked(true);
            }
        } else {
            if (!BaseApp.applicationId.contains("sk.valretix.tssmonitoring")) {
                binding.captionText.setText(getResources().getString(StringIds.menu_title));
                binding.cardImageOne.setVisibility(View.VISIBLE);
            } else {
                binding.optionOne.setChecked(true);
            }
        }
    }

    /**
     * Returns true once the enable-Bluetooth request has returned, whatever the user answered, not
     * whether the adapter is currently on.
     */
    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void onSearchChanged(final String searchTerm) {
        // Lowercased with the default locale, the same one buildFilteredList uses on names, plates
        // and surnames, so the comparison ignores case.
        searchQuery = searchTerm.toLowerCase(Locale.getDefault());
        pagerAdapter.setData(buildFilteredList(), app.getConnectionMode().getName().equals("online")?2:1);
    }

    public void setSearchField(EditText editText) {
        this.searchField = editText;
    }

    /**
     * Re-filters the current units without a network request.
     */
    public void reloadUnits() {
        pagerAdapter.setData(buildFilteredList(), app.getConnectionMode().getName().equals("online")?2:1);
    }
}
