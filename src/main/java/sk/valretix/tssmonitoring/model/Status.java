/*
 * Gson model of the status object that each response class in this package tree reads from the
 * "status" key.
 */
package sk.valretix.tssmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status of an API response; code 0 means success.
 */
public class Status implements Serializable {
    private final static long serialVersionUID = 1L;
    @Expose
    @SerializedName("code")
    private Integer code;

    /**
     * Null when the key is absent; unboxing it straight to int would then throw.
     */
    public Integer getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Status{" +
                "code=" + code +
                '}';
    }
}
