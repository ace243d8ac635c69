package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.view.ConnectionState;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

/**
 * Takes MainActivity through its Bluetooth start-up as a user near a unit would: the runtime
 * permissions are granted, the Bluetooth enable prompt is answered, and the vehicle list refreshes
 * (what its 15 s timer does) until the controller has reached the wanted state.
 */
public final class BleSteps {

    /**
     * All permissions are granted on every SDK level, including those that only exist on newer
     * Android versions.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS
    };

    private BleSteps() {
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** MainActivity's Bluetooth controller (the app's singleton). */
    public static BluetoothUartController controller(MainActivity main) {
        // Reads the activity's field directly. This class shares its package.
        return main.unitStore;
    }

    /** Answers the app's "switch Bluetooth on" prompt with OK. */
    public static void answerBluetoothPrompt(MainActivity main) {
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Skips other for-result intents until the enable prompt comes. The wait fails if it never
        // does.
        AppHost.waitFor("the Bluetooth enable prompt", () -> (asked[0] = shadow.getNextStartedActivityForResult()) != null
                && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked[0].intent.getAction()));
        assertNotNull(asked[0]);
        // Delivers RESULT_OK for the enable request, as if the user had agreed.
        shadow.receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null);
    }

    /** Lets the vehicle list refresh until the controller is in the state; false if it never gets there. */
    public static boolean refreshUntil(MainActivity main, ConnectionState state) {
        // Up to 5 refreshes of up to 8 s each, so this gives up after about 40 s.
        for (int round = 0; round < 5; round++) {
            main.loadUnits();
            if (AppHost.await(8000, () -> main.unitStore.getState() == state)) {
                return true;
            }
        }
        return false;
    }

    /** Logs in as demo with the permissions granted and follows the app until its link is in the state. */
    public static MainActivity logInAndLink(ConnectionState state) {
        // Granted before login, so MainActivity finds the permissions already given.
        grantPermissions();
        MainActivity main = AppHost.logIn("demo", "demo123");
        answerBluetoothPrompt(main);
        if (!refreshUntil(main, state)) {
            throw new AssertionError("the link never got " + state + ", it is " + main.unitStore.getState());
        }
        return main;
    }
}
