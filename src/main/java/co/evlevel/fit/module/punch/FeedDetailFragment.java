/*
 * Shows one feed post in detail: its author header, a photo grid, like and oppose counts with
 * liker avatars, and a paged list of comments with an input box for posting or replying. onCreate
 * reads the feed and reply target from the activity intent, loads cached group data, computes
 * sizes, and works out ownership and group-leader flags that later decide menu visibility.
 * Comments load in a chain: requestFeedIds fetches a page of ids with a GroupLoadCallback,
 * fetchMissingFeeds fetches bodies not yet in FeedRepository, and fetchUsers refreshes owners
 * before a FeedPageLoader continues. The isLoading and isEnd flags guard this chain and drive the
 * list footer. Static helpers let the callback classes reach the fragment's state, and EventBus
 * delivery is registered only between onResume and onPause.
 */
package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.event.BaseEvent;
import co.evlevel.fit.event.FeedEvent;
import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.HtmlUtils;
import co.evlevel.fit.core.KeyboardUtil;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.FeedIdRequestData;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Image;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.common.confirm.ConfirmData;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as its own click, focus and list-item listener, so one onClick switch handles the like,
 * oppose, comment and send buttons by view id.
 */
public class FeedDetailFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener {
    /**
     * Tags every network request made here, so onPause can cancel them all with
     * NetworkManager.cancelRequests.
     */
    final static String logTag = FeedDetailFragment.class.getSimpleName();
    private final static Uri defaultImageUri = Uri.parse(
            "http://f.hiphotos.baidu.com/image/pic/item/37d3d539b6003af3ef2c6c61372ac65c1038b619.jpg");

    //Widgets
    ListView listView;
    /**
     * Created once by the first refreshList call and reused afterwards; later calls only swap in
     * the feeds list and notify.
     */
    private FeedDetailAdapter adapter;
    private View headerView;
    /**
     * Header row holding the liker avatars; bindLikeList adds it to the list only while the like
     * count is above zero.
     */
    View likeListView;
    private SimpleDraweeView headerImage;
    private TextView nicknameView;
    private TextView timeView;
    private GridLayout photoGrid;
    GridLayout likeGrid;
    private TextView contentView;
    View sendButton;
    EditText commentEdit;
    ImageView likeButton;
    ImageView opposeButton;
    TextView likeCountView;
    TextView opposeCountView;
    private TextView commentCountView;
    private ImageView commentButton;
    private View leaderTagView;
    private ImageView genderView;
    private TextView locationView;
    private View footerView;
    private View loadingView;
    private View endView;
    private TextView footerText;
    RefreshLayout refreshLayout;
    LoadingDialog loadingDialog;
    private ConfirmDialog alertDialog;
    private MenuItem reportItem;
    private MenuItem topSetItem;
    private MenuItem topCancelItem;
    private MenuItem deleteItem;
    //Data
    private User currentUser;
    /**
     * Read from the "feed" intent extra in onCreate and dereferenced right away, so the launching
     * intent must supply it.
     */
    Feed feed;
    /**
     * Paging state for this feed's comment ids; its ts and sortId are sent with the next id
     * request, and its idList is the full ordered set of known comment ids.
     */
    IdList feedIdList;
    /**
     * Loaded comment feeds shown by the adapter; it is always a prefix of feedIdList.idList, so
     * feeds.size() is the index of the first id still to load.
     */
    List feeds;
    UserDynamic userDynamic;
    /**
     * Comment the next post replies to; it is passed to postComment as is and may be null.
     */
    Feed replyFeed;
    /**
     * True when the group led by the current user has this feed pinned; with isOwner and
     * isGroupLeader it decides which pin menu item shows.
     */
    boolean isTop;
    private boolean isOwner;
    private boolean isGroupLeader;
    private boolean hasTopGroup;
    /**
     * Id of the first group in userDynamic.groupList led by the current user; requestTop pins or
     * unpins within this group.
     */
    private long groupId;
    private boolean isComment;
    //Data Status
    volatile boolean isLoading;
    /**
     * Read by tryLoadMore to choose the end-of-list footer over another id request.
     */
    volatile boolean isEnd;
    /**
     * Total width available to the photo grid, split by bindImages into one, two or three columns.
     */
    private int photoWidth;
    private int textWidth;
    private int photoSpace;
    float headerSize;
    /**
     * Number of liker avatars per row: textWidth divided by an avatar plus its gap, truncated. For
     * example 600 px over (60 + 15) px gives 8 columns.
     */
    int likeColumns;

