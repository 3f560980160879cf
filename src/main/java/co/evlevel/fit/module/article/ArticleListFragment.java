/*
 * Shows a paged list of articles for the camp passed in the activity's intent, with a buy button
 * whose label and state come from a cached Dynamic. Loading runs in two stages. requestArticleIds
 * fetches the ordered id list, which ArticleIdListCallback handles. loadMoreArticles then fills up
 * to 10 rows at a time from the memory cache, the file store, or a request answered by
 * ArticleListCallback. isLoading keeps requests from overlapping and is cleared by hideLoading.
 * onCreate runs before onCreateView, so camp and dynamic are ready when the view is built.
 */
package co.evlevel.fit.module.article;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.module.pay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ArticleListFragment
        extends Fragment
        implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener
{
    private final static String TAG = ArticleListFragment.class.getSimpleName();

    /**
     * This and the other package-visible fields are written by the callback and refresh classes.
     */
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ArticleListAdapter adapter;

    /**
     * The ids in display order, with the server's ts and the sortId paging cursor. articles[i]
     * always belongs to idList[i].
     */
    IdList articleIdList;
    /**
     * The shown part of the id list, so its size is the index of the next id to load.
     */
    ArrayList articles;
    /**
     * Maps an article id to its Article. It outlives a refresh, so unchanged articles need no new
     * request.
     */
    HashMap articleCache;
    /**
     * This flag is true from the start of a request until hideLoading, and it blocks new requests
     * from scrolling and refreshing.
     */
    boolean isLoading;

    private LayoutInflater inflater;
    private TextView buyButton;

    Camp camp;

