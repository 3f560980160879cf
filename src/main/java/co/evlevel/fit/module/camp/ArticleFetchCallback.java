/*
 * Handles the reply to the studio article request sent from LocationClickListener, which passes in
 * the article it found in the file cache, or a new one. A successful reply decodes a fresh
 * Article, writes it to the cache when its ts differs from the cached one, and opens it through
 * LocationListAdapter with the location's name. A network error falls back to the cached article
 * unless its ts is zero.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class ArticleFetchCallback implements ResponseCallback {
    final LocationClickListener parent;
    final Article article;

    ArticleFetchCallback(LocationClickListener parent, Article article) {
        this.parent = parent;
        this.article = article;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(jsonObject);
        switch (result.code) {
            case 0:
                // With code 0 but a value that is not a JSON object, nothing is opened and no
                // toast appears.
                if (result.value instanceof JSONObject) {
                    Article resultArticle = new Article();
                    resultArticle.decodeFromJson((JSONObject) result.value);
                    // Saving only on a ts change skips a rewrite when the server returned the
                    // version the cache already holds.
                    if (this.article.ts != resultArticle.ts) {
                        // Must match the key format in LocationClickListener, or the next click
                        // would never find this copy.
                        String cacheKey = CacheKeys.buildKey("common/location_", this.parent.location.id);
                        FileStore.saveObject(cacheKey, resultArticle);
                    }

                    LocationListAdapter.openArticle(this.parent.owner, resultArticle, this.parent.location.name);
                }
                break;
            default:
                ToastUtil.show(result.msg);
        }
    }

    @Override
    public final void onError(Exception exception) {
        // A ts of zero counts as nothing cached to show, so the user gets the network failure
        // toast instead.
        if (this.article.ts != 0) {
            LocationListAdapter.openArticle(this.parent.owner, this.article, this.parent.location.name);
        } else {
            ToastUtil.show(this.parent.owner.context.getString(R.string.error_net_fail));
        }
    }
}
