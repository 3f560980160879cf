/*
 * On a pull-to-refresh it posts a RefreshRunnable for the fragment with a 2000 ms delay, on a
 * Handler bound to the calling thread.
 */
package co.evlevel.fit.module.article;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class ArticleRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{
    final ArticleListFragment fragment;

    ArticleRefreshListener(ArticleListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        Handler handler = new Handler();
        handler.postDelayed(new RefreshRunnable(fragment), 2000);
    }
}
