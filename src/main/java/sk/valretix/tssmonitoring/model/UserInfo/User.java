/*
 * Logged-in user profile read by Gson, holding permissions, log levels, modules and a tree of
 * groups. processGroups turns the group tree into a flat depth-first list in centerAndGroups, with
 * each entry carrying its depth and its full path. getOnlyCenters and getOnlyGroups then filter
 * that list by type, so both return empty lists until processGroups has run.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class User implements Serializable {
    @SerializedName("pk_user_id")
    private String userId;
    private String username;
    private String name;
    @SerializedName("fk_customer_id")
    private String customerId;
    @SerializedName("reset_on_login")
    private String resetPassword;
    @SerializedName("permissions_app")
    private Set<Permission> permissions;
    @SerializedName("log_levels_app")
    private Set<LogLevel> logLevels;
    private Integer badge;
    @SerializedName("modules_app")
    private List<Module> modules;
    @SerializedName("module_homescreen_app")
    private Module moduleHomescreen;
    @SerializedName("module_id_autoopen_app")
    private String moduleAutoOpenId;
    private List<Group> groups;
    private List<MyCenter> centers;
    @SerializedName("language_shortcut")
    private String languageShortcut;
    /**
     * Public and mutable; it starts empty and is replaced as a whole, never appended to, by each
     * processGroups call.
     */
    public List<Object> centerAndGroups = new ArrayList<>();

    public Integer getBadge() {
        return badge;
    }

    public List<Object> getCenterAndGroups() {
        return centerAndGroups;
    }

    public List<MyCenter> getCenters() {
        return centers;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public String getLanguageShortcut() {
        return languageShortcut;
    }

    public Set<LogLevel> getLogLevels() {
        return logLevels;
    }

    public String getModuleAutoOpenId() {
        return moduleAutoOpenId;
    }

    public Module getModuleHomescreen() {
        return moduleHomescreen;
    }

    public List<Module> getModules() {
        return modules;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a new list of the MyCenter entries, in flattened order.
     */
    public List<MyCenter> getOnlyCenters() {
        List<MyCenter> centers = new ArrayList<>();
        for (Object group: centerAndGroups) {
            if (group instanceof MyCenter)
                centers.add((MyCenter) group);
        }
        return centers;
    }

    public List<Group> getOnlyGroups() {
        List<Group> groups = new ArrayList<>();
        for (Object group: centerAndGroups) {
            if (group instanceof Group)
                groups.add((Group) group);
        }
        return groups;
    }

    public Set<Permission> getPermissions() {
        return permissions;
    }

    public String getResetPassword() {
        return resetPassword;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Each call rebuilds the list from scratch; when groups is null or empty, the result is an
     * empty list.
     */
    public void processGroups(){
        List<Object> groupsAndCenters = new ArrayList<>();
        if(groups != null && !groups.isEmpty()){
            for (Group group: groups) {
                groupsAndCenters.addAll(processGroup (-1,"",group));
            }
        }

        centerAndGroups = groupsAndCenters;
    }

    /**
     * Builds the node's own entry and then recurses into its children, so parents always come
     * before their descendants. Example: the root customer group "A" with the center child "B"
     * gives Group("A", path "A", depth 0) followed by MyCenter("B", path "A // B", depth 1).
     */
    private List<Object> processGroup(Integer deep, String parentsPath, Group group){
        String path;
        if(parentsPath.isEmpty())
            path = group.getName();
        else
            path = parentsPath + " // " + group.getName();

        // Any type other than CENTER, including null, takes the Group branch.
        if(group.getType() == GroupType.CENTER){
            // Copied into an ArrayList because singletonList is immutable and the addAll below
            // would otherwise throw.
            List<Object> addMe = new ArrayList<>(Collections.singletonList(new MyCenter(group.getId(), group.getName(), path, deep+1)));
            if(group.getGroups() != null){
                for (Group subGroup: group.getGroups()) {
                    addMe.addAll(processGroup(deep+1,path,subGroup));
                }
            }
            return addMe;
        }
        else{
            List<Object> addMe = new ArrayList<>(Collections.singletonList(new Group(group.getId(), group.getName(), path, deep+1)));
            if(group.getGroups() != null){
                for (Group subGroup: group.getGroups()) {
                    addMe.addAll(processGroup(deep+1,path,subGroup));
                }
            }
            return addMe;
        }
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public void setCenters(List<MyCenter> centers) {
        this.centers = centers;
    }

    /**
     * Leaves out userId, moduleHomescreen, languageShortcut and the flattened centerAndGroups.
     */
    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", customerId='" + customerId + '\'' +
                ", resetPassword='" + resetPassword + '\'' +
                ", permissions=" + permissions +
                ", logLevels=" + logLevels +
                ", badge=" + badge +
                ", modules=" + modules +
                ", moduleAutoOpenId='" + moduleAutoOpenId + '\'' +
                ", groups=" + groups +
                ", centers=" + centers +
                '}';
    }
}
