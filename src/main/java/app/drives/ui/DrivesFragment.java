/*
 * Shows the drives and pauses of one unit for one day, with totals of distance, time and
 * consumption above the list. The day comes from the host activity's start time. loadDrives sends
 * that day with the unit id, stores the returned entries in drives and calls updateDrivesView,
 * which writes the header and hands the same list to the adapter. The day-stepping controls shift
 * the start time by one day and reload, and they are hidden when the user lacks the history
 * permission. Row taps open the live map or a map of the day's GPS drives, handing data on through
 * Prefs, and the edit action opens DriveFragment.
 */
package app.drives.ui;

import app.binding.ListScreenBinding;
import app.network.TssApi;
import app.resources2.StringIds;
import app.ui.adapter.DriveListAdapter;
import app.view.RowActionHelper;

import app.data.Prefs;

import es.dmoral.toasty.Toasty;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Drives.Drive;
import sk.valretix.tssmonitoring.model.Drives.DriveState;
import sk.valretix.tssmonitoring.model.Drives.Drives;
import sk.valretix.tssmonitoring.model.Drives.OnlineDrive;
import sk.valretix.tssmonitoring.model.Drives.OnlinePause;
import sk.valretix.tssmonitoring.model.Drives.Pause;
import sk.valretix.tssmonitoring.model.Drives.PermissionDrives;
import sk.valretix.tssmonitoring.model.Requests.DefaultRequest;
import sk.valretix.tssmonitoring.model.UserInfo.Permission;

public class DrivesFragment extends DrivesHiltBaseFragment {
    /**
     * These fields and adapter below are package-private so DrivesFragmentFieldSetter can assign
     * them.
     */
    BaseApp app;
    TssApi api;

    private ListScreenBinding binding;
    private UnitActivity activity;
    /**
     * Holds the entries of the shown day and is replaced by each successful load. It is read by
     * the row, map and summary code, and starts empty in onCreate.
     */
    private List<DriveState> drives;
    /**
     * Created in onCreateView, added as a touch listener on resume and removed on pause.
     */
    private RowActionHelper rowActions;

    DriveListAdapter adapter;

