package co.evlevel.fit;

import android.app.Activity;

import co.evlevel.fit.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stub server on 127.0.0.1, then the launcher activity as Android starts it;
 * prints the screen it reaches. {@code -Dstart.user=scheme} logs in a user who has a scheme first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppHost.startServer();
        if ("scheme".equals(System.getProperty("start.user"))) {
            AppHost.login("13800000001", "123456");
        }
        Activity activity = AppHost.launch();
        final Activity[] shown = {activity};
        AppHost.runUntil(() -> {
            Activity next = AppHost.follow(shown[0]);
            if (next != null) {
                shown[0] = next;
            }
            return shown[0] != activity || AppHost.describe(activity).contains("GuideFragment");
        });
        final long settled = System.currentTimeMillis() + 3000;
        AppHost.runUntil(() -> System.currentTimeMillis() > settled);
        System.out.println(AppHost.describe(shown[0]));
        server.stop();
    }
}
