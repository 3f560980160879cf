/*
 * Draws one dot per adapter page in a row, centred in the view, and marks the pager's current
 * page. setViewPager ties it to a pager: it listens to page changes, keeps currentPage from
 * onPageSelected and passes every callback on to the listener set by setOnPageChangeListener. The
 * page count is read from the pager's adapter at each measure and draw, and an observer on that
 * adapter re-measures and redraws when its data changes.
 */
package co.evlevel.fit.widget.pageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One small circle per page of a ViewPager, the current one filled white with a grey ring. It
 * follows the pager's page changes and hands them on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three dp in pixels; with density 2 the radius is 6px, so each dot slot is 24px wide and
        // the view 24px tall plus padding.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // The pages often come later (notifyDataSetChanged), so the circles follow the adapter.
        PagerAdapter adapter = pager.getAdapter();
        // Only the adapter set on the pager at this call is observed; with none, data changes go
        // unnoticed though the count is still read at each measure.
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Width depends on the page count, so a layout pass is needed, not just a
                    // redraw.
                    requestLayout();
                    invalidate();
                }
            });
        }
        // Takes the pager's page now, since onPageSelected only reports later changes.
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        // No pager or adapter counts as zero pages, leaving only padding in the width and nothing
        // drawn.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before forwarding so the redraw already shows the new page.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Circles are one diameter apart.
        int count = getPageCount();
        int width = (int) (count * 4 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is exact or allows less.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // The row spans (count*4 - 2) radii from the first dot's left edge to the last's right
        // edge, centred on the full width; width 120, 5 pages and radius 6 give x = (120 - 108) /
        // 2 + 6 = 12, then 36, 60, 84, 108.
        float x = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Reset each round because the current page's ring leaves the paint in stroke style.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == currentPage ? 0xFFFFFFFF : 0x99AAAAAA);
            canvas.drawCircle(x, y, radius, paint);
            if (i == currentPage) {
                // The grey ring is drawn over the white fill at the same radius.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFF888888);
                canvas.drawCircle(x, y, radius, paint);
            }
            x += 4 * radius;
        }
    }
}
