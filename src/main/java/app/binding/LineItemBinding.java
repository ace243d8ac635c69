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
 * Holds the views of one key/value line of a unit; the value container turns into a call button
 * for phone numbers. Each field is found once by id in bind and is non-null.
 */
public final class LineItemBinding {
    private final LinearLayout rootView;

    public final TextView key;
    public final LinearLayout valueContainer;
    public final TextView value;
    public final ImageView callIcon;

    private LineItemBinding(LinearLayout rootView, TextView key, LinearLayout valueContainer,
            TextView value, ImageView callIcon) {
        this.rootView = rootView;
        this.key = key;
        this.valueContainer = valueContainer;
        this.value = value;
        this.callIcon = callIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static LineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the root is added below, and a true
        // attachToParent with a null parent throws there.
        View root = inflater.inflate(LayoutIds.line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static LineItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and id is set before each one, so a break reports the first
        // missing view by name.
        missingId: {
            id = DrawableIds.key;
            TextView key = ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            // The generic lookup returns the type it is assigned to, so a view with this id that
            // is not a LinearLayout fails with ClassCastException.
            id = DrawableIds.valueContainer;
            LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
            if (valueContainer == null) {
                break missingId;
            }

            id = DrawableIds.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = DrawableIds.callIcon;
            ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
            if (callIcon == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; another root type throws
            // ClassCastException.
            return new LineItemBinding((LinearLayout) rootView, key, valueContainer, value,
                    callIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
