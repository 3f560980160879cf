/*
 * Starts the push SDK's service under Robolectric with an intent that carries a small JSON title
 * as UTF-8 bytes. It then polls the log until a line holds that same JSON after the "push data:"
 * prefix.
 */
package co.evlevel.fit.push;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.evlevel.fit.AppHost;

import com.igexin.sdk.PushService;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Push message receipt: a message the push service delivers reaches the app's receiver through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageReachesReceiver() throws Exception {
        // create() followed by startCommand(0, 1) runs the service as a start with no flags and
        // start id 1. The payload goes in as bytes under the "payload" extra.
        Robolectric.buildService(PushService.class,
                new Intent().putExtra("payload", "{\"title\":\"打卡提醒\"}".getBytes(StandardCharsets.UTF_8)))
                .create().startCommand(0, 1);
        assertTrue(AppHost.runUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.contains("push data: {\"title\":\"打卡提醒\"}")) {
                    return true;
                }
            }
            return false;
        }));
    }
}
