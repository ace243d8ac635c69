package spotlight;

import java.util.ArrayList;
import java.util.List;

public class ValueHistory {

    public List values = new ArrayList<>();

    public void addValue(double daily) {
        this.values.add(Double.valueOf(daily));
    }

    /**
     * An empty history returns null instead of throwing.
     */
    public Double getLastValue() {
        if (this.values.isEmpty()) {
            return null;
        }
        return (Double) this.values.get(this.values.size() - 1);
    }
}
