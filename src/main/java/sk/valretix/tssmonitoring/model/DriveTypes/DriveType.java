/*
 * Drive category with its JSON keys mapped by Gson. One constructor builds a title-only type. The
 * other marks the type private and ties it to a customer id. In both cases the id stays null until
 * setId is called.
 */
package sk.valretix.tssmonitoring.model.DriveTypes;

import com.google.gson.annotations.SerializedName;

public class DriveType {

    @SerializedName("pk_drive_custom_type_id")
    private String Id;
    private String color;
    private String title;
    private String note;
    @SerializedName("fk_customer_id")
    private String customerId;
    @SerializedName("is_private")
    private boolean isPrivate;

    /**
     * Leaves color, note and customerId null and isPrivate false.
     */
    public DriveType(String title)
    {
        Id = null;
        this.title = title;
    }

    /**
     * Id is not assigned here, so it remains null until setId.
     */
    public DriveType(String title, String note, String customerId)
    {
        this.title = title;
        this.note = note;
        this.customerId = customerId;
        isPrivate  = true;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString() {
        return "DriveType{" +
                "Id='" + Id + '\'' +
                ", color='" + color + '\'' +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                ", customerId='" + customerId + '\'' +
                ", isPrivate=" + isPrivate +
                '}';
    }
}
