/*
 * Exercises the drive editor of a unit's drives tab against the stub server. Tests open the editor
 * by long-pressing today's first drive, change its purpose, note and private choice, and then
 * check what the server store holds, including the drive's edit lock. Helpers work directly on the
 * store's JSON: todaysDriveId builds the id of today's first drive, drive() finds one of today's
 * entries, find() searches an array by key, and without() copies a permission list minus one
 * entry. Tests that change a lock or the user's permissions restore them in finally blocks,
 * because the server and its store stay up for the whole class.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.binding.FormBinding;
import app.binding.ListCardBinding;
import app.binding.ListScreenBinding;
import app.binding.RadioFormBinding;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.AddCustomDriveTypeActivity;
import sk.valretix.tssmonitoring.activities.DriveTypesActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** Edit a drive, pick or add its purpose, save it; the drive's lock is released. */
@RunWith(RobolectricTestRunner.class)
public class DriveFragmentTest {

    /**
     * Unit id used to build today's drive id and to find the unit's day in the store.
     */
    private static final String UNIT = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0002";

    /**
     * Kept from the class setup so tests can read and change the store directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; the store's locks and permissions persist between tests
        // unless a test puts them back.
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        // Runs before each test, after the class-wide server is up.
        AppHost.registerServices();
    }

    @Test
    public void editDriveWithANewPurposeAndSave() {
        // Today's drive id is taken before the editor opens, so the lock checks below refer to the
        // drive being edited.
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        String driveId = todaysDriveId();
        DriveFragment fragment = openEditor(activity);
        RadioFormBinding form = RadioFormBinding.bind(fragment.requireView());
        // The subtitle stays empty until the drive types arrive; its first filled text is the
        // no-type label, with option one checked.
        AppHost.waitFor("the drive types", () -> form.subtitleText.getText().length() > 0);
        assertEquals(activity.getString(StringIds.noDriveType), form.subtitleText.getText().toString());
        assertTrue(form.optionOneRadio.isChecked());
        // Opening the editor holds a lock on the drive in the server store until the drive is
        // saved.
        assertTrue(server.getStore().isDriveLocked(driveId));

        // Purpose list: "no drive type" and the customer's three types; a new one is added there.
        form.avatarImage.performClick();
        // Tapping the avatar starts the purpose list for a result; Robolectric only records the
        // intent, so the test builds the activity from it.
        ShadowActivity.IntentForResult typesIntent = shadowOf(activity).getNextStartedActivityForResult();
        DriveTypesActivity types = Robolectric.buildActivity(DriveTypesActivity.class, typesIntent.intent).setup().get();
        ListCardBinding typeList = UnitScreens.bindContent(types, ListView.class, ListCardBinding::bind);
        // Four rows: the no-type row plus the customer's three custom types.
        assertEquals(4, typeList.itemList.getAdapter().getCount());
        // The left icon opens the add form, which is again started for a result and built by hand.
        typeList.leftIcon.performClick();
        ShadowActivity.IntentForResult addIntent = shadowOf(types).getNextStartedActivityForResult();
        AddCustomDriveTypeActivity add = Robolectric.buildActivity(AddCustomDriveTypeActivity.class, addIntent.intent).setup().get();
        FormBinding addForm = UnitScreens.bindContent(add, android.widget.EditText.class, FormBinding::bind);
        // A purpose with no name is refused: the app logs the refusal and stays on the form.
        addForm.submitButton.performClick();
        // The refusal shows up as a stored error log whose message names the driveTypes/create
        // request and whose comment is the HTTP status 400.
        AppHost.waitFor("the refusal in the diagnostics log", () -> AppHost.storedLogs("error").stream().anyMatch(log ->
                "Pridanie vlasteho ucelu jazdy (driveTypes/create)".equals(log.getMessage()) && "400".equals(log.getComment())));
        // The form stays open after the refusal; only a successful create finishes it.
        assertFalse(add.isFinishing());
        // The shared form binding's email and password inputs carry the purpose's title and note,
        // as the stored title and note below show.
        addForm.emailInput.setText("Airport transfer");
        addForm.passwordInput.setText("Runs to BTS");
        addForm.submitButton.performClick();
        AppHost.waitFor("the new drive type", add::isFinishing);
        // The new type is found by its title in the store's drive_types; find() fails the test if
        // it was not created.
        JsonObject created = find(server.getStore().get("drive_types"), "title", "Airport transfer");
        assertEquals("Runs to BTS", created.get("note").getAsString());

        // Results are handed back by hand in reverse order: the add form's result goes to the
        // list, which then finishes with RESULT_OK, and the list's result goes to the unit screen,
        // which then shows the new purpose.
        shadowOf(types).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        shadowOf(activity).receiveResult(typesIntent.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Airport transfer", form.subtitleText.getText().toString());

        // Option two is the private choice, as the stored drive_type value below confirms.
        form.nameInput.setText("Airport run");
        form.optionTwoRadio.setChecked(true);
        form.confirmButton.performClick();
        // Confirming returns to the drives list; today's entry with id 1 then holds the note, the
        // private type and a link to the new custom type's primary key.
        UnitScreens.waitForFragment(activity, DrivesFragment.class);
        JsonObject drive = drive("1");
        assertEquals("Airport run", drive.get("note").getAsString());
        assertEquals("private", drive.get("drive_type").getAsString());
        assertEquals(created.get("pk_drive_custom_type_id"), drive.get("fk_drive_custom_type_id"));
        // The lock may be released after the list is back, so the test waits for it.
        AppHost.waitFor("the lock released", () -> !server.getStore().isDriveLocked(driveId));
    }

    @Test
    public void driveLockedByAnotherUserCannotBeEdited() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        // Another user holds the drive's lock for 300; the finally block calls lockDrive again
        // with 0 so later tests find the drive free.
        server.getStore().lockDrive(todaysDriveId(), "driver", 300);
        try {
            openEditorOfLockedDrive(activity);
        } finally {
            server.getStore().lockDrive(todaysDriveId(), "driver", 0);
        }
    }

    @Test
    public void refusedRequestsAreShownAndNothingIsSavedUnseen() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        // This is the store's own array and is left untouched, so the finally block can put it
        // back whatever fails in between.
        JsonArray granted = DrivesFragmentTest.userPermissions(server, "demo");
        try {
            // Without the purposes (refused), a save the server refuses keeps the editor open, and
            // the next one saves the note.
            tapDriveToEdit(activity, without(granted, "Drives.Edit.CustomDriveType"));
            // The editor opened without the custom drive type permission; the drive must finish
            // loading before its fields are edited.
            RadioFormBinding form = RadioFormBinding.bind(UnitScreens.waitForFragment(activity, DriveFragment.class).requireView());
            AppHost.waitFor("the drive", () -> !activity.getLoadingDialog().isShowing());
            // A lock held by another user makes the first save fail on the server.
            server.getStore().lockDrive(todaysDriveId(), "driver", 300);
            form.nameInput.setText("Refused");
            form.confirmButton.performClick();
            AppHost.waitFor("the refusal", () -> UnitScreens.toasts().contains(activity.getString(StringIds.requestFailed)));
            // After the refusal the editor is still the fragment in the container.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(DrawableIds.fragmentContainer) instanceof DriveFragment);
            // Freeing the lock lets the second save through.
            server.getStore().lockDrive(todaysDriveId(), "driver", 0);
            form.nameInput.setText("Saved without purposes");
            form.confirmButton.performClick();
            UnitScreens.waitForFragment(activity, DrivesFragment.class);
            assertEquals("Saved without purposes", drive("1").get("note").getAsString());

            // A refused read goes back to the list with its message.
            tapDriveToEdit(activity, without(granted, "Edit"));
            // Without Edit, the drive read fails: a toast shows the read error and the list comes
            // back.
            AppHost.waitFor("the read error", () -> UnitScreens.toasts().contains(activity.getString(StringIds.driveReadError)));
            UnitScreens.waitForFragment(activity, DrivesFragment.class);
        } finally {
            // without() worked on copies, so the array kept here still holds every original
            // permission.
            server.getStore().updateUser("demo", "permissions_app", granted);
        }
    }

    private static JsonArray without(JsonArray permissions, String permission) {
        // A deep copy keeps the caller's array, which is the store's own element, unchanged;
        // removing a permission that is absent leaves the copy equal to the input.
        JsonArray reduced = permissions.deepCopy();
        reduced.remove(new JsonPrimitive(permission));
        return reduced;
    }

    /**
     * The read fails with an alert, its positive button returns to the list, and the other user's
     * lock must still be held afterwards.
     */
    private static void openEditorOfLockedDrive(UnitActivity activity) {
        openEditor(activity);
        // Both checks must hold before the message is read: the latest dialog is an AlertDialog
        // and it is still showing.
        AppHost.waitFor("the read error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.driveReadError), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnitScreens.waitForFragment(activity, DrivesFragment.class);
        // Leaving the editor releases only the editor's own lock.
        assertTrue(server.getStore().isDriveLocked(todaysDriveId()));
    }

    private static DriveFragment openEditor(UnitActivity activity) {
        // Passes the demo user's current permissions, so the update in tapDriveToEdit leaves them
        // as they were.
        tapDriveToEdit(activity, DrivesFragmentTest.userPermissions(server, "demo"));
        return UnitScreens.waitForFragment(activity, DriveFragment.class);
    }

    /** Long-presses today's first drive once the list has loaded, the user's permissions then set to these. */
    private static void tapDriveToEdit(UnitActivity activity, JsonArray permissions) {
        DrivesFragment drives = UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        RecyclerView list = ListScreenBinding.bind(drives.requireView()).recyclerList;
        // Permissions are changed only after the list has loaded, so the change applies to the
        // drive opened by the touch and not to loading the list.
        AppHost.waitFor("the drives", () -> list.getAdapter().getItemCount() > 0);
        server.getStore().updateUser("demo", "permissions_app", permissions);
        UnitScreens.touchRow(list, 1, true);
    }

    private static String todaysDriveId() {
        // Joins the unit id, an underscore, today's ISO date with its dashes removed (yyyy-MM-dd
        // becomes yyyyMMdd) and the suffix _1.
        return UNIT + "_" + LocalDate.now().toString().replace("-", "") + "_1";
    }

    private static JsonObject drive(String id) {
        // Looks through the store's days for this unit's day with day_offset 0, today, and returns
        // its entry with the given id; a missing day or entry fails the test.
        for (JsonElement day : server.getStore().get("days").getAsJsonArray()) {
            JsonObject d = day.getAsJsonObject();
            if (UNIT.equals(d.get("fk_unit_id").getAsString()) && d.get("day_offset").getAsInt() == 0) {
                return find(d.get("entries"), "id", id);
            }
        }
        throw new AssertionError("no day");
    }

    private static JsonObject find(JsonElement array, String key, String value) {
        for (JsonElement element : array.getAsJsonArray()) {
            JsonObject object = element.getAsJsonObject();
            // Objects that lack the key or hold JSON null are skipped, because getAsString would
            // throw on a JsonNull; numeric fields match through their string form.
            if (object.has(key) && !object.get(key).isJsonNull() && value.equals(object.get(key).getAsString())) {
                return object;
            }
        }
        throw new AssertionError(key + "=" + value);
    }
}
