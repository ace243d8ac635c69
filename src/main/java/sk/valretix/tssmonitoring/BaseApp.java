package sk.valretix.tssmonitoring;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.lifecycle.LiveData;
import androidx.work.Configuration;

import app.callbacks.ResponseCallback;
import app.callbacks.UnitCallback;
import app.network.TssApi;
import app.resources2.AppInitializer;
import app.view.ObjectSerializer;
import app.view.NetworkStateMonitor;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.valretix.tssmonitoring.descriptors.LogCategoryDescriptor;
import sk.valretix.tssmonitoring.descriptors.LogLevelDescriptor;
import sk.valretix.tssmonitoring.descriptors.OnlineStatusDescriptor;
import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.model.Requests.Logs.MyLog;
import sk.valretix.tssmonitoring.model.Requests.Logs.Payload;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.Units.Unit;
import sk.valretix.tssmonitoring.model.UserInfo.User;
import sk.valretix.tssmonitoring.model.UserInfo.UsersMe;

import spotlight.SpotlightHintDao;
import spotlight.SpotlightTarget;
import spotlight.ValueHistory;

/**
 * The application. Hilt runs without annotation processing, so this class does what the generated
 * application base would: it builds AppComponent and lets it fill the injected fields before
 * onCreate goes on. It also holds the app-wide state the screens share: the signed-in user, the
 * online/offline mode, the current activity and the diagnostic log.
 */
public class BaseApp extends Application implements GeneratedComponentManagerHolder, Configuration.Provider {

    /**
     * The application id; the other static names read the same value.
     */
    public static final String packageNames = "sk.valretix.tssmonitoring";
    /**
     * Compile-time aliases of packageNames, so changing packageNames changes all of them.
     */
    public static final String appPackage = packageNames;
    public static final String applicationId = packageNames;
    public static final String appId = packageNames;

    /**
     * Name of the one tutorial hint the screens look up (VehicleMapFragment).
     */
    private static final String INDICATOR_SWIPE_HINT = "indicatorHorizontalSwipe";
    /**
     * Passed into the hint row at start-up as its limit of showings.
     */
    private static final int HINT_MAX_SHOW_COUNT = 3;

    /**
     * Package-private so that AppMembersInjector can write them. They stay null until initialize
     * runs at the start of onCreate.
     */
    SharedPreferences preferences;
    LogDao logDao;
    SpotlightHintDao spotlightHintDao;
    TssApi api;
    HiltWorkerFactory workerFactory;

    /**
     * Hilt's manager builds the component on the first generatedComponent call, with this
     * application as the context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> AppComponent.builder().contextModule(new ApplicationContextModule(BaseApp.this)).build());

    /**
     * Room forbids queries on the main thread, so log and hint writes run here in call order.
     */
    private final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();

    /**
     * Starts offline, and onCreate then sets the mode from the network at launch.
     */
    private final ConnectionMode connectionMode = new ConnectionMode();
    private NetworkStateMonitor networkStateMonitor;
    private LiveData tutorialTargets;
    private User user;
    private Activity currentActivity;
    private View rootView;
    private boolean connectionChecked;
    private boolean deviceRegistered;

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The fields are filled before anything else uses them, as in a Hilt application.
        ((AppInitializer) generatedComponent()).initialize(this);
        super.onCreate();

