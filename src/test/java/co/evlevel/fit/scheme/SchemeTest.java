/*
 * Drives the scheme and body-test screens under Robolectric against a stub server, which each test
 * starts and stops and gets a token from first. Five of the seven tests log in a test user and
 * reach their screen through Home via fromHome. fromHome keeps tapping an entry until the expected
 * activity's intent appears. The other two start an activity directly, and one of them first seeds
 * schemes by sending API requests through send. Screens are checked through views, FileStore
 * caches, the shadow activity's started intents, toasts and private fields read by reflection.
 * Asynchronous work is awaited with AppHost.runUntil or by idling or advancing the main looper.
 */
package co.evlevel.fit.scheme;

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
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.BodyData;
import co.evlevel.fit.logic.data.BodyTestResult;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.camp.CampListActivity;
import co.evlevel.fit.module.common.dialog.ListDialog;
import co.evlevel.fit.module.common.share.ShareDialog;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.module.punch.GroupInviteActivity;
import co.evlevel.fit.module.punch.GroupRecommendActivity;
import co.evlevel.fit.module.scheme.BodyTestActivity;
import co.evlevel.fit.module.scheme.SchemeActivity;
import co.evlevel.fit.module.scheme.SchemeFragment;
import co.evlevel.fit.module.scheme.SchemeListActivity;
import co.evlevel.fit.module.scheme.SchemeListFragment;
import co.evlevel.fit.module.scheme.TestResultFragment;
import co.evlevel.fit.stub.StubServer;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Schemes and the body test against the stub server: history with banners and paging, a scheme's
 * days and tabs, joining a group, the body test with its score and new scheme, sharing the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

    /**
     * Set in setUp and stopped in tearDown. One test also stops it part way so that later requests
     * fail.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The launch screen fetches a token before anything else; these tests start past it.
        assertTrue(AppHost.fetchToken());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void historyShowsBannersRefreshesAndOpensAScheme() throws Exception {
        // With the main container, fromHome taps Home's scheme button and waits for the history
        // list.
        final Activity activity = fromHome("13800000001", R.id.fragment_container, SchemeListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.list_content);
        // rows leaves out header and footer views, so 1 means exactly one scheme in the history.
        assertTrue(AppHost.runUntil(() -> rows(list) == 1));
        // Home stored the running scheme, so there is no coach header.
        assertEquals(View.GONE, activity.findViewById(R.id.container_coach).getVisibility());
        // The banners load after the list, so the page count and the container's visibility are
        // polled together.
        assertTrue(AppHost.runUntil(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount() == 2
                && activity.findViewById(R.id.banner_container).getVisibility() == View.VISIBLE));
        // The scheme banners have their own cache and leave the camp list's alone.
        assertEquals("schemeList", 611, FileStore.loadObject("common/scheme_list_banner_list.fit", BannerList.class)
                .bannerList.get(0).id);
        assertNull(FileStore.loadObject("common/home_banner_list.fit", BannerList.class));
        // AppHost.describe is also the failure message, so a miss prints what the screen held.
        assertTrue(AppHost.describe(activity), AppHost.describe(activity).contains("第1周"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The first banner page carries id 611, the id cached above, and opens the web view on
        // that banner's page.
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_view_url").endsWith("/share/banner.php?id=611"));
        // The second one links inside the app, to the camp list.
        pager.getChildAt(1).performClick();
        assertEquals(CampListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((ViewPager) activity.findViewById(R.id.banner)).getChildAt(0).findViewById(R.id.banner_2).performClick();
        // banner_2 on the first page of the other banner pager is a second banner, id 622.
        web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getStringExtra("web_view_url").endsWith("/share/banner.php?id=622"));

        // Pull to refresh asks the server again after two seconds and then stops the spinner.
        RefreshLayout refresh = (RefreshLayout) activity.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        // setRefreshing(true) does not notify the refresh listener. The listener is read by
        // reflection and called directly, as a pull would do.
        refreshListener(refresh).onRefresh();
        // Advancing the main looper's clock by two seconds lets the delayed reload run without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The count must stay at one, so the reload has to replace the list rather than add to it.
        assertTrue(AppHost.runUntil(() -> !refresh.isRefreshing() && rows(list) == 1));

        // The position counts header views as well. The click opens the only scheme in this same
        // activity's container.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(AppHost.runUntil(() -> fragment(activity) instanceof SchemeFragment));
    }

    @Test
    public void schemeShowsDaysMealsAndTrainingWithLinks() throws Exception {
        // Through the sidebar, fromHome still taps the scheme entry, because the expected screen
        // is not the body test.
        Activity activity = fromHome("13800000001", R.id.fragment_sidebar, SchemeListActivity.class);
        final ListView history = (ListView) activity.findViewById(R.id.list_content);
        assertTrue(AppHost.runUntil(() -> rows(history) == 1));
        history.performItemClick(history.getChildAt(1), 1, 0);
        assertTrue(AppHost.runUntil(() -> fragment(activity) instanceof SchemeFragment));
        // Idling lets the new fragment finish its views before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment(activity).getView();
        // The cover flow has one entry per day of the scheme.
        assertEquals(7, ((android.widget.Gallery) root.findViewById(R.id.fancy_cover_flow)).getAdapter().getCount());
        ListView content = (ListView) root.findViewById(R.id.list_content);
        assertEquals(4, rows(content));
        // Before any tab is tapped, the list shows the meals: four rows, with the breakfast text
        // on screen.
        assertTrue(AppHost.describe(activity), AppHost.describe(activity).contains("早餐："));
        // The user leads a group already: no join button.
        assertEquals(View.GONE, root.findViewById(R.id.btn_container).getVisibility());

        // The meal/training bar is the list's second header.
        layout(content);
        // Child views exist only after the layout call above. train_grey in the tab bar switches
        // the list to training, one row for this day.
        tap(content.getChildAt(1).findViewById(R.id.train_grey));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(content));
        // The adapter changed, so the list is laid out again before its children are read.
        layout(content);
        // Child 2 comes after the two header views, so it is the training row.
        View play = content.getChildAt(2).findViewById(R.id.play);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The play button hands the video link to the system with ACTION_VIEW. day=1 in the link
        // matches the first day shown.
        tap(play);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().endsWith("/share/video.php?day=1"));

        // Another day in the cover flow shows that day's training.
        ((android.widget.Gallery) root.findViewById(R.id.fancy_cover_flow)).setSelection(2);
        // setSelection(2) picks the third day, because indexes start at 0. After idling, the text
        // shows day 3's training.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.describe(activity), AppHost.describe(activity).contains("第3天："));
    }

    @Test
    public void joinGroupUsesTheClipboardCodeElseRecommendations() throws Exception {
        AppHost.login("13800000005", "123456");
        // tap refuses hidden views, so the ok button has to be shown on this user's
        // SchemeActivity.
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // On the first tap, the code in the clipboard is used and opens the invite screen.
        clipboard.setText("JOIN2001");
        tap(activity.findViewById(R.id.ok));
        assertTrue(AppHost.runUntil(() -> started(activity, GroupInviteActivity.class) != null));
        // The used code is cleared from the clipboard, so the second tap finds no code and falls
        // back to the recommended groups.
        assertEquals("", clipboard.getText().toString());

        tap(activity.findViewById(R.id.ok));
        final Intent[] recommend = new Intent[1];
        // The array slot keeps the intent found inside the lambda, because started() takes it off
        // the queue.
        assertTrue(AppHost.runUntil(() -> (recommend[0] = started(activity, GroupRecommendActivity.class)) != null));
        assertNotNull(recommend[0].getSerializableExtra("group_id_list"));
    }

    @Test
    public void bodyTestNeedsHeightAndWeightThenScoresAndMakesAScheme() throws Exception {
        // Without a running scheme Home's scheme button opens the body test.
        final Activity activity = fromHome("13800000005", R.id.fragment_container, BodyTestActivity.class);
        View ok = activity.findViewById(R.id.ok);
        // OK starts disabled, and it stays so until both height and weight are chosen.
        assertFalse(ok.isEnabled());
        // Choosing girl reveals the menstruation question.
        click(activity, R.id.girl);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menstruation).getVisibility());
        pick(activity, R.id.weight, 600 - 250);
        assertFalse("height is still empty", ok.isEnabled());
        // Row 165 - 50 = 115 of the height picker shows 165 cm, which the next line checks.
        pick(activity, R.id.height, 165 - 50);
        assertEquals("165 cm", ((TextView) activity.findViewById(R.id.height)).getText().toString());
        click(activity, R.id.boarder_3);
        click(activity, R.id.sport_more);
        click(activity, R.id.tag2);
        tap(ok);

        assertTrue(AppHost.runUntil(() -> fragment(activity) instanceof TestResultFragment));
        // The server's result is cached under user/. Its score is the number the count-up must end
        // on.
        final BodyTestResult result = FileStore.loadObject("user/body_test_result.fit", BodyTestResult.class);
        final TextView score = (TextView) activity.findViewById(R.id.score);
        // The count-up ends on the server's score.
        assertTrue(AppHost.runUntil(() -> score.getText().toString().equals(Integer.toString((int) result.score))));
        // After a short real wait and another idle, the text must still equal the score. This
        // shows the count-up stops there and does not run past it.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.toString((int) result.score), score.getText().toString());

        // The result page's own ok asks for a scheme from this result and swaps in the scheme
        // fragment.
        tap(fragment(activity).getView().findViewById(R.id.ok));
        assertTrue(AppHost.runUntil(() -> fragment(activity) instanceof SchemeFragment));
        // The new scheme is cached as the current one and spans seven days.
        Scheme current = FileStore.loadObject("user/scheme_current.fit", Scheme.class);
        assertEquals(7, current.schemeDayList.size());
    }

    @Test
    public void shareSendsTheResultLinkAndScoreImage() throws Exception {
        // From the sidebar with the body test expected, fromHome taps the separate test entry.
        final Activity activity = fromHome("13800000001", R.id.fragment_sidebar, BodyTestActivity.class);
        // Only the weight is picked before OK here.
        pick(activity, R.id.weight, 700 - 250);
        tap(activity.findViewById(R.id.ok));
        assertTrue(AppHost.runUntil(() -> fragment(activity) instanceof TestResultFragment));

        shadowOf(Looper.getMainLooper()).idle();
        // The share menu item opens the share dialog. The dialog keeps its payload in a private
        // shareData field, read below by reflection.
        shadowOf(activity).clickMenuItem(R.id.share);
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog share = dialog(activity, ShareDialog.class);
        BodyTestResult result = FileStore.loadObject("user/body_test_result.fit", BodyTestResult.class);
        JSONObject data = field(share, "shareData");
        // Both links are built from the stub server's host: the result page by result id, the
        // image by the score cut to an int.
        assertEquals("http://" + server.host() + "/share/body.php?id=" + result.id, data.getString("link"));
        assertEquals("http://" + server.host() + "/images/score/" + (int) result.score + ".png", data.getString("imgUrl"));
    }

    @Test
    public void historyStopsAtTheLastPageAndColoursTheWeek() throws Exception {
        AppHost.login("13800000004", "123456");
        // Eleven more schemes from one body test: twelve weeks, two pages of ten.
        final JSONObject[] reply = new JSONObject[1];
        // Body data sent with updateBody starts a body test. Its id, from value.id, is then used
        // to ask for eleven more schemes.
        BodyData body = new BodyData();
        body.weight = 48;
        body.height = 160;
        body.exercise = "MORE";
        // send waits for each reply and requires code 0, so every request ends before the next one
        // starts.
        send(ApiRequests.updateBody(body, box(reply)), reply);
        long testId = reply[0].getJSONObject("value").getLong("id");
        for (int i = 0; i < 11; i++) {
            send(ApiRequests.getMyScheme(testId, 1, box(reply)), reply);
        }

        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SchemeListActivity.class));
        final ListView list = (ListView) activity.findViewById(R.id.list_content);
        final RefreshLayout refresh = (RefreshLayout) activity.findViewById(R.id.refresh_layout);
        // The first page holds ten of the twelve rows. Waiting for the spinner to stop makes sure
        // the first load is over before paging starts.
        assertTrue(AppHost.runUntil(() -> rows(list) == 10 && !refresh.isRefreshing()));
        // The load-more listener has no getter, so it is read from RefreshLayout's private field
        // and called as an end-of-list scroll would.
        RefreshLayout.OnScrollListener load = field(refresh, "loadListener");
        load.onLoad();
        // The second page adds the last two rows: 10 + 2 = 12.
        assertTrue(AppHost.runUntil(() -> rows(list) == 12));
        SchemeListFragment fragment = (SchemeListFragment) fragment(activity);
        // The next onLoad waits until the fragment has cleared its loadingMore flag.
        assertTrue(AppHost.runUntil(() -> !(Boolean) field(fragment, "loadingMore")));
        // A load past the last page adds nothing: the count stays at 12, the end footer shows and
        // loadingMore stays false.
        load.onLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rows(list));
        assertEquals(View.VISIBLE, ((View) field(fragment, "footerEndView")).getVisibility());
        assertFalse((Boolean) field(fragment, "loadingMore"));

        // Week 12 is the running one, in the sixth week colour.
        Adapter adapter = list.getAdapter();
        // Position 0 is a header. So position 1 is the newest scheme, week 12, and position 12 is
        // the oldest, week 1.
        TextView state = (TextView) adapter.getView(1, null, list).findViewById(R.id.state);
        assertEquals("第12周", ((TextView) ((View) state.getParent()).findViewById(R.id.time)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.scheme_progress_6), state.getCurrentTextColor());
        // Week 1 began at 50 kg; the user now weighs 48 kg.
        assertEquals("减重 2 kg", ((TextView) adapter.getView(12, null, list).findViewById(R.id.loose)).getText().toString());
    }

    @Test
    public void noSchemeShowsTheCoachAndNetworkFailuresStopLoading() throws Exception {
        final Activity activity = fromHome("13800000005", R.id.fragment_sidebar, SchemeListActivity.class);
        final RefreshLayout refresh = (RefreshLayout) activity.findViewById(R.id.refresh_layout);
        // The first load must finish before the server goes down, so that only the refresh below
        // fails.
        assertTrue(AppHost.runUntil(() -> !refresh.isRefreshing()));
        // With the server stopped, the refresh request fails. The failure must both stop the
        // spinner and show the network error toast.
        server.stop();
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        String netFail = activity.getString(R.string.error_net_fail);
        assertTrue(AppHost.runUntil(() -> !refresh.isRefreshing() && netFail.equals(ShadowToast.getTextOfLatestToast())));

        // No running scheme: the coach header leads to the body test.
        View coach = activity.findViewById(R.id.container_coach);
        assertEquals(View.VISIBLE, coach.getVisibility());
        tap(coach);
        // The coach tap only records an intent, so it is started here to run the body test screen.
        Activity test = AppHost.start(started(activity, BodyTestActivity.class));
        pick(test, R.id.weight, 100);
        pick(test, R.id.height, 100);
        // Clearing toasts means the check below sees only this submit's toast and not the earlier
        // refresh failure.
        ShadowToast.reset();
        tap(test.findViewById(R.id.ok));
        assertTrue(AppHost.runUntil(() -> netFail.equals(ShadowToast.getTextOfLatestToast())));
        // On failure the screen stays on the form and shows no result.
        assertFalse(fragment(test) instanceof TestResultFragment);
    }

    // ===== helpers =====

    /** Logs in, starts Home and taps the scheme entry of its header or sidebar (the fragment in container). */
    private static Activity fromHome(String user, int container, Class<? extends Activity> expected) throws Exception {
        AppHost.login(user, "123456");
        final Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The sidebar's test entry is used only when the body test is expected from the sidebar.
        // Every other case taps the scheme entry.
        final View entry = home.getFragmentManager().findFragmentById(container).getView()
                .findViewById(container == R.id.fragment_sidebar && expected == BodyTestActivity.class ? R.id.test : R.id.scheme);
        // Home's header button knows whether a scheme runs only once its scheme request is back.
        final Intent[] next = new Intent[1];
        // Each poll taps again and takes the next started intent off the queue. An intent for any
        // other screen is dropped, and the next poll taps again.
        assertTrue(AppHost.runUntil(() -> {
            entry.performClick();
            next[0] = started(home, expected);
            return next[0] != null;
        }));
        return AppHost.start(next[0]);
    }

    private static Fragment fragment(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Data rows, without header and footer views. */
    private static int rows(ListView list) {
        // Example: 12 items with one header and one footer give 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void layout(View view) {
        // A fixed, exact 1080 by 4000 pixel size makes ListView create the child views that
        // getChildAt needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static void tap(View view) {
        // Robolectric's checked click throws when the view is not shown or not enabled, so tapping
        // a hidden or disabled button fails the test.
        shadowOf(view).checkedPerformClick();
    }

    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
        // Idling after the tap lets any dialog or fragment the click posts appear before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker and taps its row at position. */
    private static void pick(Activity activity, int id, int position) {
        click(activity, id);
        ListView options = (ListView) dialog(activity, ListDialog.class).getView().findViewById(R.id.listview);
        // No row view is passed. The click goes by position, and the id argument repeats it.
        options.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T dialog(Activity activity, Class<T> type) {
        // Returns the first fragment of the given type. If none is shown, the test fails.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so a mismatch is used up and
        // lost. A null result means nothing matching was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())
                ? next : null;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        // The field is looked up on SwipeRefreshLayout itself, where it is declared, so this also
        // works when a RefreshLayout is passed.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(layout);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the fields one class declares, so the loop climbs the
        // superclasses until one declares the name. Past Object it throws NoSuchFieldException.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked, so a wrong target type fails at the caller's assignment.
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static ResponseCallback box(final JSONObject[] reply) {
        // Fills the slot that send polls. An error fails the test.
        return new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                reply[0] = (JSONObject) response;
            }

            @Override
            public void onError(Exception error) {
                throw new AssertionError(error);
            }
        };
    }

    private static void send(com.android.volley.Request request, final JSONObject[] reply) throws Exception {
        // The slot is cleared first, so the wait below ends only on this request's reply even when
        // the array was filled by an earlier call.
        reply[0] = null;
        NetworkManager.addRequest("SchemeTest", request);
        assertTrue(AppHost.runUntil(() -> reply[0] != null));
        // If the code is not 0, the reply text is the failure message.
        assertEquals(reply[0].toString(), 0, reply[0].getInt("code"));
    }
}
