package sk.valretix.tssmonitoring.model.Currencies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the currencies data. Both stay null when their keys are absent.
 */
public class CurrenciesResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private List<Currency> data = null;

    /**
     * This is the list Gson built. An empty JSON array gives an empty list, not null.
     */
    public List<Currency> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}
