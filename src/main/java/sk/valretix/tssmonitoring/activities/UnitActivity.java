/*
 * Shows one monitored unit. It builds a bottom navigation bar from the unit's tab modules, leaving
 * out the types the user's permissions exclude, swaps map, drives, fuelling, notifications and
 * console fragments into one container, and hosts a single ModuleFragment that keeps web modules
 * loaded. The unit comes from the launching intent or is reloaded by the id kept in preferences,
 * after which initUnit builds the menu and opens the selected tab. While the activity is resumed,
 * a timer refreshes the unit's online index every 15 seconds and falls back to units serialized in
 * preferences when the device is offline. Native tabs are recorded in moduleTabs and web tabs in
 * menuTabs, keyed by menu item id, and currentFragment and unit are shared by the handlers,
 * network callbacks and UnitSource getters.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.binding.MainActivityBinding;
import app.callbacks.UnitSource;
import app.drives.ui.ConsoleLogFragment;
import app.drives.ui.DriveFragment;
import app.drives.ui.DrivesBookFragment;
import app.drives.ui.DrivesFragment;
import app.drives.ui.FuelingFragment;
import app.drives.ui.ModuleFragment;
import app.drives.ui.NotificationsFragment;
import app.drives.ui.UnitDrivesFragment;
import app.drives.ui.VehicleMapFragment;
import app.network.TssApi;
import app.resources2.ColorIds;
import app.resources2.ColorResources;
import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.ui.adapter.FunctionAdapter;
import app.view.ObjectSerializer;
import app.view.LoadingDialog;
import app.view.SvgLoader;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Requests.UnitOnlineDriveRequest;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.Units.TabModule;
import sk.valretix.tssmonitoring.model.Units.Unit;
import sk.valretix.tssmonitoring.model.UserInfo.Permission;

/**
 * Hlavná aktivita aplikácie zobrazujúca konkrétne vozidlo, mapu, jazdy a ďalšie funkcie.
 */
public class UnitActivity extends Hilt_UnitActivity implements UnitSource {

    /**
     * Created on the main thread, so it runs posted work there; timer ticks use it to reach the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private MainActivityBinding binding;

    /**
     * Not assigned in this class, yet onCreate already reads app and prefs, so both must be set
     * before onCreate runs.
     */
    SharedPreferences prefs;
    BaseApp app;
    TssApi api;

    private Unit unit;
    private Fragment currentFragment;
    private Timer refreshTimer;
    /**
     * Guards against overlapping online index requests: it is set when a request is sent and
     * cleared in both the success and the failure callback.
     */
    private boolean unitLoading = false;
    /**
     * True when the user has TODAY but not HISTORY; the drives button then always opens
     * DrivesFragment instead of the drives book.
     */
    private boolean hasTodayOnly = false;
    /**
     * Lets back() go from DrivesFragment to DrivesBookFragment instead of leaving the activity.
     */
    private boolean hasHistory = false;
    /**
     * Shown before fragments that load their own data (notifications, fuelling, console) and
     * dismissed in onDestroy.
     */
    LoadingDialog loadingDialog;
    /**
     * Only ever cancelled, in stopTimers, together with the refresh timer.
     */
    private Timer driveTimer;
    private ZonedDateTime startTime;
    /**
     * Menu resource inflated by more(); setMenuRes updates it only for non-null values, so a null
     * keeps the previous menu.
     */
    private int menuRes;
    FunctionAdapter functionAdapter;
    private SvgLoader iconLoader;
    private ModuleFragment webFragment;
    /**
     * Web tabs added by addTabToMenu, stored with their menu item id as module order and later
     * given their loaded SVG. Entries are only appended, and lookups take the first entry whose
     * order matches the clicked id.
     */
    private final List menuTabs = new ArrayList();
    /**
     * Native tabs recorded by addNavigationItem, with their menu item id as module order; URLs are
     * not kept.
     */
    private final List moduleTabs = new ArrayList();
    // Module types the user's permissions leave out of the bar; set by applyPermissions.
    private final List<String> hiddenTabTypes = new ArrayList<>();

