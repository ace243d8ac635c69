/*
 * Binds a list screen inflated from LayoutIds.p whose root is a LinearLayout. The screen holds
 * title and subtitle texts, two inner LinearLayouts, a RecyclerView, a nested ConstraintLayout and
 * an empty-state icon with two texts. Only a three-argument inflate exists: it inflates detached,
 * adds the view to parent when asked and calls bind. bind resolves the nine children in order and
 * throws on the first absent id, so a binding exists only when all nine are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final RecyclerView recyclerList;

    public final ConstraintLayout contentLayout;

    public final ImageView emptyIcon;

    public final TextView emptyTitle;

    public final TextView emptySubtitle;

    /**
     * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings here. bind
     * casts only at the end, so a root of another type throws ClassCastException after all the
     * lookups succeed.
     */
    private final LinearLayout rootView;

    private ListScreenBinding(LinearLayout rootView, TextView titleText, TextView subtitleText,
            LinearLayout firstContainer, LinearLayout secondContainer, RecyclerView recyclerList,
            ConstraintLayout contentLayout, ImageView emptyIcon, TextView emptyTitle,
            TextView emptySubtitle) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.recyclerList = recyclerList;
        this.contentLayout = contentLayout;
        this.emptyIcon = emptyIcon;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, a null parent is allowed. With true, a null parent reaches
        // addView and throws NullPointerException.
        View root = inflater.inflate(LayoutIds.p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // addView happens before bind, so if a child is missing, the thrown exception leaves the
        // view already attached.
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        // A lookup that finds no view leaves the block with that view's id.
        int id;
        missingId: {
            id = DrawableIds.T;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = DrawableIds.O1;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = DrawableIds.Q1;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = DrawableIds.R1;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = DrawableIds.R2;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = DrawableIds.b5;
            // A nested ConstraintLayout found by id, distinct from the LinearLayout root.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = DrawableIds.c5;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = DrawableIds.D5;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = DrawableIds.E5;
            TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (emptySubtitle == null) {
                break missingId;
            }

            return new ListScreenBinding((LinearLayout) rootView, titleText, subtitleText,
                    firstContainer, secondContainer, recyclerList, contentLayout, emptyIcon,
                    emptyTitle, emptySubtitle);
        }
        // If the title and subtitle are found but firstContainer is not, id still holds
        // DrawableIds.Q1 and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
