/*
 * Binds a card item inflated from LayoutIds.m to its thumbnail, three text lines and an action
 * button. Both inflate overloads end in the three-argument one, which inflates detached,
 * optionally adds the view to parent and calls bind. bind looks up the five children in order and
 * throws, naming the first missing id, unless all five are found. A returned binding therefore
 * never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding {
    public final ImageView thumbnailImage;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView tertiaryText;

    public final Button actionButton;

    /**
     * The card's root. It is cast to ConstraintLayout only after all five children are found, so a
     * root of another type fails late, with ClassCastException.
     */
    private final ConstraintLayout rootView;

    private ItemCardBinding(ConstraintLayout rootView, ImageView thumbnailImage, TextView primaryText,
            TextView secondaryText, TextView tertiaryText, Button actionButton) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.actionButton = actionButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout attributes yield
        // no params until a container adds the view.
        return inflate(inflater, null, false);
    }

    public static ItemCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params while still
        // returning the card root itself for bind.
        View root = inflater.inflate(LayoutIds.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCardBinding bind(View rootView) {
        // A lookup that finds no view leaves the block with that view's id.
        int id;
        missingId: {
            id = DrawableIds.x2;
            // A view with this id but of another type makes the generic assignment throw
            // ClassCastException, not the missing-view error.
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = DrawableIds.O2;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = DrawableIds.P2;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = DrawableIds.I3;
            TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            id = DrawableIds.V5;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new ItemCardBinding((ConstraintLayout) rootView, thumbnailImage, primaryText,
                    secondaryText, tertiaryText, actionButton);
        }
        // Only the first missing id is reported, because the lookups after it never run. For
        // example, a card lacking both secondaryText and actionButton names only the resource
        // behind DrawableIds.P2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
