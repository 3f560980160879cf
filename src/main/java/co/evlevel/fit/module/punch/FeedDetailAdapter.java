/*
 * Binds feeds to list rows, each showing the owner's avatar, nickname, a smart-formatted time, a
 * leader tag when the owner id is in the admin ids, and the feed text. Owner and reply-target
 * users come only from UserCache; a row whose owner is not cached is cleared instead. Reply feeds
 * (parent id above 0) get a reply prefix whose nickname is a UserSpan, with a click span over the
 * rest, while top-level feeds get one click span over the whole text. Rows are recycled through a
 * view holder kept in each view's tag, so every field is set on every bind.
 */
package co.evlevel.fit.module.punch;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.span.UserSpan;
import co.evlevel.fit.widget.TextViewFixTouchConsume.LocalLinkMovementMethod;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public final class FeedDetailAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, so feeds the caller adds later appear on
     * the next bind.
     */
    List<Feed> feeds = new ArrayList<Feed>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case no row shows the leader tag.
     */
    private List<Long> adminIds;

    public FeedDetailAdapter(Context context, List<Feed> feeds, List<Long> adminIds) {
        this.context = context;
        this.feeds = feeds;
        this.inflater = LayoutInflater.from(context);
        this.adminIds = adminIds;
    }

    @Override
    public final int getCount() {
        return feeds.size();
    }

    @Override
    public final Object getItem(int i) {
        return feeds.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are the feed ids, not positions.
        return feeds.get(i).id;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        PunchItemViewHolder viewHolder;
        if (convertView == null) {
            // The holder is built once per new row; recycled rows reuse the holder stored in their
            // tag.
            convertView = inflater.inflate(R.layout.item_feed_detail, null);
            viewHolder = new PunchItemViewHolder();
            viewHolder.headerImage = (SimpleDraweeView) convertView.findViewById(R.id.header);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.dividerView = convertView.findViewById(R.id.divider);
            viewHolder.leaderTag = convertView.findViewById(R.id.tag_leader);

            //for interact with link span
            viewHolder.contentText.setMovementMethod(LocalLinkMovementMethod.getInstance());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PunchItemViewHolder) convertView.getTag();
        }

        // Only the last row hides its divider; INVISIBLE keeps its space, and both branches are
        // set because a recycled row keeps its old visibility.
        if (i == feeds.size() - 1) {
            convertView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        final Feed feed = feeds.get(i);

        // Time is set before the user check, so even an uncached owner's row shows it.
        viewHolder.timeText.setText(TimeUtils.formatSmartTime(feed.createTime));
        // Only cached users are shown; no load is started here when the owner is missing.
        User user = UserCache.getUser(feed.owner.id);
        if (user != null) {
            viewHolder.headerImage.setImageURI(Uri.parse(user.header.thumbnail));
            // Avatar clicks go to a ReplyAuthorSpan built for this owner.
            viewHolder.headerImage.setOnClickListener(new ReplyAuthorSpan(this, user));

            viewHolder.nameText.setText(user.nickName);

            // The loop runs through every admin id with no early exit; duplicates only set the
            // flag again.
            boolean isAdmin = false;
            if (adminIds != null) {
                for (Long id : adminIds) {
                    if (id == feed.owner.id) {
                        isAdmin = true;
                    }
                }
            }

            // Set in both directions because a recycled row may carry the tag from a previous
            // admin's feed.
            if (isAdmin) {
                viewHolder.leaderTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.leaderTag.setVisibility(View.GONE);
            }

            // A parent with id 0 or below counts as no parent, so the feed takes the top-level
            // branch.
            if (feed.parent != null && feed.parent.id > 0) {
                User replyUser = UserCache.getUser(feed.parent.owner.id);
                // If the parent author is not cached, contentText shows the plain feed text.
                if (replyUser != null) {
                    String replyString = context.getString(R.string.reply);
                    // Span ranges come from these lengths: with a 2-character reply string and
                    // nickname "Ann", spanText is 6 long, the UserSpan covers 2 to 6 (nickname
                    // plus the full-width colon) and the feed span covers 6 to the end.
                    String spanText = replyString + replyUser.nickName + "：";
                    String feedString = spanText + feed.text;
                    SpannableStringBuilder builder = new SpannableStringBuilder(feedString);
                    builder.setSpan(new UserSpan(replyUser, context.getResources().getColor(R.color.text_color_link)),
                            replyString.length(), spanText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new FeedClickListener(this, context.getResources()
                                    .getColor(R.color.text_color_secondary), feed),
                            spanText.length(), feedString.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.contentText.setText(builder);
                } else {
                    viewHolder.contentText.setText(feed.text);
                }
            } else {
                String content = feed.text;
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // For an empty text the span has zero length and nothing is clickable.
                builder.setSpan(new FeedClickListener2(this, context.getResources()
                                .getColor(R.color.text_color_secondary), feed),
                        0,
                        content.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.contentText.setText(builder);
            }
        } else {
            // With no cached owner, every user-bound field is reset so a recycled row does not
            // show the previous feed's user, avatar listener or tag.
            viewHolder.headerImage.setImageURI((Uri) null);
            viewHolder.headerImage.setOnClickListener(null);
            viewHolder.nameText.setText("");
            viewHolder.contentText.setText("");
            viewHolder.leaderTag.setVisibility(View.GONE);
        }

        return convertView;
    }
}
