/*
 * Stand-in for androidx.viewbinding.ViewBindings (artifact androidx.databinding:viewbinding is not
 * served here). Same name, member and behaviour as the library's helper.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookup helper used by the generated-style binding classes. */
public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Finds the first descendant of rootView (the root itself excluded) with the given id, or
     * null if there is none.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