    /**
     * Listener pre prvky dolnej bottom navigation bar.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navListener = this::onNavigationItemSelected;

    /**
     * Spustí periodické načítavanie online údajov jednotky.
     */
    public void startRefreshTimer(long delay) {
        // At most one refresh timer exists, so a second call while it runs is ignored along with
        // its delay. For example, after onResume starts it with 5000 ms, the 15000 ms passed by
        // startOnlineDrive has no effect.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // Fires first after delay milliseconds and then every 15 seconds on the timer's own
            // thread.
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Posting through the handler runs refreshUnitOnline on the main thread, where
                    // the fragments and the unitLoading flag are touched.
                    handler.post(this::refresh);
                }
                private void refresh() {
                    refreshUnitOnline();
                }
            }, delay, 15000L);
        }
    }

    /**
     * Zobrazí daný fragment v hlavnom kontajneri.
     */
    public void showFragment(Fragment fragment) {
        /**
         * schováme tlačidlo menu, pri notifikáciách ho znovu zobrazíme
         */
        binding.closeIcon.setVisibility(View.GONE);
        // Kept so that back(), the menus and the refresh callbacks can tell which screen is
        // showing.
        currentFragment = fragment;
        // Setting a menu resource makes the menu button visible again, so notifications undo the
        // hiding done just above.
        if(fragment instanceof NotificationsFragment)
            setMenuRes(ColorIds.notificationsMenu);
        // The transaction is not added to the back stack, so the back button is handled only by
        // back().
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes every fragment in the container, including the web fragment, which
        // showWebModule puts back.
        transaction.replace(DrawableIds.fragmentContainer, currentFragment);
        transaction.commit();
    }

    /**
     * Zastavuje všetky časovače (refresh a jazda).
     */
    public void stopTimers() {
        // A cancelled Timer cannot be rescheduled, so each reference is nulled to let
        // startRefreshTimer create a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (driveTimer != null) {
            driveTimer.cancel();
            driveTimer = null;
        }
    }

    /**
     * Zobrazí web modul daného tabu vo web fragmente.
     */
    public void showWebModule(TabModule module) {
        /**
         * Schováme tlačidlo menu pri web moduloch
         */
        binding.closeIcon.setVisibility(View.GONE);

        // The same web fragment is reused, so modules it has already loaded stay loaded between
        // visits.
        currentFragment = webFragment;
        webFragment.ensureModuleLoaded(module);
        webFragment.setVisibleModule(module.getModuleId(), 0);

        // replace puts the web fragment back in the container if showFragment removed it, and show
        // un-hides it if it had been hidden.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(DrawableIds.fragmentContainer, webFragment)
                .show(webFragment)
                .commit();
    }

    public void refreshMapFragment() {
        // Does nothing unless the map is the screen currently shown.
        if(currentFragment instanceof VehicleMapFragment) {
            ((VehicleMapFragment)currentFragment).requestTrackingStart();
        }
    }

    /**
     * Vráti ImageView s ikonou v hlavičke aplikácie.
     */
    public ImageView getHeaderImage() {
        return binding.headerIcon;
    }

    /**
     * Vráti bottom navigation bar.
     */
    public BottomNavigationView getBottomNav() {
        return binding.bottomNavigation;
    }

    /**
     * Vráti čas spustenia jazdy.
     */
    public ZonedDateTime getStartTime() {
        return startTime;
    }

    /**
     * Vráti layout pätičky obsahu.
     */
    public ConstraintLayout getContentLayout() {
        return binding.footerLayout;
    }

    /**
     * Spustí online jazdu pre danú jednotku.
     */
    public void startOnlineDrive() {
        // Sends a POST for the unit's online index, with the unit id both in the path and in the
        // request body. On success the unit is replaced and polling is started.
        Call<OnlineIndex> requestCall = api.postOnlineIndexForUnit(unit.getId(), new UnitOnlineDriveRequest(unit.getId()));
        // Retrofit runs these Android callbacks on the main thread, so they can update views and
        // fragments directly.
        requestCall.enqueue(new Callback<OnlineIndex>() {
            @Override
            public void onFailure(Call<OnlineIndex> call, Throwable t) {
                app.logWithDetails("error", "api_request", "Online Drive (onlines/index/{uuid})",
                        t.getMessage(), app.getStackTraceString(t));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<OnlineIndex> call, Response<OnlineIndex> response) {
                if (response.isSuccessful()) {
                    // The first element of the response data list becomes the current unit,
                    // replacing the one from the intent or the cache.
                    unit = (Unit) ((OnlineIndex) response.body()).getResponse().getData().get(0);
                    setUnitTitle(unit.getName(), unit.getVehicleRegistration());
                    if (currentFragment instanceof VehicleMapFragment) {
                        ((VehicleMapFragment) currentFragment).refreshUnit();
                    }
                    // A 15 second first delay; if the timer is already running this call changes
                    // nothing.
                    startRefreshTimer(15000L);
                } else {
                    app.logWithDetails("error", "api_request", "Online Drive (onlines/index/{uuid})",
                            "" + response.raw().code(), response.errorBody().toString());
                }
            }
        });
    }

    /**
     * Spracuje výber položky v dolnej navigácii podľa tab modulov.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        // Icons are recoloured before any early return, so the More item also updates the colours
        // of the real tabs.
        updateTabIcons(item);
        // Pri viac ako 5 taboch je na pozícii 4 položka More, tá sa rieši vlastným listenerom
        if (item.getItemId() == 4 && unit.getTabModules().size() > 5) {
            return true;
        }

        // moduleTabs comes first, so a native tab wins when a web tab shares its order.
        List allTabs = (List) Stream.concat(moduleTabs.stream(), menuTabs.stream())
                .collect(Collectors.toList());

        // Only orders 0 to 4 are bar positions; overflow tabs (order above 4) are handled by the
        // popup's callback instead.
        Optional firstTabModule = allTabs.stream()
                .filter(tab -> UnitActivity.matchesAllOrder(item, (TabModule)tab))
                .filter(tab -> UnitActivity.isPrimaryTab((TabModule)tab))
                .findFirst();
        if (firstTabModule.isPresent()) {
            // The type picks the lookup list: web tabs are looked up again in menuTabs, all others
            // in moduleTabs.
            if(((TabModule)firstTabModule.get()).getModuleType().equals("web")) {
                openWebModule(item);
            } else {
                openModuleFragment(item);
            }
        }

        // Returns true even when nothing matched, so the bar still marks the item as selected.
        return true;
    }

    /**
     * Prekresli ikony v menu podľa toho, ktorý tab je aktívny
     */
    private void updateTabIcons(MenuItem selectedTab) {
        // ICONS
        for (TabModule tab : new CopyOnWriteArrayList<TabModule>(menuTabs)) {
            // na pozícii 0-3 sú tab ikonky, na 4 je More
            if (tab.getModuleOrder() <= 3 && tab.getModuleIconSvg() != null) {
                // Position and id agree because buildNavigationMenu adds items with ids 0, 1, 2, …
                // in order.
                MenuItem item = getBottomNav().getMenu().getItem(tab.getModuleOrder());
                if (selectedTab.getItemId() == tab.getModuleOrder()) { // kliknutá na toto menu => je aktívne
                    // The clicked tab is drawn in the success colour, every other loaded web tab
                    // in the light accent colour.
                    iconLoader.setMenuIcon(selectedTab, tab.getModuleIconSvg(), getHexColor(ColorResources.colorSuccess));
                } else if (item != null && tab.getModuleIconSvg() != null && item.getItemId() == tab.getModuleOrder()) {
                    iconLoader.setMenuIcon(item, tab.getModuleIconSvg(), getHexColor(ColorResources.colorAccentLight));
                } else {
                    // Fallback for a web tab that has no icon URL: the generic web icon goes onto
                    // the clicked item.
                    if (tab.getIcon() == null && tab.getModuleType() != null && tab.getModuleType().equals("web"))
                        selectedTab.setIcon(DimenIds.icWebModule);
                }
            }
        }
    }

    /**
     * Predefinovaný listener pre bottom navigation bar.
     */
    private boolean onBottomNavItemSelected(MenuItem item) {
        // Listener set in setupNavigation, matching fixed layout item ids; initUnit later installs
        // navListener in its place.
        int itemId = item.getItemId();

        if (itemId == DrawableIds.navMap) {
            if (currentFragment instanceof VehicleMapFragment) {
                return true;
            }
            currentFragment = new VehicleMapFragment();
        } else if (itemId == DrawableIds.navDrives) {
            // Users with only TODAY get the day view every time; otherwise the first open with no
            // fragment shows DrivesFragment, and later opens show the drives book.
            if (hasTodayOnly) {
                if (currentFragment instanceof DrivesFragment) {
                    return true;
                }
                currentFragment = new DrivesFragment();
            } else {
                if (currentFragment == null) {
                    currentFragment = new DrivesFragment();
                } else if (currentFragment instanceof DrivesBookFragment) {
                    return true;
                } else {
                    currentFragment = new DrivesBookFragment();
                }
            }
        }
        /**
         * Notifications button
         */
        else if (itemId == DrawableIds.navNotifications) {
            if (currentFragment instanceof NotificationsFragment) {
                return true;
            }

            currentFragment = new NotificationsFragment();
            // The dialog is raised before the fragment is attached; this method does not dismiss
            // it.
            loadingDialog.show();
        }

        /**
         * Fueling button
         */
        else if (itemId == DrawableIds.navFuelling) {
            if (currentFragment instanceof FuelingFragment) {
                return true;
            }

            currentFragment = new FuelingFragment();
            loadingDialog.show();
        }
        /**
         * Logger BLE Button
         */
        else if (itemId == DrawableIds.navBleConsole) {
            if (currentFragment instanceof ConsoleLogFragment) {
                return true;
            }

            currentFragment = new ConsoleLogFragment();
            loadingDialog.show();
        }
        // Reached for every branch that did not return early, including ids matched by no branch,
        // which show the current fragment again.
        showFragment(currentFragment);
        return true;
    }

    private static boolean matchesAllOrder(MenuItem tab, TabModule tabModule) {
        // Menu item ids are the positions given in buildNavigationMenu or the orders given to
        // overflow copies, so they can be compared to module orders directly.
        return tabModule.getModuleOrder() == tab.getItemId();
    }

    private static boolean isPrimaryTab(TabModule tabModule) {
        // Orders 0 to 4 are the five bar slots; larger orders exist only in the overflow popup.
        return tabModule.getModuleOrder() <= 4;
    }

    /**
     * Spracuje položku v preplnenom menu (overflow) a zobrazí ďalšie menu.
     */
    private boolean onOverflowItemClick(List tabModules, MenuItem item) {
        // Returning false does not consume the click, so the bar's selection listener still runs
        // and ignores id 4 when there are more than five tabs.
        showOverflowMenu(findViewById(item.getItemId()), tabModules);
        return false;
    }

    private void updateLoadingState(boolean isOnline, boolean hasUnits) {
        // The map is told its layout is no longer done and reloads its unit, whichever mode
        // follows.
        if(currentFragment instanceof VehicleMapFragment) {
            ((VehicleMapFragment) currentFragment).setLayoutDone(false);
            ((VehicleMapFragment) currentFragment).refreshUnit();
        }
        // true means online mode: the bottom bar comes back and web modules and unit data reload.
        // false hides the bar, and hasUnits decides whether the offline panel is shown.
        if (isOnline) {
            // Reloads web modules, then requests fresh unit data at once instead of waiting for
            // the next timer tick.
            refreshWebModules(false);
            refreshUnitOnline();

            binding.panelLayout.setVisibility(View.GONE);
            binding.bottomNavigation.setVisibility(View.VISIBLE);
            binding.badgeIcon.setVisibility(View.GONE); // schováme badge
        } else {
            binding.bottomNavigation.setVisibility(View.GONE);
            binding.badgeIcon.setVisibility(View.VISIBLE); // zobrazíme badge

            // hasUnits only matters offline: the panel shows when there are cached units to show.
            if (hasUnits) {
                binding.panelLayout.setVisibility(View.VISIBLE);
            } else {
                binding.panelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Aktualizuje stav načítavania na UI vlákne.
     */
    public void updateLoadingUi(boolean isOnline, boolean hasUnits) {
        // Can be called from any thread; runOnUiThread runs the update immediately when already on
        // the UI thread and otherwise posts it.
        runOnUiThread(() -> updateLoadingState(isOnline, hasUnits));
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the same logic as the header's home icon.
        back(null);
    }

    /**
     * Zobrazí vyskakovacie menu s akciami aktuálneho fragmentu.
     */
    public void more(View view) {
        // The popup is anchored to the tapped view and filled from the menu resource last set by
        // setMenuRes.
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());

        popup.setOnMenuItemClickListener(this::onMoreMenuItemClick);

        popup.show();
    }

    /**
     * Spracuje kliknutie na položku v menu "More"
     */
    private boolean onMoreMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == DrawableIds.navigateGoogleMaps) {
            // Locale.ENGLISH keeps a dot as the decimal separator. For example, latitude 48.1486
            // becomes "48.148600" and not "48,148600" under a Slovak locale; %f always prints six
            // decimals.
            Uri gmmIntentUri = Uri.parse(
                    String.format(
                            Locale.ENGLISH,
                            "google.navigation:q=%f,%f",
                            unit.getLocation().getLatLng().latitude,
                            unit.getLocation().getLatLng().longitude
                    )
            );

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting the intent to the Google Maps package makes it start turn-by-turn
            // navigation there instead of offering a chooser.
            mapIntent.setPackage("com.google.android.apps.maps");

            startActivity(mapIntent);
        } else if (itemId == DrawableIds.navigateWaze) {
            // A Waze web link with no package set, so any app that handles the URL can open it.
            Uri gmmIntentUri = Uri.parse(
                    String.format(
                            Locale.ENGLISH,
                            "https://waze.com/ul?ll=%f, %f&navigate=yes",
                            unit.getLocation().getLatLng().latitude,
                            unit.getLocation().getLatLng().longitude
                    )
            );

            startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
        } else if (itemId == DrawableIds.copyCoordinates) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the coordinates as plain text "latitude, longitude", formatted with the same
            // locale rule as the navigation links.
            ClipData clip = ClipData.newPlainText(
                    "coordinates",
                    String.format(Locale.ENGLISH, "%f, %f", unit.getLocation().getLatLng().latitude, unit.getLocation().getLatLng().longitude)
            );

            clipboard.setPrimaryClip(clip);
        } else if (itemId == DrawableIds.selectStop) {
            ((UnitDrivesFragment) currentFragment).selectStop();
        }

        else if(itemId == DrawableIds.selectDrive) {
            // Unlike selectStop above, this checks the fragment type first and does nothing for
            // other screens.
            if(currentFragment instanceof UnitDrivesFragment)
                ((UnitDrivesFragment)currentFragment).selectDrive();
        }

        /**
         *  notifikácie, znovu načítanie zoznamu
         */
        else if(itemId == DrawableIds.reloadNotifications) {
            // Reloads the full notification list when the notifications screen is shown.
            if(currentFragment instanceof NotificationsFragment)
                ((NotificationsFragment)currentFragment).openAllNotifications();
        }

        return true;
    }

    /**
     * metoda ktora sa vola pri zavolani zo stlacenia buttonu spate sipky
     */
    public void back(View view) {
        // Back goes within the drives screens first: a unit's drive list or a single drive returns
        // to DrivesFragment, and DrivesFragment returns to the drives book for users with HISTORY.
        if (currentFragment instanceof UnitDrivesFragment) {
            showFragment(new DrivesFragment());
        }
        else if (currentFragment instanceof DrivesFragment) {
            if (hasHistory) {
                showFragment(new DrivesBookFragment());
            } else {
                // None of this activity's fragment transactions go on the back stack, so the
                // default handling closes the activity.
                super.onBackPressed();
            }
        } else if(currentFragment instanceof FuelingFragment) {
            // The fuelling screen lets default back handling run only when dismissListIfShown
            // returns true; otherwise nothing more happens.
            if(((FuelingFragment) currentFragment).dismissListIfShown())
                super.onBackPressed();

        }
        else if (currentFragment instanceof DriveFragment) {
            showFragment(new DrivesFragment());
        } else {
            super.onBackPressed();
        }
    }

    private static boolean isWebTab(TabModule tabModule) {
        // Needs a non-null module type, since equals is called on it; the Objects.equals checks
        // below accept null.
        return tabModule.getModuleType().equals("web");
    }

    private static boolean isTodayTab(TabModule tabModule) {
        return Objects.equals(tabModule.getModuleType(), "today");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setupNavigation or any other step touches views.
        binding = MainActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Installs a temporary listener that initUnit replaces once the unit's own menu is built.
        setupNavigation();
        startTime = ZonedDateTime.now();
        iconLoader = new SvgLoader();
        // Null when the activity was started without a unit extra; that case is handled below.
        unit = (Unit) getIntent().getSerializableExtra("unit");
        // Without loaded user info, permissions are applied asynchronously in onPermissionsLoaded;
        // hiddenTabTypes only affects menus built after applyPermissions has run.
        if (app.getUserInfo() == null)
            app.loadUserInfo(this::onPermissionsLoaded, null);
        else applyPermissions();
        // Must come before initUnit, because refreshWebModules hands modules to this fragment.
        initWebFragment();
        // jednotka nebola poslaná v intente
        if (unit == null) app.loadUnit(unit -> onUnitLoaded(unit), prefs.getString("sk.valretix.tssmonitoring.unitIdTemp", null));
        else {
            // The unit id is stored so that a later start without the extra can reload the same
            // unit through the branch above.
            prefs.edit().putString("sk.valretix.tssmonitoring.unitIdTemp", unit.getId()).apply();
            initUnit();
        }

        binding.homeIcon.setOnClickListener(this::back);
        binding.closeIcon.setOnClickListener(this::more);

        // Tapping the offline panel switches the app back to online mode.
        binding.panelLayout.setOnClickListener(this::onOnlineClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An online drive answer after onPause may have started the refresh timer again.
        stopTimers();
        // The dialog is dismissed so its window does not outlive the activity.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        app.log("debug", "lifecycle", "Ukoncenie Unit Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the activity is not in the foreground; onResume restarts it after 5
        // seconds.
        stopTimers();
        app.log("debug", "lifecycle", "Pauznutie Unit Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRefreshTimer(5000L);
        app.log("debug", "lifecycle", "Spustenie Unit Activity");
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public LoadingDialog getPendingRequest() {
        // Returns the same dialog as getLoadingDialog.
        return loadingDialog;
    }

    @Override
    public Unit getUnit() {
        return unit;
    }

    private void onOnlineClick(View view) {
        // The mode is switched before the UI update; hasUnits is false, but it is read only in
        // offline mode.
        app.getConnectionMode().setMode("online");
        updateLoadingUi(true, false);
    }

    /**
     * Nastaví načítanú SVG ikonu položke menu a uloží ju k príslušnému tabu.
     */
    private void applyIconToMenu(int countModule, Menu menu, int iconIndex, String svg, TabModule module) {
        // Position 0 is the tab first shown as selected, so it gets the success colour; other
        // positions get the light accent.
        if (countModule == 0) {
            iconLoader.setMenuIcon(menu.getItem(iconIndex), svg, getHexColor(ColorResources.colorSuccess));
        } else {
            iconLoader.setMenuIcon(menu.getItem(iconIndex), svg, getHexColor(ColorResources.colorAccentLight));
        }
        // The SVG is saved on the matching web tab, found by module id, so updateTabIcons can
        // recolour it on later selections.
        menuTabs.stream()
                .filter(tab -> UnitActivity.hasSameModuleId(module,(TabModule) tab))
                .findFirst()
                .ifPresent(tab -> UnitActivity.setModuleIcon(svg, (TabModule) tab));
    }

    /**
     * Ak má jednotka web moduly s automatickým načítaním, odovzdá ich web fragmentu.
     */
    private void refreshWebModules(boolean ignoreAutoload) {
        // A unit is needed because its tab modules are read; before one arrives this does nothing.
        if (unit == null)
            return;

        // Every web tab is handed over, but only when at least one of them is marked autoload.
        // Example: two web tabs, neither autoload, means nothing is passed to the fragment.
        List<TabModule> webTabModules = unit.getTabModules().stream()
                .filter(tab -> UnitActivity.isWebTab(tab))
                .collect(Collectors.toList());
        List<TabModule> autoloadTabModules = unit.getTabModules().stream()
                .filter(tab -> UnitActivity.isWebTabType(tab))
                .filter(TabModule::isAutoload)
                .collect(Collectors.toList());
        if (!webTabModules.isEmpty() && !autoloadTabModules.isEmpty()) {
            webFragment.addModules(webTabModules);
        }
    }

    /**
     * Inicializuje fragment pre web moduly.
     */
    private void initWebFragment() {
        // One instance is created per activity and reused by showWebModule.
        webFragment = new ModuleFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .add(DrawableIds.fragmentContainer, webFragment)
                .commitNow();

        webFragment.initContainer();
    }

    /**
     * Načíta online index danej jednotky a aktualizuje údaje.
     */
    private void refreshUnitOnline() {
        // Skipped while a request is in flight or before any unit exists, so timer ticks never
        // stack requests.
        if (!unitLoading && unit != null) {
            unitLoading = true;
            Call<OnlineIndex> requestCall = api.getOnlineIndexForUnit(unit.getId());
            requestCall.enqueue(new Callback<OnlineIndex>() {
                @Override
                public void onFailure(Call<OnlineIndex> call, Throwable t) {
                    app.logWithDetails("error", "api_request", "Online Unit (onlines/index/{uuid})",
                            t.getMessage(), app.getStackTraceString(t));
                    t.printStackTrace();

                    // Cached units are used only when the device is offline; other failures leave
                    // the unit as it was.
                    if (!app.isOnline()) {
                        List<Unit> offlineUnits = null;
                        if (prefs.contains("sk.valretix.tssmonitoring.offlineUnits")) {
                            try {
                                // Reads the unit list serialized under the offlineUnits key. A
                                // read error yields an empty list and a missing key leaves null,
                                // and in both cases the current unit is kept.
                                offlineUnits = (ArrayList<Unit>) ObjectSerializer.deserialize(prefs.getString("sk.valretix.tssmonitoring.offlineUnits", null));
                            } catch (IOException ioException) {
                                offlineUnits = new ArrayList<>(0);
                                ioException.printStackTrace();
                            }
                        }

                        if (offlineUnits != null) {
                            for (Unit offlineUnit : offlineUnits) {
                                // Units are matched by id, and the first cached unit with the same
                                // id replaces the current one.
                                if (unit.getId().equals(offlineUnit.getId())) {
                                    unit = offlineUnit;
                                    break;
                                }
                            }
                        }

                        // The map is refreshed only when cached data may have replaced the unit.
                        if (currentFragment instanceof VehicleMapFragment) {
                            ((VehicleMapFragment) currentFragment).refreshUnit();
                        }
                    }
                    // Cleared on every failure path so the next timer tick can try again.
                    unitLoading = false;
                }

                @Override
                public void onResponse(Call<OnlineIndex> call, Response<OnlineIndex> response) {
                    if (response.isSuccessful()) {
                        // Same update as startOnlineDrive: the first data element becomes the unit
                        // and the header follows it.
                        unit = (Unit) ((OnlineIndex) response.body()).getResponse().getData().get(0);
                        setUnitTitle(unit.getName(), unit.getVehicleRegistration());
                        if (currentFragment instanceof VehicleMapFragment) {
                            ((VehicleMapFragment) currentFragment).refreshUnit();
                        }
                    } else {
                        app.logWithDetails("error", "api_request", "Online Unit (onlines/index/{uuid})",
                                "" + response.raw().code(), response.errorBody().toString());
                    }
                    // Cleared after success or a logged HTTP error alike.
                    unitLoading = false;
                }
            });
        }
    }

    /**
     * Callback for loadUserInfo; the response is not read, since applyPermissions takes the data
     * from app.
     */
    private void onPermissionsLoaded(Response r) {
        applyPermissions();
    }

    /**
     * Spracuje načítanie detailov jednotky
     */
    private void onUnitLoaded(Unit unit) {
        // Sets the field before initUnit, which reads it to build the menu.
        this.unit = unit;
        initUnit();
    }

    /**
     * Na základe permisií skryje alebo zobrazí položky v spodnom menu.
     */
    private void applyPermissions() {
        // Expects user info to be loaded; with a null permission list nothing is hidden and both
        // flags stay false.
        if (app.getUserInfo().getPermissions() != null) {
            // Example: permissions TODAY only give hasTodayOnly true and hasHistory false, and
            // hide fuelling, notifications and the BLE console, while drives and map stay.
            hasTodayOnly = app.getUserInfo().getPermissions().contains(Permission.TODAY) &&
                    !app.getUserInfo().getPermissions().contains(Permission.HISTORY);
            hasHistory = app.getUserInfo().getPermissions().contains(Permission.HISTORY);

            // Ak nemá FUELLING, MOTOCORRECTION, TACHOCORRECTION – skryj Fueling tab
            if (!app.getUserInfo().getPermissions().contains(Permission.FUELLING)
                    && !app.getUserInfo().getPermissions().contains(Permission.MOTOCORRECTION)
                    && !app.getUserInfo().getPermissions().contains(Permission.TACHOCORRECTION)) {
                hiddenTabTypes.add("fuelling");
            }

            // Types are only appended, never removed; a second call adds duplicates, which do not
            // matter because the list is only used with contains.
            if (!app.getUserInfo().getPermissions().contains(Permission.NOTIFICATIONS)) {
                hiddenTabTypes.add("notifications");
            }

            if (!app.getUserInfo().getPermissions().contains(Permission.HISTORY) &&
                    !app.getUserInfo().getPermissions().contains(Permission.TODAY)) {
                hiddenTabTypes.add("today");
                hiddenTabTypes.add("calendar");
            }

            // The map is hidden only when the user has none of notifications, fuelling, history or
            // today.
            if (!app.getUserInfo().getPermissions().contains(Permission.NOTIFICATIONS) &&
                    !app.getUserInfo().getPermissions().contains(Permission.FUELLING) &&
                    !app.getUserInfo().getPermissions().contains(Permission.HISTORY) &&
                    !app.getUserInfo().getPermissions().contains(Permission.TODAY)) {
                hiddenTabTypes.add("map");
            }

            if(!app.getUserInfo().getPermissions().contains(Permission.DEVELOPMENTBLECONSOLE)) {
                hiddenTabTypes.add("ble_console");
            }
        }
    }

    /**
     * Nastaví základné údaje jednotky a kontroluje zobrazenie bottom menu.
     */
    private void initUnit() {
        // Builds the bar and moduleTabs/menuTabs before the listener that reads them is installed.
        buildNavigationMenu(unit); // vygeneruj menu z tabModules

        // Replaces the listener from setupNavigation, so from here on onNavigationItemSelected
        // handles taps.
        getBottomNav().setOnNavigationItemSelectedListener(navListener);
        setUnitTitle(unit.getName(), unit.getVehicleRegistration());

        refreshWebModules(true);

        // Opens the first screen by calling the listener directly; the selected item's id is used
        // as a position, which holds because ids equal positions here.
        navListener.onNavigationItemSelected(getBottomNav().getMenu().getItem(getBottomNav().getSelectedItemId()));
    }

    private void buildNavigationMenu(Unit unit) {
        // The menu is rebuilt from scratch, so every item gets a fresh id equal to its position.
        getBottomNav().getMenu().clear();
        // Removes hidden types from the unit's own tab list, so later reads of getTabModules no
        // longer see them.
        unit.getTabModules().removeIf(tab -> hiddenTabTypes.contains(tab.getModuleType()));
        // Serves as both the menu item id and the bar position of each added tab.
        int countModule = 0;

        for (TabModule tab : unit.getTabModules()) {
            // pri viac ako 5 taboch je piata položka More a zvyšok ide do overflowu
            if (countModule > 3 && unit.getTabModules().size() > 5) {
                List<TabModule> otherTabs = new ArrayList();
                int afterIndex = 0;
                for (TabModule afterTab : unit.getTabModules()) {
                    if(afterIndex >= countModule) {
                        // The copies keep the tab's index in the filtered list as their order.
                        // Example: seven tabs put copies with orders 4, 5 and 6 behind More.
                        otherTabs.add(new TabModule(
                                afterTab.getModuleType(),
                                afterIndex,
                                afterTab.getTitle(),
                                afterTab.getIcon(),
                                afterTab.getUrl(),
                                afterTab.getModuleId()));
                    }
                    afterIndex++;
                }

                getBottomNav()
                        .getMenu()
                        .add(0, countModule, 0, getResources().getString(StringIds.more))
                        .setIcon(DimenIds.icMore)
                        .setOnMenuItemClickListener(item -> onOverflowItemClick(otherTabs, item));
                // Stops the loop, so tabs past slot 3 appear only in the overflow popup.
                break;
            }

            // Web tabs with both a title and an icon URL go through addTabToMenu into menuTabs;
            // all other tabs take their position as order and go through addNavigationItem into
            // moduleTabs.
            if (tab.getModuleType().equals("web") && tab.getTitle() != null && tab.getIcon() != null) {
                addTabToMenu(countModule, tab, getBottomNav().getMenu(), null, false);

            } else {
                tab.setModuleOrder(countModule);
                addNavigationItem(tab, countModule, getBottomNav().getMenu(), false);
            }

            countModule++;
        }
    }

    private static boolean hasSameModuleId(TabModule module, TabModule tabModule) {
        // Needs a non-null module id on the stored tab.
        return tabModule.getModuleId().equals(module.getModuleId());
    }

    private static void setModuleIcon(String svg, TabModule tab) {
        tab.setModuleIconSvg(svg);
    }

    /**
     * Nastaví názov jednotky a EČV v hlavičke aplikácie.
     */
    public void setUnitTitle(String unitName, String vehicleRegistration) {
        // The caption shows the unit name and the footnote the vehicle registration.
        binding.captionText.setText(unitName);
        binding.footnoteText.setText(vehicleRegistration);
    }

    public void setStartTime(ZonedDateTime time) {
        startTime = time;
    }

    /**
     * Pri zapnutom výbere jazdy tlačidlo menu vyberie jazdu, inak zobrazí menu.
     */
    public void setDriveSelectionEnabled(boolean enabled) {
        // While drive selection is on and a unit's drive list is shown, the menu button selects a
        // drive instead of opening the popup.
        if (enabled && currentFragment instanceof UnitDrivesFragment) {
            binding.closeIcon.setOnClickListener(this::onSelectDriveClick);
        } else {
            binding.closeIcon.setOnClickListener(this::more);
        }
    }

    private void onSelectDriveClick(View view) {
        if (currentFragment instanceof UnitDrivesFragment) {
            ((UnitDrivesFragment) currentFragment).selectDrive();
        }
    }

    public void setMoreIcon(Drawable drawable) {
        binding.closeIcon.setImageDrawable(drawable);
    }

    /**
     * Nastaví menu pre tlačidlo menu, pri null ho skryje.
     */
    public void setMenuRes(Integer menuRes) {
        // A null hides the button but keeps the previous menuRes value.
        if (menuRes == null) {
            binding.closeIcon.setVisibility(View.GONE);
        } else {
            this.menuRes = menuRes;
            binding.closeIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    private void onIconLoaded(int countModule, Menu menu, int iconIndex, TabModule module, String svg, Drawable icon) {
        // The SVG loader's callback may arrive off the main thread, so the menu change is moved to
        // the UI thread.
        runOnUiThread(() -> applyIconToMenu(countModule,menu,iconIndex,svg,module));
    }

    private static boolean isWebTabType(TabModule tab) {
        return tab.getModuleType().equals("web");
    }

    private void addNavigationItem(TabModule module, int countModule, Menu menu, boolean showIcon) {
        try {
            // Group 1 and the overflow icon variants are used in the popup (showIcon true), group
            // 0 and the regular icons in the bar. calendar and today share the drives title and
            // icon.
            switch(module.getModuleType()) {
                case "calendar":
                    menu.add(showIcon ? 1 : 0, countModule, 0, getResources().getString(StringIds.drives)).setIcon(showIcon ? DimenIds.icDrivesOverflow : DimenIds.icDrives);
                    break;
                case "today":
                    menu.add(showIcon ? 1 : 0, countModule, 0, getResources().getString(StringIds.drives)).setIcon(showIcon ? DimenIds.icDrivesOverflow : DimenIds.icDrives);
                    break;
                case "fuelling":
                    menu.add(showIcon ? 1 : 0, countModule, 0, getResources().getString(StringIds.fuelling)).setIcon(showIcon ? DimenIds.icFuellingOverflow : DimenIds.icFuelling);
                    break;
                case "map":
                    menu.add(showIcon ? 1 : 0, countModule, 0, getResources().getString(StringIds.map)).setIcon(showIcon ? DimenIds.icMapOverflow : DimenIds.icMap);
                    break;
                case "notifications":
                    menu.add(showIcon ? 1 : 0, countModule, 0, getResources().getString(StringIds.notifications)).setIcon(showIcon ? DimenIds.icNotificationsOverflow : DimenIds.icNotifications);
                    break;
                case "ble_console":
                    menu.add(showIcon ? 1 : 0, countModule, 0, getResources().getString(StringIds.bleConsole)).setIcon(showIcon ? DimenIds.icBleConsoleOverflow : DimenIds.icBleConsole);
                    break;
            }
        } finally {
            // The finally block records the tab in moduleTabs whether or not a case matched, and
            // even if adding the item throws.
            moduleTabs.add(new TabModule(
                    module.getModuleType(),
                    module.getModuleOrder(),
                    module.getTitle(),
                    module.getIcon(),
                    null,
                    module.getModuleId()));
        }
    }

    private static boolean isCalendarTab(TabModule tab) {
        // Uses Objects.equals, so a tab with a null type simply does not match.
        return Objects.equals(tab.getModuleType(), "calendar");
    }

    private static boolean matchesMenuOrder(MenuItem tab, TabModule tabModule) {
        return tabModule.getModuleOrder() == tab.getItemId();
    }

    private static boolean matchesWebOrder(MenuItem tab, TabModule tabModule) {
        return tabModule.getModuleOrder() == tab.getItemId();
    }

    private void openModuleFragment(MenuItem tab) {
        // Looks up the native tab whose order equals the clicked id; web types are ignored here.
        Optional firstTabModule = moduleTabs.stream()
                .filter(t -> UnitActivity.matchesMenuOrder(tab, (TabModule)t))
                .findFirst();
        if (firstTabModule.isPresent()) {
            if (!((TabModule)firstTabModule.get()).getModuleType().equals("web")) {
                switch(((TabModule)firstTabModule.get()).getModuleType()) {
                    case "calendar":
                        // Each case returns early when that fragment type is already shown, so
                        // repeated taps do not recreate it.
                        if (currentFragment instanceof DrivesBookFragment) {
                            return;
                        }
                        currentFragment = new DrivesBookFragment();
                        break;
                    case "today":
                        if (currentFragment instanceof DrivesFragment) {
                            return;
                        }
                        currentFragment = new DrivesFragment();
                        break;
                    case "fuelling":
                        if (currentFragment instanceof FuelingFragment) {
                            return;
                        }
                        currentFragment = new FuelingFragment();
                        // The loading dialog is raised for the screens that load data on open:
                        // fuelling, notifications and console.
                        loadingDialog.show();
                        break;
                    case "map":
                        if (currentFragment instanceof VehicleMapFragment) {
                            return;
                        }
                        currentFragment = new VehicleMapFragment();
                        break;
                    case "notifications":
                        if (currentFragment instanceof NotificationsFragment) {
                            return;
                        }
                        currentFragment = new NotificationsFragment();
                        loadingDialog.show();
                        break;
                    case "ble_console":
                        if (currentFragment instanceof ConsoleLogFragment) {
                            return;
                        }
                        currentFragment = new ConsoleLogFragment();
                        loadingDialog.show();
                        break;
                }
                // Only reached when a new fragment was chosen; an unknown type shows the current
                // fragment again.
                showFragment(currentFragment);
            }
        }
    }

    private void openWebModule(MenuItem tab) {
        // Web tabs are looked up in menuTabs, the list addTabToMenu fills.
        Optional firstTabModule = menuTabs.stream()
                .filter(t -> UnitActivity.matchesWebOrder(tab, (TabModule)t))
                .findFirst();

        if (firstTabModule.isPresent() && ((TabModule)firstTabModule.get()).getModuleType().equals("web")) {
            showWebModule((TabModule)firstTabModule.get());
        }
    }

    private static boolean isMapTab(TabModule tab) {
        return Objects.equals(tab.getModuleType(), "map");
    }

    public void showTodayOrCalendar() {
        // A today tab is preferred; the calendar is used only when no today tab exists. Example:
        // with both present, the day view opens.
        Optional firstTabModule = moduleTabs.stream()
                .filter(tab -> UnitActivity.isTodayTab((TabModule)tab))
                .findFirst();
        if (firstTabModule.isPresent()) {
            // setSelectedItemId behaves like a tap, so navListener also runs before the fragment
            // below replaces the screen again.
            getBottomNav().setSelectedItemId(((TabModule)firstTabModule.get()).getModuleOrder());
            currentFragment = new DrivesFragment();
            showFragment(currentFragment);
        } else {
            Optional firstTabCalendar = moduleTabs.stream()
                    .filter(tab -> UnitActivity.isCalendarTab((TabModule)tab))
                    .findFirst();
            if (firstTabCalendar.isPresent()) {
                getBottomNav().setSelectedItemId(((TabModule)firstTabCalendar.get()).getModuleOrder());
               currentFragment = new DrivesBookFragment();
                showFragment(currentFragment);
            }
        }
    }

    public void showMap() {
        // Does nothing if the map tab was hidden by permissions or missing from the unit.
        Optional firstTabMap = moduleTabs.stream()
                .filter(tab -> UnitActivity.isMapTab((TabModule)tab))
                .findFirst();
        if (firstTabMap.isPresent()) {
            getBottomNav().setSelectedItemId(((TabModule)firstTabMap.get()).getModuleOrder());
            currentFragment = new VehicleMapFragment();
            showFragment(currentFragment);
        }
    }

    // Vráti hex color string z resource ID (napr. ColorResources.colorSuccess)
    private String getHexColor(int resId) {
        int color = ContextCompat.getColor(this, resId);
        // The colour int is printed as hex and the first two characters, the alpha, are cut. For
        // example 0xFF336699 becomes "ff336699" and then "336699".
        return Integer.toHexString(color).substring(2); // odsekneme alpha zložku
    }

    private void setupNavigation() {
        // Temporary: initUnit replaces this listener with navListener once the unit's menu is
        // built.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);
    }

    // Vygeneruje overflow menu a priradí listener pre kliknutie na položku
    private void showOverflowMenu(View anchor, List<TabModule> tabs) {
        // The popup menu is built fresh on every open, so the tabs are added to moduleTabs or
        // menuTabs again each time.
        MenuBuilder menu = new MenuBuilder(app);
        int i = 0;
        for (TabModule tab : tabs){
            if(tab.getTitle() != null)
                addTabToMenu(tab.getModuleOrder(), tab, menu, i, true);
            else
                addNavigationItem(tab, tab.getModuleOrder(), menu, true);
            i++;
        }

        // The static overflow menu resource is inflated after the tabs, so its items follow them.
        new MenuInflater(app).inflate(ColorIds.overflowMenu, menu);
        MenuPopupHelper popup = new MenuPopupHelper(this, menu, anchor);
        // Icons are forced on, since popup menus hide them otherwise.
        popup.setForceShowIcon(true);
        menu.setCallback(new MenuBuilder.Callback() {
            private static boolean matchesOrder(MenuItem tab, TabModule tabModule) {
                return tabModule.getModuleOrder() == tab.getItemId();
            }

            private static boolean isOverflow(TabModule tab) {
                // Orders above 3 belong to overflow copies; this keeps bar tabs with the same id
                // from matching.
                return tab.getModuleOrder() > 3;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Same lookup as onNavigationItemSelected, limited to overflow orders, and sent to
                // the web or native opener by type.
                List allTabs = (List) Stream.concat(moduleTabs.stream(), menuTabs.stream())
                        .collect(Collectors.toList());
                Optional tabModule = allTabs.stream()
                        .filter(tab -> matchesOrder(item, (TabModule)tab))
                        .filter(tab -> isOverflow((TabModule)tab))
                        .findFirst();
                if (tabModule.isPresent()) {
                    if(((TabModule)tabModule.get()).getModuleType().equals("web")) {
                        openWebModule(item);
                    } else {
                        openModuleFragment(item);
                    }
                }
                return true;
            }
        });

        popup.show();
    }

    // Pridá web tab do menu a načíta jeho ikonu
    private void addTabToMenu(int countModule, TabModule tab, Menu menu, Integer changeIcon, boolean overflow) {
        // In the bar the icon index is the item position; the overflow passes its own position
        // because ids there are module orders.
        if(changeIcon == null) changeIcon = countModule;
        final int iconIndex = changeIcon;
        // The first bar position starts selected, so it gets the success colour; all others get
        // the light accent.
        final String colorToApply = (countModule == 0 ? getHexColor(ColorResources.colorSuccess) : getHexColor(ColorResources.colorAccentLight));

        menu.add(0, countModule, 0, tab.getTitle());

        // Without an icon URL the tab keeps its title, and the generic web icon is set at once, in
        // its overflow variant inside the popup.
        if(tab.getIcon() == null) {
            menuTabs.add(new TabModule(
                    tab.getModuleType(),
                    countModule,
                    tab.getTitle(),
                    tab.getIcon(),
                    tab.getUrl(),
                    tab.getModuleId())
            );
            if(overflow)
                menu.getItem(iconIndex).setIcon(DimenIds.icWebModuleOverflow);
            else
                menu.getItem(iconIndex).setIcon(DimenIds.icWebModule);
        }
        else {
            // With an icon URL only type, order, URL and module id are stored here; the loaded SVG
            // is attached later by applyIconToMenu.
            menuTabs.add(new TabModule(
                    tab.getModuleType(),
                    countModule,
                    tab.getUrl(),
                    tab.getModuleId())
            );
            // The SVG is fetched already recoloured and applied asynchronously through
            // onIconLoaded, which switches to the UI thread.
            iconLoader.fetchRecoloredSvg(app, tab.getIcon(), colorToApply, (svg, icon) -> onIconLoaded(countModule, menu, iconIndex, tab, svg, icon));
        }
    }
}
