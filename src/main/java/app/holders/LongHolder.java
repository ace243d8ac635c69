/*
 * Mutable, serializable box for one public long; toString prints the value.
 */
package app.holders;

import java.io.Serializable;

public final class LongHolder implements Serializable {

    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
