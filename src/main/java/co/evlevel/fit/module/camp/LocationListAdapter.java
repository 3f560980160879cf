/*
 * Feeds a ListView of studio locations behind three fixed rows: the header at position 0, the
 * footer at 1 and a notice at 2. Locations fill positions 3 onward. Each location row shows name,
 * address and its first image, and hands copy and detail clicks to listener objects built with
 * this adapter. openArticle uses this adapter's context to start ArticleActivity.
 */
package co.evlevel.fit.module.camp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.logic.data.Article;
import co.evlevel.fit.logic.data.Location;
import co.evlevel.fit.logic.data.LocationList;
import co.evlevel.fit.logic.data.TitleImage;
import co.evlevel.fit.module.article.ArticleActivity;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LocationListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private View headerView;
    private View footerView;

    LocationList locations;

    public LocationListAdapter(Context context, LayoutInflater inflater, LocationList locations, View headerView, View footerView) {
        this.context = context;
        this.inflater = inflater;
        this.headerView = headerView;
        this.footerView = footerView;
        this.locations = locations;
    }

    /**
     * Static and given the adapter so callers can reuse its context. The article travels as a
     * Serializable keyed by Article's class name, and the title under "extra_article_title".
     */
    static void openArticle(LocationListAdapter adapter, Article article, String title) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Article.class.getName(), article);
        intent.putExtras(bundle);
        intent.putExtra("extra_article_title", title);
        adapter.context.startActivity(intent);
    }

    @Override
    public final int getViewTypeCount() {
        // Four types, matching getItemViewType, keep the notice, location and fixed header/footer
        // views in separate recycle pools.
        return 4;
    }

    @Override
    public final int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public final int getCount() {
        // The three fixed rows are always counted, so an empty location list still yields header,
        // footer and notice.
        return locations.locationList.size() + 3;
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
    public final View getView(int pos, View convertView, ViewGroup parent) {

        View item = null;
        int type = getItemViewType(pos);
        switch (type) {
            case 0:
                item = headerView;
                break;
            case 1:
                item = footerView;
                break;
            case 2: {
                TitleViewHolder holder = new TitleViewHolder();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_location_notice, null, false);
                    holder.label = (TextView) convertView.findViewById(R.id.notice);
                    convertView.setTag(holder);
                } else {
                    holder = (TitleViewHolder)convertView.getTag();
                }

                // status picks the text: notice when true, noStudioNotice when false.
                if (locations.status) {
                    holder.label.setText(locations.notice);
                } else {
                    holder.label.setText(locations.noStudioNotice);
                }
                item = convertView;
                break; }
            case 3: {
                LocationViewHolder holder = new LocationViewHolder();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_location, null, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.addressView = (TextView) convertView.findViewById(R.id.address);
                    holder.container = convertView.findViewById(R.id.detail);
                    holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image);
                    holder.actionView = convertView.findViewById(R.id.copy);
                    // The image spans the screen minus 20dp with a 680:398 aspect ratio, e.g.
                    // width 1060 gives height 1060 * 398 / 680 = 620. This is set once at
                    // inflation because the width does not change between binds.
                    int width = DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 20);
                    int height = width * 398 / 680;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    holder.imageView.setLayoutParams(params);
                    convertView.setTag(holder);
                } else {
                    holder = (LocationViewHolder) convertView.getTag();
                    // Clearing is needed because the image is set below only when the location has
                    // one; without it a location with no images would keep the previous row's
                    // picture.
                    holder.imageView.setImageURI((Uri) null);
                }

                // Location index is position minus the three fixed rows, e.g. position 3 reads
                // locationList[0].
                Location location = (Location) locations.locationList.get(pos - 3);
                holder.nameView.setText(location.name);
                holder.addressView.setText(location.address);

                holder.nameView.setText(location.name);
                holder.nameView.setText(location.name);
                holder.actionView.setOnClickListener(new CopyAddressListener(this, location));
                // Only the first entry of imageList is shown, and imageList must not be null.
                if (location.imageList.size() > 0) {
                    holder.imageView.setImageURI(Uri.parse(((TitleImage) location.imageList.get(0)).path));
                }
                // The detail area's click goes to LocationClickListener with this row's location,
                // rebuilt on every bind for recycled rows.
                holder.container.setOnClickListener(new LocationClickListener(this, location));
                item = convertView;
                break; }
        }
        return item;
    }
}
