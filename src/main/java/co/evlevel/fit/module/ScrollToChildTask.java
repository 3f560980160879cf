/*
 * Scrolls the punch scroller so the grid child at position starts 50px from the left edge; a child
 * at 300px gives scrollTo(250, 0).
 */
package co.evlevel.fit.module;

final class ScrollToChildTask implements Runnable {
    final HomeFragment fragment;
    final int position;

    ScrollToChildTask(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.punchScroll.scrollTo(fragment.punchGrid.getChildAt(position).getLeft() - 50, 0);
    }
}
