package random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

/**
 * Base for random number sources. {@link #Default} forwards to the platform default implementation.
 */
public abstract class RandomBase {
    /**
     * Shared instance that forwards to the platform default implementation.
     */
    public static final DefaultRandom Default = new DefaultRandom(null);

    /**
     * Returns the next randomly generated Int from this random instance.
     * @return next randomly generated Int.
     */
    public abstract int nextInt();

    /**
     * Returns the next randomly generated Int from this random instance, limited by [until].
     *
     * @param until the limit for the random value to generate.
     * @return next randomly generated Int.
     */
    public abstract int nextIntUntil(int until);

    public static final class DefaultRandom extends RandomBase implements Serializable {
        /**
         * The argument is ignored; it only gives outside code a way to reach the private
         * constructor.
         */
        public DefaultRandom(DefaultConstructorMarker marker) {
            this();
        }

        private DefaultRandom() {
            super();
        }

        @Override
        public int nextInt() {
            // Every call forwards to defaultImpl, so Default holds no state of its own.
            return RandomBase.getDefaultImpl().nextInt();
        }

        @Override
        public int nextIntUntil(int until) {
            return RandomBase.getDefaultImpl().nextInt(until);
        }
    }

    /**
     * Platform default implementation of RandomBase.
     */
    private static final kotlin.random.Random defaultImpl = kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();

    /**
     * Returns the platform default implementation of RandomBase.
     */
    public static final kotlin.random.Random getDefaultImpl() {
        return defaultImpl;
    }

}
