package co.evlevel.fit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.stub.StubServer;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network layer, token handling, feed loading and the file store, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private static final String TAG = "CoreTest";

    private StubServer server;

    /** Holds what reached a callback. */
    abstract static class Box implements ResponseCallback {
        Object value;
    }

    static class SuccessBox extends Box {
        @Override
        public void onSuccess(Object response) {
            value = response;
        }

        @Override
        public void onFailure(Exception error) {
            value = error;
        }
    }

    static class ResponseBox extends Box {
        @Override
        public void onResponse(Object response) {
            value = response;
        }

        @Override
        public void onError(Exception error) {
            value = error;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppState.setToken("");
        AppState.fetchToken(null);
        awaitNewToken("");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static Object await(Box box) throws InterruptedException {
        for (int i = 0; i < 500 && box.value == null; i++) {
            idle();
        }
        return box.value;
    }

    private static void awaitNewToken(String old) throws InterruptedException {
        for (int i = 0; i < 500 && (AppState.getToken().isEmpty() || AppState.getToken().equals(old)); i++) {
            idle();
        }
    }

    @Test
    public void replyWithTokenReachesEitherMethodName() throws Exception {
        Box success = new SuccessBox();
        Box response = new ResponseBox();
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(success));
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(response));
        // The server answers 13 to a request without a token it gave out.
        assertEquals(0, ((JSONObject) await(success)).getInt("code"));
        assertEquals(0, ((JSONObject) await(response)).getInt("code"));
    }

    @Test
    public void networkFailureReachesEitherFailureName() throws Exception {
        server.stop();
        server = null;
        Box failure = new SuccessBox();
        Box error = new ResponseBox();
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(failure));
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(error));
        assertTrue(await(failure) instanceof VolleyError);
        assertTrue(await(error) instanceof VolleyError);
    }

    @Test
    public void code13ClearsTheTokenAndFetchesANewOne() throws Exception {
        String old = AppState.getToken();
        server.revokeToken(old);
        AppState.refreshUser();
        awaitNewToken(old);
        assertNotEquals(old, AppState.getToken());

        Box box = new SuccessBox();
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(box));
        assertEquals(0, ((JSONObject) await(box)).getInt("code"));
    }

    @Test
    public void loadFeedsFillsFeedsLikersAndUsers() throws Exception {
        long lin = server.user("13800000001").get("id").getAsLong();
        Box idBox = new SuccessBox();
        NetworkManager.addRequest(TAG, ApiRequests.getCheckinContentIds(-1, -1, "PERSONAL", lin, idBox));
        IdList idList = JsonParser.parseIdList(((JSONObject) await(idBox)).getJSONObject("value"));
        List<Long> feedIds = new ArrayList<Long>();
        for (Id id : idList.idList) {
            feedIds.add(id.id);
        }
        Box feedBox = new SuccessBox();
        NetworkManager.addRequest(TAG, ApiRequests.getContentIds(feedIds, feedBox));
        for (Object feed : JsonParser.parseFeedList(((JSONObject) await(feedBox)).getJSONArray("value"))) {
            FeedRepository.cacheFeed((Feed) feed);
        }

        final int[] outcome = new int[1];
        new FeedRepository().loadFeeds(feedIds, new FeedLoadListener() {
            @Override
            public void onLoaded() {
                outcome[0] = 1;
            }

            @Override
            public void onLoadFailed() {
                outcome[0] = 2;
            }
        });
        for (int i = 0; i < 500 && outcome[0] == 0; i++) {
            idle();
        }
        assertEquals(1, outcome[0]);

        // 小林's run has two comments and is liked by 阿强 and 小美.
        long run = feedIds.get(0);
        IdList comments = FeedRepository.getCommentIdList(run);
        assertEquals(2, comments.idList.size());
        for (Id comment : comments.idList) {
            assertNotNull(FeedRepository.getFeed(comment.id));
        }
        Set<String> likers = new HashSet<String>();
        for (Id liker : FeedRepository.getLikeIdList(run).idList) {
            likers.add(UserCache.getUser(liker.id).nickName);
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("阿强", "小美")), likers);
    }

    @Test
    public void fileStoreRoundTripsAUser() {
        User user = new User();
        user.id = 3000000000L;
        user.nickName = "小林";
        user.header.thumbnail = "http://127.0.0.1/t.png";
        FileStore.saveObject("user/user.fit", user);

        User read = FileStore.loadObject("user/user.fit", User.class);
        assertEquals(3000000000L, read.id);
        assertEquals("小林", read.nickName);
        assertEquals("http://127.0.0.1/t.png", read.header.thumbnail);
    }
}
