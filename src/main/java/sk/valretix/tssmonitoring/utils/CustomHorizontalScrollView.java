/*
 * Horizontal scroller that, on every scroll, fades the registered indicator views by how much of
 * each lies past the left or right screen edge. The list comes from setIndicatorViews, and until
 * it is set scrolling changes no alpha.
 */
package sk.valretix.tssmonitoring.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    private List<ConstraintLayout> indicatorViews;
    private final float fadeOffset = 0.2f;
    private final int startOffset = 0;
    private int screenWidth;
    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Width of the whole display rather than of this view, so fading follows the physical
        // screen edges.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(indicatorViews!=null) {
            for (ConstraintLayout indicatorView : indicatorViews) {
                int[] location = new int[2];
                indicatorView.getLocationOnScreen(location);
                int indicatorLeftX = location[0];
                int indicatorWidth = indicatorView.getWidth();

                // Fade indicators that are partly outside the screen
                if (indicatorLeftX < 0) {
                    // Example: a width of 100 at x -30 gives a visible fraction of 0.7, so alpha
                    // 0.5 after subtracting fadeOffset.
                    float visibleWidthOffset = (float) (indicatorWidth - Math.abs(indicatorLeftX)) / indicatorWidth;
                    float alpha = Math.abs(visibleWidthOffset) - fadeOffset;
                    indicatorView.setAlpha(alpha);
                } else if (indicatorLeftX > screenWidth - indicatorWidth) {
                    // Example: screen 1080, width 100 and x 1030 give 50/100 - 0.2 = 0.3.
                    float alpha = (float) (screenWidth - indicatorLeftX) / indicatorWidth - fadeOffset;
                    indicatorView.setAlpha(alpha);
                } else {
                    // Views fully on screen are reset to opaque, which undoes any earlier fade.
                    indicatorView.setAlpha(1.0f);
                }
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
    public void setIndicatorViews(List<ConstraintLayout> views) {
        indicatorViews = views;
    }
}
