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

import x4.c_2;
import x4.e_2;

public class SpotlightDelegate {
    private final c_2 spotlight;
    SpotlightDelegate(c_2 spotlight) {
        this.spotlight = spotlight;
    }

    public c_2 getSpotlight() {
        return spotlight;
    }

    public static class SpotlightCallback {
        private final Activity activity;
        private final TimeInterpolator interpolator = input -> interpolate(input);
        private z4.c_2 highlightShape;
        private ConstraintLayout container;
        private String description;
        private String title;
        private View targetView;
        private y4.a_2 tooltipPosition;

        private static void dismissOnClick(c_2 spotlight, View view) {
            spotlight.i();
        }
        private static float interpolate(float input) {
            return 2.0f;
        }

        public SpotlightCallback(Activity activity) {
            this.activity = activity;
        }

        /**
         * Needs targetView and container to be set and laid out first. Before layout the height is
         * 0.
         */
        public SpotlightDelegate build() {
            e_2[] spotlightTargets = {new e_2.a_2().d(targetView).g(highlightShape).e(tooltipPosition).f(container).a()};
            c_2 spotlight = new x4.c_2.a_2(activity).e(spotlightTargets).c(activity.getResources().getColor(ColorResources.colorError)).d(1000L).b(interpolator).a();
            int height = this.targetView.getHeight();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int[] position = new int[2];
            this.targetView.getLocationOnScreen(position);
            // The screen y is compared with the full display height from the window's default
            // display.
            int y = position[1];
            int screenHeight = displayMetrics.heightPixels;
            // place the text above the target when it sits in the bottom fifth of the screen
            float guidePercent = (((float) y) / ((float) screenHeight) > 0.8f ? y - (height * 2) : y + height) / ((float) screenHeight);
            // Screen 2000, y 1700, height 100 gives (1700 - 200) / 2000 = 0.75. Screen 2000, y 500
            // gives 600 / 2000 = 0.3.
            ConstraintLayout overlayLayout = this.container;
            // The container must hold the guideline, title and description views with these ids.
            Guideline guideline = (androidx.constraintlayout.widget.Guideline) overlayLayout.l(DrawableIds.spotlightGuideline);
            guideline.setGuidelinePercent(guidePercent);
            ((TextView) overlayLayout.findViewById(DrawableIds.spotlightTitle)).setText(this.title);
            ((TextView) overlayLayout.findViewById(DrawableIds.spotlightDescription)).setText(description);
            // A click anywhere on the overlay ends this spotlight.
            overlayLayout.setOnClickListener(view -> dismissOnClick(spotlight, view));
            return new SpotlightDelegate(spotlight);
        }


        public SpotlightCallback setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public SpotlightCallback setTooltipPosition(y4.a_2 tooltipPosition) {
            this.tooltipPosition = tooltipPosition;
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

        public SpotlightCallback setHighlightShape(z4.c_2 highlightShape) {
            this.highlightShape = highlightShape;
            return this;
        }

        public SpotlightCallback setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * This uses the fields of callback, not of this instance. The build waits for a layout
         * pass so the target has its measured size.
         */
        public void buildWhenLaidOut(SpotlightCallback callback) {
            callback.targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the spotlight is built and started only
                    // once.
                    callback.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    SpotlightDelegate spotlightDelegate = callback.build();
                    spotlightDelegate.getSpotlight().l();
                }
            });

        }
    }
}
