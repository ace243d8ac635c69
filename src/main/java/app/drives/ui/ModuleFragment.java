/*
 * Hosts module web pages in WebViews stacked in one container and keyed by module id, with at most
 * one shown at a time. Each view enables JavaScript, gets language and token cookies for its URL,
 * and loads the page with a header once the token cookie is stored. After a page loads, a script
 * hooks jQuery's ajaxComplete so each status reaches the JavaScript bridge. A 401 triggers a
 * current-user request, then re-sets the token cookie and notifies the page. The bridge also
 * controls the activity's content layout and bottom navigation. initContainer must run before
 * onCreateView or any module is added.
 */
package app.drives.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.binding.RootOnlyBinding;
import app.network.TssApi;
import app.resources2.ColorResources;
import app.view.ObjectSerializer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.AccessToken;
import sk.valretix.tssmonitoring.model.Units.TabModule;

public class ModuleFragment extends ModuleHiltBaseFragment {

    BaseApp app;

    SharedPreferences prefs;

    TssApi api;

    private RootOnlyBinding container;
    private UnitActivity activity;
    /**
     * Maps module id to its WebView. ensureModuleLoaded checks this map before adding, while
     * addModules adds without checking.
     */
    private final Map<String, WebView> webViews = new HashMap<>();
    private WebView currentWebView;
    /**
     * Set on each addModuleWebView call. The bridge reuses it to re-set cookies after a 401.
     */
    private CookieManager cookieManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (UnitActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Returns the root that initContainer built; the inflater and parent passed in are not
        // used.
        return this.container.getRoot();
    }

    public void addModules(List<TabModule> modules) {
        Iterator<TabModule> iterator = modules.iterator();
        while (iterator.hasNext())
            addModuleWebView(iterator.next()); 
    }

    public void ensureModuleLoaded(TabModule module) {
        if (!this.webViews.containsKey(module.getModuleId()))
            addModuleWebView(module);
    }

    public void initContainer() {
        // Inflated without a parent, so WebViews can be added to the root before the fragment has
        // a view.
        this.container = RootOnlyBinding.inflate(getLayoutInflater());
    }

    public void setVisibleModule(String moduleId, int visibility) {
        Iterator<Map.Entry<String, WebView>> iterator = this.webViews.entrySet().iterator();
        while (iterator.hasNext())
            iterator.next().getValue().setVisibility(View.GONE); 
        // Every view is hidden first, and then only the matching id gets the requested visibility.
        // An unknown id leaves all of them hidden.
        this.webViews.entrySet().stream().filter(entry -> entry.getKey().equals(moduleId)).map(Map.Entry::getValue).findFirst().ifPresent(webView -> webView.setVisibility(visibility));
    }
    