    /**
     * Runs FeedRefreshRunnable 2000 ms later, posted on refreshLayout.
     */
    static void postRefresh(FeedDetailFragment fragment) {
        fragment.refreshLayout.postDelayed(new FeedRefreshRunnable(fragment), 2000L);
    }

    /**
     * Lets a callback continue the load chain with the owners of the next length comments, counted
     * from feeds.size().
     */
    static void loadFeedOwners(FeedDetailFragment fragment, int length) {
        fragment.fetchUsers(length);
    }

    // Shows the like / oppose state and the avatars of the users who liked the feed
    static void bindLikeList(FeedDetailFragment fragment, IdList list) {
        // A null result is treated as an empty list so the buttons and counters are still reset.
        if (list == null) {
            list = new IdList();
        }
        fragment.opposeButton.setImageResource(list.oppose ? R.drawable.icon_bad_press : R.drawable.icon_bad);
        // A zero count hides the counter but still resets its text, so a later show never flashes
        // an old number.
        if (list.opposeCount == 0) {
            fragment.opposeCountView.setVisibility(View.INVISIBLE);
            fragment.opposeCountView.setText("0");
        } else {
            fragment.opposeCountView.setVisibility(View.VISIBLE);
            fragment.opposeCountView.setText(Long.toString(list.opposeCount));
        }
        fragment.likeButton.setImageResource(list.liked ? R.drawable.icon_good_press : R.drawable.icon_good);
        long count = list.count;
        if (count == 0) {
            fragment.likeCountView.setVisibility(View.INVISIBLE);
            fragment.likeCountView.setText("0");
        } else {
            fragment.likeCountView.setVisibility(View.VISIBLE);
            fragment.likeCountView.setText(Long.toString(count));
        }
        // Removed first so repeated calls never add the like header twice; it is added back only
        // when there is at least one like.
        fragment.listView.removeHeaderView(fragment.likeListView);
        if (count > 0) {
            fragment.listView.addHeaderView(fragment.likeListView);
            fragment.likeGrid.setColumnCount(fragment.likeColumns);
            fragment.likeGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            // Only users already in UserCache get an avatar, so the grid can show fewer faces than
            // the like count.
            for (Id id : list.idList) {
                View view = inflater.inflate(R.layout.header_image, null);
                SimpleDraweeView avatarView = (SimpleDraweeView) view.findViewById(R.id.header);
                View leaderTag = view.findViewById(R.id.tag_leader);
                boolean isLeader = false;
                if (fragment.userDynamic != null) {
                    // Scans the whole leader list for this liker's id to decide the leader badge.
                    for (Long leaderId : (List<Long>) fragment.userDynamic.getLeaderList()) {
                        if (leaderId.longValue() == id.id) {
                            isLeader = true;
                        }
                    }
                }
                leaderTag.setVisibility(isLeader ? View.VISIBLE : View.GONE);
                User user = UserCache.getUser(id.id);
                if (user != null) {
                    avatarView.setImageURI(Uri.parse(user.header.thumbnail));
                    avatarView.setOnClickListener(new AuthorClickListener(fragment, user));
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // The float avatar size is truncated to whole pixels for both sides.
                    params.width = (int) fragment.headerSize;
                    params.height = (int) fragment.headerSize;
                    fragment.likeGrid.addView(view, params);
                }
            }
        }
    }

