package app.data;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory key/value store shared by the screens for the life of the process: one screen puts a
 * value (DRIVES, POSITION, DRIVE_ID, ...) and the next one reads it.
 */
public class Prefs {

    /**
     * Created on the first getInstance call and then kept; nothing in this class clears it or its
     * values.
     */
    private static Prefs instance;

    private final Map<String, Object> values = new HashMap<>();

    private Prefs() {
    }

    public static synchronized Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    /**
     * A key never put gives null.
     */
    public Object get(String key) {
        // Callers cast the result themselves, so each key must be put with the type its readers
        // expect.
        return values.get(key);
    }

    public void put(String key, Object value) {
        // Putting a key again replaces the old value; a stored null reads back the same as a key
        // never put.
        values.put(key, value);
    }
}
