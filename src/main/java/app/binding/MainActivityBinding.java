/*
 * Binds the main activity layout from LayoutIds.l to fifteen children, among them a bottom
 * navigation bar, a frame container, two inner constraint layouts, several icons and text views.
 * The one-argument inflate delegates with no parent, and the three-argument one inflates detached,
 * attaches on request and calls bind. bind resolves the children in declaration order, keeping the
 * id being tried, and on the first null jumps out to build an error from that id's resource name.
 * A binding is built only when all fifteen lookups succeed, so its fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding {
    public final ImageView homeIcon;

    public final ConstraintLayout panelLayout;

    public final ImageView panelIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final BottomNavigationView bottomNavigation;

    public final ImageView headerIcon;

    public final TextView captionText;

    public final TextView footnoteText;

    public final FrameLayout frameContainer;

    public final ImageView closeIcon;

    public final ConstraintLayout footerLayout;

    public final ImageView badgeIcon;

    public final ImageView shareIcon;

    public final ImageView favoriteIcon;

    /**
     * The view passed to bind, cast at the end. panelLayout and footerLayout are separate
     * ConstraintLayouts beneath it, not this root.
     */
    private final ConstraintLayout rootView;

    private MainActivityBinding(ConstraintLayout rootView, ImageView homeIcon,
            ConstraintLayout panelLayout, ImageView panelIcon, TextView titleText,
            TextView subtitleText, BottomNavigationView bottomNavigation, ImageView headerIcon,
            TextView captionText, TextView footnoteText, FrameLayout frameContainer,
            ImageView closeIcon, ConstraintLayout footerLayout, ImageView badgeIcon,
            ImageView shareIcon, ImageView favoriteIcon) {
        this.rootView = rootView;
        this.homeIcon = homeIcon;
        this.panelLayout = panelLayout;
        this.panelIcon = panelIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomNavigation = bottomNavigation;
        this.headerIcon = headerIcon;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.frameContainer = frameContainer;
        this.closeIcon = closeIcon;
        this.footerLayout = footerLayout;
        this.badgeIcon = badgeIcon;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes produce no layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new root and not parent because attaching is always false here.
        // Attaching is done separately below.
        View root = inflater.inflate(LayoutIds.l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainActivityBinding bind(View rootView) {
        // A lookup that finds no view leaves the block with that view's id.
        int id;
        missingId: {
            id = DrawableIds.v;
            ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
            if (homeIcon == null) {
                break missingId;
            }

            id = DrawableIds.w;
            // Found by id under the root, so it is a different object from the root even though
            // both are ConstraintLayouts.
            ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = DrawableIds.x;
            ImageView panelIcon = ViewBindings.findChildViewById(rootView, id);
            if (panelIcon == null) {
                break missingId;
            }

            id = DrawableIds.y;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = DrawableIds.z;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = DrawableIds.D;
            // BottomNavigationView comes from the Material Components library. A different view
            // type under this id fails with ClassCastException at this assignment.
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = DrawableIds.E;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            // O is checked before M, so if both are missing the message names the resource behind
            // DrawableIds.O.
            id = DrawableIds.O;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = DrawableIds.M;
            TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = DrawableIds.M0;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = DrawableIds.s3;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = DrawableIds.A3;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = DrawableIds.O3;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = DrawableIds.J4;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            // DrawableIds.K4 is the same constant FormFragmentBinding uses for previewImage.
            id = DrawableIds.K4;
            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            // The root cast follows all fifteen lookups, so a non-ConstraintLayout root passes
            // every check and only then throws ClassCastException.
            return new MainActivityBinding((ConstraintLayout) rootView, homeIcon, panelLayout,
                    panelIcon, titleText, subtitleText, bottomNavigation, headerIcon, captionText,
                    footnoteText, frameContainer, closeIcon, footerLayout, badgeIcon, shareIcon,
                    favoriteIcon);
        }
        // Reached only through a break, with id set to the last constant assigned before it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
