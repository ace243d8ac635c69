/*
 * Wraps the inflated frame card tree in an object holding typed references to its five child views
 * and its ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each child by id. It either returns a binding with every field set or throws
 * for the first id it cannot find. Fields are final, so a binding does not change after it is
 * created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

/** Binds the views of the frame card layout. */
public final class FrameCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView trailingImageTwo;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final ImageView trailingImageOne;

  private FrameCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView trailingImageTwo, @NonNull FrameLayout frameContainer,
      @NonNull TextView captionText, @NonNull ImageView leadingImage,
      @NonNull ImageView trailingImageOne) {
    this.rootView = rootView;
    this.trailingImageTwo = trailingImageTwo;
    this.frameContainer = frameContainer;
    this.captionText = captionText;
    this.leadingImage = leadingImage;
    this.trailingImageOne = trailingImageOne;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view; attaching happens just below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.frameCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id in id before the lookup, so a break leaves id holding the first id
    // not found, and the code after the block reports that id.
    missingId: {
      id = DrawableIds.cardLeadingImage;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = DrawableIds.cardFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = DrawableIds.cardTrailingImageOne;
      ImageView trailingImageOne = ViewBindings.findChildViewById(rootView, id);
      if (trailingImageOne == null) {
        break missingId;
      }

      id = DrawableIds.cardTrailingImageTwo;
      ImageView trailingImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (trailingImageTwo == null) {
        break missingId;
      }

      id = DrawableIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // This line is reached only when all five lookups returned a view; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FrameCardBinding((ConstraintLayout) rootView, trailingImageTwo, frameContainer,
          captionText, leadingImage, trailingImageOne);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
