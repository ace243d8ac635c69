/*
 * Holds typed references to the views of the detail layout, so callers read fields instead of
 * repeating id lookups. A caller gets an instance from inflate, which builds the layout and hands
 * its root to bind, or from bind alone on a view already built from that layout. bind looks up
 * eighteen descendant views in a fixed order and stops at the first one it cannot find, throwing
 * with that view's resource name. It builds the instance only when every lookup succeeds, and
 * since all fields are final one instance keeps describing the same view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public final class DetailBinding {
    /**
     * The view given to bind, cast to ConstraintLayout. It is private, so getRoot is the way
     * callers reach it.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field is one view found by bind, and the id used does not always echo the field
     * name: thumbnailImage comes from DrawableIds.primaryImage, topGuideline from
     * DrawableIds.startGuideline, iconImage from DrawableIds.secondaryImage and rightGuideline
     * from DrawableIds.endGuideline.
     */
    public final TextView titleText;
    public final ImageView thumbnailImage;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final Guideline topGuideline;
    public final TextView labelText;
    public final TextView valueText;
    public final ImageView iconImage;
    public final TextView captionText;
    public final TextView footnoteText;
    public final TextView extraText;
    public final Guideline leftGuideline;
    public final Guideline centerGuideline;
    public final Guideline rightGuideline;
    public final TextView actionOneText;
    public final TextView actionTwoText;
    public final TextView actionThreeText;
    public final TextView actionFourText;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null. The argument
     * order must match the call in bind: many neighbouring parameters share a type, so a swap
     * would still compile but bind the wrong views.
     */
    private DetailBinding(ConstraintLayout rootView, TextView titleText, ImageView thumbnailImage,
            TextView primaryText, TextView secondaryText, Guideline topGuideline, TextView labelText,
            TextView valueText, ImageView iconImage, TextView captionText, TextView footnoteText,
            TextView extraText, Guideline leftGuideline, Guideline centerGuideline,
            Guideline rightGuideline, TextView actionOneText, TextView actionTwoText,
            TextView actionThreeText, TextView actionFourText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.topGuideline = topGuideline;
        this.labelText = labelText;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.extraText = extraText;
        this.leftGuideline = leftGuideline;
        this.centerGuideline = centerGuideline;
        this.rightGuideline = rightGuideline;
        this.actionOneText = actionOneText;
        this.actionTwoText = actionTwoText;
        this.actionThreeText = actionThreeText;
        this.actionFourText = actionFourText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root's layout_ attributes get no
     * container to build layout params from; the caller adds getRoot() to a view tree itself.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent without adding it; attaching is left to the flag below.
        View root = inflater.inflate(LayoutIds.detail, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root either way, so a layout that lacks an expected view fails
        // here with bind's exception.
        return bind(root);
    }

    /**
     * Each lookup first writes its id into id, and the first null result drops out of every nested
     * if to the throw, with id naming that view. Example: if the first four views are found but
     * none has DrawableIds.startGuideline, id still holds that value at the throw and the message
     * names that resource.
     */
    @NonNull
    public static DetailBinding bind(@NonNull View view) {
        int id = DrawableIds.detailTitleText;
        // findChildViewById takes its return type from the variable, so a view found under this id
        // but of another class fails the assignment with ClassCastException instead of yielding
        // null.
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = DrawableIds.primaryImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(view, id);
            if (thumbnailImage != null) {
                id = DrawableIds.detailPrimaryText;
                TextView primaryText = ViewBindings.findChildViewById(view, id);
                if (primaryText != null) {
                    id = DrawableIds.detailSecondaryText;
                    TextView secondaryText = ViewBindings.findChildViewById(view, id);
                    if (secondaryText != null) {
                        id = DrawableIds.startGuideline;
                        Guideline topGuideline = ViewBindings.findChildViewById(view, id);
                        if (topGuideline != null) {
                            id = DrawableIds.detailLabelText;
                            TextView labelText = ViewBindings.findChildViewById(view, id);
                            if (labelText != null) {
                                id = DrawableIds.detailValueText;
                                TextView valueText = ViewBindings.findChildViewById(view, id);
                                if (valueText != null) {
                                    id = DrawableIds.secondaryImage;
                                    ImageView iconImage = ViewBindings.findChildViewById(view, id);
                                    if (iconImage != null) {
                                        id = DrawableIds.captionText;
                                        TextView captionText = ViewBindings.findChildViewById(view, id);
                                        if (captionText != null) {
                                            id = DrawableIds.detailFootnoteText;
                                            TextView footnoteText = ViewBindings.findChildViewById(view, id);
                                            if (footnoteText != null) {
                                                id = DrawableIds.detailExtraText;
                                                TextView extraText = ViewBindings.findChildViewById(view, id);
                                                if (extraText != null) {
                                                    id = DrawableIds.leftGuideline;
                                                    Guideline leftGuideline = ViewBindings.findChildViewById(view, id);
                                                    if (leftGuideline != null) {
                                                        id = DrawableIds.centerGuideline;
                                                        Guideline centerGuideline = ViewBindings.findChildViewById(view, id);
                                                        if (centerGuideline != null) {
                                                            id = DrawableIds.endGuideline;
                                                            Guideline rightGuideline = ViewBindings.findChildViewById(view, id);
                                                            if (rightGuideline != null) {
                                                                id = DrawableIds.actionOneText;
                                                                TextView actionOneText = ViewBindings.findChildViewById(view, id);
                                                                if (actionOneText != null) {
                                                                    id = DrawableIds.actionTwoText;
                                                                    TextView actionTwoText = ViewBindings.findChildViewById(view, id);
                                                                    if (actionTwoText != null) {
                                                                        id = DrawableIds.actionThreeText;
                                                                        TextView actionThreeText = ViewBindings.findChildViewById(view, id);
                                                                        if (actionThreeText != null) {
                                                                            id = DrawableIds.actionFourText;
                                                                            TextView actionFourText = ViewBindings.findChildViewById(view, id);
                                                                            if (actionFourText != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null. The cast still throws ClassCastException
                                                                                // if the given view is not a ConstraintLayout.
                                                                                return new DetailBinding((ConstraintLayout) view, titleText, thumbnailImage, primaryText, secondaryText, topGuideline, labelText, valueText, iconImage, captionText, footnoteText, extraText, leftGuideline, centerGuideline, rightGuideline, actionOneText, actionTwoText, actionThreeText, actionFourText);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the name in package:type/entry form, so the message shows the
        // missing entry rather than a raw integer. This runs only on the failure path.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
