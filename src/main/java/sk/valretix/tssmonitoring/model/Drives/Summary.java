/*
 * Running total over several entries. It starts at zero duration, zero distance and an empty
 * coordinate list, and callers grow these through the add methods. DrivesResponse never creates
 * it, and getType returns -1.
 */
package sk.valretix.tssmonitoring.model.Drives;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.model.Location;

public class Summary extends DriveState
{
    private Double distance;
    private List<Location> coordinates;

    public Summary()
    {
        duration = Duration.ZERO;
        distance = 0d;
        coordinates = new ArrayList<>();
    }

    public void addCoordinates(List<Location> coordinates)
    {
        // Copies the elements into this list; a null argument throws NullPointerException.
        this.coordinates.addAll(coordinates);
    }

    public void addDistance(Double distance)
    {
        // Unboxes the argument, so a null distance, which Drive allows, throws
        // NullPointerException.
        this.distance += distance;
    }

    public void addDuration(Duration duration)
    {
        // Duration is immutable, so the sum is stored back; a null argument throws.
        this.duration = this.duration.plus(duration);
    }

    public List<Location> getCoordinates()
    {
        return coordinates;
    }

    public Double getDistance()
    {
        return distance;
    }

    @Override
    public String toString() {
        return "Summary{" +
                "distance=" + distance +
                ", coordinates=" + coordinates +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int getType()
    {
        return -1;
    }
}
