package c;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the caller's Intent through unchanged and does not override b, so b always returns null.
 */
public final class d_2 extends c.a_2 {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Intent a(Context context, Object input) {
        return d(context, (Intent) input);
    }

    public Intent d(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The caller builds the whole Intent; it is returned untouched.
        return input;
    }

    @Override
    public androidx.activity.result.ActivityResult c(int resultCode, Intent intent) {
        // Wraps the code and intent as they are, with no check on either.
        return new androidx.activity.result.ActivityResult(resultCode, intent);
    }
}
