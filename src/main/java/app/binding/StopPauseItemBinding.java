/*
 * Binds a stop or pause row layout to typed fields for its colour bar, counter, type label,
 * duration, address and two icons. Both inflate overloads inflate the row without attaching,
 * attach it only on request, then pass the root to bind. Bind finds the seven child views by id in
 * a fixed order inside a labeled block and builds the holder only when all are present; otherwise
 * it throws with the resource name of the first missing id.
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
 * Holds the views of one stop or pause row between drives. Each field is found once by id in bind
 * and is non-null.
 */
public final class StopPauseItemBinding {
    /**
     * Cast in bind from the passed View, so the layout's root must be a LinearLayout or bind
     * throws ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Typed only as View, so any widget with the colorBar id passes the check.
     */
    public final View colorBar;
    public final TextView counter;
    public final TextView typeLabel;
    public final TextView duration;
    public final TextView address;
    /**
     * Both icons are required; a layout without either one makes bind throw rather than leave a
     * null field.
     */
    public final ImageView gpsIcon;
    public final ImageView fuelIcon;

    /**
     * Private, so instances come only from bind, which has checked that every argument is
     * non-null.
     */
    private StopPauseItemBinding(LinearLayout rootView, View colorBar, TextView counter,
            TextView typeLabel, TextView duration, TextView address, ImageView gpsIcon,
            ImageView fuelIcon) {
        this.rootView = rootView;
        this.colorBar = colorBar;
        this.counter = counter;
        this.typeLabel = typeLabel;
        this.duration = duration;
        this.address = address;
        this.gpsIcon = gpsIcon;
        this.fuelIcon = fuelIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no layout params from a parent.
     */
    @NonNull
    public static StopPauseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static StopPauseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the returned view is the row root; with
        // true, LayoutInflater would return the parent instead.
        View root = inflater.inflate(LayoutIds.ITEM_STOP_PAUSE, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static StopPauseItemBinding bind(@NonNull View rootView) {
        // Stays set to the last id tried, which is the missing one when the block is left by
        // break.
        int id;
        missingId: {
            // Lookups run in field order, so if both colorBar and counter are absent, only
            // colorBar is reported.
            id = DrawableIds.colorBar;
            View colorBar = ViewBindings.findChildViewById(rootView, id);
            if (colorBar == null) {
                break missingId;
            }

            id = DrawableIds.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = DrawableIds.typeLabel;
            TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeLabel == null) {
                break missingId;
            }

            id = DrawableIds.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = DrawableIds.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = DrawableIds.gpsIcon;
            ImageView gpsIcon = ViewBindings.findChildViewById(rootView, id);
            if (gpsIcon == null) {
                break missingId;
            }

            id = DrawableIds.fuelIcon;
            ImageView fuelIcon = ViewBindings.findChildViewById(rootView, id);
            if (fuelIcon == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null.
            return new StopPauseItemBinding((LinearLayout) rootView, colorBar, counter,
                    typeLabel, duration, address, gpsIcon, fuelIcon);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
