/*
 * Checks the drives calendar tab of a unit. The grid shows a page of 42 days with the month in the
 * header, and days with drives carry a visible marker. The arrows move between months, and tapping
 * a day opens that day's drives list. assertMarks walks all 42 cells, and position() finds a
 * date's index among the adapter's items, which are LocalDate values. The stub server is started
 * once for the class, and services are registered before the test.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.CalendarDayBinding;
import app.binding.GridPageBinding;
import app.binding.ListScreenBinding;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** The drives calendar. */
@RunWith(RobolectricTestRunner.class)
public class DrivesBookFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Its return value is not kept because this test reads only the app's views.
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void calendarMarksDaysWithDrivesAndOpensADay() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        DrivesBookFragment fragment = UnitScreens.selectTab(activity, 2, DrivesBookFragment.class);
        GridPageBinding view = GridPageBinding.bind(fragment.requireView());
        GridView grid = view.gridView;
        LocalDate today = LocalDate.now();
        // A full page is 42 cells, six rows of seven days; the header must name today's month as
        // month name and year.
        AppHost.waitFor("this month", () -> grid.getAdapter().getCount() == 42
                && view.headerText.getText().toString().equals(DateTimeFormatter.ofPattern("MMMM yyyy").format(today)));
        // The Iveco drove today and two days ago (stubs/server/data.json).
        List<LocalDate> driven = Arrays.asList(today, today.minusDays(2));
        // Both driven days are checked against the shown month; a driven day outside it is not
        // looked at.
        assertMarks(grid, YearMonth.from(today), driven);
        // On the current month the left arrow, which steps forward, is hidden.
        assertEquals(View.INVISIBLE, view.leftImage.getVisibility());

        // The right arrow steps back one month, and the left arrow then appears.
        view.rightImage.performClick();
        YearMonth previous = YearMonth.from(today).minusMonths(1);
        AppHost.waitFor("the month before", () -> view.headerText.getText().toString()
                .equals(DateTimeFormatter.ofPattern("MMMM yyyy").format(previous)));
        // The same driven list serves here: only days inside the shown month are checked for a
        // marker, and the remaining cells must be invisible.
        assertMarks(grid, previous, driven);
        assertEquals(View.VISIBLE, view.leftImage.getVisibility());
        // If two days ago lies in the previous month, as it does on the first of a month, the grid
        // stays there so position() can find that day; otherwise it returns to this month first.
        if (!YearMonth.from(today.minusDays(2)).equals(previous)) {
            view.leftImage.performClick();
            AppHost.waitFor("this month again", () -> view.headerText.getText().toString()
                    .equals(DateTimeFormatter.ofPattern("MMMM yyyy").format(today)));
            assertEquals(View.INVISIBLE, view.leftImage.getVisibility());
        }

        // Clicks the cell of two days ago through the grid's item-click path, using the position
        // as the row id.
        int position = position(grid, today.minusDays(2));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        DrivesFragment drives = UnitScreens.waitForFragment(activity, DrivesFragment.class);
        RecyclerView list = ListScreenBinding.bind(drives.requireView()).recyclerList;
        AppHost.waitFor("the day's drives", () -> list.getAdapter().getItemCount() > 0);
        // Row 1 holds that day's drive, which runs from 13:00 to 13:55.
        assertTrue(UnitScreens.rowTexts(list, 1).startsWith("13:00|13:55|"));
        // The calendar left, its fragment has no context any more.
        assertNull(fragment.getContext());
    }

    private static void assertMarks(GridView grid, YearMonth month, List<LocalDate> driven) {
        // Cells of the shown month must show their day number and show a marker only on driven
        // days, with the date named in the failure message; all other cells must be INVISIBLE.
        for (int i = 0; i < 42; i++) {
            LocalDate day = (LocalDate) grid.getAdapter().getItem(i);
            View cell = grid.getAdapter().getView(i, null, grid);
            if (YearMonth.from(day).equals(month)) {
                CalendarDayBinding binding = CalendarDayBinding.bind(cell);
                assertEquals(String.valueOf(day.getDayOfMonth()), binding.dayNumber.getText().toString());
                assertEquals(day.toString(), driven.contains(day) ? View.VISIBLE : View.INVISIBLE, binding.marker.getVisibility());
            } else {
                assertEquals(View.INVISIBLE, cell.getVisibility());
            }
        }
    }

    private static int position(GridView grid, LocalDate day) {
        // Matches by LocalDate.equals against the adapter's own items; a date not on the page
        // fails the test.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (day.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(day + " not in the grid");
    }
}
