/*
 * Wraps a view's Context in a ContextThemeWrapper built from a style overlay attribute, then
 * layers a theme overlay from the view's attributes on top. wrapWithOverlay resolves the style
 * overlay first. It builds a wrapper and applies the theme overlay only when that style overlay is
 * set and differs from the wrapper's own theme; otherwise it returns the context unchanged.
 */
package app.theme2;

import app.resources.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeWrapperHelper {

    /**
     * Order matters here, because getThemeOverlay reads android:theme at index 0 and
     * AttrIds.themeOverlay at index 1.
     */
    private static final int[] themeAttrs = new int[] {
            android.R.attr.theme, AttrIds.themeOverlay
    };

    private static final int[] styleAttrs = new int[] {
            AttrIds.styleOverlay
    };

    private static int getThemeOverlay(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = typedArray.getResourceId(0, 0);
        int themeIdLegacy = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // android:theme wins, and the second attribute is used only when the first is unset; 0
        // means neither is set.
        return themeId != 0 ? themeId : themeIdLegacy;
    }

    private static int getStyleOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int themeId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return themeId;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleOverlay = getStyleOverlay(context, attrs, defStyleAttr, defStyleRes);
        boolean isCachedOverlay;
        if(context instanceof ContextThemeWrapper) {
            ContextThemeWrapper appContext = (ContextThemeWrapper) context;
            // When the context is already a wrapper themed with this overlay, no new wrapper is
            // made, so repeated calls don't nest wrappers.
            isCachedOverlay = appContext.getThemeResId() == styleOverlay;
        } else {
           isCachedOverlay = false;
        }
        // Same as styleOverlay != 0 && !isCachedOverlay, so with a style overlay of 0 the theme
        // overlay is never read.
        if(styleOverlay == 0 ? false : !isCachedOverlay) {
            ContextThemeWrapper appContext = new ContextThemeWrapper(context, styleOverlay);
            int themeOverlay = getThemeOverlay(context, attrs);
            if(themeOverlay != 0) {
                // force = true lets the theme overlay's values replace those already set by the
                // style overlay.
                appContext.getTheme().applyStyle(themeOverlay, true);
            }
            return appContext;
        } else {
            return context;
        }
    }
}
