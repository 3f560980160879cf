/*
 * Runs the camp and article screens under Robolectric against a stub server that is started before
 * each test and stopped after it, with a token fetched before any test body runs. Tests get live
 * replies through value(), build camps from them with camp(), and open activities with intents.
 * They then poll with waitFor, which asserts that AppHost.runUntil saw the condition hold, so a
 * reply that never arrives fails the test instead of hanging it. Some tests seed FileStore with id
 * lists, camps or dynamics before an activity opens, to check what is shown before the network
 * answers or without it. Rows are read by asking the adapter for a new view at a position, not
 * from the list's laid-out children.
 */
package co.evlevel.fit.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DialogHelper;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Comment;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.article.ArticleActivity;
import co.evlevel.fit.module.article.ArticleListActivity;
import co.evlevel.fit.module.camp.CampAdapter;
import co.evlevel.fit.module.camp.CampInfoActivity;
import co.evlevel.fit.module.camp.CampListActivity;
import co.evlevel.fit.module.camp.CommentActivity;
import co.evlevel.fit.module.camp.CommentListAdapter;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.common.ImageGalleryDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.module.pay.PayActivity;
import co.evlevel.fit.stub.StubServer;

import com.android.volley.Request;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Camps and articles against the stub server: list, detail, buy, comment, articles, and the rules
 * under them.
 */
