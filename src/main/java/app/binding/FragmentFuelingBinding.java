/*
 * Turns the fueling screen layout, whose root is a ScrollView, into one object with twenty-eight
 * public fields, one for each child view callers need. inflate hands the inflated root to bind,
 * which checks the views one by one in declaration order. Once every view is found, all of them go
 * to the private constructor in that same order. The first absent view ends the process with an
 * exception that names it. Field order, constructor parameter order and lookup order are kept in
 * step, so adding a view means editing all three in the same place in each list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;

/**
 * Holds the views of the fueling screen: last fueling, the new fueling form, odometer and engine-
 * hours corrections and the fueling list. Each field is found once by id in bind and is non-null.
 */
public final class FragmentFuelingBinding {
    /**
     * Typed ScrollView to match the cast in bind; callers get it through getRoot, for example to
     * return it as a fragment's view.
     */
    private final ScrollView rootView;

    /**
     * First of the twenty-eight public views. They run in the same order as the lookups in bind,
     * so it is easy to check that a field has a lookup.
     */
    public final LinearLayout lastFuelingLayout;
    public final TextView lastFuelingDay;
    public final TextView lastFuelingDate;
    public final TextView lastFuelingProduct;
    public final TextView lastFuelingQuantity;
    public final TextView lastFuelingPrice;
    public final CheckBox fuelingCheck;
    public final LinearLayout fuelingLayout;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView productText;
    /**
     * Declared EditText, like priceInput, tachoInput and motoInput, so getText yields an Editable.
     * The labels beside these inputs are plain TextView.
     */
    public final EditText quantityInput;
    public final TextView quantityUnitText;
    public final EditText priceInput;
    public final TextView currencyText;
    public final LinearLayout fullTankRow;
    public final CheckBox fullTankCheck;
    public final LinearLayout tachoCorrectionRow;
    public final CheckBox tachoCorrectionCheck;
    public final LinearLayout tachoCorrectionLayout;
    public final EditText tachoInput;
    public final LinearLayout motoCorrectionRow;
    public final CheckBox motoCorrectionCheck;
    public final LinearLayout motoCorrectionLayout;
    public final EditText motoInput;
    public final Button submitButton;
    public final Button showListButton;
    /**
     * The only androidx widget among the fields. bind requires it like every other view, so a
     * layout without this list cannot be bound at all.
     */
    public final RecyclerView fuelingList;

