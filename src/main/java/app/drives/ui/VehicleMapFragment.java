/*
 * Shows one vehicle unit on a map with its marker, optional recorded track, address, lines,
 * indicator row and a grid of function buttons that act by web request or over a Bluetooth UART
 * controller. When the map is ready, setupMapListeners calls refreshUnit, which redraws the map,
 * indicators and address and ends in refreshFunctionButtons, which filters the functions and puts
 * each state on a slot through applyFunctionState. Taps go through onFunctionClick, which shows
 * the chosen transition's target state before sending its action. Bluetooth state events reach
 * propertyChange, which re-renders the buttons and starts or stops the one-second polling task.
 */
package app.drives.ui;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.resources2.MapController;
import core.R;

import app.binding.FragmentVehicleMapBinding;

import app.network.TssApi;

import app.ui.adapter.LineAdapter;

import app.view.ConnectionState;
import app.view.DrawableCache;
import app.view.FunctionIconUpdater;
import app.view.ObjectSerializer;
import app.view.NoSwipeTouchListener;

import spotlight.SpotlightItem;
import spotlight.SpotlightTarget;
import spotlight.SpotlightDelegate;

import com.takusemba.spotlight.shape.RoundedRectangle;
import com.takusemba.spotlight.effet.EmptyEffect;

import route.RouteRenderer;
import refresh.MapRefresher;

import com.google.android.gms.maps.model.Marker;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Units.Function;
import sk.valretix.tssmonitoring.model.Units.Indicator;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.Units.State;
import sk.valretix.tssmonitoring.model.Units.Transition;
import sk.valretix.tssmonitoring.model.Units.Unit;
import sk.valretix.tssmonitoring.model.UserInfo.Permission;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

public class VehicleMapFragment extends VehicleMapHiltBaseFragment implements PropertyChangeListener {

    /**
     * Application object used for user info and permissions, the current app mode, logging and the
     * tutorial targets; this class reads it but never assigns it.
     */
    BaseApp app;

    SharedPreferences prefs;

    /**
     * Source of the Bluetooth connection state, the discovered devices and the per-function state
     * ids that onFunctionClick and applyConnectedState read; this fragment registers on it as a
     * state listener in onCreate and unregisters in onDestroy.
     */
    BluetoothUartController bluetoothController;

    TssApi apiService;

    /**
     * Replaced by a new instance in onCreateView, whose callback writes each loaded drawable into
     * doubleButtonImages; applyDoubleStatusState also reads its stored drawables by function id.
     */
    DrawableCache drawableCache;

    private FragmentVehicleMapBinding binding;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; refreshTask and the delayed overlay in onHideControlsClick run on it.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Passed both to app.hasPermissions and to requestPermissions with request code 1, the code
     * onRequestPermissionsResult checks for.
     */
    private static final String[] callPermissions = {"android.permission.CALL_PHONE"};

    private UnitActivity activity;

    private ValueAnimator animator;

    private LineAdapter lineAdapter;

    private MapController mapHelper;

    /**
     * Read only by onAnimationTick; while true, animation frames are logged but neither the route
     * nor the map is updated.
     */
    private boolean isPaused = false;

    /**
     * Toggled by toggleTracking; while true, each refreshUnit appends the unit's coordinates and
     * current location to trackPoints and draws them as a route.
     */
    private boolean recordingTrack = false;

    /**
     * Accumulates track points across refreshes while recording; toggleTracking clears it when
     * recording stops.
     */
    private List trackPoints = new ArrayList<>();

    private RouteRenderer routeRenderer;

    private MapRefresher mapRefresher;

    /**
     * When true, refreshUnit moves the camera to the unit on each refresh after the first; a user
     * camera move or the follow button turns it off.
     */
    private boolean followCamera = true;

    /**
     * Marks a camera move started by this code, so the next onCameraMoveStarted keeps following
     * instead of turning it off; that callback resets it after one use.
     */
    private boolean cameraMoved = false;

    /**
     * Set at the start of every camera move and cleared when the camera goes idle; refreshUnit
     * does not recenter while it is set, so a refresh never interrupts a move in progress.
     */
    private boolean followPaused;

    private FunctionIconUpdater functionIconUpdater;

    private List pendingFunctions = new ArrayList<>();

    /**
     * The unit's functions after filterAllowedFunctions; null until refreshFunctionButtons or a
     * web response first assigns it. Slot positions in applyFunctionState, applySingleState and
     * applyDoubleStatusState are counted over this list, so it must hold the same functions that
     * were rendered.
     */
    private List<Function> functions;

    /**
     * Eight entries in slot order: six single-button slots, then the right and left halves of the
     * double-status button; iconViews and titleViews hold only the six single slots, in the same
     * order.
     */
    private List<ConstraintLayout> functionLayouts;
    private List<ImageView> iconViews;
    private List<TextView> titleViews;

    /**
     * Once true, layoutFunctionButtons returns at once, and refreshFunctionButtons renders
     * action_result functions from the connection state instead of their default state;
     * onCreateView and setLayoutDone reset it.
     */
    private boolean layoutDone = false;

    /**
     * This list and the double-button lists below hold one double-status button, which
     * applyDoubleStatusState reaches at index 0 for labels, images and status layouts and at
     * indexes 0 and 1 for the right and left halves.
     */
    private List<ConstraintLayout> statusLayouts;
    private List<ConstraintLayout> colorLayouts;

    private List<ConstraintLayout> doubleButtonLayouts;

    private List<TextView> doubleButtonTitles;
    private List<TextView> doubleButtonLabels;
    private List<ImageView> doubleButtonImages;

    /**
     * Keeps the geocoder "service not available" dialog to one showing per fragment instance.
     */
    private boolean geocodeErrorShown;

    /**
     * Minimum free width in pixels per indicator; with less free space than indicator count times
     * this value, layoutIndicators switches the row to scrolling.
     */
    private final int indicatorWidth = 80;

    /**
     * Set in onResume and cleared in onPause when the unit has a Bluetooth UART channel;
     * propertyChange ignores every event while it is false.
     */
    private boolean bluetoothActive = false;

    /**
     * Makes the first refreshUnit with a location zoom to level 14; later refreshes follow the
     * unit instead.
     */
    private boolean firstLocation = true;

    /**
     * Set by requestTrackingStart when the view may not exist yet; onCreateView clears it and
     * calls toggleTracking once binding is available.
     */
    private boolean pendingTrackingStart = false;

    /**
     * Set by layoutIndicators when the indicators overflow the screen; collectTutorialFlags reads
     * it to mark the swipe hint as applicable.
     */
    private boolean indicatorsScrollable = false;

    /**
     * While it is posted, this runs every second. onPause and the CONNECTING, AUTHENTICATING and
     * READY states remove it; the DISCONNECTED state posts it again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The task posts itself again after each run, so polling continues until
            // removeCallbacks drops the pending post.
            refreshUnitData();
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Gets the animated fraction, 0.0 to 1.0 over the one second set up in onCreateView, and
     * passes it to routeRenderer as drawing progress before refreshing the map.
     */
    private void onAnimationTick(ValueAnimator animation) {
        Log.v("Anim", "" + animation.getAnimatedValue());
        if (!isPaused) {
            routeRenderer.setProgress((Float) animation.getAnimatedValue());
            mapRefresher.refresh();
        }
    }

    /**
     * Kept in a field because the permission request may finish later, in
     * onRequestPermissionsResult, after requestCall has returned.
     */
    private String phoneNumber;

    /**
     * A function is shown only when every action it uses is in this list; see
     * filterAllowedFunctions.
     */
    private static final List allowedActions = new ArrayList<>(Arrays.asList("web_request", "command_try", "command_switch"));

    /**
     * A function is shown only when every channel it uses is in this list, checked the same way as
     * the actions.
     */
    private static final List allowedChannels = new ArrayList<>(Arrays.asList("bluetooth4_uart_sec0", "web"));

    private void showMapOverlay() {
        binding.mapOverlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The host is cast to UnitActivity here, so the fragment can only be hosted by that activity;
     * the state listener added here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (UnitActivity) getActivity();
        lineAdapter = new LineAdapter(this);
        bluetoothController.addStateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding lists filled below must exist before any refresh, because the map-ready
        // callback that leads to refreshUnit and refreshFunctionButtons indexes into them.
        binding = FragmentVehicleMapBinding.inflate(inflater, container, false);
        ConstraintLayout layout = binding.getRoot();

        // Without loaded user info the permission check waits for the load callback; otherwise it
        // runs at once.
        if(app.getUserInfo() == null)
        {
            app.loadUserInfo((Response response) -> onUserInfoLoaded(response),null);
        }
        else
        {
            updatePermissionVisibility();
        }

        binding.linesRecyclerView.setAdapter(lineAdapter);
        // The embedded MapView needs its lifecycle forwarded by hand; onCreate here and onResume,
        // onPause, onLowMemory and onDestroy below each pass the matching call on.
        binding.mapViewLayout.getRoot().onCreate(savedInstanceState);

        // setupMapListeners is handed over as the ready callback, and the controller is given to
        // getMapAsync, so map listeners and the first refreshUnit wait until the map exists.
        mapHelper = new MapController(app, prefs, this::setupMapListeners, false);
        binding.mapViewLayout.getRoot().getMapAsync(mapHelper);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> onAnimationTick(animation));

        // Both double-status halves appear here as well as in doubleButtonLayouts, so the loop
        // below gives them the same click handler as the six single slots.
        functionLayouts = Arrays.asList(binding.functionLayout1, binding.functionLayout2, binding.functionLayout3,
                binding.functionLayout4, binding.functionLayout5, binding.functionLayout6,
                binding.doubleFunctionRightLayout, binding.doubleFunctionLeftLayout);
        iconViews = Arrays.asList(binding.functionIcon1, binding.functionIcon2, binding.functionIcon3,
                binding.functionIcon4, binding.functionIcon5, binding.functionIcon6);
        titleViews = Arrays.asList(binding.functionTitle1, binding.functionTitle2, binding.functionTitle3,
                binding.functionTitle4, binding.functionTitle5, binding.functionTitle6);
        statusLayouts = Collections.singletonList(binding.doubleFunctionLayout);
        colorLayouts = Collections.singletonList(binding.doubleFunctionStatusLayout);
        doubleButtonLayouts = Arrays.asList(binding.doubleFunctionRightLayout, binding.doubleFunctionLeftLayout);
        doubleButtonTitles = Arrays.asList(binding.doubleFunctionRightTextView, binding.doubleFunctionLeftTextView);
        doubleButtonLabels = Collections.singletonList(binding.doubleFunctionTitleTextView);
        doubleButtonImages = Collections.singletonList(binding.doubleFunctionIconImageView);

