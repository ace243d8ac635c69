/*
 * Currency model filled by Gson. Plain fields are mapped by reflection, and the nested
 * deserializer then adds the title, which the JSON keeps inside a "currencys_lang" object instead
 * of at the top level.
 */
package sk.valretix.tssmonitoring.model.Currencies;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class Currency {

    /**
     * Gson reads this from "pk_currency_id"; shortcut and title match their JSON keys by name.
     */
    @SerializedName("pk_currency_id")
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

    public static class CurrencyDeserializer implements JsonDeserializer<Currency>
    {
        @Override
        public Currency deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // A fresh Gson with no adapters registered does the reflective pass, so this call does
            // not loop back into deserialize.
            Currency currency= new Gson().fromJson(json, Currency.class);
            // An absent "currencys_lang" or "title" member makes this line throw.
            currency.setTitle(json.getAsJsonObject().getAsJsonObject("currencys_lang").get("title").getAsString());
            return currency;
        }


    }
}
