package sk.valretix.tssmonitoring.model.Currencies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the currencies request, holding the status and data under "response".
 */
public class Currencies {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private CurrenciesResponse response;

    public CurrenciesResponse getResponse() {
        return response;
    }
}
