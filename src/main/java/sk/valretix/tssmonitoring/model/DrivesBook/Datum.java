package sk.valretix.tssmonitoring.model.DrivesBook;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the drivebook overview; the day is written as "yyyy-MM-dd".
 */
public class Datum {
    @SerializedName("day")
    String day;

    /**
     * The raw string as sent. Parsing the "yyyy-MM-dd" form is up to the caller.
     */
    public String getDay() {
        return day;
    }

    @Override
    public String toString() {
        return "Datum{" +
                "day='" + day + '\'' +
                '}';
    }
}
