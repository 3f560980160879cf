/*
 * Drives the account screens end to end against a fresh stub server per test, as a person would:
 * launch, the guide's button, then typing into and tapping views of whichever fragment sits in
 * fragment_container. Every wait goes through AppHost.runUntil, which runs the main looper until a
 * condition holds or ten seconds pass, and shows also waits for each queued request to be
 * answered, so a tap never lands while an earlier reply is still due. Results are checked on the
 * screens reached, on AppState and on what the stub server stored.
 */
package co.evlevel.fit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.account.BodyInfoFragment;
import co.evlevel.fit.module.account.BodyShapeFragment;
import co.evlevel.fit.module.account.ExerciseFragment;
import co.evlevel.fit.module.account.LoginFragment;
import co.evlevel.fit.module.account.RegisterFragment;
import co.evlevel.fit.module.account.SetAccountFragment;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.scheme.SchemeFragment;
import co.evlevel.fit.module.scheme.TestResultFragment;
import co.evlevel.fit.stub.StubServer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, each from the app's start (launch, guide, login) against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the app's statics and points it at this test's server; it must come before any
        // launch.
        server = AppHost.startServer();
        AppState.clearSession();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next test starts its own.
        server.stop();
    }

    /** Launch, then the guide's button, as a signed-out user opens the login screen. */
    private static Activity openLogin() throws Exception {
        final Activity launch = AppHost.launch();
        // A signed-out user first sees the guide, whose fragment name shows up in describe's
        // output.
        assertTrue(AppHost.runUntil(() -> AppHost.describe(launch).contains("GuideFragment")));
        launch.findViewById(R.id.ok).performClick();
        // follow starts the activity the launch screen asked for, or gives null if it asked for
        // none.
        Activity login = AppHost.follow(launch);
        assertTrue(shows(login, LoginFragment.class));
        return login;
    }

    private static Fragment top(Activity activity) {
        // Null until a fragment has been added; isInstance then gives false, so shows keeps
        // waiting.
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The screen is up, and what the app asked the server on the way has come back, before a person taps on. */
    private static boolean shows(Activity activity, Class<?> type) throws Exception {
        return AppHost.runUntil(() -> type.isInstance(top(activity)) && AppHost.repliesDelivered());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) top(activity).getView().findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        top(activity).getView().findViewById(id).performClick();
    }

    private static boolean toasted(int resId) throws Exception {
        // Compared with the latest toast only, so a matching toast that a later one replaced does
        // not count.
        String text = RuntimeEnvironment.getApplication().getString(resId);
        return toasted(text);
    }

    private static boolean toasted(String text) throws Exception {
        return AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void login(Activity activity, String username, String password) {
        type(activity, R.id.edit_user, username);
        type(activity, R.id.edit_password, password);
        click(activity, R.id.login);
    }

    /** Get-code, then the code the server sent, and OK. */
    private void submitWithCode(Activity activity, String username) throws Exception {
        click(activity, R.id.get);
        // The code request runs asynchronously, so wait until the server has recorded a code for
        // this user before reading it.
        assertTrue(AppHost.runUntil(() -> server.authCode(username) != null));
        type(activity, R.id.edit_security, server.authCode(username));
        click(activity, R.id.ok);
    }

    /** WeChat (installed on this phone) signs in its one account from the login screen. */
    private static void wechatLogin(Activity login) throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With a package of WeChat's name installed in the package manager, the app treats WeChat
        // as present when login_wx is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(login, R.id.login_wx);
        // The click's intent is taken from the application's started activities and created
        // through AppHost.start, which resolves it by the package manager.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppHost.start(answer);
        // Back from WeChat, the login screen draws again.
        login.getWindow().getDecorView().requestLayout();
        // Advances the looper clock by 100 ms so delayed posts run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shows(login, BodyInfoFragment.class));
    }

    @Test
    public void passwordLoginOfAUserWithASchemeGoesHome() throws Exception {
        Activity activity = openLogin();
        login(activity, "13800000001", "123456");
        // peek leaves the intent in place, so getNextStartedActivity below can still read it.
        assertTrue(AppHost.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("小林", AppState.getUser().nickName);
    }

    @Test
    public void wrongPasswordIsShownAndShortOneIsRefusedBeforeAnyRequest() throws Exception {
        Activity activity = openLogin();
        // Counted first so the check below shows each attempt toasted exactly once.
        int toasts = ShadowToast.shownToastCount();
        login(activity, "13800000001", "12345");
        // Checked right after the click, before the looper has run anything.
        assertFalse(top(activity).getView().findViewById(R.id.login).isEnabled());
        assertTrue(toasted(R.string.error_password_too_short));
        login(activity, "13800000001", "654321");
        assertTrue(toasted(R.string.error_user_or_password_wrong));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(top(activity) instanceof LoginFragment);
    }

    @Test
    public void unknownUserRegistersWithTheAuthCode() throws Exception {
        Activity activity = openLogin();
        login(activity, "13900000009", "abcdef");
        assertTrue(shows(activity, RegisterFragment.class));
        click(activity, R.id.get);
        assertTrue(AppHost.runUntil(() -> server.authCode("13900000009") != null));
        TextView get = (TextView) top(activity).getView().findViewById(R.id.get);
        // Right after a code request the get button shows the countdown's starting 60 and takes no
        // taps.
        assertEquals("60", get.getText().toString());
        assertFalse(get.isEnabled());
        String code = server.authCode("13900000009");
        // Any code but the real one: if the server sent 000000 this types 111111, otherwise
        // 000000.
        type(activity, R.id.edit_security, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.ok);
        assertTrue(toasted("验证码错误"));
        assertTrue(top(activity) instanceof RegisterFragment);
        type(activity, R.id.edit_security, code);
        click(activity, R.id.ok);
        assertTrue(shows(activity, BodyInfoFragment.class));
        // A successful registration signs the new number in locally and creates it on the server.
        assertEquals("13900000009", AppState.getUser().mobile);
        assertNotNull(server.user("13900000009"));
    }

    @Test
    public void forgottenPasswordIsSetWithTheAuthCode() throws Exception {
        Activity activity = openLogin();
        click(activity, R.id.forget_password);
        assertTrue(shows(activity, SetAccountFragment.class));
        type(activity, R.id.edit_user, "13800000005");
        type(activity, R.id.edit_password, "654321");
        submitWithCode(activity, "13800000005");
        assertTrue(toasted(R.string.password_change_success));
        // After the change the app returns to login, where the new password must work; this user
        // has no scheme, so it lands on body info.
        assertTrue(shows(activity, LoginFragment.class));
        login(activity, "13800000005", "654321");
        assertTrue(shows(activity, BodyInfoFragment.class));
    }

    @Test
    public void wechatAccountBindsAnEmail() throws Exception {
        wechatLogin(openLogin());
        // Login state after a WeChat sign-in, against 3 once an email is bound.
        assertEquals(1, AppState.getLoginState());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurBgActivity.class);
        // Opens the bind screen directly with fragment_type 2.
        Activity activity = AppHost.start(intent.putExtra("fragment_type", 2));
        EditText user = (EditText) top(activity).getView().findViewById(R.id.edit_user);
        // Focus, text, then loss of focus, so the field's check on leaving runs and reports the
        // number as taken.
        user.requestFocus();
        user.setText("13800000001");
        user.clearFocus();
        assertTrue(toasted(R.string.error_user_exist));
        type(activity, R.id.edit_user, "bind@example.com");
        type(activity, R.id.edit_password, "123456");
        submitWithCode(activity, "bind@example.com");
        assertTrue(toasted(R.string.bind_login_success));
        assertTrue(activity.isFinishing());
        assertEquals(3, AppState.getLoginState());
        // The bound account carries the openid the stub server gave the WeChat login.
        assertEquals("wx_openid_wx_code_1", server.user("bind@example.com").get("openid").getAsString());
    }

    @Test
    public void bodyTestOfANewUserGivesItsSchemeThenHome() throws Exception {
        Activity activity = openLogin();
        login(activity, "13800000005", "123456");
        assertTrue(shows(activity, BodyInfoFragment.class));
        // Rows 125 and 450 of the height and weight lists; the server later holds tall 175 and
        // weight 70.0 for them.
        pick(activity, R.id.height, 125);
        pick(activity, R.id.weight, 450);
        click(activity, R.id.birthday);
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Accepts the date picker's preset date.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(activity, R.id.girl);
        click(activity, R.id.ok);
        assertTrue(shows(activity, BodyShapeFragment.class));
        SimpleDraweeView shape = (SimpleDraweeView) top(activity).getView().findViewById(R.id.img_0);
        // Waits until the first shape image has loaded before choosing it.
        assertTrue(AppHost.runUntil(() -> shape.getHierarchy().hasImage()));
        click(activity, R.id.boarder_0);
        click(activity, R.id.ok);
        assertTrue(shows(activity, ExerciseFragment.class));
        click(activity, R.id.sport_more);
        click(activity, R.id.tag0);
        click(activity, R.id.ok);
        assertTrue(shows(activity, TestResultFragment.class));
        click(activity, R.id.ok);
        assertTrue(shows(activity, SchemeFragment.class));
        assertTrue(AppState.getUser().isSchemaExist);
        shadowOf(activity).clickMenuItem(R.id.close);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = server.user("13800000005");
        assertEquals(70.0, user.get("weight").getAsDouble(), 0.01);
        assertEquals(175, user.get("tall").getAsInt());
        assertEquals(2, user.get("gender").getAsInt());
    }

    /** Opens a field's list dialog and taps the row at position. */
    private static void pick(Activity activity, int id, int position) throws Exception {
        click(activity, id);
        final DialogFragment[] dialog = new DialogFragment[1];
        // Keeps the last DialogFragment that already has a view, the list dialog the click opened.
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : activity.getFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) {
                    dialog[0] = (DialogFragment) f;
                }
            }
            return dialog[0] != null;
        }));
        ListView list = (ListView) dialog[0].getView().findViewById(R.id.listview);
        // A null view is allowed here; the row's position doubles as its id.
        list.performItemClick(null, position, position);
        // Waits until the dialog is gone so the next pick cannot find it; the result is not
        // checked.
        AppHost.runUntil(() -> !dialog[0].isAdded());
    }
}
