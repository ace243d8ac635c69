/*
 * Supplies the platform random base with the java.util.Random that threadLocal returns, throwing
 * through Kotlin's not-null check if that is null.
 */
package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandomSource extends kotlin.random.AbstractPlatformRandom {
    private final RandomThreadLocal threadLocal = new RandomThreadLocal();

    @Override
    public Random getImpl() {
        Object o = this.threadLocal.get();
        Intrinsics.checkNotNullExpressionValue(o, "get(...)");
        return (Random) o;
    }
}
