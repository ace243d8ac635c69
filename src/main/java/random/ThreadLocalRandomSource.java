package random;

import app.holders.l_2;

import java.util.Random;

public final class ThreadLocalRandomSource extends g5.a_2 {
    /**
     * Each thread draws from its own Random taken from this holder.
     */
    private final RandomThreadLocal threadLocal = new RandomThreadLocal();

    @Override
    public Random d() {
        Object o = this.threadLocal.get();
        l_2.e(o, "get(...)");
        return (Random) o;
    }
}