	private void addModuleWebView(TabModule module) {
		WebView webView = new WebView(activity);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		));
		
		if (app.isDebug()) {
			// Debug builds clear the cache, so module pages are fetched fresh.
			webView.clearCache(true);
		}
		
		final String url = module.getUrl();
		webView.setBackgroundColor(activity.getResources().getColor(ColorResources.colorHighlight));
		webView.getSettings().setJavaScriptEnabled(true);

		// When no token has been stored, or parsing it fails, accessToken stays null, and the token
		// cookie is sent empty.
		AccessToken accessToken = null;
		if (prefs.contains("sk.valretix.tssmonitoring.token")) {
			try {
				accessToken = (AccessToken) ObjectSerializer.deserialize(prefs.getString("sk.valretix.tssmonitoring.token", null));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		cookieManager = CookieManager.getInstance();

        String lang = Locale.getDefault().getLanguage();
        // Falls back to "sk" when the default locale has no language. A language stored in
        // preferences still takes precedence in the cookie.
        lang = lang.isEmpty() ? "sk" : Locale.getDefault().getLanguage();

		cookieManager.setCookie(url, "lang=" + prefs.getString("sk.valretix.tssmonitoring.userLanguage", lang) + "; path=/");
		// The page load is done in this callback, so the request goes out only after the token
		// cookie has been stored.
		cookieManager.setCookie(
			url,
			"token=" + (accessToken == null ? "" : accessToken.getAccessToken()) + "; path=/",
			new ValueCallback<Boolean>() {
                public void loadPage(Boolean value) {
                    Map<String,String> headers = new HashMap<>();
                    headers.put("X-ClientId", "YOUR_CLIENT_ID");
                    webView.loadUrl(url, headers);

					webView.addJavascriptInterface(new ModuleJsBridge(webView), "moduleInterface");
                    
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // currentWebView tracks the view that finished loading last.
                            ModuleFragment.this.currentWebView = view;
                            
                            // Forward the status of every jQuery AJAX request to ajaxDone
                            String script = "$(document).ajaxComplete(function (event, request, settings) " + "{ " + "moduleInterface.ajaxDone(request.status); " + "});";
                            view.evaluateJavascript(script, null);
                        }
                    });
                }
                
                @Override
                public void onReceiveValue(Boolean value) {
                    loadPage(value);
                }
            });

		// New views start hidden; setVisibleModule decides which one is shown.
		webView.setVisibility(View.GONE);
		container.getRoot().addView(webView);
		webViews.put(module.getModuleId(), webView);
	}
    
    public class ModuleJsBridge {
        // The module's own view: a 401 refreshes the cookie for its URL and notifies its page.
        private final WebView webView;

        ModuleJsBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void ajaxDone(String status) {
            // On 401 the stored token is set again as cookie and the page is told about it
            if ("401".equals(status)) {
                // Only a successful response with a stored token re-sets the cookies. A failed
                // call is ignored, so the page is not notified.
                api.getCurrentUser().enqueue(new Callback() {
                    private void notifyTokenRefreshed(Boolean output) {
                        String message = "Module.accessTokenRefreshed();";
                        webView.evaluateJavascript(message, null);
                    }

					@Override
					public void onFailure(Call call, Throwable t) {}

					@Override
					public void onResponse(Call call, Response response) {
						if (response.isSuccessful() && prefs.contains("sk.valretix.tssmonitoring.token")) {
							try {
                                // Reads the token currently stored in preferences and uses it as
                                // the new cookie value.
                                AccessToken accessToken = (AccessToken) ObjectSerializer.deserialize(prefs.getString("sk.valretix.tssmonitoring.token", null));

                                String lang = Locale.getDefault().getLanguage();
                                lang = lang.isEmpty() ? "sk" : Locale.getDefault().getLanguage();

								String cookieStr = "token=" + accessToken.getAccessToken() + "; path=/";
								// Uses the page's current URL, so a module that has navigated gets
								// cookies for the page it is on now.
								cookieManager.setCookie(webView.getUrl(), "lang=" + prefs.getString("sk.valretix.tssmonitoring.userLanguage", lang) + "; path=/");

								// The cookie is re-set for the URL of the module that got the 401,
								// and its page's Module.accessTokenRefreshed() is called once the
								// cookie is stored.
								cookieManager.setCookie(
									webView.getUrl(),
									cookieStr,
									value -> notifyTokenRefreshed(value));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
        }

        @JavascriptInterface
        public void navBarDisable() {
            activity.runOnUiThread(() -> disableNavBar());
        }

        @JavascriptInterface
        public void navBarEnable() {
            activity.runOnUiThread(() -> enableNavBar());
        }

        @JavascriptInterface
        public void navBarHide() {
            activity.runOnUiThread(() -> hideNavBar());
        }

        @JavascriptInterface
        public void navBarShow() {
            activity.runOnUiThread(() -> showNavBar());
        }

        @JavascriptInterface
        public void tabBarDisable() {
            activity.runOnUiThread(() -> disableTabBar());
        }

        @JavascriptInterface
        public void tabBarEnable() {
            activity.runOnUiThread(() -> enableTabBar());
        }

        @JavascriptInterface
        public void tabBarHide() {
            activity.runOnUiThread(() -> hideTabBar());
        }

        @JavascriptInterface
        public void tabBarShow() {
            activity.runOnUiThread(() -> showTabBar());
        }

        private void disableNavBar() {
            // Here the "nav bar" is the activity's content layout; disabling it walks all of its
            // descendants.
            setViewsEnabled(activity.getContentLayout(), false);
        }

        private void enableNavBar() {
            setViewsEnabled(activity.getContentLayout(), true);
        }

        private void hideNavBar() {
            activity.getContentLayout().setVisibility(View.GONE);
        }

        private void showNavBar() {
            activity.getContentLayout().setVisibility(View.VISIBLE);
        }

        private void disableTabBar() {
            // Only the bottom navigation view itself is toggled, not its children.
            activity.getBottomNav().setEnabled(false);
        }

        private void enableTabBar() {
            activity.getBottomNav().setEnabled(true);
        }

        private void hideTabBar() {
            activity.getBottomNav().setVisibility(View.GONE);
        }

        private void showTabBar() {
            activity.getBottomNav().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recurses through the whole subtree, so nested controls follow the parent's enabled state as
     * well as the top view.
     */
    private void setViewsEnabled(View parent, boolean enabled) {
        parent.setEnabled(enabled);
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewsEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
