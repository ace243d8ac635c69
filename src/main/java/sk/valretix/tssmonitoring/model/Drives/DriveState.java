/*
 * Base of every timeline entry. It holds the fields all kinds share and formats duration and start
 * date for display through Android Resources. Subclass constructors write the protected fields
 * directly, and each subclass reports its kind through getType.
 */
package sk.valretix.tssmonitoring.model.Drives;

import app.resources2.MenuIds;
import app.resources2.StringIds;

import android.content.res.Resources;

import java.io.Serializable;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Set;

public abstract class DriveState implements Serializable
{
    protected Duration duration;
    protected Boolean gps;
    protected String startAddress;
    protected ZonedDateTime startDateTime;
    protected Set<PermissionDrives> permissionsDrives;

    /**
     * Drops the "PT" prefix of the ISO-8601 text and adds a space after every unit except the
     * last. For example, PT1H5M becomes "1h 5m", and a zero duration gives "0s".
     */
    public String formatDuration(Duration duration) {
        return duration.toString().substring(2).replaceAll("(\\d[HMS])(?!$)", "$1 ").toLowerCase();
    }

    public Duration getDuration() {
        return duration;
    }

    public Set<PermissionDrives> getPermissionsDrives(){return  permissionsDrives;}

    public String getStartAddress() {
        return startAddress;
    }

    public ZonedDateTime getStartDateTime()
    {
        // Unlike the Resources overload, this does not check for null and throws if startDateTime
        // is unset.
        return startDateTime.withZoneSameInstant(ZoneId.systemDefault());
    }

    public abstract int getType();

    public Boolean hasGps() {
        return gps;
    }

    /**
     * Returns "" when duration is null. Whole days go through a plural string resource padded with
     * spaces, and the rest is cut down to whole minutes. For example, 26h 30m 20s gives the text
     * for 1 day, then "2h 30m"; exactly one day gives the day text, then "0s".
     */
    public String getDuration(Resources res) {

        if (duration == null)
            return "";

        StringBuilder result = new StringBuilder();
        int days = (int) duration.toDays();
        if (days > 0) {
            result.append(" ");
            result.append(res.getQuantityString(MenuIds.days, days, days));
            result.append(" ");
        }

        result.append(formatDuration(Duration.ofMinutes(duration.minusDays(days).toMinutes())));

        return result.toString();
    }

    public String getStartDateTime(Resources res)
    {
        if(startDateTime == null)
            return "";

        // Day and month without leading zeros, then a four-digit year.
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d. M. yyyy");
        final LocalDate date = startDateTime.toLocalDate();
        String dateString = formatter.format(date);
        // The date is taken in the zone stored in startDateTime and compared with today and
        // yesterday in the system zone. On a match, a localized string is used that receives the
        // formatted date as its argument.
        if (date.equals(LocalDate.now()))
            dateString = res.getString(StringIds.today, dateString);
        else if (date.equals(LocalDate.now().minusDays(1)))
            dateString = res.getString(StringIds.yesterday, dateString);

        return dateString;
    }

}
