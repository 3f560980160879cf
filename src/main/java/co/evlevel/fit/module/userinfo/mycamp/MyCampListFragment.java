/*
 * Shows the user's camps as a paged list built from two layers. idList holds the ordered ids,
 * fetched page by page with a sortId cursor. campList holds camp details for a prefix of those
 * ids, matched by position. Details come from campMap, the disk cache or a detail request, at most
 * 10 per batch. Requests start at creation, on pull-to-refresh and when scrolling reaches the
 * footer. Callbacks write back into these package-private fields, and loading keeps one request
 * chain running at a time.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.MyCamp;
import co.evlevel.fit.module.camp.CommentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class MyCampListFragment extends Fragment implements
        AbsListView.OnScrollListener, OnCampActionListener {

    /**
     * Tag on every network request so onStop can cancel them together.
     */
    public static final String TAG = MyCampListFragment.class.getSimpleName();

    SwipeRefreshLayout refreshLayout;

    private ListView listView;

    /**
     * Entries line up with idList.idList by index; only the first campList.size() ids have been
     * bound.
     */
    ArrayList<MyCamp> campList;

    View endView;
    View loadingView;
    View footer;
    private LayoutInflater inflater;

    MyCampAdapter adapter;

    /**
     * Its ts and sortId are sent with id requests. It is replaced by the disk cache at start or by
     * a first page with a changed ts.
     */
    IdList idList;
    /**
     * Camps keyed by id, filled from the cache and detail replies so later batches skip lookups.
     */
    HashMap<Long, MyCamp> campMap;

    /**
     * loading blocks overlapping requests. reachedEnd marks that an empty id page came back, and stops
     * further page requests until a pull-to-refresh clears it.
     */
    boolean loading;
    boolean reachedEnd = false;
    private long lastScrollTime = 0L;

    final Handler handler = new Handler();

    Runnable pollRunnable = new PeriodicRefreshRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_camp, container, false);

        footer = inflater.inflate(R.layout.listview_footer, null);

        this.inflater = inflater;
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        listView = (ListView) view.findViewById(R.id.list_content);

        campList = new ArrayList<>();
        campMap = new HashMap<>();
        loading = false;

        listView.setOnScrollListener(this);

        footer = inflater.inflate(R.layout.listview_footer, null);
        loadingView = footer.findViewById(R.id.loading);
        endView = footer.findViewById(R.id.end);
        ((TextView) footer.findViewById(R.id.content)).setText(R.string
                .loading_my_camp_list);
        // The footer holds both the loading indicator and the end marker, and callbacks toggle
        // them by visibility.
        listView.addFooterView(footer);

        loadInitialData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Shows cached data at once, then asks for the first id page. Cached camps are loaded for at
     * most the first 10 ids and stop at the first missing one, so campList stays a gap-free prefix
     * of idList.
     */
    private void loadInitialData() {

        IdList list = FileStore.loadObject(
                "user/my_camp_id_list.fit", IdList.class);

        if (list != null) {
            idList = list;

            for (int i = 0; i < Math.min(list.idList.size(), 10); i++) {
                MyCamp c = FileStore.loadObject(
                        CacheKeys.cacheKey("user/my_camp_",
                                list.idList.get(i).id),
                        MyCamp.class
                );
                if (c == null) {
                    break;
                }
                campList.add(c);
            }
            refreshAdapter();
        } else {
            idList = new IdList();
        }

        // Sets loading directly and shows the swipe spinner instead of the footer.
        if (!loading) {
            loading = true;
            refreshLayout.setRefreshing(true);
            requestIdList(-1L);
        }
    }

    /**
     * sortId -1 asks for the first page, and any other value is the cursor for the next one. A
     * JSON error while building the request only clears the loading state.
     */
    final void requestIdList(long sortId) {

        try {
            NetworkManager.addRequest(
                    MyCampListFragment.TAG,
                    ApiRequests.getMyCampIds(idList.ts, sortId,
                            new IdListCallback(this, sortId)));
        } catch (JSONException e) {
            hideLoadingFooter();
        }
    }

    final void loadMoreCamps() {

        // Batch size is the ids not yet in campList, capped at 10; for example, 25 ids with 20
        // camps gives 5.
        int count = Math.min(idList.idList.size() - campList.size(), 10);

        ArrayList needRequest = new ArrayList();

        for (int i = 0; i < count; i++) {
            Id id = idList.idList.get(campList.size() + i);
            MyCamp c;

            if (campMap.containsKey(id.id)) {
                c = campMap.get(id.id);
            } else {
                c = FileStore.loadObject(
                        CacheKeys.cacheKey(
                                "user/my_camp_", id.id),
                        MyCamp.class
                );
            }

            // A cached camp is reused only while its ts matches the id entry's ts; otherwise its
            // detail is fetched again.
            if (c == null || c.ts != id.ts) {
                needRequest.add(Long.valueOf(id.id));
            } else {
                campMap.put(id.id, c);
            }
        }

        // Everything was cached, so the batch is appended now; otherwise CampListCallback appends
        // the same count after the reply.
        if (needRequest.size() == 0) {
            int total = campList.size();

            for (int i = 0; i < count; i++) {
                Id id = idList.idList.get(i + total);
                MyCamp c = campMap.get(id.id);
                if (c == null) {
                    c = new MyCamp();
                }
                campList.add(c);
            }

            refreshAdapter();
            hideLoadingFooter();
        } else {
            try {
                NetworkManager.addRequest(
                        MyCampListFragment.TAG,
                        ApiRequests.getMyCampDetail(needRequest,
                                new CampListCallback(this, count)));
            } catch (JSONException e) {
                hideLoadingFooter();
            }
        }
    }

    /**
     * The adapter is created on the first call. Later calls point it at the current campList,
     * which may be a new object after a refresh.
     */
    final void refreshAdapter() {

        if (adapter == null) {
            adapter = new MyCampAdapter(
                    this, campList, inflater);
            listView.setAdapter(adapter);
        } else {
            adapter.camps = campList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        long now = System.currentTimeMillis();

        // Check for the end of the list at most once per second.
        if (now - lastScrollTime > 1000L) {
            lastScrollTime = now;
            if ((firstVisibleItem + visibleItemCount >= totalItemCount)
                    && (totalItemCount != 0) && (idList != null)
                    && (campList != null)) {

                // All known ids have camps, so the next id page is fetched unless the end was
                // seen; otherwise more camps are filled from ids already held.
                if (idList.idList.size() <= campList.size()) {
                    if (!reachedEnd && !loading) {
                        showLoadingFooter();
                        requestIdList(idList.sortId);
                    }
                } else if (!loading) {
                    showLoadingFooter();
                    loadMoreCamps();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void openComment(Camp c) {

        Intent intent = new Intent();
        intent.setClass(this.getActivity(), CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Camp.class.getName(), c);
        intent.putExtras(bundle);

        // Started for a result with request code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public final void openCampInfo(long campId) {

        List campIds = new ArrayList();
        // The info request takes a list, so the single id is wrapped.
        campIds.add(Long.valueOf(campId));
        try {
            NetworkManager.addRequest(
                    MyCampListFragment.TAG,
                    ApiRequests.getHomeInfo(campIds, new CampInfoCallback(this)));
        } catch (JSONException e) {
        }
    }

    @Override
    public void onPause() {

        this.handler.removeCallbacks(this.pollRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {

        // Starts the once-a-second row redraw half a second after resuming; onPause removes it.
        this.handler.postDelayed(this.pollRunnable, 500L);
        super.onResume();
    }

    @Override
    public void onStop() {

        // Pending callbacks are cancelled, so loading must be cleared here or scrolling and
        // refresh would keep skipping requests.
        NetworkManager.cancelAll(TAG);
        if (loading) {
            hideLoadingFooter();
        }
        super.onStop();
    }

    /**
     * Marks a load in progress and shows the spinner row, hiding the end marker.
     */
    private void showLoadingFooter() {

        loading = true;
        footer.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends any load by hiding the footer, stopping the swipe spinner and clearing loading so new
     * requests may start.
     */
    final void hideLoadingFooter() {

        footer.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        loading = false;
    }
}
