/*
 * Gson model of a driver's name and surname; Serializable, so it can go through Java serialization
 * with the objects that hold it.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A driver, read from "driver" or "master_driver".
 */
public class Person implements Serializable {
    /**
     * Both fields stay null when their key is missing, and toString then prints the word null for
     * them.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("surname")
    private String surname;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    @Override
    public String toString() {
        return "Person{" +
                "name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                '}';
    }
}
