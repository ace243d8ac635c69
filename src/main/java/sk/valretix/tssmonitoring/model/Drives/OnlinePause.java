/*
 * Pause within a drive still in progress, built from "online_pause" entries with the same fields
 * as OnlineDrive. Duration and address stay null, so getDuration(Resources) returns "". getType
 * reports 4.
 */
package sk.valretix.tssmonitoring.model.Drives;

import java.time.ZonedDateTime;
import java.util.Set;

public class OnlinePause extends DriveState
{
    private String id;

    private Integer driveType;

    public OnlinePause( Boolean gps, String id, ZonedDateTime startDateTime, Integer driveType, Set<PermissionDrives> permissions)
    {
        super.gps = gps;
        this.id = id;
        super.startDateTime = startDateTime;
        this.driveType = driveType;
        super.permissionsDrives = permissions;
    }

    public Integer getDriveType() {
        return driveType;
    }


    @Override
    public int getType() {
        return 4;
    }

}
