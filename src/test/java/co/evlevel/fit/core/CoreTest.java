/*
 * Checks how the network layer treats a token the server has revoked, against a local stub server.
 * setUp starts from an empty token and waits for a new one. The test revokes that token on the
 * server and refreshes the user. It then waits for a different token and makes sure a normal
 * request succeeds with it. Waiting is done by idling the main looper in short rounds.
 */
package co.evlevel.fit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Token handling of the network layer, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Tag under which the test's requests are queued in NetworkManager.
     */
    private static final String TAG = "CoreTest";

    private StubServer server;

    /** Holds what reached a callback. */
    static class Box implements ResponseCallback {
        Object value;

        @Override
        public void onSuccess(Object response) {
            value = response;
        }

        @Override
        public void onFailure(Exception error) {
            value = error;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the token and asks for a new one, then blocks until a non-empty token arrives, so
        // each test starts with a token freshly issued by this server.
        server = AppHost.startServer();
        AppState.setToken("");
        AppState.fetchToken(null);
        awaitNewToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One round: run the main looper's due tasks, then sleep 10 ms so network threads can deliver.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /**
     * At most 500 rounds, so at least five seconds; returns null if nothing reached the box in
     * that time.
     */
    private static Object await(Box box) throws InterruptedException {
        for (int i = 0; i < 500 && box.value == null; i++) {
            idle();
        }
        return box.value;
    }

    /**
     * Waits until the token is non-empty and differs from old. On timeout it returns without
     * error, and the caller's assertion reports the failure.
     */
    private static void awaitNewToken(String old) throws InterruptedException {
        for (int i = 0; i < 500 && (AppState.getToken().isEmpty() || AppState.getToken().equals(old)); i++) {
            idle();
        }
    }

    @Test
    public void code13ClearsTheTokenAndFetchesANewOne() throws Exception {
        String old = AppState.getToken();
        // From here on the server no longer accepts the current token, so the refresh has to lead
        // to a new one.
        server.revokeToken(old);
        AppState.refreshUser();
        awaitNewToken(old);
        assertNotEquals(old, AppState.getToken());

        Box box = new Box();
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(box));
        // A code of 0 in the reply shows that a request made after the swap goes through with the
        // new token.
        assertEquals(0, ((JSONObject) await(box)).getInt("code"));
    }
}
