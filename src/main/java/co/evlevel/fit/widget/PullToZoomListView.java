package co.evlevel.fit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView whose first row is a header of three stacked views: a zoom view at the back, a header
 * over it and a cover on top. Pulling down at the top stretches that row, so the zoom view grows;
 * on release it springs back. Each scroll is reported with how far the header row has moved up:
 * 0 at the top, negative while it is stretched.
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    public interface ExternalListener {
        void onExternalScrollChanged(float scrollY, AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount);
    }

    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View coverView;
    private ExternalListener externalListener;
    private int headerHeight;
    private float lastY;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added now, because the adapter is set before the header views come.
        headerContainer = new FrameLayout(context);
        addHeaderView(headerContainer);
        setOnScrollListener(this);
    }

    public void setExternalListener(ExternalListener listener) {
        externalListener = listener;
    }

    public void setZoomView(View view) {
        zoomView = view;
        fillHeaderContainer();
    }

    public void setHeaderView(View view) {
        headerView = view;
        fillHeaderContainer();
    }

    public void setCoverView(View view) {
        coverView = view;
        fillHeaderContainer();
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    /** Takes the three views off this list, so that another list can hold them. */
    public void clearHeaderContainer() {
        headerContainer.removeAllViews();
        zoomView = null;
        headerView = null;
        coverView = null;
    }

    public void setHeaderContainer(View zoom, View header, View cover) {
        zoomView = zoom;
        headerView = header;
        coverView = cover;
        fillHeaderContainer();
    }

    private void fillHeaderContainer() {
        headerContainer.removeAllViews();
        View[] views = {zoomView, headerView, coverView};
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            headerContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        boolean stretched = headerHeight > 0 && params != null && params.height > headerHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0;
                if (headerHeight > 0 && params != null && atTop && (dy > 0 || stretched)) {
                    // Half the finger's travel, and never below the normal height.
                    setHeaderHeight(Math.max(headerHeight, params.height + (int) (dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretched) {
                    ValueAnimator animator = ValueAnimator.ofInt(params.height, headerHeight);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    // The pull is no tap on the header row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener == null) {
            return;
        }
        int height = headerHeight > 0 ? headerHeight : headerContainer.getHeight();
        float scrollY = height;
        if (firstVisibleItem == 0 && headerContainer.getParent() == this) {
            scrollY = height - headerContainer.getBottom();
        }
        externalListener.onExternalScrollChanged(scrollY, view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
