// Stand-in for takusemba Spotlight's Target (com.takusemba.spotlight), which no registry here
// serves: the point to highlight (the centre of the anchor view in its window), the shape of its
// hole, the effect around it and the overlay view shown with it.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.effet.Effect;
import com.takusemba.spotlight.effet.EmptyEffect;
import com.takusemba.spotlight.shape.Shape;

public final class Target {
    final PointF anchor;
    final Shape shape;
    final Effect effect;
    final View overlay;

    Target(PointF anchor, Shape shape, Effect effect, View overlay) {
        this.anchor = anchor;
        this.shape = shape;
        this.effect = effect;
        this.overlay = overlay;
    }

    public static final class Builder {
        private PointF anchor = new PointF(0f, 0f);
        /**
         * No shape by default, so no hole is cut; the library defaults to a circle.
         */
        private Shape shape;
        private Effect effect = new EmptyEffect();
        private View overlay;

        public Builder setAnchor(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            anchor = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setEffect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, effect, overlay);
        }
    }
}
