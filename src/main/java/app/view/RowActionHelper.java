/*
 * Maps gestures on a RecyclerView to row callbacks while leaving all touch handling to the
 * RecyclerView. Each event is fed to a GestureDetector from onInterceptTouchEvent; a single tap or
 * a long press is resolved to the adapter position of the row under the finger and sent to the
 * listener, if one is set. The helper does not register itself, so it must be added to the
 * RecyclerView as an item touch listener.
 */
package app.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener for a RecyclerView's rows: a tap reports the row, a long press asks to edit it.
 */
public class RowActionHelper implements RecyclerView.OnItemTouchListener {

    public interface RowActionListener {
        void onRowClick(int position);

        void onRowMoved(int position1, int position2);

        void onEditRowClicked(int position);
    }

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    /**
     * Null until setRowActionListener is called; gestures before that are dropped.
     */
    private RowActionListener rowActionListener;

    public RowActionHelper(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e);
                if (position != RecyclerView.NO_POSITION && rowActionListener != null) {
                    rowActionListener.onRowClick(position);
                    // True marks the tap as handled for the detector only; it does not consume the
                    // RecyclerView's event.
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e);
                if (position != RecyclerView.NO_POSITION && rowActionListener != null) {
                    rowActionListener.onEditRowClicked(position);
                }
            }
        });
    }

    public void setRowActionListener(RowActionListener rowActionListener) {
        this.rowActionListener = rowActionListener;
    }

    /**
     * Returns NO_POSITION when the touch falls between rows or on a child no longer tied to an
     * adapter position.
     */
    private int positionAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false keeps events flowing to the RecyclerView and its rows, so scrolling and
        // row clicks still work.
        return false;
    }

    /**
     * Left empty because RecyclerView calls it only after onInterceptTouchEvent returns true,
     * which this class never does.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
