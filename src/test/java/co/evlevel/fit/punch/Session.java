package co.evlevel.fit.punch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.View;
import android.widget.ListView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.FeedLoadListener;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;
import co.evlevel.fit.stub.StubServer;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * What the punch tests share: the stub server, a signed-in user with the dynamic Home stores, and the
 * server's objects the screens are opened with.
 */
final class Session {
    final StubServer server;

    Session() throws Exception {
        UserCache.clearCache();
        FeedRepository.clearCache();
        server = AppHost.startServer();
        AppHost.fetchToken();
    }

    /** Logs in (password 123456) and stores the user's dynamic as Home does. */
    User signIn(String username) throws Exception {
        User user = AppHost.login(username, "123456");
        FileStore.saveObject("user/user_dynamic.fit",
                JsonParser.parseUserDynamic((JSONObject) call(cb -> ApiRequests.getUserDynamicById(user.id, cb))));
        return user;
    }

    long uid(String username) {
        return server.user(username).get("id").getAsLong();
    }

    /** A check-in of the user, found by the start of its text. */
    Feed checkin(String username, String text) throws Exception {
        JSONObject ids = (JSONObject) call(cb -> ApiRequests.getCheckinContentIds(-1, -1, "PERSONAL", uid(username), cb));
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < ids.getJSONArray("ids").length(); i++) {
            list.add(ids.getJSONArray("ids").getJSONObject(i).getLong("id"));
        }
        for (Object feed : JsonParser.parseFeedList((org.json.JSONArray) call(cb -> ApiRequests.getContentIds(list, cb)))) {
            if (((Feed) feed).text.startsWith(text)) {
                load((Feed) feed);
                return (Feed) feed;
            }
        }
        return null;
    }

    /** Loads a check-in with its owner, likers and comments, as the lists that open its detail do. */
    static void load(Feed feed) throws Exception {
        FeedRepository.cacheFeed(feed);
        final boolean[] done = new boolean[1];
        List<Long> ids = new ArrayList<Long>();
        ids.add(feed.id);
        new FeedRepository().loadFeeds(ids, new FeedLoadListener() {
            @Override
            public void onLoaded() {
                done[0] = true;
            }

            @Override
            public void onLoadFailed() {
                done[0] = true;
            }
        });
        AppHost.runUntil(() -> done[0]);
    }

    Group group(long id) throws Exception {
        return JsonParser.parseGroup((JSONObject) call(cb -> ApiRequests.getGroup(id, 9, cb)));
    }

    /** The dialog or fragment of that type the activity shows now. */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Presses the positive button of the confirmation the activity shows. */
    static void confirm(Activity activity) {
        ((AlertDialog) shown(activity, ConfirmDialog.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The options menu the activity's screen made. */
    static Menu menu(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu == null) {
            menu = new RoboMenu(activity);
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        }
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** A drag up at the bottom of the list, which asks the refresh layout for the next page. */
    static void pullUp(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        return AppHost.start(intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    interface Builder {
        Request build(ResponseCallback callback) throws Exception;
    }

    /** Sends the request and waits for its reply's value (JSONObject.NULL when there is none). */
    static Object call(Builder builder) throws Exception {
        final Object[] reply = new Object[1];
        NetworkManager.addRequest("Session", builder.build(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                reply[0] = ((JSONObject) response).opt("value");
            }

            @Override
            public void onFailure(Exception e) {
                reply[0] = e;
            }
        }));
        AppHost.runUntil(() -> reply[0] != null);
        return reply[0];
    }
}
