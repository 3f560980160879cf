/*
 * Shows a paged list of camps under a swiping banner header, with pull-to-refresh and load-more on
 * scroll. Data moves in three stages held in shared fields. First comes an id list, each id with a
 * ts, fetched from the server and cached. Next, camps are resolved from those ids in pages of ten
 * through campMap, the file cache or a network request. Last come per-camp dynamics keyed by pdId.
 * The callback classes in this package write into these package-private fields, and the loading
 * flag stops a second id or page load from starting while one runs.
 */
package co.evlevel.fit.module.camp;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.DialogHelper;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.LoadCallback;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.module.banner.BannerActionListener;
import co.evlevel.fit.module.banner.BannerPagerAdapter;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CampListFragment extends Fragment implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, LoadCallback, BannerActionListener {
    public static final String TAG = CampListFragment.class.getSimpleName();
    private ListView listView;
    private LinearLayout headerLayout;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private BannerPagerAdapter bannerAdapter;
    CampAdapter campAdapter;
    SwipeRefreshLayout refreshLayout;

    //data
    IdList campIdList;
    /**
     * Camps shown so far, in id-list order; its size is also the index of the next id to resolve,
     * so it must stay in step with campIdList.idList.
     */
    ArrayList camps;
    /**
     * Camps by id, filled from the file cache and by CampPageCallback; loadNextCamps checks it
     * before the cache.
     */
    HashMap campMap;
    /**
     * True while an id fetch or page load runs; onScroll, onSuccess and the refresh task start
     * nothing new while it is set, and hideFooterLoading clears it.
     */
    boolean loading;

    //dots
    private LinearLayout dotLayout;
    /**
     * One ImageView per banner, rebuilt by showBanners and recoloured by updateDots.
     */
    private List dotViews;

    //loading
    private LoadingDialog loadingDialog;

    //footer
    View footerView;
    View loadingView;
    View endView;

    //dynamic
    Map dynamicMap;

    /**
     * Set when an appended id page comes back empty; onScroll then fetches no more ids until
     * onSuccess or a refresh resets it.
     */
    boolean reachedEnd = false;
    /**
     * Time of the last onScroll pass that was not skipped, so at most one pass runs per second.
     */
    private long lastScrollTime = 0;
    final Handler handler = new Handler();
    /**
     * Posted in onResume and removed in onPause, so it is pending only while the fragment is
     * resumed.
     */
    Runnable refreshTask = new CountdownRefreshRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = LoadingDialog.newInstance(getActivity());
        dynamicMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;

        View rootView = inflater.inflate(R.layout.fragment_camp_list, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        refreshLayout.setOnRefreshListener(new CampRefreshListener(this));

        // Added below as the list header, so it scrolls with the rows and takes list position 0.
        headerLayout = (LinearLayout) inflater.inflate(R.layout.layout_home_top, null);

        dotLayout = (LinearLayout) headerLayout.findViewById(R.id.dot_layout);
        viewPager = (ViewPager) headerLayout.findViewById(R.id.view_pager);
        dotViews = new ArrayList<>();

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        // The pager gets a 720:360 shape, half the screen width: a 1080 px wide screen gives 540
        // px.
        int height = (int) (width * 360f / 720f);

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        if (pagerParams != null)
            pagerParams.height = height;

        viewPager.setOnPageChangeListener(this);

        footerView = inflater.inflate(R.layout.listview_footer, null);
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);

        TextView content = (TextView) footerView.findViewById(R.id.content);
        content.setText(R.string.loading_camp_list);

        listView = (ListView) rootView.findViewById(R.id.list_content);

        camps = new ArrayList<>();
        campMap = new HashMap();

        loading = false;

        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerView);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // The fragment passes itself as the LoadCallback; loading of ids, camps and banners starts
        // in onSuccess.
        AppState.ensureToken(this);

        return rootView;
    }

    /**
     * Asks for ids after sinceId, sending the held list's ts, so campIdList must be set first. A
     * JSONException while building the request resets the footer and the loading flag.
     */
    void fetchCampIds(final long sinceId) {
        try {
            NetworkManager.addRequest(TAG, ApiRequests.getCampIds(campIdList.ts, sinceId, new CampIdListCallback(this, sinceId)));
        } catch (JSONException e) {
            hideFooterLoading();
        }
    }

    /**
     * Resolves the next page of at most ten ids, starting at camps.size(). A camp is kept only
     * when its ts equals the id's ts; otherwise the id is queued for the network. Example: with 25
     * ids and 20 camps shown, count is min(5, 10) = 5. If ids 21 and 23 are stale, one request
     * asks for those two, and CampPageCallback then appends all five. With nothing to fetch, the
     * page is appended at once.
     */
    final void loadNextCamps() {
        ArrayList<Long> loadList = new ArrayList<>();
        int start = camps.size();
        int count = Math.min(campIdList.idList.size() - start, 10);

        for (int i = 0; i < count; i++) {
            Id item = campIdList.idList.get(start + i);
            Camp camp = null;

            if (campMap.containsKey(item.id)) {
                camp = (Camp) campMap.get(item.id);
            } else {
                camp = FileStore.loadObject(CacheKeys.build("common/camp_", item.id), Camp.class);
            }

            if (camp != null && camp.ts == item.ts) {
                campMap.put(item.id, camp);
            } else {
                loadList.add(item.id);
            }
        }

        if (loadList.size() == 0) {
            appendCachedCamps(count);
            hideFooterLoading();
        } else {
            try {
                // count is passed so the callback appends exactly the page worked out here, cached
                // ids included.
                NetworkManager.addRequest(TAG, ApiRequests.getHomeInfo(loadList, new CampPageCallback(this, count)));
            } catch (JSONException e) {
                hideFooterLoading();
            }
        }
    }

    /**
     * Appends count camps from campMap for the ids following camps.size(), then redraws and loads
     * dynamics for their pdIds. An id missing from campMap gets an empty new Camp, so camps stays
     * aligned with the id list.
     */
    void appendCachedCamps(int count) {
        List pdIds = new ArrayList<>();
        int start = camps.size();

        for (int i = 0; i < count; i++) {
            Id item = campIdList.idList.get(start + i);
            Camp camp = (Camp) campMap.get(item.id);

            if (camp == null)
                camp = new Camp();

            camps.add(camp);
            pdIds.add(camp.pdId);
        }

        refreshAdapter();

        loadDynamics(pdIds);
    }

    /**
     * Puts cached dynamics into dynamicMap first so rows can show them at once, then asks the
     * server for all given pdIds. DynamicCallback overwrites the entries; a JSONException here
     * leaves only the cached data.
     */
    private void loadDynamics(List pdIds) {
        for (int i = 0; i < pdIds.size(); i++) {
            long pdId = (long) pdIds.get(i);

            Dynamic dynamic = FileStore.loadObject(CacheKeys.build("user/camp_dynamic_", pdId), Dynamic.class);
            if (dynamic != null)
                dynamicMap.put(pdId, dynamic);
        }

        try {
            NetworkManager.addRequest(TAG, ApiRequests.getDynamic(pdIds, new DynamicCallback(this)));
        } catch (JSONException e) {

        }
    }

    /**
     * Builds the adapter on first use. Later calls hand it the current camps list, which a refresh
     * may have replaced with a new object, and redraw.
     */
    final void refreshAdapter() {
        if (campAdapter == null) {
            campAdapter = new CampAdapter(getActivity(), inflater, camps, dynamicMap);
            listView.setAdapter(campAdapter);
        } else {
            campAdapter.camps = camps;
            campAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows cached banners at once and asks the server with their ts, or with -1 when there is no
     * cache; BannerCallback replaces them on success.
     */
    final void loadBanners() {
        BannerList bannerList = FileStore.loadObject("common/home_banner_list.fit", BannerList.class);
        if (bannerList != null) {
            showBanners(bannerList);
            fetchBanners(bannerList.ts);
        } else {
            fetchBanners(-1);
        }
    }

    private void fetchBanners(long ts) {
        try {
            NetworkManager.addRequest(TAG, ApiRequests.getBanners(ts, "camp", new BannerCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new pager adapter and one dot per banner, 5 dp apart, then marks the first dot. Old
     * dots are removed first, so repeated calls do not stack them.
     */
    void showBanners(BannerList bannerList) {
        bannerAdapter = new BannerPagerAdapter(getActivity(), inflater, bannerList, this);
        viewPager.setAdapter(bannerAdapter);

        dotLayout.removeAllViews();
        dotViews.clear();

        for (int i = 0; i < bannerList.bannerList.size(); i++) {
            ImageView dotView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DeviceUtils.dpToPx(getActivity(), 5.0F), 0);

            dotViews.add(dotView);
            dotLayout.addView(dotView, params);
        }

        updateDots(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Checks at most once a second whether the list end is visible. Example: header, 10 camps and
     * footer give totalItemCount 12, and first 5 with 7 visible reaches 12. If every held id
     * already has a camp shown, a new id page is asked for from sortId unless the end was reached.
     * Otherwise the next camps come from ids already held.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastScrollTime > 1000) {
            lastScrollTime = curTime;

            if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
                // Before onSuccess runs, campIdList is still null.
                if (campIdList == null || camps == null)
                    return;

                if (campIdList.idList.size() <= camps.size()) {
                    if (!reachedEnd && !loading) {
                        showFooterLoading();
                        fetchCampIds(campIdList.sortId);
                    }
                } else {
                    if (!loading) {
                        showFooterLoading();
                        loadNextCamps();
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position 0 is the banner header
        if (position >= 1 && position - 1 < camps.size()) {
            // The check above also ignores the footer at position camps.size() + 1; the tapped
            // camp goes to CampInfoActivity as a Serializable extra under the Camp class name.
            Intent intent = new Intent();
            intent.setClass(getActivity(), CampInfoActivity.class);

            Bundle bundle = new Bundle();

            Camp camp = (Camp) camps.get(position - 1);
            bundle.putSerializable(Camp.class.getName(), camp);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Stops the pending refresh task while paused; onResume posts it again after 500 ms.
        handler.removeCallbacks(refreshTask);

        super.onPause();
    }

    @Override
    public void onResume() {
        handler.postDelayed(refreshTask, 500);

        super.onResume();
    }

    /**
     * Starts the screen's loading. A cached id list is shown with up to its first ten cached
     * camps, stopping at the first id without a cache so the shown camps stay a prefix of the
     * list. Then a refresh fetch runs unless a load is going, and banners load.
     */
    @Override
    public final void onSuccess() {
        loadingDialog.dismiss();

        reachedEnd = false;
        IdList idList = FileStore.loadObject("common/camp_id_list.fit", IdList.class);

        if (idList != null) {
            campIdList = idList;

            for (int i = 0; i < Math.min(idList.idList.size(), 10); i++) {
                Id item = idList.idList.get(i);
                Camp infoItem = FileStore.loadObject(CacheKeys.build("common/camp_", item.id), Camp.class);

                if (infoItem == null)
                    break;

                camps.add(infoItem);
            }

            refreshAdapter();
        } else {
            // An empty IdList gives fetchCampIds a ts to send when nothing was cached.
            campIdList = new IdList();
        }

        if (!loading) {
            loading = true;
            refreshLayout.setRefreshing(true);

            fetchCampIds(IdList.SORT_ID_FIRST_TIME);
        }

        loadBanners();
    }

    @Override
    public final void onFailure() {
        loadingDialog.dismiss();
    }

    /**
     * The dot at pos gets the white drawable and every other dot the black one.
     */
    private void updateDots(int pos) {
        Drawable dotDrawable = getResources().getDrawable(R.drawable.ic_dot_black);
        Drawable activeDrawable = getResources().getDrawable(R.drawable.ic_dot_white);

        for (int i = 0; i < dotViews.size(); i++) {
            if (pos == i)
                ((ImageView) dotViews.get(i)).setImageDrawable(activeDrawable);
            else
                ((ImageView) dotViews.get(i)).setImageDrawable(dotDrawable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Pull-to-refresh is off while the pager is dragged or settling, so a sideways swipe is
        // not taken as a pull.
        boolean enable = state == ViewPager.SCROLL_STATE_IDLE;
        if (refreshLayout != null)
            refreshLayout.setEnabled(enable);
    }

    /**
     * Sets loading before any request is sent, so the next onScroll pass starts nothing else.
     */
    private void showFooterLoading() {
        loading = true;

        footerView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends both the footer spinner and pull-to-refresh and clears loading; the callbacks call it
     * when a load ends or fails.
     */
    final void hideFooterLoading() {
        footerView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);

        loading = false;
    }

    @Override
    public void onStop() {
        // Requests are cancelled by TAG, and a running load's state is reset here so a later
        // scroll or refresh can start again.
        NetworkManager.cancelAll(TAG);
        if (loading)
            hideFooterLoading();

        super.onStop();
    }

    @Override
    public final void onAction(String action, String actionType) {
        DialogHelper.showMessage(getActivity(), action, actionType);
    }

}
