/*
 * Gson model of three text fields, each null when its key is missing; Serializable for Java
 * serialization.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Object value of a line: a person with a phone number.
 */
public class Value implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("surname")
    private String surname;
    /**
     * Kept as a String, so whatever characters the server sends, such as a leading plus or zeros,
     * come back unchanged.
     */
    @Expose
    @SerializedName("phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSurname() {
        return surname;
    }

    @Override
    public String toString() {
        return "Value{" +
                "name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
