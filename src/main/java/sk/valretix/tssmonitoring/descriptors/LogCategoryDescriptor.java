/*
 * Wraps a single category string. Its nested Gson serializer writes the descriptor to JSON as a
 * bare string primitive, not as an object with a category field.
 */
package sk.valretix.tssmonitoring.descriptors;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LogCategoryDescriptor {
    private String category;

    public LogCategoryDescriptor(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Serialize the object to JSON
     */
    static class Serializer implements JsonSerializer<LogCategoryDescriptor> {
        @Override
        public JsonElement serialize(LogCategoryDescriptor descriptor, Type types, JsonSerializationContext context) {
            // A null category makes the serializer return null rather than a JsonPrimitive, so no
            // string is produced.
            if (descriptor.category == null) {
                return null;
            }
            return new JsonPrimitive(descriptor.category);
        }
    }
}
