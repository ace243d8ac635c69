/*
 * Shows one day's timeline for a unit on a map with an info card, letting the user step through
 * drives, stops and pauses or view a summary of all of them. The state list comes from Prefs under
 * DRIVES or, when that is absent, from getDrivesOnline; getDriveDetail then attaches route
 * coordinates to each Drive by id and triggers updateView. updateView renders according to
 * position, where -1 is the summary and 0 to size-1 select one state, and the next and previous
 * handlers cycle through those values. Selecting a stop or a drive writes its details to Prefs,
 * and a drive also opens a DriveFragment. The map view's lifecycle callbacks are forwarded from
 * the fragment's own.
 */
package app.drives.ui;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.Prefs;

import app.binding.DetailViewBinding;
import app.network.TssApi;
import common.MenuIds;
import app.resources2.ColorResources;
import common.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.MapController;
import app.resources2.StringIds;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.LatLng;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Drives.Drive;
import sk.valretix.tssmonitoring.model.Drives.DriveState;
import sk.valretix.tssmonitoring.model.Drives.Drives;
import sk.valretix.tssmonitoring.model.Drives.Pause;
import sk.valretix.tssmonitoring.model.Drives.PermissionDrives;
import sk.valretix.tssmonitoring.model.Drives.Stop;
import sk.valretix.tssmonitoring.model.Drives.Summary;
import sk.valretix.tssmonitoring.model.DrivesDetail.DriveDetail;
import sk.valretix.tssmonitoring.model.Requests.DefaultRequest;
import sk.valretix.tssmonitoring.model.UserInfo.Permission;

public class UnitDrivesFragment extends UnitDrivesHiltBaseFragment {

    /**
     * View binding inflated in onCreateView; every view access goes through it.
     */
    private DetailViewBinding binding;
    /**
     * Created in onCreateView and handed to the map view's getMapAsync; updateView draws only once
     * its getMap() is non-null.
     */
    private MapController mapController;
    /**
     * Host activity, cast in onCreate; it supplies the start time and unit for requests, the
     * loading indicator, and the header menu, icon and drive-selection state.
     */
    private UnitActivity activity;
    /**
     * Raw list of DriveState items (Drive, Stop or Pause) in timeline order, taken from Prefs
     * under DRIVES or replaced by the getDrivesOnline response.
     */
    private ArrayList drives;
    /**
     * Selected index into drives, or -1 for the summary of all states; restored from Prefs under
     * POSITION, else 0.
     */
    private int position;
    /**
     * Used only to delay showing the card after the action button is hidden.
     */
    private final Handler handler = new Handler();
    /**
     * Set false only when onCreate finds no drives in Prefs; onCreateView then skips the
     * navigation listeners and the details fetch, and loadDrives does both when it answers.
     */
    private boolean drivesLoaded = true;

    /**
     * apiService, prefs and app are package-private and not assigned in this class; they must be
     * set before onCreate, which may call loadDrives (using apiService and app), and before
     * onCreateView, which passes app and prefs to MapController.
     */
    TssApi apiService;

    SharedPreferences prefs;
    BaseApp app;

    /**
     * Switches the header to the fuelling icon and menu and turns off drive selection, but only
     * when the user's permissions include FUELLING; otherwise the header is left as it was. It
     * reads app.getUserInfo(), which the Stop branch of updateView loads first when it is missing.
     */
    private void showFuellingActions() {
        if (app.getUserInfo().getPermissions().contains(Permission.FUELLING)) {
            activity.setMoreIcon(ResourcesCompat.getDrawable(getResources(), DrawableIds.fuellingIcon, null));
            activity.setDriveSelectionEnabled(false);
            activity.setMenuRes(MenuIds.fuelling);
        }
    }

    /**
     * Adds a numbered pause marker tinted with the pause's own color string, which
     * Color.parseColor parses and throws on if unparsable; with move set it also zooms to level
     * 14.
     */
    private void drawPause(Pause pause, boolean move) {
        mapController.addMarker(Color.parseColor(pause.getColor()), pause.getLocation(), String.valueOf(pause.getCounter()), LayoutIds.counterMarker, DrawableIds.pauseMarker, 3);
        if (move) {
            mapController.zoomTo(14f);
        }
    }

