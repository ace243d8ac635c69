/*
 * Holds direct references to the views of one inflated layout whose root is a ConstraintLayout, so
 * callers reach its children through fields instead of repeated ID lookups. inflate builds the
 * view tree from LayoutIds.q and hands it to bind. bind looks up every required child by ID, wraps
 * the included subtree in a MapFragmentBinding, and passes the results to the private constructor.
 * A binding exists only when every lookup succeeds; otherwise bind throws. All fields are final,
 * so they keep pointing at the views found at bind time even if the tree changes later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DetailViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView firstMapTypeImage;

  @NonNull
  public final TextView firstMapTypeText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout centerPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  /**
   * Unlike the other fields, this is a nested binding rather than a View. Its views are reached
   * through its own fields, built by MapFragmentBinding.bind from the subtree found under
   * DrawableIds.g3.
   */
  @NonNull
  public final MapFragmentBinding includedContent;

  /**
   * Bound to DrawableIds.j3, the same ID that FabPanelBinding stores in its hideControlsButton
   * field.
   */
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView secondMapTypeImage;

  @NonNull
  public final TextView secondMapTypeText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView thirdMapTypeImage;

  @NonNull
  public final TextView thirdMapTypeText;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final Guideline splitGuide;

  /**
   * Only stores references and does no checking. bind is its sole caller and passes a value only
   * after confirming it is non-null.
   */
  private DetailViewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView titleText, @NonNull ImageView firstMapTypeImage, @NonNull TextView firstMapTypeText,
      @NonNull TextView captionText, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout centerPanel, @NonNull LinearLayout rightPanel,
      @NonNull TextView labelText, @NonNull LinearLayout footerPanel, @NonNull TextView valueText,
      @NonNull TextView countText, @NonNull TextView dateText,
      @NonNull MapFragmentBinding includedContent, @NonNull FloatingActionButton actionButton,
      @NonNull TextView statusText, @NonNull ConstraintLayout cardLayout,
      @NonNull ImageView secondMapTypeImage, @NonNull TextView secondMapTypeText, @NonNull TextView detailText,
      @NonNull TextView infoText, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView thumbnailImage, @NonNull TextView titleLabel,
      @NonNull TextView summaryText, @NonNull ImageView badgeImage, @NonNull ImageView thirdMapTypeImage,
      @NonNull TextView thirdMapTypeText, @NonNull RelativeLayout overlayLayout,
      @NonNull Guideline splitGuide) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.titleText = titleText;
    this.firstMapTypeImage = firstMapTypeImage;
    this.firstMapTypeText = firstMapTypeText;
    this.captionText = captionText;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.labelText = labelText;
    this.footerPanel = footerPanel;
    this.valueText = valueText;
    this.countText = countText;
    this.dateText = dateText;
    this.includedContent = includedContent;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.cardLayout = cardLayout;
    this.secondMapTypeImage = secondMapTypeImage;
    this.secondMapTypeText = secondMapTypeText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.bottomLayout = bottomLayout;
    this.thumbnailImage = thumbnailImage;
    this.titleLabel = titleLabel;
    this.summaryText = summaryText;
    this.badgeImage = badgeImage;
    this.thirdMapTypeImage = thirdMapTypeImage;
    this.thirdMapTypeText = thirdMapTypeText;
    this.overlayLayout = overlayLayout;
    this.splitGuide = splitGuide;
  }

  /**
   * Returns the top of the bound tree, which is the view to attach elsewhere when inflate was
   * called with attachToParent false.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params that suit it. Because
    // attachToRoot is false, the call returns the layout's own root rather than the parent, and
    // attaching is done separately below only when asked.
    View root = inflater.inflate(LayoutIds.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown after
    // the tree has already been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout with all listed IDs among its descendants. A
   * missing ID throws NullPointerException, and a root of another type throws ClassCastException
   * at the final cast.
   */
  @NonNull
  public static DetailViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error message needs.
    int id;
    // Each step sets id before searching; a null result breaks straight to the error path and
    // skips the remaining lookups. Only the first missing view in this order is reported: if
    // barrier and titleText are both absent, the message names the resource for DrawableIds.B and
    // never mentions DrawableIds.Y.
    missingId: {
      id = DrawableIds.B;
      // findChildViewById returns null when no view below rootView carries the ID. The result is
      // assigned directly to the declared type, so a view of another class under this ID fails
      // with ClassCastException instead of the missing-view message.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = DrawableIds.Y;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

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

      id = DrawableIds.i0;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = DrawableIds.m0;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = DrawableIds.t0;
      LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = DrawableIds.u0;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = DrawableIds.x0;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = DrawableIds.y0;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = DrawableIds.z0;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = DrawableIds.I2;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = DrawableIds.Q2;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = DrawableIds.g3;
      // Fetched as a plain View because only its subtree is needed, and that subtree is handed to
      // MapFragmentBinding.bind.
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so any exception from MapFragmentBinding.bind surfaces
      // ahead of a missing view later in the list.
      MapFragmentBinding binding_includedContent = MapFragmentBinding.bind(includedContent);

      id = DrawableIds.j3;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = DrawableIds.l3;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = DrawableIds.m3;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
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

      id = DrawableIds.O4;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = DrawableIds.U4;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // T4 is looked up after U4, so if both are missing the message names the resource behind U4.
      id = DrawableIds.T4;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = DrawableIds.W4;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = DrawableIds.X4;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = DrawableIds.Z4;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = DrawableIds.a5;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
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

      id = DrawableIds.C5;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = DrawableIds.p6;
      Guideline splitGuide = ViewBindings.findChildViewById(rootView, id);
      if (splitGuide == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast still requires the root itself to
      // be a ConstraintLayout.
      return new DetailViewBinding((ConstraintLayout) rootView, barrier, titleText, firstMapTypeImage,
          firstMapTypeText, captionText, leftPanel, centerPanel, rightPanel, labelText, footerPanel,
          valueText, countText, dateText, binding_includedContent, actionButton, statusText,
          cardLayout, secondMapTypeImage, secondMapTypeText, detailText, infoText, bottomLayout, thumbnailImage,
          titleLabel, summaryText, badgeImage, thirdMapTypeImage, thirdMapTypeText, overlayLayout, splitGuide);
    }
    // Runs only after a break. getResourceName turns the integer ID into its package:type/entry
    // name, so the message identifies the missing view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding; the exception is the only outcome when a required view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
