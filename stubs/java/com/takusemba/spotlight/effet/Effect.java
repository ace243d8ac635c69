// Stand-in for takusemba Spotlight's Effect (com.takusemba.spotlight.effet; the library spells the
// package so), which no registry here serves: what is drawn around a target's hole.
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Effect {
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
