package sk.valretix.tssmonitoring.model.Requests.Logs;

import com.google.gson.annotations.SerializedName;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import sk.valretix.tssmonitoring.descriptors.LogCategoryDescriptor;
import sk.valretix.tssmonitoring.descriptors.LogLevelDescriptor;

@Entity
public class MyLog {
    /**
     * Public and mutable so the DAO can set it after reading a row. The value 0 marks an entry not
     * yet stored; inserting it lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    private Double time;
    private LogLevelDescriptor level;
    /**
     * Serialised as class in JSON, while the database column keeps the name category.
     */
    @SerializedName("class")
    private LogCategoryDescriptor category;
    private String message;
    private String comment;
    @SerializedName("payload_type")
    private String payloadType;
    /**
     * Stored in the database as a single text column by LogDao_Impl through LogSerializer.
     */
    @SerializedName("payload")
    private Payload payload;

    public MyLog(Double time, LogLevelDescriptor level, LogCategoryDescriptor category, String message, String comment, String payloadType, Payload payload) {
        this.time = time;
        this.level = level;
        this.category = category;
        this.message = message;
        this.comment = comment;
        this.payloadType = payloadType;
        this.payload = payload;
    }

    /**
     * Leaves payloadType null.
     */
    public MyLog(Double time, LogLevelDescriptor level, LogCategoryDescriptor category, String message, String comment, Payload payload) {
        this(time,level,category,message,comment,null,payload);
    }

    /**
     * Wraps the respond text in a Payload whose unit id and command are null, and leaves
     * payloadType null. getCommandLogs therefore never keeps entries built this way.
     */
    public MyLog(Double time, LogLevelDescriptor level, LogCategoryDescriptor category, String message, String comment,String respond) {
        this(time,level,category,message,comment,null,new Payload(null,null,respond));
    }

    public LogCategoryDescriptor getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    public LogLevelDescriptor getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public Double getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "MyLog{" +
                "time=" + time +
                ", level=" + level +
                ", category=" + category +
                ", message='" + message + '\'' +
                ", comment='" + comment + '\'' +
                ", payloadType='" + payloadType + '\'' +
                ", payload='" + payload + '\'' +
                '}';
    }
}
