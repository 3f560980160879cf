package co.evlevel.fit.module.article;

final class RefreshRunnable implements Runnable
{
    final ArticleListFragment fragment;

    RefreshRunnable(ArticleListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        // Pull-to-refresh always re-enables paging. If a load is already running, it only stops
        // the spinner instead of starting a second load.
        fragment.reachedEnd = false;
        if (!fragment.isLoading)
        {
            fragment.isLoading = true;
            fragment.requestArticleIds(-1);
        }
        else
        {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
