/*
 * Describes the sending device inside a log upload: token, system, system version, producer,
 * model, name, app version and app code. Only system_version and app_version get snake_case keys;
 * the other fields serialise under their field names.
 */
package sk.valretix.tssmonitoring.model.Requests.Logs;

import com.google.gson.annotations.SerializedName;

public class Device {

    private String token;
    private String system;
    @SerializedName("system_version")
    private String systemVersion;
    private String producer;
    private String model;
    private String name;
    @SerializedName("app_version")
    private String appVersion;
    /**
     * Has no annotation, so it serialises as appCode, in camel case unlike its two annotated
     * neighbours.
     */
    private String appCode;

    public Device(String token, String system, String systemVersion, String producer, String model, String name, String appVersion, String appCode) {
        this.token = token;
        this.system = system;
        this.systemVersion = systemVersion;
        this.producer = producer;
        this.model = model;
        this.name = name;
        this.appVersion = appVersion;
        this.appCode = appCode;
    }
    /**
     * Delegates to the full constructor with a null token.
     */
    public Device(String system, String systemVersion, String producer, String model, String name, String appVersion, String appCode) {
        this(null,system,systemVersion,producer,model,name, appVersion, appCode);
    }

}
