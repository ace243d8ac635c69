/*
 * One finished drive in the timeline. The constructor fills the shared DriveState fields
 * (duration, GPS flag, start address and time, permissions) together with drive-only data such as
 * end time, distance, speeds and consumption. DrivesResponse builds instances from "drive" entries
 * but never passes coordinates, which can only arrive later through setCoordinates. getType
 * returns 0 to tell this kind apart from the other DriveState subclasses.
 */
package sk.valretix.tssmonitoring.model.Drives;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import sk.valretix.tssmonitoring.model.Location;
import sk.valretix.tssmonitoring.model.Units.Person;

public class Drive extends DriveState
{
    private Double distance;
    private String stopAddress;
    private String id;
    private ZonedDateTime endDateTime;
    private List<Location> coordinates;
    private Person driver;
    /**
     * Code set by DrivesResponse: 0 when JSON "drive_type" is "bussiness", 1 for any other string,
     * 4 when the key is missing.
     */
    private Integer driveType;
    private Integer speed;
    private Integer maxSpeed;
    private Double consumption;

    /**
     * Boxed parameters because the deserializer passes null for every absent or JSON-null key.
     */
    public Drive(Duration duration, Boolean gpsSignal, String startAddress, String id, String stopAddress, Double distance, ZonedDateTime startDateTime, ZonedDateTime endDateTime, Person driver, Integer driveType, Integer speed, Integer maxSpeed, Double consumption, Set<PermissionDrives> permissions)
    {

        super.duration = duration;
        super.gps = gpsSignal;
        super.startAddress = startAddress;
        this.id = id;
        this.stopAddress = stopAddress;
        this.distance = distance;
        super.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.driver = driver;
        this.driveType = driveType;
        this.speed = speed;
        this.maxSpeed = maxSpeed;
        this.consumption = consumption;
        super.permissionsDrives = permissions;
    }

    public Double getConsumption()
    {
        return consumption;
    }

    public List<Location> getCoordinates() {
        return coordinates;
    }

    public Double getDistance() {
        return distance;
    }

    public Integer getDriveType() {
        return driveType;
    }

    public Person getDriver() {
        return driver;
    }

    public ZonedDateTime getEndDateTime()
    {
        // Converted to the device's default zone on each call. A null endDateTime, for example
        // after a missing "end_timestamp", makes this throw NullPointerException.
        return endDateTime.withZoneSameInstant(ZoneId.systemDefault());
    }

    public String getId() {
        return id;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public Integer getSpeed() {
        return speed;
    }

    public String getStopAddress() {
        return stopAddress;
    }

    public void setCoordinates(List<Location> coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public String toString() {
        return "Drive{" +
                "id='" + id + '\'' +
                ", stopAddress='" + stopAddress + '\'' +
                ", distance=" + distance +
                ", endDateTime=" + endDateTime +
                ", coordinates=" + coordinates +
                ", driver=" + driver +
                ", driveType=" + driveType +
                ", speed=" + speed +
                ", consumption=" + consumption +
                ", duration=" + duration +
                ", gps=" + gps +
                ", startAddress='" + startAddress + '\'' +
                ", startDateTime=" + startDateTime +
                '}';
    }

    @Override
    public int getType() {
        // Type code 0 means drive; Stop returns 1, Pause 2, OnlineDrive 3, OnlinePause 4 and
        // Summary -1.
        return 0;
    }
}
