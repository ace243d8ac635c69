package c;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class a_2 {
    /**
     * Immutable holder for one value; a() returns exactly what was stored.
     */
    public static final class a_3 {
        private final Object a;

        public a_3(Object value) {
            this.a = value;
        }

        public final Object a() {
            return this.a;
        }
    }

    public abstract Intent a(Context context, Object input);

    public abstract Object c(int resultCode, Intent intent);

    /**
     * Returns null unless a subclass overrides it to supply a ready result.
     */
    public a_2.a_3 b(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }
}
