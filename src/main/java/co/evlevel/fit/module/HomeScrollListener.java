/*
 * Ties the home list's scrolling to the screen chrome. Each scroll shows the refresh button once
 * the list is past its second row and fades the host's title bar, and reaching the end asks
 * HomeFragment to load more.
 */
package co.evlevel.fit.module;

import android.view.View;
import android.widget.AbsListView;

import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

final class HomeScrollListener implements RefreshLayout.OnScrollListener {
  private final HomeFragment fragment;

  HomeScrollListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    fragment.refreshButton.setVisibility(firstVisibleItem > 1 ? View.VISIBLE : View.GONE);
    // title bar alpha grows with how far the header has scrolled away, clamped to 0..255
    float alpha = 2 * (fragment.headerView.getHeight() - fragment.headerView.getBottom());
    // With halfScreenWidth 540 and 200px of header scrolled off, alpha is 400 and scales to
    // round(400 * 255 / 540) = 189. At 270px or more it caps at 255.
    if (alpha > fragment.halfScreenWidth) {
      alpha = fragment.halfScreenWidth;
    }
    alpha = alpha > 0 ? alpha : 0;
    alpha = Math.round(alpha * 255 / fragment.halfScreenWidth);
    // The cast requires the fragment to be hosted by HomeActivity.
    HomeActivity host = (HomeActivity) fragment.getActivity();
    host.setHeaderAlpha((int) alpha);
  }

  @Override public void onLoad() {
    HomeFragment.continueLoading(fragment);
  }
}
