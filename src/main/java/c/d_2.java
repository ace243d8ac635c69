package c;

import android.content.Context;
import android.content.Intent;

import app.holders.g_2;
import app.holders.l_2;

/**
 * Passes the caller's Intent through unchanged and does not override b, so b always returns null.
 */
public final class d_2 extends c.a_2 {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(g_2 marker) {
            this();
        }
    }

    @Override
    public Intent a(Context context, Object input) {
        return d(context, (Intent) input);
    }

    public Intent d(Context context, Intent input) {
        l_2.f(context, "context");
        l_2.f(input, "input");
        // The caller builds the whole Intent; it is returned untouched.
        return input;
    }

    @Override
    public androidx.activity.result.a_2 c(int resultCode, Intent intent) {
        // Wraps the code and intent as they are, with no check on either.
        return new androidx.activity.result.a_2(resultCode, intent);
    }
}