    /**
     * Draws nothing for a stop without GPS. A counter of 0 is checked before the end flag, so the
     * start marker wins; for example, a stop with counter 0 at the last index still gets the start
     * marker. Otherwise end picks the end marker, and any other stop gets a numbered marker
     * showing its counter.
     */
    private void drawStop(Stop stop, boolean move, boolean end) {
        if (stop.hasGps()) {
            if (stop.getCounter() == 0) {
                mapController.showMarker(getResources().getColor(ColorResources.startMarker), stop.getLocation(), LayoutIds.startMarker, DrawableIds.startMarker, 2);
            } else if (end) {
                mapController.showMarker(getResources().getColor(ColorResources.endMarker), stop.getLocation(), LayoutIds.endMarker, DrawableIds.endMarker, 1);
            } else {
                mapController.addLocationMarker(stop.getLocation(), String.valueOf(stop.getCounter()), LayoutIds.counterMarker, DrawableIds.stopMarker, 4);
            }
            // The zoom sits inside the GPS check, so it only happens when a marker was placed.
            if (move) {
                mapController.zoomTo(14f);
            }
        }
    }

    /**
     * Fetches the day's state list for the activity's unit, formatting the start time with the
     * pattern yyyyMMdd. On success it stores the list and chains loadDriveDetails, which does the
     * first render. The loading indicator is shown here and hidden on every outcome.
     */
    private void loadDrives() {
        activity.getPendingRequest().show();
        DefaultRequest request = new DefaultRequest(DateTimeFormatter.ofPattern("yyyyMMdd").format(activity.getStartTime()), activity.getUnit().getId());
        apiService.getDrivesOnline(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable error) {
                activity.getPendingRequest().hide();
                // Separates a failure while online from having no connection so the user gets the
                // matching message; only the online case prints the stack trace.
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    error.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Replaces the field's list; the response is not written back to Prefs here.
                    drives = (ArrayList) ((Drives) response.body()).getResponse().getDriveStates();
                    drivesLoaded = true;
                    // The listeners are set here because onCreateView skipped them while
                    // drivesLoaded was false; with one state or none there is nothing to step
                    // through.
                    if (drives.size() > 1) {
                        setNavigationListeners();
                    }
                    activity.getPendingRequest().hide();
                    // Route coordinates come from a second request for the same date and unit, and
                    // the view is first drawn when that request answers.
                    loadDriveDetails();
                } else {
                    activity.getPendingRequest().hide();
                    // A 403 gets a dismissible dialog instead of a toast, whether or not the
                    // device is online.
                    if (response.raw().code() == 403) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(getResources().getString(StringIds.accessDeniedTitle));
                        builder.setMessage(getResources().getString(StringIds.accessDeniedMessage));
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    } else if (app.isOnline()) {
                        // Only a 500 received while online is also logged as an error event
                        // carrying the request, start time and unit id; other codes only show the
                        // toast.
                        if (response.raw().code() == 500) {
                            app.logEvent(
                                    "error",
                                    "lifecycle",
                                    "Online Unit (onlines/drives.json) eb_014",
                                    "request vratil kod 500",
                                    request.toString() + "; time:" + activity.getStartTime() + " ; id: " + activity.getUnit().getId()
                            );
                        }
                        Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    } else {
                        Toasty.error(activity, getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG, true).show();
                    }
                }
            }
        });
    }

    /**
     * Requests route coordinates for the same date and unit and attaches them to matching Drive
     * items by id. updateView runs after any HTTP response, successful or not, but not after a
     * transport failure in onFailure.
     */
    private void loadDriveDetails() {
        activity.getPendingRequest().show();
        // Produces the same yyyyMMdd date string as loadDrives, calling format on the time value
        // instead of on the formatter.
        DefaultRequest request = new DefaultRequest(activity.getStartTime().format(DateTimeFormatter.ofPattern("yyyyMMdd")), activity.getUnit().getId());
        apiService.getDriveDetail(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable error) {
                activity.getPendingRequest().hide();
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    error.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    DriveDetail driveDetail = (DriveDetail) response.body();
                    // Requested only once drives has loaded (from Prefs or by loadDrives).
                    for (DriveState state : (ArrayList<DriveState>) drives) {
                        if (state instanceof Drive) {
                            Drive drive = (Drive) state;
                            // A drive keeps its existing coordinates when the data map is null,
                            // empty or has no entry for its id; for example, data holding only id
                            // 7 updates the drive with id 7 and leaves the others untouched.
                            if (driveDetail.getResponse().getData() != null && !driveDetail.getResponse().getData().isEmpty() && driveDetail.getResponse().getData().get(drive.getId()) != null) {
                                drive.setCoordinates((List) driveDetail.getResponse().getData().get(drive.getId()));
                            }
                        }
                    }
                } else {
                    if (app.isOnline()) {
                        Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    } else {
                        Toasty.error(activity, getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG, true).show();
                    }
                }
                // Renders even after an error response, so the states already in drives still
                // show, with whatever coordinates they have.
                updateView();
                activity.getPendingRequest().hide();
            }
        });
    }

    /**
     * Runs from handler 100 ms after the action button is hidden.
     */
    private void showCard() {
        binding.cardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of onShowCardClick: a tap anywhere on the map hides the card and brings the action
     * button back. The tapped location is ignored.
     */
    private void onMapTapped(LatLng latLng) {
        binding.cardLayout.setVisibility(View.GONE);
        binding.actionButton.show();
    }

    /**
     * Attached to centerPanel. Steps forward through the cycle -1, 0 … size-1 and wraps from the
     * last state to the summary; for example, with 3 states, 2 goes to -1 and -1 goes to 0.
     */
    private void onNextClick(View view) {
        if (position == (drives.size() - 1)) {
            position = -1;
        } else {
            position = position + 1;
        }
        updateView();
    }

    /**
     * Attached to rightPanel. Steps backward through the same cycle and wraps from the summary to
     * the last index; for example, with 3 states, -1 goes to 2 and 0 goes to -1.
     */
    private void onPreviousClick(View view) {
        if (position == -1) {
            position = (drives.size() - 1);
        } else {
            position = position - 1;
        }
        updateView();
    }

    /**
     * Renders by position: -1 draws every state plus a day summary, and any other value draws the
     * selected Drive, Stop or Pause with its neighbors. Each run clears the map and its focus
     * first, so markers from the previous selection do not remain.
     */
    private void updateView() {
        // Skips drawing until the map exists and isAdded() holds; loadDriveDetails calls this again
        // once data arrives.
        if ((mapController.getMap() != null && isAdded())) {
            // With an empty list nothing is cleared or drawn, and the map keeps its previous
            // content.
            if (!drives.isEmpty()) {
                mapController.clearFocus();
                mapController.getMap().clear();
                // Summary mode clears the header menu and accumulates totals over the drives that
                // have coordinates.
                if (position < 0) {
                    binding.leftPanel.setVisibility(View.VISIBLE);
                    binding.bottomLayout.setVisibility(View.GONE);
                    activity.setMenuRes(null);
                    Summary summary = new Summary();
                    // maxSpeed starts at 0, so drives without a max speed, or with only lower
                    // values, leave it at 0.
                    int maxSpeed = 0;
                    int driveCount = 0;
                    boolean drawRoute = false;

                    // A drive without coordinates adds nothing to distance, duration, drive count
                    // or max speed, and does not set drawRoute.
                    for (int index = 0; index < drives.size(); index++) {
                        DriveState driveState = (DriveState) drives.get(index);
                        if (driveState instanceof Drive) {
                            Drive drive = (Drive) driveState;
                            if (drive.getCoordinates() != null && !drive.getCoordinates().isEmpty()) {
                                int color;
                                // Route color: drive type 1 uses the type-one color; any other
                                // type, or no type, uses the accent color.
                                if (drive.getDriveType() != null) {
                                    if (drive.getDriveType() == 1) {
                                        color = ColorResources.driveTypeOne;
                                    } else {
                                        color = ColorResources.accent;
                                    }
                                } else {
                                    color = ColorResources.accent;
                                }
                                mapController.drawRoute(drive.getCoordinates(), color, false);
                                if (drive.getMaxSpeed() != null) {
                                    if (drive.getMaxSpeed() > maxSpeed) {
                                        maxSpeed = drive.getMaxSpeed();
                                    }
                                }
                                driveCount++;
                                summary.addCoordinates(drive.getCoordinates());
                                summary.addDistance(drive.getDistance());
                                summary.addDuration(drive.getDuration());
                                drawRoute = true;
                            }
                        } else if (driveState instanceof Stop) {
                            Stop stop = (Stop) driveState;
                            if (stop.hasGps()) {
                                // Only a stop at the last list index is drawn with the end flag.
                                drawStop(stop, false, (drives.size() - 1) == index);
                            }
                        } else if (driveState instanceof Pause) {
                            Pause pause = (Pause) driveState;
                            drawPause(pause, false);
                        }
                    }
                    // drives is non-empty here, so index 0 exists; its start time opens the title.
                    DriveState firstDrive = (DriveState) drives.get(0);

                    // This title is overwritten further down by the version with the time range.
                    binding.titleText.setText(firstDrive.getStartDateTime(getResources()));
                    binding.captionText.setText(app.formatDistance(summary.getDistance()));
                    binding.labelText.setText(summary.getDuration(getResources()));
                    // Shows 0 km/h when no drive had coordinates.
                    binding.detailText.setText(String.format("%d km/h", (driveCount == 0 ? 0 : maxSpeed)));
                    binding.valueText.setVisibility(View.GONE);
                    binding.footerPanel.setBackground(ResourcesCompat.getDrawable(getResources(), DrawableIds.footerBackground, null));
                    // Logs an error event when the last state is not a Stop; drawing continues
                    // either way.
                    if (!(drives.get((drives.size() - 1)) instanceof Stop)) {
                        app.logEvent(
                                "error",
                                "lifecycle",
                                "Online Unit (onlines/drives.json) cb_002",
                                "Pokus 'castovania' na typ 'Stop' ",
                                drives.get((drives.size() - 1)).toString()
                        );
                    }
                    // The title becomes the first state's date text followed by the HH:mm start of
                    // the first and of the last state; for example, a first state at 07:15 and a
                    // last at 16:40 give "… // 07:15 - 16:40".
                    binding.titleText.setText(String.format("%s // %s - %s", firstDrive.getStartDateTime(getResources()), DateTimeFormatter.ofPattern("HH:mm").format(firstDrive.getStartDateTime()), DateTimeFormatter.ofPattern("HH:mm").format(((DriveState) drives.get((drives.size() - 1))).getStartDateTime())));
                    binding.titleText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.titleText, null));
                    binding.titleText.setTypeface(null, Typeface.BOLD);
                    // fitBounds(150) runs only when at least one route was drawn, so a day with
                    // only stops and pauses keeps the current camera.
                    if (drawRoute) {
                        mapController.fitBounds(150);
                    }
                } else if (drives.get(position) instanceof Drive) {
                    Drive drive = (Drive) drives.get(position);
                    // Edit actions appear only with EDIT permission; without it the header and
                    // menu from a previous state are cleared.
                    if (drive.getPermissionsDrives().contains(PermissionDrives.EDIT)) {
                        activity.setMoreIcon(ResourcesCompat.getDrawable(getResources(), DrawableIds.editIcon, null));
                        activity.setDriveSelectionEnabled(true);
                        activity.setMenuRes(MenuIds.driveEdit);
                    } else {
                        activity.setMenuRes(null);
                        activity.setDriveSelectionEnabled(false);
                    }
                    binding.leftPanel.setVisibility(View.VISIBLE);
                    binding.bottomLayout.setVisibility(View.GONE);

                    binding.titleText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.titleText, null));
                    // A drive without an end time shows only its start date text, with no time
                    // range.
                    if (drive.getEndDateTime() == null) {
                        binding.titleText.setText(drive.getStartDateTime(getResources()));
                    } else {
                        binding.titleText.setText(String.format("%s // %s - %s", drive.getStartDateTime(getResources()), DateTimeFormatter.ofPattern("HH:mm").format(drive.getStartDateTime()), DateTimeFormatter.ofPattern("HH:mm").format(drive.getEndDateTime())));
                    }
                    binding.titleText.setTypeface(null, Typeface.BOLD);
                    binding.captionText.setText(app.formatDistance(drive.getDistance()));
                    binding.labelText.setText(drive.getDuration(getResources()));
                    binding.detailText.setText(String.format("%d km/h", drive.getMaxSpeed()));
                    // The footer, value label and date color are restyled only when the drive type
                    // is known: type 1 gets its own background and color, and any other type gets
                    // the default ones. With no type, these views keep whatever styling they had
                    // before.
                    if (drive.getDriveType() != null) {
                        binding.valueText.setVisibility(View.VISIBLE);
                        if (drive.getDriveType() == 1) {
                            binding.footerPanel.setBackground(ResourcesCompat.getDrawable(getResources(), DrawableIds.footerBackgroundTypeOne, null));
                            binding.footerPanel.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), ColorResources.driveTypeOne, null)));

                            binding.valueText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.driveTypeOne, null));
                            binding.dateText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.driveTypeOne, null));
                            binding.valueText.setText(getResources().getText(StringIds.driveTypeOne));
                        } else {
                            binding.footerPanel.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), ColorResources.defaultText, null)));

                            binding.valueText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.defaultText, null));
                            binding.dateText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.defaultText, null));
                            binding.footerPanel.setBackground(ResourcesCompat.getDrawable(getResources(), DrawableIds.footerBackground, null));
                            binding.valueText.setText(getResources().getText(StringIds.driveTypeDefault));
                        }
                    }
                    // The camera fits this drive's route only when it has coordinates; otherwise
                    // only the neighboring markers are drawn.
                    if (drive.getCoordinates() != null && !drive.getCoordinates().isEmpty()) {
                        int color;
                        if (drive.getDriveType() != null) {
                            if (drive.getDriveType() == 1) {
                                color = ColorResources.driveTypeOne;
                            } else {
                                color = ColorResources.accent;
                            }
                        } else {
                            color = ColorResources.accent;
                        }
                        mapController.drawRoute(drive.getCoordinates(), color, false);
                        mapController.fitBounds(150);
                    }
                    // The previous neighbor is drawn only for position > 0, and never as an end
                    // marker.
                    if (position > 0) {
                        DriveState previousState = (DriveState) drives.get(position -1);
                        if (previousState instanceof Stop) {
                            Stop stop = (Stop) previousState;
                            drawStop(stop, false, false);
                        } else if (previousState instanceof Pause) {
                            Pause pause = (Pause) previousState;
                            drawPause(pause, false);
                        }
                    }
                    // The next neighbor exists unless this is the last index, and it is drawn as
                    // the end marker when it is the last state; for example, with 5 states at
                    // position 3, index 4 is last, so end is true.
                    if (position != (drives.size() - 1)) {
                        DriveState nextState = (DriveState) drives.get(position + 1);
                        if (nextState instanceof Stop) {
                            Stop stop = (Stop) nextState;
                            drawStop(stop, false, (drives.size() - 2) == position);
                        } else if (nextState instanceof Pause) {
                            Pause pause = (Pause) nextState;
                            drawPause(pause, false);
                        }
                    }
                } else if (drives.get(position) instanceof Stop) {
                    Stop stop = (Stop) drives.get(position);
                    // Fuelling actions depend on the user's permissions; if user info is not
                    // loaded yet, it is fetched first and onFuellingCheck applies them when it
                    // returns.
                    if (app.getUserInfo() == null) {
                        app.loadUserInfo(this::onFuellingCheck, null);
                    } else {
                        showFuellingActions();
                    }
                    binding.leftPanel.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.bottomLayout.setBackgroundColor(getResources().getColor(ColorResources.stopBackground));
                    binding.titleText.setText(String.format("%s", stop.getStartDateTime(getResources())));
                    binding.titleText.setTextColor(ResourcesCompat.getColor(getResources(), ColorResources.defaultText, null));
                    binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    binding.countText.setText(DateTimeFormatter.ofPattern("HH:mm").format(stop.getStartDateTime()));
                    binding.thumbnailImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.stateThumbnail, null));
                    // The last stop in the list shows no stop label.
                    if (position == (drives.size() - 1)) {
                        binding.titleLabel.setVisibility(View.GONE);
                    } else {
                        binding.titleLabel.setVisibility(View.VISIBLE);
                        binding.titleLabel.setText(getResources().getString(StringIds.stopLabel));
                    }
                    // A missing address falls back to the no-address text.
                    if (stop.getStartAddress() == null) {
                        binding.infoText.setText(getResources().getString(StringIds.noAddress));
                    } else {
                        binding.infoText.setText(stop.getStartAddress());
                    }
                    binding.summaryText.setText(stop.getDuration(getResources()));
                    // move is true, so a stop with GPS gets zoomed to; end marks it when it is the
                    // last state.
                    drawStop(stop, true, (drives.size() - 1) == position);
                } else if (drives.get(position) instanceof Pause) {
                    Pause pause = (Pause) drives.get(position);

                    binding.leftPanel.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.VISIBLE);

                    binding.titleText.setText(String.format("%s // %s", pause.getStartDateTime(getResources()), DateTimeFormatter.ofPattern("HH:mm").format(pause.getStartDateTime())));
                    binding.titleLabel.setText(getResources().getString(StringIds.pauseLabel));
                    // The card background takes the pause's own color string.
                    binding.bottomLayout.setBackgroundColor(Color.parseColor(pause.getColor()));
                    // Pauses clear the header menu and disable drive selection.
                    activity.setMenuRes(null);
                    binding.thumbnailImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.stateThumbnail, null));
                    activity.setDriveSelectionEnabled(false);
                    if (pause.getStartAddress() == null) {
                        binding.infoText.setText(getResources().getString(StringIds.noAddress));
                    } else {
                        binding.infoText.setText(pause.getStartAddress());
                    }
                    binding.summaryText.setText(pause.getDuration(getResources()));
                    drawPause(pause, true);
                }
            }
        }
    }

    /**
     * Callback for loadUserInfo. The response is ignored, and showFuellingActions reads
     * permissions from app.getUserInfo() instead.
     */
    private void onFuellingCheck(Response response) {
        showFuellingActions();
    }

    /**
     * The tab images map to map types: first to 0, second to 1 and third to 2.
     */
    private void onFirstTabClick(View view) {
        selectTab(0);
    }

    private void onSecondTabClick(View view) {
        selectTab(1);
    }

    private void onThirdTabClick(View view) {
        selectTab(2);
    }

    /**
     * Same wiring onCreateView applies when drives are already present: centerPanel steps forward
     * and rightPanel steps back.
     */
    private void setNavigationListeners() {
        binding.centerPanel.setOnClickListener(this::onNextClick);
        binding.rightPanel.setOnClickListener(this::onPreviousClick);
    }

    /**
     * Icons and text colors change only when mapController.setMapType accepts the type. In each
     * case exactly one of the three tabs gets its selected image and the accent color, and the
     * others get inactive ones; any type outside 0 to 2 leaves the tabs unchanged.
     */
    private void selectTab(int type) {
        if (mapController.setMapType(type)) {
            switch (type) {
                case 0:
                    binding.firstMapTypeImage.setImageResource(DrawableIds.mapTypeZeroSelected);
                    binding.thirdMapTypeImage.setImageResource(DrawableIds.mapTypeTwo);
                    binding.secondMapTypeImage.setImageResource(DrawableIds.mapTypeOne);
                    binding.firstMapTypeText.setTextColor(getResources().getColor(ColorResources.accent));
                    binding.thirdMapTypeText.setTextColor(getResources().getColor(ColorResources.inactive));
                    binding.secondMapTypeText.setTextColor(getResources().getColor(ColorResources.inactive));
                    break;

                case 1:
                    binding.firstMapTypeImage.setImageResource(DrawableIds.mapTypeZero);
                    binding.thirdMapTypeImage.setImageResource(DrawableIds.mapTypeTwo);
                    binding.secondMapTypeImage.setImageResource(DrawableIds.mapTypeOneSelected);
                    binding.firstMapTypeText.setTextColor(getResources().getColor(ColorResources.inactive));
                    binding.thirdMapTypeText.setTextColor(getResources().getColor(ColorResources.inactive));
                    binding.secondMapTypeText.setTextColor(getResources().getColor(ColorResources.accent));
                    break;

                case 2:
                    binding.firstMapTypeImage.setImageResource(DrawableIds.mapTypeZero);
                    binding.thirdMapTypeImage.setImageResource(DrawableIds.mapTypeTwoSelected);
                    binding.secondMapTypeImage.setImageResource(DrawableIds.mapTypeOne);
                    binding.firstMapTypeText.setTextColor(getResources().getColor(ColorResources.inactive));
                    binding.thirdMapTypeText.setTextColor(getResources().getColor(ColorResources.accent));
                    binding.secondMapTypeText.setTextColor(getResources().getColor(ColorResources.inactive));
                    break;
            }
        }
    }

    /**
     * Passed to MapController as a callback; it dereferences getMap(), so it can only work once
     * the map is available.
     */
    public void setMapClickListener() {
        mapController.getMap().setOnMapClickListener(this::onMapTapped);
    }

    /**
     * The map view inside includedContent needs the fragment lifecycle forwarded: onCreate,
     * onResume, onPause, onLowMemory and onDestroy each pass the matching call on.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.includedContent.getRoot().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.includedContent.getRoot().onResume();
    }

    /**
     * For a Stop, stores its address and start time in Prefs under ADDRESS and TIME. A stop at
     * position 0, or one that already has fueling, gets an error or warning toast instead. If the
     * selection is not a Stop, only an error event is logged.
     */
    public void selectStop() {
        if (drives.get(position) instanceof Stop) {
            Stop stop = (Stop) drives.get(position);

            if (position == 0) {
                Toasty.error(activity, getResources().getString(StringIds.firstStopNotAllowed), Toast.LENGTH_LONG, true).show();
            } else if (stop.hasFueling()) {
                Toasty.warning(activity, getResources().getString(StringIds.fuelingAlreadyAdded), Toast.LENGTH_LONG, true).show();
            } else {
                Prefs.getInstance().put("ADDRESS", stop.getStartAddress());
                Prefs.getInstance().put("TIME", stop.getStartDateTime());
            }
        } else {
            app.logEvent(
                    "error",
                    "lifecycle",
                    "Online Unit (onlines/drives.json) cb_002",
                    "Pokus 'castovania' na typ 'Stop' ",
                    drives.get(position).toString()
            );
        }
    }

    /**
     * For a Drive, saves its id and permissions in Prefs under DRIVE_ID and DRIVE_PERMISSIONS and
     * then opens a DriveFragment; otherwise it only logs an error event.
     */
    public void selectDrive() {
        if (drives.get(position) instanceof Drive) {
            Drive drive = (Drive) drives.get(position);
            Prefs.getInstance().put("DRIVE_ID", drive.getId());
            Prefs.getInstance().put("DRIVE_PERMISSIONS", drive.getPermissionsDrives());
            activity.showFragment(new DriveFragment());
        } else {
            app.logEvent(
                    "error",
                    "lifecycle",
                    "Online Unit (onlines/drives.json) cb_007",
                    "Pokus 'castovania' na typ 'Drive' ",
                    drives.get(position).toString()
            );
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.includedContent.getRoot().onLowMemory();
    }

    /**
     * Prefers the drives cached in Prefs under DRIVES, and only when they are absent marks
     * drivesLoaded false and starts the fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (UnitActivity) getActivity();
        // This local prefs is the Prefs singleton, and it shadows the SharedPreferences field of
        // the same name.
        Prefs prefs = Prefs.getInstance();
        drives = (ArrayList) prefs.get("DRIVES");
        if (drives == null) {
            drivesLoaded = false;
            loadDrives();
        }
        Object savedPosition = prefs.get("POSITION");
        if (savedPosition != null) {
            // The cast unboxes the stored value, which must be an Integer.
            position = (int) savedPosition;
        } else {
            position = 0;
        }
    }

    /**
     * Hides the action button and posts showCard on handler 100 ms later.
     */
    public void onShowCardClick(View view) {
        binding.actionButton.hide();
        handler.postDelayed(this::showCard, 100L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned root.
        binding = DetailViewBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        binding.actionButton.setOnClickListener(this::onShowCardClick);

        binding.firstMapTypeImage.setOnClickListener(this::onFirstTabClick);
        binding.thirdMapTypeImage.setOnClickListener(this::onThirdTabClick);
        binding.secondMapTypeImage.setOnClickListener(this::onSecondTabClick);

        // drivesLoaded is checked first, so a null drives list during a pending fetch is never
        // sized; loadDrives sets these listeners itself when it answers.
        if (drivesLoaded && drives.size() > 1) {
            binding.centerPanel.setOnClickListener(this::onNextClick);
            binding.rightPanel.setOnClickListener(this::onPreviousClick);
        }

        // The map view's onCreate has to come before getMapAsync.
        binding.includedContent.getRoot().onCreate(savedInstanceState);
        // MapController receives app, prefs and setMapClickListener; getMapAsync then calls back
        // into it once the map is ready.
        mapController = new MapController(app, prefs, this::setMapClickListener, false);
        binding.includedContent.getRoot().getMapAsync(mapController);
        // Fetched on every view creation (or once loadDrives answers), and also triggers the first
        // updateView.
        if (drivesLoaded) {
            loadDriveDetails();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.includedContent.getRoot().onDestroy();
    }

}
