/*
 * Clears reachedEnd so paging can resume. It then starts an id request in refresh mode, or just
 * stops the pull indicator if a load is already running.
 */
package co.evlevel.fit.module.article;

import co.evlevel.fit.logic.data.IdList;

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
        fragment.reachedEnd = false;
        if (!fragment.isLoading)
        {
            fragment.isLoading = true;
            fragment.requestArticleIds(IdList.SORT_ID_FIRST_TIME);
        }
        else
        {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
