/*
 * Request body describing a device: its token plus system, system version, producer, model, name
 * and language, each under a device_ prefixed JSON key.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class FirebaseRequest {

    @SerializedName("device_token")
    private String token;
    @SerializedName("device_system")
    private String system;
    @SerializedName("device_system_version")
    private String version;
    @SerializedName("device_producer")
    private String producer;
    @SerializedName("device_model")
    private String model;
    @SerializedName("device_name")
    private String name;
    @SerializedName("device_language")
    private String language;

    /**
     * Takes all seven values in the same order as the fields are declared.
     */
    public FirebaseRequest(String token, String system, String version, String producer, String model, String name, String language) {
        this.token = token;
        this.system = system;
        this.version = version;
        this.producer = producer;
        this.model = model;
        this.name = name;
        this.language = language;
    }

    /**
     * Fills only the token; the six descriptive fields remain null.
     */
    public FirebaseRequest(String token) {
        this.token = token;
    }
}
