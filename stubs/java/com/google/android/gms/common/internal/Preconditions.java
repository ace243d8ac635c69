// Stand-in for Google Play services' internal Preconditions (play-services-basement), which comes
// with the Play services libraries: the null check app/signin calls.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
