/*
 * Models one fuel card transaction for a RecyclerView list: product title, price with its currency
 * shortcut, quantity with its unit shortcut, and a timestamp. FuelingDeserializer lets a fresh
 * Gson fill the annotated fields, then reads date_timestamp_ts, which holds epoch seconds as a
 * string, into dateTime. DIFF_CALLBACK lets DiffUtil match rows by pkFuelCardsDataId and redraw a
 * row only when equals, which compares every field, reports a change.
 */
package sk.valretix.tssmonitoring.model.Fuelings;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

public class Fueling {
    /**
     * DiffUtil calls areItemsTheSame first and asks areContentsTheSame only for pairs that it
     * accepted.
     */
    public static final DiffUtil.ItemCallback<Fueling> DIFF_CALLBACK = new DiffUtil.ItemCallback<Fueling>() {
        @Override
        public boolean areContentsTheSame(Fueling oldItem, Fueling newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Fueling oldItem, Fueling newItem) {
            // Objects.equals makes two rows whose ids are both null count as the same item.
            return Objects.equals(oldItem.getPkFuelCardsDataId(), newItem.getPkFuelCardsDataId());
        }
    };
    @SerializedName("pk_fuel_cards_data_id")
    private String pkFuelCardsDataId;
    @SerializedName("products_lang_title")
    private String productsLangTitle;
    private Double price;
    @SerializedName("currencys_shortcut")
    private String currencysShortcut;
    private Double quantity;
    @SerializedName("quantitys_shortcut")
    private String quantitysShortcut;
    /**
     * Set by FuelingDeserializer after the Gson pass; getDateTime needs it to be non-null.
     */
    private ZonedDateTime dateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Fueling fueling = (Fueling) o;
        // ZonedDateTime.equals also compares the zone, so the same instant stored in two zones
        // makes two objects unequal. hashCode uses the same seven fields to stay consistent with
        // equals.
        return Objects.equals(pkFuelCardsDataId, fueling.pkFuelCardsDataId) &&
                Objects.equals(productsLangTitle, fueling.productsLangTitle) &&
                Objects.equals(price, fueling.price) &&
                Objects.equals(currencysShortcut, fueling.currencysShortcut) &&
                Objects.equals(quantity, fueling.quantity) &&
                Objects.equals(quantitysShortcut, fueling.quantitysShortcut) &&
                Objects.equals(dateTime, fueling.dateTime);
    }

    public String getCurrencysShortcut() {
        return currencysShortcut;
    }

    public ZonedDateTime getDateTime() {
        // Converts to the device's current default zone on every call, while the stored value
        // keeps the zone that setDateTime received. Throws NullPointerException if dateTime was
        // never set.
        return dateTime.withZoneSameInstant(ZoneId.systemDefault());
    }

    public String getPkFuelCardsDataId() {
        return pkFuelCardsDataId;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductsLangTitle() {
        return productsLangTitle;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getQuantitysShortcut() {
        return quantitysShortcut;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pkFuelCardsDataId, productsLangTitle, price, currencysShortcut, quantity, quantitysShortcut, dateTime);
    }

    public void setDateTime(ZonedDateTime dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "Fueling{" +
                "pkFuelCardsDataId='" + pkFuelCardsDataId + '\'' +
                ", productsLangTitle='" + productsLangTitle + '\'' +
                ", price=" + price +
                ", currencysShortcut='" + currencysShortcut + '\'' +
                ", quantity=" + quantity +
                ", quantitysShortcut='" + quantitysShortcut + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }

    public static class FuelingDeserializer implements JsonDeserializer<Fueling> {
        @Override
        public Fueling deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            final Gson gson = new Gson();
            // A new Gson is used because context.deserialize for Fueling would re-enter this
            // deserializer.
            Fueling result = gson.fromJson(json, Fueling.class);

            // The timestamp is sent in epoch seconds
            ZonedDateTime zdt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(Long.parseLong(json.getAsJsonObject().get("date_timestamp_ts").getAsString())), ZoneId.systemDefault());
            // For the string "60", the parse above gives an instant one minute after the epoch. A
            // missing key throws NullPointerException and a non-numeric string throws
            // NumberFormatException.
            result.setDateTime(zdt);

            return result;
        }
    }
}
