/*
 * Stationary interval built by DrivesResponse from "pause" entries. Besides the shared DriveState
 * fields, it keeps a distance read from "drive_length", a location, a fuelling flag, a counter, a
 * consumption value and a color string taken from the JSON as is. getType returns 2, which
 * separates it from Stop (1), although both carry a location and a counter.
 */
package sk.valretix.tssmonitoring.model.Drives;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Set;

import sk.valretix.tssmonitoring.model.Location;

public class Pause extends DriveState
{
    /**
     * True only when JSON "fuel_import" was present and non-empty.
     */
    private boolean fuelling;
    /**
     * Protected, so subclasses and classes of this package can read it directly.
     */
    protected Double consumption;
    private Double distance;
    private Integer counter;
    /**
     * Raw "time_color" text from the reply; its format is not checked here.
     */
    private String color;
    /**
     * Null when the entry had no "gps" object.
     */
    private Location location;

    public Pause(Duration duration, Boolean gpsSignal, String startAddress, Double distance,
                 Location location,
                 ZonedDateTime startDateTime, boolean fueling, Integer counter, Double consumption, String color, Set<PermissionDrives> permissions)
    {
        super.duration = duration;
        super.gps = gpsSignal;
        super.startAddress = startAddress;
        this.distance = distance;
        this.location = location;
        super.startDateTime = startDateTime;
        this.fuelling = fueling;
        this.counter = counter;
        this.consumption = consumption;
        this.color = color;
        super.permissionsDrives = permissions;
    }

    public String getColor() {
        return color;
    }

    public Double getConsumption() {
        return consumption;
    }

    public Integer getCounter() {
        return counter;
    }

    public Double getDistance() {
        return distance;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasFuelling() {
        return fuelling;
    }

    @Override
    public String toString() {
        return "Pause{" +
                "location=" + location +
                ", fuelling=" + fuelling +
                ", counter=" + counter +
                ", consumption=" + consumption +
                ", color='" + color + '\'' +
                ", duration=" + duration +
                ", gps=" + gps +
                ", startAddress='" + startAddress + '\'' +
                ", startDateTime=" + startDateTime +
                '}';
    }

    @Override
    public int getType()
    {
        return 2;
    }
}
