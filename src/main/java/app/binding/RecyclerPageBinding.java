/*
 * Binds a ConstraintLayout-rooted layout from LayoutIds.v that contains a RecyclerView and a
 * Guideline. bind resolves both by ID and throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline guideline;

  private RecyclerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.guideline = guideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root is returned; it is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView lookup fails, the guideline is never searched, and the message names the
    // resource for DrawableIds.M3.
    missingId: {
      id = DrawableIds.M3;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = DrawableIds.o6;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Both views were found; the cast requires the root to be a ConstraintLayout.
      return new RecyclerPageBinding((ConstraintLayout) rootView, recyclerView, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
