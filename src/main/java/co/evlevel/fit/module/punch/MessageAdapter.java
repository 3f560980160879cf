/*
 * Turns MessageListFragment's messages into list rows. The list is shared, so pages the fragment
 * appends appear after notifyDataSetChanged. Each row looks its sender up in UserCache by owner
 * id, picks the content text by message type, formats the creation time and shows the check-in's
 * text beside its thumbnail.
 */
package co.evlevel.fit.module.punch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Message;
import co.evlevel.fit.logic.data.User;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Rows of MessageListFragment: the sender, what was done (the comment's text, a like or an oppose)
 * and the check-in it was done on, shown by its first photo or else its text.
 */
final class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so appends made by the fragment to this same list are what getCount and
     * getView see.
     */
    private final List<Message> messages;

    MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return messages.get(position).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        Message message = messages.get(position);
        SimpleDraweeView header = (SimpleDraweeView) convertView.findViewById(R.id.header);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // A sender missing from the cache leaves the avatar empty and the name blank instead of
        // failing; pages are shown even when refreshing their senders failed.
        User owner = UserCache.getUser(message.owner.id);
        header.setImageURI(owner == null ? null : Uri.parse(owner.header.thumbnail));
        name.setText(owner == null ? "" : owner.nickName);
        // Plain comments show their own text; likes and opposes replace it with a fixed string, so
        // any text they carry is not shown.
        String content = message.text;
        if (Message.TYPE_ENJOY.equals(message.type)) {
            content = context.getString(R.string.message_enjoy);
        } else if (Message.TYPE_OPPOSE.equals(message.type)) {
            content = context.getString(R.string.message_oppose);
        }
        ((TextView) convertView.findViewById(R.id.content)).setText(content);
        ((TextView) convertView.findViewById(R.id.time)).setText(TimeUtils.formatSmartTime(message.createTime));
        ((TextView) convertView.findViewById(R.id.text)).setText(message.belongToText);
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.image);
        String thumbnail = message.belongToImage.thumbnail;
        // An empty or null thumbnail hides the image and clears it, so a recycled row does not
        // keep the previous message's picture.
        image.setVisibility(TextUtils.isEmpty(thumbnail) ? View.GONE : View.VISIBLE);
        image.setImageURI(TextUtils.isEmpty(thumbnail) ? null : Uri.parse(thumbnail));
        return convertView;
    }
}
