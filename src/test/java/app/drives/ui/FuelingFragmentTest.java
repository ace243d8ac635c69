/*
 * Tests the fueling tab of a unit. Its single form can record a fueling, an engine-hours (moto)
 * correction and an odometer (tacho) correction, and below it lists recent fuelings in pages of
 * 20. Tests fill the form, submit it, and check the toasts and the stub server's store. count()
 * and last() read the store's arrays, and openForm selects tab 3 and waits for the product,
 * currency and unit defaults. Several tests withdraw the Fuelling permission on the server and put
 * the original array back in finally, because the store stays up for the whole class. Other tests
 * cover paging, a repeated load request, leaving the form early and recreating the activity.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.binding.FragmentFuelingBinding;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.viewModels.FuelingsViewModel;

/** Fueling, tacho and moto-hours corrections of a vehicle. */
@RunWith(RobolectricTestRunner.class)
public class FuelingFragmentTest {

    /**
     * Unit id that count() filters by and that the view model loads fuelings for.
     */
    private static final String UNIT = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0002";

    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; saved fuelings and corrections stay in the store for the
        // tests that follow.
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
        UnitScreens.forgetPickedStop();
    }

    @Test
    public void fuelingOdometerAndEngineHoursAreSaved() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        FragmentFuelingBinding view = openForm(activity);
        // The first page of at most 20.
        int fuelings = count("fuelings");
        // Counted before anything is added; the list shows at most one page of 20, so 7 stored
        // fuelings give 7 rows and 25 give 20.
        AppHost.waitFor("the recent fuelings", () -> view.fuelingList.getAdapter().getItemCount() == Math.min(fuelings, 20));
        assertEquals("Diesel", view.productText.getText().toString());
        assertEquals("EUR", view.currencyText.getText().toString());
        assertEquals("l", view.quantityUnitText.getText().toString());
        // The last-fueling summary is shown, while the full list stays hidden until the show-list
        // button is pressed.
        assertEquals(View.VISIBLE, view.lastFuelingLayout.getVisibility());
        // The Iveco sends odometer data and engine hours: both corrections are offered.
        assertEquals(View.VISIBLE, view.tachoCorrectionLayout.getVisibility());
        assertEquals(View.VISIBLE, view.motoCorrectionLayout.getVisibility());
        assertEquals(View.GONE, view.fuelingList.getVisibility());
        view.showListButton.performClick();
        assertEquals(View.VISIBLE, view.fuelingList.getVisibility());

        // One tap moves the currency from the default EUR to CZK.
        view.currencyText.performClick();
        assertEquals("CZK", view.currencyText.getText().toString());
        // All three sections are checked and filled, so one submit records all three, and each
        // success has its own toast.
        view.fuelingCheck.setChecked(true);
        view.quantityInput.setText("50");
        view.priceInput.setText("1990");
        view.motoCorrectionCheck.setChecked(true);
        view.motoInput.setText("3200");
        view.tachoCorrectionCheck.setChecked(true);
        view.tachoInput.setText("184500");
        view.submitButton.performClick();
        AppHost.waitFor("all three saved", () -> UnitScreens.toasts().contains(activity.getString(StringIds.fuelingSaved))
                && UnitScreens.toasts().contains(activity.getString(StringIds.motoCorrectionSaved))
                && UnitScreens.toasts().contains(activity.getString(StringIds.tachoCorrectionSaved)));
        // last() takes the final element of the whole array without filtering by unit, so these
        // checks rely on the new records being appended at the end.
        JsonObject fueling = last("fuelings");
        // The tapped currency and the default product are stored by their ids.
        assertEquals("cu-czk", fueling.get("fk_currency_id").getAsString());
        assertEquals("pr-diesel", fueling.get("fk_product_id").getAsString());
        assertEquals(1990.0, fueling.get("price").getAsDouble(), 0);
        assertEquals(3200.0, last("moto_corrections").get("correction_moto").getAsDouble(), 0);
        assertEquals(184500.0, last("tacho_corrections").get("correction_tacho").getAsDouble(), 0);
        // The list is loaded again from its first page, the new fueling on top.
        AppHost.waitFor("the reloaded list with the new fueling", () -> listed(view, "1990.0 CZK"));
        assertEquals(Math.min(fuelings + 1, 20), view.fuelingList.getAdapter().getItemCount());
        // The last fueling day now reads as today.
        assertEquals(activity.getString(StringIds.today), view.lastFuelingDay.getText().toString());
    }

    @Test
    public void requiredFieldsAndTheServersErrorsAreShown() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        FragmentFuelingBinding view = openForm(activity);
        int fuelings = count("fuelings");
        view.fuelingCheck.setChecked(true);
        view.quantityInput.setText("30");
        view.submitButton.performClick();
        // Checked at once, without waiting: a fueling with a quantity but no price gets the
        // required-fields toast.
        assertTrue(UnitScreens.toasts().contains(activity.getString(StringIds.fillRequiredFields)));

        // An engine-hours correction dated before the last one.
        view.fuelingCheck.setChecked(false);
        view.motoCorrectionCheck.setChecked(true);
        view.motoInput.setText("3000");
        // The form fragment is taken from the container so the date can be set the way the picker
        // would set it; onDateSet's month is zero-based, so 0 is January and appears as 1 in the
        // date text.
        FuelingFragment fragment = (FuelingFragment) activity.getSupportFragmentManager().findFragmentById(app.resources2.DrawableIds.fragmentContainer);
        fragment.onDateSet(null, 2023, 0, 2);
        assertTrue(view.dateText.getText().toString().endsWith(" 2.1.2023"));
        view.submitButton.performClick();
        // The server's refusal reaches the user as the correctionNotLast toast.
        AppHost.waitFor("the server's answer", () -> UnitScreens.toasts().contains(activity.getString(StringIds.correctionNotLast)));

        // A fueling the user may no longer record.
        JsonArray granted = DrivesFragmentTest.userPermissions(server, "demo");
        // The withdrawn permission makes the next fueling fail with access denied.
        JsonArray reduced = granted.deepCopy();
        reduced.remove(new JsonPrimitive("Fuelling"));
        server.getStore().updateUser("demo", "permissions_app", reduced);
        try {
            view.motoCorrectionCheck.setChecked(false);
            view.fuelingCheck.setChecked(true);
            // The quantity 30 from before is still in its input, so adding the price completes the
            // fueling.
            view.priceInput.setText("50");
            view.submitButton.performClick();
            AppHost.waitFor("access denied", () -> UnitScreens.toasts().contains(activity.getString(StringIds.accessDenied)));
        } finally {
            server.getStore().updateUser("demo", "permissions_app", granted);
        }
        // None of the refused fuelings reached the store.
        assertEquals(fuelings, count("fuelings"));
    }

    @Test
    public void tachoCorrectionOfAUnitWithoutOdometerDataShowsTheServersError() {
        UnitActivity activity = UnitScreens.openUnit("Skoda Octavia");
        FragmentFuelingBinding view = openForm(activity);
        // The Skoda has no CAN odometer: the odometer correction is offered.
        assertEquals(View.VISIBLE, view.tachoCorrectionLayout.getVisibility());
        // This unit offers no engine-hours correction, so only the odometer section is used.
        assertEquals(View.GONE, view.motoCorrectionLayout.getVisibility());
        view.tachoCorrectionCheck.setChecked(true);
        view.tachoInput.setText("150000");
        view.submitButton.performClick();
        // The server refuses the correction for missing odometer data, and no success toast
        // appears.
        AppHost.waitFor("the server's answer", () -> UnitScreens.toasts().contains(activity.getString(StringIds.missingTachoData)));
        assertFalse(UnitScreens.toasts().contains(activity.getString(StringIds.tachoCorrectionSaved)));
    }

    @Test
    public void recentFuelingsPageOnWhenTheListIsScrolledToItsEnd() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        FragmentFuelingBinding view = openForm(activity);
        // More fuelings than one page of 20, older than the others.
        FuelingFragment fragment = (FuelingFragment) activity.getSupportFragmentManager().findFragmentById(app.resources2.DrawableIds.fragmentContainer);
        // onDateSet's month is zero-based; the date set here applies to every fueling the loop
        // below adds.
        fragment.onDateSet(null, 2025, 0, 2);
        // Adds one fueling at a time until the unit has more than 20, waiting after each for the
        // store count and for the loading dialog to close, so submits never overlap.
        while (count("fuelings") <= 20) {
            int before = count("fuelings");
            view.fuelingCheck.setChecked(true);
            view.quantityInput.setText("10");
            view.priceInput.setText("16");
            view.submitButton.performClick();
            AppHost.waitFor("a saved fueling and the list reloaded", () -> count("fuelings") == before + 1
                    && !activity.getLoadingDialog().isShowing());
        }
        int all = count("fuelings");
        AppHost.waitFor("the first page", () -> view.fuelingList.getAdapter().getItemCount() == 20);
        view.showListButton.performClick();
        // Waits on a condition that never holds, so the whole period passes while the newly shown
        // list lays out.
        AppHost.await(200, () -> false);
        androidx.recyclerview.widget.RecyclerView list = view.fuelingList;
        // Drags by half the list height at a time, at most ten times, and stops as soon as the
        // adapter grows beyond the first page.
        for (int drag = 0; drag < 10 && list.getAdapter().getItemCount() == 20; drag++) {
            UnitScreens.drag(list, -list.getHeight() / 2);
            AppHost.await(300, () -> false);
        }
        // The second page brings the list to the unit's full count of fuelings.
        AppHost.waitFor("the second page", () -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void refusedFuelingOrCodeBooksLeaveTheFormUsable() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        FragmentFuelingBinding view = openForm(activity);
        // A quantity of 0.0 passes the form; the server refuses it with status code 1.
        view.fuelingCheck.setChecked(true);
        // A quantity of 0.0 is accepted by the form and sent to the server.
        view.quantityInput.setText("0.0");
        view.priceInput.setText("10");
        view.submitButton.performClick();
        // Kept as a string so its occurrences among the toasts can be counted later.
        String wrong = activity.getString(StringIds.somethingWentWrong);
        AppHost.waitFor("the refusal", () -> UnitScreens.toasts().contains(wrong));
        // The loading dialog closes after the refusal, so the form is usable again.
        assertFalse(activity.getLoadingDialog().isShowing());

        // The currencies and units of quantity are refused, the products are not.
        JsonArray granted = DrivesFragmentTest.userPermissions(server, "demo");
        // A deep copy without Fuelling goes to the server; the original array is kept for the
        // finally block.
        JsonArray reduced = granted.deepCopy();
        reduced.remove(new JsonPrimitive("Fuelling"));
        server.getStore().updateUser("demo", "permissions_app", reduced);
        try {
            // Switching to the drives tab and back opens the fueling form again, so it loads its
            // code books while Fuelling is withdrawn.
            UnitScreens.selectTab(activity, 1, DrivesFragment.class);
            FragmentFuelingBinding form = FragmentFuelingBinding.bind(UnitScreens.selectTab(activity, 3, FuelingFragment.class).requireView());
            // The products still load; the loading dialog must be gone before the taps.
            AppHost.waitFor("the products", () -> form.productText.length() > 0 && !activity.getLoadingDialog().isShowing());
            form.currencyText.performClick();
            form.quantityUnitText.performClick();
            form.fuelingCheck.setChecked(true);
            form.quantityInput.setText("30");
            form.priceInput.setText("45");
            form.submitButton.performClick();
            // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
            // number of times the message appears: once for the zero quantity and once more here.
            assertEquals(2, UnitScreens.toasts().split(wrong, -1).length - 1);
            assertFalse(activity.getLoadingDialog().isShowing());
        } finally {
            server.getStore().updateUser("demo", "permissions_app", granted);
        }
    }

    @Test
    public void formLeftBeforeTheUnitAnswersForAUserWhoMayOnlyCorrect() {
        JsonArray granted = DrivesFragmentTest.userPermissions(server, "demo");
        JsonArray reduced = granted.deepCopy();
        reduced.remove(new JsonPrimitive("Fuelling"));
        // The permission is withdrawn before the unit screen opens, so the form is built for a
        // user who may only correct.
        server.getStore().updateUser("demo", "permissions_app", reduced);
        try {
            UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
            // Selects tab 3, the fueling form, and runs the pending transactions so it shows at
            // once, then moves to tab 1 before the unit answers.
            activity.getBottomNav().setSelectedItemId(3);
            activity.getSupportFragmentManager().executePendingTransactions();
            FuelingFragment fueling = UnitScreens.waitForFragment(activity, FuelingFragment.class);
            activity.getBottomNav().setSelectedItemId(1);
            activity.getSupportFragmentManager().executePendingTransactions();
            UnitScreens.waitForFragment(activity, DrivesFragment.class);
            // A long wait lets late answers arrive after the form is gone; its fragment must then
            // be detached.
            AppHost.await(1000, () -> false);
            // The form left, its fragment has no context any more.
            assertNull(fueling.getContext());
        } finally {
            server.getStore().updateUser("demo", "permissions_app", granted);
        }
    }

    @Test
    public void aRotationWhileTheDatePickerShowsRecreatesTheScreen() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        // Tapping the date text opens a DatePickerDialog.
        openForm(activity).dateText.performClick();
        AppHost.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        // Recreating while the dialog is up ends this activity instance; after the wait it reports
        // itself destroyed.
        activity.recreate();
        AppHost.await(1000, () -> false);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void aLoadRequestedAgainBeforeItsPageArrivedListsThePageOnce() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        FragmentFuelingBinding view = openForm(activity);
        int fuelings = Math.min(count("fuelings"), 20);
        AppHost.waitFor("the recent fuelings", () -> view.fuelingList.getAdapter().getItemCount() == fuelings);
        // Scoped to the activity, so the test reaches the instance the activity holds.
        FuelingsViewModel viewModel = new ViewModelProvider(activity).get(FuelingsViewModel.class);

        // After reset(), two loads in a row ask for the first page twice before it has arrived.
        viewModel.reset();
        viewModel.loadFuelings(UNIT);
        viewModel.loadFuelings(UNIT);
        AppHost.await(2000, () -> false);
        // The result holds the page once: its size equals the first page's size, not twice that.
        assertEquals(fuelings, viewModel.getResult().getValue().getValue().getResponse().getData().size());
    }

    private static boolean listed(FragmentFuelingBinding view, String text) {
        // Scans each row's joined texts for the given piece and returns false on an empty list.
        for (int i = 0; i < view.fuelingList.getAdapter().getItemCount(); i++) {
            if (UnitScreens.rowTexts(view.fuelingList, i).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static FragmentFuelingBinding openForm(UnitActivity activity) {
        // Tab 3 is the fueling form; the defaults are ready once the product, currency and unit
        // texts are all non-empty.
        FuelingFragment fragment = UnitScreens.selectTab(activity, 3, FuelingFragment.class);
        FragmentFuelingBinding view = FragmentFuelingBinding.bind(fragment.requireView());
        AppHost.waitFor("the defaults", () -> view.productText.getText().length() > 0
                && view.currencyText.getText().length() > 0 && view.quantityUnitText.getText().length() > 0);
        return view;
    }

    private static int count(String part) {
        int count = 0;
        // Counts only this unit's records in the named store array; every element must carry
        // fk_unit_id, or reading it fails.
        for (JsonElement element : server.getStore().get(part).getAsJsonArray()) {
            if (UNIT.equals(element.getAsJsonObject().get("fk_unit_id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject last(String part) {
        JsonArray all = server.getStore().get(part).getAsJsonArray();
        // An empty array makes the index -1 and fails the lookup.
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
