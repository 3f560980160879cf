/*
 * Paging runs as chained requests driven by callbacks. loadMore asks for a page of ids, and
 * MessagePageCallback passes them to loadMessages, which requests those messages. loadSenders then
 * decodes them and refreshes their owners in UserCache, after which MessageSendersListener calls
 * showPage. The loading flag is set by loadMore and cleared only by finishLoading, which every
 * ending path reaches, so at most one page is in flight. The footer switches between a loading row
 * and an end row, and all requests share TAG.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Message;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The new messages on the user's check-ins (comments, likes and opposes), newest first, ten a page.
 * Ids come from /user/unread/id/list after the last read message (UnreadInfo.end), the messages from
 * /user/unread and their senders through UserCache. A row opens the check-in it belongs to.
 */
public class MessageListFragment extends Fragment implements AdapterView.OnItemClickListener {
    static final String TAG = MessageListFragment.class.getSimpleName();

    RefreshLayout refreshLayout;
    ListView listView;
    private View footerView;
    private View loadingView;
    private View endView;
    LoadingDialog loadingDialog;
    MessageAdapter adapter;
    /**
     * Shared with the adapter, which reads it directly; only showPage appends to it.
     */
    List<Message> messages = new ArrayList<Message>();
    /**
     * Paging cursor: sortId is sent with the next id request and status carries the end flag; only
     * these two fields are taken from each page.
     */
    IdList idList = new IdList();
    /**
     * Lower bound for unread ids, read once from the saved UserDynamic; 0 when nothing was saved.
     */
    private long end;
    boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());
        UserDynamic userDynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        end = userDynamic == null ? 0 : userDynamic.unreadInfo.end;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.message_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_punch_list, container, false);
        listView = (ListView) root.findViewById(R.id.list_content);
        footerView = inflater.inflate(R.layout.listview_footer, null, false);
        loadingView = footerView.findViewById(R.id.loading);
        endView = footerView.findViewById(R.id.end);
        ((TextView) footerView.findViewById(R.id.content)).setText(R.string.loading_message_list);
        listView.addFooterView(footerView);
        adapter = new MessageAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off; the layout is used only for its load-more callback at the end of
        // the list.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnLoadListener(new MessageLoadMoreListener(this));
        // The first page starts loading as soon as the view is built.
        loadMore();
        return root;
    }

    /**
     * Asks for the next page of ids unless one is on its way or the last page (status bit 8) came.
     */
    final void loadMore() {
        // The layout's loading indicator is stopped even when no request is made.
        if (loading || (idList.status & IdList.STATUS_LIST_END) != 0) {
            refreshLayout.setLoading(false);
            return;
        }
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        NetworkManager.addRequest(TAG, ApiRequests.getUnreadIds(idList.sortId, end, new MessagePageCallback(this, true)));
    }

    /**
     * Keeps the id page's sortId and status and asks for the messages of its ids.
     */
    final void loadMessages(IdList page) {
        // The cursor moves before the empty check, so an empty page carrying the end bit still
        // shows the end row.
        idList.sortId = page.sortId;
        idList.status = page.status;
        if (page.idList.isEmpty()) {
            finishLoading();
            return;
        }
        List<Long> list = new ArrayList<Long>();
        for (Id id : page.idList) {
            list.add(id.id);
        }
        NetworkManager.addRequest(TAG, ApiRequests.getUnread(list, new MessagePageCallback(this, false)));
    }

    final void loadSenders(JSONArray array) {
        List<Message> page = new ArrayList<Message>();
        // Keyed by sender id, so a sender of several messages is refreshed once.
        Map<Long, Id> owners = new HashMap<Long, Id>();
        for (int i = 0; i < array.length(); i++) {
            Message message = new Message();
            message.decodeFromJson(array.optJSONObject(i));
            page.add(message);
            owners.put(message.owner.id, message.owner);
        }
        UserCache.refreshUsers(owners, new MessageSendersListener(this, page));
    }

    final void showPage(List<Message> page) {
        // Appends at the end, so pages keep the order the server returned them in.
        messages.addAll(page);
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    final void finishLoading() {
        loading = false;
        refreshLayout.setLoading(false);
        loadingView.setVisibility(View.GONE);
        endView.setVisibility((idList.status & IdList.STATUS_LIST_END) != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the check-in the tapped message belongs to and opens its detail.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Message message = (Message) listView.getItemAtPosition(position);
        // The footer row carries no data, so a tap on it returns here.
        if (message == null) {
            return;
        }
        List<Long> ids = new ArrayList<Long>();
        ids.add(message.belongTo);
        try {
            loadingDialog.showDialog();
            NetworkManager.addRequest(TAG, ApiRequests.getContentIds(ids, new MessageFeedCallback(this)));
        } catch (JSONException e) {
            // No request went out, so no callback will close the dialog; it is closed here
            // instead.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request still pending under this screen's tag.
        NetworkManager.cancelRequests(TAG);
        super.onDestroy();
    }
}
