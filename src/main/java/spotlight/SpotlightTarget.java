/*
 * Holds one spotlight hint row: its key, name, shown and allowed counts, show-time history and
 * session flag, read and written field by field by SpotlightHintDaoImpl.
 */
package spotlight;

public class SpotlightTarget {

    /**
     * Stays 0 until set, and the insert turns 0 into NULL through nullif.
     */
    public long id;
    public String hintName;
    public int showCount;
    public int showMaxCount;
    public ValueHistory showTimes;
    public boolean isNewSession;

    public SpotlightTarget(String hintName, int showCount, int maxCountShow, ValueHistory valueHistory) {
        this.hintName = hintName;
        this.showCount = showCount;
        this.showMaxCount = maxCountShow;
        this.showTimes = valueHistory;
        // Every new instance starts as new-session; reads from the database overwrite this with
        // the stored flag.
        this.isNewSession = true;
    }

    public String getHintName() {
        return this.hintName;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public int getShowMaxCount() {
        return this.showMaxCount;
    }

    public ValueHistory getShowTimes() {
        return this.showTimes;
    }

    public boolean isNewSession() {
        return this.isNewSession;
    }

    public String toString() {
        return "SpotlightHint{id=" + this.id + ", hintName='" + this.hintName + "', showCount=" + this.showCount + ", showMaxCount=" + this.showMaxCount + ", showTimes=" + this.showTimes + ", isNewSession=" + this.isNewSession + '}';
    }
}
