/*
 * Shows notifications in a RecyclerView, loading them through an activity-scoped
 * NotificationsViewModel and marking them read through TssApi. onCreateView binds the list,
 * installs a scroll listener that asks for more near the end, observes the view model's outcome
 * and starts the first load. Clicking an item marks it read and toggles an inline map panel with
 * height and arrow animations. Open responses update the profile badge, and a bulk open also
 * resets the view model and reloads. The host must implement UnitSource and be an Activity; a
 * UnitActivity limits loads and opens to its own unit.
 */
package app.drives.ui;

import app.binding.RecyclerPageBinding;
import app.callbacks.UnitSource;
import app.network.TssApi;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.ui.adapter.NotificationAdapter;
import app.view.RecyclerClickBinder;
import app.view.Outcome;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.NotificationActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Notifications.Notification;
import sk.valretix.tssmonitoring.model.Notifications.Notifications;
import sk.valretix.tssmonitoring.model.Notifications.OpenNotifications;
import sk.valretix.tssmonitoring.viewModels.NotificationsViewModel;

import es.dmoral.toasty.Toasty;

public class NotificationsFragment extends NotificationsHiltBaseFragment {
    /**
     * Host activity, cast in onCreate; it is also cast to Activity for window metrics, the layout
     * manager and toasts.
     */
    private UnitSource activity;
    private RecyclerPageBinding binding;
    private NotificationAdapter adapter;
    private NotificationsViewModel viewModel;
    /**
     * A third of the screen height in pixels, set in onCreateView; it is the full height of an
     * expanded map panel and also sets the animation length.
     */
    private int peekHeight;
    private boolean loadingMore = false;
    /**
     * Set by handleState on a DetailedOutcome and not cleared in this class, so after a failed
     * load, scrolling no longer loads more.
     */
    private boolean loadFailed = false;
    /**
     * Set only when the user starts dragging and cleared after the load it triggers, so
     * layout-driven onScrolled calls do not load by themselves.
     */
    private boolean userScrolled = false;

    /**
     * Package-private so NotificationsFragment_MembersInjector can assign them; injection runs in
     * onAttach, before onCreate reads them.
     */
    SharedPreferences preferences;
    TssApi repository;
    BaseApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (UnitSource) getActivity();
        // The first argument says whether the host is a NotificationActivity; app and preferences
        // must already be injected at this point.
        adapter = new NotificationAdapter(activity instanceof NotificationActivity, app, this.preferences);
        // Scoped to the activity, so the list survives view recreation and is shared with the
        // host.
        viewModel = new ViewModelProvider(requireActivity()).get(NotificationsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerPageBinding.inflate(inflater, container, false);
        ConstraintLayout rootLayout = binding.getRoot();

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a display 2400 pixels tall gives a peek height of 800 pixels.
        peekHeight = metrics.heightPixels / 3;

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager((Activity) activity));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                boolean loadMore = !loadingMore && !loadFailed;

