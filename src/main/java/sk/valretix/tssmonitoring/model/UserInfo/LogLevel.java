/*
 * Log levels read from lowercase JSON strings such as "crash" and "debug".
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.SerializedName;

public enum LogLevel {
    @SerializedName("crash")
    CRASH,
    @SerializedName("error")
    ERROR,

    @SerializedName("channel")
    CHANNEL,
    @SerializedName("service")
    SERVICE,
    @SerializedName("debug")
    DEBUG
}
