// Stand-in for takusemba Spotlight's EmptyEffect (com.takusemba.spotlight.effet), which no registry
// here serves: draws nothing around the target.
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class EmptyEffect implements Effect {
    public EmptyEffect() {
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
    }
}
