/*
 * Binds the fragment's camp list to list rows. Each row shows a name and an image, plus one of
 * three states chosen against the current time. Before beginTime it shows a countdown and a
 * disabled button, after endTime the graduate count, and in between the time left and a progress
 * bar. The fragment swaps camps and calls notifyDataSetChanged, and its one-second poll re-runs
 * getView so the times move.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.logic.data.MyCamp;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class MyCampAdapter extends BaseAdapter {

    /**
     * Read directly by getCount and getView; the fragment replaces this reference when it rebuilds
     * its list.
     */
    List<MyCamp> camps;

    /**
     * May be null, so the click listeners check it before calling.
     */
    OnCampActionListener listener;

    private LayoutInflater inflater;

    public MyCampAdapter(OnCampActionListener listener, List<MyCamp> camps,
                         LayoutInflater inflater) {

        this.listener = listener;
        this.camps = camps;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {

        return camps.size();
    }

    @Override
    public final Object getItem(int pos) {

        return null;
    }

    @Override
    public final long getItemId(int pos) {

        return 0;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {

        // A fresh holder is made on each call but replaced by the tagged one when a row is
        // recycled.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_camp, null, false);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            holder.progress = convertView.findViewById(R.id.process);
            holder.button = (TextView) convertView.findViewById(R.id.btn);
            holder.bar = convertView.findViewById(R.id.bar);

            // Image spans the screen minus margins, at a 680:430 aspect ratio.
            int width = DeviceUtils.getScreenWidth(convertView.getContext())
                    - DeviceUtils.dpToPx(convertView.getContext(), 20.0F);
            // For example, a 1000 px width gives 430 * 1000 / 680 = 632 px after integer division.
            int height = 430 * width / 680;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    width, height);
            holder.image.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clears the image the recycled row held before the new URI is set.
            holder.image.setImageURI((Uri) null);
        }

        MyCamp c = camps.get(pos);

        holder.desc.setText(c.campName + " " + c.pd);
        holder.image.setImageURI(Uri.parse(c.imagePath));
        // Listeners are rebuilt on every bind so a recycled row acts on its current camp.
        holder.button.setOnClickListener(new ApplyClickListener(this,  c));
        holder.image.setOnClickListener(new CampImageClickListener(this, c));

        long now = System.currentTimeMillis();

        if (now < c.beginTime) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.formatRemaining(c.beginTime - now));
            holder.content.setText(R.string.applying);
            holder.button.setEnabled(false);
            holder.button.setText(R.string.comment_after_camp_open);
            holder.bar.setVisibility(View.GONE);
        } else if (now > c.endTime) {
            holder.time.setVisibility(View.GONE);
            // mycamp1 is a format string filled with graduateNum.
            String s = String.format(AppState.getContext().getString(R.string
                    .mycamp1), c.graduateNum);
            holder.content.setText(s);
            holder.button.setEnabled(true);
            holder.button.setText(R.string.write_comment);
            holder.bar.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.GONE);
            holder.content.setText(TimeUtils.formatRemainingCoarse(c.endTime - now));
            holder.button.setEnabled(true);
            holder.button.setText(R.string.write_comment);

            long maxWidth = DeviceUtils.dpToPx(holder.button.getContext(), 180.0F);
            // Bar width grows linearly with the elapsed share of the camp. If 180 dp is 540 px and
            // a third of the time has passed, the width is 540 * 1/3 = 180 px. Multiplying before
            // dividing in long keeps the fraction from truncating to zero.
            int width = (int) ((maxWidth * (now - c.beginTime)) / (c.endTime - c.beginTime));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.progress.setLayoutParams(lp);
            holder.bar.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
