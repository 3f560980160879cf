// Stand-in for the Answers analytics entry point (obfuscated a_2): c() = the instance, a(n) = log a custom event,
// b.a(r) = log a share event. Analytics is a service that can't be had here; events are only written to the log.
package com.a.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final Events b = new Events();

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(n event) {
        Log.d("Answers", event.name + " " + event.attributes);
    }

    public static class Events {
        public void a(r event) {
            Log.d("Answers", "share " + event.c.values + " " + event.attributes);
        }
    }
}
