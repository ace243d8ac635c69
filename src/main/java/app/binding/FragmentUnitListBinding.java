package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;

/**
 * Holds the views of the unit list screen: search field and list. Each field is found once by id
 * in bind and is non-null.
 */
public final class FragmentUnitListBinding {
    /**
     * The root view. bind casts it to LinearLayout, so the layout's top element must be one.
     */
    private final LinearLayout rootView;

    public final EditText searchField;
    public final ListView unitList;

    /**
     * Only bind calls this, after both lookups succeed.
     */
    private FragmentUnitListBinding(LinearLayout rootView, EditText searchField, ListView
            unitList) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.unitList = unitList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnitListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static FragmentUnitListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned view is the list screen itself; otherwise
        // it would be parent, and searchField would be looked for there.
        View root = inflater.inflate(LayoutIds.fragment_unit_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing is reported by its resource name.
     */
    @NonNull
    public static FragmentUnitListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = DrawableIds.searchField;
            EditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = DrawableIds.unitList;
            // This is the platform ListView. A view of another type with this id throws
            // ClassCastException on assignment.
            ListView unitList = ViewBindings.findChildViewById(rootView, id);
            if (unitList == null) {
                break missingId;
            }

            return new FragmentUnitListBinding((LinearLayout) rootView, searchField, unitList);
        }
        // An id with no resource name throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
