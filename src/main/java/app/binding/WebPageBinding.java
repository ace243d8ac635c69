/*
 * Gathers typed references to the web page layout: a WebView, header and footer images and text,
 * body and footer ConstraintLayouts and five Guidelines. bind looks up twelve children by id and
 * uses the root ConstraintLayout itself for toolbarLayout, so getRoot and toolbarLayout return one
 * object. Either every lookup succeeds and a binding is returned, or the first missing id is named
 * in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBindings;

/** Binds the views of the web page layout. */
public final class WebPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * This field holds no separate view: changes made through it, such as padding or visibility,
   * apply to the whole page root.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView headerImage;

  /**
   * The binding only holds the WebView; nothing here sets it up or loads content into it.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView headerText;

  /**
   * bind passes the same view as the first and ninth arguments, so rootView and toolbarLayout are
   * always identical in a bound instance.
   */
  private WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bodyLayout,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout toolbarLayout, @NonNull ImageView footerImage,
      @NonNull TextView footerText, @NonNull ImageView headerImage, @NonNull WebView webView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.footerLayout = footerLayout;
    this.toolbarLayout = toolbarLayout;
    this.footerImage = footerImage;
    this.footerText = footerText;
    this.headerImage = headerImage;
    this.webView = webView;
    this.headerText = headerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.webPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the failed lookup for the
    // code after the block.
    missingId: {
      id = DrawableIds.webHeaderImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = DrawableIds.webHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = DrawableIds.webBodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = DrawableIds.webGuidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = DrawableIds.webGuidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = DrawableIds.webGuidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = DrawableIds.webGuidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = DrawableIds.webGuidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The root view itself also fills the toolbarLayout field
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      // The root cast above runs before these last four lookups. A root that is not a
      // ConstraintLayout throws ClassCastException even if a later id is missing.
      id = DrawableIds.webFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = DrawableIds.webFooterImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = DrawableIds.webFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = DrawableIds.webView;
      // The WebView is looked up last, so a layout without it fails only after every other lookup
      // has passed.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // toolbarLayout is passed twice, once as the root and once as its own field, so no separate
      // toolbar lookup is needed and none can fail.
      return new WebPageBinding(toolbarLayout, bodyLayout, guidelineBottom, guidelineCenter, guidelineEnd, guidelineStart, guidelineTop, footerLayout, toolbarLayout, footerImage, footerText, headerImage, webView, headerText);
    }
    // This line is reached only through a break; getResourceName gives the readable name of the
    // failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
