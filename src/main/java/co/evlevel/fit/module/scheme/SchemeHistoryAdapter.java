/*
 * Binds SchemeHistory records to item_scheme rows. Each row shows a week label, a done or doing
 * state, weight, punch count, change and a progress bar of finished days out of total days.
 * Finished schemes use theme 0, and schemes still running use a theme chosen by week number that
 * cycles through 1 to 6. Row views are found once and kept in a SchemeHistoryViewHolder stored as
 * the row's tag for reuse.
 */
package co.evlevel.fit.module.scheme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.logic.data.SchemeHistory;

import java.util.List;

public class SchemeHistoryAdapter extends BaseAdapter {
    private static final String TAG = SchemeHistoryAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    /**
     * Each element must be a SchemeHistory, because getItemId and getView cast to it; any other
     * type throws ClassCastException.
     */
    List items;

    public SchemeHistoryAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The list item id is the record's mySchemeId, not its position.
        return ((SchemeHistory)items.get(i)).mySchemeId;
    }

    @Override
    public View getView(int i, View row, ViewGroup viewGroup) {
        // A fresh holder is only filled when a new row is inflated; a recycled row swaps it for
        // the holder stored in its tag.
        SchemeHistoryViewHolder holder = new SchemeHistoryViewHolder();
        if (row == null) {
            // No parent is passed, so the row is built without layout parameters from the list.
            row = inflater.inflate(R.layout.item_scheme, null, false);
            holder.titleContainer = row.findViewById(R.id.title_container);
            holder.contentText = (TextView) row.findViewById(R.id.content);
            holder.timeText = (TextView) row.findViewById(R.id.time);
            holder.stateText = (TextView) row.findViewById(R.id.state);
            holder.weightText = (TextView) row.findViewById(R.id.weight);
            holder.punchText = (TextView) row.findViewById(R.id.punch);
            holder.looseText = (TextView) row.findViewById(R.id.loose);
            holder.progressBar = (ProgressBar) row.findViewById(R.id.progress);

            row.setTag(holder);
        } else {
            holder = (SchemeHistoryViewHolder) row.getTag();
        }

        Resources resources = row.getResources();

        SchemeHistory schemeHistory = ((SchemeHistory) getItem(i));
        holder.timeText.setText(resources.getString(R.string.scheme_time, schemeHistory.week));

        // The colour theme follows the week number, 1 to 6 and round again. For example, week 7
        // gives 1, which selects bg_1 and scheme_progress_1, and week 6 gives 6.
        int color = (schemeHistory.week - 1) % 6 + 1;
        Logger.debug(TAG, "schemeId = %d, status = %d", schemeHistory.mySchemeId, schemeHistory.status);
        // Finished schemes always get theme 0 and the done label, whatever their week number.
        if (schemeHistory.status == SchemeHistory.STATUS_DONE) {
            holder.titleContainer.setBackgroundResource(R.drawable.bg_0);
            int progressColor = resources.getColor(R.color.scheme_progress_0);
            holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            holder.stateText.setTextColor(progressColor);
            holder.stateText.setText(resources.getString(R.string.done));
        } else {
            holder.stateText.setText(resources.getString(R.string.doing));
            // Each case sets the title background, then tints the progress bar and the state text
            // with the matching colour.
            switch (color) {
                case 1:
                    holder.titleContainer.setBackgroundResource(R.drawable.bg_1);
                    int progressColor = resources.getColor(R.color.scheme_progress_1);
                    // SRC_IN keeps the drawable's shape and replaces its colour with
                    // progressColor.
                    holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                    holder.stateText.setTextColor(progressColor);
                    break;
                case 2:
                    holder.titleContainer.setBackgroundResource(R.drawable.bg_2);
                    progressColor = resources.getColor(R.color.scheme_progress_2);
                    holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                    holder.stateText.setTextColor(progressColor);
                    break;
                case 3:
                    holder.titleContainer.setBackgroundResource(R.drawable.bg_3);
                    progressColor = resources.getColor(R.color.scheme_progress_3);
                    holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                    holder.stateText.setTextColor(progressColor);
                    break;
                case 4:
                    holder.titleContainer.setBackgroundResource(R.drawable.bg_4);
                    progressColor = resources.getColor(R.color.scheme_progress_4);
                    holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                    holder.stateText.setTextColor(progressColor);
                    break;
                case 5:
                    holder.titleContainer.setBackgroundResource(R.drawable.bg_5);
                    progressColor = resources.getColor(R.color.scheme_progress_5);
                    holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                    holder.stateText.setTextColor(progressColor);
                    break;
                case 6:
                    holder.titleContainer.setBackgroundResource(R.drawable.bg_6);
                    progressColor = resources.getColor(R.color.scheme_progress_6);
                    holder.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
                    holder.stateText.setTextColor(progressColor);
                    break;
            }
        }

        holder.weightText.setText(resources.getString(R.string.weight_value, schemeHistory.weight));
        holder.punchText.setText(resources.getString(R.string.punch_times, schemeHistory.count));
        // Positive change uses loose_plus with the value as is. Zero or negative change uses
        // loose_minus with the sign removed, so -2 is shown as 2 and 0 as 0.
        if (schemeHistory.vary > 0) {
            holder.looseText.setText(resources.getString(R.string.loose_plus, schemeHistory.vary));
        } else {
            holder.looseText.setText(resources.getString(R.string.loose_minus, -schemeHistory.vary));
        }

        // Total days sets the bar's maximum and finishDays its filled part; ProgressBar clamps
        // progress to the range 0 to max.
        holder.progressBar.setMax(schemeHistory.days);
        holder.progressBar.setProgress(schemeHistory.finishDays);

        return row;
    }
}
