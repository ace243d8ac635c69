package sk.valretix.tssmonitoring.model.UserInfo;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A module of the app menu: a web page (url), a native screen (type "native" with native_module)
 * or, failing both, a link that another app opens (intent).
 */
public class Module implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("native_module")
    private String nativeModule;
    /**
     * A missing key reads as false, so a module is shown unless the server hides it.
     */
    @Expose
    @SerializedName("hidden")
    private boolean hidden;
    /**
     * Raw link text with no plain getter; it is read only through getIntent.
     */
    @Expose
    @SerializedName("intent")
    private String intent;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Opens the module's link with whatever app handles it.
     */
    public Intent getIntent() {
        // Uri.parse throws on null, so call this only when the "intent" key was present. A new
        // Intent is built on each call.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(intent));
    }

    public String getNativeModule() {
        return nativeModule;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Icon, hidden and intent are left out.
     */
    @Override
    public String toString() {
        return "Module{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", nativeModule='" + nativeModule + '\'' +
                '}';
    }
}