    /**
     * Private, so an instance exists only after bind found all twenty-eight views. Parameters
     * follow field order, and a swapped pair of same-typed arguments would compile but point a
     * field at the wrong view.
     */
    private FragmentFuelingBinding(ScrollView rootView, LinearLayout lastFuelingLayout, TextView
            lastFuelingDay, TextView lastFuelingDate, TextView lastFuelingProduct, TextView
            lastFuelingQuantity, TextView lastFuelingPrice, CheckBox fuelingCheck, LinearLayout
            fuelingLayout, TextView dateText, TextView timeText, TextView productText, EditText
            quantityInput, TextView quantityUnitText, EditText priceInput, TextView
            currencyText, LinearLayout fullTankRow, CheckBox fullTankCheck, LinearLayout
            tachoCorrectionRow, CheckBox tachoCorrectionCheck, LinearLayout
            tachoCorrectionLayout, EditText tachoInput, LinearLayout motoCorrectionRow, CheckBox
            motoCorrectionCheck, LinearLayout motoCorrectionLayout, EditText motoInput, Button
            submitButton, Button showListButton, RecyclerView fuelingList) {
        this.rootView = rootView;
        this.lastFuelingLayout = lastFuelingLayout;
        this.lastFuelingDay = lastFuelingDay;
        this.lastFuelingDate = lastFuelingDate;
        this.lastFuelingProduct = lastFuelingProduct;
        this.lastFuelingQuantity = lastFuelingQuantity;
        this.lastFuelingPrice = lastFuelingPrice;
        this.fuelingCheck = fuelingCheck;
        this.fuelingLayout = fuelingLayout;
        this.dateText = dateText;
        this.timeText = timeText;
        this.productText = productText;
        this.quantityInput = quantityInput;
        this.quantityUnitText = quantityUnitText;
        this.priceInput = priceInput;
        this.currencyText = currencyText;
        this.fullTankRow = fullTankRow;
        this.fullTankCheck = fullTankCheck;
        this.tachoCorrectionRow = tachoCorrectionRow;
        this.tachoCorrectionCheck = tachoCorrectionCheck;
        this.tachoCorrectionLayout = tachoCorrectionLayout;
        this.tachoInput = tachoInput;
        this.motoCorrectionRow = motoCorrectionRow;
        this.motoCorrectionCheck = motoCorrectionCheck;
        this.motoCorrectionLayout = motoCorrectionLayout;
        this.motoInput = motoInput;
        this.submitButton = submitButton;
        this.showListButton = showListButton;
        this.fuelingList = fuelingList;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFuelingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static FragmentFuelingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the ScrollView's layout
        // params from parent without adding it. A null parent skips those params.
        View root = inflater.inflate(LayoutIds.fragment_fueling, parent, false);
        if (attachToParent) {
            // Runs only on request, after inflating. With attachToParent true and a null parent
            // this throws NullPointerException before any lookup.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static FragmentFuelingBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress. After a break it is the id of the view
        // that was not found.
        int id;
        // Labelled block: any failed lookup breaks out, skips the return and falls through to the
        // throw. Only a full run of successful lookups reaches the constructor.
        missingId: {
            // id is assigned before each lookup, so a failure reports this view and not the one
            // before it. findChildViewById searches the views under rootView, not rootView itself.
            id = DrawableIds.lastFuelingLayout;
            LinearLayout lastFuelingLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastFuelingLayout == null) {
                break missingId;
            }

            id = DrawableIds.lastFuelingDay;
            TextView lastFuelingDay = ViewBindings.findChildViewById(rootView, id);
            if (lastFuelingDay == null) {
                break missingId;
            }

            id = DrawableIds.lastFuelingDate;
            TextView lastFuelingDate = ViewBindings.findChildViewById(rootView, id);
            if (lastFuelingDate == null) {
                break missingId;
            }

            id = DrawableIds.lastFuelingProduct;
            TextView lastFuelingProduct = ViewBindings.findChildViewById(rootView, id);
            if (lastFuelingProduct == null) {
                break missingId;
            }

            id = DrawableIds.lastFuelingQuantity;
            TextView lastFuelingQuantity = ViewBindings.findChildViewById(rootView, id);
            if (lastFuelingQuantity == null) {
                break missingId;
            }

            id = DrawableIds.lastFuelingPrice;
            TextView lastFuelingPrice = ViewBindings.findChildViewById(rootView, id);
            if (lastFuelingPrice == null) {
                break missingId;
            }

            // findChildViewById is generic, so the cast to CheckBox happens at this assignment. A
            // view with this id of another class throws ClassCastException here, not the
            // missing-view exception.
            id = DrawableIds.fuelingCheck;
            CheckBox fuelingCheck = ViewBindings.findChildViewById(rootView, id);
            if (fuelingCheck == null) {
                break missingId;
            }

            id = DrawableIds.fuelingLayout;
            LinearLayout fuelingLayout = ViewBindings.findChildViewById(rootView, id);
            if (fuelingLayout == null) {
                break missingId;
            }

            id = DrawableIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = DrawableIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = DrawableIds.productText;
            TextView productText = ViewBindings.findChildViewById(rootView, id);
            if (productText == null) {
                break missingId;
            }

            // The lookup order has no effect on the result when every view exists. It only decides
            // which view the message names when several are missing. For example, with
            // quantityInput and priceInput both absent, only quantityInput is reported.
            id = DrawableIds.quantityInput;
            EditText quantityInput = ViewBindings.findChildViewById(rootView, id);
            if (quantityInput == null) {
                break missingId;
            }

            id = DrawableIds.quantityUnitText;
            TextView quantityUnitText = ViewBindings.findChildViewById(rootView, id);
            if (quantityUnitText == null) {
                break missingId;
            }

            id = DrawableIds.priceInput;
            EditText priceInput = ViewBindings.findChildViewById(rootView, id);
            if (priceInput == null) {
                break missingId;
            }

            id = DrawableIds.currencyText;
            TextView currencyText = ViewBindings.findChildViewById(rootView, id);
            if (currencyText == null) {
                break missingId;
            }

            id = DrawableIds.fullTankRow;
            LinearLayout fullTankRow = ViewBindings.findChildViewById(rootView, id);
            if (fullTankRow == null) {
                break missingId;
            }

            id = DrawableIds.fullTankCheck;
            CheckBox fullTankCheck = ViewBindings.findChildViewById(rootView, id);
            if (fullTankCheck == null) {
                break missingId;
            }

            id = DrawableIds.tachoCorrectionRow;
            LinearLayout tachoCorrectionRow = ViewBindings.findChildViewById(rootView, id);
            if (tachoCorrectionRow == null) {
                break missingId;
            }

            id = DrawableIds.tachoCorrectionCheck;
            CheckBox tachoCorrectionCheck = ViewBindings.findChildViewById(rootView, id);
            if (tachoCorrectionCheck == null) {
                break missingId;
            }

            id = DrawableIds.tachoCorrectionLayout;
            LinearLayout tachoCorrectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (tachoCorrectionLayout == null) {
                break missingId;
            }

            id = DrawableIds.tachoInput;
            EditText tachoInput = ViewBindings.findChildViewById(rootView, id);
            if (tachoInput == null) {
                break missingId;
            }

            id = DrawableIds.motoCorrectionRow;
            LinearLayout motoCorrectionRow = ViewBindings.findChildViewById(rootView, id);
            if (motoCorrectionRow == null) {
                break missingId;
            }

            id = DrawableIds.motoCorrectionCheck;
            CheckBox motoCorrectionCheck = ViewBindings.findChildViewById(rootView, id);
            if (motoCorrectionCheck == null) {
                break missingId;
            }

            id = DrawableIds.motoCorrectionLayout;
            LinearLayout motoCorrectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motoCorrectionLayout == null) {
                break missingId;
            }

            id = DrawableIds.motoInput;
            EditText motoInput = ViewBindings.findChildViewById(rootView, id);
            if (motoInput == null) {
                break missingId;
            }

            // Same pattern as above: id first, then the lookup, then a break on null. Each new
            // view added to the layout needs this three-step group in field order.
            id = DrawableIds.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = DrawableIds.showListButton;
            Button showListButton = ViewBindings.findChildViewById(rootView, id);
            if (showListButton == null) {
                break missingId;
            }

            // Last lookup. If only fuelingList is absent, the twenty-seven lookups before it pass,
            // the break leaves id at DrawableIds.fuelingList, and that view is named.
            id = DrawableIds.fuelingList;
            RecyclerView fuelingList = ViewBindings.findChildViewById(rootView, id);
            if (fuelingList == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a ScrollView, even if every
            // child was found, for example when bind is given an inner view.
            return new FragmentFuelingBinding((ScrollView) rootView, lastFuelingLayout,
                    lastFuelingDay, lastFuelingDate, lastFuelingProduct, lastFuelingQuantity,
                    lastFuelingPrice, fuelingCheck, fuelingLayout, dateText, timeText,
                    productText, quantityInput, quantityUnitText, priceInput, currencyText,
                    fullTankRow, fullTankCheck, tachoCorrectionRow, tachoCorrectionCheck,
                    tachoCorrectionLayout, tachoInput, motoCorrectionRow, motoCorrectionCheck,
                    motoCorrectionLayout, motoInput, submitButton, showListButton, fuelingList);
        }
        // getResourceName returns the "package:type/entry" form, so the message holds the full
        // resource name of the view that was not found. An id with no resource entry makes this
        // call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
