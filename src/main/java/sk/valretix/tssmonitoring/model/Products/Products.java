package sk.valretix.tssmonitoring.model.Products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the products request, holding the status and data under "response".
 */
public class Products {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private ProductsResponse response;

    public ProductsResponse getResponse() {
        return response;
    }
}
