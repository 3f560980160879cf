/*
 * Shows a group invitation and lets the current user join that group. The invitation either
 * arrives as a GroupInvite extra or, when the intent's data URI has the host "invite", is fetched
 * by its eight-character code through InviteFetchCallback. showInvite sends users without a schema
 * to LaunchActivity and members or group leaders to HomeActivity; for anyone else it fills the
 * inviter and group views and builds a capped row of avatars before loadMembers requests user
 * briefs. showMembers fills those avatars from UserCache. The join button sends joinGroup with
 * PunchCallback2, and joinGroupDone marks the activity result for the caller.
 */
package co.evlevel.fit.module.punch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.GroupInvite;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.launch.LaunchActivity;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupInviteFragment extends Fragment implements View.OnClickListener {
	/**
	 * showInvite and loadMembers use this without a null check, so it must be set before
	 * showInvite runs.
	 */
	GroupInvite groupInvite;
	/**
	 * The URI path without its leading slash; for example "/abcdefgh" becomes "abcdefgh". Only an
	 * eight-character code is sent to the server.
	 */
	String inviteCode;
	boolean fromGuide;
	/**
	 * True only when the data URI's host is exactly "invite"; a URI with any other host still sets
	 * inviteCode but takes the non-URL path.
	 */
	boolean fromInviteUrl;
	LoadingDialog loadingDialog;

	private SimpleDraweeView headerView;
	private TextView titleView;
	private TextView contentView;
	private View leaderTag;
	private TextView nameView;
	private LinearLayout userContainer;
	private View moreView;
	private TextView addGroupButton;
	List<SimpleDraweeView> userViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		loadingDialog = LoadingDialog.newInstance(getActivity());
		Intent intent = getActivity().getIntent();
		groupInvite = (GroupInvite) intent.getSerializableExtra(GroupInvite.class.toString());
		String from = getActivity().getIntent().getStringExtra("from");
		if (from != null && from.equalsIgnoreCase("guide")) {
			fromGuide = true;
		} else {
			fromGuide = false;
		}
		fromInviteUrl = false;
		setHasOptionsMenu(true);

		Uri uri = getActivity().getIntent().getData();
		if (uri != null) {
			String host = uri.getHost();
			inviteCode = uri.getPath();
			if (inviteCode != null && inviteCode.length() > 0) {
				inviteCode = inviteCode.substring(1);
			}
			if ("invite".equals(host)) {
				Logger.verbose(TAG, "it is a url intent, uri = %s", uri);
				fromInviteUrl = true;
				// Only a toast here; onCreateView repeats the length check and sends no request
				// for a bad code.
				if (inviteCode == null || inviteCode.length() != 8) {
					ToastUtil.show(R.string.error_group_invite_code);
				}
			}

		}

		String event = "";
		if (fromInviteUrl) {
			event = "WEB";
		}
		com.a.a.a.a_2.c().a((com.a.a.a.n) new com.a.a.a.n("").a("", event));
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View view = inflater.inflate(R.layout.fragment_group_invite, container, false);

		headerView = (SimpleDraweeView) view.findViewById(R.id.header);
		titleView = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.content);
		nameView = (TextView) view.findViewById(R.id.name);
		userContainer = (LinearLayout) view.findViewById(R.id.user_container);
		moreView = view.findViewById(R.id.more);
		leaderTag = view.findViewById(R.id.tag_leader);
		addGroupButton = (TextView) view.findViewById(R.id.add_group);
		addGroupButton.setOnClickListener(this);

		// On the URL path this method never calls showInvite itself, so a bad code or a request
		// that cannot be built leaves the page unfilled apart from a toast.
		if (fromInviteUrl) {
			if (inviteCode != null && inviteCode.length() == 8) {
				Logger.verbose(TAG, "group/invite fetchGroupInvite");
				try {
					NetworkManager.addRequest(TAG, ApiRequests.getInviteShare(inviteCode, new InviteFetchCallback(this)));
				} catch (JSONException e) {
					ToastUtil.show(R.string.error_net_fail);
				}
			} else {
				ToastUtil.show(R.string.error_group_invite_code);
			}
		} else {
			showInvite();
		}
		return view;
	}

	@Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.group_detail);
    }

	/**
	 * NEW_TASK with CLEAR_TOP brings an existing HomeActivity to the front instead of stacking
	 * another, and this activity is then finished.
	 */
	final void goHome() {
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

	final void showInvite() {
		User currentUser = AppState.getUser();
		if (!currentUser.isSchemaExist) {
			getActivity().finish();
			Intent intent = new Intent(getActivity(), LaunchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
			return;
		}
		// When loadObject returns null, a newly constructed UserDynamic stands in, and the loop
		// below reads its groupList.
		UserDynamic userDynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
		if (userDynamic == null) {
			userDynamic = new UserDynamic();
		}
		boolean isMember = false;
		boolean isLeader = false;
		// The loop stops at the first group with the invite's id, and isLeader is set by any
		// earlier group the current user leads. Either flag sends the user home, so a user who
		// leads some other group never sees this invitation.
		for (Group group : userDynamic.groupList) {
			if (group.id == groupInvite.group.id) {
				isMember = true;
				break;
			} else if (group.leader.id == currentUser.id) {
				isLeader = true;
			}
		}
		// Already in this group or leading another one
		if (isMember || isLeader) {
			goHome();
			return;
		}

		// Membership in any other group relabels the button as a change-group action.
		if (userDynamic.groupList.size() > 0) {
			addGroupButton.setText(R.string.change_group);
		}

		headerView.setImageURI(Uri.parse(groupInvite.user.header.thumbnail));
		leaderTag.setVisibility(groupInvite.user.id == groupInvite.group.leader.id ? View.VISIBLE : View.GONE);
		nameView.setText(String.format(getString(R.string.invite_user_format), groupInvite.user.nickName));
		titleView.setText(groupInvite.group.name);
		contentView.setText(String.format(getString(R.string.group_invite_format), groupInvite.group.members));

		int width = DeviceUtils.dpToPx(getActivity(), 240);
		int itemWidth = DeviceUtils.dpToPx(getActivity(), 33);
		int itemSize = DeviceUtils.dpToPx(getActivity(), 28);
		int margin = DeviceUtils.dpToPx(getActivity(), 5);
		LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(itemSize, itemSize);
		userParams.setMargins(margin, 0, 0, 0);

		userViews = new ArrayList<SimpleDraweeView>();
		int max = groupInvite.group.userList.size();
		// The row holds at most width / itemWidth slots, which at density 1 is 240 / 33 = 7. Ten
		// members exceed 7, so 6 avatars are built and the more view takes the last slot; exactly
		// 7 members show all 7 with no more view.
		if (max > width / itemWidth) {
			max = width / itemWidth - 1;
			moreView.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
		}
		for (int i = 0; i < max; ++i) {
			SimpleDraweeView userView = new SimpleDraweeView(getActivity());
			userView.setLayoutParams(userParams);
			// Round avatar with a placeholder image
			RoundingParams roundingParams = new RoundingParams();
			roundingParams.setRoundAsCircle(true);
			GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getActivity().getResources());
			hierarchyBuilder.setFadeDuration(300);
			hierarchyBuilder = hierarchyBuilder.setPlaceholderImage(getActivity().getResources().getDrawable(R.drawable.place_holder_round));
			hierarchyBuilder.setRoundingParams(roundingParams);
			userView.setHierarchy(hierarchyBuilder.build());
			userViews.add(userView);

			userContainer.addView(userView);
		}

		// The avatar views must exist before the request, because showMembers indexes userViews.
		loadMembers();
	}

	final void showMembers() {
		// Taking the minimum keeps the index inside userViews when the row was capped; with 10
		// members and 6 views, only the first 6 members are filled.
		int max = Math.min(groupInvite.group.userList.size(), userViews.size());
		for (int i = 0; i < max; ++i) {
			User user = UserCache.getUser(groupInvite.group.userList.get(i).id);
			// A member missing from UserCache keeps the placeholder and gets no click listener.
			if (user != null) {
				userViews.get(i).setImageURI(Uri.parse(user.header.thumbnail));
				userViews.get(i).setOnClickListener(new PunchClickListener(this, user));
			}
		}
	}

	/**
	 * Only sets the result and does not finish the activity, so the caller receives page_changed
	 * once the activity closes.
	 */
	final void joinGroupDone() {
		Intent intent = new Intent();
        intent.putExtra("page_changed", true);
		getActivity().setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Same id list as on the detail screen: each member Id gets the cached ts or -1, and the
	 * leader is appended last.
	 */
	private void loadMembers() {
		List<Id> ids = new ArrayList<Id>();
		for (int i = 0; i < groupInvite.group.userList.size(); ++i) {
			Id id = groupInvite.group.userList.get(i);
			User user = UserCache.getUser(id.id);
			if (user == null) {
				id.ts = -1;
			} else {
				id.ts = user.ts;
			}
			ids.add(id);
		}
		Id id = groupInvite.group.leader;
		User user = UserCache.getUser(id.id);
		if (user == null) {
			id.ts = -1;
		} else {
			id.ts = user.ts;
		}
		ids.add(id);
		try {
			loadingDialog.showDialog();
			NetworkManager.addRequest(TAG, ApiRequests.getUsersBrief(ids, new MemberFetchCallback(this)));
		} catch (JSONException e) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_group:
				Analytics.trackInvite("");

				try {
					loadingDialog.showDialog();
					// The dialog shown just before is closed here only if the request cannot be
					// built; otherwise it stays open for PunchCallback2.
					NetworkManager.addRequest(TAG, ApiRequests.joinGroup(groupInvite.group.id, new PunchCallback2(this)));
				} catch (JSONException e) {
					loadingDialog.dismiss();
				}
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (fromGuide) {
			inflater.inflate(R.menu.close_black, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.close:
				// Closing records the same Analytics.trackInvite call as joining, then finishes
				// the activity.
				Analytics.trackInvite("");
				getActivity().finish();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	/**
	 * Used as the request tag for NetworkManager and as the log tag.
	 */
	public static final String TAG = GroupInviteFragment.class.getSimpleName();
}
