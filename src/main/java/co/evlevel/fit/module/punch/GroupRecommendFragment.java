/*
 * Shows one recommended group, its leader and a row of member avatars, and lets the user join it
 * or step to the next group id from a list passed in the activity intent. Group data comes from
 * the intent first and later from GroupDetailCallback2. showGroupInfo draws it, and syncUserInfo
 * then asks the server for user briefs, whose callback fills the leader card and avatars through
 * the package-visible fields. Join and next go through NetworkManager with callbacks that dismiss
 * the shared loading dialog. A close menu item is offered only when the intent's from extra is
 * guide.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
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
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupRecommendFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = GroupRecommendFragment.class.getSimpleName();

    /**
     * The current group. GroupDetailCallback2 replaces it after next and GroupRecommendCallback
     * reads it, so it must be set before showGroupInfo runs.
     */
    Group group;
    LoadingDialog loadingDialog;

    private SimpleDraweeView header;
    private TextView title;
    private TextView content;
    private TextView desc;

    SimpleDraweeView leaderHeader;
    TextView leaderName;
    ImageView leaderGender;
    TextView leaderDesc;
    private LinearLayout userContainer;

    private View okButton;
    private View more;


    /**
     * Holds one avatar view per shown member; it is rebuilt on every showGroupInfo call and
     * indexed by GroupRecommendCallback.
     */
    List<SimpleDraweeView> userViews;

    private boolean fromGuide;

    /**
     * Group ids that the next button cycles through, with index pointing at the current one.
     */
    private IdList idList;
    private int index;

    private View next;
    private View search;

    /**
     * Avatar row capacity, fixed in onCreate from the screen width.
     */
    int maxUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());
        // Both extras are read as they are. showGroupInfo later dereferences group, so the intent
        // must carry one.
        idList = (IdList) getActivity().getIntent().getSerializableExtra("group_id_list");
        group = (Group) getActivity().getIntent().getSerializableExtra(Group.class.toString());
        String from = getActivity().getIntent().getStringExtra("from");
        // The match ignores case, so guide and GUIDE both turn on the close menu.
        if (from != null && from.equalsIgnoreCase("guide")) {
            fromGuide = true;
        } else {
            fromGuide = false;
        }
        setHasOptionsMenu(true);

        // index starts at the first listed id. In the formula below, integer division floors the
        // result: if dpToPx gives 135 and 99 on a 1080-pixel-wide screen, maxUsers is 945 / 99 =
        // 9.
        index = 0;
        // number of member avatars that fit into one row
        maxUsers = (DeviceUtils.getScreenWidth(getActivity()) - DeviceUtils.dpToPx(getActivity(), 45.0F)) / DeviceUtils.dpToPx(getActivity(), 33.0F);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.group_recommend);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_recommend, container, false);

        header = (SimpleDraweeView) view.findViewById(R.id.header);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        desc = (TextView) view.findViewById(R.id.desc);

        leaderHeader = (SimpleDraweeView) view.findViewById(R.id.leader_header);
        leaderName = (TextView) view.findViewById(R.id.leader_name);
        leaderDesc = (TextView) view.findViewById(R.id.leader_desc);
        leaderGender = (ImageView) view.findViewById(R.id.leader_gender);

        userContainer = (LinearLayout) view.findViewById(R.id.user_container);

        okButton = view.findViewById(R.id.ok);
        next = view.findViewById(R.id.next);
        more = view.findViewById(R.id.more);
        search = view.findViewById(R.id.search);
        okButton.setOnClickListener(this);
        next.setOnClickListener(this);
        search.setOnFocusChangeListener(new GroupRecommendFocusListener(this));

        // Draws the intent's group as soon as the views exist, which also starts the user-brief
        // request.
        showGroupInfo();

        return view;
    }

    final void showGroupInfo() {
        header.setImageURI(Uri.parse(group.icon.thumbnail));

        // The city is appended through a format string only when present.
        if (TextUtils.isEmpty(group.city)) {
            title.setText(group.name);
        } else {
            title.setText(String.format(getString(R.string.group_title_format), group.name, group.city));
        }

        content.setText(String.format(getString(R.string.group_content_format), group.members));

        desc.setText(group.des);

        // The more view appears under the same condition that trims the avatar row below.
        more.setVisibility(group.members  > maxUsers ? View.VISIBLE : View.GONE);

        int width = DeviceUtils.dpToPx(getActivity(), 28.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(DeviceUtils.dpToPx(getActivity(), 5.0F), 0, 0, 0);

        userViews = new ArrayList();
        // When members exceed the row, one slot is given up. With maxUsers 9, 20 members and 12
        // listed users, 8 avatars are drawn; with 6 members and 6 listed users, all 6 are.
        int userSize = group.userList.size();
        if (group.members > maxUsers) {
            userSize = Math.min(userSize, maxUsers - 1);
        }

        // Clearing first keeps repeated calls, such as after next, from stacking old avatars
        // beside new ones.
        userContainer.removeAllViews();
        for (int i = 0; i < userSize; ++i) {
            // Each avatar is a 28dp circle with a 5dp left margin, a 300ms fade and a round
            // placeholder until its image URI is set.
            SimpleDraweeView item = new SimpleDraweeView(getActivity());
            item.setLayoutParams(params);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getActivity().getResources());
            builder.setFadeDuration(300);
            builder = builder.setPlaceholderImage(getActivity().getResources().getDrawable(R.drawable.place_holder_round));
            builder.setRoundingParams(roundingParams);
            item.setHierarchy(builder.build());
            userViews.add(item);
            userContainer.addView(item);
        }

        syncUserInfo();
    }

    /**
     * Collects every member id, plus the leader appended last, and asks for their briefs. Each Id
     * in the group is modified in place so that its ts holds the cached user's ts, or -1 when
     * nothing is cached.
     */
    private void syncUserInfo() {
        List<Id> users = new ArrayList<Id>();
        for (int i = 0; i < group.userList.size(); ++i) {
            Id id = group.userList.get(i);
            User user = UserCache.getUser(id.id);
            if (user == null) {
                id.ts = -1;
            } else {
                id.ts = user.ts;
            }
            users.add(id);
        }

        Id leader = group.leader;
        User user = UserCache.getUser(leader.id);
        if (user == null) {
            leader.ts = -1;
        } else {
            leader.ts = user.ts;
        }

        users.add(leader);

        try {
            // If building the request throws, the dialog shown just before is dismissed so it does
            // not stay up.
            loadingDialog.showDialog();
            NetworkManager.addRequest(TAG, ApiRequests.getUsersBrief(users, new GroupRecommendCallback(this)));
        } catch (JSONException e) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                try {
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.joinGroup(group.id, new GroupJoinCallback(this)));
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
                break;
            // Advances and wraps the index: with three ids, index 2 becomes 3 and resets to 0.
            case R.id.next:
                index += 1;
                if (index >= idList.idList.size()) {
                    index = 0;
                }
                // Uses the same formula as maxUsers, recomputed here and sent as the page size.
                int pageSize = (DeviceUtils.getScreenWidth(getActivity()) - DeviceUtils.dpToPx(getActivity(), 45.0F)) / DeviceUtils.dpToPx(getActivity(), 33.0F);
                try {
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.getGroup(idList.idList.get(index).id, pageSize, new GroupDetailCallback2(this)));
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
                break;
            default:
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
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.close:
                getActivity().finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
