/*
 * Binds the list card layout: inflate builds it and passes the root to bind, which resolves three
 * ImageViews, two TextViews and a ListView. The lookups run in a fixed order, and the first one
 * that is missing ends bind with an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public final class ListCardBinding {
    private final ConstraintLayout rootView;

    /**
     * Fields are filled from ids with other names: leftIcon from DrawableIds.primaryAction,
     * rightIcon from DrawableIds.primaryImage, trailingIcon from DrawableIds.secondaryImage and
     * subtitleText from DrawableIds.captionText.
     */
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView titleText;
    public final ListView itemList;
    public final ImageView trailingIcon;
    public final TextView subtitleText;

    private ListCardBinding(ConstraintLayout rootView, ImageView leftIcon, ImageView rightIcon,
            TextView titleText, ListView itemList, ImageView trailingIcon, TextView subtitleText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.itemList = itemList;
        this.trailingIcon = trailingIcon;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller places getRoot() itself.
     */
    @NonNull
    public static ListCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params, and a true attachToParent needs a non-null parent
        // for the addView call.
        View root = inflater.inflate(LayoutIds.listCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the most recent lookup's id, so the throw at the end names the first view
     * that was not found.
     */
    @NonNull
    public static ListCardBinding bind(@NonNull View view) {
        int id = DrawableIds.primaryAction;
        // The view under DrawableIds.primaryAction is read as an ImageView here, while FormBinding
        // reads the same id as a Button. Each layout must declare the class its binding expects,
        // or the assignment throws ClassCastException.
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon != null) {
            id = DrawableIds.primaryImage;
            ImageView rightIcon = ViewBindings.findChildViewById(view, id);
            if (rightIcon != null) {
                id = DrawableIds.listTitleText;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = DrawableIds.itemList;
                    ListView itemList = ViewBindings.findChildViewById(view, id);
                    if (itemList != null) {
                        id = DrawableIds.secondaryImage;
                        ImageView trailingIcon = ViewBindings.findChildViewById(view, id);
                        if (trailingIcon != null) {
                            id = DrawableIds.captionText;
                            TextView subtitleText = ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                // Reached only when all six lookups returned views. The cast fails
                                // if the given view is not a ConstraintLayout.
                                return new ListCardBinding((ConstraintLayout) view, leftIcon, rightIcon, titleText, itemList, trailingIcon, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing int id into its full resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
