/*
 * Shows the user's own training schemes as a paged list under a header that holds a top banner
 * pager, a second banner strip and, when no scheme is running, a coach entry. Cached history
 * entries and banners are drawn first from FileStore, and network requests tagged with TAG then
 * refresh them through callback classes that call back into the package-level static helpers here.
 * A page is filled from the local id list when it holds more ids than are shown, and otherwise the
 * next id page is requested by sortId. The loadingMore flag, set by startLoading and cleared by
 * finishLoading, keeps only one load in flight, and reachedEnd switches the footer to its end
 * state.
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.DialogHelper;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.SchemeHistory;
import co.evlevel.fit.module.BannerAdapter;
import co.evlevel.fit.module.banner.BannerActionListener;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.widget.pageindicator.CirclePageIndicator;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程表
 */
public class SchemeListFragment extends Fragment implements AdapterView.OnItemClickListener, BannerActionListener {

    final static String TAG = SchemeListFragment.class.getSimpleName();
    /**
     * Rows shown in the list, always a prefix of historyIds.idList in the same order, because
     * loadMoreSchemes reads the next ids by indexing with this list's size.
     */
    ArrayList<SchemeHistory> schemeHistories;
    /**
     * Full id list known so far; its ts and sortId go into the next id-page request.
     */
    IdList historyIds;
    /**
     * Histories keyed by id, holding only entries whose ts matched the id's ts, so they can be
     * appended without a network fetch.
     */
    HashMap<Long, SchemeHistory> historyCache;
    /**
     * loadingMore guards against starting a second load while one runs; reachedEnd means the
     * server has no further id pages.
     */
    volatile boolean loadingMore;
    volatile boolean reachedEnd;
    ListView listView;
    View footerView, footerLoadingView, footerEndView;
    private TextView footerText;
    RefreshLayout refreshLayout;
    private SchemeHistoryAdapter adapter;
    private View contentView;
    LoadingDialog loadingDialog;
    private View headerView;
    private View coachContainer;
    private Scheme currentScheme;
    private boolean schemeActive;
    private ViewPager topBannerPager;
    private BannerPagerAdapter topBannerAdapter;
    private CirclePageIndicator pageIndicator;
    private View bannerContainer;
    private ViewPager bannerPager;
    private BannerAdapter bannerAdapter;
    private int screenWidth;

    /**
     * Posts a SchemeRefreshTask on the refresh layout to run two seconds (2000 ms) later.
     */
    static void scheduleDelayedRefresh(SchemeListFragment fragment) {
        fragment.refreshLayout.postDelayed(new SchemeRefreshTask(fragment), 2000L);
    }

    static void applyBanners(SchemeListFragment fragment, BannerList bannerList) {
        fragment.showBanners(bannerList);
    }

    // 加载下一页：本地已全部显示时请求服务端，否则从缓存补充
    static void loadNextPage(SchemeListFragment fragment) {
        // Nothing happens until loadHistory has created both lists.
        if (fragment.historyIds != null && fragment.schemeHistories != null) {
            // When every known id is already shown, more rows can only come from the server; with
            // 10 ids and 10 rows, for example, the next id page is requested by sortId.
            if (fragment.historyIds.idList.size() <= fragment.schemeHistories.size()) {
                if (!fragment.reachedEnd && !fragment.loadingMore) {
                    fragment.startLoading();
                    fragment.loadSchemes(fragment.historyIds.sortId);
                } else if (fragment.reachedEnd) {
                    fragment.footerEndView.setVisibility(View.VISIBLE);
                    fragment.footerLoadingView.setVisibility(View.GONE);
                    fragment.refreshLayout.setLoading(false);
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.footerView.setPadding(0, 0, 0, 0);
                    fragment.listView.setSelection(fragment.listView.getCount());
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.loadingMore = false;
                }
            } else if (!fragment.loadingMore) {
                fragment.startLoading();
                fragment.loadMoreSchemes();
            }
        }
    }

    static void applyTopBanners(SchemeListFragment fragment, BannerList topBanners) {
        fragment.showTopBanners(topBanners);
    }

    /**
     * Sets the in-flight flag and always returns true.
     */
    static boolean markLoading(SchemeListFragment fragment) {
        fragment.loadingMore = true;
        return true;
    }

