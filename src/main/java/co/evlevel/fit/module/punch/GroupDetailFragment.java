/*
 * Shows one group's detail screen from a Group passed in the starting intent: icon, title, member
 * count, description, the leader's card and a row of round member avatars. onCreateView builds
 * every view and then calls loadMembers, which sends the leader and member ids to the server.
 * GroupDetailCallback later fills the leader and avatar views through package-visible fields, so
 * those views must exist before the request goes out. The invite button asks the server for an
 * invite and hands the reply to InviteCallback, and the more button swaps in GroupMembersFragment.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupDetailFragment extends Fragment implements View.OnClickListener {
	public static final String TAG = GroupDetailFragment.class.getSimpleName();

	/**
	 * GroupDetailCallback and InviteCallback dismiss this dialog, and the avatar listeners pass it
	 * on to UserCache.requestUserDynamic.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Read from the extra keyed by Group.class.toString(). onCreateView and loadMembers use it
	 * without a null check, so the starting activity must supply it.
	 */
	Group group;
	/**
	 * True only when the intent's "from" extra equals "guide", ignoring case; it decides whether
	 * the close menu is inflated.
	 */
	private boolean fromGuide;

	private SimpleDraweeView headerView;
	private TextView titleView;
	private TextView contentView;
	private TextView descView;
	SimpleDraweeView leaderHeaderView;
	TextView leaderNameView;
	TextView leaderDescView;
	ImageView leaderGenderView;
	private LinearLayout userContainer;
	private View inviteButton;
	private View moreButton;
	/**
	 * One avatar view per entry of group.userList, in the same order; GroupDetailCallback relies
	 * on this index match.
	 */
	List<SimpleDraweeView> userViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		loadingDialog = LoadingDialog.newInstance(getActivity());
		Intent intent = getActivity().getIntent();
		group = (Group) intent.getSerializableExtra(Group.class.toString());
		String from = getActivity().getIntent().getStringExtra("from");
		if (from != null && from.equalsIgnoreCase("guide")) {
			fromGuide = true;
		} else {
			fromGuide = false;
		}
		setHasOptionsMenu(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View view = inflater.inflate(R.layout.fragment_group_detail, container, false);

		headerView = (SimpleDraweeView) view.findViewById(R.id.header);
		titleView = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.content);
		descView = (TextView) view.findViewById(R.id.desc);
		leaderHeaderView = (SimpleDraweeView) view.findViewById(R.id.leader_header);
		leaderNameView = (TextView) view.findViewById(R.id.leader_name);
		leaderDescView = (TextView) view.findViewById(R.id.leader_desc);
		leaderGenderView = (ImageView) view.findViewById(R.id.leader_gender);
		userContainer = (LinearLayout) view.findViewById(R.id.user_container);
		inviteButton = view.findViewById(R.id.invite);
		moreButton = view.findViewById(R.id.more);
		inviteButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		Uri uri = Uri.parse(group.icon.thumbnail);
		headerView.setImageURI(uri);
		// With a null or empty city the bare name is shown; otherwise name and city go through
		// group_title_format.
		if (TextUtils.isEmpty(group.city)) {
			titleView.setText(group.name);
		} else {
			titleView.setText(String.format(getString(R.string.group_title_format), group.name, group.city));
		}
		contentView.setText(String.format(getString(R.string.group_content_format_2), group.members));
		descView.setText(group.des);

		int width = DeviceUtils.getScreenWidth(getActivity());
		int userWidth = DeviceUtils.dpToPx(getActivity(), 45);
		int margin = DeviceUtils.dpToPx(getActivity(), 5);

		int itemWidth = DeviceUtils.dpToPx(getActivity(), 33);
		int itemSize = DeviceUtils.dpToPx(getActivity(), 28);
		// Every avatar shares this one 28dp square params object with a 5dp left margin.
		LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(itemSize, itemSize);
		userParams.setMargins(margin, 0, 0, 0);

		userViews = new ArrayList<SimpleDraweeView>();
		int max = group.userList.size();
		// Unlike the invite screen, no cap applies here: a group with 20 members gets 20 avatar
		// views in the container.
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

		loadMembers();
		return view;
	}

	@Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.group_detail);
    }

	/**
	 * Builds the id list for ApiRequests.getUsersBrief and keeps the loading dialog up while the
	 * request runs.
	 */
	private void loadMembers() {
		List<Id> ids = new ArrayList<Id>();
		// Each member Id is changed in place, and these same objects inside group are sent: ts
		// becomes the cached user's ts, or -1 when the user is not cached.
		for (int i = 0; i < group.userList.size(); ++i) {
			Id id = group.userList.get(i);
			User user = UserCache.getUser(id.id);
			if (user == null) {
				id.ts = -1;
			} else {
				id.ts = user.ts;
			}
			ids.add(id);
		}
		Id id = group.leader;
		User user = UserCache.getUser(id.id);
		if (user == null) {
			id.ts = -1;
		} else {
			id.ts = user.ts;
		}
		// The leader is appended after the members, so 3 members give 4 ids; a leader who is also
		// listed as a member is sent twice.
		ids.add(id);
		try {
			loadingDialog.showDialog();
			NetworkManager.addRequest(TAG, ApiRequests.getUsersBrief(ids, new GroupDetailCallback(this)));
		} catch (JSONException e) {
			// A request that cannot be built never reaches the network, so no callback will run
			// and the dialog must be closed here.
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.invite:
				// Log the invite event for the current group
				com.a.a.a.a_2 answers = com.a.a.a.a_2.c();
				com.a.a.a.r inviteEvent = new com.a.a.a.r();
				inviteEvent.c.a("method", "");
				com.a.a.a.r event = (com.a.a.a.r) inviteEvent.a("", Analytics.getGroupName());
				if (event == null) {
					throw new NullPointerException("event must not be null");
				}
				if (answers.b != null) {
					answers.b.a(event);
				}

				// The dialog stays up until InviteCallback dismisses it on success or failure.
				loadingDialog.showDialog();
				NetworkManager.addRequest(TAG, ApiRequests.inviteToGroup(group.id, new InviteCallback(this)));
				break;
			case R.id.more:
				GroupMembersFragment fragment = new GroupMembersFragment();
				FragmentUtils.replaceFragment(getFragmentManager(), fragment, true, null);
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Without the guide flag no items are added, so the close item exists only on the guide
		// path.
		if (fromGuide) {
			inflater.inflate(R.menu.close_black, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			// Close finishes the whole host activity, not only this fragment.
			case R.id.close:
				getActivity().finish();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
}
