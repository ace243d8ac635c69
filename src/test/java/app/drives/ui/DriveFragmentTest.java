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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.AddCustomDriveTypeActivity;
import sk.valretix.tssmonitoring.activities.DriveTypesActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** J17: edit a drive, pick or add its purpose, save it; the drive's lock is released. */
@RunWith(RobolectricTestRunner.class)
public class DriveFragmentTest {

    private static final String UNIT = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0002";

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
    public void editDriveWithANewPurposeAndSave() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        String driveId = todaysDriveId();
        DriveFragment fragment = openEditor(activity);
        RadioFormBinding form = RadioFormBinding.bind(fragment.requireView());
        AppHost.waitFor("the drive types", () -> form.subtitleText.getText().length() > 0);
        assertEquals(activity.getString(StringIds.noDriveType), form.subtitleText.getText().toString());
        assertTrue(form.optionOneRadio.isChecked());
        assertTrue(server.getStore().isDriveLocked(driveId));

        // Purpose list: "no drive type" and the customer's three types; a new one is added there.
        form.avatarImage.performClick();
        ShadowActivity.IntentForResult typesIntent = shadowOf(activity).getNextStartedActivityForResult();
        DriveTypesActivity types = Robolectric.buildActivity(DriveTypesActivity.class, typesIntent.intent).setup().get();
        ListCardBinding typeList = UnitScreens.bindContent(types, ListView.class, ListCardBinding::bind);
        assertEquals(4, typeList.itemList.getAdapter().getCount());
        typeList.leftIcon.performClick();
        ShadowActivity.IntentForResult addIntent = shadowOf(types).getNextStartedActivityForResult();
        AddCustomDriveTypeActivity add = Robolectric.buildActivity(AddCustomDriveTypeActivity.class, addIntent.intent).setup().get();
        FormBinding addForm = UnitScreens.bindContent(add, android.widget.EditText.class, FormBinding::bind);
        // A purpose with no name is refused: the app logs the refusal and stays on the form.
        addForm.submitButton.performClick();
        AppHost.waitFor("the refusal in the diagnostics log", () -> AppHost.storedLogs("error").stream().anyMatch(log ->
                "Pridanie vlasteho ucelu jazdy (driveTypes/create)".equals(log.getMessage()) && "400".equals(log.getComment())));
        assertFalse(add.isFinishing());
        addForm.emailInput.setText("Airport transfer");
        addForm.passwordInput.setText("Runs to BTS");
        addForm.submitButton.performClick();
        AppHost.waitFor("the new drive type", add::isFinishing);
        JsonObject created = find(server.getStore().get("drive_types"), "title", "Airport transfer");
        assertEquals("Runs to BTS", created.get("note").getAsString());

        shadowOf(types).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        shadowOf(activity).receiveResult(typesIntent.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("Airport transfer", form.subtitleText.getText().toString());

        form.nameInput.setText("Airport run");
        form.optionTwoRadio.setChecked(true);
        form.confirmButton.performClick();
        UnitScreens.waitForFragment(activity, DrivesFragment.class);
        JsonObject drive = drive("1");
        assertEquals("Airport run", drive.get("note").getAsString());
        assertEquals("private", drive.get("drive_type").getAsString());
        assertEquals(created.get("pk_drive_custom_type_id"), drive.get("fk_drive_custom_type_id"));
        AppHost.waitFor("the lock released", () -> !server.getStore().isDriveLocked(driveId));
    }

    @Test
    public void driveLockedByAnotherUserCannotBeEdited() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        server.getStore().lockDrive(todaysDriveId(), "driver", 300);
        try {
            openEditorOfLockedDrive(activity);
        } finally {
            server.getStore().lockDrive(todaysDriveId(), "driver", 0);
        }
    }

    private static void openEditorOfLockedDrive(UnitActivity activity) {
        openEditor(activity);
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
        DrivesFragment drives = UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        RecyclerView list = ListScreenBinding.bind(drives.requireView()).recyclerList;
        AppHost.waitFor("the drives", () -> list.getAdapter().getItemCount() > 0);
        UnitScreens.touchRow(list, 1, true);
        return UnitScreens.waitForFragment(activity, DriveFragment.class);
    }

    private static String todaysDriveId() {
        return UNIT + "_" + LocalDate.now().toString().replace("-", "") + "_1";
    }

    private static JsonObject drive(String id) {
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
            if (object.has(key) && !object.get(key).isJsonNull() && value.equals(object.get(key).getAsString())) {
                return object;
            }
        }
        throw new AssertionError(key + "=" + value);
    }
}
