/*
 * Drive still in progress. It keeps only the GPS flag, start time and permissions from DriveState,
 * plus an id and the 0/1/4 drive type code. Duration stays null, so getDuration(Resources) returns
 * "". getType reports 3.
 */
package sk.valretix.tssmonitoring.model.Drives;

import java.time.ZonedDateTime;
import java.util.Set;

public class OnlineDrive extends DriveState
{
    private String id;

    private Integer driveType;

    public OnlineDrive( Boolean gps, String id, ZonedDateTime startDateTime, Integer driveType, Set<PermissionDrives> permissions)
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
        return 3;
    }
}
