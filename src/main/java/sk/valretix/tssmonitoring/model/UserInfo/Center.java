/*
 * Gson model of a center, holding its id, its name and a nested list of child centers in "data",
 * so the centers can form a tree. The Expose annotations take effect only when Gson is set to
 * exclude fields that lack them.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Center {
    @Expose
    @SerializedName("fk_center_id")
    private String centerId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Stays null when the JSON has no "data" key; each element can carry its own nested data.
     */
    @Expose
    @SerializedName("data")
    private List<Center> data = null;


    /**
     * 
     * @return
     *     The centerId
     */
    public String getCenterId() {
        return centerId;
    }

    /**
     * 
     * @param centerId
     *     The fk_center_id
     */
    public void setCenterId(String centerId) {
        this.centerId = centerId;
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
     * Prints the nested list recursively through each child's toString.
     */
    @Override
    public String toString(){
        return "Center{" +
                "centerId='" + centerId + '\'' +
                ", name='" + name + '\'' +
                ", data=" + data +
                '}';
    }
}
