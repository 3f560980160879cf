/*
 * Shows a user's check-in feed list under a profile header, loading feeds page by page from an id
 * list. idList holds the ordered feed ids known so far and feeds holds the loaded feeds as a
 * prefix of it, so the next window always starts at feeds.size(). A load runs requestFeedIds,
 * PunchIdListCallback, loadMissingFeeds, PunchFeedListCallback (only for ids FeedRepository
 * lacks), loadFeeds and PunchLoadFeedsCallback, which appends up to 10 feeds and calls
 * finishLoading. The loading flag is set before each request and cleared by finishLoading, so
 * refresh and loadMore start nothing new while a load runs. Requests are tagged with TAG and
 * cancelled on pause and detach.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.event.BaseEvent;
import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.FeedActionListener;
import co.evlevel.fit.module.common.ImageGalleryDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PunchListFragment extends Fragment implements
        AdapterView.OnItemClickListener, FeedActionListener {

    /**
     * Tag for debug logs and network requests; onPause and onDetach pass it to
     * NetworkManager.cancel.
     */
    public static final String TAG = PunchListFragment.class.getSimpleName();

    /**
     * Package-private so PunchRefreshListener2 can post the delayed refresh on it.
     */
    RefreshLayout refreshLayout;
    private ListView listView;
    private View headerView;
    private TextView nameText;
    private TextView officialNameText;
    private TextView scoreText;
    private TextView dayText;
    private SimpleDraweeView backgroundImage;
    private SimpleDraweeView headerImage;
    private SimpleDraweeView officialHeaderImage;
    /**
     * Built once by updateAdapter; the like and oppose callbacks null-check it before redrawing.
     */
    FeedAdapter adapter;

    private UserDynamic dynamic;
    /**
     * Taken from the intent or a new User; its id keys the id-list cache and the requests.
     */
    User user;
    /**
     * Ordered ids known so far; its ts and sortId go with each id request, and the id callback
     * saves it to FileStore.
     */
    IdList idList;
    /**
     * Loaded feeds in idList order, a prefix of it; this is the list handed to the adapter.
     */
    List feeds;

    /**
     * Written by the id-list callback from bit 8 of the returned status, which marks the last
     * page, and read here in loadMore.
     */
    volatile boolean reachedEnd;
    /**
     * Set when a load starts and cleared by finishLoading or the end branch of loadMore; refresh
     * and loadMore start nothing new while it is true.
     */
    private volatile boolean loading;
    private View footerView;
    private View loadingView;
    private View endView;
    private TextView footerText;

    private View officialContainer;
    private View unofficialContainer;
    /**
     * Chooses the header container and whether updateHeader fills in the day count and score.
     */
    private boolean isOfficial;

    /**
     * Passed to UserCache.requestUserDynamic when a user is tapped.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());

        // Both extras are keyed by class.toString(), the same keys PunchUserOpenCallback writes.
        dynamic = (UserDynamic)getActivity().getIntent().getSerializableExtra(
                UserDynamic.class.toString());
        user = (User)getActivity().getIntent().getSerializableExtra(User.class.toString());
        // A missing user becomes a new User instead of staying null.
        if (user == null) {
            user = new User();
        }

        isOfficial = user.category.equals(User.CATEGORY_OFFICIAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_punch_list, container, false);

        listView = (ListView)rootView.findViewById(R.id.list_content);
        headerView = inflater.inflate(R.layout.item_user_punch_list_header, null);
        backgroundImage = (SimpleDraweeView)headerView.findViewById(R.id.background);
        headerImage = (SimpleDraweeView)headerView.findViewById(R.id.header);
        officialHeaderImage = (SimpleDraweeView)headerView.findViewById(R.id.header_official);
        nameText = (TextView)headerView.findViewById(R.id.name);
        officialNameText = (TextView)headerView.findViewById(R.id.name_official);
        dayText = (TextView)headerView.findViewById(R.id.day);
        scoreText = (TextView)headerView.findViewById(R.id.score);
        officialContainer = headerView.findViewById(R.id.container_official);
        unofficialContainer = headerView.findViewById(R.id.container_unofficial);

        // The header keeps a 720:280 shape: a 1080-pixel-wide screen gives 1080 * 280 / 720 = 420
        // pixels.
        int height = DeviceUtils.getScreenWidth(getActivity()) * 280 / 720;
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fitstart.otf");
        dayText.setTypeface(font);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        headerView.setLayoutParams(params);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null, false);
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);
        footerText = (TextView)footerView.findViewById(R.id.content);
        footerText.setText(R.string.loading_feed_list);
        listView.addFooterView(footerView);

        refreshLayout = (RefreshLayout)rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new PunchRefreshListener2(this));
        refreshLayout.setOnLoadListener(new PunchScrollLoadListener(this));

        // Must exist before updateAdapter and loadFromCache, which hand it to the adapter and
        // append cached feeds to it.
        feeds = new ArrayList();

        updateAdapter();

        // Runs after the footer and refresh layout are set up, because it can reach loadMore,
        // which uses them.
        loadFromCache();

        if (isOfficial) {
            officialContainer.setVisibility(View.VISIBLE);
            unofficialContainer.setVisibility(View.GONE);
        } else {
            officialContainer.setVisibility(View.GONE);
            unofficialContainer.setVisibility(View.VISIBLE);
        }

        updateHeader();

        if (isOfficial) {
            officialHeaderImage.setImageURI(Uri.parse(user.header.thumbnail + "?i=0"));
            officialNameText.setText(user.nickName);
        } else {
            headerImage.setImageURI(Uri.parse(user.header.thumbnail + "?i=0"));
            nameText.setText(user.nickName);
            // Any gender other than GENDER_BOY gets the girl icon; bounds are set by hand because
            // setCompoundDrawables draws with the drawable's own bounds.
            Drawable genderDrawable = getResources().getDrawable(
                    user.gender == User.GENDER_BOY ? R.drawable.ic_boy : R.drawable.ic_girl);
            genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(),
                    genderDrawable.getMinimumHeight());
            nameText.setCompoundDrawables(null, null, genderDrawable, null);
        }

        //设置背景图
        PunchBackgroundSubscriber postprocessor = new PunchBackgroundSubscriber(this);
        // Unlike the avatar, the background uses the thumbnail URI as is; passing the old
        // controller lets Fresco reuse it for the same view.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(user.header.thumbnail))
                .setPostprocessor(postprocessor).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setOldController(backgroundImage.getController()).build();
        backgroundImage.setController(controller);

        return rootView;
    }

    /*
    * load more data when scroll to the end
    */
    final void loadMore() {
        //load subsequent page
        if (idList != null && feeds != null) {
            // More ids than loaded feeds, e.g. 25 ids and 20 feeds, means the next window can load
            // without a new id request.
            if (idList.idList.size() > feeds.size()) {
                if (!loading) {
                    showLoadingFooter();
                    loadMissingFeeds();
                }
            } else if (!reachedEnd && !loading) {
                //all known ids are loaded, request the next page of ids
                showLoadingFooter();
                // The sortId from the last id response asks for the page after it.
                requestFeedIds(idList.sortId);
            } else {
                //reached end, no more data
                if (reachedEnd) {
                    // At the end the footer shows the end view, both layout spinners stop and
                    // loading is cleared.
                    endView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.setLoading(false);
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setPadding(0, 0, 0, 0);
                    listView.setSelection(listView.getCount());

                    refreshLayout.setRefreshing(false);
                    loading = false;
                }
            }
        }
    }

    /**
     * Restores the cached id list and up to 10 cached feeds, then asks for the latest first page.
     */
    private void loadFromCache() {
        String cacheKey = CacheKeys.build("user/feed_personal_feed_id_list_", user.id);
        IdList ids = FileStore.loadObject(cacheKey, IdList.class);
        if (ids == null) {
            idList = new IdList();
        } else {
            idList = ids;

            //先从缓存加载feed
            int count = Math.min(ids.idList.size(), 10);
            Feed feed;
            for (int i = 0; i < count; i++) {
                cacheKey = CacheKeys.build("user/feed_", ids.idList.get(i).id);
                feed = FileStore.loadObject(cacheKey, Feed.class);
                if (feed != null) {
                    feeds.add(feed);
                } else {
                    break;
                }
            }
            updateAdapter();
        }

        //加载队列最新的idList
        if (!loading) {
            // loading is set before the request, so the loadMore call here acts only when every
            // known id is loaded and reachedEnd is already true; otherwise the id callback carries
            // the load on.
            loading = true;
            requestFeedIds(IdList.SORT_ID_FIRST_TIME);
            loadMore();
        }
    }

    /**
     * Only a non-official user with a dynamic gets the day count and the points line.
     */
    final void updateHeader() {
        if (dynamic != null && !isOfficial) {
            dayText.setText(Integer.toString(dynamic.totalCheckinDays));
            scoreText.setText(String.format(getString(R.string.punch_list_header_detail), dynamic.points));
        }
    }

    final void updateAdapter() {
        // The leader list is read from dynamic only once, when the adapter is created. Later calls
        // just swap in the current feeds.
        if (adapter == null) {
            List leaderList = null;

            if (dynamic != null) {
                leaderList = dynamic.getLeaderList();
            }
            adapter = new FeedAdapter(getActivity(), feeds, this, leaderList, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setFeeds(feeds);
        }
    }

    /**
     * Asks for the page of ids after sortId, sending idList.ts; the callback gets sortId to tell a
     * first page from a later one. A JSONException while building the request ends the load so
     * loading does not stay set.
     */
    private void requestFeedIds(long sortId) {
        //fetch content ids
        try {
            NetworkManager.add(TAG, ApiRequests.getCheckinContentIds(
                    sortId, idList.ts, "PERSONAL", user.id,
                    new PunchIdListCallback(this, sortId)));
        } catch (JSONException e) {
            finishLoading();
        }
    }

    final void loadMissingFeeds() {
        // The window is the ids not yet loaded, capped at 10: 25 ids and 20 feeds gives 5, 40 ids
        // and 20 feeds gives 10.
        int count = Math.min(idList.idList.size() - feeds.size(), 10);
        List requestIds = new ArrayList();
        Feed feed;
        for (int i = 0; i < count; i++) {
            Id id = idList.idList.get(feeds.size() + i);
            feed = FeedRepository.getFeed(id.id);

            // Only ids FeedRepository does not hold are fetched from the network.
            if (feed == null) {
                requestIds.add(id.id);
            }
        }

        //load contents that aren't cached
        if (requestIds.size() == 0) {
            //all feeds already cached
            loadFeeds(count);
        } else {
            //request uncached data
            try {
                // count travels with the request so PunchFeedListCallback loads the same window
                // once the fetched feeds are cached.
                NetworkManager.add(TAG, ApiRequests.getContentIds(
                        requestIds, new PunchFeedListCallback(this, count)));
            } catch (JSONException e) {
                finishLoading();
            }
        }
    }

    /**
     * Loads count feeds starting at position feeds.size() through FeedRepository, and
     * PunchLoadFeedsCallback then appends them; with 20 feeds and count 5 it takes the ids at 20
     * to 24, so count must not run past the end of idList.
     */
    void loadFeeds(int count) {
        int feedSize = feeds.size();
        List ids = new ArrayList();

        for (int i = 0; i < count; i++) {
            ids.add(idList.idList.get(i + feedSize).id);
        }

        FeedRepository repo = new FeedRepository();
        repo.loadFeeds(ids, new PunchLoadFeedsCallback(this));
    }

    /**
     * Starts over from the first id page with ts reset; the id callback replaces idList only when
     * the response flags an update.
     */
    final void refresh() {
        if (!loading) {
            loading = true;
            if (idList == null) {
                idList = new IdList();
            }
            idList.ts = IdList.TS_FIRST_TIME;
            requestFeedIds(IdList.SORT_ID_FIRST_TIME);
        } else {
            // A load already running just stops the pull spinner.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 1 is the one startFeedDetail uses; a page_changed extra set to true reloads the
            // list.
            case 1:
                if (data != null && data.getBooleanExtra("page_changed", false)) {
                    refresh();
                }
                break;
        }
    }

    /**
     * Ends any load: a negative top padding equal to the footer's height pulls it out of view, and
     * clearing loading lets the next load start.
     */
    final void finishLoading() {
        refreshLayout.setLoading(false);
        footerView.setPadding(0, footerView.getHeight() * -1, 0, 0);
        footerView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    /**
     * Marks loading before any request goes out and scrolls to the last row so the spinner footer
     * is in view.
     */
    private void showLoadingFooter() {
        loading = true;
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
        listView.setSelection(listView.getCount());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void onLike(long feedId) {
        // After the toggle, PunchImageListLoadCallback reloads that feed's likes and redraws the
        // list.
        FeedRepository.toggleLike(feedId, new PunchImageListLoadCallback(this, feedId));
    }

    @Override
    public final void onOppose(long feedId) {
        // Same path as onLike, through PunchPageImageLoadCallback.
        FeedRepository.toggleOppose(feedId, new PunchPageImageLoadCallback(this, feedId));
    }

    @Override
    public final void onFeedClick(Feed feed, Feed comment, boolean isComment) {
        startFeedDetail(feed, comment, isComment);
    }

    @Override
    public final void onLinkClick(String url) {
        // A null or empty url is ignored; any other opens an ACTION_VIEW intent.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public final void onImageClick(ArrayList images, int index) {
        ImageGalleryDialog imageGallery = ImageGalleryDialog.newInstance(images, index, false);
        imageGallery.show(getFragmentManager(), null);
    }

    private void startFeedDetail(Feed feed, Feed comment, boolean isComment) {
        if (feed != null) {
            Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
            intent.putExtra("feed", feed);
            intent.putExtra("feed_comment", comment);
            intent.putExtra("is_comment", isComment);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels requests tagged TAG once the fragment leaves its activity.
        NetworkManager.cancel(TAG);
    }

    @Override
    public void onPause() {
        // Unregisters to pair with the register in onResume; a load still marked running is ended
        // here because its requests are cancelled.
        EventBus.getDefault().unregister(this);
        NetworkManager.cancel(TAG);
        if (loading) {
            finishLoading();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers to onEventMainThread on the main thread. Only a UserEvent with a user is
     * handled: that user's dynamic is requested and PunchUserOpenCallback opens their list.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof UserEvent) {
            User user = ((UserEvent)event).user;
            if (user != null) {
                UserCache.requestUserDynamic(TAG, loadingDialog, user.id,
                        new PunchUserOpenCallback(this, user));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header and footer were added without data, so their positions give null and
        // startFeedDetail ignores them.
        startFeedDetail((Feed) listView.getItemAtPosition(position), null, false);
    }
}
