/*
 * Gathers typed references to the twenty child views of the pager-and-tabs layout under a
 * ConstraintLayout root. Among them are a ViewPager2, a TabLayout, a RadioGroup with two
 * RadioButtons, text views and images. The inflate overloads inflate the layout and pass the root
 * to bind, which fetches the twenty views by id in a fixed order. bind either builds the binding
 * or throws for the first id not found. Nothing here connects the pager to the tabs or reads the
 * radio selection; the binding only holds the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

/** Binds the views of the pager and tabs layout. */
public final class PagerTabsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIconFour;

  @NonNull
  public final ImageView actionIconThree;

  @NonNull
  public final ImageView actionIconTwo;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView cardImageThree;

  @NonNull
  public final ImageView cardImageTwo;

  @NonNull
  public final ImageView cardImageOne;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView actionIconOne;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView primaryText;

  /**
   * Parameters are positional and many share a type: nine ImageViews, three TextViews and three
   * ConstraintLayouts including the root. The call in bind must list arguments in exactly this
   * order, since swapping two ImageViews still compiles but binds the wrong view to a field.
   */
  private PagerTabsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIconFour,
      @NonNull ImageView actionIconThree, @NonNull ImageView actionIconTwo,
      @NonNull ImageView badgeImage, @NonNull ImageView cardImageThree,
      @NonNull ImageView cardImageTwo, @NonNull ImageView cardImageOne,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView secondaryText,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout panelLayout,
      @NonNull RadioGroup optionGroup, @NonNull RadioButton optionOne,
      @NonNull RadioButton optionTwo, @NonNull ViewPager2 pager,
      @NonNull ImageView actionIconOne, @NonNull LinearLayout sectionLayout,
      @NonNull TabLayout tabs, @NonNull TextView captionText, @NonNull TextView primaryText) {
    this.rootView = rootView;
    this.actionIconFour = actionIconFour;
    this.actionIconThree = actionIconThree;
    this.actionIconTwo = actionIconTwo;
    this.badgeImage = badgeImage;
    this.cardImageThree = cardImageThree;
    this.cardImageTwo = cardImageTwo;
    this.cardImageOne = cardImageOne;
    this.contentLayout = contentLayout;
    this.secondaryText = secondaryText;
    this.logoImage = logoImage;
    this.panelLayout = panelLayout;
    this.optionGroup = optionGroup;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.pager = pager;
    this.actionIconOne = actionIconOne;
    this.sectionLayout = sectionLayout;
    this.tabs = tabs;
    this.captionText = captionText;
    this.primaryText = primaryText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.pagerTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTabsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order here differs from the field order. It only matters for failures: the first
    // null lookup decides which id is named in the exception.
    missingId: {
      id = DrawableIds.pagerPanelLayout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = DrawableIds.pagerLogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = DrawableIds.pagerPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = DrawableIds.pagerSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = DrawableIds.pagerSectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = DrawableIds.pagerBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = DrawableIds.pagerContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = DrawableIds.pagerCardImageOne;
      ImageView cardImageOne = ViewBindings.findChildViewById(rootView, id);
      if (cardImageOne == null) {
        break missingId;
      }

      id = DrawableIds.pagerCardImageTwo;
      ImageView cardImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardImageTwo == null) {
        break missingId;
      }

      id = DrawableIds.pagerCardImageThree;
      ImageView cardImageThree = ViewBindings.findChildViewById(rootView, id);
      if (cardImageThree == null) {
        break missingId;
      }

      // The pager is found and null-checked like any image, so a layout without it fails binding
      // the same way.
      id = DrawableIds.pagerViewPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = DrawableIds.pagerOptionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = DrawableIds.pagerOptionOne;
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = DrawableIds.pagerOptionTwo;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = DrawableIds.pagerTabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // This is the same captionText id that FrameCardBinding looks up; each binding searches only
      // under the root it is given, so sharing the id does not mix views between layouts.
      id = DrawableIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = DrawableIds.pagerActionIconFour;
      ImageView actionIconFour = ViewBindings.findChildViewById(rootView, id);
      if (actionIconFour == null) {
        break missingId;
      }

      id = DrawableIds.pagerActionIconThree;
      ImageView actionIconThree = ViewBindings.findChildViewById(rootView, id);
      if (actionIconThree == null) {
        break missingId;
      }

      id = DrawableIds.pagerActionIconTwo;
      ImageView actionIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (actionIconTwo == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every local is non-null and the constructor call
      // below can run.
      id = DrawableIds.pagerActionIconOne;
      ImageView actionIconOne = ViewBindings.findChildViewById(rootView, id);
      if (actionIconOne == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above; the root
      // cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new PagerTabsBinding((ConstraintLayout) rootView, actionIconFour, actionIconThree,
          actionIconTwo, badgeImage, cardImageThree, cardImageTwo, cardImageOne, contentLayout,
          secondaryText, logoImage, panelLayout, optionGroup, optionOne, optionTwo, pager,
          actionIconOne, sectionLayout, tabs, captionText, primaryText);
    }
    // This line is reached only through a break, with id still naming the failed lookup;
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
