package app.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Units.Function;

/**
 * Loads a function's SVG icon recoloured, keeps it in the cache under the function id and hands it
 * to the cache's callback on the UI thread.
 */
public class FunctionIconUpdater {

    private final DrawableCache drawableCache;
    private final Activity activity;
    private final SvgLoader svgLoader = new SvgLoader();

    public FunctionIconUpdater(DrawableCache drawableCache, Activity activity) {
        this.drawableCache = drawableCache;
        this.activity = activity;
    }

    /**
     * The colour is a hex string without "#"; index is the button the icon belongs to.
     */
    public void updateIcon(BaseApp context, String iconUrl, String color, Function function, int index) {
        // The result is posted to the activity's UI thread, so the cache write and the callback
        // run there whatever thread the loader answers on.
        svgLoader.fetchRecoloredSvg(context, iconUrl, color, (svg, drawable) -> activity.runOnUiThread(() -> onIconLoaded(drawable, function, index)));
    }

    private void onIconLoaded(Drawable drawable, Function function, int index) {
        // Cached before the callback and keyed by function id, so a later load for the same
        // function replaces it. With no callback set, the icon is only cached.
        drawableCache.getDrawables().put(function.getFunctionId(), drawable);
        if (drawableCache.getCallback() != null) {
            drawableCache.getCallback().onDrawableReady(drawable, index);
        }
    }
}
