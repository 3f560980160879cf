/*
 * Handles incoming broadcasts by reading the int extra "action" from the intent. For action 10001
 * it decodes the "payload" byte array to a string and writes it to the debug log; every other
 * action is ignored.
 */
package co.evlevel.fit.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.evlevel.fit.core.Logger;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = PushReceiver.class.toString();

    public PushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        switch (extras.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = extras.getByteArray("payload");

                if (payload != null) {
                    // Decodes with the platform default charset, since no charset is given.
                    String data = new String(payload);
                    Logger.debug(TAG, "push data: %s", data);
                }
                break;

            default:
                break;
        }
    }

}
