// Stand-in for takusemba Spotlight's RoundedRectangle (com.takusemba.spotlight.shape), which no
// registry here serves: a rounded rectangle of the given size centred on the target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        float halfWidth = width / 2 * value;
        float halfHeight = height / 2 * value;
        RectF rect = new RectF(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
