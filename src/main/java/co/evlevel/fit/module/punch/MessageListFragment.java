package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.content.Intent;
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
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.UserLoadListener;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Message;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    List<Message> messages = new ArrayList<Message>();
    IdList idList = new IdList();
    private long end;
    boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());
        UserDynamic userDynamic = (UserDynamic) FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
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
        refreshLayout.setEnabled(false);
        refreshLayout.setOnLoadListener(new RefreshLayout.OnScrollListener() {
            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
            }

            @Override
            public void onLoad() {
                loadMore();
            }
        });
        loadMore();
        return root;
    }

    /**
     * Asks for the next page of ids unless one is on its way or the last page (status bit 8) came.
     */
    final void loadMore() {
        if (loading || (idList.status & IdList.STATUS_LIST_END) != 0) {
            refreshLayout.setLoading(false);
            return;
        }
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        NetworkManager.addRequest(TAG, ApiRequests.getUnreadIds(idList.sortId, end, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                Result result = new Result();
                result.decodeFromJson((JSONObject) response);
                if (result.code != 0) {
                    ToastUtil.show(result.msg);
                    finishLoading();
                    return;
                }
                IdList page = JsonParser.parseIdList((JSONObject) result.value);
                idList.sortId = page.sortId;
                idList.status = page.status;
                loadMessages(page.idList);
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.show(R.string.error_net_fail);
                finishLoading();
            }
        }));
    }

    private void loadMessages(List<Id> ids) {
        if (ids.isEmpty()) {
            finishLoading();
            return;
        }
        List<Long> list = new ArrayList<Long>();
        for (Id id : ids) {
            list.add(id.id);
        }
        NetworkManager.addRequest(TAG, ApiRequests.getUnread(list, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                Result result = new Result();
                result.decodeFromJson((JSONObject) response);
                if (result.code != 0) {
                    ToastUtil.show(result.msg);
                    finishLoading();
                    return;
                }
                JSONArray array = (JSONArray) result.value;
                final List<Message> page = new ArrayList<Message>();
                Map<Long, Id> owners = new HashMap<Long, Id>();
                for (int i = 0; i < array.length(); i++) {
                    Message message = new Message();
                    message.decodeFromJson(array.optJSONObject(i));
                    page.add(message);
                    owners.put(message.owner.id, message.owner);
                }
                // Rows show once their senders are cached, or without them when that fails.
                UserCache.refreshUsers(owners, new UserLoadListener() {
                    @Override
                    public void onSuccess() {
                        showPage(page);
                    }

                    @Override
                    public void onFailure() {
                        showPage(page);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.show(R.string.error_net_fail);
                finishLoading();
            }
        }));
    }

    final void showPage(List<Message> page) {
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
        if (message == null) {
            return;
        }
        List<Long> ids = new ArrayList<Long>();
        ids.add(message.belongTo);
        try {
            loadingDialog.showDialog();
            NetworkManager.addRequest(TAG, ApiRequests.getContentIds(ids, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    loadingDialog.dismiss();
                    Result result = new Result();
                    result.decodeFromJson((JSONObject) response);
                    List<Feed> feeds = result.code == 0 ? JsonParser.parseFeedList((JSONArray) result.value) : new ArrayList<Feed>();
                    if (feeds.isEmpty()) {
                        ToastUtil.show(result.msg);
                        return;
                    }
                    FeedRepository.cacheFeed(feeds.get(0));
                    Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                    intent.putExtra("feed", feeds.get(0));
                    startActivity(intent);
                }

                @Override
                public void onFailure(Exception e) {
                    loadingDialog.dismiss();
                    ToastUtil.show(R.string.error_net_fail);
                }
            }));
        } catch (JSONException e) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        NetworkManager.cancelRequests(TAG);
        super.onDestroy();
    }
}
