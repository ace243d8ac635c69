/*
 * Exercises the notifications screen end to end in Robolectric against a stub server that is
 * started once for the class. A logged-in main screen opens the screen, and the test then pages
 * through the list, taps an unread row and finally opens all. Expected state is read straight from
 * the server's store: newestFirst orders the stored notifications the way the screen lists them,
 * and unopened filters that order by each one's stored opened flag. The assertions check the row
 * count, the tapped row's unread indicator, the user's badge, and the toast text, which texts
 * collects by walking the toast's view tree.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.BaseApp;

/** The notifications of all units, from the bell of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Shared by every test of the class; it is set once in server() and read by newestFirst and
     * unopened.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void bellListsPagesMarksReadAndOpensAll() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        main.findViewById(DrawableIds.pagerCardImageTwo).performClick();
        Intent next = AppHost.nextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(DrawableIds.M3);
        // The count must reach exactly 20, the size of the first page, before the drag asks for
        // more.
        AppHost.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        // A drag to the end of the list loads the next page (25 notifications in all).
        drag(list);
        AppHost.waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);

        // Tapping an unread row marks it read at the server; rows come newest first.
        int id = unopened().get(0);
        // The row's adapter position is its index in the server's newest-first order, so the list
        // must use that same order for the right row to be tapped; an id that is third newest sits
        // at position 2.
        int position = newestFirst().indexOf(id);
        list.scrollToPosition(position);
        // The condition is always false, so this is a fixed wait rather than a wait for a state;
        // it lets the scrolled-to row be laid out.
        AppHost.await(300, () -> false);
        // findViewHolderForAdapterPosition gives a holder only for a row that has been laid out,
        // which is why the scroll and the wait come first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        // Polls the server store until this id drops out of the unopened list, meaning its stored
        // opened flag has turned true.
        AppHost.waitFor("the notification marked read", () -> !unopened().contains(id));
        assertEquals(View.GONE, row.findViewById(DrawableIds.unreadIndicator).getVisibility());

        // Open all: the server marks every one read and the badge follows.
        screen.findViewById(DrawableIds.cardTrailingImageOne).performClick();
        AppHost.waitFor("all marked read", () -> unopened().isEmpty());
        BaseApp app = (BaseApp) screen.getApplication();
        // The badge on the application's user info is expected to reach zero once the server has
        // no unopened notification left.
        AppHost.waitFor("the badge", () -> app.getUserInfo().getBadge() == 0);
        Toast toast = ShadowToast.getLatestToast();
        // The toast is read through its view, so the texts of all its TextViews are joined and
        // searched for the opened message instead of being compared exactly.
        assertTrue(texts(toast.getView()).contains(screen.getString(StringIds.notificationsOpenedMessage)));
    }

    /** The ids of all notifications, newest first, as the server pages them. */
    private static List<Integer> newestFirst() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : server.getStore().get("notifications").getAsJsonArray()) {
            all.add(element.getAsJsonObject());
        }
        // Sorting on the negated timestamp gives descending order, so timestamps 300, 100, 200
        // sort as 300, 200, 100; List.sort is stable, so equal timestamps keep their store order.
        all.sort(Comparator.comparingLong((JsonObject n) -> -n.get("timestamp").getAsLong()));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject n : all) {
            ids.add(n.get("pk_event_id").getAsInt());
        }
        return ids;
    }

    /** The ids of the unopened notifications, newest first. */
    private static List<Integer> unopened() {
        // Maps each id to its opened flag so that the newest-first order can be filtered in one
        // pass; if an id appears twice, the last flag wins.
        Map<Integer, Boolean> opened = new HashMap<>();
        for (JsonElement element : server.getStore().get("notifications").getAsJsonArray()) {
            opened.put(element.getAsJsonObject().get("pk_event_id").getAsInt(), element.getAsJsonObject().get("opened").getAsBoolean());
        }
        List<Integer> ids = new ArrayList<>();
        for (Integer id : newestFirst()) {
            if (!opened.get(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Joins, depth-first and in child order, the text of every TextView under view; a view that is
     * both a TextView and a ViewGroup adds its own text before its children's.
     */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** A finger drag upwards over the list, as a user scrolls down. */
    private static void drag(RecyclerView list) {
        // Every event shares the down time t, and event times step by 10 ms, so the list sees one
        // continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The gesture starts 10 px above the list's bottom edge.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 200 px each carry the finger 4000 px up, far beyond the list's height,
        // and the up event ends at that same y - 4000.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 4000, 0));
    }
}
