/*
 * One class serves both as a tree node that Gson fills from the server and as an entry of the
 * flattened list that the constructor builds. Tree fields carry @Expose, while path, depth and the
 * on/off flag belong to the flattened form.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Node of the user's group tree as the server sends it, and, built by User.processGroups, an
 * entry of the flattened list with its path and depth that the user can switch off.
 */
public class Group implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private GroupType type;
    /**
     * Child nodes of the tree; null when the key is absent.
     */
    @Expose
    @SerializedName("groups")
    private List<Group> groups;

    private String fullPath;
    private int hierarchyNumber;
    private boolean enabled = true;

    /**
     * A flattened entry gets its path and depth here, while type and groups are left null.
     */
    public Group(String id, String name, String fullPath, int hierarchyNumber) {
        this.id = id;
        this.name = name;
        this.fullPath = fullPath;
        this.hierarchyNumber = hierarchyNumber;
    }

    public List<Group> getGroups() {
        return groups;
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

    public GroupType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the on/off flag has a setter; the other fields change only through Gson or the
     * constructor.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Prints the nested groups through each child's toString, so a deep tree makes a long string;
     * depth and the flag are left out.
     */
    @Override
    public String toString() {
        return "Group{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", fullPath='" + fullPath + '\'' +
                ", groups=" + groups +
                '}';
    }
}