        // Only the launch value follows the network. isOnline reports this mode, not the live
        // network state.
        connectionMode.setStatus(isNetworkAvailable() ? "online" : "offline");
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        networkStateMonitor = new NetworkStateMonitor(this);
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkStateMonitor);

        // Kept observed so its value is there whenever a screen reads it.
        tutorialTargets = spotlightHintDao.getAllHints();
        // The empty observer is never removed, so Room keeps this query live for the whole
        // process.
        tutorialTargets.observeForever(hints -> { });
        // On the single database thread, the reset runs before the insert, and both run before any
        // hint update that onHintShown queues later.
        databaseExecutor.execute(() -> {
            spotlightHintDao.resetNewSession(true);
            spotlightHintDao.insert(new SpotlightTarget(INDICATOR_SWIPE_HINT, 0, HINT_MAX_SHOW_COUNT, new ValueHistory()));
        });
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Workers are built through Hilt's factory, so they can take injected constructor
        // arguments.
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    // ---- diagnostic log ----

    /**
     * Stores one log entry with a payload of the given type.
     */
    public void log(String level, String category, String message, String comment, String payloadType, Payload payload) {
        // The timestamp is in seconds with a fraction, so 1500 ms after the epoch gives 1.5.
        MyLog entry = new MyLog(System.currentTimeMillis() / 1000.0, new LogLevelDescriptor(level),
                new LogCategoryDescriptor(category), message, comment, payloadType, payload);
        // The entry is built on the calling thread and written on the database thread, so entries
        // keep their call order.
        databaseExecutor.execute(() -> logDao.insertAll(entry));
    }

    /**
     * Stores a log entry whose detail text goes in the comment and the response text in the payload.
     */
    public void logWithDetails(String level, String category, String message, String comment, String respond) {
        // payloadType stays null even though a payload is attached.
        log(level, category, message, comment, null, new Payload(null, null, respond));
    }

    public void log(String level, String category, String message) {
        log(level, category, message, null, null, null);
    }

    /**
     * These aliases all store an entry in the same way. The level argument sets the entry's level,
     * not the method name.
     */
    public void logDebug(String level, String category, String message) {
        log(level, category, message);
    }

    public void logEvent(String level, String category, String message) {
        log(level, category, message);
    }

    public void logEvent(String level, String category, String message, String comment, String respond) {
        logWithDetails(level, category, message, comment, respond);
    }

    public void logError(String level, String category, String message, String comment, String respond) {
        logWithDetails(level, category, message, comment, respond);
    }

    public void logEventWithDetails(String level, String category, String message, String comment, String respond) {
        logWithDetails(level, category, message, comment, respond);
    }

    public void logDetailed(String level, String category, String message, String comment, String respond) {
        logWithDetails(level, category, message, comment, respond);
    }

    public void sendErrorLog(String level, String category, String message, String comment, String respond) {
        logWithDetails(level, category, message, comment, respond);
    }

    /**
     * Holds the full trace with its causes, as printStackTrace writes it.
     */
    public String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public String stackTraceOf(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    public String getErrorDetail(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    public String stackTraceToString(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    public String describeError(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    // ---- signed-in user ----

    public User getUserInfo() {
        return user;
    }

    public User getProfile() {
        return getUserInfo();
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * A session only means a user is held in memory; nothing here checks it with the server.
     */
    public boolean hasSession() {
        return user != null;
    }

    /**
     * Clears only the in-memory user. The copy that MainActivity keeps in preferences stays.
     */
    public void resetSession() {
        user = null;
    }

    /**
     * Loads the user from users/me, keeps it, then calls back with the response the caller passed
     * through (it may be null). Without an answer from the server the user cached by MainActivity
     * is used, if there is one.
     */
    public void loadUserInfo(ResponseCallback callback, Response passThrough) {
        // Retrofit on Android delivers both callbacks on the main thread.
        api.getCurrentUser().enqueue(new Callback<UsersMe>() {
            @Override
            public void onResponse(Call<UsersMe> call, Response<UsersMe> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // processGroups runs before setUser, so a reader never gets an unprocessed
                    // user.
                    User loaded = response.body().getUserResponse().getUserData().getUser();
                    loaded.processGroups();
                    setUser(loaded);
                    callback.onResponse(passThrough);
                } else {
                    // An error response only writes a log entry; the callback is not called.
                    logWithDetails("error", "api_request", "Uzivatel (users/me.json)", "" + response.code(), response.headers().toString());
                }
            }

            @Override
            public void onFailure(Call<UsersMe> call, Throwable t) {
                logWithDetails("error", "api_request", "Uzivatel (users/me.json)", t.getMessage(), getStackTraceString(t));
                // The fallback needs a stored user. Without one, or if it cannot be decoded, the
                // callback is not called.
                if (preferences.contains("sk.valretix.tssmonitoring.user")) {
                    try {
                        // The stored string uses ObjectSerializer's two-letter encoding.
                        setUser((User) ObjectSerializer.deserialize(preferences.getString("sk.valretix.tssmonitoring.user", null)));
                        callback.onResponse(passThrough);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    public void loadProfile(ResponseCallback callback, Response passThrough) {
        loadUserInfo(callback, passThrough);
    }

    /**
     * Loads one unit from onlines/index/{uuid} and hands it to the callback.
     */
    public void loadUnit(UnitCallback callback, String unitId) {
        api.getOnlineIndexForUnit(unitId).enqueue(new Callback<OnlineIndex>() {
            @Override
            public void onResponse(Call<OnlineIndex> call, Response<OnlineIndex> response) {
                // An empty data list is treated like an error: it is logged and the callback is
                // not called. Only the first unit is passed on.
                if (response.isSuccessful() && response.body() != null && !response.body().getResponse().getData().isEmpty()) {
                    callback.onUnitReceived((Unit) response.body().getResponse().getData().get(0));
                } else {
                    logWithDetails("error", "api_request", "Online Unit (onlines/index/{uuid})", "" + response.code(), response.headers().toString());
                }
            }

            @Override
            public void onFailure(Call<OnlineIndex> call, Throwable t) {
                logWithDetails("error", "api_request", "Online Unit (onlines/index/{uuid})", t.getMessage(), getStackTraceString(t));
            }
        });
    }

    public void onDeviceRegistered() {
        deviceRegistered = true;
    }

    // ---- connectivity ----

    /**
     * The app's online/offline mode, set from the network state and the user's choice.
     */
    public boolean isOnline() {
        return connectionMode.isOnline();
    }

    /**
     * Whether the device has a connected network, whatever the app's mode.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Null means there is no active network.
        return info != null && info.isConnected();
    }

    public ConnectionMode getConnectionMode() {
        return connectionMode;
    }

    public ConnectionMode getNetworkStatus() {
        return getConnectionMode();
    }

    public ConnectionMode getMode() {
        return getConnectionMode();
    }

    public ConnectionMode getConnection() {
        return getConnectionMode();
    }

    public void setConnectionChecked(boolean connectionChecked) {
        this.connectionChecked = connectionChecked;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void registerRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Closes every screen of the app.
     */
    public void exitApp() {
        // With no resumed activity, for example between one pause and the next resume, nothing is
        // closed.
        if (currentActivity != null) {
            currentActivity.finishAffinity();
        }
    }

    // ---- flags ----

    public boolean isDebug() {
        // Reads the manifest's debuggable flag, so the answer is fixed for an installed build.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isCacheDisabled() {
        // The cache is off exactly when the build is debuggable.
        return isDebug();
    }

    // ---- UI helpers ----

    public boolean hasPermissions(String[] permissions) {
        // An empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Distance in kilometres, one decimal.
     */
    public String formatDistance(Double distance) {
        // The locale sets the decimal mark: 12.345 gives "12.3 km", or "12,3 km" in a comma
        // locale. A null distance prints "null km".
        return String.format(Locale.getDefault(), "%.1f km", distance);
    }

    /**
     * Draws a map marker: the layout inflated, the drawable (tinted with the colour, if any) as its
     * background and the label in its text view.
     */
    public Bitmap createLabeledMarkerBitmap(int layoutId, int drawableId, String label, Integer color) {
        // Inflated without a parent, so the root's layout params are dropped and its size comes
        // from the measure pass below.
        View marker = LayoutInflater.from(this).inflate(layoutId, null);
        // Mutated first so the tint does not change the shared drawable that other users of this
        // resource get.
        Drawable background = ResourcesCompat.getDrawable(getResources(), drawableId, getTheme()).mutate();
        if (color != null) {
            background.setTint(color);
        }
        marker.setBackground(background);
        // Only the first TextView found depth-first gets the label.
        TextView labelView = findTextView(marker);
        if (labelView != null && label != null) {
            labelView.setText(label);
        }
        // UNSPECIFIED lets the view take the size it wants. The larger of that and the drawable's
        // size is used, and at least 1 pixel, because createBitmap rejects a zero size.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(Math.max(marker.getMeasuredWidth(), background.getIntrinsicWidth()), 1);
        int height = Math.max(Math.max(marker.getMeasuredHeight(), background.getIntrinsicHeight()), 1);
        marker.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        marker.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap createMarkerBitmap(int layoutId, int drawableId, int color) {
        // The int is boxed, so the marker is always tinted. No label is passed, so the layout's
        // text stays as inflated.
        return createLabeledMarkerBitmap(layoutId, drawableId, null, color);
    }

    /**
     * Depth-first search that returns the first TextView, or null if there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- tutorial hints ----

    /**
     * All tutorial hints from the database; the value is a List of SpotlightTarget.
     */
    public LiveData getTutorialTargets() {
        return tutorialTargets;
    }

    /**
     * Records a showing: one more in the count, the time in hours since the epoch, and not new in
     * this session any more.
     */
    public void onHintShown(SpotlightTarget hint) {
        // An existing history is changed in place, so the passed hint also holds the new time.
        ValueHistory showTimes = hint.getShowTimes() != null ? hint.getShowTimes() : new ValueHistory();
        // The time is in hours with a fraction, so 5400000 ms gives 1.5.
        showTimes.addValue(System.currentTimeMillis() / 1000.0 / 60 / 60);
        int showCount = hint.getShowCount() + 1;
        // The values are computed now and written later on the database thread, in this order.
        databaseExecutor.execute(() -> {
            spotlightHintDao.updateShowCount(hint.getHintName(), showCount);
            spotlightHintDao.updateShowTimes(hint.getHintName(), showTimes);
            spotlightHintDao.updateNewSession(hint.getHintName(), false);
        });
    }

    /**
     * One online/offline state, read under the names the screens use.
     */
    public class ConnectionMode extends OnlineStatusDescriptor {

        ConnectionMode() {
            super("offline");
        }

        /**
         * All of these names read or write the same status string.
         */
        public String getName() {
            return getStatus();
        }

        public String getValue() {
            return getName();
        }

        public String getState() {
            return getName();
        }

        public void setName(String name) {
            setStatus(name);
        }

        public void setMode(String mode) {
            setName(mode);
        }

        /**
         * A failed request may be retried online only in online mode with a network present.
         */
        public boolean isFallbackAllowed() {
            // isOnline here is the outer app's, which reads this same object.
            return isOnline() && isNetworkAvailable();
        }
    }

    /**
     * Keeps the resumed activity as the current one.
     */
    private class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            // Only cleared if this is still the current activity, so a pause that arrives after
            // another activity has resumed does not wipe the newer one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
