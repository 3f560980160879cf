/*
 * Shows a camp's detail screen: an image pager header with zoom and cover views, price and tag
 * info, and three tabbed lists (content, locations, comments) that share one header, which is
 * moved to whichever list is shown. onCreateView first fills everything from FileStore caches
 * keyed by the camp's pdId or id, then queues network requests whose callback objects receive this
 * fragment, so cached data appears at once and the package-level static helpers let other code
 * push fresh data into the adapters and views. Comments are paged ten at a time against an id
 * list: ids are fetched first, then comment bodies come from an in-memory map, the file cache or a
 * network request, and the loading and commentEnd flags keep a second load from starting.
 * Scrolling drives the toolbar fade, the floating tab bar's position and the trigger for the next
 * comment page. Every request is queued under TAG, so onStop can cancel them together.
 */
package co.evlevel.fit.module.camp;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.DialogHelper;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.DecimalFormatter;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.WebUrls;
import co.evlevel.fit.logic.data.Banner;
import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Category;
import co.evlevel.fit.logic.data.CategoryList;
import co.evlevel.fit.logic.data.Comment;
import co.evlevel.fit.logic.data.ContentList;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.LocationList;
import co.evlevel.fit.logic.data.NotifyCount;
import co.evlevel.fit.logic.data.Tag;
import co.evlevel.fit.logic.data.TitleImage;
import co.evlevel.fit.module.FragmentHostActivity;
import co.evlevel.fit.module.article.ArticleListActivity;
import co.evlevel.fit.module.banner.BannerActionListener;
import co.evlevel.fit.module.banner.BannerPagerAdapter;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.common.ImageGalleryDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.module.pay.PayActivity;
import co.evlevel.fit.widget.CampTabView;
import co.evlevel.fit.widget.PullToZoomListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * The fragment itself handles pager page changes, clicks, banner actions, image selection, tab
 * clicks and list scroll events; onCreateView points each list view, the tab container, the pager
 * and the clickable views at this instance.
 */
