/*
 * Supplies a cover-flow strip of numbered day circles and reacts to selection: the selected circle
 * is relabelled as today or as a formatted day name, the previously selected one goes back to its
 * plain number, and the listener is told the new position.
 */
package co.evlevel.fit.module.scheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.widget.fancycoverflow.FancyCoverFlowAdapter;
import co.evlevel.fit.widget.fancycoverflow.FancyCoverFlowItemWrapper;

public final class SchemeDayAdapter extends FancyCoverFlowAdapter
        implements AdapterView.OnItemSelectedListener {
    /**
     * Inner view of the currently highlighted item, whose label is restored when the selection
     * moves.
     */
    private View selectedView;
    private int selectedPosition;
    /**
     * This default is always overwritten by the constructor.
     */
    private int dayCount = 7;
    private DaySelectListener listener;
    private int todayIndex;
    private Context context;

    public SchemeDayAdapter(Context context, int dayCount, int todayIndex, DaySelectListener listener) {
        this.listener = listener;
        this.dayCount = dayCount;
        this.todayIndex = todayIndex;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return dayCount;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getCoverFlowItem(int position, View reuseableView, ViewGroup parent) {
        DayViewHolder holder;

        // Reused views already carry the DayViewHolder tag set in the branch below.
        if (reuseableView != null) {
            holder = (DayViewHolder) reuseableView.getTag();
        } else {
            holder = new DayViewHolder();
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            reuseableView = inflater.inflate(R.layout.layout_circle_day, null);
            // Each circle is a fixed 65dp square in Gallery layout params.
            reuseableView.setLayoutParams(new Gallery.LayoutParams(
                    DeviceUtils.dpToPx(context, 65.0F), DeviceUtils.dpToPx(context, 65.0F)));

            holder.contentText = (TextView) reuseableView.findViewById(R.id.content);

            reuseableView.setTag(holder);
        }

        // Labels are one-based, so position 0 shows 1; a recycled view that was highlighted gets
        // its plain number back here.
        holder.contentText.setText(Integer.toString(position + 1));

        return reuseableView;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (selectedView != null) {
            DayViewHolder holder = (DayViewHolder) selectedView.getTag();
            holder.contentText.setText(Integer.toString(selectedPosition + 1));
        }

        if (view != null) {
            // The cover flow wraps each item view, so the holder is found on the wrapper's first
            // child.
            selectedView = ((FancyCoverFlowItemWrapper) view).getChildAt(0);
            selectedPosition = position;

            if (selectedView != null) {
                DayViewHolder holder = (DayViewHolder) selectedView.getTag();

                // With todayIndex 2, selecting position 2 shows the today string and selecting
                // position 4 shows the day format filled with 5.
                if (position == todayIndex) {
                    holder.contentText.setText(R.string.today);
                } else {
                    holder.contentText.setText(String.format(context.getString(R.string.day_format), position + 1));
                }
            }
        }

        // Notified even when no view was passed.
        if (listener != null) {
            listener.onDaySelected(position);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
