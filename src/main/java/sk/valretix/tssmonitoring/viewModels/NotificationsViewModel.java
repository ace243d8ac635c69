/*
 * Pages through notifications from TssApi, either for all units or for one unit, 20 per page. Each
 * successful page is merged into one Notifications object that is published through LiveData. Each
 * load first posts an EmptyOutcome, then a ValueOutcome or a DetailedOutcome with an error
 * message. Both loaders share the page counter and the stored data, so reset must be called before
 * switching source.
 */
package sk.valretix.tssmonitoring.viewModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.TssApi;

import app.view.Outcome;

import sk.valretix.tssmonitoring.model.Notifications.Notifications;

public class NotificationsViewModel extends ViewModel {
    /**
     * Shared by loadNotifications and loadNotificationsBy and advanced only after a successful
     * response.
     */
    private int page = 1;
    private Notifications notifications;
    private TssApi api;
    private MutableLiveData<Outcome<Notifications>> result;

    public NotificationsViewModel(TssApi api) {
        this.api = api;
        this.result = new MutableLiveData<>();
    }

    /**
     * The first success stores the body. Later successes append their data to the stored list, and
     * that object is what gets published.
     */
    private Outcome<Notifications> toUiState(Response<Notifications> response) {
        Outcome<Notifications> result;

        if (response.isSuccessful()) {
            Notifications notifications = response.body();
            ++page;
            if (this.notifications == null) {
                this.notifications = notifications;
            } else {
                this.notifications.getResponse().getData().addAll(notifications.getResponse().getData());
            }

            result = new Outcome.ValueOutcome<>(this.notifications == null ? notifications : this.notifications);
        } else {
            result = new Outcome.DetailedOutcome<>(null, response.message());
        }
        return result;
    }

    /**
     * Null before the first successful page and after reset.
     */
    public Notifications getNotifications() {
        return notifications;
    }

    public MutableLiveData<Outcome<Notifications>> getResult() {
        return result;
    }

    /**
     * No in-flight guard here, so two quick calls can request the same page.
     */
    public void loadNotifications() {
        Call<Notifications> apiCall = this.api.getAllUnitNotifications(page, 20);
        this.result.postValue(new Outcome.EmptyOutcome<>());
        apiCall.enqueue(new Callback<Notifications>() {
            @Override
            public void onResponse(Call<Notifications> call, Response<Notifications> response) {
                result.postValue(NotificationsViewModel.this.toUiState(response));
            }

            @Override
            public void onFailure(Call<Notifications> call, Throwable errorInfo) {
                String errMessage = errorInfo == null ? "unknown error" : errorInfo.getMessage();
                // Unlike loadNotificationsBy, this failure path also writes to the log.
                Log.e("Northwind", "Chyba " + errMessage);
                errorInfo.printStackTrace();
                Outcome<Notifications> errorUiState = new Outcome.DetailedOutcome<>(null, errMessage);
                result.postValue(errorUiState);
            }
        });
    }

    /**
     * Same flow as loadNotifications, but limited to one unit's notifications.
     */
    public void loadNotificationsBy(String unitId) {
        Call<Notifications> apiCall = this.api.getUnitNotifications(unitId, page, 20);
        this.result.postValue(new Outcome.EmptyOutcome<>());
        apiCall.enqueue(new Callback<Notifications>() {
            @Override
            public void onResponse(Call<Notifications> call, Response<Notifications> response) {
                result.postValue(NotificationsViewModel.this.toUiState(response));
            }

            @Override
            public void onFailure(Call<Notifications> call, Throwable errorInfo) {
                String errMessage = errorInfo == null ? "unknown error" : errorInfo.getMessage();
                Outcome<Notifications> errorUiState = new Outcome.DetailedOutcome<>(null, errMessage);
                result.postValue(errorUiState);
            }
        });
    }

    /**
     * A request that is still in flight is not cancelled by this.
     */
    public void reset() {
        page = 1;
        this.notifications = null;
    }
}
