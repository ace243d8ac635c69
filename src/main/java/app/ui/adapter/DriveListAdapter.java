/*
 * Shows a mixed list of drives, stops, pauses and online drive or pause entries in a RecyclerView.
 * Each item's getType value is used directly as the view type: 0 drive, 1 stop, 2 pause, 3 online
 * drive, 4 online pause. Both onCreateViewHolder and onBindViewHolder switch on it to pick the
 * holder class and the cast. All holders read strings, colours and drawables through one static
 * field that onCreateViewHolder fills, so binding depends on at least one holder having been
 * created.
 */
package app.ui.adapter;

import app.binding.DriveItemBinding;
import app.binding.OnlineDriveItemBinding;
import app.binding.OnlinePauseItemBinding;
import app.binding.StopPauseItemBinding;
import app.resources2.ColorResources;
import app.resources2.DimenIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Drives.Drive;
import sk.valretix.tssmonitoring.model.Drives.DriveState;
import sk.valretix.tssmonitoring.model.Drives.OnlineDrive;
import sk.valretix.tssmonitoring.model.Drives.OnlinePause;
import sk.valretix.tssmonitoring.model.Drives.Pause;
import sk.valretix.tssmonitoring.model.Drives.Stop;

public class DriveListAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it is shared by every holder and every adapter instance; it is replaced from the
     * parent's context each time a holder is created.
     */
    private static Resources resources;

    private List<DriveState> items = new ArrayList<>();

    /**
     * Stores the given list itself and redraws every row, since no diff is computed.
     */
    public void setItems(List<DriveState> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Row for a finished drive; its widths are fixed once, when the holder is created.
     */
    static class DriveViewHolder extends RecyclerView.ViewHolder {
        DriveItemBinding binding;
        public DriveViewHolder(View itemView) {
            super(itemView);
            binding = DriveItemBinding.bind(itemView);
            setupWidths(binding);
        }
        /**
         * Widths come from the system display metrics, not the parent: the left column gets a
         * fifth of the screen and the content row all of it, e.g. 216 and 1080 pixels on a
         * 1080-pixel-wide screen.
         */
        private void setupWidths(DriveItemBinding binding) {
            binding.leftColumn.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels / 5;
            binding.contentRow.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        void bindDrive(Drive drive) {
            // Every optional field is written in both branches so a reused row never shows a
            // previous drive's values.
            if(drive.getStartDateTime() != null)
                binding.startTime.setText(DateTimeFormatter.ofPattern("HH:mm").format(drive.getStartDateTime()));
            else
                binding.startTime.setText("");

            if(drive.getEndDateTime() != null)
                binding.endTime.setText(DateTimeFormatter.ofPattern("HH:mm").format(drive.getEndDateTime()));
            else
                binding.endTime.setText("");

            // A missing address shows the not-available string rather than an empty field.
            if(drive.getStartAddress() == null)
                binding.startAddress.setText(resources.getString(StringIds.NOT_AVAILABLE));
            else
                binding.startAddress.setText(drive.getStartAddress());

            if(drive.getStopAddress() == null)
                binding.stopAddress.setText(resources.getString(StringIds.NOT_AVAILABLE));
            else
                binding.stopAddress.setText(drive.getStopAddress());

            // Distance formatting goes through the application object, so the app's application
            // class must be BaseApp or the cast fails.
            binding.distance.setText(((BaseApp)itemView.getContext().getApplicationContext()).formatDistance(drive.getDistance()));

            // Without consumption the field is INVISIBLE and keeps its space; with it, the text
            // gets the total and the consumption per 100 distance units.
            if(drive.getConsumption() == null)
                binding.consumption.setVisibility(View.INVISIBLE);
            else {
                binding.consumption.setVisibility(View.VISIBLE);
                // The ratio is guarded so a null or zero distance yields 0 rather than a division
                // by zero.
                binding.consumption.setText(resources.getString(StringIds.CONSUMPTION_FORMAT,
                        drive.getConsumption(),
                        drive.getDistance() != null && drive.getDistance() != 0 ? (drive.getConsumption() / drive.getDistance()) * 100 : 0));
            }

            binding.duration.setText(drive.getDuration(resources));

            // The name and its row appear only for a non-null, non-empty name; otherwise both
            // collapse with GONE.
            if(drive.getDriver() != null && drive.getDriver().getName() != null && !drive.getDriver().getName().isEmpty()) {
                binding.driverName.setText(drive.getDriver().getName());
                binding.driverName.setVisibility(View.VISIBLE);
                binding.driverRow.setVisibility(View.VISIBLE);
            } else {
                binding.driverName.setVisibility(View.GONE);
                binding.driverRow.setVisibility(View.GONE);
            }

            // Types 0 and 1 get a label and color; type 4 hides the type and the driver row; other
            // types hide the type, so a recycled row shows no earlier label.
            switch (drive.getDriveType()) {
                default:
                    binding.driveType.setVisibility(View.GONE);
                    break;
                case 0: {
                    binding.driveType.setVisibility(View.VISIBLE);
                    binding.driveType.setText(resources.getText(StringIds.DRIVE_TYPE_0));
                    binding.driveType.setTextColor(resources.getColor(ColorResources.colorSuccess));
                    break;
                }
                case 1: {
                    binding.driveType.setVisibility(View.VISIBLE);
                    binding.driveType.setText(resources.getText(StringIds.DRIVE_TYPE_1));
                    binding.driveType.setTextColor(resources.getColor(ColorResources.colorIgnitionOff));
                    break;
                }
                case 4:
                    binding.driveType.setVisibility(View.GONE);
                    binding.driverRow.setVisibility(View.GONE);
                    break;
            }

            if(drive.hasGps()) binding.gpsIcon.setVisibility(View.VISIBLE);
            else binding.gpsIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stop row, bound on the same layout as pauses. It never touches the colour bar, and the
     * separate view types keep a stop row from being reused for a pause.
     */
    static class StopViewHolder extends RecyclerView.ViewHolder {
        StopPauseItemBinding binding;
        public StopViewHolder(View itemView) {
            super(itemView);
            binding = StopPauseItemBinding.bind(itemView);
        }
        void bindStop(Stop stop, boolean isStartLabel) {
            // The start form replaces the counter with the stop label and always shows the start
            // icon, whatever the stop's own GPS flag.
            if(isStartLabel) {
                binding.counter.setText(resources.getString(StringIds.STOP_LABEL));
                binding.gpsIcon.setVisibility(View.VISIBLE);
                binding.gpsIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, DimenIds.ICON_STOP_START, null));
            }
            else {
                binding.counter.setText(String.valueOf(stop.getCounter()));
                // Without GPS the icon is INVISIBLE, not GONE, so it keeps its space in the row.
                if(stop.hasGps()) binding.gpsIcon.setVisibility(View.VISIBLE);
                else binding.gpsIcon.setVisibility(View.INVISIBLE);
                // The drawable is set on every bind, since both forms of a stop share one holder
                // type and a reused row may carry the other icon.
                binding.gpsIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, DimenIds.ICON_STOP, null));
            }

            binding.typeLabel.setText(resources.getString(StringIds.STOP_DURATION_LABEL));
            binding.duration.setText(stop.getDuration(resources));

            if(stop.getStartAddress() == null)
                binding.address.setText(resources.getString(StringIds.NOT_AVAILABLE));
            else
                binding.address.setText(stop.getStartAddress());

            if(stop.hasFueling()) binding.fuelIcon.setVisibility(View.VISIBLE);
            else binding.fuelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Pause row on the stop layout; unlike a stop, it also sets the colour bar and the pause
     * label.
     */
    static class PauseViewHolder extends RecyclerView.ViewHolder {
        StopPauseItemBinding binding;
        public PauseViewHolder(View itemView) {
            super(itemView);
            binding = StopPauseItemBinding.bind(itemView);
        }

        void bindPause(Pause pause) {
            binding.counter.setText(String.valueOf(pause.getCounter()));
            if(pause.hasGps()) binding.gpsIcon.setVisibility(View.VISIBLE);
            else binding.gpsIcon.setVisibility(View.INVISIBLE);
            binding.gpsIcon.setImageDrawable(ResourcesCompat.getDrawable(resources,
                    DimenIds.ICON_PAUSE,
                    null));

            binding.typeLabel.setText(resources.getString(StringIds.PAUSE_LABEL));
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on a string it cannot parse, so a malformed pause colour fails the bind.
            binding.colorBar.setBackgroundColor(Color.parseColor(pause.getColor()));
            binding.duration.setText(pause.getDuration(resources));
            if(pause.getStartAddress() == null)
                binding.address.setText(resources.getString(StringIds.NOT_AVAILABLE));
            else
                binding.address.setText(pause.getStartAddress());

            if(pause.hasFuelling()) binding.fuelIcon.setVisibility(View.VISIBLE);
            else binding.fuelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Row for an entry still in progress: only the start time and the type label, with the content
     * row at full screen width.
     */
    static class OnlineDriveViewHolder extends RecyclerView.ViewHolder {
        OnlineDriveItemBinding binding;
        public OnlineDriveViewHolder(View itemView) {
            super(itemView);
            binding = OnlineDriveItemBinding.bind(itemView);
            setupWidth(binding);
        }
        private void setupWidth(OnlineDriveItemBinding binding) {
            binding.contentRow.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        void bindOnlineDrive(OnlineDrive onlineDrive) {
            // The start-time string and the HH:mm time are joined by one space; without a start
            // time the field is cleared.
            if(onlineDrive.getStartDateTime() != null)
                binding.startTime.setText(String.format("%s %s",
                        resources.getString(StringIds.START_TIME_FORMAT),
                        DateTimeFormatter.ofPattern("HH:mm").format(onlineDrive.getStartDateTime())));
            else
                binding.startTime.setText("");

            // Types 0 and 1 show their label; type 4 and any other type hide it, so a recycled row
            // shows no earlier label.
            switch(onlineDrive.getDriveType()) {
                case 0: {
                    binding.typeLabel.setVisibility(View.VISIBLE);
                    binding.typeLabel.setText(resources.getText(StringIds.DRIVE_TYPE_0));
                    break;
                }
                case 1: {
                    binding.typeLabel.setVisibility(View.VISIBLE);
                    binding.typeLabel.setText(resources.getText(StringIds.DRIVE_TYPE_1));
                    break;
                }
                case 4: default: binding.typeLabel.setVisibility(View.GONE); break;
            }

        }
    }

    /**
     * Online pause row with the same fields and rules as the online drive row, on its own layout.
     */
    static class OnlinePauseViewHolder extends RecyclerView.ViewHolder {
        OnlinePauseItemBinding binding;
        public OnlinePauseViewHolder(View itemView) {
            super(itemView);
            binding = OnlinePauseItemBinding.bind(itemView);
            setupWidth(binding);
        }
        private void setupWidth(OnlinePauseItemBinding binding) {
            binding.contentRow.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        void bindOnlinePause(OnlinePause onlinePause) {
            if(onlinePause.getStartDateTime() != null)
                binding.startTime.setText(String.format("%s %s",
                        resources.getString(StringIds.START_TIME_FORMAT),
                        DateTimeFormatter.ofPattern("HH:mm").format(onlinePause.getStartDateTime())));
            else
                binding.startTime.setText("");

            // Same mapping as the online drive row: 0 and 1 show their label, and any other type
            // hides it.
            switch(onlinePause.getDriveType()) {
                case 0: {
                    binding.typeLabel.setVisibility(View.VISIBLE);
                    binding.typeLabel.setText(resources.getText(StringIds.DRIVE_TYPE_0));
                    break;
                }
                case 1: {
                    binding.typeLabel.setVisibility(View.VISIBLE);
                    binding.typeLabel.setText(resources.getText(StringIds.DRIVE_TYPE_1));
                    break;
                }
                case 4: default: binding.typeLabel.setVisibility(View.GONE); break;
            }

        }
    }

    public DriveListAdapter() {}
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Filled before any holder exists, so every bind that follows has resources from the
        // parent's context.
        resources = parent.getContext().getResources();
        switch (viewType) {
            case 0: {
                return new DriveViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.ITEM_DRIVE, parent, false));
            }
            // Stops and pauses inflate the same layout but keep distinct view types, so each gets
            // its own holder class.
            case 2: {
                return new PauseViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.ITEM_STOP_PAUSE, parent, false));
            }
            case 1: {
                return new StopViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.ITEM_STOP_PAUSE, parent, false));
            }
            case 3: {
                return new OnlineDriveViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.ITEM_ONLINE_DRIVE, parent, false));
            }
            case 4: {
                return new OnlinePauseViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.ITEM_ONLINE_PAUSE, parent, false));
            }
            // A type outside 0 to 4 yields null, which the recycler cannot use, so getType values
            // must stay in that range.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same view type that chose the holder, so each cast matches the holder's
        // class and the item's class.
        switch (getItemViewType(position)) {
            case 0: {
                ((DriveViewHolder)holder).bindDrive((Drive) items.get(position));
                break;
            }
            case 2: {
                ((PauseViewHolder)holder).bindPause((Pause) items.get(position));
                break;
            }
            case 1: {
                // the first stop in the list is shown with the start label
                ((StopViewHolder)holder).bindStop((Stop) items.get(position), position == 0);
                break;
            }
            case 3: {
                ((OnlineDriveViewHolder)holder).bindOnlineDrive((OnlineDrive) items.get(position));
                break;
            }
            case 4: {
                ((OnlinePauseViewHolder)holder).bindOnlinePause((OnlinePause) items.get(position));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is the view type, so these numbers must match the cases in
        // onCreateViewHolder.
        return items.get(position).getType();
    }
}
