/*
 * Feeds a ListView of comments behind three fixed rows: the header at position 0, the footer at 1
 * and a comment button at 2. Comments fill positions 3 onward. update swaps in a new list and
 * button flag and redraws. getView lays out each comment's images as one large square, a
 * two-column grid for two or four images, or a three-column grid otherwise. Per-row helpers
 * (expand click, expand-arrow task, image click, comment-button click) receive this adapter so
 * they can reach its package-visible state.
 */
package co.evlevel.fit.module.camp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.logic.data.Comment;
import co.evlevel.fit.logic.data.Image;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CommentListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private View headerView;
    private View footerView;

    private List items;

    /**
     * Starts empty and is never filled in this class; it is package-visible, and the helpers
     * created in getView are handed this adapter.
     */
    Set expandedIds;
    private boolean showCommentButton;

    ImageSelectionListener listener;

    private Context context;

    public CommentListAdapter(Context context, LayoutInflater inflater, List items, View headerView, View footerView, ImageSelectionListener listener) {
        this.context = context;
        this.inflater = inflater;
        this.items = items;
        this.headerView = headerView;
        this.footerView = footerView;
        this.expandedIds = new HashSet();
        this.listener = listener;
    }

    /**
     * Replaces the list reference and the button flag, then notifies so the ListView calls getView
     * again for every visible row.
     */
    public final void update(List items, boolean showCommentButton) {
        this.items = items;
        this.showCommentButton = showCommentButton;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getViewTypeCount() {
        // Four types, one per value from getItemViewType, so the ListView keeps a separate recycle
        // pool for each. A comment row is then never handed a header, footer or button view as
        // convertView.
        return 4;
    }

    // positions 0-2 hold the header, the footer and the comment button; comments start at 3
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
        // The three fixed rows are always counted, so an empty list still yields 3 rows.
        return items.size() + 3;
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
            case 2:
                // A reused button row only needs its visibility refreshed; its click listener was
                // attached when it was first inflated.
                if (convertView != null) {
                    item = convertView;
                    item.setVisibility(showCommentButton ? View.VISIBLE : View.GONE);
                } else {
                    item = inflater.inflate(R.layout.item_comment_btn, null, false);
                    item.setVisibility(showCommentButton ? View.VISIBLE : View.GONE);
                    item.setOnClickListener(new CallbackClickListener(this));
                }
                break;
            default: {
                // Comment index is position minus the three fixed rows, e.g. position 3 reads
                // items[0].
                Comment comment = (Comment) items.get((pos - 3));
                CommentViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_comment, null, false);
                    holder = new CommentViewHolder();
                    holder.imageRowOne = (LinearLayout) convertView.findViewById(R.id.container_0);
                    holder.imageRowTwo = (LinearLayout) convertView.findViewById(R.id.container_1);
                    holder.imageRowThree = (LinearLayout) convertView.findViewById(R.id.container_2);
                    holder.imageViews = new ArrayList<>();
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_0));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_1));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_2));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_3));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_4));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_5));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_6));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_7));
                    holder.imageViews.add((SimpleDraweeView) convertView.findViewById(R.id.img_8));
                    holder.divider = convertView.findViewById(R.id.line);
                    holder.expandIcon = (ImageView) convertView.findViewById(R.id.btn_more);
                    holder.contentView = (TextView) convertView.findViewById(R.id.content);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.header);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.timeView = (TextView) convertView.findViewById(R.id.time);
                    convertView.setTag(holder);
                } else {
                    holder = (CommentViewHolder) convertView.getTag();
                    // Clears all nine image cells and the avatar on reuse so a recycled row does
                    // not briefly show the previous comment's pictures.
                    for (int i = 0; i < 9; i++) {
                        ((SimpleDraweeView) holder.imageViews.get(i)).setImageURI((Uri) null);
                    }
                    holder.avatar.setImageURI((Uri) null);
                }

                holder = (CommentViewHolder) convertView.getTag();
                // Listeners are rebuilt on every bind because a recycled row may now show a
                // different comment.
                holder.expandIcon.setOnClickListener(new CommentExpandClickListener(this, comment, holder));

                // Hides the divider under the last comment only: with 3 comments the last sits at
                // position 5, and 5 - 2 equals 3.
                holder.divider.setVisibility((pos - 2) == items.size() ? View.GONE : View.VISIBLE);

                // Posted to the text view's queue, so it runs after getView returns and the text
                // set below is in place.
                holder.contentView.post(new ExpandArrowUpdateTask(this, holder, comment));

                // One listener for this comment serves all nine image cells.
                CommentImageClickListener imageClickListener = new CommentImageClickListener(this, comment);
                for (int i = 0; i < 9; i++) {
                    ((SimpleDraweeView) holder.imageViews.get(i)).setOnClickListener(imageClickListener);
                }

                holder.contentView.setText(comment.content);
                holder.nameView.setText(comment.user.nickName);
                holder.avatar.setImageURI(Uri.parse(comment.user.header.thumbnail));
                holder.timeView.setText(TimeUtils.formatSmartTime(comment.pubTime));

                // A null image list counts as zero and falls to the last branch, which hides every
                // cell and row.
                int count = comment.imageList == null ? 0 : comment.imageList.size();
                LinearLayout.LayoutParams params;
                if (count == 1) {
                    // A single image becomes a square as wide as the screen minus 70dp.
                    params = new LinearLayout.LayoutParams((DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 70)), (DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 70)));
                    for (int i = 0; i < 9; i++) {
                        if (i < count) {
                            SimpleDraweeView imageView = (SimpleDraweeView) holder.imageViews.get(i);
                            imageView.setLayoutParams(params);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageURI(Uri.parse(((Image) comment.imageList.get(i)).thumbnail));
                        } else {
                            ((SimpleDraweeView) holder.imageViews.get(i)).setVisibility(View.GONE);
                        }
                    }
                    holder.imageRowOne.setVisibility(View.VISIBLE);
                    holder.imageRowTwo.setVisibility(View.GONE);
                    holder.imageRowThree.setVisibility(View.GONE);
                } else if (count == 2 || count == 4) {
                    // Two or four images form a two-column grid: each square is (screen width -
                    // 85dp) / 2 with a 15dp right margin.
                    int width = (DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 85)) / 2;
                    params = new LinearLayout.LayoutParams(width, width);
                    params.setMargins(0, 0, DeviceUtils.dpToPx(convertView.getContext(), 15), 0);
                    // p walks the image list separately because cell index i skips the third cell
                    // of each row. For count 4, cells 0, 1, 3 and 4 pass (i < 5 and i % 3 < 2) and
                    // take images 0 to 3; for count 2 only cells 0 and 1 pass.
                    int p = 0;
                    // two images per row: the third cell of each row stays hidden
                    for (int i = 0; i < 9; i++) {
                        if (i < count + 1 && i % 3 < 2) {
                            SimpleDraweeView imageView = (SimpleDraweeView) holder.imageViews.get(i);
                            imageView.setLayoutParams(params);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageURI(Uri.parse(((Image) comment.imageList.get(p++)).thumbnail));
                        } else {
                            ((SimpleDraweeView) holder.imageViews.get(i)).setVisibility(View.GONE);
                        }
                    }
                    holder.imageRowOne.setVisibility(View.VISIBLE);
                    // The second row is needed only for four images.
                    holder.imageRowTwo.setVisibility(count > 3 ? View.VISIBLE : View.GONE);
                    holder.imageRowThree.setVisibility(View.GONE);
                } else {
                    // Counts 0, 3 and 5 or more use three columns: each square is (screen width -
                    // 100dp) / 3 with a 15dp right margin. Only the first nine images fit the nine
                    // cells.
                    int width = (DeviceUtils.getScreenWidth(convertView.getContext()) - DeviceUtils.dpToPx(convertView.getContext(), 100)) / 3;
                    params = new LinearLayout.LayoutParams(width, width);
                    params.setMargins(0, 0, DeviceUtils.dpToPx(convertView.getContext(), 15), 0);
                    for (int i = 0; i < 9; i++) {
                        if (i < count) {
                            SimpleDraweeView imageView = (SimpleDraweeView) holder.imageViews.get(i);
                            imageView.setLayoutParams(params);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageURI(Uri.parse(((Image) comment.imageList.get(i)).thumbnail));
                        } else {
                            ((SimpleDraweeView) holder.imageViews.get(i)).setVisibility(View.GONE);
                        }
                    }
                    // Rows follow the count, e.g. 5 images fill cells 0-4 and show rows one and
                    // two only.
                    holder.imageRowOne.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    holder.imageRowTwo.setVisibility(count > 3 ? View.VISIBLE : View.GONE);
                    holder.imageRowThree.setVisibility(count > 6 ? View.VISIBLE : View.GONE);
                }
                item = convertView;
                break;
            }
        }
        return item;
    }
}
