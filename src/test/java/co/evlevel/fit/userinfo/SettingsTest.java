/*
 * Robolectric tests of the settings screen, reached the way a user reaches it: signed in, through
 * Home's sidebar. Each test gets its own StubServer and a Home activity for the same phone number,
 * then clicks views and waits with AppHost.runUntil for the asynchronous outcome. The server is
 * used both to answer (latest version) and to record what the app sent (feedback). Checks cover
 * the confirm dialog and red marker, the posted JSON, toasts, activities finishing, and AppState
 * after logout.
 */
package co.evlevel.fit.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;
import co.evlevel.fit.module.launch.LaunchActivity;
import co.evlevel.fit.module.userinfo.setting.FeedbackActivity;
import co.evlevel.fit.module.userinfo.setting.FeedbackFragment;
import co.evlevel.fit.module.userinfo.setting.SettingFragment;
import co.evlevel.fit.stub.StubServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: update check, feedback, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before Sidebar.home, because that signs in and follows the
        // launcher through to Home.
        server = AppHost.startServer();
        home = Sidebar.home("13800000004");
    }

    @After
    public void tearDown() {
        // Stopping the server after every test lets the next setUp start a fresh one with no
        // leftover records or version.
        server.stop();
    }

    private Activity openSettings() {
        return Sidebar.open(home, R.id.setting);
    }

    private static Fragment shown(Activity activity) {
        // Gives null when the container is empty; the feedback tests check the type of the result
        // to tell which screen is showing.
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void updateCheckShowsTheDialogAndTheRedDot() throws Exception {
        // The latest version the server announces, 9.9.9, is the text the test later looks for in
        // the activity's description.
        server.setLatestVersion("9.9.9", "http://127.0.0.1/app.apk");
        final Activity activity = openSettings();
        // runUntil gives whether the condition came true; asserting on it makes a timeout fail the
        // test instead of passing silently.
        assertTrue(AppHost.runUntil(() -> dialog(activity) != null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red).getVisibility());
        assertTrue(AppHost.describe(activity).contains("9.9.9"));
    }

    private static ConfirmDialog dialog(Activity activity) {
        // Only a ConfirmDialog that is still added counts; the first such fragment is returned,
        // and null means none is showing.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog && f.isAdded()) {
                return (ConfirmDialog) f;
            }
        }
        return null;
    }

    @Test
    public void feedbackNeedsTextThenReachesTheServer() throws Exception {
        final Activity activity = openSettings();
        activity.findViewById(R.id.feedback).performClick();
        // The click changes fragments asynchronously, so the submit button is looked up only after
        // FeedbackFragment is in the container.
        AppHost.runUntil(() -> shown(activity) instanceof FeedbackFragment);
        View submit = activity.findViewById(R.id.submit);
        // With the content empty the button starts disabled, and setting text enables it at once,
        // with no waiting.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.content)).setText("打卡页面很好用");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Going back to SettingFragment marks a completed send, so reading the record before this
        // could find the list still empty.
        assertTrue(AppHost.runUntil(() -> shown(activity) instanceof SettingFragment));
        JsonObject sent = server.records("feedback").get(0).getAsJsonObject();
        assertEquals("打卡页面很好用", sent.get("content").getAsString());
        // extra holds JSON inside a string, so the app name is matched as a raw substring, quotes
        // included.
        assertTrue(sent.get("extra").getAsString().contains("\"APPN\":\"健身打卡\""));
    }

    @Test
    public void feedbackShowsTheServersRefusalAndClosesItsOwnScreen() throws Exception {
        // Starting FeedbackActivity on its own, not through settings, lets the test watch that
        // activity finish itself.
        final Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        EditText content = (EditText) activity.findViewById(R.id.content);
        // Whitespace-only text is still submitted; the test then waits for the refusal toast and
        // checks that the screen stays open.
        content.setText("   ");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(AppHost.runUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        content.setText("希望增加夜跑计划");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(AppHost.runUntil(activity::isFinishing));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToTheLaunchScreen() throws Exception {
        // The token is read before logout so that the test can show it was replaced.
        String token = AppState.getToken();
        final Activity activity = openSettings();
        activity.findViewById(R.id.logout).performClick();
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(0, AppState.getLoginState());
        assertNotEquals(token, AppState.getToken());
        // Home is handed the settings activity's result by hand (RESULT_CANCELED, no data), and
        // its reaction is to finish and start LaunchActivity.
        shadowOf(home).receiveResult(activity.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
        assertEquals(LaunchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