        binding.navigateButton.setOnClickListener((View v) ->{ showPopupMenu(v);});

        binding.trackButton.setOnClickListener((View v) -> {
            onTrackButtonClick(v);
        });

        binding.mapDetailImageView.setOnClickListener((View v) ->{ toggleDetailView(v);});

        binding.hideControlsButton.setOnClickListener((View v) -> {
            onHideControlsClick(v);
        });

        binding.firstMapTypeImageView.setOnClickListener((View v) -> {
            onLeftTabClick(v);
        });

        binding.thirdMapTypeImageView.setOnClickListener((View v) -> {
            onRightTabClick(v);
        });

        binding.secondMapTypeImageView.setOnClickListener((View v) -> {
            onCenterTabClick(v);
        });

        binding.todayButton.setOnClickListener((View v) -> {
            onResetClick(v);
        });

        binding.followButton.setOnClickListener((View v) -> {
            toggleFollowCamera(v);
        });

        // All eight slots share onFunctionClick, which tells them apart by view id and throws for
        // any other view.
        for (ConstraintLayout functionLayout : functionLayouts) {
            functionLayout.setOnClickListener((View v) -> {
                onFunctionClick(v);
            });
        }

        // A new view has fresh slots, so the button layout has to be computed again on the next
        // refreshFunctionButtons.
        layoutDone = false;

        drawableCache = new DrawableCache();
        // The index given to this callback is the one applyDoubleStatusState passes to
        // functionIconUpdater.updateIcon, so a loaded icon lands on the matching double-status
        // image.
        drawableCache.setCallback((drawable, index) -> {
            setIndicatorDrawable(drawable, index);
        });

        functionIconUpdater = new FunctionIconUpdater(drawableCache, activity);

        // A tracking start requested before the view existed is carried out now, once the track
        // button can be tinted.
        if (pendingTrackingStart)
        {
            pendingTrackingStart = false;
            toggleTracking();
        }

        // Indicator views are created once per view here; refreshUnit later only rebinds their
        // values by tag.
        addIndicatorViews();

