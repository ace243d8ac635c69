// Stand-in for takusemba Spotlight (com.takusemba.spotlight.Spotlight), which no registry here
// serves: start() lays a SpotlightView over the activity's window showing the first target (its hole
// and its overlay layout) and fades it in; finish() fades it out and takes it away.
package com.takusemba.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Adds an overlay view to the activity's decor view and fades it in or out; with no next or
 * previous step, unlike the real library, only the first target is ever shown.
 */
public final class Spotlight {
    private final SpotlightView view;
    private final Target[] targets;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final ViewGroup container;

    private Spotlight(SpotlightView view, Target[] targets, long duration, TimeInterpolator interpolator, ViewGroup container) {
        this.view = view;
        this.targets = targets;
        this.duration = duration;
        this.interpolator = interpolator;
        this.container = container;
    }

    public void start() {
        if (view.getParent() != null) {
            return;
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (targets.length > 0) {
            // Shows the first target before the fade-in, where the real library shows it when the
            // fade-in ends.
            view.showTarget(targets[0]);
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setInterpolator(interpolator);
        fadeIn.start();
    }

    public void finish() {
        if (view.getParent() == null) {
            return;
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        fadeOut.setDuration(duration);
        fadeOut.setInterpolator(interpolator);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.removeAllViews();
                container.removeView(view);
            }
        });
        fadeOut.start();
    }

    public static final class Builder {
        private final Activity activity;
        private Target[] targets = new Target[0];
        private int backgroundColor = 0x6000000;
        private long duration = 1000L;
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            this.targets = targets;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Spotlight build() {
            ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
            return new Spotlight(new SpotlightView(activity, backgroundColor), targets, duration, interpolator, container);
        }
    }
}
