/*
 * Stand-in for androidx.viewbinding.ViewBinding (artifact androidx.databinding:viewbinding is not
 * served here). Same name and member as the library's interface.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type that holds the views of one inflated layout. */
public interface ViewBinding {
    /** Returns the outermost view of the layout. */
    @NonNull
    View getRoot();
}
