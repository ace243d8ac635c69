/*
 * Binds the views of the layout inflated from LayoutIds.s, which has a ConstraintLayout root.
 * inflate builds the tree and delegates to bind, which resolves fourteen required children by ID
 * in a fixed order and fails on the first one not found. One child is an included subtree wrapped
 * as a MapFragmentBinding. Ten of the ID constants (b0, c0, g3, j3, l3, m3, B4, C4, n5, o5) are
 * also used by DetailViewBinding, so both classes depend on those IDs being present in their
 * layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstMapTypeImage;

  @NonNull
  public final TextView firstMapTypeText;

  /**
   * A nested binding rather than a View, built by MapFragmentBinding.bind from the subtree found
   * under DrawableIds.g3.
   */
  @NonNull
  public final MapFragmentBinding includedContent;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final FloatingActionButton followButton;

  /**
   * Bound to DrawableIds.j3, the ID that DetailViewBinding exposes as actionButton.
   */
  @NonNull
  public final FloatingActionButton hideControlsButton;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final ConstraintLayout layoutPanel;

  @NonNull
  public final ImageView secondMapTypeImage;

  @NonNull
  public final TextView secondMapTypeText;

  @NonNull
  public final ImageView thirdMapTypeImage;

  @NonNull
  public final TextView thirdMapTypeText;

  @NonNull
  public final ImageView mapDetailImage;

  @NonNull
  public final TextView mapDetailText;

  /**
   * Only stores references; bind is the sole caller and has already checked each view for null.
   */
  private FabPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstMapTypeImage,
      @NonNull TextView firstMapTypeText, @NonNull MapFragmentBinding includedContent,
      @NonNull TextView textTwo, @NonNull FloatingActionButton followButton,
      @NonNull FloatingActionButton hideControlsButton, @NonNull TextView textThree,
      @NonNull ConstraintLayout layoutPanel, @NonNull ImageView secondMapTypeImage,
      @NonNull TextView secondMapTypeText, @NonNull ImageView thirdMapTypeImage, @NonNull TextView thirdMapTypeText,
      @NonNull ImageView mapDetailImage, @NonNull TextView mapDetailText) {
    this.rootView = rootView;
    this.firstMapTypeImage = firstMapTypeImage;
    this.firstMapTypeText = firstMapTypeText;
    this.includedContent = includedContent;
    this.textTwo = textTwo;
    this.followButton = followButton;
    this.hideControlsButton = hideControlsButton;
    this.textThree = textThree;
    this.layoutPanel = layoutPanel;
    this.secondMapTypeImage = secondMapTypeImage;
    this.secondMapTypeText = secondMapTypeText;
    this.thirdMapTypeImage = thirdMapTypeImage;
    this.thirdMapTypeText = thirdMapTypeText;
    this.mapDetailImage = mapDetailImage;
    this.mapDetailText = mapDetailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot is false so the returned view is the
    // layout root. Attaching happens below only when requested.
    View root = inflater.inflate(LayoutIds.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failure. For example, if only
    // mapDetailImage is absent, every earlier lookup succeeds, id holds DrawableIds.G5, and the
    // message names that resource.
    missingId: {
      id = DrawableIds.b0;
      ImageView firstMapTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (firstMapTypeImage == null) {
        break missingId;
      }

      id = DrawableIds.c0;
      TextView firstMapTypeText = ViewBindings.findChildViewById(rootView, id);
      if (firstMapTypeText == null) {
        break missingId;
      }

      id = DrawableIds.g3;
      // Fetched as a plain View because its subtree is passed on to MapFragmentBinding.bind.
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // Bound before the later lookups, so an exception from MapFragmentBinding.bind appears ahead
      // of any view missing further down.
      MapFragmentBinding binding_includedContent = MapFragmentBinding.bind(includedContent);

      id = DrawableIds.h3;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = DrawableIds.i3;
      FloatingActionButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = DrawableIds.j3;
      FloatingActionButton hideControlsButton = ViewBindings.findChildViewById(rootView, id);
      if (hideControlsButton == null) {
        break missingId;
      }

      id = DrawableIds.l3;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = DrawableIds.m3;
      ConstraintLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanel == null) {
        break missingId;
      }

      id = DrawableIds.B4;
      ImageView secondMapTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (secondMapTypeImage == null) {
        break missingId;
      }

      id = DrawableIds.C4;
      TextView secondMapTypeText = ViewBindings.findChildViewById(rootView, id);
      if (secondMapTypeText == null) {
        break missingId;
      }

      id = DrawableIds.n5;
      ImageView thirdMapTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdMapTypeImage == null) {
        break missingId;
      }

      id = DrawableIds.o5;
      TextView thirdMapTypeText = ViewBindings.findChildViewById(rootView, id);
      if (thirdMapTypeText == null) {
        break missingId;
      }

      id = DrawableIds.G5;
      ImageView mapDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailImage == null) {
        break missingId;
      }

      id = DrawableIds.H5;
      TextView mapDetailText = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FabPanelBinding((ConstraintLayout) rootView, firstMapTypeImage, firstMapTypeText,
          binding_includedContent, textTwo, followButton, hideControlsButton, textThree, layoutPanel, secondMapTypeImage,
          secondMapTypeText, thirdMapTypeImage, thirdMapTypeText, mapDetailImage, mapDetailText);
    }
    // getResourceName converts the failed integer ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
