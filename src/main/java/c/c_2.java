package c;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single-permission variant that yields one Boolean instead of a map.
 */
public final class c_2 extends a_2 {
    @Override
    public Intent a(Context context, Object input) {
        return d(context, (String) input);
    }

    @Override
    public a_2.a_3 b(Context context, Object input) {
        return e(context, (String) input);
    }

    public Intent d(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Reuses b_2's intent builder with a one-element array.
        return b_2.a.a(new String[]{input});
    }

    public a_2.a_3 e(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Returns TRUE at once if the permission is already granted (0); otherwise null.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, input) == 0) {
            return new a_2.a_3(Boolean.TRUE);
        }
        return null;
    }

    @Override
    public Boolean c(int resultCode, Intent intent) {
        // A missing intent or a non-OK result code counts as not granted.
        if (intent == null || resultCode != -1) {
            return Boolean.FALSE;
        }
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        boolean granted = false;
        // True if any grant result is 0; a missing or empty array gives false.
        if (intArrayExtra != null) {
            int i = 0;
            while (true) {
                if (i >= intArrayExtra.length) {
                    break;
                } else if (intArrayExtra[i] == 0) {
                    granted = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        return Boolean.valueOf(granted);
    }
}
