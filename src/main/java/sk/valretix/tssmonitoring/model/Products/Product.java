/*
 * Models a product read from JSON with Gson. The id comes from the pk_product_id key, and shortcut
 * and title come from keys of the same name. The nested deserializer then replaces the title with
 * the one found inside the products_lang object.
 */
package sk.valretix.tssmonitoring.model.Products;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class Product {
    @SerializedName("pk_product_id")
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

    public static class ProductDeserializer implements JsonDeserializer<Product> {

        @Override
        public Product deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            // A fresh Gson has no custom adapters registered, so this call maps the plain fields
            // without invoking this deserializer again.
            final Product product = new Gson().fromJson(json, Product.class);
            // The products_lang object must be present with a title member, or the chained lookups
            // fail before the title can be set.
            product.setTitle(json.getAsJsonObject().getAsJsonObject("products_lang").get("title").getAsString());
            return product;
        }

    }
}
