package Z4;

public abstract class a_2 {
    /**
     * Closes the resource after a block; a null resource is ignored.
     */
    public static final void a(AutoCloseable $this$closeFinally, Throwable cause) {
        try {
            if (!($this$closeFinally == null)) {
                // With no pending failure, an exception from close() propagates as is.
                if (cause == null) {
                    $this$closeFinally.close();
                    return;
                }
                try {
                    $this$closeFinally.close();
                } catch (Throwable closeException) {
                    // When the block already failed, a close() failure is attached to that cause
                    // instead of replacing it.
                    kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from close() are rethrown without wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows the exception from close() without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
