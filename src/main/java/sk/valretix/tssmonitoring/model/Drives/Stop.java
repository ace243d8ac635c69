/*
 * Stationary stop built by DrivesResponse from "stop" entries. It holds the shared DriveState
 * fields plus a location, a fuelling flag and a counter, but no distance or consumption. getType
 * returns 1.
 */
package sk.valretix.tssmonitoring.model.Drives;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Set;

import sk.valretix.tssmonitoring.model.Location;

public class Stop extends DriveState
{
    /**
     * True only when JSON "fuel_import" was present and non-empty.
     */
    private boolean fueling;
    private Location location;
    /**
     * Boxed so a missing "counter" stays null.
     */
    private Integer counter;

    /**
     * The duration here comes from JSON "time" and the address from "geo_localization"; either may
     * be null.
     */
    public Stop(Duration duration, Boolean gpsSignal, String startAddress,
                 Location location, ZonedDateTime startDateTime, boolean fueling, Integer counter, Set<PermissionDrives> permissions) {

        super.duration = duration;
        super.gps = gpsSignal;
        super.startAddress = startAddress;
        this.location = location;
        super.startDateTime = startDateTime;
        this.fueling = fueling;
        this.counter = counter;
        super.permissionsDrives = permissions;

    }

    public Integer getCounter() {
        return counter;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasFueling() {
        return fueling;
    }

    @Override
    public String toString() {
        return "Stop{" +
                "location=" + location +
                ", fueling=" + fueling +
                ", counter=" + counter +
                ", duration=" + duration +
                ", gps=" + gps +
                ", startAddress='" + startAddress + '\'' +
                ", startDateTime=" + startDateTime +
                '}';
    }

    @Override
    public int getType() {
        return 1;
    }
}
