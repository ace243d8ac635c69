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
 * Holds the views of one line of the BLE console log. Each field is found once by id in bind and
 * is non-null.
 */
public final class ConsoleLogItemBinding {
    private final LinearLayout rootView;

    public final TextView message;

    /**
     * Reached only from bind, so message is never null.
     */
    private ConsoleLogItemBinding(LinearLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsoleLogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static ConsoleLogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the row itself rather than parent; a given
        // parent still sets its layout params.
        View root = inflater.inflate(LayoutIds.ITEM_CONSOLE_LOG, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static ConsoleLogItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = DrawableIds.message;
            // A view with this id but another type fails the assignment with ClassCastException
            // rather than breaking out.
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new ConsoleLogItemBinding((LinearLayout) rootView, message);
        }
        // If the id has no name, this throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
