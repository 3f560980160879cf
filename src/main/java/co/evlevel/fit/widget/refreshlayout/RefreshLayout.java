package co.evlevel.fit.widget.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull to refresh, plus the next page: it listens to the scrolling of its ListView child, hands
 * every scroll on to the load listener, and calls onLoad when the user has pushed the list up to
 * its last row. It then counts as loading, and calls onLoad again only after setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private OnScrollListener loadListener;
    private boolean loading;
    // Where the current drag began and where it is now: the list is pushed up when downY > lastY.
    private float downY;
    private float lastY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ListView) {
            listView = (ListView) child;
            listView.setOnScrollListener(this);
        }
    }

    public void setOnLoadListener(OnScrollListener listener) {
        loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            // A new drag is needed before the next page.
            downY = 0;
            lastY = 0;
        }
    }

    // Overridden here rather than in onTouchEvent, so drags are seen while the layout is disabled.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                loadAtEnd();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadListener != null) {
            loadListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        loadAtEnd();
    }

    private void loadAtEnd() {
        if (loadListener != null && !loading && listView != null && listView.getCount() > 0
                && listView.getLastVisiblePosition() == listView.getCount() - 1
                && downY - lastY >= touchSlop) {
            loading = true;
            loadListener.onLoad();
        }
    }
}
