// Stand-in for Google Play services' RuntimeExecutionException (play-services-tasks): thrown by
// Task.getResult when the task failed, wrapping its exception.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
