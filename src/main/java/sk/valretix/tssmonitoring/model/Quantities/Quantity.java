/*
 * Models a quantity read from JSON with Gson, with its id taken from pk_quantity_id. The nested
 * deserializer maps the flat fields first and then overwrites the title with the one inside the
 * quantitys_lang object.
 */
package sk.valretix.tssmonitoring.model.Quantities;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class Quantity {

    @SerializedName("pk_quantity_id")
    private String Id;
    private String shortcut;
    private String title;

    public String getId() {
        return Id;
    }

    public String getShortcut() {
        return shortcut;
    }

    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Currency{" +
                "Id='" + Id + '\'' +
                ", shortcut='" + shortcut + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public static class QuantityDeserializer implements JsonDeserializer<Quantity> {

        @Override
        public Quantity deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            // A new Gson knows nothing of this deserializer, so mapping the flat fields here
            // cannot recurse into it.
            final Quantity quantity = new Gson().fromJson(json, Quantity.class);
            // Reads quantitys_lang.title, so that nested object and its title must exist in the
            // input.
            quantity.setTitle(json.getAsJsonObject().getAsJsonObject("quantitys_lang").get("title").getAsString());
            return quantity;
        }

    }
}
