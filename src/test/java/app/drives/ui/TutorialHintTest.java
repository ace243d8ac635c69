/*
 * Robolectric test that the indicator swipe hint on a vehicle's map is shown once and counted in
 * the app's tutorial targets. The test opens the unit and waits for the hint text and for its show
 * count to reach one. It then rebuilds the activity from the first one's intent and checks that
 * the hint neither appears nor is counted again. hint() looks the target up by its hint name in
 * the list held by getTutorialTargets.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import spotlight.SpotlightTarget;

/** The vehicle map shows the indicator swipe hint once, and the hint store counts it. */
@RunWith(RobolectricTestRunner.class)
public class TutorialHintTest {

    /**
     * The returned server is not kept, because this class never reads its store.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void indicatorHintShowsOnceAndIsCounted() {
        UnitActivity first = UnitScreens.openUnit("Skoda Octavia");
        UnitScreens.waitForFragment(first, VehicleMapFragment.class);
        String title = first.getString(core.R.string.tutorialWinterIndicatorSwipe01);
        // The hint is found by its text among the activity's visible texts, using the string
        // resource of the current locale.
        AppHost.waitFor("the swipe hint", () -> AppHost.visibleTexts(first).contains(title));
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The null check comes first because hint(app) gives null until the target list exists and
        // holds this hint.
        AppHost.waitFor("the hint counted", () -> hint(app) != null && hint(app).getShowCount() == 1);
        SpotlightTarget shown = hint(app);
        assertFalse(shown.isNewSession());
        // One show gives exactly one recorded show time.
        assertEquals(1, shown.getShowTimes().values.size());

        // The same screen again does not show it a second time.
        first.stopTimers();
        first.finish();
        // Built from the first activity's intent so that it opens the same unit; setup() brings it
        // to the resumed, visible state.
        UnitActivity second = Robolectric.buildActivity(UnitActivity.class, first.getIntent()).setup().get();
        UnitScreens.waitForFragment(second, VehicleMapFragment.class);
        // A two-second pause with an always-false condition gives the hint time to appear if it
        // still would.
        AppHost.await(2000, () -> false);
        assertFalse(AppHost.visibleTexts(second).contains(title));
        assertEquals(1, hint(app).getShowCount());
        second.stopTimers();
    }

    @SuppressWarnings("unchecked")
    private static SpotlightTarget hint(BaseApp app) {
        List<SpotlightTarget> hints = (List<SpotlightTarget>) app.getTutorialTargets().getValue();
        // No value yet gives null, which the waits above treat as not yet counted.
        if (hints == null) {
            return null;
        }
        for (SpotlightTarget hint : hints) {
            if ("indicatorHorizontalSwipe".equals(hint.getHintName())) {
                return hint;
            }
        }
        return null;
    }
}
