package random;

import java.util.Random;

/**
 * Per-thread holder of the Random that ThreadLocalRandomSource draws from; each thread gets its own
 * instance on first use.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        // Unseeded, so each thread gets its own sequence, which cannot be reproduced.
        return new Random();
    }
}
