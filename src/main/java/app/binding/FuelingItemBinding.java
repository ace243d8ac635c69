/*
 * Turns one fueling row layout into an object with five text views, filled by bind in declaration
 * order. inflate hands the new root to bind, which either builds the binding or throws with the
 * name of the first absent view.
 */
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
 * Holds the views of one fueling row. Each field is found once by id in bind and is non-null.
 */
public final class FuelingItemBinding {
    /**
     * Typed LinearLayout to match the cast in bind; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final TextView dayLabel;
    public final TextView date;
    public final TextView product;
    public final TextView quantity;
    public final TextView price;

    /**
     * Private, so instances exist only after bind found all five views; the parameters are all
     * TextView, so a swapped pair would still compile.
     */
    private FuelingItemBinding(LinearLayout rootView, TextView dayLabel, TextView date, TextView
            product, TextView quantity, TextView price) {
        this.rootView = rootView;
        this.dayLabel = dayLabel;
        this.date = date;
        this.product = product;
        this.quantity = quantity;
        this.price = price;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FuelingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static FuelingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the row layout params from parent without
        // adding it. Adding happens only in the next step.
        View root = inflater.inflate(LayoutIds.ITEM_FUELING, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static FuelingItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it naming the view that failed.
            // findChildViewById searches below rootView, not rootView itself.
            id = DrawableIds.dayLabel;
            TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel == null) {
                break missingId;
            }

            id = DrawableIds.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = DrawableIds.product;
            TextView product = ViewBindings.findChildViewById(rootView, id);
            if (product == null) {
                break missingId;
            }

            id = DrawableIds.quantity;
            TextView quantity = ViewBindings.findChildViewById(rootView, id);
            if (quantity == null) {
                break missingId;
            }

            id = DrawableIds.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout, even if all
            // five views were found.
            return new FuelingItemBinding((LinearLayout) rootView, dayLabel, date, product,
                    quantity, price);
        }
        // Example: when dayLabel is present but date is missing, id is DrawableIds.date at the
        // break. The message then gives date's full "package:type/entry" name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
