/*
 * Gives typed access to the sixteen children of a form layout inflated from LayoutIds.j: two
 * images, a button, two text inputs, a spinner, two text views and eight guidelines. Both inflate
 * overloads lead to the three-argument one, which inflates the tree detached, attaches it on
 * request and passes it to bind. bind resolves each child by id in declaration order and stops at
 * the first one that is absent, turning that id into a resource name for the thrown message. Only
 * a fully resolved tree yields an instance, so every public field is non-null once construction
 * succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class FormFragmentBinding {
    public final ImageView logoImage;

    public final Button submitButton;

    public final EditText inputField;

    public final Spinner categorySpinner;

    public final Guideline topGuideline;

    public final Guideline centerGuideline;

    public final Guideline bottomGuideline;

    public final Guideline endGuideline;

    public final TextView titleText;

    public final EditText secondaryInput;

    public final ImageView previewImage;

    public final TextView statusText;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final Guideline startGuideline;

    public final Guideline finishGuideline;

    /**
     * Root of the inflated tree. bind casts the passed view to ConstraintLayout only after every
     * child has been found.
     */
    private final ConstraintLayout rootView;

    private FormFragmentBinding(ConstraintLayout rootView, ImageView logoImage, Button submitButton,
            EditText inputField, Spinner categorySpinner, Guideline topGuideline,
            Guideline centerGuideline, Guideline bottomGuideline, Guideline endGuideline,
            TextView titleText, EditText secondaryInput, ImageView previewImage, TextView statusText,
            Guideline leftGuideline, Guideline rightGuideline, Guideline startGuideline,
            Guideline finishGuideline) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.categorySpinner = categorySpinner;
        this.topGuideline = topGuideline;
        this.centerGuideline = centerGuideline;
        this.bottomGuideline = bottomGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.secondaryInput = secondaryInput;
        this.previewImage = previewImage;
        this.statusText = statusText;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.startGuideline = startGuideline;
        this.finishGuideline = finishGuideline;
    }

    /**
     * Returns exactly the view that was passed to bind, for the caller to place in a container or
     * screen.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FormFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes are not turned into layout params.
        // The container that later adds the view decides them.
        return inflate(inflater, null, false);
    }

    public static FormFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here so that the inflater returns the new root and not
        // parent, which is the view bind must receive.
        View root = inflater.inflate(LayoutIds.j, parent, false);
        if (attachToParent) {
            // A view added here stays in parent even if bind then throws for a missing child.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormFragmentBinding bind(View rootView) {
        // A lookup that finds no view leaves the block with that view's id.
        int id;
        missingId: {
            id = DrawableIds.t;
            // findChildViewById is generic, so this assignment casts the found view. A view with
            // this id but another type throws ClassCastException rather than taking the
            // missing-view path.
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = DrawableIds.Q;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = DrawableIds.S;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = DrawableIds.B0;
            Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }

            // DrawableIds.Z1 is the same constant DrawerListBinding uses for its guideline.
            id = DrawableIds.Z1;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = DrawableIds.a2;
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = DrawableIds.b2;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = DrawableIds.c2;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = DrawableIds.H2;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = DrawableIds.D3;
            EditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
            if (secondaryInput == null) {
                break missingId;
            }

            // DrawableIds.K4 is also the id MainActivityBinding looks up as favoriteIcon.
            id = DrawableIds.K4;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = DrawableIds.v5;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = DrawableIds.p6;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = DrawableIds.q6;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = DrawableIds.r6;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = DrawableIds.s6;
            Guideline finishGuideline = ViewBindings.findChildViewById(rootView, id);
            if (finishGuideline == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type surfaces only after all sixteen
            // lookups pass.
            return new FormFragmentBinding((ConstraintLayout) rootView, logoImage, submitButton,
                    inputField, categorySpinner, topGuideline, centerGuideline, bottomGuideline,
                    endGuideline, titleText, secondaryInput, previewImage, statusText, leftGuideline,
                    rightGuideline, startGuideline, finishGuideline);
        }
        // getResourceName gives the package:type/entry form. For example, if the image is found
        // but the button is not, id still holds DrawableIds.Q and the message ends with that
        // resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
