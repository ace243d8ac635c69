/*
 * Gives typed access to the drawer layout: the DrawerLayout root plus nine descendant views,
 * namely three ConstraintLayouts, two ImageViews, three TextViews and a ListView. inflate builds
 * the layout and passes its root to bind. bind casts the root, then looks up the nine views in
 * order, throwing with the resource name of the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public final class DrawerBinding {
    private final DrawerLayout rootView;

    /**
     * Always the same object as rootView, because bind passes its cast root for both arguments, so
     * getRoot and this field reach one view.
     */
    public final DrawerLayout drawerLayout;
    public final ConstraintLayout contentContainer;
    public final TextView titleText;
    public final ConstraintLayout headerContainer;
    public final ImageView headerIcon;
    public final TextView headerText;
    public final ListView navList;
    public final ConstraintLayout footerContainer;
    public final ImageView footerIcon;
    public final TextView footerText;

    private DrawerBinding(DrawerLayout rootView, DrawerLayout drawerLayout,
            ConstraintLayout contentContainer, TextView titleText, ConstraintLayout headerContainer,
            ImageView headerIcon, TextView headerText, ListView navList,
            ConstraintLayout footerContainer, ImageView footerIcon, TextView footerText) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.headerContainer = headerContainer;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
        this.navList = navList;
        this.footerContainer = footerContainer;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, so the caller must place getRoot() into a view
     * tree.
     */
    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; the flag below decides whether the root is
        // added to it.
        View root = inflater.inflate(LayoutIds.drawer, parent, false);
        // A true flag with a null parent fails, because addView is called on parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A ViewBindings lookup that finds no view returns null. Each lookup stores its id first, so
     * the first null leaves all the nested ifs with id naming that view, and the message reports
     * it.
     */
    @NonNull
    public static DrawerBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root that is not a DrawerLayout fails with
        // ClassCastException before a missing child can be reported.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int id = DrawableIds.contentContainer;
        ConstraintLayout contentContainer = ViewBindings.findChildViewById(view, id);
        if (contentContainer != null) {
            id = DrawableIds.drawerTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = DrawableIds.headerContainer;
                ConstraintLayout headerContainer = ViewBindings.findChildViewById(view, id);
                if (headerContainer != null) {
                    id = DrawableIds.headerIcon;
                    ImageView headerIcon = ViewBindings.findChildViewById(view, id);
                    if (headerIcon != null) {
                        id = DrawableIds.headerText;
                        TextView headerText = ViewBindings.findChildViewById(view, id);
                        if (headerText != null) {
                            id = DrawableIds.navList;
                            // navList must be a ListView. A view of another class under this id
                            // fails the assignment with ClassCastException.
                            ListView navList = ViewBindings.findChildViewById(view, id);
                            if (navList != null) {
                                id = DrawableIds.footerContainer;
                                ConstraintLayout footerContainer = ViewBindings.findChildViewById(view, id);
                                if (footerContainer != null) {
                                    id = DrawableIds.footerIcon;
                                    ImageView footerIcon = ViewBindings.findChildViewById(view, id);
                                    if (footerIcon != null) {
                                        id = DrawableIds.footerText;
                                        TextView footerText = ViewBindings.findChildViewById(view, id);
                                        if (footerText != null) {
                                            // Reached only when all nine lookups succeeded, and
                                            // the cast root fills both rootView and drawerLayout.
                                            return new DrawerBinding(drawerLayout, drawerLayout, contentContainer, titleText, headerContainer, headerIcon, headerText, navList, footerContainer, footerIcon, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the int id of the first missing view into its package:type/entry name for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
