/*
 * Stores spotlight hints: observe all, insert one, reset session flags, and update one named
 * hint's times, count or flag.
 */
package spotlight;

import androidx.lifecycle.LiveData;

public interface SpotlightHintDao {
    void resetNewSession(boolean newSession);

    LiveData getAllHints();

    void insert(SpotlightTarget hint);

    void updateShowTimes(String hintName, ValueHistory showTime);

    void updateShowCount(String hintName, int showCount);

    void updateNewSession(String hintName, boolean newSession);
}
