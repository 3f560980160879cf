/*
 * Drives Home end to end from the launcher against the stub server, after logging in as the stub
 * user. openHome follows the launcher to HomeActivity and waits until the check-in grid and three
 * feed rows have loaded. The tests then use likes, quick check-in with the rate prompt, clipboard
 * invite codes, navigation, the debug host menu, the sidebar's WeChat binding, the end of the feed
 * and an unreachable server. Every wait goes through AppHost.runUntil, which returns whether its
 * condition came true.
 */
package co.evlevel.fit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.FitApplication;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.common.rate.RateDialog;
import co.evlevel.fit.module.punch.FeedDetailActivity;
import co.evlevel.fit.module.punch.GroupDetailActivity;
import co.evlevel.fit.module.punch.GroupInviteActivity;
import co.evlevel.fit.module.punch.NewMessageListActivity;
import co.evlevel.fit.module.punch.PunchActivity;
import co.evlevel.fit.module.scheme.SchemeListActivity;
import co.evlevel.fit.module.userinfo.setting.SettingActivity;
import co.evlevel.fit.stub.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Home and its sidebar for 小林 (a scheme, leader of 晨跑小组 with three check-ins), from the launcher
 * against the stub server. The screen is tall so that the whole feed is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeTest {
    /**
     * home and list are set by openHome (or directly in the failure test) before any helper reads
     * them.
     */
    private StubServer server;
    private HomeActivity home;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Each test starts signed in with this mobile and password.
        AppHost.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    private TextView text(int id) {
        return (TextView) home.findViewById(id);
    }

    /**
     * The list has header and footer views, so its adapter wraps the feed adapter; unwrapping
     * gives counts and items of feed rows only.
     */
    private ListAdapter feeds() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Starts the launcher, follows it to Home and waits for the check-in grid and the group's feed. */
    private void openHome() throws Exception {
        // A one-element array holds the result because the lambda can only capture effectively
        // final variables.
        final Activity launch = AppHost.launch();
        final Activity[] next = new Activity[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.follow(launch)) != null));
        home = (HomeActivity) next[0];
        list = (ListView) home.findViewById(R.id.list_content);
        // Home is ready once punch_6 reads "喝水 0" and the feed holds three rows; earlier checks
        // could read views that are still empty.
        assertTrue(AppHost.runUntil(() -> text(R.id.punch_6) != null && "喝水 0".contentEquals(text(R.id.punch_6).getText())
                && list.getAdapter() != null && feeds().getCount() == 3));
    }

    @Test
    public void homeShowsStatsGroupAndFeedFromTheServer() throws Exception {
        openHome();
        assertFalse(home.isFinishing());
        assertEquals("小林", text(R.id.name).getText().toString());
        assertTrue(text(R.id.content).getText().toString().startsWith("积分"));
        assertEquals("晨跑小组", text(R.id.group_name).getText().toString());
        assertTrue(AppHost.runUntil(() -> text(R.id.a_word).getText().length() > 0));
        // The three row texts are joined, so the check passes whichever row holds the expected
        // post.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            rows.append(((Feed) feeds().getItem(i)).text);
        }
        assertTrue(rows.toString().contains("今天跑了5公里"));
    }

    @Test
    public void likeTogglesThroughTheServer() throws Exception {
        openHome();
        // The feed is captured before clicking so its id stays the same across both toggles.
        final Feed feed = (Feed) feeds().getItem(0);
        View row = feeds().getView(0, null, list);
        row.findViewById(R.id.btn_like).performClick();
        assertTrue(AppHost.runUntil(() -> liked(feed.id)));
        // A fresh row view is built for the second click, so the button acts on the row as bound
        // after the first toggle.
        feeds().getView(0, null, list).findViewById(R.id.btn_like).performClick();
        assertTrue(AppHost.runUntil(() -> !liked(feed.id)));
    }

    /**
     * True only when the repository has a like record for the feed and it is marked liked; no
     * record counts as not liked.
     */
    private static boolean liked(long id) {
        IdList likes = FeedRepository.getLikeIdList(id);
        return likes != null && likes.liked;
    }

    @Test
    public void quickCheckinCountsInTheGridAndAsksForARating() throws Exception {
        openHome();
        text(R.id.punch_6).performClick();
        assertTrue(AppHost.runUntil(() -> "喝水 1".contentEquals(text(R.id.punch_6).getText())));
        // After one check-in the item is disabled, so a second tap cannot count twice.
        assertFalse(text(R.id.punch_6).isEnabled());
        assertEquals("今天第1杯水", ShadowToast.getTextOfLatestToast());
        RateDialog rate = null;
        // Keeps the last RateDialog among the fragments, or null if none was added.
        for (Fragment f : home.getFragmentManager().getFragments()) {
            rate = f instanceof RateDialog ? (RateDialog) f : rate;
        }
        assertNotNull(rate);
        rate.getView().findViewById(R.id.ok).performClick();
        // The rate button opens the store page for the app's own package.
        assertEquals("market://details?id=co.evlevel.fit", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void inviteCodeOnTheClipboardOpensTheInvite() throws Exception {
        // An eight-character text on the clipboard is taken as an invite code once Home opens.
        clip("JOIN2001");
        openHome();
        assertTrue(AppHost.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupInviteActivity.class.getName(), intent.getComponent().getClassName());
        // The clipboard is emptied after the code is used.
        assertEquals("", ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void clipboardTextOfAnotherLengthIsNotSent() throws Exception {
        clip("JOIN20011");
        openHome();
        // Had it been sent, the server's empty answer would have cleared the clipboard.
        final int[] ticks = {0};
        // The counter ends the wait after 26 rounds; the call just gives the app time, and its
        // result is not needed.
        AppHost.runUntil(() -> ++ticks[0] > 25);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("JOIN20011", ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void homeOpensTheOtherScreens() throws Exception {
        openHome();
        // Each of these clicks starts its screen right away; the group click below needs a wait
        // first.
        assertEquals(NewMessageListActivity.class.getName(), opened(home.findViewById(R.id.new_message)));
        assertEquals(SchemeListActivity.class.getName(), opened(home.findViewById(R.id.scheme)));
        assertEquals(PunchActivity.class.getName(), opened(home.findViewById(R.id.punch_0)));
        list.performItemClick(null, 1, 0);
        assertEquals(FeedDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.container_group).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(GroupDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the view and returns the class name of the activity it started; it throws if nothing
     * was started.
     */
    private String opened(View view) {
        view.performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void debugMenuSetsTheHost() throws Exception {
        ((FitApplication) RuntimeEnvironment.getApplication()).debugMode = true;
        openHome();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.test));
        toolbar.getMenu().performIdentifierAction(R.id.test, 0);
        // The chosen host is both set in ApiClient and saved under global_host in the default
        // preferences.
        assertEquals("test.server.example", ApiClient.getHost());
        assertEquals("test.server.example", PreferenceManager.getDefaultSharedPreferences(home).getString("global_host", ""));
        // ApiClient's host is static, so it is set back to the stub server for the tests that
        // follow.
        ApiClient.setHost(server.host());
    }

    @Test
    public void sidebarShowsTheUserAndOpensSettings() throws Exception {
        openHome();
        // A signed-in user may swipe the sidebar open.
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        assertEquals("小林", text(R.id.nickname).getText().toString());
        // 小林 logged in with his mobile and has no WeChat: he is offered WeChat binding.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bind_wx).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bind_mobile).getVisibility());
        // WeChat is installed so the bind button goes on to call it instead of stopping early.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(home.getPackageManager()).installPackage(weChat);
        home.findViewById(R.id.bind_wx).performClick();
        // WeChat answers through WXEntryActivity.
        final Intent[] answer = new Intent[1];
        // The click records a start for WXEntryActivity standing for WeChat's reply; AppHost.start
        // then runs it.
        assertTrue(AppHost.runUntil(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        AppHost.start(answer[0]);
        // Home is drawn again when WeChat closes, and the bind is sent then.
        home.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Done once the login state reads 3 and the bind button is hidden.
        assertTrue(AppHost.runUntil(() -> AppState.getLoginState() == 3
                && home.findViewById(R.id.bind_wx).getVisibility() == View.GONE));
        home.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endOfTheFeedStopsLoadingMore() throws Exception {
        openHome();
        View refresh = home.findViewById(R.id.refresh_layout);
        // One gesture on the refresh layout, all with the same timestamp: down at y=900, move to
        // y=300, up, an upward drag of 600 px.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
        // The loading footer has been added; it is the list's last position, since the header
        // adapter counts headers and footers.
        assertTrue(AppHost.runUntil(() -> list.getFooterViewsCount() == 1));
        View footer = ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.end).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.loading).getVisibility());
        // The end marker shows, the spinner is hidden and no rows were added, so the feed has
        // nothing beyond its three rows.
        assertEquals(3, feeds().getCount());
    }

    @Test
    public void homeStaysUsableWhenTheServerFails() throws Exception {
        // Requests are pointed at port 1 on the local host; the test expects nothing to answer
        // there.
        ApiClient.setHost("127.0.0.1:1");
        final Activity launch = AppHost.launch();
        final Activity[] next = new Activity[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.follow(launch)) != null));
        home = (HomeActivity) next[0];
        final GridLayout grid = (GridLayout) home.findViewById(R.id.grid_punch);
        // Without its stats Home still offers the free check-in and the tips.
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 2));
        assertFalse(home.isFinishing());
        text(R.id.punch_8).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }
}
