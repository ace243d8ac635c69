/*
 * Gathers typed references to the scrolling form's views: a ConstraintLayout container, twenty-two
 * Guidelines, two EditTexts, a Button, a SwitchCompat, five TextViews and six ImageViews, under a
 * ScrollView root. The inflate overloads inflate the layout and pass the root to bind. bind checks
 * thirty-eight ids one by one and then casts the root to ScrollView. It either returns a fully
 * filled binding or throws naming the first missing id. Every view, guidelines included, is
 * required, so removing any one of these ids from the layout makes binding fail.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

/** Binds the views of the scrolling form layout. */
public final class ScrollFormBinding {
  @NonNull
  public final ConstraintLayout container;

  /**
   * This starts twenty-two Guideline fields. Each is looked up and null-checked like a widget, so
   * the layout must keep all of them even though guidelines only position other views.
   */
  @NonNull
  public final Guideline guidelineAlpha;

  @NonNull
  public final Guideline guidelineBeta;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineCorner;

  @NonNull
  public final Guideline guidelineDelta;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEpsilon;

  @NonNull
  public final Guideline guidelineEta;

  @NonNull
  public final Guideline guidelineFooter;

  @NonNull
  public final Guideline guidelineGamma;

  @NonNull
  public final Guideline guidelineHeader;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLower;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineSide;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTheta;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineUpper;

  @NonNull
  public final Guideline guidelineZeta;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  /**
   * The binding sets no click handling on the button; it only holds the reference.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EditText searchInput;

  /**
   * This is the only SwitchCompat in the layout; its checked state is not read or changed here.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  private final ScrollView scrollRoot;

  /**
   * There are thirty-nine positional parameters, twenty-two of them Guideline. The call in bind
   * must match this order exactly: swapping two same-typed views still compiles and binds the
   * wrong view to a field.
   */
  private ScrollFormBinding(@NonNull ConstraintLayout container,
      @NonNull Guideline guidelineAlpha, @NonNull Guideline guidelineBeta,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineCorner, @NonNull Guideline guidelineDelta,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEpsilon,
      @NonNull Guideline guidelineEta, @NonNull Guideline guidelineFooter,
      @NonNull Guideline guidelineGamma, @NonNull Guideline guidelineHeader,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLower,
      @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineSide, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTheta, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineUpper, @NonNull Guideline guidelineZeta,
      @NonNull EditText nameInput, @NonNull ImageView iconFive, @NonNull ImageView iconFour,
      @NonNull ImageView iconOne, @NonNull ImageView iconStart, @NonNull ImageView iconThree,
      @NonNull ImageView iconTwo, @NonNull Button submitButton, @NonNull TextView descriptionText,
      @NonNull EditText searchInput, @NonNull SwitchCompat toggleSwitch, @NonNull TextView labelText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView valueText,
      @NonNull ScrollView scrollRoot) {
    this.container = container;
    this.guidelineAlpha = guidelineAlpha;
    this.guidelineBeta = guidelineBeta;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineCorner = guidelineCorner;
    this.guidelineDelta = guidelineDelta;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEpsilon = guidelineEpsilon;
    this.guidelineEta = guidelineEta;
    this.guidelineFooter = guidelineFooter;
    this.guidelineGamma = guidelineGamma;
    this.guidelineHeader = guidelineHeader;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLower = guidelineLower;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineRight = guidelineRight;
    this.guidelineSide = guidelineSide;
    this.guidelineStart = guidelineStart;
    this.guidelineTheta = guidelineTheta;
    this.guidelineTop = guidelineTop;
    this.guidelineUpper = guidelineUpper;
    this.guidelineZeta = guidelineZeta;
    this.nameInput = nameInput;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconStart = iconStart;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.submitButton = submitButton;
    this.descriptionText = descriptionText;
    this.searchInput = searchInput;
    this.toggleSwitch = toggleSwitch;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.scrollRoot = scrollRoot;
  }

  @NonNull
  public ScrollView getRoot() {
    // This returns the ScrollView, so callers adding this form to a screen add the scroll
    // container, not the inner ConstraintLayout.
    return scrollRoot;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: the container, then fourteen guidelines, then the widgets,
    // then the last eight guidelines. Only failure reporting depends on this order. For example,
    // if both formGuidelineAlpha and formValueText were absent, id would hold formGuidelineAlpha
    // at the break, because its lookup runs first.
    missingId: {
      id = DrawableIds.formContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineAlpha;
      Guideline guidelineAlpha = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAlpha == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineBeta;
      Guideline guidelineBeta = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeta == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineCorner;
      Guideline guidelineCorner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCorner == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineDelta;
      Guideline guidelineDelta = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDelta == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineEpsilon;
      Guideline guidelineEpsilon = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEpsilon == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineEta;
      Guideline guidelineEta = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEta == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineFooter;
      Guideline guidelineFooter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFooter == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineGamma;
      Guideline guidelineGamma = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGamma == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineHeader;
      Guideline guidelineHeader = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeader == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineLower;
      Guideline guidelineLower = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLower == null) {
        break missingId;
      }

      // From here the widget lookups begin; each stores its id before searching, as the guideline
      // steps do.
      id = DrawableIds.formSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = DrawableIds.formNameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = DrawableIds.formIconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = DrawableIds.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = DrawableIds.formIconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = DrawableIds.formIconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = DrawableIds.formIconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = DrawableIds.formSearchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = DrawableIds.formIconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = DrawableIds.formSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = DrawableIds.formIconFive;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = DrawableIds.formDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = DrawableIds.formToggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = DrawableIds.formLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = DrawableIds.formValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The remaining eight guidelines are checked only after all widgets. A layout missing just
      // one of them fails after every widget lookup has already passed.
      id = DrawableIds.formGuidelineMiddle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineSide;
      Guideline guidelineSide = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSide == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineTheta;
      Guideline guidelineTheta = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTheta == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineUpper;
      Guideline guidelineUpper = ViewBindings.findChildViewById(rootView, id);
      if (guidelineUpper == null) {
        break missingId;
      }

      id = DrawableIds.formGuidelineZeta;
      Guideline guidelineZeta = ViewBindings.findChildViewById(rootView, id);
      if (guidelineZeta == null) {
        break missingId;
      }

      // The cast runs only after all thirty-eight lookups pass. A missing id is therefore reported
      // before a root that is not a ScrollView, which then raises ClassCastException.
      ScrollView scrollRoot = (ScrollView) rootView;

      // Arguments follow the constructor's order, with the guidelines in alphabetical order and
      // scrollRoot last, not the lookup order above.
      return new ScrollFormBinding(container, guidelineAlpha, guidelineBeta, guidelineBottom, guidelineCenter, guidelineCorner, guidelineDelta, guidelineEnd, guidelineEpsilon, guidelineEta, guidelineFooter, guidelineGamma, guidelineHeader, guidelineLeft, guidelineLower, guidelineMiddle, guidelineRight, guidelineSide, guidelineStart, guidelineTheta, guidelineTop, guidelineUpper, guidelineZeta, nameInput, iconFive, iconFour, iconOne, iconStart, iconThree, iconTwo, submitButton, descriptionText, searchInput, toggleSwitch, labelText, subtitleText, titleText, valueText, scrollRoot);
    }
    // This line is reached only by a break, so id names the first lookup that returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
