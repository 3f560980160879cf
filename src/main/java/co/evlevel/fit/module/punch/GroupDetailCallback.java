/*
 * Handles the reply to the brief-users request that GroupDetailFragment.loadMembers sends. On a
 * zero result code it parses the returned users into UserCache, then reads the leader and each
 * member back from that cache to fill the fragment's leader card and member avatars, each with a
 * click listener; on any other code it shows the server's message. The loading dialog is dismissed
 * on success, on an error code and on a network failure alike.
 */
package co.evlevel.fit.module.punch;

import android.net.Uri;

import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupDetailCallback implements ResponseCallback {
	final GroupDetailFragment fragment;

	GroupDetailCallback(GroupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object obj) {
		JSONObject response = (JSONObject) obj;

		Result result = new Result();
		result.decodeFromJson(response);
		if (result.code == 0) {
			List<User> users = JsonParser.parseUserList((JSONArray) result.value);
			for (int i = 0; i < users.size(); ++i) {
				UserCache.cacheUser(users.get(i));
			}

			// Values come from the cache, not the parsed list, so a user the server left out but
			// who was cached earlier still renders; an id found nowhere leaves its views
			// unchanged.
			User leader = UserCache.getUser(fragment.group.leader.id);
			if (leader != null) {
				fragment.leaderDescView.setText(leader.introduce);
				fragment.leaderGenderView.setImageResource(leader.gender == User.GENDER_BOY ? R.drawable.ic_boy : R.drawable.ic_girl);
				fragment.leaderNameView.setText(String.format(fragment.getString(R.string.leader_name_format), leader.nickName));
				fragment.leaderHeaderView.setImageURI(Uri.parse(leader.header.thumbnail));
				fragment.leaderHeaderView.setOnClickListener(new UserAvatarClickListener2(fragment, leader));
			}

			// Index i is valid in userViews because onCreateView builds exactly one avatar view
			// per entry of group.userList, in the same order.
			for (int i = 0; i < fragment.group.userList.size(); ++i) {
				User user = UserCache.getUser(fragment.group.userList.get(i).id);
				if (user != null) {
					fragment.userViews.get(i).setImageURI(Uri.parse(user.header.thumbnail));
					fragment.userViews.get(i).setOnClickListener(new MemberAvatarClickListener(fragment, user));
				}
			}
		} else {
			ToastUtil.show(result.msg);
		}
		fragment.loadingDialog.dismiss();
	}

	@Override
	public final void onFailure(Exception exception) {
		fragment.loadingDialog.dismiss();
		ToastUtil.show(fragment.getString(R.string.error_net_fail));
	}
}