    private void loadDrives() {
        activity.getPendingRequest().show();
        // The request carries the start time's date as yyyyMMdd, so only the day part of the start
        // time matters here.
        final DefaultRequest defaultRequest = new DefaultRequest(DateTimeFormatter.ofPattern("yyyyMMdd").format(activity.getStartTime()), activity.getUnit().getId());
        api.getDrivesOnline(defaultRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                activity.getPendingRequest().hide();
                // isOnline decides which message appears: a failed request while online, or no
                // connection.
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // The list is replaced only here, so a failed load keeps the previous entries
                    // and header.
                    drives = ((Drives)response.body()).getResponse().getDriveStates();
                    updateDrivesView();
                    activity.getPendingRequest().hide();
                } else {
                    activity.getPendingRequest().hide();
                    // A 403 is shown as an access-denied dialog rather than a toast. Other
                    // failures show a toast, and a 500 while online is also reported through
                    // sendErrorLog with the request, time and unit id.
                    if (response.raw().code() == 403) {
                        AlertDialog.Builder warningDialog = new AlertDialog.Builder(activity);
                        warningDialog.setTitle(getResources().getString(StringIds.accessDeniedTitle));
                        warningDialog.setMessage(getResources().getString(StringIds.accessDeniedMessage));
                        warningDialog.setPositiveButton("OK", null);
                        warningDialog.setCancelable(true);
                        warningDialog.create().show();
                    } else {
                        if (app.isOnline()) {
                            if (response.raw().code() == 500) {
                                app.sendErrorLog("error", "lifecycle", "Online Unit (onlines/drives.json) eb_014",
                                        "request vratil kod 500", defaultRequest.toString() +
                                        "; time:" + activity.getStartTime() + " ; id: " + activity.getUnit().getId());
                            }
                            Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                        } else {
                            Toasty.error(activity, getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG, true).show();
                        }
                    }
                }
            }
        });
    }

    private void onNextDayClick(View v) {
        // Shifts the shared start time. firstContainer, the next-day control, is hidden on
        // reaching today's date so the list stops at today.
        activity.setStartTime(activity.getStartTime().plus(1, ChronoUnit.DAYS));
        if (activity.getStartTime().toLocalDate().equals(LocalDate.now())) {
            binding.firstContainer.setVisibility(View.GONE);
        }
        loadDrives();
    }

    private void onPreviousDayClick(View v) {
        activity.setStartTime(activity.getStartTime().minus(1, ChronoUnit.DAYS));
        // Stepping back from today reveals the next-day control again.
        if (!activity.getStartTime().toLocalDate().equals(LocalDate.now())) {
            binding.firstContainer.setVisibility(View.VISIBLE);
        }
        loadDrives();
    }

    private void updateDrivesView() {
        LocalDate day = activity.getStartTime().toLocalDate();
        // The date uses unpadded day and month numbers. For today and yesterday, it is passed as
        // the argument of the todayDate or yesterdayDate string.
        String title = DateTimeFormatter.ofPattern("d. M. yyyy").format(day);
        if (day.equals(LocalDate.now())) {
            title = activity.getResources().getString(StringIds.todayDate, title);
        } else if (day.equals(LocalDate.now().minusDays(1))) {
            title = activity.getResources().getString(StringIds.yesterdayDate, title);
        }

        binding.subtitleText.setText(title);
        // With no entries, both the summary layout and emptyIcon are hidden, and the adapter still
        // receives the empty or null list at the end.
        if (drives == null || drives.isEmpty()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.emptyIcon.setVisibility(View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.emptyIcon.setVisibility(View.VISIBLE);

            boolean showConsumption = false;
            double distance = 0.0, consumption = 0.0, consumptionPer100 = 0.0;
            Duration duration = Duration.ZERO;
            // Drive and Pause entries add their distance, duration and consumption, skipping null
            // fields. Entries of neither class add nothing, and consumption is shown only if at
            // least one entry has it.
            for (DriveState driveState : drives) {
                if (driveState instanceof Drive) {
                    Drive drive = (Drive)driveState;
                    if (drive.getDistance() != null) {
                        distance += drive.getDistance();
                    }
                    if (drive.getDuration() != null) {
                        duration = duration.plus(drive.getDuration());
                    }
                    if (drive.getConsumption() != null) {
                        consumption += drive.getConsumption();
                        showConsumption = true;
                    }
                } else if (driveState instanceof Pause) {
                    Pause pause = (Pause)driveState;
                    if (pause.getDistance() != null) {
                        distance += pause.getDistance();
                    }
                    if (pause.getDuration() != null) {
                        duration = duration.plus(pause.getDuration());
                    }
                    if (pause.getConsumption() != null) {
                        consumption += pause.getConsumption();
                        showConsumption = true;
                    }
                }
            }
            // Total seconds are split into whole hours and remaining minutes, dropping seconds:
            // 9000 s gives 2 h 30 m.
            long hours = duration.getSeconds() / 3600;
            long minutes = (duration.getSeconds() % 3600) / 60;
            binding.emptyTitle.setText(" " + app.formatDistance(distance) + String.format(" // %d h %d m", hours, minutes));

            if (showConsumption) {
                // Gives consumption per 100 units of distance; for example, 6.0 over 80 gives 7.5.
                // With zero distance it stays 0 instead of an infinite or undefined figure.
                if (distance > 0) {
                    consumptionPer100 = (consumption / distance) * 100;
                }
                binding.titleText.setText(activity.getResources().getString(StringIds.consumptionSummary, consumption, consumptionPer100));
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.titleText.setVisibility(View.GONE);
            }

            // emptyIcon is shown only when the day has at least two entries.
            if (drives.size() < 2) {
                binding.emptyIcon.setVisibility(View.GONE);
            }
        }
        adapter.setItems(drives);
    }

    /**
     * Runs once user info has loaded; the response itself is not read.
     */
    private void onPermissionsLoaded(final Response response) {
        updateHistoryControls();
    }

    private void openDrivesBook(final Response response) {
        // Permissions are read from the application's user info, not from the response.
        if (app.getUserInfo().getPermissions().contains(Permission.HISTORY)) {
            activity.showFragment(new DrivesBookFragment());
        }
    }

    private void openDriveOnMap(int position) {
        if (drives != null) {
            List<DriveState> driveList = new ArrayList<>();
            // A position of -1 asks for all GPS entries of the day, and the map opens only when
            // there are at least two.
            if (position == -1) {

                for (DriveState drive : drives) {
                    if (drive.hasGps())
                        driveList.add(drive);

                }
                if (!driveList.isEmpty()) {
                    if (driveList.size() > 1) {

                    // The list and position are handed over through Prefs under the keys "DRIVES"
                    // and "POSITION", which must match what UnitDrivesFragment reads.
                    Prefs.getInstance().put("DRIVES", driveList);
                    Prefs.getInstance().put("POSITION", -1);
                    activity.showFragment(new UnitDrivesFragment());
                }

                }

            } else {
                // Example: for entries A (GPS), B (no GPS) and C (GPS), a tap on C at position 2
                // gives driveList A, C and POSITION 1. If equal entries repeat, the last match
                // wins, and a selected entry without GPS leaves 0.
                DriveState mainSelected = drives.get(position);
                int positionDrive = 0;
                // plnime driveList len jazdami s GPS,
                //   pozicia mainSelected je pozicia vybranej jazdy v zozname driveList
                for (DriveState drive : drives) {
                    if (drive.hasGps()) {
                        driveList.add(drive);
                        if (mainSelected.equals(drive)) {
                            positionDrive = driveList.size() - 1;
                        }
                    }
                }

                if (!driveList.isEmpty()) {
                    Prefs.getInstance().put("DRIVES", driveList);
                    Prefs.getInstance().put("POSITION", positionDrive);
                    activity.showFragment(new UnitDrivesFragment());
                }
            }
        }
    }

    private void updateHistoryControls() {
        // Only hides the day-stepping controls; nothing here shows them again when the permission
        // exists.
        if (!app.getUserInfo().getPermissions().contains(Permission.HISTORY)) {
            binding.secondContainer.setVisibility(View.GONE);
            binding.firstContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the row helper added in onResume, so listeners are not stacked across resumes.
        binding.recyclerList.removeOnItemTouchListener(rowActions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another fragment shows fresh data for the
        // current start time.
        loadDrives();
        binding.recyclerList.addOnItemTouchListener(rowActions);
    }

    public void onHistoryClick(View v) {
        // Without user info it loads it first and decides in openDrivesBook. Without the history
        // permission the tap does nothing.
        if (app.getUserInfo() == null) {
            app.loadUserInfo(response -> openDrivesBook(response), null);
        } else if (app.getUserInfo().getPermissions().contains(Permission.HISTORY)) {
            activity.showFragment(new DrivesBookFragment());
        }
    }

    /**
     * -1 makes openDriveOnMap use every GPS entry of the day.
     */
    public void onMapClick(View v) { openDriveOnMap(-1); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (UnitActivity) getActivity();
        // Starts empty so the row and map handlers see no entries, not null, before the first
        // load.
        drives = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();

        // The history controls are checked now if user info is known, or after it loads.
        if (app.getUserInfo() == null) {
            app.loadUserInfo(response -> onPermissionsLoaded(response), null);
        } else {
            updateHistoryControls();
        }

        // Hides the next-day control when the shown day is today, matching the day handlers.
        if (activity.getStartTime().toLocalDate().equals(LocalDate.now())) {
            binding.firstContainer.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerList.setLayoutManager(linearLayoutManager);
        binding.recyclerList.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerList.setAdapter(adapter);
        rowActions = new RowActionHelper(activity, binding.recyclerList);
        rowActions.setRowActionListener(new RowActionHelper.RowActionListener() {
            @Override
            public void onRowClick(int position) {
                if ((drives != null) && (drives.size() > 0) && (drives.get(position) != null)) {
                    // Online drive or pause rows leave the list for the live map. Other rows with
                    // GPS open the day's GPS map at that entry, and rows without GPS do nothing.
                    if ((drives.get(position) instanceof OnlineDrive) || (drives.get(position) instanceof OnlinePause)) {
                        activity.setCurrentFragment(null);
                        activity.showMap();
                        activity.refreshMapFragment();
                    } else if (drives.get(position).hasGps()) {
                        DrivesFragment.this.openDriveOnMap(position);
                    }
                }
            }

            @Override
            public void onRowMoved(int position1, int position2) {}

            @Override
            public void onEditRowClicked(int position) {
                // Only Drive entries with the EDIT permission open DriveFragment, which receives
                // the drive's id and permissions through Prefs. Entries of other classes are
                // reported through sendErrorLog.
                if ((drives != null) && (drives.get(position) != null) && (drives.get(position) instanceof Drive)) {
                    Drive drive = (Drive)drives.get(position);
                    if (drive.getPermissionsDrives().contains(PermissionDrives.EDIT)) {
                        Prefs.getInstance().put("DRIVE_ID", drive.getId());
                        Prefs.getInstance().put("DRIVE_PERMISSIONS", drive.getPermissionsDrives());
                        activity.showFragment(new DriveFragment());
                    } else {
                        Toast.makeText(DrivesFragment.this.getActivity(), activity.getResources().getString(StringIds.editNotAllowed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DrivesFragment.this.app.sendErrorLog("error", "lifecycle", "onEditRowClicked cb_013", "Pokus 'castovania' na typ 'Drive' ", drives.get(position).toString());
                }
            }
        });

        // contentLayout opens the map of all GPS entries and subtitleText opens the drive book.
        // secondContainer steps back a day and firstContainer steps forward.
        binding.contentLayout.setOnClickListener(this::onMapClick);
        binding.subtitleText.setOnClickListener(this::onHistoryClick);
        binding.secondContainer.setOnClickListener(v -> onPreviousDayClick(v));
        binding.firstContainer.setOnClickListener(v -> onNextDayClick(v));

        return rootView;
    }
}
