/*
 * Checks the main screen's vehicle list against the stub server's demo data: text search, the
 * ignition filter icons, and a center switched off in CustomerListActivity. Rows are compared as
 * the string AppHost.unitRows returns, where a center header carries a leading # and is followed
 * by its vehicles. ALL is that string for the unfiltered list, and each check either narrows it or
 * returns to it.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.DrawableIds;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.model.UserInfo.MyCenter;

/** The vehicle list is searched, filtered by ignition and narrowed to chosen centers and groups. */
@RunWith(RobolectricTestRunner.class)
public class UnitSearchFilterTest {

    /**
     * Three centers with one vehicle each, in list order.
     */
    private static final String ALL = "[#Bratislava, Skoda Octavia, #Kosice, Iveco Daily, #Valley Logistics, Volvo FH]";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @After
    public void end() {
        AppHost.endActivities();
    }

    @Test
    public void searchAndIgnitionFilterNarrowTheList() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        ListView list = main.findViewById(DrawableIds.unitList);
        assertEquals(ALL, AppHost.unitRows(list));

        EditText search = main.findViewById(DrawableIds.searchField);
        // Matching ignores case, and the matched vehicle keeps its center header.
        search.setText("VOLVO");
        assertEquals("[#Valley Logistics, Volvo FH]", AppHost.unitRows(list));
        search.setText("novak");
        assertEquals("the driver's surname is searched too", "[#Bratislava, Skoda Octavia]", AppHost.unitRows(list));
        // Clears the search so that the filter checks start from the full list.
        search.setText("");

        main.findViewById(DrawableIds.pagerActionIconFour).performClick();
        assertEquals("ignition on", "[#Bratislava, Skoda Octavia]", AppHost.unitRows(list));
        main.findViewById(DrawableIds.pagerActionIconThree).performClick();
        assertEquals("ignition off", "[#Kosice, Iveco Daily, #Valley Logistics, Volvo FH]", AppHost.unitRows(list));
        main.findViewById(DrawableIds.pagerActionIconOne).performClick();
        // Clicking the first icon gives ALL back, so the earlier filters do not add up.
        assertEquals(ALL, AppHost.unitRows(list));
    }

    @Test
    public void aCenterSwitchedOffInTheCenterListLeavesTheList() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        main.findViewById(DrawableIds.pagerBadgeImage).performClick();
        Intent next = AppHost.nextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), next.getComponent().getClassName());

        CustomerListActivity centers = Robolectric.buildActivity(CustomerListActivity.class, next).setup().get();
        ListView items = centers.findViewById(DrawableIds.itemList);
        // Stays -1 if no Bratislava row exists, and then getView below fails.
        int bratislava = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            if (item instanceof MyCenter && "Bratislava".equals(((MyCenter) item).getName())) {
                bratislava = i;
            }
        }
        // performItemClick needs the row's view; passing bratislava as both position and id
        // toggles that center, which the next line checks.
        items.performItemClick(items.getAdapter().getView(bratislava, null, items), bratislava, bratislava);
        assertTrue(!((MyCenter) items.getAdapter().getItem(bratislava)).isEnabled());
        // The click is expected to close the center list.
        centers.findViewById(DrawableIds.listActionButton).performClick();
        assertTrue(centers.isFinishing());

        // Back on the main screen, the next refresh leaves the switched-off center out.
        ListView list = main.findViewById(DrawableIds.unitList);
        // Pausing and then resuming the main screen on the main thread runs its resume path, which
        // the test expects to refresh the list.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        });
        // The test first waits for any change and only then asserts the exact rows, so a slow
        // refresh is not compared too early.
        AppHost.waitFor("the refreshed list", () -> !AppHost.unitRows(list).equals(ALL));
        assertEquals("[#Kosice, Iveco Daily, #Valley Logistics, Volvo FH]", AppHost.unitRows(list));
    }
}
