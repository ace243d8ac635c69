/*
 * Represents a key/type pair whose "value" can arrive either as an object or as a string, and
 * supplies a Gson deserializer that puts the value into valueObj or valueStr. At most one of the
 * two is set and the other stays null.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

public class Line implements Serializable {
    private String key;
    private String type;
    /**
     * These names differ from the JSON key "value", so reflection alone never fills them from it;
     * only LineDeserializer does.
     */
    private Value valueObj;
    private String valueStr;

    
    public String getKey() {
        return key;
    }

    
    public String getType() {
        return type;
    }

    
    public Value getValueObj() {
        return valueObj;
    }

    
    public String getValueStr() {
        return valueStr;
    }

    public void setValueObj(Value valueObj) {
        this.valueObj = valueObj;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    @Override
    public String toString() {
        return "Line{" +
                "key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", valueObj=" + valueObj +
                ", valueStr='" + valueStr + '\'' +
                '}';
    }

    public static class LineDeserializer implements JsonDeserializer<Line> {

        @Override
        public Line deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            // Uses a fresh Gson rather than the context, so this deserializer is not invoked again
            // for Line.class, which would recurse without end if it were registered. Key and type
            // are matched by field name.
            Gson gson = new Gson();
            Line line = gson.fromJson(json, Line.class);

            // "value" is either a nested object or a plain string
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("value")) {
                if(jsonObject.get("value").isJsonObject()){
                    line.setValueObj(gson.fromJson(jsonObject.get("value"), Value.class));
                }
                else{
                    // Non-object values are read as text, so 12 becomes "12" and true becomes
                    // "true".
                    line.setValueStr(jsonObject.get("value").getAsString());
                }
            }

            return line;
        }
    }
}
