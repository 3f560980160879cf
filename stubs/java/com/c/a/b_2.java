// Stand-in for an analytics SDK's session hooks (com.c.a.b_2): a(Context) on pause,
// b(Context) on resume; they only log.
package com.c.a;

import android.content.Context;
import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    public static void a(Context context) {
        Log.d("Stats", "pause " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.d("Stats", "resume " + context.getClass().getSimpleName());
    }
}
