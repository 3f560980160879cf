/*
 * Lets the user search for a group by name and join the result. Pressing enter in the search field
 * goes through GroupSearchKeyListener to a search request. GroupSearchCallback then writes the
 * found group and its view state into the package-visible fields and calls syncUserInfo, after
 * which GroupSearchUsersCallback fills the leader card and avatars from UserCache. The join button
 * sends the current group's id with GroupJoinCallback. Every request shows the shared loading
 * dialog, and each callback dismisses it.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupSearchFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = GroupSearchFragment.class.getSimpleName();

    /**
     * Read from the intent in onCreate and replaced by each successful search; the join button
     * uses its id.
     */
    Group group;
    LoadingDialog loadingDialog;

    /**
     * The view fields are package-visible because the search callbacks draw into them directly.
     */
    SimpleDraweeView header;
    TextView title;
    TextView content;
    TextView desc;

    SimpleDraweeView leaderHeader;
    TextView leaderName;
    ImageView leaderGender;
    TextView leaderDesc;
    LinearLayout userContainer;

    private View okButton;
    View more;
    /**
     * Rebuilt by GroupSearchCallback for each result and indexed by GroupSearchUsersCallback.
     */
    List<SimpleDraweeView> userViews;
    private boolean fromGuide;

    /**
     * Exactly one of these two is made visible after each successful search reply.
     */
    View foundContainer;
    View notFoundContainer;
    EditText searchInput;
    /**
     * Parent of the input; the key listener gives it focus to take focus away from the field.
     */
    View searchContainer;

    /**
     * Avatar row capacity, read by both search callbacks.
     */
    int maxUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());
        group = (Group) getActivity().getIntent().getSerializableExtra(Group.class.toString());
        String from = getActivity().getIntent().getStringExtra("from");
        // A case-insensitive match on guide decides whether the close menu item is offered.
        if (from != null && from.equalsIgnoreCase("guide")) {
            fromGuide = true;
        } else {
            fromGuide = false;
        }
        // setHasOptionsMenu makes the framework call onCreateOptionsMenu. The avatar row capacity
        // below is floored by integer division: if dpToPx returns 135 and 99 on a 1080-pixel-wide
        // screen, maxUsers is 9.
        setHasOptionsMenu(true);

        // number of member avatars that fit into one row
        maxUsers = (DeviceUtils.getScreenWidth(getActivity()) - DeviceUtils.dpToPx(getActivity(), 45.0F)) / DeviceUtils.dpToPx(getActivity(), 33.0F);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.group_search);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_search, container, false);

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
        more = view.findViewById(R.id.more);
        foundContainer = view.findViewById(R.id.container_found);
        notFoundContainer = view.findViewById(R.id.container_not_found);

        // The input gets focus on creation, plus a key listener that turns enter into a search.
        // Nothing is drawn until a search reply arrives.
        searchInput = (EditText) view.findViewById(R.id.search);
        searchContainer = (View) searchInput.getParent();
        okButton.setOnClickListener(this);
        searchInput.setOnKeyListener(new GroupSearchKeyListener(this));
        searchInput.requestFocus();

        return view;
    }

    /**
     * Gathers each member id and then the leader, sets each Id's ts in place to the cached user's
     * ts or to -1 when uncached, and requests their briefs with GroupSearchUsersCallback.
     */
    final void syncUserInfo() {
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

        // A JSONException while building the request dismisses the dialog just shown.
        try {
            loadingDialog.showDialog();
            NetworkManager.addRequest(TAG, ApiRequests.getUsersBrief(users, new GroupSearchUsersCallback(this)));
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
                    // The id of whichever group is currently held is joined; on success the
                    // activity finishes.
                    NetworkManager.addRequest(TAG, ApiRequests.joinGroup(group.id, new GroupJoinCallback(this)));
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
                // Items other than close fall back to the default handling.
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
