// Stand-in for Firebase's FirebaseTrace (firebase-common), which comes with the Firebase libraries:
// opens and closes a named section of the system trace.
package com.google.firebase.tracing;

import android.os.Trace;

public final class FirebaseTrace {
    private FirebaseTrace() {
    }

    public static void pushTrace(String name) {
        Trace.beginSection(name);
    }

    public static void popTrace() {
        Trace.endSection();
    }
}
