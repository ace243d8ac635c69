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
 * Holds the views of one unit function row: icon and description. Each field is found once by id
 * in bind and is non-null.
 */
public final class FunctionItemBinding {
    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView description;

    private FunctionItemBinding(LinearLayout rootView, ImageView icon, TextView description) {
        this.rootView = rootView;
        this.icon = icon;
        this.description = description;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent's layout params reach the root,
        // while the adding is left to the step below.
        View root = inflater.inflate(LayoutIds.ITEM_FUNCTION, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static FunctionItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the id it tried, so the message
        // after the block names exactly that view.
        missingId: {
            id = DrawableIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails with
            // ClassCastException.
            return new FunctionItemBinding((LinearLayout) rootView, icon, description);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
