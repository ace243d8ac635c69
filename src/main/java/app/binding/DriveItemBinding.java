/*
 * Turns the drive row layout into one object whose thirteen public fields point at that row's
 * child views, so callers skip repeated lookups. Both inflate overloads end in bind, which looks
 * the views up one at a time. It then either passes them all to the private constructor or throws
 * with the name of the first absent view. A binding can only be made through inflate or bind, and
 * each instance keeps the views of exactly one root.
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
 * Holds the views of one drive row: times and duration in the left column, addresses, distance,
 * consumption, type and driver in the content row. Each field is found once by id in bind and is
 * non-null.
 */
public final class DriveItemBinding {
    /**
     * Private and typed LinearLayout because bind casts the root to that type; getRoot is the only
     * way to reach it.
     */
    private final LinearLayout rootView;

    public final LinearLayout leftColumn;
    public final TextView startTime;
    public final TextView endTime;
    public final TextView duration;
    public final LinearLayout contentRow;
    public final TextView startAddress;
    public final TextView stopAddress;
    public final TextView distance;
    public final TextView consumption;
    public final TextView driveType;
    public final LinearLayout driverRow;
    public final TextView driverName;
    public final ImageView gpsIcon;

    /**
     * Private, so an instance exists only after bind found every view; parameters come in the same
     * order bind finds them.
     */
    private DriveItemBinding(LinearLayout rootView, LinearLayout leftColumn, TextView startTime,
            TextView endTime, TextView duration, LinearLayout contentRow, TextView startAddress,
            TextView stopAddress, TextView distance, TextView consumption, TextView driveType,
            LinearLayout driverRow, TextView driverName, ImageView gpsIcon) {
        this.rootView = rootView;
        this.leftColumn = leftColumn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.contentRow = contentRow;
        this.startAddress = startAddress;
        this.stopAddress = stopAddress;
        this.distance = distance;
        this.consumption = consumption;
        this.driveType = driveType;
        this.driverRow = driverRow;
        this.driverName = driverName;
        this.gpsIcon = gpsIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DriveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static DriveItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from parent without adding it. With a null parent no such params are built. Any
        // attaching happens in the next step instead.
        View root = inflater.inflate(LayoutIds.ITEM_DRIVE, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // before any lookup runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static DriveItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still holds the id that was not
        // found, and the message below depends on that.
        int id;
        // Labelled block: each failed lookup breaks out of it and skips the return, so the throw
        // is reached only when some view is absent.
        missingId: {
            // id is set before the lookup, not after, so a failure names this view and not the
            // previous one. findChildViewById searches the views under rootView, not rootView
            // itself.
            id = DrawableIds.leftColumn;
            LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = DrawableIds.startTime;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = DrawableIds.endTime;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = DrawableIds.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = DrawableIds.contentRow;
            LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
            if (contentRow == null) {
                break missingId;
            }

            id = DrawableIds.startAddress;
            TextView startAddress = ViewBindings.findChildViewById(rootView, id);
            if (startAddress == null) {
                break missingId;
            }

            id = DrawableIds.stopAddress;
            TextView stopAddress = ViewBindings.findChildViewById(rootView, id);
            if (stopAddress == null) {
                break missingId;
            }

            id = DrawableIds.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = DrawableIds.consumption;
            TextView consumption = ViewBindings.findChildViewById(rootView, id);
            if (consumption == null) {
                break missingId;
            }

            id = DrawableIds.driveType;
            TextView driveType = ViewBindings.findChildViewById(rootView, id);
            if (driveType == null) {
                break missingId;
            }

            id = DrawableIds.driverRow;
            LinearLayout driverRow = ViewBindings.findChildViewById(rootView, id);
            if (driverRow == null) {
                break missingId;
            }

            id = DrawableIds.driverName;
            TextView driverName = ViewBindings.findChildViewById(rootView, id);
            if (driverName == null) {
                break missingId;
            }

            id = DrawableIds.gpsIcon;
            // Last lookup. If gpsIcon is missing but the twelve views before it exist, id is
            // DrawableIds.gpsIcon when the break runs, and the message names gpsIcon.
            ImageView gpsIcon = ViewBindings.findChildViewById(rootView, id);
            if (gpsIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout, even if
            // every child was found.
            return new DriveItemBinding((LinearLayout) rootView, leftColumn, startTime, endTime,
                    duration, contentRow, startAddress, stopAddress, distance, consumption,
                    driveType, driverRow, driverName, gpsIcon);
        }
        // getResourceName returns the full "package:type/entry" form. So a missing driverName
        // gives "Missing required view with ID: " followed by that full name. An id with no
        // resource entry makes this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
