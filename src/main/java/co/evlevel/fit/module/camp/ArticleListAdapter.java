/*
 * Backs a list with three kinds of rows: a header view at position 0, the view passed as
 * footerView at position 1, and the entries of a ContentList after that. getItemViewType splits
 * positions into these types, getCount adds the two fixed rows to the content size, and getView
 * maps position p to content entry p - 2. Content rows are inflated from item_graphic_text and
 * keep their views in a ContentViewHolder stored as the row's tag, so a recycled row only rebinds
 * text and image.
 */
package co.evlevel.fit.module.camp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.logic.data.Content;
import co.evlevel.fit.logic.data.ContentList;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ArticleListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private View headerView;
    private View footerView;
    /**
     * Read on every getCount and getView call and never copied, so changes to this list show once
     * the list view is told to refresh.
     */
    ContentList contentList;

    public ArticleListAdapter(Context context, LayoutInflater inflater, ContentList contentList, View headerView, View footerView) {
        this.context = context;
        this.inflater = inflater;
        this.headerView = headerView;
        this.footerView = footerView;
        this.contentList = contentList;
    }

    @Override
    public final int getViewTypeCount() {
        // Covers types 0, 1 and 2 from getItemViewType; ListView requires every type to be below
        // this count.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType = 2;

        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public final int getCount() {
        // Two fixed rows plus content, so an empty ContentList still yields 2 rows.
        return this.contentList.contentList.size() + 2;
    }

    @Override
    public final Object getItem(int position) {
        // Neither getItem nor getItemId carries data, so callers cannot use them to identify a
        // row.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View returnView;

        switch (getItemViewType(position)) {
            case 0: {
                // The same header instance is returned whatever convertView holds; recycling
                // applies only to content rows.
                returnView = this.headerView;
                break;
            }
            case 1: {
                returnView = this.footerView;
                break;
            }
            case 2:
                ContentViewHolder holder;
                Content content;

                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.item_graphic_text, null, false);
                    holder = new ContentViewHolder();

                    holder.titleView = (TextView) convertView.findViewById(R.id.title);
                    holder.contentView = (TextView) convertView.findViewById(R.id.content);
                    holder.contentSubView = (TextView) convertView.findViewById(R.id.content_sub);
                    holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.img);

                    // The image spans the screen minus 20dp and keeps a 680:398 ratio. Example: a
                    // 1080 px screen at density 3 gives 1080 - 60 = 1020 px wide and 1020 * 398 /
                    // 680 = 597 px high.
                    int width = DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 20.0F);
                    int height = width * 398 / 680;

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    holder.imageView.setLayoutParams(params);
                    convertView.setTag(holder);
                } else {
                    holder = (ContentViewHolder) convertView.getTag();
                    // Clearing the old URI first stops a recycled row from showing the previous
                    // entry's picture while the new one loads, or when the new entry has none.
                    holder.imageView.setImageURI((Uri) null);
                }

                // The offset of 2 skips the header and footer rows, so position 2 is content entry
                // 0.
                content = (Content) this.contentList.contentList.get(position - 2);
                holder = (ContentViewHolder) convertView.getTag();

                // Each text and the image path must be non-null because isEmpty is called on them.
                // An empty value hides its view, and every branch sets visibility, so a recycled
                // row never keeps an old state.
                if (content.title.isEmpty()) {
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(content.title);
                    holder.titleView.setVisibility(View.VISIBLE);
                }

                if (content.content.isEmpty()) {
                    holder.contentView.setVisibility(View.GONE);
                } else {
                    holder.contentView.setText(content.content);
                    holder.contentView.setVisibility(View.VISIBLE);
                }

                if (content.subContent.isEmpty()) {
                    holder.contentSubView.setVisibility(View.GONE);
                } else {
                    holder.contentSubView.setText(content.subContent);
                    holder.contentSubView.setVisibility(View.VISIBLE);
                }

                if (content.imgPath.isEmpty()) {
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.imageView.setImageURI(Uri.parse(content.imgPath));
                    holder.imageView.setVisibility(View.VISIBLE);
                }

                returnView = convertView;
                break;
            default:
                returnView = null;
        }

        return returnView;
    }
}
