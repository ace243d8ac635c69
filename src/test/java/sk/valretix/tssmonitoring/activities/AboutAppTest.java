/*
 * Builds AboutAppActivity without logging in and checks the version in its footnote view and among
 * the visible texts. It then clicks four link views in turn; each click must start an ACTION_VIEW
 * intent with the expected URL. The first URL is a market link built from the package name, and
 * the others come from string resources.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import sk.valretix.tssmonitoring.AppHost;

/** The about screen shows the version and opens its links. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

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
    public void showsTheVersionAndOpensEachLink() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("1.6.8", ((TextView) about.findViewById(DrawableIds.detailFootnoteText)).getText().toString());
        // visibleTexts skips any view that is not VISIBLE, and everything beneath it, so this also
        // checks that the version is actually on screen.
        assertTrue(AppHost.visibleTexts(about).contains("1.6.8"));

        assertOpens(about, DrawableIds.actionOneText, "market://details?id=" + about.getPackageName());
        assertOpens(about, DrawableIds.actionTwoText, about.getString(StringIds.secondLinkUrl));
        assertOpens(about, DrawableIds.actionThreeText, about.getString(StringIds.privacyPolicyUrl));
        assertOpens(about, DrawableIds.actionFourText, about.getString(StringIds.firstLinkUrl));
    }

    private static void assertOpens(AboutAppActivity about, int viewId, String url) {
        about.findViewById(viewId).performClick();
        // Takes the next queued started intent, so each click's intent is read before the next
        // click adds another.
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
