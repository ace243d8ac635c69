/*
 * Request body that names one id in the online-features list and sets online-features-data to
 * true.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UnitOnlineDriveRequest {

    @SerializedName("online-features")
    private List<String> ids;
    @SerializedName("online-features-data")
    private Boolean data;

    /**
     * The list always holds exactly the one id given, even when that id is null.
     */
    public UnitOnlineDriveRequest(String id){
        this.ids = new ArrayList<>();
        this.ids.add(id);
        this.data = true;
    }
}
