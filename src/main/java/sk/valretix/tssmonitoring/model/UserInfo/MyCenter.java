/*
 * Only id and name carry Gson annotations; fullName and hierarchyNumber come from the constructor,
 * and enabled changes only through setEnabled.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A center of the user's flattened group tree, with its full path and depth, that the user can
 * switch off.
 */
public class MyCenter implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Name with its whole path in the tree, as opposed to name, which holds the center's own name.
     */
    private String fullName;
    private int hierarchyNumber;
    private boolean enabled = true;

    public MyCenter(String id, String name, String fullName, int hierarchyNumber) {
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.hierarchyNumber = hierarchyNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public int getHierarchyNumber() {
        return hierarchyNumber;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The flag flips in place on this object, so every list holding the same instance sees the
     * change.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * hierarchyNumber and enabled are left out of the printed form.
     */
    @Override
    public String toString() {
        return "MyCenter{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", fullName='" + fullName + '\'' +
                '}';
    }
}
