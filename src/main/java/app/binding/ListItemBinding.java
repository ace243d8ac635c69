/*
 * Binds the list item layout: inflate builds it and bind resolves eight descendants, namely a
 * Button, two ImageViews, two TextViews, two Guidelines and a ListView. bind checks them one at a
 * time in a fixed order, throwing with the resource name of the first that is missing, and builds
 * the instance only when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public final class ListItemBinding {
    private final ConstraintLayout rootView;

    /**
     * Some fields come from ids with other names: iconImage from DrawableIds.primaryImage,
     * badgeImage from DrawableIds.secondaryImage and badgeText from DrawableIds.captionText.
     */
    public final Button actionButton;
    public final ImageView iconImage;
    public final TextView titleText;
    public final Guideline startGuideline;
    public final ListView itemList;
    public final ImageView badgeImage;
    public final TextView badgeText;
    public final Guideline endGuideline;

    /**
     * Only bind calls this, with every argument non-null. Keep the parameter order in step with
     * the call there, since same-typed neighbours would still compile if swapped.
     */
    private ListItemBinding(ConstraintLayout rootView, Button actionButton, ImageView iconImage,
            TextView titleText, Guideline startGuideline, ListView itemList, ImageView badgeImage,
            TextView badgeText, Guideline endGuideline) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.itemList = itemList;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.endGuideline = endGuideline;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, so the caller adds getRoot() to a view tree.
     */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies the root's layout params; adding the root is left to the
        // flag.
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        // A true flag with a null parent fails at addView, so callers that attach must pass a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup sets id before searching, and the first null falls through all the nested ifs
     * to the throw. Example: if the first three views exist but DrawableIds.startGuideline finds
     * nothing, the message names that guideline.
     */
    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        int id = DrawableIds.listActionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = DrawableIds.primaryImage;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = DrawableIds.listTitleText;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = DrawableIds.startGuideline;
                    // Guidelines are resolved like any other view. Each one must sit under its id
                    // as a Guideline, or the assignment throws ClassCastException.
                    Guideline startGuideline = ViewBindings.findChildViewById(view, id);
                    if (startGuideline != null) {
                        id = DrawableIds.itemList;
                        ListView itemList = ViewBindings.findChildViewById(view, id);
                        if (itemList != null) {
                            id = DrawableIds.secondaryImage;
                            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
                            if (badgeImage != null) {
                                id = DrawableIds.captionText;
                                TextView badgeText = ViewBindings.findChildViewById(view, id);
                                if (badgeText != null) {
                                    id = DrawableIds.endGuideline;
                                    Guideline endGuideline = ViewBindings.findChildViewById(view, id);
                                    if (endGuideline != null) {
                                        // Built only after all eight lookups succeed, with the
                                        // given view cast to ConstraintLayout.
                                        return new ListItemBinding((ConstraintLayout) view, actionButton, iconImage, titleText, startGuideline, itemList, badgeImage, badgeText, endGuideline);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing view into its package:type/entry name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