    /**
     * Restarts the id list from its first page.
     */
    static void reloadSchemes(SchemeListFragment fragment) {
        fragment.loadSchemes(IdList.SORT_ID_FIRST_TIME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingDialog = LoadingDialog.newInstance(getActivity());
        historyCache = new HashMap<Long, SchemeHistory>();

        // 判断是否有进行中的课程表
        Date now = new Date();
        currentScheme = FileStore.loadObject("user/scheme_current.fit", Scheme.class);
        // A scheme counts as active only if one is stored and its endTime, in epoch milliseconds,
        // is still in the future.
        schemeActive = currentScheme != null && now.before(new Date(currentScheme.endTime));

        screenWidth = DeviceUtils.getScreenWidth(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_scheme_list, container, false);

        listView = (ListView) contentView.findViewById(R.id.list_content);
        headerView = inflater.inflate(R.layout.item_scheme_header, null);
        coachContainer = headerView.findViewById(R.id.container_coach);
        topBannerPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.page_indicator);

        // The coach entry is shown only when no scheme is running; tapping it goes through
        // OpenBodyTestListener.
        if (!schemeActive) {
            coachContainer.setVisibility(View.VISIBLE);
            ((SimpleDraweeView) coachContainer.findViewById(R.id.header)).setImageURI(Uri.parse(
                    "res:///" + R.drawable.img_header_coach));
            coachContainer.setOnClickListener(new OpenBodyTestListener(this));

        }

        int width = DeviceUtils.getScreenWidth();
        // The top banner pager takes a 2:1 box; a 1080 px wide screen gives 540 px of height.
        int height = width / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        topBannerPager.setLayoutParams(params);

        this.topBannerAdapter = new BannerPagerAdapter(getActivity(), new BannerList());
        topBannerPager.setAdapter(topBannerAdapter);
        pageIndicator.setViewPager(topBannerPager);

        bannerContainer = headerView.findViewById(R.id.banner_container);
        bannerPager = (ViewPager) headerView.findViewById(R.id.banner);
        int h_margin = getResources().getDimensionPixelSize(R.dimen.home_banner_h_margin);
        // Multiplying before dividing keeps integer precision: screenWidth 1080 and a 30 px margin
        // give (1080 − 60) × 180 / 750 = 244 px, since the 244.8 is cut off.
        int bannerHeight = (screenWidth - h_margin * 2) * 180 / 750;
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = bannerHeight;
        bannerPager.setLayoutParams(layoutParams);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null, false);
        footerLoadingView = footerView.findViewById(R.id.loading);
        footerEndView = footerView.findViewById(R.id.end);
        footerText = (TextView) footerView.findViewById(R.id.content);
        footerText.setText(R.string.loading_scheme_list);
        // The footer must be added before the adapter is set, and finishLoading hides it again
        // with negative padding.
        listView.addFooterView(footerView);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SchemeRefreshListener(this));
        refreshLayout.setOnLoadListener(new SchemeLoadMoreListener(this));
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // This must come after refreshLayout is found, because loadHistory calls setRefreshing on
        // it.
        loadHistory();

        BannerList topBanners = FileStore.loadObject("common/scheme_list_banner_list.fit", BannerList.class);
        // Cached banners are drawn at once, and their ts goes with the request; -1 is sent when
        // nothing is stored.
        if (topBanners != null) {
            showTopBanners(topBanners);
            loadTopBanners(topBanners.ts);
        } else {
            loadTopBanners(-1);
        }

        BannerList bannerList = FileStore.loadObject("common/v11_home_banner_list.fit", BannerList.class);
        if (bannerList != null) {
            showBanners(bannerList);
            loadBannerList(bannerList.ts);
        } else {
            showBanners(null);
            loadBannerList(-1);
        }

        return contentView;
    }

    private void loadBannerList(long ts) {
        try {
            NetworkManager.addRequest(TAG, ApiRequests.getBanners(ts, "app1_1", new HomeBannerV11Callback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showBanners(BannerList bannerList) {
        // The adapter is created on the first call, even with a null list; later calls only swap
        // its data.
        if (this.bannerAdapter == null) {
            this.bannerAdapter = new BannerAdapter(getActivity(), bannerList, this);
            bannerPager.setAdapter(this.bannerAdapter);
        } else {
            bannerAdapter.banners = bannerList;
            bannerAdapter.notifyDataSetChanged();
        }

        bannerAdapter.notifyDataSetChanged();

        // The strip is hidden for a null or empty list, so an empty pager never takes up space.
        if (bannerList != null && bannerList.bannerList != null
                && bannerList.bannerList.size() != 0) {
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every pending request under this TAG, so their callbacks will not run; a load left
        // in progress has its footer and spinners reset here.
        NetworkManager.cancelRequests(TAG);
        if (loadingMore) {
            finishLoading();
        }
    }

    private void showTopBanners(BannerList topBanners) {
        topBannerAdapter.banners = topBanners;
        topBannerAdapter.notifyDataSetChanged();
    }

    private void loadTopBanners(long ts) {
        try {
            NetworkManager.addRequest(TAG, ApiRequests.getBanners(ts, "schemeList", new HomeBannerCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadHistory() {
        schemeHistories = new ArrayList<SchemeHistory>();

        // Reads at most the first 10 stored histories and stops at the first missing file, so the
        // shown rows stay a contiguous prefix of the id list.
        IdList historyIds = FileStore.loadObject("user/scheme_history_list.fit", IdList.class);
        if (historyIds != null) {
            this.historyIds = historyIds;
            for (int i = 0; i < Math.min(historyIds.idList.size(), 10); i++) {
                SchemeHistory history = FileStore.loadObject(CacheKeys.build("user/sheme_history_", historyIds.idList.get(i).id), SchemeHistory.class);
                if (history == null) {
                    break;
                }
                schemeHistories.add(history);
            }
            updateHistoryAdapter();
        } else {
            // With no stored list, an empty IdList still supplies ts and sortId for the first
            // request.
            this.historyIds = new IdList();
        }

        // The first id page is always requested on view creation unless a load is already running.
        if (!loadingMore) {
            loadingMore = true;
            this.refreshLayout.setRefreshing(true);
            loadSchemes(IdList.SORT_ID_FIRST_TIME);
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls swap in the same
     * list object and notify.
     */
    final void updateHistoryAdapter() {
        if (this.adapter == null) {
            this.adapter = new SchemeHistoryAdapter(getActivity(), this.schemeHistories);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.items = schemeHistories;
            this.adapter.notifyDataSetChanged();
        }
    }

    final void loadSchemes(long sortId) {
        // Sends both the stored list's ts and the caller's sortId. The caller's sortId also goes
        // to the callback.
        NetworkManager.addRequest(TAG, ApiRequests.getMySchemeIds(this.historyIds.ts, sortId, new SchemeListCallback(this, sortId)));
    }

    final void loadMoreSchemes() {
        // A page is at most 10 rows: with 25 ids and 10 shown, min(15, 10) = 10 ids are taken, at
        // indices 10 to 19.
        final int size = Math.min(historyIds.idList.size() - schemeHistories.size(), 10);
        ArrayList<Long> idList = new ArrayList<Long>();
        for (int i = 0; i < size; i++) {
            Id id = this.historyIds.idList.get(schemeHistories.size() + i);
            SchemeHistory history;
            if (historyCache.containsKey(id.id)) {
                history = historyCache.get(id.id);
            } else {
                history = FileStore.loadObject(CacheKeys.build("user/sheme_history_", id.id), SchemeHistory.class);
            }
            // A stored history is reused only when its ts equals the id's ts; any other id is
            // queued for a detail fetch.
            if (history != null && history.ts == id.ts) {
                historyCache.put(id.id, history);
            } else {
                idList.add(id.id);
            }
        }

        // When every id in the page is cached, the rows are appended in id order and loading ends
        // with no request.
        if (idList.size() == 0) {
            final int start = schemeHistories.size();
            for (int i = 0; i < size; i++) {
                Id id = historyIds.idList.get(start + i);
                SchemeHistory history = historyCache.get(id.id);
                if (history == null) {
                    history = new SchemeHistory();
                    history.decodeFromJson(new JSONObject());
                }
                schemeHistories.add(history);
            }
            updateHistoryAdapter();
            finishLoading();
        } else {
            try {
                // The page size goes to the callback so it knows how many rows this page covers.
                NetworkManager.addRequest(TAG, ApiRequests.getMySchemes(idList, new SchemeHistoryPageCallback(this, size)));
            } catch (JSONException e) {
                finishLoading();
            }
        }
    }

    final void finishLoading() {
        this.refreshLayout.setLoading(false);
        // Negative top padding equal to its height, together with GONE, collapses the footer
        // completely.
        this.footerView.setPadding(0, this.footerView.getHeight() * (-1), 0, 0);
        this.footerView.setVisibility(View.GONE);

        this.refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    final void startLoading() {
        // The flag is set first so that a concurrent loadNextPage call sees a load in flight.
        loadingMore = true;
        footerEndView.setVisibility(View.GONE);
        footerLoadingView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
        // Scrolls to the last position so the loading footer comes into view.
        listView.setSelection(listView.getCount());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The header and footer were added without data objects, so their positions give null and
        // are ignored.
        final SchemeHistory history = (SchemeHistory) adapterView.getItemAtPosition(position);
        if (history != null) {
            // The scheme is opened from the cache when present; otherwise a dialog is shown while
            // SchemeDetailCallback fetches it by mySchemeId.
            Scheme scheme = FileStore.loadObject(CacheKeys.build("user/scheme_", history.mySchemeId), Scheme.class);
            if (scheme == null) {
                try {
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.getMySchemeById(history.mySchemeId, new SchemeDetailCallback(this)));
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
            } else {
                showSchemeDetail(scheme.id);
            }
        }
    }

    /**
     * Opens SchemeFragment with "from" set to "profile" and the given id, replacing the current
     * fragment through FragmentUtils.
     */
    final void showSchemeDetail(long mySchemeId) {
        Fragment fragment = new SchemeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("from", "profile");
        arguments.putLong("schemeId", mySchemeId);
        fragment.setArguments(arguments);
        FragmentUtils.replaceFragment(this.getFragmentManager(), fragment, false, null);
    }

    @Override
    public final void onAction(String title, String action) {
        // Banner taps are passed on to DialogHelper together with their title and action string.
        DialogHelper.handleAction(getActivity(), title, action);
    }
}