@RunWith(RobolectricTestRunner.class)
public class CampTest {
    /**
     * Created in setUp and stopped in tearDown, so each test starts from the stub's initial rows;
     * tests change those rows through confirmPayment or the map from AppHost.stubRows.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The test stops here unless the token fetch reports success, so a failure later in the
        // body does not come from a missing token.
        assertTrue(AppHost.fetchToken());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Follows an in-app link to the camp list, then checks the list rows, the banner pager, the
     * per-second redraw and the click through to the camp detail.
     */
    @Test
    public void campListOpensDetail() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // null check after the second link shows that this link started nothing new.
        DialogHelper.handleAction(home, "fitinternal:///camp/list?from=scheme_banner", "internal");
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(CampListActivity.class.getName(), route.getComponent().getClassName());
        // An in-app link to another page opens no camp list.
        DialogHelper.handleAction(home, "fitinternal:///group/list", "internal");
        assertNull(shadowOf(home).getNextStartedActivity());
        // The intent captured from the link is the one opened here, so the list is reached by the
        // same route a link takes.
        Activity list = AppHost.start(route);
        ListView listView = (ListView) list.findViewById(R.id.list_content);
        // banner header + 3 camps + footer
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 5);
        ViewPager banners = (ViewPager) list.findViewById(R.id.view_pager);
        // The adapter is null until the banners are bound, so it is tested before its count; the
        // stub supplies two banners.
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // Position 3 counts the banner header as position 0.
        View row = row(listView, 3);
        assertEquals("21天减脂训练营 第5期", text(row, R.id.title));
        // The sign count is the number followed directly by the sign_num string, with no
        // separator.
        assertEquals("12" + list.getString(R.string.sign_num), text(row, R.id.sign_num));
        // The countdown is redrawn each second.
        int[] redraws = {0};
        listView.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // idleFor moves the main looper's clock ahead by 3.1 seconds and runs every task that
        // falls due in that time; at one redraw per second that gives at least three onChanged
        // calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(redraws[0] >= 3);

        // performItemClick hands the row, position 3 and id 0 to the list's item click listener;
        // the intent it starts carries the camp as a Serializable extra keyed by the Camp class
        // name.
        listView.performItemClick(row, 3, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CampInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, ((Camp) detail.getSerializableExtra(Camp.class.getName())).id);
    }

    /**
     * Seeds the cache with the stub's id list and three camps, camp 101 with a changed title and a
     * sign count of zero, so the two sources can be told apart on screen.
     */
    @Test
    public void cachedCampShowsFirstThenDynamicPricesWin() throws Exception {
        // value() returns the reply's value field, which parseIdList turns into the id list stored
        // beside the camps.
        IdList ids = JsonParser.parseIdList((JSONObject) value(cb -> ApiRequests.getCampIds(-1, -1, cb)));
        Camp cached = camp(101);
        cached.title = "缓存的营";
        cached.signNum = 0;
        FileStore.saveObject("common/camp_id_list.fit", ids);
        // CacheKeys.build combines the prefix with the camp id, giving each camp its own key.
        FileStore.saveObject(CacheKeys.build("common/camp_", 101), cached);
        FileStore.saveObject(CacheKeys.build("common/camp_", 102), camp(102));
        FileStore.saveObject(CacheKeys.build("common/camp_", 103), camp(103));

        // setup() runs the activity through resume, so rows bound from the cache can be read
        // before any wait.
        Activity list = Robolectric.buildActivity(CampListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.list_content);
        // Read with no wait, so this title comes from the cache; the issue suffix is still added
        // after it.
        assertEquals("缓存的营 第5期", text(row(listView, 3), R.id.title));
        // The cached sign count of zero gives way to the network value, which starts with 12.
        waitFor(() -> text(row(listView, 3), R.id.sign_num).startsWith("12"));
        // The original price is money_label followed by 999.
        assertEquals(list.getString(R.string.money_label) + "999", text(row(listView, 3), R.id.ori_price));
    }

    /**
     * Binds a row view to one item and then rebinds the same view to another, to check that
     * nothing of the first binding is left on it.
     */
    @Test
    public void recycledRowsShowTheirOwnCamp() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Camp selling = camp(101);
        Camp soldOut = camp(102);
        // The dynamics map is keyed by pdId; only the second camp has an entry, and its status
        // code 27 is what shows the sold-out mark here.
        Dynamic full = new Dynamic();
        full.statusCode = 27;
        Map<Long, Dynamic> dynamics = new HashMap<>();
        dynamics.put(soldOut.pdId, full);
        CampAdapter camps = new CampAdapter(activity, activity.getLayoutInflater(), Arrays.asList(selling, soldOut), dynamics);
        // The view made for position 0 is passed back as convertView for position 1, so the checks
        // below see a recycled view.
        View row = camps.getView(1, camps.getView(0, null, null), null);
        assertEquals("塑形瑜伽营 第2期", text(row, R.id.title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sold_out).getVisibility());

        // The expand button of a row rebound to another comment acts on that comment.
        Comment first = new Comment();
        first.id = 1;
        Comment second = new Comment();
        second.id = 2;
        CommentListAdapter comments = new CommentListAdapter(activity, activity.getLayoutInflater(),
                Arrays.asList(first, second), new View(activity), new View(activity), null);
        // One view is bound at position 3, rebound at 4 and bound again at 3, and the expand
        // button is clicked after each rebinding.
        View commentRow = comments.getView(3, null, null);
        comments.getView(4, commentRow, null).findViewById(R.id.btn_more).performClick();
        comments.getView(3, commentRow, null).findViewById(R.id.btn_more).performClick();
        // A maxLines of Integer.MAX_VALUE means the content is not capped, so the last click
        // expanded the comment that this view now shows.
        assertEquals(Integer.MAX_VALUE, ((TextView) commentRow.findViewById(R.id.content)).getMaxLines());
    }

    /**
     * Opens camp 102's detail and goes through its three tabs: content with the new-item notice,
     * locations with copy and the article page, and comments with the image gallery.
     */
    @Test
    public void detailShowsContentLocationsAndComments() throws Exception {
        Activity activity = detail(camp(102));
        ListView content = (ListView) activity.findViewById(R.id.list_content);
        // Six content rows are expected; position 3 is the first row titled 课程介绍.
        waitFor(() -> content.getAdapter().getCount() == 1 + 2 + 3);
        assertEquals("课程介绍", text(row(content, 3), R.id.title));
        TextView notify = (TextView) activity.findViewById(R.id.notify);
        waitFor(() -> notify.getVisibility() == View.VISIBLE);
        // For camp 102 the notice reads NEW +2.
        assertEquals("NEW +2", notify.getText().toString());

        activity.findViewById(R.id.course_location).performClick();
        ListView locations = (ListView) activity.findViewById(R.id.list_location);
        // The tab makes list_location visible at once, while its rows arrive later, hence the wait
        // that follows.
        assertEquals(View.VISIBLE, locations.getVisibility());
        waitFor(() -> locations.getAdapter().getCount() == 1 + 3 + 1);
        View studio = row(locations, 4);
        assertEquals("静安训练馆", text(studio, R.id.name));
        // The copy button puts the studio's address on the clipboard, not its name.
        studio.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("上海市静安区南京西路1号", clipboard.getText().toString());
        studio.findViewById(R.id.detail).performClick();
        // The article is started only after its data arrives, so waitForStarted polls the
        // started-activity queue instead of reading it once.
        Intent open = waitForStarted(activity, ArticleActivity.class);
        assertEquals("静安训练馆", ((Article) open.getSerializableExtra(Article.class.getName())).title);
        Activity article = AppHost.start(open);
        ListView blocks = (ListView) article.findViewById(R.id.listview);
        // More than one block means content was loaded beyond the title, which fills block 0.
        assertTrue(blocks.getAdapter().getCount() > 1);
        assertEquals("静安训练馆", text(row(blocks, 0), R.id.title));

        activity.findViewById(R.id.course_comment).performClick();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        // Seven rows are expected on the comment tab; position 4 holds a comment with images.
        waitFor(() -> comments.getAdapter().getCount() == 1 + 3 + 2 + 1);
        View withImage = row(comments, 4);
        assertEquals("教练很专业，动作讲解很细", text(withImage, R.id.content));
        // Clicking the first image adds the gallery through a fragment transaction, which runs
        // only once the main looper is idled.
        withImage.findViewById(R.id.img_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean gallery = false;
        // A fragment of the gallery's class is enough; its tag is not looked at.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            gallery |= fragment instanceof ImageGalleryDialog;
        }
        assertTrue(gallery);
    }

    /**
     * Checks where the buy button leads for a guest, a user with only a WeChat openId, and a
     * logged-in user, then that the button is disabled once the camp is paid.
     */
    @Test
    public void buyFollowsLoginStateAndPayment() throws Exception {
        Activity activity = detail(camp(101));
        TextView buy = (TextView) activity.findViewById(R.id.buy);
        // Both conditions are polled together, so the button is clicked only after it is enabled
        // and reads buy_now.
        waitFor(() -> buy.isEnabled() && buy.getText().toString().equals(activity.getString(R.string.buy_now)));
        buy.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlurBgActivity.class.getName(), login.getComponent().getClassName());
        // With no saved user the click opens BlurBgActivity with fragment_type 0.
        assertEquals(0, login.getIntExtra("fragment_type", -1));

        User wechatOnly = new User();
        wechatOnly.openId = "wx-openid";
        AppState.saveUser(wechatOnly);
        buy.performClick();
        // A user with only an openId gets fragment_type 2 instead.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("fragment_type", -1));

        AppHost.login("13800000001", "123456");
        buy.performClick();
        // After a phone login the same button opens PayActivity with camp 101 as its extra.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(101, ((Camp) pay.getSerializableExtra(Camp.class.getName())).id);

        // The stub records payment 202 before the second user logs in; for that user camp 102 then
        // reads paid and the button stays disabled.
        server.confirmPayment(202);
        AppHost.login("13800000003", "123456");
        Activity paid = detail(camp(102));
        TextView paidBuy = (TextView) paid.findViewById(R.id.buy);
        waitFor(() -> paidBuy.getText().toString().equals(paid.getString(R.string.paid)));
        assertFalse(paidBuy.isEnabled());
    }

    /**
     * A paid user picks two photos, posts a comment, and the detail page reloads its comment
     * thread from the result.
     */
    @Test
    public void paidUserPostsCommentAndThreadReloads() throws Exception {
        server.confirmPayment(202);
        AppHost.login("13800000003", "123456");
        Activity activity = detail(camp(102));
        activity.findViewById(R.id.course_comment).performClick();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        waitFor(() -> comments.getAdapter().getCount() == 1 + 3 + 2 + 1);
        // The count can be reached before row 3 is shown, so its visibility is polled on its own;
        // for a paid user the row becomes visible.
        waitFor(() -> row(comments, 3).getVisibility() == View.VISIBLE);
        row(comments, 3).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), write.getComponent().getClassName());

        Activity comment = AppHost.start(write);
        // img_0 opens the photo chooser dialog, which is attached only after the main looper is
        // idled.
        comment.findViewById(R.id.img_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is found under the empty tag and cast to DialogFragment to reach its
        // buttons.
        View chooser = ((DialogFragment) comment.getFragmentManager().findFragmentByTag("")).getView();
        chooser.findViewById(R.id.btn_choose_photo).performClick();
        // Two small temporary files are returned as the photos picked, in the result of the
        // activity the chooser started.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        File second = File.createTempFile("photo", ".jpg");
        Files.write(second.toPath(), new byte[] {4, 5, 6});
        ArrayList<File> photos = new ArrayList<>(Arrays.asList(photo, second));
        // receiveResult delivers RESULT_OK for the intent the chooser started, with both files in
        // the photos extra.
        shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photos", photos));
        ((EditText) comment.findViewById(R.id.text)).setText("坚持打卡第三周");
        // After the post menu item is clicked, the loop below runs the main looper one task at a
        // time, so the loading dialog can be checked between tasks.
        shadowOf(comment).clickMenuItem(R.id.post);
        // One task at a time: once shown, the loading dialog stays until the comment is posted.
        boolean shown = false;
        long end = System.currentTimeMillis() + 10000;
        // The loop gives up after ten seconds; when the looper is idle the thread sleeps 5 ms,
        // leaving time for replies from the stub to be posted to it.
        while (!comment.isFinishing() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            boolean showing = false;
            for (Fragment f : comment.getFragmentManager().getFragments()) {
                showing |= f instanceof LoadingDialog && ((LoadingDialog) f).getDialog() != null
                        && ((LoadingDialog) f).getDialog().isShowing();
            }
            // Fails only if the dialog was shown earlier and is now hidden while the page is still
            // open.
            assertTrue(comment.isFinishing() || showing || !shown);
            shown |= showing;
        }
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The finished comment page's result intent is handed to the detail page as the result of
        // its original request.
        shadowOf(activity).receiveResult(write, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        // Three comments now instead of two.
        waitFor(() -> comments.getAdapter().getCount() == 1 + 3 + 3 + 1);
        // The new comment takes position 4, the first comment row, and its image slot is visible.
        View posted = row(comments, 4);
        assertEquals("坚持打卡第三周", text(posted, R.id.content));
        assertEquals(View.VISIBLE, posted.findViewById(R.id.img_0).getVisibility());
    }

    /**
     * Ten comments are posted straight through the API, so camp 102 has twelve; the first page
     * shows ten and a scroll loads the other two.
     */
    @Test
    public void reopenedCommentsPageOnFromTheLastPageHeld() throws Exception {
        server.confirmPayment(202);
        AppHost.login("13800000003", "123456");
        for (int i = 0; i < 10; i++) {
            String comment = new JSONObject().put("rid", 102).put("content", "第" + i + "条").toString();
            // value() waits for each reply, so every post is done before the detail opens.
            value(cb -> ApiClient.post("/comment", null, comment, cb));
        }
        Activity activity = detail(camp(102));
        activity.findViewById(R.id.course_comment).performClick();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        waitFor(() -> comments.getAdapter().getCount() == 1 + 3 + 10 + 1);
        // Scrolling to the end asks for the next page.
        AppHost.scrollToEnd(comments);
        waitFor(() -> comments.getAdapter().getCount() == 1 + 3 + 12 + 1);

        // The tab opens again on an unchanged list; the next page after all twelve is empty.
        activity.findViewById(R.id.course_comment).performClick();
        // repliesDelivered is awaited so any request made by reopening the tab has its reply
        // before the next scroll.
        waitFor(AppHost::repliesDelivered);
        AppHost.scrollToEnd(comments);
        // The end view shows when the next page comes back empty; the count staying at twelve
        // comments means reopening neither reset nor repeated the list.
        waitFor(() -> activity.findViewById(R.id.end).getVisibility() == View.VISIBLE);
        assertEquals(1 + 3 + 12 + 1, comments.getAdapter().getCount());
    }

    @Test
    public void articleListOpensArticlePage() throws Exception {
        Activity activity = detail(camp(101));
        // The notify view is waited on before the article entry is clicked.
        waitFor(() -> activity.findViewById(R.id.notify).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.article).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), open.getComponent().getClassName());
        // The extra carries the title shown on the article list, 营地干货.
        assertEquals("营地干货", open.getStringExtra("extra_article_title"));

        Activity articles = AppHost.start(open);
        ListView listView = (ListView) articles.findViewById(R.id.list_content);
        // Three articles plus the footer row; unlike the camp list there is no header, so the
        // first article is at position 0.
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3 + 1);
        assertEquals("平台期怎么办", text(row(listView, 0), R.id.title));
        listView.performItemClick(row(listView, 0), 0, 0);
        Intent web = shadowOf(articles).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page URL ends with the share path for article 403.
        assertTrue(web.getStringExtra("web_view_url").endsWith("/share/article.php?id=403"));
    }

    @Test
    public void aReopenedArticleListPagesOnFromTheLastPageHeld() throws Exception {
        // Eight more articles of camp 101's, so that its list has two pages: ten ids, then one.
        Map<Long, JsonObject> articles = AppHost.stubRows(server, "articles");
        // The map holds the stub's own article rows, so entries added here are served by the
        // server.
        for (long id = 491; id <= 498; id++) {
            // deepCopy keeps each new row from sharing a JsonObject with article 401, so setting
            // articleId leaves 401 as it was.
            JsonObject more = articles.get(401L).deepCopy();
            more.addProperty("articleId", id);
            articles.put(id, more);
        }
        Activity activity = detail(camp(101));
        waitFor(() -> activity.findViewById(R.id.notify).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.article).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        Activity first = AppHost.start(open);
        ListView firstList = (ListView) first.findViewById(R.id.list_content);
        // A first page of ten articles plus the footer.
        waitFor(() -> firstList.getAdapter() != null && firstList.getAdapter().getCount() == 10 + 1);
        AppHost.scrollToEnd(firstList);
        waitFor(() -> firstList.getAdapter().getCount() == 11 + 1);

        // The same intent opens a second list page.
        Activity again = AppHost.start(open);
        ListView list = (ListView) again.findViewById(R.id.list_content);
        // The second page starts with all eleven articles already held, and repliesDelivered
        // ensures no reply is still pending before it scrolls.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11 + 1 && AppHost.repliesDelivered());
        AppHost.scrollToEnd(list);
        // Scrolling finds nothing more: the end view shows and the count stays at eleven articles.
        waitFor(() -> again.findViewById(R.id.end).getVisibility() == View.VISIBLE);
        assertEquals(11 + 1, list.getAdapter().getCount());
    }

    /**
     * With the server out of reach, a camp shows the content and locations an earlier visit cached,
     * and the buy button and the comment row follow the cached dynamic.
     */
    @Test
    public void offlineDetailFollowsCache() throws Exception {
        Activity online = detail(camp(101));
        ListView locations = (ListView) online.findViewById(R.id.list_location);
        // Waiting for repliesDelivered as well lets the online visit's replies finish before the
        // client is pointed elsewhere.
        waitFor(() -> locations.getAdapter().getCount() == 1 + 3 + 2 && AppHost.repliesDelivered());
        // Port 1 on the loopback address is not the stub, so every later request fails to reach
        // it.
        ApiClient.setHost("127.0.0.1:1");
        Activity offline = cachedDetail(0, 25, -1);
        assertEquals(1 + 2 + 3, ((ListView) offline.findViewById(R.id.list_content)).getAdapter().getCount());
        assertEquals(1 + 3 + 2, ((ListView) offline.findViewById(R.id.list_location)).getAdapter().getCount());

        // Each case is payStatus, status, expected label and whether the button is enabled; only
        // payStatus 0 with status 25 leaves it enabled.
        Object[][] cases = {
                {30, 25, R.string.paid, false},
                {32, 25, R.string.paying, false},
                {0, 28, R.string.sold_out, false},
                {0, 27, R.string.out_of_date, false},
                {0, 26, R.string.ready_apply, false},
                {0, 25, R.string.buy_now, true},
        };
        for (Object[] c : cases) {
            // Each case opens a new activity over a newly cached dynamic.
            Activity activity = cachedDetail((Integer) c[0], (Integer) c[1], -1);
            TextView buy = (TextView) activity.findViewById(R.id.buy);
            String expected = activity.getString((Integer) c[2]);
            waitFor(() -> buy.getText().toString().equals(expected));
            // The expected label serves as the assertion message, so a failure names its case.
            assertEquals(expected, c[3], buy.isEnabled());
        }
        // The comment row shows for payStatus 30 with a start one day back; a start one day ahead,
        // or payStatus 0, hides it.
        assertEquals(View.VISIBLE, commentRow(cachedDetail(30, 25, -1)).getVisibility());
        assertEquals(View.GONE, commentRow(cachedDetail(30, 25, 1)).getVisibility());
        assertEquals(View.GONE, commentRow(cachedDetail(0, 25, -1)).getVisibility());
    }

    @Test
    public void emptyOrUnpaidCommentIsRefused() throws Exception {
        // No payment is confirmed in this test, so this user has not paid for camp 102.
        AppHost.login("13800000001", "123456");
        Intent intent = new Intent().putExtra(Camp.class.getName(), camp(102));
        Activity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        shadowOf(comment).clickMenuItem(R.id.post);
        // The toast is read with no wait before it, so the empty-text check answers at once.
        assertEquals(comment.getString(R.string.error_comment_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) comment.findViewById(R.id.text)).setText("还没付款也想说两句");
        shadowOf(comment).clickMenuItem(R.id.post);
        // The unpaid refusal comes only after a reply, so its toast is waited for, and the page
        // stays open.
        waitFor(() -> "报名并付款后才能发表评论".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
    }

    // ===== helpers =====

    private Activity detail(Camp camp) {
        // The camp goes in as a Serializable extra under the Camp class name, the same key the
        // camp list passes.
        Intent intent = new Intent().putExtra(Camp.class.getName(), camp);
        return Robolectric.buildActivity(CampInfoActivity.class, intent).setup().get();
    }

    /**
     * Caches a dynamic for pdId 201 and opens camp 101 with it; beginInDays moves beginTime from
     * now by whole days, for example -1 puts it 86,400,000 ms back.
     */
    private Activity cachedDetail(int payStatus, int status, int beginInDays) throws Exception {
        Camp camp = new Camp();
        camp.id = 101;
        camp.pdId = 201;
        camp.title = "21天减脂训练营";
        // 24L keeps the product in long arithmetic; in int, 30 days of milliseconds,
        // 2,592,000,000, would overflow.
        camp.beginTime = System.currentTimeMillis() + beginInDays * 24L * 3600 * 1000;
        Dynamic dynamic = new Dynamic();
        dynamic.pdId = 201;
        dynamic.payStatusCode = payStatus;
        dynamic.statusCode = status;
        FileStore.saveObject(CacheKeys.build("user/camp_dynamic_", 201), dynamic);
        Activity activity = detail(camp);
        // The loading dialog goes once the dynamic and content requests have both failed.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("") == null);
        return activity;
    }

    private static View commentRow(Activity activity) {
        // Row 3 of the comment list is the row clicked to write a comment.
        return row((ListView) activity.findViewById(R.id.list_comment), 3);
    }

    /**
     * Fetches one camp through getHomeInfo with a one-id list and parses the first entry, so tests
     * work on the stub's own camp objects.
     */
    private static Camp camp(long id) throws Exception {
        ArrayList<Long> ids = new ArrayList<>(Arrays.asList(id));
        return (Camp) JsonParser.parseCampList((JSONObject) value(cb -> ApiRequests.getHomeInfo(ids, cb))).get(0);
    }

    /**
     * Lets a lambda build a request around the callback that value() supplies.
     */
    interface Build {
        Request with(ResponseCallback callback) throws Exception;
    }

    /** Sends a request and returns its reply's value. */
    private static Object value(Build build) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        // Every request is added under the tag CampTest.
        NetworkManager.addRequest("CampTest", build.with(new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                reply[0] = (JSONObject) response;
            }

            // Errors leave reply[0] null, so waitFor fails once runUntil gives up.
            @Override
            public void onError(Exception error) {
            }
        }));
        waitFor(() -> reply[0] != null);
        // opt returns the value field, or null when the reply has none.
        return reply[0].opt("value");
    }

    private static View row(ListView list, int position) {
        Adapter adapter = list.getAdapter();
        // A null convertView asks the adapter for a new view rather than a recycled one.
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent waitForStarted(Activity activity, Class<?> target) throws Exception {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since
        // getNextStartedActivity removes what it returns.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(target.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // runUntil returns false when it gives up before the condition holds; the assertion turns
        // that into a test failure.
        assertTrue(AppHost.runUntil(condition));
    }
}
