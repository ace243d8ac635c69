/*
 * A mutable holder for a status string that counts as online only when the status is exactly
 * "online".
 */
package sk.valretix.tssmonitoring.descriptors;

public class OnlineStatusDescriptor {

    private String status;

    public OnlineStatusDescriptor(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOnline() {
        // Throws NullPointerException when status is null. The match is case-sensitive, so
        // "Online" gives false.
        return getStatus().equals("online");
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
