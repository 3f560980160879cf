/*
 * Handles the reply to a batch user-brief request for the recommend fragment. Every returned user
 * is put into UserCache, and then the leader's card and the member avatars are filled from the
 * cache. A user still absent from the cache leaves their view untouched, so that avatar keeps its
 * placeholder. The loading dialog is dismissed on success, on an error code and on network failure
 * alike.
 */
package co.evlevel.fit.module.punch;

import android.net.Uri;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupRecommendCallback implements ResponseCallback {
    final GroupRecommendFragment fragment;

    GroupRecommendCallback(GroupRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject body = (JSONObject) response;
        Result ret = new Result();
        ret.decodeFromJson(body);
        if (ret.code == 0) {
            JSONArray array = (JSONArray) ret.value;
            List<User> list = JsonParser.parseUserList(array);
            for (int i = 0; i < list.size(); ++i) {
                UserCache.cacheUser(list.get(i));
            }
            // Reads go through the cache, not the parsed list, so users cached before this reply
            // are shown too.
            User user = UserCache.getUser(fragment.group.leader.id);
            if (user != null) {
                fragment.leaderDesc.setText(user.introduce);
                // Any gender value other than the boy constant shows the girl icon.
                fragment.leaderGender.setImageResource(user.gender == User.GENDER_BOY ? R.drawable.ic_boy : R.drawable.ic_girl);
                fragment.leaderName.setText(String.format(fragment.getString(R.string.leader_name_format), user.nickName));
                fragment.leaderHeader.setImageURI(Uri.parse(user.header.thumbnail));
            }

            // This count must match the one showGroupInfo used to build userViews, because get(i)
            // below expects one view per index. For example, maxUsers 9, 20 members and 12 listed
            // users give 8.
            int userSize = fragment.group.userList.size();
            if (fragment.group.members > fragment.maxUsers) {
                userSize = Math.min(userSize, fragment.maxUsers - 1);
            }

            for (int i = 0; i < userSize; ++i) {
                user = UserCache.getUser(fragment.group.userList.get(i).id);
                if (user != null) {
                    SimpleDraweeView item = fragment.userViews.get(i);
                    item.setImageURI(Uri.parse(user.header.thumbnail));
                }
            }
        } else {
            ToastUtil.show(ret.msg);
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
