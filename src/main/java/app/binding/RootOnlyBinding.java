/*
 * Wraps a layout from LayoutIds.u whose root is a ConstraintLayout and exposes only that root, so
 * bind looks up no children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;

public final class RootOnlyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RootOnlyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard. Casting null below would succeed and
    // produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((ConstraintLayout) rootView);
  }
}
