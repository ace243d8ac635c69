// Stand-in for takusemba Spotlight's Shape (com.takusemba.spotlight.shape), which no registry here
// serves: the hole a target cuts in the spotlight's background.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
