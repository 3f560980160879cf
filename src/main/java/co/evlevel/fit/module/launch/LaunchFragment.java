/*
 * Splash screen that shows a channel logo for one channel, then calls AppState.ensureToken and
 * receives the outcome as a LoadCallback. On success it requests the latest version with a
 * VersionCheckCallback, which may show an update dialog. On failure, or once the version step
 * ends, navigateNext opens HomeActivity or, for a user without a schema, GuideFragment. Requests
 * carry TAG so onPause can cancel them.
 */
package co.evlevel.fit.module.launch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.evlevel.fit.FitApplication;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.LoadCallback;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import java.lang.ref.SoftReference;

import org.json.JSONException;

public class LaunchFragment extends Fragment implements LoadCallback {

    public static final String TAG = LaunchFragment.class.getSimpleName();

    private ImageView channelLogo;
    /**
     * Created in onCreate; VersionCheckCallback touches it only when its showLoading flag is set.
     */
    LoadingDialog loadingDialog;

    /**
     * Kept on the fragment so a later version response can dismiss the dialog it replaces.
     */
    ConfirmDialog updateDialog;


    @Override
    public void onPause() {
        // Cancels by TAG, so a version check still in flight is dropped when the fragment leaves
        // the foreground.
        NetworkManager.cancelRequests(TAG);
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_launch, container, false);
        layout.findViewById(R.id.img);
        channelLogo = (ImageView) layout.findViewById(R.id.channel_logo);

        String channel = ((FitApplication) getActivity().getApplicationContext()).channel;
        // Compared ignoring case; for any other channel the logo keeps the layout's own
        // visibility.
        if ("qihoo".equalsIgnoreCase(channel)) {
            channelLogo.setVisibility(View.VISIBLE);
        }

        AppState.ensureToken(this);
        return layout;
    }

    @Override
    public final void onSuccess() {
        try {
            //获取线上版本信息
            SoftReference<LaunchFragment> fragmentRef = new SoftReference<LaunchFragment>(this);
            VersionCheckCallback callback = new VersionCheckCallback(this, fragmentRef);
            // If building or queuing the request throws JSONException, the launch continues
            // without a version check.
            NetworkManager.addRequest(TAG, ApiRequests.checkVersion(callback));
        } catch (JSONException e) {
            navigateNext();
        }
    }

    public final void navigateNext() {
        // A user whose schema exists goes home and the launch activity finishes. Otherwise
        // GuideFragment is swapped in through FragmentUtils.replaceFragment inside the same
        // activity.
        if (AppState.getUser().isSchemaExist) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        } else {
            FragmentUtils.replaceFragment(getFragmentManager(), new GuideFragment(), false, "");
        }
    }


    @Override
    public final void onFailure() {
        navigateNext();
    }

}
