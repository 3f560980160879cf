/*
 * Shows the fragment's top tab bar once the list has scrolled past its first header, the day cover
 * flow, and hides it while that header is at the top.
 */
package co.evlevel.fit.module.scheme;

import android.view.View;
import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final SchemeFragment fragment;

    ScrollListener(SchemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

        // For example, firstVisibleItem 0 hides the bar, and 1, when the in-list tab bar reaches
        // the top, shows it.
        fragment.bar.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
    }
}
