/*
 * Group kinds as Gson reads them from "center" and "customer".
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.SerializedName;

public enum GroupType {
    @SerializedName("center")
    CENTER,
    @SerializedName("customer")
    CUSTOMER
}
