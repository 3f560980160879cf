// Stand-in for a stats SDK (com.stats.agent.StatsAgent): session hooks that only log.
package com.stats.agent;

import android.app.Activity;
import android.util.Log;

public final class StatsAgent {

    private StatsAgent() {
    }

    public static void onResume(Activity activity) {
        Log.d("StatsAgent", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("StatsAgent", "pause " + activity.getClass().getSimpleName());
    }
}
