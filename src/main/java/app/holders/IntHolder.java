/*
 * Mutable, serializable box for one public int; toString prints the value.
 */
package app.holders;

import java.io.Serializable;

public final class IntHolder implements Serializable {

    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
