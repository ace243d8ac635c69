/*
 * Builds and starts a one-target spotlight overlay. SpotlightCallback collects the target view,
 * highlight shape, effect, overlay layout and texts through chained setters. build reads the
 * target's on-screen position to place the text guideline, fills in the title and description, and
 * makes a tap on the overlay finish the spotlight. buildWhenLaidOut defers build and start until
 * the target has been laid out.
 */
package spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;

import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.effet.Effect;
import com.takusemba.spotlight.shape.Shape;

public class SpotlightDelegate {
    private final Spotlight spotlight;
    SpotlightDelegate(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    public Spotlight getSpotlight() {
        return spotlight;
    }

    public static class SpotlightCallback {
        private final Activity activity;
        private final TimeInterpolator interpolator = input -> interpolate(input);
        private Shape highlightShape;
        private ConstraintLayout container;
        private String description;
        private String title;
        private View targetView;
        private Effect effect;

        /**
         * The clicked view is unused; any tap on the overlay ends the spotlight.
         */
        private static void dismissOnClick(Spotlight spotlight, View view) {
            spotlight.finish();
        }
        private static float interpolate(float input) {
            // Decelerates with factor 2.0 from 0 to 1, as the library's default animation does.
            return (float) (1.0 - Math.pow(1.0 - input, 2 * 2.0f));
        }

        public SpotlightCallback(Activity activity) {
            this.activity = activity;
        }

        /**
         * Needs targetView and container set, and the container must hold the guideline and both
         * text views with the ids looked up below; the target must already be laid out, or its
         * height reads as zero.
         */
        public SpotlightDelegate build() {
            Target[] spotlightTargets = {new Target.Builder().setAnchor(targetView).setShape(highlightShape).setEffect(effect).setOverlay(container).build()};
            // Runs its animation over 1000 ms with the error colour as background and the
            // interpolator above.
            Spotlight spotlight = new Spotlight.Builder(activity).setTargets(spotlightTargets).setBackgroundColor(activity.getResources().getColor(ColorResources.colorError)).setDuration(1000L).setAnimation(interpolator).build();
            int height = this.targetView.getHeight();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int[] position = new int[2];
            this.targetView.getLocationOnScreen(position);
            int y = position[1];
            int screenHeight = displayMetrics.heightPixels;
            // place the text above the target when it sits in the bottom fifth of the screen
            float guidePercent = (((float) y) / ((float) screenHeight) > 0.8f ? y - (height * 2) : y + height) / ((float) screenHeight);
            ConstraintLayout overlayLayout = this.container;
            Guideline guideline = (Guideline) overlayLayout.getViewById(DrawableIds.spotlightGuideline);
            guideline.setGuidelinePercent(guidePercent);
            ((TextView) overlayLayout.findViewById(DrawableIds.spotlightTitle)).setText(this.title);
            ((TextView) overlayLayout.findViewById(DrawableIds.spotlightDescription)).setText(description);
            // The lambda captures the spotlight built above, so a tap finishes that instance.
            overlayLayout.setOnClickListener(view -> dismissOnClick(spotlight, view));
            return new SpotlightDelegate(spotlight);
        }


        public SpotlightCallback setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public SpotlightCallback setEffect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public SpotlightCallback setDescription(String text) {
            description = text;
            return this;
        }

        public SpotlightCallback setContainer(ConstraintLayout container) {
            this.container = container;
            return this;
        }

        public SpotlightCallback setHighlightShape(Shape highlightShape) {
            this.highlightShape = highlightShape;
            return this;
        }

        public SpotlightCallback setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Works on the callback passed in, not on this instance; the listener removes itself on
         * the first layout pass, so build and start run only once.
         */
        public void buildWhenLaidOut(SpotlightCallback callback) {
            callback.targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    callback.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    SpotlightDelegate spotlightDelegate = callback.build();
                    spotlightDelegate.getSpotlight().start();
                }
            });

        }
    }
}