    /**
     * Pull-to-refresh entry point: restarts from the first page of ids, or, if a load is already
     * running, only stops the refresh spinner.
     */
    static void refresh(FeedDetailFragment fragment) {
        if (!fragment.isLoading) {
            fragment.isLoading = true;
            if (fragment.feedIdList == null) {
                fragment.feedIdList = new IdList();
            }
            fragment.requestFeedIds(IdList.SORT_ID_FIRST_TIME);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears the reply target so the next send posts without one.
     */
    static Feed clearReplyFeed(FeedDetailFragment fragment) {
        fragment.replyFeed = null;
        return null;
    }

    /**
     * Pins this feed in groupId; reached from the confirm dialog shown by the pin menu item.
     */
    static void requestSetTop(FeedDetailFragment fragment) {
        fragment.requestTop(true);
    }

    /**
     * Shows the loading dialog before queuing the delete; if building the request throws, the user
     * gets a network error toast and the dialog is closed.
     */
    static void requestDelete(FeedDetailFragment fragment) {
        try {
            fragment.loadingDialog.showDialog();
            NetworkManager.getRequestQueue().add(ApiRequests.deleteFeed(fragment.feed.id,
                    new DeleteFeedCallback(fragment)));
        } catch (JSONException e) {
            ToastUtil.show(R.string.error_net_fail);
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Same pattern as requestDelete, but queues a report request with a ReportFeedCallback.
     */
    static void requestReport(FeedDetailFragment fragment) {
        try {
            fragment.loadingDialog.showDialog();
            NetworkManager.getRequestQueue().add(ApiRequests.reportFeed(fragment.feed.id,
                    new ReportFeedCallback(fragment)));
        } catch (JSONException e) {
            ToastUtil.show(R.string.error_net_fail);
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Marks the activity result RESULT_OK with "page_changed" set to true, so the screen that
     * opened this one can tell something changed.
     */
    static void notifyPageChanged(FeedDetailFragment fragment) {
        Intent intent = new Intent();
        intent.putExtra("page_changed", true);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the hosting activity's intent; "feed_comment" preselects a comment
        // to reply to.
        feed = (Feed) getActivity().getIntent().getSerializableExtra("feed");
        replyFeed = (Feed) getActivity().getIntent().getSerializableExtra("feed_comment");
        replyFeed = (Feed) getActivity().getIntent().getSerializableExtra("feed_comment");
        // When true, onCreateView focuses the comment box and opens the keyboard at once.
        isComment = getActivity().getIntent().getBooleanExtra("is_comment", false);
        loadingDialog = LoadingDialog.newInstance(getActivity());
        // Falls back to an empty UserDynamic when nothing is stored, so the group loop below has
        // an object to read.
        userDynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        if (userDynamic == null) {
            userDynamic = new UserDynamic();
        }

        //Calculate Size
        int width = DeviceUtils.getScreenWidth(getActivity());
        // Screen width minus the grid's left margin and right padding; for example 1080 - 150 - 30
        // = 900 px.
        photoWidth = width - getResources().getDimensionPixelSize(R.dimen.comment_photos_left_margin) -
                getResources().getDimensionPixelSize(R.dimen.comment_detail_item_padding);
        // Width of the text column: screen width minus the left padding, the icon size and two
        // paddings.
        textWidth = (int) (width - getResources().getDimension(R.dimen.comment_detail_item_left_padding) -
                getResources().getDimension(R.dimen.comment_icon_size) -
                getResources().getDimension(R.dimen.comment_detail_item_padding) * 2);
        headerSize = getResources().getDimension(R.dimen.header_size_small);
        photoSpace = getResources().getDimensionPixelSize(R.dimen.comment_photo_space);
        likeColumns = (int) (textWidth / (headerSize + getResources().getDimension(R.dimen.comment_header_content_space)));

        //Leader Menu
        currentUser = AppState.getUser();
        isTop = false;
        isGroupLeader = false;
        hasTopGroup = false;
        // Ownership is decided by comparing user ids; AppState.getUser must return a user here.
        isOwner = feed.owner.id == currentUser.id;
        // Only the first group the current user leads counts: groupId comes from it, hasTopGroup
        // notes that it already has a pinned feed (topId not 0), and isTop notes that the pinned
        // feed is this one.
        for (Group group : userDynamic.groupList) {
            if (group.leader.id == currentUser.id) {
                isGroupLeader = true;
                groupId = group.id;
                if (group.topId != 0) {
                    if (feed.id == group.topId) {
                        isTop = true;
                    }
                    hasTopGroup = true;
                }
                break;
            }
        }
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the returned view becomes the fragment's root.
        View view = inflater.inflate(R.layout.fragment_feed_detail, null);
        listView = (ListView) view.findViewById(R.id.list);
        sendButton = view.findViewById(R.id.send);
        commentEdit = (EditText) view.findViewById(R.id.edit_comment);
        listView.setOnItemClickListener(this);
        commentEdit.setOnFocusChangeListener(this);
        sendButton.setOnClickListener(this);
        headerView = inflater.inflate(R.layout.feed_detail_photos, null);
        likeListView = inflater.inflate(R.layout.feed_detail_item_like_list, null);
        headerImage = (SimpleDraweeView) headerView.findViewById(R.id.header);
        nicknameView = (TextView) headerView.findViewById(R.id.nickname);
        timeView = (TextView) headerView.findViewById(R.id.time);
        contentView = (TextView) headerView.findViewById(R.id.content);
        likeButton = (ImageView) headerView.findViewById(R.id.btn_like);
        opposeButton = (ImageView) headerView.findViewById(R.id.btn_oppose);
        commentButton = (ImageView) headerView.findViewById(R.id.btn_comment);
        likeCountView = (TextView) headerView.findViewById(R.id.count_like);
        opposeCountView = (TextView) headerView.findViewById(R.id.count_oppose);
        commentCountView = (TextView) headerView.findViewById(R.id.count_comment);
        leaderTagView = headerView.findViewById(R.id.tag_leader);
        genderView = (ImageView) headerView.findViewById(R.id.gender);
        locationView = (TextView) headerView.findViewById(R.id.location);
        //Listener
        likeButton.setOnClickListener(this);
        opposeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // The feed header and the footer are attached before refreshList sets the adapter at the
        // end of this method.
        listView.addHeaderView(headerView);
        photoGrid = (GridLayout) headerView.findViewById(R.id.photo_grid);
        likeGrid = (GridLayout) likeListView.findViewById(R.id.like_grid);
        // Footer that shows either a loading spinner or an end marker; onLoadFailed hides it with
        // negative padding.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null, false);
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);
        footerText = (TextView) footerView.findViewById(R.id.content);
        footerText.setText(R.string.loading_feed_detail_list);
        listView.addFooterView(footerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh and scroll-to-bottom loading are both routed through listener objects
        // that call back into this fragment.
        refreshLayout.setOnRefreshListener(new UserPunchRefreshListener(this));
        refreshLayout.setOnLoadListener(new PunchScrollListener(this));
        commentEdit.addTextChangedListener(new TextEmptyWatcher(this));

        //Load Data
        feeds = new ArrayList();
        // Order matters: the adapter is set first, loadCache then fills it and starts the network
        // load, and the header, images and likes are bound after.
        refreshList();
        loadCache();
        bindHeader();
        bindImages();
        loadLikeList();
        if (isComment) {
            resetReplyInput();
        }
        // Applies a reply target passed in the intent, if any, to the input hint.
        updateReplyHint();
        return view;
    }

    /**
     * Fills the header from UserCache; if the owner isn't cached, name and avatar stay unset and
     * the location is hidden.
     */
    private void bindHeader() {
        timeView.setText(TimeUtils.formatSmartTime(feed.createTime));
        User owner = UserCache.getUser(feed.owner.id);
        if (userDynamic != null) {
            List<Long> leaderList = userDynamic.getLeaderList();
            boolean ownerIsLeader = false;
            if (leaderList != null) {
                // The owner gets the leader badge if their id appears anywhere in the leader list.
                for (long id : leaderList) {
                    if (id == feed.owner.id) {
                        ownerIsLeader = true;
                    }
                }
            }
            leaderTagView.setVisibility(ownerIsLeader ? View.VISIBLE : View.GONE);
        }
        if (owner != null) {
            nicknameView.setText(owner.nickName);
            headerImage.setImageURI(Uri.parse(owner.header.thumbnail));
            genderView.setImageResource(owner.gender == User.GENDER_BOY ?
                    R.drawable.ic_boy : R.drawable.ic_girl);
            String loc = RegionData.getCityName(owner.uCity);
            // The city name is shown only when RegionData finds one for the owner's city code.
            if (TextUtils.isEmpty(loc)) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(loc);
            }
            headerImage.setOnClickListener(new AuthorClickListener(this, owner));
        } else {
            locationView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(feed.text)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(feed.text);
            // Text from official accounts is rendered as clickable HTML in the link color, with
            // taps handled by a FeedInputCallback; all other text stays plain.
            if (owner != null && owner.category.equals(User.CATEGORY_OFFICIAL)) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setText(HtmlUtils.toClickableHtml(feed.text, getResources().getColor(R.color.text_color_link),
                        new FeedInputCallback(this)));
            } else {
                contentView.setText(feed.text);
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows cached comments at once and then always asks the network for the first page of ids.
     */
    private void loadCache() {
        IdList cache = FeedRepository.getCommentIdList(feed.id);
        if (cache != null) {
            feedIdList = cache;
            // At most the first 10 cached comments are read back. Reading stops at the first
            // missing file, so feeds stays a prefix of idList: with 25 cached ids and files for
            // only the first 7, feeds holds 7.
            int size = Math.min(cache.idList.size(), 10);
            for (int i = 0; i < size; ++i) {
                Feed feed = FileStore.loadObject(CacheKeys.build("user/feed_", cache.idList.get(i).id), Feed.class);
                if (feed == null) {
                    break;
                }
                feeds.add(feed);
            }
            refreshList();
        } else {
            feedIdList = new IdList();
        }
        // isLoading is set before tryLoadMore runs, so that call starts no second request and can
        // only show the end footer.
        if (!isLoading) {
            isLoading = true;
            requestFeedIds(IdList.SORT_ID_FIRST_TIME);
            tryLoadMore();
        }
    }

    /**
     * Picks the next step for the list. If idList holds more ids than feeds, it loads the next
     * batch of bodies, unless a load is running. If all ids are loaded and isEnd is set, it shows
     * the end footer. If all ids are loaded and neither flag is set, it asks for the next page of
     * ids. For example, 20 ids and 10 feeds fetches bodies 10 to 19, while 10 and 10 requests ids
     * after feedIdList.sortId.
     */
    final void tryLoadMore() {
        if (feedIdList != null && feeds != null) {
            if (feedIdList.idList.size() > feeds.size()) {
                if (!isLoading) {
                    showLoading();
                    fetchMissingFeeds();
                }
            } else if (isEnd || isLoading) {
                if (isEnd) {
                    endView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.setLoading(false);
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setPadding(0, 0, 0, 0);
                    // Scrolls to the last row so the end marker is in view.
                    listView.setSelection(listView.getCount());
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            } else {
                showLoading();
                requestFeedIds(feedIdList.sortId);
            }
        }
    }

    /**
     * Requests one page of up to 10 comment ids belonging to this feed, starting from sortId. The
     * single entry is wrapped in a list because the batch API takes many.
     */
    private void requestFeedIds(long sortId) {
        try {
            FeedIdRequestData data = new FeedIdRequestData();
            data.limit = 10;
            data.ts = feedIdList.ts;
            data.sortId = sortId;
            data.belongTo = feed.id;
            List<FeedIdRequestData> list = new ArrayList<>();
            list.add(data);
            NetworkManager.addRequest(logTag, ApiRequests.getContentBatch(list,
                    new GroupLoadCallback(this, sortId)));
        } catch (JSONException e) {
            // A request that can't be built resets the footer and isLoading, so a later scroll can
            // retry.
            onLoadFailed();
        }
    }

    /**
     * Works on the window of ids from feeds.size() onward, at most 10 long. With 23 ids and 20
     * feeds the window is 3. Only ids FeedRepository doesn't already hold are fetched. If every
     * feed is present it goes straight on to fetchUsers. FeedListCallback gets the window length
     * so it can continue with the same window.
     */
    final void fetchMissingFeeds() {
        int start = feeds.size();
        int length = Math.min(feedIdList.idList.size() - start, 10);
        ArrayList<Long> missingIds = new ArrayList();
        for (int i = 0; i < length; ++i) {
            Id id = feedIdList.idList.get(start + i);
            if (FeedRepository.getFeed(id.id) == null) {
                missingIds.add(id.id);
            }
        }
        if (missingIds.size() == 0) {
            fetchUsers(length);
        } else {
            try {
                NetworkManager.addRequest(logTag, ApiRequests.getContentIds(missingIds,
                        new FeedListCallback(this, length)));
            } catch (JSONException e) {
                onLoadFailed();
            }
        }
    }

    /**
     * Collects the owners of the same window, plus the owners of their parent comments, keyed by
     * user id so duplicates collapse. Parents whose owner id is 0 are skipped, and feeds absent
     * from FeedRepository add nobody.
     */
    private void fetchUsers(int length) {
        int start = feeds.size();
        Map<Long, Id> userMap = new HashMap();
        for (int i = 0; i < length; ++i) {
            long id = feedIdList.idList.get(start + i).id;
            Feed feed = FeedRepository.getFeed(id);
            if (feed != null) {
                userMap.put(feed.owner.id, feed.owner);
                if (feed.parent != null && feed.parent.owner.id != 0) {
                    userMap.put(feed.parent.owner.id, feed.parent.owner);
                }
            }
        }
        // The FeedPageLoader runs once UserCache has refreshed these users.
        UserCache.refreshUsers(userMap, new FeedPageLoader(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Ends any load, failed or cancelled: it collapses the footer with negative top padding equal
     * to its height, stops both spinners and clears isLoading.
     */
    final void onLoadFailed() {
        refreshLayout.setLoading(false);
        footerView.setPadding(0, footerView.getHeight() * -1, 0, 0);
        footerView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * Marks a load as started, switches the footer to its spinner and scrolls to the last row so
     * the spinner is visible.
     */
    private void showLoading() {
        isLoading = true;
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
        listView.setSelection(listView.getCount());
    }

    final void refreshList() {
        if (adapter == null) {
            // The leader list is handed to the adapter only when the adapter is first built.
            List<Long> leaderList = userDynamic != null ? userDynamic.getLeaderList() : null;
            adapter = new FeedDetailAdapter(getActivity(), feeds, leaderList);
            listView.setAdapter(adapter);
        } else {
            adapter.feeds = feeds;
            adapter.notifyDataSetChanged();
        }
        // The comment counter comes from FeedRepository's cached comment id list. With no list,
        // the counter and the comment button are hidden. With a zero count, only the counter is
        // hidden.
        IdList commentIdList = FeedRepository.getCommentIdList(feed.id);
        if (commentIdList == null) {
            commentCountView.setText("0");
            commentCountView.setVisibility(View.INVISIBLE);
            commentButton.setVisibility(View.INVISIBLE);
        } else {
            commentButton.setVisibility(View.VISIBLE);
            commentCountView.setText(Long.toString(commentIdList.count));
            commentCountView.setVisibility(commentIdList.count == 0 ? View.INVISIBLE : View.VISIBLE);
            commentCountView.setText(Long.toString(commentIdList.count));
        }
    }

    /**
     * Builds the photo grid once, laid out by image count. One image is a full-width square. Two
     * images sit side by side. Four images make a 2 by 2 grid. Any other count uses three columns.
     */
    private void bindImages() {
        int childWidth = 0;
        int childHeight = 0;
        int size = feed.imageList.size();
        if (size == 0) {
            photoGrid.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            SimpleDraweeView draweeView;
            GridLayout.LayoutParams params;
            User user = UserCache.getUser(feed.owner.id);
            // Official feeds with a link show a single banner image
            if (user != null && user.category.equals(User.CATEGORY_OFFICIAL) && size > 0
                    && !TextUtils.isEmpty(feed.link)) {
                photoGrid.setRowCount(1);
                photoGrid.setColumnCount(1);
                draweeView = (SimpleDraweeView) inflater.inflate(R.layout.round_corner_image, null);
                draweeView.setImageURI(Uri.parse(((Image) feed.imageList.get(0)).thumbnail));
                params = new GridLayout.LayoutParams();
                params.width = photoWidth;
                params.height = photoWidth * 382 / 602;
                photoGrid.addView(draweeView, params);
                draweeView.setOnClickListener(new LinkClickListener(this));
            } else {
                GridLayout.LayoutParams lp;
                int i;
                switch (size) {
                    case 1:
                        photoGrid.setRowCount(1);
                        photoGrid.setColumnCount(1);
                        draweeView = (SimpleDraweeView) inflater.inflate(R.layout.round_corner_image, null);
                        draweeView.setImageURI(Uri.parse(((Image) feed.imageList.get(0)).thumbnail));
                        params = new GridLayout.LayoutParams();
                        params.width = photoWidth;
                        params.height = photoWidth;
                        photoGrid.addView(draweeView, params);
                        draweeView.setOnClickListener(new FirstImageClickListener(this));
                        break;
                    case 2:
                        // Two columns share the width less one gap; with photoWidth 900 and a 12
                        // px gap, each is 444 px.
                        childWidth = (photoWidth - photoSpace) / 2;
                        childHeight = childWidth;
                        photoGrid.setColumnCount(2);
                        photoGrid.setRowCount(1);
                        for (i = 0; i < 2; ++i) {
                            draweeView = (SimpleDraweeView) inflater.inflate(R.layout.round_corner_image,
                                    null);
                            draweeView.setImageURI(Uri.parse(((Image) feed.imageList.get(i)).thumbnail));
                            lp = new GridLayout.LayoutParams();
                            lp.width = childWidth;
                            lp.height = childHeight;
                            photoGrid.addView(draweeView, lp);
                            draweeView.setOnClickListener(new PhotoClickListener2(this, i));
                        }
                        break;
                    case 4:
                        childWidth = (int) ((photoWidth - photoSpace) / 2.0F);
                        childHeight = childWidth;
                        photoGrid.setRowCount(2);
                        photoGrid.setColumnCount(2);
                        for (i = 0; i < 4; ++i) {
                            draweeView = (SimpleDraweeView) inflater.inflate(R.layout.round_corner_image,
                                    null);
                            draweeView.setImageURI(Uri.parse(((Image) feed.imageList.get(i)).thumbnail));
                            lp = new GridLayout.LayoutParams();
                            lp.width = childWidth;
                            lp.height = childHeight;
                            photoGrid.addView(draweeView, lp);
                            draweeView.setOnClickListener(new PhotoThumbClickListener(this, i));
                        }
                        break;
                    default:
                        // Rows round up: 5 images give 5 / 3 = 1, plus one for the remainder, so 2
                        // rows. 3 images give exactly 1 row.
                        int rows = size / 3;
                        if (size % 3 > 0) {
                            ++rows;
                        }

                        // Three columns share the width less two gaps; with photoWidth 900 and a
                        // 12 px gap, each is 292 px.
                        childWidth = (int) ((photoWidth - photoSpace * 2.0F) / 3.0F);
                        childHeight = childWidth;
                        photoGrid.setColumnCount(3);
                        photoGrid.setRowCount(rows);

                        for (i = 0; i < size; ++i) {
                            draweeView = (SimpleDraweeView) inflater.inflate(R.layout.round_corner_image,
                                    null);
                            draweeView.setImageURI(Uri.parse(((Image) feed.imageList.get(i)).thumbnail));
                            lp = new GridLayout.LayoutParams();
                            lp.width = childWidth;
                            lp.height = childHeight;
                            photoGrid.addView(draweeView, lp);
                            // Each listener gets the image index i so the tap opens that image.
                            draweeView.setOnClickListener(new PhotoGridClickListener(this, i));
                        }
                }
            }
        }
    }

    /**
     * Requests likes for this single feed id; DataRefreshCallback receives the result.
     */
    final void loadLikeList() {
        FeedRepository repository = new FeedRepository();
        List<Long> list = new ArrayList();
        list.add(feed.id);
        DeviceUtils.getScreenWidth();
        DeviceUtils.dpToPx(45.0F);
        DeviceUtils.dpToPx(33.0F);
        repository.loadLikes(list, -1, new DataRefreshCallback(this));
    }

    @Override
    public void onClick(View v) {
        long id;
        switch (v.getId()) {
            // Like and oppose toggles pass the feed id to their callbacks, which take over once
            // FeedRepository finishes.
            case R.id.btn_like:
                Analytics.trackFeedLike();
                id = feed.id;
                FeedRepository.toggleLike(id, new DelayedImageLoadCallback(this, id));
                break;
            case R.id.btn_oppose:
                Analytics.trackFeedDislike();
                id = feed.id;
                FeedRepository.toggleOppose(id, new PunchLoadTask(this, id));
                break;
            // Replying to the post itself only clears and focuses the input; replyFeed is left as
            // it is.
            case R.id.btn_comment:
                Analytics.trackFeedReply();
                resetReplyInput();
                break;
            case R.id.send:
                // Without UserDynamic the comment is posted with an empty group list. Otherwise it
                // carries the user's group ids, the typed text and the current reply target.
                List<Group> groupList = userDynamic == null ? new ArrayList() :
                        userDynamic.getGroupIds();
                try {
                    loadingDialog.showDialog();
                    NetworkManager.getRequestQueue().add(ApiRequests.postComment(feed.id, commentEdit.getText().toString(),
                            groupList, replyFeed, new PunchCommentCallback(this)));
                } catch (JSONException e) {
                    ToastUtil.show(R.string.error_net_fail);
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The send button shows only while the comment box has focus.
        sendButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard before the fragment stops.
        KeyboardUtil.hide(commentEdit);
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Header and footer rows were added without data, so tapping them gives null here, and
        // setReplyTo then only opens the keyboard.
        Feed feed = (Feed) listView.getItemAtPosition(position);
        setReplyTo(feed);
    }

    /**
     * A non-null feed becomes the reply target and updates the hint. Null keeps the current target
     * and shows the keyboard after 200 ms through ShowKeyboardTask.
     */
    private void setReplyTo(Feed feed) {
        if (feed != null) {
            replyFeed = feed;
            updateReplyHint();
        } else {
            commentEdit.postDelayed(new ShowKeyboardTask(this), 200);
        }
    }

    /**
     * Runs only when the reply target's owner is in UserCache. The hint then reads the reply
     * label, the nickname and a colon, typed text is cleared, and the keyboard opens.
     */
    private void updateReplyHint() {
        if (replyFeed != null) {
            User owner = UserCache.getUser(replyFeed.owner.id);
            if (owner != null) {
                commentEdit.setHint(getString(R.string.reply) + owner.nickName + ":");
                commentEdit.setText("");
                commentEdit.requestFocus();
                KeyboardUtil.show(commentEdit);
            }
        }
    }

    /**
     * Clears the input and opens the keyboard without changing the reply target.
     */
    private void resetReplyInput() {
        commentEdit.setText("");
        commentEdit.requestFocus();
        KeyboardUtil.show(commentEdit);
    }

    /**
     * A UserEvent loads that user's dynamic data behind the loading dialog before
     * OpenPunchListCallback opens their check-ins. A FeedEvent makes the event's feed the reply target.
     */
    public void onEventMainThread(BaseEvent event) {
        // Delivered only while registered, between onResume and onPause.
        if (event instanceof UserEvent) {
            User user = ((UserEvent) event).user;
            if (user != null) {
                UserCache.requestUserDynamic(logTag, loadingDialog, user.id, new OpenPunchListCallback(this, user));
            }
        } else if (event instanceof FeedEvent) {
            setReplyTo(((FeedEvent) event).feed);
        }
    }

    /**
     * Opens the link with an ACTION_VIEW intent; a null or empty url does nothing.
     */
    public final void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Unregisters from EventBus and cancels requests tagged with logTag. If a load was
        // running, the footer and isLoading are reset, so the next scroll can load again.
        EventBus.getDefault().unregister(this);
        NetworkManager.cancelRequests(logTag);
        if (isLoading) {
            onLoadFailed();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the item references for updateMenuVisibility, which dereferences them and so must
        // run after this method.
        inflater.inflate(R.menu.menu_feed_detail, menu);
        deleteItem = menu.findItem(R.id.delete);
        topSetItem = menu.findItem(R.id.top_set);
        topCancelItem = menu.findItem(R.id.top_cancel);
        reportItem = menu.findItem(R.id.report);
        updateMenuVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.top_set:
                // If the led group already has a pinned feed, the user confirms through a dialog
                // first; otherwise the pin request goes out at once.
                if (hasTopGroup) {
                    SoftReference<FeedDetailFragment> reference = new SoftReference<>(this);
                    // Any dialog from an earlier menu action that is still visible is dismissed,
                    // so only one confirm dialog shows at a time.
                    if (alertDialog != null && alertDialog.isVisible()) {
                        alertDialog.dismiss();
                    }

                    ConfirmData data = new ConfirmData();
                    data.title = getString(R.string.alert_title);
                    data.message = getString(R.string.alert_top_set_content);
                    data.positiveText = getString(R.string.confirm);
                    data.negativeText = getString(R.string.cancel);
                    alertDialog = ConfirmDialog.newInstance(data, new PunchEnterCallback(this));
                    // The dialog is shown only while the fragment is resumed.
                    if (isResumed()) {
                        alertDialog.show(reference.get().getFragmentManager(), null);
                    }
                } else {
                    requestTop(true);
                }
                handled = true;
                break;
            case R.id.top_cancel:
                requestTop(false);
                handled = true;
                break;
            // Reporting always asks for confirmation, with report-specific button labels, and
            // hands the answer to a PunchRetryCallback.
            case R.id.report: {
                SoftReference<FeedDetailFragment> reference = new SoftReference<>(this);
                if (alertDialog != null && alertDialog.isVisible()) {
                    alertDialog.dismiss();
                }

                ConfirmData data = new ConfirmData();
                data.title = getString(R.string.alert_title);
                data.message = getString(R.string.alert_feed_report_content);
                data.positiveText = getString(R.string.confirm_report);
                data.negativeText = getString(R.string.cancel_report);
                alertDialog = ConfirmDialog.newInstance(data, new PunchRetryCallback(this));
                if (isResumed()) {
                    alertDialog.show(reference.get().getFragmentManager(), null);
                }
                handled = true;
                break;
            }
            // Deleting always asks for confirmation and hands the answer to a PunchExitCallback.
            case R.id.delete: {
                SoftReference<FeedDetailFragment> reference = new SoftReference<>(this);
                if (alertDialog != null && alertDialog.isVisible()) {
                    alertDialog.dismiss();
                }

                ConfirmData data = new ConfirmData();
                data.title = getString(R.string.alert_title);
                data.message = getString(R.string.alert_feed_delete_content);
                data.positiveText = getString(R.string.confirm);
                data.negativeText = getString(R.string.cancel);
                alertDialog = ConfirmDialog.newInstance(data, new PunchExitCallback(this));
                if (isResumed()) {
                    alertDialog.show(reference.get().getFragmentManager(), null);
                }
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Pins or unpins this feed in groupId behind the loading dialog. TopFeedCallback is told which
     * of the two was requested. A request that can't be built shows a network error toast.
     */
    private void requestTop(boolean isTop) {
        try {
            loadingDialog.showDialog();
            NetworkManager.getRequestQueue().add(ApiRequests.setContentTop(groupId, feed.id, isTop,
                    new TopFeedCallback(this, isTop)));
        } catch (JSONException e) {
            ToastUtil.show(R.string.error_net_fail);
            loadingDialog.dismiss();
        }
    }

    /**
     * Owners see delete and others see report. The pin items show only to an owner who leads a
     * group: set when the feed isn't pinned, cancel when it is. For example, an owner and leader
     * with isTop false sees delete and set.
     */
    final void updateMenuVisibility() {
        reportItem.setVisible(!isOwner);
        deleteItem.setVisible(isOwner);
        topSetItem.setVisible(isOwner && isGroupLeader && !isTop);
        topCancelItem.setVisible(isOwner && isGroupLeader && isTop);
    }

}
