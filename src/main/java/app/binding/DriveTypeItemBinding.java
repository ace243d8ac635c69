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
 * Holds the views of one drive type row. Each field is found once by id in bind and is non-null.
 */
public final class DriveTypeItemBinding {
    private final LinearLayout rootView;

    public final TextView title;

    /**
     * Only bind calls this, once title is found.
     */
    private DriveTypeItemBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DriveTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static DriveTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, so the inflater returns the row and not parent; parent
        // only lends layout params.
        View root = inflater.inflate(LayoutIds.drive_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static DriveTypeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = DrawableIds.title;
            // Only the children of rootView are searched, so a title id on the root itself is not
            // found.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the layout is not a LinearLayout.
            return new DriveTypeItemBinding((LinearLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
