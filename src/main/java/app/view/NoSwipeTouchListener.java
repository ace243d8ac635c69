/*
 * Consumes every touch on the view it is attached to, so no swipe or tap reaches it.
 */
package app.view;

import android.view.MotionEvent;
import android.view.View;

public class NoSwipeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
