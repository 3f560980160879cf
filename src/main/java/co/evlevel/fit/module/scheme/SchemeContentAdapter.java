/*
 * Lists the details of one day of a scheme, filtered to either the meal or the training category.
 * Callers set isMeal and dayIndex and then call refresh, which rebuilds the item list and notifies
 * the view. Each row shows the detail's HTML text with clickable links, an optional image and a
 * play button, and both links and the play button pass their action string to the shared
 * ActionListener.
 */
package co.evlevel.fit.module.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.HtmlUtils;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.SchemeDay;
import co.evlevel.fit.logic.data.SchemeDetail;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public final class SchemeContentAdapter extends BaseAdapter {
    /**
     * Raw list of SchemeDetail; starts empty, so getCount is zero until refresh finds a day.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;
    boolean isMeal;
    /**
     * Zero-based index into the scheme's day list; refresh does no range check, so it must be
     * below the day count.
     */
    int dayIndex;
    ActionListener listener;
    private Scheme scheme;

    public SchemeContentAdapter(Scheme scheme, Context context, ActionListener listener) {
        inflater = LayoutInflater.from(context);
        isMeal = true;
        dayIndex = 0;
        this.scheme = scheme;
        this.listener = listener;

        refresh();
    }

    public final void refresh() {
        // With no days the previous items are kept and no change is notified.
        if (scheme.schemeDayList.size() == 0) {
            return;
        }

        String expectedCategory = isMeal ? "meal" : "training";
        SchemeDay day = (SchemeDay) scheme.schemeDayList.get(dayIndex);
        List content = new ArrayList();
        for (int i = 0; i < day.schemeDetailList.size(); i++) {
            SchemeDetail detail = (SchemeDetail) day.schemeDetailList.get(i);
            // Category matching is exact and case-sensitive.
            if (detail.category.equals(expectedCategory)) {
                content.add(detail);
            }
        }

        items = content;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder = new ContentViewHolder();

        // On reuse this fresh holder is replaced by the one stored in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scheme_content, null, false);

            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.divider = convertView.findViewById(R.id.line);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img);
            holder.playButton = convertView.findViewById(R.id.play);
            holder.imageContainer = convertView.findViewById(R.id.container);

            // The image is the screen width minus 20dp, with height scaled at 334 to 680; for a
            // width of 1060 px, h = 334 * 1060 / 680 = 520 after integer division, and multiplying
            // first keeps that precision.
            int w = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(20.0F);
            int h = 334 * w / 680;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            holder.image.setLayoutParams(params);
            // The play button gets the same size so it covers the same area as the image.
            holder.playButton.setLayoutParams(params);

            // Needed for the clickable spans built below to react to taps.
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        SchemeDetail item = (SchemeDetail) items.get(position);

        // The first row has no divider above it.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(item.imagePath)) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.image.setImageURI(Uri.parse(item.imagePath));

            // The play button appears only for html actions with a non-empty action string.
            if (!item.actionType.equals("html") || TextUtils.isEmpty(item.action)) {
                holder.playButton.setVisibility(View.GONE);
            } else {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.playButton.setOnClickListener(new DetailClickListener(this, item));
            }
        }

        // Links are tinted light green and route their action through SchemeLinkClickListener to
        // the same listener.
        holder.contentText.setText(HtmlUtils.toClickableHtml(
                item.content,
                convertView.getContext().getResources().getColor(R.color.light_green),
                new SchemeLinkClickListener(this)
        ));

        return convertView;
    }
}
