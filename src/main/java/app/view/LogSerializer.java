/*
 * Static helpers convert log category and level names to and from their descriptors and turn a
 * Payload into text and back. Two instance methods map a ValueHistory to and from JSON with Gson.
 */
package app.view;

import com.google.gson.Gson;

import spotlight.ValueHistory;

import sk.valretix.tssmonitoring.descriptors.LogCategoryDescriptor;
import sk.valretix.tssmonitoring.descriptors.LogLevelDescriptor;
import sk.valretix.tssmonitoring.model.Requests.Logs.Payload;

public class LogSerializer {

    /**
     * A null payload becomes an empty string, which parsePayload in turn maps back to null.
     */
    public static String payloadToString(Payload payload) {
        if (payload == null) {
            return "";
        }
        return payload.toString();
    }


    public static LogCategoryDescriptor toCategoryDescriptor(String categoryName) {
        return new LogCategoryDescriptor(categoryName);
    }


    public static String getCategoryName(LogCategoryDescriptor categoryDescriptor) {
        return categoryDescriptor.getCategory();
    }

    public static LogLevelDescriptor toLevelDescriptor(String levelName) {
        return new LogLevelDescriptor(levelName);
    }


    public static String getLevelName(LogLevelDescriptor levelDescriptor) {
        return levelDescriptor.getLevel();
    }

    public static Payload parsePayload(String payloadStr) {
        if (payloadStr != null && !payloadStr.isEmpty()) {
            // Splitting on braces, equals signs and commas turns text such as
            // Payload{fk_unit_id=7, command=ping, respond=ok} into tokens in which each key is
            // followed by its value (7, ping, ok); keys keep their leading space, which is why
            // contains is used rather than equals.
            String[] fields = payloadStr.split("[{}=,]");
            String fkUnitId = "";
            String respond = "";
            String command = "";
            // A key absent from the text leaves its field as an empty string.
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].contains("fk_unit_id")) {
                    fkUnitId = fields[i + 1];
                } else if (fields[i].contains("command")) {
                    command = fields[i + 1];
                } else if (fields[i].contains("respond")) {
                    respond = fields[i + 1];
                }
            }
            return new Payload(fkUnitId, command, respond);
        }

        return null;
    }


    public String toJson(ValueHistory valueHistory) {
        Gson gson = new Gson();
        return gson.toJson(valueHistory);
    }


    public ValueHistory fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ValueHistory.class);
    }
}
