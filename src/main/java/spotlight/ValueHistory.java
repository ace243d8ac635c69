/*
 * Keeps doubles in insertion order; getLastValue returns the newest one, or null when none were
 * added.
 */
package spotlight;

import java.util.ArrayList;
import java.util.List;

public class ValueHistory {

    public List values = new ArrayList<>();

    public void addValue(double value) {
        this.values.add(Double.valueOf(value));
    }

    public Double getLastValue() {
        if (this.values.isEmpty()) {
            return null;
        }
        return (Double) this.values.get(this.values.size() - 1);
    }
}
