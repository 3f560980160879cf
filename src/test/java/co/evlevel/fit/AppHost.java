package co.evlevel.fit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.LoadCallback;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.stub.StubServer;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in tests: the stub server on 127.0.0.1 with the app pointed at it, the launcher started as
 * Android starts it, the main looper run until a condition holds, and the screen reached described.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stub server and points the app's own host setting at it, on a fresh app (see reset). */
    public static StubServer startServer() throws Exception {
        reset();
        StubServer server = StubServer.start(0);
        ApiClient.setHost(server.host());
        return server;
    }

    /**
     * Robolectric makes a new Application for each test, but the app's statics live on in the
     * sandbox, and earlier tests' screens are never closed. This drops what they left, as a new
     * process starts without it: the request queue with the replies still due to them and to this
     * app's start (its token request to the debug host), so that a new queue is made on this
     * test's Application; the EventBus that their fragments are still subscribed to; and the
     * signed-in session.
     */
    public static void reset() throws Exception {
        RequestQueue queue = NetworkManager.getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
        clear(NetworkManager.class, "requestQueue");
        clear(NetworkManager.class, "imageLoader");
        clear(EventBus.class, "defaultInstance");
        AppState.clearSession();
    }

    /** Rows of a list without its headers and footers. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Shows the list's last row once the app's one-second pause between paging checks has passed. */
    public static void scrollToEnd(ListView list) throws Exception {
        Thread.sleep(1100);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One of the stub server's maps of rows by id, for a test that needs more rows than the seed has. */
    @SuppressWarnings("unchecked")
    public static Map<Long, JsonObject> stubRows(StubServer server, String name) throws ReflectiveOperationException {
        Field field = StubServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<Long, JsonObject>) field.get(server);
    }

    /** Whether every request in the app's queue has been answered and its reply handed to the app. */
    public static boolean repliesDelivered() throws ReflectiveOperationException {
        Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        Set<?> current = (Set<?>) field.get(NetworkManager.getRequestQueue());
        synchronized (current) {
            return current.isEmpty();
        }
    }

    private static void clear(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Starts the activity that the launcher intent resolves to, as the home screen would. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names, through the package manager. */
    public static Activity start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity that {@code from} asked for, or returns null. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Asks the server for a new token, as the app's start does, and waits until it is stored. */
    public static boolean fetchToken() throws Exception {
        final boolean[] token = new boolean[1];
        AppState.fetchToken(new LoadCallback() {
            @Override
            public void onSuccess() {
                token[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        return runUntil(() -> token[0]);
    }

    /** Logs in through the server as the app does and stores the user it answers with. */
    public static User login(String username, String password) throws Exception {
        fetchToken();
        final JSONObject[] reply = new JSONObject[1];
        NetworkManager.addRequest("AppHost", ApiRequests.login(username, password, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                reply[0] = (JSONObject) response;
            }

            @Override
            public void onError(Exception e) {
            }
        }));
        runUntil(() -> reply[0] != null);
        User user = new User();
        user.decodeFromJson(reply[0].getJSONObject("value"));
        AppState.saveUser(user);
        return user;
    }

    /** The screen as a person sees it: activity, fragment, visible texts. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getName());
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            out.append("\nfragment: ").append(fragment.getClass().getName());
        }
        out.append("\ntexts:");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
