/*
 * Binds the form layout: inflate builds it, and bind resolves seven descendant views (one Button,
 * two EditTexts, two ImageViews and two TextViews). Lookups run in a fixed order, and the first
 * view not found ends bind with an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public final class FormBinding {
    private final ConstraintLayout rootView;

    /**
     * Field names do not echo the ids they come from: submitButton is read from
     * DrawableIds.primaryAction, avatarImage from DrawableIds.formImage, helpIcon from
     * DrawableIds.secondaryImage and footerText from DrawableIds.captionText.
     */
    public final Button submitButton;
    public final ImageView avatarImage;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final TextView errorText;
    public final ImageView helpIcon;
    public final TextView footerText;

    private FormBinding(ConstraintLayout rootView, Button submitButton, ImageView avatarImage,
            EditText emailInput, EditText passwordInput, TextView errorText, ImageView helpIcon,
            TextView footerText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.avatarImage = avatarImage;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
        this.helpIcon = helpIcon;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and attaches nothing, so placing getRoot() in a view tree is the
     * caller's job.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies the root's layout params here. When attachToParent is true, parent
        // must be non-null, because addView is called on it directly.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its id before searching, so when the first null ends the chain, id names
     * that view at the throw.
     */
    @NonNull
    public static FormBinding bind(@NonNull View view) {
        int id = DrawableIds.primaryAction;
        // The view under DrawableIds.primaryAction must be a Button in this layout, while
        // ListCardBinding reads the same id as an ImageView. A view of the wrong class fails this
        // assignment with ClassCastException.
        Button submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = DrawableIds.formImage;
            ImageView avatarImage = ViewBindings.findChildViewById(view, id);
            if (avatarImage != null) {
                id = DrawableIds.emailInput;
                EditText emailInput = ViewBindings.findChildViewById(view, id);
                if (emailInput != null) {
                    id = DrawableIds.passwordInput;
                    EditText passwordInput = ViewBindings.findChildViewById(view, id);
                    if (passwordInput != null) {
                        id = DrawableIds.errorText;
                        TextView errorText = ViewBindings.findChildViewById(view, id);
                        if (errorText != null) {
                            id = DrawableIds.secondaryImage;
                            ImageView helpIcon = ViewBindings.findChildViewById(view, id);
                            if (helpIcon != null) {
                                id = DrawableIds.captionText;
                                TextView footerText = ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    // Runs only when all seven views were found. The cast throws
                                    // ClassCastException if the given view is not a
                                    // ConstraintLayout.
                                    return new FormBinding((ConstraintLayout) view, submitButton, avatarImage, emailInput, passwordInput, errorText, helpIcon, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the first missing id into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
