/*
 * Base activity that puts a subclass's content inside a navigation drawer listing the user's
 * modules, and provides logout and an in-app web page loader. onCreate inflates the drawer
 * binding. The overridden setContentView places views into the drawer's content frame and fills
 * the module list once user info exists. Logout fetches the Firebase instance ID, sends it to
 * deregisterDevice, and lets LogoutCallback or ConditionalLogoutCallback clear preferences and
 * open LoginActivity. loadWebPage sets lang and token cookies before loading a URL. A script
 * bridge re-sends those cookies for currentUrl when a page AJAX call returns 401.
 */
package sk.valretix.tssmonitoring.activities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.ui.adapter.ModuleAdapter;
import app.binding.DrawerBinding;
import app.network.TssApi;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import resources.ViewIds;
import app.view.ObjectSerializer;
import app.view.LoadingDialog;
import spotlight.ActivityViewModel;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.AccessToken;
import sk.valretix.tssmonitoring.model.Requests.FirebaseRequest;
import sk.valretix.tssmonitoring.model.UserInfo.Module;

public abstract class BaseNavActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * These fields have package access so ActivityFieldInjector can assign them and the logout
     * callbacks can read them; this class never assigns them itself.
     */
    TssApi apiService;
    BaseApp app;

    LoadingDialog loadingDialog;
    SharedPreferences preferences;

    ModuleAdapter moduleAdapter;

    /**
     * Set in onCreate; openMenu, onResume, setContentView and showUserName all dereference it, so
     * they need onCreate to have run.
     */
    private DrawerBinding binding;
    /**
     * Null until loadWebPage; each call replaces it with a new WebView.
     */
    private WebView webView;

    /**
     * The URL from the latest loadWebPage call; the 401 handler re-sends cookies for this URL.
     */
    private String currentUrl;
    private CookieManager cookieManager;
    ActivityViewModel viewModel;

    /**
     * Hides a dialog indicating that the user is waiting for something.
     *
     * @see BaseNavActivity#setWaiting(boolean)
     */
    void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    private void sendDeregisterRequest(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
        // LogoutCallback completes logout whether or not the request succeeds.
        apiService.deregisterDevice(new FirebaseRequest(instanceIdResult.getToken())).enqueue(new LogoutCallback(this));
    }

    private void confirmLogout(Dialog dialog, View view) {
        // Steps run in this order: mark waiting, close the confirmation dialog, show the loading
        // dialog, then request the instance ID. The deregister call is made only from the success
        // listener.
        setWaiting(true);
        dialog.dismiss();
        loadingDialog.show();
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> sendDeregisterRequest(result));
    }

    /**
     * The View parameter is unused; it exists only so the method fits the click-listener lambda.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Exposed to page scripts as "moduleInterface".
     */
    public class ModuleJsInterface {
        /**
         * Called by the page after each AJAX request; on 401 the token is refreshed and the cookie reset.
         */
        @JavascriptInterface
        public void ajaxDone(String statusCode) {
            // Comparing with the "401" literal also handles a null status; any other status is
            // ignored.
            if ("401".equals(statusCode)) {
                apiService.getCurrentUser().enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The cookies are rewritten only when the call succeeds and a token is
                        // stored; onFailure deliberately does nothing.
                        if (response.isSuccessful() && preferences.contains("sk.valretix.tssmonitoring.token")) {
                            try {
                                AccessToken token = (AccessToken) ObjectSerializer.deserialize(preferences.getString("sk.valretix.tssmonitoring.token", null));
                                // Uses the stored userLanguage if there is one, otherwise the
                                // default locale's language, otherwise "sk". For example, with no
                                // preference and German as default, this sends "lang=de; path=/".
                                String language = Locale.getDefault().getLanguage().isEmpty() ? "sk" : Locale.getDefault().getLanguage();
                                cookieManager.setCookie(currentUrl, "lang=" + preferences.getString("sk.valretix.tssmonitoring.userLanguage", language) + "; path=/");
                                // The page is notified only from the cookie callback, so it
                                // retries after the new token cookie is in the store.
                                cookieManager.setCookie(currentUrl, "token=" + token.getAccessToken() + "; path=/", this::onTokenCookieSet);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    private void onTokenCookieSet(Boolean val) {
                        // Runs regardless of the Boolean result of setting the cookie.
                        webView.evaluateJavascript("Module.accessTokenRefreshed();", null);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }
                });
            }
        }

        @JavascriptInterface
        public void exit() {
            // Toggles the drawer at gravity 3 (Gravity.LEFT): closes it if open, otherwise opens
            // it. Same logic as openMenu. The bridge runs on a WebView thread, so the drawer is
            // touched on the UI thread.
            runOnUiThread(() -> {
                if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT))
                    binding.drawerLayout.closeDrawer(Gravity.LEFT);
                else
                    binding.drawerLayout.openDrawer(Gravity.LEFT);
            });
        }
    }

    /**
     * The dialog may be null only when BaseApp.packageNames contains the package; in that case
     * neither dialog is touched.
     */
    private void deregisterFirebase(Dialog dialog) {
        setWaiting(true);
        if (!BaseApp.packageNames.contains("sk.valretix.tssmonitoring")) {
            dialog.dismiss();
            loadingDialog.show();
        }

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> sendDeregisterRequestConditional(result));
    }

    public void loadWebPage(String url) {
        currentUrl = url;
        // A new full-size WebView is created on every call. It is attached to the layout only
        // later, in onPageFinished.
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // clearCache(true) also deletes the disk cache, not only memory.
        if (app.isCacheDisabled()) webView.clearCache(true);
        webView.setBackgroundColor(getResources().getColor(ColorResources.colorHighlight));
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the ajaxComplete hook injected below and for the
        // moduleInterface bridge.
        webSettings.setJavaScriptEnabled(true);
        // If no token is stored or parsing fails, token stays null and the token cookie is sent
        // empty.
        AccessToken token = null;
        if (preferences.contains("sk.valretix.tssmonitoring.token")) {
            try {
                token = (AccessToken) ObjectSerializer.deserialize(preferences.getString("sk.valretix.tssmonitoring.token", null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        cookieManager = CookieManager.getInstance();
        String language = Locale.getDefault().getLanguage().isEmpty() ? "sk" : Locale.getDefault().getLanguage();
        cookieManager.setCookie(url, "lang=" + preferences.getString("sk.valretix.tssmonitoring.userLanguage", language) + "; path=/");
        // Loading starts inside the cookie callback, so the first request already carries the
        // token cookie.
        cookieManager.setCookie(url, "token=" + (token == null ? "" : token.getAccessToken()) + "; path=/", new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                Map<String, String> extraHeaders = new HashMap<>();
                // Extra headers passed to loadUrl go only with this initial request.
                extraHeaders.put("X-ClientId", "YOUR_CLIENT_ID");
                webView.loadUrl(url, extraHeaders);

                webView.addJavascriptInterface(new ModuleJsInterface(), "moduleInterface");

                // Replacing the client keeps navigation inside this WebView and provides the
                // onPageFinished hook.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String loadedUrl) {
                        super.onPageFinished(view, loadedUrl);
                        // Needs the page to define jQuery's $. Each finished AJAX request then
                        // reports its status to ajaxDone.
                        view.evaluateJavascript("$(document).ajaxComplete(function (event, request, settings) { moduleInterface.ajaxDone(request.status); });", null);

                        // Added at index 0 so the WebView sits beneath the drawer's other
                        // children. onPageFinished can fire more than once, so it is added only
                        // while it has no parent.
                        if (webView.getParent() == null) binding.getRoot().addView(webView, 0);
                        // setContentViewWeb is used because the overridden setContentView would
                        // try to add the drawer root into its own content frame.
                        setContentViewWeb(binding.getRoot());
                    }
                });
            }
        });
    }

    private void sendDeregisterRequestConditional(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
        // Unlike LogoutCallback, ConditionalLogoutCallback dismisses the loading dialog only when
        // one was shown.
        apiService.deregisterDevice(new FirebaseRequest(instanceIdResult.getToken())).enqueue(new ConditionalLogoutCallback(this));
    }

    private void loadModules() {
        // Must only be called when app.getUserInfo() is non-null; setContentView checks this
        // before calling it.
        moduleAdapter.setModules(app.getUserInfo().getModules());
        setModuleAdapter(moduleAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because applyLocale reads preferences, which have to be
        // assigned by then.
        super.onCreate(savedInstanceState);

        // Passing false applies only a stored language preference; with none stored, the locale is
        // left as is.
        applyLocale(false);

        binding = DrawerBinding.inflate(getLayoutInflater());
        // super is called directly because the overridden setContentView expects the drawer to
        // already be the content.
        super.setContentView(binding.getRoot());

        binding.navList.setOnItemClickListener(this::onModuleClick);
        binding.headerContainer.setOnClickListener(this::logout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume; depends on binding having been set in onCreate.
        app.registerRootView(binding.getRoot());
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void openMenu(View view) {
        // Gravity.LEFT is the drawer side that exit in ModuleJsInterface also toggles.
        if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT))
            binding.drawerLayout.closeDrawer(Gravity.LEFT);
        else
            binding.drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void logout(View view) {
        // For this package the confirmation dialog is skipped and deregistration starts at once,
        // with a null dialog.
        if (BaseApp.packageNames.contains("sk.valretix.tssmonitoring")) {
            deregisterFirebase(null);
        } else {
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.dialogLogout);
            // Touching outside does not close the dialog; only the cancel or confirm buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(ColorResources.colorInfo);

            // logoutInfo is hidden when the app's cache is disabled and shown otherwise.
            if (app.isCacheDisabled())
                dialog.findViewById(ViewIds.logoutInfo).setVisibility(View.GONE);
            else
                dialog.findViewById(ViewIds.logoutInfo).setVisibility(View.VISIBLE);

            dialog.findViewById(ViewIds.confirmButton).setOnClickListener(x -> confirmLogout(dialog, x));
            dialog.findViewById(ViewIds.cancelButton).setOnClickListener(x -> dismissDialog(dialog, x));
            dialog.show();
        }
    }

    public void onModuleClick(AdapterView parent, View view, int position, long id) {
        Module module = moduleAdapter.getItem(position);
        // Precedence is URL, then native module name, then the module's own Intent. For example, a
        // module with URL "u" opens ModuleActivity with extra "url" = "u", even if it also has a
        // native name.
        if (module.getUrl() != null) {
            Intent intent = new Intent(app, ModuleActivity.class);
            intent.putExtra("url", module.getUrl());
            startActivity(intent);
        } else if (module.getNativeModule() != null) {
            // An unrecognised native name matches no case, so the click does nothing.
            switch (module.getNativeModule()) {
                case "change_password":
                    startActivity(new Intent(app, PasswordChangeActivity.class));
                    break;
                case "notifications":
                    startActivity(new Intent(app, NotificationActivity.class));
                    break;
                case "about":
                    startActivity(new Intent(app, AboutAppActivity.class));
                    break;
            }
        } else {
            startActivity(module.getIntent());
        }
    }

    public void setModuleAdapter(ModuleAdapter adapter) {
        binding.navList.setAdapter(adapter);
        // Also refreshes the drawer header from user info, which must be non-null here.
        showUserName(app.getUserInfo().getName(), app.getUserInfo().getUsername());
    }

    /**
     * Hook for subclasses; called with true when logout starts and with false when it ends.
     */
    public void setWaiting(boolean waiting) {
    }

    /**
     * With force true, the current default locale's language is re-applied; otherwise only the
     * stored preference is, and nothing happens when it is absent.
     */
    public void applyLocale(boolean force) {
        String userLanguage;
        if (force)
            userLanguage = Locale.getDefault().getLanguage();
        else
            userLanguage = preferences.getString("sk.valretix.tssmonitoring.userLanguage", null);

        if (userLanguage != null) {
            // The code "cz" is mapped to "cs" before building the Locale; any other value is used
            // unchanged.
            if (userLanguage.equals("cz")) userLanguage = "cs";
            Locale l = new Locale(userLanguage);
            Locale.setDefault(l);
            Configuration config = new Configuration();
            config.setLocale(l);
            // Updates only the base context's resources, so views already inflated keep their old
            // strings.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void setContentView(View view) {
        DrawerLayout drawer = binding.drawerLayout;

        FrameLayout frame = drawer.findViewById(ViewIds.contentFrame);
        // The view goes into the drawer's content frame; each call adds another child to that
        // frame.
        frame.addView(view);

        // runOnUiThread runs loadModules at once when already on the UI thread, and posts it
        // otherwise.
        if (app.getUserInfo() != null) runOnUiThread(() -> loadModules());

        super.setContentView(drawer);
    }

    public void setContentViewWeb(View view) {
        // Sets the view directly, skipping the content frame and module loading that
        // setContentView does.
        super.setContentView(view);
    }

    public void showUserName(String name, String username) {
        // The name goes to the footer and the username to the title.
        binding.footerText.setText(name);
        binding.titleText.setText(username);
    }
}
