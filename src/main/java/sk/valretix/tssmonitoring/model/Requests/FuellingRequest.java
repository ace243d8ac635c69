/*
 * Request body for a fuelling entry. It holds the unit, currency, product and quantity ids, the
 * price and quantity, an address, two timestamps and the is_full flag, all serialised under the
 * annotated snake_case keys.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class FuellingRequest {

    @SerializedName("fk_currency_id")
    private String currencyId;
    @SerializedName("price")
    private String price;
    @SerializedName("fk_product_id")
    private String productId;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("fk_quantity_id")
    private String quantityId;
    @SerializedName("fk_unit_id")
    private String unitId;
    /**
     * The JSON key is spelled adresse, so this field serialises under exactly that name.
     */
    @SerializedName("adresse")
    private String address;
    @SerializedName("liters")
    private String liters;
    @SerializedName("percents")
    private String percents;
    @SerializedName("vat_rate")
    private String vatRate;
    @SerializedName("price_without_vat")
    private String priceWithoutVat;
    @SerializedName("date_timestamp")
    private String dateTimestamp;
    @SerializedName("date_timestamp_cost")
    private String dateTimestampCost;
    /**
     * An Integer rather than a boolean, so it is written as a number, exactly as passed in.
     */
    @SerializedName("is_full")
    private Integer isFull;

    /**
     * The parameter order differs from the field order: unitId comes first, and the two timestamps
     * come before price. Callers must match this order because every parameter is a String except
     * the last.
     */
    @SuppressWarnings("WeakerAccess")
    public FuellingRequest(String unitId, String currencyId, String dateTimestamp, String dateTimestampCost, String price, String productId, String quantity, String quantityId, String address, Integer isFull) {
        this.currencyId = currencyId;
        this.price = price;
        this.productId = productId;
        this.quantity = quantity;
        this.quantityId = quantityId;
        this.unitId = unitId;
        this.address = address;
        // Liters, percents, VAT rate and price without VAT are always sent as empty strings, never
        // null.
        this.liters = "";
        this.percents = "";
        this.vatRate = "";
        this.priceWithoutVat = "";
        this.dateTimestamp = dateTimestamp;
        this.dateTimestampCost = dateTimestampCost;
        this.isFull = isFull;
    }


}
