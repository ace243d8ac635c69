package c;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles an array of permissions and yields a map from each permission to whether it was granted.
 */
public final class b_2 extends c.a_2 {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public final Intent a(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // Permissions travel under the PERMISSIONS extra, and c reads the same key back.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        public a_2(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Intent a(Context context, Object input) {
        return d(context, (String[]) input);
    }

    @Override
    public c.a_2.a_3 b(Context context, Object input) {
        return e(context, (String[]) input);
    }

    public Intent d(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return a.a(input);
    }

    @Override
    public Map c(int resultCode, Intent intent) {
        // Any code other than RESULT_OK (-1) falls back just like missing data does.
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both extras must be present, otherwise the same fallback is returned.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int i : intArrayExtra) {
            // A grant result of 0 is PERMISSION_GRANTED, so only granted entries become true.
            arrayList.add(Boolean.valueOf(i == 0));
        }
        // The booleans keep the grant array's order, so they line up with the names by index.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), arrayList));
    }

    public c.a_2.a_3 e(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request gets a ready result straight away.
        if (input.length == 0) {
            return new c.a_2.a_3(MapsKt.emptyMap());
        }
        for (String permission : input) {
            // A single permission that is not already granted (non-zero) means no ready result.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                return null;
            }
        }
        // Every entry here is TRUE because the loop above confirmed each grant; duplicate names
        // collapse to one key.
        LinkedHashMap linkedHashMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
        for (String permission : input) {
            Pair pair = TuplesKt.to(permission, Boolean.TRUE);
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        return new c.a_2.a_3(linkedHashMap);
    }
}
