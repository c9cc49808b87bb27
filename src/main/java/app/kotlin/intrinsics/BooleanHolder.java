/*
 * Mutable boolean box whose toString prints the held value as true or false.
 */
package app.kotlin.intrinsics;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
