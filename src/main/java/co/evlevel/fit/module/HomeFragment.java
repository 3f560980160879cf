/*
 * Builds the home screen: a list of group feed items under a header that shows the user's avatar
 * and stats, a word typed out one character at a time, the first group, a scheme button and a grid
 * of punch buttons. onCreate loads the cached UserDynamic and starts a background HandlerThread,
 * and onCreateView wires the views, shows cached feeds, then requests fresh dynamic data. Paging
 * goes from startRefresh to loadFeedPage (a page of feed ids), then to continueLoading, which
 * calls loadMissingFeeds to fetch absent bodies or loadMoreFeeds to append them. The loadingMore
 * and noMoreFeeds flags, which package-level static helpers also reach, decide whether a new load
 * may start. Timers started here are cancelled in onPause, and the word timer is restarted in
 * onResume.
 */
package co.evlevel.fit.module;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.event.BaseEvent;
import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.GroupCallback;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.GroupInvite;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.PunchInfo;
import co.evlevel.fit.logic.data.PunchOption;
import co.evlevel.fit.logic.data.PunchOptionList;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.common.ImageGalleryDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.common.rate.RateDialog;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.module.FeedActionListener;
import co.evlevel.fit.module.punch.FeedAdapter;
import co.evlevel.fit.module.punch.FeedDetailActivity;
import co.evlevel.fit.module.punch.GroupInviteActivity;
import co.evlevel.fit.module.punch.GroupRecommendActivity;
import co.evlevel.fit.module.punch.NewMessageListActivity;
import co.evlevel.fit.module.punch.PunchActivity;
import co.evlevel.fit.module.scheme.BodyTestActivity;
import co.evlevel.fit.module.scheme.SchemeListActivity;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 首页上主页界面。
 */
public class HomeFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, FeedActionListener {

    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set true by startRefresh and showLoadingFooter, and cleared by finishLoading and by the
     * end-of-list branch of continueLoading; while true, no new refresh or page request is
     * started.
     */
    volatile boolean loadingMore;
    /**
     * Read only in continueLoading, where true makes the end footer appear in place of another
     * page request.
     */
    volatile boolean noMoreFeeds;
    TextView wordText;
    View refreshButton;
    boolean schemeButtonLit;
    /**
     * The current plan, loaded from the file cache or fetched in loadScheme; its beginTime and
     * endTime decide schemeActive.
     */
    Scheme scheme;
    private User currentUser;
    RefreshLayout refreshLayout;
    ListView feedList;
    FeedAdapter feedAdapter;
    /**
     * Feed objects shown by feedAdapter, in the same order as feedIdList.idList; its size is the
     * offset of the next id to load.
     */
    List feeds;
    /**
     * Loaded from the file cache in onCreate; supplies punch counts, groups, the unread count,
     * leaders and the top feed id to the header.
     */
    UserDynamic userDynamic;
    View headerView;
    View footerView;
    View loadingView;
    View endView;
    private SimpleDraweeView avatarView;
    private TextView contentText;
    private TextView nameText;
    private TextView wordBackText;
    private ImageView punchMoreButton;
    GridLayout punchGrid;
    private TextView newMessageText;
    private View emptyView;
    private View addGroupView;
    View topFeedView;
    TextView topNameText;
    TextView topContentText;
    private View rootView;
    private View progressView;
    private View lineView;
    private View groupContainer;
    private TextView groupNameText;
    private SimpleDraweeView groupAvatar;
    private TextView groupContentText;
    View schemeButton;
    private TextView footerText;
    private boolean punchEnabled;
    private int screenWidth;
    private boolean punchExpanded;
    private List<View> punchViews;
    private Handler mainHandler;
    /**
     * Ordered feed ids for the group feed; ts and sortId carry the paging position between
     * requests.
     */
    IdList feedIdList;
    private List pendingRequests;
    HorizontalScrollView punchScroll;
    private HandlerThread workThread;
    /**
     * Maps a punch type to the detail id sent with a check-in or to PunchActivity; type 10 is
     * seeded with -1 in onCreate so the punch_7 button always finds an entry.
     */
    private Map<Integer, Long> punchDetailIds;
    private Handler backgroundHandler;
    private List feedBuffer = new ArrayList();
    final Handler uiHandler = new TypewriterHandler(this);
    /**
     * Count of characters of lastWord typed so far; reset to 0 when a new word arrives.
     */
    int wordIndex;
    /**
     * Last word handed to the typing animation; starts as "" in onCreateView so the first
     * non-empty word always starts the animation.
     */
    private String lastWord;
    /**
     * True only while now lies strictly between the scheme's begin and end times; chooses which
     * activity the scheme button opens.
     */
    private boolean schemeActive;
    /**
     * Fires every 200 ms while a word is being typed; finishTyping clears the reference so a later
     * word can create a new timer.
     */
    Timer wordTimer;
    /**
     * One-second poll timer that runs only while no scheme is active.
     */
    Timer schemeTimer;
    LoadingDialog loadingDialog;
    int halfScreenWidth;
    /**
     * Today's check-in options, cached under a compact date string and fetched again when that
     * date is not today.
     */
    PunchOptionList punchOptions;