        return layout;
    }

    /**
     * The response itself is not read; the permission check reads the user info that the load
     * stored on app.
     */
    private void onUserInfoLoaded(Response response) {
        updatePermissionVisibility();
    }

    /**
     * Hides todayLayout only when a permission list exists and lacks TODAY; a null list leaves it
     * as it is. refreshUnit also sets todayLayout's visibility, by app mode.
     */
    private void updatePermissionVisibility()
    {
        if((app.getUserInfo().getPermissions() != null && !app.getUserInfo().getPermissions().contains(Permission.TODAY)) )
        {
            binding.todayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one view per indicator, tagged 0 to n-1 so setIndicatorsVisibility,
     * layoutIndicators and refreshUnit can find it by findViewWithTag. Widths are only known after
     * layout, so each view gets a one-shot layout listener; the one-element arrays let those
     * listeners share a running total and a count. When the last view reports, margins are set
     * from the summed width. Example: widths 120, 90 and 150 give 360 after the third callback,
     * which then calls layoutIndicators.
     */
    private void addIndicatorViews()
    {

        Unit unit = activity.getUnit();


        int[] totalViewsWidth = {0};
        int[] finishedLayouts = {0};

        int index = 0;
        // A null list returns before anything is inflated; an empty list adds no views, so no
        // listener fires and layoutIndicators, which divides by the indicator count, never runs.
        if (unit.getIndicators() == null) {
            return;
        }
        for (Indicator indicator : unit.getIndicators())
        {


            // Inflated without a parent, so the view gets LinearLayout.LayoutParams only from
            // addView below; layoutIndicators casts to that type.
            ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(app).inflate(R.layout.unit_map_indicator, null);
            layout.setTag(index);
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps each view's width from being counted again
                    // on later layout passes.
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener (this);

                    totalViewsWidth[0] += layout.getWidth();
                    finishedLayouts[0]++;

                    if(finishedLayouts[0] >= unit.getIndicators().size())
                    {
                        layoutIndicators(unit.getIndicators(), totalViewsWidth[0]);

                        // Posting defers the scroll and visibility change until after the layout
                        // pass that applies the new margins.
                        binding.indicatorsScrollView.post(() -> {
                            refreshIndicators(unit);
                        });

                        showTutorial();
                    }


                }

                private void refreshIndicators(Unit unit)
                {
                    //Trik pre to, aby sa indikatory zamerali v strede view bez vypoctov kde kazdy je
                    binding.indicatorsScrollView.scrollBy(1, 0);
                    binding.indicatorsScrollView.scrollBy(-1, 0);

                    setIndicatorsVisibility(unit.getIndicators(), View.VISIBLE);
                }

            });



            // The icon and value text are tinted with the ignition-on color after binding.
            bindIndicator(layout, indicator.getValue(), indicator.getIcon());
            ((ImageView) layout.findViewById(R.id.unitMapIndicatorIconImageView))
                    .setColorFilter(activity.getResources().getColor(R.color.colorIgnitionOn));
            ((TextView) layout.findViewById(R.id.unitMapIndicatorTextView))
                    .setTextColor(activity.getResources().getColor(R.color.colorIgnitionOn));

            binding.indicatorsLinearLayout.addView(layout);

            index++;
        }

    }

    /**
     * Expects a view tagged with every index from 0 to size-1, as addIndicatorViews creates them.
     */
    private void setIndicatorsVisibility(List indicators, int visibility) {
        for (int i = 0; i < indicators.size(); i++) {
            ((ConstraintLayout) binding.indicatorsLinearLayout.findViewWithTag(i)).setVisibility(visibility);
        }
    }

    /**
     * Free space is the full display width from the system resources minus the summed indicator
     * widths. Below 80 pixels per indicator the row scrolls with fixed 40-pixel margins and the
     * views go to the scroll view; otherwise swiping is blocked and the free space is split evenly
     * as side margins. Example: a 1080-pixel screen with three indicators totaling 600 leaves 480,
     * at least 3 × 80, so each gets 480 / 3 / 2 = 80 pixels per side. With five totaling 800, 280
     * is under 400 and the row scrolls.
     */
    private void layoutIndicators(List indicators, int indicatorsWidth)
    {
        int indicatorsNumber = indicators.size();

        int windowWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int activitySpaceWidth = windowWidth;

        int freeSpace = activitySpaceWidth - indicatorsWidth;

        if(freeSpace < indicatorsNumber * indicatorWidth)
        {
            //Zapnutie, ze scrollview je moze scrollovat ked je potrebne
            indicatorsScrollable = true;

            // Starting from the left edge shows the first indicator when the row overflows.
            binding.indicatorsScrollView.scrollTo(0, 0);

            List linearLayouts = new ArrayList();
            for (int index = 0; index < indicators.size(); index++) {

                ConstraintLayout layout = (ConstraintLayout) binding.indicatorsLinearLayout.findViewWithTag(index);
                linearLayouts.add(layout);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                if (index == 0) {
                    params.setMargins(40, 0, 40, 0);
                } else if (index == indicatorsNumber - 1) {
                    params.setMargins(40, 0, 40, 0);
                } else {
                    params.setMargins(40, 0, 40, 0);
                }

                layout.setLayoutParams(params);
            }

            binding.indicatorsScrollView.setIndicatorViews(linearLayouts);

        }
        else
        {
            binding.indicatorsScrollView.setOnTouchListener(new NoSwipeTouchListener());

            //Na jeden indikator
            final int margin = (freeSpace / indicatorsNumber) / 2;
            for (int index = 0; index < indicators.size(); index++)
            {
                ConstraintLayout layout = (ConstraintLayout) binding.indicatorsLinearLayout.findViewWithTag(index);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

                if (index == 0) {
                    params.setMargins(margin, 0, margin, 0);
                } else if (index == indicatorsNumber - 1) {
                    params.setMargins(margin, 0, margin, 0);
                } else {
                    params.setMargins(margin, 0, margin, 0);
                }


                layout.setLayoutParams(params);
            }
        }



    }

    /**
     * Looks for the "indicatorHorizontalSwipe" target among the app's tutorial targets; when it is
     * present, its rules are evaluated and showSpotlight decides whether to highlight the
     * indicator scroll view with a rounded rectangle and the swipe hint texts. Called after the
     * indicators are laid out, so the view's height and width used for the shape are already
     * measured.
     */
    private void showTutorial()
    {
        View view = binding.indicatorsScrollView;


        // A null target list means nothing is shown.
        List<SpotlightTarget> shownHints = (List<SpotlightTarget>) app.getTutorialTargets().getValue();
        if(shownHints != null)
        {
            Optional indicatorSwipeHintOptional = shownHints.stream().filter(x-> isIndicatorSwipeHint(x)).findFirst();

            if (indicatorSwipeHintOptional.isPresent())
            {
                SpotlightTarget indicatorSwipeHint = (SpotlightTarget) indicatorSwipeHintOptional.get();

                List<SpotlightItem> itemList = collectTutorialFlags(indicatorSwipeHint, view);

                boolean showTarget = showSpotlight(indicatorSwipeHint, itemList);

                if(showTarget)
                {
                    SpotlightDelegate.SpotlightCallback spotlight = new SpotlightDelegate.SpotlightCallback(activity)
                            .setTargetView(view)
                            .setHighlightShape(new RoundedRectangle(
                                    view.getHeight(), view.getWidth(), 50.0F))
                            .setEffect(new EmptyEffect())
                            .setContainer((ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.indicator_swipe_hint_layout, null))
                            .setTitle(getResources().getString(R.string.tutorialWinterIndicatorSwipe01)).setDescription(
                                    getResources().getString(R.string.tutorialWinterIndicatorSwipe02));

                    runSpotlightCallback(spotlight);
                }
            }

        }
    }

    /**
     * Starts from all spotlight rules and marks the named ones valid: the view is visible, the row
     * scrolls, the target is in a new session, and enough time has passed. Times are hours since
     * the epoch; an unknown last showing counts as 504 hours ago. The condition last + 168 < now -
     * 168 needs more than 336 hours since the last showing: 504 hours passes, 200 does not. A rule
     * name that findItemByName does not find is skipped.
     */
    private List collectTutorialFlags(SpotlightTarget target, View view)
    {
        List<SpotlightItem> itemList = SpotlightItem.getAllRules();

        //Logika pre kazdu polozku target
        if(view.getVisibility() == View.VISIBLE)
        {
            SpotlightItem rule = findItemByName(itemList, "isScreenContainTarget");

            if(rule != null)
            {
                rule.setValid(true);
            }
        }
        if(indicatorsScrollable)
        {
            SpotlightItem rule = findItemByName(itemList, "isTargetHintable");

            if(rule != null)
            {
                rule.setValid(true);
            }

        }
        if(target.isNewSession())
        {
            SpotlightItem rule = findItemByName(itemList, "isShownInCurrentSession");

            if(rule != null)
            {
                rule.setValid(true);
            }
        }

        double lastShownHours;

        if(target.getShowTimes().getLastValue() != null)
        {
            lastShownHours = target.showTimes.getLastValue().doubleValue();
        }
        else
        {
            lastShownHours = (System.currentTimeMillis()/1000.0/60/60) - 504;
        }

        double delta = 168;

        double currentHours = System.currentTimeMillis()/1000.0/60/60;
        if(lastShownHours + delta < currentHours - delta)
        {
            SpotlightItem rule = findItemByName(itemList, "isShownInLastWeek");

            if(rule != null)
            {
                rule.setValid(true);
            }
        }

        return itemList;
    }

    private static boolean isIndicatorSwipeHint(SpotlightTarget x)
    {
        // Exact, case-sensitive match on the hint name.
        return x.hintName.equals("indicatorHorizontalSwipe");
    }

    /**
     * Glide loads the icon URL into the indicator's image view; requireContext throws when the
     * fragment is not attached.
     */
    private void bindIndicator(ConstraintLayout layout, String value, String iconUrl)
    {
        ((TextView) layout.findViewById(R.id.unitMapIndicatorTextView)).setText(value);

        Glide.with(requireContext())
                .load(iconUrl)
                .into((ImageView) layout.findViewById(R.id.unitMapIndicatorIconImageView));
    }

    private static boolean isDoubleStatusFunction(Function function)
    {
        return function.getType().equals("button_double_status");
    }

    private static boolean isSingleTypeFunction(Function function)
    {
        return function.getType().equals("button_single");
    }

    /**
     * Runs once until layoutDone is reset. Rows are two for the double-status button if any
     * function has that type, plus half the single buttons rounded up, and the functions area is
     * made 140 pixels per row. Example: one double-status function and three singles give 2 + 2 =
     * 4 rows and 560 pixels; five singles alone give 3 rows and 420 pixels. Requires functions to
     * be assigned, as refreshFunctionButtons does before calling it.
     */
    private void layoutFunctionButtons()
    {
        if(layoutDone)
        {
            return;
        }

        layoutDone = true;

        int layouts = 0;

        boolean hasDoubleStatus;
        if(functions.stream().anyMatch((Function x) -> hasDoubleStatus(x)))
        {
            hasDoubleStatus = true;
            layouts = 2;
        }
        else
        {
            hasDoubleStatus = false;
        }


        long functionsNumber = functions.stream().filter((Function x) -> isSingleButtonType(x)).count();

        // An odd count needs one more row for the lone last button: three singles make 1 + 1 = 2
        // rows.
        if(functionsNumber % 2 == 0)
        {
            layouts += functionsNumber / 2;
        }
        else
        {
            layouts += (functionsNumber / 2) + 1;
        }

        // The height is in raw pixels, not density-independent units.
        binding.functionsLayout.getLayoutParams().height = layouts * 140;

        List singleButtonFunctions = functions.stream().filter((Function x) -> isSingleButtonKind(x)).collect(Collectors.toList());

        setGuidelines(hasDoubleStatus, layouts);

        positionBottomLayout(singleButtonFunctions);

        resizeIcons();
        resizeStateIcons();
    }

    private static boolean hasDoubleStatus(Function function)
    {
        return function.getType().equals("button_double_status");
    }

    private static boolean isSingleButtonType(Function function)
    {
        return function.getType().equals("button_single");
    }

    private static boolean isSingleButtonKind(Function function)
    {
        return function.getType().equals("button_single");
    }

    /**
     * Maps the row count to guideline fractions. With a double-status pair: 5 rows give 0.8, 0.6
     * and 0.4; 4 give 0.75, 0.5 and 0.5; 3 put all three at 0.666; any other count puts them at 1.
     * Without it the third guideline goes to 0, 3 rows give 0.666 and 0.333, 2 give 0.5 and 0, and
     * any other count, such as 1, puts both at 0.
     */
    private void setGuidelines(boolean hasDoubleStatus, int layoutRows)
    {
        if(hasDoubleStatus)
        {
            switch (layoutRows)
            {
                case 5:
                    binding.firstGuideline.setGuidelinePercent(0.8f);
                    binding.secondGuideline.setGuidelinePercent(0.6f);
                    binding.thirdGuideline.setGuidelinePercent(0.4f);
                    break;
                case 4:
                    binding.firstGuideline.setGuidelinePercent(0.75f);
                    binding.secondGuideline.setGuidelinePercent(0.5f);
                    binding.thirdGuideline.setGuidelinePercent(0.5f);
                    break;
                case 3:
                    binding.firstGuideline.setGuidelinePercent(0.666f);
                    binding.secondGuideline.setGuidelinePercent(0.666f);
                    binding.thirdGuideline.setGuidelinePercent(0.666f);
                    break;
                default:
                    binding.firstGuideline.setGuidelinePercent(1);
                    binding.secondGuideline.setGuidelinePercent(1);
                    binding.thirdGuideline.setGuidelinePercent(1);
            }
        }
        else
        {
            binding.thirdGuideline.setGuidelinePercent(0);
            switch (layoutRows)
            {
                case 3:
                    binding.firstGuideline.setGuidelinePercent(0.666f);
                    binding.secondGuideline.setGuidelinePercent(0.333f);
                    break;
                case 2:
                    binding.firstGuideline.setGuidelinePercent(0.5f);
                    binding.secondGuideline.setGuidelinePercent(0);
                    break;
                default:
                    binding.firstGuideline.setGuidelinePercent(0);
                    binding.secondGuideline.setGuidelinePercent(0);
            }
        }
    }

    /**
     * Only an odd number of single buttons leaves a lone slot to reposition: five selects
     * functionLayout5, three selects functionLayout3, and any other odd count, such as one,
     * selects functionLayout1.
     */
    private void positionBottomLayout (List singleButtonFunctions)
    {
        if(singleButtonFunctions.size() % 2 == 0)
        {
            //Bottom layout neni pristupny
        }
        else
        {
            switch (singleButtonFunctions.size())
            {
                case 5:
                    constrainBelowTitle(binding.functionLayout5);
                    break;
                case 3:
                    constrainBelowTitle(binding.functionLayout3);
                    break;
                default:
                    constrainBelowTitle(binding.functionLayout1);
                    break;
            }



        }
    }

    /**
     * clone copies the current constraints of functionsLayout's children, so only the START edge
     * of the given child changes, to the parent's start, when the set is applied again.
     */
    private void constrainBelowTitle(ConstraintLayout bottomLayout)
    {
        ConstraintLayout topLayout = binding.functionsLayout;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(topLayout);
        constraintSet.connect(bottomLayout.getId(), ConstraintSet.START, binding.functionsLayout.getId(), ConstraintSet.START);
        constraintSet.applyTo(topLayout);
    }

    /**
     * Renders a state on a slot for the connection-based paths. Single buttons are counted from
     * the end of functions: with four singles, index 0 goes to slot 3 and index 3 to slot 0, so
     * index must be below the single count. Double-status functions go to applyDoubleStatusState
     * with the same index.
     */
    private void applySingleState(String loadingText, State actualState, int index,
                                  Function function)
    {
        if (function.getType().equals("button_single")) {

            int buttonIndex = (int) functions.stream().filter((Function x) -> isSingleTypeFunction(x)).count() - index - 1; //Kvoli orientacii stopkenia, aby sme to brali od ordna


            titleViews.get(buttonIndex).setText(Html.fromHtml((loadingText)));

            // GlideToVectorYou loads the state icon from its URI into the slot's image view.
            GlideToVectorYou.justLoadImage(requireActivity(), Uri.parse(actualState.getIcon()), iconViews.get(buttonIndex));

            applyStateColors(functionLayouts.get(buttonIndex), actualState, buttonIndex);



        }
        else if (function.getType().equals("button_double_status"))
        {
            applyDoubleStatusState(index, loadingText, actualState, function);
        }
    }

    /**
     * Later checks override earlier tints: active gives the success color and otherwise the
     * primary text color, loading forces the primary color, and disabled wins with the secondary
     * color. The spinner is looked up by name at run time: slot 2 uses progressBar_3, so each
     * slot's layout must hold a view with that id. Active, loading and disabled must be non-null,
     * since each is unboxed with intValue.
     */
    private void applyStateColors(ConstraintLayout functionLayout, State state, int buttonIndex)
    {
        //Ak je active, je success
        if(state.getActive().intValue() == 1)
        {
            functionLayout.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(getResources(), R.color.colorSuccess, null)));
        }
        else
        {
            functionLayout.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(getResources(), R.color.colorTextPrimary, null)));
        }

        if(state.getLoading().intValue() == 1)
        {
            functionLayout.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(getResources(), R.color.colorTextPrimary, null)));

            String spinnerName = "progressBar_" + (buttonIndex + 1);
            functionLayout.getViewById(getResources().getIdentifier(spinnerName, "id", app.getPackageName())).setVisibility(View.VISIBLE);
        }
        else
        {
            String spinnerName = "progressBar_" + (buttonIndex + 1);
            functionLayout.getViewById(getResources().getIdentifier(spinnerName, "id", app.getPackageName())).setVisibility(View.GONE);
        }

        if(state.getDisabled().intValue() == 1)
        {
            functionLayout.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(getResources(), R.color.colorTextSecondary, null)));
        }

    }

    /**
     * The double position is the double-status count minus the function index: one such function
     * at index 0 gives 1. Title and tint indexes then come out as 0 for the right half and 1 for
     * the left, and labels, images and status layouts use index 0. The icon color is the state's
     * own color attribute if present, else success when active, else the primary text color. A
     * loading state shows the overlay even when an error is also set, since the loading check runs
     * second and wins.
     */
    private void applyDoubleStatusState(int actualFunctionIndex, String loadingText, State actualState,
                                        Function function) {

        int doublesNumber = (int) functions.stream().filter((Function x) -> isDoubleStatusFunction(x)).count() - actualFunctionIndex; //Kvoli orientacii stopkenia, aby sme to brali od ordna

        // With a position of 1 the right title index is (0) × 2 + 0 = 0 and the left one is 0 + 1
        // = 1, matching the right and left entries of doubleButtonTitles.
        doubleButtonTitles.get((doublesNumber - 1) * 2 + (doublesNumber - 1)).setText(actualState.getAttributes().getTitleR());
        doubleButtonTitles.get((doublesNumber - 1) * 2 + doublesNumber).setText(actualState.getAttributes().getTitleL());

        if (actualState.getAttributes().getActiveR().intValue() == 1) {
            doubleButtonLayouts.get((doublesNumber - 1) * 2 + (doublesNumber - 1))
                    .setBackgroundTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(), R.color.colorSuccess, null)));
        } else {
            doubleButtonLayouts.get((doublesNumber - 1) * 2 + (doublesNumber - 1))
                    .setBackgroundTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(), R.color.colorTextPrimary, null)));
        }

        if (actualState.getAttributes().getActiveL().intValue() == 1) {
            doubleButtonLayouts.get((doublesNumber - 1) * 2 + doublesNumber)
                    .setBackgroundTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(), R.color.colorSuccess, null)));
        } else {
            doubleButtonLayouts.get((doublesNumber - 1) * 2 + doublesNumber)
                    .setBackgroundTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(), R.color.colorTextPrimary, null)));
        }

        // A disabled half is tinted with the route marker color after the active tint, so disabled
        // wins.
        if (actualState.getAttributes().getDisabledR().intValue() == 1) {
            doubleButtonLayouts.get((doublesNumber - 1) * 2 + (doublesNumber - 1))
                    .setBackgroundTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(), R.color.colorMarkerRoute, null)));
        }

        if (actualState.getAttributes().getDisabledL().intValue() == 1) {
            doubleButtonLayouts.get((doublesNumber - 1) * 2 + doublesNumber)
                    .setBackgroundTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(), R.color.colorMarkerRoute, null)));
        }

        doubleButtonLabels.get(doublesNumber - 1).setText(Html.fromHtml(loadingText));

        // A drawable already cached for this function id is shown at once, before updateIcon loads
        // a freshly tinted one.
        Drawable savedDrawable = (Drawable) drawableCache.getDrawables().get(function.getFunctionId());
        if (savedDrawable != null) {
            doubleButtonImages.get(doublesNumber - 1).setImageDrawable(savedDrawable);
        }

        if (actualState.getAttributes().getColor() != null) {
            functionIconUpdater.updateIcon(
                    app,
                    actualState.getIcon(),
                    actualState.getAttributes().getColor(),
                    function,
                    doublesNumber - 1
            );
            // The color attribute is stored without a leading '#', so one is added before parsing.
            String color = "#" + actualState.getAttributes().getColor();
            doubleButtonLabels.get(doublesNumber - 1).setTextColor(Color.parseColor(color));

            setLayoutStrokeColor(colorLayouts.get(doublesNumber - 1), color);
        } else if (actualState.getActive().intValue() == 1) {
            functionIconUpdater.updateIcon(
                    app,
                    actualState.getIcon(),
                    colorToHex(R.color.colorSuccess),
                    function,
                    doublesNumber - 1
            );
            doubleButtonLabels.get(doublesNumber - 1)
                    .setTextColor(ResourcesCompat.getColor(getResources(),
                                    R.color.colorSuccess, null));

            setLayoutStrokeColor(colorLayouts.get(doublesNumber - 1),
                    "#" + colorToHex(R.color.colorSuccess));
        } else {
            functionIconUpdater.updateIcon(
                    app,
                    actualState.getIcon(),
                    colorToHex(R.color.colorTextPrimary),
                    function,
                    doublesNumber - 1
            );
            doubleButtonLabels.get(doublesNumber - 1)
                    .setTextColor(ResourcesCompat.getColor(getResources(),
                                    R.color.colorTextPrimary, null));

            setLayoutStrokeColor(colorLayouts.get(doublesNumber - 1),
                    "#" + colorToHex(R.color.colorTextPrimary));
        }

        if (actualState.getAttributes().getError().intValue() == 1) {
            resizeOverlayLayout();
            setErrorState(false, binding.doubleFunctionOverlayLayout, actualState.getAttributes().getColor());
            binding.doubleFunctionOverlayLayout.setVisibility(View.VISIBLE);
        } else {
            binding.doubleFunctionOverlayLayout.setVisibility(View.GONE);
        }

        if (actualState.getLoading().intValue() == 1) {
            resizeOverlayLayout();
            setErrorState(true, binding.doubleFunctionOverlayLayout, "#" +
                    colorToHex(R.color.colorSuccess));
            binding.doubleFunctionOverlayLayout.setVisibility(View.VISIBLE);
        } else if (actualState.getAttributes().getError().intValue() != 1) {
            binding.doubleFunctionOverlayLayout.setVisibility(View.GONE);
        }

        statusLayouts.get(doublesNumber - 1).setVisibility(View.VISIBLE);
    }

    /**
     * Changes only a GradientDrawable background; other backgrounds are left as they are. The
     * stroke is four scaled pixels wide: at a scaled density of 2.75 it is 11 pixels.
     */
    private void setLayoutStrokeColor(
            ConstraintLayout layout,
            String layoutStrokeColorString
    ) {

        Drawable drawable = layout.getBackground();

        if (drawable instanceof GradientDrawable) {

            GradientDrawable shape = (GradientDrawable) drawable;

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            final int strokeWidth = (int) (metrics.scaledDensity * 4);

            final int strokeColor = Color.parseColor(layoutStrokeColorString);

            shape.setStroke(strokeWidth, strokeColor);
        }
    }

    /**
     * Makes the overlay a square of one 3.5th of the status layout's height: a 280-pixel layout
     * gives an 80-pixel overlay. Before layout the height is 0, and so is the overlay.
     */
    private void resizeOverlayLayout() {
        int layoutSize = (int) (binding.doubleFunctionStatusLayout.getHeight() / 3.5);
        binding.doubleFunctionOverlayLayout.getLayoutParams().height = layoutSize;
        binding.doubleFunctionOverlayLayout.getLayoutParams().width = layoutSize;
    }

    /**
     * All six single-slot icons are set to 63 by 63 raw pixels.
     */
    private void resizeIcons() {
        for (ImageView icon : iconViews) {
            icon.getLayoutParams().height = 63;
            icon.getLayoutParams().width = 63;
        }
    }

    /**
     * Each of the first six slots holds its own numbered double icon id, so each is looked up in
     * its own layout.
     */
    private void resizeStateIcons() {

        ((ConstraintLayout) functionLayouts.get(0)).getViewById(R.id.functionDoubleIcon01).getLayoutParams().height = 63;
        ((ConstraintLayout) functionLayouts.get(0)).getViewById(R.id.functionDoubleIcon01).getLayoutParams().width = 63;

        ((ConstraintLayout) functionLayouts.get(1)).getViewById(R.id.functionDoubleIcon02).getLayoutParams().height = 63;
        ((ConstraintLayout) functionLayouts.get(1)).getViewById(R.id.functionDoubleIcon02).getLayoutParams().width = 63;

        ((ConstraintLayout) functionLayouts.get(2)).getViewById(R.id.functionDoubleIcon03).getLayoutParams().height = 63;
        ((ConstraintLayout) functionLayouts.get(2)).getViewById(R.id.functionDoubleIcon03).getLayoutParams().width = 63;

        ((ConstraintLayout) functionLayouts.get(3)).getViewById(R.id.functionDoubleIcon04).getLayoutParams().height = 63;
        ((ConstraintLayout) functionLayouts.get(3)).getViewById(R.id.functionDoubleIcon04).getLayoutParams().width = 63;

        ((ConstraintLayout) functionLayouts.get(4)).getViewById(R.id.functionDoubleIcon05).getLayoutParams().height = 63;
        ((ConstraintLayout) functionLayouts.get(4)).getViewById(R.id.functionDoubleIcon05).getLayoutParams().width = 63;

        ((ConstraintLayout) functionLayouts.get(5)).getViewById(R.id.functionDoubleIcon06).getLayoutParams().height = 63;
        ((ConstraintLayout) functionLayouts.get(5)).getViewById(R.id.functionDoubleIcon06).getLayoutParams().width = 63;
    }

    /**
     * Loading fills the overlay with the success color, shows the spinner and hides the error
     * image. Otherwise the fill is the given hex color, written without '#', or the primary text
     * color when null, and the error icon is set while the spinner is hidden.
     */
    private void setErrorState(boolean loadingState, ConstraintLayout overlayLayout, String backgroundColor) {
        Drawable drawable = overlayLayout.getBackground();

        if (loadingState) {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable shape = (GradientDrawable) drawable;
                shape.setColor(Color.parseColor("#" + colorToHex(R.color.colorSuccess)));
            }

            binding.doubleFunctionProgressBar.setVisibility(View.VISIBLE);
            binding.doubleFunctionErrorImageView.setVisibility(View.GONE);
        } else {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable shape = (GradientDrawable) drawable;
                if (backgroundColor != null) {
                    shape.setColor(Color.parseColor("#" + backgroundColor));
                } else {
                    shape.setColor(Color.parseColor("#" + colorToHex(R.color.colorTextPrimary)));
                }
            }

            binding.doubleFunctionErrorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.error_icon, null));

            binding.doubleFunctionProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Turns an ARGB color into six hex digits by dropping the two alpha digits: 0xFF4CAF50 becomes
     * "ff4caf50" and then "4caf50". The alpha must be at least 0x10, or toHexString gives fewer
     * than eight digits and the cut removes color digits.
     */
    private String colorToHex(int colorResId) {
        return Integer.toHexString(ContextCompat.getColor(activity, colorResId)).substring(2);
    }

    private static boolean isSingleButtonFunction(Function function) {
        return function.getType().equals("button_single");
    }

    /**
     * Matches with contains, so any type whose text includes the name is collected; the order of
     * functions is kept.
     */
    private List getDoubleStatusFunctions() {
        List doubleStatusFunctions = new ArrayList();

        for (Function function : functions) {
            if (function.getType().contains("button_double_status")) {
                doubleStatusFunctions.add(function);
            }
        }

        return doubleStatusFunctions;
    }

    private List getSingleButtonFunctions() {
        List singleButtonFunctions = new ArrayList();

        for (Function function : functions) {
            if (function.getType().contains("button_single")) {
                singleButtonFunctions.add(function);
            }
        }

        return singleButtonFunctions;
    }

    /**
     * The index is the double-button position that applyDoubleStatusState passed to updateIcon, so
     * the drawable goes to the double-status image view.
     */
    private void setIndicatorDrawable(Drawable drawable, int buttonIndex) {
        doubleButtonImages.get(buttonIndex)
                .setImageDrawable(drawable);
    }

    /**
     * Maps the tapped view id to a slot: unitFunction01 to 06 give single slots 0 to 5, and 07 and
     * 08 give the double button at 0. The slot is reversed into a list index, which
     * applyFunctionState reverses back: with four singles, tapping slot 0 selects function 3, and
     * applyFunctionState with index 3 draws on slot 4 - 3 - 1 = 0. For the double button, index 0
     * becomes count - 1, which applyDoubleStatusState turns back into position 1.
     */
    private void onFunctionClick(View v) {
        int actualFunctionIndex = 0;
        boolean isSingleBtn = false;

        if (v.getId() == R.id.unitFunction01ConstraintLayout) {
            actualFunctionIndex = 0;
            isSingleBtn = true;
        } else if (v.getId() == R.id.unitFunction02ConstraintLayout) {
            actualFunctionIndex = 1;
            isSingleBtn = true;
        } else if (v.getId() == R.id.unitFunction03ConstraintLayout) {
            actualFunctionIndex = 2;
            isSingleBtn = true;
        } else if (v.getId() == R.id.unitFunction04ConstraintLayout) {
            actualFunctionIndex = 3;
            isSingleBtn = true;
        } else if (v.getId() == R.id.unitFunction05ConstraintLayout) {
            actualFunctionIndex = 4;
            isSingleBtn = true;
        } else if (v.getId() == R.id.unitFunction06ConstraintLayout) {
            actualFunctionIndex = 5;
            isSingleBtn = true;
        } else if (v.getId() == R.id.unitFunction07ConstraintLayout
                || v.getId() == R.id.unitFunction08ConstraintLayout) {
            isSingleBtn = false;
        } else {
            throw new IllegalArgumentException();
        }

        Unit unit = activity.getUnit();

        List<Function> functions;
        if (isSingleBtn) {
            functions = getSingleButtonFunctions();
        } else {
            functions = getDoubleStatusFunctions();
        }

        int buttonActualIndex = functions.size() - actualFunctionIndex - 1;

        Function function = (Function) functions.get(buttonActualIndex);

        // The current state comes from the controller's per-function map; a literal resolver
        // replaces it with its fixed id.
        String functionStateId = (String) bluetoothController.getFunctionStates().get(function.getFunctionId());

        if (function.getStateResolver().getType().equals("literal")) {
            functionStateId = function.getStateResolver().getId();
        }

        // The first transition leaving the current state is used; a null current state matches
        // none, since equals with null is false.
        Transition transition = null;
        for (final Transition item : function.getTransitions()) {
            if (item.getFunctionStateIdFrom().equals(functionStateId)) {
                transition = item;
                break;
            }
        }

        State actualState = null;
        for (final State state : function.getStates()) {
            if (transition != null && state.getId().equals(transition.getFunctionStateIdTo())) {
                actualState = state;
                break;
            }
        }

        // The target state is shown before the action is sent; when no transition exists the
        // method returns having drawn nothing.
        if (actualState != null) {
            applyFunctionState(actualState, buttonActualIndex, function);
        }

        if (transition == null) {
            return;
        }

        if (transition.getAction() == null) {
            List<String> functionsIds = new ArrayList<>();
            for (Function item : functions) {
                functionsIds.add(item.getFunctionId());
            }

            StringBuilder ids = new StringBuilder();

            for (String id : functionsIds) {
                ids.append(id).append(",");
            }

            // The list is never empty here, since the function was taken from it, so there is
            // always a trailing comma to delete.
            ids.deleteCharAt(ids.length() - 1);

            app.logDetailed(
                    "error",
                    "lifecycle",
                    "UnitMapFragment.clickFunction cb_018",
                    "Action je null",
                    "unitId: " +
                            unit.getId() +
                            ", functionId: " +
                            function.getFunctionId() +
                            ", stateId: " +
                            functionStateId +
                            ", transitionIdFrom: " +
                            transition.getFunctionStateIdFrom() +
                            ", currentFunction: " +
                            actualFunctionIndex +
                            ", isSingleBtn: " +
                            isSingleBtn +
                            ", functionsSize: " +
                            functions.size() +
                            ", functionsId: " +
                            ids
            );

            return;
        }

        // An unknown action type does nothing; web requests are sent whatever the Bluetooth state.
        switch (transition.getAction().getType()) {
            case "web_request":
                sendWebRequest(
                        unit,
                        function,
                        transition,
                        buttonActualIndex
                );
                break;
            case "command_try":
                // Bluetooth actions are sent only when the connection is READY. In any other state
                // they are dropped without a message and the button shows its state from before the
                // tap again.
                if (bluetoothController.getState() == ConnectionState.READY) {
                    bluetoothController.sendAction(transition.getAction(), function, unit.getId());
                } else {
                    restoreFunctionState(function, functionStateId, buttonActualIndex);
                }
                break;
            case "command_switch":
                // Same rule as command_try: without a READY connection the switch command is not
                // sent and the previous state is drawn again.
                if (bluetoothController.getState() == ConnectionState.READY) {
                    bluetoothController.sendFunction(transition.getAction().getSwitchCmd(), function, unit.getId());
                } else {
                    restoreFunctionState(function, functionStateId, buttonActualIndex);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Asks the API for the unit's online functions with the target state. Retrofit delivers the
     * callback on the main thread. On success, the matching unit's filtered functions replace the
     * functions field, and if the tapped function has a single-button state with a title, that
     * state's title and icon are drawn on its slot. Double-status functions are not redrawn here.
     */
    private void sendWebRequest(
            Unit unit,
            Function function,
            Transition transition,
            int buttonActualIndex
    ) {
        apiService.getOnlineFunctions(unit.getId(), function.getFunctionId(), transition.getFunctionStateIdTo()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (final Unit onlineUnit : ((OnlineIndex) response.body()).getResponse().getData()) {
                        // Matching uses Unit.equals, so only the unit this screen shows updates
                        // the buttons.
                        if (onlineUnit.equals(unit)) {
                            functions = filterAllowedFunctions(onlineUnit.getFunctions());

                            for (final Function item : onlineUnit.getFunctions()) {
                                if (function.getFunctionId().equals(item.getFunctionId())) {
                                    State actualState = null;
                                    for (State state : item.getStates()) {
                                        // The state is picked by the resolver id the server
                                        // returned, not by the target id that was sent.
                                        if (state.getId().equals(item.getStateResolver().getId())) {
                                            actualState = state;
                                            break;
                                        }
                                    }

                                    if (actualState != null && actualState.getTitle() != null && isSingleButton(item)) {
                                        String loadingText =
                                                actualState.getTitle()
                                                        .replaceFirst("\\*\\*", "<b>")
                                                        .replaceFirst("\\*\\*", "</b>");

                                        // Counted over the functions list just replaced, so the
                                        // slot follows the server's function set.
                                        int buttonIndex = (int) functions.stream().filter((Function x) -> isSingleButton(x)).count() - buttonActualIndex - 1; //Kvoli orientacii stopkenia, aby sme to brali od ordna

                                        titleViews.get(buttonIndex).setText(Html.fromHtml((loadingText)));

                                        GlideToVectorYou.justLoadImage(requireActivity(), Uri.parse(actualState.getIcon()), iconViews.get(buttonIndex));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                System.err.println("FAIL FUNCTIONS");
                t.printStackTrace();
                // The button goes back from the target state shown on click to the unit's state.
                if (isAdded()) {
                    refreshFunctionButtons();
                }
            }

            private static boolean isSingleButton(Function function)
            {
                return function.getType().equals("button_single");
            }
        });
    }

    /**
     * Keeps a function only when every used action and channel is allowed and its supported modes
     * include the app's current mode. Example: actions [web_request] with channels [web, sms] is
     * dropped for sms. Empty action or channel lists pass their checks, and the input order is
     * kept.
     */
    private List filterAllowedFunctions(List<Function> unfilteredFunctions) {
        List filteredFunctions = new ArrayList<>();

        for (final Function function : unfilteredFunctions) {
            boolean actionsAllowed = true;
            for (final String action : function.getUsedActions()) {
                if (!allowedActions.contains(action)) {
                    actionsAllowed = false;
                    break;
                }
            }

            if (!actionsAllowed) {
                continue;
            }

            boolean channelsAllowed = true;
            for (final String channel : function.getUsedChannels()) {
                if (!allowedChannels.contains(channel)) {
                    channelsAllowed = false;
                    break;
                }
            }

            if (function.getSupportedModes().contains(app.getMode().getValue()) && channelsAllowed) {
                filteredFunctions.add(function);
            }
        }

        return filteredFunctions;
    }

    /**
     * Runs on every poll: if the unit has a Bluetooth UART channel whose device name is a key
     * among the discovered devices, the unit is marked as Bluetooth-capable with that key as its
     * address, and a connection is then attempted.
     */
    private void refreshUnitData() {
        Unit unit = activity.getUnit();

        if (unit.getChannels() != null && unit.getChannels().getBluetooth4Uart() != null) {
            final String bluetoothAddress = unit.getChannels().getBluetooth4Uart().getDeviceName();
            if (bluetoothController.getDiscoveredDevices().containsKey(bluetoothAddress)) {
                unit.setBluetooth(true);
                unit.setBluetoothAddress(bluetoothAddress);
            }
        }

        connectBluetoothUnit(activity.getUnit());
    }

    /**
     * Rebuilds every button from the unit's filtered functions, or hides the area when none
     * remain. Single and double-status functions keep separate counters that advance in list order
     * and are reversed into slots later. A literal resolver draws the state named by its id. An
     * action_result resolver draws its default state until the layout is done, then follows the
     * connection state. Other resolver types are skipped without advancing a counter.
     */
    public void refreshFunctionButtons() {
        Unit unit = activity.getUnit();

        for (Function function1 : unit.getFunctions()) {
            System.err.println("AAA " + function1.getFunctionId());
        }

        functions = filterAllowedFunctions(unit.getFunctions());


        for (final Function function1 : functions) {
            System.err.println("BBB " + function1.getFunctionId());
        }

        if (functions.isEmpty()) {
            binding.functionsLayout.setVisibility(View.GONE);
        } else {
            //Nastav layouty!!!
            binding.functionsLayout.setVisibility(View.VISIBLE);

            // The counters are positions within each button type, not slots; applyFunctionState
            // and applySingleState reverse them.
            int singleButtonIndex = 0;
            int doubleStatusIndex = 0;

            for (final Function function : functions) {
                if (!function.getType().equals("button_single") &&
                        !function.getType().equals("button_double_status")) {
                    continue;
                }

                State actualState = null;
                for (final State state : function.getStates()) {
                    if (state.getId().equals(function.getStateResolver().getId())) {
                        actualState = state;
                        break;
                    }
                }

                switch (function.getStateResolver().getType()) {
                    case "literal":
                        // The slot of the function's own type at the current counter is made visible.
                        if (function.getType().equals("button_single"))
                        functionLayouts.get(singleButtonIndex).setVisibility(View.VISIBLE);
                        else
                        statusLayouts.get(doubleStatusIndex).setVisibility(View.VISIBLE);

                        if (function.getType().equals("button_single")) {
                            if (actualState != null) {
                                applyFunctionState(actualState, singleButtonIndex, function);
                            }

                            singleButtonIndex++;
                        } else {
                            if (actualState != null) {
                                applyFunctionState(actualState, doubleStatusIndex, function);
                            }

                            doubleStatusIndex++;
                        }
                        break;
                    case "action_result":
                        if ((function.getType().equals("button_single") || function.getType().equals(
                                "button_double_status"
                        )) && !layoutDone) {
                            Optional<State> defaultState = function.getStates().stream().filter(
                                    (final State x) -> isDefaultState(function, x)).findFirst();

                            if (function.getType().equals("button_single")) {
                                if (defaultState.isPresent()) {
                                    applyFunctionState(defaultState.get(), singleButtonIndex, function);
                                }

                                singleButtonIndex++;
                            } else {
                                if (defaultState.isPresent()) {
                                    applyFunctionState(
                                            defaultState.get(),
                                            doubleStatusIndex,
                                            function
                                    );
                                }

                                doubleStatusIndex++;
                            }
                        } else {
                            if (function.getType().equals("button_single")) {
                                // In connection states other than READY or DISCONNECTED the slot
                                // is left as it was, but the counter still advances so later
                                // functions keep their positions.
                                updateByConnection(function, singleButtonIndex);
                                singleButtonIndex++;
                            } else if (function.getType().equals("button_double_status")) {
                                updateByConnection(function, doubleStatusIndex);
                                doubleStatusIndex++;
                            }
                        }

                        break;
                }
            }

            // Runs once per layoutDone reset, after the counters have placed every function.
            layoutFunctionButtons();
        }
    }

    /**
     * The resolver's default action holds a state id, compared with the state's id.
     */
    private static boolean isDefaultState(Function function, State state)
    {
        return function.getStateResolver().getDefaultAction().equals(state.getId());
    }

    /**
     * Draws the state with the given id again; with a null or unknown id nothing is drawn and the
     * target state shown on tap stays.
     */
    private void restoreFunctionState(Function function, String stateId, int buttonIndex) {
        for (State state : function.getStates()) {
            if (state.getId().equals(stateId)) {
                applyFunctionState(state, buttonIndex, function);
                return;
            }
        }
    }

    /**
     * The title turns its first "**" into <b> and the next into </b>: "Engine **ON**" becomes
     * "Engine <b>ON</b>"; a null title becomes an empty string. After drawing, the state is stored
     * on the function and, when the controller has a data handler, passed to it, which the
     * connection-based paths through applySingleState do not do.
     */
    private void applyFunctionState(State actualState, int buttonIndex, Function function) {



        String loadingText =
                actualState.getTitle() == null
                ? ""
                : actualState.getTitle()
                        .replaceFirst("\\*\\*", "<b>")
                        .replaceFirst("\\*\\*", "</b>");

        if (function.getType().equals("button_single")) {
            int buttonActualIndex = (int) functions.stream().filter((Function x) -> isSingleButtonFunction(x)).count() - buttonIndex - 1; //Kvoli orientacii stopkenia, aby sme to brali od ordna

            titleViews.get(buttonActualIndex).setText(Html.fromHtml(loadingText));

            GlideToVectorYou.justLoadImage(requireActivity(), Uri.parse(actualState.getIcon()), iconViews.get(buttonActualIndex));

            applyStateColors(functionLayouts.get(buttonActualIndex), actualState, buttonActualIndex);

            // The slot is made visible here, so a slot first shown by applyFunctionState needs no
            // separate visibility call.
            functionLayouts.get(buttonActualIndex).setVisibility(View.VISIBLE);
        } else if (function.getType().equals("button_double_status")) {

            applyDoubleStatusState(buttonIndex, loadingText, actualState, function);

        }


        function.setActualState(actualState);

        if(bluetoothController.getDataHandler() != null)
        {
            bluetoothController.getDataHandler().updateItem(function);
        }


    }

    /**
     * Only READY and DISCONNECTED draw anything; scanning, connecting and the other states leave
     * the slot unchanged.
     */
    private void updateByConnection(Function function, int index) {
        switch(this.bluetoothController.getState()) {
            case READY:
                this.applyConnectedState(function, index);
                return;
            case DISCONNECTED:
                this.applyDisconnectedState(function, index);
                return;
            default:
        }
    }

    /**
     * With no state id from the controller for this function, nothing is drawn; otherwise the
     * matching state's title is converted to bold markup and drawn.
     */
    public void applyConnectedState(Function function, int buttonIndex) {
        String buttonStateId = (String) this.bluetoothController.getFunctionStates().get(function.getFunctionId());

        if(buttonStateId == null)
        {
            return;
        }

        State actualState = null;
        for(State state: function.getStates()) {
            if(state.getId().equals(buttonStateId)){
                actualState = state;
                break;
            }
        }



        if(actualState != null) {
            String loadingText = actualState.getTitle() == null
                    ? ""
                    : actualState.getTitle()
                    .replaceFirst("\\*\\*", "<b>")
                    .replaceFirst("\\*\\*", "</b>");

            applySingleState(loadingText ,actualState,buttonIndex, function);
        }
    }

    /**
     * A disconnected unit shows the state named by the resolver's default action.
     */
    private void applyDisconnectedState(Function function, int buttonIndex) {
        String buttonStateId = function.getStateResolver().getDefaultAction();

        State actualState = null;
        for(State state: function.getStates()) {
            if(state.getId().equals(buttonStateId)){
                actualState = state;
                break;
            }
        }

        if(actualState != null) {
            String loadingText = actualState.getTitle() == null
                    ? ""
                    : actualState.getTitle()
                    .replaceFirst("\\*\\*", "<b>")
                    .replaceFirst("\\*\\*", "</b>");

            applySingleState(loadingText, actualState, buttonIndex, function);
        }
    }

    /**
     * Icons and label colors change only when setMapType accepts the type. The left tab is 0, the
     * middle 1 and the right 2; the selected one gets the background color, the others the divider
     * color. Any other value changes nothing visible.
     */
    protected void setTabSelected(int n) {
        if (mapHelper.setMapType(n)) {
            if (n == 0) {
                binding.firstMapTypeImageView.setImageResource(R.drawable.tab_z);
                binding.thirdMapTypeImageView.setImageResource(R.drawable.tab_pozdlz_dark);
                binding.secondMapTypeImageView.setImageResource(R.drawable.tab_satg_dark);
                binding.firstMapTypeTextView.setTextColor(getResources().getColor(R.color.colorBackground));
                binding.thirdMapTypeTextView.setTextColor(getResources().getColor(R.color.colorDivider));
                binding.secondMapTypeTextView.setTextColor(getResources().getColor(R.color.colorDivider));
            } else if (n == 1) {
                binding.firstMapTypeImageView.setImageResource(R.drawable.tab_z_dark);
                binding.thirdMapTypeImageView.setImageResource(R.drawable.tab_pozdlz_dark);
                binding.secondMapTypeImageView.setImageResource(R.drawable.tab_satg);
                binding.firstMapTypeTextView.setTextColor(getResources().getColor(R.color.colorDivider));
                binding.thirdMapTypeTextView.setTextColor(getResources().getColor(R.color.colorDivider));
                binding.secondMapTypeTextView.setTextColor(getResources().getColor(R.color.colorBackground));
            } else if (n == 2) {
                binding.firstMapTypeImageView.setImageResource(R.drawable.tab_z_dark);
                binding.thirdMapTypeImageView.setImageResource(R.drawable.tab_pozdlz);
                binding.secondMapTypeImageView.setImageResource(R.drawable.tab_satg_dark);
                binding.firstMapTypeTextView.setTextColor(getResources().getColor(R.color.colorDivider));
                binding.thirdMapTypeTextView.setTextColor(getResources().getColor(R.color.colorBackground));
                binding.secondMapTypeTextView.setTextColor(getResources().getColor(R.color.colorDivider));
            }
        }
    }

    /**
     * Each option uses the unit's current latitude and longitude. The English locale keeps a
     * decimal point, so 48.148598 is never written with a comma that would break the
     * comma-separated pair, and %f gives six decimals. The first option opens navigation in the
     * maps app's package, the second opens a navigation web link, and the third copies the
     * coordinates to the clipboard. Returns true so the menu treats every click as handled.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_google_maps) {
            Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", activity.getUnit().getLocation().getLatLng().latitude, activity.getUnit().getLocation().getLatLng().longitude));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");

            startActivity(mapIntent);
        } else if (item.getItemId() == R.id.menu_waze) {
            Uri wazeIntentUri = Uri.parse(String.format(Locale.ENGLISH, "https://waze.com/ul?ll=%f, %f&navigate=yes", activity.getUnit().getLocation().getLatLng().latitude, activity.getUnit().getLocation().getLatLng().longitude));
            Intent wazeIntent = new Intent(Intent.ACTION_VIEW, wazeIntentUri);

            startActivity(wazeIntent);
        } else if (item.getItemId() == R.id.menu_copy_coordinates) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("coordinates", String.format(Locale.ENGLISH, "%f, %f", activity.getUnit().getLocation().getLatLng().latitude, activity.getUnit().getLocation().getLatLng().longitude));
            clipboard.setPrimaryClip(clip);
        }
        return true;
    }

    /**
     * A map tap hides the overlay and brings back the buttons that onHideControlsClick hid; the
     * track button returns only for ignition element type 1, the same case in which refreshUnit
     * shows it.
     */
    private void onMapClick(LatLng latLng) {
        binding.mapOverlayLayout.setVisibility(View.GONE);
        binding.hideControlsButton.show();
        binding.followButton.show();
        if (activity.getUnit().getIgn().getElementType() == 1) {
            binding.trackButton.show();
        }
    }

    /**
     * Every camera move start pauses following until the camera is idle. Only a move not marked by
     * cameraMoved, such as a user drag, turns following off and greys the button. Example:
     * refreshUnit sets cameraMoved and recenters, so this callback keeps following and resets the
     * flag; a later drag then turns following off.
     */
    private void onCameraMoveStarted(int reason) {
        if (!cameraMoved) {
            followCamera = false;

            ViewCompat.setBackgroundTintList(binding.followButton, ColorStateList.valueOf(getResources().getColor(R.color.colorDivider)));
        }
        cameraMoved = false;

        followPaused = true;
    }

    /**
     * Returning true consumes the marker click, so the map's default marker behavior does not run.
     */
    private static boolean consumeMarkerClick(Marker marker) {
        return true;
    }

    private void clearFollowPause() {
        followPaused = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapViewLayout.getRoot().onLowMemory();
    }

    /**
     * bluetoothActive must be set before the synthetic event, or propertyChange would ignore it.
     * The event repeats the current state as both old and new value, so the views match the
     * controller after a pause. Polling is then posted here for DISCONNECTED, SCANNING and
     * NOT_SUPPORTED.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.mapViewLayout.getRoot().onResume();

        if (activity.getUnit().getChannels() != null && activity.getUnit().getChannels().getBluetooth4Uart() != null) {
            bluetoothActive = true;
            propertyChange(new PropertyChangeEvent(this, "state", bluetoothController.getState(), bluetoothController.getState()));
        }

        if (bluetoothController.getState().equals(ConnectionState.DISCONNECTED) ||
                bluetoothController.getState().equals(ConnectionState.SCANNING) ||
                bluetoothController.getState().equals(ConnectionState.NOT_SUPPORTED)
        ) {
            uiHandler.post(refreshTask);
        }

        app.log("debug", "lifecycle", "Spustenie Fragmentu Mapa Vozidla");
    }

    /**
     * Removing the task stops the one-second poll while the fragment is paused; onResume may post
     * it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.mapViewLayout.getRoot().onPause();

        if (activity.getUnit().getChannels() != null && activity.getUnit().getChannels().getBluetooth4Uart() != null) {
            bluetoothActive = false;
        }

        app.log("debug", "lifecycle", "Pauznutie Fragmentu Mapa Vozidla");

        uiHandler.removeCallbacks(refreshTask);
    }

    /**
     * Does nothing until the map is ready, the unit exists and the fragment is added. Clearing the
     * map removes the marker and any route, so both are drawn again on each call. Indicator values
     * are rebound by tag, so the unit must not have more indicators than addIndicatorViews
     * created. Ends with refreshFunctionButtons.
     */
    public void refreshUnit() {
        Unit unit = activity.getUnit();
        Resources r = activity.getResources();
        if (mapHelper.getMap() != null && unit != null && isAdded()) {
            mapHelper.clearFocus();
            mapHelper.getMap().clear();
            int color;
            if (unit.getLocation() != null) {
                binding.noLocationLayout.setVisibility(View.GONE);

                // The ignition element type picks the marker color and whether the track button
                // shows: 0 is off, 1 is standby, and any other value uses the ignition-on color.
                switch (unit.getIgn().getElementType()) {
                    case 0: //Zapalovanie je vypnute
                        color = getResources().getColor(R.color.colorIgnitionOff);
                        binding.trackButton.hide();
                        break;
                    case 1: //Zapalovanie je v standby
                        color = getResources().getColor(R.color.colorIgnitionStandby);
                        binding.trackButton.show();
                        break;

                    default:
                        color = getResources().getColor(R.color.colorIgnitionOn);
                        binding.trackButton.hide();
                        break;
                }

                mapHelper.showDefaultMarker(color,unit.getLocation(),
                        unit.getVehicleRegistration());

                // The route is drawn in the marker color from all points collected since recording
                // started, ending with the current location.
                if (recordingTrack) {
                    if (!unit.getCoordinates().isEmpty()) {
                        trackPoints.addAll(unit.getCoordinates());
                    }

                    trackPoints.add(unit.getLocation());
                    mapHelper.drawRoute(trackPoints, color, true);
                }

                if (firstLocation) {

                    firstLocation = false;

                    // cameraMoved marks the next zoom-change callback as caused by the app, so
                    // onCameraMoveStarted does not turn following off.
                    cameraMoved = true;
                    mapHelper.zoomTo(14.0F);
                } else if (followCamera && !followPaused) {
                    cameraMoved = true;
                    mapHelper.focusOverlay();
                }
            } else {
                binding.noLocationLayout.setVisibility(View.VISIBLE);
            }

            lineAdapter.setLines(unit.getLines());
            if (app.getMode().getValue().equals("offline")) {
                binding.todayLayout.setVisibility(View.GONE);
            } else {
                binding.todayLayout.setVisibility(View.VISIBLE);
            }

            if (unit.getIndicators() != null && !unit.getIndicators().isEmpty()) {
                binding.indicatorsLayout.setVisibility(View.VISIBLE);
                for (int index = 0; index < unit.getIndicators().size(); index++)
                {
                    Indicator indicator = unit.getIndicators().get(index);
                    ConstraintLayout layout = (ConstraintLayout) binding.indicatorsLinearLayout.findViewWithTag(index);

                    bindIndicator(layout, indicator.getValue(), indicator.getIcon());
                }
            } else {
                binding.indicatorsScrollView.setVisibility(View.GONE);
                binding.indicatorsLayout.setVisibility(View.GONE);
            }

            if (unit.getLocation() != null && unit.getLines() != null) {
                binding.addressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                binding.addressLayout.setVisibility(View.VISIBLE);

                // Only a unit with ignition type 0 has its address looked up; other units show raw
                // coordinates.
                if (unit.getIgn().getElementType() == 0) {
                    Geocoder geocoder = new Geocoder(activity);
                    List<Address> addresses = null;

                    try {
                        addresses = geocoder.getFromLocation(unit.getLocation().getLatLng().latitude, unit.getLocation().getLatLng().longitude, 1);
                    } catch (IOException e) {
                        // Only an IOException whose message is exactly "Service not Available"
                        // raises the dialog; other failures are only printed, and the address
                        // falls back to the unknown-location text.
                        if (e.getMessage().equals("Service not Available") && !geocodeErrorShown) {
                            geocodeErrorShown = true;
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle(r.getString(R.string.warning)).setMessage(r.getString(R.string.geocodingNotAvailable));
                            alertDialogBuilder.setPositiveButton("OK",
                                    (dialogInterface, i) ->
                                            dismissAlert(dialogInterface, i)
                            );

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }

                        e.printStackTrace();
                    }

                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);

                        int firstLineIndex;

                        if (address.getMaxAddressLineIndex() > 1) {
                            firstLineIndex = 1;
                        } else {
                            firstLineIndex = 0;
                        }

                        StringBuilder addressLine = new StringBuilder();

                        if (address.getAddressLine(firstLineIndex) != null) {
                            addressLine.append(address.getAddressLine(firstLineIndex));
                        }

                        if (address.getMaxAddressLineIndex() > 2) {
                            firstLineIndex++;
                        }

                        if (address.getAddressLine(firstLineIndex + 1) != null) {
                            addressLine.append(", ").append(address.getAddressLine(firstLineIndex + 1));
                        }
                        binding.addressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                        binding.addressTextView.setText(addressLine.toString());
                    } else {
                        binding.addressTextView.setText(r.getString(R.string.locationUnknown));
                    }
                } else {
                    // Coordinates use six decimals and a decimal point in every locale.
                    binding.addressTextView.setText(String.format(Locale.ENGLISH, "%.6f, %.6f", unit.getLocation().getLatLng().latitude, unit.getLocation().getLatLng().longitude));
                }
            } else {
                binding.addressLayout.setVisibility(View.GONE);
            }

            refreshFunctionButtons();
        }
    }

    /**
     * Given to MapController as the map-ready callback; it registers the map listeners and draws
     * the unit for the first time.
     */
    public void setupMapListeners() {
        mapHelper.getMap().setOnMapClickListener(latLng -> onMapClick(latLng));
        mapHelper.getMap().setOnCameraMoveStartedListener(reason -> onCameraMoveStarted(reason));
        mapHelper.getMap().setOnMarkerClickListener(marker -> consumeMarkerClick(marker));
        mapHelper.getMap().setOnCameraIdleListener(this::clearFollowPause);
        refreshUnit();
    }

    /**
     * Acts only when refreshUnitData has marked the unit as Bluetooth-capable. The
     * discovered-device key equal to the unit's address gives a value that is passed to
     * getRemoteDevice. When the UART service has no units, the offline units stored in preferences
     * are deserialized and handed to the controller first. A read failure is printed and the
     * connection is still attempted. Called on every poll while polling runs.
     */
    private void connectBluetoothUnit(Unit unit) {
        if (unit != null && unit.getBluetooth() != null && unit.getBluetooth()) {
            Optional<String> deviceOptional = bluetoothController
                    .getDiscoveredDevices()
                    .keySet()
                    .stream()
                    .filter(x -> matchesBluetoothAddress(unit, x))
                    .findFirst();

            if (deviceOptional.isPresent()) {
                String deviceAddress = deviceOptional.get();
                String bluetoothName = (String) bluetoothController.getDiscoveredDevices().get(deviceAddress);

                if (bluetoothController.getUartService().getUnits() == null) {
                    try {
                        String unitsJson = prefs.getString("sk.valretix.tssmonitoring.offlineUnits", null);
                        ArrayList<Unit> units = (ArrayList<Unit>) ObjectSerializer.deserialize(unitsJson);
                        bluetoothController.setUnits(units);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                bluetoothController.getUartService().connect(
                        bluetoothController
                                .getBluetoothAdapter()
                                .getRemoteDevice(bluetoothName),
                        10,
                        bluetoothController
                );
            }
        }
    }

    private static boolean matchesBluetoothAddress(Unit unit, String x)
    {
        return x.equals(unit.getBluetoothAddress());
    }

    public void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.unit_maps_menu, popup.getMenu());
        popup.setOnMenuItemClickListener((MenuItem item) -> {
            return onMenuItemSelected(item);
        });
        popup.show();
    }

    /**
     * The icon and text color follow the mode that toggleDetailView on the map controller reports
     * after toggling.
     */
    public void toggleDetailView(View v)
    {
        if (mapHelper.toggleDetailView())
        {
            binding.mapDetailImageView.setImageResource(R.drawable.basic_view_icon);
            binding.mapDetailTextView.setTextColor(getResources().getColor(R.color.colorBackground));
        }
        else
        {
            binding.mapDetailImageView.setImageResource(R.drawable.detailed_view_icon);
            binding.mapDetailTextView.setTextColor(getResources().getColor(R.color.colorDivider));
        }
    }

    /**
     * Turning following on needs focusOverlay to succeed; cameraMoved is then set so the camera
     * move it starts does not turn following off again.
     */
    public void toggleFollowCamera(View v) {
        if (followCamera) {

            ViewCompat.setBackgroundTintList(
                    binding.followButton,
                    ColorStateList.valueOf(
                            getResources()
                                    .getColor(R.color.colorDivider)
                    )
            );
            followCamera = false;
        } else {

            if (mapHelper.focusOverlay())
            {
                ViewCompat.setBackgroundTintList(binding.followButton, ColorStateList.valueOf(getResources().getColor(R.color.colorAccentLight)));
                followCamera = true;
                cameraMoved = true;
            }
        }
    }

    /**
     * Passing false makes the next refreshFunctionButtons lay out the buttons again and show
     * action_result functions in their default state.
     */
    public void setLayoutDone(boolean layoutDone) {
        this.layoutDone = layoutDone;
    }

    /**
     * Stops the activity's timers first. Stopping a recording greys the button, drops the
     * collected points and restarts the refresh timer with no delay; starting one highlights the
     * button and starts the online drive. Requires binding, which is why requestTrackingStart only
     * sets a flag.
     */
    public void toggleTracking() {
        activity.stopTimers();
        if (recordingTrack) {
            ViewCompat.setBackgroundTintList(binding.trackButton, ColorStateList.valueOf(getResources().getColor(R.color.colorDivider)));
            recordingTrack = false;
            trackPoints.clear();

            activity.startRefreshTimer(0L);
        } else {
            recordingTrack = true;
            ViewCompat.setBackgroundTintList(binding.trackButton, ColorStateList.valueOf(getResources().getColor(R.color.colorAccentLight)));


            activity.startOnlineDrive();
        }
    }

    /**
     * onCreateView consumes the flag; a request made while the view already exists waits for the
     * next onCreateView.
     */
    public void requestTrackingStart() {
        pendingTrackingStart = true;
    }

    /**
     * Resets the start time to now, clears the activity's current fragment and lets it show the
     * today or calendar view.
     */
    public void onResetClick(View v) {
        activity.setStartTime(ZonedDateTime.now());
        activity.setCurrentFragment(null);
        activity.showTodayOrCalendar();
    }

    private void onTrackButtonClick(View v) {
        toggleTracking();
    }

    /**
     * The overlay appears 100 ms after the buttons start hiding; a map tap reverses both.
     */
    public void onHideControlsClick(View v) {
        binding.hideControlsButton.hide();
        binding.followButton.hide();
        binding.trackButton.hide();
        uiHandler.postDelayed(() -> {
            showMapOverlay();
        },100);
    }
    private void onLeftTabClick(View v) {
        setTabSelected(0);
    }
    private void onRightTabClick(View v) {
        setTabSelected(2);
    }
    private void onCenterTabClick(View v) {
        setTabSelected(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.mapViewLayout.getRoot().onDestroy();
        // The controller outlives the fragment; the listener added in onCreate goes with it.
        bluetoothController.removeStateListener(this);
        app.log("debug", "lifecycle", "Ukoncenie Fragmentu Mapa Vozidla");
    }

    /**
     * Handles only "state" events while bluetoothActive is set. Each state sets the header icon
     * and the status text; SCANNING, AUTHENTICATING, READY and DISCONNECTED also re-render the
     * buttons. CONNECTING, AUTHENTICATING and READY stop polling, and NOT_SUPPORTED tries to
     * restart scanning.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (bluetoothActive && "state".equals(event.getPropertyName())) {
            switch ((ConnectionState) event.getNewValue()) {
                case SCANNING:
                    binding.bluetoothStatusTextView.setVisibility(View.VISIBLE);
                    binding.bluetoothStatusTextView.setText(getResources().getString(R.string.scanning));
                    activity.getHeaderImage().setImageResource(R.drawable.unit_icon_bluetooth_disconnected);
                    activity.getHeaderImage().setVisibility(View.VISIBLE);
                    refreshFunctionButtons();
                    break;
                case CONNECTING:
                    binding.bluetoothStatusTextView.setVisibility(View.VISIBLE);
                    activity.getHeaderImage().setImageResource(R.drawable.unit_icon_bluetooth_connecting);
                    activity.getHeaderImage().setVisibility(View.VISIBLE);
                    binding.bluetoothStatusTextView.setText(getResources().getString(R.string.connecting));
                    uiHandler.removeCallbacks(refreshTask);
                    break;
                case AUTHENTICATING:
                    binding.bluetoothStatusTextView.setVisibility(View.VISIBLE);
                    binding.bluetoothStatusTextView.setText(getResources().getString(R.string.authenticating));
                    activity.getHeaderImage().setImageResource(R.drawable.unit_icon_bluetooth_connected);
                    activity.getHeaderImage().setVisibility(View.VISIBLE);
                    refreshFunctionButtons();
                    uiHandler.removeCallbacks(refreshTask);
                    break;
                case READY:
                    binding.bluetoothStatusTextView.setVisibility(View.GONE);
                    activity.getHeaderImage().setImageResource(R.drawable.unit_icon_bluetooth_connected);
                    activity.getHeaderImage().setVisibility(View.VISIBLE);
                    refreshFunctionButtons();
                    uiHandler.removeCallbacks(refreshTask);
                    break;
                case DISCONNECTED:
                    binding.bluetoothStatusTextView.setVisibility(View.VISIBLE);
                    binding.bluetoothStatusTextView.setText(getResources().getString(R.string.disconnected));
                    activity.getHeaderImage().setImageResource(R.drawable.unit_icon_bluetooth_disconnected);
                    activity.getHeaderImage().setVisibility(View.VISIBLE);
                    refreshFunctionButtons();
                    // Polling starts again after a lost link (onResume posts it itself).
                    if (event.getOldValue() != event.getNewValue()) {
                        // Removing before posting keeps a single chain of the task; two posts
                        // would poll twice a second.
                        uiHandler.removeCallbacks(refreshTask);
                        uiHandler.post(refreshTask);
                    }
                    break;
                case NOT_SUPPORTED:
                    binding.bluetoothStatusTextView.setVisibility(View.GONE);
                    app.log("channel", "bluetooth4_uart_sec0", "Zistujem permissions");
                    activity.getHeaderImage().setImageResource(R.drawable.unit_icon_bluetooth_disconnected);
                    activity.getHeaderImage().setVisibility(View.VISIBLE);
                    restartConnection();
                    break;
            }
        }
    }

    /**
     * With Bluetooth disabled nothing happens; otherwise the scanner is set up and a scan is
     * started.
     */
    private void restartConnection() {
        if (bluetoothController.isBluetoothEnabled()) {
            bluetoothController.initScanner();
            bluetoothController.startScan();
        }
    }

    /**
     * Request code 1 is the one requestCall uses; only the first result is checked, as a single
     * permission is requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCallDialog();
        }
    }

    /**
     * The number is stored before the permission check, so the dialog can show it after a later
     * grant.
     */
    public void requestCall(String phoneNumberParam) {
        phoneNumber = phoneNumberParam;

        if (!app.hasPermissions(callPermissions)) {
            requestPermissions(callPermissions, 1);
            return;
        }

        showCallDialog();
    }

    /**
     * The dialog has no title and ignores taps outside it; the call button shows the stored
     * number.
     */
    private void showCallDialog() {
        Dialog myDialog = new Dialog(activity);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.maps_call_dialog);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setBackgroundDrawableResource(R.color.colorInfo);

        ((Button) myDialog.findViewById(R.id.callDialogCallButton)).setText(getResources().getString(R.string.callDialogCall, phoneNumber));

        myDialog.findViewById(R.id.callDialogCallButton).setOnClickListener((View v) -> {
            callNumber(myDialog, v);
        });
        myDialog.findViewById(R.id.callDialogCancelButton).setOnClickListener((View v) ->{ dismissDialog(myDialog, v);});
        myDialog.show();
    }

    /**
     * ACTION_CALL places the call directly, which needs the CALL_PHONE permission that requestCall
     * checks first.
     */
    private void callNumber(Dialog myDialog, View v) {
        myDialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivityForResult(intent, 0);
    }

    private static void dismissDialog(Dialog dialog, View v)
    {
        dialog.dismiss();
    }

    private static void dismissAlert(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
