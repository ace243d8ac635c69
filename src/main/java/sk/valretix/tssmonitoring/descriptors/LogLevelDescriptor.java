/*
 * Holds one log level string. The nested Gson serializer outputs it as a plain JSON string
 * primitive instead of an object wrapping a level field.
 */
package sk.valretix.tssmonitoring.descriptors;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LogLevelDescriptor {
    private String level;

    public LogLevelDescriptor(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Serialize the object to JSON
     */
    static class Serializer implements JsonSerializer<LogLevelDescriptor> {
        @Override
        public JsonElement serialize(LogLevelDescriptor descriptor, Type types, JsonSerializationContext context) {
            // With a null level the serializer returns null and builds no primitive.
            if (descriptor.level == null) {
                return null;
            }
            return new JsonPrimitive(descriptor.level);
        }
    }
}
