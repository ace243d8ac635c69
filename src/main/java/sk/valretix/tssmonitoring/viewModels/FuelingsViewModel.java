/*
 * Loads a unit's fuelings from TssApi 20 at a time and merges each page into one Fuelings object,
 * published through LiveData. Each load first posts an EmptyOutcome, then a ValueOutcome with all
 * pages so far or a DetailedOutcome with an error message. reset starts paging again from page 1.
 */
package sk.valretix.tssmonitoring.viewModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.TssApi;

import app.view.Outcome;

import sk.valretix.tssmonitoring.model.Fuelings.Fuelings;

public class FuelingsViewModel extends ViewModel {
    /**
     * The next page to request, starting at 1 and advanced only after a successful response.
     */
    private int page = 1;
    // True while a page is on its way, so a second request does not ask for the same page.
    private boolean loading = false;
    private Fuelings fuelings;
    private TssApi api;
    private MutableLiveData<Outcome<Fuelings>> result;

    public FuelingsViewModel(TssApi api) {
        this.api = api;
        this.result = new MutableLiveData<>();
    }

    /**
     * For example, the first success stores the page 1 body and moves page to 2. The second
     * success appends its data to the stored list and returns that same object.
     */
    private Outcome<Fuelings> toUiState(Response<Fuelings> response) {
        Outcome<Fuelings> result;

        if (response.isSuccessful()) {
            Fuelings f = response.body();
            ++page;
            if (this.fuelings == null) {
                this.fuelings = f;
            } else {
                // The data list of the first stored page grows, so observers holding an earlier
                // value see the new items too.
                this.fuelings.getResponse().getData().addAll(f.getResponse().getData());
            }

            result = new Outcome.ValueOutcome<>(this.fuelings == null ? f : this.fuelings);
        } else {
            // page is not advanced on an HTTP error, so the next load asks for the same page
            // again.
            result = new Outcome.DetailedOutcome<>(null, response.message());
        }
        return result;
    }

    public MutableLiveData<Outcome<Fuelings>> getResult() {
        return result;
    }

    /**
     * page and the stored data are not tied to unitId, so reset must be called before loading
     * another unit.
     */
    public void loadFuelings(String unitId) {
        if (loading) return;
        loading = true;
        Call<Fuelings> apiCall = this.api.getRecentFuelings(unitId, page, 20);
        // postValue delivers only the latest value, so a fast response can replace this
        // EmptyOutcome before observers see it.
        this.result.postValue(new Outcome.EmptyOutcome<>());
        apiCall.enqueue(new Callback<Fuelings>() {
            @Override
            public void onResponse(Call<Fuelings> call, Response<Fuelings> response) {
                // Cleared before posting, so an observer reacting to the result can start the next
                // page.
                loading = false;
                result.postValue(FuelingsViewModel.this.toUiState(response));
            }

            @Override
            public void onFailure(Call<Fuelings> call, Throwable errorInfo) {
                loading = false;
                String errMessage = errorInfo == null ? "unknown error" : errorInfo.getMessage();
                Outcome<Fuelings> errorUiState = new Outcome.DetailedOutcome<>(null, errMessage);
                result.postValue(errorUiState);
            }
            
        });
    }

    /**
     * Leaves loading and the last posted result unchanged.
     */
    public void reset() {
        page = 1;
        this.fuelings = null;
    }
}
