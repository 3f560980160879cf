/*
 * Handles the server's reply with summaries for the article ids that loadMoreArticles could not
 * find cached. Each decoded article is saved to the file store and to the fragment's memory cache.
 * Then the planned number of rows is appended to the fragment's list in id-list order, and the
 * adapter is redrawn.
 */
package co.evlevel.fit.module.article;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ArticleListCallback implements ResponseCallback
{
    final ArticleListFragment fragment;
    /**
     * count is the number of rows planned when the request was sent. Ids from articles.size() up
     * to articles.size() + count must still exist in idList when the reply arrives.
     */
    final int count;

    ArticleListCallback(ArticleListFragment fragment, int count)
    {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void onResponse(Object object)
    {
        // 解析返回结果
        JSONObject jsonObject = (JSONObject) object;

        Result result = new Result();
        result.decodeFromJson(jsonObject);

        if (result.code == 0)
        {
            JSONArray jsonArray = (JSONArray) result.value;

            ArrayList articleList = new ArrayList();
            // A missing array counts as no articles, but the append loop below still runs.
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); ++i)
                {
                    // Entries that aren't JSON objects come back as null and are passed as is to
                    // decodeFromJson.
                    jsonObject = jsonArray.optJSONObject(i);
                    Article article = new Article();
                    article.decodeFromJson(jsonObject);

                    articleList.add(article);
                }
            }

            for (Object articleObject : articleList)
            {
                Article article = (Article) articleObject;
                // Saving each article under its id lets loadMoreArticles and loadInitialData find
                // it later without a request.
                FileStore.saveObject(
                        CacheKeys.build("common/article_v1_1", article.id),
                        article);
                fragment.articleCache.put(article.id, article);
            }

            // Rows follow the id list, not the order of the reply. Ids the server returned nothing
            // for get an empty Article as a placeholder.
            int start = fragment.articles.size();
            for (int i = 0; i < count; ++i)
            {
                Id id = fragment.articleIdList.idList.get(start + i);
                Article article = (Article) fragment.articleCache.get(id.id);
                fragment.articles.add(article == null ? new Article() : article);
            }

            fragment.refreshAdapter();
        }
        else
        {
            // hideLoading runs after both branches, so a failed reply still frees the loading
            // guard.
            ToastUtil.show(result.msg);
        }
        fragment.hideLoading();
    }

    @Override
    public final void onError(Exception error)
    {
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
        fragment.hideLoading();
    }
}
