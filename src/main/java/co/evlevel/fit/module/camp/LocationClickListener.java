/*
 * On a tap, looks up the location's article in the file cache and asks the server for the studio
 * article, sending the cached ts so the reply can be compared. The cached article, or a new empty
 * one when nothing is cached, goes to ArticleFetchCallback. That callback opens the result, or
 * falls back to the cached copy on a network error.
 */
package co.evlevel.fit.module.camp;

import android.view.View;

import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Location;

import org.json.JSONException;

final class LocationClickListener implements View.OnClickListener {
    final LocationListAdapter owner;
    final Location location;

    LocationClickListener(LocationListAdapter owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public final void onClick(View view) {
        String cacheKey = CacheKeys.buildKey("common/location_", this.location.id);
        Article article = FileStore.loadObject(cacheKey, Article.class);

        if (article == null) {
            article = new Article();
        }

        // If building the request throws JSONException, the trace is printed and no request is
        // sent, so the tap has no visible effect.
        try {
            // Tagged with CampInfoFragment.TAG, which decides which screen's cancelAll can drop
            // this request.
            NetworkManager.addRequest(CampInfoFragment.TAG, ApiRequests.getStudio(
                    article.ts,
                    (long) this.location.id,
                    new ArticleFetchCallback(this, article)
            ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
