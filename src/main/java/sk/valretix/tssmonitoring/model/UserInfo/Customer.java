/*
 * Gson model of a customer with its id, its name and the list of centers it owns, read from
 * "data". The accessors only read and write these three fields.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Customer {
    @Expose
    @SerializedName("fk_customer_id")
    private String customerId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Its elements are Center objects rather than customers, and the field stays null when "data"
     * is absent.
     */
    @Expose
    @SerializedName("data")
    private List<Center> data = null;

    /**
     *
     * @return
     *     The customerId
     */

    public String getCustomerId() {
        return customerId;
    }


    /**
     *
     * @param customerId
     *     The fk_customer_id
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     *     The data
     */
    public List<Center> getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(List<Center> data) {
        this.data = data;
    }

    /**
     * Builds the text from the id, the name and the center list, and the centers format themselves
     * through Center.toString.
     */
    @Override
    public String toString(){
        return "Customer{" +
                "customerId='" + customerId + '\'' +
                ", name='" + name + '\'' +
                ", data=" + data +
                '}';
    }
}
