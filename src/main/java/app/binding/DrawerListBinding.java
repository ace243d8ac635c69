/*
 * Gives typed access to a drawer layout made of a constraint-layout root, a guideline and two
 * lists. inflate builds the tree from LayoutIds.n without attaching it, adds it to parent on
 * request, then hands it to bind. bind checks the three children in a fixed order and either
 * returns a filled binding or throws, naming the first id it could not find. The root itself is
 * cast, not looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class DrawerListBinding {
    /**
     * Same object as the view returned by getRoot, since bind passes the cast root for both
     * constructor arguments.
     */
    public final ConstraintLayout rootLayout;

    public final Guideline guideline;

    public final ListView firstList;

    public final ListView secondList;

    private final ConstraintLayout rootView;

    private DrawerListBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
            Guideline guideline, ListView firstList, ListView secondList) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DrawerListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false only lets the inflater build layout params from it, and
        // the returned view is the new root rather than parent. A null parent with attachToParent
        // true reaches addView and throws NullPointerException.
        View root = inflater.inflate(LayoutIds.n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerListBinding bind(View rootView) {
        // A lookup that finds no view leaves the block with that view's id.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = DrawableIds.Z1;
            // DrawableIds.Z1 is the same constant FormFragmentBinding looks up as topGuideline.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = DrawableIds.S2;
            ListView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = DrawableIds.T2;
            ListView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            return new DrawerListBinding((ConstraintLayout) rootView, rootLayout, guideline, firstList, secondList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
