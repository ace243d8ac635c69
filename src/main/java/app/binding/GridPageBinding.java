/*
 * Binds a layout from LayoutIds.r with a ConstraintLayout root that holds a GridView, two images,
 * a guideline and nine text views. inflate builds the tree and delegates to bind. bind looks up
 * thirteen children in a fixed order and stops at the first one missing, throwing
 * NullPointerException with that view's resource name. The constructor only stores what bind
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class GridPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * The binding holds only the reference; nothing here sets an adapter or any content on the grid.
   */
  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  /**
   * Uses DrawableIds.o6, the same constant RecyclerPageBinding uses for its guideline.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView footerText;

  private GridPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull GridView gridView, @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull Guideline guideline, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.gridView = gridView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.guideline = guideline;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned, while the parent still shapes its
    // layout params. addView attaches it only when attachToParent is set.
    View root = inflater.inflate(LayoutIds.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static GridPageBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failed ID survives the break.
    int id;
    // The first null result ends the search. If gridView and labelOne are both missing, the
    // message names DrawableIds.G, because the lookup for N0 is never reached.
    missingId: {
      id = DrawableIds.F;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = DrawableIds.G;
      // The lookup result is cast to GridView on assignment, so a different view type under this
      // ID throws ClassCastException rather than the missing-view error.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = DrawableIds.H;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = DrawableIds.I;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = DrawableIds.N0;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = DrawableIds.P1;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = DrawableIds.q3;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = DrawableIds.D4;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = DrawableIds.d5;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = DrawableIds.s5;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = DrawableIds.I5;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = DrawableIds.o6;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = DrawableIds.I6;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only if all thirteen views were found; the root must also be a ConstraintLayout
      // for the cast to pass.
      return new GridPageBinding((ConstraintLayout) rootView, headerText, gridView, leftImage,
          rightImage, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
          guideline, footerText);
    }
    // Resolves the failed ID to its resource name so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
