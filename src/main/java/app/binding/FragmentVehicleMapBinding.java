/*
 * Gives typed, final references to the views of the layout named by LayoutIds.fragmentVehicleMap,
 * so callers can reach each view without looking it up themselves. inflate builds the view tree,
 * attaches it to a parent if asked, and hands the root to bind. bind is the only caller of the
 * private constructor. It looks up every required view under the root in a fixed order, and it
 * wraps the included map section in a nested MapFragmentBinding. It stops at the first lookup that
 * returns null and throws with that view's resource name, so a binding is either complete or never
 * created. Once built, the object only holds references and never changes any view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import sk.valretix.tssmonitoring.utils.CustomHorizontalScrollView;

public final class FragmentVehicleMapBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot. bind casts the view it
   * receives to ConstraintLayout to fill this field, so a root of any other type fails with
   * ClassCastException and no binding is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * group1 and group2 are ConstraintLayout Group helpers. A Group applies settings such as
   * visibility to the views it lists by id. bind still finds it by its own id, like any other
   * child, and fails if it is absent.
   */
  @NonNull
  public final Group group1;

  /**
   * Found under DrawableIds.layout. This field and every looked-up field below come from a search
   * that starts under the root and goes through every level, so a matching view nested deep inside
   * another container satisfies it just as a direct child would.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * imageView through imageView18 are declared only as ImageView. When bind assigns the generic
   * lookup result to a typed local, Java inserts a cast. A view that has this id but is not an
   * ImageView therefore raises ClassCastException inside bind, not the missing-view error.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Declared as TextView, so the cast in bind accepts any TextView subclass, Button included,
   * under this id. The field gives only TextView methods unless the caller casts it further.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout layout2;

  /**
   * Not looked up. bind fills it by casting the root itself, so this field and getRoot() return
   * the same object. The root cannot be found through ViewBindings.findChildViewById, because that
   * call searches only the root's children and their descendants.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * layout4 to layout21 interleave ConstraintLayout containers with ImageView and TextView fields.
   * bind finds each one on its own from the root, so the class records no parent-child link
   * between them. Moving these views around in the XML does not affect binding; removing one or
   * changing its type does.
   */
  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout layout5;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout layout6;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout layout7;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ConstraintLayout layout8;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ConstraintLayout layout9;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ConstraintLayout layout10;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ConstraintLayout layout11;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ConstraintLayout layout12;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ConstraintLayout layout13;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ConstraintLayout layout14;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ConstraintLayout layout15;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ConstraintLayout layout16;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ConstraintLayout layout17;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ConstraintLayout layout18;

  @NonNull
  public final ConstraintLayout layout19;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ConstraintLayout layout20;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final ConstraintLayout layout21;

  /**
   * guideline1 to guideline10 are ConstraintLayout Guideline helpers. A Guideline draws nothing
   * and only anchors constraints. Holding a reference lets code reposition it through Guideline
   * setters such as setGuidelinePercent, which moves every view constrained to it.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView imageView13;

  /**
   * A plain LinearLayout. Like every field here, it must exist under its id, and being hidden,
   * whether gone or invisible, does not make a lookup fail.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as CustomHorizontalScrollView from another package. The cast bind applies requires that
   * class or a subclass, so a view of another class under DrawableIds.scrollView fails with
   * ClassCastException.
   */
  @NonNull
  public final CustomHorizontalScrollView scrollView;

  @NonNull
  public final ListView listView;

  /**
   * Holds a nested binding object rather than a view. bind builds it by calling
   * MapFragmentBinding.bind on the view found under DrawableIds.includedLayout, so views of the
   * included section are reached through this object's own fields.
   */
  @NonNull
  public final MapFragmentBinding includedLayout;

  @NonNull
  public final TextView textView12;

  /**
   * fabFirst, fabSecond and fabThird are Material FloatingActionButton references. bind looks them
   * up in that order, so if several are missing, the first one in that order is the one named in
   * the error.
   */
  @NonNull
  public final FloatingActionButton fabFirst;

  @NonNull
  public final FloatingActionButton fabSecond;

  @NonNull
  public final FloatingActionButton fabThird;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final ConstraintLayout layout22;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  /**
   * progressBar1 to progressBar7 are seven separate ProgressBar references. Each must be present
   * under its id for bind to return. Code that shows progress sets each bar on its own; nothing
   * here links one bar to another.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final TextView textView17;

  /**
   * The second Group helper. bind looks it up after textView17 and before layout23, so its place
   * in the failure order falls between those two.
   */
  @NonNull
  public final Group group2;

  @NonNull
  public final ConstraintLayout layout23;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final Guideline guideline10;

  // The views below are the ones VehicleMapFragment reads. indicatorsScrollView is the same view as
  // scrollView and mapViewLayout the same binding as includedLayout.
  @NonNull
  public final LinearLayout addressLayout;

  /**
   * From addressLayout down, fields are declared in alphabetical order of their names, and bind
   * looks them up in that same order after guideline10. Keeping that order when adding a field
   * keeps the declarations, the lookups and the constructor arguments easy to check against each
   * other.
   */
  @NonNull
  public final TextView addressTextView;

  /**
   * A TextView that bind finds by an id with the same name. No text or state is set here, so
   * whatever the layout defines stays until calling code changes it.
   */
  @NonNull
  public final TextView bluetoothStatusTextView;

  /**
   * doubleFunctionErrorImageView and doubleFunctionIconImageView are both plain ImageView
   * references. bind looks them up one after the other, error first, so if both are missing the
   * error message names the error image's id.
   */
  @NonNull
  public final ImageView doubleFunctionErrorImageView;

  @NonNull
  public final ImageView doubleFunctionIconImageView;

  /**
   * Container for the double-function section. Its left and right sub-layouts are found by ids
   * that do not match their field names, as the next two fields show.
   */
  @NonNull
  public final ConstraintLayout doubleFunctionLayout;

  /**
   * bind fills this field from DrawableIds.unitFunction08ConstraintLayout, not from an id named
   * after the field. Any layout change must keep that id on the view meant to be this container.
   */
  @NonNull
  public final ConstraintLayout doubleFunctionLeftLayout;

  @NonNull
  public final TextView doubleFunctionLeftTextView;

  @NonNull
  public final ConstraintLayout doubleFunctionOverlayLayout;

  /**
   * The only ProgressBar outside the progressBar1 to progressBar7 run. It is found by
   * DrawableIds.doubleFunctionProgressBar, between the overlay layout and the right layout.
   */
  @NonNull
  public final ProgressBar doubleFunctionProgressBar;

  /**
   * bind fills this field from DrawableIds.unitFunction07ConstraintLayout. So 08 backs the left
   * layout and 07 backs the right one, and both ids must stay on the intended views.
   */
  @NonNull
  public final ConstraintLayout doubleFunctionRightLayout;

  @NonNull
  public final TextView doubleFunctionRightTextView;

  @NonNull
  public final ConstraintLayout doubleFunctionStatusLayout;

  @NonNull
  public final TextView doubleFunctionTitleTextView;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final ImageView firstMapTypeImageView;

  @NonNull
  public final TextView firstMapTypeTextView;

  @NonNull
  public final FloatingActionButton followButton;

  /**
   * functionIcon1 to functionIcon6 come from DrawableIds.functionDoubleIcon01 to
   * functionDoubleIcon06 in matching order. For example, functionIcon4 is the view carrying
   * functionDoubleIcon04.
   */
  @NonNull
  public final ImageView functionIcon1;

  @NonNull
  public final ImageView functionIcon2;

  @NonNull
  public final ImageView functionIcon3;

  @NonNull
  public final ImageView functionIcon4;

  @NonNull
  public final ImageView functionIcon5;

  @NonNull
  public final ImageView functionIcon6;

  /**
   * functionLayout1 to functionLayout6 come from DrawableIds.unitFunction01ConstraintLayout to
   * unitFunction06ConstraintLayout. With 07 and 08 used by the double-function side layouts, each
   * of the eight unitFunction ids backs exactly one field.
   */
  @NonNull
  public final ConstraintLayout functionLayout1;

  @NonNull
  public final ConstraintLayout functionLayout2;

  @NonNull
  public final ConstraintLayout functionLayout3;

  @NonNull
  public final ConstraintLayout functionLayout4;

  @NonNull
  public final ConstraintLayout functionLayout5;

  @NonNull
  public final ConstraintLayout functionLayout6;

  /**
   * functionTitle1 to functionTitle6 are found by ids with the same names. Unlike the icons and
   * layouts above, their field names and ids line up directly.
   */
  @NonNull
  public final TextView functionTitle1;

  @NonNull
  public final TextView functionTitle2;

  @NonNull
  public final TextView functionTitle3;

  @NonNull
  public final TextView functionTitle4;

  @NonNull
  public final TextView functionTitle5;

  @NonNull
  public final TextView functionTitle6;

  /**
   * The functionsLayout container. It is looked up after functionTitle6 because an uppercase T
   * sorts before a lowercase s in the name ordering these fields follow.
   */
  @NonNull
  public final ConstraintLayout functionsLayout;

  /**
   * A Material FloatingActionButton found by DrawableIds.hideControlsButton. It is one of four
   * FloatingActionButton fields in the alphabetical run, along with followButton and trackButton.
   */
  @NonNull
  public final FloatingActionButton hideControlsButton;

  /**
   * indicatorsLayout and indicatorsLinearLayout are separate LinearLayout references under
   * different ids. The constructor fills the indicatorsScrollView field between them without any
   * lookup of its own.
   */
  @NonNull
  public final LinearLayout indicatorsLayout;

  @NonNull
  public final LinearLayout indicatorsLinearLayout;

  @NonNull
  public final CustomHorizontalScrollView indicatorsScrollView;

  /**
   * Declared and cast as ListView, so bind fails with ClassCastException if the view under
   * DrawableIds.linesRecyclerView is not a ListView. Callers fill it through ListView's adapter
   * API.
   */
  @NonNull
  public final ListView linesRecyclerView;

  @NonNull
  public final ImageView mapDetailImageView;

  @NonNull
  public final TextView mapDetailTextView;

  /**
   * The only FrameLayout field. The cast in bind requires a FrameLayout or a subclass under
   * DrawableIds.mapOverlayLayout.
   */
  @NonNull
  public final FrameLayout mapOverlayLayout;

  @NonNull
  public final MapFragmentBinding mapViewLayout;

  /**
   * Typed as ImageView, so without a further cast only View and ImageView methods are available,
   * including setOnClickListener from View.
   */
  @NonNull
  public final ImageView navigateButton;

  /**
   * A LinearLayout found by DrawableIds.noLocationLayout. bind requires it like every other view,
   * whatever visibility the layout gives it at first.
   */
  @NonNull
  public final LinearLayout noLocationLayout;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final ImageView secondMapTypeImageView;

  @NonNull
  public final TextView secondMapTypeTextView;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final ImageView thirdMapTypeImageView;

  @NonNull
  public final TextView thirdMapTypeTextView;

  /**
   * The only field typed as Button. The cast accepts Button or any subclass under
   * DrawableIds.todayButton.
   */
  @NonNull
  public final Button todayButton;

  @NonNull
  public final LinearLayout todayLayout;

  /**
   * The last field. Its lookup is the final one in bind, so a binding that exists means every
   * required view, trackButton included, was found.
   */
  @NonNull
  public final FloatingActionButton trackButton;

  /**
   * Private, so instances come only from bind. Arguments are matched by position, and many
   * neighbouring parameters share a type. Swapping two TextView or ConstraintLayout arguments at
   * the call in bind would still compile and silently store the wrong view in a field.
   */
  private FragmentVehicleMapBinding(@NonNull ConstraintLayout rootView, @NonNull Group group1,
      @NonNull ConstraintLayout layout, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ConstraintLayout layout2,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout layout4,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout layout5, @NonNull TextView textView3,
      @NonNull ConstraintLayout layout6, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout layout7, @NonNull TextView textView4,
      @NonNull ConstraintLayout layout8, @NonNull ImageView imageView7,
      @NonNull ConstraintLayout layout9, @NonNull TextView textView5,
      @NonNull ConstraintLayout layout10, @NonNull ImageView imageView8,
      @NonNull ConstraintLayout layout11, @NonNull TextView textView6,
      @NonNull ConstraintLayout layout12, @NonNull ImageView imageView9,
      @NonNull ConstraintLayout layout13, @NonNull TextView textView7,
      @NonNull ConstraintLayout layout14, @NonNull ImageView imageView10,
      @NonNull ConstraintLayout layout15, @NonNull TextView textView8,
      @NonNull ConstraintLayout layout16, @NonNull ImageView imageView11,
      @NonNull ConstraintLayout layout17, @NonNull ImageView imageView12, @NonNull TextView textView9,
      @NonNull ConstraintLayout layout18, @NonNull ConstraintLayout layout19,
      @NonNull TextView textView10, @NonNull ConstraintLayout layout20,
      @NonNull TextView textView11, @NonNull ConstraintLayout layout21,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull ImageView imageView13, @NonNull LinearLayout linearLayout,
      @NonNull CustomHorizontalScrollView scrollView, @NonNull ListView listView,
      @NonNull MapFragmentBinding includedLayout, @NonNull TextView textView12,
      @NonNull FloatingActionButton fabFirst, @NonNull FloatingActionButton fabSecond,
      @NonNull FloatingActionButton fabThird, @NonNull TextView textView13,
      @NonNull ConstraintLayout layout22, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3,
      @NonNull ProgressBar progressBar4, @NonNull ProgressBar progressBar5,
      @NonNull ProgressBar progressBar6, @NonNull ProgressBar progressBar7,
      @NonNull ImageView imageView14, @NonNull TextView textView16, @NonNull ImageView imageView15,
      @NonNull TextView textView17, @NonNull Group group2, @NonNull ConstraintLayout layout23,
      @NonNull TextView textView18, @NonNull ImageView imageView16, @NonNull TextView textView19,
      @NonNull ImageView imageView17, @NonNull ImageView imageView18, @NonNull TextView textView20,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull Guideline guideline9,
      @NonNull Guideline guideline10,
      @NonNull LinearLayout addressLayout, @NonNull TextView addressTextView,
      @NonNull TextView bluetoothStatusTextView, @NonNull ImageView doubleFunctionErrorImageView,
      @NonNull ImageView doubleFunctionIconImageView, @NonNull ConstraintLayout doubleFunctionLayout,
      @NonNull ConstraintLayout doubleFunctionLeftLayout,
      @NonNull TextView doubleFunctionLeftTextView,
      @NonNull ConstraintLayout doubleFunctionOverlayLayout,
      @NonNull ProgressBar doubleFunctionProgressBar,
      @NonNull ConstraintLayout doubleFunctionRightLayout,
      @NonNull TextView doubleFunctionRightTextView,
      @NonNull ConstraintLayout doubleFunctionStatusLayout,
      @NonNull TextView doubleFunctionTitleTextView, @NonNull Guideline firstGuideline,
      @NonNull ImageView firstMapTypeImageView, @NonNull TextView firstMapTypeTextView,
      @NonNull FloatingActionButton followButton, @NonNull ImageView functionIcon1,
      @NonNull ImageView functionIcon2, @NonNull ImageView functionIcon3,
      @NonNull ImageView functionIcon4, @NonNull ImageView functionIcon5,
      @NonNull ImageView functionIcon6, @NonNull ConstraintLayout functionLayout1,
      @NonNull ConstraintLayout functionLayout2, @NonNull ConstraintLayout functionLayout3,
      @NonNull ConstraintLayout functionLayout4, @NonNull ConstraintLayout functionLayout5,
      @NonNull ConstraintLayout functionLayout6, @NonNull TextView functionTitle1,
      @NonNull TextView functionTitle2, @NonNull TextView functionTitle3,
      @NonNull TextView functionTitle4, @NonNull TextView functionTitle5,
      @NonNull TextView functionTitle6, @NonNull ConstraintLayout functionsLayout,
      @NonNull FloatingActionButton hideControlsButton, @NonNull LinearLayout indicatorsLayout,
      @NonNull LinearLayout indicatorsLinearLayout,
      @NonNull CustomHorizontalScrollView indicatorsScrollView,
      @NonNull ListView linesRecyclerView, @NonNull ImageView mapDetailImageView,
      @NonNull TextView mapDetailTextView, @NonNull FrameLayout mapOverlayLayout,
      @NonNull MapFragmentBinding mapViewLayout, @NonNull ImageView navigateButton,
      @NonNull LinearLayout noLocationLayout, @NonNull Guideline secondGuideline,
      @NonNull ImageView secondMapTypeImageView, @NonNull TextView secondMapTypeTextView,
      @NonNull Guideline thirdGuideline, @NonNull ImageView thirdMapTypeImageView,
      @NonNull TextView thirdMapTypeTextView, @NonNull Button todayButton,
      @NonNull LinearLayout todayLayout, @NonNull FloatingActionButton trackButton) {
    // Every field is final and assigned only here. Assignments follow declaration order, and a
    // binding never swaps a reference after it is built.
    this.rootView = rootView;
    this.group1 = group1;
    this.layout = layout;
    this.imageView = imageView;
    this.textView = textView;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.layout2 = layout2;
    this.constraintLayout = constraintLayout;
    this.layout4 = layout4;
    this.imageView5 = imageView5;
    this.layout5 = layout5;
    this.textView3 = textView3;
    this.layout6 = layout6;
    this.imageView6 = imageView6;
    this.layout7 = layout7;
    this.textView4 = textView4;
    this.layout8 = layout8;
    this.imageView7 = imageView7;
    this.layout9 = layout9;
    this.textView5 = textView5;
    this.layout10 = layout10;
    this.imageView8 = imageView8;
    this.layout11 = layout11;
    this.textView6 = textView6;
    this.layout12 = layout12;
    this.imageView9 = imageView9;
    this.layout13 = layout13;
    this.textView7 = textView7;
    this.layout14 = layout14;
    this.imageView10 = imageView10;
    this.layout15 = layout15;
    this.textView8 = textView8;
    this.layout16 = layout16;
    this.imageView11 = imageView11;
    this.layout17 = layout17;
    this.imageView12 = imageView12;
    this.textView9 = textView9;
    this.layout18 = layout18;
    this.layout19 = layout19;
    this.textView10 = textView10;
    this.layout20 = layout20;
    this.textView11 = textView11;
    this.layout21 = layout21;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.imageView13 = imageView13;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.listView = listView;
    // Stores the nested MapFragmentBinding object, not the included view itself.
    this.includedLayout = includedLayout;
    this.textView12 = textView12;
    this.fabFirst = fabFirst;
    this.fabSecond = fabSecond;
    this.fabThird = fabThird;
    this.textView13 = textView13;
    this.layout22 = layout22;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    this.progressBar6 = progressBar6;
    this.progressBar7 = progressBar7;
    this.imageView14 = imageView14;
    this.textView16 = textView16;
    this.imageView15 = imageView15;
    this.textView17 = textView17;
    this.group2 = group2;
    this.layout23 = layout23;
    this.textView18 = textView18;
    this.imageView16 = imageView16;
    this.textView19 = textView19;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.textView20 = textView20;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.guideline10 = guideline10;
    this.addressLayout = addressLayout;
    this.addressTextView = addressTextView;
    this.bluetoothStatusTextView = bluetoothStatusTextView;
    this.doubleFunctionErrorImageView = doubleFunctionErrorImageView;
    this.doubleFunctionIconImageView = doubleFunctionIconImageView;
    this.doubleFunctionLayout = doubleFunctionLayout;
    this.doubleFunctionLeftLayout = doubleFunctionLeftLayout;
    this.doubleFunctionLeftTextView = doubleFunctionLeftTextView;
    this.doubleFunctionOverlayLayout = doubleFunctionOverlayLayout;
    this.doubleFunctionProgressBar = doubleFunctionProgressBar;
    this.doubleFunctionRightLayout = doubleFunctionRightLayout;
    this.doubleFunctionRightTextView = doubleFunctionRightTextView;
    this.doubleFunctionStatusLayout = doubleFunctionStatusLayout;
    this.doubleFunctionTitleTextView = doubleFunctionTitleTextView;
    this.firstGuideline = firstGuideline;
    this.firstMapTypeImageView = firstMapTypeImageView;
    this.firstMapTypeTextView = firstMapTypeTextView;
    this.followButton = followButton;
    this.functionIcon1 = functionIcon1;
    this.functionIcon2 = functionIcon2;
    this.functionIcon3 = functionIcon3;
    this.functionIcon4 = functionIcon4;
    this.functionIcon5 = functionIcon5;
    this.functionIcon6 = functionIcon6;
    this.functionLayout1 = functionLayout1;
    this.functionLayout2 = functionLayout2;
    this.functionLayout3 = functionLayout3;
    this.functionLayout4 = functionLayout4;
    this.functionLayout5 = functionLayout5;
    this.functionLayout6 = functionLayout6;
    this.functionTitle1 = functionTitle1;
    this.functionTitle2 = functionTitle2;
    this.functionTitle3 = functionTitle3;
    this.functionTitle4 = functionTitle4;
    this.functionTitle5 = functionTitle5;
    this.functionTitle6 = functionTitle6;
    this.functionsLayout = functionsLayout;
    this.hideControlsButton = hideControlsButton;
    this.indicatorsLayout = indicatorsLayout;
    this.indicatorsLinearLayout = indicatorsLinearLayout;
    // Takes whatever bind passes in this position, and bind supplies a view here without any
    // lookup of its own.
    this.indicatorsScrollView = indicatorsScrollView;
    this.linesRecyclerView = linesRecyclerView;
    this.mapDetailImageView = mapDetailImageView;
    this.mapDetailTextView = mapDetailTextView;
    this.mapOverlayLayout = mapOverlayLayout;
    this.mapViewLayout = mapViewLayout;
    this.navigateButton = navigateButton;
    this.noLocationLayout = noLocationLayout;
    this.secondGuideline = secondGuideline;
    this.secondMapTypeImageView = secondMapTypeImageView;
    this.secondMapTypeTextView = secondMapTypeTextView;
    this.thirdGuideline = thirdGuideline;
    this.thirdMapTypeImageView = thirdMapTypeImageView;
    this.thirdMapTypeTextView = thirdMapTypeTextView;
    this.todayButton = todayButton;
    this.todayLayout = todayLayout;
    this.trackButton = trackButton;
  }

  /**
   * Returns the root given to bind. After inflate with attachToParent true, this is the same view
   * that has already been added to the parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent is
   * dereferenced for addView, so a caller passing true must supply a non-null parent. Otherwise
   * the call ends in NullPointerException before any binding exists.
   */
  @NonNull
  public static FragmentVehicleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, which is what bind needs. A non-null parent still lets LayoutInflater build layout
    // params for the root from its XML width and height attributes.
    View root = inflater.inflate(LayoutIds.fragmentVehicleMap, parent, false);
    // The root is attached by hand after inflation rather than through inflate's own flag. With
    // attachToParent false, the root stays detached and the caller decides where it goes.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the exception is thrown while
    // the root is already a child of parent when attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root. The method never returns null: it returns
   * a fully filled binding or throws.
   */
  @NonNull
  public static FragmentVehicleMapBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. A break leaves the labeled block with id still set
    // to the failing lookup's id, and that is what the code after the block reports. Java's
    // definite-assignment check accepts the missing initializer because every break follows an
    // assignment to id.
    int id;
    // A labeled block used for one shared failure path. The success path returns from inside the
    // block, so control reaches the code after it only through a break.
    missingId: {
      // The order of these lookups decides which missing view gets reported. For example, if both
      // textView3 and guideline1 are absent, the error names textView3 because it is looked up
      // first; once that is restored, the next run reports guideline1.
      id = DrawableIds.group1;
      // findChildViewById returns null when the root is not a ViewGroup or no descendant has the
      // id. That null is what triggers the break, while a view of the wrong type fails at this
      // typed assignment instead.
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = DrawableIds.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = DrawableIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = DrawableIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = DrawableIds.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = DrawableIds.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = DrawableIds.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = DrawableIds.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = DrawableIds.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Casts the root instead of looking it up. This cast runs only after the nine lookups above
      // succeed, so a missing view among those is reported before a root of the wrong type is.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = DrawableIds.layout4;
      ConstraintLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = DrawableIds.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = DrawableIds.layout5;
      ConstraintLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = DrawableIds.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = DrawableIds.layout6;
      ConstraintLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = DrawableIds.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = DrawableIds.layout7;
      ConstraintLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = DrawableIds.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = DrawableIds.layout8;
      ConstraintLayout layout8 = ViewBindings.findChildViewById(rootView, id);
      if (layout8 == null) {
        break missingId;
      }

      id = DrawableIds.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = DrawableIds.layout9;
      ConstraintLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      id = DrawableIds.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = DrawableIds.layout10;
      ConstraintLayout layout10 = ViewBindings.findChildViewById(rootView, id);
      if (layout10 == null) {
        break missingId;
      }

      id = DrawableIds.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = DrawableIds.layout11;
      ConstraintLayout layout11 = ViewBindings.findChildViewById(rootView, id);
      if (layout11 == null) {
        break missingId;
      }

      id = DrawableIds.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = DrawableIds.layout12;
      ConstraintLayout layout12 = ViewBindings.findChildViewById(rootView, id);
      if (layout12 == null) {
        break missingId;
      }

      id = DrawableIds.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = DrawableIds.layout13;
      ConstraintLayout layout13 = ViewBindings.findChildViewById(rootView, id);
      if (layout13 == null) {
        break missingId;
      }

      id = DrawableIds.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = DrawableIds.layout14;
      ConstraintLayout layout14 = ViewBindings.findChildViewById(rootView, id);
      if (layout14 == null) {
        break missingId;
      }

      id = DrawableIds.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = DrawableIds.layout15;
      ConstraintLayout layout15 = ViewBindings.findChildViewById(rootView, id);
      if (layout15 == null) {
        break missingId;
      }

      id = DrawableIds.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = DrawableIds.layout16;
      ConstraintLayout layout16 = ViewBindings.findChildViewById(rootView, id);
      if (layout16 == null) {
        break missingId;
      }

      id = DrawableIds.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = DrawableIds.layout17;
      ConstraintLayout layout17 = ViewBindings.findChildViewById(rootView, id);
      if (layout17 == null) {
        break missingId;
      }

      id = DrawableIds.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = DrawableIds.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = DrawableIds.layout18;
      ConstraintLayout layout18 = ViewBindings.findChildViewById(rootView, id);
      if (layout18 == null) {
        break missingId;
      }

      id = DrawableIds.layout19;
      ConstraintLayout layout19 = ViewBindings.findChildViewById(rootView, id);
      if (layout19 == null) {
        break missingId;
      }

      id = DrawableIds.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = DrawableIds.layout20;
      ConstraintLayout layout20 = ViewBindings.findChildViewById(rootView, id);
      if (layout20 == null) {
        break missingId;
      }

      id = DrawableIds.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = DrawableIds.layout21;
      ConstraintLayout layout21 = ViewBindings.findChildViewById(rootView, id);
      if (layout21 == null) {
        break missingId;
      }

      id = DrawableIds.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = DrawableIds.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = DrawableIds.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = DrawableIds.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = DrawableIds.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = DrawableIds.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = DrawableIds.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = DrawableIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The only lookup typed as CustomHorizontalScrollView. The constructor call below passes
      // this one local twice.
      id = DrawableIds.scrollView;
      CustomHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = DrawableIds.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Kept as a plain View because it is only handed to MapFragmentBinding.bind. The null check
      // here reports a missing include through this method's own error path.
      id = DrawableIds.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Any exception MapFragmentBinding.bind throws is not caught here. It leaves this method
      // unchanged, without the missing-ID message built below.
      MapFragmentBinding binding_includedLayout = MapFragmentBinding.bind(includedLayout);

      id = DrawableIds.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = DrawableIds.fabFirst;
      FloatingActionButton fabFirst = ViewBindings.findChildViewById(rootView, id);
      if (fabFirst == null) {
        break missingId;
      }

      id = DrawableIds.fabSecond;
      FloatingActionButton fabSecond = ViewBindings.findChildViewById(rootView, id);
      if (fabSecond == null) {
        break missingId;
      }

      id = DrawableIds.fabThird;
      FloatingActionButton fabThird = ViewBindings.findChildViewById(rootView, id);
      if (fabThird == null) {
        break missingId;
      }

      id = DrawableIds.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = DrawableIds.layout22;
      ConstraintLayout layout22 = ViewBindings.findChildViewById(rootView, id);
      if (layout22 == null) {
        break missingId;
      }

      id = DrawableIds.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = DrawableIds.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar5;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar5 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      id = DrawableIds.progressBar7;
      ProgressBar progressBar7 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar7 == null) {
        break missingId;
      }

      id = DrawableIds.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = DrawableIds.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = DrawableIds.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = DrawableIds.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // Groups are looked up by id like any other view. A missing Group stops binding just as a
      // missing visible view would.
      id = DrawableIds.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = DrawableIds.layout23;
      ConstraintLayout layout23 = ViewBindings.findChildViewById(rootView, id);
      if (layout23 == null) {
        break missingId;
      }

      id = DrawableIds.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = DrawableIds.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = DrawableIds.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = DrawableIds.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = DrawableIds.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = DrawableIds.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = DrawableIds.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = DrawableIds.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = DrawableIds.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = DrawableIds.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      // Start of the alphabetical run. Its lookups follow the second half of the constructor's
      // parameter list, except that no lookup happens for indicatorsScrollView or mapViewLayout.
      id = DrawableIds.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = DrawableIds.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = DrawableIds.bluetoothStatusTextView;
      TextView bluetoothStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStatusTextView == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionErrorImageView;
      ImageView doubleFunctionErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionErrorImageView == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionIconImageView;
      ImageView doubleFunctionIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionIconImageView == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionLayout;
      ConstraintLayout doubleFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionLayout == null) {
        break missingId;
      }

      // The id here is unitFunction08ConstraintLayout, not one matching the local's name. A
      // failure at this step reports that id's resource name, not "doubleFunctionLeftLayout".
      id = DrawableIds.unitFunction08ConstraintLayout;
      ConstraintLayout doubleFunctionLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionLeftLayout == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionLeftTextView;
      TextView doubleFunctionLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionLeftTextView == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionOverlayLayout;
      ConstraintLayout doubleFunctionOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionOverlayLayout == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionProgressBar;
      ProgressBar doubleFunctionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionProgressBar == null) {
        break missingId;
      }

      // Right-side counterpart of the lookup above, using unitFunction07ConstraintLayout. Its
      // failure message names that id.
      id = DrawableIds.unitFunction07ConstraintLayout;
      ConstraintLayout doubleFunctionRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionRightLayout == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionRightTextView;
      TextView doubleFunctionRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionRightTextView == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionStatusLayout;
      ConstraintLayout doubleFunctionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionStatusLayout == null) {
        break missingId;
      }

      id = DrawableIds.doubleFunctionTitleTextView;
      TextView doubleFunctionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleFunctionTitleTextView == null) {
        break missingId;
      }

      id = DrawableIds.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = DrawableIds.firstMapTypeImageView;
      ImageView firstMapTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstMapTypeImageView == null) {
        break missingId;
      }

      id = DrawableIds.firstMapTypeTextView;
      TextView firstMapTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstMapTypeTextView == null) {
        break missingId;
      }

      id = DrawableIds.followButton;
      FloatingActionButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // Icon ids run functionDoubleIcon01 to 06 in step with the locals functionIcon1 to
      // functionIcon6.
      id = DrawableIds.functionDoubleIcon01;
      ImageView functionIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon1 == null) {
        break missingId;
      }

      id = DrawableIds.functionDoubleIcon02;
      ImageView functionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon2 == null) {
        break missingId;
      }

      id = DrawableIds.functionDoubleIcon03;
      ImageView functionIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon3 == null) {
        break missingId;
      }

      id = DrawableIds.functionDoubleIcon04;
      ImageView functionIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon4 == null) {
        break missingId;
      }

      id = DrawableIds.functionDoubleIcon05;
      ImageView functionIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon5 == null) {
        break missingId;
      }

      id = DrawableIds.functionDoubleIcon06;
      ImageView functionIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon6 == null) {
        break missingId;
      }

      // Layout ids run unitFunction01ConstraintLayout to 06 in step with the locals
      // functionLayout1 to functionLayout6.
      id = DrawableIds.unitFunction01ConstraintLayout;
      ConstraintLayout functionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout1 == null) {
        break missingId;
      }

      id = DrawableIds.unitFunction02ConstraintLayout;
      ConstraintLayout functionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout2 == null) {
        break missingId;
      }

      id = DrawableIds.unitFunction03ConstraintLayout;
      ConstraintLayout functionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout3 == null) {
        break missingId;
      }

      id = DrawableIds.unitFunction04ConstraintLayout;
      ConstraintLayout functionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout4 == null) {
        break missingId;
      }

      id = DrawableIds.unitFunction05ConstraintLayout;
      ConstraintLayout functionLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout5 == null) {
        break missingId;
      }

      id = DrawableIds.unitFunction06ConstraintLayout;
      ConstraintLayout functionLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout6 == null) {
        break missingId;
      }

      id = DrawableIds.functionTitle1;
      TextView functionTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle1 == null) {
        break missingId;
      }

      id = DrawableIds.functionTitle2;
      TextView functionTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle2 == null) {
        break missingId;
      }

      id = DrawableIds.functionTitle3;
      TextView functionTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle3 == null) {
        break missingId;
      }

      id = DrawableIds.functionTitle4;
      TextView functionTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle4 == null) {
        break missingId;
      }

      id = DrawableIds.functionTitle5;
      TextView functionTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle5 == null) {
        break missingId;
      }

      id = DrawableIds.functionTitle6;
      TextView functionTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle6 == null) {
        break missingId;
      }

      id = DrawableIds.functionsLayout;
      ConstraintLayout functionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionsLayout == null) {
        break missingId;
      }

      id = DrawableIds.hideControlsButton;
      FloatingActionButton hideControlsButton = ViewBindings.findChildViewById(rootView, id);
      if (hideControlsButton == null) {
        break missingId;
      }

      id = DrawableIds.indicatorsLayout;
      LinearLayout indicatorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsLayout == null) {
        break missingId;
      }

      id = DrawableIds.indicatorsLinearLayout;
      LinearLayout indicatorsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsLinearLayout == null) {
        break missingId;
      }

      // Comes directly after indicatorsLinearLayout in the lookup order, so no
      // indicatorsScrollView failure can ever be reported between them.
      id = DrawableIds.linesRecyclerView;
      ListView linesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (linesRecyclerView == null) {
        break missingId;
      }

      id = DrawableIds.mapDetailImageView;
      ImageView mapDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailImageView == null) {
        break missingId;
      }

      id = DrawableIds.mapDetailTextView;
      TextView mapDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailTextView == null) {
        break missingId;
      }

      id = DrawableIds.mapOverlayLayout;
      FrameLayout mapOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayLayout == null) {
        break missingId;
      }

      id = DrawableIds.navigateButton;
      ImageView navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = DrawableIds.noLocationLayout;
      LinearLayout noLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLocationLayout == null) {
        break missingId;
      }

      id = DrawableIds.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = DrawableIds.secondMapTypeImageView;
      ImageView secondMapTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondMapTypeImageView == null) {
        break missingId;
      }

      id = DrawableIds.secondMapTypeTextView;
      TextView secondMapTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondMapTypeTextView == null) {
        break missingId;
      }

      id = DrawableIds.thirdGuideline;
      Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = DrawableIds.thirdMapTypeImageView;
      ImageView thirdMapTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdMapTypeImageView == null) {
        break missingId;
      }

      id = DrawableIds.thirdMapTypeTextView;
      TextView thirdMapTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdMapTypeTextView == null) {
        break missingId;
      }

      id = DrawableIds.todayButton;
      Button todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = DrawableIds.todayLayout;
      LinearLayout todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }

      // The final lookup. Passing this check means every required view was found and the
      // constructor call below runs.
      id = DrawableIds.trackButton;
      FloatingActionButton trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and the constraintLayout argument is
      // the same object cast earlier. Argument order must match the constructor's parameters
      // position by position.
      return new FragmentVehicleMapBinding((ConstraintLayout) rootView, group1, layout, imageView,
          textView, imageView2, textView2, imageView3, imageView4, layout2, constraintLayout,
          layout4, imageView5, layout5, textView3, layout6, imageView6, layout7, textView4, layout8,
          imageView7, layout9, textView5, layout10, imageView8, layout11, textView6, layout12,
          imageView9, layout13, textView7, layout14, imageView10, layout15, textView8, layout16,
          imageView11, layout17, imageView12, textView9, layout18, layout19, textView10, layout20,
          textView11, layout21, guideline1, guideline2, guideline3, guideline4, guideline5,
          guideline6, imageView13, linearLayout, scrollView, listView, binding_includedLayout,
          textView12, fabFirst, fabSecond, fabThird, textView13, layout22, textView14, textView15,
          progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6,
          progressBar7, imageView14, textView16, imageView15, textView17, group2, layout23,
          textView18, imageView16, textView19, imageView17, imageView18, textView20, guideline7,
          guideline8, guideline9, guideline10,
          addressLayout, addressTextView, bluetoothStatusTextView, doubleFunctionErrorImageView,
          doubleFunctionIconImageView, doubleFunctionLayout, doubleFunctionLeftLayout,
          doubleFunctionLeftTextView, doubleFunctionOverlayLayout, doubleFunctionProgressBar,
          doubleFunctionRightLayout, doubleFunctionRightTextView, doubleFunctionStatusLayout,
          doubleFunctionTitleTextView, firstGuideline, firstMapTypeImageView, firstMapTypeTextView,
          followButton, functionIcon1, functionIcon2, functionIcon3, functionIcon4, functionIcon5,
          functionIcon6, functionLayout1, functionLayout2, functionLayout3, functionLayout4,
          functionLayout5, functionLayout6, functionTitle1, functionTitle2, functionTitle3,
          functionTitle4, functionTitle5, functionTitle6, functionsLayout, hideControlsButton,
          indicatorsLayout, indicatorsLinearLayout, scrollView, linesRecyclerView,
          mapDetailImageView, mapDetailTextView, mapOverlayLayout, binding_includedLayout,
          navigateButton, noLocationLayout, secondGuideline, secondMapTypeImageView,
          secondMapTypeTextView, thirdGuideline, thirdMapTypeImageView, thirdMapTypeTextView,
          todayButton, todayLayout, trackButton);
    }
    // Reached only by a break, with id holding the failing lookup's id. getResourceName turns it
    // into a package:type/entry string and throws Resources.NotFoundException if the id is unknown
    // to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException whose message ends with the resource name.
    // A caller that catches it gets no partial binding back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
