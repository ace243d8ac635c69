/*
 * Binds a notification row layout to typed view fields so callers reach each view without lookups.
 * Both inflate overloads end in bind, which finds the eight child views by id in a fixed order and
 * builds the holder, handing the map container to MapFragmentBinding.bind. A missing view stops
 * the lookup and throws with that id's resource name, so a layout that does not match this class
 * fails at inflation rather than later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;

/**
 * Holds the views of one notification row; map is the included MapView layout, shown when the row
 * is expanded. Each field is found once by id in bind and is non-null.
 */
public final class NotificationItemBinding {
    /**
     * The root is cast to LinearLayout in bind, so a layout with another root type fails there
     * with ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Plain View fields are only checked for presence; bind asks for no particular widget type for
     * them.
     */
    public final View levelIndicator;
    public final View unreadIndicator;
    public final TextView title;
    /**
     * Filled from the view with id expandArrow, not from an id named after the field.
     */
    public final ImageView mapIcon;
    public final TextView date;
    public final TextView unitInfo;
    public final TextView description;
    /**
     * Not a view but a nested binding, built by MapFragmentBinding.bind from the mapContainer
     * view.
     */
    public final MapFragmentBinding map;

    private NotificationItemBinding(LinearLayout rootView, View levelIndicator, View
            unreadIndicator, TextView title, ImageView mapIcon, TextView date, TextView
            unitInfo, TextView description, MapFragmentBinding map) {
        this.rootView = rootView;
        this.levelIndicator = levelIndicator;
        this.unreadIndicator = unreadIndicator;
        this.title = title;
        this.mapIcon = mapIcon;
        this.date = date;
        this.unitInfo = unitInfo;
        this.description = description;
        this.map = map;
    }

    /**
     * Returns the same root that bind received, so adding it to a parent adds the inflated row
     * itself.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater gives the root no parent-built layout params, so its
     * layout_width and layout_height are not applied until it is added with params.
     */
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from
        // parent without adding the root, so the caller or the next step decides when it joins the
        // parent.
        View root = inflater.inflate(LayoutIds.notification_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static NotificationItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it names the view that was not found.
        int id;
        // The labeled block lets every failed lookup jump to one shared throw; for example, if
        // levelIndicator and unreadIndicator are found but title is not, id is DrawableIds.title
        // and the message names that resource.
        missingId: {
            id = DrawableIds.levelIndicator;
            View levelIndicator = ViewBindings.findChildViewById(rootView, id);
            if (levelIndicator == null) {
                break missingId;
            }

            id = DrawableIds.unreadIndicator;
            View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
            if (unreadIndicator == null) {
                break missingId;
            }

            id = DrawableIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = DrawableIds.expandArrow;
            ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
            if (mapIcon == null) {
                break missingId;
            }

            id = DrawableIds.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = DrawableIds.unitInfo;
            TextView unitInfo = ViewBindings.findChildViewById(rootView, id);
            if (unitInfo == null) {
                break missingId;
            }

            id = DrawableIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The map is looked up last, so every plain view is checked before the nested binding
            // is built.
            id = DrawableIds.mapContainer;
            View map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }
            // MapFragmentBinding.bind runs its own lookups on the container; anything it throws
            // passes straight to the caller of this bind.
            MapFragmentBinding binding_map = MapFragmentBinding.bind(map);

            return new NotificationItemBinding((LinearLayout) rootView, levelIndicator,
                    unreadIndicator, title, mapIcon, date, unitInfo, description, binding_map);
        }
        // Reached only through a break; the resource name, not the raw int, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
