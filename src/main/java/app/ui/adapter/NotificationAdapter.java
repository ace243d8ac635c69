/*
 * Shows notifications in a RecyclerView. Each row carries a date, title, optional description,
 * optional vehicle line, level colours, read state and an embedded map. An AsyncListDiffer holds
 * the current list: submitList passes it a new list and forces a full refresh, and binding reads
 * each row from the differ's current list by position. Each holder creates its own map view setup
 * and MapController once. bind stores the notification on the map view's tag, and showLocation
 * reads it back to draw a single coloured marker at the notification's location.
 */
package app.ui.adapter;

import app.resources2.DimenIds;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.resources2.MapController;

import app.binding.NotificationItemBinding;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.time.format.DateTimeFormatter;
import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Notifications.Notification;

public class NotificationAdapter extends RecyclerView.Adapter {

    static class NotificationHolder extends RecyclerView.ViewHolder {

        private final NotificationItemBinding binding;
        private final Resources resources;
        private final MapController mapHelper;

        /**
         * onCreate is called on the map view before getMapAsync, so the view is initialised before
         * the helper is registered as the callback for the asynchronous map. showLocation is
         * passed to MapController as a callback.
         */
        public NotificationHolder(@NonNull View itemView, BaseApp baseApp, @NonNull SharedPreferences preferences) {
            super(itemView);

            this.binding = NotificationItemBinding.bind(itemView);
            this.resources = itemView.getContext().getResources();
            //Set up the embedded map and attach the helper to it
            this.binding.map.getRoot().onCreate(null);
            this.mapHelper = new MapController(baseApp, preferences, this::showLocation, false);
            this.binding.map.getRoot().getMapAsync(mapHelper);
        }

        /**
         * Does nothing until the helper has a map. reset and clear then remove whatever the
         * previously bound notification drew, so at most this row's marker remains.
         */
        private void showLocation() {
            if (mapHelper.getMap() == null) return;
            mapHelper.reset();
            mapHelper.getMap().clear();
            Notification notification = (Notification) this.binding.map.getRoot().getTag();
            if ((notification != null) && (notification.getLocation() != null)) {
                // An unrecognised level leaves color at 0, while a null level takes the critical
                // colour. "warning" and "alarm" share one marker colour.
                int color = 0;
                if (notification.getLevel() != null) {
                    switch (notification.getLevel()) {
                        case "info":
                            color = resources.getColor(ColorResources.colorIgnitionStandby);
                            break;
                        case "warning":
                        case "alarm":
                            color = resources.getColor(ColorResources.colorMapOverlay);
                            break;
                        case "critical":
                            color = resources.getColor(ColorResources.colorWarning);
                            break;
                    }
                } else {
                    color = resources.getColor(ColorResources.colorWarning);
                }
                mapHelper.addMarker(color, notification.getLocation(), notification.getVehicleRegistration());
                // Zoom is fixed at 13 for every notification marker.
                mapHelper.setZoom(13.0f);
            }
        }

