/*
 * Describes one tab module: type, order, url, id, title, icon, an SVG icon string and an autoload
 * flag. It can come from JSON or from one of the two constructors, and order, title, icon and the
 * SVG string can be changed afterwards through setters.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TabModule implements Serializable {
    @SerializedName("module_type")
    private String moduleType;

    private int moduleOrder;

    @SerializedName("url")
    private String url;

    @SerializedName("module_id")
    private String moduleId;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    private String moduleIconSvg;

    /**
     * Neither constructor sets this, so tabs built in code always report false.
     */
    @SerializedName("autoload")
    private boolean autoload;

    public TabModule(String moduleType, int moduleOrder, String title, String icon, String url, String moduleId) {
        this.moduleType = moduleType;
        this.moduleOrder = moduleOrder;
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.moduleId = moduleId;
    }

    /**
     * Leaves title, icon and moduleIconSvg null until the setters fill them.
     */
    public TabModule(String moduleType, int moduleOrder, String url, String moduleId) {
        this.moduleType = moduleType;
        this.moduleOrder = moduleOrder;
        this.url = url;
        this.moduleId = moduleId;
    }

    
    public String getIcon() {
        return icon;
    }

    
    public String getModuleIconSvg() {
        return moduleIconSvg;
    }

    
    public String getModuleId() {
        return moduleId;
    }

    
    public int getModuleOrder() {
        return moduleOrder;
    }

    
    public String getModuleType() {
        return moduleType;
    }

    
    public String getTitle() {
        return title;
    }

    
    public String getUrl() {
        return url;
    }

    
    public boolean isAutoload() {
        return autoload;
    }

    
    public void setIcon(String icon) {
        this.icon = icon;
    }

    
    public void setModuleIconSvg(String moduleIconSvg) {
        this.moduleIconSvg = moduleIconSvg;
    }

    
    public void setModuleOrder(int moduleOrder) {
        this.moduleOrder = moduleOrder;
    }

    
    public void setTitle(String title) {
        this.title = title;
    }
}
