package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;

/**
 * Holds the views of one calendar day cell: the day number and the marker shown under it. Each
 * field is found once by id in bind and is non-null.
 */
public final class CalendarDayBinding {
    private final LinearLayout rootView;

    public final TextView dayNumber;
    public final View marker;

    /**
     * Private so bind is the only way to build one, which keeps every field non-null.
     */
    private CalendarDayBinding(LinearLayout rootView, TextView dayNumber, View marker) {
        this.rootView = rootView;
        this.dayNumber = dayNumber;
        this.marker = marker;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent but returns the root
        // itself; true would return parent, and bind would search the wrong tree.
        View root = inflater.inflate(LayoutIds.ITEM_CALENDAR_DAY, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static CalendarDayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = DrawableIds.dayNumber;
            TextView dayNumber = ViewBindings.findChildViewById(rootView, id);
            if (dayNumber == null) {
                // Each break leaves id at the lookup that failed, and the message below names that
                // view.
                break missingId;
            }

            id = DrawableIds.dayMarker;
            View marker = ViewBindings.findChildViewById(rootView, id);
            if (marker == null) {
                break missingId;
            }

            // The cast runs only after every child is found; a root of another type throws
            // ClassCastException.
            return new CalendarDayBinding((LinearLayout) rootView, dayNumber, marker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