                // Loads more only when the last item is visible and at least 20 are listed; for
                // example, with 20 items, first visible 14 and 6 visible, 14 + 6 >= 20 holds. The
                // >= 0 test excludes NO_POSITION (-1) when nothing is laid out.
                if (loadMore
                        && (firstVisibleItem + visibleItemCount >= totalItemCount)
                        && (firstVisibleItem >= 0)
                        && (totalItemCount >= 20)
                        && userScrolled) {
                    refreshNotifications();
                    userScrolled = false;
                } else {
                    // Any scroll that does not trigger a load resets the list padding to zero.
                    binding.recyclerView.setPadding(0, 0, 0, 0);
                }
            }
        });

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again on recreation.
        viewModel.getResult().observe(getViewLifecycleOwner(), o -> handleState(o));
        RecyclerClickBinder.from(binding.recyclerView)
                .setItemClickListener((r, position, v) -> onItemClick(r, position, v));

        // First load; handleState then shows the pending indicator or fills the adapter.
        refreshNotifications();

        return rootLayout;
    }

    private void collapseMapPanel(View panel, View arrow) {
        // Duration in milliseconds equals the peek height in density-independent pixels; for
        // example, 800 px at density 2.0 gives 400 ms.
        long duration = (long) (peekHeight / panel.getContext().getResources().getDisplayMetrics().density);
        Animation mapAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the panel is hidden rather than left at zero height. Before
                // that its height shrinks linearly; halfway, an 800-pixel panel is 400 pixels
                // tall.
                if (interpolatedTime == 1.0f) {
                    panel.setVisibility(View.GONE);
                } else {
                    panel.getLayoutParams().height = peekHeight - (int) (peekHeight * interpolatedTime);
                    panel.requestLayout();
                }
            }
        };
        mapAnimation.setDuration(duration);
        panel.startAnimation(mapAnimation);

        // Turns the arrow from 90 back to 0 degrees around its centre; fill-after keeps the final
        // angle once the animation ends.
        Animation rotateAnimation = new RotateAnimation(90f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    private void refreshNotifications() {
        // A unit activity loads only its own unit's notifications; any other host loads all of
        // them.
        if (activity instanceof UnitActivity) {
            viewModel.loadNotificationsBy(activity.getUnit().getId());
        } else {
            viewModel.loadNotifications();
        }
    }

    private void expandMapPanel(View panel, View arrow) {
        long duration = (long) (peekHeight / panel.getContext().getResources().getDisplayMetrics().density);
        // Starts from zero height and made visible, so the panel grows in; on the final frame it
        // is set to exactly peekHeight.
        panel.getLayoutParams().height = 0;
        panel.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                panel.getLayoutParams().height = interpolatedTime == 1.0f ?
                        peekHeight : (int) (peekHeight * interpolatedTime);
                panel.requestLayout();
            }
        };
        animation.setDuration(duration);
        panel.startAnimation(animation);

        // Turns the arrow from 0 to 90 degrees, mirroring collapseMapPanel.
        Animation rotateAnimation = new RotateAnimation(0f, 90f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    private void handleState(Outcome outcome) {
        // A value replaces the adapter list and hides the pending indicator, an empty outcome
        // shows the indicator, and a detailed outcome hides it and stops scroll loading.
        if (outcome instanceof Outcome.ValueOutcome) {
            adapter.submitList(((Notifications) outcome.getValue()).getResponse().getData());
            activity.getPendingRequest().hide();
        }

        if (outcome instanceof Outcome.EmptyOutcome) {
            activity.getPendingRequest().show();
        }

        if (outcome instanceof Outcome.DetailedOutcome) {
            activity.getPendingRequest().hide();
            loadFailed = true;
        }
    }

    private void onItemClick(RecyclerView recyclerView, int position, View view) {
        // Reads from the view model's current list rather than the adapter, so position must index
        // the list last submitted.
        Notification notification = viewModel.getNotifications().getResponse().getData().get(position);

        // Marks the item read on the server and restyles the row at once, without waiting for the
        // response.
        if (!notification.isOpened()) {
            markAsRead(notification.getEventId());
            view.setBackgroundColor(getResources().getColor(ColorResources.colorInfo));
            view.findViewById(DrawableIds.unreadIndicator).setVisibility(View.GONE);
        }

        // Only map rows with a location expand. The state is a view tag keyed by the row's own id,
        // so a missing tag counts as collapsed.
        if ((notification.getViewType() != null && notification.getViewType().equals("map") && notification.getLocation() != null)) {
            Boolean isExpanded = (Boolean) view.getTag(view.getId());
            if (isExpanded != null && isExpanded) {
                collapseMapPanel(view.findViewById(DrawableIds.mapContainer), view.findViewById(DrawableIds.expandArrow));
                view.setTag(view.getId(), false);
            } else {
                expandMapPanel(view.findViewById(DrawableIds.mapContainer), view.findViewById(DrawableIds.expandArrow));
                view.setTag(view.getId(), true);
            }
        }
    }

    private void handleOpenResult(Response response, boolean shouldDisplayResult) {
        applyOpenResult(response, shouldDisplayResult);
    }

    private void applyOpenResult(Response response, boolean shouldDisplayResult) {
        // Requires a loaded profile and a non-null body; both callers load the profile first when
        // it is null.
        app.getProfile().setBadge(((OpenNotifications) response.body()).getResponse().getData().getBadge());

        // Only bulk opens reset the view model, reload the list and show a toast; a single
        // mark-as-read changes only the badge.
        if (shouldDisplayResult) {
            viewModel.reset();
            refreshNotifications();

            Toasty.success((Activity) activity, getResources().getString(StringIds.notificationsOpenedMessage), Toast.LENGTH_LONG, true).show();
        }
    }

    public void openAllNotifications() {
        // Shown before the call. Both failure paths hide it; on success, the reload's outcome
        // hides it.
        activity.getPendingRequest().show();

        Call<OpenNotifications> call;
        if (activity instanceof UnitActivity) {
            call = repository.openAllUnitNotifications(activity.getUnit().getId());
        } else {
            call = repository.openAllNotifications();
        }

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(Call<OpenNotifications> call, Throwable t) {
                activity.getPendingRequest().hide();

                // The message depends on app.isOnline(): a request error when online, an offline
                // message otherwise.
                if (app.isOnline()) {
                    Toasty.error((Activity) activity, getResources().getString(StringIds.requestErrorMessage), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error((Activity) activity, getResources().getString(StringIds.offlineErrorMessage), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onResponse(Call<OpenNotifications> call, Response<OpenNotifications> response) {
                if (response.body() != null) {
                    // With no profile yet, the profile is loaded first and the result applied in
                    // its callback, so the badge has somewhere to go.
                    if (app.getProfile() == null) {
                        app.loadProfile(profileResponse -> {
                            NotificationsFragment.this.handleOpenResult(response, true);
                        }, response);
                        return;
                    }
                    NotificationsFragment.this.handleOpenResult(response, true);
                } else {
                    // A null body, as Retrofit gives for an error status, hides the indicator and
                    // shows a request error.
                    activity.getPendingRequest().hide();
                    Toasty.error((Activity) activity, getResources().getString(StringIds.requestErrorMessage), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    public void markAsRead(Integer eventId) {
        // Failures are ignored. On success only the badge changes, because shouldDisplayResult is
        // false.
        repository.openUnitNotification(eventId).enqueue(new Callback<>() {
            @Override
            public void onFailure(Call<OpenNotifications> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<OpenNotifications> call, Response<OpenNotifications> response) {
                if (response.body() != null) {
                    if (app.getProfile() == null) {
                        app.loadProfile(profileResponse -> {
                            NotificationsFragment.this.handleOpenResult(response, false);
                        }, response);
                        return;
                    }
                    NotificationsFragment.this.handleOpenResult(response, false);
                }
            }
        });
    }
}
