/*
 * Robolectric tests of three custom widgets, each built by hand inside a plain Activity.
 * RefreshLayout must call onLoad once per drag to the list's end and not again until
 * setLoading(false). DotLayout must hold the button plus one dot per page. CirclePageIndicator
 * must widen when its pager gains pages and pass page selections on. The main looper is idled
 * wherever layout or posted work has to run before a check.
 */
package co.evlevel.fit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.evlevel.fit.widget.pageindicator.CirclePageIndicator;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a new activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void refreshLayoutLoadsOnceAtTheEndUntilLoadingEnds() {
        RefreshLayout layout = new RefreshLayout(activity, null);
        ListView list = new ListView(activity);
        String[] rows = new String[40];
        Arrays.fill(rows, "行");
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        layout.addView(list);
        activity.setContentView(layout);
        // Slot 0 counts scroll callbacks and slot 1 counts load callbacks; arrays let the
        // anonymous listener change them.
        final int[] calls = {0, 0};
        layout.setOnLoadListener(new RefreshLayout.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                calls[0]++;
            }

            @Override
            public void onLoad() {
                calls[1]++;
            }
        });

        // The first drag loads once. A second drag while still loading adds nothing. After
        // setLoading(false), a third drag loads again, giving 2.
        pushToEnd(layout, list);
        assertTrue(calls[0] > 0);
        assertEquals(1, calls[1]);
        pushToEnd(layout, list);
        assertEquals(1, calls[1]);
        layout.setLoading(false);
        pushToEnd(layout, list);
        assertEquals(2, calls[1]);
    }

    private static void pushToEnd(View layout, ListView list) {
        long t = SystemClock.uptimeMillis();
        // Down at y 600 and move to y 300 make a 300-pixel upward drag; the up event at y 300 ends
        // it after the list has reached its last row.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.setSelection(list.getCount() - 1);
        // Idling lets the list's selection, layout and scroll callbacks run before the up event
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void dotLayoutShowsOneDotPerPage() {
        DotLayout dots = new DotLayout(activity);
        dots.setDotNum(3);
        // the button, then the three dots
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(1) instanceof ImageView);
    }

    @Test
    public void circlePageIndicatorFollowsItsPager() {
        // The page count lives in an array so the test can change it later, starting with 1 page
        // and then 3.
        final int[] pages = {1};
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages[0];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        CirclePageIndicator indicator = new CirclePageIndicator(activity, null);
        final int[] selected = {-1};
        // The listener goes to the indicator, not the pager; the last assertion shows that the
        // indicator passes the pager's selections on.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        indicator.setViewPager(pager);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, 300, 300);
        root.addView(indicator, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // The width measured with one page is taken as one circle's share, so three pages should
        // give three times that width.
        int oneCircle = indicator.getWidth();

        // The pages come later, as when the banners are loaded.
        pages[0] = 3;
        // notifyDataSetChanged tells the pager about the new count, and the idle that follows lets
        // the indicator re-measure.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3 * oneCircle, indicator.getWidth());
        // No idle follows, so the assertion relies on the selection reaching the listener during
        // setCurrentItem itself.
        pager.setCurrentItem(2);
        assertEquals(2, selected[0]);
    }
}