    // Entry points for the fragment's helper classes in this package.
    static void resetFeeds(HomeFragment fragment) {
        // Shows the pinned top feed only when both the feed and its owner are already cached; if
        // either lookup misses, the view is hidden.
        Feed feed = FeedRepository.getFeed(fragment.userDynamic.getTopId());
        if (feed != null) {
            User user = UserCache.getUser(feed.owner.id);
            if (user != null) {
                fragment.topFeedView.setVisibility(View.VISIBLE);
                fragment.topNameText.setText(String.format(fragment.getString(R.string.top_name), user.nickName));
                // An empty feed text falls back to the fixed top_content string so the row never
                // shows blank.
                if (TextUtils.isEmpty(feed.text)) {
                    fragment.topContentText.setText(R.string.top_content);
                } else {
                    fragment.topContentText.setText(feed.text);
                }
                fragment.topFeedView.setOnClickListener(new FeedClickListener(fragment, feed));
                return;
            }
        }
        fragment.topFeedView.setVisibility(View.GONE);
    }

    static void reloadFeeds(HomeFragment fragment) {
        // Posted on refreshLayout, so the ClearLoadingFlagTask runs on the UI thread 2000 ms
        // later.
        fragment.refreshLayout.postDelayed(new ClearLoadingFlagTask(fragment), 2000L);
    }

    static void showPunchCountToast(HomeFragment fragment, int type) {
        // Only type 9 has a toast; for it the count comes from the matching PunchInfo, e.g. a
        // stored count of 3 makes the toast show 4, and any other type shows nothing.
        int count = 0;
        if (type == 9) {
            for (int i = 0; i < fragment.userDynamic.punchInfoList.size(); i++) {
                PunchInfo info = (PunchInfo) fragment.userDynamic.punchInfoList.get(i);
                if (info.label == type) {
                    count = info.count;
                    break;
                }
            }
        }
        switch (type) {
            case 9:
                // the toast shows the count including the punch just made
                ToastUtil.show(String.format(fragment.getString(R.string.punch_drink_format), count + 1));
                break;
            default:
                break;
        }
    }

    static void onFeedClicked(HomeFragment fragment, Feed feed) {
        // Opens the detail screen with no comment feed and isComment false, the same as a plain
        // row tap.
        fragment.openFeedDetail(feed, null, false);
    }

    static void openGroupInvite(HomeFragment fragment, GroupInvite invite) {
        Intent intent = new Intent(fragment.getActivity(), GroupInviteActivity.class);
        // The invite extra is keyed by the class's toString; request code 9 makes onActivityResult
        // reload with the spinner when page_changed comes back true.
        intent.putExtra(GroupInvite.class.toString(), invite);
        fragment.startActivityForResult(intent, 9);
    }

    static void showGroupDetail(HomeFragment fragment, IdList list, Group group) {
        Intent intent = new Intent(fragment.getActivity(), GroupRecommendActivity.class);
        intent.putExtra(Group.class.toString(), group);
        // Request code 2 makes onActivityResult reload the dynamic data without the spinner.
        intent.putExtra("group_id_list", list);
        fragment.startActivityForResult(intent, 2);
    }

    /**
     * Static forwarders let helper callbacks in this package reach private loading methods.
     */
    static void refresh(HomeFragment fragment, boolean showRefreshing) {
        fragment.startRefresh(showRefreshing);
    }

    static void onFeedPageLoaded(HomeFragment fragment, int count) {
        fragment.loadMoreFeeds(count);
    }

    static void loadFeeds(HomeFragment fragment, boolean showRefreshing) {
        fragment.loadFeeds(showRefreshing);
    }

    static void continueLoading(HomeFragment fragment) {
        // Chooses the next paging step: with an empty id list and no load running, loading ends;
        // when every listed id is already shown, the next id page is requested or the end footer
        // is shown; otherwise missing feeds are filled in. E.g. 20 ids and 10 feeds goes to
        // loadMissingFeeds, while 10 ids and 10 feeds requests the page after sortId.
        if (fragment.feedIdList != null && fragment.feeds != null) {
            if (!fragment.loadingMore && fragment.feedIdList.idList.size() == 0) {
                fragment.finishLoading();
            } else if (fragment.feedIdList.idList.size() <= fragment.feeds.size()) {
                if (!fragment.noMoreFeeds && !fragment.loadingMore) {
                    fragment.showLoadingFooter();
                    fragment.loadFeedPage(fragment.feedIdList.sortId);
                } else if (fragment.noMoreFeeds) {
                    // The footer is removed before it is added, so it is never attached twice.
                    fragment.feedList.removeFooterView(fragment.footerView);
                    fragment.feedList.addFooterView(fragment.footerView);
                    fragment.endView.setVisibility(View.VISIBLE);
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.refreshLayout.setLoading(false);
                    // Selecting the last position scrolls the list down so the end marker is
                    // visible.
                    fragment.feedList.setSelection(fragment.feedList.getCount());
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.loadingMore = false;
                }
            } else if (!fragment.loadingMore) {
                fragment.showLoadingFooter();
                fragment.loadMissingFeeds();
            }
        }
    }

