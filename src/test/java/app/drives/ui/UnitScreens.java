package app.drives.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import android.os.Looper;

import app.data.Prefs;
import app.resources2.DrawableIds;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Units.Unit;

/** Opens a vehicle's UnitActivity as the vehicle list does and works its fragments' views. */
final class UnitScreens {

    private UnitScreens() {
    }

    /** Logs in as demo and opens UnitActivity with the named vehicle of the server's onlines index. */
    static UnitActivity openUnit(String name) {
        // Every caller logs in as demo with the same password.
        return openUnit(AppHost.logIn("demo", "demo123"), name);
    }

    /** Opens UnitActivity for the named vehicle of the main screen's list, as a tap on its row does. */
    static UnitActivity openUnit(MainActivity main, String name) {
        ListView list = main.findViewById(DrawableIds.unitList);
        Unit unit = null;
        // No break: if two rows have the name, the last one wins. Rows that are not a Unit are
        // skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Unit && name.equals(((Unit) item).getName())) {
                unit = (Unit) item;
            }
        }
        // Fails with the vehicle's name when no row has it.
        assertNotNull(name, unit);
        Intent intent = new Intent(main, UnitActivity.class).putExtra("unit", unit);
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
        // Lets 300 ms pass for the activity's startup work.
        AppHost.await(300, () -> false);
        return activity;
    }

    /** Forgets the stop last picked for a fueling (Prefs ADDRESS and TIME), which outlives a test. */
    static void forgetPickedStop() {
        Prefs.getInstance().put("ADDRESS", null);
        Prefs.getInstance().put("TIME", null);
    }

    /** Opens the "More" item of the bottom bar and picks the overflow entry with the title. */
    static void openOverflowTab(UnitActivity activity, String title) {
        // Item id 4 is the "More" entry. It opens the overflow popup window.
        activity.getBottomNav().getMenu().performIdentifierAction(4, 0);
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) adapter.getItem(i)).getTitle()))) {
                // Stops at the first matching title. No match fails with that title.
                list.performItemClick(null, i, adapter.getItemId(i));
                popup.dismiss();
                return;
            }
        }
        throw new AssertionError("no overflow entry " + title);
    }

    /** The first ListView of a view tree, e.g. a popup's content. */
    static ListView findList(View view) {
        return (ListView) first(view, ListView.class);
    }

    /** Selects the bottom bar tab with the given item id and waits until the fragment of that type shows. */
    static <T extends Fragment> T selectTab(UnitActivity activity, int itemId, Class<T> type) {
        activity.getBottomNav().setSelectedItemId(itemId);
        return waitForFragment(activity, type);
    }

    static <T extends Fragment> T waitForFragment(UnitActivity activity, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        // The assignment inside the condition keeps the fragment that was found. The wait ends
        // only once that fragment is resumed.
        AppHost.waitFor(type.getSimpleName(), () -> type.isInstance(
                shown[0] = activity.getSupportFragmentManager().findFragmentById(DrawableIds.fragmentContainer))
                && shown[0].isResumed());
        return type.cast(shown[0]);
    }

    /** Taps the row at the position of a laid-out RecyclerView (optionally holding it as a long press). */
    static void touchRow(RecyclerView list, int position, boolean longPress) {
        // An exact 320 x 4000 px layout makes the layout manager create rows. A row lying below
        // 4000 px has no view, and the assertion fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holds the press for 1000 ms of main-looper time before the up event, so the touch
            // counts as a long press.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the touch posted, such as a click handler or fragment change, before
        // returning.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the activity's content with the binding's bind(): the root is the first view, from a view of the given type up, that binds. */
    static <B> B bindContent(android.app.Activity activity, Class<? extends View> childType, java.util.function.Function<View, B> bind) {
        View view = first(activity.getWindow().getDecorView(), childType);
        // Walks up from the first view of childType. The first ancestor whose bind() returns is
        // the root, and a bind() that throws moves on to the parent.
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            try {
                return bind.apply(view);
            } catch (RuntimeException e) {
                // not this one
            }
        }
        throw new AssertionError("no view binds");
    }

    /**
     * Depth-first, checking the view itself first. Returns null when nothing in the tree matches.
     */
    static View first(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all toasts shown so far. */
    static String toasts() {
        StringBuilder text = new StringBuilder();
        for (android.widget.Toast toast : Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast without a view adds an empty line. Each toast ends with a newline.
            text.append(toast.getView() == null ? "" : texts(toast.getView())).append('\n');
        }
        return text.toString();
    }

    /** Drags the view's content by dy pixels (negative: up), as a finger does. */
    static void drag(View view, int dy) {
        float x = view.getWidth() / 2f;
        // Starts 5 px from the edge opposite the drag, so the whole dy fits inside the view:
        // upward drags start at the bottom.
        float y = dy < 0 ? view.getHeight() - 5 : 5;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 10 ms apart, each a tenth further. For example, dy -100 goes 10 px up per
            // step, and the up event follows at 200 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts of a view and its children, joined. */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // Only a visible TextView adds its text, followed by '|'. A hidden group's children are
        // still visited.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(texts(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Binds the adapter's row at the position to a new holder and returns its texts. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static String rowTexts(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder, so a row can be read even when no view for it is laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }
}
