/*
 * Shows a group's members in a paged, four-per-row list and lets a non-leader quit the group.
 * Loading runs in two stages. loadMembers requests a page of member ids, and IdListCallback stores
 * them in idList. Then loadUserDetails fetches the users for the ids not yet in members, and
 * UserMapLoadCallback appends them and binds the adapter. The loading flag is set before each
 * stage starts and cleared by hideFooter, so a load-more or refresh during a load does not start a
 * second one. A tapped member arrives as a UserEvent, which fetches that user's dynamic and opens
 * their punch list.
 */
package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.event.BaseEvent;
import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GroupMembersFragment extends Fragment implements View.OnClickListener {
    static final String TAG = GroupMembersFragment.class.getSimpleName();
    private Group group;
    ArrayList members;
    GroupMemberAdapter adapter;
    private View footerView;
    private View loadingView;
    private View endView;
    private int limit;
    private long sortId;
    private TextView footerText;
    RefreshLayout refreshLayout;
    ListView listView;
    /**
     * Guards against overlapping loads: it is set true before a request starts and cleared by
     * hideFooter.
     */
    volatile boolean loading;
    /**
     * Set by IdListCallback from the server's end flag; once true, loadMore shows the end footer
     * instead of requesting more ids.
     */
    volatile boolean reachedEnd;
    private boolean isLeader;
    /**
     * Holds the member ids fetched so far plus the sortId cursor for the next page. members holds
     * the users for the first members.size() of these ids, in the same order.
     */
    IdList idList;
    private int pageSize;
    LoadingDialog loadingDialog;
    private User currentUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingDialog = LoadingDialog.newInstance(getActivity());
        this.group = (Group) getActivity().getIntent().getSerializableExtra(Group.class.toString());

        // Page size is six times the number of 100dp rows that fit the screen height. For example,
        // a 1920px screen where 100dp is 300px gives 1920 * 6 / 300 = 38.
        this.pageSize = DeviceUtils.getScreenHeight() * 6 / DeviceUtils.dpToPx(100.0F);
        this.currentUser = AppState.getUser();
        // group.leader and the current user are both dereferenced here, so the intent must carry a
        // Group and AppState must hold a user.
        this.isLeader = (this.group.leader.id == currentUser.id);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.group_member);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the two calls bracket the resumed period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Acts only on a UserEvent with a non-null user. It fetches that user's dynamic under this
     * fragment's TAG, passing loadingDialog, and UserPunchCallback opens the result.
     */
    public void onEventMainThread(BaseEvent e) {
        if ((e instanceof UserEvent)) {
            User user = ((UserEvent) e).user;
            if (user != null)
                UserCache.requestUserDynamic(TAG, this.loadingDialog, user.id, new UserPunchCallback(this, user));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_members, container, false);

        this.listView = ((ListView) root.findViewById(R.id.list_content));
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null, false);
        this.loadingView = this.footerView.findViewById(R.id.loading);
        this.endView = this.footerView.findViewById(R.id.end);

        this.footerText = ((TextView) this.footerView.findViewById(R.id.content));
        this.footerText.setText(R.string.loading_group_member_list);

        // The footer is added before any adapter exists; the adapter is created later by
        // UserMapLoadCallback.
        this.listView.addFooterView(this.footerView);

        this.refreshLayout = ((RefreshLayout) root.findViewById(R.id.refresh_layout));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.refreshLayout.setOnLoadListener(new LoadMoreListener(this));
        // The pull gesture is turned off; the first load below shows the spinner through
        // setRefreshing instead.
        this.refreshLayout.setEnabled(false);

        this.idList = new IdList();
        this.idList.sortId = this.sortId;
        this.members = new ArrayList();

        // loading is claimed before the request, so a load-more triggered while the first page is
        // pending is ignored.
        if (!this.loading) {
            this.loading = true;
            this.refreshLayout.setRefreshing(true);
            loadMembers(IdList.SORT_ID_FIRST_TIME);
        }

        return root;
    }

    /**
     * fromSortId is the cursor. SORT_ID_FIRST_TIME asks for the first page, which may replace
     * idList; any other value appends the next page. If building the request throws, hideFooter
     * runs, which also clears loading.
     */
    final void loadMembers(long fromSortId) {
        try {
            NetworkManager.addRequest(TAG, ApiRequests.getGroupMemberIds(this.group.id, fromSortId, this.pageSize, new IdListCallback(this, fromSortId)));
            return;
        } catch (JSONException e) {
            ToastUtil.show(getString(R.string.error_net_fail));
            hideFooter();
        }
    }

    /**
     * Requests at most pageSize users, starting at the first id that has no loaded user. For
     * example, with 50 ids, 38 members and pageSize 38, count is min(12, 38) = 12 and ids 38 to 49
     * are requested. count is passed to UserMapLoadCallback so it appends that same range.
     */
    final void loadUserDetails() {
        int count = this.pageSize;
        count = Math.min(this.idList.idList.size() - this.members.size(), count);

        Map map = new HashMap<>();
        for (int i = 0; i < count; ++i) {
            Id id = this.idList.idList.get(i + this.members.size());
            map.put(id.id, id);
        }

        UserCache.refreshUsers(map, new UserMapLoadCallback(this, count));
    }

    /**
     * Runs at the list end and from the more button. If every fetched id already has its user, it
     * fetches the next id page, unless the end was reached or a load is running. Otherwise it
     * loads the next batch of users.
     */
    final void loadMore() {
        if ((this.idList == null) || (this.members == null)) {
            return;
        }
        if (this.idList.idList.size() <= this.members.size()) {
            if ((!this.reachedEnd) && (!this.loading)) {
                showLoadingFooter();
                loadMembers(this.idList.sortId);
            } else if (this.reachedEnd) {
                this.endView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.refreshLayout.setLoading(false);
                this.footerView.setVisibility(View.VISIBLE);
                this.footerView.setPadding(0, 0, 0, 0);
                this.listView.setSelection(this.listView.getCount());
                this.loading = false;
            }
        } else if (!this.loading) {
            showLoadingFooter();
            loadUserDetails();
        }
    }

    /**
     * Sets loading itself, so callers need not. Selecting the last position brings the footer into
     * view.
     */
    private void showLoadingFooter() {
        this.loading = true;
        this.endView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.footerView.setVisibility(View.VISIBLE);
        this.footerView.setPadding(0, 0, 0, 0);
        this.listView.setSelection(this.listView.getCount());
    }

    final void hideFooter() {
        this.refreshLayout.setLoading(false);
        // A negative top padding equal to the footer's height collapses it; showLoadingFooter
        // resets the padding to zero.
        this.footerView.setPadding(0, this.footerView.getHeight() * -1, 0, 0);
        this.footerView.setVisibility(View.GONE);
        this.loading = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.more:
                this.limit = Integer.MAX_VALUE;
                this.adapter.notifyDataSetChanged();
                loadMore();
                return;
        }

    }

    @Override
    public void onStop() {
        // Cancels requests queued under TAG. If a load was in progress, it hides the footer and
        // clears loading so a later start can load again.
        NetworkManager.cancelRequests(TAG);
        if (this.loading) {
            hideFooter();
        }
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only non-leaders get the quit menu; isLeader is fixed in onCreate.
        if (!this.isLeader) {
            inflater.inflate(R.menu.quit_group, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            default:
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.quit:
                com.a.a.a.a_2.c().a(new com.a.a.a.n("小组退出").a("组名", Analytics.getGroupName()));
                try {
                    // The dialog is shown before the request and dismissed by QuitGroupCallback on
                    // either outcome, or below if the request cannot be built.
                    this.loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.quitGroup(this.group.id, new QuitGroupCallback(this)));
                } catch (JSONException e) {
                    this.loadingDialog.dismiss();
                }
                handled = true;
        }
        return handled;
    }

}