        void bind(Notification notification, boolean showUnitInfo)  {
            // The untagged slot holds the event id. The keyed slot set below is separate and does
            // not overwrite it.
            itemView.setTag(notification.getEventId());
            if (notification.getLocation() != null) {
                // The map starts hidden, but the marker is drawn now so it is already in place
                // when the map is shown.
                binding.map.getRoot().setVisibility(View.GONE);
                binding.map.getRoot().setTag(notification);
                showLocation();
                // Stores false under a keyed tag whose key is the row view's own id.
                itemView.setTag(itemView.getId(), false);
            }

            // Cancels any animation on the map icon left over from the notification this recycled
            // holder showed before.
            binding.mapIcon.clearAnimation();

            // Prints day, full month name, year and 24-hour time with seconds, with the month name
            // taken from the default locale.
            binding.date.setText(notification.getDateTime().format(DateTimeFormatter.ofPattern("dd.MMMM.yyyy HH:mm:ss")));
            binding.title.setText(notification.getTitle());
            if ((notification.getDescription() == null) || notification.getDescription().isEmpty()) {
                binding.description.setVisibility(View.GONE);
            } else {
                binding.description.setVisibility(View.VISIBLE);
                binding.description.setText(notification.getDescription());
            }
            // The unit line needs the adapter flag and both registration and name, and is shown as
            // "registration // name".
            if (!showUnitInfo || (notification.getVehicleRegistration() == null) || (notification.getName() == null)) {
                binding.unitInfo.setVisibility(View.GONE);
            } else {
                binding.unitInfo.setVisibility(View.VISIBLE);
                binding.unitInfo.setText(String.format("%s // %s", notification.getVehicleRegistration(), notification.getName()));
            }
            // Each known level sets both the indicator background and the title colour. An
            // unrecognised non-null level matches no case, so both keep the values from the
            // previous binding.
            if (notification.getLevel() != null) {
                switch (notification.getLevel()) {
                    case "info":
                        binding.levelIndicator.setBackground(ResourcesCompat.getDrawable(resources, DimenIds.levelInfoBackground, null));
                        binding.title.setTextColor(resources.getColor(ColorResources.colorIgnitionStandby));
                        break;
                    case "warning":
                        binding.levelIndicator.setBackground(ResourcesCompat.getDrawable(resources, DimenIds.levelWarningBackground, null));
                        binding.title.setTextColor(resources.getColor(ColorResources.colorMapOverlay));
                        break;
                    case "alarm":
                        binding.levelIndicator.setBackground(ResourcesCompat.getDrawable(resources, DimenIds.levelAlarmBackground, null));
                        binding.title.setTextColor(resources.getColor(ColorResources.colorMapOverlay));
                        break;
                    case "critical":
                        binding.levelIndicator.setBackground(ResourcesCompat.getDrawable(resources, DimenIds.levelCriticalBackground, null));
                        binding.title.setTextColor(resources.getColor(ColorResources.colorWarning));
                        break;
                }
            } else {
                binding.levelIndicator.setBackground(null);
                binding.title.setTextColor(resources.getColor(ColorResources.colorBorder));
            }
            // The map icon appears only for "map" notifications that have a location. INVISIBLE
            // keeps its layout space, so the row's layout does not shift.
            if ((notification.getViewType() != null) && notification.getViewType().equals("map") && (notification.getLocation() != null)) {
                binding.mapIcon.setVisibility(View.VISIBLE);
            } else {
                binding.mapIcon.setVisibility(View.INVISIBLE);
            }

            // Opened notifications get a different background and hide the unread indicator. Both
            // branches set both views because holders are reused.
            if (notification.isOpened()) {
                binding.getRoot().setBackgroundColor(resources.getColor(ColorResources.colorInfo));
                binding.unreadIndicator.setVisibility(View.GONE);
            } else {
                binding.getRoot().setBackgroundColor(resources.getColor(ColorResources.colorSurface));
                binding.unreadIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passed to every bind call, so it applies the same way to all rows.
     */
    private final boolean showVehicleInfo;
    private final BaseApp app;
    private final SharedPreferences preferences;
    /**
     * The differ is bound to this adapter and compares entries with the notification model's diff
     * callback.
     */
    private final AsyncListDiffer<Notification> differ = new AsyncListDiffer<>(this, Notification.DIFF_CALLBACK);

    /**
     * The position indexes the differ's current list, the same list whose size getItemCount
     * reports.
     */
    public void onBindNotification(@NonNull NotificationHolder holder, int position) {
        Notification notification = differ.getCurrentList().get(position);
        holder.bind(notification, showVehicleInfo);
    }

    public NotificationAdapter(boolean showVehicleInfo, BaseApp baseApp, @NonNull SharedPreferences preferences) {
        this.showVehicleInfo = showVehicleInfo;
        this.app = baseApp;
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every new holder receives the app and preferences to build its own MapController.
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.notification_item, parent, false), app, preferences);
    }

    /**
     * The differ swaps the list at once when either list is null or empty, and otherwise after a
     * background diff. The full refresh then rebinds every visible row.
     */
    public void submitList(List<Notification> list) {
        differ.submitList(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever creates NotificationHolder
        // instances.
        onBindNotification((NotificationHolder)holder, position);
    }
}
