/*
 * Resolves the views of the profile layout from a view that was already built. bind makes fifteen
 * lookups for text, image and guideline views, then nine more for unit-row views inside a labelled
 * block. Every lookup stores its id in id before searching, and the first null ends the chain so
 * the shared throw names that view's resource. Only when all twenty-four views are found does bind
 * build the instance, whose fields are all final.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.resources2.DrawableIds;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding {
    /**
     * The view given to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView titleText;
    /**
     * The view under DrawableIds.avatarImage must be a CircleImageView from the circleimageview
     * library, not a plain ImageView, or the assignment in bind throws ClassCastException.
     */
    public final CircleImageView avatarImage;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    /**
     * Both guidelines come from ids with a profile prefix, DrawableIds.profileStartGuideline and
     * DrawableIds.profileEndGuideline.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final TextView valueText;
    public final TextView countText;

    // Read by UnitListAdapter for each unit row.
    public final TextView name;
    public final TextView vehicleRegistration;
    public final TextView driver;
    public final TextView speed;
    public final TextView fuel;
    public final TextView bpSet;
    public final ImageView carIcon;
    public final ImageView bluetoothIcon;
    /**
     * Typed as a plain View, so any view class under DrawableIds.worksIndicator is accepted. The
     * other unit-row fields need a TextView or an ImageView.
     */
    public final View worksIndicator;

    /**
     * Only bind calls this, with every argument non-null. It takes twenty-five parameters with
     * long runs of one type (six ImageViews, then eight TextViews), so a reordering here or in the
     * call would still compile but bind the wrong views.
     */
    private ProfileBinding(ConstraintLayout rootView, TextView titleText, CircleImageView avatarImage,
            TextView subtitleText, TextView detailText, TextView footerText, Guideline startGuideline,
            Guideline endGuideline, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
            ImageView iconFour, ImageView iconFive, ImageView iconSix, TextView valueText,
            TextView countText, TextView name, TextView vehicleRegistration, TextView driver,
            TextView speed, TextView fuel, TextView bpSet, ImageView carIcon, ImageView bluetoothIcon,
            View worksIndicator) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.valueText = valueText;
        this.countText = countText;
        this.name = name;
        this.vehicleRegistration = vehicleRegistration;
        this.driver = driver;
        this.speed = speed;
        this.fuel = fuel;
        this.bpSet = bpSet;
        this.carIcon = carIcon;
        this.bluetoothIcon = bluetoothIcon;
        this.worksIndicator = worksIndicator;
    }

    /**
     * ViewBindings.findChildViewById returns null when no view carries the id. Each of the
     * twenty-four lookups writes id first, so whichever check fails first decides the resource
     * named in the exception.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View view) {
        int id = DrawableIds.profileTitleText;
        // The return type comes from this variable, so a view found under the id but of another
        // class fails this assignment with ClassCastException instead of returning null.
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = DrawableIds.avatarImage;
            CircleImageView avatarImage = ViewBindings.findChildViewById(view, id);
            if (avatarImage != null) {
                id = DrawableIds.profileSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = DrawableIds.profileDetailText;
                    TextView detailText = ViewBindings.findChildViewById(view, id);
                    if (detailText != null) {
                        id = DrawableIds.profileFooterText;
                        TextView footerText = ViewBindings.findChildViewById(view, id);
                        if (footerText != null) {
                            id = DrawableIds.profileStartGuideline;
                            Guideline startGuideline = ViewBindings.findChildViewById(view, id);
                            if (startGuideline != null) {
                                id = DrawableIds.profileEndGuideline;
                                Guideline endGuideline = ViewBindings.findChildViewById(view, id);
                                if (endGuideline != null) {
                                    id = DrawableIds.profileIconOne;
                                    ImageView iconOne = ViewBindings.findChildViewById(view, id);
                                    if (iconOne != null) {
                                        id = DrawableIds.profileIconTwo;
                                        ImageView iconTwo = ViewBindings.findChildViewById(view, id);
                                        if (iconTwo != null) {
                                            id = DrawableIds.profileIconThree;
                                            ImageView iconThree = ViewBindings.findChildViewById(view, id);
                                            if (iconThree != null) {
                                                id = DrawableIds.profileIconFour;
                                                ImageView iconFour = ViewBindings.findChildViewById(view, id);
                                                if (iconFour != null) {
                                                    id = DrawableIds.profileIconFive;
                                                    ImageView iconFive = ViewBindings.findChildViewById(view, id);
                                                    if (iconFive != null) {
                                                        id = DrawableIds.profileIconSix;
                                                        ImageView iconSix = ViewBindings.findChildViewById(view, id);
                                                        if (iconSix != null) {
                                                            id = DrawableIds.profileValueText;
                                                            TextView valueText = ViewBindings.findChildViewById(view, id);
                                                            if (valueText != null) {
                                                                id = DrawableIds.profileCountText;
                                                                TextView countText = ViewBindings.findChildViewById(view, id);
                                                                // countText is the last of the fifteen nested
                                                                // checks; the unit-row views below use a flat
                                                                // sequence of breaks in place of more nesting.
                                                                if (countText != null) {
                                                                    // A missing unit row view leaves this block with its id, like the lookups above.
                                                                    unitRow: {
                                                                        // A break jumps past the return at the end of the
                                                                        // block, and the enclosing ifs close with nothing
                                                                        // after them, so control reaches the throw. Example:
                                                                        // if name and vehicleRegistration are found but
                                                                        // driver is not, id holds DrawableIds.driver there.
                                                                        id = DrawableIds.name;
                                                                        TextView name = ViewBindings.findChildViewById(view, id);
                                                                        if (name == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.vehicleRegistration;
                                                                        TextView vehicleRegistration = ViewBindings.findChildViewById(view, id);
                                                                        if (vehicleRegistration == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.driver;
                                                                        TextView driver = ViewBindings.findChildViewById(view, id);
                                                                        if (driver == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.speed;
                                                                        TextView speed = ViewBindings.findChildViewById(view, id);
                                                                        if (speed == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.fuel;
                                                                        TextView fuel = ViewBindings.findChildViewById(view, id);
                                                                        if (fuel == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.bpSet;
                                                                        TextView bpSet = ViewBindings.findChildViewById(view, id);
                                                                        if (bpSet == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.carIcon;
                                                                        ImageView carIcon = ViewBindings.findChildViewById(view, id);
                                                                        if (carIcon == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.bluetoothIcon;
                                                                        ImageView bluetoothIcon = ViewBindings.findChildViewById(view, id);
                                                                        if (bluetoothIcon == null) {
                                                                            break unitRow;
                                                                        }
                                                                        id = DrawableIds.worksIndicator;
                                                                        // The plain View type accepts any view class, so
                                                                        // this check fails only when nothing carries the id.
                                                                        View worksIndicator = ViewBindings.findChildViewById(view, id);
                                                                        if (worksIndicator == null) {
                                                                            break unitRow;
                                                                        }
                                                                    // The return sits inside unitRow because the
                                                                    // unit-row locals exist only in this block. It runs
                                                                    // only when no break fired, and the cast fails if
                                                                    // the given view is not a ConstraintLayout.
                                                                    return new ProfileBinding((ConstraintLayout) view, titleText, avatarImage, subtitleText, detailText, footerText, startGuideline, endGuideline, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, valueText, countText, name, vehicleRegistration, driver, speed, fuel, bpSet, carIcon, bluetoothIcon, worksIndicator);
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
        // Reached after any failed check, in the nested ifs or in unitRow. It turns id into its
        // package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
