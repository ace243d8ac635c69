/*
 * Binds a form layout from LayoutIds.o to fifteen children: a name input, text views, an avatar
 * image, a confirm button, two RadioButtons, a RadioGroup and three constraint-layout Groups. Only
 * a three-argument inflate exists; it inflates detached, adds the view to parent on request and
 * calls bind. bind looks up the children in declaration order and throws with the resource name of
 * the first one missing. An instance therefore exists only with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class RadioFormBinding {
    public final EditText nameInput;

    /**
     * A constraint-layout Group, whose visibility setting applies to the views it references.
     * Hiding it hides all of them together.
     */
    public final Group detailsGroup;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView avatarImage;

    public final Group extrasGroup;

    public final TextView labelText;

    public final Button confirmButton;

    /**
     * Bound by its own id, separately from optionsGroup. The binding ties the two RadioButtons to
     * the RadioGroup only through the layout.
     */
    public final RadioButton optionOneRadio;

    public final TextView summaryText;

    public final Group choicesGroup;

    public final TextView hintText;

    public final RadioButton optionTwoRadio;

    public final TextView footerText;

    public final RadioGroup optionsGroup;

    private final ConstraintLayout rootView;

    private RadioFormBinding(ConstraintLayout rootView, EditText nameInput, Group detailsGroup,
            TextView titleText, TextView subtitleText, ImageView avatarImage, Group extrasGroup,
            TextView labelText, Button confirmButton, RadioButton optionOneRadio,
            TextView summaryText, Group choicesGroup, TextView hintText, RadioButton optionTwoRadio,
            TextView footerText, RadioGroup optionsGroup) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.detailsGroup = detailsGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.extrasGroup = extrasGroup;
        this.labelText = labelText;
        this.confirmButton = confirmButton;
        this.optionOneRadio = optionOneRadio;
        this.summaryText = summaryText;
        this.choicesGroup = choicesGroup;
        this.hintText = hintText;
        this.optionTwoRadio = optionTwoRadio;
        this.footerText = footerText;
        this.optionsGroup = optionsGroup;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RadioFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced false so that inflate returns the new root rather than parent,
        // which bind requires.
        View root = inflater.inflate(LayoutIds.o, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioFormBinding bind(View rootView) {
        // A lookup that finds no view leaves the block with that view's id.
        int id;
        missingId: {
            id = DrawableIds.J3;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = DrawableIds.K3;
            // Group is a View, so it goes through the same lookup and generic cast as the widgets.
            Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailsGroup == null) {
                break missingId;
            }

            id = DrawableIds.L3;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = DrawableIds.k4;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = DrawableIds.l4;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = DrawableIds.m4;
            Group extrasGroup = ViewBindings.findChildViewById(rootView, id);
            if (extrasGroup == null) {
                break missingId;
            }

            id = DrawableIds.n4;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = DrawableIds.E4;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = DrawableIds.J5;
            // optionOneRadio is checked before optionTwoRadio and optionsGroup. If all three are
            // missing, the message names only the resource behind DrawableIds.J5.
            RadioButton optionOneRadio = ViewBindings.findChildViewById(rootView, id);
            if (optionOneRadio == null) {
                break missingId;
            }

            id = DrawableIds.K5;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = DrawableIds.L5;
            Group choicesGroup = ViewBindings.findChildViewById(rootView, id);
            if (choicesGroup == null) {
                break missingId;
            }

            id = DrawableIds.M5;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = DrawableIds.N5;
            RadioButton optionTwoRadio = ViewBindings.findChildViewById(rootView, id);
            if (optionTwoRadio == null) {
                break missingId;
            }

            id = DrawableIds.O5;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = DrawableIds.P5;
            RadioGroup optionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionsGroup == null) {
                break missingId;
            }

            // The root cast follows all fifteen lookups, so a non-ConstraintLayout root passes
            // every check and only then throws ClassCastException.
            return new RadioFormBinding((ConstraintLayout) rootView, nameInput, detailsGroup,
                    titleText, subtitleText, avatarImage, extrasGroup, labelText, confirmButton,
                    optionOneRadio, summaryText, choicesGroup, hintText, optionTwoRadio, footerText,
                    optionsGroup);
        }
        // Reached only by a break from the block. The normal path returns inside the block and
        // never gets here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
