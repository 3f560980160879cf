package co.evlevel.fit.widget.swipebacklayout.app;

import co.evlevel.fit.widget.swipebacklayout.SwipeBackLayout;

/**
 * Implemented by activities that host a SwipeBackLayout. In the shown implementations, these
 * methods work only after onCreate has run.
 */
public interface SwipeBackActivityBase {
    /**
     * Return the {@link SwipeBackLayout} for easy access.
     *
     * @return the swipebacklayout
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Set on true to enable SwipeBack.
     *
     * @param enable if enable
     */
    void setSwipeBackEnable(boolean enable);

    /**
     *Scroll out contentView.
     */
    void scrollToFinishActivity();
}
