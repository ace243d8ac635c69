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
 * Holds the views of one center or group row of the customer list; container holds the name and is
 * indented per level. Each field is found once by id in bind and is non-null.
 */
public final class CenterGroupItemBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;
    public final TextView name;

    /**
     * Only bind calls this, after checking each view, so no field is ever null.
     */
    private CenterGroupItemBinding(LinearLayout rootView, LinearLayout container, TextView name)
            {
        this.rootView = rootView;
        this.container = container;
        this.name = name;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static CenterGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on, so the inflater returns the new root rather than
        // parent, which is what bind needs. Parent still supplies layout params.
        View root = inflater.inflate(LayoutIds.ITEM_CENTER_GROUP, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static CenterGroupItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup searches the children of rootView, so an id on the root itself does not
            // match.
            id = DrawableIds.centerGroupContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = DrawableIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new CenterGroupItemBinding((LinearLayout) rootView, container, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
