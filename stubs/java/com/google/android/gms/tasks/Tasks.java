// Stand-in for Google Play services' Tasks (play-services-tasks): makes tasks that are already
// complete, which is how the other stand-ins answer.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompletedTask<>(null, e);
    }
}
