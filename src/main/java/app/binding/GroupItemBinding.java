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
 * Holds the views of one group header row of the unit list. Each field is found once by id in bind
 * and is non-null.
 */
public final class GroupItemBinding {
    private final LinearLayout rootView;

    public final TextView name;

    private GroupItemBinding(LinearLayout rootView, TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added below when attachToParent
        // is true.
        View root = inflater.inflate(LayoutIds.group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static GroupItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id left at the id tried, so the message after the block
        // names that view.
        missingId: {
            id = DrawableIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; another root type throws
            // ClassCastException.
            return new GroupItemBinding((LinearLayout) rootView, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