public class CampInfoFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, BannerActionListener, ImageSelectionListener, CampTabView.TabOnClickListener,
        PullToZoomListView.ExternalListener {
    /**
     * Also the request tag passed to NetworkManager.addRequest everywhere in this class, which
     * lets onStop's cancel(TAG) drop all of them at once.
     */
    public static final String TAG = CampInfoFragment.class.getSimpleName();

    private LayoutInflater inflater;
    private PullToZoomListView contentListView;
    private PullToZoomListView locationListView;
    private PullToZoomListView commentListView;
    private ViewPager viewPager;
    private View headerView;
    private TextView descText;
    private TextView titleText;
    private TextView priSumText;
    private TextView secSumText;
    private TextView dctPriceText;
    private TextView oriPriceText;
    private LinearLayout labelLayout;
    private CampTabView tabContainer;
    private CampTabView contentTab;
    private CampTabView locationTab;
    private CampTabView commentTab;
    private CampTabView currentTab;
    private TextView buyButton;
    /**
     * One ImageView per camp image, in pager order; highlightDot indexes it by page position.
     */
    private List dotViews;
    private View contentView;
    private View coverView;

    private CommentListAdapter commentAdapter;

    /**
     * Footer views of the comment list only: loadingView and endView are its two alternate states,
     * switched by showCommentLoading and showCommentListEnd.
     */
    View loadingView;
    View endView;
    View footerView;

    SimpleDraweeView graduateImage;
    SimpleDraweeView articleImage;
    TextView notifyText;

    Camp camp;
    ContentList contentList;
    LocationList locationList;
    /**
     * Comments shown so far, kept aligned with commentIdList.idList so that entry n belongs to id
     * n; loadNextComments and appendCachedComments both index ids by commentList.size().
     */
    ArrayList commentList;
    CategoryList categories;
    /**
     * Comments by id, filled by loadNextComments when a loaded comment's ts matches its id's ts;
     * appendCachedComments reads from it.
     */
    HashMap commentCache;
    IdList commentIdList;
    Dynamic dynamic;
    /**
     * NotifyCount of the first "graduate" category found by loadCategories, or a fresh NotifyCount
     * if there is none.
     */
    NotifyCount graduateNotify;
    /**
     * Title of the last "article" category, passed to ArticleListActivity; stays empty until
     * refreshCategoryViews finds one.
     */
    String articleTitle;

    private SimpleDraweeView zoomImage;
    ArticleListAdapter contentAdapter;
    LocationListAdapter locationAdapter;
    /**
     * Set by updateBuyButton and passed to the comment adapter with every update from it.
     */
    private boolean canEnroll;
    /**
     * loading stops a second comment request from starting while one is pending; commentEnd stops
     * end-of-list requests after showCommentListEnd until reloadComments clears it.
     */
    volatile boolean loading = false;
    volatile boolean commentEnd = false;
    private int screenWidth;
    private int halfScreenWidth;
    /**
     * Timestamp of the last comment-paging check, so onExternalScrollChanged runs that check at
     * most once per second.
     */
    private long lastScrollTime = 0;
    Toolbar toolbar;

    LoadingDialog loadingDialog;
    /**
     * The list that is visible and holds the shared header; the three tab handlers swap it
     * together with currentTab.
     */
    PullToZoomListView currentListView;

    /**
     * The static methods below are package-level entry points that let other classes in this
     * package act on a fragment's private members and views.
     */
    static void appendComments(CampInfoFragment fragment, int count) {
        fragment.appendCachedComments(count);
    }

    static void updateNotifyCount(CampInfoFragment fragment, NotifyCount notifyCount) {
        fragment.saveNotifyCount(notifyCount);
    }

    /**
     * Rebinds the adapter to the fragment's current contentList before notifying, so assigning a
     * new contentList alone does not change the screen.
     */
    static void refreshContentList(CampInfoFragment fragment) {
        ArticleListAdapter adapter = fragment.contentAdapter;
        adapter.contentList = fragment.contentList;
        adapter.notifyDataSetChanged();
    }

    /**
     * Same rebinding as refreshContentList, for the location adapter and locationList.
     */
    static void refreshLocationList(CampInfoFragment fragment) {
        LocationListAdapter adapter = fragment.locationAdapter;
        adapter.locations = fragment.locationList;
        adapter.notifyDataSetChanged();
    }

    // Uses the last "article" and last "graduate" category for the two entry images.
    static void refreshCategoryViews(CampInfoFragment fragment) {
        Category article = null;
        Category graduate = null;
        for (Category category : (ArrayList<Category>) fragment.categories.categoryList) {
            if (category.type.equals("graduate")) {
                graduate = category;
            } else if (category.type.equals("article")) {
                article = category;
            }
        }
        if (article != null) {
            fragment.articleTitle = article.title;
            if (article.imageList.size() > 0) {
                fragment.articleImage.setImageURI(Uri.parse(((Banner) article.imageList.get(0)).path));
            }
        }
        if (graduate != null) {
            if (graduate.imageList.size() > 0) {
                fragment.graduateImage.setImageURI(Uri.parse(((Banner) graduate.imageList.get(0)).path));
            }
            // The badge is shown only when the chosen graduate category has a nonzero rcount; e.g.
            // rcount 3 shows "NEW +3". Every other path falls through to hide it.
            if (graduate.notifyCount.rcount != 0) {
                fragment.notifyText.setVisibility(View.VISIBLE);
                fragment.notifyText.setText("NEW +" + graduate.notifyCount.rcount);
                return;
            }
        }
        fragment.notifyText.setVisibility(View.GONE);
    }

    /**
     * Marks the comment list finished: the footer switches to its end view, loading is cleared,
     * and commentEnd blocks further end-of-list requests until reloadComments resets it.
     */
    static void showCommentListEnd(CampInfoFragment fragment) {
        fragment.footerView.setVisibility(View.VISIBLE);
        fragment.endView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.commentEnd = true;
        fragment.loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView passes this same list object to CommentListAdapter.
        commentList = new ArrayList();
        commentCache = new HashMap();
        screenWidth = DeviceUtils.getScreenWidth(getActivity());
        // E.g. a 1080 px wide screen gives 540; onExternalScrollChanged swaps the white and black
        // back arrows at this scroll offset.
        halfScreenWidth = (int) ((float) screenWidth / 2);

        // The camp comes from the host activity's intent as a Serializable extra keyed by Camp's
        // class name; the rest of the class reads camp without a null check, so the intent has to
        // carry it.
        camp = (Camp) getActivity().getIntent().getSerializableExtra(
                Camp.class.getName());

        loadingDialog = LoadingDialog.newInstance(getActivity());
        articleTitle = "";
    }

    @Override
    public void onStart() {
        super.onStart();

        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(camp.title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;

        View rootView = inflater.inflate(
                R.layout.fragment_camp_info, container, false);
        // The host has to be a FragmentHostActivity; its toolbar is faded while scrolling and
        // serves as the line the tab bar pins to.
        toolbar = ((FragmentHostActivity) getActivity()).toolbar;

        contentListView = (PullToZoomListView) rootView.findViewById(R.id.list_content);
        locationListView = (PullToZoomListView) rootView.findViewById(R.id.list_location);
        commentListView = (PullToZoomListView) rootView.findViewById(R.id.list_comment);

        // All three lists report scrolling to this fragment's onExternalScrollChanged, which then
        // acts on whichever list is current.
        PullToZoomListView.ExternalListener listener = this;
        contentListView.setExternalListener(listener);
        locationListView.setExternalListener(listener);
        commentListView.setExternalListener(listener);

        // One shared info block (prices, tags, entry images), handed to all three adapters.
        contentView = inflater.inflate(R.layout.layout_camp_info_content, null, false);
        labelLayout = (LinearLayout) contentView.findViewById(R.id.label_list);
        dctPriceText = (TextView) contentView.findViewById(R.id.dct_price);
        oriPriceText = (TextView) contentView.findViewById(R.id.ori_price);
        priSumText = (TextView) contentView.findViewById(R.id.pri_sum);
        secSumText = (TextView) contentView.findViewById(R.id.sec_sum);
        articleImage = (SimpleDraweeView) contentView.findViewById(R.id.article);
        graduateImage = (SimpleDraweeView) contentView.findViewById(R.id.graduate);
        notifyText = (TextView) contentView.findViewById(R.id.notify);

        articleImage.setOnClickListener(this);
        graduateImage.setOnClickListener(this);

        // Placeholder tabs, one per adapter, kept invisible; onExternalScrollChanged reads
        // currentTab.getTop() to place the visible tabContainer over the active one.
        contentTab = new CampTabView(getActivity());
        contentTab.setVisibility(View.INVISIBLE);
        locationTab = new CampTabView(getActivity());
        locationTab.setVisibility(View.INVISIBLE);
        commentTab = new CampTabView(getActivity());
        commentTab.setVisibility(View.INVISIBLE);

        currentTab = contentTab;

        // Cached lists load synchronously so the screen has content before any reply; on a cache
        // miss an empty list tagged with the camp's pdId is used instead.
        contentList = FileStore.loadObject(
                CacheKeys.key("common/content_list_", camp.pdId),
                ContentList.class
        );
        if (contentList == null) {
            contentList = new ContentList();
            contentList.pdId = camp.pdId;
        }

        locationList = FileStore.loadObject(
                CacheKeys.key("common/location_list_", camp.pdId),
                LocationList.class
        );
        if (locationList == null) {
            locationList = new LocationList();
            locationList.pdId = camp.pdId;
        }

        contentAdapter = new ArticleListAdapter(getActivity(), inflater, contentList, contentView, contentTab);
        locationAdapter = new LocationListAdapter(getActivity(), inflater, locationList, contentView, locationTab);
        commentAdapter = new CommentListAdapter(getActivity(), inflater, commentList,
                contentView, commentTab, this);

        // Only the comment list gets this footer, whose label reads as loading comments.
        footerView = inflater.inflate(R.layout.listview_footer, null);
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);
        TextView textView = (TextView) footerView.findViewById(R.id.content);
        textView.setText(R.string.loading_comment_list);
        commentListView.addFooterView(footerView);

        contentListView.setAdapter(contentAdapter);
        locationListView.setAdapter(locationAdapter);
        commentListView.setAdapter(commentAdapter);

        // Guarantees at least one image, because the pager, the dot row, bindCampInfo's get(0) and
        // onPageSelected all index camp.imageList; note this changes the camp object itself.
        if (camp.imageList.size() == 0) {
            camp.imageList.add(new TitleImage());
        }

        // Each camp image path is copied into a Banner, so the pager pages and camp.imageList
        // share the same order and count.
        BannerList bannerList = new BannerList();
        for (int i = 0; i < camp.imageList.size(); i++) {
            Banner banner = new Banner();
            banner.path = ((TitleImage) camp.imageList.get(i)).path;
            bannerList.bannerList.add(banner);
        }

        headerView = inflater.inflate(R.layout.layout_camp_info_header, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.view_pager);

        BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(),
                inflater, bannerList, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        // zoomImage shows the selected pager image; onPageSelected keeps it updated.
        zoomImage = (SimpleDraweeView) inflater.inflate(R.layout.layout_camp_info_zoom, null, false);
        coverView = inflater.inflate(R.layout.layout_camp_info_cover, null, false);

        descText = (TextView) coverView.findViewById(R.id.desc);
        titleText = (TextView) coverView.findViewById(R.id.title);
        LinearLayout dotLayout = (LinearLayout) coverView.findViewById(R.id.dot_layout);
        dotViews = new ArrayList();
        // One dot per image with a 5dp right margin; the dots get a drawable only from
        // highlightDot, which is called right after with page 0.
        for (int i = 0; i < camp.imageList.size(); i++) {
            ImageView dotView = new ImageView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DeviceUtils.dpToPx(getActivity(), 5), 0);

            dotViews.add(dotView);
            dotLayout.addView(dotView, params);
        }
        highlightDot(0);

        // Header, zoom and cover start on the content list, matching currentListView and
        // currentTab; the tab handlers move them to the chosen list.
        contentListView.setZoomView(zoomImage);
        contentListView.setHeaderView(headerView);
        contentListView.setCoverView(coverView);

        // The header is a square as wide as the screen, e.g. 1080 by 1080 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                DeviceUtils.getScreenWidth(getActivity()), DeviceUtils.getScreenWidth(getActivity()));
        contentListView.setHeaderLayoutParams(layoutParams);

        currentListView = contentListView;

        tabContainer = (CampTabView) rootView.findViewById(R.id.tab_container);
        tabContainer.setLocationText(camp.locationTitle);
        buyButton = (TextView) rootView.findViewById(R.id.buy);

        tabContainer.setTabOnClickListener(this);
        buyButton.setOnClickListener(this);

        // Static camp fields fill the views first; updateDynamicInfo may later overwrite the
        // signed-up count and prices.
        bindCampInfo();

        // Cached dynamic data is loaded before the request; if building the request throws
        // JSONException, the cached or empty Dynamic is applied at once and the dialog closed.
        dynamic = FileStore.loadObject(
                CacheKeys.key("user/camp_dynamic_", camp.pdId), Dynamic.class);
        if (dynamic == null) {
            dynamic = new Dynamic();
        }

        try {
            List dynamicIds = new ArrayList();
            dynamicIds.add(camp.pdId);

            // The loading dialog is shown for the dynamic and period requests only; the location,
            // category and comment requests run without it.
            loadingDialog.showDialog();
            NetworkManager.addRequest(TAG, ApiRequests.getDynamic(dynamicIds,
                    new CampDynamicCallback(this)));
        } catch (JSONException e) {
            updateDynamicInfo();
            loadingDialog.dismiss();
        }

        loadCategories();

        try {
            loadingDialog.showDialog();
            NetworkManager.addRequest(TAG, ApiRequests.getPeriod(camp.pdId, new CampContentCallback(this)));
        } catch (JSONException e) {
            loadingDialog.dismiss();
        }

        try {
            NetworkManager.addRequest(TAG, ApiRequests.getLocation(camp.pdId, new CampLocationCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadComments();
        return rootView;
    }

    /**
     * Overrides the camp's signed-up count and prices only when dynamic has both a nonzero signNum
     * and a nonzero oriPrice, so an empty Dynamic leaves bindCampInfo's values. Prices are in
     * hundredths: dctPrice 9900 is formatted as 99.0. The buy button is refreshed in every case.
     */
    final void updateDynamicInfo() {
        if (dynamic.signNum != 0 && dynamic.oriPrice != 0) {
            descText.setText(dynamic.signNum + getResources().getString(R.string.sign_num)
                    + " " + camp.desc);
            dctPriceText.setText(DecimalFormatter.format(
                    (double) dynamic.dctPrice / 100));
            oriPriceText.setText(getResources().getString(R.string.money_label) + DecimalFormatter.format(
                    (double) dynamic.oriPrice / 100));
        }
        updateBuyButton();
    }

    /**
     * Categories are cached under camp.id, unlike the content and location lists, which use pdId.
     */
    private void loadCategories() {
        categories = FileStore.loadObject(CacheKeys.key("common/category_list_", camp.id),
                CategoryList.class);
        if (categories == null) {
            categories = new CategoryList();
        }

        NotifyCount notifyCount = new NotifyCount();
        // Walks the list until the first "graduate" category and leaves next null when none is
        // found.
        Category firstGraduate = null;
        {
            Iterator iterator = categories.categoryList.iterator();
            Category next;
            do {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = (Category) iterator.next();
            } while (!next.type.equals("graduate"));
            firstGraduate = next;
        }
        if (firstGraduate != null) {
            notifyCount = firstGraduate.notifyCount;
        }
        graduateNotify = notifyCount;

        // The two entry images split the width left after 30dp of spacing, with height at a
        // 378:340 ratio. E.g. a 1080 px screen where 30dp is 90 px gives (1080 - 90) / 2 = 495
        // wide and 495 * 378 / 340 = 550 high after integer division.
        int width = (DeviceUtils.getScreenWidth(getActivity()) - DeviceUtils.dpToPx(
                getActivity(), 30)) / 2;
        int height = width * 378 / 340;

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                width, height);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                width, height);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        articleImage.setLayoutParams(leftParams);
        graduateImage.setLayoutParams(rightParams);

        // The record id comes from the last "graduate" category.
        Category lastGraduate = null;
        for (Category category : (ArrayList<Category>) categories.categoryList) {
            if (category.type.equals("graduate")) {
                lastGraduate = category;
            }
        }

        // -1 is sent as the record id when no graduate category is cached.
        long recordId = -1;
        if (lastGraduate != null) {
            recordId = lastGraduate.notifyCount.recordId;
        }

        try {
            NetworkManager.addRequest(TAG, ApiRequests.getCategoryList(
                    camp.id, recordId, new CampCategoryCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on camp.imageList being non-empty, which onCreateView ensures first. Prices are
     * divided by 100 before formatting, and the original price is drawn struck through.
     */
    private void bindCampInfo() {
        zoomImage.setImageURI(Uri.parse(
                ((TitleImage) camp.imageList.get(0)).path));
        descText.setText(camp.signNum + getResources().getString(R.string.sign_num)
                + " " + camp.desc);
        titleText.setText(camp.title + " " + camp.pd);
        priSumText.setText(camp.priSum);
        secSumText.setText(camp.secSum);
        dctPriceText.setText(DecimalFormatter.format((double) camp.dctPrice / 100));
        oriPriceText.setText(getResources().getString(R.string.money_label) +
                DecimalFormatter.format((double) camp.oriPrice / 100));
        oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Each tag becomes a new label appended to labelLayout with a 5dp right margin; calling
        // this method twice would append each tag twice.
        for (int i = 0, len = camp.tagList.size(); i < len; i++) {
            TextView label = (TextView) inflater.inflate(R.layout.item_label, null);
            label.setText(((Tag) camp.tagList.get(i)).name);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DeviceUtils.dpToPx(getActivity(), 5), 0);
            labelLayout.addView(label, params);
        }
    }

    /**
     * Shows up to the first ten cached comments in id order and stops at the first id with no
     * cached comment, so commentList holds only a leading run of the id list; then requests fresh
     * ids from the first page unless a load is already running.
     */
    private void loadComments() {
        commentList.clear();
        IdList cachedIdList = FileStore.loadObject(
                CacheKeys.key("common/comment_id_list_", camp.id), IdList.class);
        if (cachedIdList != null) {
            commentIdList = cachedIdList;
            for (int i = 0, len = Math.min(cachedIdList.idList.size(), 10); i < len; ++i) {
                Comment comment = FileStore.loadObject(
                        CacheKeys.key("common/comment_", cachedIdList.idList.get(i).id),
                        Comment.class);
                if (comment != null) {
                    commentList.add(comment);
                } else {
                    break;
                }
            }
            // The tab count and adapter are refreshed only when a cached id list exists.
            updateCommentHeader();
        } else {
            commentIdList = new IdList();
        }

        if (!loading) {
            loading = true;
            // The first-page marker is also handed to the callback through requestComments.
            long sinceId = IdList.SORT_ID_FIRST_TIME;
            requestComments(sinceId);
        }
    }

    /**
     * Requests comment ids after sinceId, sending commentIdList.ts as well; if building the
     * request throws, the loading state is cleared so a later scroll can try again.
     */
    private void requestComments(long sinceId) {
        try {
            NetworkManager.addRequest(TAG, ApiRequests.getCommentIds(camp.category, commentIdList.ts, camp.id,
                    sinceId, new CampCommentIdCallback(this, sinceId)));
        } catch (JSONException e) {
            hideCommentLoading();
        }
    }

    /**
     * Loads the next page of up to ten comments after commentList.size(). E.g. 25 ids and 20 shown
     * gives loadCount min(5, 10) = 5, covering ids 20 to 24. Each id is looked up in commentCache,
     * then in the file cache, and counts as fresh only if its ts equals the id's ts.
     */
    final void loadNextComments() {
        int loadCount = Math.min(commentIdList.idList.size() - commentList.size(), 10);

        Logger.debug(TAG, "B count: %d commentList.size: %d commentIdList.size: %d",
                loadCount, commentList.size(), commentIdList.idList.size());

        ArrayList diffIdlist = new ArrayList();
        for (int i = 0; i < loadCount; i++) {
            Id id = commentIdList.idList.get(commentList.size() + i);
            Comment comment;
            if (commentCache.containsKey(id.id)) {
                comment = (Comment) commentCache.get(id.id);
            } else {
                comment = FileStore.loadObject(
                        CacheKeys.key("common/comment_", id.id),
                        Comment.class);
            }

            // Fresh comments go into commentCache even when they came from the file, so
            // appendCachedComments can read them from memory.
            if (comment != null && comment.ts == id.ts) {
                commentCache.put(id.id, comment);
            } else {
                diffIdlist.add(id.id);
            }
        }

        // With nothing stale the page is appended at once; otherwise only the stale or missing ids
        // are requested, and the callback receives the full loadCount.
        if (diffIdlist.size() == 0) {
            Logger.debug(TAG, "count: from A");
            appendCachedComments(loadCount);
            hideCommentLoading();
        } else {
            NetworkManager.addRequest(TAG, ApiRequests.getCommentsById(diffIdlist,
                    new CampCommentCallback(this, loadCount)));
        }
    }

    private void updateCommentHeader() {
        // The tab shows at most 999, e.g. a count of 1500 shows "(999)".
        long commentCount = commentIdList.count > 999 ? 999 : commentIdList.count;
        tabContainer.setCommentText(getString(R.string.course_comment) +
                "(" + Long.toString(commentCount) + ")");
        commentAdapter.update(commentList, canEnroll);
    }

    /**
     * Appends count entries taken from commentCache, starting at the current size; an id missing
     * from the cache yields an empty Comment, so positions stay aligned with commentIdList. The
     * caller has to keep count within the remaining ids, as loadNextComments does.
     */
    private void appendCachedComments(int count) {
        int currentCount = commentList.size();
        Logger.debug(TAG,
                "count: %d commentList.size: %d commentIdList.size: %d",
                count, currentCount, commentIdList.idList.size());
        for (int i = 0; i < count; i++) {
            Id id = commentIdList.idList.get(i + currentCount);
            Comment comment = (Comment) commentCache.get(id.id);
            if (comment == null) {
                comment = new Comment();
            }
            commentList.add(comment);
        }
        updateCommentHeader();
    }

    @Override
    public void onExternalScrollChanged(float scrollY, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The image pager header is hidden while scrollY is negative and shown again once it is
        // not.
        if (scrollY < 0.0F) {
            if (this.headerView.getVisibility() == View.VISIBLE) {
                this.headerView.setVisibility(View.INVISIBLE);
            }
        } else if (this.headerView.getVisibility() == View.INVISIBLE) {
            this.headerView.setVisibility(View.VISIBLE);
        }

        if (this.currentTab != null) {
            int tabTop = this.currentTab.getTop();
            int limitTop = DeviceUtils.getScreenHeight(this.getActivity());
            // Until the list reaches its third row (first visible plus visible count below 3) the
            // floating tab bar is hidden; after that it sits at the placeholder tab's top, or
            // stays pinned at the toolbar's bottom once that tab scrolls above it.
            if (firstVisibleItem + visibleItemCount < 3) {
                this.tabContainer.setVisibility(View.GONE);
            } else {
                this.tabContainer.setVisibility(View.VISIBLE);
                int boundary = this.toolbar.getBottom();
                if (tabTop < boundary && this.tabContainer != null) {
                    boundary += DeviceUtils.dpToPx(this.getActivity(), 40);
                    this.tabContainer.setY(toolbar.getBottom());
                } else {
                    this.tabContainer.setY(this.currentTab.getTop());
                }
            }
        }

        // scrollY is clamped to the range 0 to screenWidth (NaN fails the > 0 test and becomes 0),
        // so alpha below stays within 0 to 255.
        if (scrollY > this.screenWidth) {
            scrollY = this.screenWidth;
        }

        if (!(scrollY > 0.0F)) {
            scrollY = 0.0F;
        }

        // Toolbar background and title alpha grow linearly with scroll. With screenWidth 1080 and
        // scrollY 540, alpha = round(127.5) = 128.
        int alpha = Math.round(255.0F * scrollY / screenWidth);

        // Below half the width the white arrow fades out: with width 1080 and scrollY 360, (1080 -
        // 540) * 255 / 1080 = 127. From half the width the black arrow fades in: at 540, (540 -
        // 324) * 255 / 756 = 72; at 1080 it reaches 255.
        if (scrollY < this.halfScreenWidth) {
            int whiteArrowAlpha = (int) ((screenWidth - scrollY * 1.5) * 255 / screenWidth);
            toolbar.setNavigationIcon(R.drawable.arrow_left_white);
            toolbar.getNavigationIcon().setAlpha(whiteArrowAlpha);
        } else {
            int blackArrowAlpha = (int) ((scrollY - screenWidth * 0.3) * 255 / (screenWidth * 0.7));
            toolbar.setNavigationIcon(R.drawable.arrow_left_black);
            toolbar.getNavigationIcon().setAlpha(blackArrowAlpha);
        }
        // mutate() keeps this alpha change from reaching other drawables that share the same
        // constant state.
        toolbar.getBackground().mutate().setAlpha(alpha);
        // & binds tighter than |, so the colour keeps its RGB and its alpha byte becomes alpha.
        toolbar.setTitleTextColor(alpha << 24 | this.getResources().getColor(R.color.text_color_primary) & 0xffffff);

        // Only the comment tab pages on scroll. When the last row is visible: if every id already
        // has a shown comment, more ids are requested from commentIdList.sortId unless the end was
        // reached or a load is running; otherwise the next page of known ids is loaded.
        if (currentTab == commentTab) {
            long handleTime = System.currentTimeMillis();
            if (handleTime - lastScrollTime > 1000) {
                lastScrollTime = handleTime;

                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != 0 && commentIdList != null && commentList != null) {
                    if (commentIdList.idList.size() <= commentList.size()) {
                        // load end list
                        if (!commentEnd && !loading) {
                            showCommentLoading();
                            requestComments(commentIdList.sortId);
                        }
                    } else {
                        // load cached list
                        if (!loading) {
                            showCommentLoading();
                            loadNextComments();
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the white dot at index and the black one everywhere else; an index outside the list
     * leaves every dot black.
     */
    private void highlightDot(int index) {
        Drawable off = getResources().getDrawable(R.drawable.ic_dot_black);
        Drawable on = getResources().getDrawable(R.drawable.ic_dot_white);

        for (int i = 0; i < dotViews.size(); i++) {
            if (index == i) {
                ((ImageView) dotViews.get(i)).setImageDrawable(on);
            } else {
                ((ImageView) dotViews.get(i)).setImageDrawable(off);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the dots and the zoom image in step with the pager, which works because the pager's
     * banners were built from camp.imageList in the same order.
     */
    @Override
    public void onPageSelected(int position) {
        highlightDot(position);
        zoomImage.setImageURI(Uri.parse(
                ((TitleImage) camp.imageList.get(position)).path));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Request code 0 here is what onActivityResult's comment case listens for.
     */
    @Override
    public final void onCommentButtonClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Camp.class.getName(), camp);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Request code 0 comes from the comment screen opened in onCommentButtonClick.
                // Comments are reloaded only when it reports true.
                if (data != null) {
                    boolean result = data.getBooleanExtra("co.evlevel.fit.comment_result", false);
                    if (result) {
                        reloadComments();
                    }
                }
                break;
            // Request code 1 comes from the pay screen; the dynamic data is re-read from the
            // FileStore cache rather than from the result intent, then the buy button is
            // refreshed.
            case 1:
                dynamic = FileStore.loadObject(CacheKeys.key("user/camp_dynamic_", camp.pdId), Dynamic.class);
                if (dynamic == null) {
                    dynamic = new Dynamic();
                }
                updateBuyButton();
                break;
            // Codes 2 and 3, from the buy and article clicks, get no handling.
            default:
        }
    }

    /**
     * payStatusCode is checked first: 30 and 32 disable the button with their own text whatever
     * statusCode is; otherwise statusCode 28, 27 or 26 disables it, and any other value enables
     * buying. canEnroll is true only for payStatusCode 30 once the current time is past
     * camp.beginTime, and both branches pass it to the comment adapter.
     */
    private void updateBuyButton() {
        canEnroll = false;
        long now = System.currentTimeMillis();
        if (dynamic.payStatusCode == 30 && now > camp.beginTime) {
            canEnroll = true;
        }

        switch (dynamic.payStatusCode) {
            case 30:
                buyButton.setText(getString(R.string.paid));
                buyButton.setEnabled(false);
                break;
            case 32:
                buyButton.setText(getString(R.string.paying));
                buyButton.setEnabled(false);
                break;
            default:
                switch (dynamic.statusCode) {
                    case 28:
                        buyButton.setText(getString(R.string.sold_out));
                        buyButton.setEnabled(false);
                        break;
                    case 27:
                        buyButton.setText(getString(R.string.out_of_date));
                        buyButton.setEnabled(false);
                        break;
                    case 26:
                        buyButton.setText(getString(R.string.ready_apply));
                        buyButton.setEnabled(false);
                        break;
                    default:
                        buyButton.setText(getString(R.string.buy_now));
                        buyButton.setEnabled(true);
                        break;
                }
                commentAdapter.update(commentList, canEnroll);
                return;
        }

        commentAdapter.update(commentList, canEnroll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy:
                // Login states 0 and 1 open BlurBgActivity with fragment_type 0 or 2 under request
                // code 2; any other state opens PayActivity with the camp under code 1. Each case
                // returns, so control never falls into the article case.
                switch (AppState.getLoginState()) {
                    case 0: {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BlurBgActivity.class);
                        intent.putExtra("fragment_type", 0);
                        startActivityForResult(intent, 2);
                        return;
                    }
                    case 1: {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BlurBgActivity.class);
                        intent.putExtra("fragment_type", 2);
                        startActivityForResult(intent, 2);
                        return;
                    }
                    default: {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PayActivity.class);
                        Bundle args = new Bundle();
                        args.putSerializable(Camp.class.getName(), camp);
                        intent.putExtras(args);
                        startActivityForResult(intent, 1);
                        return;
                    }
                }
            case R.id.article: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ArticleListActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable(Camp.class.getName(), camp);
                extras.putString("extra_article_title", articleTitle);
                intent.putExtras(extras);
                startActivityForResult(intent, 3);
                break;
            }
            // Hides the badge and re-saves the category list before opening the web page;
            // saveNotifyCount(null) writes the categories exactly as they are in memory.
            case R.id.graduate: {
                notifyText.setVisibility(View.GONE);
                saveNotifyCount(null);
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("web_view_url", WebUrls.getGraduateUrl(camp.id));
                intent.putExtra("web_view_from", "\u76f8\u518c");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onContentClick() {

        int index = this.currentListView.getFirstVisiblePosition();
        View v = this.currentListView.getChildAt(1);
        int top = (v == null) ? 0 : (v.getTop() - this.currentListView.getPaddingTop());
        Log.v("BLUE", "index:" + index + " top:" + top + " v.getTop():" + (v == null ? 0 : v.getTop()) + " getPaddingTop():" + this.currentListView.getPaddingTop());

        // The current list gives up the shared zoom, header and cover views before the target list
        // takes them, since an Android view can have only one parent; the header is sized square
        // again and the lists swap visibility.
        this.currentListView.clearHeaderContainer();
        this.contentListView.setHeaderContainer(this.zoomImage, this.headerView, this.coverView);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DeviceUtils.getScreenWidth(this.getActivity()), DeviceUtils.getScreenWidth(this.getActivity()));
        this.contentListView.setHeaderLayoutParams(layoutParams);
        this.currentListView.setVisibility(View.GONE);
        this.contentListView.setVisibility(View.VISIBLE);
        this.currentListView = this.contentListView;
        this.currentTab = contentTab;
        this.scrollHeaderLater();
    }

    @Override
    public void onLocationClick() {

        View v = this.currentListView.getChildAt(1);
        int top = (v == null) ? 0 : (v.getTop() - this.currentListView.getPaddingTop());

        this.currentListView.clearHeaderContainer();
        this.locationListView.setHeaderContainer(this.zoomImage, this.headerView, this.coverView);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DeviceUtils.getScreenWidth(this.getActivity()), DeviceUtils.getScreenWidth(this.getActivity()));
        this.locationListView.setHeaderLayoutParams(layoutParams);
        this.currentListView.setVisibility(View.GONE);
        this.locationListView.setVisibility(View.VISIBLE);
        this.currentListView = this.locationListView;
        this.currentTab = locationTab;
        this.scrollHeaderLater();
    }

    @Override
    public void onCommentClick() {
        // Each tap on the comment tab starts a fresh id request unless a load is already running.
        reloadComments();

        View v = this.currentListView.getChildAt(1);
        int top = (v == null) ? 0 : (v.getTop() - this.currentListView.getPaddingTop());

        this.currentListView.clearHeaderContainer();
        this.commentListView.setHeaderContainer(this.zoomImage, this.headerView, this.coverView);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DeviceUtils.getScreenWidth(this.getActivity()), DeviceUtils.getScreenWidth(this.getActivity()));
        this.commentListView.setHeaderLayoutParams(layoutParams);
        this.currentListView.setVisibility(View.GONE);
        this.commentListView.setVisibility(View.VISIBLE);
        this.currentListView = this.commentListView;
        this.currentTab = commentTab;
        this.scrollHeaderLater();
    }

    @Override
    public void onStop() {
        // Cancels every request queued under TAG, and clears the loading flag and footer if a
        // comment load was pending, so a later scroll or tab switch can start a new one.
        NetworkManager.cancel(TAG);
        if (loading) {
            hideCommentLoading();
        }
        super.onStop();
    }

    /**
     * Posting runs the task on a later pass of the UI thread's queue, after the visibility swap
     * has been handled.
     */
    private void scrollHeaderLater() {
        this.currentListView.post(new CampScrollTask(this));
    }

    private void reloadComments() {
        // Clearing commentEnd lets end-of-list paging run again after a reload.
        commentEnd = false;
        if (!loading) {
            loading = true;
            long sinceId = IdList.SORT_ID_FIRST_TIME;
            requestComments(sinceId);
        }
    }

    // Saves the category list, temporarily swapping in the given count for the "graduate" category.
    private void saveNotifyCount(NotifyCount notifyCount) {
        Category graduate = null;

        // This looks up the first "graduate" category, while refreshCategoryViews and
        // loadCategories' record id use the last one.
        ArrayList categoryList = categories.categoryList;
        int i = 0;
        while (true) {

            if (i >= categoryList.size()) {
                break;
            }
            Category category = (Category) categoryList.get(i);

            if (category.type.equals("graduate")) {
                graduate = category;
                break;
            }
            i++;
        }

        if (graduate != null) {
            // A null count saves the list unchanged; with no graduate category nothing is saved at
            // all.
            if (notifyCount == null) {
                FileStore.saveObject(
                        CacheKeys.key("common/category_list_", camp.id),
                        categories);
            } else {
                // The given count is swapped in only for the save and then restored, so the file
                // holds it while the in-memory category keeps its old count.
                NotifyCount notifyCountNow = graduate.notifyCount;
                graduate.notifyCount = notifyCount;
                FileStore.saveObject(
                        CacheKeys.key("common/category_list_", camp.id),
                        categories);
                graduate.notifyCount = notifyCountNow;
            }
        }

    }

    /**
     * Sets loading itself, so callers need not set it before starting a page load.
     */
    private void showCommentLoading() {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole footer, so neither the loading view nor the end view is visible afterwards.
     */
    final void hideCommentLoading() {
        footerView.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public final void onAction(String action, String actionType) {
        // Banner taps are passed straight to DialogHelper with their action and type strings.
        DialogHelper.show(getActivity(), action, actionType);
    }

    @Override
    public final void onImagesSelected(ArrayList imageList, int selectedIdx) {
        // Opens a gallery dialog over the given images, starting at the selected index.
        ImageGalleryDialog.newInstance(
                imageList, selectedIdx, false).show(getFragmentManager(), null);
    }
}
