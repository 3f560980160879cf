/*
 * Settings menu. Its five entries all go through one onClick: three swap in the about, contact or
 * feedback pages, one reruns the update check, and one sends a logout request answered by
 * LogoutCallback. An update check also runs silently once in onCreate, and UpdateCheckCallback
 * fills in redDot and versionText and raises updateDialog. Every request carries TAG, so onStop
 * cancels anything still in flight.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import java.lang.ref.SoftReference;

import org.json.JSONException;

public class SettingFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = SettingFragment.class.getSimpleName();

    /**
     * Shared with the callback classes, which dismiss it when replies arrive.
     */
    LoadingDialog loadingDialog;
    /**
     * Kept so that a later check can dismiss the previous update prompt before showing a new one.
     */
    ConfirmDialog updateDialog;
    TextView versionText;
    View redDot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any click, because the logout and manual update paths show it from
        // onClick.
        loadingDialog = LoadingDialog.newInstance(getActivity());
        // Silent check: no loading dialog and no error toast; only a reported version gets shown.
        checkUpdate(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        View feedback = view.findViewById(R.id.feedback);
        View update = view.findViewById(R.id.update);
        View about = view.findViewById(R.id.about);
        View contact = view.findViewById(R.id.contact);
        View logout = view.findViewById(R.id.logout);
        redDot = view.findViewById(R.id.red);
        versionText = (TextView) view.findViewById(R.id.version);
        feedback.setOnClickListener(this);
        update.setOnClickListener(this);
        about.setOnClickListener(this);
        contact.setOnClickListener(this);
        logout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                FeedbackFragment fragment = new FeedbackFragment();
                FragmentUtils.replaceFragment(getFragmentManager(), fragment, true, "feedback");
                break;
            case R.id.update:
                checkUpdate(true);
                break;
            case R.id.about:
                AboutFragment aboutFragment = new AboutFragment();
                FragmentUtils.replaceFragment(getFragmentManager(), aboutFragment, true, "about");
                break;
            case R.id.contact:
                ContactFragment contactFragment = new ContactFragment();
                FragmentUtils.replaceFragment(getFragmentManager(), contactFragment, true, "contact");
                break;
            case R.id.logout:
                try {
                    // The dialog is shown before the request is queued; if building the request
                    // throws a JSONException, it is dismissed here because no callback will run.
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG,
                            ApiRequests.logout(new LogoutCallback(this)));
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * isManual decides whether the loading dialog is shown here and whether UpdateCheckCallback
     * later dismisses it and shows error toasts.
     */
    private void checkUpdate(boolean isManual) {
        try {
            if (isManual) {
                loadingDialog.showDialog();
            }
            // The callback receives both this fragment and a soft reference to it, and it updates
            // the views only while the reference still resolves.
            SoftReference<SettingFragment> softReference = new SoftReference<>(this);
            NetworkManager.addRequest(TAG,
                    ApiRequests.checkVersion(new UpdateCheckCallback(this, softReference, isManual)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar()
                .setTitle(R.string.setting);
    }

    @Override
    public void onStop() {
        // Cancels every request queued under TAG, covering both update checks and logout.
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

}
