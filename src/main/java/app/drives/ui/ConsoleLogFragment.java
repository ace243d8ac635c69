/*
 * Shows a unit's functions in one list and its console log entries in a second list, both fed by
 * an injected Bluetooth UART controller. While the fragment is resumed, a handler task asks the
 * controller for the unit's functions every two seconds and pushes them into the function adapter.
 * Pausing cancels that task. View setup registers the fragment as the controller's log listener,
 * so each log entry it reports is appended to the log adapter.
 */
package app.drives.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.binding.DrawerListBinding;
import app.callbacks.ConsoleLogCallback;
import app.ui.adapter.ConsoleLogAdapter;
import app.ui.adapter.FunctionAdapter;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Requests.Logs.ConsoleLog;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

public class ConsoleLogFragment extends ConsoleLogFragmentHiltBase implements ConsoleLogCallback {

    BaseApp app;

    private UnitActivity activity;

    public FunctionAdapter functionAdapter;

    BluetoothUartController consoleManager;

    public ConsoleLogAdapter consoleLogAdapter;

    private final Handler handler = new Handler();
    /**
     * Re-posts itself after 2000 ms only when the controller returns a list. A null result ends
     * polling until the next onResume posts the task again.
     */
    private final Runnable pollFunctionsTask = new Runnable() {
        @Override
        public void run() {
            List functions = consoleManager.getUnitFunctions(activity.getUnit());
            if (functions == null) {
                return;
            }
            functionAdapter.setItems(functions);
            handler.postDelayed(this, 2000L);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Without this removal a pending run would keep the loop alive while paused, and the next
        // onResume would start a second chain beside it.
        this.handler.removeCallbacks(this.pollFunctionsTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handler.post(this.pollFunctionsTask);
    }

    @Override
    public void onConsoleLog(ConsoleLog console) {
        this.consoleLogAdapter.addLog(console);
        this.consoleLogAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (UnitActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DrawerListBinding binding = DrawerListBinding.inflate(inflater, container, false);

        // Seeds the adapter with the unit's stored functions without notifying. The single
        // notifyDataSetChanged below refreshes the list once the data handler question is settled.
        this.functionAdapter.setItemsWithoutNotify(this.activity.getUnit().getFunctions());
        this.functionAdapter.setHost(this);
        binding.firstList.setAdapter(this.functionAdapter);
        
        // Only claims the controller's data handler when none is set, so an existing handler is
        // never replaced.
        if (this.consoleManager.getDataHandler() == null) {
            this.consoleManager.setDataHandler(this.functionAdapter);
        }

        this.functionAdapter.notifyDataSetChanged();

        // The log adapter is kept across view recreation, so entries already received stay
        // visible.
        if (this.consoleLogAdapter == null) {
            this.consoleLogAdapter = new ConsoleLogAdapter();
        }

        binding.secondList.setAdapter(this.consoleLogAdapter);
        this.consoleManager.setLogListener(this);

        // The lists are wired by now, so the activity's pending-request indicator is dismissed.
        this.activity.getPendingRequest().dismiss();
        return binding.getRoot();
    }
}
