/*
 * Handles the server's reply to an article id request and updates the fragment's id list in one of
 * two modes, chosen by the sort id the request was sent with. In refresh mode, the cached list is
 * replaced only when the server's timestamp differs and the reply has ids. In paging mode, new ids
 * are appended and persisted, or an empty page marks the end. Except at the end, it then calls
 * loadMoreArticles to fetch article summaries for the next rows.
 */
package co.evlevel.fit.module.article;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONObject;

final class ArticleIdListCallback implements ResponseCallback
{
    /**
     * The callback reads and writes the fragment's package-visible fields directly.
     */
    final ArticleListFragment fragment;

    /**
     * This value equals IdList.SORT_ID_FIRST_TIME for a first load or refresh, and holds the
     * paging cursor otherwise.
     */
    final long fromSortId;

    ArticleIdListCallback(ArticleListFragment fragment, long from)
    {
        this.fragment = fragment;
        fromSortId = from;
    }

    @Override
    public final void onResponse(Object object)
    {
        // 解析返回结果
        JSONObject jsonObject = (JSONObject) object;
        Result result = new Result();
        result.decodeFromJson(jsonObject);

        // A non-zero code just ends loading, with no message shown.
        if (result.code == 0)
        {
            JSONObject idList = (JSONObject) result.value;
            IdList list = JsonParser.parseIdList(idList);

            if (fromSortId != IdList.SORT_ID_FIRST_TIME)
            {
                // The cursor is stored on every later page, so the next paging request starts
                // after this page. A refresh whose ts is unchanged keeps the cursor of the ids held.
                fragment.articleIdList.sortId = list.sortId;
                // An empty page shows the end view in place of the spinner, and reachedEnd then
                // stops onScroll from paging until a refresh clears it. The return skips
                // loadMoreArticles.
                if (list.idList.size() == 0)
                {
                    // 已全部加载
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.endView.setVisibility(View.VISIBLE);
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.reachedEnd = true;
                    fragment.isLoading = false;
                    return;
                }
                else
                {
                    // The whole list is saved under a key per camp id, so loadInitialData can
                    // restore it next time.
                    fragment.articleIdList.idList.addAll(list.idList);
                    FileStore.saveObject(
                            CacheKeys.build("common/article_id_list_", fragment.camp.id),
                            fragment.articleIdList);
                }
            }
            else
            {
                // A reply whose ts matches the cached one, or that has no ids, leaves the list and
                // the shown articles untouched. loadMoreArticles then continues from
                // articles.size().
                if ((fragment.articleIdList.ts != list.ts)
                        && (list.idList.size() != 0))
                {
                    fragment.articleIdList = list;
                    // Resetting articles makes loadMoreArticles start from index 0 of the new
                    // list. articleCache is kept, so articles whose ts still matches are reused
                    // without a request.
                    fragment.articles = new ArrayList();
                    FileStore.saveObject(
                            CacheKeys.build("common/article_id_list_", fragment.camp.id),
                            fragment.articleIdList);
                }
            }

            // If every id is already shown, count is 0 here, so loadMoreArticles just redraws and
            // ends loading.
            fragment.loadMoreArticles();
        }
        else
        {
            fragment.hideLoading();
        }
    }

    @Override
    public final void onError(Exception error)
    {
        // A network failure shows a toast and clears the loading state, so scrolling or refreshing
        // can retry.
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.hideLoading();
    }
}
