/*
 * Draws a divider drawable under each visible child of a RecyclerView, stretched across the list's
 * width inside its left and right padding. The drawable is loaded once in the constructor and
 * reused, with its bounds reset for every child before each draw.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Context context, int resId) {
        divider = ResourcesCompat.getDrawable(context.getResources() , resId, null);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);

            // Only the bottom margin is read, so the cast depends on RecyclerView children
            // carrying RecyclerView layout params.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider is drawn directly below each child
            int top = child.getBottom() + params.bottomMargin;
            // The divider's thickness is the drawable's intrinsic height.
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
