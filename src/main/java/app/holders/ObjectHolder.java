/*
 * Mutable, serializable box for any object; toString prints "null" when empty.
 */
package app.holders;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {

    public Object value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
