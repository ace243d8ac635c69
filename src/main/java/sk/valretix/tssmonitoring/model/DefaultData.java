package sk.valretix.tssmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data of a plain API answer; a non-null error (e.g. "CAR_IN_DRIVE") means the request failed.
 */
public class DefaultData implements Serializable {
    /**
     * A fixed id keeps serialized instances readable after fields are added.
     */
    private final static long serialVersionUID = 1L;
    @Expose
    @SerializedName("error")
    private String error;

    /**
     * This is null when "error" is missing or JSON null, and that counts as success.
     */
    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "DefaultData{" +
                "error='" + error + '\'' +
                '}';
    }
}