    static Timer finishTyping(HomeFragment fragment) {
        // Always returns null; clearing the field lets refreshHeader or onResume start a fresh
        // word timer.
        fragment.wordTimer = null;
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up state that does not need views, so it is ready before onCreateView runs.
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());
        userDynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        currentUser = AppState.getUser();
        pendingRequests = new ArrayList();
        workThread = new HandlerThread("homepagefileup");
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        workThread.start();
        backgroundHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler();
        feedBuffer = new ArrayList();
        screenWidth = DeviceUtils.getScreenWidth(getActivity());
        // Integer division, e.g. a 1081 px screen gives 540.
        halfScreenWidth = screenWidth / 2;
        punchDetailIds = new HashMap<>();
        // Type 10 is never rendered by createPunchView, so without this seed its lookup in
        // startPunch would find nothing.
        punchDetailIds.put(10, -1L);
        schemeActive = false;
        schemeButtonLit = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        rootView = view;
        feedList = (ListView) view.findViewById(R.id.list_content);
        refreshButton = view.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        feedList.setOnItemClickListener(this);
        // 初始化列表头部
        headerView = inflater.inflate(R.layout.item_home_header, null);
        newMessageText = (TextView) headerView.findViewById(R.id.new_message);
        addGroupView = headerView.findViewById(R.id.add_group);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.header);
        contentText = (TextView) headerView.findViewById(R.id.content);
        nameText = (TextView) headerView.findViewById(R.id.name);
        wordText = (TextView) headerView.findViewById(R.id.a_word);
        wordBackText = (TextView) headerView.findViewById(R.id.a_word_back);
        punchMoreButton = (ImageView) headerView.findViewById(R.id.img_punch_more);
        punchGrid = (GridLayout) headerView.findViewById(R.id.grid_punch);
        progressView = headerView.findViewById(R.id.process);
        lineView = headerView.findViewById(R.id.line);
        schemeButton = headerView.findViewById(R.id.scheme);
        topNameText = (TextView) headerView.findViewById(R.id.top_name);
        topContentText = (TextView) headerView.findViewById(R.id.top_content);
        topFeedView = headerView.findViewById(R.id.top_feed);
        punchScroll = (HorizontalScrollView) headerView.findViewById(R.id.container_punch);
        groupContainer = headerView.findViewById(R.id.container_group);
        groupNameText = (TextView) headerView.findViewById(R.id.group_name);
        groupAvatar = (SimpleDraweeView) headerView.findViewById(R.id.group_header);
        groupContentText = (TextView) headerView.findViewById(R.id.group_content);
        emptyView = headerView.findViewById(R.id.empty);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        // Order matters: indices 0 to 6 are chosen by type in createPunchView and startPunch, 7
        // and 8 are the two fixed trailing buttons, and the layout must define all nine as
        // TextViews for the cast below.
        punchViews = new ArrayList<>();
        punchViews.add(headerView.findViewById(R.id.punch_0));
        punchViews.add(headerView.findViewById(R.id.punch_1));
        punchViews.add(headerView.findViewById(R.id.punch_2));
        punchViews.add(headerView.findViewById(R.id.punch_3));
        punchViews.add(headerView.findViewById(R.id.punch_4));
        punchViews.add(headerView.findViewById(R.id.punch_5));
        punchViews.add(headerView.findViewById(R.id.punch_6));
        punchViews.add(headerView.findViewById(R.id.punch_7));
        punchViews.add(headerView.findViewById(R.id.punch_8));

        for (int i = 0; i < 9; i++) {
            ((TextView) punchViews.get(i)).setOnClickListener(this);
        }

        avatarView.setOnClickListener(this);
        newMessageText.setOnClickListener(this);
        addGroupView.setOnClickListener(this);
        punchMoreButton.setOnClickListener(this);
        groupContainer.setOnClickListener(this);
        schemeButton.setOnClickListener(this);
        // The header is added before refreshFeedList sets the adapter, which older ListView
        // versions require.
        feedList.addHeaderView(headerView);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null, false);
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);
        footerText = (TextView) footerView.findViewById(R.id.content);
        footerText.setText(R.string.loading_feed_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadListener(new HomeScrollListener(this));
        // Reset before the first refreshFeedList so the empty view and the word animation start
        // from a known state.
        punchExpanded = false;
        lastWord = "";
        punchGrid.removeAllViews();
        feeds = new ArrayList();
        // Creates feedAdapter; it must run before refreshHeader, which writes the adapter's
        // leaderIds.
        refreshFeedList();

        // Cached feeds show at once, before loadFeeds brings fresh dynamic data from the network.
        loadGroupFeeds();
        refreshHeader();
        loadUserInfo();
        loadFeeds(true);
        ((HomeActivity) getActivity()).selectTab(0);
        return view;
    }

    private void loadFeeds(boolean showRefreshing) {
        // Requests are tagged with TAG so onPause can cancel them all together.
        NetworkManager.addRequest(TAG, ApiRequests.getUserDynamic(new UserDynamicCallback(this, showRefreshing)));
    }

    final void loadScheme() {
        // The file cache wins; only when nothing is stored is the scheme with id 0 requested, and
        // a JSONException while building that request just abandons the load.
        scheme = FileStore.loadObject("user/scheme_current.fit", Scheme.class);

        if (scheme == null) {
            try {
                NetworkManager.enqueue(TAG, ApiRequests.getMySchemeById(0L, new SchemeCallback(this)));
            } catch (JSONException e) {
                return;
            }
        } else {
            updateSchemeState();
        }
    }

    final void updateSchemeState() {
        long now = System.currentTimeMillis();
        // Active only strictly inside the window: a scheme starting exactly now is still treated
        // as inactive.
        if (scheme != null && scheme.beginTime < now && now < scheme.endTime) {
            schemeActive = true;
            // While a scheme is active the poll timer is no longer needed.
            if (schemeTimer != null) {
                schemeTimer.cancel();
                schemeTimer = null;
            }

            schemeButton.setBackgroundResource(R.drawable.btn_selector_my_scheme);
            punchOptions = FileStore.loadObject("user/punch_list_current.fit", PunchOptionList.class);
            String today = TimeUtils.formatCompactDate(new Date(System.currentTimeMillis()));
            // A cached list from another day, or none at all, triggers a fresh request; the
            // callback receives today's string.
            if (punchOptions == null || !today.equals(punchOptions.date)) {

                try {
                    NetworkManager.addRequest(TAG, ApiRequests.getCheckinOption(new PunchListCallback(this, today)));
                } catch (JSONException e) {
                    return;
                }
            } else {
                refreshPunchView();
            }
        } else {
            schemeActive = false;
            if (schemeTimer == null) {
                // A daemon timer, so it does not keep the process alive; the first tick runs at
                // once and then once per second.
                schemeTimer = new Timer(true);
                TimerTask task = new PollTimerTask(this);
                schemeTimer.schedule(task, 0, 1000);
            }
            // The word is reset to an untyped state, so the typing animation starts again from the
            // first character.
            if (userDynamic != null)
                wordBackText.setText(userDynamic.aWord);
            wordText.setText("");
            wordIndex = 0;
            schemeButton.setBackgroundResource(R.drawable.btn_selector_get_scheme);
            refreshPunchView();
        }
    }

    private static boolean isPunchTypeCounted(int type) {
        // Only these types add to the daily progress bar; types 5 and 9 and any others are left
        // out.
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    final void refreshPunchView() {
        // The grid is rebuilt from scratch on every call, because the same nine views are re-added
        // in different layouts.
        punchGrid.removeAllViews();
        // Without dynamic data or with a non-zero option status, only the two fixed buttons are
        // shown, centred.
        if (userDynamic == null || punchOptions == null || punchOptions.status != 0) {
            punchMoreButton.setVisibility(View.GONE);
            punchGrid.setRowCount(1);
            punchGrid.setColumnCount(2);
            // Two 70 dp buttons plus a 30 dp gap make 170 dp, so this margin centres the pair;
            // e.g. at density 3 on a 1080 px screen, (1080 - 510) / 2 = 285 px.
            int leftMargin = (screenWidth - DeviceUtils.dpToPx(170.0F)) / 2;
            int topMargin = DeviceUtils.dpToPx(10.0F);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.height = DeviceUtils.dpToPx(70.0F);
            layoutParams.width = layoutParams.height;
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            View drinkView = punchViews.get(7);
            drinkView.setLayoutParams(layoutParams);
            punchGrid.addView(drinkView);

            leftMargin = DeviceUtils.dpToPx(30.0F);
            layoutParams = new GridLayout.LayoutParams();
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            View tipsView = punchViews.get(8);
            tipsView.setLayoutParams(layoutParams);
            punchGrid.addView(tipsView);
        } else {
            int totalCount = 0;
            for (Object o : punchOptions.punchOptionList) {
                PunchOption option = (PunchOption) o;
                totalCount += isPunchTypeCounted(option.type) ? option.maxCount : 0;
            }

            // Returning here avoids dividing by zero below, and it also skips the clipboard check
            // at the end.
            if (totalCount == 0) {
                return;
            }

            int curCount = 0;
            for (Object o : userDynamic.punchInfoList) {
                PunchInfo info = (PunchInfo) o;
                curCount += isPunchTypeCounted(info.label) ? info.count : 0;
            }

            // Multiplying before dividing keeps integer precision; e.g. a 1080 px width minus 60
            // px is 1020, and 2 of 5 punches gives 1020 * 2 / 5 = 408 px.
            int progressLen = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(20.0F)) * curCount / totalCount;
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressLen, RelativeLayout.LayoutParams.MATCH_PARENT);
            progressView.setLayoutParams(progressParams);
            // The line is 20 dp shorter than the bar and sits within 10 dp margins; it is clamped
            // at zero for small progress.
            int len = progressLen - DeviceUtils.dpToPx(20.0F);
            if (len < 0) {
                len = 0;
            }

            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(len, RelativeLayout.LayoutParams.MATCH_PARENT);
            int rightMargin = DeviceUtils.dpToPx(10.0F);
            lineParams.setMargins(rightMargin, 0, rightMargin, 0);
            lineView.setLayoutParams(lineParams);
            punchMoreButton.setVisibility(View.VISIBLE);
            // Collapsed layout: a single row of up to nine cells inside the horizontal scroller.
            if (!punchExpanded) {
                punchMoreButton.setImageResource(R.drawable.icon_down);
                punchGrid.setRowCount(1);
                punchGrid.setColumnCount(9);
                int size = punchOptions.punchOptionList.size();
                int index = 0;
                // Defaults to the number of options, so when no option button is enabled the
                // scroll target is the first fixed button.
                int firstEnabledIndex = size;
                for (int i = 0; i < size + 2; i++) {
                    View punchView;
                    if (i >= size) {
                        // Indices past the options map to the fixed buttons: i = size gives
                        // punchViews 7 and i = size + 1 gives 8.
                        punchView = punchViews.get(i + 7 - size);
                        punchEnabled = true;
                    } else {
                        // Reset before each option, because createPunchView sets it to true only
                        // when that option's button is enabled.
                        punchEnabled = false;
                        punchView = createPunchView((PunchOption) punchOptions.punchOptionList.get(i));
                    }
                    // A null view means a type that createPunchView does not handle; it takes no
                    // cell and does not advance index.
                    if (punchView != null) {
                        if (punchEnabled && index < firstEnabledIndex) {
                            firstEnabledIndex = index;
                        }

                        index++;
                        rightMargin = 0;
                        int topMargin = DeviceUtils.dpToPx(10.0F);
                        int leftMargin = DeviceUtils.dpToPx(15.0F);

                        // Margins depend on the loop index i, not on the cell index: the first
                        // cell gets a 10 dp left edge, i of 7 or more a 10 dp right edge, and i of
                        // 8 a 5 dp left edge.
                        if (i == 0) {
                            leftMargin = DeviceUtils.dpToPx(10.0F);
                        }

                        if (i >= 7) {
                            rightMargin = DeviceUtils.dpToPx(10.0F);
                        }

                        if (i == 8) {
                            leftMargin = DeviceUtils.dpToPx(5.0F);
                        }

                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.height = DeviceUtils.dpToPx(70.0F);
                        layoutParams.width = layoutParams.height;
                        layoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
                        punchView.setLayoutParams(layoutParams);
                        punchGrid.addView(punchView);
                    }
                }

                // The ScrollToChildTask is posted to run on a later main-looper turn, after the
                // children added above, and gets the cell index of the first enabled button.
                Handler handler = new Handler();
                Runnable r = new ScrollToChildTask(this, firstEnabledIndex);
                handler.postDelayed(r, 5);
            } else {
                punchMoreButton.setImageResource(R.drawable.icon_up);
                // Three 70 dp columns plus the 10 dp first-column extra take 220 dp, so with this
                // length the right slack also equals the first column's left margin.
                int length = (screenWidth - DeviceUtils.dpToPx(230.0F)) / 4;
                int firstRowTopMargin = DeviceUtils.dpToPx(15.0F);
                int lastRowBottomMargin = DeviceUtils.dpToPx(15.0F);
                int firstColumnExtra = DeviceUtils.dpToPx(10.0F);
                int rowTopMargin = DeviceUtils.dpToPx(25.0F);
                punchGrid.removeAllViews();
                punchGrid.setRowCount(3);
                punchGrid.setColumnCount(3);
                int size = punchOptions.punchOptionList.size();
                int index = 0;
                for (int i = 0; i < size + 2; i++) {
                    View punchView = i >= size ? punchViews.get(i + 7 - size) : createPunchView((PunchOption) punchOptions.punchOptionList.get(i));
                    if (punchView != null) {
                        int curBottomMargin = 0;
                        int curLength = length;
                        // The first cell of each row gets the extra 10 dp left margin.
                        if (index % 3 == 0) {
                            curLength += firstColumnExtra;
                        }
                        // The first row has a 15 dp top margin and later rows 25 dp; cells from
                        // index 6 on also get a 15 dp bottom margin.
                        int curMargin = index < 3 ? firstRowTopMargin : rowTopMargin;
                        if (index >= 6) {
                            curBottomMargin = lastRowBottomMargin;
                        }
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.height = DeviceUtils.dpToPx(70.0F);
                        layoutParams.width = layoutParams.height;
                        layoutParams.setMargins(curLength, curMargin, 0, curBottomMargin);
                        punchView.setLayoutParams(layoutParams);
                        punchGrid.addView(punchView);
                        index++;
                    }
                }
            }
        }

        // After the grid is laid out, text on the clipboard is checked; an empty clipboard becomes
        // "" and so fails the length test.
        ClipboardManager clipboardService = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String clipboardText = null;
        if (clipboardService != null) {
            if (!TextUtils.isEmpty(clipboardService.getText()))
                clipboardText = clipboardService.getText().toString();
            else
                clipboardText = "";
        }

        // Only text of exactly eight characters is sent as an invite share lookup; the callback
        // also gets the clipboard service.
        if (clipboardText != null && clipboardText.length() == 8) {
            try {
                NetworkManager.addRequest(TAG, ApiRequests.getInviteShare(clipboardText, new GroupInviteCallback(this, clipboardService)));
            } catch (JSONException e) {
                return;
            }
        }
    }

    private TextView createPunchView(PunchOption option) {
        View punchView = null;
        // Records the option's detail id for its type before the view is chosen, so startPunch
        // sends the value from the latest render.
        punchDetailIds.put(option.type, option.detailId);
        PunchInfo info = null;

        for (int i = 0; i < userDynamic.punchInfoList.size(); i++) {
            if (((PunchInfo) userDynamic.punchInfoList.get(i)).label == option.type) {
                info = (PunchInfo) userDynamic.punchInfoList.get(i);
                break;
            }
        }

        // With no punch record yet, a blank PunchInfo for this type stands in, so info.count is
        // whatever a new PunchInfo holds.
        if (info == null) {
            info = new PunchInfo();
            info.label = option.type;
        }

        // Each type has three states: at or over maxCount the button is disabled with its finished
        // drawable; inside the time window it is enabled and punchEnabled is set; otherwise it is
        // disabled with its waiting drawable. The type-to-index mapping must mirror startPunch.
        switch (option.type) {
            case 2:
                punchView = punchViews.get(0);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_2_4);
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_2);
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_2_3);
                }
                break;
            case 3:
                punchView = punchViews.get(1);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_3_4);
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_3);
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_3_3);
                }
                break;
            case 4:
                punchView = punchViews.get(2);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_4_4);
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_4);
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_4_3);
                }
                break;
            case 6:
                punchView = punchViews.get(4);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_6_4);
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_6);
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_6_3);
                }
                break;
            case 7:
                punchView = punchViews.get(5);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_7_4);
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_7);
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_7_3);
                }
                break;
            // Type 5 also shows its count as text, which is cleared outside the time window.
            case 5:
                punchView = punchViews.get(3);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_5_4);
                    ((TextView) punchView)
                            .setText(String.format(getString(R.string.meal_extra_format), info.count));
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_5);
                    ((TextView) punchView).setText(
                            String.format(getString(R.string.meal_extra_format), info.count));
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_5_3);
                    ((TextView) punchView).setText("");
                }
                break;
            // Type 9 shows its count the same way, using the drink_format string.
            case 9:
                punchView = punchViews.get(6);
                if (option.maxCount <= info.count) {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_9_4);
                    ((TextView) punchView).setText(
                            String.format(getString(R.string.drink_format), info.count));
                } else if (TimeUtils.isNowBetween(option.beginTime, option.endTime)) {
                    punchView.setEnabled(true);
                    punchView.setBackgroundResource(R.drawable.btn_selector_check_9);
                    ((TextView) punchView).setText(
                            String.format(getString(R.string.drink_format), info.count));
                    punchEnabled = true;
                } else {
                    punchView.setEnabled(false);
                    punchView.setBackgroundResource(R.drawable.check_9_3);
                    ((TextView) punchView).setText("");
                }
                break;
        }
        // Null for any type not listed above, which both grid layouts skip.
        return (TextView) punchView;
    }

    final void loadUserInfo() {
        // Returns early when no user is logged in, leaving the old avatar and name in place.
        currentUser = AppState.getUser();
        if (currentUser == null)
            return;
        Uri uri = Uri.parse(currentUser.header.thumbnail);
        avatarView.setImageURI(uri);
        // The activity's own header image gets the same avatar when the fragment is attached.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).headerImage.setImageURI(uri);
        }
        nameText.setText(currentUser.nickName);
    }

    final void refreshHeader() {
        // Returns early without dynamic data; below, feedAdapter is assumed to exist already.
        if (userDynamic == null)
            return;
        contentText.setText(
                String.format(getString(R.string.user_content_format), userDynamic.points, userDynamic.totalCheckinDays));

        // The animation restarts only when the word actually changes, so a refresh with the same
        // word does not retype it.
        if (userDynamic != null
                && !lastWord.equals(userDynamic.aWord)) {
            lastWord = userDynamic.aWord;
            if (wordTimer == null) {
                // A daemon timer ticking every 200 ms from now; an existing timer is kept and
                // picks up the reset wordIndex.
                wordTimer = new Timer(true);
                TimerTask task = new TickMessageTask(this);
                wordTimer.schedule(task, 0, 200);
            }
            wordBackText.setText(userDynamic.aWord);
            wordText.setText("");
            wordIndex = 0;
        }

        // Only the first group is shown; with no groups the add-group entry is shown instead.
        if (userDynamic.groupList.size() != 0) {
            addGroupView.setVisibility(View.GONE);
            groupContainer.setVisibility(View.VISIBLE);
            Group group = userDynamic.groupList.get(0);
            groupAvatar.setImageURI(Uri.parse(group.icon.thumbnail));
            groupNameText.setText(group.name);
            groupContentText.setText(
                    String.format(getString(R.string.group_content_format), group.members));
        } else {
            addGroupView.setVisibility(View.VISIBLE);
            groupContainer.setVisibility(View.GONE);
        }

        if (userDynamic.unreadInfo.count > 0) {
            newMessageText.setVisibility(View.VISIBLE);
            // Capped for display, e.g. 1500 unread shows as 999.
            int unreadCount = userDynamic.unreadInfo.count > 999 ? 999 : userDynamic.unreadInfo.count;
            newMessageText.setText(String.format(getString(R.string.new_message), unreadCount));
        } else {
            newMessageText.setVisibility(View.GONE);
        }

        // Leader ids are pushed into the adapter and the list is redrawn, so leader marks follow
        // every header refresh.
        List leaderList = userDynamic != null ? userDynamic.getLeaderList() : null;
        feedAdapter.leaderIds = leaderList;
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_group: {
                // Without a known location, 0, 0 is sent as the coordinates.
                double lng = 0.0D;
                double lat = 0.0D;
                Location location = RegionData.getLocation();
                if (location != null) {
                    lng = location.getLongitude();
                    lat = location.getLatitude();
                }

                try {
                    // The dialog is dismissed here only when building the request fails; on
                    // success the method returns with the dialog still showing.
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.getRecommendedGroupIds(lng, lat, new IdListCallback(this)));
                    return;
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
                break;
            }
            case R.id.new_message:
                startActivityForResult(new Intent(getActivity(), NewMessageListActivity.class), 3);
                break;
            case R.id.header:
                ((HomeActivity) getActivity()).openDrawerOrLogin();
                break;
            case R.id.refresh:
                // Scrolls to the top and shows the spinner before starting a refresh.
                feedList.setSelection(0);
                refreshLayout.setRefreshing(true);
                startRefresh(true);
                break;
            case R.id.scheme:
                // An active scheme opens the scheme list with request code 8, which
                // onActivityResult does not reload for; otherwise the body test opens with code 5,
                // which does trigger a reload.
                if (schemeActive) {
                    Analytics.trackPlanEntry("主页");
                    startActivityForResult(new Intent(getActivity(), SchemeListActivity.class), 8);
                } else {
                    startActivityForResult(new Intent(getActivity(), BodyTestActivity.class), 5);
                }
                break;
            case R.id.punch_0:
                startPunch(0);
                break;
            case R.id.punch_1:
                startPunch(1);
                break;
            case R.id.punch_2:
                startPunch(2);
                break;
            case R.id.punch_3:
                startPunch(3);
                break;
            case R.id.punch_4:
                startPunch(4);
                break;
            case R.id.punch_5:
                startPunch(5);
                break;
            case R.id.punch_6:
                startPunch(6);
                break;
            case R.id.punch_7:
                startPunch(7);
                break;
            case R.id.punch_8: {
                //tips
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("web_view_url", ApiClient.getTipsUrl());
                intent.putExtra("web_view_from", "TIPS");
                startActivity(intent);
                break;
            }
            case R.id.img_punch_more:
                // Toggles between the one-row and the 3 by 3 grid and redraws it at once.
                punchExpanded = !punchExpanded;
                refreshPunchView();
                break;
            case R.id.container_group: {
                LoadingDialog dialog = loadingDialog;
                long groupId = userDynamic.groupList.get(0).id;
                GroupOpenCallback listener = new GroupOpenCallback(this);
                // The number of 33 dp avatars that fit after 45 dp of padding; e.g. at density 3
                // on a 1080 px screen, (1080 - 135) / 99 = 9.
                int avatarCount = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45.0F)) / DeviceUtils.dpToPx(33.0F);
                try {
                    dialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.getGroup(groupId, avatarCount, new GroupCallback(dialog, listener)));
                    return;
                } catch (JSONException e) {
                    dialog.dismiss();
                    return;
                }
            }
            default:
                break;
        }
    }

    private void startPunch(int index) {
        // Maps a button index to a punch type; it must mirror createPunchView, and the tips button
        // (index 8) never reaches here.
        int type = -1;
        switch (index) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;
                break;
            case 2:
                type = 4;
                break;
            case 3:
                type = 5;
                break;
            case 4:
                type = 6;
                break;
            case 5:
                type = 7;
                break;
            case 6:
                type = 9;
                break;
            case 7:
                type = 10;
                break;
            default:
                break;
        }
        if (type != -1) {
            // Types 9 and 7 check in directly with empty text and the user's group ids, without
            // opening PunchActivity.
            if (type == 9 || type == 7) {// 一键打卡
                try {
                    loadingDialog.showDialog();
                    // The result callback gets the type, so the toast for type 9 can use it.
                    NetworkManager.addRequest(TAG, ApiRequests.checkin(null, "", type, userDynamic.getGroupIds(), punchDetailIds.get(type), false, new JoinResultCallback(this, type)));
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PunchActivity.class);
                intent.putExtra("punch_type", type);
                // Sends whatever detail id createPunchView last recorded for the type, or the -1
                // seed for type 10; request code 7 is read back in onActivityResult.
                intent.putExtra("detail_id", (Serializable) punchDetailIds.get(type));
                startActivityForResult(intent, 7);
            }
        }
    }

    final void showPromoDialog() {
        // Whether the dialog appears depends only on what AppState.resetPunchCountIfDue returns.
        boolean shouldShow = AppState.resetPunchCountIfDue();
        if (shouldShow) {
            RateDialog dialog = RateDialog.newInstance(getActivity());
            if (dialog.activity != null)
                dialog.show(dialog.activity.getFragmentManager(), "");
        }
    }

    private void loadGroupFeeds() {
        // Reads the cached id list and at most its first 10 feeds, stopping at the first missing
        // file so feeds stays a contiguous prefix of idList; paging relies on that.
        IdList idList = FileStore.loadObject("user/group_feed_id_list.fit", IdList.class);
        if (idList != null) {
            feedIdList = idList;

            for (int i = 0; i < Math.min(idList.idList.size(), 10); i++) {
                Feed feed = FileStore.loadObject(CacheKeys.build("user/feed_", idList.idList.get(i).id), Feed.class);

                if (feed == null) {
                    break;
                }

                feeds.add(feed);
            }

            refreshFeedList();
        }
    }

    final void refreshFeedList() {
        // The empty view follows the list size on every call.
        emptyView.setVisibility(feeds.size() == 0 ? View.VISIBLE : View.GONE);

        // The adapter is created once; later calls only hand it the current list.
        if (feedAdapter == null) {
            List leaderList = userDynamic != null ? userDynamic.getLeaderList() : null;
            feedAdapter = new FeedAdapter(getActivity(), feeds, this, leaderList, true);
            feedList.setAdapter(feedAdapter);
        } else {
            feedAdapter.setFeeds(feeds);
        }
    }

    private void loadFeedPage(long sortId) {
        try {
            // Asks for the group id page after sortId using the list's ts; a JSONException while
            // building the request clears the loading state.
            NetworkManager.addRequest(TAG, ApiRequests.getCheckinContentIds(sortId, feedIdList.ts, "GROUP", 0L, new FeedIdListCallback(this, sortId)));
        } catch (JSONException e) {
            finishLoading();
        }
    }

    final boolean shouldShowTopFeed() {
        boolean show = true;
        // The top feed is added only while the list is still empty, there is dynamic data and the
        // top id is non-zero; otherwise its view is hidden as a side effect.
        if (feeds.size() != 0 || userDynamic == null || userDynamic.getTopId() == 0L) {
            topFeedView.setVisibility(View.GONE);
            show = false;
        }
        return show;
    }

    final void loadMissingFeeds() {
        // Takes the next window of up to 10 ids past those already shown; e.g. 25 ids and 20 feeds
        // gives 5.
        int count = Math.min(feedIdList.idList.size() - feeds.size(), 10);
        List<Long> missingIds = new ArrayList<>();
        if (shouldShowTopFeed()) {
            long id = userDynamic.getTopId();
            Feed feed = FeedRepository.getFeed(id);
            if (feed == null)
                missingIds.add(Long.valueOf(id));
        }

        for (int i = 0; i < count; i++) {
            Id id = feedIdList.idList.get(feeds.size() + i);
            Feed feed = FeedRepository.getFeed(id.id);
            if (feed == null) {
                missingIds.add(Long.valueOf(id.id));
            }
        }

        // If every id is already in the repository, the feeds are appended at once; otherwise the
        // absent ones are fetched first, and the callback gets count.
        if (missingIds.size() == 0) {
            loadMoreFeeds(count);
        } else {
            try {
                NetworkManager.addRequest(TAG, ApiRequests.getContentIds(missingIds, new FeedListCallback(this, count)));
            } catch (JSONException e) {
                finishLoading();
            }
        }

    }

    private void loadMoreFeeds(int count) {
        // Requires feeds.size() + count to be no more than the number of ids, which both callers
        // respect.
        int offset = feeds.size();
        List<Long> ids = new ArrayList<>();
        if (shouldShowTopFeed()) {
            ids.add(Long.valueOf(userDynamic.getTopId()));
        }

        for (int i = 0; i < count; i++) {
            ids.add(Long.valueOf(feedIdList.idList.get(i + offset).id));
        }

        // The top id, when used, goes first, so it appears above the page's feeds.
        new FeedRepository().loadFeeds(ids, new HomeFeedLoadListener(this));
    }

    private void startRefresh(boolean showRefreshing) {
        // A load in progress wins; the request only stops the spinner.
        if (loadingMore) {
            refreshLayout.setRefreshing(false);
        } else {
            // Set before the request is made, so a second tap cannot start a parallel refresh.
            loadingMore = true;
            if (feedIdList == null)
                feedIdList = new IdList();
            if (showRefreshing) {
                refreshLayout.setRefreshing(true);
            }
            // A ts of -1 on the list and a sortId of -1 on the request start paging from the newest
            // entries again.
            feedIdList.ts = IdList.TS_FIRST_TIME;
            loadFeedPage(IdList.SORT_ID_FIRST_TIME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning screen first redraws the list, since likes or comments may have changed.
        if (feedAdapter != null)
            feedAdapter.notifyDataSetChanged();
        switch (requestCode) {
            // Codes 2, 3, 5 and 6 always reload the dynamic data without the spinner.
            case 2:
                loadFeeds(false);
                break;
            case 3:
            case 5:
            case 6:
                loadFeeds(false);
                break;
            // Code 4 comes from the feed detail and reloads only when the page_changed extra is
            // true.
            case 4:
                if (data != null && data.getBooleanExtra("page_changed", false))
                    loadFeeds(false);
                break;
            case 7:
                // A successful punch reloads the data and may offer the promo dialog.
                if (data != null && data.getBooleanExtra("co.evlevel.fit.punch_result", false)) {
                    loadFeeds(false);
                    showPromoDialog();
                }
                break;
            // Code 9 comes from a group invite and reloads with the spinner when the page changed.
            case 9:
                if (data != null && data.getBooleanExtra("page_changed", false))
                    loadFeeds(true);
                break;
            default:
                break;
        }
    }

    final void finishLoading() {
        // Ends every kind of load: footer removed, both indicators stopped, flag cleared.
        feedList.removeFooterView(footerView);
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    final void showLoadingFooter() {
        // Remove then add keeps exactly one footer; setting loadingMore blocks other loads until
        // finishLoading runs.
        feedList.removeFooterView(footerView);
        feedList.addFooterView(footerView);
        loadingMore = true;
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Selecting the last position scrolls down so the loading footer is visible.
        feedList.setSelection(feedList.getCount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the background thread; messages still queued on it are dropped.
        if (workThread != null)
            workThread.quit();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void likeFeed(long id) {
        // Likes go through FeedRepository; the DynamicLoadTask gets the feed id.
        FeedRepository.toggleLike(id, new DynamicLoadTask(this, id));
    }

    @Override
    public final void unlikeFeed(long id) {
        // Opposes go through FeedRepository in the same way, with a DynamicRefreshTask.
        FeedRepository.toggleOppose(id, new DynamicRefreshTask(this, id));
    }

    @Override
    public final void onFeedAction(Feed feed, Feed commentFeed, boolean isComment) {
        openFeedDetail(feed, commentFeed, isComment);
    }

    @Override
    public final void showImages(ArrayList imageList, int selectedIndex) {
        // Shown only while resumed, because the fragment manager refuses transactions after the
        // state has been saved.
        if (isResumed()) {
            ImageGalleryDialog dialog = ImageGalleryDialog.newInstance(imageList, selectedIndex, false);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public final void openUrl(String url) {
        // A null or empty url is ignored; otherwise the system picks a viewer through ACTION_VIEW.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = (new Intent("android.intent.action.VIEW"))
                    .setData(Uri.parse(url));
            getActivity().startActivity(intent);
        }
    }

    final void openFeedDetail(Feed feed, Feed commentFeed, boolean isComment) {
        // A null feed is ignored, which covers header and footer taps, since those rows carry no
        // item.
        if (feed != null) {
            Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
            intent.putExtra("feed", feed);
            intent.putExtra("feed_comment", commentFeed);
            intent.putExtra("is_comment", isComment);
            // Request code 4 makes onActivityResult reload when the detail screen reports
            // page_changed.
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so events arrive only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        // A word animation stopped in onPause before it finished continues from where it was.
        if (wordTimer == null && !TextUtils.isEmpty(lastWord) && wordIndex <= lastWord.length()) {
            wordTimer = new Timer(true);
            wordTimer.schedule(new TickMessageTask(this), 0, 200);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        // Cancels every request tagged with TAG, then clears any running load so the next resume
        // can start fresh.
        NetworkManager.cancelRequests(TAG);
        if (loadingMore)
            finishLoading();
        if (wordTimer != null) {
            wordTimer.cancel();
            wordTimer = null;
        }

        // The scheme poll timer is not restarted in onResume; it comes back only when
        // updateSchemeState runs again.
        if (schemeTimer != null) {
            schemeTimer.cancel();
            schemeTimer = null;
        }
        super.onPause();
    }

    /**
     * EventBus calls this on the main thread; only a UserEvent carrying a user is acted on, and
     * its dynamic data is then requested for a PunchListOpener.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof UserEvent) {
            User user = ((UserEvent) event).user;
            if (user != null) {
                UserCache.requestUserDynamic(TAG, loadingDialog, user.id, new PunchListOpener(this, user));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions include the header, so this can be null; openFeedDetail then does nothing.
        Feed feed = (Feed) feedList.getItemAtPosition(position);
        openFeedDetail(feed, null, false);
    }
}
