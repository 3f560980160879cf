/*
 * Feedback form screen. The layout's text box and submit button are wired to FeedbackTextWatcher,
 * which enables submit only while text is present, and to FeedbackSubmitListener, which sends the
 * text along with device details. The network reply comes back here through ResponseCallback,
 * which dismisses the shared loading dialog and shows a toast. Requests are tagged with TAG so
 * onStop can cancel any that are still pending.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import co.evlevel.fit.R;
import co.evlevel.fit.core.KeyboardUtil;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements ResponseCallback {

    /**
     * The submit request and the cancel call in onStop both use this tag, so they must share the
     * same value.
     */
    public static final String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * These fields are package-visible so the listener and watcher classes can read and toggle the
     * views directly.
     */
    View submitButton;
    EditText contentInput;
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingDialog = LoadingDialog.newInstance(getActivity());
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        submitButton = view.findViewById(R.id.submit);
        contentInput = (EditText) view.findViewById(R.id.content);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        KeyboardUtil.hideKeyboard(contentInput);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar()
            .setTitle(R.string.feedback);
    }

    @Override
    public void onStop() {
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

    @Override
    public final void onSuccess(Object response) {
        loadingDialog.dismiss();
        Result result = new Result();
        result.decodeFromJson((JSONObject) response);
        // A nonzero code is a server-side rejection: the server's message is shown and the form
        // stays open, so the typed text is kept.
        if (result.code != 0) {
            ToastUtil.show(result.msg);
            return;
        }
        ToastUtil.show(getString(R.string.feedback_success));
        // On success the form goes back: popped off the settings, or its own FeedbackActivity finishes.
        getActivity().onBackPressed();
    }

    @Override
    public final void onError(Exception e) {
        loadingDialog.dismiss();
        ToastUtil.show(getString(R.string.feedback_error));
    }

}
