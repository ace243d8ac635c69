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
 * Holds the views of the row of a drive that is still running. Each field is found once by id in
 * bind and is non-null.
 */
public final class OnlineDriveItemBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentRow;
    public final TextView startTime;
    public final TextView typeLabel;

    private OnlineDriveItemBinding(LinearLayout rootView, LinearLayout contentRow, TextView
            startTime, TextView typeLabel) {
        this.rootView = rootView;
        this.contentRow = contentRow;
        this.startTime = startTime;
        this.typeLabel = typeLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnlineDriveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static OnlineDriveItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the root is added below, and a true
        // attachToParent with a null parent throws there.
        View root = inflater.inflate(LayoutIds.ITEM_ONLINE_DRIVE, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static OnlineDriveItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id left at the id tried, so the message after the block
        // names that view.
        missingId: {
            id = DrawableIds.contentRow;
            // The generic lookup returns the type it is assigned to, so a view with this id that
            // is not a LinearLayout fails with ClassCastException.
            LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
            if (contentRow == null) {
                break missingId;
            }

            id = DrawableIds.startTime;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = DrawableIds.typeLabel;
            TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeLabel == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; another root type throws
            // ClassCastException.
            return new OnlineDriveItemBinding((LinearLayout) rootView, contentRow, startTime,
                    typeLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
