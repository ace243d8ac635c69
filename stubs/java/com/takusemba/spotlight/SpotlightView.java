// Part of the stand-in for takusemba Spotlight (com.takusemba.spotlight), which no registry here
// serves: the full-window view that paints the background colour, cuts the target's shape out of it,
// draws the effect and holds the target's overlay view.
package com.takusemba.spotlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class SpotlightView extends FrameLayout {
    private final int backgroundColor;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Target target;

    SpotlightView(Context context, int backgroundColor) {
        super(context);
        this.backgroundColor = backgroundColor;
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        // The hole is cleared in an offscreen layer, so the window below shows through it.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    void showTarget(Target target) {
        this.target = target;
        removeAllViews();
        if (target.overlay != null) {
            addView(target.overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        if (target != null) {
            if (target.effect != null) {
                // The value is fixed at 1, so shape and effect never animate, unlike the
                // library's.
                target.effect.draw(canvas, target.anchor, 1f, effectPaint);
            }
            if (target.shape != null) {
                target.shape.draw(canvas, target.anchor, 1f, shapePaint);
            }
        }
    }
}
