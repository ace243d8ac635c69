/*
 * Upload body that pairs a Device with a list of MyLog entries, serialised by Gson under the keys
 * device and logs.
 */
package sk.valretix.tssmonitoring.model.Requests.Logs;

import java.util.ArrayList;
import java.util.List;

public class LogsRequest {

    private Device device;
    private List<MyLog> logs;

    public LogsRequest(Device device, List<MyLog> list) {
        this.device = device;
        this.logs = list;
    }

    /**
     * Filters the list passed in, not the stored one, keeping entries whose payload type equals
     * "command" exactly. A null payload type is skipped before equals is called, and a different
     * letter case counts as no match. Returns a new list, which is empty when nothing matches.
     */
    public List<MyLog> getCommandLogs(List<MyLog> logs){
        List<MyLog> myLogs = new ArrayList<>();
        for(MyLog ml : logs){
            if(ml.getPayloadType() != null){
                if(ml.getPayloadType().equals("command")){
                    myLogs.add(ml);
                }
            }
        }
        return myLogs;
    }

    @Override
    public String toString() {
        return "LogsRequest{" +
                "device=" + device +
                ", logs=" + logs.toString() +
                '}';
    }
}
