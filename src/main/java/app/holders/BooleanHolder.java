/*
 * Mutable, serializable box for one public boolean; toString prints the value.
 */
package app.holders;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {

    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
