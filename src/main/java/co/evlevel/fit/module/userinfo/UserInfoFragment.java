/*
 * Side panel that shows the current user's avatar, nickname, gender icon and points, with entries
 * that open other screens under fixed request codes. It listens on EventBus while resumed and
 * redraws on user or data change events. Its host activity must implement UserInfoCallbacks and is
 * told about some activity results and the login state. WeChat binding runs from
 * WxManager.sendAuth to onFetchWxCodeFinished, then to a BindWxPreDrawListener and a
 * BindWxCallback, which use this fragment's nicknameView and loadingDialog. The login state
 * decides which bind entry, if any, is shown.
 */
package co.evlevel.fit.module.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.event.BaseEvent;
import co.evlevel.fit.event.DataChangedEvent;
import co.evlevel.fit.event.UserChangedEvent;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.punch.UserPunchListActivity;
import co.evlevel.fit.module.scheme.BodyTestActivity;
import co.evlevel.fit.module.scheme.SchemeListActivity;
import co.evlevel.fit.module.userinfo.mycamp.MyCampListActivity;
import co.evlevel.fit.module.userinfo.setting.SettingActivity;
import co.evlevel.fit.wxapi.WxManager;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

public class UserInfoFragment extends Fragment implements View.OnClickListener, WxManager.Callbacks {

    public static final String TAG = UserInfoFragment.class.getSimpleName();
    private UserInfoCallbacks callbacks;

    private SimpleDraweeView headerImage;
    TextView nicknameView;
    private TextView scoreView;

    LoadingDialog loadingDialog;
    private ImageView sexView;

    private View settingView, courseView, schemeView, punchView, testView;
    private View bindMobileView, bindWxView;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // UserInfoCallbacks.
        callbacks = (UserInfoCallbacks) activity;
    }

    @Override
    public void onDetach() {
        callbacks = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = LoadingDialog.newInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by EventBus on the main thread for events posted while registered; any other
     * BaseEvent subtype is ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof UserChangedEvent || event instanceof DataChangedEvent) {
            refreshUserInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sidebar, container, false);

        headerImage = (SimpleDraweeView) v.findViewById(R.id.header);
        nicknameView = (TextView) v.findViewById(R.id.nickname);
        scoreView = (TextView) v.findViewById(R.id.score);
        sexView = (ImageView) v.findViewById(R.id.sex);

        bindWxView = v.findViewById(R.id.bind_wx);
        bindMobileView = v.findViewById(R.id.bind_mobile);
        settingView = v.findViewById(R.id.setting);
        courseView = v.findViewById(R.id.course);
        schemeView = v.findViewById(R.id.scheme);
        punchView = v.findViewById(R.id.punch);
        testView = v.findViewById(R.id.test);

        headerImage.setOnClickListener(this);
        bindWxView.setOnClickListener(this);
        bindMobileView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        courseView.setOnClickListener(this);
        schemeView.setOnClickListener(this);
        punchView.setOnClickListener(this);
        testView.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while paused are missed,
        // and refreshUserInfo catches up right away.
        EventBus.getDefault().register(this);
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void refreshUserInfo() {
        // AppState.getUser() must return a user with a header here, because both are dereferenced
        // without checks.
        User user = AppState.getUser();

        headerImage.setImageURI(Uri.parse(user.header.thumbnail));
        nicknameView.setText(user.nickName);
        if (user.gender == User.GENDER_GIRL) {
            sexView.setImageResource(R.drawable.ic_girl);
        } else {
            sexView.setImageResource(R.drawable.ic_boy);
        }

        UserDynamic dynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        // With no stored UserDynamic, the score shows 0 points.
        long points = 0;
        if (dynamic != null) {
            points = dynamic.points;
        }
        scoreView.setText(getString(R.string.score_total, points));

        // Login state 1 shows only the bind-mobile entry, 2 shows only the bind-WeChat entry, and
        // any other value hides both.
        switch (AppState.getLoginState()) {
            case 1:
                bindMobileView.setVisibility(View.VISIBLE);
                bindWxView.setVisibility(View.GONE);
                break;
            case 2:
                bindMobileView.setVisibility(View.GONE);
                bindWxView.setVisibility(View.VISIBLE);
                break;
            default:
                bindMobileView.setVisibility(View.GONE);
                bindWxView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Each entry starts its screen with its own request code (2, 7, 8, 9, 10, 6 or 3), and
        // onActivityResult acts on those codes.
        switch (v.getId()) {
            case R.id.header:
                // 点击头像，打开编辑用户信息
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 2);
                break;
            case R.id.course:
                startActivityForResult(new Intent(getActivity(), MyCampListActivity.class), 7);
                break;
            case R.id.scheme:
                Analytics.trackPlanEntry("侧边栏");
                startActivityForResult(new Intent(getActivity(), SchemeListActivity.class), 8);
                break;
            case R.id.punch:
                Intent punchIntent = new Intent(getActivity(), UserPunchListActivity.class);
                UserDynamic dynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
                User user = AppState.getUser();

                // An empty UserDynamic stands in so that the extra is never null.
                if (dynamic == null) {
                    dynamic = new UserDynamic();
                }
                // The extras are keyed by each class's toString, such as "class
                // co.evlevel.fit.logic.data.User", so the receiver must read them with the same
                // keys.
                punchIntent.putExtra(UserDynamic.class.toString(), dynamic);
                punchIntent.putExtra(User.class.toString(), user);
                startActivityForResult(punchIntent, 10);
                break;
            case R.id.test:
                startActivityForResult(new Intent(getActivity(), BodyTestActivity.class), 9);
                break;
            case R.id.setting:
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 6);
                break;
            case R.id.bind_wx:
                // This fragment is the callback, so the result returns through
                // onFetchWxCodeFinished.
                WxManager.get().sendAuth(this);
                break;
            case R.id.bind_mobile:
                Intent intent = new Intent(getActivity(), BlurBgActivity.class);
                intent.putExtra("fragment_type", 2);
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    public void onFetchWxCodeFinished(int errCode, String wxCode) {
        // A null wxCode means no code and nothing is done. Otherwise binding is deferred to the
        // nickname view's next draw.
        if (wxCode != null) {
            nicknameView.getViewTreeObserver()
                    .addOnPreDrawListener(new BindWxPreDrawListener(this, wxCode));
        }
    }

    @Override
    public void onSendWxShareFinished(int errCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 1 has no break, so it calls updateBindState and then falls into default's
        // refreshUserInfo; codes with no case, such as 3 from bind-mobile, only refresh.
        switch (requestCode) {
            case 1:
                updateBindState();
            default:
                refreshUserInfo();
                break;
            // Codes 2, 6 and 9 each make a single call without refreshing the panel, and codes 7,
            // 8 and 10 do nothing.
            case 2:
                // 改变用户信息
                callbacks.onProfileUpdated();
                break;
            case 6:
                updateBindState();
                break;
            case 7:
                break;
            case 9:
                // 体测刷新
                callbacks.onTestFinished();
                break;
            case 8:
                break;
            case 10:
                break;
        }

    }

    @Override
    public void onStop() {
        // This cancels a bind-WeChat request still pending under this TAG, so its callback will
        // not close the loading dialog.
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host's menu follows login changes made while the fragment
        // was stopped.
        updateBindState();
    }

    private void updateBindState() {
        // Login state 0 selects the logged-out menu, and every other value selects the logged-in
        // one.
        if (AppState.getLoginState() == 0) {
            callbacks.showLoggedOutMenu();
        } else {
            callbacks.showLoggedInMenu();
        }
    }

}