    View footerView, loadingView, endView;
    /**
     * Set when a paging request returns no ids, and cleared by RefreshRunnable.
     */
    boolean reachedEnd = false;
    /**
     * The time the last scroll event was handled, used to throttle onScroll.
     */
    private long lastScrollTime = 0;
    private Dynamic dynamic;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_article_list,
                container, false);

        this.inflater = inflater;

        // 下拉刷新控件
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // The listener waits before reloading, through RefreshRunnable.
        refreshLayout.setOnRefreshListener(new ArticleRefreshListener(this));

        // 属性初始化
        listView = (ListView) rootView.findViewById(R.id.list_content);
        buyButton = (TextView) rootView.findViewById(R.id.buy);

        articles = new ArrayList();
        articleCache = new HashMap();
        isLoading = false;

        // 列表的滚动监听和点击监听
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // 按钮点击监听
        buyButton.setOnClickListener(this);

        // The footer is added once and only toggled after that: showLoading shows the spinner, the
        // id callback shows the end text, and hideLoading hides it all.
        footerView = inflater.inflate(R.layout.listview_footer, null);

        // 查看footer中的布局元素
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);

        // 设置footerView中的提示文字
        TextView contentText = (TextView) footerView.findViewById(R.id.content);
        contentText.setText(R.string.loading_article_list);

        listView.addFooterView(footerView);

        // This relies on buyButton being found above and on dynamic being loaded in onCreate.
        updateBuyButton();

        loadInitialData();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 读取intent的数据
        Intent intent = getActivity().getIntent();
        // camp must be present in the intent, because camp.pdId and camp.id are read without a
        // null check.
        camp = (Camp) intent.getSerializableExtra(Camp.class.getName());
        title = intent.getStringExtra("extra_article_title");

        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        // The host activity must be an ActionBarActivity, or this cast fails.
        actionBar.setTitle(title);

        dynamic = FileStore.loadObject(
                CacheKeys.build("user/camp_dynamic_", camp.pdId),
                Dynamic.class);
        // A missing cache falls back to a new Dynamic, so updateBuyButton always has an object to
        // read.
        if (dynamic == null)
        {
            dynamic = new Dynamic();
        }
    }

    // 加载初始数据
    private void loadInitialData()
    {
        // 加载缓存的文章id数据
        IdList cacheList = FileStore.loadObject(
                CacheKeys.build("common/article_id_list_", camp.id),
                IdList.class);

        if (cacheList != null)
        {
            // The loop shows at most the first 10 cached articles and stops at the first one
            // missing, so articles stays a prefix of the id list. For example, if ids 0 and 1 are
            // cached and id 2 is not, 2 rows show.
            articleIdList = cacheList;

            // 根据id读取文章缓存
            for (int i = 0; i < Math.min(cacheList.idList.size(), 10); ++i)
            {
                Article article = FileStore.loadObject(
                        CacheKeys.build("common/article_v1_1", cacheList.idList.get(i).id),
                        Article.class);

                if (article == null)
                {
                    break;
                }
                articles.add(article);
            }
            refreshAdapter();
        }
        else
        {
            articleIdList = new IdList();
        }

        // The id list is always requested again in refresh mode, with the pull indicator showing,
        // even when cached rows are already displayed.
        if (!isLoading)
        {
            isLoading = true;
            refreshLayout.setRefreshing(true);
            requestArticleIds(IdList.SORT_ID_FIRST_TIME);
        }
    }

    final void requestArticleIds(long sortId)
    {
        try
        {
            // The request carries the cached ts together with the cursor, and it is tagged with
            // TAG so onStop can cancel it. A JSONException while building it just ends loading.
            NetworkManager.add(TAG,
                    ApiRequests.getArticleIds(articleIdList.ts, sortId, camp.id,
                            new ArticleIdListCallback(this, sortId)));
        }
        catch (JSONException e)
        {
            hideLoading();
        }
    }

    final void loadMoreArticles()
    {
        int start = articles.size();
        // count is the number of ids not yet shown, capped at 10. For example, 25 ids with 20
        // shown gives count = min(5, 10) = 5.
        int count = Math.min(articleIdList.idList.size() - articles.size(),
                10);

        ArrayList missingIdList = new ArrayList();
        for (int i = 0; i < count; ++i)
        {
            Id id = articleIdList.idList.get(start + i);

            Article article;
            // Memory is checked before disk. A cached article is used only if its ts equals the
            // id's ts; otherwise its id is requested again.
            if (articleCache.containsKey(id.id))
            {
                article = (Article) articleCache.get(id.id);
            }
            else
            {
                article = FileStore.loadObject(
                        CacheKeys.build("common/article_v1_1", id.id),
                        Article.class);
            }

            if ((article != null) && (article.ts == id.ts))
            {
                articleCache.put(id.id, article);
            }
            else
            {
                missingIdList.add(id.id);
            }
        }

        // If every article was found, rows are appended right away. Otherwise only the missing ids
        // are requested, and ArticleListCallback appends all count rows, taking the found ones
        // from articleCache.
        if (missingIdList.size() == 0)
        {
            for (int i = 0; i < count; ++i)
            {
                Id id = articleIdList.idList.get(start + i);
                Article article = (Article) articleCache.get(id.id);
                articles.add(article == null ? new Article() : article);
            }
            refreshAdapter();
            hideLoading();
        }
        else
        {
            try
            {
                NetworkManager.add(TAG,
                        ApiRequests.getArticleAbstract(missingIdList,
                                new ArticleListCallback(this, count)));
            }
            catch (JSONException e)
            {
                hideLoading();
            }
        }
    }

    final void refreshAdapter()
    {
        // The adapter is created on the first data. Later calls pass the current list again,
        // because a refresh may replace articles with a new object.
        if (adapter == null)
        {
            adapter = new ArticleListAdapter(articles, inflater);
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.articles = articles;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        // 每秒最多处理一次
        long ts = System.currentTimeMillis();
        // Events within 1000 ms of the last handled one are dropped. For example, with the last at
        // 1000, an event at 1500 is ignored and one at 2100 is handled.
        if (ts - lastScrollTime > 1000)
        {
            lastScrollTime = ts;
        }
        else
        {
            return;
        }

        // 如果移动到最后,加载更多数据
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount)
        {
            // totalItemCount includes the footer row. The check returns early while the list is
            // empty or not set up yet.
            if (totalItemCount == 0 || articleIdList == null || articles == null) return;

            // Once every held id is shown, the next page of ids is requested from the sortId
            // cursor, unless the end has been reached. Otherwise the next rows come from ids
            // already held.
            if (articleIdList.idList.size() <= articles.size())
            {
                if (!reachedEnd && !isLoading)
                {
                    showLoading();
                    requestArticleIds(articleIdList.sortId);
                }
            }
            else
            {
                if (!isLoading)
                {
                    showLoading();
                    loadMoreArticles();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 选择的是footerView，则退出
        if (position < articles.size())
        {
            // Positions at or past articles.size() belong to the footer. A row tap opens its
            // articlePath in WebViewActivity.
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("web_view_url",
                    ((Article) articles.get(position)).articlePath);
            intent.putExtra("web_view_from", "文章");
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the buy button is handled.
        switch (v.getId())
        {
            case R.id.buy:
                // 是否登录
                switch (AppState.getLoginState())
                {
                    // Login states 0 and 1 open BlurBgActivity with fragment_type 0 or 2 under
                    // request code 1. Any other state opens PayActivity with the camp under
                    // request code 2.
                    case 0:
                        // 跳到登录界面
                        Intent blurIntent = new Intent();
                        blurIntent.setClass(getActivity(),
                                BlurBgActivity.class);
                        blurIntent.putExtra("fragment_type", 0);

                        startActivityForResult(blurIntent, 1);
                        break;

                    case 1:
                        // 跳到登录界面
                        Intent blurIntent2 = new Intent();
                        blurIntent2.setClass(getActivity(),
                                BlurBgActivity.class);
                        blurIntent2.putExtra("fragment_type", 2);
                        startActivityForResult(blurIntent2, 1);
                        break;

                    default:
                        // 跳至支付界面
                        Intent payIntent = new Intent();
                        payIntent.setClass(getActivity(),
                                PayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Camp.class.getName(), camp);
                        payIntent.putExtras(bundle);
                        startActivityForResult(payIntent, 2);
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only request code 2 acts, reloading Dynamic from the file store and redrawing the
        // button. Results for request code 1 are ignored.
        switch (requestCode)
        {
            case 2:
                dynamic = FileStore.loadObject(
                        CacheKeys.build("user/camp_dynamic_", camp.pdId),
                        Dynamic.class);
                if (dynamic == null)
                {
                    dynamic = new Dynamic();
                }
                updateBuyButton();
                break;

            default:
                break;
        }
    }

    private void updateBuyButton()
    {
        // payStatusCode is checked first: 30 and 32 disable the button whatever statusCode is.
        // Otherwise statusCode 26, 27 and 28 disable it, and any other value enables buying.
        switch (dynamic.payStatusCode)
        {
            case 30:
                buyButton.setText(getString(R.string.paid));
                buyButton.setEnabled(false);
                break;

            case 32:
                buyButton.setText(getString(R.string.paying));
                buyButton.setEnabled(false);
                break;

            default:
                switch (dynamic.statusCode)
                {
                    case 26:
                        buyButton.setText(getString(R.string.ready_apply));
                        buyButton.setEnabled(false);
                        break;

                    case 27:
                        buyButton.setText(getString(R.string.out_of_date));
                        buyButton.setEnabled(false);
                        break;

                    case 28:
                        buyButton.setText(getString(R.string.sold_out));
                        buyButton.setEnabled(false);
                        break;

                    default:
                        buyButton.setText(getString(R.string.buy_now));
                        buyButton.setEnabled(true);
                        break;
                }
                break;
        }
    }

    @Override
    public void onStop()
    {
        // Requests queued under TAG are cancelled, and the loading state is cleared here, so a
        // later scroll or refresh can start a new request.
        NetworkManager.cancel(TAG);
        if (isLoading)
        {
            hideLoading();
        }
        super.onStop();
    }

    /**
     * This is used only for paging from onScroll. A refresh shows the SwipeRefreshLayout indicator
     * instead.
     */
    private void showLoading()
    {
        isLoading = true;
        footerView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * This hides the whole footer and the pull indicator, but leaves endView as it is.
     */
    final void hideLoading()
    {
        footerView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        isLoading = false;
    }
}
