/*
 * Shows a list of users as rows of four cells, each with an avatar and a name, inside a ListView.
 * getView builds a MemberRowHolder once per inflated row and sets the cell margins from the screen
 * width. It then fills the four cells from the users list, starting at position times four, and
 * hides cells past the end. Tapping a filled cell posts that user through a MemberClickListener.
 * The users field is read on every getCount and getView call, so replacing it and calling
 * notifyDataSetChanged shows the new list.
 */
package co.evlevel.fit.module.punch;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.core.DeviceUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberAdapter extends BaseAdapter {
    /**
     * The constructor keeps the list it is given, and UserMapLoadCallback assigns the fragment's
     * member list here, so users appended to that list appear after notifyDataSetChanged.
     */
    List<User> users;
    private Context context;
    private LayoutInflater inflater;

    public GroupMemberAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    // Four members are shown per row.
    @Override
    public final int getCount() {
        // Rounds up: 0 users give 0 rows, 4 give 1, and 5 give (3 + 5) / 4 = 2.
        return (3 + this.users.size()) / 4;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MemberRowHolder holder;
        // Views are looked up and margins set only when a row is first inflated; a recycled row
        // reuses the holder kept in its tag.
        if (convertView == null) {
            holder = new MemberRowHolder();
            convertView = this.inflater.inflate(R.layout.item_group_user, null);

            holder.itemViews = new ArrayList();
            holder.avatarViews = new ArrayList();
            holder.nameViews = new ArrayList();

            // All three holder lists are filled in cell order 0 to 3, so index i in each list
            // refers to the same cell.
            holder.itemViews.add(convertView.findViewById(R.id.user_0));
            holder.itemViews.add(convertView.findViewById(R.id.user_1));
            holder.itemViews.add(convertView.findViewById(R.id.user_2));
            holder.itemViews.add(convertView.findViewById(R.id.user_3));

            holder.avatarViews.add((SimpleDraweeView) convertView.findViewById(R.id.header_0));
            holder.avatarViews.add((SimpleDraweeView) convertView.findViewById(R.id.header_1));
            holder.avatarViews.add((SimpleDraweeView) convertView.findViewById(R.id.header_2));
            holder.avatarViews.add((SimpleDraweeView) convertView.findViewById(R.id.header_3));

            holder.nameViews.add((TextView) convertView.findViewById(R.id.name_0));
            holder.nameViews.add((TextView) convertView.findViewById(R.id.name_1));
            holder.nameViews.add((TextView) convertView.findViewById(R.id.name_2));
            holder.nameViews.add((TextView) convertView.findViewById(R.id.name_3));

            // The width left after 240dp is cut into 8 shares. The first cell's left margin is one
            // share and each later cell's is two. E.g. a 1080px screen with 240dp = 720px gives share
            // = 45, so margins are 45, 90, 90, 90.
            int share = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(240.0F)) / 8;

            int i = 0;
            while (i < 4) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0 == i ? share : share * 2, 0, 0, 0);
                holder.itemViews.get(i).setLayoutParams(params);
                ++i;
            }

            // Storing the holder lets the else branch recover it without any further findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (MemberRowHolder) convertView.getTag();
        }

        // Row n covers users 4n to 4n+3. For example, row 1 of a 6-user list fills users 4 and 5
        // and hides cells 2 and 3.
        int first = position * 4;
        int i = 0;
        int userIndex = first;
        while (i < 4) {
            // Filled cells are set VISIBLE again because a recycled row may have had them hidden
            // for a shorter last row.
            if (userIndex < this.users.size()) {
                holder.itemViews.get(i).setVisibility(View.VISIBLE);
                User user = this.users.get(userIndex);
                holder.nameViews.get(i).setText(user.nickName);

                holder.avatarViews.get(i)
                        .setImageURI(Uri.parse(user.header.thumbnail));
                // A new listener is set on each bind, so a recycled cell does not keep the
                // previous user's click.
                holder.itemViews.get(i)
                        .setOnClickListener(new MemberClickListener(this, user));
            } else {
                holder.itemViews.get(i).setVisibility(View.GONE);
            }
            ++i;
            ++userIndex;
        }

        return convertView;
    }
}
